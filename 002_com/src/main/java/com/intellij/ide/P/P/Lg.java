package com.intellij.ide.P.P;

/** A failure of a licence call. */
public class Lg extends RuntimeException {
}
