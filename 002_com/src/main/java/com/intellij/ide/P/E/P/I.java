package com.intellij.ide.P.E.P;

/** The scope of a session handler (only its type is named: callers reach its members through the keyed member table). */
public class I {
}
