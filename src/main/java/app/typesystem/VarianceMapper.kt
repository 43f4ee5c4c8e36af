/*
 * Converts the reflection library's Variance into its TypeVariance. The when covers all three
 * Variance values, so it needs no else branch.
 */
@file:JvmName("VarianceMapper")

package app.typesystem

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

/**
 * 将 [Variance] 映射为类型模型中的 [TypeVariance]。
 */
fun toTypeVariance(variance: Variance): TypeVariance =
    when (variance) {
        Variance.INVARIANT -> TypeVariance.INV
        Variance.IN_VARIANCE -> TypeVariance.IN
        Variance.OUT_VARIANCE -> TypeVariance.OUT
    }
