package com.intellij.ide.browse.remote;

/** Visits the steps of a survey flow. */
public interface Visitor {
}
