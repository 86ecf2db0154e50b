package com.intellij.ide.P.P;

/** A licence error of the first kind. */
public class LG extends Lt {
}
