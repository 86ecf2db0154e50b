package com.intellij.ide.session;

/** Receives the values that {@link JsonStreams} reads; its callbacks are reached by key. */
public interface JsonVisitor {
}
