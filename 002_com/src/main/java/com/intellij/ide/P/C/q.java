package com.intellij.ide.P.C;

/** A licence provider picked at start (only its type is named: callers reach its members through the keyed member table). */
public class q {
}
