/*
 * Marker interface that narrows TypeConstructorMarker and is required by TypeSystemContext's
 * capture-status and captured-type queries.
 */
package app.typesystem

interface TypeConstructorRef : TypeConstructorMarker
