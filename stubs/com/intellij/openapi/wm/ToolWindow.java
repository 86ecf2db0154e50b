// Stand-in for the host platform's ToolWindow interface: a window docked at the IDE frame's side, with its
// stripe title, icon, tabs, and a disposable that ends with it. Members beyond the basic ones do nothing by default.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.ui.content.ContentManager;
import com.intellij.ui.content.ContentManagerListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.util.List;
import java.util.function.Supplier;

public interface ToolWindow {
  String getId();

  Project getProject();

  Disposable getDisposable();

  ContentManager getContentManager();

  default ContentManager getContentManagerIfCreated() { return getContentManager(); }

  default JComponent getComponent() { return getContentManager().getComponent(); }

  String getStripeTitle();

  void setStripeTitle(String value);

  default Supplier<String> getStripeTitleProvider() { return this::getStripeTitle; }

  default void setStripeTitleProvider(Supplier<String> provider) { setStripeTitle(provider.get()); }

  default String getTitle() { return getStripeTitle(); }

  default void setTitle(String value) {}

  Icon getIcon();

  void setIcon(Icon icon);

  boolean isVisible();

  /** Shows the window, then runs [runnable]. */
  void show(Runnable runnable);

  default void show() { show(null); }

  void hide(Runnable runnable);

  default void hide() { hide(null); }

  default boolean isDisposed() { return false; }

  default boolean isActive() { return isVisible(); }

  default void activate(Runnable runnable) { activate(runnable, true, true); }

  default void activate(Runnable runnable, boolean autoFocusContents, boolean forced) { show(runnable); }

  default void remove() {}

  default boolean isAvailable() { return true; }

  default void setAvailable(boolean value) { setAvailable(value, null); }

  default void setAvailable(boolean value, Runnable runnable) { if (runnable != null) runnable.run(); }

  default ToolWindowAnchor getAnchor() { return ToolWindowAnchor.LEFT; }

  default void setAnchor(ToolWindowAnchor anchor, Runnable runnable) {}

  default boolean isSplitMode() { return false; }

  default void setSplitMode(boolean value, Runnable runnable) {}

  default ActionCallback getReady(Object requestor) { return ActionCallback.DONE; }

  default boolean isAutoHide() { return false; }

  default void setAutoHide(boolean value) {}

  default ToolWindowType getType() { return ToolWindowType.DOCKED; }

  default void setType(ToolWindowType type, Runnable runnable) {}

  default boolean canCloseContents() { return false; }

  default void setContentUiType(ToolWindowContentUiType type, Runnable runnable) {}

  default void setDefaultContentUiType(ToolWindowContentUiType type) {}

  default ToolWindowContentUiType getContentUiType() { return ToolWindowContentUiType.TABBED; }

  default void installWatcher(ContentManager contentManager) {}

  default void addContentManagerListener(ContentManagerListener listener) { getContentManager().addContentManagerListener(listener); }

  default void setDefaultState(ToolWindowAnchor anchor, ToolWindowType type, Rectangle floatingBounds) {}

  default void setToHideOnEmptyContent(boolean value) {}

  default boolean isShowStripeButton() { return true; }

  default void setShowStripeButton(boolean value) {}

  default void showContentPopup(InputEvent inputEvent) {}

  default void setTitleActions(List<? extends AnAction> actions) {}

  default void setAdditionalGearActions(ActionGroup additionalGearActions) {}

  default void setTabActions(AnAction... actions) {}

  default void setTabDoubleClickActions(List<AnAction> actions) {}
}
