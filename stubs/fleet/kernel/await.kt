// Stand-in for the entity framework's wait for a clock: returns once the local database has seen the clock; with
// no shared database here every clock counts as seen.
package fleet.kernel

import fleet.util.CompressedVectorClock

suspend fun CompressedVectorClock.await() {}
