package com.intellij.ide.browse.remote;

/** A key of a value of a remote dialog model. */
public final class Key2 {
}
