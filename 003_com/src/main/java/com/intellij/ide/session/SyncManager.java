package com.intellij.ide.session;

import com.intellij.account.model.ActionCallback;
import com.intellij.ide.Prefs;
import com.intellij.ide.license.ActionTarget;
import com.intellij.ide.license.Flags;
import com.intellij.ide.license.LicenseException;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.license.TicketListener;
import com.intellij.ide.dialogs.LicenseDetails;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.core.ConfigException;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members are reached through ReflectionHelper by numeric ids combined with the call key.
public class SyncManager extends AbstractSyncManager implements TicketListener {
  private static final Logger LOG;

  private static final long hourInterval;
  private static final long dayInterval;

  private final AtomicReference<AbstractLicensedAsset> currentAsset = new AtomicReference<>(null);
  private final long retryCount;
  private final CacheEntry context;
  private final AssetStoreContract store;
  private final AtomicBoolean disabled;
  private final @NotNull AssetWriter writer;
  private volatile ScheduledFuture<?> pendingTask;
  private final AtomicBoolean running;
  private volatile List<AbstractLicensedAsset> assets;
  private volatile boolean loaded;
  private volatile long lastUpdate;
  private static final String[] stringTable;
  private static final String[] internedStrings;

  static {
    try {
      long key = 48087772711743L;
      String[] strings = new String[28];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int segmentLength = '7';
      int position = -1;
      int xorKey = 27;
      boolean secondPart = false;
      while (true) {
        position++;
        char[] charArray = data.substring(position, position + segmentLength).toCharArray();
        int index = 0;
        do {
          int salt;
          switch (index % 7) {
            case 0:
              salt = 72;
              break;
            case 1:
              salt = 96;
              break;
            case 2:
              salt = 26;
              break;
            case 3:
              salt = 74;
              break;
            case 4:
              salt = 24;
              break;
            case 5:
              salt = 53;
              break;
            default:
              salt = 117;
              break;
          }
          charArray[index] = (char) (charArray[index] ^ (xorKey ^ salt));
          index++;
        } while (index < charArray.length);
        strings[count++] = new String(charArray).intern();
        position += segmentLength;
        if (position < dataLength) {
          segmentLength = data.charAt(position);
          continue;
        }
        if (secondPart) {
          break;
        }
        data = "";
        dataLength = data.length();
        segmentLength = '\u0006';
        position = -1;
        xorKey = 44;
        secondPart = true;
      }
      stringTable = strings;
      internedStrings = new String[28];
      LOG = Logger.getInstance(decodeString(1318826340 + 31981, -1318826340 - 25645, (int) key));
      long hours;
      try {
        hours = (Long) ReflectionHelper.method(5351265042371983218L, key).invoke(TimeUnit.HOURS, ReflectionHelper.args(1L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      hourInterval = hours;
      long days;
      try {
        days = (Long) ReflectionHelper.method(5351265042371983218L, key).invoke(TimeUnit.DAYS, ReflectionHelper.args(2L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dayInterval = days;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public SyncManager(@NotNull ActionTarget actionTarget, CacheEntry cacheEntry, long seed) {
    if (actionTarget == null) {
      formatError(0);
    }
    super(actionTarget, seed ^ 0xe8f79d76b4bL);
    try {
      long writerKey = seed ^ 0x2a7ea1da297bL;
      boolean available;
      try {
        available = (Boolean) ReflectionHelper.method(5410966808853966811L, seed).invoke(null, ReflectionHelper.args(seed ^ 0x74f14e91c41eL));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      disabled = new AtomicBoolean(!available);
      running = new AtomicBoolean(false);
      Object initialAssets;
      try {
        initialAssets = ReflectionHelper.method(5417295359515824554L, seed).invoke(null, ReflectionHelper.noArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(5203886756730246280L, seed).set(this, initialAssets);
      ReflectionHelper.field(5203234425022008918L, seed).setBoolean(this, false);
      ReflectionHelper.field(5202721361205980013L, seed).setLong(this, -1L);
      context = cacheEntry;
      Object countSource;
      try {
        countSource = ReflectionHelper.method(5429693952969539172L, seed).invoke(actionTarget, ReflectionHelper.args(seed ^ 0x2fe7cc0b719cL));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int count;
      try {
        count = (Integer) ReflectionHelper.method(5419031907847105701L, seed).invoke(null, ReflectionHelper.args(countSource, seed ^ 0x38152cd3d2L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      retryCount = count;
      AssetStoreContract assetStore;
      try {
        assetStore = (AssetStoreContract) ReflectionHelper.method(5202565200510147131L, seed).invoke(actionTarget, ReflectionHelper.args(seed ^ 0x6759d16f08e9L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      store = assetStore;
      writer = new AssetWriter((char) (writerKey >>> 48), (int) (writerKey << 16 >>> 32), (char) (writerKey << 48 >>> 48), cacheEntry, actionTarget);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private @NotNull String getKey(char keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long valueKey = key ^ 0x3665e25142d1L;
      Object source = ReflectionHelper.field(5519184332503196388L, key).get(this);
      Object holder;
      try {
        holder = ReflectionHelper.method(5478082605229075897L, key).invoke(source, ReflectionHelper.args(key ^ 0x31ec08d92405L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String value;
      try {
        value = (String) ReflectionHelper.method(5478439158923971950L, key).invoke(holder,
            ReflectionHelper.args((char) (valueKey >>> 48), (int) (valueKey << 16 >>> 32), (char) (valueKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (value == null) {
        try {
          ReflectionHelper.method(5749384200591003485L, key).invoke(null, ReflectionHelper.args(1));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return value;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public void handleAsset(long key, ActionCallback asset) throws SyncException {
    try {
      Object target = ReflectionHelper.field(-4028670715228076401L, key).get(this);
      try {
        ReflectionHelper.method(-4007886127847820277L, key).invoke(target, ReflectionHelper.args(asset, key ^ 0x101ad4a120c2L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public void prepareAsset(char keyHigh, SyncRequest request, int keyMiddle, char keyLow) throws LicenseException {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      ActionCallback record = null;
      try {
        try {
          record = (ActionCallback) ReflectionHelper.method(5552812245526220723L, key).invoke(this, ReflectionHelper.args(key ^ 0x6bf412bee012L, request));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        try {
          ReflectionHelper.method(5620521611186360796L, key).invoke(this, ReflectionHelper.args(record, key ^ 0x461dd9bf4f19L));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private @Nullable ActionCallback createRecord(@NotNull long key, @NotNull SyncRequest request) throws LicenseException {
    try {
      long responseKey = key ^ 0x3509cde96818L;
      long messageKey = key ^ 0x1196dd5f7783L;
      long detailsKey = key ^ 0x75cf22065037L;
      long timesKey = key ^ 0x17acc3043b74L;
      if (request == null) {
        try {
          ReflectionHelper.method(-5951628761982325261L, key).invoke(null, ReflectionHelper.args(2));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object initialAssets;
      try {
        initialAssets = ReflectionHelper.method(-5873218059181427462L, key).invoke(null, ReflectionHelper.noArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(-5951558272979766824L, key).set(this, initialAssets);
      Object client = ReflectionHelper.field(-5950428017217747290L, key).get(this);
      SyncResponse response;
      try {
        response = (SyncResponse) ReflectionHelper.method(-5951943254079956336L, key).invoke(client,
            ReflectionHelper.args((char) (responseKey >>> 48), (int) (responseKey << 16 >>> 32), request, (char) (responseKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      List list;
      try {
        list = (List) ReflectionHelper.method(-5950467653175076492L, key).invoke(response, ReflectionHelper.noArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean failed;
      try {
        failed = (Boolean) ReflectionHelper.method(-5890173907733791463L, key).invoke(list, ReflectionHelper.noArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (failed) {
        int[] kindIndexes = (int[]) ReflectionHelper.field(-5952036761976160128L, key).get(null);
        SharingInfo kind;
        try {
          kind = (SharingInfo) ReflectionHelper.method(-5881130241417635996L, key).invoke(request, ReflectionHelper.args(key ^ 0x21af55c956bL));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String reason;
        switch (kindIndexes[kind.ordinal()]) {
          case 1:
            reason = decodeString(-520347900 - 21603, -520347900 + -(char) -27764, (int) key);
            break;
          case 2:
            reason = decodeString(-520347900 - 21604, 520347900 + (char) -25594, (int) key);
            break;
          case 3:
            reason = decodeString(-520347900 - 21601, -520347900 + -(char) -30458, (int) key);
            break;
          default:
            throw new MatchException(null, null);
        }
        String title;
        try {
          title = (String) ReflectionHelper.method(-5856528605199980611L, key).invoke(null,
              ReflectionHelper.args(decodeString(-520347900 - 21602, -520347900 - 16541, (int) key), messageKey, new Object[0]));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object details;
        try {
          details = ReflectionHelper.method(-5880919198824383133L, key).invoke(request, ReflectionHelper.args(key ^ 0x3bb89b810f3dL));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String detailText;
        try {
          detailText = (String) ReflectionHelper.method(-5879018249749296596L, key).invoke(details,
              ReflectionHelper.args((char) (detailsKey >>> 48), (int) (detailsKey << 16 >>> 32), (char) (detailsKey << 48 >>> 48)));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String message;
        try {
          message = (String) ReflectionHelper.method(-5856528605199980611L, key).invoke(null,
              ReflectionHelper.args(reason, messageKey, new Object[]{detailText}));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw new Flags(title, key ^ 0x6c53cfe0b72eL, message);
      }
      Object storedAssets;
      try {
        storedAssets = ReflectionHelper.method(-5951738411109810442L, key).invoke(null, ReflectionHelper.args(list));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(-5951558272979766824L, key).set(this, storedAssets);
      long updated;
      try {
        updated = (Long) ReflectionHelper.method(-5951795482057612761L, key).invoke(response, ReflectionHelper.noArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        ReflectionHelper.method(-5951927177788641530L, key).invoke(this, ReflectionHelper.longArgs(updated, key ^ 0x6964519f80c5L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      long firstTime;
      try {
        firstTime = (Long) ReflectionHelper.method(-5953344941357577111L, key).invoke(response, ReflectionHelper.noArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      long secondTime;
      try {
        secondTime = (Long) ReflectionHelper.method(-5953466550930787607L, key).invoke(response, ReflectionHelper.noArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        ReflectionHelper.method(-5953240240086577778L, key).invoke(this,
            ReflectionHelper.args(firstTime, (char) (timesKey >>> 48), (int) (timesKey << 16 >>> 32), (char) (timesKey << 48 >>> 48), secondTime));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int size;
      try {
        size = (Integer) ReflectionHelper.method(-5910012196440693611L, key).invoke(list, ReflectionHelper.noArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (size != 1) {
        return null;
      }
      try {
        return (ActionCallback) ReflectionHelper.method(-5910776861931609990L, key).invoke(list, ReflectionHelper.args(0));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  static AbstractLicensedAsset newAsset(String str, String str2, long key, SessionConfig config, Date date, Date date2, EncodedAsset encodedAsset)
      throws LicenseException, ConfigException {
    try {
      long nameKey = key ^ 0x5fa6fa3bd7dfL;
      Object name;
      try {
        name = ReflectionHelper.method(-2807648431417698208L, key).invoke(config,
            ReflectionHelper.args((char) (nameKey >>> 48), (int) (nameKey << 16 >>> 32), (char) (nameKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        return (AbstractLicensedAsset) ReflectionHelper.method(-2754184895141714984L, key).invoke(null,
            ReflectionHelper.args(str, str2, name, date, key ^ 0x4185cf7c073cL, date2, encodedAsset));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public void refresh(long key) {
    try {
      long currentKey = key ^ 0x384814b710d9L;
      long ticketKey = key ^ 0x1eb2e4ed7c58L;
      long validityKey = key ^ 0x7a72abaab827L;
      long stateKey = key ^ 0xa23f4079d02L;
      long typeKey = key ^ 0x442a152ab670L;
      long productKey = key ^ 0x6648365fc605L;
      Object source = ReflectionHelper.field(4276494914828580289L, key).get(this);
      ActionCallback current;
      try {
        current = (ActionCallback) ReflectionHelper.method(4276937583297659598L, key).invoke(source,
            ReflectionHelper.args((char) (currentKey >>> 48), (int) (currentKey << 16 >>> 32), (char) (currentKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (current != null && !(current instanceof AbstractLicensedAsset)) {
        return;
      }
      Object manager = ReflectionHelper.field(4276251338726521765L, key).get(this);
      boolean checked;
      try {
        checked = (Boolean) ReflectionHelper.method(4063994558144769037L, key).invoke(manager, ReflectionHelper.args(key ^ 0x2b48bf5e635cL));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (checked) {
        Object ticketSource = ReflectionHelper.field(4276251338726521765L, key).get(this);
        Object ticket;
        try {
          ticket = ReflectionHelper.method(4063887030719751980L, key).invoke(ticketSource, ReflectionHelper.args(ticketKey));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        boolean valid;
        try {
          valid = (Boolean) ReflectionHelper.method(4063795159732793219L, key).invoke(ticket,
              ReflectionHelper.args((char) (validityKey >>> 48), (int) (validityKey << 16 >>> 32), (char) (validityKey << 48 >>> 48)));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!valid) {
          return;
        }
      }
      AbstractLicensedAsset asset = (AbstractLicensedAsset) current;
      if (asset == null) {
        Object firstSource = ReflectionHelper.field(4036487758991808120L, key).get(this);
        Object first;
        try {
          first = ReflectionHelper.method(4078686527214229797L, key).invoke(firstSource, ReflectionHelper.args(key ^ 0x593f9af35099L));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object secondSource = ReflectionHelper.field(4036487758991808120L, key).get(this);
        Object second;
        try {
          second = ReflectionHelper.method(4051001339755924742L, key).invoke(secondSource, ReflectionHelper.args(key ^ 0x647451602feL));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object thirdSource = ReflectionHelper.field(4036487758991808120L, key).get(this);
        Object third;
        try {
          third = ReflectionHelper.method(4276556201125365440L, key).invoke(thirdSource, ReflectionHelper.args(key ^ 0x64d20a6928f9L));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          asset = (AbstractLicensedAsset) ReflectionHelper.method(4276231198823557816L, key).invoke(null,
              ReflectionHelper.args(first, key ^ 0x64d23e03f350L, second, third));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object startFlag = ReflectionHelper.field(4276429094540059834L, key).get(this);
      boolean started;
      try {
        started = (Boolean) ReflectionHelper.method(4072912547298251650L, key).invoke(startFlag, ReflectionHelper.args(false));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (started) {
        Object ticketSource = ReflectionHelper.field(4276251338726521765L, key).get(this);
        Object ticket;
        try {
          ticket = ReflectionHelper.method(4063887030719751980L, key).invoke(ticketSource, ReflectionHelper.args(ticketKey));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicenseDetails details;
        try {
          details = (LicenseDetails) ReflectionHelper.method(4062413546863431479L, key).invoke(ticket, ReflectionHelper.args(key ^ 0x2471e2bbc1d1L));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String token;
        try {
          token = (String) ReflectionHelper.method(4071092180202426141L, key).invoke(details, ReflectionHelper.noArgs());
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          update:
          {
            if (asset != null) {
              boolean flagged;
              try {
                flagged = (Boolean) ReflectionHelper.method(4276326665582760883L, key).invoke(asset,
                    ReflectionHelper.args((char) (stateKey >>> 48), (int) (stateKey << 16 >>> 32), false, (char) (stateKey << 48 >>> 48)));
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!flagged) {
                Object assetToken;
                try {
                  assetToken = ReflectionHelper.method(4044286574315449628L, key).invoke(asset, ReflectionHelper.args(key ^ 0x11d0153a2844L));
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                boolean same;
                try {
                  same = (Boolean) ReflectionHelper.method(4061081917969756118L, key).invoke(null, ReflectionHelper.args(assetToken, token));
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (same) {
                  break update;
                }
              }
            }
            String type = null;
            if (asset instanceof AssetMarker) {
              Object info;
              try {
                info = ReflectionHelper.method(4077302715130275180L, key).invoke((AssetMarker) asset,
                    ReflectionHelper.args((char) (typeKey >>> 48), (int) (typeKey << 16 >>> 32), (char) (typeKey << 48 >>> 48)));
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object value;
              try {
                value = ReflectionHelper.method(4077212672349875558L, key).invoke(info, ReflectionHelper.args(key ^ 0x347a6801e75aL, new ValueReader()));
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              type = (String) value;
            }
            String trimmed = type != null ? type.trim() : null;
            Predicate predicate;
            if (trimmed != null && !trimmed.isEmpty()) {
              String expected = trimmed;
              predicate = (Predicate<AbstractLicensedAsset>) candidate -> {
                try {
                  long candidateKey = 106851135755110L;
                  long infoKey = candidateKey ^ 0x753ad6751cf9L;
                  if (!(candidate instanceof AssetMarker)) {
                    return true;
                  }
                  Object candidateInfo;
                  try {
                    candidateInfo = ReflectionHelper.method(-7918370313190191131L, candidateKey).invoke((AssetMarker) candidate,
                        ReflectionHelper.args((char) (infoKey >>> 48), (int) (infoKey << 16 >>> 32), (char) (infoKey << 48 >>> 48)));
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object candidateValue;
                  try {
                    candidateValue = ReflectionHelper.method(-7918425173743826961L, candidateKey).invoke(candidateInfo,
                        ReflectionHelper.args(candidateKey ^ 0x56aab5e4dd3L, new ValueReader()));
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  return expected.equalsIgnoreCase(String.valueOf(candidateValue).trim());
                } catch (Throwable t) {
                  throw rethrowUnchecked(t);
                }
              };
            } else {
              predicate = (Predicate<AbstractLicensedAsset>) candidate -> true;
            }
            Predicate basePredicate = predicate;
            List candidates;
            if (token == null) {
              try {
                candidates = (List) ReflectionHelper.method(4056671025177125576L, key).invoke(null, ReflectionHelper.noArgs());
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } else {
              Object assetSource = ReflectionHelper.field(4276667821862015124L, key).get(this);
              Object product;
              try {
                product = ReflectionHelper.method(4061010513796930590L, key).invoke(details,
                    ReflectionHelper.args((char) (productKey >>> 48), (int) (productKey << 16 >>> 32), (char) (productKey << 48 >>> 48)));
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object constant = ReflectionHelper.field(4060114715247500568L, key).get(null);
              Object empty;
              try {
                empty = ReflectionHelper.method(4056671025177125576L, key).invoke(null, ReflectionHelper.noArgs());
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object response;
              try {
                response = ReflectionHelper.method(4275985069110964450L, key).invoke(assetSource,
                    ReflectionHelper.args(product, token, constant, key ^ 0x454e17b38d73L, empty));
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              try {
                candidates = (List) ReflectionHelper.method(4276628220802338630L, key).invoke(response, ReflectionHelper.noArgs());
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Predicate filter = basePredicate;
            if (asset != null) {
              boolean flagged;
              try {
                flagged = (Boolean) ReflectionHelper.method(4276326665582760883L, key).invoke(asset,
                    ReflectionHelper.args((char) (stateKey >>> 48), (int) (stateKey << 16 >>> 32), true, (char) (stateKey << 48 >>> 48)));
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!flagged) {
                filter = (Predicate<AbstractLicensedAsset>) candidate -> {
                  try {
                    long filterKey = 12746054296545L;
                    long candidateStateKey = filterKey ^ 0x518aacac470cL;
                    boolean candidateFlagged;
                    try {
                      candidateFlagged = (Boolean) ReflectionHelper.method(-2209354424156124739L, filterKey).invoke(candidate,
                          ReflectionHelper.args((char) (candidateStateKey >>> 48), (int) (candidateStateKey << 16 >>> 32), false,
                              (char) (candidateStateKey << 48 >>> 48)));
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (candidateFlagged) {
                      return false;
                    }
                    boolean accepted;
                    try {
                      accepted = (Boolean) ReflectionHelper.method(-2139871208871768686L, filterKey).invoke(basePredicate, ReflectionHelper.args(candidate));
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    return accepted;
                  } catch (Throwable t) {
                    throw rethrowUnchecked(t);
                  }
                };
              }
            }
            Predicate finalFilter = filter;
            try {
              ReflectionHelper.method(4282886898325914536L, key).invoke(null, ReflectionHelper.args(finalFilter));
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            List matching = ContainerUtil.filter(candidates, item -> finalFilter.test(item));
            int size;
            try {
              size = (Integer) ReflectionHelper.method(4308107281778913959L, key).invoke(matching, ReflectionHelper.noArgs());
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            AbstractLicensedAsset single = null;
            if (size == 1) {
              try {
                single = (AbstractLicensedAsset) ReflectionHelper.method(4308432214593271368L, key).invoke(matching, ReflectionHelper.args(0));
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (single != null) {
              asset = single;
              try {
                ReflectionHelper.method(4275951267353707886L, key).invoke(this, ReflectionHelper.args(key ^ 0x6023d7d0f34eL, single));
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
        } catch (Throwable e) {
          ((Logger) ReflectionHelper.field(4276130390866772666L, key).get(null)).info(e.getMessage());
        }
      }
      try {
        ReflectionHelper.method(4044341125397096444L, key).invoke(this, ReflectionHelper.args(asset, key ^ 0x3e6edf583939L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public void reset(long key) {
    try {
      Object flag = ReflectionHelper.field(3915814718466140597L, key).get(this);
      try {
        ReflectionHelper.method(3846663353218472140L, key).invoke(flag, ReflectionHelper.args(false));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object storeSource = ReflectionHelper.field(3822242290952592247L, key).get(this);
      Object legacyAssets;
      try {
        legacyAssets = ReflectionHelper.method(3861079042595329066L, key).invoke(storeSource, ReflectionHelper.args(key ^ 0x701851ac5d96L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        ReflectionHelper.method(3917778779144011919L, key).invoke(this, ReflectionHelper.args(legacyAssets, key ^ 0x3383068616b4L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        ReflectionHelper.method(3832365322121456371L, key).invoke(this, ReflectionHelper.args(null, key ^ 0x174914073436L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  public static @Nullable AbstractLicensedAsset loadAsset(SessionConfig config, long key, Date date, Date date2) {
    try {
      long nameKey = key ^ 0x3a644e78c51dL;
      try {
        String prefKey;
        try {
          prefKey = (String) ReflectionHelper.method(-4034490428797152276L, key).invoke(null, ReflectionHelper.args(config, key ^ 0x37b89e971789L));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        byte[] byteArray = Prefs.getByteArray(prefKey, null);
        if (byteArray != null) {
          Properties properties = new Properties();
          try {
            ReflectionHelper.method(-4034422430749946800L, key).invoke(properties,
                ReflectionHelper.args(new InflaterInputStream(new ByteArrayInputStream(byteArray))));
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          String property;
          try {
            property = (String) ReflectionHelper.method(-4034554100635207101L, key).invoke(properties,
                ReflectionHelper.args(decodeString(-895339170 + -(char) -31337, -895339170 - 26100, (int) key), null));
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (property == null) {
            Logger logger = (Logger) ReflectionHelper.field(-4033051267514355222L, key).get(null);
            String name;
            try {
              name = (String) ReflectionHelper.method(-3761808188229727582L, key).invoke(config,
                  ReflectionHelper.args((char) (nameKey >>> 48), (int) (nameKey << 16 >>> 32), (char) (nameKey << 48 >>> 48)));
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            logger.info(decodeString(-895339170 + -(char) -31336, -895339170 + -(char) -30191, (int) key) + name
                + decodeString(-895339170 + -(char) -31335, 895339170 + (char) -29097, (int) key));
            return null;
          }
          String property2;
          try {
            property2 = (String) ReflectionHelper.method(-4034554100635207101L, key).invoke(properties,
                ReflectionHelper.args(decodeString(-895339170 + -(char) -31334, -895339170 - 32732, (int) key), null));
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (property2 == null) {
            Logger logger = (Logger) ReflectionHelper.field(-4033051267514355222L, key).get(null);
            String name;
            try {
              name = (String) ReflectionHelper.method(-3761808188229727582L, key).invoke(config,
                  ReflectionHelper.args((char) (nameKey >>> 48), (int) (nameKey << 16 >>> 32), (char) (nameKey << 48 >>> 48)));
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            logger.info(decodeString(-895339170 + -(char) -31341, -895339170 - 25481, (int) key) + name
                + decodeString(-895339170 + -(char) -31340, 895339170 + (char) -19648, (int) key));
            return null;
          }
          String property3;
          try {
            property3 = (String) ReflectionHelper.method(-4034554100635207101L, key).invoke(properties,
                ReflectionHelper.args(decodeString(-895339170 + -(char) -31339, 895339170 + (char) -30771, (int) key), null));
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          try {
            return (AbstractLicensedAsset) ReflectionHelper.method(-4034943697445340493L, key).invoke(null,
                ReflectionHelper.args(property3, property, key ^ 0x65c2b44312c2L, config, date, date2, new EncodedAsset(property2)));
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return null;
      } catch (Throwable th) {
        Logger logger = (Logger) ReflectionHelper.field(-4033051267514355222L, key).get(null);
        String name;
        try {
          name = (String) ReflectionHelper.method(-3761808188229727582L, key).invoke(config,
              ReflectionHelper.args((char) (nameKey >>> 48), (int) (nameKey << 16 >>> 32), (char) (nameKey << 48 >>> 48)));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String message = th.getMessage();
        logger.info(decodeString(-895339170 + -(char) -31338, -895339170 + -(char) -20324, (int) key) + name
            + decodeString(-895339170 + -(char) -31345, 895339170 + 30557, (int) key) + message);
        return null;
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private synchronized long getLongPref(long key) {
    try {
      long partsKey = key ^ 0x373d32c8c73dL;
      Object source = ReflectionHelper.field(-8555015748026112198L, key).get(this);
      Object config;
      try {
        config = ReflectionHelper.method(-8513947950988515225L, key).invoke(source, ReflectionHelper.args(key ^ 0x5f84771fe1dbL));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String prefKey;
      try {
        prefKey = (String) ReflectionHelper.method(-8497637629919445755L, key).invoke(null,
            ReflectionHelper.args((char) (partsKey >>> 48), (int) (partsKey << 16 >>> 32), config, (char) (partsKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Prefs.getLong(prefKey, 0L);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private synchronized long writeLongPrefOrDefault(long key) {
    try {
      Object source = ReflectionHelper.field(-4971963746295556740L, key).get(this);
      Object config;
      try {
        config = ReflectionHelper.method(-4927480451615745503L, key).invoke(source, ReflectionHelper.args(key ^ 0x2c5425f6d39dL));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String prefKey;
      try {
        prefKey = (String) ReflectionHelper.method(-5164431132068335583L, key).invoke(null, ReflectionHelper.args(key ^ 0x4ea7cf871ee3L, config));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Prefs.getLong(prefKey, ReflectionHelper.field(-5164998588204570138L, key).getLong(null));
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private synchronized long readLongPref(long key) {
    try {
      long partsKey = key ^ 0x6b342966343bL;
      Object source = ReflectionHelper.field(6754129288883942343L, key).get(this);
      Object config;
      try {
        config = ReflectionHelper.method(6711884343248223386L, key).invoke(source, ReflectionHelper.args(key ^ 0x59c93ae53526L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String prefKey;
      try {
        prefKey = (String) ReflectionHelper.method(6840945864044013420L, key).invoke(null,
            ReflectionHelper.args((char) (partsKey >>> 48), config, (int) (partsKey << 16 >>> 32), (char) (partsKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return Prefs.getLong(prefKey, -1L);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private synchronized void putLongPref(long value, char keyHigh, int keyMiddle, char keyLow, long timestamp) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long configKey = key ^ 0x5d144daefddfL;
      long partsKey = key ^ 0x6fe95e2dfcc2L;
      Object source = ReflectionHelper.field(-7691453199962145986L, key).get(this);
      Object config;
      try {
        config = ReflectionHelper.method(-7648128241854892957L, key).invoke(source, ReflectionHelper.args(configKey));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String valueKey;
      try {
        valueKey = (String) ReflectionHelper.method(-7631859196475924893L, key).invoke(null, ReflectionHelper.args(key ^ 0x3fe7a7df30a1L, config));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.putLong(valueKey, value);
      Object timestampSource = ReflectionHelper.field(-7691453199962145986L, key).get(this);
      Object timestampConfig;
      try {
        timestampConfig = ReflectionHelper.method(-7648128241854892957L, key).invoke(timestampSource, ReflectionHelper.args(configKey));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String timestampKey;
      try {
        timestampKey = (String) ReflectionHelper.method(-7631656496382693483L, key).invoke(null,
            ReflectionHelper.args((char) (partsKey >>> 48), timestampConfig, (int) (partsKey << 16 >>> 32), (char) (partsKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (timestamp > 0L) {
        Prefs.putLong(timestampKey, timestamp);
      } else {
        Prefs.remove(timestampKey);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private synchronized void saveLongPref(long value, long key) {
    try {
      long partsKey = key ^ 0x4b659ae26088L;
      Object source = ReflectionHelper.field(3383055270995116175L, key).get(this);
      Object config;
      try {
        config = ReflectionHelper.method(3345362164985663442L, key).invoke(source, ReflectionHelper.args(key ^ 0x23dcdf35466eL));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String prefKey;
      try {
        prefKey = (String) ReflectionHelper.method(3289650561988827824L, key).invoke(null,
            ReflectionHelper.args((char) (partsKey >>> 48), (int) (partsKey << 16 >>> 32), config, (char) (partsKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.putLong(prefKey, value);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private void removePrefs(SessionConfig config, long key) {
    try {
      long partsKey = key ^ 0x2b2212fd6dc4L;
      String entitlementKey;
      try {
        entitlementKey = (String) ReflectionHelper.method(2372077066601175036L, key).invoke(null,
            ReflectionHelper.args((char) (partsKey >>> 48), (int) (partsKey << 16 >>> 32), config, (char) (partsKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(entitlementKey);
      String assetKey;
      try {
        assetKey = (String) ReflectionHelper.method(2371675315887930119L, key).invoke(null, ReflectionHelper.args(config, key ^ 0x49ce6d4dff62L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(assetKey);
      String intervalKey;
      try {
        intervalKey = (String) ReflectionHelper.method(2372041237483333790L, key).invoke(null, ReflectionHelper.args(key ^ 0x2168bd5b865cL, config));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(intervalKey);
      Object holder = ReflectionHelper.field(2369513336754024058L, key).get(this);
      try {
        ReflectionHelper.method(2372139603768569262L, key).invoke(holder, ReflectionHelper.args(key ^ 0x46b3db818aceL));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static String getJsonFileLocation(SessionConfig config, long key) {
    try {
      long nameKey = key ^ 0xddcd0efd294L;
      String name;
      try {
        name = (String) ReflectionHelper.method(-2575380748605432533L, key).invoke(config,
            ReflectionHelper.args((char) (int) (nameKey >>> 48), (int) (nameKey << 16 >>> 32), (char) (int) (nameKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return decodeString(1412934600 - (char) -3199, 1412803530 + (char) -8799, (int) key) + name;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static String getProductEntitlement(char keyHigh, int keyMiddle, SessionConfig config, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      String base;
      try {
        base = (String) ReflectionHelper.method(5561322117866362563L, key).invoke(null, ReflectionHelper.args(config, key ^ 0x62ec7fb092a6L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return base + decodeString(730190970 + 22120, 730190970 + (char) -21831, (int) key);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static String getIntervalPrefKey(long key, SessionConfig config) {
    try {
      String base;
      try {
        base = (String) ReflectionHelper.method(-6434021766085706405L, key).invoke(null, ReflectionHelper.args(config, key ^ 0x68a6d016793eL));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return base + decodeString(-2078245920 - -17819, 2078245920 - 32091, (int) key);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static String getTimestampPrefKey(char keyHigh, SessionConfig config, int keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      String base;
      try {
        base = (String) ReflectionHelper.method(7698502533616415032L, key).invoke(null, ReflectionHelper.args(config, key ^ 0x38a829e4b55dL));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return base + decodeString(2110882350 + (char) -29991, -2110882350 + -(char) -16271, (int) key);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public AbstractLicensedAsset getAbstractLicensedAsset(long key) {
    try {
      Object holder = ReflectionHelper.field(4911690966438961705L, key).get(this);
      Object asset;
      try {
        asset = ReflectionHelper.method(5186937359620193974L, key).invoke(holder, ReflectionHelper.noArgs());
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (AbstractLicensedAsset) asset;
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public void setCurrentAsset(ActionCallback asset, long key) {
    try {
      long clearKey = key ^ 0x6b9077fcd991L;
      Object holder = ReflectionHelper.field(175589753037628527L, key).get(this);
      try {
        ReflectionHelper.method(80216323253020900L, key).invoke(holder, ReflectionHelper.args((AbstractLicensedAsset) asset));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (asset != null) {
        return;
      }
      try {
        ReflectionHelper.method(175555700360793189L, key).invoke(this,
            ReflectionHelper.args((char) (clearKey >>> 48), (int) (clearKey << 16 >>> 32), (char) (clearKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  public List getAssets(long key) {
    try {
      return (List) ReflectionHelper.field(3954092720047417952L, key).get(this);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public void clear(long key) {
    try {
      long cancelKey = key ^ 0x1c807ffa2ad7L;
      try {
        ReflectionHelper.method(-1069105824518226141L, key).invoke(this,
            ReflectionHelper.args((char) (int) (cancelKey >>> 48), (int) (cancelKey << 16 >>> 32), (char) (int) (cancelKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private void cancelTask(char keyHigh, int keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      ScheduledFuture scheduledFuture = (ScheduledFuture) ReflectionHelper.field(-2594904518200987445L, key).get(this);
      if (scheduledFuture == null) {
        return;
      }
      ReflectionHelper.field(-2594904518200987445L, key).set(this, null);
      try {
        ReflectionHelper.method(-2826653802783607157L, key).invoke(scheduledFuture, ReflectionHelper.args(true));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public void scheduleUpdate(long key, boolean forceRefresh) {
    try {
      long nextKey = key ^ 0x234094326641L;
      if (forceRefresh) {
        long next;
        try {
          next = (Long) ReflectionHelper.method(-2420042541707615542L, key).invoke(this, ReflectionHelper.args(nextKey));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          ReflectionHelper.method(-2444505999368100505L, key).invoke(this, ReflectionHelper.args(1L, next, key ^ 0x41c5241c087cL));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return;
      }
      long next;
      try {
        next = (Long) ReflectionHelper.method(-2420042541707615542L, key).invoke(this, ReflectionHelper.args(nextKey));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        ReflectionHelper.method(-2443474659296569281L, key).invoke(this, ReflectionHelper.longArgs(next, key ^ 0x245aec7999a0L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private void scheduleNext(long requestedDelay, long key) {
    try {
      long delay;
      if (ReflectionHelper.field(5166404980773896657L, key).getBoolean(this)) {
        delay = requestedDelay > 0L ? requestedDelay : ReflectionHelper.field(5166537228052583943L, key).getLong(null);
      } else {
        long limit;
        try {
          limit = (Long) ReflectionHelper.method(4933283030492789063L, key).invoke(TimeUnit.MINUTES, ReflectionHelper.args(5L));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // an optional override may shorten the delay
        try {
          String override;
          try {
            override = (String) ReflectionHelper.method(4954856006118100119L, key).invoke(null,
                ReflectionHelper.args(decodeString(871091220 + 21587, 871091220 + (char) -28548, (int) key)));
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          limit = Math.min(Long.parseLong(override), limit);
        } catch (Throwable ignored) {
        }
        delay = limit;
      }
      try {
        ReflectionHelper.method(5166608317935779015L, key).invoke(this, ReflectionHelper.args(delay, requestedDelay, key ^ 0x659fc86591dcL));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private void scheduleWith(long initialDelay, long period, long key) {
    try {
      long cancelKey = key ^ 0x4210a78f0d91L;
      try {
        ReflectionHelper.method(-2995004277174364059L, key).invoke(this,
            ReflectionHelper.args((char) (cancelKey >>> 48), (int) (cancelKey << 16 >>> 32), (char) (cancelKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ScheduledExecutorService appScheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
      Runnable runnable = () -> {
        long taskKey = 43986964480171L;
        try {
          AbstractLicensedAsset refreshed;
          try {
            refreshed = (AbstractLicensedAsset) ReflectionHelper.method(-9134879239324363227L, taskKey).invoke(this,
                ReflectionHelper.args(taskKey ^ 0x434bb589c63bL));
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (refreshed != null) {
            Application application = ApplicationManager.getApplication();
            if (application != null) {
              try {
                ReflectionHelper.method(-9072550708142518643L, taskKey).invoke(application, ReflectionHelper.args((Runnable) () -> {
                  try {
                    long notifyKey = 74531010160980L;
                    long partsKey = notifyKey ^ 0x5f330881380bL;
                    AssetUpdateTask task = new AssetUpdateTask(this, refreshed, (char) (partsKey >>> 48), (int) (partsKey << 16 >>> 32), period,
                        (char) (partsKey << 48 >>> 48));
                    try {
                      ReflectionHelper.method(-6083081468257489289L, notifyKey).invoke(task, ReflectionHelper.args(notifyKey ^ 0x5ca7f6dd65adL));
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable t) {
                    throw rethrowUnchecked(t);
                  }
                }));
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              return;
            }
            try {
              ReflectionHelper.method(-9073021887469796290L, taskKey).invoke(this, ReflectionHelper.longArgs(period, taskKey ^ 0xa4eb088c5a1L));
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (Throwable ignored) {
        }
      };
      long delay = period <= 0L ? ReflectionHelper.field(-2995070071136434213L, key).getLong(null) : period;
      Object scheduled;
      try {
        scheduled = ReflectionHelper.method(-3085518649131474216L, key).invoke(appScheduledExecutorService,
            ReflectionHelper.args(runnable, initialDelay, delay, TimeUnit.MILLISECONDS));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionHelper.field(-2995933862667879078L, key).set(this, scheduled);
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private boolean tryRefresh(long key) {
    try {
      long requestKey = key ^ 0x3f62b8d8e51fL;
      try {
        Object source = ReflectionHelper.field(-6312062067118790502L, key).get(this);
        Object ticketSource;
        try {
          ticketSource = ReflectionHelper.method(-6099399293236300781L, key).invoke(source, ReflectionHelper.args(key ^ 0x59a35ad2ef67L));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        LicenseDetails details;
        try {
          details = (LicenseDetails) ReflectionHelper.method(-6097926082102027256L, key).invoke(ticketSource, ReflectionHelper.args(key ^ 0x63605c8452eeL));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String token;
        try {
          token = (String) ReflectionHelper.method(-6106832900636173278L, key).invoke(details, ReflectionHelper.noArgs());
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (token == null) {
          return false;
        }
        SharingInfo kind = (SharingInfo) ReflectionHelper.field(-6106675627798483940L, key).get(null);
        List list;
        try {
          list = (List) ReflectionHelper.method(-6106658302082667131L, key).invoke(null, ReflectionHelper.noArgs());
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        try {
          ReflectionHelper.method(-6106531723275815865L, key).invoke(this,
              ReflectionHelper.args((char) (requestKey >>> 48), new SyncRequest(details, kind, list, key ^ 0x7c98294d1985L), (int) (requestKey << 16 >>> 32),
                  (char) (requestKey << 48 >>> 48)));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        AbstractLicensedAsset asset;
        try {
          asset = (AbstractLicensedAsset) ReflectionHelper.method(-6106497821362209698L, key).invoke(this, ReflectionHelper.args(key ^ 0x7c657c70ec40L));
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (asset != null) {
          try {
            ReflectionHelper.method(-6311658450518518191L, key).invoke(this, ReflectionHelper.args(key ^ 0x273269ef6071L, asset));
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          long next;
          try {
            next = (Long) ReflectionHelper.method(-6336466699769391952L, key).invoke(this, ReflectionHelper.args(key ^ 0x327a013a103bL));
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          try {
            ReflectionHelper.method(-6310359444794511803L, key).invoke(this, ReflectionHelper.longArgs(next, key ^ 0x35607971efdaL));
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return true;
        }
        return false;
      } catch (LicenseException | SyncException e) {
        return false;
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public ActionCallback getSelectedAsset() {
    try {
      long key = 87852340618216L;
      try {
        return (AbstractLicensedAsset) ReflectionHelper.method(2484021463545394534L, key).invoke(this, ReflectionHelper.args(key ^ 0x24ac81636578L));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  @Override
  public void setRequest(Object request) throws LicenseException {
    try {
      long key = 101935997937969L;
      long partsKey = key ^ 0x74f820b726feL;
      try {
        ReflectionHelper.method(7539155909299304358L, key).invoke(this,
            ReflectionHelper.args((char) (int) (partsKey >>> 48), (SyncRequest) request, (int) (partsKey << 16 >>> 32), (char) (int) (partsKey << 48 >>> 48)));
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  private static void formatError(int productBundle) {
    try {
      long key = 16085769541307L;
      String fmt;
      switch (productBundle) {
        case 1:
          fmt = decodeString(1116978540 + 30311, 1116978540 + 32452, (int) key);
          break;
        default:
          fmt = decodeString(1116978540 + 30312, -1116978540 - 21379, (int) key);
          break;
      }
      int len;
      switch (productBundle) {
        case 1:
          len = 2;
          break;
        default:
          len = 3;
          break;
      }
      Object[] additionalDetails = new Object[len];
      switch (productBundle) {
        case 1:
          additionalDetails[0] = decodeString(1116978540 + 30309, -1116978540 - 26657, (int) key);
          break;
        case 2:
          additionalDetails[0] = decodeString(1116978540 + 30308, 1116978540 + 21324, (int) key);
          break;
        default:
          additionalDetails[0] = decodeString(1116978540 + 30310, -1116978540 - 17107, (int) key);
          break;
      }
      switch (productBundle) {
        case 1:
          additionalDetails[1] = decodeString(1116978540 + 30322, -1116978540 - 28534, (int) key);
          break;
        default:
          additionalDetails[1] = decodeString(1116978540 + 30323, -1116978540 + -(char) -25942, (int) key);
          break;
      }
      switch (productBundle) {
        case 1:
          break;
        case 2:
          additionalDetails[2] = decodeString(1116978540 + 30320, -1116978540 + -(char) -23009, (int) key);
          break;
        default:
          additionalDetails[2] = decodeString(1116978540 + 30321, -1116978540 + -(char) -18665, (int) key);
          break;
      }
      String message = String.format(fmt, additionalDetails);
      switch (productBundle) {
        case 1:
          throw new IllegalStateException(message);
        default:
          throw new IllegalArgumentException(message);
      }
    } catch (Throwable t) {
      throw rethrowUnchecked(t);
    }
  }

  // Decodes one entry of the string table on first use and caches the interned result.
  private static String decodeString(int selector, int seed, int key) {
    int slot = (selector ^ key ^ 0x657c) & 0xffff;
    if (internedStrings[slot] == null) {
      char[] charArray = stringTable[slot].toCharArray();
      int shift;
      switch (charArray[0] & 0xff) {
        case 0: shift = 236; break;
        case 1: shift = 63; break;
        case 2: shift = 230; break;
        case 3: shift = 229; break;
        case 4: shift = 142; break;
        case 5: shift = 44; break;
        case 6: shift = 214; break;
        case 7: shift = 102; break;
        case 8: shift = 205; break;
        case 9: shift = 20; break;
        case 10: shift = 161; break;
        case 11: shift = 144; break;
        case 12: shift = 132; break;
        case 13: shift = 84; break;
        case 14: shift = 25; break;
        case 15: shift = 36; break;
        case 16: shift = 116; break;
        case 17: shift = 130; break;
        case 18: shift = 24; break;
        case 19: shift = 221; break;
        case 20: shift = 21; break;
        case 21: shift = 224; break;
        case 22: shift = 170; break;
        case 23: shift = 7; break;
        case 24: shift = 143; break;
        case 25: shift = 179; break;
        case 26: shift = 35; break;
        case 27: shift = 28; break;
        case 28: shift = 65; break;
        case 29: shift = 247; break;
        case 30: shift = 207; break;
        case 31: shift = 222; break;
        case 32: shift = 123; break;
        case 33: shift = 148; break;
        case 34: shift = 120; break;
        case 35: shift = 253; break;
        case 36: shift = 136; break;
        case 37: shift = 23; break;
        case 38: shift = 106; break;
        case 39: shift = 149; break;
        case 40: shift = 58; break;
        case 41: shift = 57; break;
        case 42: shift = 213; break;
        case 43: shift = 97; break;
        case 44: shift = 210; break;
        case 45: shift = 67; break;
        case 46: shift = 49; break;
        case 47: shift = 201; break;
        case 48: shift = 77; break;
        case 49: shift = 204; break;
        case 50: shift = 87; break;
        case 51: shift = 37; break;
        case 52: shift = 218; break;
        case 53: shift = 182; break;
        case 54: shift = 235; break;
        case 55: shift = 26; break;
        case 56: shift = 42; break;
        case 57: shift = 223; break;
        case 58: shift = 238; break;
        case 59: shift = 74; break;
        case 60: shift = 100; break;
        case 61: shift = 124; break;
        case 62: shift = 228; break;
        case 63: shift = 101; break;
        case 64: shift = 105; break;
        case 65: shift = 195; break;
        case 66: shift = 93; break;
        case 67: shift = 168; break;
        case 68: shift = 117; break;
        case 69: shift = 51; break;
        case 70: shift = 177; break;
        case 71: shift = 249; break;
        case 72: shift = 31; break;
        case 73: shift = 135; break;
        case 74: shift = 209; break;
        case 75: shift = 59; break;
        case 76: shift = 159; break;
        case 77: shift = 244; break;
        case 78: shift = 188; break;
        case 79: shift = 147; break;
        case 80: shift = 62; break;
        case 81: shift = 127; break;
        case 82: shift = 145; break;
        case 83: shift = 54; break;
        case 84: shift = 53; break;
        case 85: shift = 219; break;
        case 86: shift = 80; break;
        case 87: shift = 208; break;
        case 88: shift = 6; break;
        case 89: shift = 52; break;
        case 90: shift = 96; break;
        case 91: shift = 5; break;
        case 92: shift = 89; break;
        case 93: shift = 76; break;
        case 94: shift = 215; break;
        case 95: shift = 240; break;
        case 96: shift = 30; break;
        case 97: shift = 115; break;
        case 98: shift = 122; break;
        case 99: shift = 4; break;
        case 100: shift = 211; break;
        case 101: shift = 3; break;
        case 102: shift = 153; break;
        case 103: shift = 2; break;
        case 104: shift = 184; break;
        case 105: shift = 178; break;
        case 106: shift = 246; break;
        case 107: shift = 232; break;
        case 108: shift = 34; break;
        case 109: shift = 199; break;
        case 110: shift = 196; break;
        case 111: shift = 119; break;
        case 112: shift = 108; break;
        case 113: shift = 133; break;
        case 114: shift = 181; break;
        case 115: shift = 220; break;
        case 116: shift = 88; break;
        case 117: shift = 118; break;
        case 118: shift = 43; break;
        case 119: shift = 225; break;
        case 120: shift = 233; break;
        case 121: shift = 185; break;
        case 122: shift = 38; break;
        case 123: shift = 131; break;
        case 124: shift = 50; break;
        case 125: shift = 92; break;
        case 126: shift = 139; break;
        case 127: shift = 69; break;
        case 128: shift = 90; break;
        case 129: shift = 157; break;
        case 130: shift = 255; break;
        case 131: shift = 226; break;
        case 132: shift = 113; break;
        case 133: shift = 173; break;
        case 134: shift = 55; break;
        case 135: shift = 48; break;
        case 136: shift = 33; break;
        case 137: shift = 45; break;
        case 138: shift = 17; break;
        case 139: shift = 198; break;
        case 140: shift = 68; break;
        case 141: shift = 190; break;
        case 142: shift = 183; break;
        case 143: shift = 150; break;
        case 144: shift = 243; break;
        case 145: shift = 121; break;
        case 146: shift = 163; break;
        case 147: shift = 109; break;
        case 148: shift = 61; break;
        case 149: shift = 22; break;
        case 150: shift = 75; break;
        case 151: shift = 169; break;
        case 152: shift = 242; break;
        case 153: shift = 12; break;
        case 154: shift = 60; break;
        case 155: shift = 203; break;
        case 156: shift = 47; break;
        case 157: shift = 166; break;
        case 158: shift = 14; break;
        case 159: shift = 10; break;
        case 160: shift = 245; break;
        case 161: shift = 237; break;
        case 162: shift = 114; break;
        case 163: shift = 151; break;
        case 164: shift = 85; break;
        case 165: shift = 107; break;
        case 166: shift = 154; break;
        case 167: shift = 70; break;
        case 168: shift = 78; break;
        case 169: shift = 217; break;
        case 170: shift = 252; break;
        case 171: shift = 239; break;
        case 172: shift = 71; break;
        case 173: shift = 172; break;
        case 174: shift = 103; break;
        case 175: shift = 241; break;
        case 176: shift = 16; break;
        case 177: shift = 91; break;
        case 178: shift = 1; break;
        case 179: shift = 140; break;
        case 180: shift = 176; break;
        case 181: shift = 162; break;
        case 182: shift = 155; break;
        case 183: shift = 104; break;
        case 184: shift = 82; break;
        case 185: shift = 164; break;
        case 186: shift = 248; break;
        case 187: shift = 250; break;
        case 188: shift = 156; break;
        case 189: shift = 193; break;
        case 190: shift = 146; break;
        case 191: shift = 73; break;
        case 192: shift = 79; break;
        case 193: shift = 152; break;
        case 194: shift = 98; break;
        case 195: shift = 40; break;
        case 196: shift = 158; break;
        case 197: shift = 83; break;
        case 198: shift = 13; break;
        case 199: shift = 128; break;
        case 200: shift = 189; break;
        case 201: shift = 46; break;
        case 202: shift = 110; break;
        case 203: shift = 160; break;
        case 204: shift = 165; break;
        case 205: shift = 254; break;
        case 206: shift = 194; break;
        case 207: shift = 99; break;
        case 208: shift = 206; break;
        case 209: shift = 111; break;
        case 210: shift = 86; break;
        case 211: shift = 231; break;
        case 212: shift = 66; break;
        case 213: shift = 112; break;
        case 214: shift = 138; break;
        case 215: shift = 212; break;
        case 216: shift = 167; break;
        case 217: shift = 186; break;
        case 218: shift = 174; break;
        case 219: shift = 95; break;
        case 220: shift = 125; break;
        case 221: shift = 56; break;
        case 222: shift = 64; break;
        case 223: shift = 251; break;
        case 224: shift = 15; break;
        case 225: shift = 41; break;
        case 226: shift = 9; break;
        case 227: shift = 0; break;
        case 228: shift = 8; break;
        case 229: shift = 126; break;
        case 230: shift = 39; break;
        case 231: shift = 202; break;
        case 232: shift = 137; break;
        case 233: shift = 192; break;
        case 234: shift = 129; break;
        case 235: shift = 200; break;
        case 236: shift = 32; break;
        case 237: shift = 19; break;
        case 238: shift = 197; break;
        case 239: shift = 18; break;
        case 240: shift = 11; break;
        case 241: shift = 227; break;
        case 242: shift = 72; break;
        case 243: shift = 81; break;
        case 244: shift = 27; break;
        case 245: shift = 180; break;
        case 246: shift = 234; break;
        case 247: shift = 134; break;
        case 248: shift = 29; break;
        case 249: shift = 175; break;
        case 250: shift = 94; break;
        case 251: shift = 141; break;
        case 252: shift = 187; break;
        case 253: shift = 191; break;
        case 254: shift = 171; break;
        default: shift = 216; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < charArray.length; index++) {
        if (index % 2 == 0) {
          charArray[index] = (char) (charArray[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[index]) & 0xff;
        } else {
          charArray[index] = (char) (charArray[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[index]) & 0xff;
        }
      }
      internedStrings[slot] = new String(charArray).intern();
    }
    return internedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
