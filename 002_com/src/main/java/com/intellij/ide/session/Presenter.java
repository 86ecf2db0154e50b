package com.intellij.ide.session;

/** Presents a consent request to the user and gives the session it leads to. */
public interface Presenter {
}
