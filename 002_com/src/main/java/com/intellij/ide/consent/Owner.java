package com.intellij.ide.consent;

/** Runs one consent flow for a product with the services of a factory. */
import com.intellij.ide.session.ProductConfig;
import com.intellij.ide.session.ServiceFactory;

public final class Owner implements RequestContext {
  private final ServiceFactory serviceFactory;
  private final ProductConfig product;

  public Owner(ServiceFactory serviceFactory, ProductConfig product) {
    this.serviceFactory = serviceFactory;
    this.product = product;
  }
}
