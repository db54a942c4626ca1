package com.intellij.ide.K.f.K.K;

import com.intellij.ide.K.W.b;
import com.intellij.ide.K.W.y;
import com.intellij.ide.K.f.K.I;
import com.intellij.ide.K.f.K.K8;
import com.intellij.ide.K.f.K.KE;
import com.intellij.ide.K.f.K.KQ;
import com.intellij.ide.K.f.K.Ki;
import com.intellij.ide.K.f.K.Kt;
import com.intellij.ide.K.f.K.N;
import com.intellij.ide.K.f.K.Z;
import com.intellij.ide.K.f.K.e;
import com.intellij.ide.K.f.K.f;
import com.intellij.ide.K.f.K.i;
import com.intellij.ide.K.f.K.l;
import com.intellij.ide.K.f.K.t;
import com.intellij.ide.K.f.K.v;
import com.intellij.ide.K.f.Y;
import com.jetbrains.codeWithMe.model.k;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class r<M extends v> implements v {
  protected final M K;

  private static boolean W;
  private static final String[] g;
  private static final String[] i;

  // Unpacks the encoded string table read by c(int, int, int).
  static {
    String[] decoded = new String[4];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    char chunkLength = '*';
    K(false);
    int key = 123;
    boolean lastPart = false;
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0: mask = 15; break;
          case 1: mask = 106; break;
          case 2: mask = 122; break;
          case 3: mask = 118; break;
          case 4: mask = 11; break;
          case 5: mask = 69; break;
          default: mask = 59; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < packedLength) {
        chunkLength = packed.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      lastPart = true;
      packed = "";
      packedLength = packed.length();
      chunkLength = '\t';
      pos = -1;
      key = 55;
    }
    g = decoded;
    i = new String[4];
  }

  protected r(M delegate) {
    K = delegate;
  }

  public v K(
          char high, int middle, char low
  ) {
    try {

      long key = (((long) high << 48) | ((long) middle << 32 >>> 16) | ((long) low << 48 >>> 48));
      return (v) k.c(-6001099800187300765L, key).get(this);

    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Nullable
  protected ActionEvent K_6(long key) {
    boolean production = W();
    AWTEvent event = EventQueue.getCurrentEvent();

    if (production) {
      if (event instanceof ActionEvent) return (ActionEvent) event;
      return null;
    } else {
      return (ActionEvent) event;
    }
  }

  @Override
  @NotNull
  public Y K(long key) {
    try {
      final long argKey = key ^ 0L;
      Object target = k.c(-7775011430095967027L, key).get(this);
      Object[] args = k.a(argKey);
      final Method method = k.d(-7822072172293486838L, key);
      Y result;
      try {
        result = (Y) (method.invoke(target, args));
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if (key > 0 && result == null) {
        Object[] args2 = k.a(0);
        Method reportNull = k.d(-7746646235555059127L, key);
        try {
          reportNull.invoke(null, args2);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @NotNull
  protected y K_7(long key) {
    try {
      final long argKey = (key ^ 0x5bd7c32b4405L);
      int[] ordinalMap = (int[]) k.c(-3423877627862646715L, key).get(null);
      Object[] args = k.a(argKey);
      Method method = k.d(-3423986534147537449L, key);
      Y kind;
      try {
        kind = (Y) (method.invoke(this, args));
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      y result;

      switch (ordinalMap[kind.ordinal()]) {
        case 1:
          result = (y) k.c(-2944894101642995173L, key).get(null);
          break;
        case 2:
          result = (y) k.c(-2966782665707010284L, key).get(null);
          break;
        default:
          throw new MatchException(null, null);
      }
      if (key > 0 && result == null) {
        Object[] args2 = k.a(1);
        Method reportNull = k.d(-3424079744907022772L, key);
        try {
          reportNull.invoke(null, args2);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Nullable
  public b K_8(long key) {
    try {

      Object[] args = k.a(key ^ 0xdfe61ef1276L, k.c(5433569585564742579L, key).get(this));
      Method method = k.d(5429212899995682233L, key);
      try {
        return (b) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Resolves the b constant for the runtime type of the value; t, KQ and f values are converted first.
  @Nullable
  protected static b K(
          @Nullable long key, @Nullable v value
  ) {
    try {
      final long sourceKey = key ^ 0x1f6641fdd90cL;
      final long convertKey = key ^ 0L;
      boolean production = W();
      boolean matched = value instanceof Ki;
      if (production) {
        if (matched) {
          return (b) k.c(6447261134818153450L, key).get(null);
        }
        matched = value instanceof Kt;
      }
      if (key > 0 && production) {
        if (matched) {
          return (b) k.c(6896889047324027744L, key).get(null);
        }
        matched = value instanceof K8;
      }
      if (key > 0 && production) {
        if (matched) {
          return (b) k.c(6897040193051444959L, key).get(null);
        }
        matched = value instanceof KE;
      }
      if (key > 0 && production) {
        if (matched) {
          return (b) k.c(6897040193051444959L, key).get(null);
        }
        matched = value instanceof Z;
      }
      if (key >= 0 && production) {
        if (matched) {
          return (b) k.c(6447103752006517602L, key).get(null);
        }
        matched = value instanceof e;
      }
      if (key >= 0 && production) {
        if (matched) {
          return (b) k.c(6897103214759490727L, key).get(null);
        }
        matched = value instanceof com.intellij.ide.K.f.K.k;
      }
      if (key > 0 && production) {
        if (matched) {
          return (b) k.c(6447209571991254789L, key).get(null);
        }
        matched = value instanceof l;
      }
      if (key > 0 && production) {
        if (matched) {
          return (b) k.c(6786061215306153562L, key).get(null);
        }
        matched = value instanceof I;
      }
      if (key > 0 && production) {
        if (matched) {
          return (b) k.c(6786061215306153562L, key).get(null);
        }
        matched = value instanceof t;
      }

      long sourceField;
      if (key >= 0 && production && matched) {
        sourceField = 6849517595922631573L;
      } else {
        if (key >= 0 && production) {
          matched = value instanceof KQ;
        }
        if (key != 0 && production && matched) {
          sourceField = 6824111071216095494L;
        } else {
          if (key != 0 && production) {
            if (key < 0) {
              return (b) (Object) value;
            }
            matched = value instanceof f;
          }
          if (!matched) {
            return null;
          }
          sourceField = 6852509617357361102L;
        }
      }

      Object[] args = k.a(k.c(sourceField, key).get(null), sourceKey);
      Method toSource = k.d(6911012412173988235L, key);
      Object source;
      try {
        source = toSource.invoke(value, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] convertArgs = k.a(convertKey, (v) source);
      Method convert = k.d(6426211846261905359L, key);
      try {
        return (b) convert.invoke(null, convertArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public void K(N name, long key, Object newValue) {
    try {
      final long argKey = key ^ 0L;
      Object target = k.c(2619061531798248588L, key).get(this);
      Object[] args = k.a(name, argKey, newValue);
      Method method = k.d(2498931446759800844L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public Object K(N name, long key) {
    try {
      final long argKey = key ^ 0L;
      Object target = k.c(-9214936412621555511L, key).get(this);
      Object[] arguments = k.a(name, argKey);
      Method method = k.d(-8726632154792990585L, key);
      try {
        return method.invoke(target, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public i K(N first, N second, Function function, long key) {
    try {
      final long argKey = key ^ 0L;
      Object target = k.c(-5728036451875878827L, key).get(this);
      Object[] argv = k.a(first, second, function, argKey);
      Method method = k.d(-5699504780319063025L, key);
      try {
        return (i) method.invoke(target, argv);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  @Override
  public i K(
          N first,
          N second,
          long key,
          N third,
          BiFunction function) {
    try {
      final long argKey = key ^ 0L;
      Object target = k.c(-1204464560042190948L, key).get(this);
      Object[] args = k.a(first, second, argKey, third, function);
      Method method = k.d(-1212009523879928511L, key);
      try {
        return (i) method.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  public i K(N name, char high, Consumer consumer, int middle, char low) {
    try {
      long key = ((long) high << 48) | ((long) middle << 32 >>> 16) | ((long) low << 48 >>> 48);
      final long argKey = key ^ 0L;
      char argHigh = (char) (argKey >>> 48);
      int argMiddle = (int) (argKey << 16 >>> 32);
      char argLow = (char) (argKey << 48 >>> 48);

      Object target = k.c(-1649529040094539313L, key).get(this);
      Object[] args = k.a(name, argHigh, consumer, argMiddle, argLow);
      Method method = k.d(-1161605801636832171L, key);
      try {
        return (i) method.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }


  @Override
  public i K(N first,
          N second, final long key,
          Consumer consumer) {
    try {
      final long argKey = key ^ 0L;
      Object target = k.c(-6248874572418707053L, key).get(this);
      Object[] args = k.a(first, second, argKey, consumer);
      Method method = k.d(-5817539642822777468L, key);
      try {
        return (i) method.invoke(target, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow$(thrown);
    }
  }

  // Builds the failure message for a null result and throws it.
  private static void y(int variant) {
    long key = 118455582268694L;
    boolean debug = y_3();
    String message = c(384297240 - (char) -31061, 384297240 - (char) -12268, (int) key);
    Object[] params = new Object[2];
    params[0] = c(384297240 - (char) -31060, -384297240 - -(char) -19993, (int) key);
    if (!debug) {
      switch (variant) {
        case 1:
          params[1] = c(384297240 - (char) -31062, 384297240 - (char) -18819, (int) key);
          break;
        default:
          params[1] = c(384297240 - (char) -31063, 384297240 - (char) -19280, (int) key);
          break;
      }
    }
    String formatted = String.format(message, params);
    throw new IllegalStateException(formatted);
  }

  public static void K(boolean enabled) {
    W = enabled;
  }

  public static boolean y_3() {
    return W;
  }

  public static boolean W() {
    boolean debug = y_3();
    if (!debug) {
      return true;
    } else {
      return false;
    }
  }

  // Decodes and caches one entry of the string table.
  private static String c(int id, int seed, int key) {
    final int index = ((id ^ key ^ 0x7f7b) & 0xffff);
    if (i[index] == null) {
      int offset;
      char[] chars = g[index].toCharArray();
      switch (chars[0] & 0xff) {
        case 0: offset = 113; break;
        case 1: offset = 119; break;
        case 2: offset = 177; break;
        case 3: offset = 191; break;
        case 4: offset = 165; break;
        case 5: offset = 36; break;
        case 6: offset = 0; break;
        case 7: offset = 201; break;
        case 8: offset = 78; break;
        case 9: offset = 23; break;
        case 10: offset = 144; break;
        case 11: offset = 3; break;
        case 12: offset = 126; break;
        case 13: offset = 58; break;
        case 14: offset = 99; break;
        case 15: offset = 179; break;
        case 16: offset = 227; break;
        case 17: offset = 98; break;
        case 18: offset = 133; break;
        case 19: offset = 34; break;
        case 20: offset = 80; break;
        case 21: offset = 72; break;
        case 22: offset = 197; break;
        case 23: offset = 15; break;
        case 24: offset = 41; break;
        case 25: offset = 149; break;
        case 26: offset = 174; break;
        case 27: offset = 28; break;
        case 28: offset = 141; break;
        case 29: offset = 31; break;
        case 30: offset = 158; break;
        case 31: offset = 250; break;
        case 32: offset = 55; break;
        case 33: offset = 140; break;
        case 34: offset = 195; break;
        case 35: offset = 85; break;
        case 36: offset = 65; break;
        case 37: offset = 143; break;
        case 38: offset = 213; break;
        case 39: offset = 181; break;
        case 40: offset = 209; break;
        case 41: offset = 162; break;
        case 42: offset = 175; break;
        case 43: offset = 137; break;
        case 44: offset = 214; break;
        case 45: offset = 25; break;
        case 46: offset = 42; break;
        case 47: offset = 1; break;
        case 48: offset = 145; break;
        case 49: offset = 155; break;
        case 50: offset = 183; break;
        case 51: offset = 53; break;
        case 52: offset = 62; break;
        case 53: offset = 38; break;
        case 54: offset = 46; break;
        case 55: offset = 82; break;
        case 56: offset = 169; break;
        case 57: offset = 243; break;
        case 58: offset = 48; break;
        case 59: offset = 219; break;
        case 60: offset = 17; break;
        case 61: offset = 57; break;
        case 62: offset = 107; break;
        case 63: offset = 5; break;
        case 64: offset = 20; break;
        case 65: offset = 60; break;
        case 66: offset = 226; break;
        case 67: offset = 246; break;
        case 68: offset = 224; break;
        case 69: offset = 27; break;
        case 70: offset = 172; break;
        case 71: offset = 235; break;
        case 72: offset = 61; break;
        case 73: offset = 204; break;
        case 74: offset = 233; break;
        case 75: offset = 231; break;
        case 76: offset = 237; break;
        case 77: offset = 114; break;
        case 78: offset = 210; break;
        case 79: offset = 6; break;
        case 80: offset = 187; break;
        case 81: offset = 35; break;
        case 82: offset = 249; break;
        case 83: offset = 189; break;
        case 84: offset = 247; break;
        case 85: offset = 182; break;
        case 86: offset = 92; break;
        case 87: offset = 228; break;
        case 88: offset = 223; break;
        case 89: offset = 16; break;
        case 90: offset = 160; break;
        case 91: offset = 151; break;
        case 92: offset = 32; break;
        case 93: offset = 101; break;
        case 94: offset = 159; break;
        case 95: offset = 241; break;
        case 96: offset = 122; break;
        case 97: offset = 200; break;
        case 98: offset = 123; break;
        case 99: offset = 104; break;
        case 100: offset = 248; break;
        case 101: offset = 115; break;
        case 102: offset = 47; break;
        case 103: offset = 21; break;
        case 104: offset = 63; break;
        case 105: offset = 205; break;
        case 106: offset = 54; break;
        case 107: offset = 238; break;
        case 108: offset = 67; break;
        case 109: offset = 153; break;
        case 110: offset = 69; break;
        case 111: offset = 93; break;
        case 112: offset = 164; break;
        case 113: offset = 88; break;
        case 114: offset = 103; break;
        case 115: offset = 211; break;
        case 116: offset = 66; break;
        case 117: offset = 64; break;
        case 118: offset = 132; break;
        case 119: offset = 109; break;
        case 120: offset = 26; break;
        case 121: offset = 50; break;
        case 122: offset = 24; break;
        case 123: offset = 186; break;
        case 124: offset = 134; break;
        case 125: offset = 176; break;
        case 126: offset = 125; break;
        case 127: offset = 121; break;
        case 128: offset = 100; break;
        case 129: offset = 71; break;
        case 130: offset = 234; break;
        case 131: offset = 178; break;
        case 132: offset = 252; break;
        case 133: offset = 170; break;
        case 134: offset = 253; break;
        case 135: offset = 116; break;
        case 136: offset = 118; break;
        case 137: offset = 22; break;
        case 138: offset = 84; break;
        case 139: offset = 215; break;
        case 140: offset = 97; break;
        case 141: offset = 83; break;
        case 142: offset = 96; break;
        case 143: offset = 194; break;
        case 144: offset = 95; break;
        case 145: offset = 217; break;
        case 146: offset = 190; break;
        case 147: offset = 236; break;
        case 148: offset = 112; break;
        case 149: offset = 117; break;
        case 150: offset = 240; break;
        case 151: offset = 30; break;
        case 152: offset = 108; break;
        case 153: offset = 75; break;
        case 154: offset = 154; break;
        case 155: offset = 146; break;
        case 156: offset = 152; break;
        case 157: offset = 148; break;
        case 158: offset = 221; break;
        case 159: offset = 7; break;
        case 160: offset = 68; break;
        case 161: offset = 13; break;
        case 162: offset = 40; break;
        case 163: offset = 229; break;
        case 164: offset = 218; break;
        case 165: offset = 185; break;
        case 166: offset = 180; break;
        case 167: offset = 2; break;
        case 168: offset = 52; break;
        case 169: offset = 74; break;
        case 170: offset = 127; break;
        case 171: offset = 8; break;
        case 172: offset = 10; break;
        case 173: offset = 184; break;
        case 174: offset = 225; break;
        case 175: offset = 202; break;
        case 176: offset = 56; break;
        case 177: offset = 106; break;
        case 178: offset = 18; break;
        case 179: offset = 73; break;
        case 180: offset = 206; break;
        case 181: offset = 230; break;
        case 182: offset = 251; break;
        case 183: offset = 156; break;
        case 184: offset = 19; break;
        case 185: offset = 130; break;
        case 186: offset = 43; break;
        case 187: offset = 76; break;
        case 188: offset = 105; break;
        case 189: offset = 89; break;
        case 190: offset = 79; break;
        case 191: offset = 11; break;
        case 192: offset = 51; break;
        case 193: offset = 124; break;
        case 194: offset = 222; break;
        case 195: offset = 77; break;
        case 196: offset = 120; break;
        case 197: offset = 166; break;
        case 198: offset = 129; break;
        case 199: offset = 139; break;
        case 200: offset = 59; break;
        case 201: offset = 44; break;
        case 202: offset = 244; break;
        case 203: offset = 161; break;
        case 204: offset = 188; break;
        case 205: offset = 94; break;
        case 206: offset = 207; break;
        case 207: offset = 196; break;
        case 208: offset = 163; break;
        case 209: offset = 232; break;
        case 210: offset = 9; break;
        case 211: offset = 81; break;
        case 212: offset = 14; break;
        case 213: offset = 203; break;
        case 214: offset = 150; break;
        case 215: offset = 131; break;
        case 216: offset = 39; break;
        case 217: offset = 12; break;
        case 218: offset = 167; break;
        case 219: offset = 168; break;
        case 220: offset = 29; break;
        case 221: offset = 242; break;
        case 222: offset = 198; break;
        case 223: offset = 171; break;
        case 224: offset = 142; break;
        case 225: offset = 173; break;
        case 226: offset = 216; break;
        case 227: offset = 45; break;
        case 228: offset = 110; break;
        case 229: offset = 208; break;
        case 230: offset = 111; break;
        case 231: offset = 138; break;
        case 232: offset = 136; break;
        case 233: offset = 49; break;
        case 234: offset = 4; break;
        case 235: offset = 147; break;
        case 236: offset = 245; break;
        case 237: offset = 70; break;
        case 238: offset = 212; break;
        case 239: offset = 91; break;
        case 240: offset = 90; break;
        case 241: offset = 135; break;
        case 242: offset = 254; break;
        case 243: offset = 87; break;
        case 244: offset = 255; break;
        case 245: offset = 33; break;
        case 246: offset = 37; break;
        case 247: offset = 199; break;
        case 248: offset = 192; break;
        case 249: offset = 157; break;
        case 250: offset = 239; break;
        case 251: offset = 102; break;
        case 252: offset = 86; break;
        case 253: offset = 193; break;
        case 254: offset = 220; break;
        default:
          offset = 128;
      }

      final int shift = offset;
      final int mixed = (seed ^ key);
      int evenKey = (int) (mixed & 0xff);
      evenKey -= shift;
      if (evenKey < 0) {
        evenKey += 0x100;
      }
      int oddKey = (int) (((mixed & 0xffff) >>> 8));
      oddKey -= shift;
      if (oddKey < 0) {
        oddKey += 0x100;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        if ((pos & 1) == 0) {
          chars[pos] ^= evenKey;
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[pos] ^= oddKey;
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      i[index] = new String(chars).intern();
    }
    return i[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
