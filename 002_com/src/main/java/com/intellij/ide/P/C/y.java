package com.intellij.ide.P.C;

public class y {
}
