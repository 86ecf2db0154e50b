package com.jetbrains.django;

import com.jetbrains.python.FunctionParameter;

/**
 * Parameters of Django functions, by position and keyword.
 */
public enum DjangoFunctionParams implements FunctionParameter {
  AS_VIEW_TEMPLATE_NAME(POSITION_NOT_SUPPORTED, "template_name"),
  STATIC_PREFIX(0, "prefix");

  private final int myPosition;
  private final String myName;

  DjangoFunctionParams(int position, String name) {
    myPosition = position;
    myName = name;
  }

  @Override
  public int getPosition() { return myPosition; }

  @Override
  public String getName() { return myName; }
}
