package com.intellij.ide.session;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.ide.license.LicenseException;
import com.intellij.license.core.LicenseBase;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import org.jetbrains.annotations.NotNull;

public final class ProductLicense extends LicenseBase implements AssetMarker {
    @NotNull
    private final String productCode;
    @NotNull
    private final String userName;
    @NotNull
    private final Date startDate;
    @NotNull
    private final Date endDate;
    private final Descriptor cipher;
    private static final String[] encryptedStrings;
    private static final String[] stringCache;

    // Decodes the string table.
    static {
        String[] decoded = new String[14];
        int count = 0;
        String source = "";
        int sourceLength = ""
                .length();
        char chunkLength = '\u0006';
        int offset = -1;
        chunks: while (true) {
            int salt = 60;
            offset++;
            String chunk = source.substring(offset, offset + chunkLength);
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int saltCopy = salt;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int currentLimit = limit;
                        char[] currentBuffer = buffer;
                        int currentSalt = saltCopy;
                        limit = currentLimit;
                        if (currentLimit <= position) {
                            String text = new String(buffer).intern();
                            int finalLimit = limit;
                            switch (currentStage) {
                                case 0:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        break;
                                    }
                                    encryptedStrings = decoded;
                                    stringCache = new String[14];
                                    break chunks;
                                default:
                                    decoded[count++] = text;
                                    if ((offset += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(offset);
                                        continue chunks;
                                    }
                                    source = "";
                                    sourceLength = ""
                                            .length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            salt = 43;
                            offset++;
                            chunk = source.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int xorSalt = saltCopy;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] output = target;
                        int outputIndex = index;
                        int currentXor = xorSalt;
                        char original = target[index];
                        int mask;
                        switch (position % 7) {
                            case 0:
                                mask = 38;
                                break;
                            case 1:
                                mask = 49;
                                break;
                            case 2:
                                mask = 14;
                                break;
                            case 3:
                                mask = 15;
                                break;
                            case 4:
                                mask = 94;
                                break;
                            case 5:
                                mask = 36;
                                break;
                            default:
                                mask = 8;
                                break;
                        }
                        output[outputIndex] = (char) (original ^ (currentXor ^ mask));
                        position++;
                        if (saltCopy != 0) {
                            pending = 1;
                            break;
                        }
                        xorSalt = saltCopy;
                        target = buffer;
                        index = saltCopy;
                    }
                }
            }
        }
    }

    public ProductLicense(@NotNull String productCode, @NotNull String userName, @NotNull Date endDate, long key, Date startDate) throws LicenseException {
        long descriptorSeed = key ^ 0x14b2a73c1919L;
        int descriptorHigh = (int) (descriptorSeed >>> 48);
        int descriptorMid = (int) (descriptorSeed << 16 >>> 32);
        int descriptorLow = (int) (descriptorSeed << 48 >>> 48);
        long queryKey = key ^ 0x23caa334a3caL;
        long errorKey = key ^ 0x12508b85fdf0L;
        long decodeKey = key ^ 0x54cf1740fc5L;
        long checkSeed = key ^ 0x61679a0befa4L;
        int checkHigh = (int) (checkSeed >>> 48);
        int checkMid = (int) (checkSeed << 16 >>> 32);
        int checkLow = (int) (checkSeed << 48 >>> 48);
        long signatureKey = key ^ 0x683770f6b490L;
        long verifyKey = key ^ 0x1cecaf514427L;
        int[] flags = ControlFlags.current();
        try {
            this.productCode = productCode;
            this.userName = userName;
            this.endDate = endDate;
            this.startDate = startDate;
            Object[] seedArgs = ReflectionHelper.noArgs();
            Method seedMethod = ReflectionHelper.method(8944891954590158247L, key);
            long seed;
            try {
                seed = (Long) seedMethod.invoke(null, seedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Random random = new Random(seed);
            Object[] randomArgs = ReflectionHelper.noArgs();
            Method randomMethod = ReflectionHelper.method(9096032830401370558L, key);
            int randomFlag;
            try {
                randomFlag = ((Boolean) randomMethod.invoke(random, randomArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            randomCheck: {
                int mismatch;
                evaluated: {
                    LicenseException failure;
                    try {
                        if (false) {
                            throw (LicenseException) null;
                        }
                        mismatch = randomFlag;
                        if (key <= 0L || flags == null) {
                            break evaluated;
                        }
                        if (mismatch == 0) {
                            break randomCheck;
                        }
                    } catch (LicenseException e) {
                        try {
                            throw unchanged(e);
                        } catch (LicenseException e2) {
                            failure = e2;
                            throw unchanged(failure);
                        }
                    }
                    try {
                        Boolean expected = Boolean.TRUE;
                        Class functionClass = Function.class;
                        Object[] factoryArgs = ReflectionHelper.args(null, new Class[]{},
                                ReflectionHelper.field(9095721309368064614L, key).get(null));
                        Method factoryMethod = ReflectionHelper.method(9199915085038412386L, key);
                        Object factory;
                        try {
                            factory = factoryMethod.invoke(null, factoryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Function function = (Function) functionClass.cast(factory);
                        Object[] applyArgs = ReflectionHelper.args(productCode);
                        Method applyMethod = ReflectionHelper.method(8992576436712060076L, key);
                        Object transformed;
                        try {
                            transformed = applyMethod.invoke(function, applyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Descriptor transformedDescriptor = new Descriptor(transformed, (char) descriptorHigh, descriptorMid, (char) descriptorLow);
                        Object[] queryArgs = ReflectionHelper.args(queryKey, new ValidCheck());
                        Method queryMethod = ReflectionHelper.method(8936615977384667638L, key);
                        Object result;
                        try {
                            result = queryMethod.invoke(transformedDescriptor, queryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        mismatch = expected.equals(result) ? 1 : 0;
                        break evaluated;
                    } catch (LicenseException e) {
                        failure = e;
                    }
                    throw unchanged(failure);
                }
                try {
                    if (mismatch != 0) {
                        throw new LicenseException(errorKey, "");
                    }
                } catch (LicenseException e) {
                    throw unchanged(e);
                }
            }
            Descriptor descriptor = new Descriptor(productCode, (char) descriptorHigh, descriptorMid, (char) descriptorLow);
            Object content;
            contentQuery: {
                contentCheck: {
                    LicenseException failure;
                    try {
                        Object[] queryArgs = ReflectionHelper.args(queryKey, new ValidCheck());
                        Method queryMethod = ReflectionHelper.method(8936615977384667638L, key);
                        try {
                            content = queryMethod.invoke(descriptor, queryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (flags == null) {
                            break contentQuery;
                        }
                        if (content == Boolean.TRUE) {
                            break contentCheck;
                        }
                    } catch (LicenseException e) {
                        try {
                            throw unchanged(e);
                        } catch (LicenseException e2) {
                            failure = e2;
                            throw unchanged(failure);
                        }
                    }
                    try {
                        throw new LicenseException(errorKey, "");
                    } catch (LicenseException e) {
                        failure = e;
                    }
                    throw unchanged(failure);
                }
                Object[] contentArgs = ReflectionHelper.args(queryKey, new ContentQuery());
                Method contentMethod = ReflectionHelper.method(8936615977384667638L, key);
                try {
                    content = contentMethod.invoke(descriptor, contentArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] decodeArgs = ReflectionHelper.args(String.valueOf(content), decodeKey);
            Method decodeMethod = ReflectionHelper.method(9095585358753897206L, key);
            Object decoded;
            try {
                decoded = decodeMethod.invoke(null, decodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] markerArgs = ReflectionHelper.args((char) checkHigh, decoded, checkMid, (char) checkLow);
            Method markerMethod = ReflectionHelper.method(9095809756896644380L, key);
            char marker;
            try {
                marker = (Character) markerMethod.invoke(null, markerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            verification: {
                int checkResult;
                finalCheck: {
                    LicenseException stageFailure;
                    LicenseException finalFailure;
                    stageFailed: {
                        int[] activeFlags;
                        flagsCheck: {
                            keyCheck: {
                                matched: {
                                    LicenseException queryFailure;
                                    LicenseException rethrownFailure;
                                    queryFailed: {
                                        LicenseException markerFailure;
                                        markerFailed: {
                                            LicenseException readFailure;
                                            readFailed: {
                                                try {
                                                    if (false) {
                                                        throw (LicenseException) null;
                                                    }
                                                    checkResult = "".charAt(0);
                                                    activeFlags = flags;
                                                    if (key <= 0L) {
                                                        break flagsCheck;
                                                    }
                                                    if (activeFlags == null) {
                                                        break keyCheck;
                                                    }
                                                    if (checkResult == marker) {
                                                        break matched;
                                                    }
                                                } catch (LicenseException e) {
                                                    try {
                                                        throw unchanged(e);
                                                    } catch (LicenseException e2) {
                                                        readFailure = e2;
                                                        break readFailed;
                                                    }
                                                }
                                                LicenseException formatFailure;
                                                rejected: {
                                                    Object payload;
                                                    payloadRead: {
                                                        int payloadCheck;
                                                        payloadChecked: {
                                                            try {
                                                                if (false) {
                                                                    throw (LicenseException) null;
                                                                }
                                                                try {
                                                                    if (false) {
                                                                        throw (LicenseException) null;
                                                                    }
                                                                    payloadCheck = "".charAt(0);
                                                                    if (key < 0L || flags == null) {
                                                                        break payloadChecked;
                                                                    }
                                                                } catch (LicenseException e) {
                                                                    readFailure = e;
                                                                    break readFailed;
                                                                }
                                                                if (payloadCheck != marker) {
                                                                    break rejected;
                                                                }
                                                            } catch (LicenseException e) {
                                                                markerFailure = e;
                                                                break markerFailed;
                                                            }
                                                            try {
                                                                try {
                                                                    if (false) {
                                                                        throw (LicenseException) null;
                                                                    }
                                                                    payload = Boolean.TRUE;
                                                                    if (flags == null) {
                                                                        break payloadRead;
                                                                    }
                                                                } catch (LicenseException e) {
                                                                    queryFailure = e;
                                                                    break queryFailed;
                                                                }
                                                                Object[] formatArgs = ReflectionHelper.args(queryKey,
                                                                        new FormatCheck());
                                                                Method formatMethod = ReflectionHelper.method(8936615977384667638L,
                                                                        key);
                                                                Object formatResult;
                                                                try {
                                                                    formatResult = formatMethod.invoke(descriptor, formatArgs);
                                                                } catch (InvocationTargetException e) {
                                                                    throw e.getTargetException();
                                                                }
                                                                payloadCheck = ((Boolean) payload).equals(formatResult) ? 1 : 0;
                                                            } catch (LicenseException e) {
                                                                rethrownFailure = e;
                                                                throw unchanged(rethrownFailure);
                                                            }
                                                        }
                                                        try {
                                                            if (payloadCheck == 0) {
                                                                break rejected;
                                                            }
                                                            Object[] payloadArgs = ReflectionHelper.args(queryKey,
                                                                    new PayloadQuery());
                                                            Method payloadMethod = ReflectionHelper.method(8936615977384667638L,
                                                                    key);
                                                            try {
                                                                payload = payloadMethod.invoke(descriptor, payloadArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                        } catch (LicenseException e) {
                                                            throw unchanged(e);
                                                        }
                                                    }
                                                    String payloadText = String.valueOf(payload);
                                                    int separator;
                                                    separatorFound: {
                                                        prefixMatched: {
                                                            LicenseException prefixFailure;
                                                            try {
                                                                if (false) {
                                                                    throw (LicenseException) null;
                                                                }
                                                                separator = payloadText.startsWith(decryptString(-1066909800
                                                                        - -(char) -17939, -1066909800 - -(char) -21133,
                                                                        (int) key)) ? 1 : 0;
                                                                if (flags == null) {
                                                                    break separatorFound;
                                                                }
                                                                if (separator != 0) {
                                                                    break prefixMatched;
                                                                }
                                                            } catch (LicenseException e) {
                                                                try {
                                                                    throw unchanged(e);
                                                                } catch (LicenseException e2) {
                                                                    prefixFailure = e2;
                                                                    throw unchanged(prefixFailure);
                                                                }
                                                            }
                                                            try {
                                                                throw new LicenseException(errorKey, "");
                                                            } catch (LicenseException e) {
                                                                prefixFailure = e;
                                                            }
                                                            throw unchanged(prefixFailure);
                                                        }
                                                        separator = payloadText.indexOf(58,
                                                                decryptString(-1066909800 - -(char) -17940, -1066909800 - -30680,
                                                                (int) key).length());
                                                    }
                                                    int separatorIndex = separator;
                                                    try {
                                                        if (separatorIndex <= decryptString(-1066909800 - -(char) -17940, -1066909800 - -30680,
                                                                (int) key).length()) {
                                                            throw new LicenseException(errorKey, "");
                                                        }
                                                    } catch (LicenseException e) {
                                                        throw unchanged(e);
                                                    }
                                                    Object[] decoderArgs = ReflectionHelper.noArgs();
                                                    Method decoderMethod = ReflectionHelper.method(9095769786033072086L,
                                                            key);
                                                    Object decoder;
                                                    try {
                                                        decoder = decoderMethod.invoke(null, decoderArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    Object[] bytesArgs = ReflectionHelper.args(payloadText.substring(decryptString(-1066909800
                                                            - -(char) -17940, -1066909800 - -30680, (int) key).length(),
                                                            separatorIndex).getBytes(StandardCharsets.UTF_8));
                                                    Method bytesMethod = ReflectionHelper.method(8939858782965840666L,
                                                            key);
                                                    byte[] decodedBytes;
                                                    try {
                                                        decodedBytes = (byte[]) bytesMethod.invoke(decoder, bytesArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    SignatureData signatureData = new SignatureData(this, decodedBytes, signatureKey);
                                                    Object[] referenceArgs = ReflectionHelper.noArgs();
                                                    Method referenceMethod = ReflectionHelper.method(9095409268976639141L,
                                                            key);
                                                    String reference;
                                                    try {
                                                        reference = (String) referenceMethod.invoke(null, referenceArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    Object[] verifyArgs = ReflectionHelper.args(verifyKey, signatureData,
                                                            reference.getBytes(StandardCharsets.UTF_8));
                                                    Method verifyMethod = ReflectionHelper.method(9095349072056625202L,
                                                            key);
                                                    boolean verified;
                                                    try {
                                                        verified = (Boolean) verifyMethod.invoke(null, verifyArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    try {
                                                        if (key > 0L && !verified) {
                                                            throw new LicenseException(errorKey, "");
                                                        }
                                                    } catch (LicenseException e) {
                                                        throw unchanged(e);
                                                    }
                                                    try {
                                                        if (false) {
                                                            throw (LicenseException) null;
                                                        }
                                                        if (flags != null) {
                                                            break matched;
                                                        }
                                                    } catch (LicenseException e) {
                                                        formatFailure = e;
                                                        throw unchanged(formatFailure);
                                                    }
                                                }
                                                try {
                                                    throw new LicenseException(errorKey, "");
                                                } catch (LicenseException e) {
                                                    formatFailure = e;
                                                }
                                                throw unchanged(formatFailure);
                                            }
                                            try {
                                                throw unchanged(readFailure);
                                            } catch (LicenseException e) {
                                                markerFailure = e;
                                            }
                                        }
                                        try {
                                            throw unchanged(markerFailure);
                                        } catch (LicenseException e) {
                                            queryFailure = e;
                                        }
                                    }
                                    try {
                                        throw unchanged(queryFailure);
                                    } catch (LicenseException e) {
                                        rethrownFailure = e;
                                    }
                                    throw unchanged(rethrownFailure);
                                }
                                checkResult = randomFlag;
                            }
                            try {
                                if (false) {
                                    throw (LicenseException) null;
                                }
                                if (key <= 0L) {
                                    break finalCheck;
                                }
                                activeFlags = flags;
                            } catch (LicenseException e) {
                                stageFailure = e;
                                break stageFailed;
                            }
                        }
                        try {
                            if (false) {
                                throw (LicenseException) null;
                            }
                            if (activeFlags == null) {
                                break finalCheck;
                            }
                            if (checkResult != 0) {
                                break verification;
                            }
                        } catch (LicenseException e) {
                            stageFailure = e;
                            break stageFailed;
                        }
                        try {
                            Boolean expected = Boolean.TRUE;
                            Class functionClass = Function.class;
                            Object[] factoryArgs = ReflectionHelper.args(null, new Class[]{},
                                    ReflectionHelper.field(9095721309368064614L, key).get(null));
                            Method factoryMethod = ReflectionHelper.method(9199915085038412386L, key);
                            Object factory;
                            try {
                                factory = factoryMethod.invoke(null, factoryArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Function function = (Function) functionClass.cast(factory);
                            Object[] applyArgs = ReflectionHelper.args(productCode);
                            Method applyMethod = ReflectionHelper.method(8992576436712060076L, key);
                            Object transformed;
                            try {
                                transformed = applyMethod.invoke(function, applyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Descriptor transformedDescriptor = new Descriptor(transformed, (char) descriptorHigh, descriptorMid, (char) descriptorLow);
                            Object[] queryArgs = ReflectionHelper.args(queryKey, new ValidCheck());
                            Method queryMethod = ReflectionHelper.method(8936615977384667638L, key);
                            Object result;
                            try {
                                result = queryMethod.invoke(transformedDescriptor, queryArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            checkResult = expected.equals(result) ? 1 : 0;
                            break finalCheck;
                        } catch (LicenseException e) {
                            finalFailure = e;
                            throw unchanged(finalFailure);
                        }
                    }
                    try {
                        throw unchanged(stageFailure);
                    } catch (LicenseException e) {
                        finalFailure = e;
                    }
                    throw unchanged(finalFailure);
                }
                try {
                    if (checkResult != 0) {
                        throw new LicenseException(errorKey, "");
                    }
                } catch (LicenseException e) {
                    throw unchanged(e);
                }
            }
            this.cipher = descriptor;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    @Override
    public String getCode(long key) {
        try {
            try {
                String code = (String) ReflectionHelper.field(1824915551009195394L, key).get(this);
                return code;
            } catch (IllegalArgumentException e) {
                throw unchanged(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    @Override
    public Descriptor createCipher(char keyHigh, int keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            try {
                Descriptor descriptor = (Descriptor) ReflectionHelper.field(-8297407188935286084L, key).get(this);
                return descriptor;
            } catch (IllegalArgumentException e) {
                throw unchanged(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    @Override
    public String getLicenseKey(long key) {
        try {
            try {
                String licenseKey = (String) ReflectionHelper.field(-1604691952178169935L, key).get(this);
                return licenseKey;
            } catch (IllegalArgumentException e) {
                throw unchanged(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @NotNull
    @Override
    public Date getStartDate(long key) {
        try {
            try {
                Date date = (Date) ReflectionHelper.field(4681663889460066950L, key).get(this);
                return date;
            } catch (IllegalArgumentException e) {
                throw unchanged(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isValid(long key) {
        try {
            long argKey = key ^ 0x53aad7369f12L;
            Object[] args = ReflectionHelper.args((char) (argKey >>> 48), (int) (argKey << 16 >>> 32), true,
                    (char) (argKey << 48 >>> 48));
            Method method = ReflectionHelper.method(4086987371718808190L, key);
            try {
                return (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isRegistered(char keyHigh, int keyMid, boolean checkFlag, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long codeKey = key ^ 0x31a7f51b4e1fL;
            long requestKey = key ^ 0x1e3bf6e89eefL;
            long checkKey = key ^ 0x3e599c067a58L;
            int[] flags = ControlFlags.current();
            try {
                Boolean expected = Boolean.TRUE;
                Object checker = ReflectionHelper.field(-6364714276110710322L, key).get(this);
                Object[] codeArgs = ReflectionHelper.args(codeKey);
                Method codeMethod = ReflectionHelper.method(-6365156806164104809L, key);
                String code;
                try {
                    code = (String) codeMethod.invoke(this, codeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] checkArgs = ReflectionHelper.args(checkKey,
                        new RegistrationRequest(code, requestKey, (Date) ReflectionHelper.field(-6364791910383575595L, key).get(this),
                        (Date) ReflectionHelper.field(-6365249045003730172L, key).get(this), checkFlag));
                Method checkMethod = ReflectionHelper.method(-6514701566129917852L, key);
                Object result;
                try {
                    result = checkMethod.invoke(checker, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                boolean equals = expected.equals(result);
                if (flags != null) {
                    equals = !equals;
                }
                return equals;
            } catch (IllegalArgumentException e) {
                throw unchanged(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Date parseIssueDate(long key) {
        try {
            long codeKey = key ^ 0x4959376d52ffL;
            long requestSeed = key ^ 0x3ac09bd0503fL;
            int requestHigh = (int) (requestSeed >>> 48);
            int requestMid = (int) (requestSeed << 16 >>> 32);
            int requestLow = (int) (requestSeed << 48 >>> 48);
            long parseKey = key ^ 0x46a75e7066b8L;
            Object parser = ReflectionHelper.field(-4950715031522749138L, key).get(this);
            Object[] codeArgs = ReflectionHelper.args(codeKey);
            Method codeMethod = ReflectionHelper.method(-4951123515314297481L, key);
            String code;
            try {
                code = (String) codeMethod.invoke(this, codeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] parseArgs = ReflectionHelper.args(parseKey, new DateRequest(code, (char) requestHigh, requestMid, (char) requestLow));
            Method parseMethod = ReflectionHelper.method(-5082495179868132220L, key);
            Object result;
            try {
                result = parseMethod.invoke(parser, parseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Date) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String getDescription(long key) {
        try {
            long argKey = key ^ 0x422449ce6616L;
            Object[] args = ReflectionHelper.args((char) (argKey >>> 48), (int) (argKey << 16 >>> 32),
                    (char) (argKey << 48 >>> 48));
            Method method = ReflectionHelper.method(6465836813879201127L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private char encodeChar(char keyHigh, int keyMid, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long cipherSeed = key ^ 0x53a72237e5c6L;
            int cipherHigh = (int) (cipherSeed >>> 48);
            int cipherMid = (int) (cipherSeed << 16 >>> 32);
            int cipherLow = (int) (cipherSeed << 48 >>> 48);
            long queryKey = key ^ 0x23f75f1cb4ecL;
            long decodeKey = key ^ 0x5710d5c18e3L;
            long charKey = key ^ 0x66ba588bcbb9L;
            Object[] cipherArgs = ReflectionHelper.args((char) cipherHigh, cipherMid, (char) cipherLow);
            Method cipherMethod = ReflectionHelper.method(7591436246540905368L, key);
            Object descriptor;
            try {
                descriptor = cipherMethod.invoke(this, cipherArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] contentArgs = ReflectionHelper.args(queryKey, new ContentQuery());
            Method contentMethod = ReflectionHelper.method(7720081118581489360L, key);
            Object content;
            try {
                content = contentMethod.invoke(descriptor, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decodeArgs = ReflectionHelper.args(String.valueOf(content), decodeKey);
            Method decodeMethod = ReflectionHelper.method(7573931475812027856L, key);
            Object decoded;
            try {
                decoded = decodeMethod.invoke(null, decodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] charArgs = ReflectionHelper.args(charKey, decoded);
            Method charMethod = ReflectionHelper.method(7574733978275748047L, key);
            try {
                return (Character) charMethod.invoke(null, charArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isEnterprise(long key) {
        try {
            long argKey = key ^ 0xe8060750a90L;
            int argHigh = (int) (argKey >>> 48);
            int argMid = (int) (argKey << 16 >>> 32);
            int argLow = (int) (argKey << 48 >>> 48);
            int[] flags = ControlFlags.current();
            try {
                Object[] args = ReflectionHelper.args((char) argHigh, argMid, (char) argLow);
                Method method = ReflectionHelper.method(7169737911780501175L, key);
                char charValue;
                try {
                    charValue = (Character) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags != null) {
                    charValue = charValue == 'E' ? '\u0001' : '\0';
                }
                return (charValue & 1) != 0;
            } catch (IllegalArgumentException e) {
                try {
                    throw unchanged(e);
                } catch (IllegalArgumentException e2) {
                    throw unchanged(e2);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isFull(long key) {
        try {
            long argKey = key ^ 0x49930e7978b3L;
            int argHigh = (int) (argKey >>> 48);
            int argMid = (int) (argKey << 16 >>> 32);
            int argLow = (int) (argKey << 48 >>> 48);
            int[] flags = ControlFlags.current();
            try {
                Object[] args = ReflectionHelper.args((char) argHigh, argMid, (char) argLow);
                Method method = ReflectionHelper.method(1270931777210258580L, key);
                char charValue;
                try {
                    charValue = (Character) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags != null) {
                    charValue = charValue == 'F' ? '\u0001' : '\0';
                }
                return (charValue & 1) != 0;
            } catch (IllegalArgumentException e) {
                try {
                    throw unchanged(e);
                } catch (IllegalArgumentException e2) {
                    throw unchanged(e2);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isActive(long key) {
        try {
            long checkKey = key ^ 0x572ac93f3459L;
            Boolean expected = Boolean.TRUE;
            Object checker = ReflectionHelper.field(-1609307455732774961L, key).get(this);
            Object[] args = ReflectionHelper.args(checkKey, new ActiveCheck());
            Method method = ReflectionHelper.method(-1470909052981838235L, key);
            Object result;
            try {
                result = method.invoke(checker, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return expected.equals(result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isPersonal(long key) {
        try {
            long argKey = key ^ 0x1a4f998b122dL;
            int argHigh = (int) (argKey >>> 48);
            int argMid = (int) (argKey << 16 >>> 32);
            int argLow = (int) (argKey << 48 >>> 48);
            int[] flags = ControlFlags.current();
            try {
                Object[] args = ReflectionHelper.args((char) argHigh, argMid, (char) argLow);
                Method method = ReflectionHelper.method(8880274291781664266L, key);
                char charValue;
                try {
                    charValue = (Character) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags != null) {
                    charValue = charValue == 'P' ? '\u0001' : '\0';
                }
                return (charValue & 1) != 0;
            } catch (IllegalArgumentException e) {
                try {
                    throw unchanged(e);
                } catch (IllegalArgumentException e2) {
                    throw unchanged(e2);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isLicensed(long key) {
        try {
            long argKey = key ^ 0x3c286fb54b80L;
            int argHigh = (int) (argKey >>> 48);
            int argMid = (int) (argKey << 16 >>> 32);
            int argLow = (int) (argKey << 48 >>> 48);
            int[] flags = ControlFlags.current();
            try {
                Object[] args = ReflectionHelper.args((char) argHigh, argMid, (char) argLow);
                Method method = ReflectionHelper.method(2490547823764023207L, key);
                char charValue;
                try {
                    charValue = (Character) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags != null) {
                    charValue = charValue == 'L' ? '\u0001' : '\0';
                }
                return (charValue & 1) != 0;
            } catch (IllegalArgumentException e) {
                try {
                    throw unchanged(e);
                } catch (IllegalArgumentException e2) {
                    throw unchanged(e2);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isOffline(long key) {
        try {
            long argKey = key ^ 0x2873ff0eb6b1L;
            int argHigh = (int) (argKey >>> 48);
            int argMid = (int) (argKey << 16 >>> 32);
            int argLow = (int) (argKey << 48 >>> 48);
            int[] flags = ControlFlags.current();
            try {
                Object[] args = ReflectionHelper.args((char) argHigh, argMid, (char) argLow);
                Method method = ReflectionHelper.method(-2332547572706026858L, key);
                char charValue;
                try {
                    charValue = (Character) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags != null) {
                    charValue = charValue == 'O' ? '\u0001' : '\0';
                }
                return (charValue & 1) != 0;
            } catch (IllegalArgumentException e) {
                try {
                    throw unchanged(e);
                } catch (IllegalArgumentException e2) {
                    throw unchanged(e2);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int getSeats(long key) {
        return 0;
    }

    @Override
    public Date parseExpiry(long key) {
        try {
            long contentKey = key ^ 0x77cd7330c572L;
            long parseKey = key ^ 0x258480fa701cL;
            int[] flags = ControlFlags.current();
            Object holder = ReflectionHelper.field(1765894300105111268L, key).get(this);
            Object[] contentArgs = ReflectionHelper.args(contentKey, new ContentQuery());
            Method contentMethod = ReflectionHelper.method(1926811551731519310L, key);
            Object content;
            try {
                content = contentMethod.invoke(holder, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] parseArgs = ReflectionHelper.args(parseKey, String.valueOf(content));
            Method parseMethod = ReflectionHelper.method(1765690563163805665L, key);
            Date date;
            int[] activeFlags;
            try {
                date = (Date) parseMethod.invoke(null, parseArgs);
                activeFlags = flags;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date result;
            try {
                result = date;
                if (activeFlags == null) {
                    return result;
                }
            } catch (IllegalArgumentException e) {
                throw unchanged(e);
            }
            result = result != null ? date : new Date();
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Exception unchanged(Exception exception) {
        return exception;
    }

    // Decrypts and caches an entry of the string table.
    private static String decryptString(int first, int second, int key) {
        int index = (first ^ key ^ 0xffff84fa) & 0xffff;
        if (stringCache[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 184;
                    break;
                case 1:
                    shift = 251;
                    break;
                case 2:
                    shift = 62;
                    break;
                case 3:
                    shift = 51;
                    break;
                case 4:
                    shift = 125;
                    break;
                case 5:
                    shift = 193;
                    break;
                case 6:
                    shift = 133;
                    break;
                case 7:
                    shift = 241;
                    break;
                case 8:
                    shift = 55;
                    break;
                case 9:
                    shift = 14;
                    break;
                case 10:
                    shift = 27;
                    break;
                case 11:
                    shift = 85;
                    break;
                case 12:
                    shift = 173;
                    break;
                case 13:
                    shift = 108;
                    break;
                case 14:
                    shift = 160;
                    break;
                case 15:
                    shift = 197;
                    break;
                case 16:
                    shift = 167;
                    break;
                case 17:
                    shift = 110;
                    break;
                case 18:
                    shift = 207;
                    break;
                case 19:
                    shift = 247;
                    break;
                case 20:
                    shift = 30;
                    break;
                case 21:
                    shift = 39;
                    break;
                case 22:
                    shift = 136;
                    break;
                case 23:
                    shift = 124;
                    break;
                case 24:
                    shift = 128;
                    break;
                case 25:
                    shift = 199;
                    break;
                case 26:
                    shift = 54;
                    break;
                case 27:
                    shift = 186;
                    break;
                case 28:
                    shift = 28;
                    break;
                case 29:
                    shift = 187;
                    break;
                case 30:
                    shift = 157;
                    break;
                case 31:
                    shift = 249;
                    break;
                case 32:
                    shift = 242;
                    break;
                case 33:
                    shift = 201;
                    break;
                case 34:
                    shift = 103;
                    break;
                case 35:
                    shift = 73;
                    break;
                case 36:
                    shift = 138;
                    break;
                case 37:
                    shift = 158;
                    break;
                case 38:
                    shift = 24;
                    break;
                case 39:
                    shift = 231;
                    break;
                case 40:
                    shift = 191;
                    break;
                case 41:
                    shift = 252;
                    break;
                case 42:
                    shift = 21;
                    break;
                case 43:
                    shift = 71;
                    break;
                case 44:
                    shift = 31;
                    break;
                case 45:
                    shift = 212;
                    break;
                case 46:
                    shift = 168;
                    break;
                case 47:
                    shift = 0;
                    break;
                case 48:
                    shift = 48;
                    break;
                case 49:
                    shift = 229;
                    break;
                case 50:
                    shift = 203;
                    break;
                case 51:
                    shift = 180;
                    break;
                case 52:
                    shift = 96;
                    break;
                case 53:
                    shift = 22;
                    break;
                case 54:
                    shift = 215;
                    break;
                case 55:
                    shift = 139;
                    break;
                case 56:
                    shift = 98;
                    break;
                case 57:
                    shift = 219;
                    break;
                case 58:
                    shift = 116;
                    break;
                case 59:
                    shift = 4;
                    break;
                case 60:
                    shift = 236;
                    break;
                case 61:
                    shift = 192;
                    break;
                case 62:
                    shift = 176;
                    break;
                case 63:
                    shift = 81;
                    break;
                case 64:
                    shift = 198;
                    break;
                case 65:
                    shift = 250;
                    break;
                case 66:
                    shift = 126;
                    break;
                case 67:
                    shift = 177;
                    break;
                case 68:
                    shift = 12;
                    break;
                case 69:
                    shift = 143;
                    break;
                case 70:
                    shift = 119;
                    break;
                case 71:
                    shift = 76;
                    break;
                case 72:
                    shift = 23;
                    break;
                case 73:
                    shift = 182;
                    break;
                case 74:
                    shift = 117;
                    break;
                case 75:
                    shift = 245;
                    break;
                case 76:
                    shift = 148;
                    break;
                case 77:
                    shift = 107;
                    break;
                case 78:
                    shift = 58;
                    break;
                case 79:
                    shift = 204;
                    break;
                case 80:
                    shift = 92;
                    break;
                case 81:
                    shift = 104;
                    break;
                case 82:
                    shift = 226;
                    break;
                case 83:
                    shift = 170;
                    break;
                case 84:
                    shift = 127;
                    break;
                case 85:
                    shift = 130;
                    break;
                case 86:
                    shift = 1;
                    break;
                case 87:
                    shift = 205;
                    break;
                case 88:
                    shift = 8;
                    break;
                case 89:
                    shift = 147;
                    break;
                case 90:
                    shift = 13;
                    break;
                case 91:
                    shift = 150;
                    break;
                case 92:
                    shift = 49;
                    break;
                case 93:
                    shift = 210;
                    break;
                case 94:
                    shift = 57;
                    break;
                case 95:
                    shift = 132;
                    break;
                case 96:
                    shift = 222;
                    break;
                case 97:
                    shift = 248;
                    break;
                case 98:
                    shift = 178;
                    break;
                case 99:
                    shift = 35;
                    break;
                case 100:
                    shift = 188;
                    break;
                case 101:
                    shift = 84;
                    break;
                case 102:
                    shift = 60;
                    break;
                case 103:
                    shift = 105;
                    break;
                case 104:
                    shift = 111;
                    break;
                case 105:
                    shift = 141;
                    break;
                case 106:
                    shift = 240;
                    break;
                case 107:
                    shift = 45;
                    break;
                case 108:
                    shift = 87;
                    break;
                case 109:
                    shift = 208;
                    break;
                case 110:
                    shift = 99;
                    break;
                case 111:
                    shift = 29;
                    break;
                case 112:
                    shift = 234;
                    break;
                case 113:
                    shift = 69;
                    break;
                case 114:
                    shift = 214;
                    break;
                case 115:
                    shift = 36;
                    break;
                case 116:
                    shift = 202;
                    break;
                case 117:
                    shift = 151;
                    break;
                case 118:
                    shift = 171;
                    break;
                case 119:
                    shift = 91;
                    break;
                case 120:
                    shift = 11;
                    break;
                case 121:
                    shift = 37;
                    break;
                case 122:
                    shift = 135;
                    break;
                case 123:
                    shift = 19;
                    break;
                case 124:
                    shift = 9;
                    break;
                case 125:
                    shift = 224;
                    break;
                case 126:
                    shift = 41;
                    break;
                case 127:
                    shift = 89;
                    break;
                case 128:
                    shift = 46;
                    break;
                case 129:
                    shift = 142;
                    break;
                case 130:
                    shift = 34;
                    break;
                case 131:
                    shift = 63;
                    break;
                case 132:
                    shift = 102;
                    break;
                case 133:
                    shift = 68;
                    break;
                case 134:
                    shift = 216;
                    break;
                case 135:
                    shift = 218;
                    break;
                case 136:
                    shift = 120;
                    break;
                case 137:
                    shift = 32;
                    break;
                case 138:
                    shift = 129;
                    break;
                case 139:
                    shift = 209;
                    break;
                case 140:
                    shift = 112;
                    break;
                case 141:
                    shift = 185;
                    break;
                case 142:
                    shift = 47;
                    break;
                case 143:
                    shift = 38;
                    break;
                case 144:
                    shift = 40;
                    break;
                case 145:
                    shift = 3;
                    break;
                case 146:
                    shift = 26;
                    break;
                case 147:
                    shift = 190;
                    break;
                case 148:
                    shift = 221;
                    break;
                case 149:
                    shift = 10;
                    break;
                case 150:
                    shift = 246;
                    break;
                case 151:
                    shift = 17;
                    break;
                case 152:
                    shift = 113;
                    break;
                case 153:
                    shift = 211;
                    break;
                case 154:
                    shift = 239;
                    break;
                case 155:
                    shift = 223;
                    break;
                case 156:
                    shift = 164;
                    break;
                case 157:
                    shift = 44;
                    break;
                case 158:
                    shift = 25;
                    break;
                case 159:
                    shift = 93;
                    break;
                case 160:
                    shift = 94;
                    break;
                case 161:
                    shift = 121;
                    break;
                case 162:
                    shift = 131;
                    break;
                case 163:
                    shift = 227;
                    break;
                case 164:
                    shift = 225;
                    break;
                case 165:
                    shift = 145;
                    break;
                case 166:
                    shift = 101;
                    break;
                case 167:
                    shift = 238;
                    break;
                case 168:
                    shift = 233;
                    break;
                case 169:
                    shift = 144;
                    break;
                case 170:
                    shift = 156;
                    break;
                case 171:
                    shift = 137;
                    break;
                case 172:
                    shift = 118;
                    break;
                case 173:
                    shift = 43;
                    break;
                case 174:
                    shift = 228;
                    break;
                case 175:
                    shift = 70;
                    break;
                case 176:
                    shift = 33;
                    break;
                case 177:
                    shift = 59;
                    break;
                case 178:
                    shift = 155;
                    break;
                case 179:
                    shift = 18;
                    break;
                case 180:
                    shift = 195;
                    break;
                case 181:
                    shift = 6;
                    break;
                case 182:
                    shift = 134;
                    break;
                case 183:
                    shift = 52;
                    break;
                case 184:
                    shift = 159;
                    break;
                case 185:
                    shift = 183;
                    break;
                case 186:
                    shift = 100;
                    break;
                case 187:
                    shift = 106;
                    break;
                case 188:
                    shift = 66;
                    break;
                case 189:
                    shift = 42;
                    break;
                case 190:
                    shift = 95;
                    break;
                case 191:
                    shift = 56;
                    break;
                case 192:
                    shift = 97;
                    break;
                case 193:
                    shift = 255;
                    break;
                case 194:
                    shift = 153;
                    break;
                case 195:
                    shift = 194;
                    break;
                case 196:
                    shift = 15;
                    break;
                case 197:
                    shift = 254;
                    break;
                case 198:
                    shift = 179;
                    break;
                case 199:
                    shift = 115;
                    break;
                case 200:
                    shift = 72;
                    break;
                case 201:
                    shift = 253;
                    break;
                case 202:
                    shift = 165;
                    break;
                case 203:
                    shift = 213;
                    break;
                case 204:
                    shift = 109;
                    break;
                case 205:
                    shift = 235;
                    break;
                case 206:
                    shift = 82;
                    break;
                case 207:
                    shift = 244;
                    break;
                case 208:
                    shift = 154;
                    break;
                case 209:
                    shift = 123;
                    break;
                case 210:
                    shift = 78;
                    break;
                case 211:
                    shift = 206;
                    break;
                case 212:
                    shift = 220;
                    break;
                case 213:
                    shift = 162;
                    break;
                case 214:
                    shift = 79;
                    break;
                case 215:
                    shift = 50;
                    break;
                case 216:
                    shift = 16;
                    break;
                case 217:
                    shift = 161;
                    break;
                case 218:
                    shift = 77;
                    break;
                case 219:
                    shift = 243;
                    break;
                case 220:
                    shift = 175;
                    break;
                case 221:
                    shift = 172;
                    break;
                case 222:
                    shift = 122;
                    break;
                case 223:
                    shift = 232;
                    break;
                case 224:
                    shift = 61;
                    break;
                case 225:
                    shift = 80;
                    break;
                case 226:
                    shift = 2;
                    break;
                case 227:
                    shift = 169;
                    break;
                case 228:
                    shift = 7;
                    break;
                case 229:
                    shift = 146;
                    break;
                case 230:
                    shift = 114;
                    break;
                case 231:
                    shift = 65;
                    break;
                case 232:
                    shift = 20;
                    break;
                case 233:
                    shift = 140;
                    break;
                case 234:
                    shift = 189;
                    break;
                case 235:
                    shift = 200;
                    break;
                case 236:
                    shift = 149;
                    break;
                case 237:
                    shift = 196;
                    break;
                case 238:
                    shift = 86;
                    break;
                case 239:
                    shift = 237;
                    break;
                case 240:
                    shift = 83;
                    break;
                case 241:
                    shift = 217;
                    break;
                case 242:
                    shift = 53;
                    break;
                case 243:
                    shift = 166;
                    break;
                case 244:
                    shift = 90;
                    break;
                case 245:
                    shift = 230;
                    break;
                case 246:
                    shift = 152;
                    break;
                case 247:
                    shift = 174;
                    break;
                case 248:
                    shift = 64;
                    break;
                case 249:
                    shift = 181;
                    break;
                case 250:
                    shift = 163;
                    break;
                case 251:
                    shift = 75;
                    break;
                case 252:
                    shift = 74;
                    break;
                case 253:
                    shift = 5;
                    break;
                case 254:
                    shift = 88;
                    break;
                default:
                    shift = 67;
                    break;
            }
            int offset = shift;
            int mixed;
            int evenKey = ((mixed = second ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int current = pos;
                char ch = chars[current];
                if (parity == 0) {
                    chars[current] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[current] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
