package com.intellij.ide.P;

/** A participant that broadcasts changes to its asset. */
public class G<T> extends F<T> {
}
