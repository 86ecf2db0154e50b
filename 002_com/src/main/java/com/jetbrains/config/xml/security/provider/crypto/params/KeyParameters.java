package com.jetbrains.config.xml.security.provider.crypto.params;

/** Key material handed to a cipher when it is initialised. */
public class KeyParameters {
}
