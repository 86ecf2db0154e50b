package com.intellij.ide.P;

public class I {
}
