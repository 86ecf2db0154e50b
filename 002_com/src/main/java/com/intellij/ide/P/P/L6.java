package com.intellij.ide.P.P;

/** An invalid licence: its message says why. */
public class L6 extends RuntimeException {
}
