/*
 * Abstract JobNode subtype that declares no members of its own.
 */
package app.coroutine

internal abstract class AbstractJobNode : JobNode()
