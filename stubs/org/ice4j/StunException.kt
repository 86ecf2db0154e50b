// Stand-in for the ICE library's STUN error: thrown when a STUN message cannot be decoded.
package org.ice4j

class StunException(message: String?) : Exception(message)
