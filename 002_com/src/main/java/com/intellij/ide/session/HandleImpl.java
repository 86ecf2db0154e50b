package com.intellij.ide.session;

/** A session handle read from a session token. */
import com.intellij.ide.dialogs.Handle;

public final class HandleImpl implements Handle {
  private final String id;
  private final String token;
  private final String[] parts;

  public HandleImpl(String id, String token, String third, String fourth, String second, String fifth) {
    this.id = id;
    this.token = token;
    this.parts = new String[]{second, third, fourth, fifth};
  }
}
