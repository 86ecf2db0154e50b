package com.intellij.ide.P.C;

/** An update of a session handler (only its type is named: callers reach its members through the keyed member table). */
public class y {
}
