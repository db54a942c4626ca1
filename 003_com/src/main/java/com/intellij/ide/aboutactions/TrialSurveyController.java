/*
 * Coordinates a set of banner models for a trial and survey flow. The constructor checks its
 * arguments, hands the session objects to the superclass and builds a RemoteSessionProxy. It then
 * registers listeners that pass session events, value changes and dialog contexts between this
 * object, an aggregator Controller and each banner in the given list. Nearly every call goes
 * through ReflectionSupport, which resolves a Method or Field from a numeric id plus a long key;
 * arguments are packed with packArguments, an InvocationTargetException is unwrapped to its cause,
 * and any Throwable leaves through rethrowUnchecked. The SurveyCallbacks methods each find a
 * banner of one type in a list field and pass it on, while createActions turns a banner list into
 * button specs bound to those callbacks. Branches read FlowState flags, the constructor writes the
 * reversed flag that later methods read, and message text comes from decrypt, which decodes one
 * slot of a static table on first use and caches it.
 */
package com.intellij.ide.aboutactions;

import com.intellij.account.session.ActionCallback;
import com.intellij.ide.license.MessageFormatter;
import com.intellij.ide.license.ProjectSession;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.dialogs.ConnectionLock;
import com.intellij.ide.license.dialogs.DialogContext;
import com.intellij.ide.license.dialogs.DialogMode;
import com.intellij.ide.dialogs.RemoteSessionProxy;
import com.intellij.ide.license.model.Endpoint;
import com.intellij.ide.license.model.LicenseState;
import com.intellij.ide.license.status.State;
import com.intellij.platform.experiment.ab.impl.ABExperimentOption;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionSupport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Extends AbstractRemoteService, whose constructor receives the session, key3, config, lock,
 * endpoint and a DialogMode. Implements SurveyCallbacks, whose methods createActions binds to
 * buttons through lambdas that capture the callbacks object.
 */
class TrialSurveyController extends AbstractRemoteService implements SurveyCallbacks {
  /**
   * Assigned a new empty ArrayList in the constructor, right after tracker is built and before the
   * first listener is registered.
   */
  private final List<BannerModel> entries;
  private final @NotNull SurveyHost host;
  private final @NotNull Executor executor;
  /**
   * Created empty by the field initializer, so it exists before the constructor body runs. It is
   * the only Deque field declared here. enqueue and processQueue each read a Deque field by id
   * through ReflectionSupport.
   */
  private final @NotNull Deque<BannerModel> queue = new ArrayDeque<>();
  /**
   * Built once in the constructor from the endpoint, lock and session config together with key5.
   * Being final, it is never replaced afterwards.
   */
  private final @NotNull RemoteSessionProxy tracker;
  /**
   * Table of 31 encoded strings, indexed by the slot that decrypt computes. decrypt only reads
   * from this table and never writes to it.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache with the same 31 slots as encryptedStrings. A null slot means that slot has not been
   * decoded yet, and decrypt stores the decoded String there the first time the slot is requested.
   */
  private static final String[] decryptedStrings;

  static {
    String[] table = new String[31];
    int index = 0;
    String source = "";
    int length = ""
      .length();
    char chunkLength = '\u001b';
    int offset = -1;
    outer:
    while (true) {
      int mask = 110;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      int phase = -1;
      while (true) {
        int phaseCopy = phase;
        int phaseCopy2 = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int maskCopy = mask;
        int pending;
        if (charCount <= 1) {
          pending = 0;
        }
        else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int maskCopy2 = maskCopy;
            limit = limitCopy;
            if (limitCopy <= position) {
              String decoded = new String(buffer).intern();
              int limitCopy2 = limit;
              switch (phaseCopy) {
                case 0:
                  table[index++] = decoded;
                  if ((offset += chunkLength) < length) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  encryptedStrings = table;
                  decryptedStrings = new String[31];
                  break outer;
                default:
                  table[index++] = decoded;
                  if ((offset += chunkLength) < length) {
                    chunkLength = source.charAt(offset);
                    continue outer;
                  }
                  source = "";
                  length = ""
                    .length();
                  chunkLength = '\r';
                  offset = -1;
                  break;
              }
              mask = 59;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              phase = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int maskValue = maskCopy;
          char[] work = buffer;
          int cursor = position;
          while (true) {
            char[] workCopy = work;
            int cursorCopy = cursor;
            int maskValueCopy = maskValue;
            char current = work[cursor];
            int salt;
            switch (position % 7) {
              case 0:
                salt = 96;
                break;
              case 1:
                salt = 86;
                break;
              case 2:
                salt = 79;
                break;
              case 3:
                salt = 50;
                break;
              case 4:
                salt = 14;
                break;
              case 5:
                salt = 98;
                break;
              default:
                salt = 43;
                break;
            }
            workCopy[cursorCopy] = (char) (current ^ (maskValueCopy ^ salt));
            position++;
            if (maskCopy != 0) {
              pending = 1;
              break;
            }
            maskValue = maskCopy;
            work = buffer;
            cursor = maskCopy;
          }
        }
      }
    }
  }

  /**
   * Checks every reference argument, initializes the superclass and the tracker, and wires
   * listeners in a fixed order. First comes a pair of SessionEvent subscriptions between this
   * object and the aggregator, then per-banner listeners, then a DialogContext consumer, and
   * finally a change listener on a property of this object. It ends by writing the reversed flag.
   * Any Throwable raised along the way leaves unchecked through rethrowUnchecked.
   */
  TrialSurveyController(@NotNull ProjectSession session,
                        @NotNull SessionConfig sessionConfig,
                        @NotNull ConnectionLock connectionLock,
                        @NotNull Endpoint endpoint,
                        @NotNull SurveyHost host,
                        @NotNull Controller aggregator,
                        @NotNull long seed,
                        @NotNull List views,
                        @NotNull Executor executor) throws IllegalAccessException {
    // Each key is seed XOR a fixed constant. The resulting longs go to super and to the reflective
    // targets below as trailing arguments, so a different seed hands different keys to every
    // callee.
    long key3 = seed ^ 0x168131b11c57L;
    long key4 = seed ^ 0x527aad298e7aL;
    long key5 = seed ^ 0x6f94dd11e708L;
    long key6 = seed ^ 0x6889176ebb3aL;
    // Splits key6 into its top 16 bits, bits 47 to 16, and its low 16 bits. For key6 =
    // 0x0001000000020003 this gives part2 = 1, part3 = 2 and part4 = 3. A receiver can rebuild the
    // long the way onAnswer does.
    int part2 = (int) (key6 >>> 48);
    int part3 = (int) (key6 << 16 >>> 32);
    int part4 = (int) (key6 << 48 >>> 48);
    // key7 is XORed with the same constant as key6, so part5, part6 and part7 equal part2, part3
    // and part4. The two sets are handed to different registrations below.
    long key7 = seed ^ 0x6889176ebb3aL;
    int part5 = (int) (key7 >>> 48);
    int part6 = (int) (key7 << 16 >>> 32);
    int part7 = (int) (key7 << 48 >>> 48);
    long key8 = seed ^ 0x55831a272a7bL;
    long key9 = seed ^ 0x1c0cfeae7679L;
    long key10 = seed ^ 0x22bd18f6d23cL;
    long key11 = seed ^ 0x22092186f4f3L;
    // Read once here. It steers the loop exit further down, and its inverse becomes the reversed
    // flag written at the end of the constructor.
    boolean flag = FlowState.isAlternate();
    // Arguments are checked in declaration order with indexes 0 to 7, skipping the primitive seed.
    // Every path through reportNullArgument ends in a throw, so the first null stops construction
    // with an IllegalArgumentException whose message depends on the index.
    if (session == null) {
      reportNullArgument(0);
    }
    if (sessionConfig == null) {
      reportNullArgument(1);
    }
    if (connectionLock == null) {
      reportNullArgument(2);
    }
    if (endpoint == null) {
      reportNullArgument(3);
    }
    if (host == null) {
      reportNullArgument(4);
    }
    if (aggregator == null) {
      reportNullArgument(5);
    }
    if (views == null) {
      reportNullArgument(6);
    }
    if (executor == null) {
      reportNullArgument(7);
    }
    // The superclass gets key3 in second position, plus a DialogMode read from a static field that
    // is resolved with seed.
    super(session, key3, sessionConfig, connectionLock, endpoint,
          (DialogMode) ReflectionSupport.findField(6107826250932096762L, seed).get(null));
    // Everything after super sits in this try. Its catch rethrows any Throwable, checked or not,
    // through rethrowUnchecked, which is how the reflective calls avoid declaring checked
    // exceptions.
    try {
      // host and executor are assigned before any listener is registered, so a callback fired
      // during registration already sees both.
      this.host = host;
      this.executor = executor;
      // A static target receives key4 and the views list before anything else is wired.
      Object[] args = ReflectionSupport.packArguments(key4, views);
      Method target = ReflectionSupport.findMethod(6107900936864874636L, seed);
      try {
        // Unwrapping InvocationTargetException lets the target's own exception propagate instead
        // of the reflection wrapper. Every invoke in this file follows the same pattern.
        target.invoke(null, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      // The tracker takes the endpoint, lock and config, with key5 as its last argument.
      tracker = new RemoteSessionProxy(endpoint, connectionLock, sessionConfig, key5);
      entries = new ArrayList<>();
      // Builds the arguments for a subscription on this object: a static field value, part2 as a
      // char, a SessionEvent consumer, part3, and part4 as a char. These are key6's three pieces
      // placed around the consumer.
      Object[] args1 = ReflectionSupport.packArguments(ReflectionSupport.findField(6107978327647417666L,
                                                                                    seed).get(null), (char) part2, (Consumer<SessionEvent>) event -> {
        try {
          // The lambda carries its own constant key instead of seed, so its lookups do not vary
          // with the constructor argument. Each SessionEvent it receives is handed to a method on
          // aggregator together with a key derived from that constant.
          long key12 = 130011857930337L;
          Object[] args14 = ReflectionSupport.packArguments(ReflectionSupport.findField(-3882391597718312033L,
                                                                                         key12).get(null), key12 ^ 0x88ee92e8a4L, event);
          Method target14 = ReflectionSupport.findMethod(-3888299306012563288L, key12);
          try {
            target14.invoke(aggregator, args14);
            return;
          }
          catch (InvocationTargetException error4) {
            throw error4.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      }, part3, (char) part4);
      // This method id is used again for the DialogContext and change-listener registrations on
      // this object later in the constructor.
      Method target1 = ReflectionSupport.findMethod(6121789404902538698L, seed);
      try {
        target1.invoke(this, args1);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      // The mirror registration. This consumer forwards each SessionEvent to a method on this
      // object, and the registration itself is made on aggregator. It uses key7's pieces in the
      // same char, int, char layout.
      Object[] args2 = ReflectionSupport.packArguments(ReflectionSupport.findField(6107978327647417666L,
                                                                                    seed).get(null), (char) part5, (Consumer<SessionEvent>) event -> {
        try {
          long key12 = 17745343868130L;
          Object[] args14 = ReflectionSupport.packArguments(ReflectionSupport.findField(-1252669798803255524L,
                                                                                         key12).get(null), key12 ^ 0x6695f8e3cc27L, event);
          Method target14 = ReflectionSupport.findMethod(-1237846192773602771L, key12);
          try {
            target14.invoke(this, args14);
            return;
          }
          catch (InvocationTargetException error4) {
            throw error4.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      }, part6, (char) part7);
      // This method id is also used for the four per-banner listener registrations, so aggregator
      // and each banner receive listeners through one signature.
      Method target2 = ReflectionSupport.findMethod(6114565738767968111L, seed);
      try {
        target2.invoke(aggregator, args2);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      // The same instance field of this object is read twice. It is handed the aggregator first
      // and then the views list, in that order.
      Object value1 = ReflectionSupport.findField(6069799418080024721L, seed).get(this);
      Object[] args3 = ReflectionSupport.packArguments(aggregator);
      Method target3 = ReflectionSupport.findMethod(6274367538974515744L, seed);
      try {
        target3.invoke(value1, args3);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      Object value2 = ReflectionSupport.findField(6069799418080024721L, seed).get(this);
      Object[] args4 = ReflectionSupport.packArguments(views);
      Method target4 = ReflectionSupport.findMethod(6294374210929297553L, seed);
      try {
        target4.invoke(value2, args4);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      // An instance method receives key8 and the session config.
      Object[] args5 = ReflectionSupport.packArguments(key8, sessionConfig);
      Method target5 = ReflectionSupport.findMethod(6069763278381593782L, seed);
      try {
        target5.invoke(this, args5);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      // Walks views with an Iterator obtained reflectively. Before each step, target7 returns a
      // Boolean that decides whether target8 fetches another element.
      Object[] args6 = ReflectionSupport.noArguments();
      Method target6 = ReflectionSupport.findMethod(6334895506081926620L, seed);
      Iterator iterator;
      try {
        iterator = (Iterator) target6.invoke(views, args6);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      while (true) {
        Object[] args7 = ReflectionSupport.noArguments();
        Method target7 = ReflectionSupport.findMethod(6334843665441084736L, seed);
        boolean present;
        try {
          present = (Boolean) target7.invoke(iterator, args7);
        }
        catch (InvocationTargetException error1) {
          throw error1.getTargetException();
        }
        if (present) {
          Object[] args8 = ReflectionSupport.noArguments();
          Method target8 = ReflectionSupport.findMethod(6334744176430562173L, seed);
          Object value3;
          try {
            value3 = target8.invoke(iterator, args8);
          }
          catch (InvocationTargetException error1) {
            throw error1.getTargetException();
          }
          // Every element is cast to BannerModel, so a views list holding any other type fails
          // here with ClassCastException.
          BannerModel banner = (BannerModel) value3;
          try {
            // Each banner first receives key9 and false under a static field id. Only after that
            // are its listeners attached.
            Object[] args9 = ReflectionSupport.packArguments(ReflectionSupport.findField(6107773166217642640L,
                                                                                          seed).get(null), key9, Boolean.valueOf(false));
            Method target9 = ReflectionSupport.findMethod(6112757871832053365L, seed);
            try {
              target9.invoke(banner, args9);
            }
            catch (InvocationTargetException error1) {
              throw error1.getTargetException();
            }
            // Four listeners are attached to each banner through the same registration method used
            // on aggregator, all with key7's pieces. They forward an ObservableValue change, a
            // Boolean, a SessionEvent and a State to methods on this object, each inside a lambda
            // that has its own constant key.
            Object[] args10 = ReflectionSupport.packArguments(ReflectionSupport.findField(6112482050128570657L,
                                                                                           seed).get(null), (char) part5, (Consumer<ObservableValue>) changed -> {
              try {
                long key12 = 137103077910162L;
                Object[] args14 = ReflectionSupport.packArguments(ReflectionSupport.findField(-6557821593429763825L,
                                                                                               key12).get(null), key12 ^ 0xa079c488657L, changed);
                Method target14 = ReflectionSupport.findMethod(-6583658059824650147L, key12);
                try {
                  target14.invoke(this, args14);
                  return;
                }
                catch (InvocationTargetException error4) {
                  throw error4.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            }, part6, (char) part7);
            Method target10 = ReflectionSupport.findMethod(6114565738767968111L, seed);
            try {
              target10.invoke(banner, args10);
            }
            catch (InvocationTargetException error1) {
              throw error1.getTargetException();
            }
            // The Boolean listener forwards the new value unchanged to a method on this object. An
            // exception in that method escapes the listener unchecked.
            Object[] args11 = ReflectionSupport.packArguments(ReflectionSupport.findField(6107773166217642640L,
                                                                                           seed).get(null), (char) part5, (Consumer<Boolean>) enabled -> {
              try {
                long key12 = 3449339825527L;
                Object[] args14 = ReflectionSupport.packArguments(ReflectionSupport.findField(-3528496863447918245L,
                                                                                               key12).get(null), key12 ^ 0x75954ca5edb2L, enabled);
                Method target14 = ReflectionSupport.findMethod(-3510737936600611912L, key12);
                try {
                  target14.invoke(this, args14);
                  return;
                }
                catch (InvocationTargetException error4) {
                  throw error4.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            }, part6, (char) part7);
            Method target11 = ReflectionSupport.findMethod(6114565738767968111L, seed);
            try {
              target11.invoke(banner, args11);
            }
            catch (InvocationTargetException error1) {
              throw error1.getTargetException();
            }
            // A second SessionEvent route: this one goes from each banner to this object, while
            // the earlier one went from aggregator to this object.
            Object[] args12 = ReflectionSupport.packArguments(ReflectionSupport.findField(6107978327647417666L,
                                                                                           seed).get(null), (char) part5, (Consumer<SessionEvent>) event -> {
              try {
                long key12 = 68112281574306L;
                Object[] args14 = ReflectionSupport.packArguments(ReflectionSupport.findField(1863842244651071580L,
                                                                                               key12).get(null), key12 ^ 0x4b44f0503b67L, event);
                Method target14 = ReflectionSupport.findMethod(1842645849756865901L, key12);
                try {
                  target14.invoke(this, args14);
                  return;
                }
                catch (InvocationTargetException error4) {
                  throw error4.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            }, part6, (char) part7);
            Method target12 = ReflectionSupport.findMethod(6114565738767968111L, seed);
            try {
              target12.invoke(banner, args12);
            }
            catch (InvocationTargetException error1) {
              throw error1.getTargetException();
            }
            // The State listener is the last one registered per banner. If any registration
            // throws, the remaining listeners for that banner are not attached and construction
            // stops.
            Object[] args13 = ReflectionSupport.packArguments(ReflectionSupport.findField(6113928954900496709L,
                                                                                           seed).get(null), (char) part5, (Consumer<State>) state -> {
              try {
                long key12 = 37821229792597L;
                Object[] args14 = ReflectionSupport.packArguments(ReflectionSupport.findField(9164896858340977324L,
                                                                                               key12).get(null), key12 ^ 0x54d3a0fe5d90L, state);
                Method target14 = ReflectionSupport.findMethod(9179878880498250650L, key12);
                try {
                  target14.invoke(this, args14);
                  return;
                }
                catch (InvocationTargetException error4) {
                  throw error4.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            }, part6, (char) part7);
            Method target13 = ReflectionSupport.findMethod(6114565738767968111L, seed);
            try {
              target13.invoke(banner, args13);
            }
            catch (InvocationTargetException error1) {
              throw error1.getTargetException();
            }
            // Loop control. With the alternate flag clear, the loop moves on to the next banner.
            // With it set and seed non-negative, the loop exits without the DialogContext
            // registration below. With it set and seed negative, it falls through to that
            // registration and then exits.
            boolean flag1 = flag;
            if (seed >= 0L) {
              if (flag1) {
                break;
              }
              flag1 = flag;
            }
            if (!flag1) {
              continue;
            }
          }
          catch (IllegalArgumentException error1) {
            throw passThrough(error1);
          }
        }
        // Reached once the iterator reports no more elements on the usual path. Registers a
        // DialogContext consumer on this object with key6's pieces, so it is registered once,
        // after all banners have their listeners.
        Object[] args8 = ReflectionSupport.packArguments(ReflectionSupport.findField(6114120255236486080L,
                                                                                      seed).get(null), (char) part2, (Consumer<DialogContext>) context -> {
          try {
            long key12 = 114088396721198L;
            long key13 = key12 ^ 0x31d745444fdbL;
            long key14 = key12 ^ 0x117516552cebL;
            // Each context first receives a supplier that reads a DialogMode from a static field
            // on every call, so the mode is looked up when asked for rather than when the context
            // arrives. The context then goes to aggregator and after that to every element of
            // views.
            Object[] args14 = ReflectionSupport.packArguments(ReflectionSupport.findField(1056147445843693126L,
                                                                                           key12).get(null), key13, (Supplier<DialogMode>) () -> {
              try {
                return (DialogMode) ReflectionSupport.findField(-3991817943846972765L,
                                                                8371742886629L).get(null);
              }
              catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            });
            Method target14 = ReflectionSupport.findMethod(1029132332669073029L, key12);
            try {
              target14.invoke(context, args14);
            }
            catch (InvocationTargetException error4) {
              throw error4.getTargetException();
            }
            Object[] args15 = ReflectionSupport.packArguments(ReflectionSupport.findField(1030122013997361490L,
                                                                                           key12).get(null), key14, context);
            Method target15 = ReflectionSupport.findMethod(1028770819783716071L, key12);
            try {
              target15.invoke(aggregator, args15);
            }
            catch (InvocationTargetException error4) {
              throw error4.getTargetException();
            }
            // forEach casts each element to BannerModel inside the lambda, so the list must hold
            // only banners at the moment a context arrives, not just at construction.
            views.forEach((Consumer<BannerModel>) banner2 -> {
              try {
                long key15 = 28825899838639L;
                Object[] args16 = ReflectionSupport.packArguments(ReflectionSupport.findField(3371726586100730323L,
                                                                                               key15).get(null), key15 ^ 0x6c81dd8c0c6aL, context);
                Method target16 = ReflectionSupport.findMethod(3370821626481855590L, key15);
                try {
                  target16.invoke(banner2, args16);
                  return;
                }
                catch (InvocationTargetException error5) {
                  throw error5.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            });
          }
          catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
          }
        }, part3, (char) part4);
        // Same registration method as the first SessionEvent subscription on this object. The
        // break right after ends the loop, so this registration runs at most once.
        Method target8 = ReflectionSupport.findMethod(6121789404902538698L, seed);
        try {
          target8.invoke(this, args8);
        }
        catch (InvocationTargetException error1) {
          throw error1.getTargetException();
        }
        break;
      }
      // Reads an ObservableValue from this object with key10. Its current value becomes the
      // baseline callback2 that the change listener compares against.
      Object[] args7 = ReflectionSupport.packArguments(ReflectionSupport.findField(6112482050128570657L,
                                                                                    seed).get(null), key10);
      Method target7 = ReflectionSupport.findMethod(6121328098739073472L, seed);
      Object value3;
      try {
        value3 = target7.invoke(this, args7);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      ObservableValue property = (ObservableValue) value3;
      ActionCallback callback1;
      // With the alternate flag clear, a null property gives a null callback. Otherwise the
      // property's value, read with key11, is cast to ActionCallback.
      step2:
      {
        Object value4;
        step3:
        {
          step4:
          {
            IllegalArgumentException error1;
            try {
              value4 = property;
              if (flag) {
                break step3;
              }
              if (value4 != null) {
                break step4;
              }
            }
            catch (IllegalArgumentException error2) {
              try {
                throw passThrough(error2);
              }
              catch (IllegalArgumentException error3) {
                error1 = error3;
                throw passThrough(error1);
              }
            }
            try {
              callback1 = null;
              break step2;
            }
            catch (IllegalArgumentException error2) {
              error1 = error2;
            }
            throw passThrough(error1);
          }
          Object[] args8 = ReflectionSupport.packArguments(key11);
          Method target8 = ReflectionSupport.findMethod(6112397186032919114L, seed);
          try {
            value4 = (Object) target8.invoke(property, args8);
          }
          catch (InvocationTargetException error1) {
            throw error1.getTargetException();
          }
        }
        callback1 = (ActionCallback) value4;
      }
      // Captured by the listener below. A change is acted on only when the new callback is a
      // different object from this one.
      ActionCallback callback2 = callback1;
      try {
        // Registers a change listener on this object with key6's pieces. It works on the latest
        // value on every firing, not just once.
        Object[] args8 = ReflectionSupport.packArguments(ReflectionSupport.findField(6112482050128570657L,
                                                                                      seed).get(null), (char) part2, (Consumer<ObservableValue>) changed -> {
          try {
            long key12 = 130007355190612L;
            long key13 = key12 ^ 0x3e3a0468e9d4L;
            long key14 = key12 ^ 0x5b622d6b1fdcL;
            long key15 = key12 ^ 0x3e8e3d18cf1bL;
            long key16 = key12 ^ 0x8be2304d91L;
            // The listener reads the reversed flag each time it fires rather than a value fixed at
            // construction. The constructor's final write to that flag therefore affects every
            // later event.
            boolean flag2 = FlowState.isReversed();
            Object[] args14 = ReflectionSupport.packArguments(ReflectionSupport.findField(8058767855431498573L,
                                                                                           key12).get(null), key13);
            Method target14 = ReflectionSupport.findMethod(8006080715498949160L, key12);
            Object value5;
            try {
              value5 = target14.invoke(this, args14);
            }
            catch (InvocationTargetException error4) {
              throw error4.getTargetException();
            }
            // A banner is fetched from this object with key13 on every event. Its type, not the
            // changed value's, decides whether the event is handled.
            BannerModel banner2 = (BannerModel) value5;
            boolean flag3 = flag2;
            ActionCallback callback4;
            // With the reversed flag set, the new callback is null when the changed value is null
            // or when the Boolean check with key14 returns true. Otherwise it is the value read
            // from the changed property with key15.
            step5:
            {
              step6:
              {
                Object value6;
                try {
                  value6 = changed;
                  if (flag3) {
                    if (value6 == null) {
                      break step6;
                    }
                    value6 = changed;
                  }
                }
                catch (IllegalArgumentException error4) {
                  throw passThrough(error4);
                }
                step7:
                {
                  IllegalArgumentException error4;
                  try {
                    if (!flag3) {
                      break step7;
                    }
                    Object[] args15 = ReflectionSupport.packArguments(key14);
                    Method target15 = ReflectionSupport.findMethod(8009040129846737352L, key12);
                    Object value7 = value6;
                    boolean present1;
                    try {
                      present1 = (Boolean) target15.invoke(value7, args15);
                    }
                    catch (InvocationTargetException error5) {
                      throw error5.getTargetException();
                    }
                    if (present1) {
                      break step6;
                    }
                  }
                  catch (IllegalArgumentException error5) {
                    try {
                      throw passThrough(error5);
                    }
                    catch (IllegalArgumentException error6) {
                      error4 = error6;
                      throw passThrough(error4);
                    }
                  }
                  try {
                    Object[] args15 = ReflectionSupport.packArguments(key15);
                    Method target15 = ReflectionSupport.findMethod(8015145492692916642L, key12);
                    try {
                      value6 = (Object) target15.invoke(changed, args15);
                      break step7;
                    }
                    catch (InvocationTargetException error5) {
                      throw error5.getTargetException();
                    }
                  }
                  catch (IllegalArgumentException error5) {
                    error4 = error5;
                  }
                  throw passThrough(error4);
                }
                callback4 = (ActionCallback) value6;
                break step5;
              }
              callback4 = null;
            }
            ActionCallback callback5 = callback4;
            IllegalArgumentException error4;
            IllegalArgumentException error5;
            step8:
            {
              step9:
              {
                boolean flag4;
                // With the reversed flag set, the event goes on when the fetched banner is a
                // LicenseController or, failing that, a Controller. Any other banner, including
                // null, ends the listener quietly.
                step10:
                {
                  IllegalArgumentException error6;
                  try {
                    flag4 = banner2 instanceof LicenseController;
                    if (!flag3) {
                      break step10;
                    }
                    if (flag4) {
                      break step9;
                    }
                  }
                  catch (IllegalArgumentException error7) {
                    try {
                      throw passThrough(error7);
                    }
                    catch (IllegalArgumentException error8) {
                      error6 = error8;
                      throw passThrough(error6);
                    }
                  }
                  try {
                    flag4 = banner2 instanceof Controller;
                    break step10;
                  }
                  catch (IllegalArgumentException error7) {
                    error6 = error7;
                  }
                  throw passThrough(error6);
                }
                try {
                  if (!flag4) {
                    return;
                  }
                }
                catch (IllegalArgumentException error6) {
                  error4 = error6;
                  break step8;
                }
              }
              ActionCallback callback6;
              step11:
              {
                try {
                  try {
                    callback6 = callback5;
                    if (!flag3) {
                      break step11;
                    }
                  }
                  catch (IllegalArgumentException error6) {
                    error4 = error6;
                    break step8;
                  }
                  // With the reversed flag set, a null new callback ends the listener without any
                  // call.
                  if (callback6 == null) {
                    return;
                  }
                }
                catch (IllegalArgumentException error6) {
                  error5 = error6;
                  throw passThrough(error5);
                }
                callback6 = callback5;
              }
              try {
                // This is a reference comparison. An equal but distinct callback still triggers
                // the call with true, while the exact same object does nothing.
                if (callback6 != callback2) {
                  Object[] args15 = ReflectionSupport.packArguments(ReflectionSupport.findField(8010557739599067512L,
                                                                                                 key12).get(null), key16, Boolean.valueOf(true));
                  Method target15 = ReflectionSupport.findMethod(8026592577521935259L, key12);
                  try {
                    target15.invoke(this, args15);
                    return;
                  }
                  catch (InvocationTargetException error6) {
                    throw error6.getTargetException();
                  }
                }
                return;
              }
              catch (IllegalArgumentException error6) {
                throw passThrough(error6);
              }
            }
            try {
              throw passThrough(error4);
            }
            catch (IllegalArgumentException error6) {
              error5 = error6;
            }
            throw passThrough(error5);
          }
          catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
          }
        }, part3, (char) part4);
        // Same registration method as the earlier listeners on this object. The listener is active
        // once this call returns.
        Method target8 = ReflectionSupport.findMethod(6121789404902538698L, seed);
        try {
          target8.invoke(this, args8);
        }
        catch (InvocationTargetException error1) {
          throw error1.getTargetException();
        }
        // When no current ProjectSession exists, the constructor returns here and the reversed
        // flag is left untouched.
        if (ProjectSession.current() == null) {
          return;
        }
      }
      catch (IllegalArgumentException error1) {
        try {
          throw passThrough(error1);
        }
        catch (IllegalArgumentException error2) {
          throw passThrough(error2);
        }
      }
      // Stores the inverse of the alternate flag read at the start as the reversed flag. This is
      // global state that requireAnyMatch, processQueue, createActions and the change listener
      // read later.
      FlowState.setReversed(!flag);
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Checks a banner list and throws with a decoded message when the check fails. The final test
   * throws IllegalStateException when the last computed match is false. The match starts as a
   * Boolean queried from the list with no arguments, and depending on the sign of key and the
   * reversed flag it is replaced by whether any element is a PendingBanner or a LicenseController.
   * Two other branches throw IllegalArgumentException or IllegalStateException directly.
   */
  private static void requireAnyMatch(long key, List banners) {
    try {
      boolean flag = FlowState.isReversed();
      boolean present;
      step1:
      {
        IllegalArgumentException error1;
        IllegalArgumentException error2;
        step2:
        {
          boolean flag1;
          step3:
          {
            step4:
            {
              step5:
              {
                IllegalArgumentException error3;
                try {
                  Object[] args = ReflectionSupport.noArguments();
                  Method target = ReflectionSupport.findMethod(-2784740314287060478L, key);
                  try {
                    present = (Boolean) target.invoke(banners, args);
                  }
                  catch (InvocationTargetException error4) {
                    throw error4.getTargetException();
                  }
                  flag1 = flag;
                  // A non-positive key skips to the LicenseController stage. A positive key with
                  // the flag clear skips to the final test with the queried value unchanged.
                  if (key <= 0L) {
                    break step3;
                  }
                  if (!flag1) {
                    break step4;
                  }
                  if (!present) {
                    break step5;
                  }
                }
                catch (IllegalArgumentException error4) {
                  try {
                    throw passThrough(error4);
                  }
                  catch (IllegalArgumentException error5) {
                    error3 = error5;
                    throw passThrough(error3);
                  }
                }
                try {
                  // Thrown when key is positive, the reversed flag is set and the queried value is
                  // true. The message slot is chosen by the int cast of key.
                  throw new IllegalArgumentException(decrypt(-59636850 + -(char) -11234,
                                                             59636850 + (char) -16702, (int) key));
                }
                catch (IllegalArgumentException error4) {
                  error3 = error4;
                }
                throw passThrough(error3);
              }
              // Reached when the queried value is false. The match becomes whether any element is
              // a PendingBanner, and ContainerUtil.exists returns false for an empty list.
              present = ContainerUtil.exists(banners, banner -> banner instanceof PendingBanner);
            }
            try {
              if (key < 0L) {
                break step1;
              }
              flag1 = flag;
            }
            catch (IllegalArgumentException error3) {
              error1 = error3;
              break step2;
            }
          }
          step6:
          {
            try {
              if (!flag1) {
                break step1;
              }
              if (present) {
                break step6;
              }
            }
            catch (IllegalArgumentException error3) {
              error1 = error3;
              break step2;
            }
            try {
              // Thrown when the flag is set and the current match is false at this stage, so the
              // LicenseController test is never reached.
              throw new IllegalStateException(decrypt(-59636850 + -(char) -11235, 59636850 + (char) -11325,
                                                      (int) key));
            }
            catch (IllegalArgumentException error3) {
              error2 = error3;
              throw passThrough(error2);
            }
          }
          // A true match at this stage is replaced by whether any element is a LicenseController,
          // so that test alone decides the final check.
          present = ContainerUtil.exists(banners, banner -> banner instanceof LicenseController);
          break step1;
        }
        try {
          throw passThrough(error1);
        }
        catch (IllegalArgumentException error3) {
          error2 = error3;
        }
        throw passThrough(error2);
      }
      try {
        if (!present) {
          // Final gate. A false match here, for example an empty list on the path that goes
          // through the exists checks, ends in IllegalStateException.
          throw new IllegalStateException(decrypt(-59636850 + -(char) -11236, -59636850 + -(char) -12812, (int) key));
        }
        return;
      }
      catch (IllegalArgumentException error1) {
        throw passThrough(error1);
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Makes three calls to one instance method, resolved by a single id. Each call passes a value
   * from a different static field, key2, and a payload: first false, then the given config, then
   * the first Controller in a list field of this object. The calls run in that order, and the
   * first failure stops the rest.
   */
  private void recordLocation(long key, SessionConfig location) {
    try {
      // Only key2 goes to the calls. The key argument itself is used just for resolving ids.
      long key2 = key ^ 0x498fe4895c02L;
      Object[] args = ReflectionSupport.packArguments(ReflectionSupport.findField(9131187704484587755L, key)
                                                        .get(null), key2, Boolean.valueOf(false));
      Method target = ReflectionSupport.findMethod(9148893765648413192L, key);
      try {
        target.invoke(this, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      Object[] args1 = ReflectionSupport.packArguments(ReflectionSupport.findField(9133015189741614825L,
                                                                                    key).get(null), key2, location);
      Method target1 = ReflectionSupport.findMethod(9148893765648413192L, key);
      try {
        target1.invoke(this, args1);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      // ContainerUtil.find returns null when no element is a Controller, so the third payload may
      // be null.
      Object[] args2 = ReflectionSupport.packArguments(ReflectionSupport.findField(9098739846141029086L,
                                                                                    key).get(null), key2,
                                                       (BannerModel) ContainerUtil.find((List) ReflectionSupport.findField(9099267867101065962L, key).get(this),
                                                                                        banner -> banner instanceof Controller));
      Method target2 = ReflectionSupport.findMethod(9148893765648413192L, key);
      try {
        target2.invoke(this, args2);
        return;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Adds a banner through the queue. After a null check that hands index 8 to a static target, it
   * may register a Runnable. It then pushes the value currently held under one static field id
   * onto a Deque field and passes the new banner under that same id with key1.
   */
  private void enqueue(@NotNull BannerModel banner, long key) {
    try {
      long key1 = key ^ 0x5ddbda2015L;
      long key2 = key ^ 0x3eec3d828450L;
      boolean flag = FlowState.isAlternate();
      try {
        // A null banner hands index 8 to a static target before anything else runs.
        if (banner == null) {
          Object[] args = ReflectionSupport.packArguments(8);
          Method target = ReflectionSupport.findMethod(166775918286918178L, key);
          try {
            target.invoke(null, args);
          }
          catch (InvocationTargetException error1) {
            throw error1.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException error1) {
        throw passThrough(error1);
      }
      Object value1;
      step1:
      {
        step2:
        {
          IllegalArgumentException error1;
          try {
            value1 = (Deque) ReflectionSupport.findField(168179356538913662L, key).get(this);
            InvocationTargetException error2;
            // With key non-negative and the alternate flag clear, a no-argument Boolean query on
            // the deque decides whether the Runnable below is registered. With the flag set, the
            // query is skipped and the deque itself is kept.
            if (key >= 0L) {
              if (flag) {
                break step1;
              }
              Object[] args = ReflectionSupport.noArguments();
              Method target = ReflectionSupport.findMethod(168051738044467663L, key);
              Object value2 = value1;
              try {
                value1 = target.invoke(value2, args);
              }
              catch (InvocationTargetException error3) {
                error2 = error3;
                throw error2.getTargetException();
              }
            }
            boolean present;
            try {
              if (false) {
                throw (InvocationTargetException) null;
              }
              present = (Boolean) value1;
            }
            catch (InvocationTargetException error3) {
              error2 = error3;
              throw error2.getTargetException();
            }
            if (!present) {
              break step2;
            }
          }
          catch (IllegalArgumentException error2) {
            try {
              throw passThrough(error2);
            }
            catch (IllegalArgumentException error3) {
              error1 = error3;
              throw passThrough(error1);
            }
          }
          try {
            // The Runnable, when run, calls an instance method with its own constant key. It is
            // passed to the same three-argument method that later receives the banner, under a
            // different static field id.
            Object[] args = ReflectionSupport.packArguments(ReflectionSupport.findField(168276508960845650L,
                                                                                         key).get(null), key1, (Runnable) () -> {
              try {
                long key3 = 81407799331583L;
                Object[] args3 = ReflectionSupport.packArguments(key3 ^ 0x4b9c22be7ba2L);
                Method target3 = ReflectionSupport.findMethod(610793889003694429L, key3);
                try {
                  target3.invoke(this, args3);
                  return;
                }
                catch (InvocationTargetException error4) {
                  throw error4.getTargetException();
                }
              }
              catch (Throwable thrown) {
                throw rethrowUnchecked(thrown);
              }
            });
            Method target = ReflectionSupport.findMethod(207218059072572959L, key);
            try {
              target.invoke(this, args);
              break step2;
            }
            catch (InvocationTargetException error2) {
              throw error2.getTargetException();
            }
          }
          catch (IllegalArgumentException error2) {
            error1 = error2;
          }
          throw passThrough(error1);
        }
        // Re-reads the Deque field so value1 holds the deque again, whichever branch ran.
        value1 = (Deque) ReflectionSupport.findField(168179356538913662L, key).get(this);
      }
      // The value fetched with key2 under this static field id is pushed onto the deque before the
      // new banner is passed under the same id with key1. The deque therefore receives what that
      // lookup returned before the hand-over.
      Object[] args = ReflectionSupport.packArguments(ReflectionSupport.findField(167335211229435593L, key)
                                                        .get(null), key2);
      Method target = ReflectionSupport.findMethod(188956743051634604L, key);
      Object value2;
      try {
        value2 = target.invoke(this, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      Object[] args1 = ReflectionSupport.packArguments((BannerModel) value2);
      Method target1 = ReflectionSupport.findMethod(168230910663946112L, key);
      Object value3 = value1;
      try {
        target1.invoke(value3, args1);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      Object[] args2 = ReflectionSupport.packArguments(ReflectionSupport.findField(167335211229435593L, key)
                                                         .get(null), key1, banner);
      Method target2 = ReflectionSupport.findMethod(207218059072572959L, key);
      try {
        target2.invoke(this, args2);
        return;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Takes one banner from the Deque field with a no-argument call and passes it with key1 under
   * one static field id. Then, unless the method ends early, it passes null with key1 under a
   * second static field id.
   */
  private void processQueue(long key) {
    try {
      long key1 = key ^ 0x772048415198L;
      boolean flag = FlowState.isReversed();
      // The static field value is read before the deque is touched, so a failure here leaves the
      // deque unchanged.
      Object value1 = ReflectionSupport.findField(8349402136150648644L, key).get(null);
      Object value2 = ReflectionSupport.findField(8347432106767758067L, key).get(this);
      Object[] args = ReflectionSupport.noArguments();
      Method target = ReflectionSupport.findMethod(8348324241623993793L, key);
      Object value3;
      try {
        value3 = target.invoke(value2, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      // Whatever the no-argument call returned is cast to BannerModel and passed on, including
      // null if it returns null.
      Object[] args1 = ReflectionSupport.packArguments(value1, key1, (BannerModel) value3);
      Method target1 = ReflectionSupport.findMethod(8317401700718247826L, key);
      boolean flag1;
      try {
        target1.invoke(this, args1);
        flag1 = flag;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      TrialSurveyController self;
      step1:
      {
        IllegalArgumentException error1;
        try {
          self = this;
          // A non-positive key ends the method after the first call, without the null hand-over.
          if (key <= 0L) {
            return;
          }
          // With the reversed flag set, a false Boolean from the deque query also ends the method
          // after the first call.
          if (!flag1) {
            break step1;
          }
          Object value4 = ReflectionSupport.findField(8347432106767758067L, key).get(self);
          Object[] args2 = ReflectionSupport.noArguments();
          Method target2 = ReflectionSupport.findMethod(8347559725262207042L, key);
          boolean present;
          try {
            present = (Boolean) target2.invoke(value4, args2);
          }
          catch (InvocationTargetException error2) {
            throw error2.getTargetException();
          }
          if (!present) {
            return;
          }
        }
        catch (IllegalArgumentException error2) {
          try {
            throw passThrough(error2);
          }
          catch (IllegalArgumentException error3) {
            error1 = error3;
            throw passThrough(error1);
          }
        }
        try {
          self = this;
          break step1;
        }
        catch (IllegalArgumentException error2) {
          error1 = error2;
        }
        throw passThrough(error1);
      }
      // With the reversed flag clear, this null hand-over runs without the deque query. Both calls
      // use the same instance method.
      Object[] args2 = ReflectionSupport.packArguments(ReflectionSupport.findField(8347599937726062303L,
                                                                                    key).get(null), key1, null);
      Method target2 = ReflectionSupport.findMethod(8317401700718247826L, key);
      TrialSurveyController self1 = self;
      try {
        target2.invoke(self1, args2);
        return;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Returns a stage that finishes after a survey result has been handled. If the SHOW_TRIAL_SURVEY
   * option is enabled and the dialog mode read from this object equals a static DialogMode, a
   * SurveyBanner from a list field is passed on and the stage from a static call with null is
   * returned at once. Otherwise a LicenseState value is compared with a static constant, and that
   * comparison chooses which future to start and which State to report when it finishes.
   */
  @Override
  public CompletionStage<Void> showSurveyAsync() {
    try {
      // Fixed base key. key1 to key6 are XOR variants of it, used for the individual lookups.
      long key = 1912482355884L;
      long key1 = key ^ 0x2dd17fe34a28L;
      long key2 = key ^ 0x770b18ddfa69L;
      long key3 = key ^ 0x49bafe855e2cL;
      long key4 = key ^ 0x490ec7f578e3L;
      long key5 = key ^ 0x454b05b316e9L;
      long key6 = key ^ 0x3a4636013ab1L;
      boolean flag = FlowState.isAlternate();
      Object value1;
      step1:
      {
        step2:
        {
          IllegalArgumentException error1;
          IllegalArgumentException error2;
          step3:
          {
            try {
              // With the alternate flag set, the option constant itself is kept as value1 and both
              // option checks are skipped.
              value1 = ABExperimentOption.SHOW_TRIAL_SURVEY;
              if (flag) {
                break step1;
              }
              // A disabled option goes to the property read below, so value1 then holds that
              // property's value.
              if (!((ABExperimentOption) value1).isEnabled()) {
                break step2;
              }
            }
            catch (IllegalArgumentException error3) {
              try {
                throw passThrough(error3);
              }
              catch (IllegalArgumentException error4) {
                error1 = error4;
                break step3;
              }
            }
            try {
              try {
                Object[] args = ReflectionSupport.packArguments(key1);
                Method target = ReflectionSupport.findMethod(-2869246774699937274L, key);
                try {
                  value1 = (DialogMode) target.invoke(this, args);
                }
                catch (InvocationTargetException error3) {
                  throw error3.getTargetException();
                }
                if (flag) {
                  break step1;
                }
              }
              catch (IllegalArgumentException error3) {
                error1 = error3;
                break step3;
              }
              // Identity comparison against a static DialogMode. Any other mode, including null,
              // falls back to the property read.
              if (value1 != (DialogMode) ReflectionSupport.findField(-2822859100446096662L,
                                                                     key).get(null)) {
                break step2;
              }
            }
            catch (IllegalArgumentException error3) {
              error2 = error3;
              throw passThrough(error2);
            }
            // ContainerUtil.find returns null when no SurveyBanner is present, and that null is
            // passed on with key2.
            SurveyBanner survey = (SurveyBanner) ContainerUtil.find((List) ReflectionSupport.findField(-2869873306981641087L,
                                                                                                       key).get(this), banner -> banner instanceof SurveyBanner);
            Object[] args = ReflectionSupport.packArguments(ReflectionSupport.findField(-2869345835844825931L,
                                                                                         key).get(null), key2, survey);
            Method target = ReflectionSupport.findMethod(-2838295891006794653L, key);
            try {
              target.invoke(this, args);
            }
            catch (InvocationTargetException error4) {
              throw error4.getTargetException();
            }
            // This early return skips the handler attached at the end. A failure on this path is
            // not routed through it.
            Object[] args1 = ReflectionSupport.packArguments(null);
            Method target1 = ReflectionSupport.findMethod(-2828373647274001962L, key);
            try {
              return (CompletableFuture) target1.invoke(null, args1);
            }
            catch (InvocationTargetException error4) {
              throw error4.getTargetException();
            }
          }
          try {
            throw passThrough(error1);
          }
          catch (IllegalArgumentException error3) {
            error2 = error3;
          }
          throw passThrough(error2);
        }
        // The property is read from this object with key3 and its current value with key4. That
        // value is what gets compared with the LicenseState constant next.
        Object[] args = ReflectionSupport.packArguments(ReflectionSupport.findField(-2823230486057844803L,
                                                                                     key).get(null), key3);
        Method target = ReflectionSupport.findMethod(-2818346824354087472L, key);
        Object value2;
        try {
          value2 = target.invoke(this, args);
        }
        catch (InvocationTargetException error1) {
          throw error1.getTargetException();
        }
        ObservableValue property = (ObservableValue) value2;
        Object[] args1 = ReflectionSupport.packArguments(key4);
        Method target1 = ReflectionSupport.findMethod(-2827148010781839782L, key);
        try {
          value1 = (Object) target1.invoke(property, args1);
        }
        catch (InvocationTargetException error1) {
          throw error1.getTargetException();
        }
      }
      boolean flag1;
      try {
        // An identity test on value1. It decides both which future is started and which State the
        // handler reports on success.
        flag1 = value1 == (LicenseState) ReflectionSupport.findField(-2816730912264541478L, key)
          .get(null);
      }
      catch (IllegalArgumentException error1) {
        throw passThrough(error1);
      }
      CompletableFuture future;
      step4:
      {
        TrialSurveyController self;
        step5:
        {
          step6:
          {
            IllegalArgumentException error1;
            try {
              self = this;
              // With the alternate flag clear, the result of a static no-argument call is first
              // passed with key2 under a static field id. This is the same method that receives
              // the SurveyBanner on the early path.
              if (flag) {
                break step5;
              }
              Object value2 = ReflectionSupport.findField(-2827261050130340559L, key).get(null);
              Object[] args = ReflectionSupport.noArguments();
              Method target = ReflectionSupport.findMethod(-2822500308404050138L, key);
              Object value3;
              try {
                value3 = target.invoke(null, args);
              }
              catch (InvocationTargetException error2) {
                throw error2.getTargetException();
              }
              Object[] args1 = ReflectionSupport.packArguments(value2, key2, value3);
              Method target1 = ReflectionSupport.findMethod(-2838295891006794653L, key);
              TrialSurveyController self1 = self;
              try {
                target1.invoke(self1, args1);
              }
              catch (InvocationTargetException error2) {
                throw error2.getTargetException();
              }
              // When flag1 is true, the future comes from a method on an instance field given a
              // static value and key5. When flag1 is false, it comes from another method on the
              // same field given only key6.
              if (!flag1) {
                break step6;
              }
            }
            catch (IllegalArgumentException error2) {
              try {
                throw passThrough(error2);
              }
              catch (IllegalArgumentException error3) {
                error1 = error3;
                throw passThrough(error1);
              }
            }
            try {
              Object value2 = ReflectionSupport.findField(-2869171646187540246L, key).get(this);
              Object[] args = ReflectionSupport.noArguments();
              Method target = ReflectionSupport.findMethod(-2661801865536372341L, key);
              Object value3;
              try {
                value3 = target.invoke(null, args);
              }
              catch (InvocationTargetException error2) {
                throw error2.getTargetException();
              }
              Object[] args1 = ReflectionSupport.packArguments(value3, key5);
              Method target1 = ReflectionSupport.findMethod(-2869091845977972702L, key);
              try {
                future = (CompletableFuture) target1.invoke(value2, args1);
                break step4;
              }
              catch (InvocationTargetException error2) {
                throw error2.getTargetException();
              }
            }
            catch (IllegalArgumentException error2) {
              error1 = error2;
            }
            throw passThrough(error1);
          }
          self = this;
        }
        // Also reached directly when the alternate flag is set. In that case the key6 future is
        // started without the preceding hand-over.
        Object value2 = ReflectionSupport.findField(-2869171646187540246L, key).get(self);
        Object[] args = ReflectionSupport.packArguments(key6);
        Method target = ReflectionSupport.findMethod(-2869028614586597415L, key);
        try {
          future = (CompletableFuture) target.invoke(value2, args);
        }
        catch (InvocationTargetException error1) {
          throw error1.getTargetException();
        }
      }
      CompletableFuture future1 = future;
      // The handler is a BiFunction of result and failure. It is attached together with a second
      // argument read from a field of this object, and the future returned by that attachment is
      // what callers get.
      Object[] args = ReflectionSupport.packArguments((BiFunction<ActionCallback, Throwable, Void>) (result, failure) -> {
        try {
          long key7 = 109323226927957L;
          long key8 = key7 ^ 0x61c5669492d7L;
          // key8 is split into a high char, a middle int and a low char, the layout that onAnswer
          // reassembles. key10 is split the same way.
          int part = (int) (key8 >>> 48);
          int part1 = (int) (key8 << 16 >>> 32);
          int part2 = (int) (key8 << 48 >>> 48);
          long key9 = key7 ^ 0x15db9c127390L;
          long key10 = key7 ^ 0x24d83e639e7fL;
          int part3 = (int) (key10 >>> 48);
          int part4 = (int) (key10 << 16 >>> 32);
          int part5 = (int) (key10 << 48 >>> 48);
          long key11 = key7 ^ 0x42a81be760d1L;
          boolean flag3 = FlowState.isAlternate();
          step7:
          {
            IllegalArgumentException error6;
            step8:
            {
              IllegalArgumentException error7;
              IllegalArgumentException error8;
              step9:
              {
                try {
                  if (flag3) {
                    break step7;
                  }
                  // A non-null failure skips the success path. A value built from null is stored
                  // under one field id with key9, then a value built from failure and key11 is
                  // stored under another, and the handler returns null.
                  if (failure != null) {
                    break step8;
                  }
                }
                catch (IllegalArgumentException error9) {
                  try {
                    throw passThrough(error9);
                  }
                  catch (IllegalArgumentException error10) {
                    error7 = error10;
                    break step9;
                  }
                }
                State status;
                step10:
                {
                  step11:
                  {
                    try {
                      try {
                        // On success, the reported State is one static constant when flag1 was
                        // true and another otherwise.
                        if (!flag1) {
                          break step11;
                        }
                      }
                      catch (IllegalArgumentException error9) {
                        error7 = error9;
                        break step9;
                      }
                      status = (State) ReflectionSupport.findField(5848313295343205357L,
                                                                   key7).get(null);
                      break step10;
                    }
                    catch (IllegalArgumentException error9) {
                      error8 = error9;
                      throw passThrough(error8);
                    }
                  }
                  status = (State) ReflectionSupport.findField(5895682119135310189L,
                                                               key7).get(null);
                }
                State status1 = status;
                try {
                  // On success, the State is sent first with key8's pieces. Then a value built
                  // from result is stored with key9, and finally null is stored under the failure
                  // field id with key10's pieces.
                  Object[] args2 = ReflectionSupport.packArguments((char) part, status1, part1, (char) part2);
                  Method target2 = ReflectionSupport.findMethod(5849911102863495957L, key7);
                  try {
                    target2.invoke(this, args2);
                  }
                  catch (InvocationTargetException error9) {
                    throw error9.getTargetException();
                  }
                  Object value5 = ReflectionSupport.findField(5853254400056847560L, key7).get(null);
                  Object[] args3 = ReflectionSupport.packArguments(result);
                  Method target3 = ReflectionSupport.findMethod(5847226711196000367L, key7);
                  Object value6;
                  try {
                    value6 = target3.invoke(null, args3);
                  }
                  catch (InvocationTargetException error9) {
                    throw error9.getTargetException();
                  }
                  Object[] args4 = ReflectionSupport.packArguments(value5, key9, value6);
                  Method target4 = ReflectionSupport.findMethod(5865158120532696474L, key7);
                  try {
                    target4.invoke(this, args4);
                  }
                  catch (InvocationTargetException error9) {
                    throw error9.getTargetException();
                  }
                  Object[] args5 = ReflectionSupport.packArguments(ReflectionSupport.findField(5846726627411007976L,
                                                                                                key7).get(null), null, (char) part3, part4, (char) part5);
                  Method target5 = ReflectionSupport.findMethod(5850066611423747125L, key7);
                  try {
                    target5.invoke(this, args5);
                  }
                  catch (InvocationTargetException error9) {
                    throw error9.getTargetException();
                  }
                  if (flag3) {
                    break step8;
                  }
                  return null;
                }
                catch (IllegalArgumentException error9) {
                  error6 = error9;
                  throw passThrough(error6);
                }
              }
              try {
                throw passThrough(error7);
              }
              catch (IllegalArgumentException error9) {
                error8 = error9;
              }
              throw passThrough(error8);
            }
            try {
              Object value5 = ReflectionSupport.findField(5853254400056847560L, key7).get(null);
              Object[] args2 = ReflectionSupport.packArguments(null);
              Method target2 = ReflectionSupport.findMethod(5847226711196000367L, key7);
              Object value6;
              try {
                value6 = target2.invoke(null, args2);
              }
              catch (InvocationTargetException error7) {
                throw error7.getTargetException();
              }
              Object[] args3 = ReflectionSupport.packArguments(value5, key9, value6);
              Method target3 = ReflectionSupport.findMethod(5865158120532696474L, key7);
              try {
                target3.invoke(this, args3);
                break step7;
              }
              catch (InvocationTargetException error7) {
                throw error7.getTargetException();
              }
            }
            catch (IllegalArgumentException error7) {
              error6 = error7;
            }
            throw passThrough(error6);
          }
          // Failure path, continued. The value stored here comes from a static target given the
          // failure and key11.
          Object value5 = ReflectionSupport.findField(5846726627411007976L, key7).get(null);
          Object[] args2 = ReflectionSupport.packArguments(failure, key11);
          Method target2 = ReflectionSupport.findMethod(5850132997266426541L, key7);
          Object value6;
          try {
            value6 = target2.invoke(null, args2);
          }
          catch (InvocationTargetException error6) {
            throw error6.getTargetException();
          }
          Object[] args3 = ReflectionSupport.packArguments(value5, key9, value6);
          Method target3 = ReflectionSupport.findMethod(5865158120532696474L, key7);
          try {
            target3.invoke(this, args3);
            return null;
          }
          catch (InvocationTargetException error6) {
            throw error6.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrowUnchecked(thrown);
        }
      }, ReflectionSupport.findField(-2868934520205955916L, key).get(this));
      Method target = ReflectionSupport.findMethod(-2822625465440506433L, key);
      try {
        return (CompletableFuture) target.invoke(future1, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Finds the first PendingBanner in a list field and passes it, with a decoded message, to a
   * static target that returns a BannerModel. That result goes with key1 to an instance method.
   * finishTrial, onTrialEnd and onTrialFailed repeat this pattern for their own banner types.
   */
  @Override
  public void notifyPending() {
    try {
      long key = 82436004373830L;
      long key1 = key ^ 0x3c122b12e596L;
      // find yields null when no PendingBanner exists, and the static target then receives null
      // together with the message.
      Object[] args = ReflectionSupport.packArguments((BannerModel) ContainerUtil.find((List) ReflectionSupport.findField(-1745599871639950485L,
                                                                                                                         key).get(this), banner -> banner instanceof PendingBanner),
                                                      decrypt(1597874370 + 29233, 1597874370 + (char) -20375, (int) key));
      Method target = ReflectionSupport.findMethod(-1746755289470558507L, key);
      Object value1;
      try {
        value1 = target.invoke(null, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      // The instance method receives the banner and key1 in that order, the same shape enqueue
      // takes.
      Object[] args1 = ReflectionSupport.packArguments((BannerModel) value1, key1);
      Method target1 = ReflectionSupport.findMethod(-1746817714640912271L, key);
      try {
        target1.invoke(this, args1);
        return;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Same sequence as notifyPending, for the first FinishBanner, with its own fixed key and message
   * slot.
   */
  @Override
  public void finishTrial() {
    try {
      long key = 97941913775470L;
      long key1 = key ^ 0x2ff86b29adbeL;
      Object[] args = ReflectionSupport.packArguments((BannerModel) ContainerUtil.find((List) ReflectionSupport.findField(-5769549002851376317L,
                                                                                                                         key).get(this), banner -> banner instanceof FinishBanner),
                                                      decrypt(520478970 - (char) -31202, 520478970 - 25234, (int) key));
      Method target = ReflectionSupport.findMethod(-5770706806533138691L, key);
      Object value1;
      try {
        value1 = target.invoke(null, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      Object[] args1 = ReflectionSupport.packArguments((BannerModel) value1, key1);
      Method target1 = ReflectionSupport.findMethod(-5770767668340373415L, key);
      try {
        target1.invoke(this, args1);
        return;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Same sequence as notifyPending, for the first TrialEndBanner, with its own fixed key and
   * message slot.
   */
  @Override
  public void onTrialEnd() {
    try {
      long key = 24557515583093L;
      long key1 = key ^ 0x60be362d2ea5L;
      Object[] args = ReflectionSupport.packArguments((BannerModel) ContainerUtil.find((List) ReflectionSupport.findField(3239564253548585048L,
                                                                                                                         key).get(this), banner -> banner instanceof TrialEndBanner),
                                                      decrypt(1107410430 + 7112, -1107410430 - 3941, (int) key));
      Method target = ReflectionSupport.findMethod(3238400383595140582L, key);
      Object value1;
      try {
        value1 = target.invoke(null, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      Object[] args1 = ReflectionSupport.packArguments((BannerModel) value1, key1);
      Method target1 = ReflectionSupport.findMethod(3238459935491083074L, key);
      try {
        target1.invoke(this, args1);
        return;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Same sequence, for the first TrialFailedBanner. Unlike the three similar callbacks, the key
   * comes from the caller, so the lookup ids and the message slot both depend on it. decrypt sees
   * only the low 32 bits of key through the int cast.
   */
  @Override
  public void onTrialFailed(long key) {
    try {
      long key1 = key ^ 0x595409739be8L;
      Object[] args = ReflectionSupport.packArguments((BannerModel) ContainerUtil.find((List) ReflectionSupport.findField(-7370132627865496299L,
                                                                                                                         key).get(this), banner -> banner instanceof TrialFailedBanner),
                                                      decrypt(2103411360 - 5656, -2103411360 - -3905, (int) key));
      Method target = ReflectionSupport.findMethod(-7368977405824474965L, key);
      Object value1;
      try {
        value1 = target.invoke(null, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      Object[] args1 = ReflectionSupport.packArguments((BannerModel) value1, key1);
      Method target1 = ReflectionSupport.findMethod(-7368896361986949617L, key);
      try {
        target1.invoke(this, args1);
        return;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Builds a value from one field of this object using key1 split into char, int and char pieces.
   * It then asks that value for a result, given the config read with key2, false and key3, and
   * hands the result to a method on a second field.
   */
  @Override
  public void onTrialTimeout() {
    try {
      long key = 24308236758520L;
      long key1 = key ^ 0x65911626115eL;
      int part = (int) (key1 >>> 48);
      int part1 = (int) (key1 << 16 >>> 32);
      int part2 = (int) (key1 << 48 >>> 48);
      long key2 = key ^ 0x5e1c0580a978L;
      long key3 = key ^ 0x6678a9d6f669L;
      // Both fields are read before any call, so the second field's method receives its argument
      // only after the whole chain has succeeded.
      Object value1 = ReflectionSupport.findField(3421538658186932406L, key).get(this);
      Object value2 = ReflectionSupport.findField(3425339640565752985L, key).get(this);
      Object[] args = ReflectionSupport.packArguments((char) part, part1, (char) part2);
      Method target = ReflectionSupport.findMethod(3205500254126415509L, key);
      Object value3;
      try {
        value3 = target.invoke(value2, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      Object[] args1 = ReflectionSupport.packArguments(ReflectionSupport.findField(3423252277477697494L,
                                                                                    key).get(null), key2);
      Method target1 = ReflectionSupport.findMethod(3438269445875944068L, key);
      Object value4;
      try {
        value4 = target1.invoke(this, args1);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      // The config read with key2 is cast to SessionConfig before use, so any other type fails
      // here.
      Object[] args2 = ReflectionSupport.packArguments((SessionConfig) value4, false, key3);
      Method target2 = ReflectionSupport.findMethod(3177823534222912532L, key);
      Object value5;
      try {
        value5 = target2.invoke(value3, args2);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      Object[] args3 = ReflectionSupport.packArguments(value5);
      Method target3 = ReflectionSupport.findMethod(3421582992049431274L, key);
      try {
        target3.invoke(value1, args3);
        return;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Handles an answer for the first LicenseController in a list field. The controller is passed on
   * with key1, and a method on it is then called with key4 when its state equals a static
   * LicenseState, or directly when the alternate flag is set.
   */
  @Override
  public void onAnswer(char high, int middle, char low) {
    try {
      // Rebuilds a long from the three pieces by reversing the split used elsewhere: high fills
      // bits 63 to 48, middle bits 47 to 16, and low bits 15 to 0. For high = 1, middle = 2 and
      // low = 3, the key is 0x0001000000020003. The sign extension of a negative middle is shifted
      // out by the left shift of 32.
      long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
      long key1 = key ^ 0x362f66391015L;
      long key2 = key ^ 0x8c35bbb9445L;
      long key3 = key ^ 0x87762cbb28aL;
      long key4 = key ^ 0xa005015745aL;
      boolean flag = FlowState.isAlternate();
      // If no LicenseController is found, find yields null, and the static target receives it
      // along with the decoded message.
      Object[] args = ReflectionSupport.packArguments((LicenseController) ContainerUtil.find((List) ReflectionSupport.findField(1316572914602286824L,
                                                                                                                               key).get(this), banner -> banner instanceof LicenseController),
                                                      decrypt(303427050 - 1654, -303427050 - -7099, (int) key));
      Method target = ReflectionSupport.findMethod(1315417696325167958L, key);
      Object value1;
      try {
        value1 = target.invoke(null, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      LicenseController controller = (LicenseController) value1;
      boolean flag1 = flag;
      LicenseController controller1;
      step1:
      {
        IllegalArgumentException error1;
        try {
          // The controller is handed to this object before any state check, so this step runs
          // whether or not the final call happens.
          Object[] args1 = ReflectionSupport.packArguments(controller, key1);
          Method target1 = ReflectionSupport.findMethod(1315337747683341810L, key);
          try {
            target1.invoke(this, args1);
          }
          catch (InvocationTargetException error2) {
            throw error2.getTargetException();
          }
          controller1 = controller;
          if (low < '\0') {
            return;
          }
          if (flag1) {
            break step1;
          }
          // The property is read from the controller with key2 and its value with key3. The
          // controller must support both lookups.
          Object[] args2 = ReflectionSupport.packArguments(ReflectionSupport.findField(1349003654216627668L,
                                                                                        key).get(null), key2);
          Method target2 = ReflectionSupport.findMethod(1342581252337990850L, key);
          LicenseController controller2 = controller1;
          Object value2;
          try {
            value2 = target2.invoke(controller2, args2);
          }
          catch (InvocationTargetException error2) {
            throw error2.getTargetException();
          }
          ObservableValue property = (ObservableValue) value2;
          Object[] args3 = ReflectionSupport.packArguments(key3);
          Method target3 = ReflectionSupport.findMethod(1345083861886542899L, key);
          Object value3;
          try {
            value3 = (Object) target3.invoke(property, args3);
          }
          catch (InvocationTargetException error2) {
            throw error2.getTargetException();
          }
          // Identity comparison. Any other state ends the method without the final call.
          if (value3 != (LicenseState) ReflectionSupport.findField(1333548523595161779L, key)
            .get(null)) {
            return;
          }
        }
        catch (IllegalArgumentException error2) {
          try {
            throw passThrough(error2);
          }
          catch (IllegalArgumentException error3) {
            error1 = error3;
            throw passThrough(error1);
          }
        }
        try {
          controller1 = controller;
          break step1;
        }
        catch (IllegalArgumentException error2) {
          error1 = error2;
        }
        throw passThrough(error1);
      }
      Object[] args1 = ReflectionSupport.packArguments(key4);
      Method target1 = ReflectionSupport.findMethod(1315609640789309113L, key);
      LicenseController controller2 = controller1;
      try {
        target1.invoke(controller2, args1);
        return;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Builds a status text and hands it on. A MessageFormatter is obtained from a field of this
   * object using key1's char, int and char pieces. It formats the config read with key2, together
   * with key3 and false, and the resulting String goes to a method on another field.
   */
  @Override
  public void updateStatus(long key) {
    try {
      long key1 = key ^ 0x62903f663081L;
      int part = (int) (key1 >>> 48);
      int part1 = (int) (key1 << 16 >>> 32);
      int part2 = (int) (key1 << 48 >>> 48);
      long key2 = key ^ 0x591d2cc088a7L;
      long key3 = key ^ 0x24d4625a982bL;
      Object value1 = ReflectionSupport.findField(1033091505129801030L, key).get(this);
      Object[] args = ReflectionSupport.packArguments((char) part, part1, (char) part2);
      Method target = ReflectionSupport.findMethod(982697855923863370L, key);
      MessageFormatter formatter;
      try {
        formatter = (MessageFormatter) target.invoke(value1, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      MessageFormatter formatter1 = formatter;
      Object[] args1 = ReflectionSupport.packArguments(ReflectionSupport.findField(1035496746796107273L,
                                                                                    key).get(null), key2);
      Method target1 = ReflectionSupport.findMethod(1038124626762525531L, key);
      Object value2;
      try {
        value2 = target1.invoke(this, args1);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      // The formatter receives the config, key3 and false in that order.
      Object[] args2 = ReflectionSupport.packArguments((SessionConfig) value2, key3, false);
      Method target2 = ReflectionSupport.findMethod(982288535032376762L, key);
      String text;
      try {
        text = (String) target2.invoke(formatter1, args2);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      String text1 = text;
      Object value3 = ReflectionSupport.findField(1055170837377683817L, key).get(this);
      Object[] args3 = ReflectionSupport.packArguments(text1);
      Method target3 = ReflectionSupport.findMethod(1055215170980135733L, key);
      try {
        target3.invoke(value3, args3);
        return;
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Builds button specs for a banner list, each bound to one SurveyCallbacks method. A
   * SurveyBanner gives an async action that calls showSurveyAsync, a PendingBanner one that calls
   * notifyPending, a FinishBanner one that calls finishTrial, and a TrialEndBanner one that calls
   * onTrialEnd. After the loop, an action calling onTrialTimeout is added only when no
   * TrialEndBanner added its own. Callbacks run only when a button fires.
   */
  static List createActions(@NotNull long key, @NotNull SurveyCallbacks callbacks, List banners) {
    try {
      long key1 = key ^ 0x6adfac844748L;
      long key2 = key ^ 0x5c6f0dfa01eaL;
      long key3 = key ^ 0x7ef7bf77340cL;
      boolean flag = FlowState.isReversed();
      try {
        // A null callbacks hands index 9 to a static target. The banners list is not checked, and
        // a null list fails at the iterator call.
        if (callbacks == null) {
          Object[] args = ReflectionSupport.packArguments(9);
          Method target = ReflectionSupport.findMethod(-7091252090375811612L, key);
          try {
            target.invoke(null, args);
          }
          catch (InvocationTargetException error1) {
            throw error1.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException error1) {
        throw passThrough(error1);
      }
      ArrayList actions = new ArrayList<>();
      // Records whether a TrialEndBanner produced an action. It decides whether the trailing
      // timeout action is added.
      boolean flag1 = false;
      Object[] args = ReflectionSupport.noArguments();
      Method target = ReflectionSupport.findMethod(-7043555410812566410L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) target.invoke(banners, args);
      }
      catch (InvocationTargetException error1) {
        throw error1.getTargetException();
      }
      IllegalArgumentException error1;
      while (true) {
        Object[] args1 = ReflectionSupport.noArguments();
        Method target1 = ReflectionSupport.findMethod(-7042591284758307606L, key);
        boolean present;
        try {
          present = (Boolean) target1.invoke(iterator, args1);
        }
        catch (InvocationTargetException error2) {
          throw error2.getTargetException();
        }
        IllegalArgumentException error2;
        step2:
        {
          boolean flag2;
          boolean flag3;
          step3:
          {
            step4:
            {
              step5:
              {
                if (present) {
                  Object[] args2 = ReflectionSupport.noArguments();
                  Method target2 = ReflectionSupport.findMethod(-7042545656789339433L, key);
                  Object value1;
                  try {
                    value1 = target2.invoke(iterator, args2);
                  }
                  catch (InvocationTargetException error3) {
                    throw error3.getTargetException();
                  }
                  BannerModel banner = (BannerModel) value1;
                  boolean flag4;
                  IllegalArgumentException error3;
                  step6:
                  {
                    step7:
                    {
                      IllegalArgumentException error4;
                      IllegalArgumentException error5;
                      step8:
                      {
                        try {
                          // Each banner is tested against SurveyBanner, PendingBanner,
                          // FinishBanner and TrialEndBanner in turn. A banner matching none of
                          // them adds nothing.
                          flag2 = banner instanceof SurveyBanner;
                          flag3 = flag;
                          if (key <= 0L) {
                            break step3;
                          }
                          if (!flag3) {
                            break step4;
                          }
                          flag4 = flag;
                          if (key <= 0L) {
                            break step6;
                          }
                          if (!flag4) {
                            break step7;
                          }
                        }
                        catch (IllegalArgumentException error6) {
                          try {
                            throw passThrough(error6);
                          }
                          catch (IllegalArgumentException error7) {
                            error4 = error7;
                            break step8;
                          }
                        }
                        step9:
                        {
                          try {
                            try {
                              if (!flag2) {
                                break step9;
                              }
                            }
                            catch (IllegalArgumentException error6) {
                              error4 = error6;
                              break step8;
                            }
                            // Survey stage. Two decoded strings are each passed, with key1 and an
                            // empty Object array, to one static target, and the two results become
                            // the arguments of the factory below.
                            Object[] args3 = ReflectionSupport.packArguments(decrypt(1860145440
                                                                                     - 10360, 1860145440 - 7155, (int) key), key1, new Object[0]);
                            Method target3 = ReflectionSupport.findMethod(-7029532934738602122L,
                                                                          key);
                            Object value2;
                            try {
                              value2 = target3.invoke(null, args3);
                            }
                            catch (InvocationTargetException error6) {
                              throw error6.getTargetException();
                            }
                            Object[] args4 = ReflectionSupport.packArguments(decrypt(1860145440
                                                                                     - 10359, 1860145440 - 27624, (int) key), key1,
                                                                             new Object[0]);
                            Method target4 = ReflectionSupport.findMethod(-7029532934738602122L,
                                                                          key);
                            Object value3;
                            try {
                              value3 = target4.invoke(null, args4);
                            }
                            catch (InvocationTargetException error6) {
                              throw error6.getTargetException();
                            }
                            Object[] args5 = ReflectionSupport.packArguments(callbacks);
                            Method target5 = ReflectionSupport.findMethod(-7091280179965287087L,
                                                                          key);
                            try {
                              target5.invoke(null, args5);
                            }
                            catch (InvocationTargetException error6) {
                              throw error6.getTargetException();
                            }
                            // The supplier defers callbacks.showSurveyAsync until the button runs.
                            // The static factory gets the two values and the supplier.
                            Object[] args6 = ReflectionSupport.packArguments(value2, value3,
                                                                             (Supplier<CompletionStage>) () -> callbacks.showSurveyAsync());
                            Method target6 = ReflectionSupport.findMethod(-7091136097032319209L,
                                                                          key);
                            Object value4;
                            try {
                              value4 = target6.invoke(null, args6);
                            }
                            catch (InvocationTargetException error6) {
                              throw error6.getTargetException();
                            }
                            Object[] args7 = ReflectionSupport.packArguments(value4);
                            Method target7 = ReflectionSupport.findMethod(-7009472102804313206L,
                                                                          key);
                            try {
                              // Each spec is appended to actions in banner order, so the list
                              // order follows the input order.
                              target7.invoke(actions, args7);
                            }
                            catch (InvocationTargetException error6) {
                              throw error6.getTargetException();
                            }
                          }
                          catch (IllegalArgumentException error6) {
                            error5 = error6;
                            throw passThrough(error5);
                          }
                        }
                        flag2 = banner instanceof PendingBanner;
                        break step7;
                      }
                      try {
                        throw passThrough(error4);
                      }
                      catch (IllegalArgumentException error6) {
                        error5 = error6;
                      }
                      throw passThrough(error5);
                    }
                    try {
                      flag4 = flag;
                    }
                    catch (IllegalArgumentException error4) {
                      error3 = error4;
                      throw passThrough(error3);
                    }
                  }
                  IllegalArgumentException error4;
                  IllegalArgumentException error5;
                  step10:
                  {
                    step11:
                    {
                      step12:
                      {
                        step13:
                        {
                          try {
                            if (key < 0L) {
                              break step11;
                            }
                            if (!flag4) {
                              break step12;
                            }
                            if (!flag2) {
                              break step13;
                            }
                          }
                          catch (IllegalArgumentException error6) {
                            error3 = error6;
                            throw passThrough(error3);
                          }
                          // Pending stage. A value read from the banner with key2 goes to a static
                          // factory together with key3 and a Runnable that calls notifyPending.
                          PendingBanner pending = (PendingBanner) banner;
                          Object[] args3 = ReflectionSupport.packArguments(key2);
                          Method target3 = ReflectionSupport.findMethod(-7091076027188863578L,
                                                                        key);
                          Object value2;
                          try {
                            value2 = target3.invoke(pending, args3);
                          }
                          catch (InvocationTargetException error6) {
                            throw error6.getTargetException();
                          }
                          Object[] args4 = ReflectionSupport.packArguments(callbacks);
                          Method target4 = ReflectionSupport.findMethod(-7091280179965287087L,
                                                                        key);
                          try {
                            target4.invoke(null, args4);
                          }
                          catch (InvocationTargetException error6) {
                            throw error6.getTargetException();
                          }
                          Object[] args5 = ReflectionSupport.packArguments(key3, value2,
                                                                           (Runnable) () -> callbacks.notifyPending());
                          Method target5 = ReflectionSupport.findMethod(-7091026576780199394L,
                                                                        key);
                          Object value3;
                          try {
                            value3 = target5.invoke(null, args5);
                          }
                          catch (InvocationTargetException error6) {
                            throw error6.getTargetException();
                          }
                          Object[] args6 = ReflectionSupport.packArguments(value3);
                          Method target6 = ReflectionSupport.findMethod(-7009472102804313206L,
                                                                        key);
                          try {
                            target6.invoke(actions, args6);
                          }
                          catch (InvocationTargetException error6) {
                            throw error6.getTargetException();
                          }
                        }
                        // The same banner is re-tested against the next type. flag2 is reused as
                        // the match result for each stage.
                        flag2 = banner instanceof FinishBanner;
                      }
                      try {
                        flag4 = flag;
                      }
                      catch (IllegalArgumentException error6) {
                        error4 = error6;
                        break step10;
                      }
                    }
                    IllegalArgumentException error6;
                    IllegalArgumentException error7;
                    step14:
                    {
                      step15:
                      {
                        step16:
                        {
                          step17:
                          {
                            try {
                              if (key <= 0L) {
                                break step15;
                              }
                              if (!flag4) {
                                break step16;
                              }
                              if (!flag2) {
                                break step17;
                              }
                            }
                            catch (IllegalArgumentException error8) {
                              error4 = error8;
                              break step10;
                            }
                            try {
                              // Finish stage. One decoded string is resolved with key1, then the
                              // factory gets key3, that value, and a Runnable that calls
                              // finishTrial.
                              Object[] args3 = ReflectionSupport.packArguments(decrypt(1860145440
                                                                                       - 10358, -1860145440 - -(char) -31764, (int) key), key1,
                                                                               new Object[0]);
                              Method target3 = ReflectionSupport.findMethod(-7029532934738602122L,
                                                                            key);
                              Object value2;
                              try {
                                value2 = target3.invoke(null, args3);
                              }
                              catch (InvocationTargetException error8) {
                                throw error8.getTargetException();
                              }
                              Object[] args4 = ReflectionSupport.packArguments(callbacks);
                              Method target4 = ReflectionSupport.findMethod(-7091280179965287087L,
                                                                            key);
                              try {
                                target4.invoke(null, args4);
                              }
                              catch (InvocationTargetException error8) {
                                throw error8.getTargetException();
                              }
                              Object[] args5 = ReflectionSupport.packArguments(key3, value2,
                                                                               (Runnable) () -> callbacks.finishTrial());
                              Method target5 = ReflectionSupport.findMethod(-7091026576780199394L,
                                                                            key);
                              Object value3;
                              try {
                                value3 = target5.invoke(null, args5);
                              }
                              catch (InvocationTargetException error8) {
                                throw error8.getTargetException();
                              }
                              Object[] args6 = ReflectionSupport.packArguments(value3);
                              Method target6 = ReflectionSupport.findMethod(-7009472102804313206L,
                                                                            key);
                              try {
                                target6.invoke(actions, args6);
                              }
                              catch (InvocationTargetException error8) {
                                throw error8.getTargetException();
                              }
                            }
                            catch (IllegalArgumentException error8) {
                              error5 = error8;
                              throw passThrough(error5);
                            }
                          }
                          // TrialEnd stage test. Only this stage sets flag2 to true after adding
                          // its action.
                          flag2 = banner instanceof TrialEndBanner;
                        }
                        try {
                          flag4 = flag;
                        }
                        catch (IllegalArgumentException error8) {
                          error6 = error8;
                          break step14;
                        }
                      }
                      step18:
                      {
                        step19:
                        {
                          try {
                            if (!flag4) {
                              break step19;
                            }
                            if (!flag2) {
                              break step18;
                            }
                          }
                          catch (IllegalArgumentException error8) {
                            error6 = error8;
                            break step14;
                          }
                          try {
                            Object[] args3 = ReflectionSupport.packArguments(decrypt(1860145440
                                                                                     - 10357, 1860145440 - 9105, (int) key), key1, new Object[0]);
                            Method target3 = ReflectionSupport.findMethod(-7029532934738602122L,
                                                                          key);
                            Object value2;
                            try {
                              value2 = target3.invoke(null, args3);
                            }
                            catch (InvocationTargetException error8) {
                              throw error8.getTargetException();
                            }
                            Object[] args4 = ReflectionSupport.packArguments(callbacks);
                            Method target4 = ReflectionSupport.findMethod(-7091280179965287087L,
                                                                          key);
                            try {
                              target4.invoke(null, args4);
                            }
                            catch (InvocationTargetException error8) {
                              throw error8.getTargetException();
                            }
                            Object[] args5 = ReflectionSupport.packArguments(key3, value2,
                                                                             (Runnable) () -> callbacks.onTrialEnd());
                            Method target5 = ReflectionSupport.findMethod(-7091026576780199394L,
                                                                          key);
                            Object value3;
                            try {
                              value3 = target5.invoke(null, args5);
                            }
                            catch (InvocationTargetException error8) {
                              throw error8.getTargetException();
                            }
                            Object[] args6 = ReflectionSupport.packArguments(value3);
                            Method target6 = ReflectionSupport.findMethod(-7009472102804313206L,
                                                                          key);
                            try {
                              target6.invoke(actions, args6);
                              // Setting flag2 to true here carries into flag1, which suppresses
                              // the timeout action after the loop.
                              flag2 = true;
                            }
                            catch (InvocationTargetException error8) {
                              throw error8.getTargetException();
                            }
                          }
                          catch (IllegalArgumentException error8) {
                            error7 = error8;
                            throw passThrough(error7);
                          }
                        }
                        flag1 = flag2;
                      }
                      // The loop moves on to the next banner only while the reversed flag is set.
                      // With it clear, the list built so far is returned.
                      if (!flag) {
                        break step5;
                      }
                      continue;
                    }
                    try {
                      throw passThrough(error6);
                    }
                    catch (IllegalArgumentException error8) {
                      error7 = error8;
                    }
                    throw passThrough(error7);
                  }
                  try {
                    throw passThrough(error4);
                  }
                  catch (IllegalArgumentException error6) {
                    error5 = error6;
                  }
                  throw passThrough(error5);
                }
              }
              // Reached after the last banner, or when the loop is left early. A non-positive key
              // returns the list as it is.
              if (key <= 0L) {
                return actions;
              }
              flag2 = flag1;
            }
            try {
              flag3 = flag;
            }
            catch (IllegalArgumentException error3) {
              error2 = error3;
              break step2;
            }
          }
          try {
            try {
              // The timeout action is skipped when the reversed flag is clear or when a
              // TrialEndBanner already added one.
              if (!flag3 || flag2) {
                return actions;
              }
            }
            catch (IllegalArgumentException error3) {
              error2 = error3;
              break step2;
            }
            Object[] args2 = ReflectionSupport.packArguments(decrypt(1860145440 - 10356, 1860145440 - 22409,
                                                                     (int) key), key1, new Object[0]);
            Method target2 = ReflectionSupport.findMethod(-7029532934738602122L, key);
            Object value1;
            try {
              value1 = target2.invoke(null, args2);
            }
            catch (InvocationTargetException error3) {
              throw error3.getTargetException();
            }
            Object[] args3 = ReflectionSupport.packArguments(callbacks);
            Method target3 = ReflectionSupport.findMethod(-7091280179965287087L, key);
            try {
              target3.invoke(null, args3);
            }
            catch (InvocationTargetException error3) {
              throw error3.getTargetException();
            }
            // Timeout action. A decoded value and a Runnable that calls onTrialTimeout go to a
            // two-argument factory, and the result is appended before the list is returned.
            Object[] args4 = ReflectionSupport.packArguments(value1, (Runnable) () -> callbacks.onTrialTimeout());
            Method target4 = ReflectionSupport.findMethod(-7090921773702772826L, key);
            Object value2;
            try {
              value2 = target4.invoke(null, args4);
            }
            catch (InvocationTargetException error3) {
              throw error3.getTargetException();
            }
            Object[] args5 = ReflectionSupport.packArguments(value2);
            Method target5 = ReflectionSupport.findMethod(-7009472102804313206L, key);
            try {
              ((Boolean) target5.invoke(actions, args5)).booleanValue();
              return actions;
            }
            catch (InvocationTargetException error3) {
              throw error3.getTargetException();
            }
          }
          catch (IllegalArgumentException error3) {
            error1 = error3;
            break;
          }
        }
        try {
          throw passThrough(error2);
        }
        catch (IllegalArgumentException error3) {
          error1 = error3;
        }
        break;
      }
      throw passThrough(error1);
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Wraps the supplier with its text and description. Nothing here checks for null.
   */
  private static ButtonSpec asyncButton(String text, String description, Supplier<CompletionStage<Void>> supplier) {
    return new AsyncButtonSpec(supplier, text, description);
  }

  /**
   * The null checks for text and runnable hand indexes 10 and 11 to a static target, but only when
   * key is positive. With a non-positive key, nulls pass straight into RunnableButtonSpec.
   */
  private static ButtonSpec checkedButton(@NotNull long key, @NotNull String text, @NotNull Runnable runnable) {
    try {
      try {
        if (key > 0L && text == null) {
          Object[] args = ReflectionSupport.packArguments(10);
          Method target = ReflectionSupport.findMethod(-6225468660357498392L, key);
          try {
            target.invoke(null, args);
          }
          catch (InvocationTargetException error1) {
            throw error1.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException error1) {
        throw passThrough(error1);
      }
      try {
        if (key > 0L && runnable == null) {
          Object[] args = ReflectionSupport.packArguments(11);
          Method target = ReflectionSupport.findMethod(-6225468660357498392L, key);
          try {
            target.invoke(null, args);
          }
          catch (InvocationTargetException error1) {
            throw error1.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException error1) {
        throw passThrough(error1);
      }
      return new RunnableButtonSpec(runnable, text);
    }
    catch (Throwable thrown) {
      throw rethrowUnchecked(thrown);
    }
  }

  private static ButtonSpec localizedButton(@Nls String text, Runnable runnable) {
    return new LocalizedRunnableButtonSpec(runnable, text);
  }

  // Throws an IllegalArgumentException whose message is assembled from encrypted parts chosen by the argument index.
  private static void reportNullArgument(int index) {
    // Fixed key. Its int cast is the seed for every decrypt call in this method, so the message
    // slots do not depend on any caller.
    long key = 1676148225039L;
    boolean flag = FlowState.isAlternate();
    String format;
    Object[] args;
    step1:
    {
      IllegalArgumentException error1;
      step2:
      {
        IllegalArgumentException error2;
        step3:
        {
          step4:
          {
            IllegalArgumentException error3;
            step5:
            {
              step6:
              {
                IllegalArgumentException error4;
                step7:
                {
                  step8:
                  {
                    IllegalArgumentException error5;
                    step9:
                    {
                      step10:
                      {
                        IllegalArgumentException error6;
                        step11:
                        {
                          step12:
                          {
                            IllegalArgumentException error7;
                            step13:
                            {
                              step14:
                              {
                                IllegalArgumentException error8;
                                step15:
                                {
                                  step16:
                                  {
                                    IllegalArgumentException error9;
                                    step17:
                                    {
                                      step18:
                                      {
                                        IllegalArgumentException error10;
                                        step19:
                                        {
                                          step20:
                                          {
                                            IllegalArgumentException error11;
                                            step21:
                                            {
                                              step22:
                                              {
                                                IllegalArgumentException error12;
                                                step23:
                                                {
                                                  try {
                                                    // The format string is fixed. args has three slots:
                                                    // args[0] chosen by index, args[1] the same for
                                                    // every index, and args[2] chosen by index group.
                                                    format = decrypt(-1110949320 - 32388, 1110949320 + 23002,
                                                                     (int) key);
                                                    args = new Object[3];
                                                    // With the alternate flag set, the index switch is
                                                    // skipped and args[0] stays null.
                                                    if (flag) {
                                                      break step1;
                                                    }
                                                    // Index 0, and any index outside 1 to 11, takes the
                                                    // default branch and gets the first args[0] message.
                                                    // Every other index jumps to its own block.
                                                    switch (index) {
                                                      case 1:
                                                        break step22;
                                                      case 2:
                                                        break step20;
                                                      case 3:
                                                        break step18;
                                                      case 4:
                                                        break step16;
                                                      case 5:
                                                        break step14;
                                                      case 6:
                                                        break step12;
                                                      case 7:
                                                        break step10;
                                                      case 8:
                                                        break step8;
                                                      case 9:
                                                        break step6;
                                                      case 10:
                                                        break step4;
                                                      case 11:
                                                        break step2;
                                                      default:
                                                        break;
                                                    }
                                                  }
                                                  catch (IllegalArgumentException error13) {
                                                    try {
                                                      throw passThrough(error13);
                                                    }
                                                    catch (IllegalArgumentException error14) {
                                                      error12 = error14;
                                                      break step23;
                                                    }
                                                  }
                                                  try {
                                                    try {
                                                      // With the flag clear, each of these blocks sets
                                                      // args[0] and leaves for the second stage. With it
                                                      // set, control drops into the next block instead.
                                                      args[0] = decrypt(-1110949320 - 32385,
                                                                        -1110949320 - 31181, (int) key);
                                                      if (flag) {
                                                        break step22;
                                                      }
                                                      break step1;
                                                    }
                                                    catch (IllegalArgumentException error13) {
                                                      error12 = error13;
                                                    }
                                                  }
                                                  catch (IllegalArgumentException error13) {
                                                    error11 = error13;
                                                    break step21;
                                                  }
                                                }
                                                try {
                                                  throw passThrough(error12);
                                                }
                                                catch (IllegalArgumentException error13) {
                                                  error11 = error13;
                                                  break step21;
                                                }
                                              }
                                              try {
                                                try {
                                                  args[0] = decrypt(-1110949320 - 32386,
                                                                    -1110949320 - 21871, (int) key);
                                                  if (flag) {
                                                    break step20;
                                                  }
                                                  break step1;
                                                }
                                                catch (IllegalArgumentException error12) {
                                                  error11 = error12;
                                                }
                                              }
                                              catch (IllegalArgumentException error12) {
                                                error10 = error12;
                                                break step19;
                                              }
                                            }
                                            try {
                                              throw passThrough(error11);
                                            }
                                            catch (IllegalArgumentException error12) {
                                              error10 = error12;
                                              break step19;
                                            }
                                          }
                                          try {
                                            try {
                                              args[0] = decrypt(-1110949320 - 32399,
                                                                -1110949320 + -(char) -20463, (int) key);
                                              if (flag) {
                                                break step18;
                                              }
                                              break step1;
                                            }
                                            catch (IllegalArgumentException error11) {
                                              error10 = error11;
                                            }
                                          }
                                          catch (IllegalArgumentException error11) {
                                            error9 = error11;
                                            break step17;
                                          }
                                        }
                                        try {
                                          throw passThrough(error10);
                                        }
                                        catch (IllegalArgumentException error11) {
                                          error9 = error11;
                                          break step17;
                                        }
                                      }
                                      try {
                                        try {
                                          args[0] = decrypt(-1110949320 - 32400,
                                                            -1110949320 - 28159, (int) key);
                                          if (flag) {
                                            break step16;
                                          }
                                          break step1;
                                        }
                                        catch (IllegalArgumentException error10) {
                                          error9 = error10;
                                        }
                                      }
                                      catch (IllegalArgumentException error10) {
                                        error8 = error10;
                                        break step15;
                                      }
                                    }
                                    try {
                                      throw passThrough(error9);
                                    }
                                    catch (IllegalArgumentException error10) {
                                      error8 = error10;
                                      break step15;
                                    }
                                  }
                                  try {
                                    try {
                                      args[0] = decrypt(-1110949320 - 32397,
                                                        -1110949320 - 30284, (int) key);
                                      if (flag) {
                                        break step14;
                                      }
                                      break step1;
                                    }
                                    catch (IllegalArgumentException error9) {
                                      error8 = error9;
                                    }
                                  }
                                  catch (IllegalArgumentException error9) {
                                    error7 = error9;
                                    break step13;
                                  }
                                }
                                try {
                                  throw passThrough(error8);
                                }
                                catch (IllegalArgumentException error9) {
                                  error7 = error9;
                                  break step13;
                                }
                              }
                              try {
                                try {
                                  args[0] = decrypt(-1110949320 - 32398, 1110949320 + 20772,
                                                    (int) key);
                                  if (flag) {
                                    break step12;
                                  }
                                  break step1;
                                }
                                catch (IllegalArgumentException error8) {
                                  error7 = error8;
                                }
                              }
                              catch (IllegalArgumentException error8) {
                                error6 = error8;
                                break step11;
                              }
                            }
                            try {
                              throw passThrough(error7);
                            }
                            catch (IllegalArgumentException error8) {
                              error6 = error8;
                              break step11;
                            }
                          }
                          try {
                            try {
                              args[0] = decrypt(-1110949320 - 32395, -1110949320 - 20103, (int) key);
                              if (flag) {
                                break step10;
                              }
                              break step1;
                            }
                            catch (IllegalArgumentException error7) {
                              error6 = error7;
                            }
                          }
                          catch (IllegalArgumentException error7) {
                            error5 = error7;
                            break step9;
                          }
                        }
                        try {
                          throw passThrough(error6);
                        }
                        catch (IllegalArgumentException error7) {
                          error5 = error7;
                          break step9;
                        }
                      }
                      try {
                        try {
                          args[0] = decrypt(-1110949320 - 32396, -1110949320 - 18287, (int) key);
                          if (flag) {
                            break step8;
                          }
                          break step1;
                        }
                        catch (IllegalArgumentException error6) {
                          error5 = error6;
                        }
                      }
                      catch (IllegalArgumentException error6) {
                        error4 = error6;
                        break step7;
                      }
                    }
                    try {
                      throw passThrough(error5);
                    }
                    catch (IllegalArgumentException error6) {
                      error4 = error6;
                      break step7;
                    }
                  }
                  try {
                    try {
                      args[0] = decrypt(-1110949320 - 32393, 1110949320 + (char) -25209, (int) key);
                      if (flag) {
                        break step6;
                      }
                      break step1;
                    }
                    catch (IllegalArgumentException error5) {
                      error4 = error5;
                    }
                  }
                  catch (IllegalArgumentException error5) {
                    error3 = error5;
                    break step5;
                  }
                }
                try {
                  throw passThrough(error4);
                }
                catch (IllegalArgumentException error5) {
                  error3 = error5;
                  break step5;
                }
              }
              try {
                try {
                  args[0] = decrypt(-1110949320 - 32394, -1110949320 - 29015, (int) key);
                  if (flag) {
                    break step4;
                  }
                  break step1;
                }
                catch (IllegalArgumentException error4) {
                  error3 = error4;
                }
              }
              catch (IllegalArgumentException error4) {
                error2 = error4;
                break step3;
              }
            }
            try {
              throw passThrough(error3);
            }
            catch (IllegalArgumentException error4) {
              error2 = error4;
              break step3;
            }
          }
          try {
            try {
              args[0] = decrypt(-1110949320 - 32407, -1110949320 - 26821, (int) key);
              if (flag) {
                break step2;
              }
              break step1;
            }
            catch (IllegalArgumentException error3) {
              error2 = error3;
            }
          }
          catch (IllegalArgumentException error3) {
            error1 = error3;
            throw passThrough(error1);
          }
        }
        try {
          throw passThrough(error2);
        }
        catch (IllegalArgumentException error3) {
          error1 = error3;
          throw passThrough(error1);
        }
      }
      try {
        args[0] = decrypt(-1110949320 - 32408, 1110949320 + 26210, (int) key);
        break step1;
      }
      catch (IllegalArgumentException error2) {
        error1 = error2;
      }
      throw passThrough(error1);
    }
    step25:
    {
      IllegalArgumentException error1;
      step26:
      {
        IllegalArgumentException error2;
        step27:
        {
          step28:
          {
            IllegalArgumentException error3;
            step29:
            {
              step30:
              {
                IllegalArgumentException error4;
                step31:
                {
                  try {
                    // args[1] gets the same text whatever the index.
                    args[1] = decrypt(-1110949320 - 32405, -1110949320 - 25842, (int) key);
                    if (flag) {
                      break step25;
                    }
                    // args[2] has four choices: one for index 8, one for 9, one shared by 10 and
                    // 11, and one for every other index, including 0 to 7.
                    switch (index) {
                      case 8:
                        break step30;
                      case 9:
                        break step28;
                      case 10:
                      case 11:
                        break step26;
                      default:
                        break;
                    }
                  }
                  catch (IllegalArgumentException error5) {
                    try {
                      throw passThrough(error5);
                    }
                    catch (IllegalArgumentException error6) {
                      error4 = error6;
                      break step31;
                    }
                  }
                  try {
                    try {
                      args[2] = decrypt(-1110949320 - 32406, -1110949320 - 21906, (int) key);
                      if (flag) {
                        break step30;
                      }
                      break step25;
                    }
                    catch (IllegalArgumentException error5) {
                      error4 = error5;
                    }
                  }
                  catch (IllegalArgumentException error5) {
                    error3 = error5;
                    break step29;
                  }
                }
                try {
                  throw passThrough(error4);
                }
                catch (IllegalArgumentException error5) {
                  error3 = error5;
                  break step29;
                }
              }
              try {
                try {
                  args[2] = decrypt(-1110949320 - 32403, -1110949320 + -(char) -17418, (int) key);
                  if (flag) {
                    break step28;
                  }
                  break step25;
                }
                catch (IllegalArgumentException error4) {
                  error3 = error4;
                }
              }
              catch (IllegalArgumentException error4) {
                error2 = error4;
                break step27;
              }
            }
            try {
              throw passThrough(error3);
            }
            catch (IllegalArgumentException error4) {
              error2 = error4;
              break step27;
            }
          }
          try {
            try {
              args[2] = decrypt(-1110949320 - 32404, 1110949320 + 20537, (int) key);
              if (flag) {
                break step26;
              }
              break step25;
            }
            catch (IllegalArgumentException error3) {
              error2 = error3;
            }
          }
          catch (IllegalArgumentException error3) {
            error1 = error3;
            throw passThrough(error1);
          }
        }
        try {
          throw passThrough(error2);
        }
        catch (IllegalArgumentException error3) {
          error1 = error3;
          throw passThrough(error1);
        }
      }
      try {
        args[2] = decrypt(-1110949320 - 32401, -1110949320 + -(char) -27477, (int) key);
        break step25;
      }
      catch (IllegalArgumentException error2) {
        error1 = error2;
      }
      throw passThrough(error1);
    }
    // Every path reaches this throw or an earlier one, so the method never returns normally, and
    // the constructor's null checks stop at the first failing argument.
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  // Returns the given exception unchanged.
  private static IllegalArgumentException passThrough(IllegalArgumentException error) {
    // Callers write throw passThrough(e), so the same exception object is rethrown and the
    // compiler still sees a throw statement.
    return error;
  }

  // Decodes the encrypted string in the slot selected by id and seed, caching the result.
  private static String decrypt(int id, int mask, int seed) {
    // slot = (id ^ seed ^ 0xfffff7b6) & 0xffff, which lies in 0 to 65535. Callers must combine id
    // and seed so that it lands in 0 to 30, or the array access throws
    // ArrayIndexOutOfBoundsException.
    int slot = (id ^ seed ^ 0xfffff7b6) & 0xffff;
    // Decoding happens only on the first request for a slot. Later calls return the cached
    // interned String.
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first character picks a shift from this table. A low byte of 255 takes
      // the default branch.
      switch (chars[0] & 0xff) {
        case 0: shift = 153; break;
        case 1: shift = 28; break;
        case 2: shift = 159; break;
        case 3: shift = 189; break;
        case 4: shift = 62; break;
        case 5: shift = 99; break;
        case 6: shift = 141; break;
        case 7: shift = 169; break;
        case 8: shift = 118; break;
        case 9: shift = 223; break;
        case 10: shift = 201; break;
        case 11: shift = 31; break;
        case 12: shift = 146; break;
        case 13: shift = 84; break;
        case 14: shift = 179; break;
        case 15: shift = 120; break;
        case 16: shift = 190; break;
        case 17: shift = 86; break;
        case 18: shift = 90; break;
        case 19: shift = 93; break;
        case 20: shift = 64; break;
        case 21: shift = 228; break;
        case 22: shift = 212; break;
        case 23: shift = 198; break;
        case 24: shift = 147; break;
        case 25: shift = 9; break;
        case 26: shift = 107; break;
        case 27: shift = 128; break;
        case 28: shift = 236; break;
        case 29: shift = 144; break;
        case 30: shift = 161; break;
        case 31: shift = 173; break;
        case 32: shift = 66; break;
        case 33: shift = 89; break;
        case 34: shift = 104; break;
        case 35: shift = 113; break;
        case 36: shift = 208; break;
        case 37: shift = 196; break;
        case 38: shift = 230; break;
        case 39: shift = 39; break;
        case 40: shift = 40; break;
        case 41: shift = 145; break;
        case 42: shift = 92; break;
        case 43: shift = 243; break;
        case 44: shift = 137; break;
        case 45: shift = 67; break;
        case 46: shift = 22; break;
        case 47: shift = 209; break;
        case 48: shift = 12; break;
        case 49: shift = 126; break;
        case 50: shift = 123; break;
        case 51: shift = 17; break;
        case 52: shift = 133; break;
        case 53: shift = 174; break;
        case 54: shift = 117; break;
        case 55: shift = 52; break;
        case 56: shift = 23; break;
        case 57: shift = 1; break;
        case 58: shift = 14; break;
        case 59: shift = 168; break;
        case 60: shift = 48; break;
        case 61: shift = 69; break;
        case 62: shift = 213; break;
        case 63: shift = 232; break;
        case 64: shift = 214; break;
        case 65: shift = 221; break;
        case 66: shift = 154; break;
        case 67: shift = 250; break;
        case 68: shift = 225; break;
        case 69: shift = 217; break;
        case 70: shift = 122; break;
        case 71: shift = 81; break;
        case 72: shift = 5; break;
        case 73: shift = 229; break;
        case 74: shift = 88; break;
        case 75: shift = 251; break;
        case 76: shift = 98; break;
        case 77: shift = 38; break;
        case 78: shift = 103; break;
        case 79: shift = 27; break;
        case 80: shift = 79; break;
        case 81: shift = 216; break;
        case 82: shift = 96; break;
        case 83: shift = 246; break;
        case 84: shift = 176; break;
        case 85: shift = 54; break;
        case 86: shift = 82; break;
        case 87: shift = 119; break;
        case 88: shift = 124; break;
        case 89: shift = 132; break;
        case 90: shift = 152; break;
        case 91: shift = 130; break;
        case 92: shift = 138; break;
        case 93: shift = 193; break;
        case 94: shift = 222; break;
        case 95: shift = 220; break;
        case 96: shift = 177; break;
        case 97: shift = 0; break;
        case 98: shift = 29; break;
        case 99: shift = 63; break;
        case 100: shift = 245; break;
        case 101: shift = 150; break;
        case 102: shift = 41; break;
        case 103: shift = 192; break;
        case 104: shift = 143; break;
        case 105: shift = 165; break;
        case 106: shift = 10; break;
        case 107: shift = 158; break;
        case 108: shift = 249; break;
        case 109: shift = 178; break;
        case 110: shift = 234; break;
        case 111: shift = 8; break;
        case 112: shift = 53; break;
        case 113: shift = 248; break;
        case 114: shift = 235; break;
        case 115: shift = 74; break;
        case 116: shift = 167; break;
        case 117: shift = 91; break;
        case 118: shift = 195; break;
        case 119: shift = 60; break;
        case 120: shift = 43; break;
        case 121: shift = 191; break;
        case 122: shift = 210; break;
        case 123: shift = 13; break;
        case 124: shift = 211; break;
        case 125: shift = 21; break;
        case 126: shift = 32; break;
        case 127: shift = 25; break;
        case 128: shift = 57; break;
        case 129: shift = 112; break;
        case 130: shift = 111; break;
        case 131: shift = 164; break;
        case 132: shift = 233; break;
        case 133: shift = 37; break;
        case 134: shift = 203; break;
        case 135: shift = 240; break;
        case 136: shift = 97; break;
        case 137: shift = 116; break;
        case 138: shift = 70; break;
        case 139: shift = 181; break;
        case 140: shift = 182; break;
        case 141: shift = 106; break;
        case 142: shift = 47; break;
        case 143: shift = 241; break;
        case 144: shift = 149; break;
        case 145: shift = 11; break;
        case 146: shift = 185; break;
        case 147: shift = 19; break;
        case 148: shift = 45; break;
        case 149: shift = 108; break;
        case 150: shift = 247; break;
        case 151: shift = 129; break;
        case 152: shift = 30; break;
        case 153: shift = 65; break;
        case 154: shift = 42; break;
        case 155: shift = 239; break;
        case 156: shift = 105; break;
        case 157: shift = 2; break;
        case 158: shift = 255; break;
        case 159: shift = 59; break;
        case 160: shift = 188; break;
        case 161: shift = 170; break;
        case 162: shift = 7; break;
        case 163: shift = 4; break;
        case 164: shift = 87; break;
        case 165: shift = 110; break;
        case 166: shift = 242; break;
        case 167: shift = 183; break;
        case 168: shift = 218; break;
        case 169: shift = 34; break;
        case 170: shift = 219; break;
        case 171: shift = 101; break;
        case 172: shift = 115; break;
        case 173: shift = 224; break;
        case 174: shift = 171; break;
        case 175: shift = 204; break;
        case 176: shift = 199; break;
        case 177: shift = 36; break;
        case 178: shift = 58; break;
        case 179: shift = 16; break;
        case 180: shift = 237; break;
        case 181: shift = 155; break;
        case 182: shift = 78; break;
        case 183: shift = 151; break;
        case 184: shift = 244; break;
        case 185: shift = 76; break;
        case 186: shift = 94; break;
        case 187: shift = 121; break;
        case 188: shift = 135; break;
        case 189: shift = 109; break;
        case 190: shift = 139; break;
        case 191: shift = 83; break;
        case 192: shift = 156; break;
        case 193: shift = 166; break;
        case 194: shift = 160; break;
        case 195: shift = 127; break;
        case 196: shift = 85; break;
        case 197: shift = 253; break;
        case 198: shift = 80; break;
        case 199: shift = 238; break;
        case 200: shift = 68; break;
        case 201: shift = 125; break;
        case 202: shift = 215; break;
        case 203: shift = 194; break;
        case 204: shift = 100; break;
        case 205: shift = 114; break;
        case 206: shift = 180; break;
        case 207: shift = 26; break;
        case 208: shift = 184; break;
        case 209: shift = 163; break;
        case 210: shift = 75; break;
        case 211: shift = 35; break;
        case 212: shift = 140; break;
        case 213: shift = 71; break;
        case 214: shift = 49; break;
        case 215: shift = 33; break;
        case 216: shift = 15; break;
        case 217: shift = 206; break;
        case 218: shift = 102; break;
        case 219: shift = 56; break;
        case 220: shift = 207; break;
        case 221: shift = 77; break;
        case 222: shift = 252; break;
        case 223: shift = 202; break;
        case 224: shift = 175; break;
        case 225: shift = 254; break;
        case 226: shift = 24; break;
        case 227: shift = 187; break;
        case 228: shift = 46; break;
        case 229: shift = 227; break;
        case 230: shift = 205; break;
        case 231: shift = 231; break;
        case 232: shift = 6; break;
        case 233: shift = 50; break;
        case 234: shift = 157; break;
        case 235: shift = 51; break;
        case 236: shift = 148; break;
        case 237: shift = 72; break;
        case 238: shift = 18; break;
        case 239: shift = 197; break;
        case 240: shift = 3; break;
        case 241: shift = 55; break;
        case 242: shift = 186; break;
        case 243: shift = 134; break;
        case 244: shift = 142; break;
        case 245: shift = 162; break;
        case 246: shift = 136; break;
        case 247: shift = 172; break;
        case 248: shift = 95; break;
        case 249: shift = 131; break;
        case 250: shift = 200; break;
        case 251: shift = 226; break;
        case 252: shift = 61; break;
        case 253: shift = 20; break;
        case 254: shift = 73; break;
        default: shift = 44; break;
      }
      int offset = shift;
      int mixed;
      // Two running keys come from mask ^ seed: evenKey from its low byte and oddKey from the next
      // byte, each minus shift and wrapped into 0 to 255. With mask ^ seed = 0x1234 and shift
      // 0x40, evenKey = 52 - 64 = -12, wrapped to 244, and oddKey = 18 - 64 = -46, wrapped to 210.
      int evenKey = ((mixed = mask ^ seed) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions are XORed with evenKey and odd positions with oddKey. After each character,
      // its key is rotated right by 3 within 8 bits and XORed with the decoded character, so each
      // output depends on all earlier ones of the same parity. For evenKey 244 (0xF4), the
      // rotation gives 0x9E before the XOR.
      for (int index = 0; index < chars.length; index++) {
        int parity = index % 2;
        int position = index;
        char ch = chars[position];
        if (parity == 0) {
          chars[position] = (char) (ch ^ evenKey);
          // chars[index] was overwritten on the line above, so the key advances with the decoded
          // character, not the stored one. The 0xff mask keeps only the low byte of that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        }
        else {
          chars[position] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interned, so repeated lookups of equal text share one instance. Once stored, the slot is
      // never decoded again.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at call sites, and the cast is unchecked and erased, so
    // the original Throwable propagates unchanged whether it is checked or not. The return type
    // only lets callers write throw rethrowUnchecked(t).
    throw (T) thrown;
  }
}
