package com.intellij.ide.dialogs;

/** Called back when a licence dialog closes. */
public interface Callback {
}
