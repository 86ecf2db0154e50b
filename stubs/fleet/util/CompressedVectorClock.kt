// Stand-in for the RPC framework's serialized vector clock: a counter per replica.
package fleet.util

import kotlinx.serialization.Serializable

@Serializable
data class CompressedVectorClock(val clock: Map<String, Long>)
