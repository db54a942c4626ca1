/*
 * Arranges a compact panel, an optional separate full view and an optional detail component as
 * named cards, and switches the visible card whenever the action handler delivers a card event.
 * Construction only stores the components. buildLayout installs a CardLayout, adds the cards and,
 * through ReflectionHelper, registers a Consumer on the action handler that picks a card from each
 * event and then forwards the event to the optional listener. showCard either flips the CardLayout
 * or swaps the panel's only child, depending on the animated flag. Card names and error texts come
 * from a static string table that decode unpacks on first use per slot, and throwError turns
 * violated non-null contracts into exceptions.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.cards.CardType;
import com.intellij.ide.dialogs.ActionRegistry;
import com.intellij.ide.aboutactions.ActionHandler;
import com.intellij.ide.aboutactions.CardEvent;
import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel whose visible content is one of several cards, where T is the type of the compact panel
 * that getPanel returns. The constructor hands the action handler and three parts of a long key to
 * StringTable, and buildLayout overrides the layout step.
 */
class CardPanel<T extends JBPanel<?>> extends StringTable<ActionHandler> {
    /**
     * Compact card. buildLayout always adds it under the COMPACT_VIEW name, and it is shown
     * whenever the wanted card has no separate component.
     */
    private final @NotNull T panel;
    /**
     * Full card. When it is the same object as panel it is not added a second time, and FULL_VIEW
     * events show the compact card instead.
     */
    private final @NotNull JComponent view;
    /**
     * Optional detail card, shown when an event's flag is set. When it is null, those events show
     * the compact card instead.
     */
    private final @Nullable JComponent detail;
    /**
     * Optional consumer that gets each event after the card switch; null skips forwarding.
     */
    private final @Nullable Consumer<CardEvent<CardType>> listener;
    /**
     * Chooses how showCard switches. True flips the CardLayout among cards added in advance; false
     * replaces the panel's only child. It also decides whether buildLayout adds the full and
     * detail cards in advance.
     */
    private final boolean animated;
    /**
     * Source table, filled once by the static initializer and read by decode one slot at a time.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache parallel to encryptedStrings. A null entry means that slot has not been decoded yet.
     */
    private static final String[] decryptedStrings;

    // Unpacks the encrypted string table used by decode().
    static {
        // Seventeen slots, the same size as decryptedStrings and the range of slots decode can
        // index.
        String[] decoded = new String[17];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // The first chunk's length is fixed at 10, the char value of a newline. Every later chunk
        // length is read from the blob itself.
        int chunkLength = '\n';
        // Starts at -1 because the loop increments position before reading, which steps over the
        // length character in front of each chunk. For the first chunk the increment lands on
        // index 0.
        int position = -1;
        // Chunk key for the first blob. It is combined with the per-position mask below, and the
        // second blob gets its own value.
        int chunkKey = 90;
        boolean lastBlob = false;
        // The loop ends only through the break, after the second blob is used up.
        while (true) {
            position++;
            // Each chunk is decoded into its own array, so masks restart at index 0 for every
            // chunk.
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the index within the chunk, so index 9 uses
                // the same mask as index 2.
                switch (index % 7) {
                    case 0: {
                        mask = 101;
                        break;
                    }
                    case 1: {
                        mask = 95;
                        break;
                    }
                    case 2: {
                        mask = 121;
                        break;
                    }
                    case 3: {
                        mask = 120;
                        break;
                    }
                    case 4: {
                        mask = 90;
                        break;
                    }
                    case 5: {
                        mask = 16;
                        break;
                    }
                    default: {
                        mask = 18;
                        break;
                    }
                }
                // XOR with the chunk key combined with the mask turns each stored character into
                // the table character. Applying the same XOR again would restore the stored form.
                chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
                index++;
            } while (index < chars.length);
            // Entries are interned and stored in read order, so the n-th chunk across both blobs
            // becomes slot n.
            decoded[count++] = new String(chars).intern();
            // After a chunk, position points at the next chunk's length character. Reading it and
            // continuing lets the next iteration's increment step past it.
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // When the current blob runs out, the second blob is loaded once. lastBlob then ends
            // the loop when that blob also runs out.
            if (lastBlob) {
                break;
            }
            // The second blob restarts with its own first-chunk length (6) and chunk key (17), and
            // position resets to -1 for the same skip-then-read pattern.
            blob = "";
            blobLength = blob.length();
            chunkLength = 6;
            position = -1;
            chunkKey = 17;
            lastBlob = true;
        }
        // The table is published only after both blobs are processed.
        encryptedStrings = decoded;
        // The decoded-text cache starts empty; decode fills one slot per first use.
        decryptedStrings = new String[17];
    }

    /**
     * Checks the required components and stores them; nothing is added to the panel until
     * buildLayout runs. The horizontal argument becomes the animated flag.
     */
    CardPanel(@NotNull ActionRegistry actionRegistry,
              @NotNull ActionHandler actionHandler,
              @NotNull JBPanel panel,
              @NotNull JComponent view,
              @Nullable JComponent detail,
              @Nullable Consumer listener,
              long key,
              boolean horizontal) {
        // The long key, after XOR with a constant, is split into three parts for StringTable: bits
        // 63 to 48 as a char, bits 47 to 16 as an int, and bits 15 to 0 as a char. For example, a
        // masked value of 0x0001_0000_0002_0003 yields char 1, int 2 and char 3.
        super((char) ((key ^ 0x20f517355422L) >>> 48), actionHandler,
              (int) ((key ^ 0x20f517355422L) << 16 >>> 32), (char) ((key ^ 0x20f517355422L) << 48 >>> 48));
        // Required arguments are checked in declaration order, so the first null one chooses the
        // error code (0 to 3) and its message. detail and listener may be null.
        if (actionRegistry == null) throwError(0);
        if (actionHandler == null) throwError(1);
        if (panel == null) throwError(2);
        if (view == null) throwError(3);
        // Unchecked cast: the raw JBPanel argument is taken to be of type T.
        this.panel = (T) panel;
        this.view = view;
        this.detail = detail;
        this.listener = listener;
        // From here on, animated controls both whether extra cards are added in advance and how
        // showCard switches.
        this.animated = horizontal;
    }

    @NotNull
    JBPanel getPanel(char keyHigh, int keyMiddle, char keyLow) {
        JBPanel result = panel;
        // Code 4 is the only code that reports a return value, and it makes throwError throw
        // IllegalStateException instead of IllegalArgumentException.
        if (result == null) throwError(4);
        return result;
    }

    @Override
    void buildLayout(final long X) {
        try {
            // Y is a second key derived from X. It is split into a char, an int and a char placed
            // around the consumer in the registration arguments, in the same bit layout as the
            // constructor's key.
            final long Y = X ^ 0x11f7993135cbL;
            // The layout is kept in a local variable; the consumer captures it so that later
            // events flip this same instance.
            CardLayout cards = new CardLayout();
            setLayout(cards);
            // The compact card is added first, so it is the card a fresh CardLayout shows before
            // any event arrives.
            add(CardType.COMPACT_VIEW.name(), panel);
            // The other cards are only preloaded when switching goes through the card layout
            if (animated && X > 0L) {
                // Adding view only when it differs from panel keeps one component from being added
                // under two names. When X is not positive, neither extra card is added here.
                if (view != panel) {
                    add(CardType.FULL_VIEW.name(), view);
                }
                if (detail != null) {
                    // The detail card's name is decoded with a key taken from the low 32 bits of
                    // X. The consumer decodes its detail name with keys from Z, and in animated
                    // mode both must give the same string for CardLayout.show to find this card.
                    add(decode(-553115400 + -(char) -18744, 553115400 + (char) -2104, (int) X), detail);
                }
            }
            // The registration arguments are built in this order: a value read reflectively from a
            // static field (the null receiver), the top 16 bits of Y as a char, the consumer, bits
            // 47 to 16 of Y as an int, and the low 16 bits of Y as a char.
            Object[] registerArgs = ReflectionHelper.args(ReflectionHelper.field(-2724452727544611492L, X).get(null),
              (char) (Y >>> 48), (Consumer<CardEvent>) event -> {
                  try {
                      // Z is a fixed local key from which the show key, the two reflective
                      // argument arrays and the detail card name are derived.
                      long Z = 129455121884540L;
                      // showCard does nothing when this key is negative, and checks its arguments
                      // for null only when it is positive.
                      long showKey = Z ^ 0x4d766051a0cL;
                      Object[] flagArgs = ReflectionHelper.args(Z ^ 0x58e281df97f4L);
                      Method flagGetter = ReflectionHelper.method(-1797551905490570784L, Z);
                      boolean flag;
                      try {
                          // The event's boolean comes from a reflectively resolved method.
                          // Unwrapping InvocationTargetException rethrows the getter's own
                          // exception rather than the reflection wrapper.
                          flag = (Boolean) flagGetter.invoke(event, flagArgs);
                      } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                      }
                      // A set flag wins over the event's card type. The detail card is shown, or
                      // the compact card when there is no detail.
                      if (flag) {
                          if (detail != null) {
                              showCard(CardPanel.this, cards, showKey, decode(-512614770 - -14450, -512614770 - -8852, (int) Z), detail, animated);
                          }
                          else {
                              showCard(CardPanel.this, cards, showKey, CardType.COMPACT_VIEW.name(), panel, animated);
                          }
                      }
                      else {
                          // Without the flag, the card type is read reflectively in the same way.
                          // A null type leaves the current card in place but still reaches the
                          // listener.
                          Object[] typeArgs = ReflectionHelper.args(Z ^ 0x3d0e91ac4733L);
                          Method typeGetter = ReflectionHelper.method(-1795942444614004342L, Z);
                          CardType type;
                          try {
                              type = (CardType) typeGetter.invoke(event, typeArgs);
                          } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                          }
                          if (type != null) {
                              // COMPACT_VIEW shows the compact card, and FULL_VIEW shows the full
                              // card. Any other type changes nothing.
                              switch (type) {
                                  case COMPACT_VIEW: {
                                      showCard(CardPanel.this, cards, showKey, CardType.COMPACT_VIEW.name(), panel, animated);
                                      break;
                                  }
                                  case FULL_VIEW: {
                                      // When view and panel are the same object, no FULL_VIEW card
                                      // was ever added, so the compact card stands in for it.
                                      if (view == panel) {
                                          showCard(CardPanel.this, cards, showKey, CardType.COMPACT_VIEW.name(), panel, animated);
                                          break;
                                      }
                                      showCard(CardPanel.this, cards, showKey, CardType.FULL_VIEW.name(), view, animated);
                                      break;
                                  }
                                  default: {
                                      break;
                                  }
                              }
                          }
                      }
                      // Forwarding happens on every path through the switch, including events that
                      // changed no card.
                      if (listener == null) {
                          return;
                      }
                      listener.accept(event);
                  } catch (Throwable thrown) {
                      throw sneakyThrow(thrown);
                  }
              }, (int) (Y << 16 >>> 32), (char) (Y << 48 >>> 48));
            // The registration method is looked up reflectively from a fixed id and X, then
            // invoked on the action handler with the arguments built above.
            Method register = ReflectionHelper.method(-2726309062976837218L, X);
            try {
                register.invoke(actionHandler, registerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Makes card the visible content of parent. The key gates the checks: parent, layout and card
     * are checked only for a positive key, cardId for a non-negative one, and a negative key
     * returns before anything changes.
     */
    private static void showCard(@NotNull JComponent parent, @NotNull CardLayout layout, @NotNull long key, @NotNull String cardId, @NotNull JComponent card, boolean animated) {
        // The non-short-circuit & evaluates both operands. The four checks map to error codes 5 to
        // 8 in parameter order.
        if (key > 0 & parent == null) throwError(5);
        if (key > 0 & layout == null) throwError(6);
        if (key >= 0 & cardId == null) throwError(7);
        if (key > 0 & card == null) throwError(8);
        // With key 0, only cardId is checked, and the switch still happens.
        if (key < 0) {
            return;
        }
        // In animated mode, card must already be in the layout under cardId, as buildLayout
        // arranges. show makes that card visible without changing parent's children.
        if (animated) {
            layout.show(parent, cardId);
            return;
        }
        // Otherwise the parent's children are replaced by the single card under cardId. Replacing
        // means the component no longer has to be added in advance.
        parent.removeAll();
        parent.add(cardId, card);
        // revalidate is needed so that Swing lays out the new child, and repaint so that the area
        // is redrawn after the swap.
        parent.revalidate();
        parent.repaint();
    }

    // Reports a violated @NotNull contract of a parameter or return value.
    private static void throwError(int errorID) {
        long key = 137866243733364L;
        String header;
        // Code 4 uses its own format header; every other code shares one.
        switch (errorID) {
            case 4: {
                header = decode(-2088469380 - 14194, -2088469380 - 9671, (int) key);
                break;
            }
            default: {
                header = decode(-2088469380 - 14193, -2088469380 - 13714, (int) key);
                break;
            }
        }
        int parameters;
        // The argument array has two slots for code 4 and three otherwise, so args[2] is written
        // only for codes other than 4.
        switch (errorID) {
            case 4: {
                parameters = 2;
                break;
            }
            default: {
                parameters = 3;
                break;
            }
        }
        Object[] args = new Object[parameters];
        // args[0] is chosen per code. Code 0 has no case of its own and uses the default entry.
        switch (errorID) {
            case 1: {
                args[0] = decode(-2088469380 - 14192, 2088469380 + 28269, (int) key);
                break;
            }
            case 2: {
                args[0] = decode(-2088469380 - 14189, 2088469380 + 25212, (int) key);
                break;
            }
            case 3: {
                args[0] = decode(-2088469380 - 14190, -2088469380 - 3101, (int) key);
                break;
            }
            case 4: {
                args[0] = decode(-2088469380 - 14203, -2088469380 - 12103, (int) key);
                break;
            }
            case 5: {
                args[0] = decode(-2088469380 - 14204, 2088469380 + 11918, (int) key);
                break;
            }
            case 6: {
                args[0] = decode(-2088469380 - 14201, 2088469380 + 31785, (int) key);
                break;
            }
            case 7: {
                args[0] = decode(-2088469380 - 14202, -2088469380 - -47, (int) key);
                break;
            }
            case 8: {
                args[0] = decode(-2088469380 - 14199, 2088469380 + 23958, (int) key);
                break;
            }
            default: {
                args[0] = decode(-2088469380 - 14191, 2088469380 + 17649, (int) key);
                break;
            }
        }
        // args[1] has one entry for code 4 and a shared entry for every other code.
        switch (errorID) {
            case 4: {
                args[1] = decode(-2088469380 - 14197, -2088469380 - -364, (int) key);
                break;
            }
            default: {
                args[1] = decode(-2088469380 - 14200, -2088469380 - 3383, (int) key);
                break;
            }
        }
        // Code 4 writes nothing here, since its array has only two slots. Codes 5 to 8 share one
        // entry, and codes 0 to 3 use the default.
        switch (errorID) {
            case 4: {
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8: {
                args[2] = decode(-2088469380 - 14179, 2088469380 + 23490, (int) key);
                break;
            }
            default: {
                args[2] = decode(-2088469380 - 14198, -2088469380 - 2208, (int) key);
                break;
            }
        }
        // String.format fills the header's placeholders from args in order.
        String message = String.format(header, args);
        // A failed return value gives IllegalStateException; a failed argument gives
        // IllegalArgumentException.
        switch (errorID) {
            case 4: {
                throw new IllegalStateException(message);
            }
            default: {
                throw new IllegalArgumentException(message);
            }
        }
    }

    // Decrypts one entry of the string table and caches the result.
    private static String decode(int salt, int programSalt, int key) {
        // Only the low 16 bits of salt ^ key ^ the constant pick the slot, and the result must
        // fall in 0 to 16, the size of both tables. key also feeds the decoding seed, so a call's
        // three arguments together choose one string.
        int slot = (salt ^ key ^ 0xffffb27d) & 0xffff;
        // Only the first call for a slot decodes; later calls skip to the return and get the
        // cached string.
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            // The low byte of the entry's first stored character picks a shift from a 256-entry
            // table. Because of the & 0xFF mask, the default applies only to 255.
            switch (chars[0] & 0xFF) {
                case 0: {
                    shift = 56;
                    break;
                }
                case 1: {
                    shift = 104;
                    break;
                }
                case 2: {
                    shift = 63;
                    break;
                }
                case 3: {
                    shift = 191;
                    break;
                }
                case 4: {
                    shift = 224;
                    break;
                }
                case 5: {
                    shift = 158;
                    break;
                }
                case 6: {
                    shift = 83;
                    break;
                }
                case 7: {
                    shift = 132;
                    break;
                }
                case 8: {
                    shift = 196;
                    break;
                }
                case 9: {
                    shift = 1;
                    break;
                }
                case 10: {
                    shift = 75;
                    break;
                }
                case 11: {
                    shift = 161;
                    break;
                }
                case 12: {
                    shift = 78;
                    break;
                }
                case 13: {
                    shift = 199;
                    break;
                }
                case 14: {
                    shift = 204;
                    break;
                }
                case 15: {
                    shift = 171;
                    break;
                }
                case 16: {
                    shift = 111;
                    break;
                }
                case 17: {
                    shift = 50;
                    break;
                }
                case 18: {
                    shift = 88;
                    break;
                }
                case 19: {
                    shift = 254;
                    break;
                }
                case 20: {
                    shift = 227;
                    break;
                }
                case 21: {
                    shift = 92;
                    break;
                }
                case 22: {
                    shift = 157;
                    break;
                }
                case 23: {
                    shift = 164;
                    break;
                }
                case 24: {
                    shift = 106;
                    break;
                }
                case 25: {
                    shift = 129;
                    break;
                }
                case 26: {
                    shift = 34;
                    break;
                }
                case 27: {
                    shift = 243;
                    break;
                }
                case 28: {
                    shift = 100;
                    break;
                }
                case 29: {
                    shift = 118;
                    break;
                }
                case 30: {
                    shift = 175;
                    break;
                }
                case 31: {
                    shift = 207;
                    break;
                }
                case 32: {
                    shift = 148;
                    break;
                }
                case 33: {
                    shift = 37;
                    break;
                }
                case 34: {
                    shift = 214;
                    break;
                }
                case 35: {
                    shift = 4;
                    break;
                }
                case 36: {
                    shift = 163;
                    break;
                }
                case 37: {
                    shift = 42;
                    break;
                }
                case 38: {
                    shift = 128;
                    break;
                }
                case 39: {
                    shift = 109;
                    break;
                }
                case 40: {
                    shift = 68;
                    break;
                }
                case 41: {
                    shift = 5;
                    break;
                }
                case 42: {
                    shift = 221;
                    break;
                }
                case 43: {
                    shift = 80;
                    break;
                }
                case 44: {
                    shift = 193;
                    break;
                }
                case 45: {
                    shift = 39;
                    break;
                }
                case 46: {
                    shift = 195;
                    break;
                }
                case 47: {
                    shift = 236;
                    break;
                }
                case 48: {
                    shift = 103;
                    break;
                }
                case 49: {
                    shift = 247;
                    break;
                }
                case 50: {
                    shift = 130;
                    break;
                }
                case 51: {
                    shift = 242;
                    break;
                }
                case 52: {
                    shift = 127;
                    break;
                }
                case 53: {
                    shift = 72;
                    break;
                }
                case 54: {
                    shift = 238;
                    break;
                }
                case 55: {
                    shift = 142;
                    break;
                }
                case 56: {
                    shift = 165;
                    break;
                }
                case 57: {
                    shift = 58;
                    break;
                }
                case 58: {
                    shift = 182;
                    break;
                }
                case 59: {
                    shift = 120;
                    break;
                }
                case 60: {
                    shift = 156;
                    break;
                }
                case 61: {
                    shift = 185;
                    break;
                }
                case 62: {
                    shift = 7;
                    break;
                }
                case 63: {
                    shift = 71;
                    break;
                }
                case 64: {
                    shift = 188;
                    break;
                }
                case 65: {
                    shift = 122;
                    break;
                }
                case 66: {
                    shift = 54;
                    break;
                }
                case 67: {
                    shift = 234;
                    break;
                }
                case 68: {
                    shift = 101;
                    break;
                }
                case 69: {
                    shift = 90;
                    break;
                }
                case 70: {
                    shift = 168;
                    break;
                }
                case 71: {
                    shift = 38;
                    break;
                }
                case 72: {
                    shift = 57;
                    break;
                }
                case 73: {
                    shift = 45;
                    break;
                }
                case 74: {
                    shift = 181;
                    break;
                }
                case 75: {
                    shift = 167;
                    break;
                }
                case 76: {
                    shift = 252;
                    break;
                }
                case 77: {
                    shift = 28;
                    break;
                }
                case 78: {
                    shift = 77;
                    break;
                }
                case 79: {
                    shift = 248;
                    break;
                }
                case 80: {
                    shift = 126;
                    break;
                }
                case 81: {
                    shift = 237;
                    break;
                }
                case 82: {
                    shift = 192;
                    break;
                }
                case 83: {
                    shift = 114;
                    break;
                }
                case 84: {
                    shift = 119;
                    break;
                }
                case 85: {
                    shift = 52;
                    break;
                }
                case 86: {
                    shift = 121;
                    break;
                }
                case 87: {
                    shift = 79;
                    break;
                }
                case 88: {
                    shift = 233;
                    break;
                }
                case 89: {
                    shift = 61;
                    break;
                }
                case 90: {
                    shift = 24;
                    break;
                }
                case 91: {
                    shift = 31;
                    break;
                }
                case 92: {
                    shift = 11;
                    break;
                }
                case 93: {
                    shift = 21;
                    break;
                }
                case 94: {
                    shift = 20;
                    break;
                }
                case 95: {
                    shift = 135;
                    break;
                }
                case 96: {
                    shift = 44;
                    break;
                }
                case 97: {
                    shift = 197;
                    break;
                }
                case 98: {
                    shift = 145;
                    break;
                }
                case 99: {
                    shift = 124;
                    break;
                }
                case 100: {
                    shift = 220;
                    break;
                }
                case 101: {
                    shift = 173;
                    break;
                }
                case 102: {
                    shift = 235;
                    break;
                }
                case 103: {
                    shift = 125;
                    break;
                }
                case 104: {
                    shift = 232;
                    break;
                }
                case 105: {
                    shift = 84;
                    break;
                }
                case 106: {
                    shift = 33;
                    break;
                }
                case 107: {
                    shift = 155;
                    break;
                }
                case 108: {
                    shift = 216;
                    break;
                }
                case 109: {
                    shift = 36;
                    break;
                }
                case 110: {
                    shift = 147;
                    break;
                }
                case 111: {
                    shift = 223;
                    break;
                }
                case 112: {
                    shift = 6;
                    break;
                }
                case 113: {
                    shift = 159;
                    break;
                }
                case 114: {
                    shift = 15;
                    break;
                }
                case 115: {
                    shift = 47;
                    break;
                }
                case 116: {
                    shift = 151;
                    break;
                }
                case 117: {
                    shift = 174;
                    break;
                }
                case 118: {
                    shift = 206;
                    break;
                }
                case 119: {
                    shift = 123;
                    break;
                }
                case 120: {
                    shift = 172;
                    break;
                }
                case 121: {
                    shift = 180;
                    break;
                }
                case 122: {
                    shift = 3;
                    break;
                }
                case 123: {
                    shift = 113;
                    break;
                }
                case 124: {
                    shift = 229;
                    break;
                }
                case 125: {
                    shift = 32;
                    break;
                }
                case 126: {
                    shift = 85;
                    break;
                }
                case 127: {
                    shift = 212;
                    break;
                }
                case 128: {
                    shift = 18;
                    break;
                }
                case 129: {
                    shift = 239;
                    break;
                }
                case 130: {
                    shift = 249;
                    break;
                }
                case 131: {
                    shift = 25;
                    break;
                }
                case 132: {
                    shift = 143;
                    break;
                }
                case 133: {
                    shift = 203;
                    break;
                }
                case 134: {
                    shift = 16;
                    break;
                }
                case 135: {
                    shift = 48;
                    break;
                }
                case 136: {
                    shift = 134;
                    break;
                }
                case 137: {
                    shift = 99;
                    break;
                }
                case 138: {
                    shift = 67;
                    break;
                }
                case 139: {
                    shift = 60;
                    break;
                }
                case 140: {
                    shift = 97;
                    break;
                }
                case 141: {
                    shift = 87;
                    break;
                }
                case 142: {
                    shift = 73;
                    break;
                }
                case 143: {
                    shift = 14;
                    break;
                }
                case 144: {
                    shift = 107;
                    break;
                }
                case 145: {
                    shift = 217;
                    break;
                }
                case 146: {
                    shift = 62;
                    break;
                }
                case 147: {
                    shift = 86;
                    break;
                }
                case 148: {
                    shift = 110;
                    break;
                }
                case 149: {
                    shift = 95;
                    break;
                }
                case 150: {
                    shift = 59;
                    break;
                }
                case 151: {
                    shift = 141;
                    break;
                }
                case 152: {
                    shift = 22;
                    break;
                }
                case 153: {
                    shift = 178;
                    break;
                }
                case 154: {
                    shift = 152;
                    break;
                }
                case 155: {
                    shift = 102;
                    break;
                }
                case 156: {
                    shift = 94;
                    break;
                }
                case 157: {
                    shift = 140;
                    break;
                }
                case 158: {
                    shift = 55;
                    break;
                }
                case 159: {
                    shift = 82;
                    break;
                }
                case 160: {
                    shift = 76;
                    break;
                }
                case 161: {
                    shift = 49;
                    break;
                }
                case 162: {
                    shift = 211;
                    break;
                }
                case 163: {
                    shift = 201;
                    break;
                }
                case 164: {
                    shift = 137;
                    break;
                }
                case 165: {
                    shift = 186;
                    break;
                }
                case 166: {
                    shift = 133;
                    break;
                }
                case 167: {
                    shift = 8;
                    break;
                }
                case 168: {
                    shift = 253;
                    break;
                }
                case 169: {
                    shift = 213;
                    break;
                }
                case 170: {
                    shift = 138;
                    break;
                }
                case 171: {
                    shift = 230;
                    break;
                }
                case 172: {
                    shift = 51;
                    break;
                }
                case 173: {
                    shift = 23;
                    break;
                }
                case 174: {
                    shift = 187;
                    break;
                }
                case 175: {
                    shift = 200;
                    break;
                }
                case 176: {
                    shift = 29;
                    break;
                }
                case 177: {
                    shift = 27;
                    break;
                }
                case 178: {
                    shift = 13;
                    break;
                }
                case 179: {
                    shift = 81;
                    break;
                }
                case 180: {
                    shift = 150;
                    break;
                }
                case 181: {
                    shift = 66;
                    break;
                }
                case 182: {
                    shift = 255;
                    break;
                }
                case 183: {
                    shift = 208;
                    break;
                }
                case 184: {
                    shift = 162;
                    break;
                }
                case 185: {
                    shift = 105;
                    break;
                }
                case 186: {
                    shift = 43;
                    break;
                }
                case 187: {
                    shift = 89;
                    break;
                }
                case 188: {
                    shift = 19;
                    break;
                }
                case 189: {
                    shift = 244;
                    break;
                }
                case 190: {
                    shift = 116;
                    break;
                }
                case 191: {
                    shift = 222;
                    break;
                }
                case 192: {
                    shift = 9;
                    break;
                }
                case 193: {
                    shift = 189;
                    break;
                }
                case 194: {
                    shift = 160;
                    break;
                }
                case 195: {
                    shift = 251;
                    break;
                }
                case 196: {
                    shift = 177;
                    break;
                }
                case 197: {
                    shift = 205;
                    break;
                }
                case 198: {
                    shift = 231;
                    break;
                }
                case 199: {
                    shift = 202;
                    break;
                }
                case 200: {
                    shift = 136;
                    break;
                }
                case 201: {
                    shift = 35;
                    break;
                }
                case 202: {
                    shift = 218;
                    break;
                }
                case 203: {
                    shift = 169;
                    break;
                }
                case 204: {
                    shift = 40;
                    break;
                }
                case 205: {
                    shift = 184;
                    break;
                }
                case 206: {
                    shift = 131;
                    break;
                }
                case 207: {
                    shift = 117;
                    break;
                }
                case 208: {
                    shift = 250;
                    break;
                }
                case 209: {
                    shift = 225;
                    break;
                }
                case 210: {
                    shift = 46;
                    break;
                }
                case 211: {
                    shift = 91;
                    break;
                }
                case 212: {
                    shift = 108;
                    break;
                }
                case 213: {
                    shift = 139;
                    break;
                }
                case 214: {
                    shift = 166;
                    break;
                }
                case 215: {
                    shift = 70;
                    break;
                }
                case 216: {
                    shift = 64;
                    break;
                }
                case 217: {
                    shift = 10;
                    break;
                }
                case 218: {
                    shift = 69;
                    break;
                }
                case 219: {
                    shift = 198;
                    break;
                }
                case 220: {
                    shift = 17;
                    break;
                }
                case 221: {
                    shift = 65;
                    break;
                }
                case 222: {
                    shift = 210;
                    break;
                }
                case 223: {
                    shift = 12;
                    break;
                }
                case 224: {
                    shift = 115;
                    break;
                }
                case 225: {
                    shift = 93;
                    break;
                }
                case 226: {
                    shift = 176;
                    break;
                }
                case 227: {
                    shift = 190;
                    break;
                }
                case 228: {
                    shift = 245;
                    break;
                }
                case 229: {
                    shift = 209;
                    break;
                }
                case 230: {
                    shift = 228;
                    break;
                }
                case 231: {
                    shift = 26;
                    break;
                }
                case 232: {
                    shift = 183;
                    break;
                }
                case 233: {
                    shift = 74;
                    break;
                }
                case 234: {
                    shift = 53;
                    break;
                }
                case 235: {
                    shift = 240;
                    break;
                }
                case 236: {
                    shift = 241;
                    break;
                }
                case 237: {
                    shift = 112;
                    break;
                }
                case 238: {
                    shift = 30;
                    break;
                }
                case 239: {
                    shift = 98;
                    break;
                }
                case 240: {
                    shift = 144;
                    break;
                }
                case 241: {
                    shift = 149;
                    break;
                }
                case 242: {
                    shift = 179;
                    break;
                }
                case 243: {
                    shift = 153;
                    break;
                }
                case 244: {
                    shift = 41;
                    break;
                }
                case 245: {
                    shift = 219;
                    break;
                }
                case 246: {
                    shift = 215;
                    break;
                }
                case 247: {
                    shift = 170;
                    break;
                }
                case 248: {
                    shift = 246;
                    break;
                }
                case 249: {
                    shift = 146;
                    break;
                }
                case 250: {
                    shift = 194;
                    break;
                }
                case 251: {
                    shift = 2;
                    break;
                }
                case 252: {
                    shift = 154;
                    break;
                }
                case 253: {
                    shift = 226;
                    break;
                }
                case 254: {
                    shift = 0;
                    break;
                }
                default: {
                    shift = 96;
                    break;
                }
            }
            // The seed mixes programSalt with key. Its low byte and its second byte, each minus
            // shift, start the running keys for even and odd positions.
            int seed = programSalt ^ key;
            // Subtraction can go negative, so 256 is added to bring the key back into 0 to 255.
            // For example, a low byte of 10 with shift 30 gives -20, which becomes 236.
            int evenKey = (seed & 0xFF) - shift;
            if (evenKey < 0) {
                evenKey = evenKey + 256;
            }
            // Masking to 16 bits and then shifting right by 8 isolates the seed's second byte. It
            // is wrapped into 0 to 255 in the same way.
            int oddKey = ((seed & 0xFFFF) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey = oddKey + 256;
            }
            // Even and odd positions use separate running keys. After each character, its key is
            // rotated right by 3 within 8 bits and XORed with the decoded character, so each
            // output depends on all earlier characters of the same parity.
            for (int index = 0; index < chars.length; index++) {
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    // Rotation example: key 0x12 gives 0x12 >>> 3 = 0x02 and 0x12 << 5 = 0x240.
                    // Their OR is 0x242, which the final & 0xFF cuts to 0x42 after the XOR with
                    // the character's low byte.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xFF;
                }
                else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xFF;
                }
            }
            // Interning lets the cached string share one instance with equal strings elsewhere.
            decryptedStrings[slot] = new String(chars).intern();
        }
        // Returns the cached entry on every call, whether it was decoded just now or earlier.
        return decryptedStrings[slot];
    }

    /**
     * Rethrows any Throwable without a throws clause: the cast to E is unchecked and erased, so a
     * checked exception passes through unchanged. The RuntimeException return type lets callers
     * write throw sneakyThrow(t), which tells the compiler the path ends there. The method itself
     * always throws.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
