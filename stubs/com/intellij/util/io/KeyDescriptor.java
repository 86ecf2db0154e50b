// Stand-in for the host platform's KeyDescriptor: hashing, equality and storage of index keys.
package com.intellij.util.io;

public interface KeyDescriptor<T> extends DataExternalizer<T> {
  int getHashCode(T value);

  boolean isEqual(T val1, T val2);
}
