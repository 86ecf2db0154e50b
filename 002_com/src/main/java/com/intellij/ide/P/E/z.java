package com.intellij.ide.P.E;

/** The model a licensing context is made for (only its type is named: callers reach its members through the keyed member table). */
public class z {
}
