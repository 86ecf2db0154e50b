package com.intellij.ide.P.P;

/** A licence error of the third kind. */
public class Lq extends Lt {
}
