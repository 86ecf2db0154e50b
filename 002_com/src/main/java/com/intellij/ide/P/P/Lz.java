package com.intellij.ide.P.P;

public class Lz implements com.intellij.L.E.L {
}
