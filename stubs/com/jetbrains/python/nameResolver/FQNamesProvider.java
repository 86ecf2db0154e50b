// Stand-in for the Python plug-in's FQNamesProvider: a set of fully qualified names of a function or class.
package com.jetbrains.python.nameResolver;

public interface FQNamesProvider {
  String[] getNames();

  boolean isClass();
}
