package com.intellij.ide.P.E;

/** The handler of a licence dialog, and the event a session handler set listens for. */
public class L1 {
}
