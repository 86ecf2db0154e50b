package com.intellij.ide.support.session;

/** A licence managed by an organisation. */
public interface ManagedAsset {
}
