package com.intellij.ide.P.E.P;

/** The panel of a licence dialog (only its type is named: callers reach its members through the keyed member table). */
public class G {
}
