package com.intellij.ide.session;

/** A store of one licence asset on disk. */
import com.intellij.licensing.model.Asset;

public interface RecordInfo {
  boolean exists(long key);

  boolean delete(long key);

  void write(Asset asset, int keyHigh, int keyMid, char keyLow) throws WriteException;

  Asset getAsset(long key);

  Checkable load(long key);
}
