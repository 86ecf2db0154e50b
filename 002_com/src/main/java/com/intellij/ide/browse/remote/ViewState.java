package com.intellij.ide.browse.remote;

/** How a tips or survey view is shown. */
public final class ViewState {
}
