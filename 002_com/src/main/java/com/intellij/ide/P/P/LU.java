package com.intellij.ide.P.P;

/** A licence error of the fourth kind. */
public class LU extends Lt {
}
