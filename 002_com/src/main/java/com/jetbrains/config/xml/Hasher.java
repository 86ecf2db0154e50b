package com.jetbrains.config.xml;

/** Helper object kept in a keyed static slot of the obfuscated classes; reached only by key. */
public final class Hasher {
}
