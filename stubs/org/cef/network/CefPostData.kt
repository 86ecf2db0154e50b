// Stand-in for the embedded browser's post data: the blocks of a request body.
package org.cef.network

class CefPostData(val elements: List<CefPostDataElement>)
