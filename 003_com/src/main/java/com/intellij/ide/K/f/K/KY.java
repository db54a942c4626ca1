/*
 * Keeps, for each key of type N, a list of Consumer listeners and a last value wrapped in a u
 * holder, and builds derived subscriptions on top of them. Every field read and method call goes
 * through k, which turns a long constant and a context long into a Field or Method at run time.
 * subscribe adds a consumer to a key's list and may replay the stored value, dispatch stores a
 * value and notifies that key's listeners, and lookup reads a value back. subscribePair,
 * subscribeMapped and subscribeCombined join these calls through reflective calls on this object
 * and return i handles whose lambdas undo them. A static initializer fills a seven-entry string
 * table that decryptString decodes lazily and caches, and throwError formats those strings into
 * exceptions.
 */
package com.intellij.ide.K.f.K;

import com.intellij.openapi.util.Pair;

import com.intellij.ide.K.f.Y;
import com.jetbrains.codeWithMe.model.k;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class KY implements v {

    /**
     * Set once by the constructor and never reassigned; resolveOwner reads an instance field
     * through k rather than this field directly.
     */
    @NotNull
    private final Y owner;
    /**
     * A plain HashMap with no locking of its own; the per-key lists put in it come from the
     * factory in subscribe, which always builds a CopyOnWriteArrayList.
     */
    private final Map<N<?>, List<Consumer<?>>> listeners = new HashMap<N<?>, List<Consumer<?>>>();
    /**
     * Holds one u per key; dispatch stores a fresh holder on every call, and subscribe and lookup
     * only read from it.
     */
    private final Map<N<?>, u<?>> values = new HashMap<N<?>, u<?>>();

    /**
     * Only owner is stored, and both maps start empty, so a key has no listeners and no value
     * until subscribe or dispatch runs for it.
     */
    public KY(@NotNull char key1, @NotNull Y owner, int key2, char key3) {
        this.owner = owner;
    }

    @Override
    @NotNull
    public Y resolveOwner(long ctx) {
        // The outer try turns every Throwable, checked ones included, into an unchecked throw
        // through sneakyThrow, so the method needs no throws clause.
        try {
            try {
                // Reads a field of this object that k picks for ctx and casts it to Y; a field of
                // another type makes the cast throw ClassCastException, which leaves through the
                // outer catch.
                Y o = (Y) k.field(-7813645577176125697L, ctx).get(this);
                // The null check runs only for a non-negative ctx: with ctx = -5 a null field is
                // returned as it is, and with ctx = 5 the static method below runs first.
                if (ctx >= 0L && o == null) {
                    Object[] errorArgs = k.args(1);
                    Method errorMethod = k.getMethod(-7813559980406453618L, ctx);
                    try {
                        // Calls a static method that k resolves, with the single argument 1; if
                        // that call returns instead of throwing, the null o is still returned
                        // below.
                        errorMethod.invoke(null, errorArgs);
                    } catch (InvocationTargetException e) {
                        // Reflection wraps whatever the invoked method throws in
                        // InvocationTargetException; unwrapping here, as in every invoke in this
                        // class, makes callers see the callee's own exception.
                        throw e.getTargetException();
                    }
                }
                return o;
            } catch (IllegalArgumentException e) {
                // asRuntime hands back the same instance, so this rethrows the original
                // IllegalArgumentException unchanged.
                throw asRuntime(e);
            }
        } catch (Throwable t) {
            // Rethrows t as it is, without wrapping, even when t is a checked exception.
            throw sneakyThrow(t);
        }
    }

    @Override
    public i subscribe(N n, char key5, Consumer consumer, int key6, char key7) {
        try {
            // the three key parts are packed back into one long
            long ctx =
                (long) key5 << 48 |
                (long) key6 << 32 >>> 16 |
                (long) key7 << 48 >>> 48;
            // Fetches the listener map object through k for this ctx; the next calls act on that
            // object, not on the field named listeners directly.
            Object listenerMap = k.field(-1255192308331125624L, ctx).get(this);
            // The factory takes the key and returns a new CopyOnWriteArrayList, so iteration works
            // on a snapshot and listeners may be added or removed while a dispatch is looping over
            // them.
            Object[] computeArgs = k.args(n, (Function<N, List>) (key) -> {
                return new CopyOnWriteArrayList();
            });
            Method computeMethod = k.getMethod(-1254919904909183183L, ctx);
            Object computed;
            try {
                // The result of this call is taken as the listener list for n and is used both for
                // adding the consumer and for the removal lambda below.
                computed = computeMethod.invoke(listenerMap, computeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // list is captured by the returned handle, so removal acts on this exact list object
            // even if the map entry is later replaced.
            List list = (List) computed;
            Object[] addArgs = k.args(consumer);
            Method addMethod = k.getMethod(-1429505297235322598L, ctx);
            try {
                // Passes the consumer to a method of the list; the same consumer object is later
                // passed to the removal method, so registering one instance twice puts two entries
                // in the list.
                addMethod.invoke(list, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object valueMap = k.field(-1255097743559498195L, ctx).get(this);
            Object[] getArgs = k.args(n);
            Method getMethod = k.getMethod(-1376637453720503385L, ctx);
            Object found;
            try {
                // Queries the value map with n; a key never dispatched yields a null holder, and
                // the replay below is then skipped.
                found = getMethod.invoke(valueMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            u holder = (u) found;
            try {
                // key7 is a char, so key7 > 0 means the low 16 bits of the packed ctx are
                // non-zero; with key7 = 0 no replay happens even when a holder exists.
                if (key7 > 0 && holder != null) {
                    // Reads a field out of the stored holder through k and passes it to the new
                    // consumer at once, so a late subscriber starts from the stored value.
                    Object[] acceptArgs = k.args(k.field(-1255061310266984296L, ctx).get(holder));
                    Method acceptMethod = k.getMethod(-1373029689905233922L, ctx);
                    try {
                        acceptMethod.invoke(consumer, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw asRuntime(e);
            }
            // The handle uses its own fixed context constant rather than the caller's ctx, so it
            // can run long after subscribe has returned.
            return (i) () -> {
                try {
                    long ctx1 = 23532061819590L;
                    Object[] removeArgs = k.args(consumer);
                    Method removeMethod = k.getMethod(-9165695929124424442L, ctx1);
                    try {
                        removeMethod.invoke(list, removeArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            };
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public i subscribePair(N a, N b, long key8, Consumer consumer) {
        try {
            // derived is split into 16, 32 and 16 bits, the reverse of the packing in subscribe;
            // for derived = 0x123456789ABCDEF0 this gives key1 = 0x1234, key2 = 0x56789ABC and
            // key3 = 0xDEF0.
            long derived = key8 ^ 0x00003BBCEF7A405CL;
            int key1 = (int) (derived >>> 48);
            int key2 = (int) (derived << 16 >>> 32);
            int key3 = (int) (derived << 48 >>> 48);
            // Registered on a: each value it receives is paired with b's value, read through a
            // method of this object called with the same (N, long) arguments lookup takes.
            Consumer consumer1 = (Consumer<Object>)
                            (Object vb) -> {
                try {
                    long ctx3 = 74094571021349L;
                    Object[] lookupArgs = k.args(b, ctx3 ^ 0xB64CAC460A5L);
                    Method lookupMethod = k.getMethod(-1843526265868975271L, ctx3);
                    Object va;
                    try {
                        va = lookupMethod.invoke(this, lookupArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    // The pair always has a's side first; consumer2 below builds its Pair in the
                    // same order, so the consumer sees a stable (a, b) layout whichever key
                    // changed.
                    Object[] acceptArgs = k.args(new Pair(vb, va));
                    Method acceptMethod = k.getMethod(-1922679058341153187L, ctx3);
                    try {
                        acceptMethod.invoke(consumer, acceptArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            };
            // Registered on b: it reads a's value the same way and builds Pair(a value, new b
            // value), matching the order used by consumer1.
            Consumer consumer2 = (Consumer<Object>)
                            (Object vb) -> {
                try {
                    long ctx3 = 88463374399327L;
                    Object[] lookupArgs = k.args(a, ctx3 ^ 0x18734A5033DFL);
                    Method lookupMethod = k.getMethod(-5399699716699893725L, ctx3);
                    Object va;
                    try {
                        va = lookupMethod.invoke(this, lookupArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] acceptArgs = k.args(new Pair(va, vb));
                    Method acceptMethod = k.getMethod(-5320063414990904025L, ctx3);
                    try {
                        acceptMethod.invoke(consumer, acceptArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            };
            // The arguments have the (N, char, Consumer, int, char) shape of subscribe, and the
            // method is resolved with key8 itself, while the three parts come from derived.
            Object[] firstArgs = k.args(a, (char) key1, consumer1, key2, (char) key3);
            Method firstMethod = k.getMethod(-5795389233453349204L, key8);
            i handle1;
            try {
                handle1 = (i) firstMethod.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same method registers consumer2 on b; if this call throws, handle1 is not closed
            // here, since it is held only in this frame.
            Object[] secondArgs = k.args(b, (char) key1, consumer2, key2, (char) key3);
            Method secondMethod = k.getMethod(-5795389233453349204L, key8);
            i handle2;
            try {
                handle2 = (i) secondMethod.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Running the returned handle calls a no-argument method on handle1 and then on
            // handle2; if the first of these throws, the second is not reached.
            return (i) () -> {
                try {
                    long ctx4 = 100171997974409L;
                    Object[] closeArgs1 = k.noArgs();
                    Method closeMethod1 = k.getMethod(909043069641778698L, ctx4);
                    try {
                        closeMethod1.invoke(handle1, closeArgs1);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] closeArgs2 = k.noArgs();
                    Method closeMethod2 = k.getMethod(909043069641778698L, ctx4);
                    try {
                        closeMethod2.invoke(handle2, closeArgs2);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            };
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void dispatch(N n, final long key8, Object value) {
        try {
            // The flag is read once, so one dispatch follows a single branch even if N.isEnabled()
            // changes while listeners run.
            boolean enab = N.isEnabled();
            Object valueMap = k.field(2582686591382006638L, key8).get(this);
            // A new holder is stored on every call, before any comparison, so the stored value is
            // replaced even when the listeners end up not being told.
            Object[] putArgs = k.args(n, new u(value));
            Method putMethod = k.getMethod(2419553327684633785L, key8);
            Object previous;
            try {
                previous = putMethod.invoke(valueMap, putArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            u holder = (u) previous;
            Object target;
            try {
                if (!enab) {
                    target = holder;
                } else {
                    // With a previous holder, a static method compares its stored field with the
                    // new value; a true result ends the call early, so sending the same value
                    // twice notifies the listeners only once.
                    if (holder != null) {
                        Object oldValue = k.field(2582344785980552667L, key8).get(holder);
                        Object[] equalsArgs = k.args(oldValue, value);
                        Method equalsMethod = k.getMethod(2409983202588522236L, key8);
                        boolean same;
                        try {
                            same = (Boolean) equalsMethod.invoke(null, equalsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (same) {
                            return;
                        }
                    }
                    // Reached with no previous holder or with a changed value; the list for n is
                    // fetched together with a fallback from a no-argument static method, for keys
                    // that nobody has subscribed to.
                    Object listenerMap = k.field(2582776706966104523L, key8).get(this);
                    Object[] emptyArgs = k.noArgs();
                    Method emptyMethod = k.getMethod(2406635537674173410L, key8);
                    Object empty;
                    try {
                        empty = emptyMethod.invoke(null, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] lookupArgs = k.args(n, empty);
                    Method lookupMethod = k.getMethod(2582282484302404588L, key8);
                    try {
                        target = lookupMethod.invoke(listenerMap, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw asRuntime(e);
            }
            ((List) target).forEach((Consumer<Consumer>) (listener) -> {
                try {
                    long ctx5 = 71519274803350L;
                    // Each listener gets the very object passed to dispatch; an exception from one
                    // listener leaves through sneakyThrow and ends forEach, so the listeners after
                    // it are not called.
                    Object[] acceptArgs = k.args(value);
                    Method acceptMethod = k.getMethod(2441593103465050862L, ctx5);
                    try {
                        acceptMethod.invoke(listener, acceptArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Object lookup(N n, long key8) {
        try {
            // Reads the holder for n from the value map through k; a key never dispatched gives
            // null here.
            Object valueMap = k.field(-8677674019834196181L, key8).get(this);
            Object[] getArgs = k.args(n);
            Method getMethod = k.getMethod(-8799055434596625759L, key8);
            Object found;
            try {
                found = getMethod.invoke(valueMap, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The possibly null holder goes to a static method, and the calls below act on that
            // method's result, so a null holder never has u::get called on it directly.
            Object[] wrapArgs = k.args((u) found);
            Method wrapMethod = k.getMethod(-8730425600298582367L, key8);
            Object nonNullHolder;
            try {
                nonNullHolder = wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // u::get is passed as a Function, so the value is taken out of the holder inside the
            // chain instead of by a direct call here.
            Object[] mapArgs = k.args((Function<u<Object>, Object>) u::get);
            Method mapMethod = k.getMethod(-8730439579875778061L, key8);
            Object finalHolder;
            try {
                finalHolder = mapMethod.invoke(nonNullHolder, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The last call in the chain gets an explicit null argument, and its result is what
            // lookup returns.
            Object[] orElseArgs = k.args((Object) null);
            Method orElseMethod = k.getMethod(-8677387130097516059L, key8);
            try {
                return orElseMethod.invoke(finalHolder, orElseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public i subscribeMapped(N a, N b, final Function function, long key8) {
        try {
            // derived is split inline into the same 16, 32 and 16 bit parts as in subscribePair
            // and passed straight into the subscribe arguments.
            long derived = key8 ^ 0x5F21D70A599AL;
            Object[] subscribeArgs = k.args(b, (char) (int) (derived >>> 48), (Consumer<Object>)
                (Object o) -> {
                try {
                    long ctx7 = 34627547333337L;
                    // The key for the inner call is built from fixed constants, not from key8, so
                    // it does not depend on the caller's key.
                    long dispatchKey = ctx7 ^ 0x69C80AA1A21CL;
                    Object[] applyArgs = k.args(o);
                    Method applyMethod = k.getMethod(-8977270068388115702L, ctx7);
                    Object mapped;
                    try {
                        mapped = applyMethod.invoke(function, applyArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] dispatchArgs = k.args(a, dispatchKey, mapped);
                    Method dispatchMethod = k.getMethod(-9157711196325245930L, ctx7);
                    try {
                        dispatchMethod.invoke(this, dispatchArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }, (int) (derived << 16 >>> 32), (char) (int) (derived << 48 >>> 48));
            // The handle from the inner call is returned as it is; running it is the only way
            // shown here to detach the mapping consumer from b.
            Method subscribeMethod = k.getMethod(-5308406199881572502L, key8);
            try {
                return (i) subscribeMethod.invoke(this, subscribeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public i subscribeCombined(N a, N b, long key8, N c, BiFunction function) {
        try {
            // Splits derived into the same three parts that subscribe packs back together; both
            // registrations below reuse them.
            long derived = key8 ^ 0x53CEE45A0653L;
            int key1 = (int) (derived >>> 48);
            int key2 = (int) (derived << 16 >>> 32);
            int key3 = (int) (derived << 48 >>> 48);
            // Registered on b: it reads c's value, applies function(new b value, c value) and
            // sends the result to key a.
            Consumer consumer1 = (Consumer<Object>)
                            (Object vb) -> {
                try {
                    long ctx3 = 112708729479929L;
                    long ctx4 = ctx3 ^ 0x00002E85BD992679L;
                    long ctx5 = ctx3 ^ 0x000010345BC1823CL;
                    Object[] lookupArgs = k.args(c, ctx4);
                    Method lookupMethod = k.getMethod(-6866195846491650683L, ctx3);
                    Object vc;
                    try {
                        vc = lookupMethod.invoke(this, lookupArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    // Arguments stay in (b, c) order; consumer2 keeps that order too, so function
                    // always gets b's value first.
                    Object[] applyArgs = k.args(vb, vc);
                    Method applyMethod = k.getMethod(-6778650713356183272L, ctx3);
                    Object a4;
                    try {
                        a4 = applyMethod.invoke(function, applyArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] dispatchArgs = k.args(a, ctx5, a4);
                    Method dispatchMethod = k.getMethod(-6860882379401417674L, ctx3);
                    try {
                        dispatchMethod.invoke(this, dispatchArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            };
            // Registered on c: it reads b's value, applies function(b value, new c value) and
            // sends the result to key a, so a follows function(b, c) whichever input changed.
            Consumer consumer2 = (Consumer<Object>)
                            (Object vb) -> {
                try {
                    long ctx3 = 16749247696526L;
                    long ctx4 = ctx3 ^ 0x0000473C0AA40A0EL;
                    long ctx5 = ctx3 ^ 0x0000798DECFCAE4BL;
                    Object[] lookupArgs = k.args(b, ctx4);
                    Method lookupMethod = k.getMethod(-8304295798365525518L, ctx3);
                    Object va;
                    try {
                        va = lookupMethod.invoke(this, lookupArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] applyArgs = k.args(va, vb);
                    Method applyMethod = k.getMethod(-8243262222276889233L, ctx3);
                    Object a2;
                    try {
                        a2 = applyMethod.invoke(function, applyArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] dispatchArgs = k.args(a, ctx5, a2);
                    Method dispatchMethod = k.getMethod(-8305105648933699519L, ctx3);
                    try {
                        dispatchMethod.invoke(this, dispatchArgs);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            };
            // b is registered first and c second; each registration replays a stored value only
            // under the key7 rule in subscribe.
            Object[] firstArgs = k.args(b, (char) key1, consumer1, key2, (char) key3);
            Method firstMethod = k.getMethod(-1612908514001059677L, key8);
            i handle1;
            try {
                handle1 = (i) firstMethod.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondArgs = k.args(c, (char) key1, consumer2, key2, (char) key3);
            Method secondMethod = k.getMethod(-1612908514001059677L, key8);
            i handle2;
            try {
                handle2 = (i) secondMethod.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Running this handle calls the same no-argument method on handle1 and then on
            // handle2, in registration order.
            return (i)
            () -> {
                try {
                    long ctx6 = 93387564790664L;
                    Object[] closeArgs1 = k.noArgs();
                    Method closeMethod1 = k.getMethod(3502848536557148683L, ctx6);
                    try {
                        closeMethod1.invoke(handle1, closeArgs1);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                    Object[] closeArgs2 = k.noArgs();
                    Method closeMethod2 = k.getMethod(3502848536557148683L, ctx6);
                    try {
                        closeMethod2.invoke(handle2, closeArgs2);
                    } catch (InvocationTargetException e1) {
                        throw e1.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            };
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Always throws: kind 1 gives an IllegalStateException, and any other kind gives an
     * IllegalArgumentException whose message is built with String.format.
     */
    private static void throwError(int kind) {
        final long ctx8 = 69479020512695L;
        // Read once, so the array size and the array contents below follow the same branch.
        boolean enab = N.isEnabled();

        String fmt;
        try {
            // The format string comes from decryptString, and kind chooses which table entry is
            // decoded.
            switch (kind) {
                case 1:
                    fmt = decryptString(-665442390 - -20372, 665442390 - 20237, (int) ctx8);
                    break;

                default:
                    fmt = decryptString(-665442390 - -20373, -665442390 - -20267, (int) ctx8);
                    break;
            }
        } catch (IllegalArgumentException e) {
            throw asRuntime(e);
        }

        int size = kind;
        // With the flag set, kind 1 makes a two-slot argument array and every other kind a
        // three-slot one, which fits the slots filled below.
        if (enab) {
            switch (kind) {
                case 1:
                    size = 2;
                    break;

                default:
                    size = 3;
                    break;
            }
        }

        Object[] objArr = new Object[size];

        try {
            if (enab) {
                switch (kind) {
                    case 1:
                        objArr[0] = decryptString(-665442390 - -20370, 665442390 - 10989, (int) ctx8);
                        break;

                    default:
                        objArr[0] = decryptString(-665442390 - -20371, -665442390 - -7595, (int) ctx8);
                        break;
                }
            }
            switch (kind) {
                case 1:
                    // Slot 1 is filled for every kind; for kinds other than 1 without the flag,
                    // the kind-1 entry then overwrites it.
                    objArr[1] = decryptString(-665442390 - -20368, -665442390 - -5621, (int) ctx8);
                    break;

                default:
                    objArr[1] = decryptString(-665442390 - -20369, 665442390 - 2319, (int) ctx8);
                    if (!enab) {
                        objArr[1] = decryptString(-665442390 - -20368, -665442390 - -5621, (int) ctx8);
                    }
                    break;
            }
            switch (kind) {
                case 1:
                    break;

                default:
                    // Only kinds other than 1 fill slot 2, matching the three-slot array those
                    // kinds get.
                    objArr[2] = decryptString(-665442390 - -20367, 665442390 - 2572, (int) ctx8);
                    break;
            }
        } catch (IllegalArgumentException e) {
            throw asRuntime(e);
        }
        RuntimeException throwTarget;
        try {
            // String.format ignores extra arguments but throws when the format asks for more than
            // objArr supplies; that IllegalArgumentException is rethrown unchanged through
            // asRuntime.
            String formattedError = String.format(fmt, objArr);

            switch (kind) {
                case 1:
                    throwTarget = new IllegalStateException(formattedError);
                    break;

                default:
                    throwTarget = new IllegalArgumentException(formattedError);
                    break;
            }
        } catch (IllegalArgumentException e) {
            throw asRuntime(e);
        }
        throw throwTarget;
    }

    /**
     * Static, so every instance shares it; the static initializer sets it to null before the
     * string table is built.
     */
    private static int[] keys;

    public static void setKeys(int[] keys) {
        KY.keys = keys;
    }

    public static int[] getKeys() {
        return keys;
    }

    /**
     * Filled once by the static initializer with the raw fragments, which decryptString reads by
     * index.
     */
    private static final String[] encryptedStrings;
    /**
     * Same length as encryptedStrings; a slot stays null until decryptString first decodes that
     * index.
     */
    private static final String[] decryptCache;

    static {
        // Room for exactly seven fragments; a eighth would overflow _index.
        String[] _array = new String[7];
        int _index = 0;
        setKeys(null);

        // the packed data holds length-prefixed blocks, each xored with a block key and a 7-step mask
        String _data = "";
        // _length bounds the current data string, _key holds the length of the next block, and
        // _ptr marks the read position, which starts one before the first length character.
        int _length = "".length();
        char _key = '>';
        int _ptr = -1;
        outer:
        while (true) {
            // The first data string uses cipher 68, and after the switch at the end of the inner
            // loop the second one uses 75.
            int _cipher = 68;
            _ptr++;
            // The block is the _key characters after the length character, so the length character
            // itself is never decoded.
            String _block = _data.substring(_ptr, _ptr + _key);
            int _mode = -1;
            while (true) {
                char[] _block_chars = _block.toCharArray();
                int i = 0;
                do {
                    int _char = _block_chars[i];
                    // The position mask repeats every seven characters: character 8 (i = 7) uses
                    // the same mask as character 1 (i = 0).
                    switch (i % 7) {
                        case 0:
                            _char ^= 0x0076;
                            break;
                        case 1:
                            _char ^= 0x0023;
                            break;
                        case 2:
                            _char ^= 0x0039;
                            break;
                        case 3:
                            _char ^= 0x0015;
                            break;
                        case 4:
                            _char ^= 0x0023;
                            break;
                        case 5:
                            _char ^= 0x0041;
                            break;
                        default:
                            _char ^= 0x0001;
                            break;
                    }
                    // Each character is xored twice, first with its position mask and then with
                    // the segment cipher.
                    _block_chars[i] = (char) (_char ^ _cipher);
                    i++;
                } while (i < _block_chars.length);

                String fragment = new String(_block_chars).intern();

                // _mode -1 means the first data string is being read, and 0 means the second; only
                // mode 0 can publish the tables.
                switch (_mode) {
                    case 0:
                        _array[_index++] = fragment;
                        // Moves past the block; if data remains, the next length character is read
                        // and the inner loop decodes the next block.
                        if ((_ptr += _key) < _length) {
                            _key = _data.charAt(_ptr);
                            break;
                        }
                        // The tables are published only when the second data string is used up,
                        // and the final values are assigned exactly once.
                        encryptedStrings = _array;
                        decryptCache = new String[7];
                        break outer;
                    default:
                        _array[_index++] = fragment;
                        if ((_ptr += _key) < _length) {
                            _key = _data.charAt(_ptr);
                            // More blocks remain in the first data string, so the outer loop
                            // restarts with cipher 68.
                            continue outer;
                        }
                        // The first data string is used up; the state is reset for the second data
                        // string and the inner loop continues in mode 0.
                        _data = "";
                        _length = "".length();
                        _key = '\t';
                        _ptr = -1;
                        break;
                }
                // Setup for mode 0: cipher 75, one step past the length character, and the next
                // block taken from the second data string.
                _cipher = 75;
                _ptr++;
                _block = _data.substring(_ptr, _ptr + _key);
                _mode = 0;
            }
        }
    }

    /**
     * Decodes table entry number (a6 ^ a8 ^ 0x3288) & 0xFFFF with a key built from a7 ^ a8, then
     * caches the result by index alone.
     */
    private static String decryptString(final int a6, final int a7, final int a8) {
        String result;
        {
            int itemIndex, dataIndex, subKeyFirst, subKeySecond, i;
            char[] dataChars;
            // The index must be 0 to 6 or the array access throws; once a slot is cached, later
            // calls with that index return the cached string whatever a7 is.
            itemIndex = (a6 ^ a8 ^ 0x3288) & 0xFFFF;
            if (decryptCache[itemIndex] != null) {
                result = decryptCache[itemIndex];
            } else {
                // toCharArray gives a fresh copy, so decoding in place leaves the stored fragment
                // unchanged for later use.
                dataChars = encryptedStrings[itemIndex].toCharArray();

                // The low byte of the first character picks an offset from a fixed 256-way table;
                // this offset is subtracted from both subkeys below.
                switch (dataChars[0] & 0xff) {
                    case 0: dataIndex = 136; break;
                    case 1: dataIndex = 62; break;
                    case 2: dataIndex = 0; break;
                    case 3: dataIndex = 11; break;
                    case 4: dataIndex = 215; break;
                    case 5: dataIndex = 179; break;
                    case 6: dataIndex = 76; break;
                    case 7: dataIndex = 201; break;
                    case 8: dataIndex = 192; break;
                    case 9: dataIndex = 253; break;
                    case 10: dataIndex = 214; break;
                    case 11: dataIndex = 39; break;
                    case 12: dataIndex = 8; break;
                    case 13: dataIndex = 247; break;
                    case 14: dataIndex = 27; break;
                    case 15: dataIndex = 233; break;
                    case 16: dataIndex = 203; break;
                    case 17: dataIndex = 167; break;
                    case 18: dataIndex = 248; break;
                    case 19: dataIndex = 70; break;
                    case 20: dataIndex = 79; break;
                    case 21: dataIndex = 120; break;
                    case 22: dataIndex = 61; break;
                    case 23: dataIndex = 209; break;
                    case 24: dataIndex = 60; break;
                    case 25: dataIndex = 48; break;
                    case 26: dataIndex = 202; break;
                    case 27: dataIndex = 130; break;
                    case 28: dataIndex = 216; break;
                    case 29: dataIndex = 3; break;
                    case 30: dataIndex = 184; break;
                    case 31: dataIndex = 22; break;
                    case 32: dataIndex = 225; break;
                    case 33: dataIndex = 41; break;
                    case 34: dataIndex = 5; break;
                    case 35: dataIndex = 195; break;
                    case 36: dataIndex = 151; break;
                    case 37: dataIndex = 17; break;
                    case 38: dataIndex = 154; break;
                    case 39: dataIndex = 135; break;
                    case 40: dataIndex = 218; break;
                    case 41: dataIndex = 67; break;
                    case 42: dataIndex = 104; break;
                    case 43: dataIndex = 90; break;
                    case 44: dataIndex = 115; break;
                    case 45: dataIndex = 20; break;
                    case 46: dataIndex = 18; break;
                    case 47: dataIndex = 196; break;
                    case 48: dataIndex = 238; break;
                    case 49: dataIndex = 81; break;
                    case 50: dataIndex = 69; break;
                    case 51: dataIndex = 172; break;
                    case 52: dataIndex = 242; break;
                    case 53: dataIndex = 234; break;
                    case 54: dataIndex = 224; break;
                    case 55: dataIndex = 159; break;
                    case 56: dataIndex = 191; break;
                    case 57: dataIndex = 133; break;
                    case 58: dataIndex = 35; break;
                    case 59: dataIndex = 101; break;
                    case 60: dataIndex = 181; break;
                    case 61: dataIndex = 15; break;
                    case 62: dataIndex = 190; break;
                    case 63: dataIndex = 21; break;
                    case 64: dataIndex = 175; break;
                    case 65: dataIndex = 144; break;
                    case 66: dataIndex = 142; break;
                    case 67: dataIndex = 222; break;
                    case 68: dataIndex = 141; break;
                    case 69: dataIndex = 229; break;
                    case 70: dataIndex = 44; break;
                    case 71: dataIndex = 155; break;
                    case 72: dataIndex = 124; break;
                    case 73: dataIndex = 204; break;
                    case 74: dataIndex = 122; break;
                    case 75: dataIndex = 139; break;
                    case 76: dataIndex = 162; break;
                    case 77: dataIndex = 211; break;
                    case 78: dataIndex = 240; break;
                    case 79: dataIndex = 37; break;
                    case 80: dataIndex = 199; break;
                    case 81: dataIndex = 147; break;
                    case 82: dataIndex = 84; break;
                    case 83: dataIndex = 177; break;
                    case 84: dataIndex = 182; break;
                    case 85: dataIndex = 243; break;
                    case 86: dataIndex = 118; break;
                    case 87: dataIndex = 93; break;
                    case 88: dataIndex = 53; break;
                    case 89: dataIndex = 88; break;
                    case 90: dataIndex = 185; break;
                    case 91: dataIndex = 13; break;
                    case 92: dataIndex = 168; break;
                    case 93: dataIndex = 74; break;
                    case 94: dataIndex = 46; break;
                    case 95: dataIndex = 95; break;
                    case 96: dataIndex = 126; break;
                    case 97: dataIndex = 6; break;
                    case 98: dataIndex = 107; break;
                    case 99: dataIndex = 148; break;
                    case 100: dataIndex = 83; break;
                    case 101: dataIndex = 52; break;
                    case 102: dataIndex = 108; break;
                    case 103: dataIndex = 106; break;
                    case 104: dataIndex = 32; break;
                    case 105: dataIndex = 59; break;
                    case 106: dataIndex = 193; break;
                    case 107: dataIndex = 63; break;
                    case 108: dataIndex = 239; break;
                    case 109: dataIndex = 65; break;
                    case 110: dataIndex = 103; break;
                    case 111: dataIndex = 252; break;
                    case 112: dataIndex = 114; break;
                    case 113: dataIndex = 36; break;
                    case 114: dataIndex = 1; break;
                    case 115: dataIndex = 255; break;
                    case 116: dataIndex = 121; break;
                    case 117: dataIndex = 2; break;
                    case 118: dataIndex = 221; break;
                    case 119: dataIndex = 72; break;
                    case 120: dataIndex = 128; break;
                    case 121: dataIndex = 205; break;
                    case 122: dataIndex = 34; break;
                    case 123: dataIndex = 178; break;
                    case 124: dataIndex = 254; break;
                    case 125: dataIndex = 157; break;
                    case 126: dataIndex = 86; break;
                    case 127: dataIndex = 58; break;
                    case 128: dataIndex = 140; break;
                    case 129: dataIndex = 111; break;
                    case 130: dataIndex = 66; break;
                    case 131: dataIndex = 165; break;
                    case 132: dataIndex = 146; break;
                    case 133: dataIndex = 210; break;
                    case 134: dataIndex = 56; break;
                    case 135: dataIndex = 236; break;
                    case 136: dataIndex = 251; break;
                    case 137: dataIndex = 131; break;
                    case 138: dataIndex = 98; break;
                    case 139: dataIndex = 7; break;
                    case 140: dataIndex = 42; break;
                    case 141: dataIndex = 237; break;
                    case 142: dataIndex = 186; break;
                    case 143: dataIndex = 110; break;
                    case 144: dataIndex = 213; break;
                    case 145: dataIndex = 12; break;
                    case 146: dataIndex = 187; break;
                    case 147: dataIndex = 73; break;
                    case 148: dataIndex = 49; break;
                    case 149: dataIndex = 19; break;
                    case 150: dataIndex = 127; break;
                    case 151: dataIndex = 250; break;
                    case 152: dataIndex = 227; break;
                    case 153: dataIndex = 245; break;
                    case 154: dataIndex = 220; break;
                    case 155: dataIndex = 200; break;
                    case 156: dataIndex = 189; break;
                    case 157: dataIndex = 188; break;
                    case 158: dataIndex = 194; break;
                    case 159: dataIndex = 198; break;
                    case 160: dataIndex = 109; break;
                    case 161: dataIndex = 89; break;
                    case 162: dataIndex = 125; break;
                    case 163: dataIndex = 207; break;
                    case 164: dataIndex = 14; break;
                    case 165: dataIndex = 153; break;
                    case 166: dataIndex = 235; break;
                    case 167: dataIndex = 231; break;
                    case 168: dataIndex = 92; break;
                    case 169: dataIndex = 29; break;
                    case 170: dataIndex = 249; break;
                    case 171: dataIndex = 94; break;
                    case 172: dataIndex = 43; break;
                    case 173: dataIndex = 166; break;
                    case 174: dataIndex = 113; break;
                    case 175: dataIndex = 50; break;
                    case 176: dataIndex = 163; break;
                    case 177: dataIndex = 183; break;
                    case 178: dataIndex = 31; break;
                    case 179: dataIndex = 112; break;
                    case 180: dataIndex = 169; break;
                    case 181: dataIndex = 137; break;
                    case 182: dataIndex = 68; break;
                    case 183: dataIndex = 33; break;
                    case 184: dataIndex = 23; break;
                    case 185: dataIndex = 26; break;
                    case 186: dataIndex = 138; break;
                    case 187: dataIndex = 105; break;
                    case 188: dataIndex = 208; break;
                    case 189: dataIndex = 246; break;
                    case 190: dataIndex = 28; break;
                    case 191: dataIndex = 117; break;
                    case 192: dataIndex = 161; break;
                    case 193: dataIndex = 24; break;
                    case 194: dataIndex = 219; break;
                    case 195: dataIndex = 25; break;
                    case 196: dataIndex = 64; break;
                    case 197: dataIndex = 123; break;
                    case 198: dataIndex = 223; break;
                    case 199: dataIndex = 156; break;
                    case 200: dataIndex = 91; break;
                    case 201: dataIndex = 129; break;
                    case 202: dataIndex = 78; break;
                    case 203: dataIndex = 145; break;
                    case 204: dataIndex = 158; break;
                    case 205: dataIndex = 149; break;
                    case 206: dataIndex = 40; break;
                    case 207: dataIndex = 75; break;
                    case 208: dataIndex = 176; break;
                    case 209: dataIndex = 226; break;
                    case 210: dataIndex = 212; break;
                    case 211: dataIndex = 180; break;
                    case 212: dataIndex = 232; break;
                    case 213: dataIndex = 102; break;
                    case 214: dataIndex = 4; break;
                    case 215: dataIndex = 171; break;
                    case 216: dataIndex = 30; break;
                    case 217: dataIndex = 38; break;
                    case 218: dataIndex = 77; break;
                    case 219: dataIndex = 132; break;
                    case 220: dataIndex = 16; break;
                    case 221: dataIndex = 9; break;
                    case 222: dataIndex = 96; break;
                    case 223: dataIndex = 206; break;
                    case 224: dataIndex = 54; break;
                    case 225: dataIndex = 10; break;
                    case 226: dataIndex = 174; break;
                    case 227: dataIndex = 80; break;
                    case 228: dataIndex = 97; break;
                    case 229: dataIndex = 55; break;
                    case 230: dataIndex = 143; break;
                    case 231: dataIndex = 71; break;
                    case 232: dataIndex = 47; break;
                    case 233: dataIndex = 51; break;
                    case 234: dataIndex = 119; break;
                    case 235: dataIndex = 100; break;
                    case 236: dataIndex = 173; break;
                    case 237: dataIndex = 150; break;
                    case 238: dataIndex = 87; break;
                    case 239: dataIndex = 134; break;
                    case 240: dataIndex = 82; break;
                    case 241: dataIndex = 244; break;
                    case 242: dataIndex = 197; break;
                    case 243: dataIndex = 228; break;
                    case 244: dataIndex = 99; break;
                    case 245: dataIndex = 57; break;
                    case 246: dataIndex = 217; break;
                    case 247: dataIndex = 170; break;
                    case 248: dataIndex = 160; break;
                    case 249: dataIndex = 241; break;
                    case 250: dataIndex = 164; break;
                    case 251: dataIndex = 45; break;
                    case 252: dataIndex = 116; break;
                    case 253: dataIndex = 85; break;
                    case 254: dataIndex = 152; break;
                    default: dataIndex = 230; break;
                }
                // Example: a7 ^ a8 = 0x1A2B and offset 48 give a first subkey of 0x2B - 48 = -5 +
                // 256 = 251 and a second subkey of 0x1A - 48 = -22 + 256 = 234.
                subKeyFirst = (a7 ^ a8) & 0xFF;
                subKeyFirst = subKeyFirst - dataIndex;
                subKeyFirst = (subKeyFirst < 0) ? subKeyFirst + 256 : subKeyFirst;
                subKeySecond = ((a7 ^ a8) & 0xFFFF) >>> 8;
                subKeySecond = subKeySecond - dataIndex;
                subKeySecond = (subKeySecond < 0) ? subKeySecond + 256 : subKeySecond;
                // Even positions use the first subkey and odd positions the second, and each
                // subkey changes after every character it decodes.
                for (i = 0; i < dataChars.length; i++) {
                    if (i % 2 == 0) {
                        dataChars[i] = (char) (dataChars[i] ^ subKeyFirst);
                        // Rotates the 8-bit key right by 3 and xors in the decoded character; for
                        // example 0xB1 rotates to 0x36, and the mask keeps only 8 bits even when
                        // the character is above 0xFF.
                        subKeyFirst = (subKeyFirst >>> 3 | subKeyFirst << 5) ^ dataChars[i];
                        subKeyFirst &= 0xFF;
                    } else {
                        dataChars[i] = (char) (dataChars[i] ^ subKeySecond);
                        subKeySecond = (subKeySecond >>> 3 | subKeySecond << 5) ^ dataChars[i];
                        subKeySecond &= 0xFF;
                    }
                }

                // Interned and cached, so repeated calls for one index return the same String
                // instance.
                decryptCache[itemIndex] = new String(dataChars).intern();
                result = decryptCache[itemIndex];

            }
        }
        return result;
    }

    /**
     * The cast to K is unchecked and throwableT leaves unchanged; because K is bound only in the
     * throws clause, it is inferred as an unchecked type, and callers write throw before the call
     * only to satisfy flow analysis.
     */
    private static <K extends Throwable> RuntimeException sneakyThrow(java.lang.Throwable throwableT) throws K {
        throw (K) throwableT;
    }

    /**
     * Returns its argument unchanged, so throwing the result rethrows the original exception with
     * its stack trace intact.
     */
    private static IllegalArgumentException asRuntime(java.lang.IllegalArgumentException e) {
        return e;
    }
}
