/*
 * The aliases let other code name Gson's reader, null element and error types.
 * JsonElementAdapter.read reads one value from the reader's current position through Gson's
 * JSON_ELEMENT adapter, and @JvmStatic lets Java call it statically.
 */
package unnamed

import com.google.gson.JsonElement
import com.google.gson.internal.bind.TypeAdapters

/** The JSON tree types are Gson's. */
typealias JsonTokenReader = com.google.gson.stream.JsonReader
typealias JsonNullElement = com.google.gson.JsonNull
typealias JsonParseError = com.google.gson.JsonSyntaxException
typealias MalformedJsonError = com.google.gson.stream.MalformedJsonException

/** Reads one JSON value into a tree. */
object JsonElementAdapter {
    @JvmStatic
    fun read(reader: JsonTokenReader): JsonElement = TypeAdapters.JSON_ELEMENT.read(reader)
}
