package com.intellij.ide.P.E.P;

/** A session handler that connects to its session. */
public interface f extends s {
}
