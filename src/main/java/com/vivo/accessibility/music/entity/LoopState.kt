/*
 * Closed set of three singleton states, each with a fixed name string, so a when over them needs
 * no else branch.
 */
package com.vivo.accessibility.music.entity

sealed class LoopState {
    abstract val name: String

    object NoLoop : LoopState() {
        override val name = "Main"
    }

    object LoopOnlyA : LoopState() {
        override val name = "Recording"
    }

    object LoopComplete : LoopState() {
        override val name = "Result"
    }
}
