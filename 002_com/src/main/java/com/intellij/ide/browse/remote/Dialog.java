package com.intellij.ide.browse.remote;

/** A dialog step of a trial survey flow. */
public interface Dialog extends Stage {
}
