package com.intellij.licensing.model;

/** Something the licensing code stores: a licence, a ticket or a key. */
public interface Asset {
}
