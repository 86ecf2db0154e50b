package com.intellij.ide.P.P;

public class Lt extends Exception {
}
