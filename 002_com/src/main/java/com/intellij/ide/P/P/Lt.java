package com.intellij.ide.P.P;

/** A licence error found when a licence is checked. */
public class Lt extends Exception {
}
