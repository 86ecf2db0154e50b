package com.jetbrains.config.xml;

/** Options of a signature check on a licence-server response; none is defined, so every check runs in full. */
public enum VerificationOption {
}
