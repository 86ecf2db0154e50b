package com.intellij.L.E;

/** An element of a participant's asset (a checked licence among them). */
public interface L {
}
