package com.intellij.ide.cards.types;

import com.intellij.ide.license.ProjectSession;
import com.intellij.ide.dialogs.LicenseDetails;
import com.intellij.ide.session.Connection;
import com.intellij.ide.session.Environment;
import com.intellij.ide.session.Host;
import com.intellij.ide.session.Session;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.k;
import com.jetbrains.config.ConfigEntry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RemoteSession implements RemoteEndpoint {
    final Collection<Item> items = new ArrayList<>();
    final Collection<Listener> listeners = new ArrayList<>();
    private final Host host;
    private Handle handle;
    private final Environment environment;
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    // Seed for each possible first character of an encrypted string.
    private static final int[] CHAR_SEEDS = {
            155, 211, 196, 132, 13, 119, 167, 164, 233, 156,
            202, 56, 236, 173, 32, 65, 122, 18, 77, 203,
            91, 181, 210, 42, 72, 103, 7, 4, 154, 160,
            38, 157, 136, 3, 153, 177, 224, 9, 66, 129,
            208, 110, 141, 151, 124, 35, 145, 175, 227, 50,
            152, 212, 158, 182, 217, 220, 45, 78, 168, 229,
            60, 21, 162, 15, 246, 62, 25, 55, 138, 90,
            133, 150, 69, 29, 219, 26, 131, 188, 105, 53,
            251, 170, 148, 89, 74, 8, 2, 81, 123, 76,
            185, 142, 135, 94, 125, 85, 249, 234, 52, 30,
            1, 114, 248, 209, 206, 140, 226, 71, 207, 193,
            107, 79, 253, 252, 171, 95, 101, 247, 80, 117,
            22, 191, 12, 86, 14, 232, 27, 194, 109, 146,
            254, 174, 23, 11, 61, 116, 10, 104, 169, 147,
            108, 178, 99, 121, 245, 222, 44, 24, 49, 198,
            88, 20, 57, 31, 221, 243, 113, 118, 239, 100,
            176, 64, 19, 83, 184, 186, 183, 235, 73, 201,
            192, 112, 40, 190, 28, 144, 41, 215, 92, 180,
            84, 36, 204, 163, 255, 166, 200, 137, 70, 244,
            161, 106, 59, 111, 189, 67, 128, 179, 149, 228,
            218, 43, 87, 143, 96, 240, 68, 0, 47, 172,
            199, 6, 126, 98, 82, 134, 5, 63, 34, 17,
            237, 187, 139, 127, 39, 238, 223, 115, 93, 48,
            97, 51, 241, 216, 54, 58, 16, 46, 102, 213,
            205, 230, 197, 231, 195, 242, 75, 250, 120, 37,
            33, 130, 165, 225, 159, 214
    };

    // Splits the two length-prefixed data blocks into the encrypted string table.
    static {
        int[] masks = {90, 83, 43, 42, 11, 71, 26};
        String[] decoded = new String[4];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '*';
        int position = -1;
        int key = 110;
        boolean lastBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ masks[index % 7]));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = ""
                    .length();
            chunkLength = '\u001b';
            position = -1;
            key = 88;
            lastBlock = true;
        }
        encryptedStrings = decoded;
        decryptedStrings = new String[4];
    }

    public RemoteSession(Host host, Environment environment) {
        this.host = host;
        this.environment = environment;
    }

    @Override
    @NotNull
    public CompletableFuture requestKeyAsync(char keyHigh, int keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long callKey = key ^ 0x168106577d10L;
            try {
                Object target = k.c(-1327879387650223207L, key).get(this);
                Object[] args = k.a(callKey);
                Method method = k.d(-1328871335748306985L, key);
                CompletableFuture future;
                try {
                    future = (CompletableFuture) method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (keyMiddle > 0 && future == null) {
                    Object[] reportArgs = k.a(0);
                    Method reportMethod = k.d(-1327808452420999746L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return future;
            } catch (IllegalStateException e) {
                throw propagate(e);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void sendEvent(ConfigEntry entry, long key) {
        try {
            long updateKey = key ^ 0x4930640fe910L;
            int updateHigh = (int) (updateKey >>> 48);
            int updateMiddle = (int) (updateKey << 16 >>> 32);
            int updateLow = (int) (updateKey << 48 >>> 48);
            long nameKey = key ^ 0x63fe843ad685L;
            long connectKey = key ^ 0x5d3ad436899aL;
            long startKey = key ^ 0x11626cc1e83aL;
            ProjectSession[] sessions = SessionStatus.activeSessions();
            Object[] updateArgs = k.a((char) updateHigh, updateMiddle, (char) updateLow);
            Method updateMethod = k.d(-7027623425178206448L, key);
            ProjectSession[] checkedSessions;
            try {
                updateMethod.invoke(this, updateArgs);
                checkedSessions = sessions;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String name;
            nameLookup:
            {
                ConfigEntry receiver;
                Object[] nameArgs;
                argsReady:
                {
                    try {
                        receiver = entry;
                        nameArgs = checkedSessions;
                        if (key <= 0L) {
                            break argsReady;
                        }
                        if (nameArgs == null) {
                            if (receiver == null) {
                                name = null;
                                break nameLookup;
                            }
                            receiver = entry;
                        }
                    } catch (IllegalStateException e) {
                        throw propagate(e);
                    }
                    nameArgs = k.a(nameKey);
                }
                Method nameMethod = k.d(-7025988879013505630L, key);
                try {
                    name = (String) nameMethod.invoke(receiver, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object hostObject = k.c(-7025770041891430284L, key).get(this);
            Object environmentObject = k.c(-7025837233744023251L, key).get(this);
            Object[] noArgs = k.d();
            Method defaultsMethod = k.d(-7027708763456413994L, key);
            Object defaults;
            try {
                defaults = defaultsMethod.invoke(null, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] connectArgs = k.a(name, connectKey, environmentObject, defaults);
            Method connectMethod = k.d(-6960334185410293428L, key);
            Connection connection;
            try {
                connection = (Connection) connectMethod.invoke(hostObject, connectArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Wrapper wrapper = new Wrapper(this, connection);
            k.c(-7026332765828919573L, key).set(this, wrapper);
            Object firstHandle = k.c(-7026332765828919573L, key).get(this);
            Object firstTarget = k.c(-7025925105971489461L, key).get(firstHandle);
            Object[] firstArgs = k.a(k.c(-7027848910913887799L,
                    key).get(this));
            Method firstMethod = k.d(-7026412780897667721L, key);
            try {
                firstMethod.invoke(firstTarget, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object secondHandle = k.c(-7026332765828919573L, key).get(this);
            Object secondTarget = k.c(-7026149551314377704L, key).get(secondHandle);
            Object[] secondArgs = k.a(k.c(-7027770591864350101L,
                    key).get(this));
            Method secondMethod = k.d(-7026412780897667721L, key);
            try {
                secondMethod.invoke(secondTarget, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object startHandle = k.c(-7026332765828919573L, key).get(this);
            Object[] startArgs = k.a(startKey);
            Method startMethod = k.d(-7026232228898457322L, key);
            try {
                startMethod.invoke(startHandle, startArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void notifyChange(boolean enabled, @Nullable long key, @Nullable String message) {
        try {
            long updateKey = key ^ 0x2ee9998f6007L;
            Object[] updateArgs = k.a((char) (int) (updateKey >>> 48), (int) (updateKey << 16 >>> 32),
                    (char) (int) (updateKey << 48 >>> 48));
            Method updateMethod = k.d(1688773321573365255L, key);
            try {
                updateMethod.invoke(this, updateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            // Connects in the background, then builds the session item on the event dispatch thread.
            Object[] executeArgs = k.a((Runnable) () -> {
                try {
                    long lambdaKey = 5736756443217L;
                    long connectKey = lambdaKey ^ 0xa6fb29744f9L;
                    Object hostObject = k.c(8889292324800300374L, lambdaKey).get(this);
                    Object environmentObject = k.c(8889359481773200399L, lambdaKey).get(this);
                    Object[] noArgs = k.d();
                    Method defaultsMethod = k.d(8888697217253719028L, lambdaKey);
                    Object defaults;
                    try {
                        defaults = defaultsMethod.invoke(null, noArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] connectArgs = k.a(null, environmentObject, connectKey, defaults);
                    Method connectMethod = k.d(8889449893112900048L, lambdaKey);
                    Connection connection;
                    try {
                        connection = (Connection) connectMethod.invoke(hostObject, connectArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] waitArgs = k.a(1000L, TimeUnit.MILLISECONDS);
                    Method waitMethod = k.d(8736049640932045286L, lambdaKey);
                    Object result;
                    try {
                        result = waitMethod.invoke(connection, waitArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Session session = (Session) result;
                    SwingUtilities.invokeLater(() -> {
                        try {
                            long uiKey = 108313861258258L;
                            long itemKey = uiKey ^ 0x19028ee9d451L;
                            long showKey = uiKey ^ 0x19cc7382095bL;
                            long activateKey = uiKey ^ 0x643847ac05d6L;
                            RemoteSessionItem item = new RemoteSessionItem(this, session, enabled, message, itemKey);
                            Object firstTarget = k.c(9160302921639916586L, uiKey).get(item);
                            Object[] firstArgs = k.a(k.c(9158377742266220712L,
                                    uiKey).get(this));
                            Method firstMethod = k.d(9159233553883960342L, uiKey);
                            try {
                                firstMethod.invoke(firstTarget, firstArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object secondTarget = k.c(9160060626446386553L, uiKey).get(item);
                            Object[] secondArgs = k.a(k.c(9158456113291524874L,
                                    uiKey).get(this));
                            Method secondMethod = k.d(9159233553883960342L, uiKey);
                            try {
                                secondMethod.invoke(secondTarget, secondArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] showArgs = k.a(showKey);
                            Method showMethod = k.d(9159737139151106038L, uiKey);
                            try {
                                showMethod.invoke(item, showArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] activateArgs = k.a(activateKey);
                            Method activateMethod = k.d(9159645420501867446L, uiKey);
                            try {
                                activateMethod.invoke(item, activateArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            k.c(9159331246308306826L, uiKey).set(this, item);
                        } catch (Throwable throwable) {
                            throw sneakyThrow(throwable);
                        }
                    });
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
            Method executeMethod = k.d(1558549846790177317L, key);
            try {
                executeMethod.invoke(appExecutorService, executeArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void updateHandle(char keyHigh, int keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long busyKey = key ^ 0x33c1f478a653L;
            long refreshKey = key ^ 0x5fd4ee16e83cL;
            ProjectSession[] sessions = SessionStatus.activeSessions();
            Handle currentHandle;
            handleReady:
            {
                try {
                    currentHandle = (Handle) k.c(8605598939008968699L, key).get(this);
                    if (sessions != null) {
                        break handleReady;
                    }
                    if (currentHandle == null) {
                        return;
                    }
                } catch (IllegalStateException e) {
                    throw propagate(e);
                }
                try {
                    Object firstHandle = k.c(8605598939008968699L, key).get(this);
                    Object firstTarget = k.c(8606008795742469211L, key).get(firstHandle);
                    Object[] firstArgs = k.a(k.c(8604225592995563737L,
                            key).get(this));
                    Method firstMethod = k.d(8605795299484231146L, key);
                    try {
                        firstMethod.invoke(firstTarget, firstArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object secondHandle = k.c(8605598939008968699L, key).get(this);
                    Object secondTarget = k.c(8605907222837136648L, key).get(secondHandle);
                    Object[] secondArgs = k.a(k.c(8604160974325478267L,
                            key).get(this));
                    Method secondMethod = k.d(8605795299484231146L, key);
                    try {
                        secondMethod.invoke(secondTarget, secondArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    currentHandle = (Handle) k.c(8605598939008968699L, key).get(this);
                } catch (IllegalStateException e) {
                    throw propagate(e);
                }
            }
            Object[] args;
            argsReady:
            {
                refreshArgs:
                {
                    try {
                        args = sessions;
                        if (keyMiddle < 0) {
                            break argsReady;
                        }
                        if (args != null) {
                            break refreshArgs;
                        }
                        Object[] busyArgs = k.a(busyKey);
                        Method busyMethod = k.d(8605290343781502717L, key);
                        boolean busy;
                        try {
                            busy = (Boolean) busyMethod.invoke(currentHandle, busyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (busy) {
                            return;
                        }
                    } catch (IllegalStateException e) {
                        throw propagate(e);
                    }
                    try {
                        currentHandle = (Handle) k.c(8605598939008968699L, key).get(this);
                    } catch (IllegalStateException e) {
                        throw propagate(e);
                    }
                }
                args = k.a(refreshKey);
            }
            Method refreshMethod = k.d(8605370616569055839L, key);
            try {
                refreshMethod.invoke(currentHandle, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void handleKey(char keyHigh, int keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            long notifyKey = key ^ 0x5e1de7410e45L;
            Object target = k.c(8327263332991241627L, key).get(this);
            Object[] args = k.a(notifyKey);
            Method method = k.d(8239807696851533290L, key);
            try {
                method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ((Collection) k.c(8329128345878023206L, key).get(this))
                    .forEach((Consumer<Listener>) listener -> {
                try {
                    long lambdaKey = 57382057655361L;
                    Object[] statusArgs = k.a(lambdaKey ^ 0x10afaecf826fL);
                    Method statusMethod = k.d(-4660820763335317795L, lambdaKey);
                    Object status;
                    try {
                        status = statusMethod.invoke(this, statusArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] listenerArgs = k.a(status);
                    Method listenerMethod = k.d(-4660884196692219659L, lambdaKey);
                    try {
                        listenerMethod.invoke(listener, listenerArgs);
                        return;
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public SessionStatus fetchResult(long key) {
        try {
            long lookupKey = key ^ 0x2b58d6c17eeaL;
            try {
                Object[] args = k.a(lookupKey);
                Method method = k.d(4405402412457546842L, key);
                Object result;
                try {
                    result = method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] noArgs = k.d();
                Method nameMethod = k.d(4593135494846613724L, key);
                String name;
                try {
                    name = (String) nameMethod.invoke(result, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (name == null) {
                    return (SessionStatus) k.c(4353462599075657021L, key).get(null);
                }
            } catch (IllegalStateException e) {
                throw propagate(e);
            }
            return (SessionStatus) k.c(4353524030141025880L, key).get(null);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @NotNull
    public LicenseDetails openChannel(long key) {
        try {
            long channelKey = key ^ 0x7b88233eb8faL;
            try {
                Object target = k.c(4884178762933419459L, key).get(this);
                Object[] args = k.a(channelKey);
                Method method = k.d(4705074555293726236L, key);
                LicenseDetails details;
                try {
                    details = (LicenseDetails) method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (key > 0L && details == null) {
                    Object[] reportArgs = k.a(1);
                    Method reportMethod = k.d(4884390402360331236L, key);
                    try {
                        reportMethod.invoke(null, reportArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return details;
            } catch (IllegalStateException e) {
                throw propagate(e);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void storeValue(long key, Item item) {
        try {
            Object target = k.c(-8626579128825082789L, key).get(this);
            Object[] args = k.a(item);
            Method method = k.d(-8544148764095267842L, key);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void applyUpdate(char keyHigh, Item item, int keyMiddle, char keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
            Object target = k.c(-1014689634211695112L, key).get(this);
            Object[] args = k.a(item);
            Method method = k.d(-1082916705307319595L, key);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void postMessage(Listener listener, long key) {
        try {
            Object target = k.c(9169935901112090867L, key).get(this);
            Object[] args = k.a(listener);
            Method method = k.d(9108320591895973108L, key);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void acceptMessage(Listener listener, long key) {
        try {
            Object target = k.c(7845624473090610000L, key).get(this);
            Object[] args = k.a(listener);
            Method method = k.d(7922583252082409439L, key);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void reportSessionNotFound(int index) {
        long key = 89659507981591L;
        ProjectSession[] sessions = SessionStatus.activeSessions();
        String format;
        Object[] args;
        formatReady:
        {
            secondArgument:
            {
                try {
                    format = decryptString(-2065663200 - 21525, 2065663200 + 16290, (int) key);
                    args = new Object[2];
                    args[0] = decryptString(-2065663200 - 21526, 2065663200 + 10386, (int) key);
                    if (sessions != null) {
                        break formatReady;
                    }
                    switch (index) {
                        case 1:
                            break secondArgument;
                        default:
                            break;
                    }
                } catch (IllegalStateException e) {
                    throw propagate(e);
                }
                try {
                    args[1] = decryptString(-2065663200 - 21527, -2065663200 - 18147, (int) key);
                    if (sessions != null) {
                        break secondArgument;
                    }
                    break formatReady;
                } catch (IllegalStateException e) {
                    throw propagate(e);
                }
            }
            try {
                args[1] = decryptString(-2065663200 - 21528, 2065663200 + 2806, (int) key);
            } catch (IllegalStateException e) {
                throw propagate(e);
            }
        }
        String text = String.format(format, args);
        throw new IllegalStateException(text);
    }

    private static IllegalStateException propagate(IllegalStateException e) {
        return e;
    }

    private static String decryptString(int indexKey, int cipherKey, int contextKey) {
        int slot = (indexKey ^ contextKey ^ 0xffff9a1c) & 0xffff;
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int seed = CHAR_SEEDS[chars[0] & 0xff];
            int mixed;
            int evenKey = ((mixed = cipherKey ^ contextKey) & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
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
