/*
 * Declares a type base that can expose its backing ClassDescriptor.
 */
package type.descriptor

import descriptors.ClassDescriptor

interface DescriptorHolder :
    TypeBase {

    fun getDescriptor(): ClassDescriptor
}
