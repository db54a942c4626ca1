/*
 * Runs a sharing flow for a SharingHandler: run looks up each collaborator through ReflectiveCalls
 * by a numeric id and a long key, invokes it, and branches on the results, on the
 * SharingStates.current() array and on the sign of the key. Each reflective step unwraps
 * InvocationTargetException so that the target's own exception propagates, and outer catch blocks
 * rethrow everything through sneakyThrow so that checked exceptions can leave methods that declare
 * none. Keys are derived per step by XOR with a constant, and are often split into 16-bit, 32-bit
 * and 16-bit parts that the receiving helper puts back together. Display strings come from a
 * nine-slot scrambled table that the static initializer fills and that text() descrambles once per
 * slot into cache, so text() depends on the initializer having run.
 */
package com.intellij.ide.dialogs;

import com.intellij.account.model.ActionCallback;
import com.intellij.ide.sharing.Participant;
import com.intellij.ide.sharing.ParticipantStatus;
import com.intellij.ide.sharing.SharingState;
import com.intellij.ide.sharing.session.SessionInfo;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectiveCalls;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Implements SharingHandler, and run is the only override. Every other member is a static helper
 * and the class has no instance fields, so an instance holds nothing between calls.
 */
@Deprecated(since = "2024.3", forRemoval = true)
public class ShareDialogLauncher implements SharingHandler {
  // Scrambled string table; entries are decoded lazily by text() and kept in cache.
  private static final String[] encrypted;
  /**
   * Holds descrambled strings at the same index as encrypted. A null slot means text() has not
   * decoded that entry yet, and the nine slots match the nine entries the initializer fills.
   */
  private static final String[] cache;

  static {
    // Collects the descrambled parts from both packed sources. count only grows, so the nine slots
    // must hold every part from both sources.
    String[] decoded = new String[9];
    int count = 0;
    // The first part starts at index 0 and its length is given by partLength. Each later part is
    // preceded by one char that holds its length, and the position++ at the top of the outer loop
    // steps over that char.
    String packed = "";
    int packedLength = ""
      .length();
    char partLength = '\u0015';
    int position = -1;
    outer:
    while (true) {
      // Parts of the first source are XORed with salt 8, and the outer loop resets that salt for
      // each of its parts.
      int salt = 8;
      position++;
      String part = packed.substring(position, position + partLength);
      // Stage -1 marks the first source, so its parts take the default branch of the switch below.
      // Stage 0 marks the second source.
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = part.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        int currentSalt = salt;
        // When a part has more than one char, the first pass only clears scrambled and falls
        // through to the XOR step. scrambled is set again after each char, which sends the loop
        // back to the limit test.
        boolean scrambled = charCount > 1;
        while (true) {
          if (scrambled) {
            // Once index reaches the part length, every char has been unscrambled once. The value
            // is interned and stored, and the switch then decides whether another part follows.
            if (limit <= index) {
              String value = new String(chars).intern();
              switch (currentStage) {
                // Second-source part: store it. If another length char remains, read it and leave
                // the switch to fetch the next part with salt 81; otherwise publish the table with
                // an empty cache of the same size and leave the initializer.
                case 0:
                  decoded[count++] = value;
                  if ((position += partLength) < packedLength) {
                    partLength = packed.charAt(position);
                    break;
                  }
                  encrypted = decoded;
                  cache = new String[9];
                  break outer;
                // First-source part: store it and continue the outer loop for the next part. Once
                // this source is used up, packed switches to the second source with an initial
                // part length of 19, and control falls to the code below, which starts that source
                // with salt 81 and stage 0.
                default:
                  decoded[count++] = value;
                  if ((position += partLength) < packedLength) {
                    partLength = packed.charAt(position);
                    continue outer;
                  }
                  packed = "";
                  packedLength = ""
                    .length();
                  partLength = '\u0013';
                  position = -1;
                  break;
              }
              // Starts or continues the second source: the next part is taken after its length
              // char is skipped. Breaking returns to the loop that reads stage and salt again for
              // that part.
              salt = 81;
              position++;
              part = packed.substring(position, position + partLength);
              stage = 0;
              break;
            }
            scrambled = false;
            continue;
          }
          // Each char is XORed with the salt XOR a mask chosen by its index modulo 7, so the masks
          // repeat every seven chars. For salt 8 and index 0, the char is XORed with 8 ^ 99, which
          // is 107.
          int cursor = index;
          while (true) {
            char original = chars[cursor];
            int mask;
            switch (index % 7) {
              case 0 -> mask = 99;
              case 1 -> mask = 90;
              case 2 -> mask = 54;
              case 3 -> mask = 96;
              case 4 -> mask = 6;
              case 5 -> mask = 17;
              default -> mask = 53;
            }
            chars[cursor] = (char) (original ^ (currentSalt ^ mask));
            index++;
            // Both salts used here are nonzero, so after one char the loop breaks back to the
            // limit test. The cursor assignment below runs only for a zero salt.
            if (currentSalt != 0) {
              scrambled = true;
              break;
            }
            cursor = currentSalt;
          }
        }
      }
    }
  }

  /**
   * Derives a separate key for each step by XORing the run key with a fixed constant, and splits
   * three of them into high 16, middle 32 and low 16 bits for helpers that take them as char, int,
   * char. The flow reads a state object and the states array and builds the frame object, then
   * branches on the states array, on boolean results and on the sign of the key. Several paths end
   * with the frame call that uses frameActionKey.
   */
  @Override
  public void run(long key, SharingContext context) {
    try {
      // Splitting example: a derived key of 0x0001_00000002_0003 gives a high part of 1, a middle
      // part of 2 and a low part of 3. Here <<16 >>>32 drops the top 16 bits before taking the
      // next 32.
      long stateKey = key ^ 0x56f9395b191aL;
      int stateHigh = (int) (stateKey >>> 48);
      int stateMid = (int) (stateKey << 16 >>> 32);
      int stateLow = (int) (stateKey << 48 >>> 48);
      long frameKey = key ^ 0x43942c413581L;
      long enabledKey = key ^ 0x63931978000fL;
      long frameActionKey = key ^ 0x6096cc31a31fL;
      long fallbackKey = key ^ 0x179d63eacf5fL;
      long settingsKey = key ^ 0x5da216bf7ef0L;
      long showKey = key ^ 0x65e76bdce56cL;
      long checkKey = key ^ 0x4d975f95c503L;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMid = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long configKey = key ^ 0x4e6a4f087fe6L;
      long participantKey = key ^ 0x7ffdb4df4a38L;
      long participantCheckKey = key ^ 0x7a30b33dd72fL;
      long messageKey = key ^ 0x7caad073701L;

      // The first step is a static call (null receiver) with the three state-key parts. Its result
      // is the receiver of the boolean check below.
      Object[] stateArgs = ReflectiveCalls.args((char) stateHigh, stateMid, (char) stateLow);
      Method stateMethod = ReflectiveCalls.method(6613774571295839898L, key);
      SharingState state;
      try {
        state = (SharingState) stateMethod.invoke(null, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A null array here selects the simpler branches throughout run. A non-null array turns on
      // the early returns and the per-participant steps.
      SharingState[] states = SharingStates.current();

      // frame is the receiver of the call made with frameActionKey on the closing paths, and of
      // the per-member lambda below, so it must exist before any of them run.
      Object[] frameArgs = ReflectiveCalls.args(context, frameKey);
      Method frameMethod = ReflectiveCalls.method(6442387032211701501L, key);
      ProxySettingsDialog frame;
      try {
        frame = (ProxySettingsDialog) frameMethod.invoke(null, frameArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] enabledArgs = ReflectiveCalls.args(enabledKey);
      Method enabledMethod = ReflectiveCalls.method(6572297079827238750L, key);
      boolean enabled;
      try {
        enabled = (Boolean) enabledMethod.invoke(state, enabledArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a states array, a true result from the state ends run right after the frame call. A
      // false result is replaced by the result of a static fallback call, which then decides
      // whether the dialog path is taken.
      if (states != null) {
        if (enabled) {
          Object[] closeArgs = ReflectiveCalls.args(frameActionKey);
          Method closeMethod = ReflectiveCalls.method(6440158418964666518L, key);
          try {
            closeMethod.invoke(frame, closeArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // states is still non-null at this point, so this return is reached whenever the enabled
          // branch runs.
          if (states != null) {
            return;
          }
        }
        Object[] fallbackArgs = ReflectiveCalls.args(fallbackKey);
        Method fallbackMethod = ReflectiveCalls.method(6413549881845502543L, key);
        try {
          enabled = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // participantValue is filled by the context call at the end of the block, unless the dialog
      // path breaks out earlier. The value is cast to Participant after the block.
      Object participantValue;
      lookup:
      {
        // Dialog path: the dialog object is created from settingsKey and context and then shown,
        // after which the four-argument check runs with the check-key parts.
        if (enabled) {
          Object[] dialogArgs = ReflectiveCalls.args(settingsKey, context);
          Method dialogMethod = ReflectiveCalls.method(6440226372689344388L, key);
          NotificationDialog dialog;
          try {
            dialog = (NotificationDialog) dialogMethod.invoke(null, dialogArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] showArgs = ReflectiveCalls.args(showKey);
          Method showMethod = ReflectiveCalls.method(6440298684123056181L, key);
          try {
            showMethod.invoke(dialog, showArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] dialogCheckArgs = ReflectiveCalls.args(context, (char) checkHigh, checkMid, (char) checkLow);
          Method dialogCheckMethod = ReflectiveCalls.method(6440423746790750863L, key);
          int outcome;
          try {
            // The Boolean result becomes 1 or 0, so the same variable can later be overwritten
            // with the dialog's exit code and compared to 3.
            outcome = ((Boolean) dialogCheckMethod.invoke(null, dialogCheckArgs)).booleanValue() ? 1 : 0;
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With a states array, a passing check returns at once. This return and the exit-code
          // return below both leave run without the frame call.
          if (states != null && outcome != 0) {
            return;
          }
          Object[] configArgs;
          // With a states array and a negative key, the states array itself serves as the
          // arguments of the config call. Otherwise configKey is wrapped as the single argument.
          if (states != null && key < 0L) {
            configArgs = states;
          }
          else {
            // Without a states array, outcome still holds the 0 or 1 from the check, so the test
            // for 3 cannot return on that path. With a states array, the dialog's exit code
            // replaces outcome, and a code of 3 ends run.
            if (states != null) {
              outcome = dialog.getExitCode();
            }
            if (outcome == 3) {
              return;
            }
            configArgs = ReflectiveCalls.args(configKey);
          }
          // config is read from the dialog and captured by the apply lambda below, so it is
          // assigned before the lambdas are built. A null config skips the per-member steps but
          // still leads to the frame call.
          Method configMethod = ReflectiveCalls.method(6440430087374835048L, key);
          SessionConfig config;
          try {
            config = (SessionConfig) configMethod.invoke(dialog, configArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // A key of zero or below leaves the dialog path here, with states as the participant
          // value and without the per-member steps.
          if (key <= 0L) {
            participantValue = states;
            break lookup;
          }
          if (states != null) {
            if (config != null) {
              // The same context call that fills participantValue further down supplies the source
              // here. A static wrap call follows, then a call that takes a Function from
              // Participant to SharingSettings, then a call on its result that takes a Consumer
              // passing config to each SharingSettings.
              Object[] sourceArgs = ReflectiveCalls.args(participantKey);
              Method sourceMethod = ReflectiveCalls.method(6387481152932189143L, key);
              Object source;
              try {
                source = sourceMethod.invoke(context, sourceArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] wrapArgs = ReflectiveCalls.args(source);
              Method wrapMethod = ReflectiveCalls.method(6407246570129727645L, key);
              Object wrapped;
              try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] mapArgs = ReflectiveCalls.args((Function<Participant, SharingSettings>) member -> {
                try {
                  // The lambda resolves its method with its own fixed key rather than run's key,
                  // and derives its argument key from that fixed key, so it does not depend on the
                  // caller's key.
                  long lambdaKey = 83349278477639L;
                  Object[] lambdaArgs = ReflectiveCalls.args(member, lambdaKey ^ 0x96bf2be2914L);
                  Method lambdaMethod = ReflectiveCalls.method(-3559278308985338100L, lambdaKey);
                  try {
                    return (SharingSettings) lambdaMethod.invoke(frame, lambdaArgs);
                  }
                  catch (InvocationTargetException failure) {
                    throw failure.getTargetException();
                  }
                }
                catch (Throwable thrown) {
                  // Function and Consumer cannot declare checked exceptions, so failures inside
                  // the lambda are rethrown unchanged through sneakyThrow.
                  throw sneakyThrow(thrown);
                }
              });
              Method mapMethod = ReflectiveCalls.method(6407337592830541775L, key);
              Object mapped;
              try {
                mapped = mapMethod.invoke(wrapped, mapArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] applyArgs = ReflectiveCalls.args((Consumer<SharingSettings>) settings -> {
                try {
                  // Uses the same fixed-key scheme as the mapping lambda; here the settings object
                  // is the receiver and config is the second argument.
                  long lambdaKey = 29919918400313L;
                  Object[] lambdaArgs = ReflectiveCalls.args(lambdaKey ^ 0x7dab4d00d8a5L, config);
                  Method lambdaMethod = ReflectiveCalls.method(-6853259505930637553L, lambdaKey);
                  try {
                    lambdaMethod.invoke(settings, lambdaArgs);
                  }
                  catch (InvocationTargetException failure) {
                    throw failure.getTargetException();
                  }
                }
                catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
              Method applyMethod = ReflectiveCalls.method(6407384808969520274L, key);
              try {
                applyMethod.invoke(mapped, applyArgs);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // This path returns right after the frame call and skips the participant check and the
            // message below.
            Object[] closeArgs = ReflectiveCalls.args(frameActionKey);
            Method closeMethod = ReflectiveCalls.method(6440158418964666518L, key);
            try {
              closeMethod.invoke(frame, closeArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
        }
        // Reached when the dialog path is not taken or no states array exists. The participant
        // comes from the context with participantKey.
        Object[] participantArgs = ReflectiveCalls.args(participantKey);
        Method participantMethod = ReflectiveCalls.method(6387481152932189143L, key);
        try {
          participantValue = participantMethod.invoke(context, participantArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Participant participant = (Participant) participantValue;

      // The same check as on the dialog path runs again with the same key parts, and this time it
      // decides whether the message is shown.
      Object[] recheckArgs = ReflectiveCalls.args(context, (char) checkHigh, checkMid, (char) checkLow);
      Method recheckMethod = ReflectiveCalls.method(6440423746790750863L, key);
      boolean checkPassed;
      try {
        checkPassed = (Boolean) recheckMethod.invoke(null, recheckArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Without states, the message is shown exactly when the check passes. With states, a passing
      // check suppresses the message and a failing one defers to a static check on the
      // participant.
      boolean showMessage;
      if (states == null) {
        showMessage = checkPassed;
      }
      else if (checkPassed) {
        showMessage = false;
      }
      else {
        Object[] participantCheckArgs = ReflectiveCalls.args(participantCheckKey, participant);
        Method participantCheckMethod = ReflectiveCalls.method(6413637067169843584L, key);
        Boolean participantCheck;
        try {
          participantCheck = (Boolean) participantCheckMethod.invoke(null, participantCheckArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        showMessage = participantCheck;
      }
      // The context produces the message text for this participant, and the dialog's show() runs
      // before the final frame call.
      if (showMessage) {
        Object[] messageArgs = ReflectiveCalls.args(participant);
        Method messageMethod = ReflectiveCalls.method(6381084383633001783L, key);
        String message;
        try {
          message = (String) messageMethod.invoke(context, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        new SharingMessageDialog(messageKey, message).show();
      }

      // Final frame call for every path that reaches the end of run.
      Object[] closeArgs = ReflectiveCalls.args(frameActionKey);
      Method closeMethod = ReflectiveCalls.method(6440158418964666518L, key);
      try {
        closeMethod.invoke(frame, closeArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // Anything thrown, including checked exceptions unwrapped from reflective targets, leaves
      // run unchanged even though run declares no exceptions.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Puts the caller's key back together and builds the result as a chain on the context's source.
   * A static wrap call comes first, and then the same method is applied three times with functions
   * that map each participant to a status through the context, each status to an ActionCallback,
   * and each callback to a flag. A last call with false as its argument gives the returned value.
   */
  private static boolean isSharingEnabled(SharingContext context, char keyHigh, int keyMid, char keyLow) {
    try {
      // Reassembly example: parts 1, 2 and 3 give 0x0001_00000002_0003. The expression (long)
      // keyMid << 32 >>> 16 first discards the sign extension of a negative middle part and then
      // moves its 32 bits to bit positions 16 to 47.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object[] sourceArgs = ReflectiveCalls.args(key ^ 0x326aeb4a8f3bL);
      Method sourceMethod = ReflectiveCalls.method(-7086508762968402220L, key);
      Object source;
      try {
        source = sourceMethod.invoke(context, sourceArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ReflectiveCalls.args(source);
      Method wrapMethod = ReflectiveCalls.method(-7068310169654270562L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] statusArgs = ReflectiveCalls.args((Function<Participant, ParticipantStatus>) participant -> {
        try {
          long lambdaKey = 69827297548276L;
          long partsKey = lambdaKey ^ 0x79502236e167L;
          // This call places the participant between the high part and the middle and low parts of
          // its derived key, in that argument order.
          Object[] lambdaArgs = ReflectiveCalls.args((char) (int) (partsKey >>> 48), participant,
            (int) (partsKey << 16 >>> 32), (char) (int) (partsKey << 48 >>> 48));
          Method lambdaMethod = ReflectiveCalls.method(1580233767901437831L, lambdaKey);
          try {
            return (ParticipantStatus) lambdaMethod.invoke(context, lambdaArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method statusMethod = ReflectiveCalls.method(-7068362229493630260L, key);
      Object statuses;
      try {
        statuses = statusMethod.invoke(wrapped, statusArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] callbackArgs = ReflectiveCalls.args((Function<ParticipantStatus, ActionCallback>) status -> {
        try {
          long lambdaKey = 85767665167450L;
          Object[] lambdaArgs = ReflectiveCalls.args(lambdaKey ^ 0x59189ef9094fL);
          Method lambdaMethod = ReflectiveCalls.method(3252627142550084386L, lambdaKey);
          try {
            return (ActionCallback) lambdaMethod.invoke(status, lambdaArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method callbackMethod = ReflectiveCalls.method(-7068362229493630260L, key);
      Object callbacks;
      try {
        callbacks = callbackMethod.invoke(statuses, callbackArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = ReflectiveCalls.args((Function<ActionCallback, Boolean>) callback -> {
        try {
          long lambdaKey = 50250024486317L;
          long flagKey = lambdaKey ^ 0x2404694f3e52L;
          // The flag lambda reads SharingStates.current() on every call and inverts the callback's
          // result when the array is non-null, so the same callback yields opposite flags
          // depending on that state.
          SharingState[] lambdaStates = SharingStates.current();
          boolean flag;
          try {
            Object[] lambdaArgs = ReflectiveCalls.args(flagKey);
            Method lambdaMethod = ReflectiveCalls.method(349001202506117253L, lambdaKey);
            try {
              flag = (Boolean) lambdaMethod.invoke(callback, lambdaArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            if (lambdaStates != null) {
              flag = !flag;
            }
          }
          catch (IllegalStateException failure) {
            // passThrough returns its argument unchanged, so an IllegalStateException from the
            // callback is rethrown as the same object.
            throw passThrough(failure);
          }
          return flag;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method flagMethod = ReflectiveCalls.method(-7068362229493630260L, key);
      Object flags;
      try {
        flags = flagMethod.invoke(callbacks, flagArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // false is the only argument of the final call on the flag chain, and its result is unboxed
      // into the boolean that the method returns.
      Object[] defaultArgs = ReflectiveCalls.args(Boolean.valueOf(false));
      Method defaultMethod = ReflectiveCalls.method(-7157161999284184358L, key);
      Object value;
      try {
        value = defaultMethod.invoke(flags, defaultArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) value;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the settings dialog from three parts of a derived key and the context, and packs it so
   * that its size follows its content. It then widens the dialog to at least 670 while keeping the
   * packed height: a packed width of 500 becomes 670, and a width of 800 stays 800. The dialog is
   * modal and cannot be resized.
   */
  private static NotificationDialog createSettingsDialog(long key, SharingContext context) {
    long dialogKey = key ^ 0x5b7c46258f29L;
    NotificationDialog dialog = new NotificationDialog((char) (int) (dialogKey >>> 48), (int) (dialogKey << 16 >>> 32),
      (char) (int) (dialogKey << 48 >>> 48), context);
    dialog.pack();
    Dimension size = dialog.getSize();
    dialog.setSize(Math.max(size.width, 670), size.height);
    dialog.setModal(true);
    dialog.setResizable(false);
    return dialog;
  }

  /**
   * Builds the modal frame dialog, sets its title from a reflective call on a table string, and
   * computes a preferred size of at least 800 by 540 scaled with JBUI.scale; a preferred width of
   * 600, for example, becomes JBUI.scale(800). A zero or negative key returns the dialog right
   * after that computation. With a states array, the size and a minimum of 800 by 540 are applied
   * before returning; otherwise a static call receives the width before the dialog is returned.
   */
  @NotNull
  private static ProxySettingsDialog createSharingFrame(SharingContext context, long key) {
    try {
      long dialogKey = key ^ 0x180b98119ec0L;
      int dialogHigh = (int) (dialogKey >>> 48);
      int dialogMid = (int) (dialogKey << 16 >>> 32);
      int dialogLow = (int) (dialogKey << 48 >>> 48);
      long titleKey = key ^ 0x95e4361b763L;
      var dialog = new ProxySettingsDialog((char) dialogHigh, dialogMid, context, (char) dialogLow);
      dialog.setModal(true);
      // The title comes from a static call given the table string, titleKey and an empty argument
      // array. text() picks the slot from its first argument and the low 32 bits of the key.
      Object[] titleArgs = ReflectiveCalls.args(text(-2126872890 - -23174, -2126872890 - -30749, (int) key), titleKey,
        new Object[0]);
      Method titleMethod = ReflectiveCalls.method(7951516960097494877L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setTitle(title);
      SharingState[] states = SharingStates.current();

      // pack runs before getPreferredSize so that the preferred size reflects the laid-out content
      // before the minimums are applied.
      dialog.pack();
      Dimension preferredSize = dialog.getPreferredSize();
      preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
      preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
      if (key <= 0L) {
        return dialog;
      }
      int width = preferredSize.width;
      if (states != null) {
        dialog.setSize(width, preferredSize.height);
        // JBDimension is used for the minimum size, while the size set just above uses the
        // preferred values that were already scaled.
        dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
        if (dialog != null) {
          return dialog;
        }
        width = 0;
      }
      // Without a states array, no size is set on the dialog here; the width goes to a static call
      // instead.
      Object[] widthArgs = ReflectiveCalls.args(width);
      Method widthMethod = ReflectiveCalls.method(7847214935538217807L, key);
      try {
        widthMethod.invoke(null, widthArgs);
        return dialog;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Puts the caller's key back together and fetches a String from a static call with the context
   * and a derived key. When the middle part is not negative and the result is null, a further
   * static call is made with 1. An IllegalStateException from either call is rethrown as is, and
   * the string is returned exactly as fetched.
   */
  @Nls
  @NotNull
  static String getLocalizedString(char keyHigh, SharingContext context, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long textKey = key ^ 0x7245f0bc5ce9L;
      try {
        Object[] textArgs = ReflectiveCalls.args(context, textKey);
        Method textMethod = ReflectiveCalls.method(995561193999847426L, key);
        String displayText;
        try {
          displayText = (String) textMethod.invoke(null, textArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyMid >= 0 && displayText == null) {
          Object[] errorArgs = ReflectiveCalls.args(1);
          Method errorMethod = ReflectiveCalls.method(894508481102566336L, key);
          try {
            errorMethod.invoke(null, errorArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return displayText;
      }
      catch (IllegalStateException e) {
        throw passThrough(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a two-button message dialog from four table strings fetched through the same resolved
   * method: message, title, confirm label and other label. Returns true only when the text
   * returned by show equals the confirm label; a null result gives false, because
   * String.equals(null) is false.
   */
  private static boolean confirmSharing(Component component, long key) {
    try {
      long textKey = key ^ 0x753629bd1a43L;
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = ReflectiveCalls.args(text(-337243110 - -24659, -337243110 - -16562, (int) key), textKey,
        new Object[0]);
      Method messageMethod = ReflectiveCalls.method(-4361442791058421123L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = ReflectiveCalls.args(text(-337243110 - -24660, 337243110 - 15936, (int) key), textKey,
        new Object[]{});
      Method titleMethod = ReflectiveCalls.method(-4361442791058421123L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] confirmArgs = ReflectiveCalls.args(text(-337243110 - -24661, 337243110 - 3604, (int) key), textKey,
        new Object[0]);
      Method confirmMethod = ReflectiveCalls.method(-4361442791058421123L, key);
      String confirmText;
      try {
        confirmText = (String) confirmMethod.invoke(null, confirmArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] otherArgs = ReflectiveCalls.args(text(-337243110 - -24654, -337243110 - -18813, (int) key), textKey,
        new Object[0]);
      Method otherMethod = ReflectiveCalls.method(-4361442791058421123L, key);
      String otherText;
      try {
        otherText = (String) otherMethod.invoke(null, otherArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The other label is the first button and the confirm label is the second. The comparison is
      // by text, so if the two labels were equal, either button would count as confirm.
      return confirmText.equals(
        new MessageDialogBuilder.Message(title, message)
          .buttons(new String[]{otherText, confirmText})
          .show(null, component)
      );
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Resolves a method from the caller's key and returns its SessionInfo for a derived key and the
   * context, rethrowing the target's exception unwrapped.
   */
  static SessionInfo getSessionInfo(SharingContext context, long key) {
    try {
      Object[] infoArgs = ReflectiveCalls.args(key ^ 0x21ce63c2a8eaL, context);
      Method infoMethod = ReflectiveCalls.method(-2555440251911454845L, key);
      try {
        return (SessionInfo) infoMethod.invoke(null, infoArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Passes the high part, the middle part, the context and then the low part of a derived key to a
   * static method resolved from the caller's key. Nothing is returned.
   */
  static void writeSessionState(long key, SharingContext context) {
    try {
      long stateKey = key ^ 0x6a051244910aL;
      Object[] stateArgs = ReflectiveCalls.args((char) (int) (stateKey >>> 48), (int) (stateKey << 16 >>> 32), context,
        (char) (int) (stateKey << 48 >>> 48));
      Method stateMethod = ReflectiveCalls.method(2453854635977399947L, key);
      try {
        stateMethod.invoke(null, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Makes a static reflective call with a derived key and the context, and discards any result.
   */
  static void notifySharing(SharingContext context, long key) {
    try {
      Object[] notifyArgs = ReflectiveCalls.args(key ^ 0x3083dbcdcda7L, context);
      Method notifyMethod = ReflectiveCalls.method(7684240034238149436L, key);
      try {
        notifyMethod.invoke(null, notifyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds an error text from table strings and never returns normally; when the steps succeed it
   * throws IllegalStateException. It uses a fixed key rather than a caller's key and fills the
   * first format argument from the table. The second argument is filled only when a states array
   * exists, with one string for code 1 and another for any other code; without states it stays
   * null.
   */
  private static void throwSharingError(int code) {
    long key = 31279898047333L;
    SharingState[] states = SharingStates.current();
    String errorMsg = text(348777270 - 26149, 348777270 - 14356, (int) key);
    Object[] problemParams = new Object[2];
    problemParams[0] = text(348777270 - 26148, 348777270 - 16039, (int) key);
    if (states != null) {
      if (code == 1) {
        problemParams[1] = text(348777270 - 26138, 348777270 - 4606, (int) key);
      }
      else {
        problemParams[1] = text(348777270 - 26147, -348777270 - -19940, (int) key);
      }
    }
    errorMsg = String.format(errorMsg, problemParams);
    throw new IllegalStateException(errorMsg);
  }

  /**
   * Returns the exception it is given, so a catch clause can write throw passThrough(e) and
   * rethrow the same IllegalStateException object.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  /**
   * Returns the table string for a slot, decoding and caching it on first use. The slot is the low
   * 16 bits of id ^ key ^ 0xffffb671, so callers must pass an id and key that land on 0 to 8.
   * Decoding uses salt ^ key, so the first result cached for a slot is returned to every later
   * caller, whatever salt they pass.
   */
  private static String text(int id, int salt, int key) {
    int index = (id ^ key ^ 0xffffb671) & 0xffff;
    if (cache[index] == null) {
      char[] chars = encrypted[index].toCharArray();
      int shift;
      // The low byte of the first char selects a fixed shift from this table, and that first char
      // is also descrambled by the loop below.
      switch (chars[0] & 0xff) {
        case 0 -> shift = 201;
        case 1 -> shift = 58;
        case 2 -> shift = 172;
        case 3 -> shift = 234;
        case 4 -> shift = 176;
        case 5 -> shift = 94;
        case 6 -> shift = 14;
        case 7 -> shift = 233;
        case 8 -> shift = 13;
        case 9 -> shift = 209;
        case 10 -> shift = 88;
        case 11 -> shift = 253;
        case 12 -> shift = 133;
        case 13 -> shift = 243;
        case 14 -> shift = 170;
        case 15 -> shift = 66;
        case 16 -> shift = 37;
        case 17 -> shift = 245;
        case 18 -> shift = 141;
        case 19 -> shift = 40;
        case 20 -> shift = 119;
        case 21 -> shift = 26;
        case 22 -> shift = 96;
        case 23 -> shift = 7;
        case 24 -> shift = 47;
        case 25 -> shift = 177;
        case 26 -> shift = 42;
        case 27 -> shift = 114;
        case 28 -> shift = 111;
        case 29 -> shift = 29;
        case 30 -> shift = 75;
        case 31 -> shift = 140;
        case 32 -> shift = 158;
        case 33 -> shift = 240;
        case 34 -> shift = 211;
        case 35 -> shift = 102;
        case 36 -> shift = 180;
        case 37 -> shift = 236;
        case 38 -> shift = 50;
        case 39 -> shift = 130;
        case 40 -> shift = 25;
        case 41 -> shift = 110;
        case 42 -> shift = 71;
        case 43 -> shift = 78;
        case 44 -> shift = 150;
        case 45 -> shift = 183;
        case 46 -> shift = 246;
        case 47 -> shift = 123;
        case 48 -> shift = 160;
        case 49 -> shift = 223;
        case 50 -> shift = 235;
        case 51 -> shift = 116;
        case 52 -> shift = 0;
        case 53 -> shift = 23;
        case 54 -> shift = 76;
        case 55 -> shift = 87;
        case 56 -> shift = 169;
        case 57 -> shift = 226;
        case 58 -> shift = 222;
        case 59 -> shift = 126;
        case 60 -> shift = 198;
        case 61 -> shift = 120;
        case 62 -> shift = 12;
        case 63 -> shift = 4;
        case 64 -> shift = 65;
        case 65 -> shift = 228;
        case 66 -> shift = 98;
        case 67 -> shift = 117;
        case 68 -> shift = 27;
        case 69 -> shift = 99;
        case 70 -> shift = 2;
        case 71 -> shift = 64;
        case 72 -> shift = 174;
        case 73 -> shift = 95;
        case 74 -> shift = 18;
        case 75 -> shift = 197;
        case 76 -> shift = 247;
        case 77 -> shift = 204;
        case 78 -> shift = 252;
        case 79 -> shift = 83;
        case 80 -> shift = 250;
        case 81 -> shift = 187;
        case 82 -> shift = 194;
        case 83 -> shift = 122;
        case 84 -> shift = 9;
        case 85 -> shift = 186;
        case 86 -> shift = 206;
        case 87 -> shift = 107;
        case 88 -> shift = 215;
        case 89 -> shift = 139;
        case 90 -> shift = 164;
        case 91 -> shift = 20;
        case 92 -> shift = 121;
        case 93 -> shift = 48;
        case 94 -> shift = 217;
        case 95 -> shift = 148;
        case 96 -> shift = 166;
        case 97 -> shift = 1;
        case 98 -> shift = 138;
        case 99 -> shift = 225;
        case 100 -> shift = 113;
        case 101 -> shift = 191;
        case 102 -> shift = 230;
        case 103 -> shift = 118;
        case 104 -> shift = 72;
        case 105 -> shift = 43;
        case 106 -> shift = 109;
        case 107 -> shift = 36;
        case 108 -> shift = 16;
        case 109 -> shift = 192;
        case 110 -> shift = 59;
        case 111 -> shift = 162;
        case 112 -> shift = 105;
        case 113 -> shift = 188;
        case 114 -> shift = 92;
        case 115 -> shift = 203;
        case 116 -> shift = 208;
        case 117 -> shift = 196;
        case 118 -> shift = 44;
        case 119 -> shift = 232;
        case 120 -> shift = 62;
        case 121 -> shift = 200;
        case 122 -> shift = 101;
        case 123 -> shift = 238;
        case 124 -> shift = 193;
        case 125 -> shift = 89;
        case 126 -> shift = 248;
        case 127 -> shift = 73;
        case 128 -> shift = 237;
        case 129 -> shift = 80;
        case 130 -> shift = 85;
        case 131 -> shift = 152;
        case 132 -> shift = 93;
        case 133 -> shift = 182;
        case 134 -> shift = 46;
        case 135 -> shift = 151;
        case 136 -> shift = 31;
        case 137 -> shift = 5;
        case 138 -> shift = 216;
        case 139 -> shift = 205;
        case 140 -> shift = 60;
        case 141 -> shift = 224;
        case 142 -> shift = 8;
        case 143 -> shift = 34;
        case 144 -> shift = 195;
        case 145 -> shift = 146;
        case 146 -> shift = 184;
        case 147 -> shift = 157;
        case 148 -> shift = 3;
        case 149 -> shift = 143;
        case 150 -> shift = 167;
        case 151 -> shift = 202;
        case 152 -> shift = 213;
        case 153 -> shift = 134;
        case 154 -> shift = 97;
        case 155 -> shift = 227;
        case 156 -> shift = 145;
        case 157 -> shift = 219;
        case 158 -> shift = 242;
        case 159 -> shift = 251;
        case 160 -> shift = 142;
        case 161 -> shift = 249;
        case 162 -> shift = 179;
        case 163 -> shift = 207;
        case 164 -> shift = 33;
        case 165 -> shift = 21;
        case 166 -> shift = 147;
        case 167 -> shift = 127;
        case 168 -> shift = 159;
        case 169 -> shift = 218;
        case 170 -> shift = 81;
        case 171 -> shift = 24;
        case 172 -> shift = 32;
        case 173 -> shift = 115;
        case 174 -> shift = 39;
        case 175 -> shift = 129;
        case 176 -> shift = 10;
        case 177 -> shift = 108;
        case 178 -> shift = 181;
        case 179 -> shift = 19;
        case 180 -> shift = 199;
        case 181 -> shift = 173;
        case 182 -> shift = 210;
        case 183 -> shift = 214;
        case 184 -> shift = 155;
        case 185 -> shift = 241;
        case 186 -> shift = 91;
        case 187 -> shift = 229;
        case 188 -> shift = 124;
        case 189 -> shift = 163;
        case 190 -> shift = 144;
        case 191 -> shift = 57;
        case 192 -> shift = 154;
        case 193 -> shift = 231;
        case 194 -> shift = 49;
        case 195 -> shift = 137;
        case 196 -> shift = 54;
        case 197 -> shift = 104;
        case 198 -> shift = 15;
        case 199 -> shift = 22;
        case 200 -> shift = 52;
        case 201 -> shift = 77;
        case 202 -> shift = 220;
        case 203 -> shift = 17;
        case 204 -> shift = 68;
        case 205 -> shift = 28;
        case 206 -> shift = 86;
        case 207 -> shift = 156;
        case 208 -> shift = 45;
        case 209 -> shift = 41;
        case 210 -> shift = 153;
        case 211 -> shift = 149;
        case 212 -> shift = 35;
        case 213 -> shift = 161;
        case 214 -> shift = 255;
        case 215 -> shift = 171;
        case 216 -> shift = 100;
        case 217 -> shift = 55;
        case 218 -> shift = 106;
        case 219 -> shift = 128;
        case 220 -> shift = 165;
        case 221 -> shift = 84;
        case 222 -> shift = 61;
        case 223 -> shift = 69;
        case 224 -> shift = 125;
        case 225 -> shift = 38;
        case 226 -> shift = 53;
        case 227 -> shift = 135;
        case 228 -> shift = 189;
        case 229 -> shift = 74;
        case 230 -> shift = 212;
        case 231 -> shift = 103;
        case 232 -> shift = 67;
        case 233 -> shift = 136;
        case 234 -> shift = 168;
        case 235 -> shift = 30;
        case 236 -> shift = 112;
        case 237 -> shift = 70;
        case 238 -> shift = 82;
        case 239 -> shift = 239;
        case 240 -> shift = 11;
        case 241 -> shift = 132;
        case 242 -> shift = 175;
        case 243 -> shift = 131;
        case 244 -> shift = 56;
        case 245 -> shift = 63;
        case 246 -> shift = 178;
        case 247 -> shift = 190;
        case 248 -> shift = 79;
        case 249 -> shift = 221;
        case 250 -> shift = 90;
        case 251 -> shift = 254;
        case 252 -> shift = 51;
        case 253 -> shift = 185;
        case 254 -> shift = 244;
        default -> shift = 6;
      }
      // Both masks start from salt ^ key: the even mask from its low byte and the odd mask from
      // its second byte, each minus the shift and wrapped into 0 to 255. For a low byte of 16 and
      // a shift of 40, 16 - 40 = -24 wraps to 232.
      int mixed = salt ^ key;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate masks. After each char, its mask is rotated right by 3
      // within 8 bits and XORed with the decoded char, so each char depends on the earlier chars
      // in the same lane; rotating 232 (11101000) gives 29 (00011101).
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (c ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
        }
      }
      // The interned result is stored so that later calls for this slot skip decoding.
      cache[index] = new String(chars).intern();
    }
    return cache[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the throwable leaves as itself. The
    // RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler treats
    // that branch as ending.
    throw (T) thrown;
  }
}
