/*
 * Declares a factory contract that turns an l_2 request into a g_2.a_2 source.
 */
package app.signature

import g7.g_2
import p7.l_2

interface SourceFactory {
    fun createSource(request: l_2): g_2.a_2
}
