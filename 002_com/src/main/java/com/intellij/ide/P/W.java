package com.intellij.ide.P;

public class W {
}
