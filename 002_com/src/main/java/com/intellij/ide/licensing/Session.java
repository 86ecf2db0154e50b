package com.intellij.ide.licensing;

/** The licensing session a store belongs to. */
public interface Session {
}
