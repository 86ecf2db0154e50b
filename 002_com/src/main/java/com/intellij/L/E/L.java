package com.intellij.L.E;

public interface L {
}
