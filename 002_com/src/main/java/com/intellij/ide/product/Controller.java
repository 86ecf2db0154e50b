package com.intellij.ide.product;

/** Controls the licence of one product session. */
public interface Controller {
}
