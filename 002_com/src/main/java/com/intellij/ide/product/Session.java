package com.intellij.ide.product;

/** A product licensing session. */
public interface Session {
}
