/*
 * Holds a constant of one of Kotlin's four unsigned integer types. The raw signed value goes to
 * ConstantValue, and the constructor overload picks the kind code. getType resolves that kind's
 * class through the module's dependencies, and toString renders the value as a Kotlin conversion
 * call.
 */
package constants.unsigned

import b7.ModuleDescriptor
import b7.findClassAcrossModuleDependencies
import l8.KotlinType
import y6.StandardNames

class UnsignedValue: ConstantValue {
    // 0 = UByte, 1 = UInt, 2 = ULong, 3 = UShort
    val kind: Int

    constructor(b: Byte) : super(b) {
        kind = 0
    }

    constructor(s: Short) : super(s) {
        kind = 3
    }

    constructor(i: Int) : super(i) {
        kind = 1
    }

    constructor(l: Long) : super(l) {
        kind = 2
    }

    /**
     * If the unsigned class cannot be found, the result of createErrorType is returned, with a
     * message naming the missing type.
     */
    override fun getType(module: ModuleDescriptor): KotlinType {
        return when (kind) {
            0 -> module.findClassAcrossModuleDependencies(StandardNames.FqNames.uByte)?.defaultType
                ?: l8.ErrorUtils.createErrorType("Unsigned type UByte not found")
            3 -> module.findClassAcrossModuleDependencies(StandardNames.FqNames.uShort)?.defaultType
                ?: l8.ErrorUtils.createErrorType("Unsigned type UShort not found")
            1 -> module.findClassAcrossModuleDependencies(StandardNames.FqNames.uInt)?.defaultType
                ?: l8.ErrorUtils.createErrorType("Unsigned type UInt not found")
            else -> module.findClassAcrossModuleDependencies(StandardNames.FqNames.uLong)?.defaultType
                ?: l8.ErrorUtils.createErrorType("Unsigned type ULong not found")
        }
    }

    /**
     * Byte, short and int kinds print through toInt, so a byte -1 prints as -1.toUByte(). Only the
     * long kind uses toLong, which keeps values outside the Int range.
     */
    override fun toString() = when (kind) {
        0 -> "${(value as Number).toInt()}.toUByte()"
        3 -> "${(value as Number).toInt()}.toUShort()"
        1 -> "${(value as Number).toInt()}.toUInt()"
        else -> "${(value as Number).toLong()}.toULong()"
    }
}
