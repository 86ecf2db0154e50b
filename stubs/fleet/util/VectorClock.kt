// Stand-in for the RPC framework's vector clock: a counter per replica.
package fleet.util

class VectorClock(val clock: Map<String, Long>) {
  fun compressed(): CompressedVectorClock = CompressedVectorClock(clock.filterValues { it != 0L })
}
