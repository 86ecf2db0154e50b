/*
 * Turns JSON from the plot backend into objects: parse reads one message's type and body, and
 * getDisplayObjectFromMap reads a plot's index, base64 image and HTML out of a body.
 */
package com.intellij.python.scientific.figures

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.stream.JsonReader

/**
 * Reads one whole JSON value from the stream, which must be an object with a string "type" and an
 * object "body", or the conversions throw.
 */
fun parse(reader: JsonReader) : DisplayMessage {
  val element = JsonParser().parse(reader).asJsonObject
  val type = element.getAsJsonPrimitive("type").asString
  val body = element.get("body").asJsonObject
  return DisplayMessage(type, body)
}


/**
 * All three keys must be present and non-null, or the call throws.
 */
fun getDisplayObjectFromMap(jsonObject: JsonObject): MatplotlibDisplayObject {
  val plotIndex = jsonObject.get("plot_index").asInt
  val imageBase64 = jsonObject.get("image_base64").asString
  val htmlString = jsonObject.get("html_string").asString
  return MatplotlibDisplayObject(
    plotIndex,
    imageBase64,
    htmlString
  )
}

/** A message from the plot backend: its kind and its JSON body. */
class DisplayMessage(val type: String, val body: JsonObject)
