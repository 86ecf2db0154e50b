package com.intellij.license.asset;

/** A licence asset of the running product (agreement, channel and file it was read from). */
public interface Asset {
}
