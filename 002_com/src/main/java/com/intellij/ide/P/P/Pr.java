package com.intellij.ide.P.P;

public class Pr extends com.intellij.ide.P.F<Object> {
}
