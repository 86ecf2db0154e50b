package com.intellij.ide.browse.remote;

/** The survey step itself of a trial survey flow. */
public interface Survey extends Stage {
}
