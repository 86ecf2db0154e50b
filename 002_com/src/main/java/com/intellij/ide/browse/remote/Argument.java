package com.intellij.ide.browse.remote;

/** An argument of a message shown by a survey. */
public final class Argument {
}
