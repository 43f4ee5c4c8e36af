/*
 * Marker interface that narrows TypeMarker and is accepted by TypeSystemContext only in
 * getCapturedTypeConstructor.
 */
package app.typesystem

interface TypeClassifier : TypeMarker
