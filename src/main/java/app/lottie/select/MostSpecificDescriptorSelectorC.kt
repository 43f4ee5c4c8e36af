/*
 * Identity function over c0_2: invoke hands back the very descriptor it receives.
 */
package app.lottie.select

import b7.c0_2

object MostSpecificDescriptorSelectorC : (c0_2) -> c0_2 {
    override fun invoke(descriptor: c0_2): c0_2 = descriptor
}
