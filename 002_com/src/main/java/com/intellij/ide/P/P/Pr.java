package com.intellij.ide.P.P;

/** The presenter participant of a licensing session. */
public class Pr extends com.intellij.ide.P.F<Object> {
}
