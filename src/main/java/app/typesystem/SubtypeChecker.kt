/*
 * Declares one check that compares two type constructors for a subtype relation.
 */
package app.typesystem

interface SubtypeChecker {
    fun isSubtype(
        subType: TypeConstructorMarker,
        superType: TypeConstructorMarker
    ): Boolean
}
