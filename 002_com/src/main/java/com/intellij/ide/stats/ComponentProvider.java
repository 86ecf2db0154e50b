package com.intellij.ide.stats;

/** Gives the component a licence dialog shows. */
public interface ComponentProvider {
}
