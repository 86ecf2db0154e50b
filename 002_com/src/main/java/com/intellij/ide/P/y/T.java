package com.intellij.ide.P.y;

public class T {
}
