package com.intellij.ide.consent;

/** What a consent is asked for. */
public final class ConsentTopic {
}
