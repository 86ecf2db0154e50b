package com.intellij.ide.P.P;

/** The manager that owns the licensing contexts (only its type is named: callers reach its members through the keyed member table). */
public class M {
}
