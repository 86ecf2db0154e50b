package com.intellij.ide.session;

/** Selects a value in a JSON document read by {@link JsonStreams}. */
public class Selector {
}
