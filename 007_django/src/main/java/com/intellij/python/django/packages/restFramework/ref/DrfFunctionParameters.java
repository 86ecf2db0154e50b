package com.intellij.python.django.packages.restFramework.ref;

import com.jetbrains.python.FunctionParameter;

/** Parameters of Django REST framework functions. */
public enum DrfFunctionParameters implements FunctionParameter {
  ROUTER_REGISTER_PREFIX(0, "prefix"),
  ROUTER_REGISTER_VIEWSET(1, "viewset");

  private final int myPosition;
  private final String myName;

  DrfFunctionParameters(int position, String name) {
    myPosition = position;
    myName = name;
  }

  @Override
  public int getPosition() { return myPosition; }

  @Override
  public String getName() { return myName; }
}
