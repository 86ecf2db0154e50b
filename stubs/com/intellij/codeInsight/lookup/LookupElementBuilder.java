// Stand-in for the host platform's LookupElementBuilder: a completion item with its icon, type
// text and insert handler.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertHandler;
import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final Object myObject;
  private final String myLookupString;
  private Icon myIcon;
  private String myTypeText;
  private InsertHandler<LookupElement> myInsertHandler;

  private LookupElementBuilder(Object object, String lookupString) {
    myObject = object;
    myLookupString = lookupString;
  }

  public static LookupElementBuilder create(String lookupString) { return new LookupElementBuilder(lookupString, lookupString); }

  public static LookupElementBuilder create(Object object, String lookupString) { return new LookupElementBuilder(object, lookupString); }

  public LookupElementBuilder withIcon(Icon icon) {
    myIcon = icon;
    return this;
  }

  public LookupElementBuilder withTypeText(String typeText) {
    myTypeText = typeText;
    return this;
  }

  public LookupElementBuilder withInsertHandler(InsertHandler<LookupElement> handler) {
    myInsertHandler = handler;
    return this;
  }

  @Override
  public String getLookupString() { return myLookupString; }

  public Object getObject() { return myObject; }

  public Icon getIcon() { return myIcon; }

  public String getTypeText() { return myTypeText; }

  public InsertHandler<LookupElement> getInsertHandler() { return myInsertHandler; }
}
