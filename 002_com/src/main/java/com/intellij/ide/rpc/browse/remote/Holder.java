package com.intellij.ide.rpc.browse.remote;

/** A remote element that holds another one. */
public interface Holder extends com.intellij.ide.browse.remote.Element2 {
}
