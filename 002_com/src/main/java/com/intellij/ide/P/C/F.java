package com.intellij.ide.P.C;

/** What a session handler serves (only its type is named: callers reach its members through the keyed member table). */
public class F {
}
