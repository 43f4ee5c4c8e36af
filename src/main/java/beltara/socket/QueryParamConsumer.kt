/*
 * Adds each key and value, both cast to String, as a query parameter on the wrapped Uri.Builder.
 */
package beltara.socket

import android.net.Uri
import java.util.function.BiConsumer

internal class QueryParamConsumer(private val builder: Uri.Builder) : BiConsumer<Any, Any> {

    override fun accept(key: Any, value: Any) {
        builder.appendQueryParameter(key as String, value as String)
    }
}
