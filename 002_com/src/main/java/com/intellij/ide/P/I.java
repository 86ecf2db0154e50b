package com.intellij.ide.P;

/** A client session of the remote-development participants (only its type is named: callers reach its members through the keyed member table). */
public class I {
}
