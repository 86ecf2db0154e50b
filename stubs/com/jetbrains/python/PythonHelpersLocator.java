// Stand-in for the Python plug-in's PythonHelpersLocator: the helpers folder (system property
// python.helpers.path, else python-helpers under the temporary folder).
package com.jetbrains.python;

import java.nio.file.Path;

public final class PythonHelpersLocator {
  public static Path getCommunityHelpersRoot() {
    return Path.of(System.getProperty("python.helpers.path", Path.of(System.getProperty("java.io.tmpdir"), "python-helpers").toString()));
  }
}
