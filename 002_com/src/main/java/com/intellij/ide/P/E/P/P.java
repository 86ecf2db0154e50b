package com.intellij.ide.P.E.P;

public class P {
}
