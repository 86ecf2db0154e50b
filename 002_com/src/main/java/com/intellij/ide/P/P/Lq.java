package com.intellij.ide.P.P;

public class Lq extends Lt {
}
