package com.intellij.ide.P.E;

import com.intellij.ide.P.F;
import com.intellij.ide.P.b;
import com.intellij.ide.P.j;

import java.util.Collection;

/** The licensing context of the running application: its sessions, their entries and texts. */
public interface f {
  boolean L();

  b P(long key);

  z L_3(long key);

  b L_5(long key);

  Collection L_6(long key);

  j L(b item, long key);

  boolean L(b item, int hi, int mid, char lo);

  Collection L(long key, b item);

  j L(b item, F payload, long key);

  String P(b item, long key);

  void L_7(long key, b item);

  void L(int hi, boolean flag, int mid, char lo);
}
