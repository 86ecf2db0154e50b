package com.intellij.ide.browse;

/** Reports the outcome of a trial survey. */
public interface Reporter {
}
