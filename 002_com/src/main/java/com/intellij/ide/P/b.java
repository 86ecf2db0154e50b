package com.intellij.ide.P;

public class b {
}
