package com.intellij.L.P;

/**
 * Simple version of LogFactory.
 */
class SimpleFactory implements LogFactory {
}
