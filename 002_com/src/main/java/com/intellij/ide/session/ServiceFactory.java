package com.intellij.ide.session;

/** Makes the services that consent and session flows talk to. */
public interface ServiceFactory {
}
