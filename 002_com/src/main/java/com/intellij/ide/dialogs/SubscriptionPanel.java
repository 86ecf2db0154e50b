/*
 * Builds a Swing panel that offers a subscription checkbox, an optional tips checkbox and a
 * collapsible terms section, then reports which boxes the user ticked. The constructor decides
 * whether anything is laid out. If the session equals the one the context restores, it consults
 * application info; otherwise it asks the context's canSubscribe check. On a negative answer it
 * returns early and leaves the panel empty. Every literal comes from decryptString, which reads a
 * table unpacked once by the static initializer and caches each decoded entry. Long keys are split
 * into high, middle and low parts for some helpers, which rebuild them internally.
 */
package com.intellij.ide.dialogs;

import com.intellij.icons.AllIcons;
import com.intellij.ide.subscription.Session2;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class SubscriptionPanel extends JPanel {
  /**
   * Both checkboxes are created on every constructor path, so these fields are always assigned.
   * They are added to the panel only when the constructor gets past its checks.
   */
  private final JCheckBox formCheckBox;
  private final JCheckBox tipsCheckBox;
  /**
   * The two shown flags turn true only after the matching checkbox has been added. The isChecked
   * methods test them first, so a box that never appeared always reads as unticked.
   */
  private boolean formShown;
  private boolean tipsShown;
  /**
   * True only when the constructor reaches the layout code. collectTips returns null while it is
   * false, which tells callers the panel offered nothing.
   */
  private boolean tipsSelected;
  /**
   * Callbacks run, in registration order, after each toggle of the terms section's visibility.
   */
  private final List<Runnable> listeners;

  SubscriptionPanel(ApplicationContext appContext, Session2 session, long key) {
    super(new GridBagLayout());

    // per-call keys handed on to the helpers below
    long licenseKey = key ^ 0x55ca0ba02254L;
    // Each helper receives the incoming key XORed with its own constant, rather than the raw key.
    long messageKey = key ^ 0x40574924f6f2L;
    long sessionKey = key ^ 0x2fa732f26f6eL;
    long appInfoKey = key ^ 0x5fb1ed186751L;
    long accessKey = key ^ 0x552a445fd75L;
    // Splits a long into the upper 32 bits, bits 16 to 31 and bits 0 to 15. For example,
    // 0x1234ABCD5678 gives 0x1234, 0xABCD and 0x5678, and the receiving method ORs them back
    // together.
    int accessKeyHigh = (int) (accessKey >>> 32);
    int accessKeyMid = (int) (accessKey << 32 >>> 48);
    int accessKeyLow = (int) (accessKey << 48 >>> 48);
    long paneKey = key ^ 0x260a1f7afb33L;
    int paneKeyHigh = (int) (paneKey >>> 32);
    int paneKeyMid = (int) (paneKey << 32 >>> 48);
    int paneKeyLow = (int) (paneKey << 48 >>> 48);
    long linkKey = key ^ 0x15f96c6ab636L;

    this.formShown = false;
    this.tipsShown = false;
    this.tipsSelected = false;
    this.listeners = new ArrayList<>();

    // The web license text becomes the single format argument of the tips checkbox label.
    String formData = appContext.getWebLicense(session, licenseKey);
    // The tips label is formatted with formData, while the subscription label below takes no
    // arguments.
    this.tipsCheckBox = new JCheckBox(ProductNotifications.message(messageKey, decryptString(-1271379000 - 1328, 1271379000 + 1075, (int) key), new Object[]{formData}));

    this.formCheckBox = new JCheckBox(ProductNotifications.message(messageKey, decryptString(-1271379000 - 1325, 1271379000 - 6415, (int) key), new Object[0]));

    boolean tipsAvailable = true;

    // Two gates decide whether to show anything: the application-info branch when the session
    // equals the restored one, and the context's canSubscribe check otherwise.
    if (session.equals(appContext.restoreSession2(sessionKey))) {
      ApplicationInfoEx appInfo = getApplicationInfo(appInfoKey);
      // With no subscription form id the constructor stops here: no components are added, the
      // shown flags stay false and tipsSelected stays false.
      if (appInfo.getSubscriptionFormId() == null) {
        return;
      }
      // Only this branch can turn tipsAvailable off. On the canSubscribe path, tips are always
      // offered.
      tipsAvailable = appInfo.areSubscriptionTipsAvailable();
    }
    else if (!appContext.canSubscribe(session, accessKeyHigh, accessKeyMid, (char) accessKeyLow)) {
      // A refused canSubscribe leaves the panel in the same empty state as a missing form id.
      return;
    }

    // Set only after both gates pass, so collectTips returns a list, possibly empty, instead of
    // null.
    this.tipsSelected = true;

    // 18 and 2 are the GridBagConstraints values NORTHWEST and HORIZONTAL, so every row hugs the
    // top left and stretches across the panel's full width.
    GridBag gbc = (new GridBag()).setDefaultAnchor(18).setDefaultWeightX(1.0).setDefaultFill(2);

    if (tipsAvailable) {
      // The tips row, when present, comes first, with 15 pixels below it before the subscription
      // row.
      add(tipsCheckBox, gbc.nextLine().insetBottom(15));
      tipsShown = true;
    }

    // The subscription checkbox is added on every path that reaches layout, unlike the tips
    // checkbox.
    add(formCheckBox, gbc.nextLine());
    formShown = true;

    // The terms pane starts hidden and becomes visible only through the toggle below.
    String detailsText = ProductNotifications.message(messageKey, decryptString(-1271379000 - 1326, -1271379000 - 9820, (int) key), new Object[0]);
    JEditorPane termsLabel = createHtmlPane(paneKeyHigh, detailsText, paneKeyMid, (char) paneKeyLow);
    termsLabel.addHyperlinkListener(new BrowserHyperlinkListener());
    termsLabel.setVisible(false);

    // The flag is held in an AtomicBoolean so the lambda, which can only capture effectively final
    // locals, can flip it. The same object is also handed to DetailsLinkListener, so both see one
    // shared value.
    AtomicBoolean showDetails = new AtomicBoolean(false);
    detailsText = ProductNotifications.message(messageKey, decryptString(-1271379000 - 1323, -1271379000 - -11613, (int) key), new Object[0]);
    JEditorPane moreDetails = createHtmlPane(paneKeyHigh, detailsText, paneKeyMid, (char) paneKeyLow);
    // The listener is given this panel, the shared flag and the hidden terms pane.
    moreDetails.addHyperlinkListener(new DetailsLinkListener(this, showDetails, termsLabel));
    moreDetails.setFont(JBUI.Fonts.smallFont());

    // Each run inverts the flag and then sets the terms pane's visibility from the new value, so
    // repeated clicks alternate between shown and hidden.
    Runnable showDetailsToggle = () -> {
      showDetails.set(!showDetails.get());

      termsLabel.setVisible(showDetails.get());

      // Listeners fire after the visibility change, so they already observe the new layout state.
      listeners.forEach(Runnable::run);
    };

    // The toggle link carries only the arrow icon and no text; moreDetails beside it in the same
    // horizontal box supplies the words.
    LinkItem detailsToggle = LinkItem.create(null, AllIcons.General.ArrowDown, showDetailsToggle, linkKey);
    Box detailsBox = JBBox.createHorizontalBox();
    detailsBox.add(detailsToggle);
    detailsBox.add(moreDetails);

    // The add order fixes the row order: checkboxes, then the toggle row with 15 pixels above,
    // then the terms pane with 10 pixels above.
    this.add(detailsBox, gbc.nextLine().insetTop(15));
    this.add(termsLabel, gbc.nextLine().insetTop(10));
  }

  /**
   * Reads as false whenever the checkbox was never added, even if its model happens to be
   * selected.
   */
  boolean isSubscriptionChecked(long key) {
    return formShown && formCheckBox.isSelected();
  }

  /**
   * Same rule as isSubscriptionChecked, applied to the tips checkbox and its tipsShown flag.
   */
  boolean isTipsChecked(long key) {
    return tipsShown && tipsCheckBox.isSelected();
  }

  /**
   * Listeners are only appended and never removed; duplicates are kept and each copy runs.
   */
  void addListener(Runnable listener, long key) {
    listeners.add(listener);
  }

  /**
   * Returns null when the constructor stopped early. Otherwise it returns zero, one or two decoded
   * strings, subscription first, one for each visible box that is ticked.
   */
  @Nullable
  List collectTips(int keyHigh, int keyMid, char keyLow) {
    // Rebuilds the long split by the caller. keyMid is shifted left 48 and then right 32 so that
    // only its low 16 bits land in bits 16 to 31; for example, 0x1234, 0xABCD and 0x5678 give
    // 0x1234ABCD5678.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long subscriptionKey = key ^ 0x489a1078e72bL;
    long tipsKey = key ^ 0x19437574579cL;
    if (!tipsSelected) {
      return null;
    }
    else {
      List result = new ArrayList();

      // Each check gets its own derived key, but the result depends only on the shown flag and the
      // checkbox state.
      if (isSubscriptionChecked(subscriptionKey)) {
        result.add(decryptString(-1790022990 - -(char) -32494, -1790022990 - -23460, (int) key));
      }

      if (isTipsChecked(tipsKey)) {
        result.add(decryptString(-1790022990 - -(char) -32491, 1790022990 - 27544, (int) key));
      }

      return result;
    }
  }

  /**
   * Produces a read-only HTML viewer whose text uses the small label font and the disabled
   * foreground colour, with links coloured by resolveColor. The key arrives split into three parts
   * and is rebuilt just like in collectTips.
   */
  private static JEditorPane createHtmlPane(int keyHigh, @NlsContexts.DetailedDescription String text, int keyMid, char keyLow) {
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    long colorKey = key ^ 0x6be8e4a22c13L;
    JEditorPane quoteEditorPane = (new SwingHelper.HtmlViewerBuilder()).create();
    HtmlBuilder htmlBuilder = new HtmlBuilder();
    // The tag name comes from the string table; the CSS font declaration is added as raw content
    // inside it.
    HtmlChunk.Element textChunk = HtmlChunk.tag(decryptString(-1421716290 - -26863, -1421716290 - -15484, (int) key));
    JBFont labelFont = JBUI.Fonts.smallFont();
    Color color = UIUtil.getLabelDisabledForeground();
    JBColor linkColor = resolveColor(colorKey);
    // The CSS declaration takes the font, the text colour and the link colour; null is passed for
    // the last argument.
    htmlBuilder.append(textChunk.addRaw(UIUtil.getCssFontDeclaration(labelFont, color, linkColor, null)));
    // The caller's text is inserted raw, without escaping, so any markup it contains, such as
    // links, renders as HTML.
    htmlBuilder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
    // The whole document is wrapped in an html element, and setText replaces any content the
    // builder had created.
    quoteEditorPane.setText(htmlBuilder.wrapWith(HtmlChunk.html()).toString());
    return quoteEditorPane;
  }

  /**
   * Prefers the running application's ApplicationInfo and falls back to the shadow instance when
   * there is no application or the lookup yields null.
   */
  private static ApplicationInfoEx getApplicationInfo(long key) {
    ApplicationInfo result = null;

    if (ApplicationManager.getApplication() != null) {
      result = ApplicationInfo.getInstance();
    }

    if (result == null) {
      result = ApplicationInfoImpl.getShadowInstance();
    }

    // The cast assumes either source returns an ApplicationInfoEx; a different type would throw
    // ClassCastException here.
    return (ApplicationInfoEx) result;
  }

  /**
   * Looks up a themed colour by a decoded name. If the theme defines none, the fallback is
   * 0x2470b3 in light themes and DarculaColors.BLUE in dark ones.
   */
  @NotNull
  private static JBColor resolveColor(final long key) {
    JBColor namedColor = JBColor.namedColor(decryptString(1340059680 + (char) -7783, 1340190750 - (char) -3435, (int) key), new JBColor(new Color(0x2470b3), DarculaColors.BLUE));

    return namedColor;
  }

  /**
   * Eleven-slot tables indexed by the slot computed in decryptString. The second starts all null
   * and is filled one entry at a time as strings are first requested.
   */
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // unpacks the string table from its two packed sources
  static {
    // Fills the eleven table entries from two packed sources, processed one after the other, each
    // with its own salt and its own first chunk length.
    String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The length of the first chunk is given here; each later chunk length is read from the char
    // that follows the previous chunk.
    char chunkLength = '\u0015';
    int offset = -1;
    int salt = 41;
    boolean lastSource = false;
    while (true) {
      // Offset points at the length char, so the increment moves past it to the chunk's first
      // char; starting at -1 makes the first chunk begin at position 0.
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The seven masks repeat by position within the chunk. Each char is XORed with the salt
        // combined with its position's mask, so the same char at different positions unpacks
        // differently.
        switch (index % 7) {
          case 0:
            mask = 83;
            break;
          case 1:
            mask = 9;
            break;
          case 2:
            mask = 33;
            break;
          case 3:
            mask = 2;
            break;
          case 4:
            mask = 94;
            break;
          case 5:
            mask = 60;
            break;
          default:
            mask = 115;
            break;
        }
        chars[index] = (char) (chars[index] ^ (salt ^ mask));
        index++;
      } while (index < chars.length);
      // Entries are interned and stored in the order they are unpacked, so a string's slot follows
      // from its place across both sources.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk; if data remains, the char there is the next chunk's length and the
      // loop continues.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastSource) {
        break;
      }
      // After the first source is used up, the state resets for the second source with chunk
      // length 22 and salt 107. The lastSource flag makes the loop end once that source is
      // exhausted too.
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0016';
      offset = -1;
      salt = 107;
      lastSource = true;
    }
    // The unpacked entries are kept as they are; the second decoding stage runs only on demand in
    // decryptString.
    encryptedStrings = strings;
    decryptedStrings = new String[11];
  }

  // decodes the table entry selected by the key and caches the result
  private static String decryptString(int index, int seed, int key) {
    // Only the low 16 bits of index XOR key XOR the constant choose the slot, so the higher bits
    // of the arguments cancel out of the choice.
    int slot = (index ^ key ^ 0xffffb20a) & 0xffff;
    // Each slot is decoded once, and later calls return the cached interned string whatever seed
    // they pass.
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int mod;
      // The low byte of the entry's first char picks a value from 0 to 255 that is subtracted from
      // both starting keys below.
      switch (chars[0] & 0xff) {
        case 0:
          mod = 211;
          break;
        case 1:
          mod = 31;
          break;
        case 2:
          mod = 25;
          break;
        case 3:
          mod = 231;
          break;
        case 4:
          mod = 199;
          break;
        case 5:
          mod = 22;
          break;
        case 6:
          mod = 138;
          break;
        case 7:
          mod = 232;
          break;
        case 8:
          mod = 24;
          break;
        case 9:
          mod = 182;
          break;
        case 10:
          mod = 228;
          break;
        case 11:
          mod = 73;
          break;
        case 12:
          mod = 98;
          break;
        case 13:
          mod = 194;
          break;
        case 14:
          mod = 48;
          break;
        case 15:
          mod = 249;
          break;
        case 16:
          mod = 183;
          break;
        case 17:
          mod = 122;
          break;
        case 18:
          mod = 93;
          break;
        case 19:
          mod = 49;
          break;
        case 20:
          mod = 141;
          break;
        case 21:
          mod = 30;
          break;
        case 22:
          mod = 29;
          break;
        case 23:
          mod = 140;
          break;
        case 24:
          mod = 186;
          break;
        case 25:
          mod = 136;
          break;
        case 26:
          mod = 20;
          break;
        case 27:
          mod = 134;
          break;
        case 28:
          mod = 147;
          break;
        case 29:
          mod = 54;
          break;
        case 30:
          mod = 65;
          break;
        case 31:
          mod = 96;
          break;
        case 32:
          mod = 137;
          break;
        case 33:
          mod = 85;
          break;
        case 34:
          mod = 33;
          break;
        case 35:
          mod = 43;
          break;
        case 36:
          mod = 78;
          break;
        case 37:
          mod = 88;
          break;
        case 38:
          mod = 253;
          break;
        case 39:
          mod = 17;
          break;
        case 40:
          mod = 179;
          break;
        case 41:
          mod = 58;
          break;
        case 42:
          mod = 70;
          break;
        case 43:
          mod = 241;
          break;
        case 44:
          mod = 171;
          break;
        case 45:
          mod = 132;
          break;
        case 46:
          mod = 107;
          break;
        case 47:
          mod = 19;
          break;
        case 48:
          mod = 18;
          break;
        case 49:
          mod = 218;
          break;
        case 50:
          mod = 102;
          break;
        case 51:
          mod = 164;
          break;
        case 52:
          mod = 237;
          break;
        case 53:
          mod = 74;
          break;
        case 54:
          mod = 6;
          break;
        case 55:
          mod = 104;
          break;
        case 56:
          mod = 217;
          break;
        case 57:
          mod = 5;
          break;
        case 58:
          mod = 90;
          break;
        case 59:
          mod = 38;
          break;
        case 60:
          mod = 195;
          break;
        case 61:
          mod = 127;
          break;
        case 62:
          mod = 99;
          break;
        case 63:
          mod = 76;
          break;
        case 64:
          mod = 47;
          break;
        case 65:
          mod = 130;
          break;
        case 66:
          mod = 205;
          break;
        case 67:
          mod = 42;
          break;
        case 68:
          mod = 109;
          break;
        case 69:
          mod = 166;
          break;
        case 70:
          mod = 149;
          break;
        case 71:
          mod = 174;
          break;
        case 72:
          mod = 192;
          break;
        case 73:
          mod = 123;
          break;
        case 74:
          mod = 145;
          break;
        case 75:
          mod = 178;
          break;
        case 76:
          mod = 235;
          break;
        case 77:
          mod = 248;
          break;
        case 78:
          mod = 46;
          break;
        case 79:
          mod = 162;
          break;
        case 80:
          mod = 52;
          break;
        case 81:
          mod = 223;
          break;
        case 82:
          mod = 129;
          break;
        case 83:
          mod = 113;
          break;
        case 84:
          mod = 21;
          break;
        case 85:
          mod = 59;
          break;
        case 86:
          mod = 246;
          break;
        case 87:
          mod = 154;
          break;
        case 88:
          mod = 119;
          break;
        case 89:
          mod = 83;
          break;
        case 90:
          mod = 161;
          break;
        case 91:
          mod = 105;
          break;
        case 92:
          mod = 15;
          break;
        case 93:
          mod = 220;
          break;
        case 94:
          mod = 250;
          break;
        case 95:
          mod = 168;
          break;
        case 96:
          mod = 180;
          break;
        case 97:
          mod = 148;
          break;
        case 98:
          mod = 67;
          break;
        case 99:
          mod = 158;
          break;
        case 100:
          mod = 172;
          break;
        case 101:
          mod = 234;
          break;
        case 102:
          mod = 95;
          break;
        case 103:
          mod = 185;
          break;
        case 104:
          mod = 79;
          break;
        case 105:
          mod = 3;
          break;
        case 106:
          mod = 87;
          break;
        case 107:
          mod = 239;
          break;
        case 108:
          mod = 124;
          break;
        case 109:
          mod = 125;
          break;
        case 110:
          mod = 11;
          break;
        case 111:
          mod = 39;
          break;
        case 112:
          mod = 0;
          break;
        case 113:
          mod = 169;
          break;
        case 114:
          mod = 8;
          break;
        case 115:
          mod = 238;
          break;
        case 116:
          mod = 230;
          break;
        case 117:
          mod = 81;
          break;
        case 118:
          mod = 131;
          break;
        case 119:
          mod = 190;
          break;
        case 120:
          mod = 157;
          break;
        case 121:
          mod = 28;
          break;
        case 122:
          mod = 126;
          break;
        case 123:
          mod = 216;
          break;
        case 124:
          mod = 204;
          break;
        case 125:
          mod = 32;
          break;
        case 126:
          mod = 206;
          break;
        case 127:
          mod = 200;
          break;
        case 128:
          mod = 143;
          break;
        case 129:
          mod = 23;
          break;
        case 130:
          mod = 215;
          break;
        case 131:
          mod = 212;
          break;
        case 132:
          mod = 202;
          break;
        case 133:
          mod = 108;
          break;
        case 134:
          mod = 152;
          break;
        case 135:
          mod = 2;
          break;
        case 136:
          mod = 64;
          break;
        case 137:
          mod = 187;
          break;
        case 138:
          mod = 240;
          break;
        case 139:
          mod = 84;
          break;
        case 140:
          mod = 184;
          break;
        case 141:
          mod = 254;
          break;
        case 142:
          mod = 80;
          break;
        case 143:
          mod = 9;
          break;
        case 144:
          mod = 177;
          break;
        case 145:
          mod = 225;
          break;
        case 146:
          mod = 128;
          break;
        case 147:
          mod = 53;
          break;
        case 148:
          mod = 151;
          break;
        case 149:
          mod = 252;
          break;
        case 150:
          mod = 75;
          break;
        case 151:
          mod = 4;
          break;
        case 152:
          mod = 100;
          break;
        case 153:
          mod = 142;
          break;
        case 154:
          mod = 163;
          break;
        case 155:
          mod = 120;
          break;
        case 156:
          mod = 175;
          break;
        case 157:
          mod = 57;
          break;
        case 158:
          mod = 16;
          break;
        case 159:
          mod = 133;
          break;
        case 160:
          mod = 34;
          break;
        case 161:
          mod = 209;
          break;
        case 162:
          mod = 207;
          break;
        case 163:
          mod = 213;
          break;
        case 164:
          mod = 62;
          break;
        case 165:
          mod = 146;
          break;
        case 166:
          mod = 121;
          break;
        case 167:
          mod = 69;
          break;
        case 168:
          mod = 188;
          break;
        case 169:
          mod = 97;
          break;
        case 170:
          mod = 103;
          break;
        case 171:
          mod = 110;
          break;
        case 172:
          mod = 116;
          break;
        case 173:
          mod = 66;
          break;
        case 174:
          mod = 115;
          break;
        case 175:
          mod = 197;
          break;
        case 176:
          mod = 41;
          break;
        case 177:
          mod = 118;
          break;
        case 178:
          mod = 92;
          break;
        case 179:
          mod = 13;
          break;
        case 180:
          mod = 226;
          break;
        case 181:
          mod = 56;
          break;
        case 182:
          mod = 77;
          break;
        case 183:
          mod = 63;
          break;
        case 184:
          mod = 35;
          break;
        case 185:
          mod = 221;
          break;
        case 186:
          mod = 50;
          break;
        case 187:
          mod = 247;
          break;
        case 188:
          mod = 1;
          break;
        case 189:
          mod = 229;
          break;
        case 190:
          mod = 72;
          break;
        case 191:
          mod = 112;
          break;
        case 192:
          mod = 236;
          break;
        case 193:
          mod = 37;
          break;
        case 194:
          mod = 245;
          break;
        case 195:
          mod = 201;
          break;
        case 196:
          mod = 243;
          break;
        case 197:
          mod = 208;
          break;
        case 198:
          mod = 176;
          break;
        case 199:
          mod = 159;
          break;
        case 200:
          mod = 61;
          break;
        case 201:
          mod = 86;
          break;
        case 202:
          mod = 44;
          break;
        case 203:
          mod = 224;
          break;
        case 204:
          mod = 193;
          break;
        case 205:
          mod = 155;
          break;
        case 206:
          mod = 7;
          break;
        case 207:
          mod = 214;
          break;
        case 208:
          mod = 45;
          break;
        case 209:
          mod = 181;
          break;
        case 210:
          mod = 111;
          break;
        case 211:
          mod = 139;
          break;
        case 212:
          mod = 203;
          break;
        case 213:
          mod = 117;
          break;
        case 214:
          mod = 189;
          break;
        case 215:
          mod = 219;
          break;
        case 216:
          mod = 191;
          break;
        case 217:
          mod = 91;
          break;
        case 218:
          mod = 196;
          break;
        case 219:
          mod = 94;
          break;
        case 220:
          mod = 198;
          break;
        case 221:
          mod = 40;
          break;
        case 222:
          mod = 82;
          break;
        case 223:
          mod = 101;
          break;
        case 224:
          mod = 89;
          break;
        case 225:
          mod = 167;
          break;
        case 226:
          mod = 135;
          break;
        case 227:
          mod = 106;
          break;
        case 228:
          mod = 14;
          break;
        case 229:
          mod = 165;
          break;
        case 230:
          mod = 144;
          break;
        case 231:
          mod = 26;
          break;
        case 232:
          mod = 153;
          break;
        case 233:
          mod = 173;
          break;
        case 234:
          mod = 51;
          break;
        case 235:
          mod = 242;
          break;
        case 236:
          mod = 170;
          break;
        case 237:
          mod = 60;
          break;
        case 238:
          mod = 68;
          break;
        case 239:
          mod = 255;
          break;
        case 240:
          mod = 227;
          break;
        case 241:
          mod = 233;
          break;
        case 242:
          mod = 150;
          break;
        case 243:
          mod = 12;
          break;
        case 244:
          mod = 244;
          break;
        case 245:
          mod = 71;
          break;
        case 246:
          mod = 114;
          break;
        case 247:
          mod = 251;
          break;
        case 248:
          mod = 210;
          break;
        case 249:
          mod = 10;
          break;
        case 250:
          mod = 36;
          break;
        case 251:
          mod = 156;
          break;
        case 252:
          mod = 160;
          break;
        case 253:
          mod = 222;
          break;
        case 254:
          mod = 27;
          break;
        default:
          mod = 55;
          break;
      }
      // The two starting keys come from the low byte and the second byte of seed XOR key, each
      // reduced by mod and wrapped into 0 to 255. For example, a low byte of 16 with mod 211 gives
      // 16 minus 211, which is -195, plus 256, giving 61.
      int mixedSeed = seed ^ key;
      int evenKey = (mixedSeed & 0xff) - mod;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixedSeed & 0xffff) >>> 8) - mod;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys, so each half of the string is decoded as
      // its own chain.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          // After each char the key is rotated right by three within eight bits and XORed with the
          // decoded char. For example, 61 rotates to 167, since 0x07 ORed with 0xA0 is 0xA7,
          // before the XOR. Each output char therefore depends on every earlier char of the same
          // parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      // The decoded value is interned and stored in the cache, so every later request for this
      // slot returns the same String instance.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }
}
