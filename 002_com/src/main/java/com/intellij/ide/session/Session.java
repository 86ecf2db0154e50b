package com.intellij.ide.session;

/** A consent session: what was asked and what came back. */
public interface Session {
}
