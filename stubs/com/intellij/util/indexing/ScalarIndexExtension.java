// Stand-in for the host platform's ScalarIndexExtension: an index of keys without values.
package com.intellij.util.indexing;

public abstract class ScalarIndexExtension<K> extends FileBasedIndexExtension<K, Void> {
}
