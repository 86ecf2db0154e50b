package com.intellij.ide.session;

/** Which product (and edition) a consent or session belongs to. */
public final class ProductConfig {
}
