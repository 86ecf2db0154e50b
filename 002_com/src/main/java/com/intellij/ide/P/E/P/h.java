package com.intellij.ide.P.E.P;

/** A session handler that serves the session itself. */
public interface h extends s {
}
