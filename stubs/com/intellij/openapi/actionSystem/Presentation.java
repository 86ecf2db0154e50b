// Stand-in for the host platform's Presentation: how an action shows (text, icon, enabled, visible).
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Key;
import javax.swing.Icon;
import java.util.HashMap;
import java.util.Map;

public class Presentation {
  private String text;
  private Icon icon;
  private boolean enabled = true;
  private boolean visible = true;

  private final Map<Key<?>, Object> clientProperties = new HashMap<>();
  private final java.beans.PropertyChangeSupport changes = new java.beans.PropertyChangeSupport(this);

  public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) { changes.addPropertyChangeListener(listener); }

  @SuppressWarnings("unchecked")
  public <T> T getClientProperty(Key<T> key) { return (T)clientProperties.get(key); }
  public <T> void putClientProperty(Key<T> key, T value) {
    Object old = clientProperties.put(key, value);
    changes.firePropertyChange(key.toString(), old, value);
  }

  public String getText() { return text; }
  public void setText(String text) {
    String old = this.text;
    this.text = text;
    changes.firePropertyChange("text", old, text);
  }
  public Icon getIcon() { return icon; }
  public void setIcon(Icon icon) {
    Icon old = this.icon;
    this.icon = icon;
    changes.firePropertyChange("icon", old, icon);
  }
  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }
  public boolean isEnabledAndVisible() { return enabled && visible; }
  public void setEnabledAndVisible(boolean value) { enabled = value; visible = value; }

  public Presentation copy() {
    Presentation copy = new Presentation();
    copy.text = text;
    copy.icon = icon;
    copy.enabled = enabled;
    copy.visible = visible;
    return copy;
  }
}
