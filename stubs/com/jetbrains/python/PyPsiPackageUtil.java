// Stand-in for the Python plug-in's PyPsiPackageUtil: finds a package by name (case and - or _ ignored).
package com.jetbrains.python;

import com.jetbrains.python.packaging.PyPackage;
import java.util.List;
import java.util.Locale;

public final class PyPsiPackageUtil {
  public static PyPackage findPackage(List<PyPackage> packages, String name) {
    for (PyPackage p : packages) if (normalize(p.getName()).equals(normalize(name))) return p;
    return null;
  }

  private static String normalize(String name) { return name.toLowerCase(Locale.ENGLISH).replace('_', '-'); }
}
