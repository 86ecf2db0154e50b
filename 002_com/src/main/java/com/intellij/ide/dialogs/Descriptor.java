package com.intellij.ide.dialogs;

/** Describes what a licence dialog shows. */
public final class Descriptor {
}
