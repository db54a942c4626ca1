/*
 * Builds a Swing panel with two option checkboxes, a line of HTML text beside an arrow toggle, and
 * a hidden HTML pane that the toggle shows and hides. The constructor first decides whether the
 * panel is populated at all, and sets three flags that record what it added; the query methods
 * read those flags together with the checkbox states. getSelectedTips returns null for an
 * unpopulated panel, otherwise the names of the selected options. Every displayed text and name
 * comes from getString, which decodes an entry of the static table filled at class load. Each
 * method derives the keys it hands to callees by XOR with its own constants.
 */
package com.intellij.ide.dialogs;

import com.intellij.icons.AllIcons;
import com.intellij.ide.license.SessionConfig;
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
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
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

class SubscriptionTipsPanel extends JPanel {

  /**
   * First option. It is added to the layout only when showTips holds, and its selection counts
   * only while subscriptionEnabled is true.
   */
  private final JCheckBox tipsCheckBox;
  /**
   * Second option, whose label receives the text from context.cannotProcessMsg(config) as a
   * message argument.
   */
  private final JCheckBox discountCheckBox;
  /**
   * Becomes true only once tipsCheckBox has been added, so an unshown checkbox never reports as
   * selected.
   */
  private boolean subscriptionEnabled;
  /**
   * Becomes true once discountCheckBox has been added, and gates isSecondOptionSelected.
   */
  private boolean tipsShown;
  /**
   * Set once the constructor passes its applicability checks; while false, getSelectedTips returns
   * null instead of a list.
   */
  private boolean trialEnabled;
  /**
   * Run in registration order on every click of the arrow toggle, after the detail pane's
   * visibility has changed.
   */
  private final List<Runnable> listeners = new ArrayList<>();

  // key seeds the string decryption and the keys passed on to other calls
  SubscriptionTipsPanel(
    long key,
    SharingContext context,
    SessionConfig config
  ) {
    // GridBagLayout is required because every later add passes GridBag constraints.
    super(new GridBagLayout());
    // Each callee gets its own key, made by XOR with a fixed constant; changing a constant changes
    // which entry or value the callee derives from it.
    long messageKey = key ^ 0x41c64dbdf28bL;
    long configKey = key ^ 0x74f196423a51L;
    long appInfoKey = key ^ 0x479c66ed7a20L;
    long applicableKey = key ^ 0x7742d0cf52cdL;
    long paneKey = key ^ 0x4f0ec209d2f3L;
    long toggleKey = key ^ 0x5ab9f90eebfdL;

    // Left false here so that an early return leaves all three flags false and the panel empty.
    subscriptionEnabled = false;
    // Both checkboxes are created before the applicability checks, so the final fields are always
    // assigned even when the constructor returns early.
    discountCheckBox = new JCheckBox(LicenseBundle.message(
      getString(1880723430 - 11209, 1880723430 - (char) -29185, (int) key),
      messageKey,
      context.cannotProcessMsg(config)
    ));
    tipsCheckBox = new JCheckBox(LicenseBundle.message(
      getString(1880723430 - 11208, 1880723430 - (char) -30714, (int) key),
      messageKey
    ));
    // Only the matching-session-config branch can turn this off; the isApplicable branch keeps
    // both checkboxes.
    boolean showTips = true;
    // Two cases: the context's own session config is checked against the application info, and any
    // other config is checked with context.isApplicable.
    if (config.equals(context.getSessionConfig(configKey))) {
      ApplicationInfoEx info = getApplicationInfo(appInfoKey);
      // With no subscription form id the panel stays empty and getSelectedTips later returns null.
      if (info.getSubscriptionFormId() == null) {
        return;
      }
      showTips = info.areSubscriptionTipsAvailable();
    }
    else if (!context.isApplicable(config, applicableKey)) {
      // A config the context does not accept leaves the panel empty, as above.
      return;
    }
    // Set before any component is added; from here on getSelectedTips returns a list, possibly
    // empty, never null.
    trialEnabled = true;
    // Every row defaults to the top-left anchor, weight 1 and horizontal fill, so each component
    // stretches across the panel width.
    GridBag gbc = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST)
      .setDefaultWeightX(1.0)
      .setDefaultFill(GridBagConstraints.HORIZONTAL);
    if (showTips) {
      // The bottom inset of 15 separates this checkbox from the discount checkbox on the next row.
      add(tipsCheckBox, gbc.nextLine().insetBottom(15));
      subscriptionEnabled = true;
    }
    // Once past the checks the discount checkbox is always added, whether or not the tips checkbox
    // was.
    add(discountCheckBox, gbc.nextLine());
    tipsShown = true;

    // Two texts: this one fills the pane revealed by the toggle, and the next one sits beside the
    // arrow.
    final var subPageCheckedMsg = LicenseBundle.message(
      getString(1880723430 - 11207, -1880723430 - -(char) -31711, (int) key),
      messageKey
    );
    final var subPageUncheckedMsg = LicenseBundle.message(
      getString(1880723430 - 11214, 1880723430 - 17452, (int) key),
      messageKey
    );
    // Starts hidden; only the toggle callback below changes its visibility.
    JEditorPane checkedMessage = createHtmlPane(paneKey, subPageCheckedMsg);
    // Hyperlinks in the revealed pane are opened by BrowserHyperlinkListener.
    checkedMessage.addHyperlinkListener(new BrowserHyperlinkListener());
    checkedMessage.setVisible(false);
    // Mutable holder for the expanded state, needed because the lambda can only capture
    // effectively final locals; the same instance goes to DetailsLinkListener, so both see one
    // state.
    AtomicBoolean checked = new AtomicBoolean(false);
    JEditorPane uncheckedMessage = createHtmlPane(paneKey, subPageUncheckedMsg);
    // The link listener gets this panel, the shared flag and the hidden pane, the same objects the
    // toggle works on.
    uncheckedMessage.addHyperlinkListener(new DetailsLinkListener(this, checked, checkedMessage));
    uncheckedMessage.setFont(JBUI.Fonts.smallFont());
    // Each click inverts the flag, makes the pane's visibility match it, then runs every listener;
    // for example a first click turns false into true and shows the pane.
    ToggleIconLabel tipsToggle = ToggleIconLabel.create(null, toggleKey, AllIcons.General.ArrowDown, () -> {
      final var isSubPopupSelected = !checked.get();
      checked.set(isSubPopupSelected);
      checkedMessage.setVisible(checked.get());
      listeners.forEach(Runnable::run);
    });
    // A horizontal box keeps the arrow to the left of the one-line text on the same row.
    Box tipsBox = JBBox.createHorizontalBox();
    tipsBox.add(tipsToggle);
    tipsBox.add(uncheckedMessage);
    // Rows end up in this order: tips checkbox if shown, discount checkbox, toggle row, then the
    // expandable pane with a top inset of 10.
    add(tipsBox, gbc.nextLine().insetTop(15));
    add(checkedMessage, gbc.nextLine().insetTop(10));
  }

  /**
   * True only when the tips checkbox was added to the panel and is currently selected.
   */
  boolean isFirstOptionSelected(char keyHigh, int keyMid, char keyLow) {
    return subscriptionEnabled && tipsCheckBox.isSelected();
  }

  /**
   * True only when the discount checkbox was added to the panel and is currently selected.
   */
  boolean isSecondOptionSelected(char keyHigh, int keyMid, char keyLow) {
    return tipsShown && discountCheckBox.isSelected();
  }

  /**
   * Duplicates are kept, so a listener added twice runs twice per toggle click.
   */
  void addListener(Runnable listener, char keyHigh, int keyMid, char keyLow) {
    listeners.add(listener);
  }

  /**
   * Returns null for an unpopulated panel; otherwise a list holding a decoded name for each
   * selected option, the first option's name before the second's.
   */
  @Nullable
  java.util.List getSelectedTips(char keyHigh, int keyMid, char keyLow) {
    // Rebuilds one long from three parts: keyHigh fills bits 48 to 63, keyMid bits 16 to 47 and
    // keyLow bits 0 to 15; for example 1, 2 and 3 give 0x0001000000020003.
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    long firstKey = key ^ 0x69bf5feab754L;
    long secondKey = key ^ 0x33b1bda6e7a1L;
    if (!trialEnabled) return null;
    java.util.List triggers = new java.util.ArrayList();
    // Splits firstKey back into high char, middle int and low char, the inverse of the packing
    // above.
    boolean selected = isFirstOptionSelected((char) (firstKey >>> 48), (int) (firstKey << 16 >>> 32),
                                             (char) (firstKey << 48 >>> 48));
    if (selected) {
      final String name = getString(-1807717440 - 32276, 1807717440 + (char) -16557, (int) key);
      triggers.add(name);
    }
    // The second option's check gets its parts from secondKey in the same way.
    selected = isSecondOptionSelected((char) (secondKey >>> 48), (int) (secondKey << 16 >>> 32),
                                      (char) (secondKey << 48 >>> 48));
    if (selected) {
      final String name = getString(-1807717440 - 32273, -1807717440 + -(char) -23281, (int) key);
      triggers.add(name);
    }
    return triggers;
  }

  /**
   * Builds an HTML document whose head tag carries a CSS font declaration (small font, disabled
   * label foreground, named link color) and whose body holds the given message.
   */
  private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription long key,
                                            @NlsContexts.DetailedDescription String html) {
    long colorKey = key ^ 0x462f2a9e421dL;
    // The pane comes from the platform's HTML viewer builder, so it is a read-only HTML view.
    JEditorPane pane = new SwingHelper.HtmlViewerBuilder().create();
    HtmlBuilder builder = new HtmlBuilder();
    // The tag name that wraps the CSS text comes from the table.
    HtmlChunk.Element tag = HtmlChunk.tag(getString(-1307554320 - -26872, 1307554320 - 24293, (int) key));
    builder.append(tag.addRaw(UIUtil.getCssFontDeclaration(
      JBUI.Fonts.smallFont(),
      UIUtil.getLabelDisabledForeground(),
      getNamedColor((char) (colorKey >>> 48), (int) (colorKey << 16 >>> 32), (char) (colorKey << 48 >>> 48)),
      null
    )));
    // The message is inserted raw, not escaped, so it must already be valid HTML markup.
    builder.append(HtmlChunk.raw(html).wrapWith(HtmlChunk.body()));
    // Wrapping the builder in an html element produces the full document the pane renders.
    pane.setText(builder.wrapWith(HtmlChunk.html()).toString());
    return pane;
  }

  /**
   * Uses the live application info when an Application exists and falls back to the shadow
   * instance otherwise, so it also works before the application is created.
   */
  private static ApplicationInfoEx getApplicationInfo(long key) {
    ApplicationInfo info = null;
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    if (info == null) {
      info = ApplicationInfoImpl.getShadowInstance();
    }
    // The cast requires the returned instance to implement ApplicationInfoEx.
    return (ApplicationInfoEx) info;
  }

  /**
   * Always throws an IllegalStateException whose message is a format string from the table filled
   * with two more table entries.
   */
  private static void throwFormattedError(int code) {
    long key = 39590659003762L;
    throw new IllegalStateException(
      String.format(
        getString(-349563690 - -(char) -14627, 349563690 - (char) -20979, (int) key),
        getString(-349563690 - -(char) -14628, 349563690 - (char) -31077, (int) key),
        getString(-349563690 - -(char) -14629, 349563690 - (char) -9709, (int) key)
      )
    );
  }

  /**
   * Entries in stringTable are still encoded; stringCache holds the decoded forms at the same
   * index and is filled on demand by getString.
   */
  private final static String[] stringTable, stringCache;

  // Builds the encrypted string table from two packed sections
  static {
    // Eleven slots in total, filled in order across both sections by the counter h.
    String[] table = new String[11];
    int h = 0;
    String s = "";
    int l = s.length();
    char c = 21;
    int p = -1;
    int key = 65;
    boolean lastSection = false;
    while (true) {
      // The pre-increment moves p past the length char before the end is computed, so each chunk
      // covers the c chars that follow its length char.
      String chunk = s.substring(++p, p + c);
      char[] v = chunk.toCharArray();
      int i = 0;
      do {
        // Each char is XORed with the section key combined with one of seven constants chosen by
        // position mod 7; position 8, for example, uses key ^ 98.
        switch (i % 7) {
          case 0:
            v[i] ^= key ^ 107;
            break;
          case 1:
            v[i] ^= key ^ 98;
            break;
          case 2:
            v[i] ^= key ^ 90;
            break;
          case 3:
            v[i] ^= key ^ 82;
            break;
          case 4:
            v[i] ^= key ^ 95;
            break;
          case 5:
            v[i] ^= key ^ 36;
            break;
          default:
            v[i] ^= key ^ 40;
            break;
        }
      }
      while (++i < v.length);
      // Interned so that equal strings share one instance.
      table[h++] = new String(v).intern();
      // If data remains, the char right after the chunk gives the next chunk's length and the loop
      // continues.
      if ((p += c) < l) {
        c = s.charAt(p);
        continue;
      }
      if (lastSection) {
        break;
      }
      // The second section starts with its own first length of 22 and key 102.
      s = "";
      l = s.length();
      c = 22;
      p = -1;
      key = 102;
      lastSection = true;
    }
    // The finals are assigned only after both sections have filled the table.
    stringTable = table;
    stringCache = new String[11];
  }

  /**
   * Looks up a theme color by a name from the table, falling back to 0x2470B3 in light themes and
   * DarculaColors.BLUE in dark ones.
   */
  @NotNull
  private static JBColor getNamedColor(char keyHigh, int keyMid, char keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    JBColor color = JBColor.namedColor(getString(-1735497870 - -(char) -29312, 1735497870 - 9248, (int) key),
                                       new JBColor(new Color(0x2470B3), DarculaColors.BLUE));
    // On a null lookup, throwFormattedError raises an IllegalStateException instead of returning.
    if (color == null) {
      throwFormattedError(0);
    }
    return color;
  }

  // Decrypts an entry of the string table once and caches it
  private static String getString(int b, int i, int n) {
    // The index is the low 16 bits of b ^ n ^ 0x4ec9 and must be 0 to 10; for example b ^ n equal
    // to 0x4ec9 ^ 3 selects entry 3.
    int index = (b ^ n ^ 0x4ec9) & 0xFFFF;
    // Decoding happens only on the first request for an index; later calls return the cached
    // string.
    if (SubscriptionTipsPanel.stringCache[index] == null) {
      char[] v = SubscriptionTipsPanel.stringTable[index].toCharArray();
      int j;
      // The low byte of the entry's first char selects a byte j, which offsets both starting masks
      // below.
      switch (v[0] & 0xFF) {
        case 0:
          j = 0x19;
          break;
        case 1:
          j = 0xAD;
          break;
        case 2:
          j = 0x47;
          break;
        case 3:
          j = 0xFC;
          break;
        case 4:
          j = 0xED;
          break;
        case 5:
          j = 0x40;
          break;
        case 6:
          j = 0xDB;
          break;
        case 7:
          j = 0xF6;
          break;
        case 8:
          j = 0x2F;
          break;
        case 9:
          j = 0x8C;
          break;
        case 10:
          j = 0xC6;
          break;
        case 11:
          j = 0xC1;
          break;
        case 12:
          j = 0x03;
          break;
        case 13:
          j = 0x83;
          break;
        case 14:
          j = 0x1F;
          break;
        case 15:
          j = 0x37;
          break;
        case 16:
          j = 0x7B;
          break;
        case 17:
          j = 0x22;
          break;
        case 18:
          j = 0x15;
          break;
        case 19:
          j = 0xB0;
          break;
        case 20:
          j = 0xA6;
          break;
        case 21:
          j = 0x1B;
          break;
        case 22:
          j = 0xF1;
          break;
        case 23:
          j = 0xD3;
          break;
        case 24:
          j = 0xA0;
          break;
        case 25:
          j = 0x1A;
          break;
        case 26:
          j = 0xD9;
          break;
        case 27:
          j = 0x14;
          break;
        case 28:
          j = 0x0E;
          break;
        case 29:
          j = 0x07;
          break;
        case 30:
          j = 0xE5;
          break;
        case 31:
          j = 0x04;
          break;
        case 32:
          j = 0xFD;
          break;
        case 33:
          j = 0xA5;
          break;
        case 34:
          j = 0xD5;
          break;
        case 35:
          j = 0x49;
          break;
        case 36:
          j = 0x0F;
          break;
        case 37:
          j = 0xF2;
          break;
        case 38:
          j = 0x6C;
          break;
        case 39:
          j = 0xCA;
          break;
        case 40:
          j = 0x2E;
          break;
        case 41:
          j = 0xE0;
          break;
        case 42:
          j = 0x99;
          break;
        case 43:
          j = 0x29;
          break;
        case 44:
          j = 0x89;
          break;
        case 45:
          j = 0x5C;
          break;
        case 46:
          j = 0xDE;
          break;
        case 47:
          j = 0x51;
          break;
        case 48:
          j = 0xB6;
          break;
        case 49:
          j = 0xCE;
          break;
        case 50:
          j = 0x68;
          break;
        case 51:
          j = 0xB2;
          break;
        case 52:
          j = 0x57;
          break;
        case 53:
          j = 0x6B;
          break;
        case 54:
          j = 0x9B;
          break;
        case 55:
          j = 0xEC;
          break;
        case 56:
          j = 0xF9;
          break;
        case 57:
          j = 0x31;
          break;
        case 58:
          j = 0x0A;
          break;
        case 59:
          j = 0x0D;
          break;
        case 60:
          j = 0x59;
          break;
        case 61:
          j = 0x96;
          break;
        case 62:
          j = 0x12;
          break;
        case 63:
          j = 0x00;
          break;
        case 64:
          j = 0x84;
          break;
        case 65:
          j = 0x55;
          break;
        case 66:
          j = 0xC7;
          break;
        case 67:
          j = 0xE3;
          break;
        case 68:
          j = 0x87;
          break;
        case 69:
          j = 0x97;
          break;
        case 70:
          j = 0x28;
          break;
        case 71:
          j = 0x5D;
          break;
        case 72:
          j = 0x3F;
          break;
        case 73:
          j = 0xB9;
          break;
        case 74:
          j = 0xE9;
          break;
        case 75:
          j = 0x60;
          break;
        case 76:
          j = 0x21;
          break;
        case 77:
          j = 0xF3;
          break;
        case 78:
          j = 0x08;
          break;
        case 79:
          j = 0x4A;
          break;
        case 80:
          j = 0x4E;
          break;
        case 81:
          j = 0xCB;
          break;
        case 82:
          j = 0x71;
          break;
        case 83:
          j = 0xCD;
          break;
        case 84:
          j = 0x62;
          break;
        case 85:
          j = 0xDC;
          break;
        case 86:
          j = 0x24;
          break;
        case 87:
          j = 0x53;
          break;
        case 88:
          j = 0xCF;
          break;
        case 89:
          j = 0x5E;
          break;
        case 90:
          j = 0x94;
          break;
        case 91:
          j = 0x6A;
          break;
        case 92:
          j = 0x44;
          break;
        case 93:
          j = 0x02;
          break;
        case 94:
          j = 0xD2;
          break;
        case 95:
          j = 0x18;
          break;
        case 96:
          j = 0x7F;
          break;
        case 97:
          j = 0x7A;
          break;
        case 98:
          j = 0x50;
          break;
        case 99:
          j = 0x3D;
          break;
        case 100:
          j = 0x90;
          break;
        case 101:
          j = 0x1C;
          break;
        case 102:
          j = 0x26;
          break;
        case 103:
          j = 0x64;
          break;
        case 104:
          j = 0xA3;
          break;
        case 105:
          j = 0xB5;
          break;
        case 106:
          j = 0xB3;
          break;
        case 107:
          j = 0x13;
          break;
        case 108:
          j = 0xFF;
          break;
        case 109:
          j = 0xBA;
          break;
        case 110:
          j = 0xD0;
          break;
        case 111:
          j = 0x25;
          break;
        case 112:
          j = 0x73;
          break;
        case 113:
          j = 0x98;
          break;
        case 114:
          j = 0x6E;
          break;
        case 115:
          j = 0x35;
          break;
        case 116:
          j = 0xC2;
          break;
        case 117:
          j = 0x91;
          break;
        case 118:
          j = 0x0B;
          break;
        case 119:
          j = 0x7D;
          break;
        case 120:
          j = 0x17;
          break;
        case 121:
          j = 0x74;
          break;
        case 122:
          j = 0xBE;
          break;
        case 123:
          j = 0x06;
          break;
        case 124:
          j = 0x32;
          break;
        case 125:
          j = 0xC8;
          break;
        case 126:
          j = 0x3A;
          break;
        case 127:
          j = 0x09;
          break;
        case 128:
          j = 0xE7;
          break;
        case 129:
          j = 0x2C;
          break;
        case 130:
          j = 0x4C;
          break;
        case 131:
          j = 0xDD;
          break;
        case 132:
          j = 0xBC;
          break;
        case 133:
          j = 0x4F;
          break;
        case 134:
          j = 0xA1;
          break;
        case 135:
          j = 0xC9;
          break;
        case 136:
          j = 0x9E;
          break;
        case 137:
          j = 0x56;
          break;
        case 138:
          j = 0xBF;
          break;
        case 139:
          j = 0x9D;
          break;
        case 140:
          j = 0x2B;
          break;
        case 141:
          j = 0x69;
          break;
        case 142:
          j = 0x88;
          break;
        case 143:
          j = 0x2A;
          break;
        case 144:
          j = 0xAE;
          break;
        case 145:
          j = 0x0C;
          break;
        case 146:
          j = 0xD8;
          break;
        case 147:
          j = 0x33;
          break;
        case 148:
          j = 0x27;
          break;
        case 149:
          j = 0x82;
          break;
        case 150:
          j = 0xC3;
          break;
        case 151:
          j = 0x9A;
          break;
        case 152:
          j = 0x46;
          break;
        case 153:
          j = 0x93;
          break;
        case 154:
          j = 0x6D;
          break;
        case 155:
          j = 0x9C;
          break;
        case 156:
          j = 0xB4;
          break;
        case 157:
          j = 0x75;
          break;
        case 158:
          j = 0xCC;
          break;
        case 159:
          j = 0x72;
          break;
        case 160:
          j = 0x30;
          break;
        case 161:
          j = 0x7E;
          break;
        case 162:
          j = 0x3C;
          break;
        case 163:
          j = 0x2D;
          break;
        case 164:
          j = 0x70;
          break;
        case 165:
          j = 0xA2;
          break;
        case 166:
          j = 0xD1;
          break;
        case 167:
          j = 0x36;
          break;
        case 168:
          j = 0x43;
          break;
        case 169:
          j = 0xB7;
          break;
        case 170:
          j = 0xEB;
          break;
        case 171:
          j = 0x11;
          break;
        case 172:
          j = 0xE6;
          break;
        case 173:
          j = 0x8F;
          break;
        case 174:
          j = 0x16;
          break;
        case 175:
          j = 0x66;
          break;
        case 176:
          j = 0xF7;
          break;
        case 177:
          j = 0x80;
          break;
        case 178:
          j = 0x42;
          break;
        case 179:
          j = 0x77;
          break;
        case 180:
          j = 0xBB;
          break;
        case 181:
          j = 0xF4;
          break;
        case 182:
          j = 0x6F;
          break;
        case 183:
          j = 0xBD;
          break;
        case 184:
          j = 0x8E;
          break;
        case 185:
          j = 0x79;
          break;
        case 186:
          j = 0xF8;
          break;
        case 187:
          j = 0xFE;
          break;
        case 188:
          j = 0x3B;
          break;
        case 189:
          j = 0x4B;
          break;
        case 190:
          j = 0x58;
          break;
        case 191:
          j = 0x5F;
          break;
        case 192:
          j = 0xD6;
          break;
        case 193:
          j = 0xA4;
          break;
        case 194:
          j = 0x54;
          break;
        case 195:
          j = 0x85;
          break;
        case 196:
          j = 0x61;
          break;
        case 197:
          j = 0x92;
          break;
        case 198:
          j = 0x4D;
          break;
        case 199:
          j = 0xEE;
          break;
        case 200:
          j = 0xA8;
          break;
        case 201:
          j = 0xFA;
          break;
        case 202:
          j = 0x78;
          break;
        case 203:
          j = 0x7C;
          break;
        case 204:
          j = 0xAA;
          break;
        case 205:
          j = 0xD4;
          break;
        case 206:
          j = 0x67;
          break;
        case 207:
          j = 0xFB;
          break;
        case 208:
          j = 0x23;
          break;
        case 209:
          j = 0x20;
          break;
        case 210:
          j = 0x38;
          break;
        case 211:
          j = 0x65;
          break;
        case 212:
          j = 0x48;
          break;
        case 213:
          j = 0x86;
          break;
        case 214:
          j = 0x63;
          break;
        case 215:
          j = 0x8B;
          break;
        case 216:
          j = 0xAF;
          break;
        case 217:
          j = 0x8D;
          break;
        case 218:
          j = 0x05;
          break;
        case 219:
          j = 0x5A;
          break;
        case 220:
          j = 0xE8;
          break;
        case 221:
          j = 0xDA;
          break;
        case 222:
          j = 0x52;
          break;
        case 223:
          j = 0x1D;
          break;
        case 224:
          j = 0xB8;
          break;
        case 225:
          j = 0xEF;
          break;
        case 226:
          j = 0xE2;
          break;
        case 227:
          j = 0xAC;
          break;
        case 228:
          j = 0x3E;
          break;
        case 229:
          j = 0xE1;
          break;
        case 230:
          j = 0xAB;
          break;
        case 231:
          j = 0x95;
          break;
        case 232:
          j = 0xD7;
          break;
        case 233:
          j = 0xF0;
          break;
        case 234:
          j = 0x5B;
          break;
        case 235:
          j = 0x76;
          break;
        case 236:
          j = 0x10;
          break;
        case 237:
          j = 0x41;
          break;
        case 238:
          j = 0xDF;
          break;
        case 239:
          j = 0xC0;
          break;
        case 240:
          j = 0xB1;
          break;
        case 241:
          j = 0x8A;
          break;
        case 242:
          j = 0x45;
          break;
        case 243:
          j = 0xA9;
          break;
        case 244:
          j = 0xEA;
          break;
        case 245:
          j = 0x1E;
          break;
        case 246:
          j = 0xC5;
          break;
        case 247:
          j = 0x39;
          break;
        case 248:
          j = 0x9F;
          break;
        case 249:
          j = 0xE4;
          break;
        case 250:
          j = 0xC4;
          break;
        case 251:
          j = 0x34;
          break;
        case 252:
          j = 0x01;
          break;
        case 253:
          j = 0xA7;
          break;
        case 254:
          j = 0x81;
          break;
        default:
          j = 0xF5;
          break;
      }
      // The low byte of seed minus j gives the mask m for even positions, wrapped into 0 to 255;
      // for seed 0x1234 and j 0x40, m is 0x34 - 0x40 = -12, so 244.
      int seed = i ^ n;
      int m = (seed & 0xFF) - j;
      if (m < 0) m += 256;
      // The second byte of seed gives the mask for odd positions; with the same numbers, 0x12 -
      // 0x40 = -46 becomes 210.
      int mc = ((seed & 0xFFFF) >>> 8) - j;
      if (mc < 0) mc += 256;
      // After each char is decoded its mask is rotated right by 3 within 8 bits and XORed with
      // that char; 244 (11110100) rotates to 158 (10011110). Each char thus depends on the earlier
      // ones of the same parity, so an entry must be decoded from its start.
      for (int x = 0; x < v.length; x = x + 1) {
        if (x % 2 == 0) {
          v[x] = (char) (v[x] ^ m);
          m = ((m >>> 3 | m << 5) ^ v[x]) & 0xff;
        } else {
          v[x] = (char) (v[x] ^ mc);
          mc = ((mc >>> 3 | mc << 5) ^ v[x]) & 0xff;
        }
      }
      // Interned and stored at the same index, so repeat calls return the same instance.
      SubscriptionTipsPanel.stringCache[index] = new String(v).intern();
    }
    return SubscriptionTipsPanel.stringCache[index];
  }}
