package com.intellij.ide.P.E.P;

public interface s {
}
