package com.intellij.L.y.L;

/** A failure of a reflective licence call. */
public class P extends RuntimeException {
}
