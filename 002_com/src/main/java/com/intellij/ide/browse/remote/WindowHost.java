package com.intellij.ide.browse.remote;

/** The window element of a remote dialog model. */
public interface WindowHost extends Element2 {
}
