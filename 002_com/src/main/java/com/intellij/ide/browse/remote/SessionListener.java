package com.intellij.ide.browse.remote;

/** A step that follows the session of a trial survey flow. */
public interface SessionListener extends Stage {
}
