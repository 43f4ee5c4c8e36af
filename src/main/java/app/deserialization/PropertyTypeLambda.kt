/*
 * A zero-argument lambda, also usable as a Supplier, that puts off loading a property descriptor
 * until it is invoked. Each call gets a helper for the context's name resolver and passes it, the
 * stored proto property and the descriptor's return type to the member deserializer's property
 * deserializer.
 */
package app.deserialization

import constants.unsigned.PropertyDescriptor
import functions.Supplier
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Property
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.j_2
import types.KotlinType

class PropertyTypeLambda(
    val container: DeserializationContext,
    val protoProperty: Property,
    val classDescriptor: j_2
) :
    Lambda<PropertyDescriptor>(0), Supplier<PropertyDescriptor> {
    override fun invoke(): PropertyDescriptor {
        val context = this.container
        // The !! throws NullPointerException if the context returns no helper for this name
        // resolver.
        val preferenceHelper = context.getPreferenceHelper(context.components.nameResolver)!!
        val propertyDeserializer = context.components.memberDeserializer.propertyDeserializer
        val protoProperty = this.protoProperty
        val returnType: KotlinType = this.classDescriptor.returnType
        // The cast throws ClassCastException if the loader returns anything other than a
        // PropertyDescriptor.
        return propertyDeserializer.loadProperty(preferenceHelper, protoProperty, returnType) as PropertyDescriptor
    }
}
