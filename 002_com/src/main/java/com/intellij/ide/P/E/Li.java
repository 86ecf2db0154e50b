package com.intellij.ide.P.E;

/** The registry of session handlers (only its type is named: callers reach its members through the keyed member table). */
public class Li {
}
