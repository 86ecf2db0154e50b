package com.intellij.ide.stats;

/** Describes a logged event of a remote dialog. */
public final class EventDescriptor {
}
