package com.intellij.ide.session;

/** A licence state flag handed out by a {@link Controller}. */
public interface Flag {
}
