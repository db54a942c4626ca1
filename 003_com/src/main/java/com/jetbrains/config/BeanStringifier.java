package com.jetbrains.config;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.Nullable;

public class BeanStringifier {

    private final static ConcurrentHashMap<Class, List<PropertyInfo>> propertyCache;
    private final static ConcurrentHashMap<Class, MethodHandle> handleCache;

    // Assigned reflectively in the static initializer.
    private static Set<String> excludedNames;

    private final static String[] encryptedStrings;
    private final static String[] decryptedStrings;

    // Decodes the string table, then sets up the caches and the excluded property names.
    static {
        try {
            long longKey = 78054865527675L;
            String[] strs = new String[10];
            int count = 0;
            String source = "";
            int sourceLength = ""
                    .length();
            char chunkLength = '\u0016';
            int position = -1;
            decode: while (true) {
                int xorSeed = 33;
                position++;
                String chunk = source.substring(position, position + chunkLength);
                int stage = -1;
                while (true) {
                    int currentStage = stage;
                    char[] chars = chunk.toCharArray();
                    int charCount = chars.length;
                    int index = 0;
                    int limit = charCount;
                    char[] buffer = chars;
                    int seed = xorSeed;
                    int done;
                    if (charCount <= 1) {
                        done = 0;
                    } else {
                        done = 1;
                    }
                    while (true) {
                        if (done != 0) {
                            if (limit <= index) {
                                String decoded = new String(buffer).intern();
                                switch (currentStage) {
                                    case 0:
                                        {
                                            strs[count++] = decoded;
                                            if ((position += chunkLength) < sourceLength) {
                                                chunkLength = source.charAt(position);
                                                break;
                                            }
                                            encryptedStrings = strs;
                                            decryptedStrings = new String[10];
                                            propertyCache = new ConcurrentHashMap<>();
                                            handleCache = new ConcurrentHashMap<>();
                                            HashSet set = new HashSet<>(Arrays.asList(new String[]{decryptString(-1870106760 - -2973,
                                                    1870106760 + 1692, (int) longKey),
                                                    decryptString(-1870106760 - -2972, -1870106760 - 2398, (int) longKey),
                                                    decryptString(-1870106760 - -2975, -1870106760 - 8285, (int) longKey),
                                                    decryptString(-1870106760 - -2974, -1870106760 - 2883, (int) longKey),
                                                    decryptString(-1870106760 - -2977, 1870106760 + 26900, (int) longKey),
                                                    decryptString(-1870106760 - -2976, 1870106760 + 21684, (int) longKey)}));
                                            ReflectionHelper.field(6970682637179266378L, longKey).set(null, set);
                                            break decode;
                                        }
                                    default:
                                        strs[count++] = decoded;
                                        if ((position += chunkLength) < sourceLength) {
                                            chunkLength = source.charAt(position);
                                            continue decode;
                                        }
                                        source = "";
                                        sourceLength = ""
                                                .length();
                                        chunkLength = '\u0007';
                                        position = -1;
                                        break;
                                }
                                xorSeed = 119;
                                position++;
                                chunk = source.substring(position, position + chunkLength);
                                stage = 0;
                                break;
                            }
                            done = 0;
                            continue;
                        }
                        int key = seed;
                        char[] target = buffer;
                        int targetIndex = index;
                        while (true) {
                            char ch = target[targetIndex];
                            int mask;
                            switch (index % 7) {
                                case 0:
                                    mask = 57;
                                    break;
                                case 1:
                                    mask = 85;
                                    break;
                                case 2:
                                    mask = 19;
                                    break;
                                case 3:
                                    mask = 126;
                                    break;
                                case 4:
                                    mask = 3;
                                    break;
                                case 5:
                                    mask = 55;
                                    break;
                                default:
                                    mask = 94;
                                    break;
                            }
                            target[targetIndex] = (char) (ch ^ (key ^ mask));
                            index++;
                            if (seed != 0) {
                                done = 1;
                                break;
                            }
                            key = seed;
                            target = buffer;
                            targetIndex = seed;
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static boolean isExcluded(long longKey, String name) {
        try {
            return ((Set) ReflectionHelper.field(-7962093341553896330L, longKey).get(null)).contains(name);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static List getProperties(char c, int i, Class cls, char c2) {
        try {
            long longKey = (long) c << 48 | (long) i << 32 >>> 16 | (long) c2 << 48 >>> 48;
            long longKey2 = longKey ^ 0x12cfa0d351f7L;
            String ins = SharingResult.getFlag();
            List propCache = (List) ((ConcurrentHashMap) ReflectionHelper.field(-5068595027639237397L, longKey)
                    .get(null)).get(cls);
            String ins2 = ins;
            List result;
            compute: {
                RuntimeException e;
                try {
                    result = propCache;
                    if (ins2 == null) {
                        return result;
                    }
                    if (result == null) {
                        break compute;
                    }
                } catch (RuntimeException e1) {
                    try {
                        throw passThrough(e1);
                    } catch (RuntimeException e2) {
                        e = e2;
                        throw passThrough(e);
                    }
                }
                try {
                    return propCache;
                } catch (RuntimeException e1) {
                    e = e1;
                }
                throw passThrough(e);
            }
            Object[] collectArgs = ReflectionHelper.pack(cls, longKey2);
            Method collectMethod = ReflectionHelper.method(-5068961146114117893L, longKey);
            List collected;
            try {
                collected = (List) collectMethod.invoke(null, collectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((ConcurrentHashMap) ReflectionHelper.field(-5068595027639237397L, longKey).get(null)).put(cls, collected);
            result = collected;
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static List collectProperties(Class cls, long longKey) {
        try {
            long longKey2 = longKey ^ 0x202fd5f179dfL;
            long longKey3 = longKey ^ 0x79b0af3f7537L;
            String ins = SharingResult.getFlag();
            try {
                ArrayList result = new ArrayList<>();
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(cls).getPropertyDescriptors();
                int count = descriptors.length;
                int index = 0;
                String ins2;
                do {
                    if (index >= count) {
                        return result;
                    }
                    PropertyDescriptor pd = descriptors[index];
                    String name = pd.getName();
                    next: {
                        Exception e;
                        failed: {
                            add: {
                                Exception e1;
                                try {
                                    Object[] excludedArgs = ReflectionHelper.pack(longKey2, name);
                                    Method isExcludedMethod = ReflectionHelper.method(-1706804272284364834L, longKey);
                                    boolean excluded;
                                    try {
                                        excluded = (Boolean) isExcludedMethod.invoke(null, excludedArgs);
                                    } catch (InvocationTargetException e2) {
                                        throw e2.getTargetException();
                                    }
                                    if (ins == null) {
                                        break next;
                                    }
                                    try {
                                        if (excluded) {
                                            try {
                                                ins2 = ins;
                                                if (longKey > 0L) {
                                                    if (ins2 == null) {
                                                        break add;
                                                    }
                                                    break next;
                                                }
                                                continue;
                                            } catch (Exception e2) {
                                                e = e2;
                                                break failed;
                                            }
                                        }
                                        break add;
                                    } catch (Exception e2) {
                                        e1 = e2;
                                    }
                                } catch (Exception e2) {
                                    try {
                                        throw passThrough(e2);
                                    } catch (Exception e3) {
                                        e1 = e3;
                                    }
                                }
                                try {
                                    throw passThrough(e1);
                                } catch (Exception e2) {
                                    e = e2;
                                    break failed;
                                }
                            }
                            try {
                                result.add(new PropertyInfo(longKey3, name, pd.getPropertyType(), pd.getReadMethod(),
                                        pd.getWriteMethod()));
                                break next;
                            } catch (Exception e1) {
                                e = e1;
                            }
                        }
                        throw passThrough(e);
                    }
                    index++;
                    ins2 = ins;
                } while (ins2 != null);
                return result;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static @Nullable MethodHandle findHandle(char c, int i, char c2, Class cls) throws NoSuchMethodException,
            IllegalAccessException {
        try {
            long longKey = (long) c << 48 | (long) i << 32 >>> 16 | (long) c2 << 48 >>> 48;
            String ins = SharingResult.getFlag();
            ConcurrentHashMap cache;
            Class clsCache;
            cached: {
                create: {
                    ReflectiveOperationException e;
                    try {
                        cache = (ConcurrentHashMap) ReflectionHelper.field(-3203291671789622787L, longKey).get(null);
                        clsCache = cls;
                        if (ins == null) {
                            break cached;
                        }
                        try {
                            if (cache.containsKey(clsCache)) {
                                cache = (ConcurrentHashMap) ReflectionHelper.field(-3203291671789622787L, longKey)
                                        .get(null);
                                clsCache = cls;
                                break cached;
                            }
                            break create;
                        } catch (ReflectiveOperationException e1) {
                            e = e1;
                        }
                    } catch (ReflectiveOperationException e1) {
                        try {
                            throw passThrough(e1);
                        } catch (ReflectiveOperationException e2) {
                            e = e2;
                        }
                    }
                    throw passThrough(e);
                }
                Object[] lookupArgs = ReflectionHelper.emptyArgs();
                Method lookupMethod = ReflectionHelper.method(-3173024682396708156L, longKey);
                MethodHandles.Lookup lookup;
                try {
                    lookup = (MethodHandles.Lookup) lookupMethod.invoke(null, lookupArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                try {
                    String name = decryptString(1963166460 + 15656, 1963166460 + 9066, (int) longKey);
                    Object[] typeArgs = ReflectionHelper.pack(String.class, String.class,
                            new Class[]{});
                    Method methodTypeMethod = ReflectionHelper.method(-3204217869574159304L, longKey);
                    Object type;
                    try {
                        type = methodTypeMethod.invoke(null, typeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] findArgs = ReflectionHelper.pack(cls, name, type);
                    Method findMethod = ReflectionHelper.method(-3204248016563590814L, longKey);
                    MethodHandle handle;
                    try {
                        handle = (MethodHandle) findMethod.invoke(lookup, findArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    ((ConcurrentHashMap) ReflectionHelper.field(-3203291671789622787L, longKey).get(null))
                            .put(cls, handle);
                    return handle;
                } catch (ReflectiveOperationException ignored) {
                    return null;
                }
            }
            return (MethodHandle) cache.get(clsCache);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String describe(Object o, long longKey) {
        try {
            long propsKey = longKey ^ 0x493c3290f834L;
            int propsKeyHigh = (int) (propsKey >>> 48);
            int propsKeyMiddle = (int) (propsKey << 16 >>> 32);
            int propsKeyLow = (int) (propsKey << 48 >>> 48);
            long nameKey = longKey ^ 0x4a7b32dd735dL;
            long readKey = longKey ^ 0x3f40336b1c64L;
            long handleKey = longKey ^ 0x5a22c9199215L;
            int handleKeyHigh = (int) (handleKey >>> 48);
            int handleKeyMiddle = (int) (handleKey << 16 >>> 32);
            int handleKeyLow = (int) (handleKey << 48 >>> 48);
            StringBuilder sb = new StringBuilder();
            Class cls = o.getClass();
            sb.append(cls.getSimpleName());
            String ins = SharingResult.getFlag();
            sb.append("");
            Boolean first = true;
            String ins2 = ins;
            Object[] propsArgs = ReflectionHelper.pack((char) propsKeyHigh, propsKeyMiddle, cls, (char) propsKeyLow);
            Method getPropertiesMethod = ReflectionHelper.method(4648853212328711553L, longKey);
            List props;
            try {
                props = (List) getPropertiesMethod.invoke(null, propsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Iterator iterator = props.iterator();
            String result;
            while (true) {
                if (iterator.hasNext()) {
                    PropertyInfo pi = (PropertyInfo) iterator.next();
                    property: {
                        try {
                            Object[] nameArgs = ReflectionHelper.pack(nameKey);
                            Method getNameMethod = ReflectionHelper.method(4648919834477815993L, longKey);
                            String name;
                            try {
                                name = (String) getNameMethod.invoke(pi, nameArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] readArgs = ReflectionHelper.pack(readKey);
                            Method getReadMethod = ReflectionHelper.method(4649042400120773664L, longKey);
                            Method read;
                            try {
                                read = (Method) getReadMethod.invoke(pi, readArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (read == null) {
                                break property;
                            }
                            Object[] invokeArgs = ReflectionHelper.pack(o, new Object[0]);
                            Method invokeMethod = ReflectionHelper.method(4635954469022217919L, longKey);
                            Object value;
                            try {
                                value = invokeMethod.invoke(read, invokeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            String valueStr;
                            valueReady: {
                                useFormatter: {
                                    String text;
                                    maskReady: {
                                        emptyValue: {
                                            Object current;
                                            valueToString: {
                                                String ins3;
                                                ReflectiveOperationException e;
                                                annotationChecked: {
                                                    afterAnnotated: {
                                                        annotated: {
                                                            ReflectiveOperationException e1;
                                                            try {
                                                                result = ins2;
                                                                if (longKey < 0L) {
                                                                    return result;
                                                                }
                                                                if (result == null) {
                                                                    break;
                                                                }
                                                                try {
                                                                    Object[] annotationArgs = ReflectionHelper.pack(IgnoredProperty.class);
                                                                    Method getAnnotationMethod = ReflectionHelper.method(4728108910197407373L,
                                                                            longKey);
                                                                    try {
                                                                        current = (Annotation) getAnnotationMethod.invoke(read, annotationArgs);
                                                                    } catch (InvocationTargetException e2) {
                                                                        throw e2.getTargetException();
                                                                    }
                                                                    ins3 = ins2;
                                                                    if (longKey >= 0L) {
                                                                        if (ins3 != null) {
                                                                            if (current != null) {
                                                                                break annotated;
                                                                            }
                                                                            break useFormatter;
                                                                        }
                                                                        break afterAnnotated;
                                                                    }
                                                                    break annotationChecked;
                                                                } catch (ReflectiveOperationException e2) {
                                                                    e1 = e2;
                                                                }
                                                            } catch (ReflectiveOperationException e2) {
                                                                try {
                                                                    throw passThrough(e2);
                                                                } catch (ReflectiveOperationException e3) {
                                                                    e1 = e3;
                                                                }
                                                            }
                                                            throw passThrough(e1);
                                                        }
                                                        current = value;
                                                    }
                                                    try {
                                                        if (false) {
                                                            throw (ReflectiveOperationException) null;
                                                        }
                                                        if (longKey < 0L) {
                                                            break valueToString;
                                                        }
                                                        ins3 = ins2;
                                                    } catch (ReflectiveOperationException e1) {
                                                        e = e1;
                                                        throw passThrough(e);
                                                    }
                                                }
                                                try {
                                                    if (false) {
                                                        throw (ReflectiveOperationException) null;
                                                    }
                                                    if (ins3 == null) {
                                                        break valueToString;
                                                    }
                                                    if (current == null) {
                                                        break emptyValue;
                                                    }
                                                    current = value;
                                                    break valueToString;
                                                } catch (ReflectiveOperationException e1) {
                                                    e = e1;
                                                }
                                                throw passThrough(e);
                                            }
                                            ReflectiveOperationException e;
                                            try {
                                                if (false) {
                                                    throw (ReflectiveOperationException) null;
                                                }
                                                text = current.toString();
                                                if (ins2 == null) {
                                                    break maskReady;
                                                }
                                                try {
                                                    if (false) {
                                                        throw (ReflectiveOperationException) null;
                                                    }
                                                    // Annotated values are replaced by a mask when not empty.
                                                    if (!text.isEmpty()) {
                                                        text = decryptString(-1139129370 - -5706, -1139129370 - 9834, (int) longKey);
                                                        break maskReady;
                                                    }
                                                    break emptyValue;
                                                } catch (ReflectiveOperationException e1) {
                                                    e = e1;
                                                }
                                            } catch (ReflectiveOperationException e1) {
                                                try {
                                                    throw passThrough(e1);
                                                } catch (ReflectiveOperationException e2) {
                                                    e = e2;
                                                }
                                            }
                                            throw passThrough(e);
                                        }
                                        text = "";
                                    }
                                    valueStr = text;
                                    if (longKey < 0L || ins2 != null) {
                                        break valueReady;
                                    }
                                }
                                Object[] handleArgs = ReflectionHelper.pack((char) handleKeyHigh, handleKeyMiddle, (char) handleKeyLow, cls);
                                Method findHandleMethod = ReflectionHelper.method(4728212840857136105L, longKey);
                                MethodHandle handle;
                                try {
                                    handle = (MethodHandle) findHandleMethod.invoke(null, handleArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object target;
                                fallback: {
                                    ReflectiveOperationException e;
                                    noHandle: {
                                        try {
                                            if (false) {
                                                throw (ReflectiveOperationException) null;
                                            }
                                            target = handle;
                                            if (ins2 == null) {
                                                break fallback;
                                            }
                                            if (target == null) {
                                                break noHandle;
                                            }
                                        } catch (ReflectiveOperationException e1) {
                                            throw passThrough(e1);
                                        }
                                        Object[] bindArgs = ReflectionHelper.pack(o);
                                        Method bindMethod = ReflectionHelper.method(4727685552693112348L, longKey);
                                        Object newObject;
                                        try {
                                            newObject = bindMethod.invoke(handle, bindArgs);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        Object[] callArgs = ReflectionHelper.pack(Arrays.asList(name, value));
                                        Method callMethod = ReflectionHelper.method(4727767592032834864L, longKey);
                                        Object formatted;
                                        try {
                                            formatted = callMethod.invoke(newObject, callArgs);
                                        } catch (InvocationTargetException e1) {
                                            throw e1.getTargetException();
                                        }
                                        valueStr = (String) formatted;
                                        try {
                                            if (false) {
                                                throw (ReflectiveOperationException) null;
                                            }
                                            if (longKey <= 0L || ins2 != null) {
                                                break valueReady;
                                            }
                                        } catch (ReflectiveOperationException e1) {
                                            e = e1;
                                            throw passThrough(e);
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (ReflectiveOperationException) null;
                                        }
                                        target = value;
                                        break fallback;
                                    } catch (ReflectiveOperationException e1) {
                                        e = e1;
                                    }
                                    throw passThrough(e);
                                }
                                valueStr = target.toString();
                            }
                            separatorDone: {
                                Boolean firstValue;
                                storeFirst: {
                                    boolean isFirst;
                                    firstComputed: {
                                        ReflectiveOperationException e;
                                        failed: {
                                            clearFirst: {
                                                ReflectiveOperationException e1;
                                                try {
                                                    if (false) {
                                                        throw (ReflectiveOperationException) null;
                                                    }
                                                    firstValue = first;
                                                    if (longKey <= 0L) {
                                                        break storeFirst;
                                                    }
                                                    isFirst = firstValue;
                                                    if (ins2 == null) {
                                                        break firstComputed;
                                                    }
                                                    try {
                                                        if (false) {
                                                            throw (ReflectiveOperationException) null;
                                                        }
                                                        if (!isFirst) {
                                                            try {
                                                                if (false) {
                                                                    throw (ReflectiveOperationException) null;
                                                                }
                                                                sb.append(decryptString(-1139129370 - -5709,
                                                                        -1139129370 - -12905, (int) longKey));
                                                                if (longKey >= 0L) {
                                                                    if (ins2 == null) {
                                                                        break clearFirst;
                                                                    }
                                                                    break separatorDone;
                                                                }
                                                                break property;
                                                            } catch (ReflectiveOperationException e2) {
                                                                e = e2;
                                                                break failed;
                                                            }
                                                        }
                                                        break clearFirst;
                                                    } catch (ReflectiveOperationException e2) {
                                                        e1 = e2;
                                                    }
                                                } catch (ReflectiveOperationException e2) {
                                                    try {
                                                        throw passThrough(e2);
                                                    } catch (ReflectiveOperationException e3) {
                                                        e1 = e3;
                                                    }
                                                }
                                                try {
                                                    throw passThrough(e1);
                                                } catch (ReflectiveOperationException e2) {
                                                    e = e2;
                                                    break failed;
                                                }
                                            }
                                            try {
                                                if (false) {
                                                    throw (ReflectiveOperationException) null;
                                                }
                                                isFirst = false;
                                                break firstComputed;
                                            } catch (ReflectiveOperationException e1) {
                                                e = e1;
                                            }
                                        }
                                        throw passThrough(e);
                                    }
                                    firstValue = isFirst;
                                }
                                first = firstValue;
                            }
                            sb.append(name).append(decryptString(-1139129370 - -5708, 1139129370 - 15311, (int) longKey)).append(valueStr)
                                    .append("");
                        } catch (ReflectiveOperationException r) {
                            r.printStackTrace();
                        } catch (Throwable t) {
                            throw new RuntimeException(t);
                        }
                    }
                    if (ins2 != null) {
                        continue;
                    }
                }
                sb.append("");
                break;
            }
            result = sb.toString();
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Exception passThrough(Exception e) {
        return e;
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decryptString(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x186a) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 199;
                    break;
                case 1:
                    offset = 138;
                    break;
                case 2:
                    offset = 188;
                    break;
                case 3:
                    offset = 177;
                    break;
                case 4:
                    offset = 75;
                    break;
                case 5:
                    offset = 49;
                    break;
                case 6:
                    offset = 34;
                    break;
                case 7:
                    offset = 28;
                    break;
                case 8:
                    offset = 52;
                    break;
                case 9:
                    offset = 41;
                    break;
                case 10:
                    offset = 233;
                    break;
                case 11:
                    offset = 21;
                    break;
                case 12:
                    offset = 146;
                    break;
                case 13:
                    offset = 122;
                    break;
                case 14:
                    offset = 27;
                    break;
                case 15:
                    offset = 8;
                    break;
                case 16:
                    offset = 124;
                    break;
                case 17:
                    offset = 35;
                    break;
                case 18:
                    offset = 9;
                    break;
                case 19:
                    offset = 73;
                    break;
                case 20:
                    offset = 131;
                    break;
                case 21:
                    offset = 144;
                    break;
                case 22:
                    offset = 191;
                    break;
                case 23:
                    offset = 61;
                    break;
                case 24:
                    offset = 92;
                    break;
                case 25:
                    offset = 181;
                    break;
                case 26:
                    offset = 200;
                    break;
                case 27:
                    offset = 172;
                    break;
                case 28:
                    offset = 141;
                    break;
                case 29:
                    offset = 100;
                    break;
                case 30:
                    offset = 39;
                    break;
                case 31:
                    offset = 240;
                    break;
                case 32:
                    offset = 153;
                    break;
                case 33:
                    offset = 220;
                    break;
                case 34:
                    offset = 162;
                    break;
                case 35:
                    offset = 89;
                    break;
                case 36:
                    offset = 164;
                    break;
                case 37:
                    offset = 145;
                    break;
                case 38:
                    offset = 13;
                    break;
                case 39:
                    offset = 187;
                    break;
                case 40:
                    offset = 241;
                    break;
                case 41:
                    offset = 88;
                    break;
                case 42:
                    offset = 22;
                    break;
                case 43:
                    offset = 174;
                    break;
                case 44:
                    offset = 219;
                    break;
                case 45:
                    offset = 43;
                    break;
                case 46:
                    offset = 55;
                    break;
                case 47:
                    offset = 165;
                    break;
                case 48:
                    offset = 30;
                    break;
                case 49:
                    offset = 15;
                    break;
                case 50:
                    offset = 38;
                    break;
                case 51:
                    offset = 119;
                    break;
                case 52:
                    offset = 62;
                    break;
                case 53:
                    offset = 159;
                    break;
                case 54:
                    offset = 242;
                    break;
                case 55:
                    offset = 222;
                    break;
                case 56:
                    offset = 151;
                    break;
                case 57:
                    offset = 251;
                    break;
                case 58:
                    offset = 12;
                    break;
                case 59:
                    offset = 57;
                    break;
                case 60:
                    offset = 3;
                    break;
                case 61:
                    offset = 68;
                    break;
                case 62:
                    offset = 53;
                    break;
                case 63:
                    offset = 236;
                    break;
                case 64:
                    offset = 194;
                    break;
                case 65:
                    offset = 65;
                    break;
                case 66:
                    offset = 51;
                    break;
                case 67:
                    offset = 78;
                    break;
                case 68:
                    offset = 19;
                    break;
                case 69:
                    offset = 255;
                    break;
                case 70:
                    offset = 123;
                    break;
                case 71:
                    offset = 101;
                    break;
                case 72:
                    offset = 167;
                    break;
                case 73:
                    offset = 16;
                    break;
                case 74:
                    offset = 148;
                    break;
                case 75:
                    offset = 80;
                    break;
                case 76:
                    offset = 85;
                    break;
                case 77:
                    offset = 213;
                    break;
                case 78:
                    offset = 114;
                    break;
                case 79:
                    offset = 98;
                    break;
                case 80:
                    offset = 90;
                    break;
                case 81:
                    offset = 64;
                    break;
                case 82:
                    offset = 183;
                    break;
                case 83:
                    offset = 1;
                    break;
                case 84:
                    offset = 4;
                    break;
                case 85:
                    offset = 24;
                    break;
                case 86:
                    offset = 235;
                    break;
                case 87:
                    offset = 125;
                    break;
                case 88:
                    offset = 0;
                    break;
                case 89:
                    offset = 46;
                    break;
                case 90:
                    offset = 214;
                    break;
                case 91:
                    offset = 40;
                    break;
                case 92:
                    offset = 243;
                    break;
                case 93:
                    offset = 83;
                    break;
                case 94:
                    offset = 226;
                    break;
                case 95:
                    offset = 155;
                    break;
                case 96:
                    offset = 143;
                    break;
                case 97:
                    offset = 250;
                    break;
                case 98:
                    offset = 238;
                    break;
                case 99:
                    offset = 206;
                    break;
                case 100:
                    offset = 86;
                    break;
                case 101:
                    offset = 205;
                    break;
                case 102:
                    offset = 176;
                    break;
                case 103:
                    offset = 5;
                    break;
                case 104:
                    offset = 137;
                    break;
                case 105:
                    offset = 204;
                    break;
                case 106:
                    offset = 111;
                    break;
                case 107:
                    offset = 91;
                    break;
                case 108:
                    offset = 44;
                    break;
                case 109:
                    offset = 228;
                    break;
                case 110:
                    offset = 142;
                    break;
                case 111:
                    offset = 158;
                    break;
                case 112:
                    offset = 218;
                    break;
                case 113:
                    offset = 36;
                    break;
                case 114:
                    offset = 182;
                    break;
                case 115:
                    offset = 185;
                    break;
                case 116:
                    offset = 37;
                    break;
                case 117:
                    offset = 23;
                    break;
                case 118:
                    offset = 140;
                    break;
                case 119:
                    offset = 50;
                    break;
                case 120:
                    offset = 7;
                    break;
                case 121:
                    offset = 58;
                    break;
                case 122:
                    offset = 93;
                    break;
                case 123:
                    offset = 147;
                    break;
                case 124:
                    offset = 247;
                    break;
                case 125:
                    offset = 207;
                    break;
                case 126:
                    offset = 201;
                    break;
                case 127:
                    offset = 223;
                    break;
                case 128:
                    offset = 135;
                    break;
                case 129:
                    offset = 192;
                    break;
                case 130:
                    offset = 81;
                    break;
                case 131:
                    offset = 150;
                    break;
                case 132:
                    offset = 197;
                    break;
                case 133:
                    offset = 248;
                    break;
                case 134:
                    offset = 170;
                    break;
                case 135:
                    offset = 202;
                    break;
                case 136:
                    offset = 184;
                    break;
                case 137:
                    offset = 203;
                    break;
                case 138:
                    offset = 180;
                    break;
                case 139:
                    offset = 20;
                    break;
                case 140:
                    offset = 245;
                    break;
                case 141:
                    offset = 95;
                    break;
                case 142:
                    offset = 139;
                    break;
                case 143:
                    offset = 106;
                    break;
                case 144:
                    offset = 94;
                    break;
                case 145:
                    offset = 102;
                    break;
                case 146:
                    offset = 210;
                    break;
                case 147:
                    offset = 152;
                    break;
                case 148:
                    offset = 127;
                    break;
                case 149:
                    offset = 149;
                    break;
                case 150:
                    offset = 87;
                    break;
                case 151:
                    offset = 249;
                    break;
                case 152:
                    offset = 237;
                    break;
                case 153:
                    offset = 84;
                    break;
                case 154:
                    offset = 31;
                    break;
                case 155:
                    offset = 254;
                    break;
                case 156:
                    offset = 209;
                    break;
                case 157:
                    offset = 120;
                    break;
                case 158:
                    offset = 253;
                    break;
                case 159:
                    offset = 163;
                    break;
                case 160:
                    offset = 113;
                    break;
                case 161:
                    offset = 221;
                    break;
                case 162:
                    offset = 154;
                    break;
                case 163:
                    offset = 212;
                    break;
                case 164:
                    offset = 246;
                    break;
                case 165:
                    offset = 112;
                    break;
                case 166:
                    offset = 211;
                    break;
                case 167:
                    offset = 168;
                    break;
                case 168:
                    offset = 175;
                    break;
                case 169:
                    offset = 193;
                    break;
                case 170:
                    offset = 74;
                    break;
                case 171:
                    offset = 160;
                    break;
                case 172:
                    offset = 29;
                    break;
                case 173:
                    offset = 130;
                    break;
                case 174:
                    offset = 42;
                    break;
                case 175:
                    offset = 96;
                    break;
                case 176:
                    offset = 136;
                    break;
                case 177:
                    offset = 60;
                    break;
                case 178:
                    offset = 10;
                    break;
                case 179:
                    offset = 208;
                    break;
                case 180:
                    offset = 179;
                    break;
                case 181:
                    offset = 134;
                    break;
                case 182:
                    offset = 67;
                    break;
                case 183:
                    offset = 54;
                    break;
                case 184:
                    offset = 156;
                    break;
                case 185:
                    offset = 161;
                    break;
                case 186:
                    offset = 66;
                    break;
                case 187:
                    offset = 121;
                    break;
                case 188:
                    offset = 107;
                    break;
                case 189:
                    offset = 110;
                    break;
                case 190:
                    offset = 17;
                    break;
                case 191:
                    offset = 231;
                    break;
                case 192:
                    offset = 227;
                    break;
                case 193:
                    offset = 244;
                    break;
                case 194:
                    offset = 108;
                    break;
                case 195:
                    offset = 79;
                    break;
                case 196:
                    offset = 47;
                    break;
                case 197:
                    offset = 103;
                    break;
                case 198:
                    offset = 48;
                    break;
                case 199:
                    offset = 173;
                    break;
                case 200:
                    offset = 128;
                    break;
                case 201:
                    offset = 82;
                    break;
                case 202:
                    offset = 190;
                    break;
                case 203:
                    offset = 133;
                    break;
                case 204:
                    offset = 77;
                    break;
                case 205:
                    offset = 196;
                    break;
                case 206:
                    offset = 198;
                    break;
                case 207:
                    offset = 99;
                    break;
                case 208:
                    offset = 169;
                    break;
                case 209:
                    offset = 189;
                    break;
                case 210:
                    offset = 157;
                    break;
                case 211:
                    offset = 215;
                    break;
                case 212:
                    offset = 166;
                    break;
                case 213:
                    offset = 76;
                    break;
                case 214:
                    offset = 11;
                    break;
                case 215:
                    offset = 129;
                    break;
                case 216:
                    offset = 252;
                    break;
                case 217:
                    offset = 45;
                    break;
                case 218:
                    offset = 97;
                    break;
                case 219:
                    offset = 32;
                    break;
                case 220:
                    offset = 33;
                    break;
                case 221:
                    offset = 18;
                    break;
                case 222:
                    offset = 70;
                    break;
                case 223:
                    offset = 14;
                    break;
                case 224:
                    offset = 63;
                    break;
                case 225:
                    offset = 126;
                    break;
                case 226:
                    offset = 105;
                    break;
                case 227:
                    offset = 171;
                    break;
                case 228:
                    offset = 25;
                    break;
                case 229:
                    offset = 186;
                    break;
                case 230:
                    offset = 109;
                    break;
                case 231:
                    offset = 229;
                    break;
                case 232:
                    offset = 115;
                    break;
                case 233:
                    offset = 26;
                    break;
                case 234:
                    offset = 72;
                    break;
                case 235:
                    offset = 217;
                    break;
                case 236:
                    offset = 216;
                    break;
                case 237:
                    offset = 195;
                    break;
                case 238:
                    offset = 71;
                    break;
                case 239:
                    offset = 224;
                    break;
                case 240:
                    offset = 132;
                    break;
                case 241:
                    offset = 118;
                    break;
                case 242:
                    offset = 234;
                    break;
                case 243:
                    offset = 117;
                    break;
                case 244:
                    offset = 230;
                    break;
                case 245:
                    offset = 178;
                    break;
                case 246:
                    offset = 69;
                    break;
                case 247:
                    offset = 116;
                    break;
                case 248:
                    offset = 232;
                    break;
                case 249:
                    offset = 56;
                    break;
                case 250:
                    offset = 239;
                    break;
                case 251:
                    offset = 59;
                    break;
                case 252:
                    offset = 104;
                    break;
                case 253:
                    offset = 6;
                    break;
                case 254:
                    offset = 225;
                    break;
                default:
                    offset = 2;
                    break;
            }
            int base = offset;
            int mixed;
            int lowKey = ((mixed = seed ^ key) & 0xff) - base;
            if (lowKey < 0) {
                lowKey += 256;
            }
            int highKey = ((mixed & 0xffff) >>> 8) - base;
            if (highKey < 0) {
                highKey += 256;
            }
            for (int j = 0; j < chars.length; j++) {
                int parity = j % 2;
                int pos = j;
                char ch = chars[pos];
                if (parity == 0) {
                    chars[pos] = (char) (ch ^ lowKey);
                    lowKey = ((lowKey >>> 3 | lowKey << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[pos] = (char) (ch ^ highKey);
                    highKey = ((highKey >>> 3 | highKey << 5) ^ chars[j]) & 0xff;
                }
            }
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
