/*
 * Declares a type-system query contract that extends SubtypeChecker, so one implementation answers
 * subtype checks and also questions about nullability, flexible bounds, captured types, supertypes
 * and type arguments. Its methods take this package's marker interfaces and return either those
 * markers or l8, b7 and m8 types. Variance comes back as the library's TypeVariance, the same type
 * that toTypeVariance produces.
 */
package app.typesystem

import b7.m0_2
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
import l8.e1_2
import l8.h0_2
import l8.r0_2
import l8.u0_2
import l8.u_2
import l8.w0_2

interface TypeSystemContext : SubtypeChecker {

    fun getTypeArgumentMetas(type: TypeRef): Int

    fun isInterface(type: TypeConstructorMarker): Boolean

    fun asFlexibleType(type: TypeRef): u_2

    fun isArgumentOf(argument: TypeArgumentMarker, type: TypeMarker): Boolean

    fun isNullableType(type: TypeRef): Boolean

    fun getCaptureStatus(type: TypeConstructorRef): CaptureStatus

    fun isMarkedNullable(type: TypeMarker): Boolean

    fun isNothing(type: TypeMarker): Boolean

    fun isNotNullType(type: TypeMarker): Boolean

    fun isClassType(type: TypeConstructorMarker): Boolean

    fun getSupertypes(type: TypeConstructorMarker): Collection<TypeRef>

    fun isError(type: TypeMarker): Boolean

    /**
     * Takes a TypeArgumentList, as getArgumentListSize does. A caller can therefore bound the
     * index by that size when it visits each entry of a list from getTypeParameters.
     */
    fun getArgumentOf(parameter: TypeArgumentList, index: Int): TypeProjectionMarker

    fun isDynamic(type: TypeRef): Boolean

    fun getVariance(parameter: TypeArgumentMarker): TypeVariance

    fun areEqualTypes(a: TypeMarker, b: TypeMarker): Boolean

    /**
     * The parameter is a raw ArrayList<*>, so the compiler checks nothing about its elements, and
     * an implementation must cope with whatever the caller puts in.
     */
    fun combineTypes(types: ArrayList<*>): e1_2

    fun isTypeParameter(type: TypeMarker): Boolean

    fun isInlineClass(type: TypeConstructorMarker): Boolean

    fun getLowerType(type: TypeConstructorRef): e1_2

    fun getProjectionVariance(projection: TypeProjectionMarker): TypeVariance

    fun getSupertypesOf(type: TypeMarker): Collection<TypeRef>

    fun isUnresolvedType(type: TypeRef): Boolean

    fun withNullability(type: TypeConstructorMarker, nullable: Boolean): h0_2

    fun isStubType(type: TypeConstructorMarker): Boolean

    fun withoutCapture(type: TypeRef): h0_2

    fun getArgumentProjection(type: TypeRef, index: Int): TypeProjectionMarker

    /**
     * These bound queries come as a pair, like lowerBoundOf and upperBoundOf. The two pairs differ
     * in what they take and return: these take a TypeArgumentRef and return h0_2, while those take
     * a TypeRef and return a TypeConstructorMarker.
     */
    fun lowerBoundIfFlexible(type: TypeArgumentRef): h0_2

    /**
     * The result is nullable, so the caller must handle the case where no captured constructor
     * comes back.
     */
    fun getCapturedTypeConstructor(type: TypeClassifier): u0_2?

    fun upperBoundIfFlexible(type: TypeArgumentRef): h0_2

    fun getParameterCount(type: TypeMarker): Int

    /**
     * The result is nullable, so callers must handle a missing type constructor before they use
     * it.
     */
    fun getTypeConstructorOf(type: TypeConstructorMarker): r0_2?

    fun upperBoundOf(type: TypeRef): TypeConstructorMarker

    fun asConstructorRef(type: TypeConstructorMarker): TypeConstructorRef

    fun isCapturedType(type: TypeRef): Boolean

    /**
     * Takes a CaptureStatus, which is the type getCaptureStatus returns, so a status read from one
     * type can be passed back in here.
     */
    fun captureFromType(type: TypeConstructorMarker, status: CaptureStatus): h0_2

    fun isCapturedNotNull(type: TypeConstructorRef): Boolean

    fun lowerBoundOf(type: TypeRef): TypeConstructorMarker

    fun toTypeMarker(type: TypeRef): TypeMarker

    fun getTypeProjectionOf(type: TypeRef): w0_2

    fun getTypeAttributes(type: TypeConstructorMarker): m8.b_2

    fun isPrimitiveType(type: TypeConstructorMarker): Boolean

    fun getCompositeType(type: TypeConstructorMarker): l8.l_2

    fun isFinalClass(type: TypeMarker): Boolean

    /**
     * This is the only method with no return value, so it is called for its effect. Note the
     * argument order: the supertype comes first and the subtype second, the reverse of isSubtype.
     */
    fun registerSubtype(superType: TypeConstructorMarker, subType: TypeMarker)

    fun isCapturedStub(type: TypeConstructorRef): Boolean

    fun isAnyConstructor(type: TypeMarker): Boolean

    fun createFlexibleType(bounds: TypeBoundsMarker): h0_2

    fun isFlexible(type: TypeConstructorMarker): Boolean

    fun getTypeArgument(type: TypeMarker, index: Int): TypeArgumentMarker

    fun getCapturedConstructor(type: TypeConstructorRef): m8.i_2

    fun isStarProjected(projection: TypeProjectionMarker): Boolean

    fun isStarProjection(type: TypeRef): Boolean

    fun getDescriptor(kind: TypeKind): m0_2

    fun isErrorType(type: TypeConstructorMarker): Boolean

    fun unwrapType(type: TypeRef): TypeRef

    fun getConstructorArgument(type: TypeConstructorMarker, index: Int): TypeProjectionMarker

    fun getProjectionType(projection: TypeProjectionMarker): e1_2

    fun getLowerBound(type: TypeRef): e1_2

    fun getTypeParameters(type: TypeConstructorMarker): TypeArgumentList

    fun getArgumentListSize(list: TypeArgumentList): Int
}
