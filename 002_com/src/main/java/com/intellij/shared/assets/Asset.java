package com.intellij.shared.assets;

/** A licence asset of a product session. */
public interface Asset {
}
