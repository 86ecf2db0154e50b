package com.intellij.ide.P.E.P;

/** A session handler (servant) of a handler set. */
public interface s {
}
