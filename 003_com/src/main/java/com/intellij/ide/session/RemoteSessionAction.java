/*
 * Builds a session action on top of ModelProxy. The constructor rejects a null remote or dialog
 * key, may pass a null callback instead of the given one, and records enabled and visible flags
 * returned by static predicates. scheduleStartup may run a lease check before handing over to the
 * superclass hook; when that check fails it queues scheduleAction on the Application instead.
 * Reflective methods and fields are resolved by ReflectionHelper from a long id plus a key derived
 * by XOR from the caller's key, and each reflective call unwraps InvocationTargetException and
 * rethrows the cause unchanged through rethrow. Strings come from a table built once in the static
 * initializer and decoded lazily by decodeString.
 */
package com.intellij.ide.session;

import com.intellij.account.lease.LeaseData;
import com.intellij.ide.license.Descriptor;
import com.intellij.ide.license.Lease;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.license.dialogs.DialogKey;
import com.intellij.ide.dialogs.RemoteKey;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import org.jetbrains.annotations.NotNull;

/**
 * The constructor forwards session, owner, config, the null-checked keys, the descriptor and a key
 * derived from key to ModelProxy; scheduleStartup is the one overridden method.
 */
final class RemoteSessionAction extends ModelProxy {

  /**
   * Holds the same session instance that is handed to the superclass constructor.
   */
  private final CodeWithMeSession session;
  /**
   * Set once in the constructor from the first static predicate, which is called with a key
   * derived from the constructor's key and the callback string.
   */
  private final boolean enabledFlag;
  /**
   * Set once in the constructor from the second predicate, which receives the same two kinds of
   * value in the opposite order.
   */
  private final boolean visibleFlag;

  /**
   * key seeds every derived value here: each key passed to ModelProxy or the predicates is key XOR
   * a fixed constant, so a different key gives different derived keys for all of them.
   */
  RemoteSessionAction(CodeWithMeSession session,
                      long key,
                      @NotNull String owner,
                      @NotNull SessionConfig config,
                      @NotNull RemoteKey remoteKey, @NlsContexts.DetailedDescription DialogKey dialogKey,
                      @NlsContexts.DetailedDescription Descriptor descriptor, String callback) {
    // Arguments are evaluated left to right before ModelProxy runs, so a null remoteKey fails
    // first with index 0, then a null dialogKey with index 1, and the superclass never receives
    // either null. The callback reaches ModelProxy as null whenever checkFlag returns true for it.
    super(session, owner, config, checked(remoteKey, 0), checked(dialogKey, 1), key ^ 0x1fcbdc0df28bL, descriptor, checkFlag(callback, key ^ 0x26f9ed3308b2L) ? null : callback);
    this.session = session;
    try {
      // The enabled predicate takes (derived key, callback) while the visible predicate below
      // takes (callback, derived key), each with its own XOR constant, so these argument lists
      // must not be swapped.
      Object[] enabledArgs = ReflectionHelper.args(key ^ 0x3d49715ea4eaL, callback);
      Method enabledMethod = ReflectionHelper.method(5742940424300971160L, key);
      boolean enabled;
      try {
        // A null receiver means the resolved method is static; the Boolean result is unboxed, so a
        // null return would raise NullPointerException here.
        enabled = (Boolean) enabledMethod.invoke(null, enabledArgs);
      }
      catch (InvocationTargetException e) {
        // Unwrapping lets the predicate's own exception leave the constructor rather than the
        // reflection wrapper; the outer catch then passes it on through rethrow.
        throw e.getTargetException();
      }
      this.enabledFlag = enabled;
      Object[] visibleArgs = ReflectionHelper.args(callback, key ^ 0x755bda291758L);
      Method visibleMethod = ReflectionHelper.method(5743032430971759261L, key);
      boolean visible;
      try {
        visible = (Boolean) visibleMethod.invoke(null, visibleArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.visibleFlag = visible;
    }
    catch (Throwable t) {
      // rethrow throws t itself, so checked exceptions from the predicates escape without being
      // declared or wrapped.
      throw rethrow(t);
    }
  }

  /**
   * Returns the first predicate's answer when CacheEntry.codes() is null or that answer is true;
   * otherwise returns the second predicate's answer. With codes present this acts as first OR
   * second, e.g. first false and second true gives true, which makes the constructor pass a null
   * callback.
   */
  private static boolean checkFlag(String subject, long mask) {
    try {
      // Both keys are derived from mask up front, although the second is only used when the first
      // predicate returns false.
      long firstKey = mask ^ 0x1bb09c6dac58L;
      long secondKey = mask ^ 0x53a2371a1feaL;
      int[] flags = CacheEntry.codes();
      Object[] firstArgs = ReflectionHelper.args(firstKey, subject);
      Method firstMethod = ReflectionHelper.method(5116409248821267498L, mask);
      boolean result;
      try {
        result = (Boolean) firstMethod.invoke(null, firstArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // When codes are null the second predicate is skipped even if the first returned false.
      if (flags == null || result) {
        return result;
      }
      Object[] secondArgs = ReflectionHelper.args(subject, secondKey);
      Method secondMethod = ReflectionHelper.method(5116510738481783343L, mask);
      try {
        result = (Boolean) secondMethod.invoke(null, secondArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Calls a static predicate with a string from decodeString and the given name; the low 32 bits
   * of callSiteBits pick the table entry together with the two fixed ints, and the full value
   * selects the method.
   */
  private static boolean evaluate(long callSiteBits, String name) {
    try {
      Object[] args = ReflectionHelper.args(decodeString(1260762330 - 744, 1260762330 + 16477, (int)callSiteBits), name);
      Method method = ReflectionHelper.method(-1723598858566582375L, callSiteBits);
      try {
        return (Boolean) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Same shape as evaluate, but with the parameters in the opposite order and different constants
   * for both the string entry and the method id.
   */
  private static boolean queryBoolean(String name, long callSiteBits) {
    try {
      Object[] args = ReflectionHelper.args(decodeString(-531488850 - 7533, -531488850 - 6674, (int)callSiteBits), name);
      Method method = ReflectionHelper.method(6604181317412785195L, callSiteBits);
      try {
        return (Boolean) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * When callbackB is false, a lease check can run before the superclass hook; if that check fails
   * the superclass hook is skipped and scheduleAction is queued instead.
   */
  @Override
  public void scheduleStartup(char callbackA, boolean callbackB, int callbackC, char callbackD) {
    try {
      // the three key parts are packed into one long
      long key = (long) callbackA << 48 | (long) callbackC << 32 >>> 16 | (long) callbackD << 48 >>> 48;
      // For example callbackA 1, callbackC 2 and callbackD 3 pack to 0x0001_0000_0002_0003:
      // callbackA fills bits 48 to 63, callbackC bits 16 to 47 and callbackD bits 0 to 15. Each
      // derived key below is this value XOR a fixed constant.
      long leaseKey = key ^ 0x4d356496966bL;
      long stateKey = key ^ 0x5e901d8f212cL;
      long checkKey = key ^ 0x55d93d57698bL;
      long verifyKey = key ^ 0x70265032c1daL;
      // Splits verifyKey back into the same 16, 32 and 16 bit layout, so the verify call later
      // receives a (char, int, char) triple shaped like this method's own key parameters.
      int verifyHigh = (int) (verifyKey >>> 48);
      int verifyMid = (int) (verifyKey << 16 >>> 32);
      int verifyLow = (int) (verifyKey << 48 >>> 48);
      int[] flags = CacheEntry.codes();
      // With no codes the method returns at once, and neither the check nor the superclass hook
      // runs.
      if (flags == null) {
        return;
      }
      // When callbackB is true the check is skipped and control goes straight to the superclass
      // hook.
      if (!callbackB) {
        // The check runs when callbackC is zero or negative, or when either of two boolean fields
        // of this instance is set; if none holds, the superclass hook runs directly.
        if (callbackC <= 0
            || ReflectionHelper.field(-2977953091190462765L, key).getBoolean(this)
            || ReflectionHelper.field(-2977775012872701772L, key).getBoolean(this)) {
          // The lease comes from a model held by an owner object held by this instance; both links
          // are read by field on every call.
          Object owner = ReflectionHelper.field(-2977805272823418961L, key).get(this);
          Object model = ReflectionHelper.field(-3036059044302019809L, key).get(owner);
          Object[] leaseArgs = ReflectionHelper.args(leaseKey);
          Method leaseMethod = ReflectionHelper.method(-3029217139070949368L, key);
          Object leaseResult;
          try {
            leaseResult = leaseMethod.invoke(model, leaseArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Lease lease = (Lease) leaseResult;
          Object data = lease;
          // Only a positive callbackC with a non-null lease replaces the lease by the result of
          // its no-arg method; otherwise data stays the lease itself or null, and the cast below
          // then needs that object to be a LeaseData.
          if (callbackC > 0 && lease != null) {
            Object[] dataArgs = ReflectionHelper.noArgs();
            Method dataMethod = ReflectionHelper.method(-3037576026983958322L, key);
            try {
              data = dataMethod.invoke(lease, dataArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          LeaseData leaseData = (LeaseData) data;
          SessionCheck check;
          // A non-null LeaseData builds the check from the model's current state; a null one takes
          // a check held in a static field.
          if (leaseData != null) {
            Object checkOwner = ReflectionHelper.field(-2977805272823418961L, key).get(this);
            Object stateOwner = ReflectionHelper.field(-2977805272823418961L, key).get(this);
            Object stateModel = ReflectionHelper.field(-3036059044302019809L, key).get(stateOwner);
            Object[] stateArgs = ReflectionHelper.args(stateKey);
            Method stateMethod = ReflectionHelper.method(-3030410134834946339L, key);
            Object state;
            try {
              state = stateMethod.invoke(stateModel, stateArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The check is built by the owner object, from the model's state, checkKey and the
            // original Lease rather than the extracted LeaseData.
            Object[] checkArgs = ReflectionHelper.args(state, checkKey, lease);
            Method checkMethod = ReflectionHelper.method(-3036734470165504474L, key);
            try {
              check = (SessionCheck) checkMethod.invoke(checkOwner, checkArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          else {
            check = (SessionCheck) ReflectionHelper.field(-3036980701603434639L, key).get(null);
          }
          // The chosen check is asked to verify with a (char, int, char) triple split from
          // verifyKey, and its Boolean answer decides whether startup goes on.
          Object[] verifyArgs = ReflectionHelper.args((char) verifyHigh, verifyMid, (char) verifyLow);
          Method verifyMethod = ReflectionHelper.method(-3035939890100476633L, key);
          boolean passed;
          try {
            passed = (Boolean) verifyMethod.invoke(check, verifyArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A failed check queues scheduleAction through a method of Application that takes a
          // Runnable, then returns without calling the superclass hook; a passed check falls
          // through to it.
          if (!passed) {
            Application application = ApplicationManager.getApplication();
            Object[] laterArgs = ReflectionHelper.args((Runnable) this::scheduleAction);
            Method laterMethod = ReflectionHelper.method(-3048664490387356456L, key);
            try {
              laterMethod.invoke(application, laterArgs);
              return;
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }
      // Reached when callbackB is true, when the condition for running the check did not hold, or
      // when the check passed.
      super.scheduleStartup(callbackA, callbackB, callbackC, callbackD);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Runs from the Runnable queued by scheduleStartup; it uses a fixed key rather than one passed
   * in, so its derived keys are the same on every call.
   */
  private void scheduleAction() {
    try {
      long key = 49344756112277L;
      long targetKey = key ^ 0x5f6a5d5fe733L;
      // Same 16, 32 and 16 bit split as verifyKey in scheduleStartup, giving the (char, int, char)
      // triple passed to the target lookup.
      int targetHigh = (int) (targetKey >>> 48);
      int targetMid = (int) (targetKey << 16 >>> 32);
      int targetLow = (int) (targetKey << 48 >>> 48);
      long stateKey = key ^ 0x15049f7d67f0L;
      long showKey = key ^ 0x3c798724c74aL;
      // The owner supplies the target object and the owner's model supplies the state; both are
      // read again from fields rather than kept between calls.
      Object owner = ReflectionHelper.field(-2779310532695547794L, key).get(this);
      Object[] targetArgs = ReflectionHelper.args((char) targetHigh, targetMid, (char) targetLow);
      Method targetMethod = ReflectionHelper.method(-2703189812130565684L, key);
      Object target;
      try {
        target = targetMethod.invoke(owner, targetArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object stateOwner = ReflectionHelper.field(-2779310532695547794L, key).get(this);
      Object stateModel = ReflectionHelper.field(-2730146432157143842L, key).get(stateOwner);
      Object[] stateArgs = ReflectionHelper.args(stateKey);
      Method stateMethod = ReflectionHelper.method(-2737830689952501318L, key);
      Object state;
      try {
        state = stateMethod.invoke(stateModel, stateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The show call gets the state, a constant false, the current value of a boolean field of
      // this instance and showKey, in that order.
      Object[] showArgs = ReflectionHelper.args(state, false,
              ReflectionHelper.field(-2779421026175600779L, key).getBoolean(this), showKey);
      Method showMethod = ReflectionHelper.method(-2733003811725987565L, key);
      try {
        showMethod.invoke(target, showArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Throws the exception reported for a null argument at the given parameter index
  private static void formatMessage(int parameterIndex) {
    long idx = 130616872126009L;
    int[] array = CacheEntry.codes();
    // The format string and all three arguments come from the string table under one fixed key;
    // parameterIndex 1 selects one first argument and any other index selects another.
    String text = decodeString(-1673239620 + -(char) -15021, 1673239620 + (char) -15776, (int)idx);
    Object[] args = new Object[3];
    // If CacheEntry.codes() is null, args[0] stays null and the message is formatted with a null
    // first argument.
    if (array != null) {
      if (parameterIndex == 1) {
        args[0] = decodeString(-1673239620 + -(char) -15027, -1673239620 + -(char) -10549, (int)idx);
      }
      else {
        args[0] = decodeString(-1673239620 + -(char) -15020, -1673239620 + -(char) -32712, (int)idx);
      }
    }
    args[1] = decodeString(-1673239620 + -(char) -15026, 1673239620 + (char) -9211, (int)idx);
    args[2] = decodeString(-1673239620 + -(char) -15025, 1673239620 + (char) -21070, (int)idx);
    text = String.format(text, args);
    // Always throws, so checked never returns a null reference.
    throw new IllegalArgumentException(text);
  }

  // Decodes the table entry selected by id and key on first use and caches it
  private static String decodeString(int id, int salt, int key) {
    // The low 16 bits of id XOR key XOR a fixed mask pick the entry; only results 0 to 6 fit the
    // seven-entry table, and any other value throws ArrayIndexOutOfBoundsException.
    int i = (id ^ key ^ 0x5852) & 0xffff;
    // A non-null slot means the entry was decoded before, so later calls skip the work and return
    // the cached string.
    if (RemoteSessionAction.internedStrings2[i] == null) {
      char[] chars = stringTable[i].toCharArray();
      int keyByte;
      // The low byte of the entry's first character selects a seed byte from a fixed table; each
      // value from 0 to 254 has its own case and 255 takes the default.
      switch (chars[0] & 0xff) {
        case 0:
          keyByte = 103;
          break;
        case 1:
          keyByte = 94;
          break;
        case 2:
          keyByte = 118;
          break;
        case 3:
          keyByte = 188;
          break;
        case 4:
          keyByte = 123;
          break;
        case 5:
          keyByte = 152;
          break;
        case 6:
          keyByte = 97;
          break;
        case 7:
          keyByte = 232;
          break;
        case 8:
          keyByte = 244;
          break;
        case 9:
          keyByte = 193;
          break;
        case 10:
          keyByte = 229;
          break;
        case 11:
          keyByte = 33;
          break;
        case 12:
          keyByte = 46;
          break;
        case 13:
          keyByte = 95;
          break;
        case 14:
          keyByte = 196;
          break;
        case 15:
          keyByte = 80;
          break;
        case 16:
          keyByte = 126;
          break;
        case 17:
          keyByte = 19;
          break;
        case 18:
          keyByte = 230;
          break;
        case 19:
          keyByte = 116;
          break;
        case 20:
          keyByte = 24;
          break;
        case 21:
          keyByte = 98;
          break;
        case 22:
          keyByte = 77;
          break;
        case 23:
          keyByte = 45;
          break;
        case 24:
          keyByte = 158;
          break;
        case 25:
          keyByte = 34;
          break;
        case 26:
          keyByte = 109;
          break;
        case 27:
          keyByte = 163;
          break;
        case 28:
          keyByte = 175;
          break;
        case 29:
          keyByte = 241;
          break;
        case 30:
          keyByte = 245;
          break;
        case 31:
          keyByte = 84;
          break;
        case 32:
          keyByte = 242;
          break;
        case 33:
          keyByte = 190;
          break;
        case 34:
          keyByte = 231;
          break;
        case 35:
          keyByte = 208;
          break;
        case 36:
          keyByte = 167;
          break;
        case 37:
          keyByte = 156;
          break;
        case 38:
          keyByte = 48;
          break;
        case 39:
          keyByte = 50;
          break;
        case 40:
          keyByte = 247;
          break;
        case 41:
          keyByte = 224;
          break;
        case 42:
          keyByte = 39;
          break;
        case 43:
          keyByte = 149;
          break;
        case 44:
          keyByte = 239;
          break;
        case 45:
          keyByte = 214;
          break;
        case 46:
          keyByte = 38;
          break;
        case 47:
          keyByte = 40;
          break;
        case 48:
          keyByte = 41;
          break;
        case 49:
          keyByte = 209;
          break;
        case 50:
          keyByte = 76;
          break;
        case 51:
          keyByte = 234;
          break;
        case 52:
          keyByte = 52;
          break;
        case 53:
          keyByte = 32;
          break;
        case 54:
          keyByte = 143;
          break;
        case 55:
          keyByte = 51;
          break;
        case 56:
          keyByte = 136;
          break;
        case 57:
          keyByte = 87;
          break;
        case 58:
          keyByte = 1;
          break;
        case 59:
          keyByte = 18;
          break;
        case 60:
          keyByte = 64;
          break;
        case 61:
          keyByte = 251;
          break;
        case 62:
          keyByte = 9;
          break;
        case 63:
          keyByte = 191;
          break;
        case 64:
          keyByte = 173;
          break;
        case 65:
          keyByte = 243;
          break;
        case 66:
          keyByte = 139;
          break;
        case 67:
          keyByte = 179;
          break;
        case 68:
          keyByte = 228;
          break;
        case 69:
          keyByte = 70;
          break;
        case 70:
          keyByte = 169;
          break;
        case 71:
          keyByte = 177;
          break;
        case 72:
          keyByte = 12;
          break;
        case 73:
          keyByte = 178;
          break;
        case 74:
          keyByte = 83;
          break;
        case 75:
          keyByte = 14;
          break;
        case 76:
          keyByte = 25;
          break;
        case 77:
          keyByte = 192;
          break;
        case 78:
          keyByte = 157;
          break;
        case 79:
          keyByte = 121;
          break;
        case 80:
          keyByte = 37;
          break;
        case 81:
          keyByte = 57;
          break;
        case 82:
          keyByte = 200;
          break;
        case 83:
          keyByte = 138;
          break;
        case 84:
          keyByte = 26;
          break;
        case 85:
          keyByte = 134;
          break;
        case 86:
          keyByte = 198;
          break;
        case 87:
          keyByte = 86;
          break;
        case 88:
          keyByte = 172;
          break;
        case 89:
          keyByte = 62;
          break;
        case 90:
          keyByte = 213;
          break;
        case 91:
          keyByte = 248;
          break;
        case 92:
          keyByte = 205;
          break;
        case 93:
          keyByte = 186;
          break;
        case 94:
          keyByte = 90;
          break;
        case 95:
          keyByte = 73;
          break;
        case 96:
          keyByte = 240;
          break;
        case 97:
          keyByte = 30;
          break;
        case 98:
          keyByte = 202;
          break;
        case 99:
          keyByte = 3;
          break;
        case 100:
          keyByte = 20;
          break;
        case 101:
          keyByte = 246;
          break;
        case 102:
          keyByte = 47;
          break;
        case 103:
          keyByte = 223;
          break;
        case 104:
          keyByte = 204;
          break;
        case 105:
          keyByte = 189;
          break;
        case 106:
          keyByte = 165;
          break;
        case 107:
          keyByte = 236;
          break;
        case 108:
          keyByte = 102;
          break;
        case 109:
          keyByte = 88;
          break;
        case 110:
          keyByte = 131;
          break;
        case 111:
          keyByte = 171;
          break;
        case 112:
          keyByte = 117;
          break;
        case 113:
          keyByte = 74;
          break;
        case 114:
          keyByte = 68;
          break;
        case 115:
          keyByte = 183;
          break;
        case 116:
          keyByte = 162;
          break;
        case 117:
          keyByte = 170;
          break;
        case 118:
          keyByte = 29;
          break;
        case 119:
          keyByte = 255;
          break;
        case 120:
          keyByte = 174;
          break;
        case 121:
          keyByte = 17;
          break;
        case 122:
          keyByte = 166;
          break;
        case 123:
          keyByte = 233;
          break;
        case 124:
          keyByte = 180;
          break;
        case 125:
          keyByte = 21;
          break;
        case 126:
          keyByte = 132;
          break;
        case 127:
          keyByte = 43;
          break;
        case 128:
          keyByte = 72;
          break;
        case 129:
          keyByte = 135;
          break;
        case 130:
          keyByte = 114;
          break;
        case 131:
          keyByte = 130;
          break;
        case 132:
          keyByte = 153;
          break;
        case 133:
          keyByte = 85;
          break;
        case 134:
          keyByte = 22;
          break;
        case 135:
          keyByte = 110;
          break;
        case 136:
          keyByte = 35;
          break;
        case 137:
          keyByte = 36;
          break;
        case 138:
          keyByte = 226;
          break;
        case 139:
          keyByte = 31;
          break;
        case 140:
          keyByte = 187;
          break;
        case 141:
          keyByte = 142;
          break;
        case 142:
          keyByte = 71;
          break;
        case 143:
          keyByte = 128;
          break;
        case 144:
          keyByte = 227;
          break;
        case 145:
          keyByte = 164;
          break;
        case 146:
          keyByte = 141;
          break;
        case 147:
          keyByte = 120;
          break;
        case 148:
          keyByte = 67;
          break;
        case 149:
          keyByte = 4;
          break;
        case 150:
          keyByte = 42;
          break;
        case 151:
          keyByte = 216;
          break;
        case 152:
          keyByte = 91;
          break;
        case 153:
          keyByte = 195;
          break;
        case 154:
          keyByte = 81;
          break;
        case 155:
          keyByte = 206;
          break;
        case 156:
          keyByte = 7;
          break;
        case 157:
          keyByte = 237;
          break;
        case 158:
          keyByte = 221;
          break;
        case 159:
          keyByte = 129;
          break;
        case 160:
          keyByte = 58;
          break;
        case 161:
          keyByte = 65;
          break;
        case 162:
          keyByte = 63;
          break;
        case 163:
          keyByte = 215;
          break;
        case 164:
          keyByte = 96;
          break;
        case 165:
          keyByte = 53;
          break;
        case 166:
          keyByte = 10;
          break;
        case 167:
          keyByte = 122;
          break;
        case 168:
          keyByte = 201;
          break;
        case 169:
          keyByte = 210;
          break;
        case 170:
          keyByte = 59;
          break;
        case 171:
          keyByte = 125;
          break;
        case 172:
          keyByte = 250;
          break;
        case 173:
          keyByte = 69;
          break;
        case 174:
          keyByte = 185;
          break;
        case 175:
          keyByte = 93;
          break;
        case 176:
          keyByte = 82;
          break;
        case 177:
          keyByte = 155;
          break;
        case 178:
          keyByte = 78;
          break;
        case 179:
          keyByte = 159;
          break;
        case 180:
          keyByte = 168;
          break;
        case 181:
          keyByte = 108;
          break;
        case 182:
          keyByte = 6;
          break;
        case 183:
          keyByte = 105;
          break;
        case 184:
          keyByte = 16;
          break;
        case 185:
          keyByte = 203;
          break;
        case 186:
          keyByte = 27;
          break;
        case 187:
          keyByte = 15;
          break;
        case 188:
          keyByte = 199;
          break;
        case 189:
          keyByte = 101;
          break;
        case 190:
          keyByte = 217;
          break;
        case 191:
          keyByte = 133;
          break;
        case 192:
          keyByte = 161;
          break;
        case 193:
          keyByte = 222;
          break;
        case 194:
          keyByte = 55;
          break;
        case 195:
          keyByte = 147;
          break;
        case 196:
          keyByte = 218;
          break;
        case 197:
          keyByte = 249;
          break;
        case 198:
          keyByte = 106;
          break;
        case 199:
          keyByte = 145;
          break;
        case 200:
          keyByte = 160;
          break;
        case 201:
          keyByte = 197;
          break;
        case 202:
          keyByte = 225;
          break;
        case 203:
          keyByte = 100;
          break;
        case 204:
          keyByte = 79;
          break;
        case 205:
          keyByte = 219;
          break;
        case 206:
          keyByte = 176;
          break;
        case 207:
          keyByte = 137;
          break;
        case 208:
          keyByte = 44;
          break;
        case 209:
          keyByte = 107;
          break;
        case 210:
          keyByte = 124;
          break;
        case 211:
          keyByte = 182;
          break;
        case 212:
          keyByte = 99;
          break;
        case 213:
          keyByte = 11;
          break;
        case 214:
          keyByte = 207;
          break;
        case 215:
          keyByte = 75;
          break;
        case 216:
          keyByte = 154;
          break;
        case 217:
          keyByte = 60;
          break;
        case 218:
          keyByte = 181;
          break;
        case 219:
          keyByte = 127;
          break;
        case 220:
          keyByte = 150;
          break;
        case 221:
          keyByte = 56;
          break;
        case 222:
          keyByte = 66;
          break;
        case 223:
          keyByte = 254;
          break;
        case 224:
          keyByte = 0;
          break;
        case 225:
          keyByte = 61;
          break;
        case 226:
          keyByte = 211;
          break;
        case 227:
          keyByte = 49;
          break;
        case 228:
          keyByte = 104;
          break;
        case 229:
          keyByte = 92;
          break;
        case 230:
          keyByte = 151;
          break;
        case 231:
          keyByte = 8;
          break;
        case 232:
          keyByte = 194;
          break;
        case 233:
          keyByte = 144;
          break;
        case 234:
          keyByte = 140;
          break;
        case 235:
          keyByte = 28;
          break;
        case 236:
          keyByte = 113;
          break;
        case 237:
          keyByte = 238;
          break;
        case 238:
          keyByte = 115;
          break;
        case 239:
          keyByte = 112;
          break;
        case 240:
          keyByte = 184;
          break;
        case 241:
          keyByte = 253;
          break;
        case 242:
          keyByte = 5;
          break;
        case 243:
          keyByte = 89;
          break;
        case 244:
          keyByte = 13;
          break;
        case 245:
          keyByte = 54;
          break;
        case 246:
          keyByte = 235;
          break;
        case 247:
          keyByte = 146;
          break;
        case 248:
          keyByte = 2;
          break;
        case 249:
          keyByte = 212;
          break;
        case 250:
          keyByte = 23;
          break;
        case 251:
          keyByte = 119;
          break;
        case 252:
          keyByte = 220;
          break;
        case 253:
          keyByte = 148;
          break;
        case 254:
          keyByte = 252;
          break;
        default:
          keyByte = 111;
      }
      // key is replaced by key XOR salt; its low byte minus the seed gives the starting key for
      // even positions, wrapped into 0 to 255. For example a low byte of 16 with seed 32 gives
      // minus 16, which wraps to 240.
      int keyHigh = keyByte,
          keyLow = ((key ^= salt) & 0xff) - keyHigh;
      if (keyLow < 0) {
        keyLow += 256;
      }
      // The starting key for odd positions is the second byte of the same salted key, with the
      // seed subtracted and wrapped the same way.
      keyHigh = ((key & 0xffff) >>> 8) - keyHigh;
      if (keyHigh < 0) {
        keyHigh += 256;
      }
      // Even positions use keyLow and odd positions keyHigh, starting with the first character
      // itself. After each character its key is rotated right by 3 within 8 bits and XORed with
      // the decoded character, so every character depends on all earlier ones of the same parity
      // and decoding must run front to back; for example keyLow 1 rotates to 32 before the XOR.
      for (int k = 0; k < chars.length; k++) {
        if (k % 2 == 0) {
          chars[k] ^= keyLow;
          keyLow = ((keyLow >>> 3 | keyLow << 5) ^ chars[k]) & 0xff;
        }
        else {
          chars[k] ^= keyHigh;
          keyHigh = ((keyHigh >>> 3 | keyHigh << 5) ^ chars[k]) & 0xff;
        }
      }
      // Interning makes equal decoded strings share one instance, and the cache slot keeps it for
      // later calls.
      RemoteSessionAction.internedStrings2[i] = new String(chars).intern();
    }
    return RemoteSessionAction.internedStrings2[i];
  }

  /**
   * Returns ref unchanged when it is non-null; a null ref never comes back because formatMessage
   * always throws, reporting type as the argument position.
   */
  private static <T> T checked(T ref, int type) {
    if (ref == null) {
      formatMessage(type);
    }
    return ref;
  }

  /**
   * The unchecked cast to T is erased, so t is thrown as is whatever its checked type; the
   * RuntimeException return type only lets callers write throw rethrow(t), and the method never
   * returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }

  /**
   * stringTable holds the seven encoded entries built by the static initializer, and
   * internedStrings2 is the parallel cache of decoded strings using the same indexes.
   */
  private static final String[] stringTable, internedStrings2;

  // Splits the encoded data into length-prefixed chunks and unmasks each one
  static {
    // Seven slots, matching the seven-entry cache created at the end; each decoded chunk fills the
    // next slot in order.
    String[] strings = new String[7];
    int index = 0;
    String data = "";
    int dataLength = "".length();
    // The first chunk's length comes from this constant; later lengths are read from the character
    // just after each chunk.
    char chunkLength = ')';
    // Starting at -1 lets the increment at the top of the loop land on 0 for the first chunk.
    int position = -1;
    decode:
    while (true) {
      // Chunks of the first data string are unmasked with key 5; after switching to the second
      // string the key becomes 51.
      int key = 5;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int j = 0;
        do {
          int mask;
          // Each character is XORed with key XOR one of seven fixed masks chosen by its position
          // modulo 7, so positions 0, 7 and 14 share a mask.
          switch (j % 7) {
            case 0:
              mask = 114;
              break;
            case 1:
              mask = 10;
              break;
            case 2:
              mask = 45;
              break;
            case 3:
              mask = 51;
              break;
            case 4:
              mask = 59;
              break;
            case 5:
              mask = 43;
              break;
            default:
              mask = 8;
              break;
          }
          chars[j] = (char) (chars[j] ^ (key ^ mask));
          j++;
        } while (j < chars.length);
        String value = new String(chars).intern();
        // stage is -1 while reading the first data string and 0 while reading the second; only the
        // second stage ends the loop and publishes the tables.
        if (stage == 0) {
          strings[index++] = value;
          // position moves past the chunk onto its length prefix; for a chunk of 10 at position 1
          // the next length is read at 11 and, after the increment, the next chunk starts at 12.
          if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
          }
          else {
            // Both static fields are assigned only here, once every chunk has been stored.
            stringTable = strings;
            internedStrings2 = new String[7];
            break decode;
          }
        }
        else {
          strings[index++] = value;
          // More data in the first string sends control back to the outer loop, which resets key
          // to 5 and stage to -1.
          if ((position += chunkLength) < dataLength) {
            chunkLength = data.charAt(position);
            continue decode;
          }
          // When the first string is used up, decoding moves to the second one with a new initial
          // length and position reset to -1 again.
          data = "";
          dataLength = "".length();
          chunkLength = '\u0017';
          position = -1;
        }
        // Every chunk after this point is unmasked with key 51 in stage 0, looping in the inner
        // loop until the data ends.
        key = 51;
        position++;
        chunk = data.substring(position, position + chunkLength);
        stage = 0;
      }
    }
  }
}
