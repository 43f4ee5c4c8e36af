/*
 * Marker interface that adds no members to TypeRef and is taken by TypeSystemContext's
 * flexible-bound methods.
 */
package app.typesystem

interface TypeArgumentRef : TypeRef
