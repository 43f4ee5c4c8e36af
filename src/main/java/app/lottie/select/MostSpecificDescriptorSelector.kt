/*
 * Identity function over e_2: invoke hands back the very descriptor it receives.
 */
package app.lottie.select

import kotlin.reflect.jvm.internal.impl.descriptors.e_2

object MostSpecificDescriptorSelector : Function1<e_2, e_2> {
    override fun invoke(descriptor: e_2): e_2 = descriptor
}
