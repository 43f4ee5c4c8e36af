/*
 * Marker interface that narrows TypeMarker and is accepted by TypeSystemContext only in
 * getDescriptor.
 */
package app.typesystem

interface TypeKind : TypeMarker
