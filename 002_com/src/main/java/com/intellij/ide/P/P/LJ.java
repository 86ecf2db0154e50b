package com.intellij.ide.P.P;

public class LJ extends Lt {
}
