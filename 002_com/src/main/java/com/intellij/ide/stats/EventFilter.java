package com.intellij.ide.stats;

/** Selects which events of a remote dialog element are logged. */
public interface EventFilter {
}
