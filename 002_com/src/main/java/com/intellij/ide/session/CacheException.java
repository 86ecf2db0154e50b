package com.intellij.ide.session;

/** Reading a record store failed. */
public class CacheException extends RuntimeException {
  public CacheException(RecordInfo store, Throwable cause) {
    super(String.valueOf(store), cause);
  }
}
