package com.intellij.ide.P;

/** A participant of a licensing session (client, guest, host, marker). */
public class F<T> {
}
