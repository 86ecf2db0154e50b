// Stand-in for the host platform's balloon builder.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.Disposable

class BalloonBuilder(private val text: String) {
  fun setDisposable(disposable: Disposable): BalloonBuilder = this
  fun setHideOnAction(hide: Boolean): BalloonBuilder = this
  fun setHideOnClickOutside(hide: Boolean): BalloonBuilder = this
  fun setHideOnLinkClick(hide: Boolean): BalloonBuilder = this
  fun createBalloon(): Balloon = Balloon(text)
}
