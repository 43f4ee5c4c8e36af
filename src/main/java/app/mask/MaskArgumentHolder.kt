/*
 * Holds three untyped fields whose contents depend on which constructor ran. One constructor
 * stores a storage manager, an error reporter and a new concurrent map. Another stores a
 * classifier descriptor, an argument list and an optional parent holder. The third stores a list
 * of masks and builds a path and an opacity animation for each mask.
 */
package app.mask

import com.airbnb.lottie.model.content.Mask
import descriptors.ClassifierDescriptor
import errors.ErrorReporter
import storage.StorageManager
import java.util.concurrent.ConcurrentHashMap

class MaskArgumentHolder {
    constructor(storageManager: StorageManager, errorReporter: ErrorReporter) {
        this.maskPaths = storageManager
        this.maskOpacities = errorReporter
        this.parent = ConcurrentHashMap<Any, Any>()
    }

    constructor(classifierDescriptor: ClassifierDescriptor, arguments: List<*>, classifierDescriptor2: MaskArgumentHolder?) {
        this.maskOpacities = classifierDescriptor
        this.maskPaths = arguments
        this.parent = classifierDescriptor2
    }

    constructor(masks: List<Mask>) {
        this.parent = masks
        // Both lists are sized to the mask count and filled in the same loop, so entry i in each
        // belongs to masks[i]; an empty mask list leaves both lists empty.
        this.maskPaths = ArrayList<MaskPath>(masks.size)
        this.maskOpacities = ArrayList<Any?>(masks.size)
        for (i in 0 until masks.size) {
            val paths = (this.maskPaths as MutableList<MaskPath>)
            paths.add(
                MaskPath(
                    masks[i].b.keyframes as List<*>
                )
            )
            val opacity = masks[i].c
            (this.maskOpacities as MutableList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Typed Any? because each constructor stores different kinds of value; readers must cast to
     * match the constructor that was used.
     */
    val maskPaths: Any?
    val maskOpacities: Any?
    val parent: Any?
}
