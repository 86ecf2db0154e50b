package com.intellij.ide.browse.remote;

/** A service element of a remote dialog model. */
public interface Service extends Element2 {
}
