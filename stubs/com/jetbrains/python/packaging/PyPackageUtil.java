// Stand-in for the Python plug-in's PyPackageUtil.
package com.jetbrains.python.packaging;

import com.intellij.openapi.projectRoots.Sdk;
import java.util.List;

public final class PyPackageUtil {
  public static List<PyPackage> refreshAndGetPackagesModally(Sdk sdk) { return PyPackageManager.getInstance(sdk).refreshAndGetPackages(true); }
}
