/*
 * Builds lazy resolver contexts whose default nullability qualifiers combine the parent's defaults
 * with those declared by extra annotations. createChildContext and withAdditionalAnnotations both
 * wrap computeDefaultQualifiers in a lazy with LazyThreadSafetyMode.NONE. The merge therefore runs
 * at most once per context, on first use, and has no guard against concurrent access.
 * computeDefaultQualifiers maps each annotation to default qualifiers, copies the parent map and
 * lets later annotations overwrite earlier ones for each applicability type.
 */
package color.java.annotations

import java.util.EnumMap
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.JavaDefaultQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.JavaTypeQualifiersByElementType
import q.LazyJavaResolverContext
import b7.DeclarationDescriptor
import c7.Annotations
import p7.JavaTypeParameterListOwner

internal fun LazyJavaResolverContext.createChildContext(
    containingDeclaration: DeclarationDescriptor,
    typeParameterOwner: JavaTypeParameterListOwner? = null
): LazyJavaResolverContext {
    val defaultTypeQualifiers = lazy(LazyThreadSafetyMode.NONE) {
        computeDefaultQualifiers(this, containingDeclaration.annotations)
    }
    return LazyJavaResolverContext(
        components,
        typeParameterOwner?.let { LazyJavaTypeParameterResolver(this, containingDeclaration, it, 0) }
            ?: typeParameterResolver,
        defaultTypeQualifiers
    )
}
internal fun computeDefaultQualifiers(
    context: LazyJavaResolverContext,
    additionalAnnotations: Annotations
): JavaTypeQualifiersByElementType? {
    val components = context.components
    // When default annotations are disabled, the parent's qualifiers pass through unchanged and no
    // annotation is examined.
    if (components.settings.disabledDefaultAnnotations) return context.defaultTypeQualifiers
    val annotations = additionalAnnotations.mapNotNull {
        // A built-in default annotation wins. Otherwise a type-qualifier-default annotation is
        // resolved through its nickname, and a custom JSR-305 state takes precedence over the
        // state for that nickname.
        val javaDefaultQualifiers =
            components.annotationTypeQualifierResolver.resolveQualifierBuiltInDefaultAnnotation(it)
                ?: components.annotationTypeQualifierResolver.resolveTypeQualifierDefaultAnnotation(
                    it
                )?.let { (nicknameFqName, applicabilityTypes) ->
                    val resolvedJavaAnnotation =
                        components.annotationTypeQualifierResolver.resolveJsr305CustomState(it)
                            ?: components.annotationTypeQualifierResolver.resolveJsr305AnnotationState(
                                nicknameFqName
                            )
                    // An ignored state drops the annotation. A warning state keeps the qualifier
                    // but marks it warning-only. A nickname that resolves to no qualifier also
                    // yields null, which mapNotNull then drops.
                    if (resolvedJavaAnnotation.isIgnore) null else {
                        @Suppress("DEPRECATION")
                        components.enhancementState.checkState()
                        val typeQualifier =
                            components.classResolver.resolveNullabilityQualifier(
                                nicknameFqName,
                                treatAsMigration = false,
                                warnIfNotFound = false
                            )?.copy(
                                isForWarningOnly = resolvedJavaAnnotation.isWarning
                            )
                        typeQualifier?.let { JavaDefaultQualifiers(it, applicabilityTypes) }
                    }
                }
        javaDefaultQualifiers
    }
    if (annotations.isEmpty()) return context.defaultTypeQualifiers
    // 复制已有的默认限定符，避免修改上层上下文的映射
    val prevMap = context.defaultTypeQualifiers?.defaultQualifiers?.let { EnumMap(it) } ?: EnumMap(
        AnnotationQualifierApplicabilityType::class.java
    )
    var result = false
    // Later annotations overwrite earlier ones for the same applicability type. result stays false
    // only if every mapped annotation lists no applicability types, and in that case the parent's
    // object is returned as is.
    for (qualifiers in annotations) {
        for (applicabilityType in qualifiers.qualifierApplicabilityTypes) {
            prevMap[applicabilityType] = qualifiers
            result = true
        }
    }

    return if (!result) context.defaultTypeQualifiers else JavaTypeQualifiersByElementType(
        prevMap
    )
}
/**
 * With no extra annotations, the same context is returned and no new lazy computation is created.
 */
internal fun LazyJavaResolverContext.withAdditionalAnnotations(additionalAnnotations: Annotations) =
    if (additionalAnnotations.isEmpty()) this
    else LazyJavaResolverContext(
        components,
        typeParameterResolver,
        lazy(LazyThreadSafetyMode.NONE) {
            computeDefaultQualifiers(
                this,
                additionalAnnotations
            )
        }
    )
