package com.intellij.ide.browse.remote;

/** An action offered by a survey step. */
public interface Action {
}
