package com.intellij.swagger.core.model.specification

import com.intellij.psi.PsiFile
import com.intellij.swagger.core.model.api.SwAuthority
import com.intellij.swagger.core.model.api.SwSchema
import com.intellij.swagger.core.model.api.SwUrl

/** One specification file and the servers it declares. */
class SwSpecificationFile(
  val sourcePsi: PsiFile,
  val urls: List<SwUrl>,
  val schemes: List<SwSchema>,
  val authorities: List<SwAuthority>,
) {
  override fun toString(): String = sourcePsi.getVirtualFile().getPath()
}
