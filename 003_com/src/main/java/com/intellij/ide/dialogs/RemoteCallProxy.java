package com.intellij.ide.dialogs;

import com.intellij.ide.license.ProjectSession;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.session.AssetMarker;
import com.intellij.ide.session.Descriptor;
import com.intellij.ide.session.EqualityCheck;
import com.intellij.ide.license.session.ItemNode;
import com.intellij.ide.session.NamedValue;
import com.intellij.ide.license.session.SessionLabel;
import com.intellij.ide.license.session.SessionValue;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.request.model.LinkRequest;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteCallProxy implements ConfirmationModel {
  @NotNull
  private final ConnectionLock connectionLock;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table: two packed sources of length-prefixed segments
  static {
    String[] table = new String[33];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int segmentLength = '\u0018';
    int position = -1;
    int mask = 60;
    boolean lastPass = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 38;
            break;
          case 1:
            salt = 29;
            break;
          case 2:
            salt = 98;
            break;
          case 3:
            salt = 16;
            break;
          case 4:
            salt = 83;
            break;
          case 5:
            salt = 9;
            break;
          default:
            salt = 56;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      table[count++] = new String(chars).intern();
      position += segmentLength;
      if (position < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (lastPass) {
        break;
      }
      packed = "";
      packedLength = "".length();
      segmentLength = '\f';
      position = -1;
      mask = 3;
      lastPass = true;
    }
    encodedStrings = table;
    decodedStrings = new String[33];
  }

  public RemoteCallProxy(@NotNull char keyHigh, int keyMid, @NotNull ConnectionLock lock, char keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    if (lock == null) {
      reportInvalidArgument(0);
    }
    connectionLock = lock;
  }

  @Override
  @NlsSafe
  @NotNull
  public String describe(@NotNull long key, @NotNull SessionConfig config) {
    try {
      Object result = config;
      if (key >= 0L) {
        if (config == null) {
          Object[] checkArgs = ReflectionHelper.packArgs(1);
          Method check = ReflectionHelper.findMethod(118482315357311548L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object lock = ReflectionHelper.findField(117727685113158475L, key).get(this);
        Object[] args = ReflectionHelper.packArgs(config);
        Method method = ReflectionHelper.findMethod(8243657075496356L, key);
        try {
          result = method.invoke(lock, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = (String) result;
      if (key >= 0L && text == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(2);
        Method check = ReflectionHelper.findMethod(118482315357311548L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return text;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  public String getSubtitle(@NotNull long key, @NotNull SessionConfig config) {
    try {
      long subtitleKey = key ^ 0x633fe089a963L;
      if (config == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(3);
        Method check = ReflectionHelper.findMethod(954734938753851047L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object lock = ReflectionHelper.findField(952874036604180432L, key).get(this);
      Object[] args = ReflectionHelper.packArgs(subtitleKey, config);
      Method method = ReflectionHelper.findMethod(952844910877643537L, key);
      try {
        return (String) method.invoke(lock, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  public String resolveName(@NotNull long key, @NotNull LinkRequest request) {
    try {
      long supportedKey = key ^ 0x5c82ad0e6c18L;
      long availableKey = key ^ 0x3950702d5eb2L;
      int availableHigh = (int) (availableKey >>> 48);
      int availableMid = (int) (availableKey << 16 >>> 32);
      int availableLow = (int) (availableKey << 48 >>> 48);
      long formatKey = key ^ 0x6ac0f0b8f819L;
      long matchKey = key ^ 0x368e427ca980L;
      int matchHigh = (int) (matchKey >>> 48);
      int matchMid = (int) (matchKey << 16 >>> 32);
      int matchLow = (int) (matchKey << 48 >>> 48);
      ProjectSession[] sessions = SessionRegistry.getSessions();
      if (request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(4);
        Method check = ReflectionHelper.findMethod(2579626887509700692L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.packArgs(request, supportedKey);
      Method method = ReflectionHelper.findMethod(2579249400106473359L, key);
      int state;
      try {
        state = ((Boolean) method.invoke(this, args)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      primary:
      {
        ProjectSession[] current = sessions;
        if (key > 0L) {
          if (current != null) {
            if (state != 0) {
              break primary;
            }
            Object[] availableArgs = ReflectionHelper.packArgs((char) availableHigh, availableMid, (char) availableLow, request);
            Method availableMethod = ReflectionHelper.findMethod(2579327522983429997L, key);
            try {
              state = ((Boolean) availableMethod.invoke(this, availableArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          current = sessions;
        }
        if (current != null) {
          if (state != 0) {
            break primary;
          }
          Object[] matchArgs = ReflectionHelper.packArgs((char) matchHigh, request, matchMid, (char) matchLow);
          Method matchMethod = ReflectionHelper.findMethod(2579398803369124724L, key);
          try {
            state = ((Boolean) matchMethod.invoke(this, matchArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (key >= 0L) {
          if (state == 0) {
            return null;
          }
          state = -853789980 - -10347;
        }
        Object[] messageArgs = ReflectionHelper.packArgs(decrypt(state, 853789980 - 12014, (int) key), formatKey,
            new Object[0]);
        Method messageMethod = ReflectionHelper.findMethod(2387775409182976039L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] messageArgs = ReflectionHelper.packArgs(decrypt(-853789980 - -10346, 853789980 + 1454, (int) key),
          formatKey, new Object[0]);
      Method messageMethod = ReflectionHelper.findMethod(2387775409182976039L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  protected boolean isSupported(@NotNull LinkRequest request, long key) {
    try {
      long resultKey = key ^ 0x2d5ec3d82c96L;
      ProjectSession[] sessions = SessionRegistry.getSessions();
      if (sessions != null && request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(5);
        Method check = ReflectionHelper.findMethod(5752487048921586764L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.packArgs(resultKey);
      Method method = ReflectionHelper.findMethod(5641981070613499356L, key);
      try {
        return (Boolean) method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  protected boolean isAvailable(@NotNull char keyHigh, int keyMid, char keyLow, @NotNull LinkRequest request) {
    try {
      // Combines the three key parts into the call key
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long resultKey = key ^ 0xf9f70f76c1fL;
      ProjectSession[] sessions = SessionRegistry.getSessions();
      if (sessions != null && request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(6);
        Method check = ReflectionHelper.findMethod(9042829671718366950L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.packArgs(resultKey);
      Method method = ReflectionHelper.findMethod(8999993620836119266L, key);
      try {
        return (Boolean) method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  protected boolean matches(@NotNull char keyHigh, @NotNull LinkRequest request, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long nodeKey = key ^ 0x1a756ee80658L;
      int nodeHigh = (int) (nodeKey >>> 48);
      int nodeMid = (int) (nodeKey << 16 >>> 32);
      int nodeLow = (int) (nodeKey << 48 >>> 48);
      long checkKey = key ^ 0x6a2513c35772L;
      ProjectSession[] sessions = SessionRegistry.getSessions();
      if (sessions != null && request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(7);
        Method check = ReflectionHelper.findMethod(-8481234180180321836L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (sessions == null || request instanceof ItemNode) {
        ItemNode node = (ItemNode) request;
        Boolean expected = Boolean.TRUE;
        Object[] args = ReflectionHelper.packArgs((char) nodeHigh, nodeMid, (char) nodeLow);
        Method method = ReflectionHelper.findMethod(-8593673580295629500L, key);
        Object descriptor;
        try {
          descriptor = method.invoke(node, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] valueArgs = ReflectionHelper.packArgs(checkKey, new EqualityCheck());
        Method valueMethod = ReflectionHelper.findMethod(-8593583812391199410L, key);
        Object value;
        try {
          value = valueMethod.invoke(descriptor, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return expected.equals(value);
      }
      return false;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @NotNull
  public String getDisplayText(@NotNull long key, @NotNull LinkRequest request) {
    try {
      long nodeKey = key ^ 0x63863f140050L;
      int nodeHigh = (int) (nodeKey >>> 48);
      int nodeMid = (int) (nodeKey << 16 >>> 32);
      int nodeLow = (int) (nodeKey << 48 >>> 48);
      long valueKey = key ^ 0x13d6423f517aL;
      long nameKey = key ^ 0x7ac1260d53dL;
      long formatKey = key ^ 0x25bde3385791L;
      ProjectSession[] sessions = SessionRegistry.getSessions();
      if (sessions != null && request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(8);
        Method check = ReflectionHelper.findMethod(-8339290464501932068L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text;
      Object[] callArgs = sessions;
      if (key > 0L && callArgs != null && request instanceof ItemNode) {
        ItemNode node = (ItemNode) request;
        Object[] args = ReflectionHelper.packArgs((char) nodeHigh, nodeMid, (char) nodeLow);
        Method method = ReflectionHelper.findMethod(-8163519125035035828L, key);
        Descriptor descriptor;
        try {
          descriptor = (Descriptor) method.invoke(node, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] valueArgs = ReflectionHelper.packArgs(valueKey, new SessionValue());
        Method valueMethod = ReflectionHelper.findMethod(-8163604460265006266L, key);
        Object value;
        try {
          value = valueMethod.invoke(descriptor, valueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String valueText = String.valueOf(value);
        Object[] labelArgs = ReflectionHelper.packArgs(valueKey, new SessionLabel());
        Method labelMethod = ReflectionHelper.findMethod(-8163604460265006266L, key);
        Object label;
        try {
          label = labelMethod.invoke(descriptor, labelArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String labelText = String.valueOf(label);
        String suffix;
        if (StringUtil.isEmpty(valueText)) {
          suffix = "";
        } else {
          suffix = decrypt(-560193180 - -(char) -11424, -560193180 - -(char) -20498, (int) key) + valueText;
        }
        text = labelText + suffix;
      } else {
        if (key > 0L) {
          callArgs = ReflectionHelper.packArgs(nameKey);
        }
        Method method = ReflectionHelper.findMethod(-8192018009411851916L, key);
        try {
          text = (String) method.invoke(request, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String result = decrypt(-560193180 - -(char) -11423, 560193180 - (char) -31666, (int) key);
      if (key <= 0L) {
        return result;
      }
      int reason = 1;
      if (sessions != null) {
        Object[] formatArgs = new Object[]{text};
        Object[] args = ReflectionHelper.packArgs(result, formatKey, formatArgs);
        Method method = ReflectionHelper.findMethod(-8166334094565505105L, key);
        try {
          result = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (result != null) {
          return result;
        }
        reason = 9;
      }
      Object[] checkArgs = ReflectionHelper.packArgs(reason);
      Method check = ReflectionHelper.findMethod(-8339290464501932068L, key);
      try {
        check.invoke(null, checkArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String formatTimestamp(@NotNull LinkRequest request, char keyHigh, int keyMid, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long createdKey = key ^ 0x2df5b2f2a84bL;
      long modifiedKey = key ^ 0x1e3be49b15c8L;
      long formatKey = key ^ 0x3088c664baadL;
      ProjectSession[] sessions = SessionRegistry.getSessions();
      if (request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(10);
        Method check = ReflectionHelper.findMethod(7023634874755166944L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.packArgs(createdKey, request);
      Method method = ReflectionHelper.findMethod(7023559720135288700L, key);
      Date created;
      try {
        created = (Date) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] modifiedArgs = ReflectionHelper.packArgs(modifiedKey, request);
      Method modifiedMethod = ReflectionHelper.findMethod(7025443592278956717L, key);
      Date modified;
      try {
        modified = (Date) modifiedMethod.invoke(this, modifiedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Date compared = created;
      Object[] compareArgs = sessions;
      if (keyHigh >= '\0') {
        if (compareArgs != null) {
          if (compared == null) {
            return null;
          }
          compared = modified;
        }
        compareArgs = sessions;
      }
      if (keyLow > '\0') {
        if (compareArgs != null) {
          if (compared == null) {
            return null;
          }
          compared = new Date();
        }
        compareArgs = ReflectionHelper.packArgs(modified);
      }
      Method compareMethod = ReflectionHelper.findMethod(6972298920002962145L, key);
      int state;
      try {
        state = ((Boolean) compareMethod.invoke(compared, compareArgs)).booleanValue() ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (keyMid >= 0) {
        if (state != 0) {
          Object[] messageArgs = ReflectionHelper.packArgs(decrypt(-71302080 - -5566, -71302080 - -23004,
              (int) key), formatKey, new Object[]{});
          Method messageMethod = ReflectionHelper.findMethod(7176291793651100307L, key);
          try {
            return (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        state = -71302080 - -5567;
      }
      Object[] messageArgs = ReflectionHelper.packArgs(decrypt(state, 71302080 - 27049, (int) key), formatKey,
          new Object[]{});
      Method messageMethod = ReflectionHelper.findMethod(7176291793651100307L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  protected Date apply(@NotNull long key, @NotNull LinkRequest request) {
    try {
      long resultKey = key ^ 0x6db18be172b5L;
      ProjectSession[] sessions = SessionRegistry.getSessions();
      if (sessions != null && request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(11);
        Method check = ReflectionHelper.findMethod(-3948571375532172629L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.packArgs(resultKey);
      Method method = ReflectionHelper.findMethod(-3984384723271609392L, key);
      try {
        return (Date) method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  protected Date getModifiedDate(@NotNull long key, @NotNull LinkRequest request) {
    try {
      long nodeKey = key ^ 0x6888fed3f8a4L;
      int nodeHigh = (int) (nodeKey >>> 48);
      int nodeMid = (int) (nodeKey << 16 >>> 32);
      int nodeLow = (int) (nodeKey << 48 >>> 48);
      long nameKey = key ^ 0x1726eae59dc9L;
      long valueKey = key ^ 0x434cf5f352a8L;
      long lookupKey = key ^ 0x18d883f8a98eL;
      ProjectSession[] sessions = SessionRegistry.getSessions();
      if (request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(12);
        Method check = ReflectionHelper.findMethod(8408476206408181544L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (sessions != null && !(request instanceof ItemNode)) {
        return null;
      }
      ItemNode node = (ItemNode) request;
      Object[] args = ReflectionHelper.packArgs((char) nodeHigh, nodeMid, (char) nodeLow);
      Method method = ReflectionHelper.findMethod(8521181672013179832L, key);
      Descriptor descriptor;
      try {
        descriptor = (Descriptor) method.invoke(node, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] nameArgs = ReflectionHelper.packArgs(nameKey);
      Method nameMethod = ReflectionHelper.findMethod(8522024474383723432L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(node, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] valueArgs = ReflectionHelper.packArgs(lookupKey, new NamedValue(name, valueKey));
      Method valueMethod = ReflectionHelper.findMethod(8521100698322723762L, key);
      Object value;
      try {
        value = valueMethod.invoke(descriptor, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Date) value;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String getTitle(@NotNull long key, @NotNull LinkRequest request) {
    try {
      long titleKey = key ^ 0x41bb8b04e458L;
      int titleHigh = (int) (titleKey >>> 48);
      int titleMid = (int) (titleKey << 16 >>> 32);
      int titleLow = (int) (titleKey << 48 >>> 48);
      ProjectSession[] sessions = SessionRegistry.getSessions();
      if (sessions != null && request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(13);
        Method check = ReflectionHelper.findMethod(5883586078734385726L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionHelper.packArgs((char) titleHigh, titleMid, (char) titleLow);
      Method method = ReflectionHelper.findMethod(5773440536172868493L, key);
      try {
        return (String) method.invoke(request, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NlsSafe
  @Nullable
  public String getHint(@NotNull char keyHigh, int keyMid, char keyLow, @NotNull LinkRequest request) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long nodeKey = key ^ 0x71af9583dacL;
      int nodeHigh = (int) (nodeKey >>> 48);
      int nodeMid = (int) (nodeKey << 16 >>> 32);
      int nodeLow = (int) (nodeKey << 48 >>> 48);
      long markerKey = key ^ 0x774a84736c86L;
      long formatKey = key ^ 0x412125746a6dL;
      ProjectSession[] sessions = SessionRegistry.getSessions();
      if (sessions != null && request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(14);
        Method check = ReflectionHelper.findMethod(-5640609973336317408L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String text = null;
      if (sessions == null || request instanceof ItemNode) {
        ItemNode node = (ItemNode) request;
        Object[] args = ReflectionHelper.packArgs((char) nodeHigh, nodeMid, (char) nodeLow);
        Method method = ReflectionHelper.findMethod(-5527818866133963088L, key);
        Descriptor descriptor;
        try {
          descriptor = (Descriptor) method.invoke(node, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] markerArgs = ReflectionHelper.packArgs(markerKey, new AssetMarker() {});
        Method markerMethod = ReflectionHelper.findMethod(-5527772296475826502L, key);
        Object marker;
        try {
          marker = markerMethod.invoke(descriptor, markerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (sessions != null && marker == null) {
          text = null;
        } else {
          text = marker.toString();
        }
        if (keyLow > '\0' && sessions == null) {
          text = null;
        }
      }
      String pattern = text;
      Object[] formatArgs = sessions;
      if (keyMid > 0) {
        if (formatArgs != null) {
          if (pattern == null) {
            return null;
          }
          pattern = decrypt(416278320 + (char) -7668, 416278320 + (char) -17662, (int) key);
        }
        formatArgs = new Object[]{text};
      }
      Object[] args = ReflectionHelper.packArgs(pattern, formatKey, formatArgs);
      Method method = ReflectionHelper.findMethod(-5523877197065012653L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  public String getDescription(@NotNull LinkRequest request, @NotNull long key, @NotNull SessionConfig config) {
    try {
      long availableKey = key ^ 0x2934fde06d88L;
      int availableHigh = (int) (availableKey >>> 48);
      int availableMid = (int) (availableKey << 16 >>> 32);
      int availableLow = (int) (availableKey << 48 >>> 48);
      long factoryKey = key ^ 0x66972b0e50dbL;
      int factoryHigh = (int) (factoryKey >>> 48);
      int factoryMid = (int) (factoryKey << 16 >>> 32);
      int factoryLow = (int) (factoryKey << 48 >>> 48);
      long providerKey = key ^ 0x5b01e5262fdbL;
      int providerHigh = (int) (providerKey >>> 48);
      int providerMid = (int) (providerKey << 16 >>> 32);
      int providerLow = (int) (providerKey << 48 >>> 48);
      long nameKey = key ^ 0x1d45b81a8771L;
      long formatKey = key ^ 0x7aa47d75cb23L;
      if (request == null) {
        Object[] checkArgs = ReflectionHelper.packArgs(15);
        Method check = ReflectionHelper.findMethod(1222371710280581998L, key);
        try {
          check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = config;
      if (key > 0L) {
        if (config == null) {
          Object[] checkArgs = ReflectionHelper.packArgs(16);
          Method check = ReflectionHelper.findMethod(1222371710280581998L, key);
          try {
            check.invoke(null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] args = ReflectionHelper.packArgs((char) availableHigh, availableMid, (char) availableLow, request);
        Method method = ReflectionHelper.findMethod(1220911815402058839L, key);
        try {
          result = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean available = (Boolean) result;
      if (available) {
        Object[] factoryArgs = ReflectionHelper.packArgs((char) factoryHigh, factoryMid, (char) factoryLow);
        Method factoryMethod = ReflectionHelper.findMethod(1299825605953249115L, key);
        Object factory;
        try {
          factory = factoryMethod.invoke(null, factoryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] providerArgs = ReflectionHelper.packArgs((char) providerHigh, providerMid, (char) providerLow);
        Method providerMethod = ReflectionHelper.findMethod(1367132687472599056L, key);
        Object provider;
        try {
          provider = providerMethod.invoke(factory, providerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs = ReflectionHelper.packArgs(config, nameKey, false);
        Method nameMethod = ReflectionHelper.findMethod(1367954806257955552L, key);
        String name;
        try {
          name = (String) nameMethod.invoke(provider, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] messageArgs = ReflectionHelper.packArgs(decrypt(1087487790 - 22203, 1087487790 - (char) -18259,
            (int) key), formatKey, new Object[]{});
        Method messageMethod = ReflectionHelper.findMethod(1304079553849629469L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void reportInvalidArgument(int reason) {
    long key = 97908459048920L;
    ProjectSession[] sessions = SessionRegistry.getSessions();
    String pattern;
    switch (reason) {
      case 2:
      case 9:
        pattern = decrypt(384559380 + (char) -29756, -384559380 - 25394, (int) key);
        break;
      default:
        pattern = decrypt(384559380 + (char) -29755, -384559380 - 18520, (int) key);
        break;
    }
    int size = reason;
    if (sessions != null) {
      switch (reason) {
        case 2:
        case 9:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];
    if (sessions != null) {
      switch (reason) {
        case 1:
        case 3:
          args[0] = decrypt(384559380 + (char) -29754, -384559380 - 14798, (int) key);
          break;
        case 2:
        case 9:
          args[0] = decrypt(384559380 + (char) -29751, -384559380 - 19439, (int) key);
          break;
        case 4:
        case 5:
        case 6:
        case 7:
        case 15:
          args[0] = decrypt(384559380 + (char) -29752, 384559380 + 15252, (int) key);
          break;
        case 8:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
          args[0] = decrypt(384559380 + (char) -29749, 384559380 + 20515, (int) key);
          break;
        case 16:
          args[0] = decrypt(384559380 + (char) -29750, -384559380 - 7189, (int) key);
          break;
        default:
          args[0] = decrypt(384559380 + (char) -29753, -384559380 - 24055, (int) key);
          break;
      }
    }
    // Without a session the remaining slots cascade through the following cases
    switch (reason) {
      default:
        args[1] = decrypt(384559380 + (char) -29779, -384559380 - 23080, (int) key);
        if (sessions != null) {
          break;
        }
      case 2:
        args[1] = decrypt(384559380 + (char) -29780, -384559380 - 13536, (int) key);
        if (sessions != null) {
          break;
        }
      case 9:
        args[1] = decrypt(384559380 + (char) -29777, -384559380 + -(char) -31555, (int) key);
    }
    switch (reason) {
      default:
        args[2] = decrypt(384559380 + (char) -29778, 384559380 + 17621, (int) key);
        if (sessions != null) {
          break;
        }
      case 1:
        args[2] = decrypt(384559380 + (char) -29775, 384559380 + 17187, (int) key);
        if (sessions != null) {
          break;
        }
      case 2:
      case 9:
        if (sessions != null) {
          break;
        }
      case 3:
        args[2] = decrypt(384559380 + (char) -29776, 384559380 + 25150, (int) key);
        if (sessions != null) {
          break;
        }
      case 4:
        args[2] = decrypt(384559380 + (char) -29773, -384559380 - 28041, (int) key);
        if (sessions != null) {
          break;
        }
      case 5:
        args[2] = decrypt(384559380 + (char) -29774, 384559380 + 25178, (int) key);
        if (sessions != null) {
          break;
        }
      case 6:
        args[2] = decrypt(384559380 + (char) -29771, -384559380 - 25260, (int) key);
        if (sessions != null) {
          break;
        }
      case 7:
        args[2] = decrypt(384559380 + (char) -29772, 384559380 + (char) -30063, (int) key);
        if (sessions != null) {
          break;
        }
      case 8:
        args[2] = decrypt(384559380 + (char) -29769, 384559380 + 17224, (int) key);
        if (sessions != null) {
          break;
        }
      case 10:
        args[2] = decrypt(384559380 + (char) -29770, -384559380 + -(char) -28906, (int) key);
        if (sessions != null) {
          break;
        }
      case 11:
        args[2] = decrypt(384559380 + (char) -29767, -384559380 - 8048, (int) key);
        if (sessions != null) {
          break;
        }
      case 12:
        args[2] = decrypt(384559380 + (char) -29768, 384559380 + 26436, (int) key);
        if (sessions != null) {
          break;
        }
      case 13:
        args[2] = decrypt(384559380 + (char) -29765, 384559380 + 19513, (int) key);
        if (sessions != null) {
          break;
        }
      case 14:
        args[2] = decrypt(384559380 + (char) -29766, 384559380 + 11833, (int) key);
        if (sessions != null) {
          break;
        }
      case 15:
      case 16:
        args[2] = decrypt(384559380 + (char) -29731, 384559380 + 22703, (int) key);
    }
    String message = String.format(pattern, args);
    RuntimeException error;
    switch (reason) {
      case 2:
      case 9:
        error = new IllegalStateException(message);
        break;
      default:
        error = new IllegalArgumentException(message);
        break;
    }
    throw error;
  }

  private static String decrypt(int slot, int keyBits, int mask) {
    int index = (slot ^ mask ^ 0x7b09) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int seed;
      switch (chars[0] & 0xff) {
        case 0: seed = 66; break;
        case 1: seed = 23; break;
        case 2: seed = 192; break;
        case 3: seed = 39; break;
        case 4: seed = 59; break;
        case 5: seed = 254; break;
        case 6: seed = 54; break;
        case 7: seed = 135; break;
        case 8: seed = 53; break;
        case 9: seed = 237; break;
        case 10: seed = 136; break;
        case 11: seed = 80; break;
        case 12: seed = 63; break;
        case 13: seed = 21; break;
        case 14: seed = 28; break;
        case 15: seed = 149; break;
        case 16: seed = 60; break;
        case 17: seed = 14; break;
        case 18: seed = 197; break;
        case 19: seed = 152; break;
        case 20: seed = 184; break;
        case 21: seed = 210; break;
        case 22: seed = 203; break;
        case 23: seed = 32; break;
        case 24: seed = 189; break;
        case 25: seed = 123; break;
        case 26: seed = 163; break;
        case 27: seed = 105; break;
        case 28: seed = 119; break;
        case 29: seed = 150; break;
        case 30: seed = 229; break;
        case 31: seed = 25; break;
        case 32: seed = 243; break;
        case 33: seed = 75; break;
        case 34: seed = 19; break;
        case 35: seed = 219; break;
        case 36: seed = 128; break;
        case 37: seed = 93; break;
        case 38: seed = 240; break;
        case 39: seed = 164; break;
        case 40: seed = 216; break;
        case 41: seed = 155; break;
        case 42: seed = 47; break;
        case 43: seed = 9; break;
        case 44: seed = 247; break;
        case 45: seed = 107; break;
        case 46: seed = 176; break;
        case 47: seed = 12; break;
        case 48: seed = 11; break;
        case 49: seed = 133; break;
        case 50: seed = 57; break;
        case 51: seed = 248; break;
        case 52: seed = 238; break;
        case 53: seed = 45; break;
        case 54: seed = 151; break;
        case 55: seed = 156; break;
        case 56: seed = 79; break;
        case 57: seed = 144; break;
        case 58: seed = 172; break;
        case 59: seed = 235; break;
        case 60: seed = 70; break;
        case 61: seed = 177; break;
        case 62: seed = 40; break;
        case 63: seed = 62; break;
        case 64: seed = 141; break;
        case 65: seed = 173; break;
        case 66: seed = 179; break;
        case 67: seed = 83; break;
        case 68: seed = 112; break;
        case 69: seed = 213; break;
        case 70: seed = 114; break;
        case 71: seed = 36; break;
        case 72: seed = 0; break;
        case 73: seed = 230; break;
        case 74: seed = 170; break;
        case 75: seed = 16; break;
        case 76: seed = 58; break;
        case 77: seed = 10; break;
        case 78: seed = 147; break;
        case 79: seed = 61; break;
        case 80: seed = 65; break;
        case 81: seed = 6; break;
        case 82: seed = 91; break;
        case 83: seed = 186; break;
        case 84: seed = 249; break;
        case 85: seed = 86; break;
        case 86: seed = 199; break;
        case 87: seed = 195; break;
        case 88: seed = 241; break;
        case 89: seed = 159; break;
        case 90: seed = 101; break;
        case 91: seed = 227; break;
        case 92: seed = 191; break;
        case 93: seed = 27; break;
        case 94: seed = 97; break;
        case 95: seed = 96; break;
        case 96: seed = 43; break;
        case 97: seed = 77; break;
        case 98: seed = 26; break;
        case 99: seed = 165; break;
        case 100: seed = 118; break;
        case 101: seed = 108; break;
        case 102: seed = 55; break;
        case 103: seed = 34; break;
        case 104: seed = 72; break;
        case 105: seed = 48; break;
        case 106: seed = 3; break;
        case 107: seed = 113; break;
        case 108: seed = 82; break;
        case 109: seed = 222; break;
        case 110: seed = 187; break;
        case 111: seed = 109; break;
        case 112: seed = 46; break;
        case 113: seed = 130; break;
        case 114: seed = 90; break;
        case 115: seed = 211; break;
        case 116: seed = 84; break;
        case 117: seed = 56; break;
        case 118: seed = 217; break;
        case 119: seed = 85; break;
        case 120: seed = 5; break;
        case 121: seed = 74; break;
        case 122: seed = 221; break;
        case 123: seed = 175; break;
        case 124: seed = 157; break;
        case 125: seed = 181; break;
        case 126: seed = 124; break;
        case 127: seed = 208; break;
        case 128: seed = 99; break;
        case 129: seed = 168; break;
        case 130: seed = 98; break;
        case 131: seed = 138; break;
        case 132: seed = 226; break;
        case 133: seed = 174; break;
        case 134: seed = 132; break;
        case 135: seed = 4; break;
        case 136: seed = 148; break;
        case 137: seed = 73; break;
        case 138: seed = 49; break;
        case 139: seed = 120; break;
        case 140: seed = 76; break;
        case 141: seed = 145; break;
        case 142: seed = 18; break;
        case 143: seed = 183; break;
        case 144: seed = 239; break;
        case 145: seed = 69; break;
        case 146: seed = 15; break;
        case 147: seed = 17; break;
        case 148: seed = 190; break;
        case 149: seed = 206; break;
        case 150: seed = 143; break;
        case 151: seed = 246; break;
        case 152: seed = 116; break;
        case 153: seed = 166; break;
        case 154: seed = 200; break;
        case 155: seed = 223; break;
        case 156: seed = 215; break;
        case 157: seed = 52; break;
        case 158: seed = 110; break;
        case 159: seed = 42; break;
        case 160: seed = 94; break;
        case 161: seed = 139; break;
        case 162: seed = 154; break;
        case 163: seed = 121; break;
        case 164: seed = 41; break;
        case 165: seed = 234; break;
        case 166: seed = 7; break;
        case 167: seed = 127; break;
        case 168: seed = 117; break;
        case 169: seed = 205; break;
        case 170: seed = 81; break;
        case 171: seed = 209; break;
        case 172: seed = 89; break;
        case 173: seed = 242; break;
        case 174: seed = 169; break;
        case 175: seed = 44; break;
        case 176: seed = 220; break;
        case 177: seed = 232; break;
        case 178: seed = 212; break;
        case 179: seed = 188; break;
        case 180: seed = 125; break;
        case 181: seed = 224; break;
        case 182: seed = 236; break;
        case 183: seed = 137; break;
        case 184: seed = 204; break;
        case 185: seed = 50; break;
        case 186: seed = 131; break;
        case 187: seed = 31; break;
        case 188: seed = 64; break;
        case 189: seed = 51; break;
        case 190: seed = 29; break;
        case 191: seed = 251; break;
        case 192: seed = 160; break;
        case 193: seed = 1; break;
        case 194: seed = 245; break;
        case 195: seed = 129; break;
        case 196: seed = 134; break;
        case 197: seed = 178; break;
        case 198: seed = 194; break;
        case 199: seed = 228; break;
        case 200: seed = 214; break;
        case 201: seed = 104; break;
        case 202: seed = 122; break;
        case 203: seed = 13; break;
        case 204: seed = 142; break;
        case 205: seed = 30; break;
        case 206: seed = 244; break;
        case 207: seed = 115; break;
        case 208: seed = 102; break;
        case 209: seed = 198; break;
        case 210: seed = 95; break;
        case 211: seed = 37; break;
        case 212: seed = 233; break;
        case 213: seed = 193; break;
        case 214: seed = 218; break;
        case 215: seed = 106; break;
        case 216: seed = 171; break;
        case 217: seed = 24; break;
        case 218: seed = 255; break;
        case 219: seed = 202; break;
        case 220: seed = 100; break;
        case 221: seed = 180; break;
        case 222: seed = 20; break;
        case 223: seed = 158; break;
        case 224: seed = 201; break;
        case 225: seed = 231; break;
        case 226: seed = 252; break;
        case 227: seed = 167; break;
        case 228: seed = 38; break;
        case 229: seed = 185; break;
        case 230: seed = 140; break;
        case 231: seed = 78; break;
        case 232: seed = 67; break;
        case 233: seed = 225; break;
        case 234: seed = 103; break;
        case 235: seed = 71; break;
        case 236: seed = 2; break;
        case 237: seed = 8; break;
        case 238: seed = 33; break;
        case 239: seed = 153; break;
        case 240: seed = 182; break;
        case 241: seed = 196; break;
        case 242: seed = 253; break;
        case 243: seed = 146; break;
        case 244: seed = 162; break;
        case 245: seed = 22; break;
        case 246: seed = 92; break;
        case 247: seed = 88; break;
        case 248: seed = 35; break;
        case 249: seed = 161; break;
        case 250: seed = 87; break;
        case 251: seed = 207; break;
        case 252: seed = 250; break;
        case 253: seed = 126; break;
        case 254: seed = 111; break;
        default: seed = 68; break;
      }
      int mixed = keyBits ^ mask;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable, checked or not, without wrapping it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
