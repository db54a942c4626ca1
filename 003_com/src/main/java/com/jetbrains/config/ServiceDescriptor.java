/*
 * Parses a DOM node list into a descriptor that holds four required strings and a list of
 * ConfigEntry records. parse walks the direct child elements and matches each tag name, ignoring
 * case, against text from decodeString. For each match it builds arguments with ReflectionHelper
 * and invokes a static method that it looks up by a numeric ID; the children of the entries
 * element go through their own lookup with a separately derived key. Tag names, attribute names
 * and error messages all come from a 15-slot string table that the static initializer fills and
 * decodeString decodes lazily into a shared cache. The long key given to parse and to each getter
 * drives both the string decoding and the reflective lookups, and the getters rethrow any failure
 * unchecked through rethrow.
 */
package com.jetbrains.config;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

/**
 * The constructor is private, so parse is the only way to get an instance, and every field is
 * final once it returns.
 */
public class ServiceDescriptor {
    /**
     * These four fields are assigned only by the constructor, in the order parse passes its
     * locals; parse throws before construction if any of them is still null.
     */
    private final String name;
    private final String version;
    private final String path;
    private final String owner;
    /**
     * Holds an unmodifiable view, so holders of the list cannot add or remove entries through it.
     */
    private final List<ConfigEntry> entries;
    /**
     * Built once by the static initializer and indexed by the slot that decodeString computes; the
     * initializer gives it 15 entries.
     */
    private static final String[] encryptedStrings;
    /**
     * Has the same length as encryptedStrings; a null slot means that slot has not been decoded
     * yet, and a filled slot is reused by every later call.
     */
    private static final String[] decryptedCache;

    private ServiceDescriptor(String name, String version, String path, String owner, List<ConfigEntry> entries) {
        this.name = name;
        this.version = version;
        this.path = path;
        this.owner = owner;
        // Collections.unmodifiableList throws NullPointerException on a null list, so a parse that
        // never set entries fails here rather than returning an instance.
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * Collects one ConfigEntry per matching direct child element and returns the list, which is
     * empty when nothing matches; its parameter order (node list, then key) is the order parse
     * uses when it builds the entries arguments.
     */
    private static List parseEntries(NodeList childNodes, long key) {
        List<ConfigEntry> entries = new ArrayList<>();
        // Only the immediate children are scanned; elements nested deeper are not visited.
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);
            // Text, comment and other non-element nodes are passed over.
            if (childNode instanceof Element) {
                Element element = (Element) childNode;
                // The cast to int keeps only the low 32 bits of key, so keys that differ only
                // above bit 31 decode to the same text. Casts such as (char) -4750 wrap to an
                // unsigned value (65536 - 4750 = 60786) before the int addition, which may itself
                // overflow and wrap.
                if (decodeString(723244260 + (char) -4750, -723244260 + -(char) -2350, (int) key)
                        .equalsIgnoreCase(element.getTagName())) {
                    // Under the DOM contract getAttribute returns an empty string for a missing
                    // attribute, so an element without this attribute falls through the test below
                    // and is kept.
                    String enabled = element.getAttribute(decodeString(723244260 + (char) -4749,
                            723244260 + (char) -9414, (int) key));
                    // an entry is skipped only when its flag is given and is not "true"
                    if (enabled != null && !enabled.isEmpty() && !Boolean.parseBoolean(enabled)) {
                        // Boolean.parseBoolean ignores case, so "TRUE" keeps the entry, while
                        // "yes", "1" or "false" drop it.
                        continue;
                    }
                    // Both values must be non-null for an entry to be built; missing attributes
                    // arrive as empty strings rather than null.
                    String name = element.getAttribute(decodeString(723244260 + (char) -4752,
                            723244260 + (char) -18149, (int) key));
                    String createdBy = element.getAttribute(decodeString(723244260 + (char) -4751,
                            -723244260 + -(char) -12464, (int) key));
                    // An element that fails this test is dropped without an error and does not
                    // stop the scan.
                    if (name != null && createdBy != null) {
                        // status and createdAt are read only after the check above and are not
                        // tested, so either may be empty when it reaches ConfigEntry.
                        String status = element.getAttribute(decodeString(723244260 + (char) -4754,
                                723244260 + (char) -11367, (int) key));
                        String createdAt = element.getAttribute(decodeString(723244260 + (char) -4753,
                                723244260 + (char) -13817, (int) key));
                        // The constructor takes createdBy last, after status and createdAt, which
                        // differs from the order in which the attributes are read.
                        entries.add(new ConfigEntry(name, status, createdAt, createdBy));
                    }
                }
            }
        }
        // Returns a plain ArrayList; the constructor, not this method, wraps it as unmodifiable.
        return entries;
    }

    /**
     * Fills four string locals and an entries list from the matching child elements, then checks
     * the four strings and constructs the descriptor. Any exception from an invoked helper is
     * rethrown with its original type, and a missing required element raises Exception with a
     * decoded message.
     */
    public static ServiceDescriptor parse(NodeList childNodes, long key) throws Exception {
        // Each branch feeds one of two XOR-derived keys to the invoked helpers: textKey for the
        // four text elements and entriesKey for the entries list. The unmodified key is still used
        // for tag decoding and method lookup.
        long textKey = key ^ 0xf18dab569a7L;
        long entriesKey = key ^ 0x2f173d5c969cL;
        String name = null;
        String version = null;
        String path = null;
        String owner = null;
        List entries = null;
        // Later matches overwrite earlier ones, so with a repeated tag the last occurrence wins,
        // and unmatched tags are ignored.
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);
            if (childNode instanceof Element) {
                Element element = (Element) childNode;
                String tagName = element.getTagName();
                // Every branch compares against a separately decoded tag name, ignoring case; the
                // first branch whose text matches handles the element, and the else-if chain means
                // no element is handled twice.
                if (decodeString(373287360 + 27404, 373287360 + 15394, (int) key).equalsIgnoreCase(tagName)) {
                    // The arguments are textKey then the element, the same order as
                    // readElementText's parameters.
                    Object[] args = ReflectionHelper.toArgs(textKey, element);
                    // The four text branches share this method ID, so they run the same helper and
                    // differ only in which local receives the result.
                    Method method = ReflectionHelper.findMethod(-8719125755955058539L, key);
                    try {
                        // invoke with a null receiver calls a static method; a non-String result
                        // fails the cast with ClassCastException, which is not caught here.
                        name = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        // Unwrapping the target exception lets a failure inside the helper surface
                        // with its own type instead of wrapped in InvocationTargetException.
                        throw rethrow(e.getTargetException());
                    }
                } else if (decodeString(373287360 + 27405, 373287360 + 12289, (int) key).equalsIgnoreCase(tagName)) {
                    Object[] args = ReflectionHelper.toArgs(textKey, element);
                    Method method = ReflectionHelper.findMethod(-8719125755955058539L, key);
                    try {
                        version = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw rethrow(e.getTargetException());
                    }
                } else if (decodeString(373287360 + 27394, -373287360 - 9238, (int) key).equalsIgnoreCase(tagName)) {
                    Object[] args = ReflectionHelper.toArgs(textKey, element);
                    Method method = ReflectionHelper.findMethod(-8719125755955058539L, key);
                    try {
                        path = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw rethrow(e.getTargetException());
                    }
                } else if (decodeString(373287360 + 27395, -373287360 + -(char) -30743, (int) key)
                        .equalsIgnoreCase(tagName)) {
                    Object[] args = ReflectionHelper.toArgs(textKey, element);
                    Method method = ReflectionHelper.findMethod(-8719125755955058539L, key);
                    try {
                        owner = (String) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw rethrow(e.getTargetException());
                    }
                } else if (decodeString(373287360 + 27392, 373287360 + 8584, (int) key).equalsIgnoreCase(tagName)) {
                    // This branch passes the element's child nodes with entriesKey, matching the
                    // parameter order of parseEntries, and uses a different method ID from the
                    // text branches.
                    Object[] args = ReflectionHelper.toArgs(element.getChildNodes(), entriesKey);
                    Method method = ReflectionHelper.findMethod(-8719059193082236031L, key);
                    try {
                        // The result is stored as a raw List with no element type check, so a
                        // wrong element type would only show up when entries are read.
                        entries = (List) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw rethrow(e.getTargetException());
                    }
                }
            }
        }
        // The checks run in this order, so when several elements are missing only the first one in
        // this sequence is reported.
        if (name == null) {
            // The message text is decoded with the same key, so a different key can change which
            // slot is read or what text results.
            throw new Exception(decodeString(373287360 + 27393, -373287360 - 18545, (int) key));
        }
        if (version == null) {
            throw new Exception(decodeString(373287360 + 27398, -373287360 - 14283, (int) key));
        }
        if (path == null) {
            throw new Exception(decodeString(373287360 + 27399, -373287360 - 7061, (int) key));
        }
        if (owner == null) {
            throw new Exception(decodeString(373287360 + 27396, 373287360 + 15530, (int) key));
        }
        // entries is not checked here and may still be null; see the constructor for what happens
        // then.
        return new ServiceDescriptor(name, version, path, owner, entries);
    }

    /**
     * Returns the trimmed value of the element's first child only. For example, text "  abc  "
     * gives "abc", an empty element gives null, and an element whose first child is another
     * element also gives null, since DOM element nodes have a null node value.
     */
    private static String readElementText(long key, Element element) {
        Node firstChild = element.getFirstChild();
        String nodeValue = firstChild == null ? null : firstChild.getNodeValue();
        // Text split across several child nodes, such as text then a comment then text, yields
        // only the first piece.
        return nodeValue == null ? null : nodeValue.trim();
    }

    /**
     * Reads a field of this instance through a Field that ReflectionHelper resolves from a fixed
     * ID and the caller's key, then casts the value to String.
     */
    public String getName(long key) {
        try {
            // Any failure, including a lookup failure, an access error or a ClassCastException
            // from the cast, is caught as Throwable below.
            return (String) ReflectionHelper.findField(-1215128974610035043L, key).get(this);
        } catch (Throwable t) {
            // rethrow hands back the same Throwable, so callers see the original exception type
            // rather than a wrapper.
            throw rethrow(t);
        }
    }

    /**
     * Follows the same pattern as getName with its own field ID; the key must resolve to a String
     * field or the cast throws.
     */
    public String getOwner(long key) {
        try {
            return (String) ReflectionHelper.findField(1884032352278381387L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Follows the same reflective-read pattern with a distinct ID; the result is cast to String
     * before it returns.
     */
    public String getPath(long key) {
        try {
            return (String) ReflectionHelper.findField(989410758339702673L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Follows the same pattern as the other string getters, using yet another field ID.
     */
    public String getVersion(long key) {
        try {
            return (String) ReflectionHelper.findField(-2498784328519373371L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns whatever list the resolved field holds, cast to the raw List type; if that is the
     * entries field, the caller receives the unmodifiable view set by the constructor.
     */
    public List getEntries(long key) {
        try {
            return (List) ReflectionHelper.findField(-385739195737383476L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Decrypts one of the packed strings on first use and caches the result.
    private static String decodeString(int index, int seed, int key) {
        // The slot must land in 0..14 for the 15-entry tables; any other value throws
        // ArrayIndexOutOfBoundsException. The mask keeps only the low 16 bits of the XOR.
        int slot = (index ^ key ^ 0xffffd758) & 0xffff;
        // The cache is keyed by slot alone, so the first call fixes the decoded text for that
        // slot, and later calls with a different seed get the cached text unchanged. There is no
        // synchronization, so two threads may decode the same slot concurrently and each store its
        // own result.
        if (decryptedCache[slot] == null) {
            // toCharArray returns a fresh copy, so decoding in place leaves the stored table entry
            // untouched.
            char[] charArray = encryptedStrings[slot].toCharArray();
            int shift;
            // The low byte of the first stored character selects the shift subtracted from both
            // starting key bytes; that character is itself decoded by the loop below and remains
            // part of the result.
            switch (charArray[0] & 255) {
                case 0:
                    shift = 175;
                    break;
                case 1:
                    shift = 185;
                    break;
                case 2:
                    shift = 232;
                    break;
                case 3:
                    shift = 0;
                    break;
                case 4:
                    shift = 228;
                    break;
                case 5:
                    shift = 248;
                    break;
                case 6:
                    shift = 150;
                    break;
                case 7:
                    shift = 68;
                    break;
                case 8:
                    shift = 143;
                    break;
                case 9:
                    shift = 111;
                    break;
                case 10:
                    shift = 205;
                    break;
                case 11:
                    shift = 158;
                    break;
                case 12:
                    shift = 85;
                    break;
                case 13:
                    shift = 254;
                    break;
                case 14:
                    shift = 252;
                    break;
                case 15:
                    shift = 188;
                    break;
                case 16:
                    shift = 1;
                    break;
                case 17:
                    shift = 216;
                    break;
                case 18:
                    shift = 10;
                    break;
                case 19:
                    shift = 181;
                    break;
                case 20:
                    shift = 170;
                    break;
                case 21:
                    shift = 109;
                    break;
                case 22:
                    shift = 103;
                    break;
                case 23:
                    shift = 100;
                    break;
                case 24:
                    shift = 118;
                    break;
                case 25:
                    shift = 155;
                    break;
                case 26:
                    shift = 168;
                    break;
                case 27:
                    shift = 194;
                    break;
                case 28:
                    shift = 28;
                    break;
                case 29:
                    shift = 215;
                    break;
                case 30:
                    shift = 203;
                    break;
                case 31:
                    shift = 84;
                    break;
                case 32:
                    shift = 11;
                    break;
                case 33:
                    shift = 152;
                    break;
                case 34:
                    shift = 219;
                    break;
                case 35:
                    shift = 93;
                    break;
                case 36:
                    shift = 58;
                    break;
                case 37:
                    shift = 225;
                    break;
                case 38:
                    shift = 238;
                    break;
                case 39:
                    shift = 116;
                    break;
                case 40:
                    shift = 141;
                    break;
                case 41:
                    shift = 136;
                    break;
                case 42:
                    shift = 174;
                    break;
                case 43:
                    shift = 7;
                    break;
                case 44:
                    shift = 121;
                    break;
                case 45:
                    shift = 134;
                    break;
                case 46:
                    shift = 102;
                    break;
                case 47:
                    shift = 52;
                    break;
                case 48:
                    shift = 142;
                    break;
                case 49:
                    shift = 147;
                    break;
                case 50:
                    shift = 81;
                    break;
                case 51:
                    shift = 212;
                    break;
                case 52:
                    shift = 24;
                    break;
                case 53:
                    shift = 207;
                    break;
                case 54:
                    shift = 218;
                    break;
                case 55:
                    shift = 95;
                    break;
                case 56:
                    shift = 125;
                    break;
                case 57:
                    shift = 63;
                    break;
                case 58:
                    shift = 224;
                    break;
                case 59:
                    shift = 20;
                    break;
                case 60:
                    shift = 163;
                    break;
                case 61:
                    shift = 101;
                    break;
                case 62:
                    shift = 237;
                    break;
                case 63:
                    shift = 247;
                    break;
                case 64:
                    shift = 210;
                    break;
                case 65:
                    shift = 57;
                    break;
                case 66:
                    shift = 45;
                    break;
                case 67:
                    shift = 186;
                    break;
                case 68:
                    shift = 37;
                    break;
                case 69:
                    shift = 12;
                    break;
                case 70:
                    shift = 74;
                    break;
                case 71:
                    shift = 25;
                    break;
                case 72:
                    shift = 51;
                    break;
                case 73:
                    shift = 130;
                    break;
                case 74:
                    shift = 48;
                    break;
                case 75:
                    shift = 41;
                    break;
                case 76:
                    shift = 146;
                    break;
                case 77:
                    shift = 196;
                    break;
                case 78:
                    shift = 66;
                    break;
                case 79:
                    shift = 178;
                    break;
                case 80:
                    shift = 112;
                    break;
                case 81:
                    shift = 67;
                    break;
                case 82:
                    shift = 4;
                    break;
                case 83:
                    shift = 166;
                    break;
                case 84:
                    shift = 221;
                    break;
                case 85:
                    shift = 234;
                    break;
                case 86:
                    shift = 193;
                    break;
                case 87:
                    shift = 107;
                    break;
                case 88:
                    shift = 53;
                    break;
                case 89:
                    shift = 126;
                    break;
                case 90:
                    shift = 159;
                    break;
                case 91:
                    shift = 120;
                    break;
                case 92:
                    shift = 191;
                    break;
                case 93:
                    shift = 115;
                    break;
                case 94:
                    shift = 213;
                    break;
                case 95:
                    shift = 241;
                    break;
                case 96:
                    shift = 199;
                    break;
                case 97:
                    shift = 124;
                    break;
                case 98:
                    shift = 35;
                    break;
                case 99:
                    shift = 242;
                    break;
                case 100:
                    shift = 62;
                    break;
                case 101:
                    shift = 13;
                    break;
                case 102:
                    shift = 31;
                    break;
                case 103:
                    shift = 72;
                    break;
                case 104:
                    shift = 65;
                    break;
                case 105:
                    shift = 162;
                    break;
                case 106:
                    shift = 104;
                    break;
                case 107:
                    shift = 46;
                    break;
                case 108:
                    shift = 201;
                    break;
                case 109:
                    shift = 98;
                    break;
                case 110:
                    shift = 173;
                    break;
                case 111:
                    shift = 39;
                    break;
                case 112:
                    shift = 230;
                    break;
                case 113:
                    shift = 235;
                    break;
                case 114:
                    shift = 184;
                    break;
                case 115:
                    shift = 153;
                    break;
                case 116:
                    shift = 176;
                    break;
                case 117:
                    shift = 44;
                    break;
                case 118:
                    shift = 108;
                    break;
                case 119:
                    shift = 246;
                    break;
                case 120:
                    shift = 227;
                    break;
                case 121:
                    shift = 43;
                    break;
                case 122:
                    shift = 30;
                    break;
                case 123:
                    shift = 169;
                    break;
                case 124:
                    shift = 32;
                    break;
                case 125:
                    shift = 92;
                    break;
                case 126:
                    shift = 54;
                    break;
                case 127:
                    shift = 217;
                    break;
                case 128:
                    shift = 61;
                    break;
                case 129:
                    shift = 33;
                    break;
                case 130:
                    shift = 105;
                    break;
                case 131:
                    shift = 231;
                    break;
                case 132:
                    shift = 47;
                    break;
                case 133:
                    shift = 145;
                    break;
                case 134:
                    shift = 123;
                    break;
                case 135:
                    shift = 249;
                    break;
                case 136:
                    shift = 82;
                    break;
                case 137:
                    shift = 138;
                    break;
                case 138:
                    shift = 79;
                    break;
                case 139:
                    shift = 161;
                    break;
                case 140:
                    shift = 192;
                    break;
                case 141:
                    shift = 200;
                    break;
                case 142:
                    shift = 151;
                    break;
                case 143:
                    shift = 96;
                    break;
                case 144:
                    shift = 5;
                    break;
                case 145:
                    shift = 97;
                    break;
                case 146:
                    shift = 226;
                    break;
                case 147:
                    shift = 189;
                    break;
                case 148:
                    shift = 239;
                    break;
                case 149:
                    shift = 19;
                    break;
                case 150:
                    shift = 34;
                    break;
                case 151:
                    shift = 139;
                    break;
                case 152:
                    shift = 8;
                    break;
                case 153:
                    shift = 21;
                    break;
                case 154:
                    shift = 3;
                    break;
                case 155:
                    shift = 243;
                    break;
                case 156:
                    shift = 223;
                    break;
                case 157:
                    shift = 253;
                    break;
                case 158:
                    shift = 127;
                    break;
                case 159:
                    shift = 128;
                    break;
                case 160:
                    shift = 236;
                    break;
                case 161:
                    shift = 122;
                    break;
                case 162:
                    shift = 50;
                    break;
                case 163:
                    shift = 40;
                    break;
                case 164:
                    shift = 251;
                    break;
                case 165:
                    shift = 87;
                    break;
                case 166:
                    shift = 156;
                    break;
                case 167:
                    shift = 172;
                    break;
                case 168:
                    shift = 106;
                    break;
                case 169:
                    shift = 202;
                    break;
                case 170:
                    shift = 119;
                    break;
                case 171:
                    shift = 71;
                    break;
                case 172:
                    shift = 26;
                    break;
                case 173:
                    shift = 27;
                    break;
                case 174:
                    shift = 56;
                    break;
                case 175:
                    shift = 131;
                    break;
                case 176:
                    shift = 220;
                    break;
                case 177:
                    shift = 38;
                    break;
                case 178:
                    shift = 165;
                    break;
                case 179:
                    shift = 78;
                    break;
                case 180:
                    shift = 149;
                    break;
                case 181:
                    shift = 9;
                    break;
                case 182:
                    shift = 70;
                    break;
                case 183:
                    shift = 91;
                    break;
                case 184:
                    shift = 164;
                    break;
                case 185:
                    shift = 110;
                    break;
                case 186:
                    shift = 167;
                    break;
                case 187:
                    shift = 133;
                    break;
                case 188:
                    shift = 209;
                    break;
                case 189:
                    shift = 60;
                    break;
                case 190:
                    shift = 171;
                    break;
                case 191:
                    shift = 16;
                    break;
                case 192:
                    shift = 154;
                    break;
                case 193:
                    shift = 73;
                    break;
                case 194:
                    shift = 55;
                    break;
                case 195:
                    shift = 144;
                    break;
                case 196:
                    shift = 204;
                    break;
                case 197:
                    shift = 117;
                    break;
                case 198:
                    shift = 180;
                    break;
                case 199:
                    shift = 197;
                    break;
                case 200:
                    shift = 229;
                    break;
                case 201:
                    shift = 94;
                    break;
                case 202:
                    shift = 89;
                    break;
                case 203:
                    shift = 59;
                    break;
                case 204:
                    shift = 211;
                    break;
                case 205:
                    shift = 76;
                    break;
                case 206:
                    shift = 179;
                    break;
                case 207:
                    shift = 214;
                    break;
                case 208:
                    shift = 132;
                    break;
                case 209:
                    shift = 90;
                    break;
                case 210:
                    shift = 75;
                    break;
                case 211:
                    shift = 18;
                    break;
                case 212:
                    shift = 23;
                    break;
                case 213:
                    shift = 114;
                    break;
                case 214:
                    shift = 14;
                    break;
                case 215:
                    shift = 17;
                    break;
                case 216:
                    shift = 160;
                    break;
                case 217:
                    shift = 88;
                    break;
                case 218:
                    shift = 64;
                    break;
                case 219:
                    shift = 177;
                    break;
                case 220:
                    shift = 99;
                    break;
                case 221:
                    shift = 113;
                    break;
                case 222:
                    shift = 42;
                    break;
                case 223:
                    shift = 69;
                    break;
                case 224:
                    shift = 195;
                    break;
                case 225:
                    shift = 240;
                    break;
                case 226:
                    shift = 36;
                    break;
                case 227:
                    shift = 49;
                    break;
                case 228:
                    shift = 140;
                    break;
                case 229:
                    shift = 245;
                    break;
                case 230:
                    shift = 190;
                    break;
                case 231:
                    shift = 77;
                    break;
                case 232:
                    shift = 6;
                    break;
                case 233:
                    shift = 157;
                    break;
                case 234:
                    shift = 83;
                    break;
                case 235:
                    shift = 255;
                    break;
                case 236:
                    shift = 222;
                    break;
                case 237:
                    shift = 2;
                    break;
                case 238:
                    shift = 187;
                    break;
                case 239:
                    shift = 29;
                    break;
                case 240:
                    shift = 182;
                    break;
                case 241:
                    shift = 129;
                    break;
                case 242:
                    shift = 137;
                    break;
                case 243:
                    shift = 250;
                    break;
                case 244:
                    shift = 135;
                    break;
                case 245:
                    shift = 206;
                    break;
                case 246:
                    shift = 148;
                    break;
                case 247:
                    shift = 233;
                    break;
                case 248:
                    shift = 198;
                    break;
                case 249:
                    shift = 244;
                    break;
                case 250:
                    shift = 22;
                    break;
                case 251:
                    shift = 208;
                    break;
                case 252:
                    shift = 86;
                    break;
                case 253:
                    shift = 15;
                    break;
                case 254:
                    shift = 80;
                    break;
                default:
                    shift = 183;
                    break;
            }
            // The low byte and the next byte of key ^ seed seed the even and odd positions
            // separately.
            int mixed = key ^ seed;
            // Subtraction with a wrap into 0..255: for example, a low byte of 10 with a shift of
            // 30 gives -20, which becomes 236.
            int evenKey = (mixed & 255) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 65535) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each carry their own running key, so every output character
            // depends on all earlier characters of the same parity.
            for (int pos = 0; pos < charArray.length; pos++) {
                switch (pos % 2) {
                    case 0:
                        charArray[pos] = (char) (charArray[pos] ^ evenKey);
                        // The key is rotated right by 3 within 8 bits and then mixed with the
                        // decoded character. For example, 91 (0b01011011) rotates to 107
                        // (0b01101011) before the XOR.
                        evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ charArray[pos]) & 255;
                        break;
                    default:
                        charArray[pos] = (char) (charArray[pos] ^ oddKey);
                        oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ charArray[pos]) & 255;
                        break;
                }
            }
            // Interning makes equal decoded texts share one String instance; equalsIgnoreCase is
            // still what callers use to compare.
            decryptedCache[slot] = new String(charArray).intern();
        }
        return decryptedCache[slot];
    }

    /**
     * Throws the given Throwable unchanged while declaring only the inferred T, which call sites
     * resolve to RuntimeException, so checked exceptions pass through without a throws clause. The
     * declared RuntimeException return type lets callers write throw rethrow(...) to satisfy flow
     * analysis, even though the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Unpacks the length-prefixed string table in two parts, each with its own key.
    static {
        // Decoded chunks go into this array in order; the two parts together must yield no more
        // than 15 chunks, or the store below throws ArrayIndexOutOfBoundsException.
        String[] strArr = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // '\b' is 8, the length of the first chunk; later lengths are read from the character just
        // before each chunk.
        char chunkLength = '\b';
        // Starting at -1 lets the pre-increment land on 0 for the first chunk, which has no length
        // character in front of it.
        int offset = -1;
        int key = 56;
        boolean lastPart = false;
        while (true) {
            offset++;
            // Each pass first skips the length character and then takes exactly chunkLength
            // characters; a length running past the end of packed throws
            // StringIndexOutOfBoundsException.
            char[] charArray = packed.substring(offset, offset + chunkLength).toCharArray();
            for (int pos = 0; pos < charArray.length; pos++) {
                int mask;
                // The mask cycles with period 7 by position within the chunk and restarts at 0 for
                // each chunk.
                switch (pos % 7) {
                    case 0:
                        mask = 98;
                        break;
                    case 1:
                        mask = 114;
                        break;
                    case 2:
                        mask = 7;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 10;
                        break;
                    case 5:
                        mask = 120;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                // Each character is XORed with key ^ mask. For example, at position 9 with key 56,
                // 9 % 7 = 2 selects mask 7, and 56 ^ 7 = 63.
                charArray[pos] = (char) (charArray[pos] ^ (key ^ mask));
            }
            strArr[count++] = new String(charArray).intern();
            // After this step offset points at the next chunk's length character, or at or past
            // the end of packed when the part is used up.
            offset += chunkLength;
            if (offset < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            // The flag makes the reset below run once, so there are exactly two parts, and the
            // loop ends after the second one is used up.
            if (lastPart) {
                break;
            }
            // The second part restarts the same scheme with its own text, a first chunk length of
            // '%' (37) and key 63; offset is reset to -1 for the same reason as before.
            packed = "";
            packedLength = "".length();
            chunkLength = '%';
            offset = -1;
            key = 63;
            lastPart = true;
        }
        // Slot numbers from decodeString index this array directly, so chunk order here fixes
        // which slot each string occupies.
        encryptedStrings = strArr;
        // Every slot starts null, so the first decodeString call for a slot does the decoding and
        // stores the result.
        decryptedCache = new String[15];
    }
}
