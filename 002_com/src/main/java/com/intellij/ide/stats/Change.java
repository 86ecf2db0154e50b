package com.intellij.ide.stats;

/** A change of a survey or dialog state that is logged. */
public final class Change {
}
