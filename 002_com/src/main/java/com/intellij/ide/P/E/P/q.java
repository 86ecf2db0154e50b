package com.intellij.ide.P.E.P;

/** A candidate session handler (only its type is named: callers reach its members through the keyed member table). */
public class q {
}
