package com.intellij.ide.session.lookup;

import com.intellij.ide.licensing.LookupSource;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

final class DefaultLookup implements LookupSource {
  private static final String text = decode("");

  // Reverses the XOR encoding of the string constant; the first character is always processed.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 34;
          break;
        case 1:
          mask = 40;
          break;
        case 2:
          mask = 84;
          break;
        case 3:
          mask = 40;
          break;
        case 4:
          mask = 78;
          break;
        case 5:
          mask = 76;
          break;
        default:
          mask = 86;
          break;
      }
      chars[i] = (char) (chars[i] ^ (57 ^ mask));
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

  static LookupSource lookupInstance(long key) {
    try {
      return (LookupSource) ReflectionHelper.findField(4137441435541556849L, key).get(null);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public String describe(long id) {
    return text;
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
