// Stand-in for the entity framework's client clock: the vector clock the database has seen (none here).
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DbContext
import fleet.util.VectorClock

fun getClientClock(db: DbContext<*>): VectorClock? = null
