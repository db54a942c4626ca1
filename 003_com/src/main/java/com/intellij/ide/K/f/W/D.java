/*
 * Builds a centred Swing panel for a model of type l. K_7 stacks a header component over an
 * actions component in a GroupLayout with flexible margins. The two private builders each return a
 * panel that is refilled whenever a listener they pass to the model fires: one lays out an
 * application icon, a bold title and a subtitle, and the other lays out one fixed-size button per
 * list item plus a trailing extra button. Many calls outside the Swing and layout code go through
 * Method objects looked up by a long id and a long key. A string table unpacked once in the static
 * initializer feeds decrypt, which decodes entries on demand and caches them.
 */
package com.intellij.ide.K.f.W;

import com.intellij.ide.K.f.K.K3;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * Passes its model to base class h together with a long key. The methods below take or derive such
 * keys and pass one along with each reflective lookup.
 */
class D extends h<com.intellij.ide.K.f.K.l> {
  /**
   * Filled by the static initializer with the unpacked chunks, in the order they appear in the
   * data. decrypt reads its entries by index.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache that runs parallel to encryptedStrings. Slot i stays null until decrypt has produced the
   * decoded, interned form of entry i, and then holds it.
   */
  private static final String[] decryptedStrings;

  // Unpacks the encoded string table chunk by chunk.
  static {
    // Capacity is ten entries, the same size used for the cache. The packed data must hold at most
    // ten chunks, or the store into strings overflows.
    String[] strings = new String[10];
    int count = 0;
    String data = "";
    int dataLength = ""
            .length();
    // Length of the very first chunk. The length of each later chunk is the character stored just
    // before it in data.
    char chunkLength = '\u0015';
    // Starts at -1 so the increment at the top of the loop lands on the first chunk at 0. On later
    // passes the same increment steps over the length character.
    int offset = -1;
    tables: while (true) {
      // Every chunk of the first segment is transformed with key 67, because a continue of the
      // outer loop re-runs this assignment.
      int key = 67;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      // -1 marks the first segment and 0 marks the second. The table is published only after the
      // second segment ends.
      int mode = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int ready;
        // The ready flag alternates between the end-of-chunk test and one transform step, so each
        // character is changed exactly once before the chunk is stored. A single-character chunk
        // starts straight at the transform.
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            if (charCount <= index) {
              String value = new String(chars).intern();
              // In mode 0 the second segment is being read. The chunk is stored, and then the code
              // either reads the next length and keeps going or, at the end of the data, publishes
              // both arrays and leaves the initializer.
              switch (mode) {
                case 0:
                  strings[count++] = value;
                  // Skips past the current chunk. The character found there is the next chunk's
                  // length, and the following increment moves past it.
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // Both arrays become visible only after the last chunk is stored. decrypt later
                  // fills decryptedStrings slot by slot.
                  encryptedStrings = strings;
                  decryptedStrings = new String[10];
                  break tables;
                default:
                  // First segment: the chunk is stored and, if data remains, the outer loop
                  // continues, so the next chunk is again read with key 67.
                  strings[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue tables;
                  }
                  // The first segment is exhausted. Control switches to the second segment, whose
                  // first chunk is 18 characters long, and then falls through to the setup below.
                  data = "";
                  dataLength = ""
                          .length();
                  chunkLength = '\u0012';
                  offset = -1;
                  break;
              }
              // Second-segment chunks use key 20 and mode 0. Breaking out of the transform loop
              // re-enters the middle loop, which reloads chars from the new chunk.
              key = 20;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int mask;
          // The mask cycles with period seven over the character index, and each character is
          // XORed with key ^ mask. For example, index 8 picks the same case as index 1.
          switch (index % 7) {
            case 0:
              mask = 4;
              break;
            case 1:
              mask = 9;
              break;
            case 2:
              mask = 93;
              break;
            case 3:
              mask = 37;
              break;
            case 4:
              mask = 58;
              break;
            case 5:
              mask = 115;
              break;
            default:
              mask = 26;
              break;
          }
          // XOR with the same value twice restores a character, so a character must never pass
          // this step a second time within one chunk.
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
          ready = 1;
        }
      }
    }
  }

  /**
   * keyHigh fills bits 48 to 63, keyMid bits 16 to 47 and keyLow bits 0 to 15 of one long. For
   * example, keyHigh 1, keyMid 2 and keyLow 3 give 0x0001000000020003 before the XOR with the
   * constant.
   */
  D(@NotNull char keyHigh, @NotNull com.intellij.ide.K.f.K.l model, int keyMid, char keyLow) {
    super(((long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48) ^ 0x2cbb4245ebf7L, model);
  }

  /**
   * Always answers true to the base class h, whatever the state of the model.
   */
  @Override
  protected boolean y() {
    return true;
  }

  @Override
  @NotNull
  JPanel K_7(long key) {
    try {
      // Each reflective call gets its own key, formed by XORing the incoming key with a fixed
      // constant.
      long panelKey = key ^ 0x681218ea87e7L;
      long headerKey = key ^ 0x3a574f3afbedL;
      long actionsKey = key ^ 0x5747db5190fcL;
      // Splits the actions key into the three parts the argument helper takes: bits 48 to 63, bits
      // 16 to 47 and bits 0 to 15. This reverses the packing done in the constructor.
      int actionsHigh = (int) (actionsKey >>> 48);
      int actionsMid = (int) (actionsKey << 16 >>> 32);
      int actionsLow = (int) (actionsKey << 48 >>> 48);
      // Members are resolved at runtime from the encoded ids and invoked reflectively.
      Object[] panelArgs = com.jetbrains.codeWithMe.model.k.a(panelKey);
      Method createPanel = com.jetbrains.codeWithMe.model.k.d(-4040252195540858715L, key);
      JBPanel panel;
      try {
        // Invoked with a null receiver, so the method looked up must be static.
        // InvocationTargetException is unwrapped so that callers see the exception the invoked
        // method itself threw.
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Both groups are installed before any component is added. They are filled further down, and
      // GroupLayout reads them when it lays the panel out.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
      GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontal);
      layout.setVerticalGroup(vertical);
      Object[] headerArgs = com.jetbrains.codeWithMe.model.k.a(headerKey);
      Method buildHeader = com.jetbrains.codeWithMe.model.k.d(-4164478717637402886L, key);
      JComponent header;
      try {
        // The header and actions builders are invoked on this, so they run as instance members
        // with access to this object's state.
        header = (JComponent) buildHeader.invoke(this, headerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unlike the other two calls, the actions arguments are built from the three split parts of
      // actionsKey rather than from one long.
      Object[] actionsArgs = com.jetbrains.codeWithMe.model.k.a((char) actionsHigh, actionsMid, (char) actionsLow);
      Method buildActions = com.jetbrains.codeWithMe.model.k.d(-4164376356113037713L, key);
      JComponent actions;
      try {
        actions = (JComponent) buildActions.invoke(this, actionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // Gaps of (0, 0, 32767) have no minimum or preferred size but may grow, so they absorb the
        // free width on both sides of the centred column.
        horizontal.addGap(0, 0, 32767)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(header)
                .addComponent(actions)).addGap(0, 0, 32767);
        // Vertical order: flexible space, header, a scaled 40-pixel gap, actions, a scaled
        // 14-pixel gap, then flexible space. JBUI.scale adapts the pixel counts to the display
        // scale.
        vertical.addGap(0, 0, 32767).addComponent(header).addGap(JBUI.scale(40)).addComponent(actions)
                .addGap(JBUI.scale(14)).addGap(0, 0, 32767);
        return panel;
      } catch (IllegalArgumentException e) {
        // An IllegalArgumentException from the layout calls is rethrown as the same instance. It
        // then reaches the outer catch, which rethrows it unchanged as well.
        throw passThrough(e);
      }
    } catch (Throwable t) {
      // Any throwable, checked or not, leaves this method unchanged and undeclared.
      throw sneakyThrow(t);
    }
  }

  @Override
  int K_5(long key) {
    return 0;
  }

  @NotNull
  private JComponent K_8(long key) {
    try {
      long panelKey = key ^ 0x524557d07c0aL;
      long listenerKey = key ^ 0x3ec601b1d31fL;
      int listenerHigh = (int) (listenerKey >>> 48);
      int listenerMid = (int) (listenerKey << 16 >>> 32);
      int listenerLow = (int) (listenerKey << 48 >>> 48);
      Object[] panelArgs = com.jetbrains.codeWithMe.model.k.a(panelKey);
      Method createPanel = com.jetbrains.codeWithMe.model.k.d(4324333462840505160L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        // The model is read reflectively from this instance, and the subscription call further
        // down is invoked on that same object.
        com.intellij.ide.K.f.K.l model = (com.intellij.ide.K.f.K.l) com.jetbrains.codeWithMe.model.k.c(4323846548691447187L,
                key).get(this);
        // Rebuilds the header whenever the model reports a new title.
        Object[] subscribeArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(4323660475108491466L,
                key).get(null), (char) listenerHigh, (Consumer<String>) title -> {
          try {
            // The listener uses its own fixed key for lookups, not the key this method received.
            long lambdaKey = 37896739774890L;
            long subtitleKey = lambdaKey ^ 0x7058b812b9f4L;
            // guard is fetched once per event from K.K(). When it is non-null, the listener
            // returns right after clearing the panel and installing empty groups, without
            // revalidating or repainting.
            String[] guard = K.K();
            // Clearing the panel and creating a fresh GroupLayout on each event leaves no
            // components or groups behind from the previous title.
            panel.removeAll();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            content: {
              try {
                layout.setHorizontalGroup(horizontal);
                layout.setVerticalGroup(vertical);
                if (guard != null) {
                  return;
                }
                // A null title leaves the panel empty, but it is still revalidated and repainted
                // below.
                if (title == null) {
                  break content;
                }
              } catch (IllegalArgumentException e) {
                throw passThrough(e);
              }
              // The application icon is loaded at 48 pixels in the panel's own scale context, so
              // it follows the panel's display scaling.
              JLabel iconLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
              JLabel titleLabel = new JLabel(title);
              // The subtitle text comes from a static reflective call. Its arguments include an
              // entry decoded by decrypt, the subtitle key and an empty Object array.
              Object[] subtitleArgs = com.jetbrains.codeWithMe.model.k.a(decrypt(2051638710 + 18194, 2051638710 + 20709,
                      (int) lambdaKey), subtitleKey, new Object[0]);
              Method subtitleMethod = com.jetbrains.codeWithMe.model.k.d(6975529971702426058L, lambdaKey);
              String subtitle;
              try {
                subtitle = (String) subtitleMethod.invoke(null, subtitleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              JLabel subtitleLabel = new JLabel(subtitle);
              // The title font is the regular font enlarged by 17 and made bold.
              titleLabel.setFont(JBFont.regular().biggerOn(17.0F).asBold());
              horizontal.addComponent(iconLabel).addComponent(titleLabel).addComponent(subtitleLabel);
              // Vertical order: 8-pixel gap, icon, 14 pixels, title, 6 pixels, subtitle, all
              // scaled. Horizontally the three components share one centred column.
              vertical.addGap(JBUI.scale(8)).addComponent(iconLabel).addGap(JBUI.scale(14)).addComponent(titleLabel)
                      .addGap(JBUI.scale(6)).addComponent(subtitleLabel);
            }
            // revalidate makes Swing lay out the new components, and repaint clears whatever the
            // removed ones left on screen.
            panel.revalidate();
            panel.repaint();
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, listenerMid, (char) listenerLow);
        // The listener is packed with a static value and the three parts of listenerKey, and the
        // resulting arguments are applied to the model through this method. The panel is returned
        // at once and stays empty until the listener fires.
        Method subscribe = com.jetbrains.codeWithMe.model.k.d(4394980435048173386L, key);
        try {
          subscribe.invoke(model, subscribeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private JComponent W(char keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long panelKey = key ^ 0x3f55c3bb171bL;
      long listenerKey = key ^ 0x53d695dab80eL;
      int listenerHigh = (int) (listenerKey >>> 48);
      int listenerMid = (int) (listenerKey << 16 >>> 32);
      int listenerLow = (int) (listenerKey << 48 >>> 48);
      Object[] panelArgs = com.jetbrains.codeWithMe.model.k.a(panelKey);
      Method createPanel = com.jetbrains.codeWithMe.model.k.d(6274204014332221529L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        com.intellij.ide.K.f.K.l model = (com.intellij.ide.K.f.K.l) com.jetbrains.codeWithMe.model.k.c(6273530320120055426L,
                key).get(this);
        // Rebuilds one button per item whenever the model reports a new item list.
        Object[] subscribeArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(6275944800997847868L,
                key).get(null), (char) listenerHigh, (Consumer<List>) items -> {
          try {
            // As in the title listener, lookups use a fixed key. The keys derived below feed the
            // name, detail, button, first-button and extra-button calls.
            long lambdaKey = 78876264492267L;
            long nameKey = lambdaKey ^ 0x1b8f1cd81866L;
            long detailKey = lambdaKey ^ 0x4e8d635c5b20L;
            int detailHigh = (int) (detailKey >>> 48);
            int detailMid = (int) (detailKey << 16 >>> 32);
            int detailLow = (int) (detailKey << 48 >>> 48);
            long buttonKey = lambdaKey ^ 0x7f12408f76e9L;
            long primaryKey = lambdaKey ^ 0x3b0a76b310feL;
            int primaryHigh = (int) (primaryKey >>> 48);
            int primaryMid = (int) (primaryKey << 16 >>> 32);
            int primaryLow = (int) (primaryKey << 48 >>> 48);
            long primaryLongKey = lambdaKey ^ 0x7e1a3ddc3186L;
            long extraKey = lambdaKey ^ 0x627a0e28f354L;
            int extraHigh = (int) (extraKey >>> 48);
            int extraMid = (int) (extraKey << 16 >>> 32);
            int extraLow = (int) (extraKey << 48 >>> 48);
            // As in the title listener, a non-null result from K.K() makes the listener return
            // after clearing the panel. The panel is then left empty and is not revalidated.
            String[] guard = K.K();
            panel.removeAll();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontal);
            layout.setVerticalGroup(vertical);
            // Collects the item buttons but not the trailing extra button, so only item buttons
            // take part in the width linking at the end.
            ArrayList buttons = new ArrayList<>();
            build: {
              try {
                if (guard != null) {
                  return;
                }
                // A null list skips both the item buttons and the extra button. The empty buttons
                // list still reaches the toArray and linkSize steps.
                if (items == null) {
                  break build;
                }
              } catch (IllegalArgumentException e) {
                throw passThrough(e);
              }
              int index = 0;
              // The item count is fetched again on every pass, so the loop ends as soon as index
              // reaches the list's current size.
              while (true) {
                Object[] sizeArgs = com.jetbrains.codeWithMe.model.k.d();
                Method sizeMethod = com.jetbrains.codeWithMe.model.k.d(-1239212013000890461L, lambdaKey);
                int size;
                try {
                  // The size arrives boxed as an Integer and is unboxed here. A null result would
                  // throw NullPointerException, which leaves the listener through sneakyThrow.
                  size = (Integer) sizeMethod.invoke(items, sizeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (index < size) {
                  Object[] getArgs = com.jetbrains.codeWithMe.model.k.a(index);
                  Method getMethod = com.jetbrains.codeWithMe.model.k.d(-1238850779692555444L, lambdaKey);
                  Object element;
                  try {
                    element = getMethod.invoke(items, getArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Every element must be a K3. Any other type throws ClassCastException, which
                  // leaves the listener through sneakyThrow.
                  K3 item = (K3) element;
                  Object[] nameArgs = com.jetbrains.codeWithMe.model.k.a(nameKey);
                  Method nameMethod = com.jetbrains.codeWithMe.model.k.d(-1176715522962996545L, lambdaKey);
                  String name;
                  try {
                    name = (String) nameMethod.invoke(item, nameArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] detailArgs = com.jetbrains.codeWithMe.model.k.a((char) detailHigh, detailMid, (char) detailLow);
                  Method detailMethod = com.jetbrains.codeWithMe.model.k.d(-1176784068497367222L, lambdaKey);
                  String detail;
                  try {
                    detail = (String) detailMethod.invoke(item, detailArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] itemArgs = com.jetbrains.codeWithMe.model.k.a(item);
                  Method itemMethod = com.jetbrains.codeWithMe.model.k.d(-1266697374399474004L, lambdaKey);
                  try {
                    // Each item is also passed to a static method before its button is made. That
                    // method's return value is ignored.
                    itemMethod.invoke(null, itemArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The Supplier defers item.K(). It runs only when the holder of the supplier
                  // calls get, not while the buttons are being built.
                  Object[] buttonArgs = com.jetbrains.codeWithMe.model.k.a(name, detail, buttonKey,
                          (Supplier<CompletionStage>) () -> item.K());
                  Method createButton = com.jetbrains.codeWithMe.model.k.d(-1164811311872749700L, lambdaKey);
                  JButton button;
                  try {
                    button = (JButton) createButton.invoke(this, buttonArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // On the normal path, width ends up as 286 scaled pixels once the button has
                  // been handed to the list. Setting it to index first serves only the
                  // first-button test below.
                  int width;
                  sizing: {
                    IllegalArgumentException failure;
                    IllegalArgumentException rethrown;
                    register: {
                      try {
                        if (guard != null) {
                          break;
                        }
                        width = index;
                        if (guard != null) {
                          break sizing;
                        }
                      } catch (IllegalArgumentException e) {
                        try {
                          throw passThrough(e);
                        } catch (IllegalArgumentException ex) {
                          failure = ex;
                          break register;
                        }
                      }
                      // Only the first button gets the extra setup.
                      firstOnly: {
                        try {
                          try {
                            if (width != 0) {
                              break firstOnly;
                            }
                          } catch (IllegalArgumentException e) {
                            failure = e;
                            break register;
                          }
                          // Both calls receive the first button and are invoked on this. One also
                          // takes the three parts of primaryKey, and the other takes
                          // primaryLongKey.
                          Object[] primaryArgs = com.jetbrains.codeWithMe.model.k.a((char) primaryHigh, primaryMid,
                                  (char) primaryLow, button);
                          Method primaryMethod = com.jetbrains.codeWithMe.model.k.d(-1275616479641280313L,
                                  lambdaKey);
                          try {
                            primaryMethod.invoke(this, primaryArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          Object[] secondaryArgs = com.jetbrains.codeWithMe.model.k.a(primaryLongKey, button);
                          Method secondaryMethod = com.jetbrains.codeWithMe.model.k.d(-1291139347677802737L,
                                  lambdaKey);
                          try {
                            secondaryMethod.invoke(this, secondaryArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        } catch (IllegalArgumentException e) {
                          rethrown = e;
                          throw passThrough(rethrown);
                        }
                      }
                      // The button is passed to a method invoked on the buttons list. The later
                      // toArray call on the same list supplies the components whose widths are
                      // linked.
                      Object[] addArgs = com.jetbrains.codeWithMe.model.k.a(button);
                      Method addMethod = com.jetbrains.codeWithMe.model.k.d(-1239939308118755116L,
                              lambdaKey);
                      try {
                        addMethod.invoke(buttons, addArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      width = JBUI.scale(286);
                      break sizing;
                    }
                    // Reached only after an IllegalArgumentException was caught above. It is
                    // rethrown unchanged.
                    try {
                      throw passThrough(failure);
                    } catch (IllegalArgumentException e) {
                      rethrown = e;
                    }
                    throw passThrough(rethrown);
                  }
                  // Each button gets fixed preferred and maximum sizes of 286 by 46 scaled pixels.
                  // Its minimum is -1, which is GroupLayout.DEFAULT_SIZE.
                  int height = JBUI.scale(46);
                  advance: {
                    spacing: {
                      IllegalArgumentException failure;
                      try {
                        horizontal.addComponent(button, -1, width, width);
                        vertical.addComponent(button, -1, height, height);
                        if (guard != null) {
                          break advance;
                        }
                        Object[] countArgs = com.jetbrains.codeWithMe.model.k.d();
                        Method countMethod = com.jetbrains.codeWithMe.model.k.d(-1239212013000890461L,
                                lambdaKey);
                        int count;
                        try {
                          count = (Integer) countMethod.invoke(items, countArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        // No gap follows the last button. With 3 items, 6-pixel gaps come after
                        // indexes 0 and 1 only, because index 2 is not below count - 1 = 2.
                        if (index >= count - 1) {
                          break spacing;
                        }
                      } catch (IllegalArgumentException e) {
                        try {
                          throw passThrough(e);
                        } catch (IllegalArgumentException ex) {
                          failure = ex;
                          throw passThrough(failure);
                        }
                      }
                      try {
                        vertical.addGap(JBUI.scale(6));
                        break spacing;
                      } catch (IllegalArgumentException e) {
                        failure = e;
                      }
                      throw passThrough(failure);
                    }
                    // index advances only after the button and any gap after it are in place.
                    index++;
                  }
                  if (guard == null) {
                    continue;
                  }
                }
                // After the loop, a scaled 24-pixel gap separates the item buttons from the extra
                // button.
                vertical.addGap(JBUI.scale(24));
                break;
              }
              Object[] extraArgs = com.jetbrains.codeWithMe.model.k.a((char) extraHigh, extraMid, (char) extraLow);
              Method extraMethod = com.jetbrains.codeWithMe.model.k.d(-1164221255590112970L, lambdaKey);
              JButton extraButton;
              try {
                // The extra button comes from a static method. It is added to both groups at its
                // own size and is followed by a scaled 8-pixel gap.
                extraButton = (JButton) extraMethod.invoke(null, extraArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              horizontal.addComponent(extraButton);
              vertical.addComponent(extraButton);
              vertical.addGap(JBUI.scale(8));
            }
            // toArray receives a zero-length JButton array, and its result is cast to Component[]
            // for linkSize.
            Object[] toArrayArgs = com.jetbrains.codeWithMe.model.k.a(new JButton[0]);
            Method toArrayMethod = com.jetbrains.codeWithMe.model.k.d(-1164320175037537763L, lambdaKey);
            Object array;
            try {
              array = toArrayMethod.invoke(buttons, toArrayArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Axis 0 is SwingConstants.HORIZONTAL, so every item button takes the same width, the
            // largest among them.
            layout.linkSize(0, (Component[]) array);
            panel.revalidate();
            panel.repaint();
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, listenerMid, (char) listenerLow);
        // Subscribes the list listener on the model in the same way as the title listener. The
        // panel stays empty until the first list arrives.
        Method subscribe = com.jetbrains.codeWithMe.model.k.d(6336413471885616219L, key);
        try {
          subscribe.invoke(model, subscribeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return panel;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Returns the exception unchanged.
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    // Lets catch blocks write throw passThrough(e), so the same exception instance keeps
    // propagating with its original stack trace.
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decrypt(int id, int seed, int salt) {
    // Only the low 16 bits of id ^ salt ^ 0xffffad62 form the index. The index must fall within
    // the ten table slots, or the array access throws.
    int index = (id ^ salt ^ 0xffffad62) & 0xffff;
    // Decoding runs only on the first request for an index. Later calls return the cached interned
    // string.
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int offset;
      // The low byte of the first character selects a fixed offset from this 256-way switch. The
      // value 255 falls to the default case.
      switch (chars[0] & 0xff) {
        case 0:
          offset = 227;
          break;
        case 1:
          offset = 208;
          break;
        case 2:
          offset = 155;
          break;
        case 3:
          offset = 60;
          break;
        case 4:
          offset = 191;
          break;
        case 5:
          offset = 40;
          break;
        case 6:
          offset = 106;
          break;
        case 7:
          offset = 6;
          break;
        case 8:
          offset = 170;
          break;
        case 9:
          offset = 249;
          break;
        case 10:
          offset = 193;
          break;
        case 11:
          offset = 159;
          break;
        case 12:
          offset = 154;
          break;
        case 13:
          offset = 47;
          break;
        case 14:
          offset = 9;
          break;
        case 15:
          offset = 55;
          break;
        case 16:
          offset = 2;
          break;
        case 17:
          offset = 195;
          break;
        case 18:
          offset = 254;
          break;
        case 19:
          offset = 27;
          break;
        case 20:
          offset = 37;
          break;
        case 21:
          offset = 118;
          break;
        case 22:
          offset = 132;
          break;
        case 23:
          offset = 38;
          break;
        case 24:
          offset = 42;
          break;
        case 25:
          offset = 147;
          break;
        case 26:
          offset = 180;
          break;
        case 27:
          offset = 110;
          break;
        case 28:
          offset = 224;
          break;
        case 29:
          offset = 61;
          break;
        case 30:
          offset = 77;
          break;
        case 31:
          offset = 232;
          break;
        case 32:
          offset = 141;
          break;
        case 33:
          offset = 123;
          break;
        case 34:
          offset = 15;
          break;
        case 35:
          offset = 199;
          break;
        case 36:
          offset = 234;
          break;
        case 37:
          offset = 98;
          break;
        case 38:
          offset = 242;
          break;
        case 39:
          offset = 238;
          break;
        case 40:
          offset = 160;
          break;
        case 41:
          offset = 190;
          break;
        case 42:
          offset = 26;
          break;
        case 43:
          offset = 63;
          break;
        case 44:
          offset = 10;
          break;
        case 45:
          offset = 167;
          break;
        case 46:
          offset = 70;
          break;
        case 47:
          offset = 73;
          break;
        case 48:
          offset = 59;
          break;
        case 49:
          offset = 29;
          break;
        case 50:
          offset = 74;
          break;
        case 51:
          offset = 243;
          break;
        case 52:
          offset = 148;
          break;
        case 53:
          offset = 11;
          break;
        case 54:
          offset = 104;
          break;
        case 55:
          offset = 244;
          break;
        case 56:
          offset = 111;
          break;
        case 57:
          offset = 158;
          break;
        case 58:
          offset = 131;
          break;
        case 59:
          offset = 28;
          break;
        case 60:
          offset = 140;
          break;
        case 61:
          offset = 57;
          break;
        case 62:
          offset = 127;
          break;
        case 63:
          offset = 149;
          break;
        case 64:
          offset = 97;
          break;
        case 65:
          offset = 237;
          break;
        case 66:
          offset = 18;
          break;
        case 67:
          offset = 162;
          break;
        case 68:
          offset = 129;
          break;
        case 69:
          offset = 169;
          break;
        case 70:
          offset = 223;
          break;
        case 71:
          offset = 7;
          break;
        case 72:
          offset = 172;
          break;
        case 73:
          offset = 89;
          break;
        case 74:
          offset = 51;
          break;
        case 75:
          offset = 233;
          break;
        case 76:
          offset = 96;
          break;
        case 77:
          offset = 157;
          break;
        case 78:
          offset = 210;
          break;
        case 79:
          offset = 34;
          break;
        case 80:
          offset = 126;
          break;
        case 81:
          offset = 189;
          break;
        case 82:
          offset = 206;
          break;
        case 83:
          offset = 202;
          break;
        case 84:
          offset = 130;
          break;
        case 85:
          offset = 79;
          break;
        case 86:
          offset = 137;
          break;
        case 87:
          offset = 113;
          break;
        case 88:
          offset = 124;
          break;
        case 89:
          offset = 72;
          break;
        case 90:
          offset = 247;
          break;
        case 91:
          offset = 184;
          break;
        case 92:
          offset = 165;
          break;
        case 93:
          offset = 101;
          break;
        case 94:
          offset = 117;
          break;
        case 95:
          offset = 17;
          break;
        case 96:
          offset = 88;
          break;
        case 97:
          offset = 201;
          break;
        case 98:
          offset = 35;
          break;
        case 99:
          offset = 145;
          break;
        case 100:
          offset = 67;
          break;
        case 101:
          offset = 182;
          break;
        case 102:
          offset = 75;
          break;
        case 103:
          offset = 139;
          break;
        case 104:
          offset = 46;
          break;
        case 105:
          offset = 109;
          break;
        case 106:
          offset = 181;
          break;
        case 107:
          offset = 228;
          break;
        case 108:
          offset = 213;
          break;
        case 109:
          offset = 21;
          break;
        case 110:
          offset = 134;
          break;
        case 111:
          offset = 122;
          break;
        case 112:
          offset = 218;
          break;
        case 113:
          offset = 120;
          break;
        case 114:
          offset = 236;
          break;
        case 115:
          offset = 194;
          break;
        case 116:
          offset = 56;
          break;
        case 117:
          offset = 91;
          break;
        case 118:
          offset = 152;
          break;
        case 119:
          offset = 168;
          break;
        case 120:
          offset = 65;
          break;
        case 121:
          offset = 186;
          break;
        case 122:
          offset = 183;
          break;
        case 123:
          offset = 239;
          break;
        case 124:
          offset = 197;
          break;
        case 125:
          offset = 87;
          break;
        case 126:
          offset = 217;
          break;
        case 127:
          offset = 58;
          break;
        case 128:
          offset = 125;
          break;
        case 129:
          offset = 188;
          break;
        case 130:
          offset = 115;
          break;
        case 131:
          offset = 90;
          break;
        case 132:
          offset = 23;
          break;
        case 133:
          offset = 1;
          break;
        case 134:
          offset = 32;
          break;
        case 135:
          offset = 175;
          break;
        case 136:
          offset = 163;
          break;
        case 137:
          offset = 220;
          break;
        case 138:
          offset = 80;
          break;
        case 139:
          offset = 83;
          break;
        case 140:
          offset = 43;
          break;
        case 141:
          offset = 153;
          break;
        case 142:
          offset = 64;
          break;
        case 143:
          offset = 121;
          break;
        case 144:
          offset = 209;
          break;
        case 145:
          offset = 156;
          break;
        case 146:
          offset = 135;
          break;
        case 147:
          offset = 31;
          break;
        case 148:
          offset = 178;
          break;
        case 149:
          offset = 3;
          break;
        case 150:
          offset = 39;
          break;
        case 151:
          offset = 66;
          break;
        case 152:
          offset = 45;
          break;
        case 153:
          offset = 200;
          break;
        case 154:
          offset = 62;
          break;
        case 155:
          offset = 119;
          break;
        case 156:
          offset = 142;
          break;
        case 157:
          offset = 192;
          break;
        case 158:
          offset = 85;
          break;
        case 159:
          offset = 100;
          break;
        case 160:
          offset = 150;
          break;
        case 161:
          offset = 212;
          break;
        case 162:
          offset = 68;
          break;
        case 163:
          offset = 173;
          break;
        case 164:
          offset = 99;
          break;
        case 165:
          offset = 107;
          break;
        case 166:
          offset = 82;
          break;
        case 167:
          offset = 78;
          break;
        case 168:
          offset = 240;
          break;
        case 169:
          offset = 30;
          break;
        case 170:
          offset = 177;
          break;
        case 171:
          offset = 187;
          break;
        case 172:
          offset = 204;
          break;
        case 173:
          offset = 219;
          break;
        case 174:
          offset = 229;
          break;
        case 175:
          offset = 36;
          break;
        case 176:
          offset = 146;
          break;
        case 177:
          offset = 0;
          break;
        case 178:
          offset = 246;
          break;
        case 179:
          offset = 44;
          break;
        case 180:
          offset = 133;
          break;
        case 181:
          offset = 114;
          break;
        case 182:
          offset = 174;
          break;
        case 183:
          offset = 24;
          break;
        case 184:
          offset = 203;
          break;
        case 185:
          offset = 245;
          break;
        case 186:
          offset = 12;
          break;
        case 187:
          offset = 108;
          break;
        case 188:
          offset = 95;
          break;
        case 189:
          offset = 4;
          break;
        case 190:
          offset = 196;
          break;
        case 191:
          offset = 241;
          break;
        case 192:
          offset = 116;
          break;
        case 193:
          offset = 211;
          break;
        case 194:
          offset = 161;
          break;
        case 195:
          offset = 19;
          break;
        case 196:
          offset = 248;
          break;
        case 197:
          offset = 8;
          break;
        case 198:
          offset = 179;
          break;
        case 199:
          offset = 14;
          break;
        case 200:
          offset = 198;
          break;
        case 201:
          offset = 86;
          break;
        case 202:
          offset = 214;
          break;
        case 203:
          offset = 33;
          break;
        case 204:
          offset = 250;
          break;
        case 205:
          offset = 235;
          break;
        case 206:
          offset = 84;
          break;
        case 207:
          offset = 50;
          break;
        case 208:
          offset = 69;
          break;
        case 209:
          offset = 225;
          break;
        case 210:
          offset = 151;
          break;
        case 211:
          offset = 13;
          break;
        case 212:
          offset = 22;
          break;
        case 213:
          offset = 226;
          break;
        case 214:
          offset = 41;
          break;
        case 215:
          offset = 185;
          break;
        case 216:
          offset = 230;
          break;
        case 217:
          offset = 253;
          break;
        case 218:
          offset = 143;
          break;
        case 219:
          offset = 176;
          break;
        case 220:
          offset = 49;
          break;
        case 221:
          offset = 102;
          break;
        case 222:
          offset = 54;
          break;
        case 223:
          offset = 255;
          break;
        case 224:
          offset = 216;
          break;
        case 225:
          offset = 222;
          break;
        case 226:
          offset = 221;
          break;
        case 227:
          offset = 166;
          break;
        case 228:
          offset = 20;
          break;
        case 229:
          offset = 93;
          break;
        case 230:
          offset = 231;
          break;
        case 231:
          offset = 251;
          break;
        case 232:
          offset = 128;
          break;
        case 233:
          offset = 53;
          break;
        case 234:
          offset = 76;
          break;
        case 235:
          offset = 71;
          break;
        case 236:
          offset = 171;
          break;
        case 237:
          offset = 215;
          break;
        case 238:
          offset = 48;
          break;
        case 239:
          offset = 81;
          break;
        case 240:
          offset = 52;
          break;
        case 241:
          offset = 112;
          break;
        case 242:
          offset = 105;
          break;
        case 243:
          offset = 205;
          break;
        case 244:
          offset = 5;
          break;
        case 245:
          offset = 16;
          break;
        case 246:
          offset = 103;
          break;
        case 247:
          offset = 25;
          break;
        case 248:
          offset = 252;
          break;
        case 249:
          offset = 92;
          break;
        case 250:
          offset = 164;
          break;
        case 251:
          offset = 207;
          break;
        case 252:
          offset = 136;
          break;
        case 253:
          offset = 138;
          break;
        case 254:
          offset = 94;
          break;
        default:
          offset = 144;
          break;
      }
      int mixed;
      // evenKey is the low byte of seed ^ salt minus the offset, wrapped into 0 to 255. For
      // example, a low byte of 10 with offset 40 gives -30, which is corrected to 226.
      int evenKey = ((mixed = seed ^ salt) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey is built the same way from the second byte of seed ^ salt, with the same offset
      // subtracted and the same wrap into 0 to 255.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each run their own key stream. The first character is decoded too,
      // even though it also chose the offset.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          // After each character, the key rotates right by 3 within eight bits and mixes in the
          // decoded character. For example, key 0x41 rotates to 0x28 before that XOR, because 0x41
          // >>> 3 is 0x08 and (0x41 << 5) & 0xff is 0x20.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning gives one shared instance per decoded text, and that instance is what later
      // calls for this index return.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original throwable is thrown as-is without
    // wrapping. The RuntimeException return type lets callers write throw sneakyThrow(t), so the
    // compiler treats the call as ending the method.
    throw (T) thrown;
  }
}
