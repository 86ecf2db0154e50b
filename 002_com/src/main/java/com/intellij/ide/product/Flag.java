package com.intellij.ide.product;

/** A state marker kept by the product notifications. */
public class Flag {
}
