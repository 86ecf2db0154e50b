package com.intellij.ide.P.P;

/** A checked licence, an element of the licence list. */
public class Lz implements com.intellij.L.E.L {
}
