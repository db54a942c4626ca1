/*
 * Resolves the outcome of a license request for a session and reports it to the user.
 * acquireLicense reads its own fields and its owner's through ReflectionHelper lookups keyed by
 * numeric ids, may fetch a BuildRecord, and turns the stored LicenseError into message text. It
 * then shows an error notification or expires a matching one, and may store a pending title/text
 * result in the owner's cache entry. Whether CacheEntry.getFlags() returns null decides which path
 * runs at almost every step. onTicketUpdated reads two values from the stored record and passes
 * them to an update call; decodeString supplies lookup keys from a lazily decoded string table.
 */
package com.intellij.ide.session;

import com.intellij.account.remote.core.DescriptorException;
import com.intellij.ide.license.LocalSession;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.dialogs.Callback;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.util.Ref;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.Result2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Predicate;

/**
 * Callback whose instances carry the five constructor values. The methods read their state through
 * ReflectionHelper.field lookups rather than by naming these fields, so any field change must keep
 * those lookups valid.
 */
class TicketAcquisitionTask implements Callback {
  final AbstractSession2 session;
  final Ref errorRef;
  final boolean allowOldTicketReuse;
  final String serverUrl;
  final Ref newLicenseRef;

  /**
   * Stores all five arguments as given, with no null checks; errorRef and newLicenseRef are shared
   * Ref holders, so values set here can be seen by whoever passed them in.
   */
  TicketAcquisitionTask(AbstractSession2 session,
                        Ref errorRef,
                        boolean allowOldTicketReuse,
                        String serverUrl,
                        Ref newLicenseRef) {
    this.session = session;
    this.errorRef = errorRef;
    this.allowOldTicketReuse = allowOldTicketReuse;
    this.serverUrl = serverUrl;
    this.newLicenseRef = newLicenseRef;
  }

  /**
   * Runs the whole resolution in one pass: confirm, optional fetch, message building, an optional
   * check-and-apply, notification handling, cache storage, and a final update that runs only when
   * flags is null. Any Throwable, checked or not, leaves through rethrow unchanged.
   */
  @Override
  public void acquireLicense(Application application) {
    try {
      // Ключи для вызовов через ReflectionHelper.
      long key = 40459077308600L;
      // Each per-call key is the base key XORed with its own constant, so changing the base key
      // changes every derived key at once.
      long requestKey = key ^ 0xa2d9857abd8L;
      long describeKey = key ^ 0x3b27e0ecd666L;
      long messageKey = key ^ 0x76e3214a88e6L;
      long detailKey = key ^ 0x660fe201d5a1L;
      long formatKey = key ^ 0x52bc77b5449bL;
      long checkKey = key ^ 0x6fbb8d2fed43L;
      long applyKey = key ^ 0x4a9c3714506eL;
      long prepareKey = key ^ 0x1df98908fcb5L;
      long registerKey = key ^ 0x32009568cb5L;
      long notifyKey = key ^ 0x31e8130994aL;
      // The 64-bit key is split into bits 48 to 63, bits 16 to 47 and bits 0 to 15. For example,
      // 0x0001000000020003 gives high 1, mid 2 and low 3. The receiver rejoins them the way
      // onTicketUpdated does.
      int notifyKeyHigh = (int) (notifyKey >>> 48);
      int notifyKeyMid = (int) (notifyKey << 16 >>> 32);
      int notifyKeyLow = (int) (notifyKey << 48 >>> 48);
      long expireKey = key ^ 0x86bf549d089L;
      int expireKeyHigh = (int) (expireKey >>> 48);
      int expireKeyMid = (int) (expireKey << 16 >>> 32);
      int expireKeyLow = (int) (expireKey << 48 >>> 48);
      long localCheckKey = key ^ 0x702957578a2fL;
      int localCheckKeyHigh = (int) (localCheckKey >>> 48);
      int localCheckKeyMid = (int) (localCheckKey << 16 >>> 32);
      int localCheckKeyLow = (int) (localCheckKey << 48 >>> 48);
      long configKey = key ^ 0x2dcd72bf39ceL;
      long storeKey = key ^ 0x4e26c604a31dL;
      int storeKeyHigh = (int) (storeKey >>> 48);
      int storeKeyMid = (int) (storeKey << 16 >>> 32);
      int storeKeyLow = (int) (storeKey << 48 >>> 48);
      long firstValueKey = key ^ 0x4422b7066c9cL;
      long secondValueKey = key ^ 0x88fd63343a0L;
      long updateKey = key ^ 0x4f357ac09e6dL;

      // Reads the owner object, then a confirmation object held by that owner, and invokes the
      // confirm method on it with false before any other work is done.
      Object owner = ReflectionHelper.field(6008011495516746990L, key).get(this);
      Object confirmation = ReflectionHelper.field(5860575645272315550L, key).get(owner);
      Object[] confirmArgs = ReflectionHelper.args(false);
      Method confirm = ReflectionHelper.method(5853072189838523540L, key);
      try {
        confirm.invoke(confirmation, confirmArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so callers see the exception the target method threw, not
        // InvocationTargetException; every reflective call below repeats this pattern.
        throw e.getTargetException();
      }
      // При flags == null выполнение идёт по запасной ветке.
      int[] flags = CacheEntry.getFlags();
      // The error is read from a Ref field and may be null. When it is null, none of the
      // instanceof branches below match and no message text is produced from it.
      LicenseError ex = (LicenseError) ((Ref) ReflectionHelper.field(6008030247721470045L, key).get(this)).get();
      String ticket = null;

      // With flags present, a true flag still triggers a fetch only for ClientException or
      // ServerErrorException errors. When flags is null the boolean is used exactly as read.
      boolean offline = ReflectionHelper.field(6008086887144211075L, key).getBoolean(this);
      if (flags != null && offline) {
        offline = ex instanceof ClientException || ex instanceof ServerErrorException;
      }
      if (offline) {
        // fetched and failure stay null unless the fetch returns a record or one of the two caught
        // exception types supplies text.
        BuildRecord fetched = null;
        String failure = null;
        try {
          Object fetchOwner = ReflectionHelper.field(6008011495516746990L, key).get(this);
          Object[] fetchArgs = ReflectionHelper.args(ReflectionHelper.field(6008210527748202538L, key).get(this), requestKey);
          Method fetch = ReflectionHelper.method(5857620408346782835L, key);
          try {
            fetched = (BuildRecord) fetch.invoke(fetchOwner, fetchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (LicenseServerException e) {
          Object[] describeArgs = ReflectionHelper.emptyArgs();
          Method describe = ReflectionHelper.method(6008259267563809446L, key);
          try {
            failure = (String) describe.invoke(e, describeArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (LicenseRequestException e) {
          failure = e.getMessage();
        }
        ((Ref) ReflectionHelper.field(6008341171967585872L, key).get(this)).set(fetched);
        // Builds message text from the error, describeKey and the fetch failure only when no
        // record came back and either flags is null or the error is a ClientException.
        if (fetched == null && (flags == null || ex instanceof ClientException)) {
          Object[] formatArgs = ReflectionHelper.args(ex, describeKey, failure);
          Method format = ReflectionHelper.method(5857639292325444901L, key);
          try {
            ticket = (String) format.invoke(null, formatArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // When flags is null, result keeps the message text. With flags present, it is replaced by
      // the stored record before the cast below.
      Object result = ticket;
      if (flags != null) {
        // Each error type gets its own message source. ClientException passes no extra message,
        // ResultException and ResponseException look one up by a decoded key, and
        // ServerErrorException combines its message with a detail value. Any other type, or a null
        // error, leaves ticket null.
        if (ticket == null) {
          if (ex instanceof ClientException) {
            Object[] formatArgs = ReflectionHelper.args(ex, describeKey, null);
            Method format = ReflectionHelper.method(5857639292325444901L, key);
            try {
              ticket = (String) format.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else if (ex instanceof ResultException) {
            // The lookup key string comes from decodeString, so it depends on the index arguments
            // and the low 32 bits of key matching an entry built by the static initializer.
            Object[] lookupArgs = ReflectionHelper.args(decodeString(485352210 + (char) -30696,
                485352210 + (char) -27953, (int) key), messageKey, new Object[0]);
            Method lookup = ReflectionHelper.method(5898599742605220056L, key);
            Object message;
            try {
              message = lookup.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] formatArgs = ReflectionHelper.args(ex, describeKey, message);
            Method format = ReflectionHelper.method(5857639292325444901L, key);
            try {
              ticket = (String) format.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else if (ex instanceof ResponseException) {
            Object[] lookupArgs = ReflectionHelper.args(decodeString(485352210 + (char) -30695,
                485352210 + 26648, (int) key), messageKey, new Object[0]);
            Method lookup = ReflectionHelper.method(5898599742605220056L, key);
            Object message;
            try {
              message = lookup.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] formatArgs = ReflectionHelper.args(ex, describeKey, message);
            Method format = ReflectionHelper.method(5857639292325444901L, key);
            try {
              ticket = (String) format.invoke(null, formatArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else if (ex instanceof ServerErrorException) {
            // For a server error, the exception's message and a detail value read from it go to a
            // separate static formatter instead of the common one used by the other branches.
            ServerErrorException serverError = (ServerErrorException) ex;
            String message = serverError.getMessage();
            Object[] detailArgs = ReflectionHelper.args(detailKey);
            Method detailMethod = ReflectionHelper.method(5857302192341034051L, key);
            Object detail;
            try {
              detail = detailMethod.invoke(serverError, detailArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] messageArgs = ReflectionHelper.args(formatKey, message, detail);
            Method formatMessage = ReflectionHelper.method(6008375054324551796L, key);
            try {
              ticket = (String) formatMessage.invoke(null, messageArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        result = ((Ref) ReflectionHelper.field(6008341171967585872L, key).get(this)).get();
      }
      BuildRecord licenseInfo = (BuildRecord) result;

      AbstractSession2 current = (AbstractSession2) ReflectionHelper.field(6008011495516746990L, key).get(this);
      // proceed stays true when flags is null, so the cache and notification steps below always
      // run on that path.
      boolean proceed = true;
      if (flags != null) {
        Object[] checkArgs = ReflectionHelper.args(checkKey);
        Method check = ReflectionHelper.method(6008488715019756787L, key);
        try {
          // With flags present, a check call on the current session decides whether any of the
          // following steps run. A false result skips everything up to the final update block.
          proceed = (Boolean) check.invoke(current, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (proceed) {
          Object applyOwner = ReflectionHelper.field(6008011495516746990L, key).get(this);
          Object[] applyArgs = ReflectionHelper.args(licenseInfo, applyKey);
          Method apply = ReflectionHelper.method(5844619450610352924L, key);
          try {
            apply.invoke(applyOwner, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          current = (AbstractSession2) ReflectionHelper.field(6008011495516746990L, key).get(this);
        }
      }
      if (proceed) {
        // Invokes prepare on the session's cache object before the notification and storage steps,
        // which read from the same session.
        Object cache = ReflectionHelper.field(5860145488958032242L, key).get(current);
        Object[] prepareArgs = ReflectionHelper.args(prepareKey);
        Method prepare = ReflectionHelper.method(5841315230310527229L, key);
        try {
          prepare.invoke(cache, prepareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The notification title is looked up once and reused for showing, expiring and storing,
        // so all three refer to the same text.
        Object[] titleArgs = ReflectionHelper.args(decodeString(485352210 + (char) -30698, -485352210 - 24581,
            (int) key), messageKey, new Object[0]);
        Method lookupTitle = ReflectionHelper.method(5898599742605220056L, key);
        String title;
        try {
          title = (String) lookupTitle.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // Notification handling runs when flags is null or a record exists. With flags present,
        // the record is first registered on the owner.
        if (flags == null || licenseInfo != null) {
          if (flags != null) {
            Object registerOwner = ReflectionHelper.field(6008011495516746990L, key).get(this);
            Object[] registerArgs = ReflectionHelper.args(licenseInfo, registerKey);
            Method register = ReflectionHelper.method(5858693283436644668L, key);
            try {
              register.invoke(registerOwner, registerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          NotificationType type = NotificationType.ERROR;
          // An error notification is shown only on the flags path, with message text present and
          // an error other than ServerErrorException. Otherwise, when there is no error at all,
          // older notifications matching the title are expired instead.
          if (ticket != null && flags != null && !(ex instanceof ServerErrorException)) {
            // The title and text travel with the notify key passed as three pieces (char, int,
            // char), matching the split done above.
            Object[] notifyArgs = ReflectionHelper.args(title, (char) notifyKeyHigh, ticket, type, notifyKeyMid,
                (char) notifyKeyLow);
            Method showNotification = ReflectionHelper.method(5943232751746917836L, key);
            try {
              showNotification.invoke(null, notifyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else if (ex == null) {
            // The predicate keeps only ERROR notifications whose title matches, so expiring leaves
            // notifications of other types or titles alone.
            Object[] expireArgs = ReflectionHelper.args(
                (Predicate<Notification>) notification -> isMatchingNotification(type, title, notification),
                (char) expireKeyHigh, expireKeyMid, (char) expireKeyLow);
            Method expire = ReflectionHelper.method(5952778288936169645L, key);
            try {
              expire.invoke(null, expireArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }

        // Storage runs when flags is null or no record exists. With flags present, a LocalSession
        // held by the session may handle the case first and skip storage.
        if (flags == null || licenseInfo == null) {
          current = (AbstractSession2) ReflectionHelper.field(6008011495516746990L, key).get(this);
          boolean handled = false;
          if (flags != null && ReflectionHelper.field(5860037203524534063L, key).get(current) instanceof LocalSession) {
            LocalSession localSession = (LocalSession) ReflectionHelper.field(5860037203524534063L, key).get(current);
            Object[] localArgs = ReflectionHelper.args((char) localCheckKeyHigh, localCheckKeyMid,
                (char) localCheckKeyLow);
            Method localCheck = ReflectionHelper.method(6008575658063650976L, key);
            try {
              handled = (Boolean) localCheck.invoke(localSession, localArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (!handled) {
            // When nothing handled the case, the cache entry receives the application, the store
            // key in three pieces, the session config and the pending result.
            CacheEntry cacheEntry = (CacheEntry) ReflectionHelper.field(5860145488958032242L, key).get(current);
            Object configOwner = ReflectionHelper.field(6008011495516746990L, key).get(this);
            Object configSource = ReflectionHelper.field(5860037203524534063L, key).get(configOwner);
            Object[] configArgs = ReflectionHelper.args(configKey);
            Method configMethod = ReflectionHelper.method(5894388633779761266L, key);
            SessionConfig config;
            try {
              config = (SessionConfig) configMethod.invoke(configSource, configArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The pending result pairs the title with the message text, and is null when no text
            // was built, so the store call must accept null.
            Result2 pending = ticket != null ? new Result2<>(title, ticket) : null;
            Object[] storeArgs = ReflectionHelper.args(application, (char) storeKeyHigh, storeKeyMid,
                (char) storeKeyLow, config, pending);
            Method store = ReflectionHelper.method(5866221481490420546L, key);
            try {
              store.invoke(cacheEntry, storeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // The flags path ends here, so the update block below runs only when flags is null.
        if (flags != null) {
          return;
        }
      }

      // Without a record there is nothing to copy, so the method returns before any getter is
      // called.
      if (licenseInfo == null) {
        return;
      }
      // Reads two values from the record with two getter calls, then passes both to an update call
      // on the owner in that order.
      Object updateOwner = ReflectionHelper.field(6008011495516746990L, key).get(this);
      Object[] firstArgs = ReflectionHelper.args(firstValueKey);
      Method firstGetter = ReflectionHelper.method(5857915594698064593L, key);
      Object firstValue;
      try {
        firstValue = firstGetter.invoke(licenseInfo, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondArgs = ReflectionHelper.args(secondValueKey);
      Method secondGetter = ReflectionHelper.method(5857936828634869621L, key);
      Object secondValue;
      try {
        secondValue = secondGetter.invoke(licenseInfo, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = ReflectionHelper.args(updateKey, firstValue, secondValue);
      Method update = ReflectionHelper.method(5854927925016560460L, key);
      try {
        update.invoke(updateOwner, updateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the call key from three parts, confirms as acquireLicense does, then reads two values
   * from the stored record and passes them to an update call. DescriptorException passes through
   * unwrapException before the outer rethrow.
   */
  @Override
  public void onTicketUpdated(char keyHigh, int keyMiddle, char keyLow) {
    try {
      // Rejoins the pieces into bits 48 to 63, bits 16 to 47 and bits 0 to 15. For example, high
      // 1, middle 2 and low 3 give 0x0001000000020003, the reverse of the split in acquireLicense.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long firstValueKey = key ^ 0x53063252d21aL;
      long secondValueKey = key ^ 0x1fab5367fd26L;
      long updateKey = key ^ 0x5811ff9420ebL;
      Object owner = ReflectionHelper.field(-1304168421152683416L, key).get(this);
      Object confirmation = ReflectionHelper.field(-1165617173749061608L, key).get(owner);
      Object[] confirmArgs = ReflectionHelper.args(false);
      Method confirm = ReflectionHelper.method(-1171959540567096814L, key);
      try {
        confirm.invoke(confirmation, confirmArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The record is read from a Ref field and may be null.
      BuildRecord licenseInfo = (BuildRecord) ((Ref) ReflectionHelper.field(-1303795034827534122L, key).get(this)).get();

      try {
        Object target = licenseInfo;
        // A char is never negative, so this branch runs on every call. A null record returns
        // early; otherwise the update target becomes the owner object instead of the record.
        if (keyLow >= '\0') {
          if (target == null) {
            return;
          }
          target = ReflectionHelper.field(-1304168421152683416L, key).get(this);
        }
        Object[] firstArgs = ReflectionHelper.args(firstValueKey);
        Method firstGetter = ReflectionHelper.method(-1167162280838185897L, key);
        Object firstValue;
        try {
          // Both getters are invoked on the record itself, not on target, so the values always
          // come from the stored record.
          firstValue = firstGetter.invoke(licenseInfo, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondArgs = ReflectionHelper.args(secondValueKey);
        Method secondGetter = ReflectionHelper.method(-1167129776949751309L, key);
        Object secondValue;
        try {
          secondValue = secondGetter.invoke(licenseInfo, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] updateArgs = ReflectionHelper.args(updateKey, firstValue, secondValue);
        Method update = ReflectionHelper.method(-1168975706593149494L, key);
        try {
          update.invoke(target, updateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (DescriptorException e) {
        throw unwrapException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Matches a notification only when its type equals requiredType and the reflective compare of
   * expectedBalloon against the notification's title returns true. The comparison is done by the
   * invoked static method, not by equals here.
   */
  private static boolean isMatchingNotification(NotificationType requiredType, String expectedBalloon, Notification notification) {
    try {
      long key = 87746061415445L;
      int[] flags = CacheEntry.getFlags();
      boolean matches;
      try {
        // Checking the type first skips the reflective compare entirely for notifications of any
        // other type.
        if (requiredType != notification.getType()) {
          return false;
        }
        Object[] compareArgs = ReflectionHelper.args(expectedBalloon, notification.getTitle());
        Method compare = ReflectionHelper.method(3864584978103362092L, key);
        try {
          matches = (Boolean) compare.invoke(null, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Both the flags-null path and the other path return the same comparison result.
        if (flags == null) {
          return matches;
        }
      } catch (DescriptorException e) {
        throw unwrapException(e);
      }
      return matches;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a decoded string from a lazily filled cache. The index is derived from indexKey and
   * key, and seed together with key sets the starting decode state. The first call for an index
   * decodes and interns the text; later calls return the cached string.
   */
  private static String decodeString(int indexKey, int seed, int key) {
    // The index is indexKey XOR key XOR a fixed mask, cut to 16 bits. It must land inside the
    // three-entry arrays, or the array access throws.
    int h = indexKey ^ key ^ 0x3b92;
    h &= '\uffff';
    if (decodedStrings[h] == null) {
      char[] chars = encodedStrings[h].toCharArray();
      int keyB;
      // The low byte of the first encoded char selects keyB from a fixed table. Values 0 to 254
      // have their own cases, and 255 falls to the default.
      switch (chars[0] & 255) {
        case 0:
          keyB = 23;
          break;
        case 1:
          keyB = 157;
          break;
        case 2:
          keyB = 198;
          break;
        case 3:
          keyB = 65;
          break;
        case 4:
          keyB = 166;
          break;
        case 5:
          keyB = 52;
          break;
        case 6:
          keyB = 120;
          break;
        case 7:
          keyB = 116;
          break;
        case 8:
          keyB = 137;
          break;
        case 9:
          keyB = 58;
          break;
        case 10:
          keyB = 89;
          break;
        case 11:
          keyB = 110;
          break;
        case 12:
          keyB = 74;
          break;
        case 13:
          keyB = 18;
          break;
        case 14:
          keyB = 245;
          break;
        case 15:
          keyB = 176;
          break;
        case 16:
          keyB = 170;
          break;
        case 17:
          keyB = 249;
          break;
        case 18:
          keyB = 26;
          break;
        case 19:
          keyB = 216;
          break;
        case 20:
          keyB = 30;
          break;
        case 21:
          keyB = 195;
          break;
        case 22:
          keyB = 131;
          break;
        case 23:
          keyB = 171;
          break;
        case 24:
          keyB = 49;
          break;
        case 25:
          keyB = 90;
          break;
        case 26:
          keyB = 191;
          break;
        case 27:
          keyB = 117;
          break;
        case 28:
          keyB = 106;
          break;
        case 29:
          keyB = 124;
          break;
        case 30:
          keyB = 173;
          break;
        case 31:
          keyB = 85;
          break;
        case 32:
          keyB = 179;
          break;
        case 33:
          keyB = 174;
          break;
        case 34:
          keyB = 87;
          break;
        case 35:
          keyB = 69;
          break;
        case 36:
          keyB = 11;
          break;
        case 37:
          keyB = 29;
          break;
        case 38:
          keyB = 101;
          break;
        case 39:
          keyB = 199;
          break;
        case 40:
          keyB = 32;
          break;
        case 41:
          keyB = 188;
          break;
        case 42:
          keyB = 51;
          break;
        case 43:
          keyB = 128;
          break;
        case 44:
          keyB = 91;
          break;
        case 45:
          keyB = 159;
          break;
        case 46:
          keyB = 35;
          break;
        case 47:
          keyB = 10;
          break;
        case 48:
          keyB = 13;
          break;
        case 49:
          keyB = 48;
          break;
        case 50:
          keyB = 16;
          break;
        case 51:
          keyB = 154;
          break;
        case 52:
          keyB = 104;
          break;
        case 53:
          keyB = 139;
          break;
        case 54:
          keyB = 125;
          break;
        case 55:
          keyB = 108;
          break;
        case 56:
          keyB = 149;
          break;
        case 57:
          keyB = 167;
          break;
        case 58:
          keyB = 186;
          break;
        case 59:
          keyB = 15;
          break;
        case 60:
          keyB = 81;
          break;
        case 61:
          keyB = 217;
          break;
        case 62:
          keyB = 226;
          break;
        case 63:
          keyB = 183;
          break;
        case 64:
          keyB = 255;
          break;
        case 65:
          keyB = 93;
          break;
        case 66:
          keyB = 208;
          break;
        case 67:
          keyB = 17;
          break;
        case 68:
          keyB = 14;
          break;
        case 69:
          keyB = 194;
          break;
        case 70:
          keyB = 109;
          break;
        case 71:
          keyB = 24;
          break;
        case 72:
          keyB = 202;
          break;
        case 73:
          keyB = 218;
          break;
        case 74:
          keyB = 31;
          break;
        case 75:
          keyB = 246;
          break;
        case 76:
          keyB = 97;
          break;
        case 77:
          keyB = 152;
          break;
        case 78:
          keyB = 242;
          break;
        case 79:
          keyB = 76;
          break;
        case 80:
          keyB = 138;
          break;
        case 81:
          keyB = 209;
          break;
        case 82:
          keyB = 230;
          break;
        case 83:
          keyB = 105;
          break;
        case 84:
          keyB = 134;
          break;
        case 85:
          keyB = 34;
          break;
        case 86:
          keyB = 182;
          break;
        case 87:
          keyB = 231;
          break;
        case 88:
          keyB = 80;
          break;
        case 89:
          keyB = 201;
          break;
        case 90:
          keyB = 227;
          break;
        case 91:
          keyB = 151;
          break;
        case 92:
          keyB = 115;
          break;
        case 93:
          keyB = 71;
          break;
        case 94:
          keyB = 61;
          break;
        case 95:
          keyB = 8;
          break;
        case 96:
          keyB = 56;
          break;
        case 97:
          keyB = 158;
          break;
        case 98:
          keyB = 107;
          break;
        case 99:
          keyB = 114;
          break;
        case 100:
          keyB = 64;
          break;
        case 101:
          keyB = 232;
          break;
        case 102:
          keyB = 113;
          break;
        case 103:
          keyB = 241;
          break;
        case 104:
          keyB = 145;
          break;
        case 105:
          keyB = 84;
          break;
        case 106:
          keyB = 38;
          break;
        case 107:
          keyB = 20;
          break;
        case 108:
          keyB = 6;
          break;
        case 109:
          keyB = 45;
          break;
        case 110:
          keyB = 197;
          break;
        case 111:
          keyB = 234;
          break;
        case 112:
          keyB = 219;
          break;
        case 113:
          keyB = 206;
          break;
        case 114:
          keyB = 99;
          break;
        case 115:
          keyB = 60;
          break;
        case 116:
          keyB = 54;
          break;
        case 117:
          keyB = 240;
          break;
        case 118:
          keyB = 77;
          break;
        case 119:
          keyB = 156;
          break;
        case 120:
          keyB = 25;
          break;
        case 121:
          keyB = 4;
          break;
        case 122:
          keyB = 253;
          break;
        case 123:
          keyB = 27;
          break;
        case 124:
          keyB = 212;
          break;
        case 125:
          keyB = 189;
          break;
        case 126:
          keyB = 165;
          break;
        case 127:
          keyB = 98;
          break;
        case 128:
          keyB = 200;
          break;
        case 129:
          keyB = 160;
          break;
        case 130:
          keyB = 75;
          break;
        case 131:
          keyB = 33;
          break;
        case 132:
          keyB = 103;
          break;
        case 133:
          keyB = 175;
          break;
        case 134:
          keyB = 238;
          break;
        case 135:
          keyB = 190;
          break;
        case 136:
          keyB = 22;
          break;
        case 137:
          keyB = 251;
          break;
        case 138:
          keyB = 163;
          break;
        case 139:
          keyB = 220;
          break;
        case 140:
          keyB = 177;
          break;
        case 141:
          keyB = 130;
          break;
        case 142:
          keyB = 205;
          break;
        case 143:
          keyB = 193;
          break;
        case 144:
          keyB = 136;
          break;
        case 145:
          keyB = 178;
          break;
        case 146:
          keyB = 155;
          break;
        case 147:
          keyB = 148;
          break;
        case 148:
          keyB = 92;
          break;
        case 149:
          keyB = 129;
          break;
        case 150:
          keyB = 248;
          break;
        case 151:
          keyB = 252;
          break;
        case 152:
          keyB = 254;
          break;
        case 153:
          keyB = 79;
          break;
        case 154:
          keyB = 142;
          break;
        case 155:
          keyB = 237;
          break;
        case 156:
          keyB = 96;
          break;
        case 157:
          keyB = 100;
          break;
        case 158:
          keyB = 73;
          break;
        case 159:
          keyB = 250;
          break;
        case 160:
          keyB = 132;
          break;
        case 161:
          keyB = 213;
          break;
        case 162:
          keyB = 223;
          break;
        case 163:
          keyB = 70;
          break;
        case 164:
          keyB = 53;
          break;
        case 165:
          keyB = 121;
          break;
        case 166:
          keyB = 2;
          break;
        case 167:
          keyB = 59;
          break;
        case 168:
          keyB = 204;
          break;
        case 169:
          keyB = 67;
          break;
        case 170:
          keyB = 43;
          break;
        case 171:
          keyB = 122;
          break;
        case 172:
          keyB = 164;
          break;
        case 173:
          keyB = 39;
          break;
        case 174:
          keyB = 68;
          break;
        case 175:
          keyB = 150;
          break;
        case 176:
          keyB = 135;
          break;
        case 177:
          keyB = 127;
          break;
        case 178:
          keyB = 5;
          break;
        case 179:
          keyB = 180;
          break;
        case 180:
          keyB = 88;
          break;
        case 181:
          keyB = 153;
          break;
        case 182:
          keyB = 82;
          break;
        case 183:
          keyB = 78;
          break;
        case 184:
          keyB = 225;
          break;
        case 185:
          keyB = 133;
          break;
        case 186:
          keyB = 221;
          break;
        case 187:
          keyB = 196;
          break;
        case 188:
          keyB = 229;
          break;
        case 189:
          keyB = 185;
          break;
        case 190:
          keyB = 161;
          break;
        case 191:
          keyB = 192;
          break;
        case 192:
          keyB = 123;
          break;
        case 193:
          keyB = 62;
          break;
        case 194:
          keyB = 210;
          break;
        case 195:
          keyB = 140;
          break;
        case 196:
          keyB = 181;
          break;
        case 197:
          keyB = 172;
          break;
        case 198:
          keyB = 141;
          break;
        case 199:
          keyB = 214;
          break;
        case 200:
          keyB = 111;
          break;
        case 201:
          keyB = 235;
          break;
        case 202:
          keyB = 9;
          break;
        case 203:
          keyB = 3;
          break;
        case 204:
          keyB = 102;
          break;
        case 205:
          keyB = 203;
          break;
        case 206:
          keyB = 46;
          break;
        case 207:
          keyB = 72;
          break;
        case 208:
          keyB = 184;
          break;
        case 209:
          keyB = 118;
          break;
        case 210:
          keyB = 144;
          break;
        case 211:
          keyB = 47;
          break;
        case 212:
          keyB = 187;
          break;
        case 213:
          keyB = 243;
          break;
        case 214:
          keyB = 239;
          break;
        case 215:
          keyB = 162;
          break;
        case 216:
          keyB = 28;
          break;
        case 217:
          keyB = 37;
          break;
        case 218:
          keyB = 146;
          break;
        case 219:
          keyB = 44;
          break;
        case 220:
          keyB = 228;
          break;
        case 221:
          keyB = 112;
          break;
        case 222:
          keyB = 244;
          break;
        case 223:
          keyB = 7;
          break;
        case 224:
          keyB = 57;
          break;
        case 225:
          keyB = 83;
          break;
        case 226:
          keyB = 66;
          break;
        case 227:
          keyB = 236;
          break;
        case 228:
          keyB = 55;
          break;
        case 229:
          keyB = 207;
          break;
        case 230:
          keyB = 222;
          break;
        case 231:
          keyB = 215;
          break;
        case 232:
          keyB = 211;
          break;
        case 233:
          keyB = 233;
          break;
        case 234:
          keyB = 36;
          break;
        case 235:
          keyB = 247;
          break;
        case 236:
          keyB = 63;
          break;
        case 237:
          keyB = 1;
          break;
        case 238:
          keyB = 40;
          break;
        case 239:
          keyB = 0;
          break;
        case 240:
          keyB = 169;
          break;
        case 241:
          keyB = 19;
          break;
        case 242:
          keyB = 86;
          break;
        case 243:
          keyB = 94;
          break;
        case 244:
          keyB = 21;
          break;
        case 245:
          keyB = 41;
          break;
        case 246:
          keyB = 224;
          break;
        case 247:
          keyB = 168;
          break;
        case 248:
          keyB = 119;
          break;
        case 249:
          keyB = 95;
          break;
        case 250:
          keyB = 143;
          break;
        case 251:
          keyB = 50;
          break;
        case 252:
          keyB = 126;
          break;
        case 253:
          keyB = 12;
          break;
        case 254:
          keyB = 42;
          break;
        default:
          keyB = 147;
          break;
      }

      // The low byte of seed XOR key, less keyB, gives the even-position state i, and the next
      // byte gives the odd-position state j. Each is wrapped into 0 to 255; for example, a byte of
      // 10 with keyB 23 gives -13, which wraps to 243.
      int mixed = seed ^ key;
      int i = (mixed & 255) - keyB;
      if (i < 0) {
        i += 256;
      }
      int j = ((mixed & 0xffff) >>> 8) - keyB;
      if (j < 0) {
        j += 256;
      }
      // Even and odd positions use separate running states. After each char is XORed, its state is
      // updated from the decoded char, so one wrong char corrupts every later char at the same
      // parity.
      for(int k = 0; k < chars.length; ++k) {
        if (k % 2 == 0) {
          chars[k] = (char)(chars[k] ^ i);
          i = ((i >>> 3) + (i << 5) ^ chars[k]) & 255;
        } else {
          chars[k] = (char)(chars[k] ^ j);
          j = ((j >>> 3) + (j << 5) ^ chars[k]) & 255;
        }
      }
      // The result is interned and cached, so repeated lookups return the same String instance.
      decodedStrings[h] = new String(chars).intern();
    }
    return decodedStrings[h];
  }

  /**
   * Encoded entries filled by the static initializer, indexed by the value computed in
   * decodeString.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache with the same length as encodedStrings. An entry stays null until
   * decodeString first asks for its index.
   */
  private static final String[] decodedStrings;

  // Распаковка зашифрованных строк по частям.
  static {
    // Splits the packed text into chunks and writes up to three of them into unpacked. The first
    // chunk's length is the initial chunkLength constant, and each later length is the char that
    // follows the previous chunk.
    String[] unpacked = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = 'P';
    // Starting at -1 lets the increment at the top of the loop land on 0 for the first chunk. On
    // later passes the same increment steps past the length char.
    int offset = -1;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 2;
            break;
          case 1:
            mask = 30;
            break;
          case 2:
            mask = 31;
            break;
          case 3:
            mask = 42;
            break;
          case 4:
            mask = 67;
            break;
          case 5:
            mask = 28;
            break;
          default:
            mask = 34;
            break;
        }
        // Each char is XORed with 111 XOR a mask chosen by its position modulo 7, so the mask
        // pattern repeats every seven chars within a chunk.
        chars[pos] = (char) (chars[pos] ^ (111 ^ mask));
        pos++;
      } while (pos < chars.length);
      unpacked[count++] = new String(chars).intern();
      // After a chunk, offset points at the next length char. The loop stops once that position
      // reaches or passes the packed length.
      if ((offset += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(offset);
    }
    encodedStrings = unpacked;
    decodedStrings = new String[3];
  }

  /**
   * Returns its argument unchanged, so callers rethrow the same DescriptorException they caught.
   */
  private static Exception unwrapException(Exception e) {
      return e;
  }

  /**
   * Because T is erased, the cast is unchecked and the original throwable, checked or not, is
   * thrown as is without being declared. The RuntimeException return type lets callers write throw
   * rethrow(e) so the compiler treats the path as ending.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
