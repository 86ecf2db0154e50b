package com.intellij.ide.P.P;

/** An entry of a licensing context for one session (only its type is named: callers reach its members through the keyed member table). */
public class Cy {
}
