package runtime.reflect;

import app.reflect.MemberLookup;
import com.intellij.ide.W.N.k3;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static app.reflect.MemberLookup.decodeSlot;

/**
 * 字符串常量去加密类，用于在运行期时顺利获取Method, Field, Class
 * getDeclaredMethod 、 getDeclaredField 、 Class.forName 加密
 */
public class ReflectionResolver {
    private static final Object[] encodedStrings;
    private static final String[] decodedStrings;
    private static final long seed = k3.a(3043888098820313508L, -6751441495389252505L, null).a(83177029909408L);

    /**
 * 解密类方法
*/
private static Class resolveClass(long maskedHash, long testKeyL) {
    Class clz = null;
    int slot = decodeSlot(maskedHash, testKeyL);
    Object cached = encodedStrings[slot];
    try {
        if (cached instanceof String) {
            String name = decodedStrings[slot];
            clz = Class.forName(name);
            encodedStrings[slot] = clz;
            return clz;
         }
    } catch (Exception e) { 
         throw new RuntimeException(e.toString());
    }
    return (Class)cached;
}    

 private static Field findDeclaredField(Class owner, String name, Class returnType) {
    Field[] fields = owner.getDeclaredFields();
     for (Field f : fields) {
         if (f.getName().equals(name) && f.getType() == returnType) {
             return f;
         }
     }
     return null;
 }

 private static Field findField(Class owner, String name, Class returnType) {    
    Field f = findDeclaredField(owner, name, returnType);
    if (f != null) {
      return f;
    } 
    Class<?>[] superInterfaces = owner.getInterfaces();
     if (superInterfaces != null) {
         int sijz = superInterfaces.length;
         for (int si = 0; si < sijz; ++si) {
             Field field = findField(superInterfaces[si], name, returnType);
              if (field != null) {
                  return field;
              }
          }
     }
     return null;
 }

    /**
 * 解密获取域
 * 描述格式: 所属类键 \b 名称 \b 类型键（键为36进制）
*/
public static Field resolveField(long maskedHash, long testKeyL) {
    int slot = decodeSlot(maskedHash, testKeyL);
    Object cached = encodedStrings[slot];
    if (cached instanceof String) {
        String encoded = decodedStrings[slot];
        int d1 = encoded.indexOf('\b');
        long l1 = Long.parseLong(encoded.substring(0, d1), 36);
        Class owner = resolveClass(l1, 0);
        int d2 = encoded.indexOf('\b', d1+1);
        String name = encoded.substring(d1+1, d2);
        long l2 = Long.parseLong(encoded.substring(d2+1), 36);
        Class returnType = resolveClass(l2, 0);
        
        for (Class sheol = owner;;) {
          Field f1 = findDeclaredField(sheol, name, returnType);
          if (f1 != null) {
            encodedStrings[slot] = f1;
            return f1;
          }
          
          Class<?>[] superInterfaces = sheol.getInterfaces();
          if (superInterfaces != null) {
            for (int si = 0; si < superInterfaces.length; ++si) {
              Field f2 = findField(superInterfaces[si], name, returnType);
              if (f2 != null) {
                encodedStrings[slot] = f2;
                return f2;
              }
            }
          }
          
          if (sheol.getName().equals("java.lang.Object")) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("NoSuchFieldException in ").append(owner.getName())
              .append(' ').append(returnType.getName()).append(' ').append(name);
            throw new RuntimeException(buffer.toString());
          }
          
          sheol = sheol.getSuperclass();
          if (sheol == null) {
            // 层级结束时回退到固定的类继续查找
            sheol = resolveClass(1758953371137654L, 0L);
          }
        }
      }
    return (Field) cached;
}


private static Method findDeclaredMethod(Class owner, String name, Class returnType, int paramCount, Class[] paramTypes) {
    Method[] methods = owner.getDeclaredMethods();
    Class<?>[] params;
    for (Method m : methods) {
        if (m.getName().equals(name) && m.getReturnType() == returnType
            && (params = m.getParameterTypes()).length == paramCount) {
            int pi = 0;
            do {
                if (pi >= paramCount) {
                    return m;
                }
            } while (params[pi] == paramTypes[pi++]);
        }
    }
    return null;
}

private static Method findMethod(Class owner, String name, Class returnType, int paramCount, Class[] paramTypes) {
    Method m;
    Class<?>[] superinterfaces;
    if ((m = findDeclaredMethod(owner, name, returnType, paramCount, paramTypes)) != null) {
        return m;
    }
    if ((superinterfaces = owner.getInterfaces()) != null) {
        int sijz = superinterfaces.length;
        for (int si = 0; si < sijz; ++si) {
            if ((m = findMethod(superinterfaces[si], name, returnType, paramCount, paramTypes)) != null) {
                return m;
            }
        }
    }
    return null;
}    

  /**
 * 解密获取方法
*/
public static Method resolveMethod(long maskedHash, long testKeyL) {
    int slot = decodeSlot(maskedHash, testKeyL);
    Object cached = encodedStrings[slot];
    if (cached instanceof String) {
        String encoded = decodedStrings[slot];
        int d1 = encoded.indexOf('\b');
        long l1 = Long.parseLong(encoded.substring(0, d1), 36);
        Class owner = resolveClass(l1, 0);
        int d2 = encoded.indexOf('\b', d1+1);
        String name = encoded.substring(d1+1, d2);
        int paramCount = -1;
        int di = d2;
        do {
            ++paramCount;
            ++di;
        } while ((di = encoded.indexOf('\b', di)) > -1);           
        --paramCount; // ignore return type
        Class[] paramTypes = new Class[paramCount];
        Class returnType = null;
        int spos = d2+1, epos;
        Class<?> tp;
        for (int ti = 0; ti < paramCount + 1; ++ti, spos = epos + 1) {
            epos = encoded.indexOf('\b', spos);
            long lt = Long.parseLong(encoded.substring(spos, epos), 36);
            tp = resolveClass(lt, 0L);
            if (ti < paramCount) {
                paramTypes[ti] = tp;
            } else {
                returnType = tp;    
            }
        }
        
        Class sheol = owner;
        Method m1;
        for (;;) {
            if ((m1 = findDeclaredMethod(sheol, name, returnType, paramCount, paramTypes)) != null) {
                encodedStrings[slot] = m1;
                return m1;
            }
            if (sheol.getName().equals("java.lang.Object")) {
                break;
            }
            if ((sheol = sheol.getSuperclass()) == null) {
                resolveClass(1758953371137654L, 0L);
                break;
            }
        }
        
        sheol = owner;
        Class[] superInterfaces;
        Method m2;
        for (;;) {
            if ((superInterfaces = sheol.getInterfaces()) != null) {
                int sijz = superInterfaces.length;
                for (int si = 0; si < sijz; ++si) {
                    if ((m2 = findMethod(superInterfaces[si], name, returnType, paramCount, paramTypes)) != null) {
                        encodedStrings[slot] = m2;
                        return m2;
                    }
                }
            }
            if (sheol.getName().equals("java.lang.Object")) {
                break;
            }
            if ((sheol = sheol.getSuperclass()) == null) {
                sheol = resolveClass(1758953371137654L, 0L);
            }
        }
        
        StringBuffer buffer = new StringBuffer();
        buffer.append("NoSuchMethodException in ").append(owner.getName())
            .append(' ').append(returnType.getName()).append(' '). append(name).append('(');
        for (int pi = 0, pijz = paramTypes.length; pi < pijz; ++pi) {
            tp = paramTypes[pi];
            buffer.append(tp.getName());
            if (pi + 1 < pijz) {
                buffer.append(", ");
            }
        }
        buffer.append(')');
        throw new RuntimeException(buffer.toString());
    }
    return (Method) cached;

}

    public static Object[] packEmpty() {
        return new Object[0];
    }
    
    public static Object[] packLong(long l1) {
        return new Object[]{new Long(l1)};
    }
    
    public static Object[] packObjectLong(Object obj, long l1) {
        return new Object[]{obj, new Long(l1)};
    }

    public static Object[] packPair(Object p0, Object p1) {
        return new Object[]{p0, p1};
    }
    
    public static Object[] packObject(Object obj) {
        return new Object[]{obj};
    }
    
    public static Object[] packBoolean(boolean z) {
        return new Object[]{new Boolean(z)};
    }
    
    public static Object[] packObjectLongObject(Object obj, long l1, Object obj1) {
        return new Object[]{obj, new Long(l1), obj1};
    }
    
    public static Object[] packInt(int i) {
        return new Object[]{new Integer(i)};
    }

    public static Object[] packBooleansInt(boolean b1, boolean b2, boolean b3, int l1) {
        return new Object[]{new Boolean(b1), new Boolean(b2), new Boolean(b3), new Integer(l1)};
    }
    
    public static Object[] packObjectInt(Object obj, int i) {
        return new Object[]{obj, new Integer(i)};
    }
    
    public static Object[] packObjectLongLongObject(Object obj, long l1, long l2, Object obj1) {
        return new Object[]{obj, new Long(l1), new Long(l2), obj1};
    }
    
    public static Object[] packIntObject(int i, Object obj) {
        return new Object[]{new Integer(i), obj};
    }
    
    public static Object[] packBooleans(boolean b1, boolean b2) {
        return new Object[]{new Boolean(b1), new Boolean(b2)};
    }
    
    public static Object[] packLongObject(long l1, Object obj) {
        return new Object[]{new Long(l1), obj};
    }
    
    public static Object[] packTriple(Object obj, Object obj1, Object obj2) {
        return new Object[]{obj, obj1, obj2};
    }
    
    public static Object[] packQuad(Object obj, Object obj1, Object obj2, Object obj3) {
        return new Object[]{obj, obj1, obj2, obj3};
    }
    
    public static Object[] packInts(int i1, int i2) {
        return new Object[]{new Integer(i1), new Integer(i2)};
    }
    
    public static Object[] packObjectIntObject(Object obj, int i1, Object obj1) {
        return new Object[]{obj, new Integer(i1), obj1};
    }
    
    public static Object[] packSix(Object obj, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
        return new Object[]{obj, obj1, obj2, obj3, obj4, obj5};
    }
    
    public static Object[] packObjectBoolean(Object obj, boolean b) {
        return new Object[]{obj, new Boolean(b)};
    }

    private static final String[] encodedNames;
    private static final String[] decodedNames;

    // The tables are MemberLookup's, which decodeSlot fills; the names table's data is not in this source.
    static {
        encodedStrings = MemberLookup.encodedStrings;
        decodedStrings = MemberLookup.decodedStrings;
        encodedNames = new String[0];
        decodedNames = new String[0];
    }
private static String decryptString(int nameMask, int testKey, int mixKey) {
    int slot = (nameMask ^ mixKey ^ 0xffffcddd) & 0xffff;
    if (decodedNames[slot] == null) {
    final char[] chars = encodedNames[slot].toCharArray();
    int r1;
    switch (chars[0] & 0xff) {
        case 0: r1 = 189; break;
        case 1: r1 = 61; break;
        case 2: r1 = 178; break;
        case 3: r1 = 29; break;
        case 4: r1 = 25; break;
        case 5: r1 = 237; break;
        case 6: r1 = 158; break;
        case 7: r1 = 162; break;
        case 8: r1 = 36; break;
        case 9: r1 = 43; break;
        case 10: r1 = 44; break;
        case 11: r1 = 209; break;
        case 12: r1 = 164; break;
        case 13: r1 = 27; break;
        case 14: r1 = 86; break;
        case 15: r1 = 37; break;
        case 16: r1 = 147; break;
        case 17: r1 = 236; break;
        case 18: r1 = 160; break;
        case 19: r1 = 51; break;
        case 20: r1 = 47; break;
        case 21: r1 = 30; break;
        case 22: r1 = 22; break;
        case 23: r1 = 77; break;
        case 24: r1 = 74; break;
        case 25: r1 = 133; break;
        case 26: r1 = 220; break;
        case 27: r1 = 15; break;
        case 28: r1 = 232; break;
        case 29: r1 = 229; break;
        case 30: r1 = 146; break;
        case 31: r1 = 227; break;
        case 32: r1 = 195; break;
        case 33: r1 = 253; break;
        case 34: r1 = 117; break;
        case 35: r1 = 101; break;
        case 36: r1 = 190; break;
        case 37: r1 = 42; break;
        case 38: r1 = 221; break;
        case 39: r1 = 82; break;
        case 40: r1 = 173; break;
        case 41: r1 = 194; break;
        case 42: r1 = 96; break;
        case 43: r1 = 7; break;
        case 44: r1 = 134; break;
        case 45: r1 = 188; break;
        case 46: r1 = 88; break;
        case 47: r1 = 94; break;
        case 48: r1 = 11; break;
        case 49: r1 = 224; break;
        case 50: r1 = 240; break;
        case 51: r1 = 53; break;
        case 52: r1 = 35; break;
        case 53: r1 = 81; break;
        case 54: r1 = 105; break;
        case 55: r1 = 182; break;
        case 56: r1 = 54; break;
        case 57: r1 = 215; break;
        case 58: r1 = 230; break;
        case 59: r1 = 204; break;
        case 60: r1 = 118; break;
        case 61: r1 = 57; break;
        case 62: r1 = 32; break;
        case 63: r1 = 1; break;
        case 64: r1 = 206; break;
        case 65: r1 = 56; break;
        case 66: r1 = 39; break;
        case 67: r1 = 238; break;
        case 68: r1 = 124; break;
        case 69: r1 = 129; break;
        case 70: r1 = 76; break;
        case 71: r1 = 197; break;
        case 72: r1 = 95; break;
        case 73: r1 = 233; break;
        case 74: r1 = 99; break;
        case 75: r1 = 126; break;
        case 76: r1 = 186; break;
        case 77: r1 = 109; break;
        case 78: r1 = 21; break;
        case 79: r1 = 254; break;
        case 80: r1 = 161; break;
        case 81: r1 = 107; break;
        case 82: r1 = 251; break;
        case 83: r1 = 239; break;
        case 84: r1 = 87; break;
        case 85: r1 = 60; break;
        case 86: r1 = 12; break;
        case 87: r1 = 155; break;
        case 88: r1 = 8; break;
        case 89: r1 = 205; break;
        case 90: r1 = 79; break;
        case 91: r1 = 228; break;
        case 92: r1 = 128; break;
        case 93: r1 = 84; break;
        case 94: r1 = 255; break;
        case 95: r1 = 183; break;
        case 96: r1 = 18; break;
        case 97: r1 = 75; break;
        case 98: r1 = 217; break;
        case 99: r1 = 137; break;
        case 100: r1 = 199; break;
        case 101: r1 = 40; break;
        case 102: r1 = 184; break;
        case 103: r1 = 131; break;
        case 104: r1 = 23; break;
        case 105: r1 = 111; break;
        case 106: r1 = 208; break;
        case 107: r1 = 38; break;
        case 108: r1 = 156; break;
        case 109: r1 = 248; break;
        case 110: r1 = 58; break;
        case 111: r1 = 63; break;
        case 112: r1 = 210; break;
        case 113: r1 = 9; break;
        case 114: r1 = 19; break;
        case 115: r1 = 41; break;
        case 116: r1 = 149; break;
        case 117: r1 = 148; break;
        case 118: r1 = 100; break;
        case 119: r1 = 80; break;
        case 120: r1 = 123; break;
        case 121: r1 = 200; break;
        case 122: r1 = 98; break;
        case 123: r1 = 71; break;
        case 124: r1 = 226; break;
        case 125: r1 = 187; break;
        case 126: r1 = 110; break;
        case 127: r1 = 242; break;
        case 128: r1 = 45; break;
        case 129: r1 = 24; break;
        case 130: r1 = 121; break;
        case 131: r1 = 203; break;
        case 132: r1 = 144; break;
        case 133: r1 = 112; break;
        case 134: r1 = 78; break;
        case 135: r1 = 225; break;
        case 136: r1 = 104; break;
        case 137: r1 = 93; break;
        case 138: r1 = 193; break;
        case 139: r1 = 59; break;
        case 140: r1 = 185; break;
        case 141: r1 = 14; break;
        case 142: r1 = 85; break;
        case 143: r1 = 49; break;
        case 144: r1 = 244; break;
        case 145: r1 = 192; break;
        case 146: r1 = 181; break;
        case 147: r1 = 91; break;
        case 148: r1 = 106; break;
        case 149: r1 = 171; break;
        case 150: r1 = 211; break;
        case 151: r1 = 167; break;
        case 152: r1 = 127; break;
        case 153: r1 = 169; break;
        case 154: r1 = 55; break;
        case 155: r1 = 17; break;
        case 156: r1 = 67; break;
        case 157: r1 = 151; break;
        case 158: r1 = 3; break;
        case 159: r1 = 72; break;
        case 160: r1 = 46; break;
        case 161: r1 = 16; break;
        case 162: r1 = 141; break;
        case 163: r1 = 20; break;
        case 164: r1 = 168; break;
        case 165: r1 = 62; break;
        case 166: r1 = 73; break;
        case 167: r1 = 154; break;
        case 168: r1 = 198; break;
        case 169: r1 = 222; break;
        case 170: r1 = 175; break;
        case 171: r1 = 10; break;
        case 172: r1 = 4; break;
        case 173: r1 = 48; break;
        case 174: r1 = 159; break;
        case 175: r1 = 120; break;
        case 176: r1 = 139; break;
        case 177: r1 = 145; break;
        case 178: r1 = 65; break;
        case 179: r1 = 234; break;
        case 180: r1 = 130; break;
        case 181: r1 = 250; break;
        case 182: r1 = 68; break;
        case 183: r1 = 138; break;
        case 184: r1 = 26; break;
        case 185: r1 = 66; break;
        case 186: r1 = 113; break;
        case 187: r1 = 231; break;
        case 188: r1 = 196; break;
        case 189: r1 = 28; break;
        case 190: r1 = 153; break;
        case 191: r1 = 207; break;
        case 192: r1 = 52; break;
        case 193: r1 = 6; break;
        case 194: r1 = 114; break;
        case 195: r1 = 201; break;
        case 196: r1 = 136; break;
        case 197: r1 = 108; break;
        case 198: r1 = 115; break;
        case 199: r1 = 150; break;
        case 200: r1 = 216; break;
        case 201: r1 = 125; break;
        case 202: r1 = 64; break;
        case 203: r1 = 142; break;
        case 204: r1 = 202; break;
        case 205: r1 = 90; break;
        case 206: r1 = 165; break;
        case 207: r1 = 143; break;
        case 208: r1 = 102; break;
        case 209: r1 = 135; break;
        case 210: r1 = 70; break;
        case 211: r1 = 176; break;
        case 212: r1 = 241; break;
        case 213: r1 = 69; break;
        case 214: r1 = 177; break;
        case 215: r1 = 252; break;
        case 216: r1 = 50; break;
        case 217: r1 = 31; break;
        case 218: r1 = 5; break;
        case 219: r1 = 247; break;
        case 220: r1 = 83; break;
        case 221: r1 = 89; break;
        case 222: r1 = 132; break;
        case 223: r1 = 213; break;
        case 224: r1 = 34; break;
        case 225: r1 = 191; break;
        case 226: r1 = 212; break;
        case 227: r1 = 172; break;
        case 228: r1 = 245; break;
        case 229: r1 = 249; break;
        case 230: r1 = 243; break;
        case 231: r1 = 119; break;
        case 232: r1 = 174; break;
        case 233: r1 = 0; break;
        case 234: r1 = 246; break;
        case 235: r1 = 103; break;
        case 236: r1 = 2; break;
        case 237: r1 = 97; break;
        case 238: r1 = 152; break;
        case 239: r1 = 163; break;
        case 240: r1 = 219; break;
        case 241: r1 = 218; break;
        case 242: r1 = 157; break;
        case 243: r1 = 235; break;
        case 244: r1 = 33; break;
        case 245: r1 = 214; break;
        case 246: r1 = 170; break;
        case 247: r1 = 92; break;
        case 248: r1 = 223; break;
        case 249: r1 = 122; break;
        case 250: r1 = 166; break;
        case 251: r1 = 140; break;
        case 252: r1 = 13; break;
        case 253: r1 = 180; break;
        case 254: r1 = 179; break;
        default: r1 = 116; break;
    }
    int mixed = testKey ^ mixKey;
    int k0 = (mixed & 0xff) - r1;
    if (k0 < 0) {
        k0 += 256;
    }
    int k1 = ((mixed & 0xffff) >>> 8) - r1;
    if (k1 < 0) {
        k1 += 256;
    }
    for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
            chars[i] = (char)(chars[i] ^ k0);
            k0 = ((k0 >>> 3 | k0 << 5) ^ chars[i]) & 0xff;
        }
        else {
            chars[i] = (char)(chars[i] ^ k1);
            k1 = ((k1 >>> 3 | k1 << 5) ^ chars[i]) & 0xff;
        }
    }
    decodedNames[slot] = new String(chars).intern();
    }
    return decodedNames[slot];
}
}
