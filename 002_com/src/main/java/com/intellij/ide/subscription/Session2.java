package com.intellij.ide.subscription;

/** A subscription session of the running application. */
public interface Session2 {
}
