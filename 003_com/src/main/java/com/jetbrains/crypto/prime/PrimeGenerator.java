package com.jetbrains.crypto.prime;

import com.intellij.ide.license.ProjectSession;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

public abstract class PrimeGenerator {

    private static final BigInteger prime;
    private static final BigInteger generator;
    private static final BigInteger subgroupOrder;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    private static String decryptString(int hash1, int hash2, int salt) {
        final int index = ((hash1 ^ salt) ^ 0xFFFFCAE9) & 0xFFFF;
        if (decodedStrings[index] != null) {
            return decodedStrings[index];
        } else {
            final char[] encoded = encodedStrings[index].toCharArray();
            int value = encoded[0] & 0xFF;
            switch (value) {
                case 0x00: value = 0x73; break;
                case 0x01: value = 0xf1; break;
                case 0x02: value = 0xcb; break;
                case 0x03: value = 0xda; break;
                case 0x04: value = 0xb8; break;
                case 0x05: value = 0x29; break;
                case 0x06: value = 0x68; break;
                case 0x07: value = 0x67; break;
                case 0x08: value = 0xf7; break;
                case 0x09: value = 0x2d; break;
                case 0x0A: value = 0x16; break;
                case 0x0B: value = 0x3e; break;
                case 0x0C: value = 0x82; break;
                case 0x0D: value = 0x84; break;
                case 0x0E: value = 0x9f; break;
                case 0x0F: value = 0x1c; break;
                case 0x10: value = 0xaa; break;
                case 0x11: value = 0xe6; break;
                case 0x12: value = 0x5f; break;
                case 0x13: value = 0xf4; break;
                case 0x14: value = 0x78; break;
                case 0x15: value = 0xed; break;
                case 0x16: value = 0x72; break;
                case 0x17: value = 0x56; break;
                case 0x18: value = 0x11; break;
                case 0x19: value = 0x95; break;
                case 0x1A: value = 0x6e; break;
                case 0x1B: value = 0x0d; break;
                case 0x1C: value = 0x4c; break;
                case 0x1D: value = 0x8d; break;
                case 0x1E: value = 0x49; break;
                case 0x1F: value = 0xbc; break;
                case 0x20: value = 0x10; break;
                case 0x21: value = 0x5c; break;
                case 0x22: value = 0x87; break;
                case 0x23: value = 0xee; break;
                case 0x24: value = 0x9d; break;
                case 0x25: value = 0xdf; break;
                case 0x26: value = 0xae; break;
                case 0x27: value = 0x18; break;
                case 0x28: value = 0x3a; break;
                case 0x29: value = 0x71; break;
                case 0x2A: value = 0xaf; break;
                case 0x2B: value = 0xa8; break;
                case 0x2C: value = 0x43; break;
                case 0x2D: value = 0x26; break;
                case 0x2E: value = 0x24; break;
                case 0x2F: value = 0xb2; break;
                case 0x30: value = 0xc3; break;
                case 0x31: value = 0xf9; break;
                case 0x32: value = 0x05; break;
                case 0x33: value = 0x9a; break;
                case 0x34: value = 0x35; break;
                case 0x35: value = 0xf8; break;
                case 0x36: value = 0x9c; break;
                case 0x37: value = 0x27; break;
                case 0x38: value = 0x93; break;
                case 0x39: value = 0xd6; break;
                case 0x3A: value = 0xbb; break;
                case 0x3B: value = 0x48; break;
                case 0x3C: value = 0xb5; break;
                case 0x3D: value = 0xf0; break;
                case 0x3E: value = 0x6a; break;
                case 0x3F: value = 0xe8; break;
                case 0x40: value = 0xe5; break;
                case 0x41: value = 0xc4; break;
                case 0x42: value = 0x50; break;
                case 0x43: value = 0x02; break;
                case 0x44: value = 0x96; break;
                case 0x45: value = 0x8c; break;
                case 0x46: value = 0x33; break;
                case 0x47: value = 0x2f; break;
                case 0x48: value = 0xb3; break;
                case 0x49: value = 0xb6; break;
                case 0x4A: value = 0x3f; break;
                case 0x4B: value = 0xe7; break;
                case 0x4C: value = 0x8b; break;
                case 0x4D: value = 0x36; break;
                case 0x4E: value = 0x6d; break;
                case 0x4F: value = 0xdb; break;
                case 0x50: value = 0x6f; break;
                case 0x51: value = 0x79; break;
                case 0x52: value = 0x44; break;
                case 0x53: value = 0xc0; break;
                case 0x54: value = 0x3d; break;
                case 0x55: value = 0xa7; break;
                case 0x56: value = 0xde; break;
                case 0x57: value = 0x53; break;
                case 0x58: value = 0x64; break;
                case 0x59: value = 0x8e; break;
                case 0x5A: value = 0xe1; break;
                case 0x5B: value = 0x32; break;
                case 0x5C: value = 0x7a; break;
                case 0x5D: value = 0x0c; break;
                case 0x5E: value = 0x3b; break;
                case 0x5F: value = 0x7e; break;
                case 0x60: value = 0x7d; break;
                case 0x61: value = 0xbe; break;
                case 0x62: value = 0xe3; break;
                case 0x63: value = 0x38; break;
                case 0x64: value = 0x4a; break;
                case 0x65: value = 0xbd; break;
                case 0x66: value = 0x21; break;
                case 0x67: value = 0xc1; break;
                case 0x68: value = 0x19; break;
                case 0x69: value = 0x69; break;
                case 0x6A: value = 0xd1; break;
                case 0x6B: value = 0x0f; break;
                case 0x6C: value = 0x5b; break;
                case 0x6D: value = 0xef; break;
                case 0x6E: value = 0x30; break;
                case 0x6F: value = 0x6b; break;
                case 0x70: value = 0x97; break;
                case 0x71: value = 0xa0; break;
                case 0x72: value = 0x7f; break;
                case 0x73: value = 0xfc; break;
                case 0x74: value = 0xac; break;
                case 0x75: value = 0x62; break;
                case 0x76: value = 0x4b; break;
                case 0x77: value = 0xa1; break;
                case 0x78: value = 0x86; break;
                case 0x79: value = 0x6c; break;
                case 0x7A: value = 0xa9; break;
                case 0x7B: value = 0x61; break;
                case 0x7C: value = 0xca; break;
                case 0x7D: value = 0x08; break;
                case 0x7E: value = 0x4e; break;
                case 0x7F: value = 0x31; break;
                case 0x80: value = 0x57; break;
                case 0x81: value = 0x45; break;
                case 0x82: value = 0x76; break;
                case 0x83: value = 0x07; break;
                case 0x84: value = 0x1f; break;
                case 0x85: value = 0x1e; break;
                case 0x86: value = 0x06; break;
                case 0x87: value = 0x0a; break;
                case 0x88: value = 0x85; break;
                case 0x89: value = 0x46; break;
                case 0x8A: value = 0xb7; break;
                case 0x8B: value = 0xeb; break;
                case 0x8C: value = 0x54; break;
                case 0x8D: value = 0x63; break;
                case 0x8E: value = 0xc9; break;
                case 0x8F: value = 0xb0; break;
                case 0x90: value = 0x90; break;
                case 0x91: value = 0xe9; break;
                case 0x92: value = 0xd7; break;
                case 0x93: value = 0x52; break;
                case 0x94: value = 0x8f; break;
                case 0x95: value = 0xfb; break;
                case 0x96: value = 0x91; break;
                case 0x97: value = 0x51; break;
                case 0x98: value = 0x13; break;
                case 0x99: value = 0x0b; break;
                case 0x9A: value = 0xc7; break;
                case 0x9B: value = 0x22; break;
                case 0x9C: value = 0x59; break;
                case 0x9D: value = 0x9b; break;
                case 0x9E: value = 0x37; break;
                case 0x9F: value = 0x03; break;
                case 0xA0: value = 0x55; break;
                case 0xA1: value = 0x75; break;
                case 0xA2: value = 0xcd; break;
                case 0xA3: value = 0x7b; break;
                case 0xA4: value = 0xa6; break;
                case 0xA5: value = 0x00; break;
                case 0xA6: value = 0x47; break;
                case 0xA7: value = 0xf6; break;
                case 0xA8: value = 0x70; break;
                case 0xA9: value = 0x15; break;
                case 0xAA: value = 0xcf; break;
                case 0xAB: value = 0x2c; break;
                case 0xAC: value = 0x1d; break;
                case 0xAD: value = 0xfe; break;
                case 0xAE: value = 0xa4; break;
                case 0xAF: value = 0x39; break;
                case 0xB0: value = 0xfa; break;
                case 0xB1: value = 0x40; break;
                case 0xB2: value = 0x99; break;
                case 0xB3: value = 0xf3; break;
                case 0xB4: value = 0x88; break;
                case 0xB5: value = 0x5d; break;
                case 0xB6: value = 0x2b; break;
                case 0xB7: value = 0xd9; break;
                case 0xB8: value = 0x60; break;
                case 0xB9: value = 0xd8; break;
                case 0xBA: value = 0x89; break;
                case 0xBB: value = 0xa5; break;
                case 0xBC: value = 0x94; break;
                case 0xBD: value = 0x8a; break;
                case 0xBE: value = 0x74; break;
                case 0xBF: value = 0xb4; break;
                case 0xC0: value = 0x01; break;
                case 0xC1: value = 0x66; break;
                case 0xC2: value = 0xec; break;
                case 0xC3: value = 0x98; break;
                case 0xC4: value = 0x34; break;
                case 0xC5: value = 0xf5; break;
                case 0xC6: value = 0x1b; break;
                case 0xC7: value = 0xea; break;
                case 0xC8: value = 0xb1; break;
                case 0xC9: value = 0xdd; break;
                case 0xCA: value = 0x81; break;
                case 0xCB: value = 0xb9; break;
                case 0xCC: value = 0xfd; break;
                case 0xCD: value = 0x83; break;
                case 0xCE: value = 0xd0; break;
                case 0xCF: value = 0xab; break;
                case 0xD0: value = 0xc8; break;
                case 0xD1: value = 0xad; break;
                case 0xD2: value = 0xbf; break;
                case 0xD3: value = 0xd3; break;
                case 0xD4: value = 0xba; break;
                case 0xD5: value = 0x14; break;
                case 0xD6: value = 0x77; break;
                case 0xD7: value = 0x2a; break;
                case 0xD8: value = 0x42; break;
                case 0xD9: value = 0x7c; break;
                case 0xDA: value = 0x1a; break;
                case 0xDB: value = 0x9e; break;
                case 0xDC: value = 0x92; break;
                case 0xDD: value = 0xff; break;
                case 0xDE: value = 0xe0; break;
                case 0xDF: value = 0x4f; break;
                case 0xE0: value = 0xd4; break;
                case 0xE1: value = 0x04; break;
                case 0xE2: value = 0x25; break;
                case 0xE3: value = 0xc6; break;
                case 0xE4: value = 0xd2; break;
                case 0xE5: value = 0x80; break;
                case 0xE6: value = 0xce; break;
                case 0xE7: value = 0x58; break;
                case 0xE8: value = 0xa3; break;
                case 0xE9: value = 0x4d; break;
                case 0xEA: value = 0x17; break;
                case 0xEB: value = 0xa2; break;
                case 0xEC: value = 0xc5; break;
                case 0xED: value = 0x20; break;
                case 0xEE: value = 0x65; break;
                case 0xEF: value = 0xd5; break;
                case 0xF0: value = 0x09; break;
                case 0xF1: value = 0x28; break;
                case 0xF2: value = 0xe2; break;
                case 0xF3: value = 0x41; break;
                case 0xF4: value = 0x3c; break;
                case 0xF5: value = 0x2e; break;
                case 0xF6: value = 0xc2; break;
                case 0xF7: value = 0x0e; break;
                case 0xF8: value = 0xf2; break;
                case 0xF9: value = 0x23; break;
                case 0xFA: value = 0x12; break;
                case 0xFB: value = 0x5a; break;
                case 0xFC: value = 0xe4; break;
                case 0xFD: value = 0xdc; break;
                case 0xFE: value = 0x5e; break;
                default: value = 0xcc; break;
            }
            final int mixed = hash2 ^ salt;
            int l = (mixed & 0xFF) - value;
            if(l < 0) {
                l += 256;
            }
            int u = ((mixed & 0xFFFF) >>> 8) - value;
            if(u < 0) {
                u += 256;
            }
            for(int i = 0; i < encoded.length; i++)
            {
                if(i % 2 == 0)
                {
                    encoded[i] ^= l;
                    l = ((((l << 5) | (l >>> (8 - 5))) & 0xFF) ^ encoded[i]) & 0xFF;
                }
                else
                {
                    encoded[i] ^= u;
                    u = ((((u << 5) | (u >>> (8 - 5))) & 0xFF) ^ encoded[i]) & 0xFF;
                }
            }
            decodedStrings[index] = new String(encoded).intern();
            return decodedStrings[index];
        }
    }

    public static KeyState createSession(BigInteger res,
                                         long u,
                                         SecureRandom v,
                                         int h) throws Throwable {
        long checkKey = u ^ 0x6dfd67615989L;
        long rangeKey = u ^ 0xa09584e7f1dL;
        final int[] indexes = KeyState.getTable();
        try {
            Object[] checkArgs = ReflectionHelper.args(res,
                    decryptString(-2131067130 - -(char) -11427, -2131067130 - -(char) -11386, (int) u), checkKey);
            Method check = ReflectionHelper.findMethod(-7082660287507958156L, u);
            try {
                check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (v == null) {
                throw new IllegalArgumentException(decryptString(-2131067130 - -(char) -11428,
                        -2131067130 - -(char) -10814, (int) u));
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }
        Object value;
        prepared: {
            int intValue;
            classified: {
                int limit;
                measured: {
                    counted: {
                        IllegalArgumentException error;
                        try {
                            intValue = h;
                            limit = 1;
                            if (u <= 0L || indexes == null) {
                                break measured;
                            }
                            if (intValue >= limit) {
                                break counted;
                            }
                        } catch (IllegalArgumentException e1) {
                            try {
                                throw passThrough(e1);
                            } catch (IllegalArgumentException e2) {
                                error = e2;
                                throw passThrough(error);
                            }
                        }
                        try {
                            throw new IllegalArgumentException(decryptString(-2131067130 - -(char) -11429,
                                    -2131067130 - -(char) -12643, (int) u));
                        } catch (IllegalArgumentException e1) {
                            error = e1;
                        }
                        throw passThrough(error);
                    }
                    try {
                        Object[] sizeArgs = ReflectionHelper.noArgs();
                        Method sizeMethod = ReflectionHelper.findMethod(-7214193239218629108L, u);
                        try {
                            intValue = (Integer) sizeMethod.invoke(res, sizeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (indexes == null) {
                            break classified;
                        }
                        limit = 2;
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                }
                try {
                    if (intValue == limit) {
                        Object[] resultArgs = ReflectionHelper.noArgs();
                        Method resultMethod = ReflectionHelper.findMethod(-7082716224113523199L, u);
                        try {
                            return (KeyState) resultMethod.invoke(null, resultArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
                try {
                    value = res;
                    if (u > 0L) {
                        if (indexes == null) {
                            break prepared;
                        }
                        Object[] bitArgs = ReflectionHelper.args(0);
                        Method bitMethod = ReflectionHelper.findMethod(-7210892802401469057L, u);
                        Object receiver = value;
                        try {
                            value = bitMethod.invoke(receiver, bitArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    intValue = ((Boolean) value).booleanValue() ? 1 : 0;
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
            }
            try {
                if (intValue == 0) {
                    Object[] resultArgs = ReflectionHelper.args(
                            ReflectionHelper.findField(-7082529523672333121L, u).get(null));
                    Method resultMethod = ReflectionHelper.findMethod(-7082566564209408622L, u);
                    try {
                        return (KeyState) resultMethod.invoke(null, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            value = res;
        }
        Object modulus = value;
        Object[] targetArgs = ReflectionHelper.args(ReflectionHelper.findField(-7076739984603474404L, u).get(null));
        Method targetMethod = ReflectionHelper.findMethod(-7202543773586459304L, u);
        BigInteger sns;
        try {
            sns = (BigInteger) targetMethod.invoke(res, targetArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] boundArgs = ReflectionHelper.args(ReflectionHelper.findField(-7082529523672333121L, u).get(null));
        Method boundMethod = ReflectionHelper.findMethod(-7202543773586459304L, u);
        BigInteger tns;
        try {
            tns = (BigInteger) boundMethod.invoke(res, boundArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] shiftArgs = ReflectionHelper.noArgs();
        Method shiftMethod = ReflectionHelper.findMethod(-7076824157097530561L, u);
        int lns;
        try {
            lns = (Integer) shiftMethod.invoke(sns, shiftArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        Object[] exponentArgs = ReflectionHelper.args(lns);
        Method exponentMethod = ReflectionHelper.findMethod(-7214092357995100057L, u);
        BigInteger exponent;
        int round;
        try {
            exponent = (BigInteger) exponentMethod.invoke(sns, exponentArgs);
            round = 0;
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        InvocationTargetException failure;
        rounds:
        while (true) {
            Object drawn = null;
            int finished;
            if (round < h) {
                Object[] drawArgs = ReflectionHelper.args(
                        ReflectionHelper.findField(-7082529523672333121L, u).get(null), rangeKey, tns, v);
                Method drawMethod = ReflectionHelper.findMethod(-7202593320596521460L, u);
                try {
                    drawn = drawMethod.invoke(null, drawArgs);
                } catch (InvocationTargetException e) {
                    failure = e;
                    break;
                }
                finished = 0;
            } else {
                finished = 1;
            }
            while (true) {
                if (finished != 0) {
                    Object[] resultArgs = ReflectionHelper.noArgs();
                    Method resultMethod = ReflectionHelper.findMethod(-7082716224113523199L, u);
                    try {
                        drawn = (KeyState) resultMethod.invoke(null, resultArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (u >= 0L) {
                        return (KeyState) drawn;
                    }
                    finished = 0;
                    continue;
                }
                BigInteger base = (BigInteger) drawn;
                Object[] commonArgs = ReflectionHelper.args(modulus);
                Method commonMethod = ReflectionHelper.findMethod(-7076572691236211894L, u);
                BigInteger common;
                try {
                    common = (BigInteger) commonMethod.invoke(base, commonArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                BigInteger witness;
                powered: {
                    BigInteger operand;
                    chosen: {
                        coprime: {
                            IllegalArgumentException error;
                            try {
                                witness = common;
                                if (u <= 0L) {
                                    break powered;
                                }
                                operand = (BigInteger) ReflectionHelper.findField(-7076739984603474404L, u).get(null);
                                if (indexes == null) {
                                    break chosen;
                                }
                                Object[] compareArgs = ReflectionHelper.args(operand);
                                Method compareMethod = ReflectionHelper.findMethod(-7211053152190162696L, u);
                                BigInteger receiver = witness;
                                int comparison;
                                try {
                                    comparison = (Integer) compareMethod.invoke(receiver, compareArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (comparison <= 0) {
                                    break coprime;
                                }
                            } catch (IllegalArgumentException e) {
                                try {
                                    throw passThrough(e);
                                } catch (IllegalArgumentException e1) {
                                    error = e1;
                                    throw passThrough(error);
                                }
                            }
                            try {
                                Object[] resultArgs = ReflectionHelper.args(common);
                                Method resultMethod = ReflectionHelper.findMethod(-7082566564209408622L, u);
                                try {
                                    return (KeyState) resultMethod.invoke(null, resultArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalArgumentException e) {
                                error = e;
                            }
                            throw passThrough(error);
                        }
                        witness = base;
                        operand = exponent;
                    }
                    Object[] powArgs = ReflectionHelper.args(operand, modulus);
                    Method powMethod = ReflectionHelper.findMethod(-7214046942885253029L, u);
                    BigInteger receiver = witness;
                    try {
                        witness = (BigInteger) powMethod.invoke(receiver, powArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                BigInteger current = witness;
                int[] tableCopy;
                settled: {
                    advanced: {
                        passed: {
                            IllegalArgumentException error;
                            IllegalArgumentException rethrown;
                            failed: {
                                try {
                                    tableCopy = indexes;
                                    if (u < 0L) {
                                        break settled;
                                    }
                                    if (tableCopy == null) {
                                        break advanced;
                                    }
                                    BigInteger receiver = current;
                                    Object[] equalsArgs = ReflectionHelper.args(
                                            ReflectionHelper.findField(-7076739984603474404L, u).get(null));
                                    Method equalsMethod = ReflectionHelper.findMethod(-7211149678781903735L, u);
                                    boolean matches;
                                    try {
                                        matches = (Boolean) equalsMethod.invoke(receiver, equalsArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (matches) {
                                        break passed;
                                    }
                                } catch (IllegalArgumentException e) {
                                    try {
                                        throw passThrough(e);
                                    } catch (IllegalArgumentException e1) {
                                        error = e1;
                                        break failed;
                                    }
                                }
                                int sameAsTarget;
                                targetChecked: {
                                    try {
                                        try {
                                            BigInteger receiver = current;
                                            Object[] equalsArgs = ReflectionHelper.args(sns);
                                            Method equalsMethod = ReflectionHelper.findMethod(-7211149678781903735L, u);
                                            try {
                                                sameAsTarget = ((Boolean) equalsMethod.invoke(receiver, equalsArgs))
                                                        .booleanValue() ? 1 : 0;
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (indexes == null) {
                                                break targetChecked;
                                            }
                                        } catch (IllegalArgumentException e) {
                                            error = e;
                                            break failed;
                                        }
                                        if (sameAsTarget != 0 && u > 0L) {
                                            break passed;
                                        }
                                    } catch (IllegalArgumentException e) {
                                        rethrown = e;
                                        throw passThrough(rethrown);
                                    }
                                    sameAsTarget = 0;
                                }
                                int found = sameAsTarget;
                                BigInteger previous = current;
                                int step = 1;
                                while (true) {
                                    int stop;
                                    if (step < lns) {
                                        BigInteger receiver = current;
                                        Object[] squareArgs = ReflectionHelper.args(
                                                ReflectionHelper.findField(-7082529523672333121L, u).get(null), modulus);
                                        Method squareMethod = ReflectionHelper.findMethod(-7214046942885253029L, u);
                                        try {
                                            current = (BigInteger) squareMethod.invoke(receiver, squareArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        stop = 0;
                                    } else {
                                        stop = 1;
                                    }
                                    while (true) {
                                        IllegalArgumentException pending;
                                        IllegalArgumentException rethrownAgain;
                                        resolved: {
                                            int matched;
                                            int[] tableRef;
                                            viaFound: {
                                                tableMissing: {
                                                    if (stop == 0) {
                                                        stepped: {
                                                            BigInteger next;
                                                            reused: {
                                                                checkedOne: {
                                                                    IllegalArgumentException nested;
                                                                    try {
                                                                        BigInteger receiver = current;
                                                                        Object[] equalsArgs = ReflectionHelper.args(sns);
                                                                        Method equalsMethod = ReflectionHelper.findMethod(
                                                                                -7211149678781903735L, u);
                                                                        try {
                                                                            matched = ((Boolean) equalsMethod.invoke(receiver,
                                                                                    equalsArgs)).booleanValue() ? 1 : 0;
                                                                        } catch (InvocationTargetException e) {
                                                                            throw e.getTargetException();
                                                                        }
                                                                        tableRef = indexes;
                                                                        if (u <= 0L) {
                                                                            break viaFound;
                                                                        }
                                                                        if (tableRef == null) {
                                                                            break tableMissing;
                                                                        }
                                                                        if (indexes == null) {
                                                                            break checkedOne;
                                                                        }
                                                                    } catch (IllegalArgumentException e) {
                                                                        try {
                                                                            throw passThrough(e);
                                                                        } catch (IllegalArgumentException e1) {
                                                                            nested = e1;
                                                                            throw passThrough(nested);
                                                                        }
                                                                    }
                                                                    notMatched: {
                                                                        try {
                                                                            if (matched == 0) {
                                                                                break notMatched;
                                                                            }
                                                                        } catch (IllegalArgumentException e) {
                                                                            nested = e;
                                                                            throw passThrough(nested);
                                                                        }
                                                                        found = 1;
                                                                        try {
                                                                            int[] marker = indexes;
                                                                            if (u > 0L) {
                                                                                if (marker != null) {
                                                                                    stop = 1;
                                                                                    continue;
                                                                                }
                                                                                marker = new int[1];
                                                                                ProjectSession.setTable(marker);
                                                                            } else {
                                                                                ProjectSession.setTable(marker);
                                                                            }
                                                                        } catch (IllegalArgumentException e) {
                                                                            throw passThrough(e);
                                                                        }
                                                                    }
                                                                    try {
                                                                        if (u > 0L) {
                                                                            next = current;
                                                                            if (indexes != null) {
                                                                                Object[] oneArgs = ReflectionHelper.args(
                                                                                        ReflectionHelper.findField(-7076739984603474404L, u)
                                                                                                .get(null));
                                                                                Method oneMethod = ReflectionHelper.findMethod(
                                                                                        -7211149678781903735L, u);
                                                                                BigInteger receiver = next;
                                                                                try {
                                                                                    matched = ((Boolean) oneMethod.invoke(receiver,
                                                                                            oneArgs)).booleanValue() ? 1 : 0;
                                                                                    break checkedOne;
                                                                                } catch (InvocationTargetException e) {
                                                                                    throw e.getTargetException();
                                                                                }
                                                                            }
                                                                            break reused;
                                                                        }
                                                                        break stepped;
                                                                    } catch (IllegalArgumentException e) {
                                                                        throw passThrough(e);
                                                                    }
                                                                }
                                                                if (matched != 0) {
                                                                    stop = 1;
                                                                    continue;
                                                                }
                                                                next = current;
                                                            }
                                                            previous = next;
                                                            step++;
                                                        }
                                                        if (indexes == null) {
                                                            stop = 1;
                                                            continue;
                                                        }
                                                        break;
                                                    }
                                                    if (u <= 0L) {
                                                        stop = 0;
                                                        continue;
                                                    }
                                                    matched = found;
                                                }
                                                try {
                                                    tableRef = indexes;
                                                } catch (IllegalArgumentException e) {
                                                    pending = e;
                                                    break resolved;
                                                }
                                            }
                                            IllegalArgumentException trailing;
                                            verified: {
                                                recomputed: {
                                                    try {
                                                        if (u < 0L) {
                                                            break verified;
                                                        }
                                                        if (tableRef == null) {
                                                            break recomputed;
                                                        }
                                                        if (matched != 0) {
                                                            break passed;
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        pending = e;
                                                        break resolved;
                                                    }
                                                    try {
                                                        BigInteger receiver = current;
                                                        Object[] oneArgs = ReflectionHelper.args(
                                                                ReflectionHelper.findField(-7076739984603474404L, u).get(null));
                                                        Method oneMethod = ReflectionHelper.findMethod(-7211149678781903735L, u);
                                                        try {
                                                            matched = ((Boolean) oneMethod.invoke(receiver, oneArgs))
                                                                    .booleanValue() ? 1 : 0;
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    } catch (IllegalArgumentException e) {
                                                        rethrownAgain = e;
                                                        throw passThrough(rethrownAgain);
                                                    }
                                                }
                                                try {
                                                    tableRef = indexes;
                                                } catch (IllegalArgumentException e) {
                                                    trailing = e;
                                                    throw passThrough(trailing);
                                                }
                                            }
                                            Object result;
                                            wrapped: {
                                                composite: {
                                                    compared: {
                                                        squared: {
                                                            try {
                                                                if (tableRef == null) {
                                                                    break compared;
                                                                }
                                                                if (matched != 0) {
                                                                    break squared;
                                                                }
                                                            } catch (IllegalArgumentException e) {
                                                                trailing = e;
                                                                throw passThrough(trailing);
                                                            }
                                                            previous = current;
                                                            BigInteger receiver = current;
                                                            Object[] squareArgs = ReflectionHelper.args(
                                                                    ReflectionHelper.findField(-7082529523672333121L, u).get(null),
                                                                    modulus);
                                                            Method squareMethod = ReflectionHelper.findMethod(-7214046942885253029L, u);
                                                            BigInteger square;
                                                            try {
                                                                square = (BigInteger) squareMethod.invoke(receiver, squareArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                            try {
                                                                Object[] oneArgs = ReflectionHelper.args(
                                                                        ReflectionHelper.findField(-7076739984603474404L, u)
                                                                                .get(null));
                                                                Method oneMethod = ReflectionHelper.findMethod(-7211149678781903735L, u);
                                                                try {
                                                                    matched = ((Boolean) oneMethod.invoke(square,
                                                                            oneArgs)).booleanValue() ? 1 : 0;
                                                                } catch (InvocationTargetException e) {
                                                                    throw e.getTargetException();
                                                                }
                                                                if (indexes == null) {
                                                                    break compared;
                                                                }
                                                                if (matched == 0) {
                                                                    previous = square;
                                                                }
                                                            } catch (IllegalArgumentException e) {
                                                                throw passThrough(e);
                                                            }
                                                        }
                                                        BigInteger receiver = previous;
                                                        Object[] reduceArgs = ReflectionHelper.args(
                                                                ReflectionHelper.findField(-7076739984603474404L, u).get(null));
                                                        Method reduceMethod = ReflectionHelper.findMethod(-7202543773586459304L, u);
                                                        Object reduced;
                                                        try {
                                                            reduced = reduceMethod.invoke(receiver, reduceArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        Object[] gcdArgs = ReflectionHelper.args(modulus);
                                                        Method gcdMethod = ReflectionHelper.findMethod(-7076572691236211894L, u);
                                                        try {
                                                            common = (BigInteger) gcdMethod.invoke(reduced, gcdArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                        try {
                                                            result = common;
                                                            if (u < 0L) {
                                                                break wrapped;
                                                            }
                                                            if (indexes == null) {
                                                                break composite;
                                                            }
                                                            Object[] compareArgs = ReflectionHelper.args(
                                                                    ReflectionHelper.findField(-7076739984603474404L, u).get(null));
                                                            Method compareMethod = ReflectionHelper.findMethod(-7211053152190162696L, u);
                                                            Object target = result;
                                                            try {
                                                                matched = (Integer) compareMethod.invoke(target, compareArgs);
                                                            } catch (InvocationTargetException e) {
                                                                throw e.getTargetException();
                                                            }
                                                        } catch (IllegalArgumentException e) {
                                                            throw passThrough(e);
                                                        }
                                                    }
                                                    if (matched <= 0) {
                                                        Object[] plainArgs = ReflectionHelper.noArgs();
                                                        Method plainMethod = ReflectionHelper.findMethod(-7076694522508854563L, u);
                                                        try {
                                                            return (KeyState) plainMethod.invoke(null, plainArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }
                                                    result = common;
                                                }
                                                Object[] factorArgs = ReflectionHelper.args(result);
                                                Method factorMethod = ReflectionHelper.findMethod(-7082566564209408622L, u);
                                                try {
                                                    result = factorMethod.invoke(null, factorArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }
                                            }
                                            return (KeyState) result;
                                        }
                                        try {
                                            throw passThrough(pending);
                                        } catch (IllegalArgumentException e) {
                                            rethrownAgain = e;
                                        }
                                        throw passThrough(rethrownAgain);
                                    }
                                }
                            }
                            try {
                                throw passThrough(error);
                            } catch (IllegalArgumentException e) {
                                rethrown = e;
                            }
                            throw passThrough(rethrown);
                        }
                        round++;
                    }
                    tableCopy = indexes;
                }
                if (tableCopy != null) {
                    continue rounds;
                }
                finished = 1;
            }
        }
        throw failure.getTargetException();
    }

    private static void verifyBigIntegerInRange(BigInteger res,
                                                String ewq,
                                                long wqe) throws Throwable {
        final int[] indexes = KeyState.getTable();
        IllegalArgumentException error;
        invalid: {
            IllegalArgumentException caught;
            IllegalArgumentException rethrown;
            wrapped: {
                InvocationTargetException failure;
                invoked: {
                    Object result;
                    measured: {
                        try {
                            result = res;
                            if (wqe < 0L) {
                                break measured;
                            }
                            if (indexes != null) {
                                if (result == null) {
                                    break invalid;
                                }
                                result = res;
                            }
                        } catch (IllegalArgumentException e) {
                            throw passThrough(e);
                        }
                        try {
                            Object[] args = ReflectionHelper.noArgs();
                            Method method = ReflectionHelper.findMethod(-4216372353327279724L, wqe);
                            Object receiver = result;
                            try {
                                result = method.invoke(receiver, args);
                            } catch (InvocationTargetException e) {
                                failure = e;
                                break invoked;
                            }
                        } catch (IllegalArgumentException e) {
                            caught = e;
                            break wrapped;
                        }
                    }
                    int intValue;
                    int minimum;
                    bounded: {
                        try {
                            intValue = (Integer) result;
                            minimum = 1;
                            if (wqe <= 0L || indexes == null) {
                                break bounded;
                            }
                            if (intValue < minimum) {
                                break invalid;
                            }
                        } catch (IllegalArgumentException e) {
                            caught = e;
                            break wrapped;
                        }
                        try {
                            Object[] args = ReflectionHelper.noArgs();
                            Method method = ReflectionHelper.findMethod(-4437342482023837819L, wqe);
                            try {
                                intValue = (Integer) method.invoke(res, args);
                                minimum = 2;
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (IllegalArgumentException e) {
                            rethrown = e;
                            throw passThrough(rethrown);
                        }
                    }
                    try {
                        if (intValue < minimum) {
                            break invalid;
                        }
                        return;
                    } catch (IllegalArgumentException e) {
                        error = e;
                        throw passThrough(error);
                    }
                }
                try {
                    throw failure.getTargetException();
                } catch (IllegalArgumentException e) {
                    caught = e;
                }
            }
            try {
                throw passThrough(caught);
            } catch (IllegalArgumentException e) {
                rethrown = e;
            }
            throw passThrough(rethrown);
        }
        try {
            throw new IllegalArgumentException("" + ewq + decryptString(-409331610 - 3197, -409331610 - -5977, (int) wqe));
        } catch (IllegalArgumentException e) {
            error = e;
        }
        throw passThrough(error);
    }

    // Returns the exception unchanged so that it can be rethrown.
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Decodes the packed string table, then loads the three constants through reflection.
    static {
        try {
            final long session = 113293448918009L;
            final String[] decoded = new String[4];
            int seed = 0;
            String metaphor = "";
            int meta = "".length();
            char letter = '\u0009';
            int its = -1;
            int score = -1;
            int cut = 19;
            its++;
            String str = metaphor.substring(its, its + letter);
            while (true)
            {
                char[] content = str.toCharArray();
                int j = 0;
                do
                {
                    int v = j % 7;
                    content[j] ^= cut ^ (v == 5 ? 88 : v == 4 ? 110 : v == 6 ? 68 : v == 0 ? 96 : v == 3 ? 116 : v == 2 ? 48 : 91);
                    j++;
                } while (j < content.length);
                decoded[seed++] = (new String(content)).intern();
                if ((its += letter) < meta) {
                    letter = metaphor.charAt(its);
                } else if (score == 0) {
                    break;
                } else {
                    metaphor = "";
                    meta = "".length();
                    letter = '\u0018';
                    its = -1;
                    score = 0;
                }
                cut = score == 0 ? 75 : 19;
                its++;
                str = metaphor.substring(its, its + letter);
            }

            encodedStrings = decoded;
            decodedStrings = new String[4];

            Object[] args = ReflectionHelper.args(1L);
            Method method = ReflectionHelper.findMethod(3522460404968238150L, session);
            BigInteger value;
            try {
                value = (BigInteger) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            prime = value;
            Object[] args2 = ReflectionHelper.args(2L);
            Method method2 = ReflectionHelper.findMethod(3522460404968238150L, session);
            BigInteger value2;
            try {
                value2 = (BigInteger) method2.invoke(null, args2);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            generator = value2;
            Object[] args3 = ReflectionHelper.args(3L);
            Method method3 = ReflectionHelper.findMethod(3522460404968238150L, session);
            BigInteger value3;
            try {
                value3 = (BigInteger) method3.invoke(null, args3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            subgroupOrder = value3;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
