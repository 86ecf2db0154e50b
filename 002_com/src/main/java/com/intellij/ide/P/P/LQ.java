package com.intellij.ide.P.P;

/** A licence ticket of a context (only its type is named: callers reach its members through the keyed member table). */
public class LQ {
}
