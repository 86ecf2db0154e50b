// Stand-in for the ICE library's transport kinds.
package org.ice4j

enum class Transport { UDP, TCP, TLS }
