/*
 * Static predicates that decide whether a Python string literal or call names a Django template,
 * plus a merge of template context variables from extension providers. The literal checks each
 * look at a different enclosing construct: a dict inside a render-decorated function, the
 * template-name argument of an as-view call, or a template_name assignment in a template response
 * class. The call checks compare only the callee's plain name. isTemplateMethod maps a zero-based
 * argument position to the set of callee names whose argument at that position is a template name.
 */
package com.jetbrains.django.model;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.psi.NavigatablePsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.template.lang.core.templateLanguages.TemplateContextProvider;
import com.intellij.util.ObjectUtils;
import com.jetbrains.django.DjangoFQNamesProvider;
import com.jetbrains.django.DjangoFunctionParams;
import com.jetbrains.django.util.DjangoPsiUtil;
import com.jetbrains.python.nameResolver.NameResolverTools;
import com.jetbrains.python.psi.PyAssignmentStatement;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyDecoratorList;
import com.jetbrains.python.psi.PyDictLiteralExpression;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyKeyValueExpression;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.impl.PyPsiUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TemplateParametersEvaluator {

  /**
   * Callee names whose first argument (index 0) holds the template name; read only by
   * isTemplateMethod.
   */
  private final static Set<String> TEMPLATE_METHODS_FIRST_ARG = Sets.newHashSet("get_template", "load_template", "load_template_source",
                                                                                "find_template", "find_template_source", "render_to_string",
                                                                                "inclusion_tag");
  /**
   * Callee names whose second argument (index 1) holds the template name.
   */
  private final static Set<String> TEMPLATE_METHODS_SECOND_ARG = Sets.newHashSet("direct_to_template", "render", "TemplateResponse",
                                                                                 "SimpleTemplateResponse");

  private TemplateParametersEvaluator() {
  }

  /**
   * Accepts either the decorator itself or a call nested directly in one; any name containing
   * "render" as a substring matches, so "render_to" counts as well as "render".
   */
  public static boolean isRenderDecorator(@NotNull PyCallExpression call) {
    final PyDecorator decorator = call instanceof PyDecorator ? (PyDecorator)call
                                                              : ObjectUtils.tryCast(call.getParent(), PyDecorator.class);
    if (decorator == null) {
      return false;
    }
    String name = decorator.getName();
    return name != null && name.contains("render");
  }

  @NotNull
  public static Collection<LookupElement> getTemplateContext(PsiFile template) {
    final Map<String, LookupElement> result = Maps.newHashMap();

    // Results are keyed by lookup string, so when two providers supply the same string the later
    // provider's element replaces the earlier one; a provider returning null is skipped.
    for (TemplateContextProvider provider : TemplateContextProvider.EP_NAME.getExtensionList()) {
      final Collection<LookupElement> params = provider.getTemplateContext(template);
      if (params != null) {
        for (LookupElement el : params) {
          result.put(el.getLookupString(), el);
        }
      }
    }
    return result.values();
  }

  @Nullable
  private static String getCalleeName(@NotNull PyCallExpression call) {
    PyExpression callee = call.getCallee();
    // A call with no callee yields a null name, which makes the equals checks in the predicates
    // below return false.
    if (callee == null) {
      return null;
    }
    return callee.getName();
  }


  public static boolean isDirectMethod(@NotNull PyCallExpression call) {
    return "direct_to_template".equals(getCalleeName(call));
  }

  public static boolean isShortcutsRender(@NotNull PyCallExpression call) {
    return "render".equals(getCalleeName(call));
  }

  /**
   * True only if the enclosing function has at least one render decorator and the literal is the
   * value stored under the "TEMPLATE" key of its nearest enclosing dict literal.
   */
  public static boolean isTemplateValueInRenderDecorated(PyStringLiteralExpression strLiteral) {
    final PyFunction function = PsiTreeUtil.getParentOfType(strLiteral, PyFunction.class);
    if (function == null) {
      return false;
    }
    final PyDecoratorList decoratorList = function.getDecoratorList();
    if (decoratorList != null) {
      boolean hasRenderDecorator = false;
      for (PyDecorator decorator : decoratorList.getDecorators()) {
        if (isRenderDecorator(decorator)) {
          hasRenderDecorator = true;
        }
      }
      if (hasRenderDecorator) {
        return isTemplateDictValue(strLiteral, "TEMPLATE");
      }
    }
    return false;
  }

  /**
   * Only the nearest enclosing dict is searched. The first entry whose key string equals any of
   * keyNames decides the result, and it is true only when that entry's value is this very literal.
   * A key that is not a string literal gives a null value and matches nothing.
   */
  public static boolean isTemplateDictValue(PyStringLiteralExpression strLiteral, String... keyNames) {
    final PyDictLiteralExpression dict = PsiTreeUtil.getParentOfType(strLiteral, PyDictLiteralExpression.class);
    if (dict != null) {
      for (PyKeyValueExpression exp : dict.getElements()) {
        String val = PyPsiUtils.getStringValue(exp.getKey());
        for (String key : keyNames) {
          if (key.equals(val)) {
            return strLiteral == exp.getValue();
          }
        }
      }

    }
    return false;
  }

  public static boolean isTemplateNameArg(PyStringLiteralExpression strLiteral) {
    // The literal must sit inside a call to the template as-view function and be the argument
    // bound to its template-name parameter.
    final PyCallExpression asViewCall = NameResolverTools.findCallExpParent(strLiteral, DjangoFQNamesProvider.TEMPLATE_AS_VIEW_FUNCTION);
    if (asViewCall == null) {
      return false;
    }
    return strLiteral.equals(
      asViewCall.getArgument(DjangoFunctionParams.AS_VIEW_TEMPLATE_NAME, PyStringLiteralExpression.class));
  }

  public static boolean isTemplateNameInViewClass(NavigatablePsiElement strLiteral) {
    // The parameter is typed broadly, but only string literals can qualify.
    if (!(strLiteral instanceof PyStringLiteralExpression)) {
      return false;
    }

    PyClass cls = PsiTreeUtil.getParentOfType(strLiteral, PyClass.class);
    if (cls == null) {
      return false;
    }

    if (!DjangoPsiUtil.isTemplateResponseClass(cls)) {
      return false;
    }

    // The literal must be the direct child of an assignment to template_name, so a literal nested
    // deeper, such as inside a list, is rejected.
    PyAssignmentStatement assignment = ObjectUtils.tryCast(strLiteral.getParent(), PyAssignmentStatement.class);
    return assignment != null && assignment.isAssignmentTo("template_name");
  }

  static boolean isTemplateMethod(@NotNull String name, int argument) {
    // Any position other than 0 or 1 is rejected; for example ("render", 1) is true, ("render", 0)
    // false.
    if (argument < 0 || argument > 1) {
      return false;
    }
    Set<String> set = argument == 0 ? TEMPLATE_METHODS_FIRST_ARG : TEMPLATE_METHODS_SECOND_ARG;
    return set.contains(name);
  }

}
