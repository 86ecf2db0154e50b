package com.intellij.ide.session;

/** Properties read from the system-information query on Windows; named only in the packed tables. */
public enum WmiRecord {
}
