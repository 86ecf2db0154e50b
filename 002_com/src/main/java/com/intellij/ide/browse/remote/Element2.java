package com.intellij.ide.browse.remote;

import com.intellij.ide.dialogs.Component2;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** An element of a remote dialog model: its state, values and the calls and subscriptions it offers. */
public interface Element2 {
  Component2 invoke(long key);

  void setValue(long k, Key2 key, Object value);

  Object callMethod(int k1, int k2, char k3, Key2 key);

  Disposable2 execute(long k, Key2 key, Key2 key2, Function key3);

  Disposable2 executeWith(long k, Key2 key, Key2 key2, Key2 key3, BiFunction key4);

  Disposable2 submit(Key2 key, long k, Consumer key2);

  Disposable2 submitAll(Key2 key, Key2 key2, Consumer key3, long k);
}
