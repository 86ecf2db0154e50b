package com.intellij.store.model;

/** A licence as the store describes it. */
public interface Asset {
}
