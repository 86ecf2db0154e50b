package com.intellij.ide.P.P;

/** A licence conflict error: its message and details. */
public class LJ extends Lt {
}
