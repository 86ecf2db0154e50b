package com.intellij.ide.P.P;

/** A failure of a participant's asset broadcast. */
public class P extends RuntimeException {
}
