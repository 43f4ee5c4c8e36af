/*
 * Supplies the constructor list for a FunctionClassDescriptor's member scope, based on the class's
 * functionKind.
 */
package z6

import app.lottie.select.FunctionsMemberScope
import k8.StorageManager
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.c_2

class FunctionClassDescriptors(
    storageManager: StorageManager,
    containingClass: FunctionClassDescriptor
) : FunctionsMemberScope(
    storageManager,
    containingClass
) {
    /**
     * Recomputed on each read: the Function and SuspendFunction kinds each yield a single
     * InvokeDescriptor, created with false and true respectively, and every other kind yields an
     * empty list.
     */
    override val constructors: List<c_2>
        get() {
            // Casts containingClass back to the FunctionClassDescriptor type that the constructor
            // receives.
            val cls = containingClass as FunctionClassDescriptor
            val kind = cls.functionKind
            val result = when (kind) {
                FunctionClassKind.Function -> listOf(
                    InvokeDescriptor.Factory.create(cls, false)
                )

                FunctionClassKind.SuspendFunction -> listOf(
                    InvokeDescriptor.Factory.create(cls, true)
                )

                else -> emptyList()
            }
            return result
        }
}
