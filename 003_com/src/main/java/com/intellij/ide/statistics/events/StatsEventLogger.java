/*
 * Builds usage-statistics event records and session objects through chains of reflective calls,
 * where every Method and Field is looked up from a numeric handle and a key through
 * ReflectionHelper. Most event methods follow one order: split a derived key into a char, int and
 * char triple for a first call on this, add fields to the returned builder with a second derived
 * key, build the data with a third, then pass an event id, a fourth key and that data to a static
 * call. Session methods create, call into and clear a PendingSession or LinkRequest held in fields
 * of this instance, and several of them branch on whether SessionTable.getSessions() returns null.
 * Failures reach callers unchanged: InvocationTargetException is unwrapped to its cause, and each
 * caught Throwable is rethrown through sneakyThrow. Error messages come from a small encoded
 * string table filled in the static initializer and decoded lazily by decodeString.
 */
package com.intellij.ide.statistics.events;

import com.intellij.ide.license.ProjectSession;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An instance captures two values when it is constructed and can hold one PendingSession and one
 * LinkRequest; startEventSession and openSession store new ones reflectively into fields of this,
 * and clearSessionFlag and clearActiveSession set such fields back to null.
 */
public class StatsEventLogger {
  /**
   * Created as the last step of the static initializer, starting at zero.
   */
  private static final AtomicInteger counter;

  /**
   * Captured once in the constructor from the Long returned by a static no-argument method; it is
   * the only long instance field here, and createEventRecord reads a long from this with
   * getLong(this) and subtracts it from a newer reading.
   */
  private final long timestamp;
  /**
   * Captured once in the constructor from the Integer returned by a no-argument method called on a
   * static field's value; it is the only int instance field, and createEventRecord reads an int
   * from this with getInt(this) and adds it to each record.
   */
  private final int sessionId;
  /**
   * Volatile, so a value written by one thread is seen by other threads on their next read;
   * startEventSession stores a new PendingSession into a field of this, and the session methods
   * read such a field, test it for null and later clear it.
   */
  private volatile PendingSession pendingSession;
  /**
   * Volatile like pendingSession; openSession stores a LinkRequest into a field of this, and
   * finishSession, setSessionFlag, closeSession and clearActiveSession read a LinkRequest-typed
   * field before calling into it.
   */
  private volatile LinkRequest activeListener;
  /**
   * Static and not volatile; the static initializer sets it to null through setKeyTable before the
   * decoding loop, and only setKeyTable and getKeyTable touch it here.
   */
  private static int[] keyTable;
  /**
   * Holds the 15 strings produced by the static initializer; decodeString indexes it with its
   * computed slot.
   */
  private static final String[] encodedStrings;
  /**
   * Cache for decodeString's results, with the same 15 slots; a slot stays null until it is first
   * requested, and after that the interned string is returned directly.
   */
  private static final String[] decodedStrings;

  // Decodes the encoded string table that decodeString reads from.
  static {
    // Room for 15 chunks; if the two sources together yield more, strings[index++] throws
    // ArrayIndexOutOfBoundsException.
    String[] strings = new String[15];
    int index = 0;
    String source = "";
    int sourceLength = source.length();
    // Resets the shared key table to null before the first chunk is processed.
    setKeyTable(null);
    // The first chunk's length is fixed here: '*' is char 42, so the first substring spans 42
    // characters; each later length is read from the character that follows a chunk.
    char chunkSize = '*';
    // Starts one before the first character because the loop increments offset before taking each
    // substring, so the first chunk begins at index 0; for later chunks the same increment steps
    // past the length character.
    int offset = -1;
    int seed = 31;
    boolean secondTable = false;
    // Runs once per chunk and ends only through the break after the second source is used up.
    while (true) {
      offset++;
      // substring(offset, offset + chunkSize) needs the whole chunk inside the source; a length
      // that points past the end throws StringIndexOutOfBoundsException.
      final char[] chars = source.substring(offset, offset + chunkSize).toCharArray();
      int i = 0;
      do {
        int mask;
        // Chooses one of seven fixed masks by position, so the pattern repeats every seven
        // characters: positions 0, 7 and 14 share a mask, positions 1, 8 and 15 share the next,
        // and so on.
        switch (i % 7) {
          case 0:
            mask = 17;
            break;
          case 1:
            mask = 114;
            break;
          case 2:
            mask = 41;
            break;
          case 3:
            mask = 61;
            break;
          case 4:
            mask = 5;
            break;
          case 5:
            mask = 100;
            break;
          default:
            mask = 87;
            break;
        }

        // Each character is XORed with seed ^ mask. At position 8 of the first source, i % 7 is 1,
        // the mask is 114, and the XOR value is 31 ^ 114 = 109. Applying the same XOR again
        // restores the character.
        chars[i] = (char)(chars[i] ^ (seed ^ mask));
        i++;
      } while (i < chars.length);

      // Interning lets equal results share one String instance.
      strings[index++] = new String(chars).intern();
      // Moves offset to the character right after the chunk, which holds the next chunk's length.
      offset = offset + chunkSize;
      // While characters remain, that character becomes the next length and the loop continues;
      // the increment at the top keeps the length character out of the copied chunk.
      if (offset < sourceLength) {
        chunkSize = source.charAt(offset);
        continue;
      }

      // After the second source the table is complete.
      if (secondTable) {
        break;
      }

      // Switches to the second source with its own first length of 15 ('\017' is octal 15) and
      // seed 39, and resets offset to -1 so its first chunk also starts at index 0; index is not
      // reset, so these chunks follow the first source's in the table.
      source = "";
      sourceLength = source.length();
      chunkSize = '\017';
      offset = -1;
      seed = 39;
      secondTable = true;
    }

    // The static final fields are assigned only after both sources are processed, and class
    // initialization finishes before other code can use the class, so decodeString does not see a
    // partly filled table.
    encodedStrings = strings;
    decodedStrings = new String[15];
    counter = new AtomicInteger(0);
  }

  /**
   * Package-private; reads two values once through reflection and stores them in the final fields.
   * Any failure propagates unchanged through sneakyThrow, so a constructor that completes has set
   * both fields.
   */
  StatsEventLogger() {
    try {
      // One key serves both lookups; only the handles differ from member to member.
      final long key = 56655413475526L;
      Object[] args = ReflectionHelper.emptyArgs();
      Method method = ReflectionHelper.method(8740918033526513901L, key);
      final long now;
      try {
        // The cast unboxes a Long; a null return throws NullPointerException and a value of
        // another type throws ClassCastException, and the outer catch rethrows either one.
        now = (Long)method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Method.invoke wraps whatever the target throws in InvocationTargetException; rethrowing
        // getTargetException lets callers see the original exception, and the same pattern
        // surrounds each reflective call in the class.
        throw e.getTargetException();
      }
      this.timestamp = now;
      // get(null) reads a static field, where the receiver is ignored; the object it returns is
      // the receiver of the next call.
      final Object sequence = ReflectionHelper.field(8803807495983645407L, key).get(null);
      args = ReflectionHelper.emptyArgs();
      method = ReflectionHelper.method(8803759896013290826L, key);
      final int id;
      try {
        // Called on the object from the static field with no arguments; its Integer result becomes
        // sessionId.
        id = (Integer)method.invoke(sequence, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.sessionId = id;
    } catch (Throwable thrown) {
      // Rethrows checked and unchecked throwables alike without declaring them; the throw keyword
      // in front of sneakyThrow lets definite-assignment analysis accept the final fields, since
      // sneakyThrow never returns.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Wraps event.log(data) in a Runnable and passes it, with a three-part split of a derived key,
   * to a static method; the log call runs only if and when that method runs the Runnable. Its
   * parameters, a VarargEventId, a long and a List, have the shape of the event id, log key and
   * data that the event methods pass to their final static call.
   */
  private static void logVarargEvent(final VarargEventId event, final long key, final List data) {
    try {
      // XOR flips only the bits set in the constant, and this constant is below 2^47, so bits 47
      // to 63 of key, which include keyHigh's bits 48 to 63, pass through unchanged.
      final long taskKey = key ^ 0x5ECB0401F4D4L;
      // The lambda captures event and data. The long is split into bits 48-63 as a char, bits
      // 16-47 as an int through << 16 >>> 32, and bits 0-15 as a char, which reverses the packing
      // the public methods perform.
      final Object[] args = ReflectionHelper.args((Runnable)(() -> event.log(data)), (char)(int)(taskKey >>> 48), (int)(taskKey << 16 >>> 32), (char)(int)(taskKey << 48 >>> 48));
      final Method method = ReflectionHelper.method(5366507267042307833L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Starts an EventDataBuilder for one event. It first adds a static field's value together with
   * this object's int field, then a static EventField together with the time elapsed since a long
   * field of this, and returns the builder that the second addition produces. The three parameters
   * pack into the same 64-bit key layout the public methods use, and the event methods pass this
   * char, int and char shape to their first call on this.
   */
  @NotNull
  private EventDataBuilder createEventRecord(final char keyHigh, final int keyMid, final char keyLow) {
    try {
      // Packs keyHigh into bits 48-63, keyMid into bits 16-47 and keyLow into bits 0-15. For
      // keyHigh 0x0001, keyMid 0x00020003 and keyLow 0x0004: keyHigh << 48 is 0x0001000000000000,
      // (long)keyMid << 32 >>> 16 is 0x0000000200030000, and the result is 0x0001000200030004. The
      // << 32 also drops the sign extension of a negative keyMid.
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      // Derived key passed to both additions, which also share one method handle and key for their
      // lookup.
      final long addKey = key ^ 0x4849ABA42C20L;
      try {
        // Each call starts from a new builder, so records built by separate calls do not share a
        // builder.
        final EventDataBuilder builder = new EventDataBuilder();
        // Arguments are the derived key, a static field's value, and an int read from this with
        // getInt; getInt throws IllegalArgumentException if the field cannot be converted to int.
        Object[] args = ReflectionHelper.args(addKey, ReflectionHelper.field(-1913240047902835170L, key).get(null), Integer.valueOf(ReflectionHelper.field(-1912545209315683467L, key).getInt(this)));
        Method method = ReflectionHelper.method(-1913604959214841514L, key);
        final Object withSession;
        try {
          // Called on the builder. The next addition is made on the result, not on the original
          // builder, so the chain still works if the method returns a different object.
          withSession = method.invoke(builder, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The cast requires the static field to hold an EventField; anything else throws
        // ClassCastException.
        final EventField elapsedField = (EventField)ReflectionHelper.field(-1913278310213288488L, key).get(null);
        args = ReflectionHelper.emptyArgs();
        method = ReflectionHelper.method(-1868285645769867342L, key);
        final long now;
        try {
          // A second static no-argument call returning Long, used as the current reading.
          now = (Long)method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The elapsed value is now minus a long read from this with getLong; a reading of 5000 and
        // a stored 3200 give 1800.
        args = ReflectionHelper.args(addKey, elapsedField, Long.valueOf(now - ReflectionHelper.field(-1912619746518778046L, key).getLong(this)));
        method = ReflectionHelper.method(-1913604959214841514L, key);
        final EventDataBuilder record;
        try {
          // The cast to EventDataBuilder gives the method its declared return type.
          record = (EventDataBuilder)method.invoke(withSession, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A null result is reported only when keyMid is positive, through a static call with
        // argument 0, a value that falls into reportBadArgument's default case and so its
        // IllegalStateException; for keyMid of zero or less a null builder is returned as it is.
        if (keyMid > 0 && record == null) {
          args = ReflectionHelper.args(0);
          method = ReflectionHelper.method(-1912406498924356743L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return record;
      } catch (IllegalStateException ex) {
        // unwrapState returns its argument, so the IllegalStateException leaves unchanged.
        throw unwrapState(ex);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Packs the three parts into a key, derives a second key, and passes it, split again into char,
   * int and char, to one static method; nothing is built or logged here directly.
   */
  public void sendSimpleEvent(final char keyHigh, final int keyMid, final char keyLow) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      final long recordKey = key ^ 0x538DBBBB089EL;
      // The split reverses the packing: for recordKey 0x0001000200030004 it gives (char)0x0001,
      // 0x00020003 and (char)0x0004.
      final Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      final Method method = ReflectionHelper.method(-7123853625232837610L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs three booleans. A record is started through a call on this; first, second and third are
   * added in that order, each paired with its own static field; the record is built into a List;
   * and the List goes to a static call with an event id from a static field. The key parts arrive
   * interleaved with the booleans: keyHigh is second, keyMid fourth and keyLow fifth.
   */
  public void recordFlagEvent(final boolean first, final char keyHigh, final boolean second, final int keyMid, final char keyLow, final boolean third) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      // Four keys derive from one: one to start the record, one for the additions, one to build
      // and one to log; the same addKey serves all three additions.
      final long recordKey = key ^ 0x526F6BC4C839L;
      final long addKey = key ^ 0x1A26C060E419L;
      final long buildKey = key ^ 0x5252F2351200L;
      final long logKey = key ^ 0x4602157867D8L;
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(3263187924053012947L, key);
      Object record;
      try {
        // Called on this with no cast, so record stays a plain Object until the build step casts
        // its result to List.
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each addition reassigns record, so the next addition is made on whatever the previous call
      // returned.
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(3264206704105417303L, key).get(null), Boolean.valueOf(first));
      method = ReflectionHelper.method(3263086640500185455L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(3264279789705055576L, key).get(null), Boolean.valueOf(second));
      method = ReflectionHelper.method(3263086640500185455L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(3264401129711579855L, key).get(null), Boolean.valueOf(third));
      method = ReflectionHelper.method(3263086640500185455L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(3263211188196748274L, key);
      final List data;
      try {
        // Building takes only buildKey; a result that is not a List throws ClassCastException.
        data = (List)method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Static call with event id, logKey and the List; the receiver is null, so Method.invoke
      // requires the resolved method to be static and throws NullPointerException otherwise.
      args = ReflectionHelper.args(ReflectionHelper.field(3264429934063582726L, key).get(null), logKey, data);
      method = ReflectionHelper.method(3263311026668709866L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The same chain as recordFlagEvent with two booleans, except that the key arrives already
   * packed as a long instead of in three parts.
   */
  public void recordTwoFlagEvent(final boolean first, final boolean second, final long key) {
    try {
      final long recordKey = key ^ 0x2C0E8FF468ECL;
      final long addKey = key ^ 0x6447245044CCL;
      final long buildKey = key ^ 0x2C331605B2D5L;
      final long logKey = key ^ 0x3863F148C70DL;
      // The three-part split of recordKey feeds the first call on this, with the parts taken from
      // bits 48-63, 16-47 and 0-15.
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-8242622777313029882L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // first is boxed with Boolean.valueOf and paired with a static field; second follows with a
      // different field but the same method handle.
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-8249063277705762006L, key).get(null), Boolean.valueOf(first));
      method = ReflectionHelper.method(-8242240002081769030L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-8249187001075397530L, key).get(null), Boolean.valueOf(second));
      method = ReflectionHelper.method(-8242240002081769030L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-8242643773881021657L, key);
      final List data;
      try {
        data = (List)method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The event id is a static field read at this point, after the List is built.
      args = ReflectionHelper.args(ReflectionHelper.field(-8248958024440409705L, key).get(null), logKey, data);
      method = ReflectionHelper.method(-8242464216527370433L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs an event that adds no fields of its own to the record started on this. The event id is
   * read first, then the record is started, built with buildKey, and passed with logKey to a
   * static call. Unlike recordFlagEvent, the built data is not cast to List.
   */
  public void recordDataEventV(final long key) {
    try {
      final long recordKey = key ^ 0x6D20253DCB96L;
      final long buildKey = key ^ 0x6D1DBCCC11AFL;
      final long logKey = key ^ 0x794D5B816477L;
      // Read before anything else, so a failing field lookup stops the call before any record is
      // created.
      final Object eventId = ReflectionHelper.field(3385317840924731959L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(3379409941985964668L, key);
      final Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(3379527135117256797L, key);
      final Object data;
      try {
        // The build result is passed on as an Object; any type check is left to the method that
        // receives it.
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Argument order is event id, log key, data.
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(3379568175297143877L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the same three-step chain as recordDataEventV; only its handles and XOR constants
   * differ.
   */
  public void recordDataEventW(final long key) {
    try {
      final long recordKey = key ^ 0x7055B954DEC6L;
      final long buildKey = key ^ 0x706820A504FFL;
      final long logKey = key ^ 0x6438C7E87127L;
      final Object eventId = ReflectionHelper.field(4299654981604630958L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(4302642000610862892L, key);
      final Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(4302735841737587981L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(4302835590633894165L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Another event with no fields of its own, in the recordDataEventV pattern; its logKey constant
   * is below 2^41, so logKey differs from key only in bits 0 to 40.
   */
  public void recordDataEventY(final long key) {
    try {
      final long recordKey = key ^ 0x15EE7C948BA9L;
      final long buildKey = key ^ 0x15D3E5655190L;
      final long logKey = key ^ 0x18302282448L;
      final Object eventId = ReflectionHelper.field(7981760192354447618L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(7987533756302258755L, key);
      final Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(7987422871336806498L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(7987656859452728442L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * An event with no fields of its own in the same pattern; its handles are negative longs, which
   * ReflectionHelper receives as given for each lookup.
   */
  public void recordDataEventD(final long key) {
    try {
      final long recordKey = key ^ 0x5F2D086B3FAAL;
      final long buildKey = key ^ 0x5F10919AE593L;
      final long logKey = key ^ 0x4B4076D7904BL;
      final Object eventId = ReflectionHelper.field(-2681907204399023604L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-2676790320050878912L, key);
      final Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-2676743417582330783L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(-2676667235675942791L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Packs the key, XORs it with a constant, and calls a method on this with that long, first,
   * second and null. A long, two booleans and a reference are the shape of logSetEvent's
   * parameters, where a null extraValues skips the set checks.
   */
  public void logFlaggedEvent(final char keyHigh, final int keyMid, final char keyLow, final boolean first, final boolean second) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      // With four values, the varargs call puts null in the array as the fourth element rather
      // than passing a null array.
      final Object[] args = ReflectionHelper.args(key ^ 0x312188D6C809L, first, second, null);
      final Method method = ReflectionHelper.method(-5479106978848844777L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs first and changed, then, for a non-negative key and a non-null extraValues, four
   * membership flags: for each flag, one static field supplies the element tested against
   * extraValues and another the field under which the Boolean result is stored. A null
   * SessionTable.getSessions() result ends the call before anything is logged, after the record
   * has been started and both booleans added.
   */
  public void logSetEvent(final long key, final boolean first, @Nullable final boolean changed, @Nullable final Set extraValues) {
    try {
      final long recordKey = key ^ 0x7DC477229E90L;
      final long addKey = key ^ 0x358DDC86B2B0L;
      final long buildKey = key ^ 0x7DF9EED344A9L;
      final long logKey = key ^ 0x69A9099E3171L;
      // Read once; only the null test inside the labeled blocks uses it.
      final ProjectSession[] flowKeys = SessionTable.getSessions();
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(8926138359741441914L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(8930214512243702724L, key).get(null), Boolean.valueOf(first));
      method = ReflectionHelper.method(8926697041274359750L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(8930271497113354600L, key).get(null), Boolean.valueOf(changed));
      method = ReflectionHelper.method(8926697041274359750L, key);
      final EventDataBuilder builder;
      try {
        // The second addition's result is kept as builder, the object that receives the membership
        // flags and is built at the end.
        builder = (EventDataBuilder)method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object eventId;
      // The labels choose the path: breaking chooseEvent skips both the membership flags and the
      // static event-id read, while breaking addSetValues skips only the membership flags.
      chooseEvent: {
        addSetValues: {
          try {
            // With no sessions the method returns without logging anything.
            if (flowKeys == null) {
              return;
            }
            // eventId starts as the extraValues reference and is replaced by a static field only
            // on the paths that reach the read after the addSetValues block.
            eventId = extraValues;
            // A negative key goes straight to building and logging; a key of 0 or more continues
            // to the set checks.
            if (key < 0L) {
              break chooseEvent;
            }
            // A null set skips the four checks but still reaches the static event-id read.
            if (eventId == null) {
              break addSetValues;
            }
          } catch (IllegalStateException ex) {
            throw unwrapState(ex);
          }
          try {
            Object valueField;
            boolean contained;

            // valueField is where the result is stored; the static field read on the next line is
            // the element passed to the membership call.
            valueField = ReflectionHelper.field(8930290456433645864L, key).get(null);
            args = ReflectionHelper.args(ReflectionHelper.field(8926359120076829630L, key).get(null));
            method = ReflectionHelper.method(8704316860000818404L, key);
            try {
              // One handle resolves all four membership calls, each made on extraValues with a
              // single element; the result is unboxed from Boolean, so a null result throws
              // NullPointerException.
              contained = (Boolean)method.invoke(extraValues, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = ReflectionHelper.args(addKey, valueField, Boolean.valueOf(contained));
            method = ReflectionHelper.method(8926697041274359750L, key);
            try {
              // The addition's return value is discarded, so these flags take effect only if the
              // call changes builder itself.
              method.invoke(builder, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            valueField = ReflectionHelper.field(8926442536165680069L, key).get(null);
            args = ReflectionHelper.args(ReflectionHelper.field(8927043682394665823L, key).get(null));
            method = ReflectionHelper.method(8704316860000818404L, key);
            try {
              contained = (Boolean)method.invoke(extraValues, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = ReflectionHelper.args(addKey, valueField, Boolean.valueOf(contained));
            method = ReflectionHelper.method(8926697041274359750L, key);
            try {
              method.invoke(builder, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            valueField = ReflectionHelper.field(8926499148705766001L, key).get(null);
            args = ReflectionHelper.args(ReflectionHelper.field(8927071854920618609L, key).get(null));
            method = ReflectionHelper.method(8704316860000818404L, key);
            try {
              contained = (Boolean)method.invoke(extraValues, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = ReflectionHelper.args(addKey, valueField, Boolean.valueOf(contained));
            method = ReflectionHelper.method(8926697041274359750L, key);
            try {
              method.invoke(builder, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            valueField = ReflectionHelper.field(8926598522823173535L, key).get(null);
            args = ReflectionHelper.args(ReflectionHelper.field(8927150377602246423L, key).get(null));
            method = ReflectionHelper.method(8704316860000818404L, key);
            try {
              contained = (Boolean)method.invoke(extraValues, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            args = ReflectionHelper.args(addKey, valueField, Boolean.valueOf(contained));
            method = ReflectionHelper.method(8926697041274359750L, key);
            try {
              method.invoke(builder, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException ex) {
            throw unwrapState(ex);
          }
        }
        // Reached when extraValues is null or after all four flags; the event id becomes a static
        // field's value.
        eventId = ReflectionHelper.field(8927205211578549337L, key).get(null);
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(8926256379722366299L, key);
      final Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // eventId here is either that static field's value or, for a negative key, the extraValues
      // reference.
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(8926332089349075267L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs one boolean through the usual chain: start a record on this, add value paired with a
   * static field, build a List, and pass it with a static event id to a static call. value comes
   * before the key in the parameter list.
   */
  public void logBooleanEvent(final boolean value, final long key) {
    try {
      final long recordKey = key ^ 0x6C2D771276BAL;
      final long addKey = key ^ 0x2464DCB65A9AL;
      final long buildKey = key ^ 0x6C10EEE3AC83L;
      final long logKey = key ^ 0x784009AED95BL;
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-7797399589965754544L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-7795743109946518316L, key).get(null), Boolean.valueOf(value));
      method = ReflectionHelper.method(-7796876367684917268L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-7797280118285888143L, key);
      final List data;
      try {
        data = (List)method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-7796082774236471465L, key).get(null), logKey, data);
      method = ReflectionHelper.method(-7797241319606019735L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reports a null status with argument 1, then logs status and provider in that order. The event
   * id is read only after the status check.
   */
  public void recordSinkEvent(@NotNull final long key, @NotNull @Nullable final Status status, @Nullable final Provider provider) {
    try {
      final long recordKey = key ^ 0x2AADBF1BE0EFL;
      final long addKey = key ^ 0x62E414BFCCCFL;
      final long buildKey = key ^ 0x2A9026EA3AD6L;
      final long logKey = key ^ 0x3EC0C1A74F0EL;
      try {
        // status is the only argument checked; provider may be null and is added as it is.
        // Argument 1 lies in the range 1 to 8 that reportBadArgument turns into an
        // IllegalArgumentException.
        if (status == null) {
          final Object[] reportArgs = ReflectionHelper.args(1);
          final Method report = ReflectionHelper.method(403897652156890006L, key);
          try {
            // If the reporting call returns instead of throwing, the method continues with a null
            // status.
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
      final Object eventId = ReflectionHelper.field(398167369788925327L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(405135822943754501L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // status and provider share one addition handle and addKey, and each result replaces record.
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(403190021728173916L, key).get(null), status);
      method = ReflectionHelper.method(404946559542309305L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(403575047828496385L, key).get(null), provider);
      method = ReflectionHelper.method(404946559542309305L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(405105762920235812L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(405294091156000572L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Checks status, reporting argument 2 when it is null, and then logs it as the only field added
   * to the record.
   */
  public void logSinkEvent(@NotNull final long key, @NotNull final Status status) {
    try {
      final long recordKey = key ^ 0xA38C56D6A37L;
      final long addKey = key ^ 0x42716EC94617L;
      final long buildKey = key ^ 0xA055C9CB00EL;
      final long logKey = key ^ 0x1E55BBD1C5D6L;
      try {
        if (status == null) {
          final Object[] reportArgs = ReflectionHelper.args(2);
          final Method report = ReflectionHelper.method(-8123703921272524466L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
      final Object eventId = ReflectionHelper.field(-8115638502968425595L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-8122395348117253155L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-8124410554721733244L, key).get(null), status);
      method = ReflectionHelper.method(-8122654977635140767L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-8122495782052591108L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(-8122307617765882396L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Checks status with report argument 3, then adds status and context in that order; context may
   * be null and is not checked.
   */
  public void logGroupEvent(@NotNull final Status status, @Nullable final Provider context, final long key) {
    try {
      final long recordKey = key ^ 0x2FC7B7304E81L;
      final long addKey = key ^ 0x678E1C9462A1L;
      final long buildKey = key ^ 0x2FFA2EC194B8L;
      final long logKey = key ^ 0x3BAAC98CE160L;
      try {
        if (status == null) {
          final Object[] reportArgs = ReflectionHelper.args(3);
          final Method report = ReflectionHelper.method(-6055956473424947720L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
      final Object eventId = ReflectionHelper.field(-6059308799514460636L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-6056970377593964693L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-6055531314814299854L, key).get(null), status);
      method = ReflectionHelper.method(-6057150552844623913L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-6055146649491288465L, key).get(null), context);
      method = ReflectionHelper.method(-6057150552844623913L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-6056993084364247734L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(-6056811817328402094L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Packs the key from keyHigh, keyMid and keyLow, which are the first, fifth and sixth parameters
   * minus the three in between, that is first, fourth and fifth, checks status with argument 4,
   * and adds fusInputEvent, provider and status in that order before building and logging.
   */
  public void logInputEvent(@Nullable final char keyHigh, @Nullable final FusInputEvent fusInputEvent, @Nullable @NotNull final Provider provider, final int keyMid, final char keyLow, @NotNull final Status status) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      final long recordKey = key ^ 0x6AE8D30C5620L;
      final long addKey = key ^ 0x22A178A87A00L;
      final long buildKey = key ^ 0x6AD54AFD8C19L;
      final long logKey = key ^ 0x7E85ADB0F9C1L;
      try {
        if (status == null) {
          final Object[] reportArgs = ReflectionHelper.args(4);
          final Method report = ReflectionHelper.method(-5524317489187828391L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
      final Object eventId = ReflectionHelper.field(-5527912696468304557L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-5525894035286347830L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // fusInputEvent is added even when null; only status is tested.
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-5528004322320582065L, key).get(null), fusInputEvent);
      method = ReflectionHelper.method(-5525379607888492682L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-5524077142623594802L, key).get(null), provider);
      method = ReflectionHelper.method(-5525379607888492682L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-5523898635730728557L, key).get(null), status);
      method = ReflectionHelper.method(-5525379607888492682L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-5525782813166225941L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(-5525735798210774541L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards a derived key to the PendingSession held in a field of this. When sessions exist, an
   * empty field ends the call quietly; with no sessions the first read is used directly, null or
   * not.
   */
  public void logSessionEvent(final long key) {
    try {
      final long sessionKey = key ^ 0x5C7227C6578AL;
      final ProjectSession[] flowKeys = SessionTable.getSessions();
      PendingSession session;
      resolve: {
        try {
          // First read of the field, cast to PendingSession.
          session = (PendingSession)ReflectionHelper.field(5121745040432525092L, key).get(this);
          // No sessions: skip the null test and the second read and keep the first value.
          if (flowKeys == null) {
            break resolve;
          }
          // Sessions exist but no pending session is held, so there is nothing to forward.
          if (session == null) {
            return;
          }
        } catch (IllegalStateException ex) {
          throw unwrapState(ex);
        }
        try {
          // Read again just before the call, so a value stored between the two reads is the one
          // that receives the call.
          session = (PendingSession)ReflectionHelper.field(5121745040432525092L, key).get(this);
        } catch (IllegalStateException ex) {
          throw unwrapState(ex);
        }
      }
      final Object[] args = ReflectionHelper.args(sessionKey);
      final Method method = ReflectionHelper.method(5120840676957812972L, key);
      try {
        // The call is made on the session object, not on this.
        method.invoke(session, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Creates a PendingSession from status, a derived key, provider, text and fusInputEvent, stores
   * it in a field of this, and logs provider, text, fusInputEvent and status as one event. A
   * previous pending session in that field is overwritten without being finished. After logging,
   * if ProjectSession.getCurrent() is not null, SessionTable's sessions are replaced by a new
   * four-element array.
   */
  public void startEventSession(@NotNull final char keyHigh, @NotNull @Nullable final Status status, @Nullable final int keyMid, @Nullable final Provider provider, @Nullable final String text, @Nullable final FusInputEvent fusInputEvent, final char keyLow) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      final long sessionKey = key ^ 0x9D6A781D8EDL;
      final long recordKey = key ^ 0x6BC0425B556CL;
      final long addKey = key ^ 0x2389E9FF794CL;
      final long buildKey = key ^ 0x6BFDDBAA8F55L;
      final long logKey = key ^ 0x7FAD3CE7FA8DL;
      // The result is discarded; only the call itself takes place.
      SessionTable.getSessions();
      try {
        // A null status is reported with argument 5; if that call returns, the PendingSession is
        // still created.
        if (status == null) {
          final Object[] reportArgs = ReflectionHelper.args(5);
          final Method report = ReflectionHelper.method(-5757377496703283691L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
      // The new session receives this logger as its first constructor argument.
      final PendingSession session = new PendingSession(this, status, sessionKey, provider, text, fusInputEvent);
      // Stored before the event is logged, so the session stays in place even if logging fails.
      ReflectionHelper.field(-5762497023794505673L, key).set(this, session);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-5756702517327451002L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The four additions share one handle, in the order provider, text, fusInputEvent, status,
      // which differs from the parameter order.
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-5757139417336130174L, key).get(null), provider);
      method = ReflectionHelper.method(-5756187815582268358L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-5762587260745859967L, key).get(null), text);
      method = ReflectionHelper.method(-5756187815582268358L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-5763318401181746941L, key).get(null), fusInputEvent);
      method = ReflectionHelper.method(-5756187815582268358L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-5756961116599727393L, key).get(null), status);
      method = ReflectionHelper.method(-5756187815582268358L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-5756593292400413017L, key);
      final List data;
      try {
        data = (List)method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        args = ReflectionHelper.args(ReflectionHelper.field(-5762489369738672246L, key).get(null), logKey, data);
        method = ReflectionHelper.method(-5756544005912675649L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // char is unsigned, so keyHigh >= '\0' holds for every value and only getCurrent()
        // decides; the new array holds four null elements.
        if (keyHigh >= '\0' && ProjectSession.getCurrent() != null) {
          SessionTable.setSessions(new ProjectSession[4]);
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Finishes and clears the pending session. If sessions exist and the field holds a session, a
   * method on it receives finish and a derived key; on each path that does not throw, the field is
   * then set to null.
   */
  public void clearSessionFlag(final long key, final boolean finish) {
    try {
      final long finishKey = key ^ 0x6147494C9BA9L;
      final ProjectSession[] flowKeys = SessionTable.getSessions();
      StatsEventLogger target;
      // Breaking clear or finishPending both lead to the final write, so the labels decide only
      // whether the finishing call is made.
      clear: {
        finishPending: {
          try {
            target = this;
            // No sessions: clear the field without finishing the session.
            if (flowKeys == null) {
              break clear;
            }
            // An empty field skips the call but is still cleared.
            if ((PendingSession)ReflectionHelper.field(-818389140302209900L, key).get(target) == null) {
              break finishPending;
            }
          } catch (IllegalStateException ex) {
            throw unwrapState(ex);
          }
          try {
            final Object session = ReflectionHelper.field(-818389140302209900L, key).get(this);
            // The boolean comes before the long; clearActiveSession passes the same pair in the
            // same order to its request.
            final Object[] args = ReflectionHelper.args(finish, finishKey);
            final Method method = ReflectionHelper.method(-819383110871012244L, key);
            try {
              method.invoke(session, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException ex) {
            throw unwrapState(ex);
          }
        }
        target = this;
      }
      // target is this on every path, and the write happens even if the field was already null.
      ReflectionHelper.field(-818389140302209900L, key).set(target, null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards a derived key, split into char, int and char, to the LinkRequest held in a field of
   * this, under logSessionEvent's rules: with no sessions the first read is used as it is, and
   * with sessions but no request the method returns.
   */
  public void finishSession(final long key) {
    try {
      final long closeKey = key ^ 0x7D701DE51103L;
      final ProjectSession[] flowKeys = SessionTable.getSessions();
      LinkRequest request;
      resolve: {
        try {
          request = (LinkRequest)ReflectionHelper.field(-5444770827994860373L, key).get(this);
          if (flowKeys == null) {
            break resolve;
          }
          if (request == null) {
            return;
          }
        } catch (IllegalStateException ex) {
          throw unwrapState(ex);
        }
        try {
          request = (LinkRequest)ReflectionHelper.field(-5444770827994860373L, key).get(this);
        } catch (IllegalStateException ex) {
          throw unwrapState(ex);
        }
      }
      // The split puts bits 48-63 of closeKey in the first char, bits 16-47 in the int and bits
      // 0-15 in the last char.
      final Object[] args = ReflectionHelper.args((char)(int)(closeKey >>> 48), (int)(closeKey << 16 >>> 32), (char)(int)(closeKey << 48 >>> 48));
      final Method method = ReflectionHelper.method(-5444787776130624765L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Passes a derived key and flag to the LinkRequest held in a field of this, under the same
   * session and null rules as finishSession; the key arrives in three parts and is packed first.
   */
  public void setSessionFlag(final char keyHigh, final int keyMid, final char keyLow, final boolean flag) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      final long flagKey = key ^ 0x281AA771C9F1L;
      final ProjectSession[] flowKeys = SessionTable.getSessions();
      LinkRequest request;
      resolve: {
        try {
          request = (LinkRequest)ReflectionHelper.field(-3484023906657595523L, key).get(this);
          if (flowKeys == null) {
            break resolve;
          }
          if (request == null) {
            return;
          }
        } catch (IllegalStateException ex) {
          throw unwrapState(ex);
        }
        try {
          request = (LinkRequest)ReflectionHelper.field(-3484023906657595523L, key).get(this);
        } catch (IllegalStateException ex) {
          throw unwrapState(ex);
        }
      }
      // Key first, then flag.
      final Object[] args = ReflectionHelper.args(flagKey, flag);
      final Method method = ReflectionHelper.method(-3483864626111864831L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works like finishSession but passes the derived key as one long rather than three parts, to a
   * different method of the request.
   */
  public void closeSession(final long key) {
    try {
      final long closeKey = key ^ 0x3F686CD1B060L;
      final ProjectSession[] flowKeys = SessionTable.getSessions();
      LinkRequest request;
      resolve: {
        try {
          request = (LinkRequest)ReflectionHelper.field(8969851131239414944L, key).get(this);
          if (flowKeys == null) {
            break resolve;
          }
          if (request == null) {
            return;
          }
        } catch (IllegalStateException ex) {
          throw unwrapState(ex);
        }
        try {
          request = (LinkRequest)ReflectionHelper.field(8969851131239414944L, key).get(this);
        } catch (IllegalStateException ex) {
          throw unwrapState(ex);
        }
      }
      final Object[] args = ReflectionHelper.args(closeKey);
      final Method method = ReflectionHelper.method(8969969030842843656L, key);
      try {
        method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Creates a LinkRequest from a derived key and this logger and stores it in a field of this,
   * overwriting any earlier request without calling into it; unlike the other session methods it
   * does not consult SessionTable.
   */
  public void openSession(final long key) {
    try {
      // The request is built before the field is written, so an exception from its constructor
      // leaves the previous request in place.
      final LinkRequest linkRequest = new LinkRequest(key ^ 0x3A2B9E5FAFEBL, this);
      ReflectionHelper.field(354495170750137392L, key).set(this, linkRequest);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The LinkRequest counterpart of clearSessionFlag: when sessions exist and a request is held,
   * the request receives finish and a derived key, and every path that does not throw ends with
   * the field set to null.
   */
  public void clearActiveSession(final long key, final boolean finish) {
    try {
      final long finishKey = key ^ 0x7DC6F6980118L;
      final ProjectSession[] flowKeys = SessionTable.getSessions();
      StatsEventLogger target;
      clear: {
        finishActive: {
          try {
            target = this;
            if (flowKeys == null) {
              break clear;
            }
            if ((LinkRequest)ReflectionHelper.field(7942392443323756258L, key).get(target) == null) {
              break finishActive;
            }
          } catch (IllegalStateException ex) {
            throw unwrapState(ex);
          }
          try {
            // Fetched again rather than reusing the value tested for null, so the call goes to
            // whatever the field holds at this moment.
            final Object request = ReflectionHelper.field(7942392443323756258L, key).get(this);
            final Object[] args = ReflectionHelper.args(finish, finishKey);
            final Method method = ReflectionHelper.method(7941604282391555606L, key);
            try {
              method.invoke(request, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalStateException ex) {
            throw unwrapState(ex);
          }
        }
        target = this;
      }
      // Cleared last, after the request call, so the request is still reachable from this while
      // that call runs.
      ReflectionHelper.field(7942392443323756258L, key).set(target, null);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs flag, status, result and connectionEvent. A null status is reported with 6. For a
   * positive key a null result is reported with 7 and the event id comes from a static field; for
   * a key of zero or less the result reference itself is passed as the event id.
   */
  public void logFullEvent(final boolean flag, @NotNull final long key, @NotNull final Status status, @NotNull @Nullable final SharingResult result, @Nullable final ConnectionEvent connectionEvent) {
    try {
      final long recordKey = key ^ 0x295E92239771L;
      final long addKey = key ^ 0x61173987BB51L;
      final long buildKey = key ^ 0x29630BD24D48L;
      final long logKey = key ^ 0x3D33EC9F3890L;
      try {
        if (status == null) {
          final Object[] reportArgs = ReflectionHelper.args(6);
          final Method report = ReflectionHelper.method(8215952434255924232L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
      Object eventId;
      chooseEvent: {
        try {
          // eventId holds result until the static read replaces it.
          eventId = result;
          // A key of zero or less skips both the result check and the static read.
          if (key <= 0L) {
            break chooseEvent;
          }
          if (eventId == null) {
            // This report uses the same handle as the status check above, with 7 instead of 6.
            final Object[] reportArgs = ReflectionHelper.args(7);
            final Method report = ReflectionHelper.method(8215952434255924232L, key);
            try {
              report.invoke(null, reportArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException ex) {
          throw unwrapState(ex);
        }
        // Reached for any positive key, whether or not result was null.
        eventId = ReflectionHelper.field(8216430866858313363L, key).get(null);
      }
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(8214942926923460251L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The four additions share one handle and addKey, in the order flag, status, result,
      // connectionEvent.
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(8215886792507897119L, key).get(null), Boolean.valueOf(flag));
      method = ReflectionHelper.method(8214753956789831207L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(8216369758710171842L, key).get(null), status);
      method = ReflectionHelper.method(8214753956789831207L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(8216300570281768117L, key).get(null), result);
      method = ReflectionHelper.method(8214753956789831207L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(8216532509765421159L, key).get(null), connectionEvent);
      method = ReflectionHelper.method(8214753956789831207L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(8214911485230150842L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(8215101350826178722L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Checks status with argument 8, the last value in reportBadArgument's range 1 to 8, then logs
   * flag and status; the event id is read right after the check.
   */
  public void logFlagAndSinkEvent(final long key, @NotNull final boolean flag, @NotNull final Status status) {
    try {
      final long recordKey = key ^ 0x6D8B3539E6E0L;
      final long addKey = key ^ 0x25C29E9DCAC0L;
      final long buildKey = key ^ 0x6DB6ACC83CD9L;
      final long logKey = key ^ 0x79E64B854901L;
      try {
        if (status == null) {
          final Object[] reportArgs = ReflectionHelper.args(8);
          final Method report = ReflectionHelper.method(258299336810495385L, key);
          try {
            report.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException ex) {
        throw unwrapState(ex);
      }
      final Object eventId = ReflectionHelper.field(258408436650711867L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(256726915161464586L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(258382310630212750L, key).get(null), Boolean.valueOf(flag));
      method = ReflectionHelper.method(257250427285485494L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(258723980024019283L, key).get(null), status);
      method = ReflectionHelper.method(257250427285485494L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(256844460480070955L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(256885441067288883L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Logs changed and result; no status check is made, and the event id is read only after both
   * additions.
   */
  public void logListenerEvent(final boolean changed, final SharingResult result, final long key) {
    try {
      final long recordKey = key ^ 0x52CA77A9A12AL;
      final long addKey = key ^ 0x1A83DC0D8D0AL;
      final long buildKey = key ^ 0x52F7EE587B13L;
      final long logKey = key ^ 0x46A709150ECBL;
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(4925298094992218304L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(4926878717294904132L, key).get(null), Boolean.valueOf(changed));
      method = ReflectionHelper.method(4925760036664995964L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(4926184014574895854L, key).get(null), result);
      method = ReflectionHelper.method(4925760036664995964L, key);
      final EventDataBuilder builder;
      try {
        builder = (EventDataBuilder)method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Read after the additions are complete and before the build step.
      final Object eventId = ReflectionHelper.field(4925916000967807109L, key).get(null);
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(4925321625691308769L, key);
      final Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(4925421438658760441L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds changed, result and context to the record; keyHigh, keyMid and keyLow come from the
   * first, second and fifth parameters, and neither result nor context is checked for null.
   */
  public void logListenerGroupEvent(final char keyHigh, final int keyMid, @Nullable final boolean changed, final SharingResult result, final char keyLow, @Nullable final Provider context) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      final long recordKey = key ^ 0x6D34AB058E10L;
      final long addKey = key ^ 0x257D00A1A230L;
      final long buildKey = key ^ 0x6D0932F45429L;
      final long logKey = key ^ 0x7959D5B921F1L;
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(7737205580842366970L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(7738861912282606718L, key).get(null), Boolean.valueOf(changed));
      method = ReflectionHelper.method(7737728800575151942L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(7739275138920476116L, key).get(null), result);
      method = ReflectionHelper.method(7737728800575151942L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(7739029995872915198L, key).get(null), context);
      method = ReflectionHelper.method(7737728800575151942L, key);
      final EventDataBuilder builder;
      try {
        builder = (EventDataBuilder)method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final Object eventId = ReflectionHelper.field(7739106460203831002L, key).get(null);
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(7737322778068348379L, key);
      final Object data;
      try {
        data = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(7737363711080620483L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * An event with no fields of its own, like recordDataEventV, taking the key as a long: the event
   * id is read first, then the record is started, built and logged.
   */
  public void recordEventI(final long key) {
    try {
      final long recordKey = key ^ 0x1DE7903B9947L;
      final long buildKey = key ^ 0x1DDA09CA437EL;
      final long logKey = key ^ 0x98AEE8736A6L;
      final Object eventId = ReflectionHelper.field(8947318597470438961L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(8950732358759833773L, key);
      final Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(8950639009339767436L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(8950855460849415828L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds only context, which may be null, to a record started on this; the key arrives in three
   * parts after context and is packed before any lookup.
   */
  public void recordGroupEvent(@Nullable final Provider context, final char keyHigh, final int keyMid, final char keyLow) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      final long recordKey = key ^ 0x510E1F7AE8AL;
      final long addKey = key ^ 0x4D594A5382AAL;
      final long buildKey = key ^ 0x52D780674B3L;
      final long logKey = key ^ 0x117D9F4B016BL;
      final Object eventId = ReflectionHelper.field(5467844286882645049L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(5474823945825113952L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(5475505111636323940L, key).get(null), context);
      method = ReflectionHelper.method(5475118744087134172L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(5474712721859497281L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(5474911949962035545L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * An event with no fields of its own whose key arrives in three parts; after packing, the chain
   * matches recordEventI.
   */
  public void recordEventF(final char keyHigh, final int keyMid, final char keyLow) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      final long recordKey = key ^ 0x39AA19772AE5L;
      final long buildKey = key ^ 0x39978086F0DCL;
      final long logKey = key ^ 0x2DC767CB8504L;
      final Object eventId = ReflectionHelper.field(-3492245079410871086L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-3488803284062973169L, key);
      final Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-3488835554986964690L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(-3488609847588960970L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Matches recordEventF except for its handles and constants.
   */
  public void recordEventG(final char keyHigh, final int keyMid, final char keyLow) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      final long recordKey = key ^ 0x2F6C4EB25547L;
      final long buildKey = key ^ 0x2F51D7438F7EL;
      final long logKey = key ^ 0x3B01300EFAA6L;
      final Object eventId = ReflectionHelper.field(-5752233669706969050L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-5749037185899647827L, key);
      final Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-5749060108793760116L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(-5748878915024012652L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Another event with no fields of its own and a three-part key; recordKey's constant is below
   * 2^44, so only bits 0 to 43 of the packed key change.
   */
  public void recordEventR(final char keyHigh, final int keyMid, final char keyLow) {
    try {
      final long key = ((long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48);
      final long recordKey = key ^ 0xAC50AFB432DL;
      final long buildKey = key ^ 0xAF8930A9914L;
      final long logKey = key ^ 0x1EA87447ECCCL;
      final Object eventId = ReflectionHelper.field(-6466711288274697994L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-6458878150872286521L, key);
      final Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-6458977826980519706L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(-6458789976010412802L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * An event with no fields of its own and a long key, like recordEventI with different handles:
   * event id first, then record, build and log.
   */
  public void recordEventL(final long key) {
    try {
      final long recordKey = key ^ 0x4205E0B1E677L;
      final long buildKey = key ^ 0x423879403C4EL;
      final long logKey = key ^ 0x56689E0D4996L;
      final Object eventId = ReflectionHelper.field(222997847284118837L, key).get(null);
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(218209396347576221L, key);
      final Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(218232321356662204L, key);
      final Object data;
      try {
        data = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(eventId, logKey, data);
      method = ReflectionHelper.method(218297572282927524L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds handler to a record started on this and logs the List built from it; the event id is read
   * only when the final call's arguments are assembled.
   */
  public void logHandlerEvent(final HandlerKind handler, final long key) {
    try {
      final long recordKey = key ^ 0x7F40627E0101L;
      final long addKey = key ^ 0x3709C9DA2D21L;
      final long buildKey = key ^ 0x7F7DFB8FDB38L;
      final long logKey = key ^ 0x6B2D1CC2AEE0L;
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-1985804793783977749L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-1987406922306245524L, key).get(null), handler);
      method = ReflectionHelper.method(-1985809062600847273L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-1985686773837667638L, key);
      final List data;
      try {
        data = (List)method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-1987336233426157539L, key).get(null), logKey, data);
      method = ReflectionHelper.method(-1985611099075055918L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds context, even when null, to a record and logs the resulting List. The logKey constant is
   * below 2^35, so logKey keeps bits 35 and above of key unchanged.
   */
  public void logGroupOnlyEvent(@Nullable final long key, @Nullable final Provider context) {
    try {
      final long recordKey = key ^ 0x146AE98B245DL;
      final long addKey = key ^ 0x5C23422F087DL;
      final long buildKey = key ^ 0x1457707AFE64L;
      final long logKey = key ^ 0x797378BBCL;
      Object[] args = ReflectionHelper.args((char)(int)(recordKey >>> 48), (int)(recordKey << 16 >>> 32), (char)(int)(recordKey << 48 >>> 48));
      Method method = ReflectionHelper.method(-4526845342304838217L, key);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(addKey, ReflectionHelper.field(-4527252761999858509L, key).get(null), context);
      method = ReflectionHelper.method(-4527078567328484085L, key);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(buildKey);
      method = ReflectionHelper.method(-4526954023919302762L, key);
      final List data;
      try {
        data = (List)method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(ReflectionHelper.field(-4524068982345961591L, key).get(null), logKey, data);
      method = ReflectionHelper.method(-4526722274048619634L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Builds the message for an invalid argument at the given position and throws it.
  private static void reportBadArgument(final int argumentIndex) {
    // Every message part comes from decodeString with the low 32 bits of this constant as
    // commonKey, which is what the int cast keeps.
    final long key = 105241197651645L;
    // Decides the size of the argument array and which parts are filled; the comments below trace
    // the case where it is not null.
    final ProjectSession[] flowKeys = SessionTable.getSessions();
    final String format;
    // Arguments 1 to 8 share one format string; any other value, such as 0, uses a second one.
    switch (argumentIndex) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        format = decodeString(1613995980 + 13857, 1613995980 + 2287, (int)key);
        break;
      default:
        format = decodeString(1613995980 + 13856, 1613995980 + 13532, (int)key);
        break;
    }

    // With sessions, arguments 1 to 8 get three format arguments and other values two; without
    // sessions the size equals argumentIndex.
    int size = argumentIndex;
    if (flowKeys != null) {
      switch (size) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          size = 3;
          break;
        default:
          size = 2;
          break;
      }
    }

    final Object[] formatArgs = new Object[size];
    // The first format argument is set only when sessions exist: 1, 4, 5, 6 and 8 share one part,
    // 2 and 3 another, 7 has its own, and other values a fourth.
    if (flowKeys != null) {
      switch (argumentIndex) {
        case 1:
        case 4:
        case 5:
        case 6:
        case 8:
          formatArgs[0] = decodeString(1613995980 + 13859, -1613995980 - 12759, (int)key);
          break;
        case 2:
        case 3:
          formatArgs[0] = decodeString(1613995980 + 13852, -1613995980 - 949, (int)key);
          break;
        case 7:
          formatArgs[0] = decodeString(1613995980 + 13853, 1613995980 + 12350, (int)key);
          break;
        default:
          formatArgs[0] = decodeString(1613995980 + 13858, -1613995980 - 24386, (int)key);
          break;
      }
    }

    // With sessions, arguments 1 to 8 break out of the switch and reach the shared part at the end
    // of the block, while other values set their own part and leave the block early. Without
    // sessions the default sets its part and the shared part then overwrites it.
    secondArg: {
      switch (argumentIndex) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          break;
        default:
          formatArgs[1] = decodeString(1613995980 + 13854, 1613995980 + 9993, (int)key);
          if (flowKeys != null) {
            break secondArg;
          }
          break;
      }
      formatArgs[1] = decodeString(1613995980 + 13855, -1613995980 - 17185, (int)key);
    }

    // Without flow keys every case falls through to the following one.
    thirdArg: {
      // With sessions, each of 1 to 8 sets only the third argument for its case and breaks, 6 and
      // 7 sharing one part; other values set nothing, which fits their two-element array.
      switch (argumentIndex) {
        default:
          if (flowKeys != null) {
            break thirdArg;
          }
        case 1:
          formatArgs[2] = decodeString(1613995980 + 13848, -1613995980 - 15851, (int)key);
          if (flowKeys != null) {
            break thirdArg;
          }
        case 2:
          formatArgs[2] = decodeString(1613995980 + 13849, 1613995980 + 13884, (int)key);
          if (flowKeys != null) {
            break thirdArg;
          }
        case 3:
          formatArgs[2] = decodeString(1613995980 + 13850, 1613995980 + 24033, (int)key);
          if (flowKeys != null) {
            break thirdArg;
          }
        case 4:
          formatArgs[2] = decodeString(1613995980 + 13851, -1613995980 - -2249, (int)key);
          if (flowKeys != null) {
            break thirdArg;
          }
        case 5:
          formatArgs[2] = decodeString(1613995980 + 13844, 1613995980 + 11743, (int)key);
          if (flowKeys != null) {
            break thirdArg;
          }
        case 6:
        case 7:
          formatArgs[2] = decodeString(1613995980 + 13845, -1613995980 - -6738, (int)key);
          if (flowKeys != null) {
            break thirdArg;
          }
        case 8:
          formatArgs[2] = decodeString(1613995980 + 13846, -1613995980 - 19048, (int)key);
      }
    }

    // String.format fills the format's placeholders from formatArgs in order and ignores extra
    // arguments.
    final String message = String.format(format, formatArgs);
    final RuntimeException error;
    // Arguments 1 to 8 yield IllegalArgumentException and any other value IllegalStateException;
    // the method never returns normally.
    switch (argumentIndex) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        error = new IllegalArgumentException(message);
        break;
      default:
        error = new IllegalStateException(message);
        break;
    }
    throw error;
  }

  /**
   * Replaces the static table shared by the whole class; the static initializer calls it with
   * null.
   */
  public static void setKeyTable(final int[] keyTable) {
    StatsEventLogger.keyTable = keyTable;
  }

  /**
   * Returns the stored array itself, not a copy, so changes to its elements are seen by every
   * holder of the reference.
   */
  public static int[] getKeyTable() {
    return StatsEventLogger.keyTable;
  }

  /**
   * Returns its argument unchanged, so each catch block that calls it rethrows the same
   * IllegalStateException it caught.
   */
  private static IllegalStateException unwrapState(final IllegalStateException cause) {
    return cause;
  }

  // Decodes the string in the selected slot once and caches it.
  private static String decodeString(final int slotKey, final int charKey, final int commonKey) {
    // The slot is the low 16 bits of 0x7351 ^ slotKey ^ commonKey; inputs whose combined XOR ends
    // in 0x0003 select slot 3.
    int slot = ((0x7351 ^ slotKey) ^ commonKey) & 0xffff;
    // The slot must fall in 0 to 14, the size of both tables; any other value throws
    // ArrayIndexOutOfBoundsException here.
    if (decodedStrings[slot] == null) {
      // toCharArray returns a new array, so decoding in place leaves encodedStrings unchanged.
      char[] chars = encodedStrings[slot].toCharArray();
      int key;
      // The low byte of the first encoded character selects a base value from a fixed 256-way
      // table; value 255 is handled by the default branch.
      switch (((int)chars[0]) & 255) {
        default:
          key = 73;
          break;
        case 0:
          key = 210;
          break;
        case 1:
          key = 186;
          break;
        case 2:
          key = 122;
          break;
        case 3:
          key = 13;
          break;
        case 4:
          key = 101;
          break;
        case 5:
          key = 227;
          break;
        case 6:
          key = 19;
          break;
        case 7:
          key = 123;
          break;
        case 8:
          key = 205;
          break;
        case 9:
          key = 10;
          break;
        case 10:
          key = 103;
          break;
        case 11:
          key = 36;
          break;
        case 12:
          key = 114;
          break;
        case 13:
          key = 158;
          break;
        case 14:
          key = 119;
          break;
        case 15:
          key = 174;
          break;
        case 16:
          key = 56;
          break;
        case 17:
          key = 220;
          break;
        case 18:
          key = 70;
          break;
        case 19:
          key = 131;
          break;
        case 20:
          key = 203;
          break;
        case 21:
          key = 231;
          break;
        case 22:
          key = 80;
          break;
        case 23:
          key = 137;
          break;
        case 24:
          key = 165;
          break;
        case 25:
          key = 4;
          break;
        case 26:
          key = 224;
          break;
        case 27:
          key = 238;
          break;
        case 28:
          key = 71;
          break;
        case 29:
          key = 112;
          break;
        case 30:
          key = 173;
          break;
        case 31:
          key = 225;
          break;
        case 32:
          key = 253;
          break;
        case 33:
          key = 63;
          break;
        case 34:
          key = 49;
          break;
        case 35:
          key = 110;
          break;
        case 36:
          key = 12;
          break;
        case 37:
          key = 100;
          break;
        case 38:
          key = 234;
          break;
        case 39:
          key = 240;
          break;
        case 40:
          key = 99;
          break;
        case 41:
          key = 68;
          break;
        case 42:
          key = 141;
          break;
        case 43:
          key = 222;
          break;
        case 44:
          key = 171;
          break;
        case 45:
          key = 213;
          break;
        case 46:
          key = 136;
          break;
        case 47:
          key = 143;
          break;
        case 48:
          key = 241;
          break;
        case 49:
          key = 130;
          break;
        case 50:
          key = 52;
          break;
        case 51:
          key = 209;
          break;
        case 52:
          key = 107;
          break;
        case 53:
          key = 190;
          break;
        case 54:
          key = 72;
          break;
        case 55:
          key = 198;
          break;
        case 56:
          key = 26;
          break;
        case 57:
          key = 28;
          break;
        case 58:
          key = 230;
          break;
        case 59:
          key = 169;
          break;
        case 60:
          key = 38;
          break;
        case 61:
          key = 8;
          break;
        case 62:
          key = 41;
          break;
        case 63:
          key = 89;
          break;
        case 64:
          key = 82;
          break;
        case 65:
          key = 151;
          break;
        case 66:
          key = 248;
          break;
        case 67:
          key = 46;
          break;
        case 68:
          key = 86;
          break;
        case 69:
          key = 42;
          break;
        case 70:
          key = 250;
          break;
        case 71:
          key = 34;
          break;
        case 72:
          key = 60;
          break;
        case 73:
          key = 243;
          break;
        case 74:
          key = 221;
          break;
        case 75:
          key = 124;
          break;
        case 76:
          key = 117;
          break;
        case 77:
          key = 2;
          break;
        case 78:
          key = 11;
          break;
        case 79:
          key = 233;
          break;
        case 80:
          key = 126;
          break;
        case 81:
          key = 1;
          break;
        case 82:
          key = 24;
          break;
        case 83:
          key = 118;
          break;
        case 84:
          key = 21;
          break;
        case 85:
          key = 95;
          break;
        case 86:
          key = 77;
          break;
        case 87:
          key = 217;
          break;
        case 88:
          key = 58;
          break;
        case 89:
          key = 164;
          break;
        case 90:
          key = 204;
          break;
        case 91:
          key = 69;
          break;
        case 92:
          key = 138;
          break;
        case 93:
          key = 43;
          break;
        case 94:
          key = 47;
          break;
        case 95:
          key = 45;
          break;
        case 96:
          key = 125;
          break;
        case 97:
          key = 51;
          break;
        case 98:
          key = 180;
          break;
        case 99:
          key = 153;
          break;
        case 100:
          key = 102;
          break;
        case 101:
          key = 78;
          break;
        case 102:
          key = 54;
          break;
        case 103:
          key = 62;
          break;
        case 104:
          key = 199;
          break;
        case 105:
          key = 246;
          break;
        case 106:
          key = 216;
          break;
        case 107:
          key = 87;
          break;
        case 108:
          key = 64;
          break;
        case 109:
          key = 160;
          break;
        case 110:
          key = 85;
          break;
        case 111:
          key = 182;
          break;
        case 112:
          key = 65;
          break;
        case 113:
          key = 212;
          break;
        case 114:
          key = 92;
          break;
        case 115:
          key = 16;
          break;
        case 116:
          key = 175;
          break;
        case 117:
          key = 237;
          break;
        case 118:
          key = 206;
          break;
        case 119:
          key = 162;
          break;
        case 120:
          key = 106;
          break;
        case 121:
          key = 91;
          break;
        case 122:
          key = 29;
          break;
        case 123:
          key = 251;
          break;
        case 124:
          key = 183;
          break;
        case 125:
          key = 57;
          break;
        case 126:
          key = 188;
          break;
        case 127:
          key = 223;
          break;
        case 128:
          key = 39;
          break;
        case 129:
          key = 239;
          break;
        case 130:
          key = 30;
          break;
        case 131:
          key = 129;
          break;
        case 132:
          key = 187;
          break;
        case 133:
          key = 84;
          break;
        case 134:
          key = 249;
          break;
        case 135:
          key = 168;
          break;
        case 136:
          key = 20;
          break;
        case 137:
          key = 191;
          break;
        case 138:
          key = 214;
          break;
        case 139:
          key = 128;
          break;
        case 140:
          key = 67;
          break;
        case 141:
          key = 93;
          break;
        case 142:
          key = 152;
          break;
        case 143:
          key = 74;
          break;
        case 144:
          key = 94;
          break;
        case 145:
          key = 115;
          break;
        case 146:
          key = 155;
          break;
        case 147:
          key = 163;
          break;
        case 148:
          key = 15;
          break;
        case 149:
          key = 226;
          break;
        case 150:
          key = 181;
          break;
        case 151:
          key = 245;
          break;
        case 152:
          key = 197;
          break;
        case 153:
          key = 252;
          break;
        case 154:
          key = 179;
          break;
        case 155:
          key = 53;
          break;
        case 156:
          key = 90;
          break;
        case 157:
          key = 150;
          break;
        case 158:
          key = 236;
          break;
        case 159:
          key = 59;
          break;
        case 160:
          key = 172;
          break;
        case 161:
          key = 17;
          break;
        case 162:
          key = 23;
          break;
        case 163:
          key = 5;
          break;
        case 164:
          key = 145;
          break;
        case 165:
          key = 79;
          break;
        case 166:
          key = 189;
          break;
        case 167:
          key = 6;
          break;
        case 168:
          key = 120;
          break;
        case 169:
          key = 66;
          break;
        case 170:
          key = 0;
          break;
        case 171:
          key = 161;
          break;
        case 172:
          key = 109;
          break;
        case 173:
          key = 35;
          break;
        case 174:
          key = 40;
          break;
        case 175:
          key = 97;
          break;
        case 176:
          key = 132;
          break;
        case 177:
          key = 81;
          break;
        case 178:
          key = 178;
          break;
        case 179:
          key = 219;
          break;
        case 180:
          key = 48;
          break;
        case 181:
          key = 7;
          break;
        case 182:
          key = 32;
          break;
        case 183:
          key = 166;
          break;
        case 184:
          key = 229;
          break;
        case 185:
          key = 157;
          break;
        case 186:
          key = 211;
          break;
        case 187:
          key = 185;
          break;
        case 188:
          key = 96;
          break;
        case 189:
          key = 144;
          break;
        case 190:
          key = 207;
          break;
        case 191:
          key = 9;
          break;
        case 192:
          key = 142;
          break;
        case 193:
          key = 148;
          break;
        case 194:
          key = 140;
          break;
        case 195:
          key = 218;
          break;
        case 196:
          key = 232;
          break;
        case 197:
          key = 215;
          break;
        case 198:
          key = 149;
          break;
        case 199:
          key = 27;
          break;
        case 200:
          key = 116;
          break;
        case 201:
          key = 228;
          break;
        case 202:
          key = 139;
          break;
        case 203:
          key = 195;
          break;
        case 204:
          key = 208;
          break;
        case 205:
          key = 254;
          break;
        case 206:
          key = 113;
          break;
        case 207:
          key = 194;
          break;
        case 208:
          key = 156;
          break;
        case 209:
          key = 176;
          break;
        case 210:
          key = 154;
          break;
        case 211:
          key = 31;
          break;
        case 212:
          key = 196;
          break;
        case 213:
          key = 37;
          break;
        case 214:
          key = 134;
          break;
        case 215:
          key = 146;
          break;
        case 216:
          key = 25;
          break;
        case 217:
          key = 247;
          break;
        case 218:
          key = 159;
          break;
        case 219:
          key = 75;
          break;
        case 220:
          key = 193;
          break;
        case 221:
          key = 242;
          break;
        case 222:
          key = 105;
          break;
        case 223:
          key = 88;
          break;
        case 224:
          key = 104;
          break;
        case 225:
          key = 147;
          break;
        case 226:
          key = 127;
          break;
        case 227:
          key = 201;
          break;
        case 228:
          key = 33;
          break;
        case 229:
          key = 14;
          break;
        case 230:
          key = 192;
          break;
        case 231:
          key = 50;
          break;
        case 232:
          key = 133;
          break;
        case 233:
          key = 135;
          break;
        case 234:
          key = 18;
          break;
        case 235:
          key = 61;
          break;
        case 236:
          key = 170;
          break;
        case 237:
          key = 255;
          break;
        case 238:
          key = 244;
          break;
        case 239:
          key = 121;
          break;
        case 240:
          key = 44;
          break;
        case 241:
          key = 200;
          break;
        case 242:
          key = 202;
          break;
        case 243:
          key = 111;
          break;
        case 244:
          key = 167;
          break;
        case 245:
          key = 22;
          break;
        case 246:
          key = 98;
          break;
        case 247:
          key = 184;
          break;
        case 248:
          key = 235;
          break;
        case 249:
          key = 108;
          break;
        case 250:
          key = 177;
          break;
        case 251:
          key = 76;
          break;
        case 252:
          key = 83;
          break;
        case 253:
          key = 3;
          break;
        case 254:
          key = 55;
          break;
      }

      // Both running keys start from charKey ^ commonKey minus base, taken mod 256: mix from the
      // low byte, next from the second byte. For a low byte of 20 and a base of 73, 20 - 73 is
      // -53, and adding 256 gives 203.
      int base = key;
      int combined = charKey ^ commonKey;
      int mix = (combined & 255) - base;
      if (mix < 0) {
        mix += 256;
      }

      // & 0xffff followed by >>> 8 isolates bits 8 to 15 of the combined value.
      int next = ((combined & '\uffff') >>> 8) - base;
      if (next < 0) {
        next += 256;
      }

      // Even positions use mix and odd positions next, so the two key streams interleave; each key
      // then moves on by rotating its 8 bits right by 3 and XORing in the character just decoded.
      for (int index = 0; index < chars.length; ++index) {
        if (index % 2 == 0) {
          chars[index] = ((char)(chars[index] ^ mix));
          // Example: mix 16 rotated right by 3 within 8 bits is 2 (16 >>> 3 is 2, 16 << 5 is 512,
          // and & 255 drops the 512), and XORing a decoded 65 gives 67. The decoded character is
          // the one fed back, so each output depends on all earlier outputs at positions of the
          // same parity.
          mix = ((mix >>> 3 | mix << 5) ^ chars[index]) & 255;
        }
        else {
          chars[index] = ((char)(chars[index] ^ next));
          next = ((next >>> 3 | next << 5) ^ chars[index]) & 255;
        }
      }

      // Stored interned, so repeated lookups of one slot return the same instance.
      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  /**
   * Declared to throw a type parameter T, which Java infers as an unchecked type at each call
   * site, so checked exceptions leave methods that do not declare them. The cast to T is unchecked
   * and erased at run time, the method always throws, and its RuntimeException return type exists
   * only so callers can write throw sneakyThrow(...).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
