/*
 * Records a secondary exception on its cause via Throwable.addSuppressed; subclasses cannot
 * override this.
 */
package color.compat.throwables

import color.compat.PlatformSupport

open class ThrowableSuppressor : PlatformSupport() {
    final override fun addSuppressedException(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
