package com.intellij.ide.P.E.P;

/** The panel of a licence dialog of the second kind (only its type is named: callers reach its members through the keyed member table). */
public class LD {
}
