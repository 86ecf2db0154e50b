package com.intellij.ide.P.y;

/** The expected kind of a session (only its type is named: callers reach its members through the keyed member table). */
public class T {
}
