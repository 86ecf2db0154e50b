package com.intellij.ide.P.P;

public class LG extends Lt {
}
