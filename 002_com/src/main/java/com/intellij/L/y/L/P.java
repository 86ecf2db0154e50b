package com.intellij.L.y.L;

public class P extends RuntimeException {
}
