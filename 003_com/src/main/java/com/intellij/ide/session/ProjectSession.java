package com.intellij.ide.session;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.intellij.ide.license.ActionTarget;
import com.intellij.ide.license.ConfirmationView;
import com.intellij.ide.license.ResolvedRef;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.licensing.SessionRequest;
import com.intellij.ide.dialogs.Callback;
import com.intellij.ide.dialogs.ErrorDialogs;
import com.intellij.ide.licensing.plugins.Descriptor;
import com.intellij.ide.licensing.plugins.PluginContext;
import com.intellij.ide.licensing.PluginSession;

public class ProjectSession extends CacheEntry {
   private final String path;
   private final File file;
   private final SessionConfig context;
   private final String label;
   private final ActionTarget state;
   private final ResolvedRef settings;
   private final Future<? extends Project> projectFuture;
   private final Collection<PluginSession> modules;
   private final BiConsumer<? super Project, Boolean> onReady;
   private final BiConsumer<? super Project, ? super LicensingFacade> onLicensed;
   private final ConfirmationView holder;
   private volatile boolean started;
   private static final String[] encryptedTable;
   private static final String[] decodedTable;

   static {
      // fills the encoded string table read by decode(int, int, int)
      String[] decoded = new String[13];
      int count = 0;
      String source = "";
      int sourceLength = "".length();
      char chunkLength = '\u0015';
      int position = -1;
      int key = 127;
      boolean lastSource = false;
      while (true) {
         position++;
         char[] chars = source.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 54;
                  break;
               case 1:
                  mask = 52;
                  break;
               case 2:
                  mask = 21;
                  break;
               case 3:
                  mask = 98;
                  break;
               case 4:
                  mask = 31;
                  break;
               case 5:
                  mask = 123;
                  break;
               default:
                  mask = 23;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         if ((position += chunkLength) < sourceLength) {
            chunkLength = source.charAt(position);
            continue;
         }
         if (lastSource) {
            break;
         }
         source = "";
         sourceLength = "".length();
         chunkLength = '\u0006';
         position = -1;
         key = 84;
         lastSource = true;
      }
      encryptedTable = decoded;
      decodedTable = new String[13];
   }

   public ProjectSession(SessionConfig context, int type, String path, Collection<PluginSession> plugins, String label, Future<? extends Project> projectFuture, long key, BiConsumer<? super Project, Boolean> onReady, @NotNull BiConsumer<? super Project, ? super LicensingFacade> onLicensed, @NotNull File file) {
      super(new Supplier2(() -> null), key ^ 0x372cc149f816L);
      if (file == null) {
         fail(0);
      }

      long stateKey = key ^ 0x2929cf29caceL;
      int stateHigh = (int) (stateKey >>> 48);
      int stateMiddle = (int) (stateKey << 16 >>> 32);
      int stateLow = (int) (stateKey << 48 >>> 48);
      long settingsKey = key ^ 0x4d59a42aa629L;
      int settingsHigh = (int) (settingsKey >>> 48);
      int settingsMiddle = (int) (settingsKey << 16 >>> 32);
      int settingsLow = (int) (settingsKey << 48 >>> 48);
      long nameKey = key ^ 0xf754cd162c4L;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMiddle = (int) (nameKey << 16 >>> 32);
      int nameLow = (int) (nameKey << 48 >>> 48);
      long descriptorKey = key ^ 0x13ec2bb4c991L;
      long dialogKey = key ^ 0x2b4285d8924aL;
      try {
         ReflectionHelper.field(-4686712447159474839L, key).setBoolean(this, true);
         this.context = context;
         this.label = label;
         Object[] pluginArgs = ReflectionHelper.args(plugins);
         Method copyMethod = ReflectionHelper.method(-4759323547215511665L, key);
         Collection copied;
         try {
            copied = (Collection) copyMethod.invoke(null, pluginArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         this.modules = copied;
         this.projectFuture = projectFuture;
         this.path = path;
         this.file = file;
         this.state = new SessionState((char) stateHigh, context, stateMiddle, path, type, (char) stateLow);
         this.settings = new ResolvedRef((char) settingsHigh, settingsMiddle, context, (char) settingsLow);
         Object[] nameArgs = ReflectionHelper.args((char) nameHigh, nameMiddle, (char) nameLow);
         Method nameMethod = ReflectionHelper.method(-4765709469851337819L, key);
         String name;
         try {
            name = (String) nameMethod.invoke(context, nameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         this.holder = new ErrorDialogs(new Descriptor(descriptorKey, name), dialogKey);
         this.onReady = onReady;
         this.onLicensed = onLicensed;
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   @Override
   protected boolean isEnabled(char high, int middle, char low) {
      try {
         return ReflectionHelper.field(6344297143341253527L, (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48).getBoolean(this);
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   @Override
   public ConfirmationView getHandler(char high, int middle, char low) {
      try {
         return (ConfirmationView) ReflectionHelper.field(4471344838457439704L, (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48).get(this);
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   @Override
   @NotNull
   public ResolvedRef getSettings(long key) {
      try {
         try {
            ResolvedRef value = (ResolvedRef) ReflectionHelper.field(-8581309605085806823L, key).get(this);
            if (key > 0L && value == null) {
               Object[] nullArgs = ReflectionHelper.args(1);
               Method reporter = ReflectionHelper.method(-8580551040407762144L, key);
               try {
                  reporter.invoke(null, nullArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return value;
         } catch (IllegalArgumentException e) {
            throw wrap(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   @Override
   public String getName(char high, int middle, char low) {
      try {
         long key = (long) high << 48 | (long) middle << 32 >>> 16 | (long) low << 48 >>> 48;
         Object[] nameArgs = ReflectionHelper.args(decode(1053278520 - (char) -32007, -1053278520 - -(char) -23155, (int) key), key ^ 0x4bd6fc9c0377L, new Object[0]);
         Method nameMethod = ReflectionHelper.method(-2716457811001781431L, key);
         try {
            return (String) nameMethod.invoke(null, nameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   @Override
   @NotNull
   public ActionTarget getRegistry(long key) {
      try {
         try {
            ActionTarget value = (ActionTarget) ReflectionHelper.field(-3566672186116628928L, key).get(this);
            if (key > 0L && value == null) {
               Object[] nullArgs = ReflectionHelper.args(2);
               Method reporter = ReflectionHelper.method(-3566095717701038775L, key);
               try {
                  reporter.invoke(null, nullArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }

            return value;
         } catch (IllegalArgumentException e) {
            throw wrap(e);
         }
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   @Override
   protected final boolean shouldSkip(long key) {
      return false;
   }

   @Override
   public void attach(@NotNull SessionRequest request, long key) {
      try {
         long pluginsKey = key ^ 0x230ca65c46caL;
         long entriesKey = key ^ 0x4c993eb6f58cL;
         long emptyKey = key ^ 0x51c8a1993afL;
         long delayKey = key ^ 0x699d661b435bL;
         long scheduleKey = key ^ 0x54397b5c07ecL;
         long resolveKey = key ^ 0x6e8f0728a02L;
         long callKey = key ^ 0x70b78fcb1d4aL;
         int callHigh = (int) (callKey >>> 48);
         int callMiddle = (int) (callKey << 16 >>> 32);
         int callLow = (int) (callKey << 48 >>> 48);
         int[] flags = CacheEntry.controlFlags();
         if (flags != null) {
            try {
               if (request == null) {
                  Object[] nullArgs = ReflectionHelper.args(3);
                  Method reporter = ReflectionHelper.method(3805135006253430533L, key);
                  try {
                     reporter.invoke(null, nullArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
            } catch (IllegalArgumentException e) {
               throw wrap(e);
            }
         }

         try {
            Object[] requestArgs = ReflectionHelper.noArgs();
            Method requestMethod = ReflectionHelper.method(4034808297078572451L, key);
            try {
               requestMethod.invoke(request, requestArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } finally {
            Object[] pluginArgs = ReflectionHelper.args(pluginsKey, (Iterable<Object>) () -> {
               try {
                  long lambdaKey = 94596936089326L;
                  Object[] sourceArgs = ReflectionHelper.args(ReflectionHelper.field(-4881231295525494188L, lambdaKey).get(this), lambdaKey ^ 0x37f64adbf1e0L);
                  Method sourceMethod = ReflectionHelper.method(-4681871655959697110L, lambdaKey);
                  Object source;
                  try {
                     source = sourceMethod.invoke(null, sourceArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  Object[] mapArgs = ReflectionHelper.args(source, (Function<PluginSession, PluginEntry>) plugin -> {
                     try {
                        long entryKey = 60789642555000L;
                        return new PluginEntry(this, entryKey ^ 0x7f1f361aa833L, plugin,
                              new PluginContext(plugin,
                                    (String) ReflectionHelper.field(-1381382351239788847L, entryKey).get(this),
                                    (File) ReflectionHelper.field(-1381284818930903896L, entryKey).get(this),
                                    entryKey ^ 0x67c78f950e05L));
                     } catch (Throwable undeclared) {
                        throw sneakyRethrow(undeclared);
                     }
                  });
                  Method mapMethod = ReflectionHelper.method(-4661915717868619319L, lambdaKey);
                  try {
                     return (Iterator) mapMethod.invoke(null, mapArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               } catch (Throwable undeclared) {
                  throw sneakyRethrow(undeclared);
               }
            });
            Method pluginsMethod = ReflectionHelper.method(4012535827723595741L, key);
            try {
               pluginsMethod.invoke(this, pluginArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            Object[] entriesArgs = ReflectionHelper.args(entriesKey, true, null);
            Method entriesMethod = ReflectionHelper.method(4034923533355444705L, key);
            Collection entries;
            try {
               entries = (Collection) entriesMethod.invoke(this, entriesArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            dispatch: {
               ReflectionHelper.field(4034751097822614896L, key).setBoolean(this, true);
               Object current = entries;
               if (key > 0L) {
                  if (flags != null) {
                     Object[] emptyArgs = ReflectionHelper.noArgs();
                     Method emptyMethod = ReflectionHelper.method(4030204832965037800L, key);
                     boolean empty;
                     try {
                        empty = (Boolean) emptyMethod.invoke(current, emptyArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     if (empty) {
                        Object[] notifyArgs = ReflectionHelper.args(ReflectionHelper.field(4031566915423879349L, key).get(null), emptyKey);
                        Method notifyMethod = ReflectionHelper.method(4012567497727896683L, key);
                        try {
                           notifyMethod.invoke(this, notifyArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }

                        break dispatch;
                     }

                     Object scheduler = ReflectionHelper.field(4034412933487420785L, key).get(this);
                     Object[] delayArgs = ReflectionHelper.args(delayKey);
                     Method delayMethod = ReflectionHelper.method(4034486720947656336L, key);
                     long delay;
                     try {
                        delay = (Long) delayMethod.invoke(null, delayArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     // the delay is clamped to 5 seconds .. 15 minutes
                     Object[] scheduleArgs = ReflectionHelper.args(Math.min(Math.max(5000L, delay), 900000L), this, scheduleKey);
                     Method scheduleMethod = ReflectionHelper.method(4028288323976898070L, key);
                     try {
                        scheduleMethod.invoke(scheduler, scheduleArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     Object[] iteratorArgs = ReflectionHelper.noArgs();
                     Method iteratorMethod = ReflectionHelper.method(3979059543657007409L, key);
                     Object iterator;
                     try {
                        iterator = iteratorMethod.invoke(entries, iteratorArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     Object[] nextArgs = ReflectionHelper.noArgs();
                     Method nextMethod = ReflectionHelper.method(3977485468515064742L, key);
                     try {
                        current = nextMethod.invoke(iterator, nextArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }

                  PluginEntry entry = (PluginEntry) current;
                  Object[] resolveArgs = ReflectionHelper.args(resolveKey);
                  Method resolveMethod = ReflectionHelper.method(4031661277854571592L, key);
                  try {
                     current = resolveMethod.invoke(entry, resolveArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               SessionConfig license = (SessionConfig) current;
               Object[] dispatchArgs = ReflectionHelper.args(ReflectionHelper.field(3805247528144541812L, key).get(this), (char) callHigh, callMiddle, (Callback) application -> {
                  try {
                     long callbackKey = 101697707348517L;
                     long argsKey = callbackKey ^ 0x36948d526180L;
                     Object[] callbackArgs = ReflectionHelper.args(application, (char) (int) (argsKey >>> 48),
                           (int) (argsKey << 16 >>> 32), (char) (int) (argsKey << 48 >>> 48), license, null);
                     Method callbackMethod = ReflectionHelper.method(-7785463813891534369L, callbackKey);
                     try {
                        callbackMethod.invoke(this, callbackArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  } catch (Throwable undeclared) {
                     throw sneakyRethrow(undeclared);
                  }
               }, (char) callLow);
               Method dispatchMethod = ReflectionHelper.method(4000298918130828509L, key);
               try {
                  dispatchMethod.invoke(null, dispatchArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   @Override
   protected final void onStart(long key) {
      try {
         Object[] eventArgs = ReflectionHelper.args(false, key ^ 0x3cf2b743a876L);
         Method eventMethod = ReflectionHelper.method(-6003705988077614814L, key);
         try {
            eventMethod.invoke(this, eventArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   @Override
   protected final void onStop(long key) {
      try {
         Object[] eventArgs = ReflectionHelper.args(true, key ^ 0x73fb25871236L);
         Method eventMethod = ReflectionHelper.method(1652471693131330402L, key);
         try {
            eventMethod.invoke(this, eventArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   private void dispatchProjectEvent(boolean ready, long key) {
      int[] flags = CacheEntry.controlFlags();
      try {
         Object future = ReflectionHelper.field(349741276079794272L, key).get(this);
         Object[] getArgs = ReflectionHelper.args(10L, TimeUnit.MILLISECONDS);
         Method getMethod = ReflectionHelper.method(546857124635386215L, key);
         Object value;
         try {
            value = getMethod.invoke(future, getArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Project project = (Project) value;
         if (flags != null && project == null) {
            return;
         }

         if (!project.isDisposed()) {
            Application application = ApplicationManager.getApplication();
            if (key <= 0L) {
               return;
            }

            if (flags != null && application == null) {
               return;
            }

            Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
               try {
                  long runKey = 616153588013L;
                  try {
                     if (!project.isDisposed()) {
                        Object callback = ReflectionHelper.field(-6663096494447307298L, runKey).get(this);
                        Object[] callbackArgs = ReflectionHelper.args(project, Boolean.valueOf(ready));
                        Method callbackMethod = ReflectionHelper.method(-6896408733450697409L, runKey);
                        try {
                           callbackMethod.invoke(callback, callbackArgs);
                        } catch (InvocationTargetException e) {
                           throw e.getTargetException();
                        }
                     }
                  } catch (IllegalArgumentException e) {
                     throw wrap(e);
                  }
               } catch (Throwable undeclared) {
                  throw sneakyRethrow(undeclared);
               }
            }, ModalityState.nonModal());
            Method laterMethod = ReflectionHelper.method(571727939816588596L, key);
            try {
               laterMethod.invoke(application, laterArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }
      } catch (Throwable ignored) {
         // any failure here is ignored
      }
   }

   @Override
   @NotNull
   public Deferred getDeferred(long key) {
      try {
         long superKey = key ^ 0L;
         long wrapKey = key ^ 0x72b7a13a5d66L;
         int wrapHigh = (int) (wrapKey >>> 48);
         int wrapMiddle = (int) (wrapKey << 16 >>> 32);
         int wrapLow = (int) (wrapKey << 48 >>> 48);
         int[] flags = CacheEntry.controlFlags();
         Deferred deferred = super.getDeferred(superKey);
         int mode;
         Object source = ReflectionHelper.field(-5862294397047242210L, key).get(this);
         Object[] checkArgs = ReflectionHelper.noArgs();
         Method firstCheck = ReflectionHelper.method(-5953411981613239595L, key);
         try {
            mode = ((Boolean) firstCheck.invoke(source, checkArgs)).booleanValue() ? 1 : 0;
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         boolean keepOriginal = false;
         if (flags != null) {
            if (mode == 0) {
               keepOriginal = true;
            } else {
               Object secondSource = ReflectionHelper.field(-5862294397047242210L, key).get(this);
               Object[] secondArgs = ReflectionHelper.noArgs();
               Method secondCheck = ReflectionHelper.method(-5916220981556284658L, key);
               try {
                  mode = ((Boolean) secondCheck.invoke(secondSource, secondArgs)).booleanValue() ? 1 : 0;
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         }

         if (!keepOriginal && key > 0L) {
            if (mode != 0) {
               keepOriginal = true;
            } else {
               mode = (char) wrapHigh;
            }
         }

         if (keepOriginal) {
            if (deferred != null) {
               return deferred;
            }

            Object[] nullArgs = ReflectionHelper.args(4);
            Method reporter = ReflectionHelper.method(-5862411171014759057L, key);
            try {
               reporter.invoke(null, nullArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            return deferred;
         }

         Object[] wrapArgs = ReflectionHelper.args((char) mode, GlobalScope.INSTANCE, wrapMiddle, deferred, (Function<Object, Object>) result -> {
            try {
               long lambdaKey = 12785064639229L;
               int[] lambdaFlags = CacheEntry.controlFlags();
               if (lambdaFlags == null) {
                  return result;
               }

               if (result instanceof LicensingFacade) {
                  try {
                     Object futureHolder = ReflectionHelper.field(8670767231235675374L, lambdaKey).get(this);
                     Object[] getArgs = ReflectionHelper.noArgs();
                     Method getMethod = ReflectionHelper.method(8870077501506377932L, lambdaKey);
                     Object value;
                     try {
                        value = getMethod.invoke(futureHolder, getArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     Project project = (Project) value;
                     Application application = ApplicationManager.getApplication();
                     Object[] laterArgs = ReflectionHelper.args((Runnable) () -> {
                        try {
                           long runKey = 33161739005528L;
                           Object consumer = ReflectionHelper.field(7850526704281848929L, runKey).get(this);
                           Object[] consumerArgs = ReflectionHelper.args(project, (LicensingFacade) result);
                           Method consumerMethod = ReflectionHelper.method(8015869047746120266L, runKey);
                           try {
                              consumerMethod.invoke(consumer, consumerArgs);
                           } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                           }
                        } catch (Throwable undeclared) {
                           throw sneakyRethrow(undeclared);
                        }
                     }, ModalityState.any());
                     Method laterMethod = ReflectionHelper.method(8890502060903922106L, lambdaKey);
                     try {
                        laterMethod.invoke(application, laterArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  } catch (Throwable ignored) {
                     // any failure here is ignored
                  }
               }

               return result;
            } catch (Throwable undeclared) {
               throw sneakyRethrow(undeclared);
            }
         }, (char) wrapLow);
         Method wrapMethod = ReflectionHelper.method(-5916119691392330904L, key);
         Deferred wrapped;
         try {
            wrapped = (Deferred) wrapMethod.invoke(null, wrapArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (key >= 0L && wrapped == null) {
            Object[] nullArgs = ReflectionHelper.args(5);
            Method reporter = ReflectionHelper.method(-5862411171014759057L, key);
            try {
               reporter.invoke(null, nullArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         return wrapped;
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   @Override
   protected void onDispose(long key) {
      try {
         long releaseKey = key ^ 0x7190330304bdL;
         int releaseHigh = (int) (releaseKey >>> 48);
         int releaseMiddle = (int) (releaseKey << 16 >>> 32);
         int releaseLow = (int) (releaseKey << 48 >>> 48);
         long superKey = key ^ 0L;

         try {
            ReflectionHelper.field(3566012957217450721L, key).setBoolean(this, false);
            Object[] releaseArgs = ReflectionHelper.args((char) releaseHigh, releaseMiddle, ReflectionHelper.field(3625273407022609712L, key).get(this), (char) releaseLow);
            Method releaseMethod = ReflectionHelper.method(3608637081963541422L, key);
            try {
               releaseMethod.invoke(null, releaseArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         } finally {
            super.onDispose(superKey);
         }
      } catch (Throwable undeclared) {
         throw sneakyRethrow(undeclared);
      }
   }

   private static void fail(int code) {
      long key = 76054882675161L;
      int[] flags = CacheEntry.controlFlags();
      String format;
      switch (code) {
         case 1:
         case 2:
         case 4:
         case 5:
            format = decode(398190660 + 9352, 398190660 + (char) -27133, (int) key);
            break;
         default:
            format = decode(398190660 + 9353, -398190660 - 20235, (int) key);
      }

      int size;
      if (flags == null) {
         size = code;
      } else {
         switch (code) {
            case 1:
            case 2:
            case 4:
            case 5:
               size = 2;
               break;
            default:
               size = 3;
         }
      }

      Object[] args = new Object[size];
      if (flags != null) {
         switch (code) {
            case 1:
            case 2:
            case 4:
            case 5:
               args[0] = decode(398190660 + 9350, -398190660 - 7851, (int) key);
               break;
            case 3:
               args[0] = decode(398190660 + 9349, 398190660 + 18536, (int) key);
               break;
            default:
               args[0] = decode(398190660 + 9351, -398190660 - 28695, (int) key);
         }
      }

      // without flags every case falls through to the following ones
      switch (code) {
         default:
            args[1] = decode(398190660 + 9348, -398190660 - 31442, (int) key);
            if (flags != null) {
               break;
            }
         case 1:
            args[1] = decode(398190660 + 9347, -398190660 - 26886, (int) key);
            if (flags != null) {
               break;
            }
         case 2:
            args[1] = decode(398190660 + 9346, 398190660 + 6788, (int) key);
            if (flags != null) {
               break;
            }
         case 4:
         case 5:
            args[1] = decode(398190660 + 9345, -398190660 + -(char) -28852, (int) key);
      }

      switch (code) {
         default:
            args[2] = decode(398190660 + 9344, 398190660 + (char) -32023, (int) key);
            if (flags != null) {
               break;
            }
         case 1:
         case 2:
         case 4:
         case 5:
            if (flags != null) {
               break;
            }
         case 3:
            args[2] = decode(398190660 + 9343, 398190660 + (char) -31131, (int) key);
      }

      String message = String.format(format, args);
      switch (code) {
         case 1:
         case 2:
         case 4:
         case 5:
            throw new IllegalStateException(message);
         default:
            throw new IllegalArgumentException(message);
      }
   }

   private static Throwable wrap(Throwable error) {
      return error;
   }

   private static String decode(int index, int mask, int key) {
      int slot = (index ^ key ^ 0xffffe516) & 0xffff;
      if (decodedTable[slot] == null) {
         char[] chars = encryptedTable[slot].toCharArray();
         int seed;
         switch (chars[0] & 255) {
            case 0:
               seed = 148;
               break;
            case 1:
               seed = 191;
               break;
            case 2:
               seed = 37;
               break;
            case 3:
               seed = 156;
               break;
            case 4:
               seed = 28;
               break;
            case 5:
               seed = 90;
               break;
            case 6:
               seed = 134;
               break;
            case 7:
               seed = 24;
               break;
            case 8:
               seed = 218;
               break;
            case 9:
               seed = 195;
               break;
            case 10:
               seed = 50;
               break;
            case 11:
               seed = 113;
               break;
            case 12:
               seed = 208;
               break;
            case 13:
               seed = 108;
               break;
            case 14:
               seed = 140;
               break;
            case 15:
               seed = 199;
               break;
            case 16:
               seed = 200;
               break;
            case 17:
               seed = 80;
               break;
            case 18:
               seed = 229;
               break;
            case 19:
               seed = 243;
               break;
            case 20:
               seed = 144;
               break;
            case 21:
               seed = 155;
               break;
            case 22:
               seed = 39;
               break;
            case 23:
               seed = 43;
               break;
            case 24:
               seed = 209;
               break;
            case 25:
               seed = 13;
               break;
            case 26:
               seed = 16;
               break;
            case 27:
               seed = 33;
               break;
            case 28:
               seed = 245;
               break;
            case 29:
               seed = 157;
               break;
            case 30:
               seed = 82;
               break;
            case 31:
               seed = 250;
               break;
            case 32:
               seed = 51;
               break;
            case 33:
               seed = 168;
               break;
            case 34:
               seed = 147;
               break;
            case 35:
               seed = 244;
               break;
            case 36:
               seed = 119;
               break;
            case 37:
               seed = 17;
               break;
            case 38:
               seed = 188;
               break;
            case 39:
               seed = 179;
               break;
            case 40:
               seed = 2;
               break;
            case 41:
               seed = 205;
               break;
            case 42:
               seed = 40;
               break;
            case 43:
               seed = 234;
               break;
            case 44:
               seed = 137;
               break;
            case 45:
               seed = 86;
               break;
            case 46:
               seed = 58;
               break;
            case 47:
               seed = 227;
               break;
            case 48:
               seed = 143;
               break;
            case 49:
               seed = 115;
               break;
            case 50:
               seed = 129;
               break;
            case 51:
               seed = 72;
               break;
            case 52:
               seed = 55;
               break;
            case 53:
               seed = 127;
               break;
            case 54:
               seed = 197;
               break;
            case 55:
               seed = 31;
               break;
            case 56:
               seed = 57;
               break;
            case 57:
               seed = 78;
               break;
            case 58:
               seed = 7;
               break;
            case 59:
               seed = 222;
               break;
            case 60:
               seed = 81;
               break;
            case 61:
               seed = 252;
               break;
            case 62:
               seed = 71;
               break;
            case 63:
               seed = 120;
               break;
            case 64:
               seed = 240;
               break;
            case 65:
               seed = 30;
               break;
            case 66:
               seed = 187;
               break;
            case 67:
               seed = 145;
               break;
            case 68:
               seed = 25;
               break;
            case 69:
               seed = 239;
               break;
            case 70:
               seed = 66;
               break;
            case 71:
               seed = 20;
               break;
            case 72:
               seed = 135;
               break;
            case 73:
               seed = 176;
               break;
            case 74:
               seed = 111;
               break;
            case 75:
               seed = 130;
               break;
            case 76:
               seed = 35;
               break;
            case 77:
               seed = 122;
               break;
            case 78:
               seed = 38;
               break;
            case 79:
               seed = 217;
               break;
            case 80:
               seed = 109;
               break;
            case 81:
               seed = 254;
               break;
            case 82:
               seed = 213;
               break;
            case 83:
               seed = 92;
               break;
            case 84:
               seed = 182;
               break;
            case 85:
               seed = 163;
               break;
            case 86:
               seed = 225;
               break;
            case 87:
               seed = 183;
               break;
            case 88:
               seed = 42;
               break;
            case 89:
               seed = 153;
               break;
            case 90:
               seed = 98;
               break;
            case 91:
               seed = 150;
               break;
            case 92:
               seed = 125;
               break;
            case 93:
               seed = 160;
               break;
            case 94:
               seed = 118;
               break;
            case 95:
               seed = 215;
               break;
            case 96:
               seed = 149;
               break;
            case 97:
               seed = 230;
               break;
            case 98:
               seed = 36;
               break;
            case 99:
               seed = 251;
               break;
            case 100:
               seed = 112;
               break;
            case 101:
               seed = 173;
               break;
            case 102:
               seed = 248;
               break;
            case 103:
               seed = 97;
               break;
            case 104:
               seed = 249;
               break;
            case 105:
               seed = 236;
               break;
            case 106:
               seed = 102;
               break;
            case 107:
               seed = 61;
               break;
            case 108:
               seed = 247;
               break;
            case 109:
               seed = 87;
               break;
            case 110:
               seed = 141;
               break;
            case 111:
               seed = 211;
               break;
            case 112:
               seed = 207;
               break;
            case 113:
               seed = 196;
               break;
            case 114:
               seed = 53;
               break;
            case 115:
               seed = 76;
               break;
            case 116:
               seed = 59;
               break;
            case 117:
               seed = 219;
               break;
            case 118:
               seed = 91;
               break;
            case 119:
               seed = 54;
               break;
            case 120:
               seed = 233;
               break;
            case 121:
               seed = 193;
               break;
            case 122:
               seed = 180;
               break;
            case 123:
               seed = 63;
               break;
            case 124:
               seed = 74;
               break;
            case 125:
               seed = 5;
               break;
            case 126:
               seed = 45;
               break;
            case 127:
               seed = 70;
               break;
            case 128:
               seed = 253;
               break;
            case 129:
               seed = 106;
               break;
            case 130:
               seed = 167;
               break;
            case 131:
               seed = 10;
               break;
            case 132:
               seed = 46;
               break;
            case 133:
               seed = 105;
               break;
            case 134:
               seed = 164;
               break;
            case 135:
               seed = 6;
               break;
            case 136:
               seed = 4;
               break;
            case 137:
               seed = 123;
               break;
            case 138:
               seed = 62;
               break;
            case 139:
               seed = 75;
               break;
            case 140:
               seed = 68;
               break;
            case 141:
               seed = 121;
               break;
            case 142:
               seed = 201;
               break;
            case 143:
               seed = 3;
               break;
            case 144:
               seed = 136;
               break;
            case 145:
               seed = 131;
               break;
            case 146:
               seed = 170;
               break;
            case 147:
               seed = 126;
               break;
            case 148:
               seed = 175;
               break;
            case 149:
               seed = 139;
               break;
            case 150:
               seed = 198;
               break;
            case 151:
               seed = 14;
               break;
            case 152:
               seed = 133;
               break;
            case 153:
               seed = 154;
               break;
            case 154:
               seed = 19;
               break;
            case 155:
               seed = 192;
               break;
            case 156:
               seed = 93;
               break;
            case 157:
               seed = 165;
               break;
            case 158:
               seed = 26;
               break;
            case 159:
               seed = 255;
               break;
            case 160:
               seed = 128;
               break;
            case 161:
               seed = 114;
               break;
            case 162:
               seed = 231;
               break;
            case 163:
               seed = 8;
               break;
            case 164:
               seed = 216;
               break;
            case 165:
               seed = 202;
               break;
            case 166:
               seed = 142;
               break;
            case 167:
               seed = 64;
               break;
            case 168:
               seed = 190;
               break;
            case 169:
               seed = 23;
               break;
            case 170:
               seed = 116;
               break;
            case 171:
               seed = 29;
               break;
            case 172:
               seed = 83;
               break;
            case 173:
               seed = 34;
               break;
            case 174:
               seed = 138;
               break;
            case 175:
               seed = 73;
               break;
            case 176:
               seed = 162;
               break;
            case 177:
               seed = 206;
               break;
            case 178:
               seed = 94;
               break;
            case 179:
               seed = 171;
               break;
            case 180:
               seed = 52;
               break;
            case 181:
               seed = 18;
               break;
            case 182:
               seed = 159;
               break;
            case 183:
               seed = 161;
               break;
            case 184:
               seed = 204;
               break;
            case 185:
               seed = 172;
               break;
            case 186:
               seed = 242;
               break;
            case 187:
               seed = 1;
               break;
            case 188:
               seed = 100;
               break;
            case 189:
               seed = 44;
               break;
            case 190:
               seed = 189;
               break;
            case 191:
               seed = 95;
               break;
            case 192:
               seed = 235;
               break;
            case 193:
               seed = 212;
               break;
            case 194:
               seed = 88;
               break;
            case 195:
               seed = 203;
               break;
            case 196:
               seed = 124;
               break;
            case 197:
               seed = 21;
               break;
            case 198:
               seed = 169;
               break;
            case 199:
               seed = 194;
               break;
            case 200:
               seed = 184;
               break;
            case 201:
               seed = 117;
               break;
            case 202:
               seed = 152;
               break;
            case 203:
               seed = 221;
               break;
            case 204:
               seed = 238;
               break;
            case 205:
               seed = 166;
               break;
            case 206:
               seed = 85;
               break;
            case 207:
               seed = 228;
               break;
            case 208:
               seed = 178;
               break;
            case 209:
               seed = 41;
               break;
            case 210:
               seed = 103;
               break;
            case 211:
               seed = 96;
               break;
            case 212:
               seed = 11;
               break;
            case 213:
               seed = 220;
               break;
            case 214:
               seed = 181;
               break;
            case 215:
               seed = 224;
               break;
            case 216:
               seed = 158;
               break;
            case 217:
               seed = 185;
               break;
            case 218:
               seed = 241;
               break;
            case 219:
               seed = 104;
               break;
            case 220:
               seed = 174;
               break;
            case 221:
               seed = 67;
               break;
            case 222:
               seed = 214;
               break;
            case 223:
               seed = 107;
               break;
            case 224:
               seed = 27;
               break;
            case 225:
               seed = 12;
               break;
            case 226:
               seed = 99;
               break;
            case 227:
               seed = 60;
               break;
            case 228:
               seed = 32;
               break;
            case 229:
               seed = 89;
               break;
            case 230:
               seed = 65;
               break;
            case 231:
               seed = 186;
               break;
            case 232:
               seed = 226;
               break;
            case 233:
               seed = 56;
               break;
            case 234:
               seed = 132;
               break;
            case 235:
               seed = 69;
               break;
            case 236:
               seed = 146;
               break;
            case 237:
               seed = 49;
               break;
            case 238:
               seed = 101;
               break;
            case 239:
               seed = 246;
               break;
            case 240:
               seed = 232;
               break;
            case 241:
               seed = 237;
               break;
            case 242:
               seed = 84;
               break;
            case 243:
               seed = 151;
               break;
            case 244:
               seed = 48;
               break;
            case 245:
               seed = 177;
               break;
            case 246:
               seed = 210;
               break;
            case 247:
               seed = 79;
               break;
            case 248:
               seed = 47;
               break;
            case 249:
               seed = 15;
               break;
            case 250:
               seed = 110;
               break;
            case 251:
               seed = 77;
               break;
            case 252:
               seed = 22;
               break;
            case 253:
               seed = 9;
               break;
            case 254:
               seed = 223;
               break;
            default:
               seed = 0;
         }

         int mixed = mask ^ key;
         int evenKey = (mixed & 0xff) - seed;
         if (evenKey < 0) {
            evenKey += 256;
         }

         int oddKey = ((mixed & 0xffff) >>> 8) - seed;
         if (oddKey < 0) {
            oddKey += 256;
         }

         for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
               chars[i] = (char) (chars[i] ^ evenKey);
               evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
            } else {
               chars[i] = (char) (chars[i] ^ oddKey);
               oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
            }
         }

         decodedTable[slot] = new String(chars).intern();
      }

      return decodedTable[slot];
   }

   // rethrows any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
