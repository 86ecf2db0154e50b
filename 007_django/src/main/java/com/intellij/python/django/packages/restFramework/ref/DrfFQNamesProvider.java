package com.intellij.python.django.packages.restFramework.ref;

import com.jetbrains.python.nameResolver.FQNamesProvider;

/** Fully qualified names of Django REST framework functions. */
public enum DrfFQNamesProvider implements FQNamesProvider {
  ROUTER_REGISTER("rest_framework.routers.BaseRouter.register", "rest_framework.routers.SimpleRouter.register",
                  "rest_framework.routers.DefaultRouter.register");

  private final String[] myNames;

  DrfFQNamesProvider(String... names) { myNames = names; }

  @Override
  public String[] getNames() { return myNames; }

  @Override
  public boolean isClass() { return false; }
}
