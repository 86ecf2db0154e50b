package com.intellij.ide.P.P;

public class LU extends Lt {
}
