package com.intellij.ide.P;

public class G<T> extends F<T> {
}
