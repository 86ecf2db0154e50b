package com.intellij.ide.session;

/** Controls the licence state of the running product. */
public interface Controller {
}
