package com.intellij.ide.dialogs;

/** One licence entry as a dialog shows it. */
public final class ItemView {
}
