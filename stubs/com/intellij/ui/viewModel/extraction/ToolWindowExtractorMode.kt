// Stand-in for the host platform's ways a tool window is shown to a remote client.
package com.intellij.ui.viewModel.extraction

enum class ToolWindowExtractorMode {
  DISABLE, MIRROR, PER_CLIENT, FALLBACK, PROJECTOR_INSTANCING, PROJECTOR_STEALING, UNSUPPORTED;

  fun isUnsupported(): Boolean = this == UNSUPPORTED
}
