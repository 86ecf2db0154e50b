package com.intellij.ide.P.P;

public class Cy {
}
