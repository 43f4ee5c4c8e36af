/*
 * Callback that receives an annotation type identified by its ClassId.
 */
package color.java.annotations

import w7.ClassId

interface AnnotationVisitor {
    fun visit(type: ClassId)
}
