/*
 * A modal, IDE-wide dialog built on DialogWrapper: a ProxyFormPanel in the centre, a south area
 * holding a link that opens the HTTP proxy settings and a gray message label, and an OK button
 * whose text is computed at run time, while the Cancel button is disabled and hidden. Most field
 * reads, field writes and calls go through ReflectionHelper lookups keyed by a long id and a long
 * key, and each method derives further keys by XORing its base key with constants. Most methods
 * call NotificationHelper.markers() first, and the branch they take depends on whether it returned
 * null. Display strings come from a small static table decoded lazily by decodeString. The OK path
 * always reports a result to the ConnectionLock held by the dialog once confirmation passes. Every
 * checked exception is rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.license.dialogs;

import com.intellij.ide.license.Marker;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.statistics.events.StatsEventLogger;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Several methods take their key as three parts (a char, an int and a char), and the code packs
 * them into one 48-bit long; the low 32 bits of that long are also the startFrom value of
 * decodeString, so they decide which table entry is read.
 */
final class SharingFrame extends DialogWrapper implements ProxyDialogContract {
  /**
   * Built in the constructor with the result handler, this dialog and a derived key; it is
   * registered with the dialog's disposable, so it is disposed along with the dialog.
   */
  private final @NotNull ProxyFormPanel centerPanel;
  /**
   * The handler given to the constructor; doOKAction casts a reflected field value to
   * ConnectionLock and reports the outcome to it in a finally block.
   */
  private final @NotNull ConnectionLock resultHandler;
  /**
   * Created in the constructor, grayed there, and given its text by setMessage; it is added to the
   * south area only when markers() returns non-null.
   */
  private final @NotNull JLabel messageLabel;
  private boolean busy;
  private boolean cancelled;

//region constants

  private static final String[] encryptedStrings;
  /**
   * Parallel to encryptedStrings and sized alike; slot i holds the decoded form of entry i once
   * decodeString has run for that index, and stays null until then.
   */
  private static final String[] decryptedStrings;

  // Unpacks the two packed blocks of the string table; each entry is prefixed by its length.
  static {
    // Both tables have eight slots, so the two packed blocks together may hold at most eight
    // entries, and every index decodeString computes must fall in 0..7.
    String[] entries = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first chunk of each block has its length fixed here (12 here, 18 for the second block);
    // every later chunk gets its length from the char just before it.
    int chunkLength = '\f';
    int offset = -1;
    int seed = 46;
    boolean lastBlock = false;
    // Each pass takes one chunk: offset is moved past the length char, the chunk is unmasked and
    // stored, and offset is moved to the next length char. Example for the first block: the chunk
    // is chars 0..11, offset then becomes 12, charAt(12) gives the next length, and the next pass
    // starts at 13.
    while (true) {
      offset++;
      char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
      int position = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the position inside the chunk, not over the position
        // in the packed block, so it starts again at every chunk.
        switch (position % 7) {
          case 0:
            mask = 124;
            break;
          case 1:
            mask = 21;
            break;
          case 2:
            mask = 10;
            break;
          case 3:
            mask = 119;
            break;
          case 4:
            mask = 67;
            break;
          case 5:
            mask = 121;
            break;
          default:
            mask = 31;
            break;
        }
        // The mask is combined with the block's seed, so identical raw chars decode differently in
        // the two blocks.
        chunk[position] = (char) (chunk[position] ^ (seed ^ mask));
        position++;
      } while (position < chunk.length);
      // Entries are interned so that equal texts share one instance; they stay masked in a second
      // layer until decodeString unmasks them.
      entries[count++] = new String(chunk).intern();
      offset += chunkLength;
      // If a length char follows, the loop goes on in the same block; otherwise it moves to the
      // second block, or stops once the second block is done.
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (lastBlock) {
        break;
      }
      // The second block is set up like the first: offset goes back to -1 so the next pass starts
      // at 0, and a new seed and first-chunk length are set.
      packed = "";
      packedLength = packed.length();
      chunkLength = '\u0012';
      offset = -1;
      seed = 117;
      lastBlock = true;
    }
    // Only the masked form is kept here; the decoded cache starts empty and is filled one entry at
    // a time.
    encryptedStrings = entries;
    decryptedStrings = new String[8];
  }

//endregion

  SharingFrame(char keyHigh, int keyMiddle, ConnectionLock resultHandler, char keyLow) {
    // No project is passed, the dialog may act as a parent of other dialogs, and its modality
    // covers the whole IDE.
    super(null, true, DialogWrapper.IdeModalityType.IDE);

    // Packs the three parts into 48 bits: keyHigh fills bits 32..47, keyMiddle's 32 bits are
    // shifted into bits 16..47, and keyLow fills bits 0..15. Example: keyHigh 0x1, keyMiddle 0x2
    // and keyLow 0x3 give 0x1_0000_0002_0003. The shifts drop the sign extension of keyMiddle.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    // Each callee gets its own key, made by XORing the dialog's key with a fixed constant, so no
    // two calls receive the same value.
    long panelKey = key ^ 0x7ddba005877bL;
    long textKey = key ^ 0x1155db7029a3L;
    long argumentKey = key ^ 0x1edaa445fe4fL;

    // Splits argumentKey back into the same char, int, char form that the constructor and
    // setMessage accept: bits 32..47, bits 16..47 and bits 0..15.
    int argumentHigh = (int) (argumentKey >>> 48);
    int argumentMiddle = (int) (argumentKey << 16 >>> 32);
    int argumentLow = (int) (argumentKey << 48 >>> 48);

    try {
      // This field is set to true before markers() is called and is read again under the same id
      // at 135, where it picks the OK button text.
      ReflectionHelper.field(-999649733154272186L, key).setBoolean(this, true);
      Marker[] markers = NotificationHelper.markers();
      ReflectionHelper.field(-998877971490454903L, key).setBoolean(this, false);
      // The label must exist before the reflected read on the next line, which casts the value it
      // gets to JLabel and grays it.
      messageLabel = new JLabel();
      ((JLabel) ReflectionHelper.field(-998937390710005779L, key).get(this)).setForeground(JBColor.GRAY);
      this.resultHandler = resultHandler;

      // The panel receives the same handler and this dialog, so both share the one handler for the
      // session.
      centerPanel = new ProxyFormPanel(resultHandler, this, panelKey);
      ((ProxyFormPanel) ReflectionHelper.field(-998736797175190135L, key).get(this))
          .setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));

      String text;
      // Two sources for the OK text: with markers present and the flag set, a decoded table string
      // goes through one reflected static method; otherwise a different static method gets the
      // split argument key and a field value.
      if (markers != null && ReflectionHelper.field(-999649733154272186L, key).getBoolean(this)) {
        Object[] arguments = ReflectionHelper.arguments(decodeString(-422307540 - -(char) -15282,
            -422307540 - -(char) -21256, (int) key), textKey, new Object[0]);
        Method method = ReflectionHelper.method(-1109734336060753507L, key);
        try {
          text = (String) method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          // Unwraps the reflective wrapper so the callee's own exception reaches the outer catch;
          // the same pattern follows every reflective call in this class.
          throw e.getTargetException();
        }
      } else {
        Object[] arguments = ReflectionHelper.arguments((char) argumentHigh,
            ReflectionHelper.field(-998767782710335721L, key).get(this), argumentMiddle, (char) argumentLow);
        Method method = ReflectionHelper.method(-999126118249845373L, key);
        try {
          text = (String) method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The text must be set before init() so that the button is created with it.
      setOKButtonText(text);
      getCancelAction().setEnabled(false);
      // init() builds the centre and south panels by calling createCenterPanel, createSouthPanel
      // and the other overrides below, so every field they read must already be set.
      init();

      // getButton can find the Cancel button only after init() has created it; the action was
      // disabled above, and here the button is hidden too.
      getButton(getCancelAction()).setVisible(false);

      // Ties the panel's lifetime to the dialog, so closing the dialog disposes the panel as well.
      Disposer.register(getDisposable(),
          (ProxyFormPanel) ReflectionHelper.field(-998736797175190135L, key).get(this));
    } catch (Throwable thrown) {
      // sneakyThrow never returns normally; the throw is there only so the compiler treats this
      // path as ending.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Makes the proxy settings link: its text is a decoded table string passed through a reflected
   * static method, and clicking it runs onConfigureProxy.
   */
  private @NotNull JComponent createLinkComponent(long key) {
    try {
      Object[] arguments = ReflectionHelper.arguments(decodeString(173667750 + (char) -24756,
          -173667750 + -(char) -19690, (int) key), key ^ 0x397137fe602aL, new Object[0]);
      Method method = ReflectionHelper.method(-5111507903982522348L, key);
      String text;
      try {
        text = (String) method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The method reference binds this dialog, so the link's action always works on this
      // instance.
      return new ActionLink(text, this::onConfigureProxy);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Delegates to a reflected method on a field value, passing the session config between the split
   * parts of a derived key, and returns the panel that call builds.
   */
  ProxyPanel createBodyPanel(SessionConfig sessionConfig, long key) {
    try {
      long panelKey = key ^ 0x69f6def6b7aL;
      // Same split as in the constructor: bits 32..47 as a char, bits 16..47 as an int, bits 0..15
      // as a char.
      int panelHigh = (int) (panelKey >>> 48);
      int panelMiddle = (int) (panelKey << 16 >>> 32);
      int panelLow = (int) (panelKey << 48 >>> 48);
      Object target = ReflectionHelper.field(-1761532028512438233L, key).get(this);
      Object[] arguments = ReflectionHelper.arguments((char) panelHigh, panelMiddle, sessionConfig, (char) panelLow);
      Method method = ReflectionHelper.method(-1750798859946570080L, key);
      try {
        return (ProxyPanel) method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public @Nullable JComponent getPreferredFocusedComponent() {
    try {
      // The key is fixed here, since DialogWrapper calls this method without a key.
      long key = 20106259867232L;
      long componentKey = key ^ 0x139f94476a32L;
      Marker[] markers = NotificationHelper.markers();
      Object target = ReflectionHelper.field(2719777384662055444L, key).get(this);
      Object[] arguments = ReflectionHelper.arguments(componentKey);
      Method method = ReflectionHelper.method(2702376031857785618L, key);
      JComponent component;
      try {
        component = (JComponent) method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With markers() null, the reflected result is returned as is, even when it is null;
      // otherwise a null result falls back to DialogWrapper's default focus choice.
      if (markers == null) {
        return component;
      }
      return component != null ? component : super.getPreferredFocusedComponent();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    try {
      // init() calls this method; the reflected field is read with a fixed key and cast to
      // ProxyFormPanel.
      return (ProxyFormPanel) ReflectionHelper.field(-6823880250645430554L, 53082791584402L).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected @Nullable Border createContentPaneBorder() {
    // No border around the content pane; the south panel gets DialogWrapper's default border in
    // createSouthPanel instead.
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    // The panel from super must exist before its border is replaced.
    var component = super.createSouthPanel();
    component.setBorder(createDefaultBorder());
    return component;
  }

  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    // Turns off DialogWrapper's automatic size adjustment for this dialog.
    setAutoAdjustable(false);
  }

  @Override
  protected @NotNull ActionListener createCancelAction() {
    // Replaces the default cancel handling, so the Cancel action runs onCancelClicked rather than
    // closing the dialog directly.
    return this::onCancelClicked;
  }

  @Override
  public void doCancelAction(AWTEvent source) {
    try {
      long key = 55647155614225L;
      Marker[] markers = NotificationHelper.markers();
      // With markers() null, every cancel request is dropped and the dialog stays open.
      if (markers == null) {
        return;
      }
      // Closing the window runs a reflected no-argument method on this dialog instead of the
      // normal cancel; any other event goes to DialogWrapper's cancel handling.
      if (source instanceof WindowEvent && source.getID() == WindowEvent.WINDOW_CLOSING) {
        Object[] arguments = ReflectionHelper.noArguments();
        Method method = ReflectionHelper.method(8210139612604114203L, key);
        try {
          method.invoke(this, arguments);
          return;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      super.doCancelAction(source);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 79814657896670L;
      Object[] arguments = ReflectionHelper.noArguments();
      Method method = ReflectionHelper.method(-918949341102331948L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 79579488763865L;
      // One base key gives a separate derived key for each step below: confirmation, logger
      // lookup, the two handling branches, apply, event logging and the final result.
      long confirmKey = key ^ 0x6f799f317dc4L;
      long loggerKey = key ^ 0x69f81b350e80L;
      long primaryKey = key ^ 0x51ffe9d3e972L;
      long secondaryKey = key ^ 0x173415adbe33L;
      long applyKey = key ^ 0x7c48e8ead719L;
      long eventKey = key ^ 0x6cda253c2008L;

      int eventHigh = (int) (eventKey >>> 48);
      int eventMiddle = (int) (eventKey << 16 >>> 32);
      int eventLow = (int) (eventKey << 48 >>> 48);

      long resultKey = key ^ 0x36aa16bd6b8dL;

      int resultHigh = (int) (resultKey >>> 48);
      int resultMiddle = (int) (resultKey << 16 >>> 32);
      int resultLow = (int) (resultKey << 48 >>> 48);

      Marker[] markers = NotificationHelper.markers();

      // Starts from a flag field; when the flag is false and markers() is non-null, a reflected
      // static method gets the content pane and decides whether to go on. The Boolean it returns
      // is unboxed here.
      boolean confirmed = ReflectionHelper.field(-4898635706760773022L, key).getBoolean(this);
      if (markers != null && !confirmed) {
        Object[] arguments = ReflectionHelper.arguments(getContentPane(), confirmKey);
        Method method = ReflectionHelper.method(-4898180615829655119L, key);
        try {
          confirmed = (Boolean) method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // This return comes before the try block, so when confirmation fails the finally block never
      // runs and the handler gets no result.
      if (!confirmed) {
        return;
      }

      try {
        Object[] loggerArguments = ReflectionHelper.arguments(loggerKey);
        Method loggerMethod = ReflectionHelper.method(-4719778567888718457L, key);
        StatsEventLogger logger;
        try {
          // The logger is obtained first, because the event call after the apply step is invoked
          // on it.
          logger = (StatsEventLogger) loggerMethod.invoke(null, loggerArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // Both branches pass the same instance field and the same static field, but the argument
        // order differs and each branch calls a different reflected method; the first branch also
        // passes a trailing null.
        if (markers != null && ReflectionHelper.field(-4898635706760773022L, key).getBoolean(this)) {
          Object[] arguments = ReflectionHelper.arguments(primaryKey,
              ReflectionHelper.field(-4897766968942237389L, key).get(this),
              ReflectionHelper.field(-4788486143252681652L, key).get(null), null);
          Method method = ReflectionHelper.method(-4774558563504914415L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object[] arguments = ReflectionHelper.arguments(
              ReflectionHelper.field(-4897766968942237389L, key).get(this), secondaryKey,
              ReflectionHelper.field(-4788486143252681652L, key).get(null));
          Method method = ReflectionHelper.method(-4774613347135323687L, key);
          try {
            method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // The apply step runs after either branch and before the event is logged, so a failure
        // here means no event and no close, though the finally block still reports.
        Object[] applyArguments = ReflectionHelper.arguments(
            ReflectionHelper.field(-4897766968942237389L, key).get(this), applyKey);
        Method applyMethod = ReflectionHelper.method(-4897961244461125437L, key);
        try {
          applyMethod.invoke(null, applyArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object[] eventArguments = ReflectionHelper.arguments((char) eventHigh, eventMiddle, (char) eventLow);
        Method eventMethod = ReflectionHelper.method(-4720322907321210471L, key);
        try {
          eventMethod.invoke(logger, eventArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // Only reached when every reflected step succeeded; DialogWrapper then closes the dialog
        // with the OK exit code.
        super.doOKAction();
      } finally {
        // Runs whether the steps above succeeded or threw; the flag is read again here instead of
        // reusing the value read at the start.
        ConnectionLock handler = (ConnectionLock) ReflectionHelper.field(-4897766968942237389L, key).get(this);
        boolean flag = ReflectionHelper.field(-4898635706760773022L, key).getBoolean(this);
        // With markers() present, the flag is inverted before it is reported, so the handler
        // receives the opposite of the field's value.
        if (markers != null) {
          flag = !flag;
        }
        // The flag sits between the split key parts, in the same char, boolean, int, char order
        // used by the other calls that split keys.
        Object[] arguments = ReflectionHelper.arguments((char) resultHigh, flag, resultMiddle, (char) resultLow);
        Method method = ReflectionHelper.method(-4879770872381073296L, key);
        try {
          // If this call throws, its exception replaces any exception from the try block that was
          // still propagating.
          method.invoke(handler, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void showDialog(long key) {
    try {
      long windowKey = key ^ 0x76c6792d9cbL;

      // The splash screen must be hidden before the modal window appears, or the dialog could end
      // up behind it.
      SplashManagerKt.hideSplashBeforeShow(getWindow());
      // A reflected static call gets a derived key and a field value before show().
      Object[] arguments = ReflectionHelper.arguments(windowKey,
          ReflectionHelper.field(-396999601744040119L, key).get(this));
      Method method = ReflectionHelper.method(-413668135369196964L, key);
      try {
        method.invoke(null, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The dialog is modal, so show() blocks until the dialog is closed.
      show();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void setBusy(long key, boolean busy) {
    try {
      long textKey = key ^ 0x75d8aa098c17L;
      Marker[] markers = NotificationHelper.markers();
      // The busy value is always stored, even when the rest of the method is skipped.
      ReflectionHelper.field(5683169301142515896L, key).setBoolean(this, busy);
      if (markers == null) {
        return;
      }
      // Leaving the busy state also sets another flag to true, which stays set afterwards;
      // entering the busy state never clears it.
      if (!busy) {
        ReflectionHelper.field(5682819550226087543L, key).setBoolean(this, true);
      }
      // Afterwards a reflected method runs on this dialog with a derived key.
      Object[] arguments = ReflectionHelper.arguments(textKey);
      Method method = ReflectionHelper.method(5682564793766496335L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Recomputes the OK button text on the same three paths as the constructor, with an extra choice
   * between two table strings in the first path.
   */
  private void updateOkButtonText(long key) {
    try {
      long textKey = key ^ 0x4f0e23fe194aL;
      long argumentKey = key ^ 0x40815ccbcea6L;

      int argumentHigh = (int) (argumentKey >>> 48);
      int argumentMiddle = (int) (argumentKey << 16 >>> 32);
      int argumentLow = (int) (argumentKey << 48 >>> 48);

      Marker[] markers = NotificationHelper.markers();

      String text;
      if (markers != null && ReflectionHelper.field(-4410755187077497681L, key).getBoolean(this)) {
        // The boolean becomes 0 or 1, so that it can be tested and also used as a table index.
        int index = ReflectionHelper.field(-4410682523666386336L, key).getBoolean(this) ? 1 : 0;
        // A positive key with the flag set decodes one fixed entry. A positive key with the flag
        // clear swaps the index for another fixed value. A key of zero or below passes the raw 0
        // or 1 to decodeString as its index input.
        if (key > 0L && index != 0) {
          Object[] arguments = ReflectionHelper.arguments(decodeString(509338020 - (char) -3053,
              -509338020 - -(char) -2237, (int) key), textKey, new Object[0]);
          Method method = ReflectionHelper.method(-4580107100784080524L, key);
          try {
            text = (String) method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          if (key > 0L) {
            index = 509338020 - (char) -3052;
          }
          Object[] arguments = ReflectionHelper.arguments(decodeString(index, -509206950 + -(char) -18545, (int) key),
              textKey, new Object[0]);
          Method method = ReflectionHelper.method(-4580107100784080524L, key);
          try {
            text = (String) method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } else {
        // The fallback path matches the constructor's else branch: split key parts around a field
        // value, passed to a reflected static method.
        Object[] arguments = ReflectionHelper.arguments((char) argumentHigh,
            ReflectionHelper.field(-4410440594011449346L, key).get(this), argumentMiddle, (char) argumentLow);
        Method method = ReflectionHelper.method(-4410367306829849238L, key);
        try {
          text = (String) method.invoke(null, arguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Called without init(), so it changes only the text of the OK button that already exists.
      setOKButtonText(text);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void setMessage(char keyHigh, int keyMiddle, final @Nullable String message, char keyLow) {
    try {
      // Same packing as the constructor; the 48-bit key feeds only the field lookup.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Marker[] markers = NotificationHelper.markers();
      JLabel label = (JLabel) ReflectionHelper.field(4106572860761052467L, key).get(this);
      String text = message;
      // With markers() present, a null message becomes an empty string; otherwise null reaches
      // JLabel.setText unchanged.
      if (markers != null) {
        text = text == null ? "" : message;
      }
      label.setText(text);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public JButton getOKButton() {
    // Looks up the button for the OK action each time and keeps no reference to it.
    return getButton(getOKAction());
  }

  protected @NotNull JPanel createSouthAdditionalPanel() {
    try {
      // Fixed key, because DialogWrapper builds the south area without passing a key.
      long key = 95665956852777L;
      long linkKey = key ^ 0x3c5ffd3aac5dL;
      Marker[] markers = NotificationHelper.markers();

      // FlowLayout keeps the link and the optional label side by side in the order they are added.
      JPanel panel = new JPanel(new FlowLayout());
      Object[] linkArguments = ReflectionHelper.arguments(linkKey);
      Method linkMethod = ReflectionHelper.method(1713928254717299560L, key);
      JComponent link;
      try {
        link = (JComponent) linkMethod.invoke(this, linkArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(link);

      // With markers() null, a reflected static call gets 20 and the panel is returned with the
      // link only, without the strut and label.
      if (markers == null) {
        Object[] arguments = ReflectionHelper.arguments(20);
        Method method = ReflectionHelper.method(1714029887830567297L, key);
        try {
          method.invoke(null, arguments);
          return panel;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // A 20-pixel strut separates the link from the message label.
      panel.add(Box.createHorizontalStrut(20));
      panel.add((JLabel) ReflectionHelper.field(1726879524847303225L, key).get(this));
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void onCancelClicked(final @NotNull ActionEvent event) {
    try {
      long key = 89985937906265L;
      // The click event is not used; the cancel click is handed to a reflected no-argument method
      // on this dialog.
      Object[] arguments = ReflectionHelper.noArguments();
      Method method = ReflectionHelper.method(1853272140565826899L, key);
      try {
        method.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void onConfigureProxy(final @NotNull ActionEvent event) {
    try {
      long key = 137903673959868L;
      long targetKey = key ^ 0x5cf4a36254e5L;
      long valueKey = key ^ 0x3a6aa4126812L;
      // A reflected static call with a derived key returns the object that the next call acts on.
      Object[] targetArguments = ReflectionHelper.arguments(targetKey);
      Method targetMethod = ReflectionHelper.method(-2010066226907516958L, key);
      Object target;
      try {
        target = targetMethod.invoke(null, targetArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // That next call gets a second derived key and a static field value.
      Object[] arguments = ReflectionHelper.arguments(valueKey,
          ReflectionHelper.field(-1734215479777790423L, key).get(null));
      Method method = ReflectionHelper.method(-1865176458545084808L, key);
      try {
        method.invoke(target, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Opens the IDE's HTTP proxy settings with this dialog's content panel as the parent.
      HttpConfigurable.editConfigurable(getContentPanel());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds the message for a method that returned null and throws it.
  private static void reportNull(int index) {
    // Always ends in IllegalStateException and never returns normally.
    long key = 52890567835875L;
    Marker[] markers = NotificationHelper.markers();
    // The format string and its first argument are decoded table entries.
    String format = decodeString(-1954384770 - 18462, -1954384770 - 3358, (int) key);
    Object[] arguments = new Object[2];
    arguments[0] = decodeString(-1954384770 - 18461, 1954384770 + 19510, (int) key);
    // The second argument is filled only when markers() is non-null: one table entry when index is
    // 1, another for any other index. Otherwise it stays null, and String.format prints it as
    // "null".
    if (markers != null) {
      if (index == 1) {
        arguments[1] = decodeString(-1954384770 - 18459, -1954384770 - 26560, (int) key);
      } else {
        arguments[1] = decodeString(-1954384770 - 18460, -1954384770 - 26930, (int) key);
      }
    }
    throw new IllegalStateException(String.format(format, arguments));
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decodeString(int initialIndex, int initialSeed, int startFrom) {
    // Only the low 16 bits of the XOR are kept; the result must be a valid slot in the eight-entry
    // tables, or the array access throws.
    int currentIndex = (initialIndex ^ startFrom ^ 0x2c87) & 0xffff;

    // Decoding happens once per index; later calls with the same index return the cached text,
    // whatever initialSeed they pass.
    if (null == decryptedStrings[currentIndex]) {
      char[] charData = (encryptedStrings[currentIndex]).toCharArray();

      int startValue;
      // The low byte of the first masked char selects a start value from a fixed 256-entry table;
      // masking with 255 means every char maps to one of the cases.
      switch (charData[0] & 255) {
        case (0):
          startValue = 161;
          break;
        case (1):
          startValue = 243;
          break;
        case (2):
          startValue = 42;
          break;
        case (3):
          startValue = 106;
          break;
        case (4):
          startValue = 107;
          break;
        case (5):
          startValue = 115;
          break;
        case (6):
          startValue = 81;
          break;
        case (7):
          startValue = 226;
          break;
        case (8):
          startValue = 61;
          break;
        case (9):
          startValue = 238;
          break;
        case (10):
          startValue = 142;
          break;
        case (11):
          startValue = 140;
          break;
        case (12):
          startValue = 229;
          break;
        case (13):
          startValue = 248;
          break;
        case (14):
          startValue = 158;
          break;
        case (15):
          startValue = 246;
          break;
        case (16):
          startValue = 28;
          break;
        case (17):
          startValue = 195;
          break;
        case (18):
          startValue = 13;
          break;
        case (19):
          startValue = 168;
          break;
        case (20):
          startValue = 219;
          break;
        case (21):
          startValue = 249;
          break;
        case (22):
          startValue = 173;
          break;
        case (23):
          startValue = 121;
          break;
        case (24):
          startValue = 165;
          break;
        case (25):
          startValue = 11;
          break;
        case (26):
          startValue = 93;
          break;
        case (27):
          startValue = 240;
          break;
        case (28):
          startValue = 16;
          break;
        case (29):
          startValue = 245;
          break;
        case (30):
          startValue = 52;
          break;
        case (31):
          startValue = 76;
          break;
        case (32):
          startValue = 78;
          break;
        case (33):
          startValue = 48;
          break;
        case (34):
          startValue = 108;
          break;
        case (35):
          startValue = 133;
          break;
        case (36):
          startValue = 56;
          break;
        case (37):
          startValue = 119;
          break;
        case (38):
          startValue = 211;
          break;
        case (39):
          startValue = 68;
          break;
        case (40):
          startValue = 141;
          break;
        case (41):
          startValue = 189;
          break;
        case (42):
          startValue = 86;
          break;
        case (43):
          startValue = 156;
          break;
        case (44):
          startValue = 14;
          break;
        case (45):
          startValue = 37;
          break;
        case (46):
          startValue = 41;
          break;
        case (47):
          startValue = 191;
          break;
        case (48):
          startValue = 251;
          break;
        case (49):
          startValue = 221;
          break;
        case (50):
          startValue = 254;
          break;
        case (51):
          startValue = 112;
          break;
        case (52):
          startValue = 31;
          break;
        case (53):
          startValue = 184;
          break;
        case (54):
          startValue = 214;
          break;
        case (55):
          startValue = 72;
          break;
        case (56):
          startValue = 179;
          break;
        case (57):
          startValue = 40;
          break;
        case (58):
          startValue = 183;
          break;
        case (59):
          startValue = 217;
          break;
        case (60):
          startValue = 180;
          break;
        case (61):
          startValue = 17;
          break;
        case (62):
          startValue = 75;
          break;
        case (63):
          startValue = 32;
          break;
        case (64):
          startValue = 174;
          break;
        case (65):
          startValue = 170;
          break;
        case (66):
          startValue = 85;
          break;
        case (67):
          startValue = 208;
          break;
        case (68):
          startValue = 46;
          break;
        case (69):
          startValue = 126;
          break;
        case (70):
          startValue = 201;
          break;
        case (71):
          startValue = 79;
          break;
        case (72):
          startValue = 101;
          break;
        case (73):
          startValue = 203;
          break;
        case (74):
          startValue = 64;
          break;
        case (75):
          startValue = 155;
          break;
        case (76):
          startValue = 19;
          break;
        case (77):
          startValue = 30;
          break;
        case (78):
          startValue = 9;
          break;
        case (79):
          startValue = 212;
          break;
        case (80):
          startValue = 110;
          break;
        case (81):
          startValue = 160;
          break;
        case (82):
          startValue = 166;
          break;
        case (83):
          startValue = 171;
          break;
        case (84):
          startValue = 65;
          break;
        case (85):
          startValue = 125;
          break;
        case (86):
          startValue = 149;
          break;
        case (87):
          startValue = 231;
          break;
        case (88):
          startValue = 21;
          break;
        case (89):
          startValue = 23;
          break;
        case (90):
          startValue = 105;
          break;
        case (91):
          startValue = 5;
          break;
        case (92):
          startValue = 2;
          break;
        case (93):
          startValue = 35;
          break;
        case (94):
          startValue = 151;
          break;
        case (95):
          startValue = 210;
          break;
        case (96):
          startValue = 60;
          break;
        case (97):
          startValue = 111;
          break;
        case (98):
          startValue = 123;
          break;
        case (99):
          startValue = 77;
          break;
        case (100):
          startValue = 196;
          break;
        case (101):
          startValue = 131;
          break;
        case (102):
          startValue = 36;
          break;
        case (103):
          startValue = 207;
          break;
        case (104):
          startValue = 163;
          break;
        case (105):
          startValue = 143;
          break;
        case (106):
          startValue = 25;
          break;
        case (107):
          startValue = 1;
          break;
        case (108):
          startValue = 250;
          break;
        case (109):
          startValue = 185;
          break;
        case (110):
          startValue = 84;
          break;
        case (111):
          startValue = 26;
          break;
        case (112):
          startValue = 3;
          break;
        case (113):
          startValue = 129;
          break;
        case (114):
          startValue = 55;
          break;
        case (115):
          startValue = 159;
          break;
        case (116):
          startValue = 34;
          break;
        case (117):
          startValue = 193;
          break;
        case (118):
          startValue = 104;
          break;
        case (119):
          startValue = 225;
          break;
        case (120):
          startValue = 127;
          break;
        case (121):
          startValue = 73;
          break;
        case (122):
          startValue = 29;
          break;
        case (123):
          startValue = 80;
          break;
        case (124):
          startValue = 0;
          break;
        case (125):
          startValue = 145;
          break;
        case (126):
          startValue = 216;
          break;
        case (127):
          startValue = 24;
          break;
        case (128):
          startValue = 204;
          break;
        case (129):
          startValue = 236;
          break;
        case (130):
          startValue = 122;
          break;
        case (131):
          startValue = 90;
          break;
        case (132):
          startValue = 62;
          break;
        case (133):
          startValue = 227;
          break;
        case (134):
          startValue = 178;
          break;
        case (135):
          startValue = 138;
          break;
        case (136):
          startValue = 232;
          break;
        case (137):
          startValue = 97;
          break;
        case (138):
          startValue = 154;
          break;
        case (139):
          startValue = 213;
          break;
        case (140):
          startValue = 235;
          break;
        case (141):
          startValue = 209;
          break;
        case (142):
          startValue = 224;
          break;
        case (143):
          startValue = 96;
          break;
        case (144):
          startValue = 237;
          break;
        case (145):
          startValue = 57;
          break;
        case (146):
          startValue = 47;
          break;
        case (147):
          startValue = 192;
          break;
        case (148):
          startValue = 22;
          break;
        case (149):
          startValue = 103;
          break;
        case (150):
          startValue = 102;
          break;
        case (151):
          startValue = 136;
          break;
        case (152):
          startValue = 241;
          break;
        case (153):
          startValue = 135;
          break;
        case (154):
          startValue = 18;
          break;
        case (155):
          startValue = 130;
          break;
        case (156):
          startValue = 222;
          break;
        case (157):
          startValue = 58;
          break;
        case (158):
          startValue = 92;
          break;
        case (159):
          startValue = 175;
          break;
        case (160):
          startValue = 33;
          break;
        case (161):
          startValue = 150;
          break;
        case (162):
          startValue = 113;
          break;
        case (163):
          startValue = 194;
          break;
        case (164):
          startValue = 202;
          break;
        case (165):
          startValue = 152;
          break;
        case (166):
          startValue = 50;
          break;
        case (167):
          startValue = 82;
          break;
        case (168):
          startValue = 118;
          break;
        case (169):
          startValue = 94;
          break;
        case (170):
          startValue = 239;
          break;
        case (171):
          startValue = 124;
          break;
        case (172):
          startValue = 95;
          break;
        case (173):
          startValue = 146;
          break;
        case (174):
          startValue = 15;
          break;
        case (175):
          startValue = 49;
          break;
        case (176):
          startValue = 74;
          break;
        case (177):
          startValue = 45;
          break;
        case (178):
          startValue = 120;
          break;
        case (179):
          startValue = 144;
          break;
        case (180):
          startValue = 176;
          break;
        case (181):
          startValue = 205;
          break;
        case (182):
          startValue = 199;
          break;
        case (183):
          startValue = 153;
          break;
        case (184):
          startValue = 44;
          break;
        case (185):
          startValue = 255;
          break;
        case (186):
          startValue = 67;
          break;
        case (187):
          startValue = 20;
          break;
        case (188):
          startValue = 116;
          break;
        case (189):
          startValue = 228;
          break;
        case (190):
          startValue = 117;
          break;
        case (191):
          startValue = 242;
          break;
        case (192):
          startValue = 169;
          break;
        case (193):
          startValue = 114;
          break;
        case (194):
          startValue = 134;
          break;
        case (195):
          startValue = 100;
          break;
        case (196):
          startValue = 182;
          break;
        case (197):
          startValue = 215;
          break;
        case (198):
          startValue = 181;
          break;
        case (199):
          startValue = 7;
          break;
        case (200):
          startValue = 167;
          break;
        case (201):
          startValue = 88;
          break;
        case (202):
          startValue = 157;
          break;
        case (203):
          startValue = 187;
          break;
        case (204):
          startValue = 63;
          break;
        case (205):
          startValue = 39;
          break;
        case (206):
          startValue = 247;
          break;
        case (207):
          startValue = 8;
          break;
        case (208):
          startValue = 177;
          break;
        case (209):
          startValue = 38;
          break;
        case (210):
          startValue = 223;
          break;
        case (211):
          startValue = 69;
          break;
        case (212):
          startValue = 186;
          break;
        case (213):
          startValue = 98;
          break;
        case (214):
          startValue = 43;
          break;
        case (215):
          startValue = 4;
          break;
        case (216):
          startValue = 244;
          break;
        case (217):
          startValue = 253;
          break;
        case (218):
          startValue = 53;
          break;
        case (219):
          startValue = 164;
          break;
        case (220):
          startValue = 233;
          break;
        case (221):
          startValue = 59;
          break;
        case (222):
          startValue = 137;
          break;
        case (223):
          startValue = 66;
          break;
        case (224):
          startValue = 6;
          break;
        case (225):
          startValue = 220;
          break;
        case (226):
          startValue = 198;
          break;
        case (227):
          startValue = 12;
          break;
        case (228):
          startValue = 70;
          break;
        case (229):
          startValue = 54;
          break;
        case (230):
          startValue = 190;
          break;
        case (231):
          startValue = 234;
          break;
        case (232):
          startValue = 148;
          break;
        case (233):
          startValue = 230;
          break;
        case (234):
          startValue = 51;
          break;
        case (235):
          startValue = 188;
          break;
        case (236):
          startValue = 27;
          break;
        case (237):
          startValue = 252;
          break;
        case (238):
          startValue = 83;
          break;
        case (239):
          startValue = 162;
          break;
        case (240):
          startValue = 128;
          break;
        case (241):
          startValue = 200;
          break;
        case (242):
          startValue = 99;
          break;
        case (243):
          startValue = 139;
          break;
        case (244):
          startValue = 87;
          break;
        case (245):
          startValue = 91;
          break;
        case (246):
          startValue = 89;
          break;
        case (247):
          startValue = 197;
          break;
        case (248):
          startValue = 218;
          break;
        case (249):
          startValue = 172;
          break;
        case (250):
          startValue = 206;
          break;
        case (251):
          startValue = 132;
          break;
        case (252):
          startValue = 109;
          break;
        case (253):
          startValue = 71;
          break;
        case (254):
          startValue = 10;
          break;
        default:
          startValue = 147;
      }

      int key1 = startValue;
      int key2 = key1;

      // key1 is the low byte of initialSeed ^ startFrom minus the start value, taken mod 256: if
      // the byte is 10 and the start value is 20, 10 - 20 = -10 becomes 246.
      key1 = ((initialSeed ^ startFrom) & 0xff) - key1;
      if (key1 < 0) {
        key1 = key1 + 256;
      }

      // key2 works the same way on the second byte of the XOR, so both keys stay in 0..255 before
      // the loop.
      key2 = (((initialSeed ^ startFrom) & 0xffff) >>> 8) - key2;
      if (key2 < 0) {
        key2 = key2 + 256;
      }

      // Even positions use key1 and odd positions use key2, and the first char is decoded too.
      // After each step the key is rotated right by 3 within 8 bits and XORed with the char just
      // decoded, so each key depends on all earlier output at its parity. Rotation example: key
      // 0x01 becomes 0x20.
      for (int i = 0; i < charData.length; i++) {
        switch (i % 2) {
          case 0 -> {
            charData[i] = (char) (charData[i] ^ key1);
            key1 = key1 >>> 3 | key1 << 5;
            key1 ^= charData[i];
            // The mask keeps the key at 8 bits; without it the left shift would let key bits spill
            // into the next XOR.
            key1 &= 0xff;
          }
          case 1 -> {
            charData[i] = (char) (charData[i] ^ key2);
            key2 = key2 >>> 3 | key2 << 5;
            key2 ^= charData[i];
            key2 &= 0xff;
          }
        }
      }

      // Interned and cached by index, so repeated calls return the same String instance.
      decryptedStrings[currentIndex] = new String(charData).intern();
    }
    return decryptedStrings[currentIndex];
  }

  // Rethrows any throwable, checked or not, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the type parameter is unchecked and removed by erasure, so any throwable leaves
    // through here without being declared; at call sites T is inferred as RuntimeException.
    throw (T) thrown;
  }
}
