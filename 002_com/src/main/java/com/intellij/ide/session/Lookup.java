package com.intellij.ide.session;

/** Typed key of a session record field; made by the record's keyed factory. */
public final class Lookup<T> {
}
