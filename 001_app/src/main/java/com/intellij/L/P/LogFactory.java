/*
 * Declares no methods; it is the type of Log.FACTORY and is implemented by SimpleFactory.
 */
package com.intellij.L.P;

public interface LogFactory {
}
