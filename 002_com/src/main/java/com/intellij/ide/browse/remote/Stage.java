package com.intellij.ide.browse.remote;

/** One step of a trial survey flow. */
public interface Stage {
}
