package com.intellij.ide.consent;

/** How a consent or survey view is opened. */
public final class Mode {
}
