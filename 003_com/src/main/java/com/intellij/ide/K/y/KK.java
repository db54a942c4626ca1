/*
 * Keeps, for one owner of type e, a cache of Kf entries keyed by L references and answers
 * questions about them: G results, boolean checks, collections, display text and session opening
 * or closing. The constructor fills the cache from a collection held by the owner. K_10 and
 * W(boolean) then work under the owner's lock, and K(char, boolean, int, char) moves W(boolean)
 * onto the application executor. Almost every step is a reflective call. k.c(id, key) gives a
 * handle whose get reads a value from an object, k.d(id, key) gives a Method, and k.a or k.d()
 * build the argument array. Each InvocationTargetException is unwrapped to its target and leaves
 * through rethrow$, so callers see the underlying exception. The key each method receives is XORed
 * with fixed constants to make the keys passed on to the next calls. The messages for null errors
 * come from strings that the static initializer unpacks and b decodes on first use.
 */
package com.intellij.ide.K.y;

import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * Extends KX with the owner and name and implements F. The constructor must run to completion
 * before any lookup, because every query reads the cache it fills.
 */
final class KK extends KX implements com.intellij.ide.K.f.F {
  /**
   * The reference passed to the constructor. It is stored as given, with no null check.
   */
  private final com.intellij.ide.K.L r;
  /**
   * Never null once construction ends, because the constructor calls W(0) for a null description
   * and W(int) always throws.
   */
  @NotNull
  private final com.intellij.ide.K.f.Ke y;
  /**
   * The details object from the constructor. It is stored unchecked and may be null.
   */
  private final com.intellij.ide.K.E f;
  /**
   * A HashMap with no synchronization of its own. Any thread-safety for it depends on how callers
   * use the owner's lock.
   */
  private final Map<com.intellij.ide.K.L, Kf> h = new HashMap<>();
  /**
   * The enclosing owner, assigned from the same argument that is passed to super.
   */
  final e this$0;
  /**
   * Holds the unpacked but still encoded strings. Index i here corresponds to slot i in d.
   */
  private static final String[] b;
  /**
   * Decoded strings, filled one slot at a time by b. It has the same length, 8, as b, so valid
   * slots are 0 to 7.
   */
  private static final String[] d;

  // Unpacks the encoded string table into b; d caches the strings decoded by b(int, int, int).
  static {
    String[] decoded = new String[8];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    // The length of the first chunk. After that, each chunk's length is read from the character
    // that follows the previous chunk.
    char chunkLength = '>';
    int offset = -1;
    nextChunk: while (true) {
      // The salt for the first pass. The second pass switches it to 100, so the salt is never
      // zero.
      int keyByte = 13;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      // -1 marks the first source string and 0 marks the second. The switch on currentPhase uses
      // this to decide whether to move to the second source or to publish the table.
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        int phaseCopy = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int salt = keyByte;
        int decoding;
        // One-character chunks are transformed before the bound check and longer chunks are
        // checked first. Either way, each character is XORed exactly once before the chunk is
        // interned.
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int saltCopy = salt;
            limit = limitCopy;
            // The whole chunk has been transformed, so the interned string goes into the next free
            // slot of decoded.
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int finalLimit = limit;
              switch (currentPhase) {
                // The second pass has run out of chunks. The table is published to b, and d is
                // created empty so that b(int, int, int) decodes lazily.
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  b = decoded;
                  d = new String[8];
                  break nextChunk;
                // The first pass has run out of input. The code reloads the second source string,
                // resets offset to -1 so the increment lands on 0, and falls through to set salt
                // 100 and phase 0.
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue nextChunk;
                  }
                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\u001a';
                  offset = -1;
                  break;
              }
              keyByte = 100;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int mask = salt;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] targetCopy = target;
            int positionCopy = position;
            int maskCopy = mask;
            char current = target[position];
            int xorKey;
            // Each character is XORed with the salt combined with one of seven values, chosen by
            // the character's position modulo 7.
            switch (index % 7) {
              case 0:
                xorKey = 118;
                break;
              case 1:
                xorKey = 69;
                break;
              case 2:
                xorKey = 50;
                break;
              case 3:
                xorKey = 36;
                break;
              case 4:
                xorKey = 92;
                break;
              case 5:
                xorKey = 25;
                break;
              default:
                xorKey = 118;
                break;
            }
            targetCopy[positionCopy] = (char) (current ^ (maskCopy ^ xorKey));
            index++;
            // The salt here is always 13 or 100 and never zero, so control returns to the bound
            // check after every character.
            if (salt != 0) {
              decoding = 1;
              break;
            }
            mask = salt;
            target = buffer;
            position = salt;
          }
        }
      }
    }
  }

  /**
   * Builds the lookup object for one owner and fills the entry cache before returning. A null
   * description fails at once with IllegalArgumentException, before any field is set.
   */
  KK(long key, @NotNull e owner, @NotNull com.intellij.ide.K.L ref,
      com.intellij.ide.K.f.@NlsContexts.DetailedDescription Ke description,
      @NlsContexts.DetailedDescription com.intellij.ide.K.E details, String name) {
    super(owner, name);
    // The per-entry key handed to each Kf when asking for its cache key. It is derived from the
    // caller's key by a fixed XOR, so the same key always gives the same entryKey.
    long entryKey = key ^ 0x11c18f930f92L;
    // This state array is compared with null in several places. When it is null, the loop below
    // stops after the first entry.
    int[] state = e.W();
    if (description == null) {
      // W(int) with code 0 builds its message and throws IllegalArgumentException, so construction
      // stops here.
      W(0);
    }
    this$0 = owner;
    try {
      this.r = ref;
      this.y = description;
      this.f = details;
      // Reads an iterable value from the owner and walks it with reflected iterator, hasNext and
      // next calls. Each element is cast to Kf, so a non-Kf element throws ClassCastException.
      Object entries = com.jetbrains.codeWithMe.model.k.c(-5588974884629826288L, key).get(owner);
      Object[] noArgs = com.jetbrains.codeWithMe.model.k.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.k.d(-5575083082675214185L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(entries, noArgs);
      } catch (InvocationTargetException ex) {
        // Unwraps the reflective wrapper so that the real failure from the target reaches the
        // outer catch and is rethrown unchanged.
        throw ex.getTargetException();
      }
      // The loop ends through the return when hasNext is false. The while condition only matters
      // when state is null, and then it stops after one pass.
      do {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.k.d();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.k.d(-5574717057425068021L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (!hasNext) {
          return;
        }
        Object[] nextArgs = com.jetbrains.codeWithMe.model.k.d();
        Method nextMethod = com.jetbrains.codeWithMe.model.k.d(-5574670339301974474L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Kf entry = (Kf) next;
        // Re-reads the cache from this on every pass rather than holding it. Each entry is stored
        // under the id it returns for entryKey.
        Object cache = com.jetbrains.codeWithMe.model.k.c(-5610270080501785294L, key).get(this);
        Object[] keyArgs = com.jetbrains.codeWithMe.model.k.a(entryKey);
        Method keyMethod = com.jetbrains.codeWithMe.model.k.d(-5592554040063321640L, key);
        Object entryId;
        try {
          entryId = keyMethod.invoke(entry, keyArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] putArgs = com.jetbrains.codeWithMe.model.k.a(entryId, entry);
        Method putMethod = com.jetbrains.codeWithMe.model.k.d(-5574994006467782773L, key);
        try {
          putMethod.invoke(cache, putArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      } while (state != null);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns an L, using a value already held in a field of this when there is one and otherwise
   * computing it by a reflective call on this with a derived key. This method does not store the
   * computed result.
   */
  @Override
  public com.intellij.ide.K.L W(long key) {
    try {
      // A fixed XOR of the caller's key, passed as the only argument to the resolving call.
      long resolveKey = key ^ 0x5321a86109b0L;
      int[] state = e.W();
      com.intellij.ide.K.L cached = (com.intellij.ide.K.L) com.jetbrains.codeWithMe.model.k.c(1792734783950222676L, key)
          .get(this);
      int[] currentState = state;
      com.intellij.ide.K.L result;
      try {
        result = cached;
        // When state is null, the field value is returned even if it is null, and nothing is
        // resolved.
        if (currentState == null) {
          return result;
        }
        if (result != null) {
          return cached;
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // Reached only when state is non-null and the field value is null.
      Object[] args = com.jetbrains.codeWithMe.model.k.a(resolveKey);
      Method resolveMethod = com.jetbrains.codeWithMe.model.k.d(1792834535489118784L, key);
      try {
        result = (com.intellij.ide.K.L) resolveMethod.invoke(this, args);
        return result;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  @NotNull
  public com.intellij.ide.K.f.Ke K_4(char keyHigh, int keyMid, char keyLow) {
    try {
      // Reassembles the 48-bit key from its three parts.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      try {
        com.intellij.ide.K.f.Ke value = (com.intellij.ide.K.f.Ke) com.jetbrains.codeWithMe.model.k.c(1602145033310047500L,
            key).get(this);
        // If the static call with code 1 throws, as a report of a null result would, a null value
        // is never returned to the caller.
        if (value == null) {
          Object[] args = com.jetbrains.codeWithMe.model.k.a(1);
          Method reportMethod = com.jetbrains.codeWithMe.model.k.d(1601647302185254281L, key);
          try {
            reportMethod.invoke(null, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns null for every key. No state is read or changed.
   */
  @Override
  public com.intellij.ide.K.L K_8(long key) {
    return null;
  }

  /**
   * Gives a collection built from the cache's current contents. A reflected call takes the
   * contents from the cache object, and a static method turns them into the Collection that is
   * returned.
   */
  @Override
  public Collection K_9(char keyHigh, int keyMid, char keyLow) {
    try {
      // Top 16 bits come from keyHigh, the middle 32 from keyMid and the low 16 from keyLow. For
      // example, 0x0001, 0x00020003 and 0x0004 give 0x0001000200030004. Shifting keyMid left by 32
      // first drops any sign extension of a negative int.
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      Object cache = com.jetbrains.codeWithMe.model.k.c(5207921763420383056L, key).get(this);
      Object[] noArgs = com.jetbrains.codeWithMe.model.k.d();
      Method valuesMethod = com.jetbrains.codeWithMe.model.k.d(5204197308866292451L, key);
      Object values;
      try {
        // Takes the contents with no arguments. The static call below receives that object as its
        // only argument.
        values = valuesMethod.invoke(cache, noArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] copyArgs = com.jetbrains.codeWithMe.model.k.a(values);
      Method copyMethod = com.jetbrains.codeWithMe.model.k.d(5204309719897262661L, key);
      try {
        return (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Looks up the Kf entry for ref. When there is one, the method builds a G from ref, the entry's
   * session, the constant true and a flag read from the entry's state. An absent entry gives null.
   */
  @Override
  public com.intellij.ide.K.G K(char keyHigh, com.intellij.ide.K.L ref, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      // Each derived key is a fixed XOR of the rebuilt key, so every lookup with the same three
      // parts uses the same values.
      long sessionKey = key ^ 0x752e3471b4acL;
      long stateKey = key ^ 0x3687b1f62f3bL;
      // Splits stateKey back into the char, int and char parts that the state call takes,
      // reversing the assembly above. For example, 0x0001000200030004 gives 1, 0x00020003 and 4.
      int stateHigh = (int) (stateKey >>> 48);
      int stateMid = (int) (stateKey << 16 >>> 32);
      int stateLow = (int) (stateKey << 48 >>> 48);
      long flagKey = key ^ 0x3f085f82a6e3L;
      long resultKey = key ^ 0xcdde5d04c93L;
      Object cache = com.jetbrains.codeWithMe.model.k.c(-630433707122747306L, key).get(this);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a(ref);
      Method getMethod = com.jetbrains.codeWithMe.model.k.d(-580833072383614798L, key);
      Object found;
      try {
        found = getMethod.invoke(cache, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Kf entry = (Kf) found;
      try {
        // A ref with no cached entry returns null. No reflected call is made on a missing entry.
        if (entry != null) {
          Object[] sessionArgs = com.jetbrains.codeWithMe.model.k.a(sessionKey);
          Method sessionMethod = com.jetbrains.codeWithMe.model.k.d(-634665509437994289L, key);
          com.intellij.ide.K.S session;
          try {
            session = (com.intellij.ide.K.S) sessionMethod.invoke(entry, sessionArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // The state object comes from the entry using the split stateKey, and the flag is read
          // from that object using flagKey.
          Object[] stateArgs = com.jetbrains.codeWithMe.model.k.a((char) stateHigh, stateMid, (char) stateLow);
          Method stateMethod = com.jetbrains.codeWithMe.model.k.d(-632447950391151028L, key);
          Object entryState;
          try {
            entryState = stateMethod.invoke(entry, stateArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          Object[] flagArgs = com.jetbrains.codeWithMe.model.k.a(flagKey);
          Method flagMethod = com.jetbrains.codeWithMe.model.k.d(-631990955624752463L, key);
          boolean flag;
          try {
            flag = (Boolean) flagMethod.invoke(entryState, flagArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // The fourth argument is fixed at true. Only the session and the flag vary with the
          // entry.
          return new com.intellij.ide.K.G(resultKey, ref, session, true, flag);
        }
        return null;
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Answers a yes or no question about the cached entry for ref. With a positive key and non-null
   * state, a missing entry gives false, and otherwise the answer is the Boolean returned by a
   * reflected check on the entry using checkKey.
   */
  @Override
  public boolean K(com.intellij.ide.K.L ref, long key) {
    try {
      long checkKey = key ^ 0x7abef1048700L;
      int[] state = e.W();
      Object cache = com.jetbrains.codeWithMe.model.k.c(8776140839096194781L, key).get(this);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a(ref);
      Method getMethod = com.jetbrains.codeWithMe.model.k.d(8753683894695505465L, key);
      Object found;
      try {
        found = getMethod.invoke(cache, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Kf entry = (Kf) found;
      int[] currentState = state;
      InvocationTargetException invocationFailure;
      IllegalArgumentException argumentFailure;
      invokeFailed: {
        Object value;
        boolean result;
        checked: {
          try {
            value = entry;
            // A key of zero or less skips both the missing-entry test and the check call, and goes
            // straight to the Boolean cast of value.
            if (key <= 0L) {
              break checked;
            }
            // The missing-entry test applies only when state is non-null. With null state, the
            // check call is made on whatever the lookup returned.
            if (currentState != null) {
              if (value == null) {
                result = false;
                return result;
              }
              value = entry;
            }
          } catch (IllegalArgumentException ex) {
            throw a(ex);
          }
          try {
            Object[] checkArgs = com.jetbrains.codeWithMe.model.k.a(checkKey);
            Method checkMethod = com.jetbrains.codeWithMe.model.k.d(8769293540941032670L, key);
            Object receiver = value;
            try {
              value = checkMethod.invoke(receiver, checkArgs);
            } catch (InvocationTargetException ex) {
              invocationFailure = ex;
              break invokeFailed;
            }
          } catch (IllegalArgumentException ex) {
            argumentFailure = ex;
            throw a(argumentFailure);
          }
        }
        try {
          try {
            // This throw never runs. It only makes the InvocationTargetException catch below legal
            // Java, because a checked exception may be caught only where it can be thrown.
            if (false) {
              throw (InvocationTargetException) null;
            }
            result = (Boolean) value;
          } catch (InvocationTargetException ex) {
            invocationFailure = ex;
            break invokeFailed;
          }
          // With null state, the Boolean is returned as is. Otherwise false and true are returned
          // as separate branches with the same outcome.
          if (currentState == null) {
            return result;
          }
          if (!result) {
            result = false;
            return result;
          }
          return true;
        } catch (IllegalArgumentException ex) {
          argumentFailure = ex;
          throw a(argumentFailure);
        }
      }
      try {
        throw invocationFailure.getTargetException();
      } catch (IllegalArgumentException ex) {
        argumentFailure = ex;
      }
      throw a(argumentFailure);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns a collection for ref, read from a K9 record in the cache. When there is no record, it
   * returns a list from a static no-argument call, and a null result with a non-negative key
   * triggers a static call with code 2.
   */
  @Override
  @NotNull
  public Collection K(long key, com.intellij.ide.K.L ref) {
    try {
      long groupsKey = key ^ 0x5df1220768a0L;
      int[] state = e.W();
      Object cache = com.jetbrains.codeWithMe.model.k.c(7246895643135150980L, key).get(this);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a(ref);
      Method getMethod = com.jetbrains.codeWithMe.model.k.d(7215450184726557536L, key);
      Object found;
      try {
        found = getMethod.invoke(cache, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The lookup result here is cast to K9, unlike the other lookups, which cast to Kf. A value
      // of another type throws ClassCastException.
      K9 record = (K9) found;
      int[] currentState = state;
      Collection collection;
      resolved: {
        Object value;
        InvocationTargetException failure;
        unwrap: {
          fetch: {
            try {
              value = record;
              // A non-positive key skips the record tests and the fetch, and goes straight to the
              // Collection cast of the record value.
              if (key <= 0L) {
                break unwrap;
              }
              // With null state, the fetch is called on the record without testing it for null.
              if (currentState == null) {
                break fetch;
              }
              if (value != null) {
                value = record;
                break fetch;
              }
            } catch (IllegalArgumentException ex) {
              throw a(ex);
            }
            // Reached only when the key is positive, state is non-null and no record exists. The
            // static call's result is returned as the collection.
            Object[] noArgs = com.jetbrains.codeWithMe.model.k.d();
            Method emptyMethod = com.jetbrains.codeWithMe.model.k.d(7269439758583742054L, key);
            try {
              collection = (List) emptyMethod.invoke(null, noArgs);
              break resolved;
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          // Asks the record for its collection using groupsKey. The result is cast to Collection,
          // so a non-collection value throws ClassCastException.
          Object[] fetchArgs = com.jetbrains.codeWithMe.model.k.a(groupsKey);
          Method fetchMethod = com.jetbrains.codeWithMe.model.k.d(7264265062169026427L, key);
          Object receiver = value;
          try {
            value = fetchMethod.invoke(receiver, fetchArgs);
          } catch (InvocationTargetException ex) {
            failure = ex;
            throw failure.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          collection = (Collection) value;
          break resolved;
        } catch (InvocationTargetException ex) {
          failure = ex;
        }
        throw failure.getTargetException();
      }
      try {
        // Enforces the @NotNull result for non-negative keys. If the static call with code 2
        // throws, as a null-result report would, null is not returned.
        if (key >= 0L && collection == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.k.a(2);
          Method reportMethod = com.jetbrains.codeWithMe.model.k.d(7247733983066165030L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        return collection;
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Returns display text for ref. The first source is the cached entry, through a named object and
   * then its text. When that yields null, the text comes from a reflected call on ref itself.
   */
  @Override
  public String K(com.intellij.ide.K.L ref) {
    try {
      // The key is a constant here, so every derived key and split part is the same on every call,
      // whatever ref is.
      long key = 57486283436404L;
      long nameKey = key ^ 0x441eed0428dcL;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMid = (int) (nameKey << 16 >>> 32);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long textKey = key ^ 0x1d18345de582L;
      long fallbackKey = key ^ 0x132098922fefL;
      int fallbackHigh = (int) (fallbackKey >>> 48);
      int fallbackMid = (int) (fallbackKey << 16 >>> 32);
      int fallbackLow = (int) (fallbackKey << 48 >>> 48);
      int[] state = e.W();
      String text = null;
      int[] currentState = state;
      Object cache = com.jetbrains.codeWithMe.model.k.c(-1105829991000170575L, key).get(this);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a(ref);
      Method getMethod = com.jetbrains.codeWithMe.model.k.d(-1146440997128591531L, key);
      Object found;
      try {
        found = getMethod.invoke(cache, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Kf entry = (Kf) found;
      missing: {
        Kf current;
        try {
          current = entry;
          // When state is non-null and no entry is cached, the entry path is skipped, text stays
          // null and the fallback on ref runs.
          if (currentState != null) {
            if (current == null) {
              break missing;
            }
            current = entry;
          }
        } catch (IllegalArgumentException ex) {
          throw a(ex);
        }
        // Two steps: the entry gives an intermediate object using the split nameKey, and that
        // object gives the String using textKey.
        Object[] nameArgs = com.jetbrains.codeWithMe.model.k.a((char) nameHigh, nameMid, (char) nameLow);
        Method nameMethod = com.jetbrains.codeWithMe.model.k.d(-1090322553853906517L, key);
        Kf receiver = current;
        Object named;
        try {
          named = nameMethod.invoke(receiver, nameArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] textArgs = com.jetbrains.codeWithMe.model.k.a(textKey);
        Method textMethod = com.jetbrains.codeWithMe.model.k.d(-1089994654132091573L, key);
        try {
          text = (String) textMethod.invoke(named, textArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      String result;
      try {
        result = text;
        // With null state, the entry text is returned even when null, and ref is never asked.
        if (currentState == null) {
          return result;
        }
        if (result != null) {
          return text;
        }
      } catch (IllegalArgumentException ex) {
        throw a(ex);
      }
      // The fallback is invoked on ref itself. A null ref throws NullPointerException from the
      // reflective call.
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.k.a((char) fallbackHigh, fallbackMid, (char) fallbackLow);
      Method fallbackMethod = com.jetbrains.codeWithMe.model.k.d(-1083168308724173170L, key);
      try {
        result = (String) fallbackMethod.invoke(ref, fallbackArgs);
        return result;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Tries to open session for the entry cached under ref and returns a G. The G always comes from
   * a final reflected call on this, whose arguments have the same shape as K(char, L, int, char).
   * When there is no entry, the opening steps are skipped and only that final call runs.
   */
  @Override
  public com.intellij.ide.K.G K(long key, com.intellij.ide.K.L ref, com.intellij.ide.K.S session) {
    try {
      // Six fixed XORs of the caller's key, one per reflected step below. readyKey and resultKey
      // are also split into char, int and char parts.
      long openKey = key ^ 0x315773526c16L;
      long readyKey = key ^ 0x3be852d23e98L;
      int readyHigh = (int) (readyKey >>> 48);
      int readyMid = (int) (readyKey << 16 >>> 32);
      int readyLow = (int) (readyKey << 48 >>> 48);
      long attachKey = key ^ 0x7dcc116cbdf3L;
      long notifyKey = key ^ 0x46913664e8fdL;
      long commitKey = key ^ 0xc310a93871bL;
      long resultKey = key ^ 0x73d55207dd85L;
      int resultHigh = (int) (resultKey >>> 48);
      int resultMid = (int) (resultKey << 16 >>> 32);
      int resultLow = (int) (resultKey << 48 >>> 48);
      int[] state = e.W();
      Object cache = com.jetbrains.codeWithMe.model.k.c(3081953320764687827L, key).get(this);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.k.a(ref);
      Method getMethod = com.jetbrains.codeWithMe.model.k.d(3059356678861454647L, key);
      Object found;
      try {
        found = getMethod.invoke(cache, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Kf entry = (Kf) found;
      int[] currentState = state;
      Object value;
      InvocationTargetException failure;
      unwrap: {
        resolve: {
          attach: {
            try {
              // No cached entry means nothing to open. Control jumps to the final call, which then
              // runs with value set to this.
              if (entry == null) {
                break attach;
              }
              value = this;
              // A negative key skips both the opening and the final call, and this is cast to G as
              // the result.
              if (key < 0L) {
                break unwrap;
              }
              // With null state, the opening is skipped but the final call still runs on this.
              if (currentState == null) {
                break resolve;
              }
            } catch (IllegalArgumentException ex) {
              throw a(ex);
            }
            // The same field of this is read three times in this method. It serves as the target
            // of open, notify and commit.
            Object manager = com.jetbrains.codeWithMe.model.k.c(3082039629955754951L, key).get(value);
            // Opens with the entry, the session, openKey and a null fourth argument. The result is
            // cast to Wv, so the open call must return a Wv or null.
            Object[] openArgs = com.jetbrains.codeWithMe.model.k.a(entry, session, openKey, null);
            Method openMethod = com.jetbrains.codeWithMe.model.k.d(3079641015766592919L, key);
            Wv handle;
            try {
              handle = (Wv) openMethod.invoke(manager, openArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            try {
              Object[] readyArgs = com.jetbrains.codeWithMe.model.k.a((char) readyHigh, readyMid, (char) readyLow);
              Method readyMethod = com.jetbrains.codeWithMe.model.k.d(3070442361323493989L, key);
              boolean ready;
              try {
                ready = (Boolean) readyMethod.invoke(handle, readyArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              // Only a ready handle leads to the three follow-up steps. They run in a fixed order:
              // the entry is attached first with the session and true, then the field target is
              // notified, and then it is committed. A failure in one step stops the later ones.
              if (ready) {
                Object[] attachArgs = com.jetbrains.codeWithMe.model.k.a(attachKey, session, true);
                Method attachMethod = com.jetbrains.codeWithMe.model.k.d(3086558982918736664L, key);
                try {
                  attachMethod.invoke(entry, attachArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object notifyTarget = com.jetbrains.codeWithMe.model.k.c(3082039629955754951L, key).get(this);
                Object[] notifyArgs = com.jetbrains.codeWithMe.model.k.a(notifyKey, true, null);
                Method notifyMethod = com.jetbrains.codeWithMe.model.k.d(3066924525599978640L, key);
                try {
                  notifyMethod.invoke(notifyTarget, notifyArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object commitTarget = com.jetbrains.codeWithMe.model.k.c(3082039629955754951L, key).get(this);
                Object[] commitArgs = com.jetbrains.codeWithMe.model.k.a(commitKey);
                Method commitMethod = com.jetbrains.codeWithMe.model.k.d(3080062508483447635L, key);
                try {
                  commitMethod.invoke(commitTarget, commitArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
            } catch (IllegalArgumentException ex) {
              throw a(ex);
            }
          }
          value = this;
        }
        // Runs on every path except the negative-key one. Its result is cast to G and returned, so
        // any change made by the attach and commit steps is visible to it.
        Object[] resultArgs = com.jetbrains.codeWithMe.model.k.a((char) resultHigh, ref, resultMid, (char) resultLow);
        Method resultMethod = com.jetbrains.codeWithMe.model.k.d(3081208989555269331L, key);
        Object receiver = value;
        try {
          value = resultMethod.invoke(receiver, resultArgs);
        } catch (InvocationTargetException ex) {
          failure = ex;
          throw failure.getTargetException();
        }
      }
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        return (com.intellij.ide.K.G) value;
      } catch (InvocationTargetException ex) {
        failure = ex;
      }
      throw failure.getTargetException();
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Ends the sessions collected for ref, in two passes over the same collection. The first pass
   * closes each session and ignores failures. The second releases each session and runs a check on
   * its callback. Both the normal exit and a thrown failure end by calling unlock on a lock held
   * in a field of this.
   */
  @Override
  public void K_10(long key, com.intellij.ide.K.L ref) {
    try {
      long collectKey = key ^ 0x652093f79b25L;
      long closeKey = key ^ 0x403b4499ca84L;
      long releaseKey = key ^ 0x691c8fc6c78bL;
      long checkKey = key ^ 0x3095acf7c59bL;
      long detachKey = key ^ 0xc26e411d572L;
      long unlockKey = key ^ 0x17ee825269L;
      int[] state = e.W();
      Object[] collectArgs = com.jetbrains.codeWithMe.model.k.a(collectKey, ref);
      Method collectMethod = com.jetbrains.codeWithMe.model.k.d(-20332200437690066L, key);
      Collection sessions;
      int[] currentState;
      try {
        // The sessions come from a reflected call on this with collectKey and ref. They must be a
        // Collection, because both passes take iterators from it.
        sessions = (Collection) collectMethod.invoke(this, collectArgs);
        currentState = state;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      done: {
        try {
          Object[] noArgs = com.jetbrains.codeWithMe.model.k.d();
          Method iteratorMethod = com.jetbrains.codeWithMe.model.k.d(-55323317995962062L, key);
          Object iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(sessions, noArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          while (true) {
            Object hasNextTarget = iterator;
            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.k.d();
            Method hasNextMethod = com.jetbrains.codeWithMe.model.k.d(-58070325308654184L, key);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(hasNextTarget, hasNextArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object next = null;
            int stage;
            // stage 0 means a session is ready to close, and stage 1 means the first pass has run
            // out of sessions.
            if (hasNext) {
              Object nextTarget = iterator;
              Object[] nextArgs = com.jetbrains.codeWithMe.model.k.d();
              Method nextMethod = com.jetbrains.codeWithMe.model.k.d(-58023585748511835L, key);
              try {
                next = nextMethod.invoke(nextTarget, nextArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              stage = 0;
            } else {
              stage = 1;
            }
            while (true) {
              Object pending = null;
              int step;
              closed: {
                // One session is closed per visit, after which control returns to the outer loop
                // for the next session. The closing pass therefore covers every session before the
                // second pass starts.
                if (stage == 0) {
                  com.intellij.ide.K.S session = (com.intellij.ide.K.S) next;
                  closeFailed: {
                    try {
                      Object[] closeArgs = com.jetbrains.codeWithMe.model.k.a(closeKey);
                      Method closeMethod = com.jetbrains.codeWithMe.model.k.d(-14246361894947524L, key);
                      try {
                        closeMethod.invoke(session, closeArgs);
                      } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                    } catch (Throwable ex) {
                      break closeFailed;
                    }
                    pending = currentState;
                    // A non-positive key or null state leaves this block, skipping the rest of the
                    // closing pass, and goes to the step loop below.
                    if (key <= 0L) {
                      step = 1;
                      break closed;
                    }
                    if (pending == null) {
                      step = 0;
                      break closed;
                    }
                  }
                  if (currentState == null) {
                    stage = 1;
                    continue;
                  }
                  break;
                }
                // Starts the second pass with a fresh iterator from the same collection, so
                // sessions are visited again from the start.
                Object[] restartArgs = com.jetbrains.codeWithMe.model.k.d();
                Method restartMethod = com.jetbrains.codeWithMe.model.k.d(-55323317995962062L, key);
                try {
                  next = (Iterator) restartMethod.invoke(sessions, restartArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                // A non-positive key sets stage back to 0 with next holding the new iterator, so
                // the loop tries to close that iterator as if it were a session.
                if (key <= 0L) {
                  stage = 0;
                  continue;
                }
                iterator = next;
                step = 0;
              }
              while (true) {
                InvocationTargetException failure;
                // step 0 means hasNext must be asked next, and step 1 means pending holds the
                // Boolean answer.
                if (step != 0) {
                  boolean hasMore;
                  try {
                    if (false) {
                      throw (InvocationTargetException) null;
                    }
                    hasMore = (Boolean) pending;
                  } catch (InvocationTargetException ex) {
                    failure = ex;
                    throw failure.getTargetException();
                  }
                  if (hasMore) {
                    Object current = iterator;
                    Object[] itemArgs = com.jetbrains.codeWithMe.model.k.d();
                    Method itemMethod = com.jetbrains.codeWithMe.model.k.d(-58023585748511835L, key);
                    Object item;
                    try {
                      item = itemMethod.invoke(current, itemArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    com.intellij.ide.K.S session = (com.intellij.ide.K.S) item;
                    Object[] releaseArgs = com.jetbrains.codeWithMe.model.k.a(releaseKey);
                    // Each session is released before its callback is read, so the check below
                    // always runs on a released session.
                    Method releaseMethod = com.jetbrains.codeWithMe.model.k.d(-5944403668342905L, key);
                    try {
                      releaseMethod.invoke(session, releaseArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    Object[] callbackArgs = com.jetbrains.codeWithMe.model.k.d();
                    Method callbackMethod = com.jetbrains.codeWithMe.model.k.d(-6725323470023938L, key);
                    com.intellij.K.h.K callback;
                    try {
                      callback = (com.intellij.K.h.K) callbackMethod.invoke(session, callbackArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    Throwable loopFailure;
                    rethrow: {
                      nextItem: {
                        Throwable wrapFailure;
                        wrap: {
                          InvocationTargetException checkFailure;
                          unwrapCheck: {
                            Object checkValue;
                            convert: {
                              invokeCheck: {
                                guard: {
                                  Throwable guardFailure;
                                  try {
                                    // With null state, the method returns here after the first
                                    // release, and the unlock at the end is not reached.
                                    if (currentState == null) {
                                      return;
                                    }
                                    try {
                                      checkValue = callback;
                                      if (key >= 0L) {
                                        if (currentState != null) {
                                          // A session with no callback counts as passing. The loop
                                          // goes to the next session without a check.
                                          if (checkValue != null) {
                                            break guard;
                                          }
                                          break nextItem;
                                        }
                                        break invokeCheck;
                                      }
                                      break convert;
                                    } catch (Throwable ex) {
                                      guardFailure = ex;
                                    }
                                  } catch (Throwable ex) {
                                    try {
                                      throw a(ex);
                                    } catch (Throwable inner) {
                                      guardFailure = inner;
                                    }
                                  }
                                  throw a(guardFailure);
                                }
                                checkValue = callback;
                              }
                              try {
                                Object[] checkArgs = com.jetbrains.codeWithMe.model.k.a(checkKey);
                                Method checkMethod = com.jetbrains.codeWithMe.model.k.d(-63347059579204788L,
                                    key);
                                Object receiver = checkValue;
                                try {
                                  checkValue = checkMethod.invoke(receiver, checkArgs);
                                } catch (InvocationTargetException ex) {
                                  checkFailure = ex;
                                  break unwrapCheck;
                                }
                              } catch (Throwable ex) {
                                wrapFailure = ex;
                                break wrap;
                              }
                            }
                            try {
                              boolean checked;
                              try {
                                if (false) {
                                  throw (InvocationTargetException) null;
                                }
                                checked = (Boolean) checkValue;
                              } catch (InvocationTargetException ex) {
                                checkFailure = ex;
                                break unwrapCheck;
                              }
                              // A false check detaches the session from ref through a reflected
                              // call on this. After that, the unlabeled break leaves the step
                              // loop, so no later session in this pass is released or checked.
                              if (!checked) {
                                try {
                                  Object[] detachArgs = com.jetbrains.codeWithMe.model.k.a(detachKey,
                                      ref, session);
                                  Method detachMethod = com.jetbrains.codeWithMe.model.k.d(-22459692609346751L,
                                      key);
                                  try {
                                    detachMethod.invoke(this, detachArgs);
                                  } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                  }
                                  if (key >= 0L) {
                                    if (currentState == null) {
                                      break nextItem;
                                    }
                                    break;
                                  }
                                  // Reached only with a negative key. It returns straight after
                                  // the detach, without reaching the unlock at the end.
                                  return;
                                } catch (Throwable ex) {
                                  loopFailure = ex;
                                  break rethrow;
                                }
                              }
                              break nextItem;
                            } catch (Throwable ex) {
                              wrapFailure = ex;
                              break wrap;
                            }
                          }
                          try {
                            throw checkFailure.getTargetException();
                          } catch (Throwable ex) {
                            wrapFailure = ex;
                          }
                        }
                        try {
                          throw a(wrapFailure);
                        } catch (Throwable ex) {
                          loopFailure = ex;
                          break rethrow;
                        }
                      }
                      try {
                        // A passing check, or a missing callback, moves to the next session by
                        // asking hasNext again, unless state is null.
                        if (currentState == null) {
                          break;
                        }
                        step = 0;
                        continue;
                      } catch (Throwable ex) {
                        loopFailure = ex;
                      }
                    }
                    throw a(loopFailure);
                  }
                  break;
                }
                // Asks whether another session is left and keeps the Boolean answer in pending.
                // Setting step to 1 makes the next loop turn act on it.
                Object moreTarget = iterator;
                Object[] moreArgs = com.jetbrains.codeWithMe.model.k.d();
                Method moreMethod = com.jetbrains.codeWithMe.model.k.d(-58070325308654184L, key);
                try {
                  pending = moreMethod.invoke(moreTarget, moreArgs);
                  step = 1;
                  continue;
                } catch (InvocationTargetException ex) {
                  failure = ex;
                }
                throw failure.getTargetException();
              }
              break done;
            }
          }
        } catch (Throwable ex) {
          Object lock = com.jetbrains.codeWithMe.model.k.c(-20382127356789067L, key).get(this);
          Object[] unlockArgs = com.jetbrains.codeWithMe.model.k.a(unlockKey);
          Method unlockMethod = com.jetbrains.codeWithMe.model.k.d(-14468822539543007L, key);
          try {
            unlockMethod.invoke(lock, unlockArgs);
          } catch (InvocationTargetException inner) {
            throw inner.getTargetException();
          }
          throw ex;
        }
      }
      // The normal exit unlocks the same field in the same way as the failure path.
      Object lock = com.jetbrains.codeWithMe.model.k.c(-20382127356789067L, key).get(this);
      Object[] unlockArgs = com.jetbrains.codeWithMe.model.k.a(unlockKey);
      Method unlockMethod = com.jetbrains.codeWithMe.model.k.d(-14468822539543007L, key);
      try {
        unlockMethod.invoke(lock, unlockArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Hands W(flag) to the shared application executor from AppExecutorUtil and returns without
   * waiting. Failures inside W therefore do not reach this caller.
   */
  @Override
  public void K(char keyHigh, boolean flag, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The lambda captures only flag. It runs later on a pooled thread, and by then the cache and
      // owner may have changed.
      Object[] args = com.jetbrains.codeWithMe.model.k.a((Runnable) () -> W(flag));
      Method executeMethod = com.jetbrains.codeWithMe.model.k.d(-3057548407477059051L, key);
      try {
        executeMethod.invoke(appExecutorService, args);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Runs one update on the owner while holding a lock obtained from it. A set flag makes a single
   * direct call on the owner. A clear flag filters the owner's callbacks through KK::K, runs the
   * filtered result, and makes a fallback call when that run reports false. When the work ends
   * normally or fails, the release call on the owner runs.
   */
  private void W(boolean flag) {
    try {
      // A constant key, so every derived key here is the same on every run.
      long key = 52705373991407L;
      long lockKey = key ^ 0x2fa89af2817cL;
      int lockHigh = (int) (lockKey >>> 48);
      int lockMid = (int) (lockKey << 16 >>> 32);
      int lockLow = (int) (lockKey << 48 >>> 48);
      long acquireKey = key ^ 0x221b232f22ebL;
      long directKey = key ^ 0x5fb01c869feaL;
      long filterKey = key ^ 0x5c7ac409f204L;
      long runKey = key ^ 0x1dfc58404b7L;
      long fallbackKey = key ^ 0x7de54b93ea3dL;
      long releaseKey = key ^ 0x15ff70a69427L;
      int[] state = e.W();
      // This field of this is later cast to e. It is the owner that supplies the lock and takes
      // every call below.
      Object owner = com.jetbrains.codeWithMe.model.k.c(3475794150373028158L, key).get(this);
      Object[] lockArgs = com.jetbrains.codeWithMe.model.k.a((char) lockHigh, lockMid, (char) lockLow);
      Method lockMethod = com.jetbrains.codeWithMe.model.k.d(3477865009233441819L, key);
      Object lock;
      try {
        lock = lockMethod.invoke(owner, lockArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] acquireArgs = com.jetbrains.codeWithMe.model.k.a(acquireKey);
      Method acquireMethod = com.jetbrains.codeWithMe.model.k.d(3477380497194688218L, key);
      int[] currentState;
      try {
        // The lock is taken before any other step, so both paths below run under it.
        acquireMethod.invoke(lock, acquireArgs);
        currentState = state;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      e target;
      KK self;
      release: {
        Throwable failure;
        failed: {
          boolean result;
          checkResult: {
            run: {
              IllegalArgumentException argumentFailure;
              try {
                result = flag;
                // With null state, result keeps the flag value. Only the fallback step runs, and
                // only when flag is false.
                if (currentState == null) {
                  break checkResult;
                }
                try {
                  // A set flag makes just the direct call, and with non-null state the method
                  // returns straight after it, without the release calls below.
                  if (result) {
                    Object directTarget = com.jetbrains.codeWithMe.model.k.c(3475794150373028158L, key)
                        .get(this);
                    Object[] directArgs = com.jetbrains.codeWithMe.model.k.a(directKey);
                    Method directMethod = com.jetbrains.codeWithMe.model.k.d(3499788154608144600L, key);
                    try {
                      directMethod.invoke(directTarget, directArgs);
                    } catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (currentState != null) {
                      return;
                    }
                  }
                  // Reached when flag is false. Control leaves the run block for the filter path.
                  break run;
                } catch (IllegalArgumentException ex) {
                  argumentFailure = ex;
                }
              } catch (IllegalArgumentException ex) {
                try {
                  throw a(ex);
                } catch (IllegalArgumentException inner) {
                  argumentFailure = inner;
                }
              }
              throw a(argumentFailure);
            }
            try {
              try {
                target = (e) com.jetbrains.codeWithMe.model.k.c(3475794150373028158L, key).get(this);
                self = this;
                if (currentState == null) {
                  break release;
                }
                Object filterTarget = com.jetbrains.codeWithMe.model.k.c(3475794150373028158L, key).get(self);
                // Filters with a false second argument and the predicate KK::K, which keeps
                // callbacks that are not KN and KN nodes whose own check passes.
                Object[] filterArgs = com.jetbrains.codeWithMe.model.k.a(filterKey, false,
                    (Predicate<com.intellij.K.h.K>) KK::K);
                Method filterMethod = com.jetbrains.codeWithMe.model.k.d(3492257221356351081L, key);
                Object filtered;
                try {
                  filtered = filterMethod.invoke(filterTarget, filterArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] runArgs = com.jetbrains.codeWithMe.model.k.a(filtered, runKey);
                Method runMethod = com.jetbrains.codeWithMe.model.k.d(3481248119257667978L, key);
                e runTarget = target;
                Object outcome;
                try {
                  // The filtered value goes to a call on the owner with runKey. The outcome object
                  // then reports, through a no-argument call, whether it succeeded.
                  outcome = runMethod.invoke(runTarget, runArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                Object[] doneArgs = com.jetbrains.codeWithMe.model.k.d();
                Method doneMethod = com.jetbrains.codeWithMe.model.k.d(3499635516993894552L, key);
                try {
                  result = (Boolean) doneMethod.invoke(outcome, doneArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              } catch (IllegalArgumentException ex) {
                throw a(ex);
              }
            } catch (Throwable ex) {
              failure = ex;
              break failed;
            }
          }
          try {
            try {
              // A false outcome triggers the fallback call on the owner with fallbackKey.
              if (!result) {
                Object fallbackTarget = com.jetbrains.codeWithMe.model.k.c(3475794150373028158L, key).get(this);
                Object[] fallbackArgs = com.jetbrains.codeWithMe.model.k.a(fallbackKey);
                Method fallbackMethod = com.jetbrains.codeWithMe.model.k.d(3477552444041147969L, key);
                try {
                  fallbackMethod.invoke(fallbackTarget, fallbackArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
            } catch (IllegalArgumentException ex) {
              throw a(ex);
            }
          } catch (Throwable ex) {
            failure = ex;
            break failed;
          }
          target = (e) com.jetbrains.codeWithMe.model.k.c(3475794150373028158L, key).get(this);
          self = this;
          break release;
        }
        // On any failure in the filter, run or fallback steps, release is called with a second
        // field of this and releaseKey, and then the original failure is rethrown.
        Object releaseTarget = com.jetbrains.codeWithMe.model.k.c(3475794150373028158L, key).get(this);
        Object[] releaseArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(3475589341825030237L,
            key).get(this), releaseKey);
        Method releaseMethod = com.jetbrains.codeWithMe.model.k.d(3469900379563912163L, key);
        try {
          releaseMethod.invoke(releaseTarget, releaseArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        throw failure;
      }
      // The normal release, with the same field and key as the failure path.
      Object[] releaseArgs = com.jetbrains.codeWithMe.model.k.a(com.jetbrains.codeWithMe.model.k.c(3475589341825030237L,
          key).get(self), releaseKey);
      Method releaseMethod = com.jetbrains.codeWithMe.model.k.d(3469900379563912163L, key);
      e releaseTarget = target;
      try {
        releaseMethod.invoke(releaseTarget, releaseArgs);
        return;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  /**
   * Predicate used by W(boolean). A callback that is not a KN passes. A KN passes only when its
   * own check, called with localKey, returns true. A null callback is not a KN, so it passes.
   */
  private static boolean K(com.intellij.K.h.K callback) {
    try {
      long key = 72167118585866L;
      long localKey = key ^ 0x3c321cd28048L;
      int[] state = e.W();
      IllegalArgumentException pendingFailure;
      IllegalArgumentException failure;
      wrapped: {
        boolean result;
        try {
          result = callback instanceof KN;
          // With null state, the instanceof result is returned directly, so every KN passes and
          // every other callback fails, the reverse of the non-null case.
          if (state == null) {
            return result;
          }
          if (!result) {
            result = true;
            return result;
          }
        } catch (IllegalArgumentException ex) {
          try {
            throw a(ex);
          } catch (IllegalArgumentException inner) {
            pendingFailure = inner;
            break wrapped;
          }
        }
        try {
          try {
            // The cast is safe because only instances of KN reach this point.
            KN node = (KN) callback;
            Object[] args = com.jetbrains.codeWithMe.model.k.a(localKey);
            Method checkMethod = com.jetbrains.codeWithMe.model.k.d(-4496375087704145803L, key);
            try {
              result = (Boolean) checkMethod.invoke(node, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (state == null) {
              return result;
            }
          } catch (IllegalArgumentException ex) {
            pendingFailure = ex;
            break wrapped;
          }
          if (result) {
            result = true;
            return result;
          }
          return false;
        } catch (IllegalArgumentException ex) {
          failure = ex;
          throw a(failure);
        }
      }
      try {
        throw a(pendingFailure);
      } catch (IllegalArgumentException ex) {
        failure = ex;
      }
      throw a(failure);
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Reports a null argument (0) or a null return value (1, 2).
  private static void W(int code) {
    // Always ends by throwing. Codes 1 and 2 give IllegalStateException with two format arguments,
    // and any other code gives IllegalArgumentException with three.
    try {
      long key = 10070781531069L;
      int[] state = e.W();
      String format;
      formatChosen: {
        try {
          // Codes 1 and 2 share one format string, and every other code uses a second.
          switch (code) {
            case 1:
            case 2:
              break;
            default:
              format = b(-916703580 + -(char) -7636, -916703580 + -(char) -13373, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException ex) {
          throw a(ex);
        }
        format = b(-916703580 + -(char) -7637, -916703580 + -(char) -17508, (int) key);
      }
      int size;
      sizeChosen: {
        IllegalArgumentException failure;
        try {
          // With non-null state, size becomes 2 for codes 1 and 2 and 3 otherwise. With null state
          // it stays equal to code, so code 0 makes an empty array.
          size = code;
          if (state == null) {
            break sizeChosen;
          }
          switch (size) {
            case 1:
            case 2:
              size = 2;
              break sizeChosen;
            default:
              break;
          }
        } catch (IllegalArgumentException ex) {
          try {
            throw a(ex);
          } catch (IllegalArgumentException inner) {
            failure = inner;
            throw a(failure);
          }
        }
        try {
          size = 3;
          break sizeChosen;
        } catch (IllegalArgumentException ex) {
          failure = ex;
        }
        throw a(failure);
      }
      Object[] formatArgs;
      firstArgSet: {
        IllegalArgumentException failure;
        resultFirstArg: {
          IllegalArgumentException pending;
          firstArgFailed: {
            try {
              formatArgs = new Object[size];
              if (state == null) {
                break firstArgSet;
              }
              // For codes 1 and 2, the first argument comes from a different table slot than for
              // other codes.
              switch (code) {
                case 1:
                case 2:
                  break resultFirstArg;
                default:
                  break;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw a(ex);
              } catch (IllegalArgumentException inner) {
                pending = inner;
                break firstArgFailed;
              }
            }
            try {
              try {
                formatArgs[0] = b(-916703580 + -(char) -7638, -916834650 - -(char) -10682, (int) key);
                if (state == null) {
                  break resultFirstArg;
                }
                break firstArgSet;
              } catch (IllegalArgumentException ex) {
                pending = ex;
              }
            } catch (IllegalArgumentException ex) {
              failure = ex;
              throw a(failure);
            }
          }
          try {
            throw a(pending);
          } catch (IllegalArgumentException ex) {
            failure = ex;
            throw a(failure);
          }
        }
        try {
          formatArgs[0] = b(-916703580 + -(char) -7639, -916834650 - -(char) -7453, (int) key);
          break firstArgSet;
        } catch (IllegalArgumentException ex) {
          failure = ex;
        }
        throw a(failure);
      }
      secondArgSet: {
        IllegalArgumentException failure;
        stateSecondArg: {
          IllegalArgumentException pending;
          secondArgFailed: {
            try {
              // Code 1, code 2 and other codes each take a different second argument from the
              // table.
              switch (code) {
                case 1:
                  break;
                case 2:
                  break stateSecondArg;
                default:
                  formatArgs[1] = b(-916703580 + -(char) -7640, 916703580 + (char) -3106, (int) key);
                  if (state == null) {
                    break;
                  }
                  break secondArgSet;
              }
            } catch (IllegalArgumentException ex) {
              try {
                throw a(ex);
              } catch (IllegalArgumentException inner) {
                pending = inner;
                break secondArgFailed;
              }
            }
            try {
              try {
                formatArgs[1] = b(-916703580 + -(char) -7641, -916834650 - -(char) -6431, (int) key);
                if (state == null) {
                  break stateSecondArg;
                }
                break secondArgSet;
              } catch (IllegalArgumentException ex) {
                pending = ex;
              }
            } catch (IllegalArgumentException ex) {
              failure = ex;
              throw a(failure);
            }
          }
          try {
            throw a(pending);
          } catch (IllegalArgumentException ex) {
            failure = ex;
            throw a(failure);
          }
        }
        try {
          formatArgs[1] = b(-916703580 + -(char) -7642, 916703580 + (char) -12896, (int) key);
          break secondArgSet;
        } catch (IllegalArgumentException ex) {
          failure = ex;
        }
        throw a(failure);
      }
      try {
        // Only codes other than 1 and 2 fill the third slot, which exists only when size is 3.
        switch (code) {
          case 1:
          case 2:
            break;
          default:
            formatArgs[2] = b(-916703580 + -(char) -7643, 916834650 - (char) -3803, (int) key);
            break;
        }
      } catch (IllegalArgumentException ex) {
        try {
          throw a(ex);
        } catch (IllegalArgumentException inner) {
          throw a(inner);
        }
      }
      RuntimeException error;
      errorCreated: {
        String message;
        try {
          // All arguments are in place before formatting. With non-null state the argument count
          // matches the chosen format's placeholders.
          message = String.format(format, formatArgs);
          switch (code) {
            case 1:
            case 2:
              break;
            default:
              error = new IllegalArgumentException(message);
              break errorCreated;
          }
        } catch (IllegalArgumentException ex) {
          throw a(ex);
        }
        error = new IllegalStateException(message);
      }
      throw error;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Passes the throwable through unchanged.
  private static Throwable a(Throwable throwable) {
    // Returning the same object lets call sites write throw a(ex) and keep the original stack
    // trace.
    return throwable;
  }

  // Decodes the string at the given table slot once and caches it in d.
  private static String b(int index, int seed, int key) {
    // XORs the index with the key and a fixed mask, and keeps the low 16 bits as the slot. The
    // slot must come out between 0 and 7, or indexing d throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0x47c5) & 0xffff;
    // Each slot is decoded only once. Later calls for the same slot return the cached interned
    // string.
    if (d[slot] == null) {
      char[] chars = b[slot].toCharArray();
      int shift;
      // The base subtracted from both key bytes depends on the low byte of the string's first
      // character, looked up in a fixed table.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 76;
          break;
        case 1:
          shift = 74;
          break;
        case 2:
          shift = 73;
          break;
        case 3:
          shift = 177;
          break;
        case 4:
          shift = 91;
          break;
        case 5:
          shift = 118;
          break;
        case 6:
          shift = 95;
          break;
        case 7:
          shift = 41;
          break;
        case 8:
          shift = 23;
          break;
        case 9:
          shift = 29;
          break;
        case 10:
          shift = 119;
          break;
        case 11:
          shift = 161;
          break;
        case 12:
          shift = 168;
          break;
        case 13:
          shift = 234;
          break;
        case 14:
          shift = 10;
          break;
        case 15:
          shift = 71;
          break;
        case 16:
          shift = 154;
          break;
        case 17:
          shift = 204;
          break;
        case 18:
          shift = 37;
          break;
        case 19:
          shift = 174;
          break;
        case 20:
          shift = 20;
          break;
        case 21:
          shift = 217;
          break;
        case 22:
          shift = 255;
          break;
        case 23:
          shift = 246;
          break;
        case 24:
          shift = 243;
          break;
        case 25:
          shift = 165;
          break;
        case 26:
          shift = 81;
          break;
        case 27:
          shift = 88;
          break;
        case 28:
          shift = 209;
          break;
        case 29:
          shift = 120;
          break;
        case 30:
          shift = 253;
          break;
        case 31:
          shift = 110;
          break;
        case 32:
          shift = 140;
          break;
        case 33:
          shift = 136;
          break;
        case 34:
          shift = 248;
          break;
        case 35:
          shift = 102;
          break;
        case 36:
          shift = 11;
          break;
        case 37:
          shift = 96;
          break;
        case 38:
          shift = 201;
          break;
        case 39:
          shift = 182;
          break;
        case 40:
          shift = 26;
          break;
        case 41:
          shift = 214;
          break;
        case 42:
          shift = 46;
          break;
        case 43:
          shift = 7;
          break;
        case 44:
          shift = 143;
          break;
        case 45:
          shift = 179;
          break;
        case 46:
          shift = 8;
          break;
        case 47:
          shift = 63;
          break;
        case 48:
          shift = 3;
          break;
        case 49:
          shift = 22;
          break;
        case 50:
          shift = 125;
          break;
        case 51:
          shift = 56;
          break;
        case 52:
          shift = 250;
          break;
        case 53:
          shift = 185;
          break;
        case 54:
          shift = 89;
          break;
        case 55:
          shift = 166;
          break;
        case 56:
          shift = 64;
          break;
        case 57:
          shift = 180;
          break;
        case 58:
          shift = 66;
          break;
        case 59:
          shift = 28;
          break;
        case 60:
          shift = 145;
          break;
        case 61:
          shift = 93;
          break;
        case 62:
          shift = 5;
          break;
        case 63:
          shift = 148;
          break;
        case 64:
          shift = 173;
          break;
        case 65:
          shift = 21;
          break;
        case 66:
          shift = 24;
          break;
        case 67:
          shift = 199;
          break;
        case 68:
          shift = 170;
          break;
        case 69:
          shift = 150;
          break;
        case 70:
          shift = 221;
          break;
        case 71:
          shift = 172;
          break;
        case 72:
          shift = 251;
          break;
        case 73:
          shift = 195;
          break;
        case 74:
          shift = 131;
          break;
        case 75:
          shift = 44;
          break;
        case 76:
          shift = 115;
          break;
        case 77:
          shift = 240;
          break;
        case 78:
          shift = 116;
          break;
        case 79:
          shift = 211;
          break;
        case 80:
          shift = 193;
          break;
        case 81:
          shift = 62;
          break;
        case 82:
          shift = 14;
          break;
        case 83:
          shift = 178;
          break;
        case 84:
          shift = 114;
          break;
        case 85:
          shift = 38;
          break;
        case 86:
          shift = 215;
          break;
        case 87:
          shift = 230;
          break;
        case 88:
          shift = 97;
          break;
        case 89:
          shift = 31;
          break;
        case 90:
          shift = 188;
          break;
        case 91:
          shift = 156;
          break;
        case 92:
          shift = 69;
          break;
        case 93:
          shift = 79;
          break;
        case 94:
          shift = 242;
          break;
        case 95:
          shift = 59;
          break;
        case 96:
          shift = 51;
          break;
        case 97:
          shift = 219;
          break;
        case 98:
          shift = 128;
          break;
        case 99:
          shift = 36;
          break;
        case 100:
          shift = 103;
          break;
        case 101:
          shift = 42;
          break;
        case 102:
          shift = 129;
          break;
        case 103:
          shift = 155;
          break;
        case 104:
          shift = 169;
          break;
        case 105:
          shift = 153;
          break;
        case 106:
          shift = 55;
          break;
        case 107:
          shift = 106;
          break;
        case 108:
          shift = 137;
          break;
        case 109:
          shift = 50;
          break;
        case 110:
          shift = 85;
          break;
        case 111:
          shift = 45;
          break;
        case 112:
          shift = 183;
          break;
        case 113:
          shift = 52;
          break;
        case 114:
          shift = 124;
          break;
        case 115:
          shift = 134;
          break;
        case 116:
          shift = 33;
          break;
        case 117:
          shift = 207;
          break;
        case 118:
          shift = 112;
          break;
        case 119:
          shift = 90;
          break;
        case 120:
          shift = 224;
          break;
        case 121:
          shift = 162;
          break;
        case 122:
          shift = 60;
          break;
        case 123:
          shift = 226;
          break;
        case 124:
          shift = 233;
          break;
        case 125:
          shift = 99;
          break;
        case 126:
          shift = 175;
          break;
        case 127:
          shift = 202;
          break;
        case 128:
          shift = 18;
          break;
        case 129:
          shift = 141;
          break;
        case 130:
          shift = 142;
          break;
        case 131:
          shift = 82;
          break;
        case 132:
          shift = 171;
          break;
        case 133:
          shift = 49;
          break;
        case 134:
          shift = 216;
          break;
        case 135:
          shift = 127;
          break;
        case 136:
          shift = 152;
          break;
        case 137:
          shift = 30;
          break;
        case 138:
          shift = 191;
          break;
        case 139:
          shift = 35;
          break;
        case 140:
          shift = 16;
          break;
        case 141:
          shift = 163;
          break;
        case 142:
          shift = 86;
          break;
        case 143:
          shift = 105;
          break;
        case 144:
          shift = 101;
          break;
        case 145:
          shift = 65;
          break;
        case 146:
          shift = 254;
          break;
        case 147:
          shift = 222;
          break;
        case 148:
          shift = 109;
          break;
        case 149:
          shift = 1;
          break;
        case 150:
          shift = 144;
          break;
        case 151:
          shift = 232;
          break;
        case 152:
          shift = 98;
          break;
        case 153:
          shift = 48;
          break;
        case 154:
          shift = 245;
          break;
        case 155:
          shift = 190;
          break;
        case 156:
          shift = 252;
          break;
        case 157:
          shift = 2;
          break;
        case 158:
          shift = 218;
          break;
        case 159:
          shift = 208;
          break;
        case 160:
          shift = 212;
          break;
        case 161:
          shift = 123;
          break;
        case 162:
          shift = 138;
          break;
        case 163:
          shift = 57;
          break;
        case 164:
          shift = 146;
          break;
        case 165:
          shift = 237;
          break;
        case 166:
          shift = 108;
          break;
        case 167:
          shift = 235;
          break;
        case 168:
          shift = 100;
          break;
        case 169:
          shift = 107;
          break;
        case 170:
          shift = 203;
          break;
        case 171:
          shift = 241;
          break;
        case 172:
          shift = 236;
          break;
        case 173:
          shift = 192;
          break;
        case 174:
          shift = 117;
          break;
        case 175:
          shift = 94;
          break;
        case 176:
          shift = 32;
          break;
        case 177:
          shift = 4;
          break;
        case 178:
          shift = 40;
          break;
        case 179:
          shift = 210;
          break;
        case 180:
          shift = 239;
          break;
        case 181:
          shift = 205;
          break;
        case 182:
          shift = 39;
          break;
        case 183:
          shift = 176;
          break;
        case 184:
          shift = 121;
          break;
        case 185:
          shift = 54;
          break;
        case 186:
          shift = 83;
          break;
        case 187:
          shift = 92;
          break;
        case 188:
          shift = 67;
          break;
        case 189:
          shift = 43;
          break;
        case 190:
          shift = 227;
          break;
        case 191:
          shift = 231;
          break;
        case 192:
          shift = 181;
          break;
        case 193:
          shift = 9;
          break;
        case 194:
          shift = 58;
          break;
        case 195:
          shift = 158;
          break;
        case 196:
          shift = 132;
          break;
        case 197:
          shift = 47;
          break;
        case 198:
          shift = 13;
          break;
        case 199:
          shift = 238;
          break;
        case 200:
          shift = 15;
          break;
        case 201:
          shift = 249;
          break;
        case 202:
          shift = 200;
          break;
        case 203:
          shift = 159;
          break;
        case 204:
          shift = 133;
          break;
        case 205:
          shift = 17;
          break;
        case 206:
          shift = 19;
          break;
        case 207:
          shift = 184;
          break;
        case 208:
          shift = 149;
          break;
        case 209:
          shift = 213;
          break;
        case 210:
          shift = 104;
          break;
        case 211:
          shift = 164;
          break;
        case 212:
          shift = 186;
          break;
        case 213:
          shift = 196;
          break;
        case 214:
          shift = 27;
          break;
        case 215:
          shift = 197;
          break;
        case 216:
          shift = 194;
          break;
        case 217:
          shift = 139;
          break;
        case 218:
          shift = 206;
          break;
        case 219:
          shift = 198;
          break;
        case 220:
          shift = 151;
          break;
        case 221:
          shift = 78;
          break;
        case 222:
          shift = 80;
          break;
        case 223:
          shift = 77;
          break;
        case 224:
          shift = 187;
          break;
        case 225:
          shift = 130;
          break;
        case 226:
          shift = 167;
          break;
        case 227:
          shift = 247;
          break;
        case 228:
          shift = 25;
          break;
        case 229:
          shift = 229;
          break;
        case 230:
          shift = 34;
          break;
        case 231:
          shift = 147;
          break;
        case 232:
          shift = 225;
          break;
        case 233:
          shift = 87;
          break;
        case 234:
          shift = 244;
          break;
        case 235:
          shift = 157;
          break;
        case 236:
          shift = 122;
          break;
        case 237:
          shift = 84;
          break;
        case 238:
          shift = 189;
          break;
        case 239:
          shift = 53;
          break;
        case 240:
          shift = 126;
          break;
        case 241:
          shift = 113;
          break;
        case 242:
          shift = 160;
          break;
        case 243:
          shift = 75;
          break;
        case 244:
          shift = 61;
          break;
        case 245:
          shift = 220;
          break;
        case 246:
          shift = 12;
          break;
        case 247:
          shift = 72;
          break;
        case 248:
          shift = 135;
          break;
        case 249:
          shift = 6;
          break;
        case 250:
          shift = 228;
          break;
        case 251:
          shift = 111;
          break;
        case 252:
          shift = 70;
          break;
        case 253:
          shift = 223;
          break;
        case 254:
          shift = 0;
          break;
        default:
          shift = 68;
          break;
      }
      int base = shift;
      int mixed;
      // The even-position key is the low byte of seed XOR key minus the base, wrapped into 0 to
      // 255. For example, a low byte of 0x50 with a base of 0x60 gives 0x50 - 0x60 + 256 = 0xF0.
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key comes from the second byte of the same mix, with the same subtraction
      // and wrap.
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use one running key and odd positions the other, so the two byte streams do
      // not affect each other.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int current = position;
        char original = chars[current];
        if (parity == 0) {
          chars[current] = (char) (original ^ evenKey);
          // After each character, the key rotates right by 3 within 8 bits and is XORed with the
          // character just produced. Each output therefore depends on every earlier character at
          // the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[current] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning gives every caller the same String instance for a slot.
      d[slot] = new String(chars).intern();
    }
    return d[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T disappears at runtime, so any Throwable, checked or not, is thrown as it is.
    // The RuntimeException return type lets callers write throw rethrow$(t), so their methods need
    // no throws clause.
    throw (T) thrown;
  }
}
