package com.intellij.ide.browse.remote;

/** Something a survey step refers to (a product or licence asset). */
public interface Asset {
}
