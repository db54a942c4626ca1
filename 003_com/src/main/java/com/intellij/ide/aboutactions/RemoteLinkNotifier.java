/*
 * Fills a remote session's link properties and refreshes its link list, doing nearly every field
 * access and call through ReflectionHelper handles looked up by a numeric id plus a long key. The
 * constructor stores the executor and builds a RemoteSessionProxy. It writes the proxy into a
 * reflected field, then invokes a reflected method with a (char, int, char) triple split out of a
 * derived key, the same shape populateLinks takes. populateLinks writes descriptors and flags
 * through one reflected setter, taking label and URL text from a LinkTextProvider chain.
 * refreshLinks picks a link list and publishes a flag and an action set. Then, while holding the
 * monitor of a ConnectionLock read from this object, it sends the list to a session and registers
 * a callback that records the result or the error.
 */
package com.intellij.ide.aboutactions;

import com.intellij.account.callbacks.ActionCallback;
import com.intellij.icons.AllIcons;
import com.intellij.ide.license.ProjectSession;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.cards.types.RemoteEndpoint;
import com.intellij.ide.dialogs.ActionRegistry;
import com.intellij.ide.dialogs.ConnectionLock;
import com.intellij.ide.dialogs.LinkTextProvider;
import com.intellij.ide.dialogs.RemoteSessionProxy;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class RemoteLinkNotifier extends AbstractRemoteService implements ContextAware {
  /**
   * Assigned once in the constructor from the caller's argument; being final, it cannot be
   * replaced later.
   */
  @NotNull
  private final Executor executor;
  /**
   * No plain assignment to this field appears in the class; the constructor's only write of a
   * RemoteSessionProxy goes through a reflected field handle.
   */
  @NotNull
  private RemoteSessionProxy model;

  /**
   * Holds the fourteen raw entries produced by the static initializer; decodeString reads an entry
   * by slot and decodes it a second time before use.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings and of the same size; a null slot means that entry has not
   * been decoded yet, and decodeString fills it on first request.
   */
  private static final String[] decodedStrings;

  // Decrypts the encoded string table; entries are decoded further on use by decodeString.
  static {
    // Each record in the source is a length character followed by that many characters, and every
    // record becomes one array entry, so count ends at the number of records read.
    String[] strings = new String[14];
    int count = 0;
    String source = "";
    int sourceLength = source.length();
    // Length of the first record; after each record, the character at the new position gives the
    // next record's length.
    char shift = '%';
    int pos = -1;
    outer: while (true) {
      // Base key for records of the first source; records of the second source use 65 instead, set
      // further down.
      int limit = 125;
      pos++;
      String chunk = source.substring(pos, pos + shift);
      // phase is -1 while reading the first source and 0 for the second; it is copied into mode,
      // which picks the switch branch once a record is fully transformed.
      int phase = -1;
      while (true) {
        int mode = phase;
        int mode2 = phase;
        char[] chunkChars = chunk.toCharArray();
        int chunkLength = chunkChars.length;
        int idx = 0;
        int end = chunkLength;
        char[] chars = chunkChars;
        int key = limit;
        int needsLoop;
        if (chunkLength <= 1) {
          needsLoop = 0;
        } else {
          needsLoop = 1;
        }
        // Alternates between an end check (needsLoop set) and transforming the character at idx;
        // once idx reaches the record length, the record is interned and stored.
        while (true) {
          if (needsLoop != 0) {
            int end2 = end;
            char[] chars2 = chars;
            int idx2 = key;
            end = end2;
            if (end2 <= idx) {
              String decoded = new String(chars).intern();
              int unused = end;
              // mode -1 (first source) takes the default branch, and mode 0 (second source) takes
              // case 0.
              switch (mode) {
                case 0:
                  strings[count++] = decoded;
                  // Skips past the record just read; if characters remain, the next one is the
                  // following record's length.
                  if ((pos += shift) < sourceLength) {
                    shift = source.charAt(pos);
                    break;
                  }
                  // Second source exhausted: publishes the filled table and an empty cache of the
                  // same size, which ends the initializer.
                  encodedStrings = strings;
                  decodedStrings = new String[14];
                  break outer;
                default:
                  strings[count++] = decoded;
                  if ((pos += shift) < sourceLength) {
                    shift = source.charAt(pos);
                    // More first-source records remain: restarts the outer loop, which resets the
                    // key to 125 and phase to -1.
                    continue outer;
                  }
                  // First source exhausted: switches to the second source, resets the position and
                  // sets the next record length; the steps after the switch then read from it with
                  // phase 0.
                  source = "";
                  sourceLength = source.length();
                  shift = '\u0019';
                  pos = -1;
                  break;
              }
              // pos++ steps over the length character, so the record starts right after it.
              limit = 65;
              pos++;
              chunk = source.substring(pos, pos + shift);
              phase = 0;
              break;
            }
            needsLoop = 0;
            continue;
          }
          int end3 = key;
          char[] chars3 = chars;
          int idx3 = idx;
          while (true) {
            char[] chars4 = chars3;
            int idx4 = idx3;
            int key2 = end3;
            char ch = chars3[idx3];
            int mask;
            // The mask cycles through seven values by position in the record, so positions 0 and 7
            // share a mask.
            switch (idx % 7) {
              case 0:
                mask = 88;
                break;
              case 1:
                mask = 32;
                break;
              case 2:
                mask = 18;
                break;
              case 3:
                mask = 29;
                break;
              case 4:
                mask = 79;
                break;
              case 5:
                mask = 16;
                break;
              default:
                mask = 122;
                break;
            }
            // Each character is XORed with the record key combined with the position mask; with
            // key 125 and mask 88 that combination is 37. Applying XOR twice with the same value
            // restores a character.
            chars4[idx4] = (char) (ch ^ (key2 ^ mask));
            idx++;
            // key never changes inside a record, so with a nonzero key each transformed character
            // hands control back to the end check.
            if (key != 0) {
              needsLoop = 1;
              break;
            }
            end3 = key;
            chars3 = chars;
            idx3 = key;
          }
        }
      }
    }
  }

  public RemoteLinkNotifier(@NotNull ProjectSession projectSession,
                            @NotNull char id,
                            @NotNull SessionConfig config,
                            @NotNull ConnectionLock lock,
                            @NotNull RemoteEndpoint endpoint,
                            @NotNull int port,
                            @NotNull Executor executor,
                            @NotNull ActionRegistry registry, char key) {
    // The superclass receives the packed triple XORed with its own constant, so it works with a
    // key distinct from those derived below.
    super(
      projectSession,
      (((long) id << 48) | (((long) port << 32) >>> 16) | (((long) key << 48) >>> 48)) ^ 0x124cb02d9b28L,
      config, lock, endpoint, registry);
    // Same packing as in the super call, rebuilt here because a constructor can run no statement
    // before super(...). id lands in bits 48-63, port in bits 16-47 and key in bits 0-15; for id
    // 1, port 2 and key 3 the value is 0x0001000000020003.
    long packed = (((long) id << 48) | (((long) port << 32) >>> 16) | (((long) key << 48) >>> 48));
    long key2 = packed ^ 0x6b595c8d6077L;
    long key3 = packed ^ 0x27bc3da1565aL;
    // Splits key3 back into the same three fields: top 16 bits, middle 32 bits and low 16 bits.
    // Shifting left before the unsigned right shift drops the bits above each field.
    int hi = (int) (key3 >>> 48);
    int mid = (int) ((key3 << 16) >>> 32);
    int lo = (int) ((key3 << 48) >>> 48);
    try {
      this.executor = executor;
      // The proxy gets the same endpoint, lock and config as the superclass, plus its own derived
      // key.
      RemoteSessionProxy proxy = new RemoteSessionProxy(endpoint, lock, config, key2);
      // Stores the proxy into a field of this object, chosen by a numeric id and the packed key.
      ReflectionHelper.field(-3303152663138188592L, packed).set(this, proxy);
      // The three parts of key3 are passed in (char, int, char) order, the same shape as the
      // parameters of populateLinks.
      Object[] args = ReflectionHelper.args((char) hi, mid, (char) lo);
      Method method = ReflectionHelper.method(-3301327052664389292L, packed);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        // Rethrows the invoked method's own exception instead of the reflection wrapper, so
        // callers see the original failure.
        throw e.getTargetException();
      }
    } catch (Throwable $ex$) {
      // Any throwable, checked or not, leaves the constructor unwrapped through sneakyThrow.
      throw sneakyThrow($ex$);
    }
  }

  /**
   * Writes link properties on this object in order: a help descriptor, a flag set to false, an
   * invite descriptor carrying the provider label, a flag and a cleared property, an optional
   * enable, and finally a URL descriptor. Every write uses the same reflected setter, which takes
   * a property object, propertyKey and a value.
   */
  private void populateLinks(char id, int port, char key) {
    try {
      // Rebuilt from the parameters with the constructor's packing, so each key below depends on
      // the triple passed in.
      long packed = (((long) id << 48) | (((long) port << 32) >>> 16) | (((long) key << 48) >>> 48));
      long messageKey = packed ^ 0x1be42f3e5fc7L;
      long key1 = packed ^ 0x2b79dde3c7feL;
      long propertyKey = packed ^ 0x3f7d4293a75cL;
      long key2 = packed ^ 0x6d1181df576fL;
      int hi = (int) (key2 >>> 48);
      int mid = (int) ((key2 << 16) >>> 32);
      int lo = (int) ((key2 << 48) >>> 48);
      long checkKey = packed ^ 0x101bfcd5dbadL;
      // Read statically (null target), so the property object belongs to a class rather than to
      // this instance.
      Object helpProperty = ReflectionHelper.field(-8902769304444586413L, packed).get(null);
      // The static call receives a decoded table entry, messageKey and an empty argument array,
      // and returns the text for the first descriptor.
      Object[] helpTextArgs = ReflectionHelper.args(decodeString(312077670 + (char) -3353, -312077670 + -(char) -23134, (int) packed), messageKey, new Object[0]);
      Method helpTextMethod = ReflectionHelper.method(-8719703138878812167L, packed);
      String text;
      try {
        text = (String) helpTextMethod.invoke(null, helpTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The descriptor pairs that text with the external link arrow icon and a second decoded
      // table entry.
      Object[] helpArgs = ReflectionHelper.args(helpProperty, propertyKey,
        new Descriptor(text, AllIcons.Ide.External_link_arrow, decodeString(312077670 + (char) -3354, 312077670 + (char) -20300, (int) packed), key1));
      Method helpMethod = ReflectionHelper.method(-8815496539652191914L, packed);
      try {
        helpMethod.invoke(this, helpArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Read once, before the later writes, and consulted only in the enabling decision further
      // down.
      boolean isShared = SessionState.isShared();
      // The value handed over is Boolean.FALSE, boxed because reflective arguments travel as
      // Object.
      Object[] sharedArgs = ReflectionHelper.args(ReflectionHelper.field(-8902510186746367161L, packed).get(null), propertyKey, Boolean.valueOf(false));
      Method sharedMethod = ReflectionHelper.method(-8815496539652191914L, packed);
      try {
        sharedMethod.invoke(this, sharedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Resolves a provider from a model field of this object using the three parts of key2, and
      // passes it to a static call. The result is mapped through LinkTextProvider::getLabel, then
      // handed to a final call together with "". That call's return is cast to String and becomes
      // the invite descriptor's third value.
      Object sessionModel = ReflectionHelper.field(-8797232799423532602L, packed).get(this);
      Object[] providerArgs = ReflectionHelper.args((char) hi, mid, (char) lo);
      Method providerMethod = ReflectionHelper.method(-8899507656425034999L, packed);
      Object provider;
      try {
        provider = providerMethod.invoke(sessionModel, providerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionalArgs = ReflectionHelper.args(provider);
      Method optionalMethod = ReflectionHelper.method(-8805014593891795528L, packed);
      Object optional;
      try {
        optional = optionalMethod.invoke(null, optionalArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] labelArgs = ReflectionHelper.args((Function<LinkTextProvider, String>) LinkTextProvider::getLabel);
      Method labelMethod = ReflectionHelper.method(-8805031254610844950L, packed);
      Object label;
      try {
        label = labelMethod.invoke(optional, labelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] labelFallbackArgs = ReflectionHelper.args("");
      Method labelFallbackMethod = ReflectionHelper.method(-8896091758334131460L, packed);
      Object labelOrEmpty;
      try {
        labelOrEmpty = labelFallbackMethod.invoke(label, labelFallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String labelText = (String) labelOrEmpty;
      // Worked cases: with port >= 0 and no sharing, the code skips straight to the URL descriptor
      // and the flag stays false. With port >= 0 and sharing, a static check either enables the
      // flag or returns before the URL descriptor. With port < 0, the sharing state alone decides:
      // enable when shared, return otherwise.
      linkState: {
        try {
          Object inviteProperty = ReflectionHelper.field(-8902631277687046627L, packed).get(null);
          Object[] inviteTextArgs = ReflectionHelper.args(decodeString(312077670 + (char) -3351, -312077670 + -(char) -2616, (int) packed), messageKey, new Object[0]);
          Method inviteTextMethod = ReflectionHelper.method(-8719703138878812167L, packed);
          String inviteText;
          try {
            inviteText = (String) inviteTextMethod.invoke(null, inviteTextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] inviteArgs = ReflectionHelper.args(inviteProperty, propertyKey,
            new Descriptor(inviteText, AllIcons.Ide.External_link_arrow, labelText, key1));
          Method inviteMethod = ReflectionHelper.method(-8815496539652191914L, packed);
          try {
            inviteMethod.invoke(this, inviteArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The flag is set false here and raised to true below only on the enabling paths, so an
          // early return leaves it false.
          Object[] disableArgs = ReflectionHelper.args(ReflectionHelper.field(-8902926840076047015L, packed).get(null), propertyKey, Boolean.valueOf(false));
          Method disableMethod = ReflectionHelper.method(-8815496539652191914L, packed);
          try {
            disableMethod.invoke(this, disableArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Clears the URL property with null before any new value is written; if the method
          // returns early, this null stays in place.
          Object[] resetArgs = ReflectionHelper.args(ReflectionHelper.field(-8903035320434016624L, packed).get(null), propertyKey, null);
          Method resetMethod = ReflectionHelper.method(-8815496539652191914L, packed);
          try {
            resetMethod.invoke(this, resetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          boolean enabled = isShared;
          // Only a non-negative port brings in the extra static check; a negative port relies on
          // the sharing state alone.
          if (port >= 0) {
            if (!enabled) {
              break linkState;
            }
            // checkKey goes to a static method whose Boolean result replaces the sharing state.
            Object[] checkArgs = ReflectionHelper.args(checkKey);
            Method checkMethod = ReflectionHelper.method(-8804523929920344379L, packed);
            try {
              enabled = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (!enabled) {
            // Returns without writing the URL descriptor, so that property keeps the null set
            // above.
            return;
          }
        } catch (IllegalArgumentException e) {
          // wrapError returns its argument, so an IllegalArgumentException is rethrown unchanged
          // and then reaches the outer catch.
          throw wrapError(e);
        }
        try {
          // Raises the same flag that was set false above.
          Object[] enableArgs = ReflectionHelper.args(ReflectionHelper.field(-8902926840076047015L, packed).get(null), propertyKey, Boolean.valueOf(true));
          Method enableMethod = ReflectionHelper.method(-8815496539652191914L, packed);
          try {
            enableMethod.invoke(this, enableArgs);
            break linkState;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          throw wrapError(e);
        }
      }
      // Reached on every path that did not return. The URL descriptor is built from the same
      // provider chain as the label, using the same method ids but mapping through
      // LinkTextProvider::getUrl instead.
      Object linkProperty = ReflectionHelper.field(-8903035320434016624L, packed).get(null);
      Object[] linkTextArgs = ReflectionHelper.args(decodeString(312077670 + (char) -3352, -312077670 + -(char) -6356, (int) packed), messageKey, new Object[0]);
      Method linkTextMethod = ReflectionHelper.method(-8719703138878812167L, packed);
      String linkText;
      try {
        linkText = (String) linkTextMethod.invoke(null, linkTextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      Object urlModel = ReflectionHelper.field(-8797232799423532602L, packed).get(this);
      Object[] urlProviderArgs = ReflectionHelper.args((char) hi, mid, (char) lo);
      Method urlProviderMethod = ReflectionHelper.method(-8899507656425034999L, packed);
      Object urlProvider;
      try {
        urlProvider = urlProviderMethod.invoke(urlModel, urlProviderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlOptionalArgs = ReflectionHelper.args(urlProvider);
      Method urlOptionalMethod = ReflectionHelper.method(-8805014593891795528L, packed);
      Object urlOptional;
      try {
        urlOptional = urlOptionalMethod.invoke(null, urlOptionalArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlArgs = ReflectionHelper.args((Function<LinkTextProvider, String>) LinkTextProvider::getUrl);
      Method urlMethod = ReflectionHelper.method(-8805031254610844950L, packed);
      Object url;
      try {
        url = urlMethod.invoke(urlOptional, urlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] urlFallbackArgs = ReflectionHelper.args("");
      Method urlFallbackMethod = ReflectionHelper.method(-8896091758334131460L, packed);
      Object urlOrEmpty;
      try {
        urlOrEmpty = urlFallbackMethod.invoke(url, urlFallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The URL is written to the property cleared earlier, replacing its null.
      Object[] linkArgs = ReflectionHelper.args(linkProperty, propertyKey, new Descriptor(linkText, icon, (String) urlOrEmpty, key1));
      Method linkMethod = ReflectionHelper.method(-8815496539652191914L, packed);
      try {
        linkMethod.invoke(this, linkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable $ex$) {
      throw sneakyThrow($ex$);
    }
  }

  @Override
  public void refreshLinks() {
    try {
      // A fixed seed rather than a constructor triple; every key and handle in this method derives
      // from it.
      long packed = 107389116723717L;
      long key1 = packed ^ 0x29accc763685L;
      long notifyKey = packed ^ 0x7415ca1214b6L;
      long actionsKey = packed ^ 0x171d2a2e92c0L;
      long key2 = packed ^ 0x35b31c8a8aaL;
      List linkList;
      lookup: {
        try {
          // A reflected instance method receiving a static property object and key1 returns a
          // Boolean. True selects the list built from a decoded table entry; false selects the one
          // from a no-argument static method.
          Object[] args = ReflectionHelper.args(ReflectionHelper.field(-5625059399219116325L, packed).get(null), key1);
          Method method = ReflectionHelper.method(-5743681167124245127L, packed);
          Object flag;
          try {
            flag = method.invoke(this, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if ((Boolean) flag) {
            Object[] listArgs = ReflectionHelper.args(decodeString(2049410520 + 20477, -2049410520 - 30148, (int) packed));
            Method listMethod = ReflectionHelper.method(-5746362541530181205L, packed);
            try {
              linkList = (List) listMethod.invoke(null, listArgs);
              // Leaves the lookup block so the fallback list below is not built.
              break lookup;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw wrapError(e);
        }
        Object[] defaultArgs = ReflectionHelper.noArgs();
        Method defaultMethod = ReflectionHelper.method(-5501708415492626142L, packed);
        try {
          linkList = (List) defaultMethod.invoke(null, defaultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Same query method as above with a different property object; its Boolean is passed with
      // notifyKey to a static call.
      Object[] flagArgs = ReflectionHelper.args(ReflectionHelper.field(-5625458463853979451L, packed).get(null), key1);
      Method flagMethod = ReflectionHelper.method(-5743681167124245127L, packed);
      Object flag;
      try {
        flag = flagMethod.invoke(this, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = ReflectionHelper.args((Boolean) flag, notifyKey);
      Method notifyMethod = ReflectionHelper.method(-5737878909016546148L, packed);
      try {
        notifyMethod.invoke(null, notifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A static no-argument call produces the action set, which is then stored on this object
      // through a reflected setter under actionsKey.
      Object actionsProperty = ReflectionHelper.field(-5734510471636218472L, packed).get(null);
      Object[] actionsArgs = ReflectionHelper.noArgs();
      Method actionsMethod = ReflectionHelper.method(-5729397886709002353L, packed);
      Object actions;
      try {
        actions = actionsMethod.invoke(null, actionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] putArgs = ReflectionHelper.args(actionsProperty, actionsKey, actions);
      Method putMethod = ReflectionHelper.method(-5749626699052106550L, packed);
      try {
        putMethod.invoke(this, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The monitor of the ConnectionLock held in a field of this object guards the request and
      // the callback registration, so code synchronizing on the same lock cannot run between them.
      synchronized ((ConnectionLock) ReflectionHelper.field(-5731434155442650022L, packed).get(this)) {
        Object session = ReflectionHelper.field(-5625321411236126442L, packed).get(this);
        Object[] requestArgs = ReflectionHelper.args(linkList, key2);
        Method requestMethod = ReflectionHelper.method(-5626096764356398509L, packed);
        Object future;
        try {
          // The session receives the chosen list and key2; the object it returns is the one the
          // completion callback is attached to.
          future = requestMethod.invoke(session, requestArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The lambda captures this, so every reflected store inside it writes to this notifier,
        // not to the session.
        Object[] completionArgs = ReflectionHelper.args((BiConsumer<ActionCallback, Throwable>) (action, error) -> {
          try {
            // The callback uses its own fixed seed, independent of the one in refreshLinks.
            long callbackPacked = 55784008009685L;
            long startKey = callbackPacked ^ 0xa9554cf9b0eL;
            long statusKey = callbackPacked ^ 0x301493748657L;
            int hi = (int) (statusKey >>> 48);
            int mid = (int) ((statusKey << 16) >>> 32);
            int lo = (int) ((statusKey << 48) >>> 48);
            long resultKey = callbackPacked ^ 0x440a69f26710L;
            long errorStateKey = callbackPacked ^ 0x7509cb838affL;
            int errorHi = (int) (errorStateKey >>> 48);
            int errorMid = (int) ((errorStateKey << 16) >>> 32);
            int errorLo = (int) ((errorStateKey << 48) >>> 48);
            long errorKey = callbackPacked ^ 0x1379ee077451L;
            // Read when the callback runs, not when it is registered.
            boolean detached = SessionState.isDetached();
            completion: {
              failure: {
                try {
                  // Detached: skips both branches below and jumps to the error store at the end,
                  // which receives the error as given, possibly null.
                  if (detached) {
                    break completion;
                  }
                  // Error: skips the success steps, clears the result, and then records the error.
                  if (error != null) {
                    break failure;
                  }
                } catch (IllegalArgumentException e) {
                  throw wrapError(e);
                }
                try {
                  // Success path: a static start call, a status update on this, the action's
                  // derived result stored under resultKey, and the error state reset with null.
                  Object[] startArgs = ReflectionHelper.args(startKey);
                  Method startMethod = ReflectionHelper.method(4917034620145851799L, callbackPacked);
                  try {
                    startMethod.invoke(null, startArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] statusArgs = ReflectionHelper.args((char) hi, ReflectionHelper.field(5019596195920621421L, callbackPacked).get(null), mid, (char) lo);
                  Method statusMethod = ReflectionHelper.method(5021336522615080853L, callbackPacked);
                  try {
                    statusMethod.invoke(this, statusArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object resultProperty = ReflectionHelper.field(5024537295626270792L, callbackPacked).get(null);
                  Object[] resultArgs = ReflectionHelper.args(action);
                  Method resultMethod = ReflectionHelper.method(5018650899558659311L, callbackPacked);
                  Object result;
                  try {
                    result = resultMethod.invoke(null, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] storeArgs = ReflectionHelper.args(resultProperty, resultKey, result);
                  Method storeMethod = ReflectionHelper.method(5036550426623297818L, callbackPacked);
                  try {
                    storeMethod.invoke(this, storeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] errorStateArgs = ReflectionHelper.args(ReflectionHelper.field(5018117408255544680L, callbackPacked).get(null), null, (char) errorHi, errorMid, (char) errorLo);
                  Method errorStateMethod = ReflectionHelper.method(5021457816442439861L, callbackPacked);
                  try {
                    errorStateMethod.invoke(this, errorStateArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (detached) {
                    break failure;
                  }
                  // Returning here keeps the success path from reaching the clear and error stores
                  // below.
                  return;
                } catch (IllegalArgumentException e) {
                  throw wrapError(e);
                }
              }
              try {
                // Derives a result from null with the same static method the success path applies
                // to the action, and stores it under the same property and resultKey.
                Object clearedProperty = ReflectionHelper.field(5024537295626270792L, callbackPacked).get(null);
                Object[] clearArgs = ReflectionHelper.args(null);
                Method clearMethod = ReflectionHelper.method(5018650899558659311L, callbackPacked);
                Object cleared;
                try {
                  cleared = clearMethod.invoke(null, clearArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] clearStoreArgs = ReflectionHelper.args(clearedProperty, resultKey, cleared);
                Method clearStoreMethod = ReflectionHelper.method(5036550426623297818L, callbackPacked);
                try {
                  clearStoreMethod.invoke(this, clearStoreArgs);
                  // Jumps past the rest of the completion block to the error store.
                  break completion;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException e) {
                throw wrapError(e);
              }
            }
            // Reached only by the detached and error paths: converts the error with errorKey
            // through a static call and stores it under resultKey with the error-state property.
            Object errorProperty = ReflectionHelper.field(5018117408255544680L, callbackPacked).get(null);
            Object[] errorArgs = ReflectionHelper.args(error, errorKey);
            Method errorMethod = ReflectionHelper.method(5021382909118602797L, callbackPacked);
            Object errorValue;
            try {
              errorValue = errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] errorStoreArgs = ReflectionHelper.args(errorProperty, resultKey, errorValue);
            Method errorStoreMethod = ReflectionHelper.method(5036550426623297818L, callbackPacked);
            try {
              errorStoreMethod.invoke(this, errorStoreArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable $ex$) {
            throw sneakyThrow($ex$);
          }
        }, ReflectionHelper.field(-5625402217771898911L, packed).get(this));
        Method completionMethod = ReflectionHelper.method(-5729213821829741313L, packed);
        try {
          // Invoked on the object returned by the session request.
          completionMethod.invoke(future, completionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable $ex$) {
      // Same rethrow pattern as the constructor, so reflective and checked failures propagate
      // unwrapped.
      throw sneakyThrow($ex$);
    }
  }

  // Returns the given exception unchanged.
  private static IllegalArgumentException wrapError(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int id, int seed, int salt) {
    // The slot mixes id with the caller's salt, so each call site must pair its constants with the
    // packed value they were built for. The mask keeps the index within 16 bits, but only 0-13
    // fall inside the table.
    int slot = (id ^ salt ^ 0x67d4) & 0xffff;
    if (RemoteLinkNotifier.decodedStrings[slot] == null) {
      char[] chars = RemoteLinkNotifier.encodedStrings[slot].toCharArray();
      int base;
      // The low byte of the first encoded character selects a base offset from a 256-way table; a
      // low byte of 255 falls to the default.
      switch (chars[0] & 0xff) {
        case 0: base = 151; break;
        case 1: base = 177; break;
        case 2: base = 152; break;
        case 3: base = 98; break;
        case 4: base = 228; break;
        case 5: base = 23; break;
        case 6: base = 13; break;
        case 7: base = 76; break;
        case 8: base = 66; break;
        case 9: base = 249; break;
        case 10: base = 101; break;
        case 11: base = 183; break;
        case 12: base = 204; break;
        case 13: base = 82; break;
        case 14: base = 111; break;
        case 15: base = 181; break;
        case 16: base = 150; break;
        case 17: base = 134; break;
        case 18: base = 12; break;
        case 19: base = 117; break;
        case 20: base = 110; break;
        case 21: base = 86; break;
        case 22: base = 184; break;
        case 23: base = 9; break;
        case 24: base = 236; break;
        case 25: base = 80; break;
        case 26: base = 83; break;
        case 27: base = 49; break;
        case 28: base = 149; break;
        case 29: base = 7; break;
        case 30: base = 61; break;
        case 31: base = 78; break;
        case 32: base = 235; break;
        case 33: base = 217; break;
        case 34: base = 157; break;
        case 35: base = 35; break;
        case 36: base = 237; break;
        case 37: base = 54; break;
        case 38: base = 121; break;
        case 39: base = 29; break;
        case 40: base = 123; break;
        case 41: base = 176; break;
        case 42: base = 114; break;
        case 43: base = 73; break;
        case 44: base = 165; break;
        case 45: base = 53; break;
        case 46: base = 144; break;
        case 47: base = 167; break;
        case 48: base = 244; break;
        case 49: base = 95; break;
        case 50: base = 242; break;
        case 51: base = 248; break;
        case 52: base = 238; break;
        case 53: base = 171; break;
        case 54: base = 156; break;
        case 55: base = 77; break;
        case 56: base = 14; break;
        case 57: base = 127; break;
        case 58: base = 30; break;
        case 59: base = 129; break;
        case 60: base = 166; break;
        case 61: base = 39; break;
        case 62: base = 0; break;
        case 63: base = 213; break;
        case 64: base = 131; break;
        case 65: base = 85; break;
        case 66: base = 214; break;
        case 67: base = 45; break;
        case 68: base = 226; break;
        case 69: base = 122; break;
        case 70: base = 105; break;
        case 71: base = 233; break;
        case 72: base = 72; break;
        case 73: base = 8; break;
        case 74: base = 103; break;
        case 75: base = 239; break;
        case 76: base = 232; break;
        case 77: base = 11; break;
        case 78: base = 223; break;
        case 79: base = 88; break;
        case 80: base = 170; break;
        case 81: base = 58; break;
        case 82: base = 17; break;
        case 83: base = 196; break;
        case 84: base = 71; break;
        case 85: base = 219; break;
        case 86: base = 104; break;
        case 87: base = 100; break;
        case 88: base = 229; break;
        case 89: base = 63; break;
        case 90: base = 126; break;
        case 91: base = 69; break;
        case 92: base = 185; break;
        case 93: base = 91; break;
        case 94: base = 158; break;
        case 95: base = 99; break;
        case 96: base = 93; break;
        case 97: base = 210; break;
        case 98: base = 250; break;
        case 99: base = 37; break;
        case 100: base = 251; break;
        case 101: base = 160; break;
        case 102: base = 116; break;
        case 103: base = 55; break;
        case 104: base = 222; break;
        case 105: base = 180; break;
        case 106: base = 193; break;
        case 107: base = 50; break;
        case 108: base = 79; break;
        case 109: base = 205; break;
        case 110: base = 40; break;
        case 111: base = 136; break;
        case 112: base = 172; break;
        case 113: base = 145; break;
        case 114: base = 46; break;
        case 115: base = 67; break;
        case 116: base = 48; break;
        case 117: base = 44; break;
        case 118: base = 59; break;
        case 119: base = 191; break;
        case 120: base = 198; break;
        case 121: base = 51; break;
        case 122: base = 106; break;
        case 123: base = 52; break;
        case 124: base = 75; break;
        case 125: base = 189; break;
        case 126: base = 211; break;
        case 127: base = 207; break;
        case 128: base = 70; break;
        case 129: base = 221; break;
        case 130: base = 203; break;
        case 131: base = 19; break;
        case 132: base = 124; break;
        case 133: base = 192; break;
        case 134: base = 102; break;
        case 135: base = 97; break;
        case 136: base = 199; break;
        case 137: base = 255; break;
        case 138: base = 68; break;
        case 139: base = 56; break;
        case 140: base = 143; break;
        case 141: base = 92; break;
        case 142: base = 230; break;
        case 143: base = 125; break;
        case 144: base = 113; break;
        case 145: base = 243; break;
        case 146: base = 5; break;
        case 147: base = 220; break;
        case 148: base = 162; break;
        case 149: base = 27; break;
        case 150: base = 201; break;
        case 151: base = 26; break;
        case 152: base = 132; break;
        case 153: base = 179; break;
        case 154: base = 84; break;
        case 155: base = 1; break;
        case 156: base = 57; break;
        case 157: base = 38; break;
        case 158: base = 216; break;
        case 159: base = 24; break;
        case 160: base = 2; break;
        case 161: base = 41; break;
        case 162: base = 148; break;
        case 163: base = 64; break;
        case 164: base = 247; break;
        case 165: base = 194; break;
        case 166: base = 161; break;
        case 167: base = 225; break;
        case 168: base = 163; break;
        case 169: base = 147; break;
        case 170: base = 10; break;
        case 171: base = 4; break;
        case 172: base = 90; break;
        case 173: base = 178; break;
        case 174: base = 108; break;
        case 175: base = 182; break;
        case 176: base = 42; break;
        case 177: base = 218; break;
        case 178: base = 202; break;
        case 179: base = 209; break;
        case 180: base = 154; break;
        case 181: base = 36; break;
        case 182: base = 164; break;
        case 183: base = 115; break;
        case 184: base = 109; break;
        case 185: base = 227; break;
        case 186: base = 65; break;
        case 187: base = 146; break;
        case 188: base = 128; break;
        case 189: base = 212; break;
        case 190: base = 215; break;
        case 191: base = 3; break;
        case 192: base = 186; break;
        case 193: base = 206; break;
        case 194: base = 173; break;
        case 195: base = 190; break;
        case 196: base = 47; break;
        case 197: base = 155; break;
        case 198: base = 18; break;
        case 199: base = 254; break;
        case 200: base = 120; break;
        case 201: base = 188; break;
        case 202: base = 137; break;
        case 203: base = 133; break;
        case 204: base = 112; break;
        case 205: base = 169; break;
        case 206: base = 62; break;
        case 207: base = 118; break;
        case 208: base = 174; break;
        case 209: base = 159; break;
        case 210: base = 20; break;
        case 211: base = 224; break;
        case 212: base = 195; break;
        case 213: base = 60; break;
        case 214: base = 197; break;
        case 215: base = 153; break;
        case 216: base = 135; break;
        case 217: base = 130; break;
        case 218: base = 246; break;
        case 219: base = 175; break;
        case 220: base = 139; break;
        case 221: base = 141; break;
        case 222: base = 245; break;
        case 223: base = 94; break;
        case 224: base = 107; break;
        case 225: base = 32; break;
        case 226: base = 25; break;
        case 227: base = 187; break;
        case 228: base = 89; break;
        case 229: base = 31; break;
        case 230: base = 140; break;
        case 231: base = 15; break;
        case 232: base = 81; break;
        case 233: base = 28; break;
        case 234: base = 33; break;
        case 235: base = 200; break;
        case 236: base = 87; break;
        case 237: base = 240; break;
        case 238: base = 43; break;
        case 239: base = 142; break;
        case 240: base = 22; break;
        case 241: base = 119; break;
        case 242: base = 253; break;
        case 243: base = 168; break;
        case 244: base = 34; break;
        case 245: base = 241; break;
        case 246: base = 234; break;
        case 247: base = 96; break;
        case 248: base = 252; break;
        case 249: base = 231; break;
        case 250: base = 138; break;
        case 251: base = 74; break;
        case 252: base = 16; break;
        case 253: base = 6; break;
        case 254: base = 21; break;
        default: base = 208; break;
      }
      int offset = base;
      int mixed;
      // Both starting keys come from seed XOR salt minus the base, wrapped into 0-255. With mixed
      // 0x1234 and base 30, evenKey is 0x34 - 30 = 22, and oddKey is 0x12 - 30 = -12, which wraps
      // to 244.
      int evenKey = ((mixed = seed ^ salt) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the character just produced, so every output depends on
      // the earlier ones of the same parity.
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int at = i;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          // For evenKey 22 (0b00010110), the rotation keeps the low 8 bits of 2 | 704, giving
          // 0b11000010 or 194 before the XOR with the new character.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Cached, so later calls for the same slot return the stored String without decoding again.
      RemoteLinkNotifier.decodedStrings[slot] = new String(chars).intern();
    }
    return RemoteLinkNotifier.decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
