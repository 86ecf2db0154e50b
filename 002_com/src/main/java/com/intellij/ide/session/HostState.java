package com.intellij.ide.session;

/** State of a session host. */
public enum HostState {
}
