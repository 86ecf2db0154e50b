package com.intellij.ide.P.P;

public class P extends RuntimeException {
}
