package com.intellij.resources.assets;

/** A licence asset that a notification is shown for. */
public interface Asset {
}
