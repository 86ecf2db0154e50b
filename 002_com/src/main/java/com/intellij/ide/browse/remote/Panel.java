package com.intellij.ide.browse.remote;

/** The panel a survey is shown in. */
public interface Panel {
}
