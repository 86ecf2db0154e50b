package com.intellij.ide.dialogs;

/** State of a component of a remote dialog; its states are named only in the packed tables. */
public enum Component2 {
}
