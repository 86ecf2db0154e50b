// Stand-in for the host platform's CredentialsCase: what to do with credentials of one type.
package com.intellij.remote.ext;

import com.intellij.remote.CredentialsType;
import java.util.function.Consumer;

public interface CredentialsCase<T> {
  CredentialsType<T> getType();

  void process(T credentials);

  static <T> CredentialsCase<T> create(CredentialsType<T> type, Consumer<T> handler) {
    return new CredentialsCase<>() {
      @Override public CredentialsType<T> getType() { return type; }
      @Override public void process(T credentials) { handler.accept(credentials); }
    };
  }
}
