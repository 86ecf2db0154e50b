package com.intellij.ide.P.E;

/** The licence dialogs of the second kind, picked at start instead of LW (only its type is named: callers reach its members through the keyed member table). */
public class LD {
}
