package com.intellij.ide.P.P;

public class L6 extends RuntimeException {
}
