package com.intellij.ide.aboutactions;

import com.intellij.icons.AllIcons;
import com.intellij.ide.license.ProjectSession;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.cards.types.RemoteEndpoint;
import com.intellij.ide.dialogs.ActionRegistry;
import com.intellij.ide.dialogs.ConnectionLock;
import com.intellij.ide.dialogs.LinkTextProvider;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RemoteEventHandler extends AbstractRemoteService implements EventListener {
   private static final @NotNull CloseHandler<@NotNull Boolean> enabledFlag;
   private static final @NotNull CloseHandler<@NotNull Boolean> visibleFlag;
   private @Nullable BannerModel owner;
   // Encoded string table and its lazily filled decoded cache.
   private static final String[] encryptedStrings;
   private static final String[] decryptedStrings;

   static {
      String[] decoded = new String[11];
      int count = 0;
      String data = "";
      int length = data.length();
      char chunkLength = '\u0019';
      int offset = -1;
      int blobKey = 94;
      boolean secondBlob = false;
      // Each blob is a sequence of chunks; the char after a chunk holds the next chunk's length.
      while (true) {
         offset++;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int position = 0;
         do {
            int mask;
            switch (position % 7) {
               case 0:
                  mask = 90;
                  break;
               case 1:
                  mask = 120;
                  break;
               case 2:
                  mask = 103;
                  break;
               case 3:
                  mask = 104;
                  break;
               case 4:
                  mask = 102;
                  break;
               case 5:
                  mask = 72;
                  break;
               default:
                  mask = 35;
                  break;
            }

            chars[position] = (char)(chars[position] ^ (blobKey ^ mask));
            position++;
         } while (position < chars.length);

         decoded[count++] = new String(chars).intern();
         if ((offset += chunkLength) < length) {
            chunkLength = data.charAt(offset);
            continue;
         }

         if (secondBlob) {
            break;
         }

         data = "";
         length = data.length();
         chunkLength = '\u0006';
         offset = -1;
         blobKey = 89;
         secondBlob = true;
      }

      encryptedStrings = decoded;
      decryptedStrings = new String[11];
      enabledFlag = new CloseHandler<>();
      visibleFlag = new CloseHandler<>();
   }

   RemoteEventHandler(@NotNull ProjectSession session, @NotNull SessionConfig settings, @NotNull ConnectionLock attempt, @NotNull RemoteEndpoint endpoint, @NotNull ActionRegistry manager, long key) {
      super(session, key ^ 0x6ec0870a421cL, settings, attempt, endpoint, manager);
      long initKey = key ^ 0x76b48f6dd9b5L;
      if (session == null) {
         buildArgumentError(0);
      }

      if (settings == null) {
         buildArgumentError(1);
      }

      if (attempt == null) {
         buildArgumentError(2);
      }

      if (endpoint == null) {
         buildArgumentError(3);
      }

      if (manager == null) {
         buildArgumentError(4);
      }

      try {
         Object[] args = ReflectionHelper.args(initKey);
         Method method = ReflectionHelper.method(799839154817333667L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   private void initHandlers(long xorKey) {
      try {
         long flagKey = xorKey ^ 0x12f9c778f187L;
         long selectPacked = xorKey ^ 0x4095043401b4L;
         int selectHigh = (int)(selectPacked >>> 48);
         int selectMiddle = (int)(selectPacked << 16 >>> 32);
         int selectLow = (int)(selectPacked << 48 >>> 48);
         long messageKey = xorKey ^ 0x3660aad5091cL;
         long linkKey = xorKey ^ 0x6fd58089125L;
         long ruleKey = xorKey ^ 0x395df9b2655eL;
         long bindKey = xorKey ^ 0x35b2cae23a97L;
         long subscribePacked = xorKey ^ 0x667c2eb83cc4L;
         int subscribeHigh = (int)(subscribePacked >>> 48);
         int subscribeMiddle = (int)(subscribePacked << 16 >>> 32);
         int subscribeLow = (int)(subscribePacked << 48 >>> 48);
         long listenKey = xorKey ^ 0x5dc0c1c27c98L;
         Object[] args = ReflectionHelper.args(ReflectionHelper.field(-3178263661169420405L, xorKey).get(null), flagKey, Boolean.valueOf(false));
         Method method = ReflectionHelper.method(-3210436385056759923L, xorKey);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args(ReflectionHelper.field(-3265625275691433142L, xorKey).get(null), flagKey, Boolean.valueOf(false));
         method = ReflectionHelper.method(-3210436385056759923L, xorKey);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args(ReflectionHelper.field(-3265411235807149699L, xorKey).get(null), flagKey, Boolean.valueOf(false));
         method = ReflectionHelper.method(-3210436385056759923L, xorKey);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object defaultFlag = ReflectionHelper.field(-3178344933340276952L, xorKey).get(null);
         args = ReflectionHelper.noArgs();
         method = ReflectionHelper.method(-3421423614913451913L, xorKey);
         Object defaultValue;
         try {
            defaultValue = method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args(defaultFlag, flagKey, defaultValue);
         method = ReflectionHelper.method(-3210436385056759923L, xorKey);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object holder = ReflectionHelper.field(-3228272910257182947L, xorKey).get(this);
         args = ReflectionHelper.args((char) selectHigh, selectMiddle, (char) selectLow);
         method = ReflectionHelper.method(-3268006442031776302L, xorKey);
         Object selection;
         try {
            selection = method.invoke(holder, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args(selection);
         method = ReflectionHelper.method(-3236574773557744797L, xorKey);
         Object wrapped;
         try {
            wrapped = method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args((Function<LinkTextProvider, String>) LinkTextProvider::getText);
         method = ReflectionHelper.method(-3236659603989187535L, xorKey);
         Object mapped;
         try {
            mapped = method.invoke(wrapped, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args("");
         method = ReflectionHelper.method(-3291684748134607833L, xorKey);
         Object textValue;
         try {
            textValue = method.invoke(mapped, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         String linkTarget = (String) textValue;
         Object linkFlag = ReflectionHelper.field(-3176716740298188546L, xorKey).get(null);
         args = ReflectionHelper.args(decryptString(-1754109810 - 29746, 1754109810 + (char) -14132, (int) xorKey), messageKey, new Object[0]);
         method = ReflectionHelper.method(-3447987422134118110L, xorKey);
         String linkLabel;
         try {
            linkLabel = (String) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args(linkFlag, flagKey, new LinkItem(linkLabel, AllIcons.Ide.External_link_arrow, linkTarget, linkKey));
         method = ReflectionHelper.method(-3210436385056759923L, xorKey);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object combinedFlag = ReflectionHelper.field(-3177312916341116517L, xorKey).get(null);
         args = ReflectionHelper.args(
            ReflectionHelper.field(-3194291393389601803L, xorKey).get(null),
            ReflectionHelper.field(-3195182595045008620L, xorKey).get(null),
            ReflectionHelper.field(-3195303693511689670L, xorKey).get(null),
            ReflectionHelper.field(-3195076002322952356L, xorKey).get(null)
         );
         method = ReflectionHelper.method(-3249181967907336093L, xorKey);
         Object combinedValue;
         try {
            combinedValue = method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args(combinedFlag, flagKey, combinedValue);
         method = ReflectionHelper.method(-3210436385056759923L, xorKey);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args(
            ReflectionHelper.field(-3178035733923909904L, xorKey).get(null),
            ReflectionHelper.field(-3178344933340276952L, xorKey).get(null),
            (Function<Set, Boolean>) set -> {
               try {
                  long lambdaKey = 12361283694815L;
                  boolean inverted = CloseHandler.inverted();
                  boolean result;
                  try {
                     Object[] callArgs = ReflectionHelper.noArgs();
                     Method callMethod = ReflectionHelper.method(8187851043090381224L, lambdaKey);
                     try {
                        result = (Boolean) callMethod.invoke(set, callArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     if (inverted) {
                        result = !result;
                     }
                  } catch (IllegalArgumentException e) {
                     throw passThrough(e);
                  }

                  return result;
               } catch (Throwable t) {
                  throw rethrow(t);
               }
            },
            ruleKey
         );
         method = ReflectionHelper.method(-3183512888489528735L, xorKey);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args(
            ReflectionHelper.field(-3178263661169420405L, xorKey).get(null),
            ReflectionHelper.field(-3224653034666396589L, xorKey).get(null),
            bindKey,
            ReflectionHelper.field(-3178344933340276952L, xorKey).get(null),
            (BiFunction<CardEvent, Set, Boolean>) (event, set) -> {
               try {
                  long lambdaKey = 94613704486303L;
                  long checkKey = lambdaKey ^ 0x7b53676d5f17L;
                  long stateKey = lambdaKey ^ 0x1ebf771e8fd0L;
                  boolean inverted = CloseHandler.inverted();
                  try {
                     Object state = event;
                     if (inverted) {
                        if (state == null) {
                           return false;
                        }

                        Object[] callArgs = ReflectionHelper.args(checkKey);
                        Method callMethod = ReflectionHelper.method(3453965837883062531L, lambdaKey);
                        boolean skip;
                        try {
                           skip = (Boolean) callMethod.invoke(state, callArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }

                        if (skip) {
                           return false;
                        }

                        callArgs = ReflectionHelper.args(stateKey);
                        callMethod = ReflectionHelper.method(3454441703343036777L, lambdaKey);
                        try {
                           state = callMethod.invoke(event, callArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     }

                     if (state != ReflectionHelper.field(3448527618225724905L, lambdaKey).get(null)) {
                        return false;
                     }

                     Object[] callArgs = ReflectionHelper.noArgs();
                     Method callMethod = ReflectionHelper.method(3233947467605468392L, lambdaKey);
                     boolean result;
                     try {
                        result = (Boolean) callMethod.invoke(set, callArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     if (!inverted) {
                        return result;
                     }

                     return !result;
                  } catch (IllegalArgumentException e) {
                     throw passThrough(e);
                  }
               } catch (Throwable t) {
                  throw rethrow(t);
               }
            }
         );
         method = ReflectionHelper.method(-3181820557873927152L, xorKey);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args(
            ReflectionHelper.field(-3185201206113824339L, xorKey).get(null),
            (char) subscribeHigh,
            (Consumer<SurveyCallbacks>) survey -> {
               try {
                  long lambdaKey = 65442621959494L;
                  long packed = lambdaKey ^ 0x39b6b5f5c0c0L;
                  int packedHigh = (int)(packed >>> 48);
                  int packedMiddle = (int)(packed << 16 >>> 32);
                  int packedLow = (int)(packed << 48 >>> 48);
                  boolean shortcut = CloseHandler.shortcut();
                  try {
                     if (!shortcut && survey == null) {
                        return;
                     }
                  } catch (IllegalArgumentException e) {
                     throw passThrough(e);
                  }

                  Object[] callArgs = ReflectionHelper.args(
                     ReflectionHelper.field(3441932169370532703L, lambdaKey).get(null),
                     (char) packedHigh,
                     (Consumer<BannerModel>) banner -> {
                        try {
                           long innerKey = 39827545657345L;
                           long attachKey = innerKey ^ 0x7a7e672535aeL;
                           long detachKey = innerKey ^ 0x50f8ba0d8786L;
                           boolean inverted = CloseHandler.inverted();
                           try {
                              if (inverted && banner instanceof EventListener) {
                                 Object[] bannerArgs = ReflectionHelper.args(attachKey);
                                 Method bannerMethod = ReflectionHelper.method(1436624703636966530L, innerKey);
                                 try {
                                    bannerMethod.invoke(this, bannerArgs);
                                 } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                 }
                              } else {
                                 Object[] bannerArgs = ReflectionHelper.args(detachKey);
                                 Method bannerMethod = ReflectionHelper.method(1436129738403994837L, innerKey);
                                 try {
                                    bannerMethod.invoke(this, bannerArgs);
                                 } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                 }
                              }
                           } catch (IllegalArgumentException e) {
                              throw passThrough(e);
                           }

                           ReflectionHelper.field(1436051906742718977L, innerKey).set(this, banner);
                        } catch (Throwable t) {
                           throw rethrow(t);
                        }
                     },
                     packedMiddle,
                     (char) packedLow
                  );
                  Method callMethod = ReflectionHelper.method(3396026497336777877L, lambdaKey);
                  try {
                     callMethod.invoke(survey, callArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable t) {
                  throw rethrow(t);
               }
            },
            subscribeMiddle,
            (char) subscribeLow
         );
         method = ReflectionHelper.method(-3239502162868192716L, xorKey);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         args = ReflectionHelper.args(
            ReflectionHelper.field(-3178263661169420405L, xorKey).get(null),
            ReflectionHelper.field(-3265625275691433142L, xorKey).get(null),
            listenKey,
            (Consumer<Pair>) pair -> {
               try {
                  long lambdaKey = 50868630628038L;
                  long queryKey = lambdaKey ^ 0x664470f92246L;
                  long refreshKey = lambdaKey ^ 0x3708c1d88d4dL;
                  boolean shortcut = CloseHandler.shortcut();
                  boolean enabled;
                  try {
                     enabled = (Boolean) pair.getFirst();
                     if (!shortcut) {
                        if (!enabled) {
                           return;
                        }

                        enabled = (Boolean) pair.getSecond();
                        if (!enabled) {
                           return;
                        }

                        Object[] callArgs = ReflectionHelper.args(ReflectionHelper.field(-6545234646060484871L, lambdaKey).get(null), queryKey);
                        Method callMethod = ReflectionHelper.method(-6590710739697516102L, lambdaKey);
                        Object queried;
                        try {
                           queried = callMethod.invoke(this, callArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }

                        enabled = (Boolean) queried;
                     }
                  } catch (IllegalArgumentException e) {
                     throw passThrough(e);
                  }

                  if (!enabled) {
                     return;
                  }

                  Object[] callArgs = ReflectionHelper.args(refreshKey);
                  Method callMethod = ReflectionHelper.method(-6544922583816911368L, lambdaKey);
                  try {
                     callMethod.invoke(this, callArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable t) {
                  throw rethrow(t);
               }
            }
         );
         method = ReflectionHelper.method(-3234639079938840999L, xorKey);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   private void refreshState(long nonce) {
      try {
         long flagKey = nonce ^ 0x28f1259a056aL;
         long eventKey = nonce ^ 0x1640c3c2a12fL;
         long stateKey = nonce ^ 0x16f4fab287e0L;
         boolean shortcut = CloseHandler.shortcut();
         boolean hasAccessSettings = ReflectionHelper.field(2757218816060106671L, nonce).get(this) instanceof AccessSettings;
         CloseHandler flag;
         try {
            flag = (CloseHandler) ReflectionHelper.field(2757284619983762832L, nonce).get(null);
            if (!shortcut) {
               Object[] args = ReflectionHelper.args(flag, flagKey, Boolean.valueOf(true));
               Method method = ReflectionHelper.method(2855008483811601248L, nonce);
               try {
                  method.invoke(this, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (!hasAccessSettings) {
                  Object accessFlag = ReflectionHelper.field(2812913683761849285L, nonce).get(null);
                  Object[] valueArgs = ReflectionHelper.noArgs();
                  Method valueMethod = ReflectionHelper.method(2623790235700534426L, nonce);
                  Object accessValue;
                  try {
                     accessValue = valueMethod.invoke(null, valueArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  args = ReflectionHelper.args(accessFlag, flagKey, accessValue);
                  method = ReflectionHelper.method(2855008483811601248L, nonce);
                  try {
                     method.invoke(this, args);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               flag = (CloseHandler) ReflectionHelper.field(2869497949341089982L, nonce).get(null);
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }

         Object[] args = ReflectionHelper.args(flag, eventKey);
         Method method = ReflectionHelper.method(2873410382750401235L, nonce);
         Object result;
         try {
            result = method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         CardEvent event = (CardEvent) result;
         boolean matches;
         try {
            Object state = event;
            if (nonce >= 0L && !shortcut && state == null) {
               matches = false;
            } else {
               if (nonce >= 0L && !shortcut) {
                  Object[] stateArgs = ReflectionHelper.args(stateKey);
                  Method stateMethod = ReflectionHelper.method(2864478645649576281L, nonce);
                  try {
                     state = stateMethod.invoke(event, stateArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               matches = state == ReflectionHelper.field(2876579508827968985L, nonce).get(null);
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }

         CloseHandler visibility;
         boolean value;
         try {
            visibility = (CloseHandler) ReflectionHelper.field(2757066182027835303L, nonce).get(null);
            value = matches;
            if (!shortcut) {
               value = !value;
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }

         args = ReflectionHelper.args(visibility, flagKey, Boolean.valueOf(value));
         method = ReflectionHelper.method(2855008483811601248L, nonce);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   private void resetState(long nonce) {
      try {
         Object[] args = ReflectionHelper.args(ReflectionHelper.field(-7751823856164206664L, nonce).get(null), nonce ^ 0x277f8b2b742L, Boolean.valueOf(false));
         Method method = ReflectionHelper.method(-7658602543991645880L, nonce);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   @Override
   public void collectItems(@NotNull ItemSink sink, long key, boolean activated) {
      try {
         long readKey = key ^ 0x3bd8d0cb0677L;
         long writeKey = key ^ 0x5693693a232L;
         boolean shortcut = CloseHandler.shortcut();
         try {
            if (sink == null) {
               Object[] args = ReflectionHelper.args(5);
               Method method = ReflectionHelper.method(-9143860649622254446L, key);
               try {
                  method.invoke(null, args);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }

         Object[] args = ReflectionHelper.args(ReflectionHelper.field(-9200476289440660323L, key).get(null), readKey);
         Method method = ReflectionHelper.method(-9171499152880147061L, key);
         Object current;
         try {
            current = method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         HashSet set = new HashSet<>((Collection) current);
         try {
            if (!shortcut) {
               if (activated) {
                  args = ReflectionHelper.args(sink);
                  method = ReflectionHelper.method(-9143970694007773007L, key);
                  try {
                     method.invoke(set, args);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (key <= 0L) {
                     return;
                  }
               } else {
                  args = ReflectionHelper.args(sink);
                  method = ReflectionHelper.method(-9143721424734879689L, key);
                  try {
                     ((Boolean) method.invoke(set, args)).booleanValue();
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }

         args = ReflectionHelper.args(ReflectionHelper.field(-9200476289440660323L, key).get(null), writeKey, set);
         method = ReflectionHelper.method(-9167311722831639496L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   @Override
   public void dispose(long code) {
      try {
         long lookupKey = code ^ 0x2941f489b01cL;
         long unbindKey = code ^ 0x36f485d0b0b3L;
         boolean inverted = CloseHandler.inverted();
         Object[] args = ReflectionHelper.args(this, lookupKey);
         Method method = ReflectionHelper.method(2910767344205145896L, code);
         SurveyCallbacks survey;
         try {
            survey = (SurveyCallbacks) method.invoke(null, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         try {
            if (code < 0L) {
               return;
            }

            if (inverted && survey == null) {
               return;
            }
         } catch (IllegalArgumentException e) {
            throw passThrough(e);
         }

         args = ReflectionHelper.args(unbindKey);
         method = ReflectionHelper.method(2910810177478742183L, code);
         try {
            method.invoke(survey, args);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   private static void buildArgumentError(int index) {
      long key = 13754830457936L;
      boolean shortcut = CloseHandler.shortcut();
      String format;
      Object[] args;
      try {
         format = decryptString(-1949797320 - -13591, 1949797320 - 16630, (int) key);
         args = new Object[3];
         if (!shortcut) {
            switch (index) {
               case 1:
                  args[0] = decryptString(-1949797320 - -13589, -1949797320 - -26256, (int) key);
                  break;
               case 2:
                  args[0] = decryptString(-1949797320 - -13586, 1949797320 - 20106, (int) key);
                  break;
               case 3:
                  args[0] = decryptString(-1949797320 - -13587, -1949797320 - -29390, (int) key);
                  break;
               case 4:
                  args[0] = decryptString(-1949797320 - -13584, 1949797320 - (char) -30915, (int) key);
                  break;
               case 5:
                  args[0] = decryptString(-1949797320 - -13585, -1949797320 - -11666, (int) key);
                  break;
               default:
                  args[0] = decryptString(-1949797320 - -13588, -1949797320 - -18426, (int) key);
                  break;
            }
         }

         args[1] = decryptString(-1949797320 - -13582, -1949797320 - -31543, (int) key);
         if (!shortcut) {
            switch (index) {
               case 5:
                  args[2] = decryptString(-1949797320 - -13580, 1949797320 - 28522, (int) key);
                  break;
               default:
                  args[2] = decryptString(-1949797320 - -13583, 1949797320 - 29504, (int) key);
                  break;
            }
         }
      } catch (IllegalArgumentException e) {
         throw passThrough(e);
      }

      String message = String.format(format, args);
      throw new IllegalArgumentException(message);
   }

   private static IllegalArgumentException passThrough(IllegalArgumentException e) {
      return e;
   }

   private static String decryptString(int index, int seed, int key) {
      int slot = 0xFFFF & (index ^ key ^ 9502);
      if (decryptedStrings[slot] == null) {
         char[] chars = encryptedStrings[slot].toCharArray();
         int shift;
         switch (chars[0] & 255) {
            case 0:
               shift = 45;
               break;
            case 1:
               shift = 97;
               break;
            case 2:
               shift = 235;
               break;
            case 3:
               shift = 124;
               break;
            case 4:
               shift = 131;
               break;
            case 5:
               shift = 211;
               break;
            case 6:
               shift = 5;
               break;
            case 7:
               shift = 107;
               break;
            case 8:
               shift = 157;
               break;
            case 9:
               shift = 145;
               break;
            case 10:
               shift = 177;
               break;
            case 11:
               shift = 27;
               break;
            case 12:
               shift = 118;
               break;
            case 13:
               shift = 88;
               break;
            case 14:
               shift = 115;
               break;
            case 15:
               shift = 91;
               break;
            case 16:
               shift = 169;
               break;
            case 17:
               shift = 205;
               break;
            case 18:
               shift = 81;
               break;
            case 19:
               shift = 99;
               break;
            case 20:
               shift = 187;
               break;
            case 21:
               shift = 11;
               break;
            case 22:
               shift = 188;
               break;
            case 23:
               shift = 231;
               break;
            case 24:
               shift = 12;
               break;
            case 25:
               shift = 8;
               break;
            case 26:
               shift = 147;
               break;
            case 27:
               shift = 139;
               break;
            case 28:
               shift = 244;
               break;
            case 29:
               shift = 199;
               break;
            case 30:
               shift = 253;
               break;
            case 31:
               shift = 96;
               break;
            case 32:
               shift = 33;
               break;
            case 33:
               shift = 39;
               break;
            case 34:
               shift = 166;
               break;
            case 35:
               shift = 254;
               break;
            case 36:
               shift = 174;
               break;
            case 37:
               shift = 16;
               break;
            case 38:
               shift = 10;
               break;
            case 39:
               shift = 228;
               break;
            case 40:
               shift = 215;
               break;
            case 41:
               shift = 120;
               break;
            case 42:
               shift = 70;
               break;
            case 43:
               shift = 86;
               break;
            case 44:
               shift = 182;
               break;
            case 45:
               shift = 194;
               break;
            case 46:
               shift = 140;
               break;
            case 47:
               shift = 53;
               break;
            case 48:
               shift = 50;
               break;
            case 49:
               shift = 171;
               break;
            case 50:
               shift = 137;
               break;
            case 51:
               shift = 224;
               break;
            case 52:
               shift = 232;
               break;
            case 53:
               shift = 186;
               break;
            case 54:
               shift = 100;
               break;
            case 55:
               shift = 114;
               break;
            case 56:
               shift = 110;
               break;
            case 57:
               shift = 102;
               break;
            case 58:
               shift = 22;
               break;
            case 59:
               shift = 78;
               break;
            case 60:
               shift = 105;
               break;
            case 61:
               shift = 207;
               break;
            case 62:
               shift = 214;
               break;
            case 63:
               shift = 129;
               break;
            case 64:
               shift = 104;
               break;
            case 65:
               shift = 122;
               break;
            case 66:
               shift = 109;
               break;
            case 67:
               shift = 23;
               break;
            case 68:
               shift = 217;
               break;
            case 69:
               shift = 125;
               break;
            case 70:
               shift = 219;
               break;
            case 71:
               shift = 54;
               break;
            case 72:
               shift = 93;
               break;
            case 73:
               shift = 180;
               break;
            case 74:
               shift = 190;
               break;
            case 75:
               shift = 18;
               break;
            case 76:
               shift = 151;
               break;
            case 77:
               shift = 196;
               break;
            case 78:
               shift = 92;
               break;
            case 79:
               shift = 55;
               break;
            case 80:
               shift = 116;
               break;
            case 81:
               shift = 163;
               break;
            case 82:
               shift = 21;
               break;
            case 83:
               shift = 206;
               break;
            case 84:
               shift = 203;
               break;
            case 85:
               shift = 1;
               break;
            case 86:
               shift = 9;
               break;
            case 87:
               shift = 3;
               break;
            case 88:
               shift = 106;
               break;
            case 89:
               shift = 230;
               break;
            case 90:
               shift = 133;
               break;
            case 91:
               shift = 42;
               break;
            case 92:
               shift = 101;
               break;
            case 93:
               shift = 77;
               break;
            case 94:
               shift = 208;
               break;
            case 95:
               shift = 226;
               break;
            case 96:
               shift = 249;
               break;
            case 97:
               shift = 192;
               break;
            case 98:
               shift = 71;
               break;
            case 99:
               shift = 29;
               break;
            case 100:
               shift = 134;
               break;
            case 101:
               shift = 65;
               break;
            case 102:
               shift = 175;
               break;
            case 103:
               shift = 72;
               break;
            case 104:
               shift = 130;
               break;
            case 105:
               shift = 69;
               break;
            case 106:
               shift = 36;
               break;
            case 107:
               shift = 162;
               break;
            case 108:
               shift = 20;
               break;
            case 109:
               shift = 250;
               break;
            case 110:
               shift = 246;
               break;
            case 111:
               shift = 220;
               break;
            case 112:
               shift = 63;
               break;
            case 113:
               shift = 222;
               break;
            case 114:
               shift = 240;
               break;
            case 115:
               shift = 172;
               break;
            case 116:
               shift = 158;
               break;
            case 117:
               shift = 198;
               break;
            case 118:
               shift = 247;
               break;
            case 119:
               shift = 150;
               break;
            case 120:
               shift = 241;
               break;
            case 121:
               shift = 209;
               break;
            case 122:
               shift = 167;
               break;
            case 123:
               shift = 41;
               break;
            case 124:
               shift = 193;
               break;
            case 125:
               shift = 185;
               break;
            case 126:
               shift = 82;
               break;
            case 127:
               shift = 142;
               break;
            case 128:
               shift = 204;
               break;
            case 129:
               shift = 164;
               break;
            case 130:
               shift = 202;
               break;
            case 131:
               shift = 64;
               break;
            case 132:
               shift = 184;
               break;
            case 133:
               shift = 31;
               break;
            case 134:
               shift = 30;
               break;
            case 135:
               shift = 89;
               break;
            case 136:
               shift = 108;
               break;
            case 137:
               shift = 28;
               break;
            case 138:
               shift = 179;
               break;
            case 139:
               shift = 213;
               break;
            case 140:
               shift = 144;
               break;
            case 141:
               shift = 119;
               break;
            case 142:
               shift = 154;
               break;
            case 143:
               shift = 32;
               break;
            case 144:
               shift = 148;
               break;
            case 145:
               shift = 61;
               break;
            case 146:
               shift = 242;
               break;
            case 147:
               shift = 218;
               break;
            case 148:
               shift = 181;
               break;
            case 149:
               shift = 216;
               break;
            case 150:
               shift = 43;
               break;
            case 151:
               shift = 239;
               break;
            case 152:
               shift = 17;
               break;
            case 153:
               shift = 143;
               break;
            case 154:
               shift = 153;
               break;
            case 155:
               shift = 59;
               break;
            case 156:
               shift = 24;
               break;
            case 157:
               shift = 255;
               break;
            case 158:
               shift = 26;
               break;
            case 159:
               shift = 15;
               break;
            case 160:
               shift = 136;
               break;
            case 161:
               shift = 168;
               break;
            case 162:
               shift = 121;
               break;
            case 163:
               shift = 48;
               break;
            case 164:
               shift = 13;
               break;
            case 165:
               shift = 248;
               break;
            case 166:
               shift = 128;
               break;
            case 167:
               shift = 4;
               break;
            case 168:
               shift = 25;
               break;
            case 169:
               shift = 83;
               break;
            case 170:
               shift = 237;
               break;
            case 171:
               shift = 98;
               break;
            case 172:
               shift = 51;
               break;
            case 173:
               shift = 189;
               break;
            case 174:
               shift = 19;
               break;
            case 175:
               shift = 66;
               break;
            case 176:
               shift = 2;
               break;
            case 177:
               shift = 7;
               break;
            case 178:
               shift = 233;
               break;
            case 179:
               shift = 58;
               break;
            case 180:
               shift = 138;
               break;
            case 181:
               shift = 34;
               break;
            case 182:
               shift = 243;
               break;
            case 183:
               shift = 117;
               break;
            case 184:
               shift = 173;
               break;
            case 185:
               shift = 152;
               break;
            case 186:
               shift = 156;
               break;
            case 187:
               shift = 170;
               break;
            case 188:
               shift = 229;
               break;
            case 189:
               shift = 191;
               break;
            case 190:
               shift = 132;
               break;
            case 191:
               shift = 0;
               break;
            case 192:
               shift = 135;
               break;
            case 193:
               shift = 251;
               break;
            case 194:
               shift = 178;
               break;
            case 195:
               shift = 252;
               break;
            case 196:
               shift = 68;
               break;
            case 197:
               shift = 221;
               break;
            case 198:
               shift = 84;
               break;
            case 199:
               shift = 126;
               break;
            case 200:
               shift = 176;
               break;
            case 201:
               shift = 62;
               break;
            case 202:
               shift = 76;
               break;
            case 203:
               shift = 195;
               break;
            case 204:
               shift = 52;
               break;
            case 205:
               shift = 159;
               break;
            case 206:
               shift = 60;
               break;
            case 207:
               shift = 94;
               break;
            case 208:
               shift = 40;
               break;
            case 209:
               shift = 67;
               break;
            case 210:
               shift = 79;
               break;
            case 211:
               shift = 6;
               break;
            case 212:
               shift = 47;
               break;
            case 213:
               shift = 37;
               break;
            case 214:
               shift = 44;
               break;
            case 215:
               shift = 38;
               break;
            case 216:
               shift = 73;
               break;
            case 217:
               shift = 149;
               break;
            case 218:
               shift = 165;
               break;
            case 219:
               shift = 212;
               break;
            case 220:
               shift = 155;
               break;
            case 221:
               shift = 56;
               break;
            case 222:
               shift = 236;
               break;
            case 223:
               shift = 210;
               break;
            case 224:
               shift = 234;
               break;
            case 225:
               shift = 111;
               break;
            case 226:
               shift = 161;
               break;
            case 227:
               shift = 223;
               break;
            case 228:
               shift = 14;
               break;
            case 229:
               shift = 85;
               break;
            case 230:
               shift = 57;
               break;
            case 231:
               shift = 74;
               break;
            case 232:
               shift = 123;
               break;
            case 233:
               shift = 112;
               break;
            case 234:
               shift = 227;
               break;
            case 235:
               shift = 238;
               break;
            case 236:
               shift = 103;
               break;
            case 237:
               shift = 80;
               break;
            case 238:
               shift = 127;
               break;
            case 239:
               shift = 160;
               break;
            case 240:
               shift = 225;
               break;
            case 241:
               shift = 113;
               break;
            case 242:
               shift = 95;
               break;
            case 243:
               shift = 197;
               break;
            case 244:
               shift = 75;
               break;
            case 245:
               shift = 200;
               break;
            case 246:
               shift = 201;
               break;
            case 247:
               shift = 87;
               break;
            case 248:
               shift = 49;
               break;
            case 249:
               shift = 90;
               break;
            case 250:
               shift = 245;
               break;
            case 251:
               shift = 183;
               break;
            case 252:
               shift = 141;
               break;
            case 253:
               shift = 146;
               break;
            case 254:
               shift = 46;
               break;
            default:
               shift = 35;
         }

         int offset = shift;
         int mixed = seed ^ key;
         int evenKey = (mixed & 255) - offset;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - offset;
         if (oddKey < 0) {
            oddKey += 256;
         }

         // Two rolling keys alternate over even and odd positions.
         for (int position = 0; position < chars.length; position++) {
            int parity = position % 2;
            char current = chars[position];
            if (parity == 0) {
               chars[position] = (char)(current ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
            } else {
               chars[position] = (char)(current ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
            }
         }

         decryptedStrings[slot] = new String(chars).intern();
      }

      return decryptedStrings[slot];
   }

   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
   }
}
