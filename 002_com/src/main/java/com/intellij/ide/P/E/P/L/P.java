package com.intellij.ide.P.E.P.L;

public class P implements com.intellij.ide.P.E.P.s {
}
