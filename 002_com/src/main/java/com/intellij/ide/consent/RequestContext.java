package com.intellij.ide.consent;

/** Where a consent request came from. */
public interface RequestContext {
}
