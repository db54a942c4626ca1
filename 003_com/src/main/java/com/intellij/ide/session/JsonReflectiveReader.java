/*
 * Streams a JSON byte array through a Jackson parser and drives a TokenHandler with callbacks for
 * objects, fields, scalar values and arrays. Each call between the walking steps, and each handler
 * callback, goes through a Method that ReflectionHelper looks up from a numeric id and a long
 * seed. parseTokens moves to the first token and hands off to an object walker; walkObject,
 * walkFields, handleScalar and walkArray then recurse through each other, each leaving the parser
 * on the token its caller needs next. Seeds travel as a long or split into a char, int, char
 * triple that the callee repacks, and each step derives its callees' seeds by XOR with fixed
 * constants. The three public invoke methods make the same kind of reflective call and rethrow the
 * target's own exceptions.
 */
package com.intellij.ide.session;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Used only through static members; the only shared state is the pair of name tables filled once
 * by the static initializer and then read by decodeName.
 */
@ApiStatus.Internal
public final class JsonReflectiveReader {
  /**
   * Encoded strings unpacked by the static initializer and indexed by the slot decodeName
   * computes; assigned once during class initialization.
   */
  private static final String[] encodedNames;
  /**
   * Cache parallel to encodedNames: a null slot means that entry has not been decoded yet, and
   * once set it holds the interned string returned on every later call.
   */
  private static final String[] decodedNames;

  /**
   * Packs the raw JSON, the callback, a null slot and a derived seed into an argument array,
   * resolves a static Method from a fixed id and the caller's seed, and returns whatever that
   * method returns.
   */
  public static Object invokeWithArgs(final long seed, final byte[] rawJson, final ReflectArgs callback) throws Throwable {
    // The callee gets its own seed by XOR with a fixed constant, so the value it sees differs from
    // the one used for the lookup; a seed of 0, for example, hands over 0x5338cefda140 itself.
    final Object[] me = ReflectionHelper.args(rawJson, callback, null, seed ^ 0x5338cefda140L);
    final Method method = ReflectionHelper.method(6960398067292664703L, seed);
    try {
      return method.invoke(null, me);
    }
    catch (InvocationTargetException ex) {
      // Method.invoke wraps anything the target throws in InvocationTargetException; rethrowing
      // getTargetException lets callers see the original exception type, which is why the method
      // declares Throwable.
      throw ex.getTargetException();
    }
  }

  /**
   * Wraps the callback and key in a KeyedCallback with its own derived seed, passes it with the
   * JSON to a static method chosen by id and seed, expects that method to return a KeyedCallback,
   * and reads a field out of it by reflection as the result.
   */
  public static Object invokeWithKey(final byte[] rawJson, final ReflectArgs callback, final String key, final long seed) throws Throwable {
    // Two different XOR constants give the reflective call and the wrapper different seeds derived
    // from the same input.
    final Object[] me = ReflectionHelper.args(seed ^ 0x5066a988ed79L, rawJson, new KeyedCallback(key, callback, seed ^ 0x6fcb931575c3L));
    final Method method = ReflectionHelper.method(-4177119999014909414L, seed);
    Object cc;
    try {
      cc = method.invoke((Object)null, me);
    }
    catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    // The cast throws ClassCastException if the target returned anything other than a
    // KeyedCallback.
    final KeyedCallback km = (KeyedCallback)cc;
    // The field is located by id and seed like the methods, and its value is cast to String, so
    // the result is whatever that field holds after the call.
    return (String)ReflectionHelper.field(-4177050723130921033L, seed).get(km);
  }

  /**
   * Takes its seed split across ch1, cLen and ch2 instead of as a long, bundles the callbacks and
   * ch4 into a VarargBridge, lets a static method return a bridge, then calls a method on that
   * bridge and returns its result. The two reflective calls must run in this order because the
   * second needs the object produced by the first.
   */
  public static Object invokeVarargs(final char ch1, final int cLen, final byte[] rawJson, final char ch2, final ReflectArgs ch4, final ReflectArgs... callbacks) throws Throwable {
    // Repacks the triple: ch1 fills bits 48-63, the low 32 bits of cLen fill bits 16-47, and ch2
    // fills bits 0-15. For example ch1=1, cLen=2, ch2=3 give 0x0001000000020003; a negative cLen
    // contributes only its low 32 bits because the shift left by 32 drops the sign extension.
    final long seed = (long)ch1 << 48 | (long)cLen << 32 >>> 16 | (long)ch2 << 48 >>> 48;
    // tmp goes into the bridge, seed2 into the first call's arguments and seed3 into the second
    // call's.
    final long tmp = seed ^ 0x4485cbfef520L;
    final long seed2 = seed ^ 0x18470089b7cfL;
    final long seed3 = seed ^ 0x721c25e5bf91L;
    final Object[] args = ReflectionHelper.args(seed2, rawJson, new VarargBridge(callbacks, ch4, tmp));
    final Method method = ReflectionHelper.method(-7155749905526943572L, seed);
    Object cc;
    try {
      cc = method.invoke((Object)null, args);
    }
    catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
    // The cast throws ClassCastException if the first call returned anything other than a
    // VarargBridge.
    final VarargBridge bridge = (VarargBridge)cc;
    // Only seed3 is passed as an argument; the bridge itself is the receiver given to method2.
    final Object[] bridgeArgs = ReflectionHelper.args(seed3);
    final Method method2 = ReflectionHelper.method(-7152238631503338479L, seed);
    try {
      return method2.invoke(bridge, bridgeArgs);
    }
    catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
  }

  /**
   * Creates a Jackson parser over the whole byte array, moves it to the first token and, when
   * there is one, hands the parser and handler to the object walker. It returns the same handler
   * it was given whenever it returns normally, including when a StopSignal ends the walk early;
   * other failures propagate to the caller.
   */
  private static TokenHandler parseTokens(final long seed, final byte[] json, final TokenHandler handler) throws Throwable {
    // Splits the derived seed into the 16/32/16-bit triple that walkObject takes: high is bits
    // 48-63, mid bits 16-47, low bits 0-15. walkObject's first line reverses this exactly, so
    // seed2 0x0001000000020003 yields 1, 2, 3 and is rebuilt unchanged.
    final long seed2 = seed ^ 0x9e1d17dd21aL;
    final int high = (int)(seed2 >>> 48);
    final int mid = (int)(seed2 << 16 >>> 32);
    final int low = (int)(seed2 << 48 >>> 48);
    final int[] flags = CacheEntry.state();
    try {
      JsonParser parser = new JsonFactory().createParser(json);
      JsonParser current;
      first: {
        second: {
          try {
            Throwable failure;
            try {
              current = parser;
              if (flags == null) {
                break first;
              }
              try {
                // Empty input has no first token, so nothing is dispatched and the handler comes
                // back untouched.
                if (current.nextToken() != null) {
                  // The order char, String, JsonParser, int, TokenHandler, char matches
                  // walkObject, with a null name because the root object is not under any field;
                  // high and low are narrowed to char, which keeps their 16 bits.
                  Object[] args = ReflectionHelper.args((char)high, null, parser, mid, handler, (char)low);
                  Method method = ReflectionHelper.method(3130550157575659825L, seed);
                  try {
                    method.invoke(null, args);
                  }
                  catch (InvocationTargetException cause) {
                    throw cause.getTargetException();
                  }
                }
                // Success leaves this block and continues to the code that closes the parser.
                break second;
              }
              catch (Throwable cause) {
                failure = cause;
              }
            }
            catch (Throwable cause) {
              try {
                throw unwrap(cause);
              }
              catch (Throwable problem) {
                failure = problem;
              }
            }
            // unwrap returns its argument unchanged, so each throw unwrap(x) rethrows x itself;
            // the nested catches only pass the same throwable between labelled blocks.
            throw unwrap(failure);
          }
          catch (Throwable failure) {
            third: {
              Throwable cause;
              fourth: {
                JsonParser toClose;
                fifth: {
                  try {
                    if (seed <= 0L) {
                      break third;
                    }
                    toClose = parser;
                    if (flags == null) {
                      break fifth;
                    }
                    if (toClose == null) {
                      break third;
                    }
                  }
                  catch (Throwable problem) {
                    throw unwrap(problem);
                  }
                  try {
                    toClose = parser;
                  }
                  catch (Throwable problem) {
                    cause = problem;
                    break fourth;
                  }
                }
                // Closes the parser before the failure is rethrown; if close itself fails, that
                // exception is attached as suppressed so the walk failure stays the one callers
                // see.
                try {
                  toClose.close();
                  break third;
                }
                catch (Throwable problem) {
                  cause = problem;
                }
              }
              // The same pairing try-with-resources uses: the close failure stays visible without
              // hiding the original.
              failure.addSuppressed(cause);
            }
            // The original failure continues outward; if it is a StopSignal, the outer catch below
            // turns it into a normal return.
            throw failure;
          }
        }
        current = parser;
      }
      try {
        if (flags != null) {
          if (current == null) {
            return handler;
          }
          current = parser;
        }
      }
      catch (Throwable failure) {
        throw unwrap(failure);
      }
      // Normal completion closes the parser before the handler is returned.
      current.close();
    }
    catch (StopSignal stop) {
    }
    return handler;
  }

  /**
   * Handles one JSON object whose start token is current. A Boolean handler callback, given the
   * field name (null at the root and for array elements), decides whether to enter: on true the
   * fields are walked, on false the object is skipped whole, and either way the closing brace must
   * follow. A second Boolean callback at the end either lets parsing go on past the brace or stops
   * it with StopSignal. A wrong start or end token goes to the error reporter.
   */
  private static void walkObject(final char keyHigh, final String name, final JsonParser parser, final int keyMid, final TokenHandler handler, final char keyLow) throws IOException {
    try {
      // Repacks the char, int, char key into one long in the same bit layout parseTokens and
      // handleScalar use to split theirs, so this seed equals the caller's derived seed.
      long seed = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      // seed2 is split again for the start callback; seed3 goes to the field walk, seed4 to the
      // end callback and seed5 to error reports.
      long seed2 = seed ^ 0x19d57c94ba9aL;
      int high = (int)(seed2 >>> 48);
      int mid = (int)(seed2 << 16 >>> 32);
      int low = (int)(seed2 << 48 >>> 48);
      long seed3 = seed ^ 0x4ae367f3c4c7L;
      long seed4 = seed ^ 0x6bb6bacf4bfcL;
      long seed5 = seed ^ 0x3652eeaf047bL;
      int[] flags = CacheEntry.state();
      // Read before any move: the caller has already advanced onto the token this method must
      // handle.
      JsonToken token = parser.currentToken();
      int[] flagsCopy = flags;
      JsonToken current;
      first: {
        IOException failure;
        second: {
          IOException cause;
          IOException problem;
          third: {
            IOException error;
            fourth: {
              try {
                if (false) {
                  throw (IOException)null;
                }
                current = token;
                if (flagsCopy == null) {
                  break first;
                }
                // Any token other than START_OBJECT jumps to the error report at the end of the
                // method.
                if (current != JsonToken.START_OBJECT) {
                  break second;
                }
              }
              catch (IOException ex) {
                try {
                  throw unwrap(ex);
                }
                catch (IOException inner) {
                  error = inner;
                  break fourth;
                }
              }
              fifth: {
                sixth: {
                  try {
                    try {
                      Object[] args = ReflectionHelper.args((char)high, name, mid, (char)low);
                      Method method = ReflectionHelper.method(-474300730835841221L, seed);
                      boolean booleanValue;
                      try {
                        // The handler's answer is a boxed Boolean; a null return would fail with
                        // NullPointerException when unboxed.
                        booleanValue = (Boolean)method.invoke(handler, args);
                      }
                      catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                      }
                      if (!booleanValue) {
                        break sixth;
                      }
                    }
                    catch (IOException ex) {
                      error = ex;
                      break fourth;
                    }
                    // Steps past the opening brace so the field walk starts on the first
                    // FIELD_NAME, or on END_OBJECT for an empty object.
                    parser.nextToken();
                    // Arguments in walkFields order: parser, seed, handler.
                    Object[] args = ReflectionHelper.args(parser, seed3, handler);
                    Method method = ReflectionHelper.method(-474376315678034627L, seed);
                    try {
                      method.invoke(null, args);
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    if (flagsCopy != null) {
                      break fifth;
                    }
                  }
                  catch (IOException ex) {
                    cause = ex;
                    break third;
                  }
                }
                try {
                  // When the handler declines, skipChildren jumps to the matching END_OBJECT, so
                  // nested content produces no callbacks and the end check below still applies.
                  parser.skipChildren();
                }
                catch (IOException ex) {
                  problem = ex;
                  throw unwrap(problem);
                }
              }
              // Both paths should now be on END_OBJECT: walkFields returns there without consuming
              // it, and skipChildren stops on it.
              token = parser.currentToken();
              seventh: {
                JsonToken expected;
                eighth: {
                  ninth: {
                    IOException ex;
                    IOException inner;
                    tenth: {
                      IOException thrown;
                      eleventh: {
                        try {
                          if (false) {
                            throw (IOException)null;
                          }
                          expected = token;
                          if (keyMid <= 0) {
                            break seventh;
                          }
                          if (flagsCopy == null) {
                            break eighth;
                          }
                          // If the fields ended on something else, such as END_ARRAY, which
                          // walkFields also stops on, the token goes to the error report.
                          if (expected != JsonToken.END_OBJECT) {
                            break ninth;
                          }
                        }
                        catch (IOException caught) {
                          try {
                            throw unwrap(caught);
                          }
                          catch (IOException raised) {
                            thrown = raised;
                            break eleventh;
                          }
                        }
                        twelfth: {
                          try {
                            try {
                              // The end callback receives the name first and seed4 second.
                              Object[] args = ReflectionHelper.args(name, seed4);
                              Method method = ReflectionHelper.method(-474718884224141742L, seed);
                              boolean booleanValue;
                              try {
                                booleanValue = (Boolean)method.invoke(handler, args);
                              }
                              catch (InvocationTargetException caught) {
                                throw caught.getTargetException();
                              }
                              if (!booleanValue) {
                                break twelfth;
                              }
                            }
                            catch (IOException caught) {
                              thrown = caught;
                              break eleventh;
                            }
                            // Moves past the closing brace so the caller resumes on the next
                            // sibling token.
                            parser.nextToken();
                            if (flagsCopy != null) {
                              return;
                            }
                          }
                          catch (IOException caught) {
                            ex = caught;
                            break tenth;
                          }
                        }
                        try {
                          // Reached when the end callback returns false; the signal unwinds
                          // through every reflective call, each rethrowing the target exception,
                          // up to parseTokens.
                          throw new StopSignal();
                        }
                        catch (IOException caught) {
                          inner = caught;
                          throw unwrap(inner);
                        }
                      }
                      try {
                        throw unwrap(thrown);
                      }
                      catch (IOException caught) {
                        ex = caught;
                      }
                    }
                    try {
                      throw unwrap(ex);
                    }
                    catch (IOException thrown) {
                      inner = thrown;
                    }
                    throw unwrap(inner);
                  }
                  expected = token;
                }
                try {
                  // The arguments (long, JsonToken) match reportToken, which builds an error
                  // message from the token name.
                  Object[] args = ReflectionHelper.args(seed5, expected);
                  Method method = ReflectionHelper.method(-474786746213511842L, seed);
                  try {
                    method.invoke(null, args);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                catch (IOException ex) {
                  failure = ex;
                  throw unwrap(failure);
                }
              }
              try {
                if (false) {
                  throw (IOException)null;
                }
                if (flagsCopy == null) {
                  break second;
                }
                return;
              }
              catch (IOException ex) {
                failure = ex;
                throw unwrap(failure);
              }
            }
            try {
              throw unwrap(error);
            }
            catch (IOException ex) {
              cause = ex;
            }
          }
          try {
            throw unwrap(cause);
          }
          catch (IOException error) {
            problem = error;
          }
          throw unwrap(problem);
        }
        try {
          if (false) {
            throw (IOException)null;
          }
          current = token;
          break first;
        }
        catch (IOException cause) {
          failure = cause;
        }
        throw unwrap(failure);
      }
      // The same reporter call, for a start token other than START_OBJECT.
      Object[] args = ReflectionHelper.args(seed5, current);
      Method method = ReflectionHelper.method(-474786746213511842L, seed);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    }
    catch (Throwable unexpected) {
      // sneakyThrow lets any checked throwable from the reflective calls escape even though the
      // signature declares only IOException.
      throw sneakyThrow(unexpected);
    }
  }

  /**
   * Loops over the members of an object, starting just after the opening brace. For each
   * FIELD_NAME it reads the name, advances to the value and dispatches to a callee whose arguments
   * match handleScalar; that callee must leave the parser on the next FIELD_NAME or closing token
   * for the loop to progress. The loop ends, without consuming it, on END_OBJECT or END_ARRAY; any
   * other token is reported as an error.
   */
  private static void walkFields(final JsonParser parser, final long seed, final TokenHandler handler) throws IOException {
    try {
      // seed2 is split into the triple handleScalar takes; seed3 is kept whole for error reports.
      long seed2 = seed ^ 0x66a3fa106c44L;
      int high = (int)(seed2 >>> 48);
      int mid = (int)(seed2 << 16 >>> 32);
      int low = (int)(seed2 << 48 >>> 48);
      long seed3 = seed ^ 0x7cb1895cc0bcL;
      int[] flags = CacheEntry.state();
      int[] flagsCopy;
      do {
        // Re-read at the top of each pass because the value handler has moved the parser.
        JsonToken token = parser.currentToken();
        second: {
          IOException failure;
          IOException cause;
          third: {
            IOException problem;
            fourth: {
              IOException error;
              fifth: {
                if (token == JsonToken.FIELD_NAME) {
                  // The name must be read before nextToken, which moves the parser onto the value.
                  String fieldName = parser.currentName();
                  try {
                    parser.nextToken();
                    // The order char, String, int, char, JsonParser, TokenHandler is
                    // handleScalar's.
                    Object[] args = ReflectionHelper.args((char)high, fieldName, mid, (char)low, parser, handler);
                    Method method = ReflectionHelper.method(4444660690109181426L, seed);
                    try {
                      method.invoke(null, args);
                    }
                    catch (InvocationTargetException ex) {
                      throw ex.getTargetException();
                    }
                    flagsCopy = flags;
                    if (seed > 0L) {
                      if (flagsCopy == null) {
                        return;
                      }
                      flagsCopy = flags;
                    }
                    if (seed < 0L) {
                      continue;
                    }
                    if (flagsCopy != null) {
                      break second;
                    }
                  }
                  catch (IOException ex) {
                    try {
                      throw unwrap(ex);
                    }
                    catch (IOException inner) {
                      error = inner;
                      break fifth;
                    }
                  }
                }
                JsonToken current;
                sixth: {
                  JsonToken expected;
                  seventh: {
                    try {
                      if (false) {
                        throw (IOException)null;
                      }
                      try {
                        if (false) {
                          throw (IOException)null;
                        }
                        current = token;
                        // END_OBJECT is the normal exit; walkObject checks and consumes it.
                        expected = JsonToken.END_OBJECT;
                        if (seed < 0L || flags == null) {
                          break seventh;
                        }
                      }
                      catch (IOException ex) {
                        error = ex;
                        break fifth;
                      }
                      if (current == expected) {
                        return;
                      }
                    }
                    catch (IOException ex) {
                      problem = ex;
                      break fourth;
                    }
                    try {
                      if (false) {
                        throw (IOException)null;
                      }
                      try {
                        if (false) {
                          throw (IOException)null;
                        }
                        current = token;
                        if (seed < 0L) {
                          break second;
                        }
                        if (flags == null) {
                          break sixth;
                        }
                      }
                      catch (IOException ex) {
                        failure = ex;
                        break third;
                      }
                      // END_ARRAY is also accepted as an end; walkObject then sees a token other
                      // than END_OBJECT and reports it.
                      expected = JsonToken.END_ARRAY;
                    }
                    catch (IOException ex) {
                      cause = ex;
                      throw unwrap(cause);
                    }
                  }
                  try {
                    try {
                      if (false) {
                        throw (IOException)null;
                      }
                      if (current == expected && flags != null) {
                        return;
                      }
                    }
                    catch (IOException ex) {
                      throw unwrap(ex);
                    }
                    current = token;
                  }
                  catch (IOException ex) {
                    throw unwrap(ex);
                  }
                }
                // Any other token, such as a value where a field name belongs, goes to the
                // reporter with seed3.
                Object[] args = ReflectionHelper.args(seed3, current);
                Method method = ReflectionHelper.method(4444627437716933017L, seed);
                try {
                  method.invoke(null, args);
                  break second;
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
              try {
                throw unwrap(error);
              }
              catch (IOException ex) {
                problem = ex;
              }
            }
            try {
              throw unwrap(problem);
            }
            catch (IOException error) {
              failure = error;
            }
          }
          try {
            throw unwrap(failure);
          }
          catch (IOException problem) {
            cause = problem;
          }
          throw unwrap(cause);
        }
        flagsCopy = flags;
      } while (flagsCopy != null);
    }
    catch (Throwable unexpected) {
      throw sneakyThrow(unexpected);
    }
  }

  /**
   * Dispatches one value by its token type, with fieldName naming the member it belongs to, or
   * null for an array element. Scalars go to a Boolean handler callback together with the value's
   * text, objects go to walkObject and arrays to walkArray; any other token type is turned into a
   * message built from its name and passed to an error method. Every successful path leaves the
   * parser on the token after the value.
   */
  private static void handleScalar(final char keyHigh, final String fieldName, final int keyMid, final char keyLow, final JsonParser parser, final TokenHandler handler) throws IOException {
    try {
      // Repacks the key triple into one long in the same 16/32/16-bit layout the callers split it
      // with.
      long seed = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      // seed2 is split for the scalar callback, seed3 is split for walkObject and seed4 stays
      // whole for walkArray. seed4 uses the same constant walkArray applies to its element seed,
      // so an array's elements come back here with this very key: (s ^ K) ^ K = s.
      long seed2 = seed ^ 0x7b1a6b716e7L;
      int checkHigh = (int)(seed2 >>> 48);
      int checkMid = (int)(seed2 << 16 >>> 32);
      int checkLow = (int)(seed2 << 48 >>> 48);
      long seed3 = seed ^ 0x2c409de3a883L;
      int objectHigh = (int)(seed3 >>> 48);
      int objectMid = (int)(seed3 << 16 >>> 32);
      int objectLow = (int)(seed3 << 48 >>> 48);
      long seed4 = seed ^ 0x209c1013d355L;
      int[] flags = CacheEntry.state();
      JsonToken token = parser.currentToken();
      int[] flagsCopy = flags;
      JsonToken current;
      first: {
        second: {
          IOException failure;
          IOException cause;
          third: {
            IOException problem;
            fourth: {
              try {
                if (false) {
                  throw (IOException)null;
                }
                current = token;
                if (flagsCopy == null) {
                  break first;
                }
                // isScalarValue is true for strings, numbers, booleans and null, so a JSON null
                // also reaches the scalar callback.
                if (!current.isScalarValue()) {
                  break second;
                }
              }
              catch (IOException error) {
                try {
                  throw unwrap(error);
                }
                catch (IOException ex) {
                  problem = ex;
                  break fourth;
                }
              }
              fifth: {
                try {
                  try {
                    // getText gives the value's text form: 42 becomes "42", true becomes "true",
                    // and a JSON null becomes "null".
                    Object[] args = ReflectionHelper.args((char)checkHigh, checkMid, (char)checkLow, fieldName, parser.getText());
                    Method method = ReflectionHelper.method(5902167632513188991L, seed);
                    boolean booleanValue;
                    try {
                      booleanValue = (Boolean)method.invoke(handler, args);
                    }
                    catch (InvocationTargetException error) {
                      throw error.getTargetException();
                    }
                    // False from the scalar callback means stop: control falls to the StopSignal
                    // below instead of advancing.
                    if (!booleanValue) {
                      break fifth;
                    }
                  }
                  catch (IOException error) {
                    problem = error;
                    break fourth;
                  }
                  // Advances past the scalar so the caller's loop sees the next token.
                  parser.nextToken();
                  if (flagsCopy != null) {
                    return;
                  }
                }
                catch (IOException error) {
                  failure = error;
                  break third;
                }
              }
              try {
                // Ends the whole parse; parseTokens catches it and returns the handler.
                throw new StopSignal();
              }
              catch (IOException error) {
                cause = error;
                throw unwrap(cause);
              }
            }
            try {
              throw unwrap(problem);
            }
            catch (IOException error) {
              failure = error;
            }
          }
          try {
            throw unwrap(failure);
          }
          catch (IOException problem) {
            cause = problem;
          }
          throw unwrap(cause);
        }
        current = token;
      }
      sixth: {
        JsonToken expected;
        seventh: {
          IOException failure;
          IOException cause;
          eighth: {
            ninth: {
              IOException problem;
              tenth: {
                try {
                  if (false) {
                    throw (IOException)null;
                  }
                  // Non-scalar tokens are tried as START_OBJECT first, then as START_ARRAY.
                  expected = JsonToken.START_OBJECT;
                  if (keyLow <= '\0' || flagsCopy == null) {
                    break seventh;
                  }
                  if (current != expected) {
                    break ninth;
                  }
                }
                catch (IOException error) {
                  try {
                    throw unwrap(error);
                  }
                  catch (IOException ex) {
                    problem = ex;
                    break tenth;
                  }
                }
                try {
                  try {
                    // Arguments in walkObject order with fieldName as its name, so the object's
                    // callbacks receive the member they belong to.
                    Object[] args = ReflectionHelper.args((char)objectHigh, fieldName, parser, objectMid, handler, (char)objectLow);
                    Method method = ReflectionHelper.method(5902204159272770472L, seed);
                    try {
                      method.invoke(null, args);
                    }
                    catch (InvocationTargetException error) {
                      throw error.getTargetException();
                    }
                    if (flagsCopy == null) {
                      break ninth;
                    }
                    return;
                  }
                  catch (IOException error) {
                    problem = error;
                  }
                }
                catch (IOException error) {
                  failure = error;
                  break eighth;
                }
              }
              try {
                throw unwrap(problem);
              }
              catch (IOException error) {
                failure = error;
                break eighth;
              }
            }
            try {
              if (false) {
                throw (IOException)null;
              }
              try {
                if (false) {
                  throw (IOException)null;
                }
                current = token;
                if (keyMid <= 0) {
                  return;
                }
                if (flagsCopy == null) {
                  break sixth;
                }
              }
              catch (IOException problem) {
                failure = problem;
                break eighth;
              }
              expected = JsonToken.START_ARRAY;
              break seventh;
            }
            catch (IOException problem) {
              cause = problem;
              throw unwrap(cause);
            }
          }
          try {
            throw unwrap(failure);
          }
          catch (IOException problem) {
            cause = problem;
          }
          throw unwrap(cause);
        }
        IOException failure;
        try {
          if (current == expected) {
            // walkArray takes its seed as a long, so seed4 is passed whole instead of split.
            Object[] args = ReflectionHelper.args(seed4, fieldName, parser, handler);
            Method method = ReflectionHelper.method(5902371590107566262L, seed);
            try {
              method.invoke(null, args);
            }
            catch (InvocationTargetException cause) {
              throw cause.getTargetException();
            }
            if (flagsCopy != null) {
              return;
            }
          }
        }
        catch (IOException cause) {
          try {
            throw unwrap(cause);
          }
          catch (IOException problem) {
            failure = problem;
            throw unwrap(failure);
          }
        }
        try {
          if (false) {
            throw (IOException)null;
          }
          current = token;
          break sixth;
        }
        catch (IOException cause) {
          failure = cause;
        }
        throw unwrap(failure);
      }
      // Reached for tokens that are neither scalar nor a container start, such as END_OBJECT or
      // FIELD_NAME.
      String tokenName = current.name();
      // The message is the decoded text followed by the token's enum name; decodeName's first two
      // arguments are constant expressions and the third is the seed's low 32 bits.
      Object[] args = ReflectionHelper.args(decodeName(-1450813830 + -(char)-25523, 1450813830 + (char)-14644, (int)seed) + tokenName);
      Method method = ReflectionHelper.method(5902293200492587642L, seed);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    }
    catch (Throwable unexpected) {
      throw sneakyThrow(unexpected);
    }
  }

  /**
   * Handles one array whose START_ARRAY is current. A Boolean callback given the field name
   * decides whether to enter: on true each element is dispatched, with a null field name, to a
   * handleScalar-shaped callee until END_ARRAY; on false skipChildren jumps to the matching end.
   * An end callback then either lets parsing go on past the bracket or stops it with StopSignal; a
   * wrong start or end token is reported.
   */
  private static void walkArray(final long seed, final String fieldName, final JsonParser parser, final TokenHandler handler) throws IOException {
    try {
      // seed2 and seed4 go to the start and end callbacks, seed3 is split for element dispatch,
      // and seed5 is kept for error reports.
      long seed2 = seed ^ 0x62be9a5fe61aL;
      long seed3 = seed ^ 0x209c1013d355L;
      int high = (int)(seed3 >>> 48);
      int mid = (int)(seed3 << 16 >>> 32);
      int low = (int)(seed3 << 48 >>> 48);
      long seed4 = seed ^ 0x63ff005fb6b2L;
      long seed5 = seed ^ 0x3a8e635f7fadL;
      int[] flags = CacheEntry.state();
      JsonToken token = parser.currentToken();
      int[] flagsCopy = flags;
      JsonToken current;
      first: {
        IOException failure;
        second: {
          IOException cause;
          IOException problem;
          third: {
            try {
              if (false) {
                throw (IOException)null;
              }
              current = token;
              if (flagsCopy == null) {
                break first;
              }
              // Any other current token goes straight to the reporter at the end.
              if (current != JsonToken.START_ARRAY) {
                break second;
              }
            }
            catch (IOException error) {
              try {
                throw unwrap(error);
              }
              catch (IOException ex) {
                cause = ex;
                break third;
              }
            }
            fourth: {
              fifth: {
                sixth: {
                  try {
                    try {
                      Object[] args = ReflectionHelper.args(seed2, fieldName);
                      Method method = ReflectionHelper.method(-9025351955547732353L, seed);
                      boolean booleanValue;
                      try {
                        booleanValue = (Boolean)method.invoke(handler, args);
                      }
                      catch (InvocationTargetException error) {
                        throw error.getTargetException();
                      }
                      if (!booleanValue) {
                        break sixth;
                      }
                    }
                    catch (IOException error) {
                      cause = error;
                      break third;
                    }
                    // Steps onto the first element, or straight onto END_ARRAY for an empty array.
                    parser.nextToken();
                  }
                  catch (IOException error) {
                    problem = error;
                    throw unwrap(problem);
                  }
                  seventh: while (true) {
                    // Each element call must move the parser past its element, or this loop would
                    // never reach END_ARRAY.
                    if (parser.currentToken() != JsonToken.END_ARRAY) {
                      IOException error;
                      try {
                        // A null field name marks an array element; the argument order is
                        // handleScalar's.
                        Object[] args = ReflectionHelper.args((char)high, null, mid, (char)low, parser, handler);
                        Method method = ReflectionHelper.method(-9025251695267278109L, seed);
                        try {
                          method.invoke(null, args);
                        }
                        catch (InvocationTargetException ex) {
                          throw ex.getTargetException();
                        }
                      }
                      catch (IOException ex) {
                        error = ex;
                        throw unwrap(error);
                      }
                      while (true) {
                        try {
                          if (false) {
                            throw (IOException)null;
                          }
                          int[] check = flagsCopy;
                          if (seed > 0L) {
                            if (check == null) {
                              break fourth;
                            }
                            check = flagsCopy;
                          }
                          if (check != null) {
                            continue seventh;
                          }
                        }
                        catch (IOException ex) {
                          error = ex;
                          break;
                        }
                        if (seed > 0L) {
                          break seventh;
                        }
                      }
                      throw unwrap(error);
                    }
                    break fifth;
                  }
                }
                // A declined array is skipped whole; skipChildren leaves the parser on the
                // matching END_ARRAY.
                parser.skipChildren();
              }
              // Both the element loop and skipChildren stop on END_ARRAY, which the check below
              // verifies.
              token = parser.currentToken();
            }
            ninth: {
              JsonToken expected;
              tenth: {
                eleventh: {
                  IOException error;
                  IOException ex;
                  twelfth: {
                    IOException inner;
                    thirteenth: {
                      try {
                        if (false) {
                          throw (IOException)null;
                        }
                        expected = token;
                        if (seed <= 0L) {
                          break ninth;
                        }
                        if (flagsCopy == null) {
                          break tenth;
                        }
                        if (expected != JsonToken.END_ARRAY) {
                          break eleventh;
                        }
                      }
                      catch (IOException thrown) {
                        try {
                          throw unwrap(thrown);
                        }
                        catch (IOException caught) {
                          inner = caught;
                          break thirteenth;
                        }
                      }
                      fourteenth: {
                        try {
                          try {
                            Object[] args = ReflectionHelper.args(seed4, fieldName);
                            Method method = ReflectionHelper.method(-9025652883868529821L, seed);
                            boolean booleanValue;
                            try {
                              booleanValue = (Boolean)method.invoke(handler, args);
                            }
                            catch (InvocationTargetException thrown) {
                              throw thrown.getTargetException();
                            }
                            if (!booleanValue) {
                              break fourteenth;
                            }
                          }
                          catch (IOException thrown) {
                            inner = thrown;
                            break thirteenth;
                          }
                          // Moves past the closing bracket so the caller resumes at the next
                          // sibling.
                          parser.nextToken();
                          if (flagsCopy != null) {
                            return;
                          }
                        }
                        catch (IOException thrown) {
                          error = thrown;
                          break twelfth;
                        }
                      }
                      try {
                        // The end callback answered false, so the whole parse stops here.
                        throw new StopSignal();
                      }
                      catch (IOException thrown) {
                        ex = thrown;
                        throw unwrap(ex);
                      }
                    }
                    try {
                      throw unwrap(inner);
                    }
                    catch (IOException thrown) {
                      error = thrown;
                    }
                  }
                  try {
                    throw unwrap(error);
                  }
                  catch (IOException inner) {
                    ex = inner;
                  }
                  throw unwrap(ex);
                }
                expected = token;
              }
              try {
                // The reporter arguments (long, JsonToken) are the same as in walkObject.
                Object[] args = ReflectionHelper.args(seed5, expected);
                Method method = ReflectionHelper.method(-9025430099032197496L, seed);
                try {
                  method.invoke(null, args);
                }
                catch (InvocationTargetException error) {
                  throw error.getTargetException();
                }
              }
              catch (IOException error) {
                failure = error;
                throw unwrap(failure);
              }
            }
            try {
              if (false) {
                throw (IOException)null;
              }
              if (flagsCopy == null) {
                break second;
              }
              return;
            }
            catch (IOException error) {
              failure = error;
              throw unwrap(failure);
            }
          }
          try {
            throw unwrap(cause);
          }
          catch (IOException error) {
            problem = error;
          }
          throw unwrap(problem);
        }
        try {
          if (false) {
            throw (IOException)null;
          }
          current = token;
          break first;
        }
        catch (IOException cause) {
          failure = cause;
        }
        throw unwrap(failure);
      }
      Object[] args = ReflectionHelper.args(seed5, current);
      Method method = ReflectionHelper.method(-9025430099032197496L, seed);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    }
    catch (Throwable unexpected) {
      throw sneakyThrow(unexpected);
    }
  }

  /**
   * Turns an unexpected token into a message of decoded text plus the token's enum name and passes
   * it as the only argument to a static method chosen by id; that single String argument matches
   * throwParseError's signature.
   */
  private static void reportToken(final long seed, final JsonToken token) throws IOException {
    try {
      final String name = token.name();
      // The first two arguments are constant expressions; only the third varies, taking the seed's
      // low 32 bits.
      final Object[] args = ReflectionHelper.args(decodeName(-624417480 + (char)(-3684), 624286410 + (char)(-5499), (int)seed) + name);
      final Method method = ReflectionHelper.method(-211332222624676222L, seed);
      try {
        method.invoke(null, args);
        return;
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable unexpected) {
      throw sneakyThrow(unexpected);
    }
  }

  /**
   * Never returns normally: every call ends in a ParseFailure that carries the given message.
   */
  private static void throwParseError(final String message) throws IOException {
    throw new ParseFailure(message);
  }

  /**
   * Returns its argument unchanged, so throw unwrap(x) rethrows exactly x.
   */
  private static Throwable unwrap(final Throwable t) {
    return t;
  }

  // Decodes an entry of the encoded name table on first use and caches it.
  private static String decodeName(final int n, final int n2, final int n3) {
    // Only n and n3 choose the slot, and only their low 16 bits count after the mask. The tables
    // hold two entries, so the result must be 0 or 1, or the array access throws
    // ArrayIndexOutOfBoundsException.
    int encodedIdx = (n ^ n3 ^ 0xFFFFEF4D) & 0xFFFF;
    // Decoding runs only while the slot is still null; after that the cached interned string is
    // returned directly.
    if (JsonReflectiveReader.decodedNames[encodedIdx] == null) {
      // toCharArray returns a new array, so the in-place XOR below does not alter encodedNames.
      final char[] encoded = JsonReflectiveReader.encodedNames[encodedIdx].toCharArray();
      int subKey = 0;
      // The low byte of the first encoded char selects subKey from this table; values 0 to 254
      // each have a case and 255 falls to the default.
      switch (encoded[0] & 0xFF) {
        case 0: { subKey = 106; break; }
        case 1: { subKey = 116; break; }
        case 2: { subKey = 161; break; }
        case 3: { subKey = 133; break; }
        case 4: { subKey = 14; break; }
        case 5: { subKey = 155; break; }
        case 6: { subKey = 172; break; }
        case 7: { subKey = 210; break; }
        case 8: { subKey = 48; break; }
        case 9: { subKey = 3; break; }
        case 10: { subKey = 165; break; }
        case 11: { subKey = 236; break; }
        case 12: { subKey = 97; break; }
        case 13: { subKey = 226; break; }
        case 14: { subKey = 70; break; }
        case 15: { subKey = 138; break; }
        case 16: { subKey = 4; break; }
        case 17: { subKey = 100; break; }
        case 18: { subKey = 20; break; }
        case 19: { subKey = 122; break; }
        case 20: { subKey = 185; break; }
        case 21: { subKey = 76; break; }
        case 22: { subKey = 117; break; }
        case 23: { subKey = 32; break; }
        case 24: { subKey = 167; break; }
        case 25: { subKey = 10; break; }
        case 26: { subKey = 238; break; }
        case 27: { subKey = 144; break; }
        case 28: { subKey = 205; break; }
        case 29: { subKey = 177; break; }
        case 30: { subKey = 27; break; }
        case 31: { subKey = 104; break; }
        case 32: { subKey = 176; break; }
        case 33: { subKey = 242; break; }
        case 34: { subKey = 128; break; }
        case 35: { subKey = 147; break; }
        case 36: { subKey = 146; break; }
        case 37: { subKey = 201; break; }
        case 38: { subKey = 193; break; }
        case 39: { subKey = 45; break; }
        case 40: { subKey = 92; break; }
        case 41: { subKey = 7; break; }
        case 42: { subKey = 171; break; }
        case 43: { subKey = 53; break; }
        case 44: { subKey = 12; break; }
        case 45: { subKey = 80; break; }
        case 46: { subKey = 217; break; }
        case 47: { subKey = 68; break; }
        case 48: { subKey = 96; break; }
        case 49: { subKey = 5; break; }
        case 50: { subKey = 195; break; }
        case 51: { subKey = 26; break; }
        case 52: { subKey = 77; break; }
        case 53: { subKey = 124; break; }
        case 54: { subKey = 90; break; }
        case 55: { subKey = 149; break; }
        case 56: { subKey = 113; break; }
        case 57: { subKey = 28; break; }
        case 58: { subKey = 229; break; }
        case 59: { subKey = 192; break; }
        case 60: { subKey = 63; break; }
        case 61: { subKey = 173; break; }
        case 62: { subKey = 148; break; }
        case 63: { subKey = 18; break; }
        case 64: { subKey = 139; break; }
        case 65: { subKey = 189; break; }
        case 66: { subKey = 243; break; }
        case 67: { subKey = 112; break; }
        case 68: { subKey = 1; break; }
        case 69: { subKey = 69; break; }
        case 70: { subKey = 99; break; }
        case 71: { subKey = 72; break; }
        case 72: { subKey = 50; break; }
        case 73: { subKey = 36; break; }
        case 74: { subKey = 170; break; }
        case 75: { subKey = 143; break; }
        case 76: { subKey = 174; break; }
        case 77: { subKey = 252; break; }
        case 78: { subKey = 114; break; }
        case 79: { subKey = 159; break; }
        case 80: { subKey = 52; break; }
        case 81: { subKey = 127; break; }
        case 82: { subKey = 233; break; }
        case 83: { subKey = 158; break; }
        case 84: { subKey = 120; break; }
        case 85: { subKey = 0; break; }
        case 86: { subKey = 153; break; }
        case 87: { subKey = 151; break; }
        case 88: { subKey = 91; break; }
        case 89: { subKey = 208; break; }
        case 90: { subKey = 71; break; }
        case 91: { subKey = 207; break; }
        case 92: { subKey = 39; break; }
        case 93: { subKey = 154; break; }
        case 94: { subKey = 194; break; }
        case 95: { subKey = 9; break; }
        case 96: { subKey = 240; break; }
        case 97: { subKey = 125; break; }
        case 98: { subKey = 105; break; }
        case 99: { subKey = 58; break; }
        case 100: { subKey = 62; break; }
        case 101: { subKey = 73; break; }
        case 102: { subKey = 87; break; }
        case 103: { subKey = 40; break; }
        case 104: { subKey = 179; break; }
        case 105: { subKey = 86; break; }
        case 106: { subKey = 24; break; }
        case 107: { subKey = 16; break; }
        case 108: { subKey = 215; break; }
        case 109: { subKey = 23; break; }
        case 110: { subKey = 37; break; }
        case 111: { subKey = 8; break; }
        case 112: { subKey = 250; break; }
        case 113: { subKey = 235; break; }
        case 114: { subKey = 35; break; }
        case 115: { subKey = 55; break; }
        case 116: { subKey = 214; break; }
        case 117: { subKey = 168; break; }
        case 118: { subKey = 197; break; }
        case 119: { subKey = 121; break; }
        case 120: { subKey = 227; break; }
        case 121: { subKey = 183; break; }
        case 122: { subKey = 43; break; }
        case 123: { subKey = 42; break; }
        case 124: { subKey = 181; break; }
        case 125: { subKey = 253; break; }
        case 126: { subKey = 44; break; }
        case 127: { subKey = 166; break; }
        case 128: { subKey = 234; break; }
        case 129: { subKey = 187; break; }
        case 130: { subKey = 191; break; }
        case 131: { subKey = 108; break; }
        case 132: { subKey = 204; break; }
        case 133: { subKey = 224; break; }
        case 134: { subKey = 196; break; }
        case 135: { subKey = 103; break; }
        case 136: { subKey = 245; break; }
        case 137: { subKey = 98; break; }
        case 138: { subKey = 225; break; }
        case 139: { subKey = 94; break; }
        case 140: { subKey = 135; break; }
        case 141: { subKey = 49; break; }
        case 142: { subKey = 22; break; }
        case 143: { subKey = 157; break; }
        case 144: { subKey = 203; break; }
        case 145: { subKey = 156; break; }
        case 146: { subKey = 184; break; }
        case 147: { subKey = 186; break; }
        case 148: { subKey = 220; break; }
        case 149: { subKey = 84; break; }
        case 150: { subKey = 126; break; }
        case 151: { subKey = 66; break; }
        case 152: { subKey = 223; break; }
        case 153: { subKey = 54; break; }
        case 154: { subKey = 34; break; }
        case 155: { subKey = 152; break; }
        case 156: { subKey = 150; break; }
        case 157: { subKey = 115; break; }
        case 158: { subKey = 85; break; }
        case 159: { subKey = 17; break; }
        case 160: { subKey = 79; break; }
        case 161: { subKey = 248; break; }
        case 162: { subKey = 231; break; }
        case 163: { subKey = 57; break; }
        case 164: { subKey = 232; break; }
        case 165: { subKey = 247; break; }
        case 166: { subKey = 6; break; }
        case 167: { subKey = 33; break; }
        case 168: { subKey = 25; break; }
        case 169: { subKey = 109; break; }
        case 170: { subKey = 228; break; }
        case 171: { subKey = 82; break; }
        case 172: { subKey = 130; break; }
        case 173: { subKey = 169; break; }
        case 174: { subKey = 199; break; }
        case 175: { subKey = 141; break; }
        case 176: { subKey = 29; break; }
        case 177: { subKey = 60; break; }
        case 178: { subKey = 182; break; }
        case 179: { subKey = 241; break; }
        case 180: { subKey = 11; break; }
        case 181: { subKey = 107; break; }
        case 182: { subKey = 61; break; }
        case 183: { subKey = 47; break; }
        case 184: { subKey = 88; break; }
        case 185: { subKey = 209; break; }
        case 186: { subKey = 51; break; }
        case 187: { subKey = 30; break; }
        case 188: { subKey = 249; break; }
        case 189: { subKey = 216; break; }
        case 190: { subKey = 46; break; }
        case 191: { subKey = 175; break; }
        case 192: { subKey = 198; break; }
        case 193: { subKey = 206; break; }
        case 194: { subKey = 254; break; }
        case 195: { subKey = 188; break; }
        case 196: { subKey = 13; break; }
        case 197: { subKey = 222; break; }
        case 198: { subKey = 190; break; }
        case 199: { subKey = 239; break; }
        case 200: { subKey = 123; break; }
        case 201: { subKey = 21; break; }
        case 202: { subKey = 102; break; }
        case 203: { subKey = 230; break; }
        case 204: { subKey = 59; break; }
        case 205: { subKey = 89; break; }
        case 206: { subKey = 131; break; }
        case 207: { subKey = 213; break; }
        case 208: { subKey = 251; break; }
        case 209: { subKey = 83; break; }
        case 210: { subKey = 140; break; }
        case 211: { subKey = 132; break; }
        case 212: { subKey = 31; break; }
        case 213: { subKey = 145; break; }
        case 214: { subKey = 142; break; }
        case 215: { subKey = 19; break; }
        case 216: { subKey = 2; break; }
        case 217: { subKey = 255; break; }
        case 218: { subKey = 164; break; }
        case 219: { subKey = 119; break; }
        case 220: { subKey = 64; break; }
        case 221: { subKey = 218; break; }
        case 222: { subKey = 81; break; }
        case 223: { subKey = 246; break; }
        case 224: { subKey = 163; break; }
        case 225: { subKey = 129; break; }
        case 226: { subKey = 118; break; }
        case 227: { subKey = 178; break; }
        case 228: { subKey = 180; break; }
        case 229: { subKey = 162; break; }
        case 230: { subKey = 200; break; }
        case 231: { subKey = 75; break; }
        case 232: { subKey = 244; break; }
        case 233: { subKey = 137; break; }
        case 234: { subKey = 41; break; }
        case 235: { subKey = 111; break; }
        case 236: { subKey = 134; break; }
        case 237: { subKey = 95; break; }
        case 238: { subKey = 237; break; }
        case 239: { subKey = 221; break; }
        case 240: { subKey = 15; break; }
        case 241: { subKey = 67; break; }
        case 242: { subKey = 160; break; }
        case 243: { subKey = 38; break; }
        case 244: { subKey = 65; break; }
        case 245: { subKey = 219; break; }
        case 246: { subKey = 110; break; }
        case 247: { subKey = 136; break; }
        case 248: { subKey = 56; break; }
        case 249: { subKey = 74; break; }
        case 250: { subKey = 78; break; }
        case 251: { subKey = 211; break; }
        case 252: { subKey = 212; break; }
        case 253: { subKey = 202; break; }
        case 254: { subKey = 101; break; }
        default: { subKey = 93; break; }
      }
      final int subKey2 = subKey;
      // key1 is the low byte of n2 ^ n3 minus subKey, wrapped into 0-255: a low byte of 10 with a
      // subKey of 20 gives -10, which becomes 246.
      int key1 = (n2 ^ n3) & 0xFF;
      key1 -= subKey2;
      if (key1 < 0) {
        key1 += 256;
      }
      // key2 repeats this with the second byte; masking to 16 bits and shifting right by 8
      // isolates that byte.
      int key2 = ((n2 ^ n3) & 0xFFFF) >>> 8;
      key2 -= subKey2;
      if (key2 < 0) {
        key2 += 256;
      }
      // Even positions use key1 and odd ones use key2, so the two key streams interleave.
      for (int i = 0; i < encoded.length; ++i) {
        if (i % 2 == 0) {
          encoded[i] ^= (char)key1;
          // After each char the key rotates right by 3 within eight bits and mixes in the
          // just-decoded char, so each key depends on all earlier chars of its stream. For key 1
          // the rotation gives 32 (1 >>> 3 is 0, 1 << 5 is 32) before the XOR; the final mask
          // drops the bits above 7 that the shift left adds.
          key1 = ((key1 >>> 3 | key1 << 5) ^ encoded[i]) & 0xFF;
        }
        else {
          encoded[i] ^= (char)key2;
          key2 = ((key2 >>> 3 | key2 << 5) ^ encoded[i]) & 0xFF;
        }
      }
      // Interning makes equal decoded strings share one instance.
      JsonReflectiveReader.decodedNames[encodedIdx] = new String(encoded).intern();
    }
    return JsonReflectiveReader.decodedNames[encodedIdx];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the compiler accepts throwing any Throwable here;
    // the RuntimeException return type only lets callers write throw sneakyThrow(x).
    throw (T)thrown;
  }

  // Unpacks the encoded name table.
  static {
    // Two slots: one string is stored per chunk, and decodeName's cache is created with the same
    // length.
    String[] names = new String[2];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first chunk; each later chunk's length is read from the char just after the
    // previous chunk.
    char chunkLength = '\u0011';
    // Starts at -1 because the loop increments offset before reading, and that increment also
    // skips over each length char.
    int offset = -1;
    outer:
    while (true) {
      offset++;
      char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
      int chunkSize = chunk.length;
      int pos = 0;
      int limit = chunkSize;
      char[] buffer = chunk;
      // Each char is XORed with salt ^ mask, where salt stays fixed.
      int salt = 95;
      int state;
      if (chunkSize <= 1) {
        state = 0;
      }
      else {
        state = 1;
      }
      while (true) {
        if (state == 0) {
          int currentSalt = salt;
          char[] target = buffer;
          int index = pos;
          while (true) {
            char[] out = target;
            int outIndex = index;
            int outSalt = currentSalt;
            char original = target[index];
            int mask;
            // mask cycles through seven values by position: pos 9 gives 9 % 7 = 2, so mask is 103
            // and the char is XORed with 95 ^ 103 = 56.
            switch (pos % 7) {
              case 0:
                mask = 15;
                break;
              case 1:
                mask = 9;
                break;
              case 2:
                mask = 103;
                break;
              case 3:
                mask = 19;
                break;
              case 4:
                mask = 97;
                break;
              case 5:
                mask = 86;
                break;
              default:
                mask = 23;
                break;
            }
            out[outIndex] = (char)(original ^ (outSalt ^ mask));
            pos++;
            // salt is nonzero, so exactly one char is decoded per pass before control returns to
            // the bound check.
            if (salt != 0) {
              break;
            }
            currentSalt = salt;
            target = buffer;
            index = salt;
          }
          state = 1;
          continue;
        }
        int limitCopy = limit;
        char[] bufferCopy = buffer;
        int saltCopy = salt;
        limit = limitCopy;
        // Once every char of the chunk is done, the chunk becomes an interned string in the next
        // slot.
        if (limitCopy <= pos) {
          String decoded = new String(buffer).intern();
          int limitAfter = limit;
          names[count++] = decoded;
          // Moves past the chunk; if input remains, the char there is the next chunk's length and
          // the outer loop reads that chunk.
          if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            break;
          }
          // Both tables are published only after the last chunk; decodedNames starts all null, so
          // each entry is decoded on first use.
          encodedNames = names;
          decodedNames = new String[2];
          break outer;
        }
        state = 0;
      }
    }
  }
}
