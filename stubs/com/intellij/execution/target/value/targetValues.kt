// Stand-in for the host platform's target path functions.
package com.intellij.execution.target.value

import com.intellij.execution.target.TargetEnvironment
import java.util.function.Function

/** The target folder of a download root, once the target is prepared. */
fun getTargetDownloadPath(downloadRoot: TargetEnvironment.DownloadRoot): Function<TargetEnvironment, String> =
  Function { env -> env.downloadVolumes[downloadRoot]?.targetRoot ?: error("no download volume for ${downloadRoot.localRootPath}") }

/** A path under the target folder this function gives. */
fun Function<TargetEnvironment, String>.getRelativeTargetPath(targetRelativePath: String): Function<TargetEnvironment, String> =
  Function { env ->
    val root = apply(env)
    val separator = env.targetPlatform.platform.fileSeparator
    if (root.endsWith(separator)) root + targetRelativePath else "$root$separator$targetRelativePath"
  }
