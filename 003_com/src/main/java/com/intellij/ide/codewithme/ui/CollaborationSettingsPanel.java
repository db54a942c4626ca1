/*
 * Builds the body of a settings banner: a GridBag column holding an HTML text pane, an intro
 * panel, a section made from a button and check-box rows bound to the settings model, and a last
 * section that wraps an action row and a hidden progress label and takes the spare height. Most
 * parts are created and wired through methods and fields that ReflectionHelper resolves from a
 * numeric key and a 64-bit seed. Each helper XORs its own seed with fixed constants to get the
 * seeds it passes on, and some pass a seed as three pieces (high 16 bits, middle 32, low 16) that
 * the callee joins back together. Text keys come from decodeString8, which decodes entries of a
 * table built by the static initializer and caches each result. Checked exceptions, including
 * those unwrapped from reflective calls, leave every method unchanged through sneakyThrow.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.Texts;
import com.intellij.ide.dialogs.StatusLabelPanel;
import com.intellij.ide.aboutactions.AccessSettings;
import com.intellij.ide.codewithme.settings.model.AccessState;
import com.intellij.ide.aboutactions.ConfigOption;
import com.intellij.ide.codewithme.settings.model.SettingsModel;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.html.StyleSheet;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import org.jetbrains.annotations.NotNull;

class CollaborationSettingsPanel extends NotificationBannerPanel<AccessSettings> {

  /**
   * Encoded entries produced by the static initializer; decodeString8 selects one by index and
   * decodes it again with a key taken from its arguments.
   */
  private static final String[] strings;
  /**
   * Lazy cache with one slot per entry of strings (both hold 31); a null slot means the entry has
   * not been decoded yet.
   */
  private static final String[] decodedStrings7;

  static {
    // Holds the 31 segments; count is the next free slot and advances once per segment across both
    // blocks.
    final String[] values = new String[31];
    int count = 0;
    // two encoded blocks, each a run of length-prefixed segments
    String data = "";
    int dataLength = ""
      .length();
    // The first segment of a block has a fixed length (31 here, 26 for the second block), and
    // every later segment is preceded by one char that gives its length; position starts at -1
    // because the loop pre-increments it past that length char.
    int segmentLength = 31;
    int position = -1;
    int key = 33;
    boolean secondBlock = false;
    // Runs once per segment and leaves only when the end of the second block is reached.
    while (true) {
      position++;
      // Position now points at the first char of the segment; for the first segment it is 0, and
      // after a length char at p the segment begins at p + 1.
      final char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        final int mask;
        // The mask repeats every seven chars, so chars 0, 7, 14 and so on share the same mask
        // within a segment.
        switch (index % 7) {
          case 0: {
            mask = 119;
            break;
          }
          case 1: {
            mask = 111;
            break;
          }
          case 2: {
            mask = 115;
            break;
          }
          case 3: {
            mask = 111;
            break;
          }
          case 4: {
            mask = 38;
            break;
          }
          case 5: {
            mask = 113;
            break;
          }
          default: {
            mask = 20;
            break;
          }
        }
        // Each char is XORed with key ^ mask; in the first block, where key is 33, char 0 gets 33
        // ^ 119 = 86 and char 6 gets 33 ^ 20 = 53, while in the second block (key 117) char 0 gets
        // 117 ^ 119 = 2.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded segments share one String instance.
      values[count++] = new String(chars).intern();
      // If another segment follows in this block, the char at the new position is its length, and
      // continue moves past that char before the next substring.
      if ((position += segmentLength) < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      // At the end of a block: stop after the second one, otherwise reset the cursor, length and
      // key and read the second block with the same loop.
      if (secondBlock) {
        break;
      }
      // Switching blocks resets position to -1 and the segment length to the second block's fixed
      // first length, and changes the XOR key, so both blocks are read by one loop body.
      data = "";
      dataLength = ""
        .length();
      segmentLength = 26;
      position = -1;
      key = 117;
      secondBlock = true;
    }
    // Both arrays are assigned only after decoding ends, so decodeString8 sees a full table of 31
    // entries and an empty cache of the same size.
    strings = values;
    decodedStrings7 = new String[31];
  }

  /**
   * Passes the settings object, a derived seed and a banner text to the superclass; the text comes
   * from Texts.message with a decoded key and a second derived seed, so decodeString8 runs while
   * the constructor is running.
   */
  CollaborationSettingsPanel(@NotNull final long seed, @NotNull final AccessSettings settings) {
    super(settings, seed ^ 0x245c3870eb50L,
          Texts.message(decodeString8(1893175080 - 21291, -1893175080 - -(char) -31510, (int) seed), seed ^ 0x11b2b28c7d5eL));
  }

  /**
   * Overrides the superclass hook to build the content: it resolves the pieces in order, then adds
   * four rows to one GridBag panel, the last of which takes the extra vertical space. Each
   * reflective call unwraps InvocationTargetException to its cause, and the outer catch passes
   * that cause on through sneakyThrow, so callers see the exception that was thrown in the callee.
   */
  @Override
  @NotNull
  JPanel createContentPanel(final long seed) {
    try {
      // Every downstream seed is the incoming seed XORed with its own constant, so one seed value
      // fixes all of them; changing a constant changes what the matching callee receives.
      final long layoutSeed = seed ^ 0x192f50bdf0d5L;
      final long messageSeed = seed ^ 0x548dcae61d2aL;
      final long buttonSeed = seed ^ 0x1ecfa7176394L;
      final long introKey = seed ^ 0x652f21f85d8dL;
      // Splits a 64-bit key into bits 48..63, bits 16..47 and bits 0..15; for example
      // 0x0001_00000002_0003 gives high 1, middle 2 and low 3, and the high and low parts fit
      // exactly in a char when cast below.
      final int introKeyHigh = (int) (introKey >>> 48);
      final int introKeyMiddle = (int) (introKey << 16 >>> 32);
      final int introKeyLow = (int) (introKey << 48 >>> 48);
      final long stateKey = seed ^ 0x4914e8b28f2L;
      final int stateKeyHigh = (int) (stateKey >>> 48);
      final int stateKeyMiddle = (int) (stateKey << 16 >>> 32);
      final int stateKeyLow = (int) (stateKey << 48 >>> 48);
      final long extraButtonKey = seed ^ 0x3e9da1e038fdL;
      final int extraButtonKeyHigh = (int) (extraButtonKey >>> 48);
      final int extraButtonKeyMiddle = (int) (extraButtonKey << 16 >>> 32);
      final int extraButtonKeyLow = (int) (extraButtonKey << 48 >>> 48);
      final long buttonRowSeed = seed ^ 0x742550f63ad1L;
      final long actionPanelSeed = seed ^ 0x6a29fbe9bb0dL;
      final long linkedPanelSeed = seed ^ 0x4503a5a86139L;
      final long sectionSeed = seed ^ 0x5cc89ea79545L;
      final long permissionsSeed = seed ^ 0xd486f65ca7fL;
      // members are resolved reflectively through keys derived from the seed
      final Object[] rootPanelArgs = ReflectionHelper.args(new GridBagLayout(), layoutSeed);
      // The returned panel is the GridBag container that every row below is added to, and it is
      // also the value this method returns.
      final Method rootPanelMethod = ReflectionHelper.method(-4040706599478000103L, seed);
      JBPanel createdRootPanel;
      try {
        createdRootPanel = (JBPanel) rootPanelMethod.invoke(null, rootPanelArgs);
      } catch (InvocationTargetException e) {
        // Rethrowing the target exception drops the reflective wrapper, so the outer catch sees
        // the callee's own exception.
        throw e.getTargetException();
      }
      final JBPanel typeRowPanel = createdRootPanel;
      // Sets the defaults for every cell: fill both ways, anchor top-left, and horizontal weight 1
      // so each row stretches to the panel's width.
      final GridBag bag = new GridBag()
        .setDefaultFill(GridBagConstraints.BOTH)
        .setDefaultAnchor(GridBagConstraints.NORTHWEST)
        .setDefaultWeightX(1.0);
      // The same method key is resolved for each text lookup in this method, and each call passes
      // a decoded key, messageSeed and an empty argument array.
      final Object[] buttonTextArgs = ReflectionHelper.args(decodeString8(146667330 - (char) -25670, 146667330 - (char) -27533, (int) seed), messageSeed, new Object[0]);
      final Method buttonTextMethod = ReflectionHelper.method(-4318904384321925868L, seed);
      Object buttonText;
      try {
        buttonText = buttonTextMethod.invoke(null, buttonTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The settings object is read from a field of this instance; the same field key is read
      // again below and cast both to AccessSettings and to SettingsModel, so the stored object has
      // to be both.
      final AccessSettings settings = (AccessSettings) ReflectionHelper.field(-4040756008501930370L, seed).get(this);
      final Object[] prepareArgs = ReflectionHelper.args(settings);
      // This static call receives the settings before the button that acts on them is created.
      final Method prepareMethod = ReflectionHelper.method(-4038452963171827917L, seed);
      try {
        prepareMethod.invoke(null, prepareArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The button's action is a Runnable that calls performAction on the settings object captured
      // here.
      final Object[] buttonArgs = ReflectionHelper.args(buttonText, buttonSeed, (Runnable) () -> settings.performAction());
      final Method buttonMethod = ReflectionHelper.method(-4067904095083859981L, seed);
      JButton createdButton;
      try {
        createdButton = (JButton) buttonMethod.invoke(this, buttonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JButton objectParam = createdButton;
      // Creates an HTML viewer whose style sheet is the default sheet with two more loaded sheets
      // added on top; the sheet names are decoded keys.
      final JEditorPane tempPane = new SwingHelper.HtmlViewerBuilder().create();
      StyleSheet fontStyleSheet = StyleSheetUtil.getDefaultStyleSheet();
      fontStyleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString8(146667330 - (char) -25673, 146667330 - (char) -23299, (int) seed)));
      fontStyleSheet.addStyleSheet(StyleSheetUtil.loadStyleSheet(decodeString8(146667330 - (char) -25672, -146667330 - -30880, (int) seed)));
      // The editor kit is installed before setText, because replacing the kit of a JEditorPane
      // also replaces its document, and text set earlier would be lost.
      tempPane.setEditorKit(new HTMLEditorKitBuilder()
                              .withStyleSheet(fontStyleSheet)
                              .build()
      );
      final Object[] paneTextArgs = ReflectionHelper.args(decodeString8(146667330 - (char) -25675, -146667330 - -(char) -18398, (int) seed), messageSeed, new Object[0]);
      final Method paneTextMethod = ReflectionHelper.method(-4318904384321925868L, seed);
      String paneText;
      try {
        paneText = (String) paneTextMethod.invoke(null, paneTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      tempPane.setText(paneText);
      // Activated links in the pane are passed to the browser listener.
      tempPane.addHyperlinkListener(new BrowserHyperlinkListener());
      // Passes introKey as its three pieces; the callee has to join them in the same order to get
      // introKey back.
      final Object[] introPanelArgs = ReflectionHelper.args((char) introKeyHigh, introKeyMiddle, (char) introKeyLow);
      final Method introPanelMethod = ReflectionHelper.method(-4507834659417961450L, seed);
      JPanel createdIntroPanel;
      try {
        createdIntroPanel = (JPanel) introPanelMethod.invoke(this, introPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JPanel typeRowPane1 = createdIntroPanel;
      final Object[] warningTextArgs = ReflectionHelper.args(decodeString8(146667330 - (char) -25674, -146667330 - -(char) -30404, (int) seed), messageSeed, new Object[0]);
      final Method warningTextMethod = ReflectionHelper.method(-4318904384321925868L, seed);
      String warningText;
      try {
        warningText = (String) warningTextMethod.invoke(null, warningTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The label shows the default animated icon before its text, and its 14-pixel empty top
      // border separates it from the button row above it.
      final JLabel collaborationWarning = new JLabel(warningText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
      collaborationWarning.setBorder(JBUI.Borders.emptyTop(14));
      // Hidden at first; only the state subscription below changes its visibility.
      collaborationWarning.setVisible(false);
      final AccessSettings observedSettings = (AccessSettings) ReflectionHelper.field(-4040756008501930370L, seed).get(this);
      // Subscribes to the settings with a static field value, the split stateKey and a Consumer of
      // AccessState; every state that arrives sets the warning label's visibility.
      final Object[] subscribeArgs = ReflectionHelper.args(ReflectionHelper.field(-4099531224463639831L, seed).get(null), (char) stateKeyHigh, (Consumer<AccessState>) state -> {
        try {
          // The lambda uses a fixed seed rather than one derived from the method's seed, so its
          // lookups give the same results whatever seed created the panel.
          final long lambdaSeed = 61696542696659L;
          final long activeSeed = lambdaSeed ^ 0x154347d0965bL;
          final String[] guard = FlowGuard.state();
          boolean visible;
          // When both the guard state and the incoming state are null, the label is hidden without
          // any reflective call.
          if (guard == null && state == null) {
            visible = false;
          }
          else {
            final Object[] activeArgs = ReflectionHelper.args(activeSeed);
            final Method activeMethod = ReflectionHelper.method(-1827725114923847601L, lambdaSeed);
            try {
              // The reflected method is invoked on the state and its Boolean result is unboxed
              // into visible.
              visible = (Boolean) activeMethod.invoke(state, activeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          collaborationWarning.setVisible(visible);
        } catch (Throwable thrown) {
          // A Consumer cannot throw checked exceptions, so the throwable leaves through
          // sneakyThrow without being wrapped.
          throw sneakyThrow(thrown);
        }
      }, stateKeyMiddle, (char) stateKeyLow);
      final Method subscribeMethod = ReflectionHelper.method(-4101898290685250393L, seed);
      try {
        subscribeMethod.invoke(observedSettings, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Two entries: the settings button first, then the button from the reflective call below;
      // the array is passed as it is to the button row builder.
      final JComponent[] components = new JComponent[2];
      components[0] = objectParam;
      final Object[] extraButtonArgs = ReflectionHelper.args((char) extraButtonKeyHigh, extraButtonKeyMiddle, (char) extraButtonKeyLow);
      final Method extraButtonMethod = ReflectionHelper.method(-4066896181388481744L, seed);
      JButton extraButton;
      try {
        extraButton = (JButton) extraButtonMethod.invoke(this, extraButtonArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      components[1] = extraButton;
      // The button row is built from the two buttons with its own seed, and its result is used
      // only as an input to the action panel.
      final Object[] buttonRowArgs = ReflectionHelper.args(buttonRowSeed, components);
      final Method buttonRowMethod = ReflectionHelper.method(-4047702812025886380L, seed);
      Object buttonRow;
      try {
        buttonRow = buttonRowMethod.invoke(null, buttonRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Joins the button row and the hidden warning label into one panel, which later goes into
      // the last section.
      final Object[] actionPanelArgs = ReflectionHelper.args(actionPanelSeed, buttonRow, collaborationWarning);
      final Method actionPanelMethod = ReflectionHelper.method(-4507788010990145721L, seed);
      JPanel createdActionPanel;
      try {
        createdActionPanel = (JPanel) actionPanelMethod.invoke(null, actionPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JPanel actionPanel = createdActionPanel;
      // A separate field, read through a different key, supplies the owner argument for the
      // section call.
      final Object sectionOwner = ReflectionHelper.field(-4040135097547790206L, seed).get(this);
      final SettingsModel sectionModel = (SettingsModel) ReflectionHelper.field(-4040756008501930370L, seed).get(this);
      // A new empty panel is passed as the section's header argument.
      final JBPanel sectionHeader = new JBPanel();
      // The linked panel gets the settings, its own seed and the settings button, whose enabled
      // state it binds to the model.
      final Object[] linkedPanelArgs = ReflectionHelper.args((AccessSettings) ReflectionHelper.field(-4040756008501930370L, seed).get(this), linkedPanelSeed, objectParam);
      final Method linkedPanelMethod = ReflectionHelper.method(-4507726526932440544L, seed);
      Object linkedPanel;
      try {
        linkedPanel = linkedPanelMethod.invoke(this, linkedPanelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The two nulls and the false are passed as they stand; the section is built from the owner,
      // seed, model, empty header and linked panel.
      final Object[] sectionArgs = ReflectionHelper.args(sectionOwner, sectionSeed, sectionModel, sectionHeader, linkedPanel, null, null, false);
      final Method sectionMethod = ReflectionHelper.method(-4139550158722210638L, seed);
      SettingsSection section;
      try {
        section = (SettingsSection) sectionMethod.invoke(null, sectionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each row starts a new line at the first column; coverLine stretches the HTML pane and the
      // intro panel over the rest of the row.
      typeRowPanel.add(tempPane, bag.nextLine().next().coverLine());
      typeRowPanel.add(typeRowPane1, bag.nextLine().next().coverLine());
      // This row uses next() without coverLine, so the section fills only one cell of its row.
      typeRowPanel.add(section, bag.nextLine().next());
      // The last section reads the model through the same field key and gets a title and a hint
      // from two more text lookups.
      final SettingsModel permissionsModel = (SettingsModel) ReflectionHelper.field(-4040756008501930370L, seed).get(this);
      final Object[] permissionsTitleArgs = ReflectionHelper.args(decodeString8(146667330 - (char) -25677, -146667330 - -(char) -27189, (int) seed), messageSeed, new Object[0]);
      final Method permissionsTitleMethod = ReflectionHelper.method(-4318904384321925868L, seed);
      Object permissionsTitle;
      try {
        permissionsTitle = permissionsTitleMethod.invoke(null, permissionsTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] permissionsHintArgs = ReflectionHelper.args(decodeString8(146667330 - (char) -25676, 146667330 - (char) -20269, (int) seed), messageSeed, new Object[0]);
      final Method permissionsHintMethod = ReflectionHelper.method(-4318904384321925868L, seed);
      Object permissionsHint;
      try {
        permissionsHint = permissionsHintMethod.invoke(null, permissionsHintArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Its arguments combine the model, the action panel holding the buttons and warning label,
      // both texts, its seed, and the flags and null passed as they stand.
      final Object[] permissionsArgs = ReflectionHelper.args(permissionsModel, actionPanel, permissionsTitle, true, permissionsHint, permissionsSeed, true, null, false);
      final Method permissionsMethod = ReflectionHelper.method(-4039894424234996244L, seed);
      SettingsSection permissionsSection;
      try {
        permissionsSection = (SettingsSection) permissionsMethod.invoke(this, permissionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The last row adds 16 pixels above itself, and weighty 1.0 gives it all the spare vertical
      // space, so the rows above keep their preferred heights at the top.
      typeRowPanel.add(permissionsSection, bag.nextLine().next().coverLine().insetTop(16).weighty(1.0));
      return typeRowPanel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds a seed from its three pieces, gets a JBPanel reflectively and gives it a GroupLayout
   * with empty groups: a sequential horizontal group and a baseline-aligned vertical group, so
   * components added later sit side by side on one baseline.
   */
  @NotNull
  private JPanel createLayoutPanel(final char keyHigh, final int keyMiddle, final char keyLow) {
    try {
      // Puts the high char into bits 48..63, the int into bits 16..47 (shifting left by 32 drops
      // its sign extension, and the unsigned right shift by 16 moves it down) and the low char
      // into bits 0..15. For example pieces 1, 2 and 3 give 0x0001000000020003.
      final long seed = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      final Object[] panelArgs = ReflectionHelper.args(seed ^ 0xd3d3912da6aL);
      final Method panelMethod = ReflectionHelper.method(-7321936929519053528L, seed);
      JBPanel createdPanel;
      try {
        createdPanel = (JBPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JBPanel panel = createdPanel;
      // The layout is created for this same panel and then set on it, because a GroupLayout only
      // lays out the container it was created with.
      final GroupLayout layout = new GroupLayout(panel);
      final GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      final GroupLayout.ParallelGroup verticalGroup = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stacks top above bottom in a JBPanel: both are aligned to the leading edge, and a stretchable
   * gap below them keeps them at the top when the panel gets taller.
   */
  @NotNull
  private static JPanel createPairPanel(@NotNull final long seed,
                                        @NotNull final JComponent top,
                                        @NotNull final JComponent bottom) {
    try {
      final long panelSeed = seed ^ 0x23be3033ceaL;
      final String[] guard = FlowGuard.state();
      // the guard state and the sign of the seed decide where the panel comes from
      Object panelSource = guard != null ? top : bottom;
      // With a non-negative seed the panel comes from the reflective call; with a negative seed
      // the component picked above is cast to JBPanel instead.
      if (seed >= 0L) {
        final Object[] panelArgs = ReflectionHelper.args(panelSeed);
        final Method panelMethod = ReflectionHelper.method(8999122384898372520L, seed);
        try {
          panelSource = panelMethod.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final JBPanel panel = (JBPanel) panelSource;
      final GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      // A leading parallel horizontal group gives each component its own width starting at the
      // left edge, and the sequential vertical group puts them in order from top to bottom.
      final GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      horizontalGroup.addComponent(top)
        .addComponent(bottom);
      // The trailing gap has minimum and preferred size 0 and maximum Short.MAX_VALUE, so it takes
      // up any extra height below the two components.
      verticalGroup.addComponent(top)
        .addComponent(bottom)
        .addGap(0, 0, Short.MAX_VALUE);
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a vertical stack of check-box rows bound to the settings, and ties the given button's
   * enabled state to a model value. The first row is always added; a second row is added only when
   * the seed is non-negative and the settings return a non-null option.
   */
  @NotNull
  private JComponent createLinkedPanel(@NotNull final AccessSettings settings,
                                       @NotNull final long seed,
                                       @NotNull final JButton button) {
    try {
      // Derived in the same way as in createContentPanel: each seed is this method's seed XORed
      // with its own constant, and the two keys are split into high, middle and low pieces for
      // callees that take them that way.
      final long panelSeed = seed ^ 0x2d11bd42e6deL;
      final long enabledKey = seed ^ 0x4192eb2349cbL;
      final int enabledKeyHigh = (int) (enabledKey >>> 48);
      final int enabledKeyMiddle = (int) (enabledKey << 16 >>> 32);
      final int enabledKeyLow = (int) (enabledKey << 48 >>> 48);
      final long checkBoxRowSeed = seed ^ 0x5d99b466387dL;
      final long optionSeed = seed ^ 0xba6e4bb20cdL;
      final long toggleKey = seed ^ 0x7745b29d9821L;
      final int toggleKeyHigh = (int) (toggleKey >>> 48);
      final int toggleKeyMiddle = (int) (toggleKey << 16 >>> 32);
      final int toggleKeyLow = (int) (toggleKey << 48 >>> 48);
      Object panelSource = button;
      if (seed >= 0L) {
        final Object[] panelArgs = ReflectionHelper.args(panelSeed);
        final Method panelMethod = ReflectionHelper.method(-6424559641729701476L, seed);
        try {
          panelSource = panelMethod.invoke(null, panelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final JBPanel panel = (JBPanel) panelSource;
      final GroupLayout layout = new GroupLayout(panel);
      final GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      final GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      panel.setLayout(layout);
      // The Consumer enables or disables the button whenever the watched model value changes, so
      // the button follows the model rather than holding its own state.
      final Object[] enabledArgs = ReflectionHelper.args(ReflectionHelper.field(-6365034339176537011L, seed).get(null), (char) enabledKeyHigh, (Consumer<Boolean>) enabled -> button.setEnabled(enabled), enabledKeyMiddle, (char) enabledKeyLow);
      final Method enabledMethod = ReflectionHelper.method(-6473251290980543074L, seed);
      try {
        enabledMethod.invoke(settings, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Passes the layout and both groups, in the order addCheckBoxRow takes them, so the callee
      // can add a row to this panel's layout.
      final Object[] checkBoxRowArgs = ReflectionHelper.args(settings, layout, horizontalGroup, checkBoxRowSeed, verticalGroup);
      final Method checkBoxRowMethod = ReflectionHelper.method(-6897103348609537880L, seed);
      try {
        checkBoxRowMethod.invoke(this, checkBoxRowArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Asks the settings for an option identified by a static field value; the result decides
      // whether the second row is added.
      final Object[] optionArgs = ReflectionHelper.args(ReflectionHelper.field(-6366448838990303351L, seed).get(null), optionSeed);
      final Method optionMethod = ReflectionHelper.method(-6473416573243307958L, seed);
      Object option;
      try {
        option = optionMethod.invoke(settings, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final ConfigOption canEdit = (ConfigOption) option;
      // A null option, or a negative seed, skips the second row, and the panel then holds only the
      // first check-box row.
      if (seed >= 0L && canEdit != null) {
        // The argument list matches addToggleRow's parameter order, with toggleKey split into a
        // char, an int and a char.
        final Object[] toggleRowArgs = ReflectionHelper.args(settings, layout, (char) toggleKeyHigh, horizontalGroup, verticalGroup, canEdit, toggleKeyMiddle, (char) toggleKeyLow);
        final Method toggleRowMethod = ReflectionHelper.method(-6896299491915548148L, seed);
        try {
          toggleRowMethod.invoke(null, toggleRowArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds one row to a shared GroupLayout: a check box whose selected state follows a model value
   * and writes user clicks back to the settings, with a status label beside it built from an
   * option read from the settings. The row goes on the given horizontal group and under a 14-pixel
   * scaled gap on the vertical group.
   */
  private void addCheckBoxRow(@NotNull final AccessSettings settings,
                              @NotNull final GroupLayout layout,
                              @NotNull final GroupLayout.ParallelGroup horizontalGroup,
                              @NotNull final long seed,
                              @NotNull final GroupLayout.SequentialGroup verticalGroup) {
    try {
      final long labelSeed = seed ^ 0x4c17db28446eL;
      final long checkBoxSeed = seed ^ 0x2439ebb63053L;
      final long selectedKey = seed ^ 0x1c0b5f4571b6L;
      final int selectedKeyHigh = (int) (selectedKey >>> 48);
      final int selectedKeyMiddle = (int) (selectedKey << 16 >>> 32);
      final int selectedKeyLow = (int) (selectedKey << 48 >>> 48);
      final long registerSeed = seed ^ 0x279e14e9415dL;
      final long optionSeed = seed ^ 0x563f50dd18b0L;
      final long statusSeed = seed ^ 0x34d69f2b5994L;
      Object labelSource = verticalGroup;
      // The check is strictly greater than zero, so a seed of 0 also skips the label lookup.
      if (seed > 0L) {
        final Object[] labelArgs = ReflectionHelper.args(decodeString8(427026060 - (char) -7225, -427026060 - -(char) -25581, (int) seed), labelSeed, new Object[0]);
        final Method labelMethod = ReflectionHelper.method(-7110001002315312048L, seed);
        try {
          labelSource = labelMethod.invoke(null, labelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      final String label = (String) labelSource;
      // String concatenation turns a null label into the text "null" instead of passing null to
      // the check-box factory.
      final Object[] checkBoxArgs = ReflectionHelper.args(label + "", checkBoxSeed);
      final Method checkBoxMethod = ReflectionHelper.method(-7019327154633376399L, seed);
      JCheckBox createdCheckBox;
      try {
        createdCheckBox = (JCheckBox) checkBoxMethod.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JCheckBox checkBox = createdCheckBox;
      // Model changes reach the check box through setSelected, which fires no ActionEvent, so the
      // listener below is not triggered by these updates and cannot loop back into the model.
      final Object[] selectedArgs = ReflectionHelper.args(ReflectionHelper.field(-6928920636603622352L, seed).get(null), (char) selectedKeyHigh, (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectedKeyMiddle, (char) selectedKeyLow);
      final Method selectedMethod = ReflectionHelper.method(-7037092504006414877L, seed);
      try {
        selectedMethod.invoke(settings, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each user click writes the check box's new selected state to the settings through a
      // reflective method, with a static field value naming the target.
      checkBox.addActionListener(event -> {
        try {
          // The listener has a fixed seed of its own, so its field and method lookups do not
          // depend on the seed this method received.
          final long listenerSeed = 13272890343081L;
          final Object[] updateArgs = ReflectionHelper.args(ReflectionHelper.field(-194053567777374551L, listenerSeed).get(null), listenerSeed ^ 0x7aa405e0de6cL, Boolean.valueOf(checkBox.isSelected()));
          final Method updateMethod = ReflectionHelper.method(-233758039439892896L, listenerSeed);
          try {
            updateMethod.invoke(settings, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // Passes the finished check box to a method on this instance with its own derived seed.
      final Object[] registerArgs = ReflectionHelper.args(registerSeed, checkBox);
      final Method registerMethod = ReflectionHelper.method(-7003191847378485292L, seed);
      try {
        registerMethod.invoke(this, registerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The option for the status label is read from the settings with another static field value,
      // separate from the one the check box is bound to.
      final Object[] optionArgs = ReflectionHelper.args(ReflectionHelper.field(-6928760226769216282L, seed).get(null), optionSeed);
      final Method optionMethod = ReflectionHelper.method(-7037841484802756553L, seed);
      Object option;
      try {
        option = optionMethod.invoke(settings, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each status label gets its own seed, derived from this method's seed.
      final StatusLabelPanel statusLabelPanel = new StatusLabelPanel((ConfigOption) option, statusSeed);
      // Horizontally the row is the check box followed by its status label; adding it to the
      // shared parallel group makes it one of the left-aligned rows.
      horizontalGroup.addGroup(
        layout.createSequentialGroup()
          .addComponent(checkBox)
          .addComponent(statusLabelPanel)
      );
      // Vertically the row comes after a 14-pixel gap scaled for screen density, and the check box
      // and label share a baseline so their texts line up.
      verticalGroup.addGap(JBUI.scale(14))
        .addGroup(
          layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(checkBox)
            .addComponent(statusLabelPanel)
        );
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds a second row in the same way as addCheckBoxRow but as a static method: the seed arrives
   * in three pieces, the label lookup is not conditional, the status label uses the canEdit option
   * passed in, and the vertical gap is 3 scaled pixels instead of 14.
   */
  private static void addToggleRow(@NotNull final AccessSettings settings,
                                   @NotNull final GroupLayout layout,
                                   @NotNull final char keyHigh,
                                   @NotNull final GroupLayout.ParallelGroup horizontalGroup,
                                   @NotNull final GroupLayout.SequentialGroup verticalGroup,
                                   @NotNull final ConfigOption canEdit,
                                   final int keyMiddle,
                                   final char keyLow) {
    try {
      // Joins the pieces the same way as createLayoutPanel, so the caller's toggleKey is restored
      // bit for bit.
      final long seed = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      final long labelSeed = seed ^ 0x66cbddd3e432L;
      final long checkBoxSeed = seed ^ 0xee5ed4d900fL;
      final long selectedKey = seed ^ 0x36d759bed1eaL;
      final int selectedKeyHigh = (int) (selectedKey >>> 48);
      final int selectedKeyMiddle = (int) (selectedKey << 16 >>> 32);
      final int selectedKeyLow = (int) (selectedKey << 48 >>> 48);
      final long statusSeed = seed ^ 0x1e0a99d0f9c8L;
      // Unlike addCheckBoxRow, the label is always fetched here, whatever the seed's sign.
      final Object[] labelArgs = ReflectionHelper.args(decodeString8(528998520 + (char) -15840, 528998520 + (char) -2293, (int) seed), labelSeed, new Object[0]);
      final Method labelMethod = ReflectionHelper.method(4397792653952463884L, seed);
      String label;
      try {
        label = (String) labelMethod.invoke(null, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object[] checkBoxArgs = ReflectionHelper.args(label + "", checkBoxSeed);
      final Method checkBoxMethod = ReflectionHelper.method(4524567282288516397L, seed);
      JCheckBox createdCheckBox;
      try {
        createdCheckBox = (JCheckBox) checkBoxMethod.invoke(null, checkBoxArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final JCheckBox checkBox = createdCheckBox;
      final Object[] selectedArgs = ReflectionHelper.args(ReflectionHelper.field(4576918488435852891L, seed).get(null), (char) selectedKeyHigh, (Consumer<Boolean>) selected -> checkBox.setSelected(selected), selectedKeyMiddle, (char) selectedKeyLow);
      final Method selectedMethod = ReflectionHelper.method(4470688473322982847L, seed);
      try {
        selectedMethod.invoke(settings, selectedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Writes the new selected state back through its own fixed seed, field key and method key,
      // separate from those used in addCheckBoxRow.
      checkBox.addActionListener(event -> {
        try {
          final long listenerSeed = 118715428180375L;
          final Object[] updateArgs = ReflectionHelper.args(ReflectionHelper.field(1332823605393304480L, listenerSeed).get(null), listenerSeed ^ 0x1d4ec6e43152L, Boolean.valueOf(checkBox.isSelected()));
          final Method updateMethod = ReflectionHelper.method(1441118517264904542L, listenerSeed);
          try {
            updateMethod.invoke(settings, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      // Uses the option the caller checked for null, so no second lookup is needed here.
      final StatusLabelPanel statusLabelPanel = new StatusLabelPanel(
        canEdit,
        statusSeed
      );
      horizontalGroup.addGroup(
        layout.createSequentialGroup()
          .addComponent(checkBox)
          .addComponent(statusLabelPanel)
      );
      // The small 3-pixel gap keeps this row close under the row added before it.
      verticalGroup.addGap(JBUI.scale(3)).addGroup(
        layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(checkBox)
          .addComponent(statusLabelPanel)
      );
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the entry of strings chosen by decodeToken1, decoded with a key derived from
   * decodeToken2 and seed, and caches the result. Only the low 16 bits of seed affect either the
   * index or the key.
   */
  private static String decodeString8(int decodeToken1, int decodeToken2, int seed) {
    // Only the low 16 bits count, so the index is low16(decodeToken1) ^ low16(seed) ^ 0x9efd; if
    // the first two XOR to 0x9efd the index is 0, and if they XOR to 0x9efc it is 1. The result
    // has to be below 31, or the array access throws ArrayIndexOutOfBoundsException.
    final int index = (decodeToken1 ^ seed ^ 0xffff9efd) & 65535;
    // Decoding happens only on the first request for an index; later calls return the cached
    // string even if they pass a different decodeToken2 or seed.
    if (decodedStrings7[index] == null) {
      final char[] buffer = strings[index].toCharArray();
      final int shift2;
      // The low 8 bits of the entry's first char pick a value from this table; the default branch
      // covers 255, the only value left over.
      switch (buffer[0] & 255) {
        case 0: {
          shift2 = 134;
          break;
        }
        case 1: {
          shift2 = 87;
          break;
        }
        case 2: {
          shift2 = 143;
          break;
        }
        case 3: {
          shift2 = 64;
          break;
        }
        case 4: {
          shift2 = 133;
          break;
        }
        case 5: {
          shift2 = 185;
          break;
        }
        case 6: {
          shift2 = 197;
          break;
        }
        case 7: {
          shift2 = 71;
          break;
        }
        case 8: {
          shift2 = 4;
          break;
        }
        case 9: {
          shift2 = 18;
          break;
        }
        case 10: {
          shift2 = 140;
          break;
        }
        case 11: {
          shift2 = 166;
          break;
        }
        case 12: {
          shift2 = 85;
          break;
        }
        case 13: {
          shift2 = 129;
          break;
        }
        case 14: {
          shift2 = 72;
          break;
        }
        case 15: {
          shift2 = 27;
          break;
        }
        case 16: {
          shift2 = 67;
          break;
        }
        case 17: {
          shift2 = 205;
          break;
        }
        case 18: {
          shift2 = 115;
          break;
        }
        case 19: {
          shift2 = 224;
          break;
        }
        case 20: {
          shift2 = 231;
          break;
        }
        case 21: {
          shift2 = 254;
          break;
        }
        case 22: {
          shift2 = 152;
          break;
        }
        case 23: {
          shift2 = 92;
          break;
        }
        case 24: {
          shift2 = 88;
          break;
        }
        case 25: {
          shift2 = 83;
          break;
        }
        case 26: {
          shift2 = 63;
          break;
        }
        case 27: {
          shift2 = 26;
          break;
        }
        case 28: {
          shift2 = 37;
          break;
        }
        case 29: {
          shift2 = 75;
          break;
        }
        case 30: {
          shift2 = 109;
          break;
        }
        case 31: {
          shift2 = 111;
          break;
        }
        case 32: {
          shift2 = 207;
          break;
        }
        case 33: {
          shift2 = 189;
          break;
        }
        case 34: {
          shift2 = 66;
          break;
        }
        case 35: {
          shift2 = 117;
          break;
        }
        case 36: {
          shift2 = 53;
          break;
        }
        case 37: {
          shift2 = 125;
          break;
        }
        case 38: {
          shift2 = 50;
          break;
        }
        case 39: {
          shift2 = 225;
          break;
        }
        case 40: {
          shift2 = 24;
          break;
        }
        case 41: {
          shift2 = 220;
          break;
        }
        case 42: {
          shift2 = 227;
          break;
        }
        case 43: {
          shift2 = 199;
          break;
        }
        case 44: {
          shift2 = 233;
          break;
        }
        case 45: {
          shift2 = 94;
          break;
        }
        case 46: {
          shift2 = 215;
          break;
        }
        case 47: {
          shift2 = 114;
          break;
        }
        case 48: {
          shift2 = 238;
          break;
        }
        case 49: {
          shift2 = 191;
          break;
        }
        case 50: {
          shift2 = 33;
          break;
        }
        case 51: {
          shift2 = 108;
          break;
        }
        case 52: {
          shift2 = 179;
          break;
        }
        case 53: {
          shift2 = 99;
          break;
        }
        case 54: {
          shift2 = 81;
          break;
        }
        case 55: {
          shift2 = 155;
          break;
        }
        case 56: {
          shift2 = 165;
          break;
        }
        case 57: {
          shift2 = 42;
          break;
        }
        case 58: {
          shift2 = 29;
          break;
        }
        case 59: {
          shift2 = 176;
          break;
        }
        case 60: {
          shift2 = 145;
          break;
        }
        case 61: {
          shift2 = 102;
          break;
        }
        case 62: {
          shift2 = 188;
          break;
        }
        case 63: {
          shift2 = 184;
          break;
        }
        case 64: {
          shift2 = 243;
          break;
        }
        case 65: {
          shift2 = 14;
          break;
        }
        case 66: {
          shift2 = 204;
          break;
        }
        case 67: {
          shift2 = 132;
          break;
        }
        case 68: {
          shift2 = 126;
          break;
        }
        case 69: {
          shift2 = 105;
          break;
        }
        case 70: {
          shift2 = 217;
          break;
        }
        case 71: {
          shift2 = 54;
          break;
        }
        case 72: {
          shift2 = 241;
          break;
        }
        case 73: {
          shift2 = 242;
          break;
        }
        case 74: {
          shift2 = 159;
          break;
        }
        case 75: {
          shift2 = 15;
          break;
        }
        case 76: {
          shift2 = 172;
          break;
        }
        case 77: {
          shift2 = 137;
          break;
        }
        case 78: {
          shift2 = 244;
          break;
        }
        case 79: {
          shift2 = 211;
          break;
        }
        case 80: {
          shift2 = 65;
          break;
        }
        case 81: {
          shift2 = 25;
          break;
        }
        case 82: {
          shift2 = 216;
          break;
        }
        case 83: {
          shift2 = 89;
          break;
        }
        case 84: {
          shift2 = 146;
          break;
        }
        case 85: {
          shift2 = 103;
          break;
        }
        case 86: {
          shift2 = 107;
          break;
        }
        case 87: {
          shift2 = 226;
          break;
        }
        case 88: {
          shift2 = 181;
          break;
        }
        case 89: {
          shift2 = 84;
          break;
        }
        case 90: {
          shift2 = 222;
          break;
        }
        case 91: {
          shift2 = 236;
          break;
        }
        case 92: {
          shift2 = 59;
          break;
        }
        case 93: {
          shift2 = 187;
          break;
        }
        case 94: {
          shift2 = 119;
          break;
        }
        case 95: {
          shift2 = 130;
          break;
        }
        case 96: {
          shift2 = 249;
          break;
        }
        case 97: {
          shift2 = 61;
          break;
        }
        case 98: {
          shift2 = 198;
          break;
        }
        case 99: {
          shift2 = 192;
          break;
        }
        case 100: {
          shift2 = 38;
          break;
        }
        case 101: {
          shift2 = 245;
          break;
        }
        case 102: {
          shift2 = 96;
          break;
        }
        case 103: {
          shift2 = 221;
          break;
        }
        case 104: {
          shift2 = 69;
          break;
        }
        case 105: {
          shift2 = 171;
          break;
        }
        case 106: {
          shift2 = 210;
          break;
        }
        case 107: {
          shift2 = 240;
          break;
        }
        case 108: {
          shift2 = 173;
          break;
        }
        case 109: {
          shift2 = 144;
          break;
        }
        case 110: {
          shift2 = 213;
          break;
        }
        case 111: {
          shift2 = 110;
          break;
        }
        case 112: {
          shift2 = 90;
          break;
        }
        case 113: {
          shift2 = 168;
          break;
        }
        case 114: {
          shift2 = 235;
          break;
        }
        case 115: {
          shift2 = 62;
          break;
        }
        case 116: {
          shift2 = 30;
          break;
        }
        case 117: {
          shift2 = 229;
          break;
        }
        case 118: {
          shift2 = 101;
          break;
        }
        case 119: {
          shift2 = 98;
          break;
        }
        case 120: {
          shift2 = 82;
          break;
        }
        case 121: {
          shift2 = 93;
          break;
        }
        case 122: {
          shift2 = 201;
          break;
        }
        case 123: {
          shift2 = 6;
          break;
        }
        case 124: {
          shift2 = 141;
          break;
        }
        case 125: {
          shift2 = 223;
          break;
        }
        case 126: {
          shift2 = 246;
          break;
        }
        case 127: {
          shift2 = 40;
          break;
        }
        case 128: {
          shift2 = 41;
          break;
        }
        case 129: {
          shift2 = 162;
          break;
        }
        case 130: {
          shift2 = 12;
          break;
        }
        case 131: {
          shift2 = 35;
          break;
        }
        case 132: {
          shift2 = 57;
          break;
        }
        case 133: {
          shift2 = 194;
          break;
        }
        case 134: {
          shift2 = 78;
          break;
        }
        case 135: {
          shift2 = 36;
          break;
        }
        case 136: {
          shift2 = 70;
          break;
        }
        case 137: {
          shift2 = 56;
          break;
        }
        case 138: {
          shift2 = 202;
          break;
        }
        case 139: {
          shift2 = 86;
          break;
        }
        case 140: {
          shift2 = 163;
          break;
        }
        case 141: {
          shift2 = 156;
          break;
        }
        case 142: {
          shift2 = 80;
          break;
        }
        case 143: {
          shift2 = 8;
          break;
        }
        case 144: {
          shift2 = 160;
          break;
        }
        case 145: {
          shift2 = 164;
          break;
        }
        case 146: {
          shift2 = 219;
          break;
        }
        case 147: {
          shift2 = 203;
          break;
        }
        case 148: {
          shift2 = 253;
          break;
        }
        case 149: {
          shift2 = 193;
          break;
        }
        case 150: {
          shift2 = 234;
          break;
        }
        case 151: {
          shift2 = 5;
          break;
        }
        case 152: {
          shift2 = 11;
          break;
        }
        case 153: {
          shift2 = 48;
          break;
        }
        case 154: {
          shift2 = 177;
          break;
        }
        case 155: {
          shift2 = 139;
          break;
        }
        case 156: {
          shift2 = 230;
          break;
        }
        case 157: {
          shift2 = 149;
          break;
        }
        case 158: {
          shift2 = 20;
          break;
        }
        case 159: {
          shift2 = 196;
          break;
        }
        case 160: {
          shift2 = 123;
          break;
        }
        case 161: {
          shift2 = 142;
          break;
        }
        case 162: {
          shift2 = 214;
          break;
        }
        case 163: {
          shift2 = 154;
          break;
        }
        case 164: {
          shift2 = 113;
          break;
        }
        case 165: {
          shift2 = 174;
          break;
        }
        case 166: {
          shift2 = 45;
          break;
        }
        case 167: {
          shift2 = 43;
          break;
        }
        case 168: {
          shift2 = 76;
          break;
        }
        case 169: {
          shift2 = 21;
          break;
        }
        case 170: {
          shift2 = 150;
          break;
        }
        case 171: {
          shift2 = 100;
          break;
        }
        case 172: {
          shift2 = 148;
          break;
        }
        case 173: {
          shift2 = 167;
          break;
        }
        case 174: {
          shift2 = 106;
          break;
        }
        case 175: {
          shift2 = 138;
          break;
        }
        case 176: {
          shift2 = 248;
          break;
        }
        case 177: {
          shift2 = 60;
          break;
        }
        case 178: {
          shift2 = 239;
          break;
        }
        case 179: {
          shift2 = 252;
          break;
        }
        case 180: {
          shift2 = 39;
          break;
        }
        case 181: {
          shift2 = 200;
          break;
        }
        case 182: {
          shift2 = 182;
          break;
        }
        case 183: {
          shift2 = 9;
          break;
        }
        case 184: {
          shift2 = 157;
          break;
        }
        case 185: {
          shift2 = 190;
          break;
        }
        case 186: {
          shift2 = 49;
          break;
        }
        case 187: {
          shift2 = 153;
          break;
        }
        case 188: {
          shift2 = 136;
          break;
        }
        case 189: {
          shift2 = 32;
          break;
        }
        case 190: {
          shift2 = 46;
          break;
        }
        case 191: {
          shift2 = 128;
          break;
        }
        case 192: {
          shift2 = 31;
          break;
        }
        case 193: {
          shift2 = 68;
          break;
        }
        case 194: {
          shift2 = 0;
          break;
        }
        case 195: {
          shift2 = 206;
          break;
        }
        case 196: {
          shift2 = 118;
          break;
        }
        case 197: {
          shift2 = 127;
          break;
        }
        case 198: {
          shift2 = 2;
          break;
        }
        case 199: {
          shift2 = 208;
          break;
        }
        case 200: {
          shift2 = 55;
          break;
        }
        case 201: {
          shift2 = 183;
          break;
        }
        case 202: {
          shift2 = 232;
          break;
        }
        case 203: {
          shift2 = 44;
          break;
        }
        case 204: {
          shift2 = 158;
          break;
        }
        case 205: {
          shift2 = 180;
          break;
        }
        case 206: {
          shift2 = 52;
          break;
        }
        case 207: {
          shift2 = 34;
          break;
        }
        case 208: {
          shift2 = 161;
          break;
        }
        case 209: {
          shift2 = 251;
          break;
        }
        case 210: {
          shift2 = 47;
          break;
        }
        case 211: {
          shift2 = 186;
          break;
        }
        case 212: {
          shift2 = 23;
          break;
        }
        case 213: {
          shift2 = 195;
          break;
        }
        case 214: {
          shift2 = 19;
          break;
        }
        case 215: {
          shift2 = 120;
          break;
        }
        case 216: {
          shift2 = 131;
          break;
        }
        case 217: {
          shift2 = 7;
          break;
        }
        case 218: {
          shift2 = 170;
          break;
        }
        case 219: {
          shift2 = 121;
          break;
        }
        case 220: {
          shift2 = 247;
          break;
        }
        case 221: {
          shift2 = 116;
          break;
        }
        case 222: {
          shift2 = 95;
          break;
        }
        case 223: {
          shift2 = 124;
          break;
        }
        case 224: {
          shift2 = 51;
          break;
        }
        case 225: {
          shift2 = 1;
          break;
        }
        case 226: {
          shift2 = 3;
          break;
        }
        case 227: {
          shift2 = 212;
          break;
        }
        case 228: {
          shift2 = 97;
          break;
        }
        case 229: {
          shift2 = 10;
          break;
        }
        case 230: {
          shift2 = 22;
          break;
        }
        case 231: {
          shift2 = 73;
          break;
        }
        case 232: {
          shift2 = 79;
          break;
        }
        case 233: {
          shift2 = 178;
          break;
        }
        case 234: {
          shift2 = 104;
          break;
        }
        case 235: {
          shift2 = 209;
          break;
        }
        case 236: {
          shift2 = 237;
          break;
        }
        case 237: {
          shift2 = 250;
          break;
        }
        case 238: {
          shift2 = 169;
          break;
        }
        case 239: {
          shift2 = 58;
          break;
        }
        case 240: {
          shift2 = 112;
          break;
        }
        case 241: {
          shift2 = 151;
          break;
        }
        case 242: {
          shift2 = 147;
          break;
        }
        case 243: {
          shift2 = 13;
          break;
        }
        case 244: {
          shift2 = 228;
          break;
        }
        case 245: {
          shift2 = 135;
          break;
        }
        case 246: {
          shift2 = 77;
          break;
        }
        case 247: {
          shift2 = 175;
          break;
        }
        case 248: {
          shift2 = 122;
          break;
        }
        case 249: {
          shift2 = 17;
          break;
        }
        case 250: {
          shift2 = 91;
          break;
        }
        case 251: {
          shift2 = 218;
          break;
        }
        case 252: {
          shift2 = 255;
          break;
        }
        case 253: {
          shift2 = 16;
          break;
        }
        case 254: {
          shift2 = 28;
          break;
        }
        default: {
          shift2 = 74;
          break;
        }
      }
      final int shift = shift2;
      // Bits 0..7 and bits 8..15 of decodeToken2 ^ seed become the starting keys for even and odd
      // positions once the table value is subtracted from each.
      final int decode2int = decodeToken2 ^ seed;
      // The subtraction is modulo 256: with a low byte of 5 and a table value of 64, 5 - 64 = -59,
      // and adding 256 gives 197.
      int shift8 = ((decode2int & 255) - shift);
      if (shift8 < 0) {
        shift8 += 256;
      }
      // Bits 8..15 go through the same modulo-256 subtraction to give the key for odd positions.
      int bigShift8 = (((decode2int & 65535) >>> 8) - shift);
      if (bigShift8 < 0) {
        bigShift8 += 256;
      }
      // Even and odd positions each use their own running key, so the two halves of the buffer are
      // decoded by two separate key streams.
      for (int decodeIndex = 0; decodeIndex < buffer.length; decodeIndex++) {
        final int parity = decodeIndex % 2;
        final char c2 = buffer[decodeIndex];
        if (parity == 0) {
          buffer[decodeIndex] = (char) (c2 ^ shift8);
          // Rotates the 8-bit key right by 3 and XORs in the char just decoded; for example key
          // 0x01 becomes 0x20, and a decoded char of 0x41 makes the next even key 0x61. Because
          // the output feeds back, each key depends on every earlier char at the same parity.
          shift8              = ((shift8 >>> 3 | shift8 << 5) ^ buffer[decodeIndex]) & 255;
        }
        else {
          buffer[decodeIndex] = (char) (c2 ^ bigShift8);
          bigShift8           = ((bigShift8 >>> 3 | bigShift8 << 5) ^ buffer[decodeIndex]) & 255;
        }
      }
      // Interning and storing the string mean every later call with this index returns the same
      // instance.
      decodedStrings7[index] = new String(buffer).intern();
    }
    return decodedStrings7[index];
  }

  /**
   * Lets a checked Throwable leave a method that does not declare it: the unchecked cast to T is
   * erased, so the original object is thrown as it is. The RuntimeException return type lets
   * callers write throw sneakyThrow(t), which tells the compiler the path ends, although the
   * method itself never returns normally.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
