// Stand-in for the host platform's formatting Block: a node of the formatter's block tree.
package com.intellij.formatting;

import com.intellij.openapi.util.TextRange;
import java.util.List;

public interface Block {
  TextRange getTextRange();

  List<Block> getSubBlocks();
}
