package com.intellij.ide.inproduct.session;

/** An action of an in-product notification. */
public interface SessionAction {
}
