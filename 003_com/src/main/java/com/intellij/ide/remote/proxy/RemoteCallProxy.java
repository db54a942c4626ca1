/*
 * Wraps a SurveyCallbacks implementation, handed to ProxyBase, and forwards every callback to it
 * after one or two side calls whose targets ReflectionHelper looks up at run time from numeric
 * keys. The constructor first registers a CallbackAdapter built from this proxy with the
 * RemoteEndpoint. It then subscribes two consumers on the wrapped implementation: one reacts to
 * non-null notices, and the other keeps the latest BannerModel and passes the old and new models
 * on. The private static helpers decide whether a banner should be bound and which Provider it
 * gets. Text is held packed in two static arrays and decoded on first use. The debug flag in
 * ReflectiveProxy is state shared across calls: it is read here and, in the constructor, written
 * back.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.license.ProjectSession;
import com.intellij.ide.cards.types.RemoteEndpoint;
import com.intellij.ide.aboutactions.AccessSettings;
import com.intellij.ide.aboutactions.BannerModel;
import com.intellij.ide.aboutactions.Controller;
import com.intellij.ide.aboutactions.EventListener;
import com.intellij.ide.aboutactions.Notice;
import com.intellij.ide.aboutactions.SurveyCallbacks;
import com.intellij.ide.statistics.events.Provider;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each overridden callback has the same shape. It derives keys from one long by XOR, calls a
 * looked-up static method to get a receiver, and makes a call on that receiver. It then reads the
 * wrapped SurveyCallbacks from a field of this object and invokes the matching method on it.
 */
class RemoteCallProxy extends ProxyBase<SurveyCallbacks> implements SurveyCallbacks {
  /**
   * Starts null, and nothing in this class reads or writes it by name.
   */
  @Nullable
  private BannerModel proxy;
  /**
   * Filled once by the static block with three chunks of the packed text, and read only by
   * decryptString.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings; an entry stays null until decryptString has decoded
   * that index.
   */
  private static final String[] decodedStrings;

  // Each chunk of the packed text is xored with 29 and a key that repeats every seven characters.
  static {
    // Holds exactly three results, so packed text with more than three chunks would overflow this
    // array.
    String[] strings = new String[3];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk; each later length is read from the packed text itself.
    char chunkLength = '*';
    int position = -1;
    while (true) {
      // The pre-increment moves from -1 to 0 on the first pass and afterwards steps over the
      // length character that precedes each chunk.
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int key = switch (index % 7) {
          case 0 -> 18;
          case 1 -> 14;
          case 2 -> 97;
          case 3 -> 96;
          case 4 -> 34;
          case 5 -> 4;
          default -> 125;
        };
        chars[index] = (char) (chars[index] ^ (29 ^ key));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded chunks share one String instance.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk just read and stops at the end of the text; otherwise the character
      // found there gives the next chunk's length.
      if ((position += chunkLength) >= packedLength) {
        break;
      }
      chunkLength = packed.charAt(position);
    }
    encodedStrings = strings;
    // Every entry starts null, which decryptString reads as "not yet decoded".
    decodedStrings = new String[3];
  }

  /**
   * Registers this proxy with the endpoint and subscribes two consumers on the wrapped
   * implementation. The char, int and char arguments are only a key source, packed into one long
   * below. Any failure, checked or not, leaves through sneakyThrow unchanged.
   */
  RemoteCallProxy(char col, int row, SurveyCallbacks implementation, RemoteEndpoint endpoint, char field){
    super(implementation);
    // Packs col into bits 48 to 63, row into bits 16 to 47 and field into bits 0 to 15; for
    // example, col 1, row 2 and field 3 give 0x0001000000020003.
    long data = (long)col<<48 |(long)row<<32 >>> 16 |(long)field<<48 >>> 48;
    long adapterKey = data ^ 0x25d684bdcb97L;
    long listenerKey = data ^ 0x21d4a866ad52L;
    // Splits the long back into its top 16 bits, middle 32 bits and low 16 bits, the reverse of
    // the packing above, to feed char, int and char parameters.
    int i = (int)(listenerKey >>>48);
    int i1 = (int)(listenerKey<<16 >>>32);
    int i2 = (int)(listenerKey<<48 >>>48);
    // Debug mode is captured before any reflective call so it can be restored at the end of the
    // constructor.
    boolean b = ReflectiveProxy.isDebugMode();
    try {
      ReflectionHelper.field(4933063476806023035L, data).set(this, null);
      // The adapter receives this proxy, so callbacks arriving from the endpoint can reach the
      // object still under construction.
      Object[] args = ReflectionHelper.args(adapterKey, new CallbackAdapter(this, endpoint));
      Method m = ReflectionHelper.method(4810812251892673002L, data);
      try {
        m.invoke(endpoint, args);
      } catch (InvocationTargetException e) {
        // Unwrapping InvocationTargetException rethrows the callee's own exception, so callers see
        // the real failure rather than the reflection wrapper; every reflective call in this class
        // does the same.
        throw e.getTargetException();
      }
      // The wrapped implementation is read back from a field by reflection rather than kept in a
      // local.
      SurveyCallbacks target = (SurveyCallbacks) ReflectionHelper.field(4920626552768560285L, data).get(this);
      // Argument layout for the subscription: a static field value, the high char, the consumer,
      // the middle int and the low char.
      Object[] rest = ReflectionHelper.args(ReflectionHelper.field(4804123302861562666L, data).get(null), (char) i, (Consumer<Notice>) notice -> {
        try {
          long key = 67442601249888L;
          long receiverKey = key ^ 0x1cce2457fd39L;
          long callKey = key ^ 0xf288434aaf8L;
          try {
            // A null notice is ignored, and the consumer returns without any call.
            if (notice != null) {
              Object[] args1 = ReflectionHelper.args(receiverKey);
              Method m1 = ReflectionHelper.method(5604324360557905470L, key);
              Object object;
              try {
                // The looked-up method is static, hence the null receiver; its result becomes the
                // target of the next call.
                object = m1.invoke(null, args1);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] args2 = ReflectionHelper.args(ReflectionHelper.field(5764233975451920269L, key).get(null), callKey);
              Method m2 = ReflectionHelper.method(5747467123660961688L, key);
              try {
                m2.invoke(object, args2);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            return;
          } catch (IllegalStateException ise) {
            throw unwrap(ise);
          }
        } catch (Throwable exc) {
          throw sneakyThrow(exc);
        }
      }, i1, (char) i2);
      m = ReflectionHelper.method(4806190145609003271L, data);
      boolean flag;
      try {
        m.invoke(target, rest);
        // The flag is set only after the first subscription succeeds, so an exception there skips
        // the restore below.
        flag = b;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        target = (SurveyCallbacks) ReflectionHelper.field(4920626552768560285L, data).get(this);
        // The second subscription takes the same argument layout but a different static field
        // value and a consumer of BannerModel.
        rest = ReflectionHelper.args(ReflectionHelper.field(4780055816512378573L, data).get(null), (char) i, (Consumer<BannerModel>) current -> {
          try {
            long key = 26141321780034L;
            long attachKey = key ^ 0x1320333dab9L;
            int u1 = (int)(attachKey >>> 48);
            int u2 = (int)(attachKey <<16 >>>32);
            int u3 = (int)(attachKey <<48 >>>48);
            // The previous model is read before the new one is stored, so the call below receives
            // both the old and the new value.
            BannerModel n = (BannerModel) ReflectionHelper.field(-2313733955378713363L, key).get(this);
            ReflectionHelper.field(-2313733955378713363L, key).set(this, current);
            // The argument order char, int, old model, new model, char is the parameter list
            // attachListener takes.
            Object[] args1 = ReflectionHelper.args((char) u1, u2, n, current, (char) u3);
            Method m1 = ReflectionHelper.method(-2314708528347572697L, key);
            try {
              m1.invoke(null, args1);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable exc) {
            throw sneakyThrow(exc);
          }
        }, i1, (char) i2);
        m = ReflectionHelper.method(4806190145609003271L, data);
        try {
          m.invoke(target, rest);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Without a current ProjectSession the constructor returns here, and the debug flag is not
        // written back.
        if (ProjectSession.current() == null)
          return;
      } catch (IllegalStateException ise) {
        try {
          // unwrap returns its argument, so both this throw and the nested one rethrow the same
          // exception object.
          throw unwrap(ise);
        } catch (IllegalStateException rethrown) {
          throw unwrap(rethrown);
        }
      }
      // Writes back the debug flag read at the start, undoing any change the reflective calls made
      // to it.
      ReflectiveProxy.setDebugMode(flag);
    } catch (Throwable exc) {
      // Rethrows any Throwable unchecked, so checked exceptions from the reflective calls need no
      // throws clause.
      throw sneakyThrow(exc);
    }
  }

  @Override
  public void register(long code){
    try {
      long receiverKey = code ^ 0x30820a8cbd7eL;
      long valueKey = code ^ 0x4b850cd243ddL;
      long callKey = code ^ 0x7689778a0b51L;
      // XOR with zero leaves the code unchanged, so the wrapped implementation receives exactly
      // the code passed in.
      long delegateKey = code ^ 0L;
      Object[] args = ReflectionHelper.args(receiverKey);
      Method result = ReflectionHelper.method(973238336011634297L, code);
      Object invoke;
      try {
        invoke = result.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object empty = ReflectionHelper.field(1119079411751109309L, code).get(null);
      Object[] arguments = ReflectionHelper.args(valueKey);
      Method m = ReflectionHelper.method(1146159685971072406L, code);
      Object value;
      try {
        // The value comes from a method invoked on this proxy, not on the wrapped implementation.
        value = m.invoke(this, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The receiver gets the call key, then the static field value, then the computed value, in
      // that order.
      args = ReflectionHelper.args(callKey, empty, value);
      Method definition = ReflectionHelper.method(1118595471874883435L, code);
      try {
        definition.invoke(invoke, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SurveyCallbacks callbacks = (SurveyCallbacks) ReflectionHelper.field(628992372698624110L, code).get(this);
      Object[] params = ReflectionHelper.args(delegateKey);
      Method p1 = ReflectionHelper.method(1119638122631480870L, code);
      try {
        p1.invoke(callbacks, params);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public CompletionStage<Void> flushAsync() {
    try {
      long args0 = 1912482355884L;
      long args1 = args0 ^ 0x2025d8c96bf5L;
      long args2 = args0 ^ 0x51648aefa472L;
      Object[] args = ReflectionHelper.args(args1);
      Method result = ReflectionHelper.method(-2663118610112589582L, args0);
      Object invoke;
      try {
        invoke = result.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] arguments = ReflectionHelper.args(args2);
      Method m = ReflectionHelper.method(-2806151976623796613L, args0);
      try {
        m.invoke(invoke, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SurveyCallbacks callbacks = (SurveyCallbacks) ReflectionHelper.field(-2435970634767636763L, args0).get(this);
      Object[] params = ReflectionHelper.noArgs();
      Method p1 = ReflectionHelper.method(-2435707391604771441L, args0);
      try {
        // The cast is unchecked: a result of another type fails only where the caller uses it, and
        // a null result is passed through.
        return (CompletionStage<Void>) p1.invoke(callbacks, params);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public void init(){
    try {
      long args0 = 82436004373830L;
      long args1 = args0 ^ 0x6b6130dc541fL;
      long args2 = args0 ^ 0x28abbc735798L;
      // Same 16, 32 and 16 bit split as in the constructor, applied to a key derived from a
      // constant.
      int r = (int)(args2 >>> 48);
      int s = (int)(args2 <<16 >>>32);
      int t = (int)(args2 <<48 >>>48);
      Object[] args = ReflectionHelper.args(args1);
      Method result = ReflectionHelper.method(-1954288464017690856L, args0);
      Object invoke;
      try {
        invoke = result.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] arguments = ReflectionHelper.args((char) r, s, (char) t);
      Method m = ReflectionHelper.method(-2172829866952831195L, args0);
      try {
        m.invoke(invoke, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SurveyCallbacks callbacks = (SurveyCallbacks) ReflectionHelper.field(-2171866582015190769L, args0).get(this);
      Object[] params = ReflectionHelper.noArgs();
      Method p1 = ReflectionHelper.method(-2172579888111581454L, args0);
      try {
        p1.invoke(callbacks, params);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public void stop(){
    try {
      long args0 = 97941913775470L;
      long args1 = args0 ^ 0x788b70e71c37L;
      long args2 = args0 ^ 0x1ee8b80109daL;
      int r = (int)(args2 >>> 48);
      int s = (int)(args2 <<16 >>>32);
      int t = (int)(args2 <<48 >>>48);
      Object[] args = ReflectionHelper.args(args1);
      Method result = ReflectionHelper.method(-5996284427180726480L, args0);
      Object invoke;
      try {
        invoke = result.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] arguments = ReflectionHelper.args((char) r, s, (char) t);
      Method m = ReflectionHelper.method(-6201163615352415823L, args0);
      try {
        m.invoke(invoke, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SurveyCallbacks callbacks = (SurveyCallbacks) ReflectionHelper.field(-6200355854436658905L, args0).get(this);
      Object[] params = ReflectionHelper.noArgs();
      Method p1 = ReflectionHelper.method(-6200962925093179304L, args0);
      try {
        p1.invoke(callbacks, params);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public void dispose(){
    try {
      long args0 = 24557515583093L;
      long args1 = args0 ^ 0x37cd2de39f2cL;
      long args2 = args0 ^ 0x62c1f689e309L;
      int r = (int)(args2 >>> 48);
      int s = (int)(args2 <<16 >>>32);
      int t = (int)(args2 <<48 >>>48);
      Object[] args = ReflectionHelper.args(args1);
      Method result = ReflectionHelper.method(3446278816604562475L, args0);
      Object invoke;
      try {
        invoke = result.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] arguments = ReflectionHelper.args((char) r, s, (char) t);
      Method m = ReflectionHelper.method(3092503089646202124L, args0);
      try {
        m.invoke(invoke, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SurveyCallbacks callbacks = (SurveyCallbacks) ReflectionHelper.field(3091904169293812284L, args0).get(this);
      Object[] params = ReflectionHelper.noArgs();
      Method p1 = ReflectionHelper.method(3086413776942673275L, args0);
      try {
        p1.invoke(callbacks, params);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public void onChanged(long key){
    try {
      long delegateKey = key ^ 0L;
      SurveyCallbacks callbacks = (SurveyCallbacks) ReflectionHelper.field(-6942967741430093967L, key).get(this);
      Object[] params = ReflectionHelper.args(delegateKey);
      Method p1 = ReflectionHelper.method(-7433630321072480236L, key);
      try {
        p1.invoke(callbacks, params);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public void reset(){
    try {
      long args0 = 24308236758520L;
      long args1 = args0 ^ 0x378323cc9ca1L;
      long args2 = args0 ^ 0x192001602c16L;
      Object[] args = ReflectionHelper.args(args1);
      Method result = ReflectionHelper.method(3197173230385506214L, args0);
      Object invoke;
      try {
        invoke = result.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] arguments = ReflectionHelper.args(args2);
      Method m = ReflectionHelper.method(2979270757329246030L, args0);
      try {
        m.invoke(invoke, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SurveyCallbacks callbacks = (SurveyCallbacks) ReflectionHelper.field(2982973104099266993L, args0).get(this);
      Object[] params = ReflectionHelper.noArgs();
      Method p1 = ReflectionHelper.method(2979339258324487415L, args0);
      try {
        p1.invoke(callbacks, params);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  @Override
  public void update(char col, int row, char x) {
    try {
      long args0 = (long)col<<48 |(long)row<<32 >>>16 |(long)x<<48 >>>48;
      long receiverKey = args0 ^ 0x615c7df7a19cL;
      long valueKey = args0 ^ 0x1a5b7ba95f3fL;
      long callKey = args0 ^ 0x8ea5e1d59d6L;
      int callHigh = (int)(callKey >>>48);
      int callMid = (int)(callKey <<16 >>>32);
      int callLow = (int)(callKey <<48 >>>48);
      // Because the XOR is with zero, splitting delegateKey yields col, row and x exactly; for
      // example, 'a', 7 and 'b' reach the wrapped implementation as 'a', 7 and 'b'.
      long delegateKey = args0 ^ 0L;
      int delegateHigh = (int)(delegateKey >>>48);
      int delegateMid = (int)(delegateKey <<16 >>>32);
      int delegateLow = (int)(delegateKey <<48 >>>48);
      Object[] args = ReflectionHelper.args(receiverKey);
      Method result = ReflectionHelper.method(1253112037530081947L, args0);
      Object invoke;
      try {
        invoke = result.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionHelper.args(valueKey);
      Method m = ReflectionHelper.method(1370690739441682804L, args0);
      Object value;
      try {
        // As in register, the value is computed by a method on this proxy.
        value = m.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The value goes first, followed by the split call key as char, int and char.
      Object[] arguments = ReflectionHelper.args(value, (char) callHigh, callMid, (char) callLow);
      Method p1 = ReflectionHelper.method(1469768194865248717L, args0);
      try {
        p1.invoke(invoke, arguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SurveyCallbacks callbacks = (SurveyCallbacks) ReflectionHelper.field(1466186543073504396L, args0).get(this);
      Object[] params = ReflectionHelper.args((char) delegateHigh, delegateMid, (char) delegateLow);
      Method definition = ReflectionHelper.method(1326114204365497593L, args0);
      try {
        definition.invoke(callbacks, params);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  /**
   * Decides whether a binding is needed and, if so, passes a Provider resolved for the banner to a
   * receiver. The banner argument is the earlier model and controller is the current one when it
   * is called from the constructor's consumer.
   */
  private static void attachListener(@Nullable char col, @Nullable int row, @Nullable BannerModel banner, @Nullable BannerModel controller, char field){
    try {
      long args0 = (long)col<<48 |(long)row<<32 >>>16 |(long)field<<48 >>>48;
      long rebindKey = args0 ^ 0xe4aeb564d3cL;
      long receiverKey = args0 ^ 0x376c131cb0a2L;
      long bindingKey = args0 ^ 0x2253720931b3L;
      long callKey = args0 ^ 0x4fa0388ac23fL;
      try {
        // Argument shape banner, long, controller matches shouldRebind's parameters; the result is
        // unboxed, so a null return would throw NullPointerException.
        Object[] args = ReflectionHelper.args(banner, rebindKey, controller);
        Method check = ReflectionHelper.method(385634015601421956L, args0);
        boolean rebind;
        try {
          rebind = (Boolean) check.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When the check is false, the method returns without any further reflective calls.
        if (rebind) {
          Object[] args1 = ReflectionHelper.args(receiverKey);
          Method m1 = ReflectionHelper.method(26358532833282981L, args0);
          Object receiver;
          try {
            receiver = m1.invoke(null, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Argument shape long then banner matches resolveBinding's parameters.
          Object[] args2 = ReflectionHelper.args(bindingKey, banner);
          Method m2 = ReflectionHelper.method(385693267518391903L, args0);
          Object binding;
          try {
            binding = m2.invoke(null, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args3 = ReflectionHelper.args(callKey, binding);
          Method m3 = ReflectionHelper.method(385764477903444585L, args0);
          try {
            m3.invoke(receiver, args3);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalStateException ise) {
        throw unwrap(ise);
      }
    } catch (Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  /**
   * Returns a type test on one of the two models, chosen by the debug flag and by whether col is
   * positive. In debug mode it is always whether banner is an EventListener.
   */
  private static boolean shouldRebind(@Nullable BannerModel banner, @Nullable long col, @Nullable BannerModel controller){
    boolean b = ReflectiveProxy.isDebugMode();
    BannerModel checked;
    try {
      checked = banner;
      // With a positive col outside debug mode, a null banner returns false at once; otherwise the
      // test below is applied to controller instead.
      if (col > 0L && !b) {
        if (checked == null)
          return false;
        checked = controller;
      }
    } catch (IllegalStateException ise) {
      try {
        throw unwrap(ise);
      } catch (IllegalStateException rethrown) {
        throw unwrap(rethrown);
      }
    }
    boolean matches;
    try {
      matches = checked instanceof EventListener;
      // In debug mode checked is still banner, so col and controller have no effect.
      if (b)
        return matches;
      // For example, with col 5, a non-null banner and a controller that is an EventListener, the
      // result is whether banner is a Controller.
      if (matches)
        return banner instanceof Controller;
    } catch (IllegalStateException ise) {
      try {
        throw unwrap(ise);
      } catch (IllegalStateException rethrown) {
        throw unwrap(rethrown);
      }
    }
    // Reached only when checked is not an EventListener, including when it is null, because
    // instanceof is false for null.
    matches = controller instanceof AccessSettings;
    return matches;
  }

  @NotNull
  private static Provider resolveBinding(@Nullable long row, @Nullable BannerModel banner){
    try {
      long args0 = row ^ 0x63c606a46dc4L;
      boolean b = ReflectiveProxy.isDebugMode();
      Object[] parameters = ReflectionHelper.args(args0, banner);
      Method view = ReflectionHelper.method(3812893459794983435L, row);
      Provider instance;
      boolean flag;
      try {
        // The cast allows null, which is handled by the fallback below.
        instance = (Provider) view.invoke(null, parameters);
        flag = b;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Provider resolved = instance;
      try {
        // The condition tests resolved, which still equals instance here; in debug mode the
        // fallback is skipped entirely.
        if (!flag)
          resolved = resolved != null ? instance : (Provider) ReflectionHelper.field(3740395065600938910L, row).get(null);
      } catch (IllegalStateException ise) {
        throw unwrap(ise);
      }
      try {
        // When row is non-negative and no Provider was found, a static method is called with the
        // int 0.
        if (row >= 0L && resolved == null) {
          parameters = ReflectionHelper.args(0);
          Method method = ReflectionHelper.method(3812944359492829716L, row);
          try {
            method.invoke(null, parameters);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // resolved is not reassigned after the call above, so the value returned is whichever one
        // was found earlier.
        return resolved;
      } catch (IllegalStateException ise) {
        throw unwrap(ise);
      }
    } catch (Throwable exc) {
      throw sneakyThrow(exc);
    }
  }

  /**
   * Builds a message with String.format from three cached decoded strings and always ends by
   * throwing IllegalStateException.
   */
  private static void throwError(int errno) {
    long secKey = 52066684628338L;
    String message = String.format(decryptString(1203877950 + (char)-26315, -1203877950 - 22709, (int)secKey), decryptString(1203877950 + (char)-26316, -1203877950 + -(char)-23972, (int)secKey), decryptString(1203877950 + (char)-26317, -1203877950 + -(char)-20675, (int)secKey));
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, so every catch that throws its result rethrows the original
   * exception object.
   */
  private static IllegalStateException unwrap(IllegalStateException ice){
    return ice;
  }

  // Decodes a packed string once and caches it; the first character selects the starting key.
  private static String decryptString(int hashedIndex, int lowKey, int highKey) {
    // Only the low 16 bits are kept, and the result must be 0, 1 or 2 or the array access fails.
    int stringIndex = (hashedIndex ^ highKey ^ 0xFFFFBC01) & 0xFFFF;
    // Two threads may both find the entry null and decode it; each computes the same text and
    // stores an equal interned string.
    if (decodedStrings[stringIndex] == null) {
      char[] chars = encodedStrings[stringIndex].toCharArray();
      int[] keys = new int[3];
      // Only the low byte of the first character is used, so the default branch is reached only
      // for 255.
      keys[0] = switch (chars[0] & 0xFF)
          {
            case 0 -> 140;
            case 1 -> 254;
            case 2 -> 218;
            case 3 -> 243;
            case 4 -> 25;
            case 5 -> 61;
            case 6 -> 219;
            case 7 -> 248;
            case 8 -> 7;
            case 9 -> 23;
            case 10 -> 41;
            case 11 -> 213;
            case 12 -> 121;
            case 13 -> 249;
            case 14 -> 165;
            case 15 -> 179;
            case 16 -> 245;
            case 17 -> 156;
            case 18 -> 237;
            case 19 -> 44;
            case 20 -> 164;
            case 21 -> 19;
            case 22 -> 222;
            case 23 -> 153;
            case 24 -> 142;
            case 25 -> 4;
            case 26 -> 58;
            case 27 -> 56;
            case 28 -> 20;
            case 29 -> 0;
            case 30 -> 51;
            case 31 -> 18;
            case 32 -> 207;
            case 33 -> 189;
            case 34 -> 131;
            case 35 -> 235;
            case 36 -> 55;
            case 37 -> 119;
            case 38 -> 37;
            case 39 -> 74;
            case 40 -> 192;
            case 41 -> 147;
            case 42 -> 1;
            case 43 -> 120;
            case 44 -> 89;
            case 45 -> 194;
            case 46 -> 112;
            case 47 -> 46;
            case 48 -> 62;
            case 49 -> 135;
            case 50 -> 200;
            case 51 -> 242;
            case 52 -> 126;
            case 53 -> 59;
            case 54 -> 87;
            case 55 -> 221;
            case 56 -> 11;
            case 57 -> 47;
            case 58 -> 157;
            case 59 -> 166;
            case 60 -> 228;
            case 61 -> 197;
            case 62 -> 17;
            case 63 -> 35;
            case 64 -> 8;
            case 65 -> 127;
            case 66 -> 28;
            case 67 -> 31;
            case 68 -> 209;
            case 69 -> 217;
            case 70 -> 111;
            case 71 -> 133;
            case 72 -> 252;
            case 73 -> 210;
            case 74 -> 186;
            case 75 -> 158;
            case 76 -> 234;
            case 77 -> 201;
            case 78 -> 238;
            case 79 -> 230;
            case 80 -> 255;
            case 81 -> 73;
            case 82 -> 171;
            case 83 -> 15;
            case 84 -> 113;
            case 85 -> 97;
            case 86 -> 193;
            case 87 -> 43;
            case 88 -> 71;
            case 89 -> 250;
            case 90 -> 152;
            case 91 -> 185;
            case 92 -> 170;
            case 93 -> 146;
            case 94 -> 81;
            case 95 -> 184;
            case 96 -> 96;
            case 97 -> 145;
            case 98 -> 198;
            case 99 -> 224;
            case 100 -> 88;
            case 101 -> 199;
            case 102 -> 229;
            case 103 -> 143;
            case 104 -> 128;
            case 105 -> 32;
            case 106 -> 72;
            case 107 -> 204;
            case 108 -> 225;
            case 109 -> 141;
            case 110 -> 86;
            case 111 -> 169;
            case 112 -> 212;
            case 113 -> 2;
            case 114 -> 108;
            case 115 -> 85;
            case 116 -> 76;
            case 117 -> 92;
            case 118 -> 173;
            case 119 -> 168;
            case 120 -> 226;
            case 121 -> 57;
            case 122 -> 241;
            case 123 -> 203;
            case 124 -> 129;
            case 125 -> 180;
            case 126 -> 66;
            case 127 -> 13;
            case 128 -> 93;
            case 129 -> 247;
            case 130 -> 182;
            case 131 -> 205;
            case 132 -> 118;
            case 133 -> 178;
            case 134 -> 105;
            case 135 -> 82;
            case 136 -> 79;
            case 137 -> 54;
            case 138 -> 117;
            case 139 -> 167;
            case 140 -> 240;
            case 141 -> 65;
            case 142 -> 154;
            case 143 -> 137;
            case 144 -> 176;
            case 145 -> 75;
            case 146 -> 149;
            case 147 -> 109;
            case 148 -> 94;
            case 149 -> 195;
            case 150 -> 22;
            case 151 -> 100;
            case 152 -> 125;
            case 153 -> 150;
            case 154 -> 102;
            case 155 -> 163;
            case 156 -> 29;
            case 157 -> 70;
            case 158 -> 215;
            case 159 -> 139;
            case 160 -> 246;
            case 161 -> 151;
            case 162 -> 160;
            case 163 -> 36;
            case 164 -> 77;
            case 165 -> 138;
            case 166 -> 6;
            case 167 -> 39;
            case 168 -> 34;
            case 169 -> 231;
            case 170 -> 106;
            case 171 -> 211;
            case 172 -> 103;
            case 173 -> 27;
            case 174 -> 206;
            case 175 -> 202;
            case 176 -> 214;
            case 177 -> 83;
            case 178 -> 130;
            case 179 -> 148;
            case 180 -> 33;
            case 181 -> 10;
            case 182 -> 208;
            case 183 -> 239;
            case 184 -> 5;
            case 185 -> 104;
            case 186 -> 40;
            case 187 -> 223;
            case 188 -> 181;
            case 189 -> 98;
            case 190 -> 161;
            case 191 -> 64;
            case 192 -> 175;
            case 193 -> 99;
            case 194 -> 110;
            case 195 -> 90;
            case 196 -> 68;
            case 197 -> 3;
            case 198 -> 12;
            case 199 -> 9;
            case 200 -> 52;
            case 201 -> 251;
            case 202 -> 187;
            case 203 -> 91;
            case 204 -> 21;
            case 205 -> 78;
            case 206 -> 84;
            case 207 -> 174;
            case 208 -> 48;
            case 209 -> 162;
            case 210 -> 49;
            case 211 -> 196;
            case 212 -> 107;
            case 213 -> 188;
            case 214 -> 53;
            case 215 -> 132;
            case 216 -> 67;
            case 217 -> 124;
            case 218 -> 114;
            case 219 -> 42;
            case 220 -> 177;
            case 221 -> 115;
            case 222 -> 190;
            case 223 -> 227;
            case 224 -> 233;
            case 225 -> 159;
            case 226 -> 232;
            case 227 -> 155;
            case 228 -> 134;
            case 229 -> 144;
            case 230 -> 172;
            case 231 -> 60;
            case 232 -> 244;
            case 233 -> 116;
            case 234 -> 101;
            case 235 -> 45;
            case 236 -> 38;
            case 237 -> 216;
            case 238 -> 14;
            case 239 -> 236;
            case 240 -> 122;
            case 241 -> 80;
            case 242 -> 50;
            case 243 -> 26;
            case 244 -> 69;
            case 245 -> 95;
            case 246 -> 63;
            case 247 -> 136;
            case 248 -> 24;
            case 249 -> 183;
            case 250 -> 16;
            case 251 -> 30;
            case 252 -> 191;
            case 253 -> 123;
            case 254 -> 220;
            default -> 253;
          };
      // Low byte of lowKey XOR highKey minus the starting key, brought back into 0 to 255; for
      // example, a low byte of 16 with a starting key of 140 gives 16 minus 140 plus 256, which is
      // 132.
      keys[1] = ((lowKey ^ highKey) & 0xFF) - keys[0];
      if (keys[1] < 0) {
        keys[1] += 256;
      }
      // Same derivation from the second byte of lowKey XOR highKey, giving the key for odd
      // positions.
      keys[2] = (((lowKey ^ highKey) & 0xFFFF) >>> 8) - keys[0];
      if (keys[2] < 0) {
        keys[2] += 256;
      }
      // Even and odd positions use separate running keys, and the first character is decoded as
      // well.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ keys[1]);
          // Rotates the 8-bit key right by three and mixes in the just-decoded character, so each
          // result depends on every earlier character at the same parity.
          keys[1] = ((keys[1] >>> 3 | keys[1] << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ keys[2]);
          keys[2] = ((keys[2] >>> 3 | keys[2] << 5) ^ chars[i]) & 0xFF;
        }
      }
      // Stored interned, so later calls with the same index return the same instance without
      // decoding again.
      decodedStrings[stringIndex] = new String(chars).intern();
    }
    return decodedStrings[stringIndex];
  }

  /**
   * Never returns; the generic cast lets a checked Throwable be thrown without a throws clause,
   * and the RuntimeException return type lets callers write throw sneakyThrow(e).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
