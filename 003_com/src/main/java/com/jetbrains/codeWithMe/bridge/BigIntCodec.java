package com.jetbrains.codeWithMe.bridge;

import com.intellij.ide.license.ProjectSession;
import com.jetbrains.config.internal.crypto.core.cipher.CodecMode;
import com.jetbrains.config.internal.crypto.core.cipher.InputSizeException;
import com.jetbrains.config.internal.crypto.core.cipher.Task;
import com.jetbrains.config.internal.crypto.core.cipher.keys.CipherKey;
import com.jetbrains.config.internal.crypto.core.cipher.keys.CrtKey;
import com.jetbrains.config.internal.crypto.core.cipher.keys.WrappedTask;
import com.jetbrains.config.internal.crypto.core.cipher.properties.KeyUsageInfo;
import com.jetbrains.codeWithMe.model.ReflectionIndex;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

class BigIntCodec {

    private CipherKey delegate;

    private boolean fallback;

    private static final String[] strings;

    private static final String[] stringCache;

    // Builds the encoded string table when the class is loaded.
    static {
        String[] decoded = new String[4];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u0003';
        int position = -1;
        sections: while (true) {
            int seed = 61;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int section = -1;
            while (true) {
                int mode = section;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] target = chars;
                int mask = seed;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (limit <= index) {
                            String value = new String(target).intern();
                            switch (mode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    stringCache = new String[4];
                                    break sections;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue sections;
                                    }
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunkLength = '\u001f';
                                    position = -1;
                                    break;
                            }
                            seed = 92;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            section = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int currentMask = mask;
                    char[] buffer = target;
                    int cursor = index;
                    while (true) {
                        char original = buffer[cursor];
                        int step;
                        switch (index % 7) {
                            case 0:
                                step = 40;
                                break;
                            case 1:
                                step = 24;
                                break;
                            case 2:
                                step = 110;
                                break;
                            case 3:
                                step = 35;
                                break;
                            case 4:
                                step = 2;
                                break;
                            case 5:
                                step = 115;
                                break;
                            default:
                                step = 127;
                                break;
                        }
                        buffer[cursor] = (char) (original ^ (currentMask ^ step));
                        index++;
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        currentMask = mask;
                        buffer = target;
                        cursor = mask;
                    }
                }
            }
        }
    }

    public void initialize(boolean prefersFallback, long rtKey, Task seed) throws Throwable {
        long unwrapKey = rtKey ^ 0x2379d957a61eL;
        long readKey = rtKey ^ 0x14bed1f83d32L;
        int readHigh = (int) (readKey >>> 48);
        int readMid = (int) (readKey << 16 >>> 32);
        int readLow = (int) (readKey << 48 >>> 48);
        long strengthKey = rtKey ^ 0x3ef70401486L;
        long flagKey = rtKey ^ 0x6aa5043dc518L;
        long modeKey = rtKey ^ 0x2ed9b76348edL;
        int modeHigh = (int) (modeKey >>> 48);
        int modeMid = (int) (modeKey << 16 >>> 32);
        int modeLow = (int) (modeKey << 48 >>> 48);
        long infoKey = rtKey ^ 0x2f028b450840L;
        long checkKey = rtKey ^ 0x618a705ac559L;
        ProjectSession[] sessions = LinkRequest.getSessions();
        int strength;
        resolved: {
            unwrapped: {
                try {
                    strength = seed instanceof WrappedTask ? 1 : 0;
                    if (sessions != null) {
                        break resolved;
                    }
                    if (strength == 0) {
                        break unwrapped;
                    }
                } catch (InputSizeException failure) {
                    throw rethrow(failure);
                }
                WrappedTask wrapped = (WrappedTask) seed;
                Object[] unwrapArgs = ReflectionIndex.args(unwrapKey);
                Method unwrap = ReflectionIndex.method(-3218161640175717900L, rtKey);
                try {
                    seed = (Task) unwrap.invoke(wrapped, unwrapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            ReflectionIndex.field(-3173073925589610066L, rtKey).setBoolean(this, prefersFallback);
            CipherKey key = (CipherKey) seed;
            ReflectionIndex.field(-3173204200594898716L, rtKey).set(this, key);
            Object current = ReflectionIndex.field(-3173204200594898716L, rtKey).get(this);
            Object[] readArgs = ReflectionIndex.args((char) readHigh, readMid, (char) readLow);
            Method read = ReflectionIndex.method(-3173335611643143911L, rtKey);
            Object keyValue;
            try {
                keyValue = read.invoke(current, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] strengthArgs = ReflectionIndex.args(strengthKey, keyValue);
            Method measure = ReflectionIndex.method(-3185461526619438178L, rtKey);
            try {
                strength = (Integer) measure.invoke(null, strengthArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        int bits = strength;
        Object stored = ReflectionIndex.field(-3173204200594898716L, rtKey).get(this);
        Object[] flagArgs = ReflectionIndex.args(flagKey);
        Method readFlag = ReflectionIndex.method(-3218198117954626052L, rtKey);
        boolean keyFlag;
        try {
            keyFlag = (Boolean) readFlag.invoke(stored, flagArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] modeArgs = ReflectionIndex.args(keyFlag, (char) modeHigh, modeMid, (char) modeLow, prefersFallback);
        Method pickMode = ReflectionIndex.method(-3185590311426508974L, rtKey);
        CodecMode mode;
        try {
            mode = (CodecMode) pickMode.invoke(this, modeArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] checkArgs = ReflectionIndex.args(new KeyUsageInfo(infoKey,
                decodeString(1053278520 + 31673, -1053278520 + -(char) -22464, (int) rtKey), bits,
                (CipherKey) ReflectionIndex.field(-3173204200594898716L, rtKey).get(this), mode), checkKey);
        Method check = ReflectionIndex.method(-3185720815350569716L, rtKey);
        try {
            check.invoke(null, checkArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        if (ProjectSession.current() != null) {
            LinkRequest.setSessions(new ProjectSession[2]);
        }
    }

    public int byteLength(long rtKey) throws Throwable {
        long readKey = rtKey ^ 0x7061323c35b7L;
        int readHigh = (int) (readKey >>> 48);
        int readMid = (int) (readKey << 16 >>> 32);
        int readLow = (int) (readKey << 48 >>> 48);
        ProjectSession[] sessions = LinkRequest.getSessions();
        Object key = ReflectionIndex.field(-2633507058979731359L, rtKey).get(this);
        Object[] readArgs = ReflectionIndex.args((char) readHigh, readMid, (char) readLow);
        Method read = ReflectionIndex.method(-2633646127921114724L, rtKey);
        Object keyValue;
        try {
            keyValue = read.invoke(key, readArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] sizeArgs = ReflectionIndex.noArgs();
        Method measure = ReflectionIndex.method(-2538203514632531672L, rtKey);
        int bitCount;
        try {
            bitCount = (Integer) measure.invoke(keyValue, sizeArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int result;
        sized: {
            InputSizeException pending;
            try {
                result = ReflectionIndex.field(-2633586756310968021L, rtKey).getBoolean(this) ? 1 : 0;
                if (sessions != null) {
                    return result;
                }
                if (result == 0) {
                    break sized;
                }
            } catch (InputSizeException failure) {
                try {
                    throw rethrow(failure);
                } catch (InputSizeException rethrown) {
                    pending = rethrown;
                    throw rethrow(pending);
                }
            }
            try {
                return (bitCount + 7) / 8 - 1;
            } catch (InputSizeException failure) {
                pending = failure;
            }
            throw rethrow(pending);
        }
        result = (bitCount + 7) / 8;
        return result;
    }

    public int bitLength(char keyHigh, int keyMid, char keyLow) throws Throwable {
        long rtKey = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long readKey = rtKey ^ 0x196abc8922a5L;
        int readHigh = (int) (readKey >>> 48);
        int readMid = (int) (readKey << 16 >>> 32);
        int readLow = (int) (readKey << 48 >>> 48);
        ProjectSession[] sessions = LinkRequest.getSessions();
        Object key = ReflectionIndex.field(-3719535394879791245L, rtKey).get(this);
        Object[] readArgs = ReflectionIndex.args((char) readHigh, readMid, (char) readLow);
        Method read = ReflectionIndex.method(-3719689861148916082L, rtKey);
        Object keyValue;
        try {
            keyValue = read.invoke(key, readArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] sizeArgs = ReflectionIndex.noArgs();
        Method measure = ReflectionIndex.method(-3759357444512610758L, rtKey);
        int bitCount;
        try {
            bitCount = (Integer) measure.invoke(keyValue, sizeArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int result;
        sized: {
            InputSizeException pending;
            try {
                result = ReflectionIndex.field(-3719419379295957447L, rtKey).getBoolean(this) ? 1 : 0;
                if (sessions != null) {
                    return result;
                }
                if (result == 0) {
                    break sized;
                }
            } catch (InputSizeException failure) {
                try {
                    throw rethrow(failure);
                } catch (InputSizeException rethrown) {
                    pending = rethrown;
                    throw rethrow(pending);
                }
            }
            try {
                return (bitCount + 7) / 8;
            } catch (InputSizeException failure) {
                pending = failure;
            }
            throw rethrow(pending);
        }
        result = (bitCount + 7) / 8 - 1;
        return result;
    }

    public BigInteger fromBytes(byte[] payload, int offset, int length, long rtKey) throws Throwable {
        long sizeKey = rtKey ^ 0x7a041e73cb86L;
        long readKey = rtKey ^ 0xa652c4ffe31L;
        int readHigh = (int) (readKey >>> 48);
        int readMid = (int) (readKey << 16 >>> 32);
        int readLow = (int) (readKey << 48 >>> 48);
        ProjectSession[] sessions = LinkRequest.getSessions();
        InputSizeException lengthFailure;
        InputSizeException lastFailure;
        lengthChecked: {
            InputSizeException copyFailure;
            copyChecked: {
                InputSizeException sizeFailure;
                sizeChecked: {
                    int value;
                    ProjectSession[] active;
                    flagRead: {
                        offsetRead: {
                            int limit;
                            limitRead: {
                                limitRetry: {
                                    InputSizeException pending;
                                    try {
                                        value = length;
                                        Object[] sizeArgs = ReflectionIndex.args(sizeKey);
                                        Method blockSize = ReflectionIndex.method(1222010554993525954L, rtKey);
                                        int size;
                                        try {
                                            size = (Integer) blockSize.invoke(this, sizeArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        limit = size + 1;
                                        if (rtKey < 0L || sessions != null) {
                                            break limitRead;
                                        }
                                        if (value <= limit) {
                                            break limitRetry;
                                        }
                                    } catch (InputSizeException caught) {
                                        try {
                                            throw rethrow(caught);
                                        } catch (InputSizeException rethrown) {
                                            pending = rethrown;
                                            throw rethrow(pending);
                                        }
                                    }
                                    try {
                                        throw new InputSizeException(decodeString(-1015006080 - 15501, -1015006080 + -(char) -28723, (int) rtKey));
                                    } catch (InputSizeException caught) {
                                        pending = caught;
                                    }
                                    throw rethrow(pending);
                                }
                                try {
                                    value = length;
                                    Object holder = sessions;
                                    InvocationTargetException invocationFailure;
                                    if (rtKey > 0L) {
                                        if (holder != null) {
                                            break offsetRead;
                                        }
                                        Object[] sizeArgs = ReflectionIndex.args(sizeKey);
                                        Method blockSize = ReflectionIndex.method(1222010554993525954L, rtKey);
                                        try {
                                            holder = blockSize.invoke(this, sizeArgs);
                                        } catch (InvocationTargetException e) {
                                            invocationFailure = e;
                                            throw invocationFailure.getTargetException();
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (InvocationTargetException) null;
                                        }
                                        limit = ((Integer) holder).intValue() + 1;
                                        break limitRead;
                                    } catch (InvocationTargetException e) {
                                        invocationFailure = e;
                                    }
                                    throw invocationFailure.getTargetException();
                                } catch (InputSizeException caught) {
                                    throw rethrow(caught);
                                }
                            }
                            verified: {
                                InputSizeException pending;
                                InputSizeException thrown;
                                failed: {
                                    try {
                                        if (value != limit) {
                                            break verified;
                                        }
                                        value = ReflectionIndex.field(1222134423535391405L, rtKey).getBoolean(this) ? 1 : 0;
                                        active = sessions;
                                        if (rtKey <= 0L) {
                                            break flagRead;
                                        }
                                        if (active != null) {
                                            break offsetRead;
                                        }
                                    } catch (InputSizeException caught) {
                                        try {
                                            throw rethrow(caught);
                                        } catch (InputSizeException rethrown) {
                                            pending = rethrown;
                                            break failed;
                                        }
                                    }
                                    try {
                                        try {
                                            if (value != 0) {
                                                break verified;
                                            }
                                        } catch (InputSizeException caught) {
                                            pending = caught;
                                            break failed;
                                        }
                                        throw new InputSizeException(decodeString(-1015006080 - 15504, 1015006080 + 23303, (int) rtKey));
                                    } catch (InputSizeException caught) {
                                        thrown = caught;
                                        throw rethrow(thrown);
                                    }
                                }
                                try {
                                    throw rethrow(pending);
                                } catch (InputSizeException caught) {
                                    thrown = caught;
                                }
                                throw rethrow(thrown);
                            }
                            value = offset;
                        }
                        try {
                            active = sessions;
                        } catch (InputSizeException caught) {
                            sizeFailure = caught;
                            break sizeChecked;
                        }
                    }
                    byte[] block;
                    copied: {
                        shared: {
                            allocated: {
                                sized: {
                                    try {
                                        if (active != null) {
                                            break allocated;
                                        }
                                        if (value != 0) {
                                            break sized;
                                        }
                                    } catch (InputSizeException caught) {
                                        sizeFailure = caught;
                                        break sizeChecked;
                                    }
                                    try {
                                        try {
                                            value = length;
                                            if (sessions != null) {
                                                break allocated;
                                            }
                                        } catch (InputSizeException caught) {
                                            copyFailure = caught;
                                            break copyChecked;
                                        }
                                        if (value == payload.length) {
                                            break shared;
                                        }
                                    } catch (InputSizeException caught) {
                                        lengthFailure = caught;
                                        break lengthChecked;
                                    }
                                }
                                try {
                                    value = length;
                                } catch (InputSizeException caught) {
                                    lastFailure = caught;
                                    throw rethrow(lastFailure);
                                }
                            }
                            block = new byte[value];
                            try {
                                Object[] copyArgs = ReflectionIndex.args(payload, offset, block, 0, length);
                                Method copy = ReflectionIndex.method(1175611690652497401L, rtKey);
                                try {
                                    copy.invoke(null, copyArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (sessions == null) {
                                    break copied;
                                }
                                ProjectSession.update(new int[2]);
                            } catch (InputSizeException caught) {
                                throw rethrow(caught);
                            }
                        }
                        block = payload;
                    }
                    BigInteger result = new BigInteger(1, block);
                    InputSizeException pending;
                    try {
                        BigInteger candidate = result;
                        Object holder = sessions;
                        if (rtKey > 0L) {
                            if (holder != null) {
                                return candidate;
                            }
                            Object key = ReflectionIndex.field(1222055825698472935L, rtKey).get(this);
                            Object[] readArgs = ReflectionIndex.args((char) readHigh, readMid, (char) readLow);
                            Method read = ReflectionIndex.method(1221903528388074010L, rtKey);
                            try {
                                holder = read.invoke(key, readArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Object[] compareArgs = ReflectionIndex.args(holder);
                        Method compare = ReflectionIndex.method(1679630972351026266L, rtKey);
                        BigInteger number = candidate;
                        int order;
                        try {
                            order = (Integer) compare.invoke(number, compareArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (order < 0) {
                            candidate = result;
                            return candidate;
                        }
                    } catch (InputSizeException caught) {
                        try {
                            throw rethrow(caught);
                        } catch (InputSizeException rethrown) {
                            pending = rethrown;
                            throw rethrow(pending);
                        }
                    }
                    try {
                        throw new InputSizeException(decodeString(-1015006080 - 15504, 1015006080 + 23303, (int) rtKey));
                    } catch (InputSizeException caught) {
                        pending = caught;
                    }
                    throw rethrow(pending);
                }
                try {
                    throw rethrow(sizeFailure);
                } catch (InputSizeException caught) {
                    copyFailure = caught;
                }
            }
            try {
                throw rethrow(copyFailure);
            } catch (InputSizeException caught) {
                lengthFailure = caught;
            }
        }
        try {
            throw rethrow(lengthFailure);
        } catch (InputSizeException caught) {
            lastFailure = caught;
        }
        throw rethrow(lastFailure);
    }

    public byte[] toBytes(BigInteger value, char keyHigh, int keyMid, char keyLow) throws Throwable {
        long rtKey = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
        long sizeKey = rtKey ^ 0x5d36a3f39fd9L;
        int sizeHigh = (int) (sizeKey >>> 48);
        int sizeMid = (int) (sizeKey << 16 >>> 32);
        int sizeLow = (int) (sizeKey << 48 >>> 48);
        ProjectSession[] sessions = LinkRequest.getSessions();
        Object[] exportArgs = ReflectionIndex.noArgs();
        Method export = ReflectionIndex.method(6033037688600228822L, rtKey);
        byte[] raw;
        try {
            raw = (byte[]) export.invoke(value, exportArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        int flag;
        ProjectSession[] active;
        InputSizeException failure;
        stripChecked: {
            skipped: {
                plain: {
                    InputSizeException firstFailure;
                    InputSizeException secondFailure;
                    padded: {
                        InputSizeException thirdFailure;
                        trimmed: {
                            InputSizeException pending;
                            resized: {
                                try {
                                    flag = ReflectionIndex.field(6032759654095770080L, rtKey).getBoolean(this) ? 1 : 0;
                                    active = sessions;
                                    if (keyHigh < '\0') {
                                        break stripChecked;
                                    }
                                    if (active != null) {
                                        break skipped;
                                    }
                                    if (flag == 0) {
                                        break plain;
                                    }
                                } catch (InputSizeException caught) {
                                    try {
                                        throw rethrow(caught);
                                    } catch (InputSizeException rethrown) {
                                        pending = rethrown;
                                        break resized;
                                    }
                                }
                                int size;
                                int blockSize;
                                byte[] output;
                                measured: {
                                    Object holder;
                                    InvocationTargetException invocationFailure;
                                    fetched: {
                                        lengthRead: {
                                            leadingChecked: {
                                                try {
                                                    try {
                                                        size = raw[0];
                                                        holder = sessions;
                                                        if (keyLow < '\0') {
                                                            break fetched;
                                                        }
                                                        if (holder != null) {
                                                            break lengthRead;
                                                        }
                                                    } catch (InputSizeException caught) {
                                                        pending = caught;
                                                        break resized;
                                                    }
                                                    if (size != 0) {
                                                        break leadingChecked;
                                                    }
                                                } catch (InputSizeException caught) {
                                                    thirdFailure = caught;
                                                    break trimmed;
                                                }
                                                try {
                                                    try {
                                                        size = raw.length;
                                                        Object[] sizeArgs = ReflectionIndex.args((char) sizeHigh, sizeMid, (char) sizeLow);
                                                        Method outputSize = ReflectionIndex.method(6033441057235535520L, rtKey);
                                                        try {
                                                            blockSize = (Integer) outputSize.invoke(this, sizeArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        if (sessions != null) {
                                                            break measured;
                                                        }
                                                    } catch (InputSizeException caught) {
                                                        firstFailure = caught;
                                                        break padded;
                                                    }
                                                    if (size <= blockSize) {
                                                        break leadingChecked;
                                                    }
                                                } catch (InputSizeException caught) {
                                                    secondFailure = caught;
                                                    throw rethrow(secondFailure);
                                                }
                                                byte[] stripped = new byte[raw.length - 1];
                                                Object[] copyArgs = ReflectionIndex.args(raw, 1, stripped, 0, stripped.length);
                                                Method copy = ReflectionIndex.method(5989174679881266868L, rtKey);
                                                try {
                                                    copy.invoke(null, copyArgs);
                                                    return stripped;
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                            try {
                                                output = raw;
                                                if (sessions != null) {
                                                    return output;
                                                }
                                                size = output.length;
                                            } catch (InputSizeException caught) {
                                                throw rethrow(caught);
                                            }
                                        }
                                        Object[] sizeArgs = ReflectionIndex.args((char) sizeHigh, sizeMid, (char) sizeLow);
                                        Method outputSize = ReflectionIndex.method(6033441057235535520L, rtKey);
                                        try {
                                            holder = outputSize.invoke(this, sizeArgs);
                                        } catch (InvocationTargetException e) {
                                            invocationFailure = e;
                                            throw invocationFailure.getTargetException();
                                        }
                                    }
                                    try {
                                        if (false) {
                                            throw (InvocationTargetException) null;
                                        }
                                        blockSize = (Integer) holder;
                                        break measured;
                                    } catch (InvocationTargetException e) {
                                        invocationFailure = e;
                                    }
                                    throw invocationFailure.getTargetException();
                                }
                                if (size < blockSize) {
                                    Object[] sizeArgs = ReflectionIndex.args((char) sizeHigh, sizeMid, (char) sizeLow);
                                    Method outputSize = ReflectionIndex.method(6033441057235535520L, rtKey);
                                    int targetSize;
                                    try {
                                        targetSize = (Integer) outputSize.invoke(this, sizeArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    byte[] widened = new byte[targetSize];
                                    Object[] copyArgs = ReflectionIndex.args(raw, 0, widened, widened.length - raw.length, raw.length);
                                    Method copy = ReflectionIndex.method(5989174679881266868L, rtKey);
                                    try {
                                        copy.invoke(null, copyArgs);
                                        return widened;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                output = raw;
                                return output;
                            }
                            try {
                                throw rethrow(pending);
                            } catch (InputSizeException caught) {
                                thirdFailure = caught;
                            }
                        }
                        try {
                            throw rethrow(thirdFailure);
                        } catch (InputSizeException caught) {
                            firstFailure = caught;
                        }
                    }
                    try {
                        throw rethrow(firstFailure);
                    } catch (InputSizeException caught) {
                        secondFailure = caught;
                    }
                    throw rethrow(secondFailure);
                }
                flag = raw[0];
            }
            try {
                active = sessions;
            } catch (InputSizeException caught) {
                failure = caught;
                throw rethrow(failure);
            }
        }
        byte[] output;
        copied: {
            allocated: {
                InputSizeException pending;
                leading: {
                    try {
                        if (active != null) {
                            break allocated;
                        }
                        if (flag != 0) {
                            break leading;
                        }
                    } catch (InputSizeException caught) {
                        failure = caught;
                        throw rethrow(failure);
                    }
                    output = new byte[raw.length - 1];
                    try {
                        Object[] copyArgs = ReflectionIndex.args(raw, 1, output, 0, output.length);
                        Method copy = ReflectionIndex.method(5989174679881266868L, rtKey);
                        try {
                            copy.invoke(null, copyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (keyHigh < '\0') {
                            return output;
                        }
                        if (sessions == null) {
                            break copied;
                        }
                    } catch (InputSizeException caught) {
                        pending = caught;
                        throw rethrow(pending);
                    }
                }
                try {
                    flag = raw.length;
                    break allocated;
                } catch (InputSizeException caught) {
                    pending = caught;
                }
                throw rethrow(pending);
            }
            output = new byte[flag];
            Object[] copyArgs = ReflectionIndex.args(raw, 0, output, 0, output.length);
            Method copy = ReflectionIndex.method(5989174679881266868L, rtKey);
            try {
                copy.invoke(null, copyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        }
        Object[] clearArgs = ReflectionIndex.args(raw, (byte) 0);
        Method clear = ReflectionIndex.method(5989486265318154612L, rtKey);
        try {
            clear.invoke(null, clearArgs);
            return output;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    public BigInteger computeCrt(long rtKey, BigInteger input) throws Throwable {
        long exponentKey = rtKey ^ 0x7550d434e49eL;
        long firstPrimeKey = rtKey ^ 0x5566ec704482L;
        long secondPrimeKey = rtKey ^ 0x582d23f6b63bL;
        long firstExponentKey = rtKey ^ 0x63b52b7ea6c2L;
        int firstExponentHigh = (int) (firstExponentKey >>> 48);
        int firstExponentMid = (int) (firstExponentKey << 16 >>> 32);
        int firstExponentLow = (int) (firstExponentKey << 48 >>> 48);
        long secondExponentKey = rtKey ^ 0x59b4ab2606f8L;
        long coefficientKey = rtKey ^ 0x878ed25a808L;
        long modulusKey = rtKey ^ 0x3dbdff7b3c88L;
        int modulusHigh = (int) (modulusKey >>> 48);
        int modulusMid = (int) (modulusKey << 16 >>> 32);
        int modulusLow = (int) (modulusKey << 48 >>> 48);
        long plainExponentKey = rtKey ^ 0x649caa7a7644L;
        ProjectSession[] sessions = LinkRequest.getSessions();
        BigInteger result;
        crt: {
            CipherKey key;
            crtKeyRead: {
                InputSizeException pending;
                try {
                    key = (CipherKey) ReflectionIndex.field(-3293069672043216546L, rtKey).get(this);
                    if (sessions != null) {
                        break crtKeyRead;
                    }
                    if (!(key instanceof CrtKey)) {
                        break crt;
                    }
                } catch (InputSizeException caught) {
                    try {
                        throw rethrow(caught);
                    } catch (InputSizeException rethrown) {
                        pending = rethrown;
                        throw rethrow(pending);
                    }
                }
                try {
                    key = (CipherKey) ReflectionIndex.field(-3293069672043216546L, rtKey).get(this);
                    break crtKeyRead;
                } catch (InputSizeException caught) {
                    pending = caught;
                }
                throw rethrow(pending);
            }
            CrtKey crtKey = (CrtKey) key;
            Object[] exponentArgs = ReflectionIndex.args(exponentKey);
            Method readExponent = ReflectionIndex.method(-3292355798252446391L, rtKey);
            BigInteger publicExponent;
            try {
                publicExponent = (BigInteger) readExponent.invoke(crtKey, exponentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            try {
                result = publicExponent;
                if (sessions != null) {
                    return result;
                }
                if (result == null) {
                    break crt;
                }
            } catch (InputSizeException failure) {
                throw rethrow(failure);
            }
            Object[] firstPrimeArgs = ReflectionIndex.args(firstPrimeKey);
            Method readFirstPrime = ReflectionIndex.method(-3292168897068055825L, rtKey);
            BigInteger firstPrime;
            try {
                firstPrime = (BigInteger) readFirstPrime.invoke(crtKey, firstPrimeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondPrimeArgs = ReflectionIndex.args(secondPrimeKey);
            Method readSecondPrime = ReflectionIndex.method(-3292242492517208333L, rtKey);
            BigInteger secondPrime;
            try {
                secondPrime = (BigInteger) readSecondPrime.invoke(crtKey, secondPrimeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] firstExponentArgs = ReflectionIndex.args((char) firstExponentHigh, firstExponentMid, (char) firstExponentLow);
            Method readFirstExponent = ReflectionIndex.method(-3292609474992326783L, rtKey);
            BigInteger firstExponent;
            try {
                firstExponent = (BigInteger) readFirstExponent.invoke(crtKey, firstExponentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondExponentArgs = ReflectionIndex.args(secondExponentKey);
            Method readSecondExponent = ReflectionIndex.method(-3292633001802605025L, rtKey);
            BigInteger secondExponent;
            try {
                secondExponent = (BigInteger) readSecondExponent.invoke(crtKey, secondExponentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] coefficientArgs = ReflectionIndex.args(coefficientKey);
            Method readCoefficient = ReflectionIndex.method(-3292421987939578483L, rtKey);
            BigInteger coefficient;
            try {
                coefficient = (BigInteger) readCoefficient.invoke(crtKey, coefficientArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] reduceFirstArgs = ReflectionIndex.args(firstPrime);
            Method reduceFirst = ReflectionIndex.method(-3292496381609467478L, rtKey);
            Object firstReduced;
            try {
                firstReduced = reduceFirst.invoke(input, reduceFirstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] powerFirstArgs = ReflectionIndex.args(firstExponent, firstPrime);
            Method powerFirst = ReflectionIndex.method(-3028187533895483840L, rtKey);
            BigInteger firstPart;
            try {
                firstPart = (BigInteger) powerFirst.invoke(firstReduced, powerFirstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] reduceSecondArgs = ReflectionIndex.args(secondPrime);
            Method reduceSecond = ReflectionIndex.method(-3292496381609467478L, rtKey);
            Object secondReduced;
            try {
                secondReduced = reduceSecond.invoke(input, reduceSecondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] powerSecondArgs = ReflectionIndex.args(secondExponent, secondPrime);
            Method powerSecond = ReflectionIndex.method(-3028187533895483840L, rtKey);
            BigInteger secondPart;
            try {
                secondPart = (BigInteger) powerSecond.invoke(secondReduced, powerSecondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] subtractArgs = ReflectionIndex.args(secondPart);
            Method subtract = ReflectionIndex.method(-3310051834632258749L, rtKey);
            BigInteger difference;
            try {
                difference = (BigInteger) subtract.invoke(firstPart, subtractArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] scaleArgs = ReflectionIndex.args(coefficient);
            Method scale = ReflectionIndex.method(-3029077223839311878L, rtKey);
            BigInteger scaled;
            try {
                scaled = (BigInteger) scale.invoke(difference, scaleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = ReflectionIndex.args(firstPrime);
            Method wrap = ReflectionIndex.method(-3029147053941962111L, rtKey);
            BigInteger wrapped;
            try {
                wrapped = (BigInteger) wrap.invoke(scaled, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] liftArgs = ReflectionIndex.args(secondPrime);
            Method lift = ReflectionIndex.method(-3029077223839311878L, rtKey);
            Object lifted;
            try {
                lifted = lift.invoke(wrapped, liftArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] combineArgs = ReflectionIndex.args(secondPart);
            Method combine = ReflectionIndex.method(-3028164806054860788L, rtKey);
            BigInteger combined;
            try {
                combined = (BigInteger) combine.invoke(lifted, combineArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] modulusArgs = ReflectionIndex.args((char) modulusHigh, modulusMid, (char) modulusLow);
            Method readModulus = ReflectionIndex.method(-3293216476119770973L, rtKey);
            Object modulus;
            try {
                modulus = readModulus.invoke(crtKey, modulusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] verifyArgs = ReflectionIndex.args(publicExponent, modulus);
            Method verify = ReflectionIndex.method(-3028187533895483840L, rtKey);
            BigInteger check;
            try {
                check = (BigInteger) verify.invoke(combined, verifyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            InputSizeException pending;
            try {
                BigInteger checked = check;
                Object[] compareArgs = sessions;
                if (rtKey >= 0L) {
                    if (compareArgs != null) {
                        return checked;
                    }
                    compareArgs = ReflectionIndex.args(input);
                }
                Method matches = ReflectionIndex.method(-3028705455448259950L, rtKey);
                BigInteger target = checked;
                Object[] matchArgs = compareArgs;
                boolean same;
                try {
                    same = (Boolean) matches.invoke(target, matchArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (same) {
                    checked = combined;
                    return checked;
                }
            } catch (InputSizeException caught) {
                try {
                    throw rethrow(caught);
                } catch (InputSizeException rethrown) {
                    pending = rethrown;
                    throw rethrow(pending);
                }
            }
            try {
                throw new IllegalStateException(decodeString(273412020 - (char) -19860, 273412020 - (char) -6405, (int) rtKey));
            } catch (InputSizeException caught) {
                pending = caught;
            }
            throw rethrow(pending);
        }
        Object storedKey = ReflectionIndex.field(-3293069672043216546L, rtKey).get(this);
        Object[] plainExponentArgs = ReflectionIndex.args(plainExponentKey);
        Method readPlainExponent = ReflectionIndex.method(-3282752725002736907L, rtKey);
        Object plainExponent;
        try {
            plainExponent = readPlainExponent.invoke(storedKey, plainExponentArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object modulusOwner = ReflectionIndex.field(-3293069672043216546L, rtKey).get(this);
        Object[] modulusArgs = ReflectionIndex.args((char) modulusHigh, modulusMid, (char) modulusLow);
        Method readModulus = ReflectionIndex.method(-3293216476119770973L, rtKey);
        Object modulus;
        try {
            modulus = readModulus.invoke(modulusOwner, modulusArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] powerArgs = ReflectionIndex.args(plainExponent, modulus);
        Method power = ReflectionIndex.method(-3028187533895483840L, rtKey);
        try {
            result = (BigInteger) power.invoke(input, powerArgs);
            return result;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    private CodecMode resolveMode(boolean fallbackRequested, char votesRaw, int acquiredKeys, char minVotesRaw, boolean preferOddKeys) throws IllegalAccessException {
        long magic = (long) votesRaw << 48 | (long) acquiredKeys << 32 >>> 16 | (long) minVotesRaw << 48 >>> 48;
        ProjectSession[] sessions = LinkRequest.getSessions();
        boolean primary;
        primaryDone: {
            primaryCleared: {
                try {
                    primary = fallbackRequested;
                    if (sessions == null) {
                        if (!primary) {
                            break primaryCleared;
                        }
                        primary = preferOddKeys;
                    }
                } catch (InputSizeException failure) {
                    throw rethrow(failure);
                }
                try {
                    if (sessions != null) {
                        break primaryDone;
                    }
                    if (primary) {
                        primary = true;
                        break primaryDone;
                    }
                } catch (InputSizeException failure) {
                    throw rethrow(failure);
                }
            }
            primary = false;
        }
        boolean primaryMatch = primary;
        boolean secondary;
        secondaryDone: {
            secondaryCleared: {
                ProjectSession[] current;
                InputSizeException pending;
                secondaryRead: {
                    try {
                        secondary = fallbackRequested;
                        current = sessions;
                        if (acquiredKeys <= 0) {
                            break secondaryRead;
                        }
                        if (current == null) {
                            if (secondary) {
                                break secondaryCleared;
                            }
                            secondary = preferOddKeys;
                        }
                    } catch (InputSizeException failure) {
                        throw rethrow(failure);
                    }
                    try {
                        current = sessions;
                    } catch (InputSizeException failure) {
                        pending = failure;
                        throw rethrow(pending);
                    }
                }
                try {
                    if (current != null) {
                        break secondaryDone;
                    }
                    if (!secondary) {
                        break secondaryCleared;
                    }
                    secondary = true;
                    break secondaryDone;
                } catch (InputSizeException failure) {
                    pending = failure;
                }
                throw rethrow(pending);
            }
            secondary = false;
        }
        boolean secondaryMatch = secondary;
        boolean tertiary;
        tertiaryDone: {
            tertiaryCleared: {
                ProjectSession[] current;
                InputSizeException pending;
                tertiaryRead: {
                    try {
                        tertiary = fallbackRequested;
                        current = sessions;
                        if (votesRaw < '\0') {
                            break tertiaryRead;
                        }
                        if (current == null) {
                            if (tertiary) {
                                break tertiaryCleared;
                            }
                            tertiary = preferOddKeys;
                        }
                    } catch (InputSizeException failure) {
                        throw rethrow(failure);
                    }
                    try {
                        current = sessions;
                    } catch (InputSizeException failure) {
                        pending = failure;
                        throw rethrow(pending);
                    }
                }
                try {
                    if (current != null) {
                        break tertiaryDone;
                    }
                    if (tertiary) {
                        break tertiaryCleared;
                    }
                    tertiary = true;
                    break tertiaryDone;
                } catch (InputSizeException failure) {
                    pending = failure;
                }
                throw rethrow(pending);
            }
            tertiary = false;
        }
        boolean tertiaryMatch = tertiary;
        boolean selected;
        chosen: {
            InputSizeException pending;
            InputSizeException thrown;
            failed: {
                ProjectSession[] current;
                secondCheck: {
                    firstCheck: {
                        firstMissed: {
                            InputSizeException firstPending;
                            try {
                                selected = primaryMatch;
                                current = sessions;
                                if (minVotesRaw < '\0') {
                                    break secondCheck;
                                }
                                if (current != null) {
                                    break firstCheck;
                                }
                                if (!selected) {
                                    break firstMissed;
                                }
                            } catch (InputSizeException failure) {
                                try {
                                    throw rethrow(failure);
                                } catch (InputSizeException rethrown) {
                                    firstPending = rethrown;
                                    throw rethrow(firstPending);
                                }
                            }
                            try {
                                return (CodecMode) ReflectionIndex.field(-7266914946460582588L, magic).get(null);
                            } catch (InputSizeException failure) {
                                firstPending = failure;
                            }
                            throw rethrow(firstPending);
                        }
                        selected = secondaryMatch;
                    }
                    try {
                        if (minVotesRaw <= '\0') {
                            break chosen;
                        }
                        current = sessions;
                    } catch (InputSizeException failure) {
                        pending = failure;
                        break failed;
                    }
                }
                try {
                    if (current != null) {
                        break chosen;
                    }
                    if (!selected) {
                        selected = tertiaryMatch;
                        break chosen;
                    }
                } catch (InputSizeException failure) {
                    pending = failure;
                    break failed;
                }
                try {
                    return (CodecMode) ReflectionIndex.field(-7267093056964611317L, magic).get(null);
                } catch (InputSizeException failure) {
                    thrown = failure;
                    throw rethrow(thrown);
                }
            }
            try {
                throw rethrow(pending);
            } catch (InputSizeException failure) {
                thrown = failure;
            }
            throw rethrow(thrown);
        }
        try {
            if (selected) {
                return (CodecMode) ReflectionIndex.field(-7266757530649678701L, magic).get(null);
            }
        } catch (InputSizeException failure) {
            throw rethrow(failure);
        }
        return (CodecMode) ReflectionIndex.field(-7266870152452056324L, magic).get(null);
    }

    private static InputSizeException rethrow(InputSizeException failure) {
        return failure;
    }

    // Decodes the selected table entry on first use and caches it.
    private static String decodeString(int selector, int seed, int salt) {
        int index = (selector ^ salt ^ 0xFFFFEBDA) & 0xFFFF;
        if (BigIntCodec.stringCache[index] == null) {
            char[] chars = BigIntCodec.strings[index].toCharArray();
            int key;
            switch (chars[0] & 0xFF) {
            case 0:
            key = 249;
            break;
            case 1:
            key = 181;
            break;
            case 2:
            key = 34;
            break;
            case 3:
            key = 51;
            break;
            case 4:
            key = 234;
            break;
            case 5:
            key = 209;
            break;
            case 6:
            key = 45;
            break;
            case 7:
            key = 142;
            break;
            case 8:
            key = 16;
            break;
            case 9:
            key = 195;
            break;
            case 10:
            key = 255;
            break;
            case 11:
            key = 99;
            break;
            case 12:
            key = 176;
            break;
            case 13:
            key = 185;
            break;
            case 14:
            key = 242;
            break;
            case 15:
            key = 188;
            break;
            case 16:
            key = 126;
            break;
            case 17:
            key = 153;
            break;
            case 18:
            key = 205;
            break;
            case 19:
            key = 217;
            break;
            case 20:
            key = 219;
            break;
            case 21:
            key = 94;
            break;
            case 22:
            key = 220;
            break;
            case 23:
            key = 87;
            break;
            case 24:
            key = 233;
            break;
            case 25:
            key = 21;
            break;
            case 26:
            key = 27;
            break;
            case 27:
            key = 200;
            break;
            case 28:
            key = 144;
            break;
            case 29:
            key = 247;
            break;
            case 30:
            key = 56;
            break;
            case 31:
            key = 235;
            break;
            case 32:
            key = 102;
            break;
            case 33:
            key = 19;
            break;
            case 34:
            key = 13;
            break;
            case 35:
            key = 174;
            break;
            case 36:
            key = 38;
            break;
            case 37:
            key = 7;
            break;
            case 38:
            key = 28;
            break;
            case 39:
            key = 160;
            break;
            case 40:
            key = 5;
            break;
            case 41:
            key = 86;
            break;
            case 42:
            key = 228;
            break;
            case 43:
            key = 127;
            break;
            case 44:
            key = 139;
            break;
            case 45:
            key = 39;
            break;
            case 46:
            key = 70;
            break;
            case 47:
            key = 50;
            break;
            case 48:
            key = 143;
            break;
            case 49:
            key = 199;
            break;
            case 50:
            key = 121;
            break;
            case 51:
            key = 25;
            break;
            case 52:
            key = 229;
            break;
            case 53:
            key = 166;
            break;
            case 54:
            key = 10;
            break;
            case 55:
            key = 248;
            break;
            case 56:
            key = 158;
            break;
            case 57:
            key = 78;
            break;
            case 58:
            key = 24;
            break;
            case 59:
            key = 124;
            break;
            case 60:
            key = 17;
            break;
            case 61:
            key = 55;
            break;
            case 62:
            key = 212;
            break;
            case 63:
            key = 90;
            break;
            case 64:
            key = 197;
            break;
            case 65:
            key = 105;
            break;
            case 66:
            key = 67;
            break;
            case 67:
            key = 167;
            break;
            case 68:
            key = 112;
            break;
            case 69:
            key = 133;
            break;
            case 70:
            key = 238;
            break;
            case 71:
            key = 203;
            break;
            case 72:
            key = 186;
            break;
            case 73:
            key = 254;
            break;
            case 74:
            key = 140;
            break;
            case 75:
            key = 79;
            break;
            case 76:
            key = 157;
            break;
            case 77:
            key = 57;
            break;
            case 78:
            key = 12;
            break;
            case 79:
            key = 171;
            break;
            case 80:
            key = 201;
            break;
            case 81:
            key = 116;
            break;
            case 82:
            key = 84;
            break;
            case 83:
            key = 230;
            break;
            case 84:
            key = 82;
            break;
            case 85:
            key = 147;
            break;
            case 86:
            key = 150;
            break;
            case 87:
            key = 11;
            break;
            case 88:
            key = 164;
            break;
            case 89:
            key = 88;
            break;
            case 90:
            key = 76;
            break;
            case 91:
            key = 165;
            break;
            case 92:
            key = 104;
            break;
            case 93:
            key = 250;
            break;
            case 94:
            key = 141;
            break;
            case 95:
            key = 2;
            break;
            case 96:
            key = 52;
            break;
            case 97:
            key = 91;
            break;
            case 98:
            key = 49;
            break;
            case 99:
            key = 168;
            break;
            case 100:
            key = 204;
            break;
            case 101:
            key = 0;
            break;
            case 102:
            key = 240;
            break;
            case 103:
            key = 191;
            break;
            case 104:
            key = 103;
            break;
            case 105:
            key = 83;
            break;
            case 106:
            key = 18;
            break;
            case 107:
            key = 118;
            break;
            case 108:
            key = 252;
            break;
            case 109:
            key = 187;
            break;
            case 110:
            key = 156;
            break;
            case 111:
            key = 132;
            break;
            case 112:
            key = 60;
            break;
            case 113:
            key = 117;
            break;
            case 114:
            key = 68;
            break;
            case 115:
            key = 62;
            break;
            case 116:
            key = 71;
            break;
            case 117:
            key = 177;
            break;
            case 118:
            key = 159;
            break;
            case 119:
            key = 161;
            break;
            case 120:
            key = 224;
            break;
            case 121:
            key = 214;
            break;
            case 122:
            key = 125;
            break;
            case 123:
            key = 151;
            break;
            case 124:
            key = 59;
            break;
            case 125:
            key = 89;
            break;
            case 126:
            key = 65;
            break;
            case 127:
            key = 4;
            break;
            case 128:
            key = 6;
            break;
            case 129:
            key = 239;
            break;
            case 130:
            key = 173;
            break;
            case 131:
            key = 29;
            break;
            case 132:
            key = 109;
            break;
            case 133:
            key = 175;
            break;
            case 134:
            key = 61;
            break;
            case 135:
            key = 80;
            break;
            case 136:
            key = 23;
            break;
            case 137:
            key = 190;
            break;
            case 138:
            key = 14;
            break;
            case 139:
            key = 194;
            break;
            case 140:
            key = 146;
            break;
            case 141:
            key = 244;
            break;
            case 142:
            key = 192;
            break;
            case 143:
            key = 241;
            break;
            case 144:
            key = 138;
            break;
            case 145:
            key = 134;
            break;
            case 146:
            key = 226;
            break;
            case 147:
            key = 210;
            break;
            case 148:
            key = 8;
            break;
            case 149:
            key = 206;
            break;
            case 150:
            key = 69;
            break;
            case 151:
            key = 77;
            break;
            case 152:
            key = 251;
            break;
            case 153:
            key = 114;
            break;
            case 154:
            key = 93;
            break;
            case 155:
            key = 193;
            break;
            case 156:
            key = 225;
            break;
            case 157:
            key = 178;
            break;
            case 158:
            key = 111;
            break;
            case 159:
            key = 119;
            break;
            case 160:
            key = 216;
            break;
            case 161:
            key = 75;
            break;
            case 162:
            key = 129;
            break;
            case 163:
            key = 32;
            break;
            case 164:
            key = 184;
            break;
            case 165:
            key = 149;
            break;
            case 166:
            key = 120;
            break;
            case 167:
            key = 54;
            break;
            case 168:
            key = 3;
            break;
            case 169:
            key = 215;
            break;
            case 170:
            key = 223;
            break;
            case 171:
            key = 189;
            break;
            case 172:
            key = 170;
            break;
            case 173:
            key = 26;
            break;
            case 174:
            key = 182;
            break;
            case 175:
            key = 35;
            break;
            case 176:
            key = 73;
            break;
            case 177:
            key = 64;
            break;
            case 178:
            key = 148;
            break;
            case 179:
            key = 131;
            break;
            case 180:
            key = 47;
            break;
            case 181:
            key = 44;
            break;
            case 182:
            key = 180;
            break;
            case 183:
            key = 46;
            break;
            case 184:
            key = 227;
            break;
            case 185:
            key = 211;
            break;
            case 186:
            key = 123;
            break;
            case 187:
            key = 15;
            break;
            case 188:
            key = 95;
            break;
            case 189:
            key = 246;
            break;
            case 190:
            key = 135;
            break;
            case 191:
            key = 198;
            break;
            case 192:
            key = 36;
            break;
            case 193:
            key = 155;
            break;
            case 194:
            key = 1;
            break;
            case 195:
            key = 72;
            break;
            case 196:
            key = 183;
            break;
            case 197:
            key = 92;
            break;
            case 198:
            key = 107;
            break;
            case 199:
            key = 169;
            break;
            case 200:
            key = 96;
            break;
            case 201:
            key = 208;
            break;
            case 202:
            key = 31;
            break;
            case 203:
            key = 172;
            break;
            case 204:
            key = 163;
            break;
            case 205:
            key = 179;
            break;
            case 206:
            key = 9;
            break;
            case 207:
            key = 245;
            break;
            case 208:
            key = 42;
            break;
            case 209:
            key = 20;
            break;
            case 210:
            key = 253;
            break;
            case 211:
            key = 48;
            break;
            case 212:
            key = 30;
            break;
            case 213:
            key = 218;
            break;
            case 214:
            key = 207;
            break;
            case 215:
            key = 81;
            break;
            case 216:
            key = 237;
            break;
            case 217:
            key = 115;
            break;
            case 218:
            key = 41;
            break;
            case 219:
            key = 37;
            break;
            case 220:
            key = 122;
            break;
            case 221:
            key = 40;
            break;
            case 222:
            key = 106;
            break;
            case 223:
            key = 130;
            break;
            case 224:
            key = 53;
            break;
            case 225:
            key = 74;
            break;
            case 226:
            key = 128;
            break;
            case 227:
            key = 221;
            break;
            case 228:
            key = 213;
            break;
            case 229:
            key = 236;
            break;
            case 230:
            key = 243;
            break;
            case 231:
            key = 100;
            break;
            case 232:
            key = 162;
            break;
            case 233:
            key = 108;
            break;
            case 234:
            key = 113;
            break;
            case 235:
            key = 58;
            break;
            case 236:
            key = 136;
            break;
            case 237:
            key = 152;
            break;
            case 238:
            key = 66;
            break;
            case 239:
            key = 22;
            break;
            case 240:
            key = 33;
            break;
            case 241:
            key = 231;
            break;
            case 242:
            key = 101;
            break;
            case 243:
            key = 196;
            break;
            case 244:
            key = 98;
            break;
            case 245:
            key = 85;
            break;
            case 246:
            key = 222;
            break;
            case 247:
            key = 43;
            break;
            case 248:
            key = 137;
            break;
            case 249:
            key = 154;
            break;
            case 250:
            key = 110;
            break;
            case 251:
            key = 97;
            break;
            case 252:
            key = 145;
            break;
            case 253:
            key = 232;
            break;
            case 254:
            key = 202;
            break;
            default:
            key = 63;
            }
            int mixed;
            int low = ((mixed = seed ^ salt) & 0xFF) - key;
            if (low < 0) {
            low += 256;
            }
            int high = ((mixed & 0xFFFF) >>> 8) - key;
            if (high < 0) {
            high += 256;
            }
            for (int i = 0; i < chars.length; i++) {
            char current = chars[i];
            if (i % 2 == 0) {
              chars[i] = (char) (current ^ low);
              low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xFF;
            } else {
              chars[i] = (char) (current ^ high);
              high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xFF;
            } 
            } 
            BigIntCodec.stringCache[index] = new String(chars).intern();
        } 
        return BigIntCodec.stringCache[index];
    }

}
