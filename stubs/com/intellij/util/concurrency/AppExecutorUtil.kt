// Stand-in for the host platform's shared executors.
package com.intellij.util.concurrency

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppExecutorUtil {
  private val scheduled: ScheduledExecutorService = Executors.newScheduledThreadPool(2) { runnable ->
    Thread(runnable, "ApplicationScheduledExecutor").apply { isDaemon = true }
  }

  @JvmStatic
  fun getAppScheduledExecutorService(): ScheduledExecutorService = scheduled

  private val pooled: java.util.concurrent.ExecutorService = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "ApplicationPooledThread").apply { isDaemon = true }
  }

  @JvmStatic
  fun getAppExecutorService(): java.util.concurrent.ExecutorService = pooled
}
