/*
 * Exposes a Java element's annotations as descriptors and converts each one lazily through a
 * memoized function that allows null results, so repeated lookups reuse the first conversion. When
 * the owner has no direct match, findAnnotation falls back to a mapped Java annotation. Iteration
 * appends the mapped annotation for StandardNames.UnsignedClassIds.target after the owner's own
 * and drops nulls.
 */
package color.java.annotations

import c7.AnnotationDescriptor
import c7.Annotations
import j7.JavaAnnotationMapper
import p7.JavaAnnotation
import p7.JavaAnnotationOwner
import q.LazyJavaResolverContext
import w7.FqName
import y6.StandardNames

class LazyJavaAnnotations(
    private val context: LazyJavaResolverContext,
    private val annotationOwner: JavaAnnotationOwner,
    private val includeCompiledKotlinMetadata: Boolean
) : Annotations {
    private val annotationsCache =
        context.components.storageManager.createMemoizedFunctionWithNullableValues<JavaAnnotation, AnnotationDescriptor?> {
            JavaAnnotationMapper.mapOrResolveJavaAnnotation(
                context, it, includeCompiledKotlinMetadata
            )
        }

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? =
        annotationOwner.findAnnotation(fqName)?.let(annotationsCache)
            ?: JavaAnnotationMapper.findMappedJavaAnnotation(fqName, annotationOwner, context)

    /**
     * isEmpty looks only at the owner's own annotation list; when that list is empty, ensureLoaded
     * is called before true is reported.
     */
    override fun isEmpty(): Boolean =
        if (annotationOwner.annotations.isEmpty()) {
            annotationOwner.ensureLoaded()
            true
        } else {
            false
        }

    override fun iterator(): Iterator<AnnotationDescriptor> = annotationOwner
        .annotations.asSequence()
        .map(annotationsCache)
        .plus(
            JavaAnnotationMapper.findMappedJavaAnnotation(
                StandardNames.UnsignedClassIds.target,
                annotationOwner,
                context
            )
        )
        .filterNotNull()
        .iterator()
}
