package com.intellij.ide.P;

/** A licence state looked up at start; arrays of it are the flow guards (only its type is named: callers reach its members through the keyed member table). */
public class q {
}
