/*
 * Presents a resolved class descriptor as a type. The type it reports is the descriptor's
 * defaultType, and equality, hashing and the printed form all depend only on that descriptor.
 */
package type.descriptor

import descriptors.ClassDescriptor
import resolved.ResolvedClassDescriptor
import types.KotlinType

class ClassDescriptorType(classDescriptor: ResolvedClassDescriptor) : DescriptorHolder,
    TypeBase {
    private val descriptor: ClassDescriptor = classDescriptor
    /**
     * Holds the same reference as descriptor.
     */
    val descriptorCopy: ClassDescriptor = classDescriptor

    override fun getType(): KotlinType {
        return descriptor.defaultType
    }

    override fun getDescriptor(): ClassDescriptor {
        return descriptor
    }

    override fun equals(other: Any?): Boolean {
        // Anything that is not a ClassDescriptorType yields null on the right, so the comparison
        // is false.
        return descriptor == (other as? ClassDescriptorType)?.descriptor;
    }

    override fun hashCode(): Int {
        return descriptor.hashCode();
    }

    override fun toString(): String {
        return "Class{" + descriptor.defaultType + "}";
    }
}
