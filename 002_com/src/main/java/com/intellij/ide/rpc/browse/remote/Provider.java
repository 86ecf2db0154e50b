package com.intellij.ide.rpc.browse.remote;

/** A remote element that provides values. */
public interface Provider extends com.intellij.ide.browse.remote.Element2 {
}
