/*
 * Maps XML to Java objects and back by reflection: an element's name picks a class, simple values
 * are parsed from its text, and other classes are filled property by property from child elements,
 * recursing for nested objects and collections. Most steps do not call a method directly but go
 * through invoke, which gets a Method from ReflectionHelper by a numeric id and the caller's long
 * key. Every per-call key is that key XORed with a fixed constant. The static state is built once
 * in the static initializer: an encoded string table that decodeString reads lazily, a pool of
 * DocumentBuilder instances and a map of simple value types. Lighter helpers pull one tag's text
 * out of raw XML and turn it into a String or a ResponseCode.
 */
package com.jetbrains.config;

import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Every member is static, so the class only groups functions and the state its static initializer
 * sets up.
 */
public class ReflectiveXmlMapper {

  /**
   * Its builders come from a DocumentBuilderSupplier. parseXmlAndInvoke leases a builder, uses it
   * for one parse and releases it in a finally block.
   */
  private static final ObjectPool<DocumentBuilder> documentBuilderPool;
  /**
   * The keys are the names from Class.getSimpleName, such as int and Integer, and the values are
   * the classes themselves. Besides the primitives, their wrappers and String, Date is the only
   * entry.
   */
  private static final Map<String, Class<?>> simpleTypes;
  /**
   * Holds encoded entries filled by the static initializer. decodeString decodes an entry on first
   * use and stores the result at the same index of decodedCache.
   */
  private static final String[] decodedStrings;
  /**
   * Has the same length as decodedStrings. A null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedCache;

  // Fills the string table that decodeString reads from, then sets up the shared state.
  static {
    // The XOR result is handed to the ObjectPool constructor further down.
    long key = 0x1ea1bf8e7d82L ^ 0x45c54a32ddc6L;
    // Has room for 13 entries; count is the index of the next free slot.
    String[] strings = new String[13];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    // Holds the length of the chunk being read. After each chunk, the blob character that follows
    // it gives the next chunk's length.
    char chunkLength = '\u001a';
    // Starts at -1 because the loop increments before slicing, so the first chunk begins at index
    // 0.
    int position = -1;
    int xorKey = 10;
    boolean lastBlob = false;
    // Makes two passes. The first blob uses xorKey 10; then lastBlob switches to the second blob
    // with xorKey 42 and a new first chunk length. The loop breaks once the second blob is used
    // up.
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      // a chunk of at most one character is transformed before its length is checked
      boolean checkLength = chars.length > 1;
      // Each character is XORed with xorKey combined with one of seven masks chosen by index mod
      // 7, so the mask pattern repeats every seven characters.
      while (!checkLength || index < chars.length) {
        int mask;
        switch (index % 7) {
          case 0: mask = 95; break;
          case 1: mask = 46; break;
          case 2: mask = 88; break;
          case 3: mask = 93; break;
          case 4: mask = 87; break;
          case 5: mask = 54; break;
          default: mask = 116; break;
        }
        // For example, at index 8 the mask comes from case 1 (8 % 7 = 1), which is 46. In the
        // first pass the character is then XORed with 10 ^ 46 = 36.
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
        checkLength = true;
      }
      // Interned, so equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk just read. If blob text remains, the character at the new position is
      // the next length, and the increment at the top of the loop then steps over that length
      // character.
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      // Switches to the second blob. position goes back to -1 for the same pre-increment reason as
      // above.
      blob = "";
      blobLength = blob.length();
      chunkLength = '4';
      position = -1;
      xorKey = 42;
      lastBlob = true;
    }
    decodedStrings = strings;
    decodedCache = new String[13];
    // The pool is built from the key computed above and a DocumentBuilderSupplier, which
    // presumably wraps createDocumentBuilder.
    documentBuilderPool = new ObjectPool<>(1, key, new DocumentBuilderSupplier());
    // Collectors.toMap throws on a duplicate key. All sixteen simple names listed here differ, so
    // the map builds without error.
    simpleTypes = Stream.of(new Class<?>[]{String.class, long.class, Long.class, int.class,
            Integer.class, short.class, Short.class, float.class, Float.class,
            double.class, Double.class, byte.class, Byte.class, boolean.class,
            Boolean.class, Date.class})
        .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }

  /**
   * Builds an argument array from a derived key, the XML and a decoded string. It then calls the
   * method resolved for the id with a null target, so that method must be static. Any Throwable,
   * checked ones included, leaves this method unwrapped.
   */
  public static Object invokeStatic(long key, String xml) {
    try {
      Object[] args = ReflectionHelper.args(key ^ 0x6630cb221caaL, xml,
          decodeString(-1776522780 - -20562, -1776522780 - -31924, (int) key));
      return invoke(null, args, 4368255793044524835L, key);
    }
    catch (Throwable e) {
      // sneakyThrow throws e itself and never returns. The throw keyword here only tells the
      // compiler that this path ends.
      throw sneakyThrow(e);
    }
  }

  /**
   * Parses xml into a DOM tree with a leased builder, then maps the root element through a static
   * call taking (element, derived key, packageName). The four derived keys are computed up front
   * from the caller's key.
   */
  public static Object parseXmlAndInvoke(long key, String xml, String packageName) {
    try {
      long acquireKey = key ^ 0x2b608b2688a3L;
      long builderKey = key ^ 0x51095b6897e4L;
      long releaseKey = key ^ 0x1c23f2d76642L;
      long mapKey = key ^ 0x1914d74509ebL;
      try {
        // Reads a static field (the target is null) resolved by id. The value becomes the target
        // of the acquire call on the next line.
        Object pool = ReflectionHelper.field(2320916699311386539L, key).get(null);
        PoolLease lease = (PoolLease) invoke(pool, ReflectionHelper.args(acquireKey), 2321038811867137840L, key);
        Document document;
        try {
          Object builder = invoke(lease, ReflectionHelper.args(builderKey), 2321107763972668897L, key);
          // The input is read from a StringReader, so no file or URL is opened for the main
          // document.
          document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(xml)));
        }
        finally {
          // Runs even when parse throws, so the lease is always handed back.
          invoke(lease, ReflectionHelper.args(releaseKey), 2321129796327679749L, key);
        }
        // The lease has already been released at this point, so mapping runs without holding the
        // builder.
        return invoke(null, ReflectionHelper.args(document.getDocumentElement(), mapKey, packageName),
            2319664165086604011L, key);
      }
      catch (Exception e) {
        // Checked parse failures, such as SAXException or IOException from DocumentBuilder.parse,
        // are wrapped here. The outer catch then rethrows the wrapper unchanged.
        throw new RuntimeException(e);
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Turns one element into an object. The node name picks the class, either by an exact match in a
   * static map or through a class name built from nodeName and packageName and loaded with
   * Class.forName. A simple class is parsed from the element's text. Any other class is
   * instantiated, and each property whose name matches a child element is set. Properties without
   * a matching child keep whatever value the no-arg constructor left.
   */
  private static Object mapElement(Element element,
                                   long key,
                                   String packageName) throws ClassNotFoundException, InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      long simpleTypeKey = key ^ 0x67e010807625L;
      long textKey = key ^ 0x38dd6d882c21L;
      // Each 64-bit key is split into its top 16 bits, middle 32 bits and low 16 bits for methods
      // that take (char, int, char). For example, 0x0001000000020003 splits into high 1, middle 2
      // and low 3, and the callees rebuild the key with the inverse shifts.
      int textKeyHigh = (int) (textKey >>> 48);
      int textKeyMiddle = (int) (textKey << 16 >>> 32);
      int textKeyLow = (int) (textKey << 48 >>> 48);
      long parseKey = key ^ 0x3744cfc74effL;
      long propertiesKey = key ^ 0x67cefb0e97fcL;
      int propertiesKeyHigh = (int) (propertiesKey >>> 48);
      int propertiesKeyMiddle = (int) (propertiesKey << 16 >>> 32);
      int propertiesKeyLow = (int) (propertiesKey << 48 >>> 48);
      long nameKey = key ^ 0x6489fb431c95L;
      long collectionKey = key ^ 0x549f0f66822cL;
      int collectionKeyHigh = (int) (collectionKey >>> 48);
      int collectionKeyMiddle = (int) (collectionKey << 16 >>> 32);
      int collectionKeyLow = (int) (collectionKey << 48 >>> 48);
      // XOR with zero leaves the key unchanged, so nested element calls receive the same key as
      // this one.
      long elementKey = key ^ 0L;
      long typeKey = key ^ 0x7b5a8e3a4333L;
      long accessorKey = key ^ 0x26cba08c168eL;
      String nodeName = element.getNodeName();
      // Reads a static map by id. A node name found there wins over any class lookup.
      Map types = (Map) ReflectionHelper.field(3015826885790688452L, key).get(null);
      Class<?> klass;
      if (types.containsKey(nodeName)) {
        klass = (Class<?>) types.get(nodeName);
      }
      else {
        String className = (String) invoke(null, ReflectionHelper.args(nodeName, packageName), 3015917580914615406L, key);
        // Class.forName throws ClassNotFoundException for an unknown name, and the catch below
        // passes it on as is.
        klass = Class.forName(className);
      }

      // The Boolean result is unboxed, so a null return would throw NullPointerException.
      boolean simple = (Boolean) invoke(null, ReflectionHelper.args(simpleTypeKey, klass), 3015984237171524069L, key);
      if (simple) {
        // DOM getTextContent joins the text of all descendants, not only the direct text nodes.
        Object text = invoke(null, ReflectionHelper.args((char) textKeyHigh, element.getTextContent(), textKeyMiddle,
            (char) textKeyLow), 3015473717881073039L, key);
        return invoke(null, ReflectionHelper.args(text, parseKey, klass), 3015519562478606109L, key);
      }

      // Class.newInstance needs an accessible no-arg constructor. Anything that constructor throws
      // propagates.
      Object instance = klass.newInstance();
      List fields = (List) invoke(null, ReflectionHelper.args((char) propertiesKeyHigh, propertiesKeyMiddle, klass,
          (char) propertiesKeyLow), 3408140453245565513L, key);
      for (PropertyInfo field : (List<PropertyInfo>) fields) {
        Node valueNode = null;
        // Scans the direct children linearly for the first one whose node name equals the property
        // name. Later children with the same name are ignored.
        Node child = element.getFirstChild();
        while (child != null) {
          String childName = child.getNodeName();
          // The property name is fetched again for every child scanned, not once per property.
          String propertyName = (String) invoke(field, ReflectionHelper.args(nameKey), 3408214499261351793L, key);
          if (childName.equals(propertyName)) {
            valueNode = child;
            break;
          }
          child = child.getNextSibling();
        }
        if (valueNode == null) {
          continue;
        }

        Object value;
        boolean collection = (Boolean) invoke(null, ReflectionHelper.args((char) collectionKeyHigh, collectionKeyMiddle,
            (char) collectionKeyLow, field), 3015622511583608125L, key);
        if (collection) {
          // Each element child of the property node becomes one list item through the recursive
          // mapping call. Text and comment nodes between items are skipped, so two item elements
          // separated by whitespace give a list of size 2.
          ArrayList<Object> list = new ArrayList<>();
          Node item = valueNode.getFirstChild();
          while (item != null) {
            if (item instanceof Element) {
              list.add(invoke(null, ReflectionHelper.args((Element) item, elementKey, packageName),
                  3015726543842681600L, key));
            }
            item = item.getNextSibling();
          }
          // Always an ArrayList, whatever collection type the property declares.
          value = list;
        }
        else {
          Object propertyType = invoke(field, ReflectionHelper.args(typeKey), 3015680824872997278L, key);
          boolean simpleProperty = (Boolean) invoke(null, ReflectionHelper.args(simpleTypeKey, propertyType),
              3015984237171524069L, key);
          if (simpleProperty) {
            String text = (String) invoke(null, ReflectionHelper.args((char) textKeyHigh, valueNode.getTextContent(),
                textKeyMiddle, (char) textKeyLow), 3015473717881073039L, key);
            // Fetches the property type a second time to pass it to the parse call.
            Object targetType = invoke(field, ReflectionHelper.args(typeKey), 3015680824872997278L, key);
            value = invoke(null, ReflectionHelper.args(text, parseKey, targetType), 3015519562478606109L, key);
          }
          else {
            // A complex property is expected to hold a single nested element. Leading non-element
            // nodes are skipped, and only the first element found is used.
            Node firstChild = valueNode.getFirstChild();
            while (firstChild != null && !(firstChild instanceof Element)) {
              firstChild = firstChild.getNextSibling();
            }
            if (firstChild == null) {
              // Reached when the property node contains no element at all. The message ends with
              // the node's toString.
              throw new RuntimeException(decodeString(-1971554940 + -(char) -14834,
                  -1971554940 + -(char) -7229, (int) key) + valueNode);
            }
            value = invoke(null, ReflectionHelper.args((Element) firstChild, elementKey,
                packageName), 3015726543842681600L, key);
          }
        }

        // The accessor is taken from the property and then called with the new instance and the
        // value wrapped in a one-element array.
        Object accessor = invoke(field, ReflectionHelper.args(accessorKey), 3015176711700673183L, key);
        invoke(accessor, ReflectionHelper.args(instance, new Object[]{value}), 3431205204159781239L, key);
      }

      return instance;
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Passes the object, a static field value read by id and a derived key to a static call, and
   * returns that call's String result.
   */
  public static String toDisplayString(long key, Object object) {
    try {
      Object[] args = ReflectionHelper.args(object, ReflectionHelper.field(-7271084964680491354L, key).get(null),
          key ^ 0x3cd4758bb8bfL);
      return (String) invoke(null, args, -7271160025293982227L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Forwards to a static call with the argument order (obj, derived key, formatter), which matches
   * serializeObject's parameters.
   */
  public static String convertWith(Object obj, ValueFormatter formatter, long key) {
    try {
      Object[] args = ReflectionHelper.args(obj, key ^ 0x66a16099f3beL, formatter);
      return (String) invoke(null, args, 2570727512451813158L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Writes an object as markup. A name-mapping call on the class name supplies the text that opens
   * and closes the output. A simple value is formatted as text. Any other object gets one tagged
   * section for each property the formatter accepts, recursing into nested values and into each
   * collection item with the same formatter.
   */
  private static String serializeObject(Object obj, long key, ValueFormatter formatter) {
    try {
      long simpleTypeKey = key ^ 0x6919c0888feeL;
      long formatKey = key ^ 0x5812f17bf151L;
      long valueKey = key ^ 0x7036fa4f2dc6L;
      long propertiesKey = key ^ 0x69372b066e37L;
      int propertiesKeyHigh = (int) (propertiesKey >>> 48);
      int propertiesKeyMiddle = (int) (propertiesKey << 16 >>> 32);
      int propertiesKeyLow = (int) (propertiesKey << 48 >>> 48);
      long getterKey = key ^ 0x1f4b2afd8a67L;
      long nameKey = key ^ 0x6a702b4be55eL;
      long collectionKey = key ^ 0x5a66df6e7be7L;
      int collectionKeyHigh = (int) (collectionKey >>> 48);
      int collectionKeyMiddle = (int) (collectionKey << 16 >>> 32);
      int collectionKeyLow = (int) (collectionKey << 48 >>> 48);
      long nestedKey = key ^ 0L;
      long typeKey = key ^ 0x75a35e32baf8L;
      try {
        var sb = new StringBuilder();
        var clazz = obj.getClass();
        String className = (String) invoke(null, ReflectionHelper.args(clazz.getName()), -3453218720455493222L, key);

        sb.append("").append(className).append("");

        boolean simple = (Boolean) invoke(null, ReflectionHelper.args(simpleTypeKey, obj.getClass()),
            -3453729476938975186L, key);
        if (simple) {
          // Two steps: one call formats the value, and a second call turns that result into the
          // text that is appended.
          Object formatted = invoke(null, ReflectionHelper.args(obj, formatKey), -3453135441602508268L, key);
          sb.append((String) invoke(null, ReflectionHelper.args(valueKey, formatted), -3453114367686766032L, key));
        }
        else {
          List fields = (List) invoke(null, ReflectionHelper.args((char) propertiesKeyHigh, propertiesKeyMiddle, clazz,
              (char) propertiesKeyLow), -2988372176343678078L, key);
          for (var field : (List<PropertyInfo>) fields) {
            // The formatter itself is the target of this call. A false result skips the property
            // completely, tags included.
            boolean included = (Boolean) invoke(formatter, ReflectionHelper.args(field), -3453011534646956412L, key);
            if (!included) continue;

            Object getter = invoke(field, ReflectionHelper.args(getterKey), -2988253365584328157L, key);
            var value = invoke(getter, ReflectionHelper.args(obj, new Object[0]), -3002467128677588804L, key);
            // Null values and Class values are skipped before any tag is written, so they leave no
            // trace in the output.
            if (value == null || value instanceof Class) continue;

            // openTag and sb are the same builder, because StringBuilder.append returns this.
            StringBuilder openTag = sb.append("");
            String tagName = (String) invoke(field, ReflectionHelper.args(nameKey), -2988305485997277510L, key);
            openTag.append(tagName).append("");

            boolean collection = (Boolean) invoke(null, ReflectionHelper.args((char) collectionKeyHigh,
                collectionKeyMiddle, (char) collectionKeyLow, field), -3453510722127641354L, key);
            if (collection) {
              // Each item goes through the nested call. An empty collection writes only the
              // property's open and close tags.
              for (var item : (Collection<?>) value) {
                sb.append((String) invoke(null, ReflectionHelper.args(item, nestedKey, formatter),
                    -3453300301764068200L, key));
              }
            }
            else {
              Object propertyType = invoke(field, ReflectionHelper.args(typeKey), -3453461284387035051L, key);
              boolean simpleProperty = (Boolean) invoke(null, ReflectionHelper.args(simpleTypeKey, propertyType),
                  -3453729476938975186L, key);
              if (simpleProperty) {
                Object formatted = invoke(null, ReflectionHelper.args(value, formatKey), -3453135441602508268L, key);
                sb.append((String) invoke(null, ReflectionHelper.args(valueKey, formatted), -3453114367686766032L, key));
              }
              else {
                sb.append((String) invoke(null, ReflectionHelper.args(value, nestedKey, formatter),
                    -3453300301764068200L, key));
              }
            }

            // Closing text for the property. The name is fetched again rather than reusing
            // tagName.
            StringBuilder closeTag = sb.append(decodeString(1517528460 - 20174, -1517528460 - -(char) -31093, (int) key));
            String closingName = (String) invoke(field, ReflectionHelper.args(nameKey), -2988305485997277510L, key);
            closeTag.append(closingName).append("");
          }
        }

        // Closes the object's section with the same class name that opened it.
        sb.append(decodeString(1517528460 - 20173, -1517528460 - -(char) -29759, (int) key)).append(className).append("");
        return sb.toString();
      }
      catch (Exception e) {
        // Checked exceptions from the reflective calls are wrapped here. The outer catch rethrows
        // the wrapper as is.
        throw new RuntimeException(e);
      }
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Rebuilds the 64-bit key from its three parts, fetches the property's class and tests
   * Collection.isAssignableFrom. List, Set and Collection types therefore count as collections,
   * while arrays and Map types do not.
   */
  private static boolean isCollectionType(char keyHigh, int keyMiddle, char keyLow, PropertyInfo info) {
    try {
      // Inverse of the split done by callers. For example, the parts 1, 2 and 3 rebuild
      // 0x0001000000020003. The shift pair on keyMiddle clears the sign bits that a negative int
      // brings in when widened.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long typeKey = key ^ 0x2fc5815cc11fL;
      Class collectionClass = Collection.class;
      Class type = (Class) invoke(info, ReflectionHelper.args(typeKey), -6055778935790791758L, key);
      return collectionClass.isAssignableFrom(type);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  private static String lastSegment(String name) {
    return name.substring(name.lastIndexOf("") + 1);
  }

  private static String qualifiedName(String simpleName, String packageName) {
    return packageName + "" + simpleName;
  }

  /**
   * Enums are checked first and always count as simple. Otherwise the class must appear among the
   * values of a static map read by id. containsValue scans the values one by one.
   */
  private static boolean isSimpleType(long key, Class type) {
    try {
      if (type.isEnum()) {
        return true;
      }
      return ((Map) ReflectionHelper.field(6917310718331065057L, key).get(null)).containsValue(type);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * A Date goes through the shared date format. Any other value uses its own toString.
   */
  private static String formatDateOrToString(@NotNull Object value, long key) {
    return value instanceof Date ? com.jetbrains.ls.DateFormats.dateFormat().format(value) : value.toString();
  }

  /**
   * Picks a parser by exact class. A primitive and its wrapper share one branch, and both return
   * the boxed result. Enum.valueOf needs the exact constant name, so red does not match RED.
   */
  public static Object parseValue(String value, long key, Class type) {
    var forString = String.class.equals(type);
    if (forString) {
      return value;
    }
    else if (type.isEnum()) {
      return Enum.valueOf(type, value);
    }
    else if (long.class.equals(type) || Long.class.equals(type)) {
      // Number parsers throw NumberFormatException on bad or out-of-range text. For example,
      // Integer.parseInt("3000000000") exceeds int and throws, and Byte.parseByte("200") throws as
      // well.
      return Long.parseLong(value);
    }
    else if (int.class.equals(type) || Integer.class.equals(type)) {
      return Integer.parseInt(value);
    }
    else if (short.class.equals(type) || Short.class.equals(type)) {
      return Short.parseShort(value);
    }
    else if (float.class.equals(type) || Float.class.equals(type)) {
      return Float.parseFloat(value);
    }
    else if (double.class.equals(type) || Double.class.equals(type)) {
      return Double.parseDouble(value);
    }
    else if (byte.class.equals(type) || Byte.class.equals(type)) {
      return Byte.parseByte(value);
    }
    else if (boolean.class.equals(type) || Boolean.class.equals(type)) {
      // Boolean.parseBoolean never throws: only "true", in any letter case, gives true, and
      // everything else gives false.
      return Boolean.parseBoolean(value);
    }
    else if (Date.class.equals(type)) {
      try {
        return com.jetbrains.ls.DateFormats.dateFormat().parse(value);
      }
      catch (ParseException e) {
        // ParseException is checked, so it is replaced by a RuntimeException whose message
        // includes the offending text.
        throw new RuntimeException(decodeString(1170061890 - (char) -10058, -1170061890 - -(char) -5768, (int) key)
            + value + "");
      }
    }

    // Types no branch covers, such as char or Character, end here with an exception naming the
    // type and the value.
    throw new RuntimeException(decodeString(1170061890 - (char) -10059, -1169930820 + -(char) -13250, (int) key)
        + type.getName() + decodeString(1170061890 - (char) -10060, -1169930820 + -(char) -4092, (int) key) + value);
  }

  private static String transformString(long key, String value) {
    try {
      long transformKey = key ^ 0x11ba00e4e4b3L;
      // Null passes straight through without reading the transformer field.
      if (value == null) {
        return null;
      }
      Object transformer = ReflectionHelper.field(-156824863927777584L, key).get(null);
      // A static field value read by id is the target, with the argument order (value, derived
      // key).
      return (String) invoke(transformer, ReflectionHelper.args(value, transformKey), -156917790975322747L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static String applyKeyedString(char keyHigh, String value, int keyMiddle, char keyLow) {
    try {
      // Rebuilds the key with the same shifts as isCollectionType. The call below takes its
      // arguments in the opposite order, (key, value), compared with transformString.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long transformKey = key ^ 0x15a71fe5c217L;
      if (value == null) {
        return null;
      }
      Object transformer = ReflectionHelper.field(431956954419379964L, key).get(null);
      return (String) invoke(transformer, ReflectionHelper.args(transformKey, value), 432112308643294568L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  public static String findStringField(char keyHigh, String xml, int keyMiddle, char keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long extractKey = key ^ 0x4e5b319f3dc8L;
      int extractKeyHigh = (int) (extractKey >>> 48);
      int extractKeyMiddle = (int) (extractKey << 16 >>> 32);
      int extractKeyLow = (int) (extractKey << 48 >>> 48);
      // The first attempt uses a decoded tag name. A non-null result is returned without looking
      // at AbstractResponse.
      String value = (String) invoke(null, ReflectionHelper.args((char) extractKeyHigh, extractKeyMiddle,
          (char) extractKeyLow, xml, decodeString(-1623695160 - -(char) -7967, -1623695160 - -(char) -18704, (int) key)),
          -4106501149105008643L, key);
      if (value != null) {
        return value;
      }

      String fieldName = null;
      // Falls back to AbstractResponse's own declared fields, since getDeclaredFields skips
      // inherited ones. Only fields whose class, as resolved by the call below, is String are
      // considered.
      for (Field field : AbstractResponse.class.getDeclaredFields()) {
        Class type = (Class) invoke(field, ReflectionHelper.noArgs(), -4539974108032240944L, key);
        if (!String.class.equals(type)) {
          continue;
        }
        // more than one String field leaves the tag name ambiguous
        if (fieldName != null) {
          return null;
        }
        fieldName = (String) invoke(field, ReflectionHelper.noArgs(), -4106710616953471024L, key);
      }

      // No String field was found, so there is no tag to search for.
      if (fieldName == null) {
        return null;
      }
      return (String) invoke(null, ReflectionHelper.args((char) extractKeyHigh, extractKeyMiddle, (char) extractKeyLow,
          xml, fieldName), -4106501149105008643L, key);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Uses the first declared field of AbstractResponse whose resolved class is ResponseCode,
   * extracts that tag's text from xml and converts it with a static call. A missing field or tag
   * returns null, and so does any Throwable, a failed conversion included.
   */
  public static ResponseCode parseResponseCode(long key, String xml) {
    long extractKey = key ^ 0x1ceee1f8b5caL;
    int extractKeyHigh = (int) (extractKey >>> 48);
    int extractKeyMiddle = (int) (extractKey << 16 >>> 32);
    int extractKeyLow = (int) (extractKey << 48 >>> 48);
    try {
      for (Field field : AbstractResponse.class.getDeclaredFields()) {
        Class type = (Class) invoke(field, ReflectionHelper.noArgs(), 5259244695416208082L, key);
        if (!ResponseCode.class.equals(type)) {
          continue;
        }
        Object fieldName = invoke(field, ReflectionHelper.noArgs(), 5692649735736670162L, key);
        String value = (String) invoke(null, ReflectionHelper.args((char) extractKeyHigh, extractKeyMiddle,
            (char) extractKeyLow, xml, fieldName), 5692712947059214335L, key);
        if (value == null) {
          return null;
        }
        return (ResponseCode) invoke(null, ReflectionHelper.args(value), 5692794291648036063L, key);
      }
      return null;
    }
    catch (Throwable e) {
      return null;
    }
  }

  private static DocumentBuilder createDocumentBuilder(long key) {
    // newDefaultInstance uses the platform's built-in factory and ignores any configured provider.
    // Per the JAXP documentation, ignoring element-content whitespace only takes effect when the
    // parser validates against a DTD.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setIgnoringComments(true);
    factory.setIgnoringElementContentWhitespace(true);

    try {
      // Five parser features are set from decoded names. A feature the parser does not support
      // throws ParserConfigurationException, which is surfaced as IllegalStateException.
      factory.setFeature(decodeString(-1883213760 + -(char) -13691, 1883213760 + (char) -14759, (int) key), true);
      factory.setFeature(decodeString(-1883213760 + -(char) -13690, 1883213760 + 31751, (int) key), false);
      factory.setFeature(decodeString(-1883213760 + -(char) -13689, 1883213760 + (char) -18875, (int) key), false);
      factory.setFeature(decodeString(-1883213760 + -(char) -13688, -1883213760 + -(char) -20550, (int) key), true);
      factory.setFeature(decodeString(-1883213760 + -(char) -13695, -1883213760 + -(char) -29511, (int) key), false);

      // XInclude processing is off and entity references are left unexpanded in the tree.
      factory.setXIncludeAware(false);
      factory.setExpandEntityReferences(false);

      return factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Finds the first occurrence of the opening string built from tagName, then the first closing
   * string after it, and returns the text in between without trimming. It returns null when the
   * opening is absent or no closing follows, because indexOf returns -1, which is never greater
   * than a start of 0 or more. With nested tags of the same name, the inner closing ends the
   * match.
   */
  private static String extractTagValue(char keyHigh, int keyMiddle, char keyLow, String xml, String tagName) {
    long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    String openTag = "" + tagName + "";
    int start = xml.indexOf(openTag);
    if (start >= 0) {
      int end = xml.indexOf(decodeString(-1364831910 - -11019, 1364831910 + 7753, (int) key) + tagName + "",
          start + openTag.length());
      if (end > start) {
        return xml.substring(start + openTag.length(), end);
      }
    }
    return null;
  }

  // Resolves the target method once the arguments are built and rethrows what the call itself threw.
  private static Object invoke(Object target, Object[] args, long methodId, long key) throws Throwable {
    Method method = ReflectionHelper.method(methodId, key);
    try {
      // A null target means the method is called as static. Method.invoke wraps anything the
      // method throws in InvocationTargetException.
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      // Unwrapping lets callers see the method's own exception type, which their sneakyThrow then
      // passes on.
      throw e.getTargetException();
    }
  }

  /**
   * Decodes one table entry on first request and caches it, so later calls for the same index
   * return the cached instance. The index is the low 16 bits of slot XOR key XOR a constant, and
   * it has to land in 0..12, or the array access throws.
   */
  private static String decodeString(int slot, int mix, int key) {
    int index = (slot ^ key ^ 0xffff82e4) & 0xffff;
    if (decodedCache[index] == null) {
      char[] chars = decodedStrings[index].toCharArray();
      int offset;
      // The low byte of the entry's first character selects an offset from a fixed table with 256
      // cases.
      switch (chars[0] & 0xff) {
        case 0: offset = 130; break;
        case 1: offset = 97; break;
        case 2: offset = 187; break;
        case 3: offset = 195; break;
        case 4: offset = 137; break;
        case 5: offset = 32; break;
        case 6: offset = 203; break;
        case 7: offset = 81; break;
        case 8: offset = 215; break;
        case 9: offset = 235; break;
        case 10: offset = 45; break;
        case 11: offset = 72; break;
        case 12: offset = 232; break;
        case 13: offset = 123; break;
        case 14: offset = 192; break;
        case 15: offset = 160; break;
        case 16: offset = 175; break;
        case 17: offset = 68; break;
        case 18: offset = 70; break;
        case 19: offset = 198; break;
        case 20: offset = 105; break;
        case 21: offset = 154; break;
        case 22: offset = 56; break;
        case 23: offset = 200; break;
        case 24: offset = 15; break;
        case 25: offset = 53; break;
        case 26: offset = 88; break;
        case 27: offset = 255; break;
        case 28: offset = 61; break;
        case 29: offset = 34; break;
        case 30: offset = 48; break;
        case 31: offset = 92; break;
        case 32: offset = 237; break;
        case 33: offset = 161; break;
        case 34: offset = 108; break;
        case 35: offset = 11; break;
        case 36: offset = 142; break;
        case 37: offset = 134; break;
        case 38: offset = 231; break;
        case 39: offset = 241; break;
        case 40: offset = 173; break;
        case 41: offset = 222; break;
        case 42: offset = 112; break;
        case 43: offset = 78; break;
        case 44: offset = 20; break;
        case 45: offset = 230; break;
        case 46: offset = 46; break;
        case 47: offset = 170; break;
        case 48: offset = 159; break;
        case 49: offset = 225; break;
        case 50: offset = 181; break;
        case 51: offset = 65; break;
        case 52: offset = 213; break;
        case 53: offset = 157; break;
        case 54: offset = 4; break;
        case 55: offset = 10; break;
        case 56: offset = 2; break;
        case 57: offset = 243; break;
        case 58: offset = 14; break;
        case 59: offset = 244; break;
        case 60: offset = 35; break;
        case 61: offset = 38; break;
        case 62: offset = 51; break;
        case 63: offset = 90; break;
        case 64: offset = 210; break;
        case 65: offset = 211; break;
        case 66: offset = 59; break;
        case 67: offset = 194; break;
        case 68: offset = 89; break;
        case 69: offset = 202; break;
        case 70: offset = 50; break;
        case 71: offset = 29; break;
        case 72: offset = 246; break;
        case 73: offset = 106; break;
        case 74: offset = 180; break;
        case 75: offset = 153; break;
        case 76: offset = 93; break;
        case 77: offset = 145; break;
        case 78: offset = 102; break;
        case 79: offset = 19; break;
        case 80: offset = 12; break;
        case 81: offset = 62; break;
        case 82: offset = 184; break;
        case 83: offset = 227; break;
        case 84: offset = 21; break;
        case 85: offset = 223; break;
        case 86: offset = 42; break;
        case 87: offset = 111; break;
        case 88: offset = 209; break;
        case 89: offset = 135; break;
        case 90: offset = 28; break;
        case 91: offset = 179; break;
        case 92: offset = 138; break;
        case 93: offset = 63; break;
        case 94: offset = 6; break;
        case 95: offset = 80; break;
        case 96: offset = 24; break;
        case 97: offset = 165; break;
        case 98: offset = 98; break;
        case 99: offset = 133; break;
        case 100: offset = 85; break;
        case 101: offset = 253; break;
        case 102: offset = 5; break;
        case 103: offset = 116; break;
        case 104: offset = 174; break;
        case 105: offset = 176; break;
        case 106: offset = 25; break;
        case 107: offset = 57; break;
        case 108: offset = 249; break;
        case 109: offset = 121; break;
        case 110: offset = 214; break;
        case 111: offset = 83; break;
        case 112: offset = 47; break;
        case 113: offset = 18; break;
        case 114: offset = 164; break;
        case 115: offset = 139; break;
        case 116: offset = 109; break;
        case 117: offset = 49; break;
        case 118: offset = 67; break;
        case 119: offset = 60; break;
        case 120: offset = 99; break;
        case 121: offset = 110; break;
        case 122: offset = 118; break;
        case 123: offset = 190; break;
        case 124: offset = 122; break;
        case 125: offset = 41; break;
        case 126: offset = 27; break;
        case 127: offset = 229; break;
        case 128: offset = 103; break;
        case 129: offset = 58; break;
        case 130: offset = 163; break;
        case 131: offset = 216; break;
        case 132: offset = 166; break;
        case 133: offset = 228; break;
        case 134: offset = 127; break;
        case 135: offset = 22; break;
        case 136: offset = 149; break;
        case 137: offset = 128; break;
        case 138: offset = 191; break;
        case 139: offset = 158; break;
        case 140: offset = 36; break;
        case 141: offset = 136; break;
        case 142: offset = 252; break;
        case 143: offset = 236; break;
        case 144: offset = 126; break;
        case 145: offset = 186; break;
        case 146: offset = 183; break;
        case 147: offset = 37; break;
        case 148: offset = 167; break;
        case 149: offset = 73; break;
        case 150: offset = 245; break;
        case 151: offset = 240; break;
        case 152: offset = 119; break;
        case 153: offset = 151; break;
        case 154: offset = 239; break;
        case 155: offset = 189; break;
        case 156: offset = 124; break;
        case 157: offset = 197; break;
        case 158: offset = 148; break;
        case 159: offset = 55; break;
        case 160: offset = 96; break;
        case 161: offset = 196; break;
        case 162: offset = 101; break;
        case 163: offset = 193; break;
        case 164: offset = 131; break;
        case 165: offset = 204; break;
        case 166: offset = 95; break;
        case 167: offset = 177; break;
        case 168: offset = 94; break;
        case 169: offset = 168; break;
        case 170: offset = 143; break;
        case 171: offset = 7; break;
        case 172: offset = 188; break;
        case 173: offset = 220; break;
        case 174: offset = 156; break;
        case 175: offset = 75; break;
        case 176: offset = 1; break;
        case 177: offset = 219; break;
        case 178: offset = 64; break;
        case 179: offset = 91; break;
        case 180: offset = 43; break;
        case 181: offset = 162; break;
        case 182: offset = 44; break;
        case 183: offset = 13; break;
        case 184: offset = 82; break;
        case 185: offset = 251; break;
        case 186: offset = 9; break;
        case 187: offset = 206; break;
        case 188: offset = 171; break;
        case 189: offset = 23; break;
        case 190: offset = 250; break;
        case 191: offset = 115; break;
        case 192: offset = 212; break;
        case 193: offset = 144; break;
        case 194: offset = 107; break;
        case 195: offset = 146; break;
        case 196: offset = 140; break;
        case 197: offset = 185; break;
        case 198: offset = 152; break;
        case 199: offset = 125; break;
        case 200: offset = 132; break;
        case 201: offset = 76; break;
        case 202: offset = 52; break;
        case 203: offset = 16; break;
        case 204: offset = 87; break;
        case 205: offset = 129; break;
        case 206: offset = 79; break;
        case 207: offset = 141; break;
        case 208: offset = 224; break;
        case 209: offset = 234; break;
        case 210: offset = 201; break;
        case 211: offset = 69; break;
        case 212: offset = 84; break;
        case 213: offset = 40; break;
        case 214: offset = 66; break;
        case 215: offset = 205; break;
        case 216: offset = 31; break;
        case 217: offset = 233; break;
        case 218: offset = 207; break;
        case 219: offset = 155; break;
        case 220: offset = 86; break;
        case 221: offset = 39; break;
        case 222: offset = 221; break;
        case 223: offset = 217; break;
        case 224: offset = 8; break;
        case 225: offset = 254; break;
        case 226: offset = 172; break;
        case 227: offset = 147; break;
        case 228: offset = 248; break;
        case 229: offset = 178; break;
        case 230: offset = 120; break;
        case 231: offset = 218; break;
        case 232: offset = 182; break;
        case 233: offset = 74; break;
        case 234: offset = 113; break;
        case 235: offset = 114; break;
        case 236: offset = 242; break;
        case 237: offset = 3; break;
        case 238: offset = 77; break;
        case 239: offset = 104; break;
        case 240: offset = 208; break;
        case 241: offset = 33; break;
        case 242: offset = 71; break;
        case 243: offset = 0; break;
        case 244: offset = 199; break;
        case 245: offset = 100; break;
        case 246: offset = 26; break;
        case 247: offset = 117; break;
        case 248: offset = 17; break;
        case 249: offset = 54; break;
        case 250: offset = 238; break;
        case 251: offset = 226; break;
        case 252: offset = 30; break;
        case 253: offset = 247; break;
        case 254: offset = 169; break;
        default: offset = 150; break;
      }

      int seed = mix ^ key;
      // Two running keys come from the low byte and the second byte of mix XOR key, each reduced
      // by offset modulo 256. For example, a low byte of 10 with offset 130 gives 10 - 130 + 256 =
      // 136.
      int evenKey = (seed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character, so 136 (binary 10001000) rotates
      // to 17 before the XOR. Each output therefore depends on all earlier outputs in its lane.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and cached, so the decoding work happens only once per index.
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

  /**
   * At call sites T is inferred as RuntimeException, so callers need no throws clause. Generics
   * are erased at run time, so the cast does nothing and the original exception, checked or not,
   * is thrown unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e)
   * to end a path.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
    throw (T) exception;
  }
}
