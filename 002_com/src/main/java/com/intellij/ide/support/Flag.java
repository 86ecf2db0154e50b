package com.intellij.ide.support;

/** A cached state marker of the licence dialogs. */
public interface Flag {
}
