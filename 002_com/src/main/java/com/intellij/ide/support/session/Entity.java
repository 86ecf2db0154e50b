package com.intellij.ide.support.session;

/** A licence entity a dialog shows. */
public interface Entity {
}
