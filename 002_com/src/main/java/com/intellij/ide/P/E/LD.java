package com.intellij.ide.P.E;

public class LD {
}
