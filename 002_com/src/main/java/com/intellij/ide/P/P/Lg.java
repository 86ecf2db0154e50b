package com.intellij.ide.P.P;

public class Lg extends RuntimeException {
}
