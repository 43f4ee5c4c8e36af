/*
 * Declares a type base that can report a default KotlinType.
 */
package type.descriptor

import types.KotlinType

interface TypeSource :
    TypeBase {

    fun getDefaultType(): KotlinType
}
