package com.jetbrains.django;

import com.intellij.util.ui.EmptyIcon;
import javax.swing.Icon;

/** Django icons: blank placeholders (no icons came with the code). */
public final class DjangoIcons {
  public static final Icon Django = EmptyIcon.create(16);
}
