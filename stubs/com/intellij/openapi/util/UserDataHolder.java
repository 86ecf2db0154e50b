// Stand-in for the host platform's UserDataHolder: an object that carries values under keys.
package com.intellij.openapi.util;

public interface UserDataHolder {
}
