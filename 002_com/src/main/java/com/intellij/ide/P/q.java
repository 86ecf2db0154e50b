package com.intellij.ide.P;

public class q {
}
