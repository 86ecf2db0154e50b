// Stand-in for the SSH servers the remote-SDK plug-in reaches: no SSH server is here, so every host
// is played by one folder on this machine, named by the setting `ssh.standin.root` (a system
// property; by default <temporary folder>/ssh-standin). A remote path /a/b is <root>/a/b.
package com.jetbrains.plugins.remotesdk

import com.intellij.remote.RemoteCredentials
import java.nio.file.Files
import java.nio.file.Path

object SshStandIn {
  @JvmStatic
  fun root(): Path = Path.of(System.getProperty("ssh.standin.root") ?: (System.getProperty("java.io.tmpdir") + "/ssh-standin"))

  /** The local folder that plays [remotePath] on the host of [credentials]. */
  @JvmStatic
  fun localPath(@Suppress("UNUSED_PARAMETER") credentials: RemoteCredentials?, remotePath: String): Path =
    root().resolve(remotePath.trimStart('/')).normalize()

  @JvmStatic
  fun connect(credentials: RemoteCredentials): Path {
    require(!credentials.host.isNullOrBlank()) { "no host in the SSH credentials" }
    return Files.createDirectories(root())
  }
}
