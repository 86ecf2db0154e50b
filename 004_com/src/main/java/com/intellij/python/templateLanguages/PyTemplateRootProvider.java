/*
 * Supplies the template-folder root type to the Python content-roots editor. reset loads the
 * module's template folders from TemplatesService into a map from content entry to file pointers,
 * the editor reads and edits that map through getRoots, and apply writes the pointed-to files back
 * to the service. isModified compares the map with the service's folders, ignoring order. reset
 * also registers a validator that warns when roots are marked but no template language is
 * selected, and subscribes a listener that re-runs it on language changes; disposeUIResources
 * unsubscribes that listener.
 */
package com.intellij.python.templateLanguages;

import com.intellij.facet.impl.ui.FacetErrorPanel;
import com.intellij.facet.ui.FacetEditorValidator;
import com.intellij.facet.ui.ValidationResult;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.openapi.vfs.pointers.VirtualFilePointerManager;
import com.intellij.template.lang.core.templateLanguages.PyTemplatesBundle;
import com.intellij.template.lang.core.templateLanguages.TemplatesService;
import com.intellij.ui.JBColor;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.icons.PythonIcons;
import com.jetbrains.python.module.PyContentEntriesEditor;
import com.jetbrains.python.module.PyRootTypeProvider;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyTemplateRootProvider extends PyRootTypeProvider {
  private static final Color PROJECT_STRUCTURE_GROUP_COLOR = new JBColor(0xD35EB3, 0xD35EB3);
  /**
   * Working copy of the marked template roots, grouped by content entry. getRoots hands out this
   * same map, so edits made through it are what apply and isModified later see.
   */
  private final MultiMap<ContentEntry, VirtualFilePointer> myTemplateRoots = new MultiMap<>();
  /**
   * Listener currently subscribed to TemplatesService, or null when none; kept so it can be
   * removed later.
   */
  private @Nullable Runnable myListener;

  @Override
  public void reset(@NotNull Disposable parentDisposable,
                    final PyContentEntriesEditor contentEntriesEditor,
                    final @NotNull Module module) {

    // Cleared first so that repeated resets do not pile up roots from earlier loads.
    myTemplateRoots.clear();
    TemplatesService templatesService = TemplatesService.getInstance(module);
    if (templatesService != null) {
      List<VirtualFile> templateContentRoots = templatesService.getTemplateFolders();
      for (VirtualFile contentRoot : templateContentRoots) {
        // Folders that fall under no content entry of the editor are not put in the map, so apply
        // does not write them back.
        ContentEntry contentEntry = findContentEntryForFile(contentRoot, contentEntriesEditor);
        if (contentEntry != null) {
          // Each pointer's lifetime is tied to parentDisposable, so it goes away together with the
          // editor UI.
          myTemplateRoots.putValue(contentEntry, VirtualFilePointerManager.getInstance()
            .create(contentRoot, parentDisposable, DUMMY_LISTENER));
        }
      }
    }

    FacetErrorPanel warningPanel = contentEntriesEditor.getWarningPanel();
    warningPanel.getValidatorsManager().registerValidator(new FacetEditorValidator() {
      @Override
      public @NotNull ValidationResult check() {
        TemplatesService templatesService = TemplatesService.getInstance(module);
        // This reads myTemplateRoots at check time, so it also covers roots marked after reset.
        // For example, one marked root and no language selected gives the warning, while no roots
        // at all is always valid.
        final boolean valid = (templatesService != null && templatesService.getTemplateLanguage() != null) ||
                              myTemplateRoots.isEmpty();
        return valid ? ValidationResult.OK : new ValidationResult(PyTemplatesBundle.message("no_selected_template_language_settings"));
      }
    });
    if (templatesService != null) {
      // Removes the listener left by an earlier reset so that only one stays subscribed.
      if (myListener != null) {
        templatesService.removeLanguageSelectedListener(myListener);
      }
      myListener = () -> warningPanel.getValidatorsManager().validate();
      templatesService.addLanguageSelectedListener(myListener);
    }
    // Validates once right away so the panel shows the loaded state without waiting for a language
    // change.
    warningPanel.getValidatorsManager().validate();
  }

  @Override
  public void apply(Module module) {
    final List<VirtualFile> templateRoots = getCurrentTemplateRoots();
    final TemplatesService templatesService = TemplatesService.getInstance(module);
    if (templatesService != null) {
      // Replaces the service's whole folder list with the current map contents; without a service
      // nothing is saved.
      templatesService.setTemplateFolders(templateRoots.toArray(VirtualFile.EMPTY_ARRAY));
    }
  }

  @Override
  public boolean isModified(Module module) {
    final TemplatesService templatesService = TemplatesService.getInstance(module);
    if (templatesService != null) {
      final List<VirtualFile> originalRoots = templatesService.getTemplateFolders();
      final List<VirtualFile> currentRoots = getCurrentTemplateRoots();
      // The order of elements does not count here: [a, b] against [b, a] is unmodified, while an
      // added or removed folder counts as modified. With no service this method always reports
      // unmodified.
      if (!Comparing.haveEqualElements(originalRoots, currentRoots)) {
        return true;
      }
    }

    return false;
  }


  @Override
  public MultiMap<ContentEntry, VirtualFilePointer> getRoots() {
    return myTemplateRoots;
  }

  /**
   * Flattens the map into one list, entry by entry, in the map's key order.
   */
  private List<VirtualFile> getCurrentTemplateRoots() {
    final List<VirtualFile> roots = new ArrayList<>();
    for (ContentEntry contentEntry : myTemplateRoots.keySet()) {
      for (VirtualFilePointer ptr : myTemplateRoots.get(contentEntry)) {
        roots.add(ptr.getFile());
      }
    }
    return roots;
  }

  @Override
  public Icon getIcon() {
    return PythonIcons.Python.TemplateRoot;
  }

  @Override
  public @NotNull
  @Nls(capitalization = Nls.Capitalization.Sentence) String getName() {
    return PythonProBundle.message("python.templates.name");
  }

  @Override
  public @NotNull
  @Nls String getDescription() {
    return PythonProBundle.message("python.templates.description");
  }

  @Override
  public @NotNull
  @Nls(capitalization = Nls.Capitalization.Title) String getRootsGroupTitle() {
    return PythonProBundle.message("python.templates.group.title");
  }

  @Override
  public @NotNull Color getRootsGroupColor() {
    return PROJECT_STRUCTURE_GROUP_COLOR;
  }

  @Override
  public ContentEntryEditingAction createRootEntryEditingAction(final JTree tree,
                                                                Disposable parentDisposable,
                                                                final PyContentEntriesEditor editor,
                                                                final ModifiableRootModel moduleRootModel) {
    return new RootEntryEditingAction(this, tree, parentDisposable, editor, moduleRootModel);
  }

  @Override
  public @Nullable CustomShortcutSet getShortcut() {
    // Alt+T; a new shortcut set is built on every call.
    return new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.ALT_MASK));
  }

  @Override
  public void disposeUIResources(@NotNull Module module) {
    // Acts only if reset subscribed a listener; nulling the field keeps a second call from trying
    // to remove it again.
    if (myListener != null) {
      final TemplatesService service = TemplatesService.getInstance(module);
      service.removeLanguageSelectedListener(myListener);
      myListener = null;
    }
  }
}
