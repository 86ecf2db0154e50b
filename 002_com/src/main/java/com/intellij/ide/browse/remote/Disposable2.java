package com.intellij.ide.browse.remote;

/** Ends a subscription to a remote dialog model. */
public interface Disposable2 {
}
