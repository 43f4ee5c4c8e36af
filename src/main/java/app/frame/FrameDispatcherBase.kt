/*
 * Abstract frame dispatcher type that combines BaseFrameCallback with FrameListener.
 */
package app.frame

import app.coroutine.BaseFrameCallback
import app.coroutine.FrameListener

abstract class FrameDispatcherBase : BaseFrameCallback(), FrameListener {
}
