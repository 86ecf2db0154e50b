package com.intellij.ide.inproduct.session;

/** An in-product notification read from the server. */
public interface NotificationSession {
}
