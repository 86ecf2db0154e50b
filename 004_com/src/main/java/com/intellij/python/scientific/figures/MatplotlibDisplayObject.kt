/*
 * Holds one plot's index and its image as base64 and as HTML; all three fields stay writable.
 */
package com.intellij.python.scientific.figures

class MatplotlibDisplayObject(var plotIndex : Int,
                              var imageBase64 : String,
                              var htmlString : String)
