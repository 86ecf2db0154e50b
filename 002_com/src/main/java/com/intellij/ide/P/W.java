package com.intellij.ide.P;

/** The provider of licensing sessions that a context holds (only its type is named: callers reach its members through the keyed member table). */
public class W {
}
