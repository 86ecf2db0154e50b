package com.intellij.ide.P.E.P;

/** An event a session handler set listens for (only its type is named: callers reach its members through the keyed member table). */
public class Ly {
}
