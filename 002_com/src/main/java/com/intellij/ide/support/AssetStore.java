package com.intellij.ide.support;

/** Where the licence a dialog chose is kept. */
public interface AssetStore {
}
