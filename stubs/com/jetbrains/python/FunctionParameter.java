// Stand-in for the Python plug-in's FunctionParameter: a parameter by position and keyword name.
package com.jetbrains.python;

public interface FunctionParameter {
  int POSITION_NOT_SUPPORTED = -1;

  int getPosition();

  String getName();
}
