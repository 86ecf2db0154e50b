package com.intellij.ide.P.E.P.L;

/** A session handler holding a value. */
public class P implements com.intellij.ide.P.E.P.s {
}
