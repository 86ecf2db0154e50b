package com.intellij.ide.P;

public class F<T> {
}
