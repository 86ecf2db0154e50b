// Stand-in for the Python plug-in's PyEvaluator: the value of a constant expression (strings,
// numbers, booleans, None, lists, tuples, dicts), or null.
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.*;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PyEvaluator {
  public static <T> T evaluate(PyExpression expression, Class<T> resultType) {
    Object value = evaluate(expression);
    return resultType.isInstance(value) ? resultType.cast(value) : null;
  }

  public static Boolean evaluateAsBoolean(PyExpression expression) {
    Object value = evaluate(expression);
    return value instanceof Boolean b ? b : null;
  }

  public static Object evaluate(PsiElement e) {
    if (e instanceof PyStringLiteralExpression s) return s.getStringValue();
    if (e instanceof PyBoolLiteralExpression b) return b.getValue();
    if (e instanceof PyNumericLiteralExpression n) {
      try {
        return Integer.parseInt(n.getText().replace("_", ""));
      }
      catch (NumberFormatException ex) {
        return null;
      }
    }
    if (e instanceof PyParenthesizedExpression p) return evaluate(p.getContainedExpression());
    if (e instanceof PySequenceExpression s) {
      List<Object> list = new ArrayList<>();
      for (PyExpression x : s.getElements()) list.add(evaluate(x));
      return list;
    }
    if (e instanceof PyDictLiteralExpression d) {
      Map<Object, Object> map = new LinkedHashMap<>();
      for (PyKeyValueExpression kv : d.getElements()) map.put(evaluate(kv.getKey()), evaluate(kv.getValue()));
      return map;
    }
    return null;
  }
}
