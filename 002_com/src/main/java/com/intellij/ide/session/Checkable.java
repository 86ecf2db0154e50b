package com.intellij.ide.session;

/** A stored asset that can be checked before use. */
public interface Checkable extends com.intellij.licensing.model.Asset {
}
