/*
 * Finds, checks and installs the Python packages a template language needs in an SDK.
 * getPackagesToInstall lists the candidate package names for a language and keeps only the ones
 * the SDK lacks. checkInstalled turns the first missing package into a validation message, and
 * installTemplateEngine queues one background install for each missing package. Install failures
 * are shown to the user on the UI thread rather than thrown to the caller.
 */
package com.intellij.python.templateLanguages;

import com.intellij.execution.ExecutionException;
import com.intellij.facet.ui.ValidationResult;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.template.lang.core.templateLanguages.PyTemplatesCoreUtil;
import com.intellij.template.lang.core.templateLanguages.PythonTemplateLanguage;
import com.intellij.template.lang.core.templateLanguages.TemplateSettingsHolder;
import com.intellij.template.lang.core.templateLanguages.TemplatesService;
import com.intellij.webcore.packaging.PackageManagementService;
import com.intellij.webcore.packaging.PackagesNotificationPanel;
import com.jetbrains.python.PyBundle;
import com.jetbrains.python.PyPsiPackageUtil;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.packaging.PyPackage;
import com.jetbrains.python.packaging.PyPackageManager;
import com.jetbrains.python.packaging.PyPackageUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyTemplatesUtil extends PyTemplatesCoreUtil {
  /**
   * Holds only static helpers, so it is never instantiated.
   */
  private PyTemplatesUtil() {
  }

  /**
   * Return the list of packages to install in order to support the given template language.
   *
   * @param templateLanguage template language to get the packages for
   * @param sdk              SDK for templates
   * @param prefix           prefix for the template engine (e.g. "Django")
   * @return the collection of packages to install
   */
  @ApiStatus.Internal
  public static @NotNull Collection<String> getPackagesToInstall(final @NotNull PythonTemplateLanguage templateLanguage,
                                                                 final @NotNull Sdk sdk,
                                                                 final @NotNull String prefix) {
    // Uses a freshly refreshed package list, so the result reflects what is installed now.
    final List<PyPackage> packages = PyPackageUtil.refreshAndGetPackagesModally(sdk);
    // Locale.ENGLISH keeps lowercasing independent of the default locale, as in the Turkish
    // dotted-I case.
    String language = templateLanguage.getTemplateLanguageName().toLowerCase(Locale.ENGLISH);
    final HashSet<String> packagesToVerify = new HashSet<>(Collections.singleton(language));
    // The prefix is not lowercased: prefix "Django" with a language named "Mako" gives "mako" and
    // the binding "Djangomako". The binding is checked only if it appears in
    // ALL_TEMPLATE_BINDINGS.
    final String binding = prefix + language;
    if (TemplatesService.ALL_TEMPLATE_BINDINGS.contains(binding))  {
      packagesToVerify.add(binding);
    }
    // The set removes duplicate names; the order of the returned list follows the HashSet and has
    // no fixed order.
    return packagesToVerify.stream().filter((pkg) -> PyPsiPackageUtil.findPackage(packages, pkg) == null).toList();
 }

  public static @Nullable ValidationResult checkInstalled(final @Nullable Sdk sdk,
                                                          final @Nullable PythonTemplateLanguage templateLanguage,
                                                          final @NotNull String prefix) {

    if (sdk == null) {
      // With no SDK there is nothing to check, so the result counts as valid.
      return ValidationResult.OK;
    }
    if (templateLanguage == null) {
      // Returns null, not OK, both here and when nothing is missing; callers have to treat null as
      // "no message".
      return null;
    }
    final Collection<String> packagesToInstall = getPackagesToInstall(templateLanguage, sdk, prefix);
    // Returns on the first element, so the message names only one package even when several are
    // missing.
    for (String pkg : packagesToInstall) {
      return new ValidationResult(PyBundle.message("python.package.installation.notification.message", pkg));
    }
    return null;
  }

  /**
   * Installs the packages missing for the template language of the settings.
   *  @param settings settings holder containing language to be installed
   * @param sdk      SDK to install package into
   * @param prefix   prefix of template engine, e.g. "Django" for "Django Templates"
   */
  public static void installTemplateEngine(
    final @NotNull TemplateSettingsHolder settings,
    final @NotNull Sdk sdk,
    final @NotNull Project project,
    final @NotNull String prefix) {
    final PythonTemplateLanguage templateLanguage = settings.getTemplateLanguage();
    // With no language selected there is nothing to install.
    if (templateLanguage == null) {
      return;
    }
    final PyPackageManager manager = PyPackageManager.getInstance(sdk);
    for (String pkg: getPackagesToInstall(templateLanguage, sdk, prefix)) {
      // Each package gets its own background task, so each install runs and fails on its own.
      installPackage(manager, project, pkg);
    }
  }

  private static void installPackage(PyPackageManager manager, Project project, String packageToInstall) {
    ProgressManager.getInstance().run(
            new Task.Backgroundable(project, PythonProBundle.message("python.template.installing.progress", packageToInstall), false) {

              @Override
              public void run(@NotNull ProgressIndicator indicator) {
                indicator.setText(PythonProBundle.message("python.template.installing.title", packageToInstall));
                try {
                  manager.install(packageToInstall);
                  // Refreshes after installing so that the manager's package list includes the new
                  // package.
                  manager.refresh();
                }
                catch (ExecutionException e) {
                  // The task runs off the UI thread, so the error panel is shown later on the UI
                  // thread through invokeLater.
                  ApplicationManager.getApplication().invokeLater(() ->
                    PackagesNotificationPanel.showError(PythonProBundle.message("python.package.installation.failed.title", packageToInstall), PackageManagementService.ErrorDescription.fromMessage(e.toString())));
                }
              }
            });
  }
}
