package com.intellij.ide.browse;

/** A trial session of the running product. */
public interface Session {
}
