/*
 * Creates shell terminal widgets for the project, binds each new widget to the backend terminal
 * manager, and wraps every pty process in a BackendTtyConnector. The wrapped connector's close
 * asks a Unix shell to exit with SIGHUP and destroys the process only if it is still alive a
 * second later. Other processes are destroyed at once. When the project has any remote client
 * session, the gen-one terminal and its promotion are turned off.
 */
package com.jetbrains.rdserver.terminal

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.intellij.terminal.pty.PtyProcessTtyConnector
import com.intellij.terminal.ui.TerminalWidget
import com.intellij.util.concurrency.AppExecutorUtil
import com.jediterm.terminal.TtyConnector
import com.jetbrains.rd.platform.util.noReenter
import com.pty4j.PtyProcess
import com.pty4j.unix.UnixPtyProcess
import java.awt.Dimension
import java.util.concurrent.TimeUnit
import org.jetbrains.plugins.terminal.LocalBlockTerminalRunner
import org.jetbrains.plugins.terminal.ShellStartupOptions

open class BackendTerminalRunner(project: Project) : LocalBlockTerminalRunner(project) {
  override fun createShellTerminalWidget(parent: Disposable, startupOptions: ShellStartupOptions): TerminalWidget {
    val widget = super.createShellTerminalWidget(parent, startupOptions)
    // The widget is fully built by the superclass before bindTerminal sees it. The binding runs
    // through noReenter with the manager's terminalCreationInProcess value.
    noReenter(BackendTerminalManager.getInstance(project).terminalCreationInProcess) {
      BackendTerminalManager.bindTerminal(project, widget)
    }

    return widget
  }

  override fun createTtyConnector(process: PtyProcess): TtyConnector {
    // The double-bang throws if myDefaultCharset is null when the connector is created.
    return BackendTtyConnector(project, object : PtyProcessTtyConnector(process, myDefaultCharset!!) {
      override fun close() {
        // UnixPtyProcess.destroy method terminates the process,
        // UnixPtyProcess.hangup method sends SIGHUP,
        // which should be processed by the shell
        if (process is UnixPtyProcess) {
          process.hangup()
          // The check is scheduled rather than waited on, so close returns at once. A shell that
          // ignores SIGHUP is destroyed after 1000 ms.
          AppExecutorUtil.getAppScheduledExecutorService().schedule({
            if (process.isAlive) {
              LOG.info("Terminal hasn't been terminated by SIGHUP, performing default termination")
              process.destroy()
            }
          }, 1000, TimeUnit.MILLISECONDS)
        }
        else {
          process.destroy()
        }
      }

      override fun resize(termWinSize: Dimension) {
        LOG.debug { "resize to $termWinSize" }
        super.resize(termWinSize)
      }
    })
  }

  // TODO: Do we need those overridden methods?
  @Suppress("UnstableApiUsage")
  override fun isGenOneTerminalEnabled(): Boolean {
    // Both conditions must hold, so even one REMOTE session disables this, whatever the superclass
    // says.
    return super.isGenOneTerminalEnabled() && !ClientSessionsUtil.sessions(project, ClientKind.REMOTE).any()
  }

  @Suppress("UnstableApiUsage")
  override fun shouldShowPromotion(): Boolean {
    // This follows the same rule as isGenOneTerminalEnabled: the promotion is hidden once any
    // remote session exists.
    return super.shouldShowPromotion() && !ClientSessionsUtil.sessions(project, ClientKind.REMOTE).any()
  }
}
