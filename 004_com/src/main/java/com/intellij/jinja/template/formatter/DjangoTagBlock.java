package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Block;
import com.intellij.openapi.util.TextRange;
import java.util.List;

/** A template tag pair ({% block %} ... {% endblock %}): its opening tag and the blocks inside. */
public final class DjangoTagBlock implements Block {
  private final Block myOpenTag;
  private final List<Block> mySubBlocks;

  public DjangoTagBlock(Block openTag, List<Block> subBlocks) {
    myOpenTag = openTag;
    mySubBlocks = subBlocks;
  }

  public Block getOpenTag() { return myOpenTag; }

  @Override
  public TextRange getTextRange() {
    int end = mySubBlocks.isEmpty() ? myOpenTag.getTextRange().getEndOffset() : mySubBlocks.get(mySubBlocks.size() - 1).getTextRange().getEndOffset();
    return new TextRange(myOpenTag.getTextRange().getStartOffset(), end);
  }

  @Override
  public List<Block> getSubBlocks() { return mySubBlocks; }
}
