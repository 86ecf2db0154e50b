package com.intellij.ide.P.E.P;

/** The kind of a session handler (only its type is named: callers reach its members through the keyed member table). */
public class V {
}
