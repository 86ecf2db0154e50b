package com.intellij.ide.support;

/** A licensing session that the licence dialogs report on. */
public interface Session2 {
}
