package com.intellij.ide.session;

/** Claims parsed from the middle part of a session token. */
public final class Claims {
}
