/*
 * Converts between structure view trees and formatter block trees, in both directions. A tree
 * element is wrapped as a TreeElementBlock so block-based code can work on it. The block tree is
 * then walked back into StructureViewBlockWrapper nodes by the private recursive overload. A block
 * that carries a tree element becomes one wrapper node holding its converted sub-blocks; it can
 * carry one directly, through a MutableBlockWrapper's original block, or through a
 * DjangoTagBlock's open tag. Any other block adds no node of its own, and its converted children
 * are spliced into the parent's list.
 */
package com.jetbrains.django.lang.template.structureView;

import com.google.common.collect.Lists;
import com.intellij.formatting.Block;
import com.intellij.ide.structureView.StructureViewTreeElement;
import com.intellij.ide.structureView.impl.common.PsiTreeElementBase;
import com.intellij.jinja.template.formatter.DjangoTagBlock;
import com.intellij.jinja.template.formatter.MutableBlockWrapper;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;

public final class DjangoStructureViewUtil {

  public static Block convertFromTreeViewToBlocks(PsiTreeElementBase<PsiElement> root) {
    return new TreeElementBlock(root);
  }

  /**
   * A conversion that yields exactly one element returns that element; zero or several elements
   * are grouped under a new wrapper built from root.
   */
  public static StructureViewTreeElement convertFromBlockTreeToTreeView(DjangoXmlRootTreeElement root, Block block) {
    List<StructureViewTreeElement> res = convertFromBlockTreeToTreeView(Lists.newArrayList(block));
    if (res.size() == 1) {
      return res.get(0);
    }
    return createBlockWrapper(root, res);
  }

  public static List<StructureViewTreeElement> convertFromBlockTreeToTreeView(List<? extends Block> blocks) {
    List<StructureViewTreeElement> result = new ArrayList<StructureViewTreeElement>();
    for (Block b : blocks) {
      convertFromBlockTreeToTreeView(result, b);
    }
    return result;
  }

  public static List<StructureViewTreeElement> convertFromBlockTreeToTreeView(Block block) {
    List<StructureViewTreeElement> result = new ArrayList<StructureViewTreeElement>();
    convertFromBlockTreeToTreeView(result, block);

    // A lone top-level wrapper is unwrapped, so the caller gets its children rather than a single
    // node containing them.
    if (result.size() == 1 && (result.get(0) instanceof StructureViewBlockWrapper)) {
      return Lists.newArrayList(((StructureViewBlockWrapper)result.get(0)).getChildren());
    }
    return result;
  }

  private static void convertFromBlockTreeToTreeView(List<? super StructureViewTreeElement> result, Block b) {
    if (b instanceof TreeElementBlock) {
      List<StructureViewTreeElement> children = convertFromBlockTreeToTreeView(b.getSubBlocks());
      result.add(createBlockWrapper(((TreeElementBlock) b).getTreeElement(), children));
    } else if (b instanceof MutableBlockWrapper && ((MutableBlockWrapper) b).getOriginalBlock() instanceof TreeElementBlock) {
      List<StructureViewTreeElement> children = convertFromBlockTreeToTreeView(b.getSubBlocks());
      Block originalBlock = ((MutableBlockWrapper)b).getOriginalBlock();
      if(originalBlock instanceof TreeElementBlock){
        result.add(createBlockWrapper(((TreeElementBlock)originalBlock).getTreeElement(), children));
      }else {
        throw new IllegalStateException("this should not happen");
      }
    } else if (b instanceof DjangoTagBlock) {
      List<StructureViewTreeElement> children = convertFromBlockTreeToTreeView(b.getSubBlocks());

      final Block openTag = ((DjangoTagBlock)b).getOpenTag();
      final TreeElementBlock treeElementBlock;
      if (openTag instanceof TreeElementBlock) {
        treeElementBlock = (TreeElementBlock)openTag;
      } else if (openTag instanceof MutableBlockWrapper) {
        // The cast assumes the wrapped original is a TreeElementBlock; any other original block
        // raises ClassCastException here.
        treeElementBlock = (TreeElementBlock)((MutableBlockWrapper)openTag).getOriginalBlock();
      } else {
        throw new IllegalStateException("unexpected block:" + openTag.getClass());
      }

      result.add(createBlockWrapper(treeElementBlock.getTreeElement(), children));
    } else {
      // A block with no tree element adds no node; its descendants are lifted one level up into
      // the same result list.
      result.addAll(convertFromBlockTreeToTreeView(b.getSubBlocks()));
    }
  }

  private static StructureViewBlockWrapper createBlockWrapper(PsiTreeElementBase treeElement, List<StructureViewTreeElement> children) {
    return new StructureViewBlockWrapper(treeElement, children);
  }
}
