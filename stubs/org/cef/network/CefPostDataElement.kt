// Stand-in for the embedded browser's post data element: a block of bytes of a request body.
package org.cef.network

class CefPostDataElement(val bytes: ByteArray)
