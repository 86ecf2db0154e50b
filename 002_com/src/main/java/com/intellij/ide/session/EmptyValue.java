package com.intellij.ide.session;

/** Function object handed to a keyed check of {@link ProductLicense}. */
public final class EmptyValue {
}
