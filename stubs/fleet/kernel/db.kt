// Stand-in for the entity framework's current database (of the bound context).
package fleet.kernel

import com.jetbrains.rhizomedb.DbContext

fun db(): DbContext<*> = DbContext.get()
