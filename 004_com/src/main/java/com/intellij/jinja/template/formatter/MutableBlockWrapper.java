package com.intellij.jinja.template.formatter;

import com.intellij.formatting.Block;
import com.intellij.openapi.util.TextRange;
import java.util.ArrayList;
import java.util.List;

/** A block standing for another one, whose sub-blocks the formatter may regroup. */
public final class MutableBlockWrapper implements Block {
  private final Block myOriginalBlock;
  private final List<Block> mySubBlocks;

  public MutableBlockWrapper(Block originalBlock) {
    myOriginalBlock = originalBlock;
    mySubBlocks = new ArrayList<>(originalBlock.getSubBlocks());
  }

  public Block getOriginalBlock() { return myOriginalBlock; }

  @Override
  public TextRange getTextRange() { return myOriginalBlock.getTextRange(); }

  @Override
  public List<Block> getSubBlocks() { return mySubBlocks; }
}
