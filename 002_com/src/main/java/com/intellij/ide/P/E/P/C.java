package com.intellij.ide.P.E.P;

/** A session handler of the handler set (only its type is named: callers reach its members through the keyed member table). */
public class C {
}
