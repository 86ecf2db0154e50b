package com.intellij.ide.P;

/** A licensing session of the application, one item of a context (only its type is named: callers reach its members through the keyed member table). */
public class b {
}
