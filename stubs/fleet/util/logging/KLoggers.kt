// Stand-in for the RPC framework's logger factory.
package fleet.util.logging

import com.intellij.openapi.diagnostic.Logger

object KLoggers {
  fun logger(name: String): KLogger = KLogger(Logger.getInstance(name))
}
