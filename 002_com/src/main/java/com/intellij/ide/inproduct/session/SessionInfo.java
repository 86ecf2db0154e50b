package com.intellij.ide.inproduct.session;

/** Kind and timing of an in-product notification. */
public interface SessionInfo {
}
