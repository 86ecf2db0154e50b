// Stand-in for the entity framework's transactor, found in a coroutine context.
package fleet.kernel

import kotlin.coroutines.CoroutineContext

interface Transactor : CoroutineContext.Element {
  companion object : CoroutineContext.Key<Transactor>
}
