package com.intellij.ide.dialogs;

/** Handle of a signed-in session, shown and used by the dialogs. */
public interface Handle {
}
