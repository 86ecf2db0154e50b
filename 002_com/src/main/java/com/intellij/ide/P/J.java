package com.intellij.ide.P;

/** The description of a licensing context (only its type is named: callers reach its members through the keyed member table). */
public class J {
}
