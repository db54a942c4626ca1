package com.intellij.ide.session.lookup;

import com.intellij.ide.license.Descriptor;
import com.intellij.ide.licensing.LicenseRecord;
import com.intellij.ide.license.SessionConfig;
import com.intellij.ide.dialogs.RemoteKey;
import com.intellij.ide.session.PluginStartupGuard;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

class ReflectiveLookup extends PluginStartupGuard {
  private static final String sourceName = decode("");

  // Reverses the XOR encoding of the string constant; the first character is always processed.
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    int i = 0;
    do {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 40;
          break;
        case 1:
          mask = 75;
          break;
        case 2:
          mask = 81;
          break;
        case 3:
          mask = 125;
          break;
        case 4:
          mask = 122;
          break;
        case 5:
          mask = 87;
          break;
        default:
          mask = 72;
          break;
      }
      chars[i] = (char) (chars[i] ^ (117 ^ mask));
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }

  // The long id packs the char, int and char arguments of the super constructor.
  ReflectiveLookup(WrapperType name, String group, SessionConfig config, long id, RemoteKey source, Descriptor anchor,
                   String aliases) {
    super(name,
          (char) ((id ^ 0x73e0230aab0fL) >>> 48),
          group,
          (int) ((id ^ 0x73e0230aab0fL) << 16 >>> 32),
          config,
          source,
          (char) ((id ^ 0x73e0230aab0fL) << 48 >>> 48),
          anchor,
          aliases);
  }

  @Override
  @Nls
  public String resolveText(@Nullable long sessionId,
                            @Nullable SessionConfig config) {
    try {
      long keyParts = sessionId ^ 0x1ffa7d50a875L;
      char high = (char) (keyParts >>> 48);
      int middle = (int) (keyParts << 16 >>> 32);
      char low = (char) (keyParts << 48 >>> 48);
      long messageKey = sessionId ^ 0x435dc42d7f89L;
      LicenseRecord[] records = SessionConfig.records();
      SessionConfig source = config;
      if (records == null) {
        if (source == null) {
          return null;
        }
        source = (SessionConfig) ReflectionHelper.findField(-6622077667448133501L, sessionId).get(null);
      }
      Object[] textArguments = ReflectionHelper.keyArguments(high, middle, low);
      Method textMethod = ReflectionHelper.findMethod(-6439167819320842294L, sessionId);
      String temp = (String) invoke(textMethod, source, textArguments);
      Object other = records;
      if (sessionId >= 0L) {
        if (other != null) {
          return temp;
        }
        Object[] otherArguments = ReflectionHelper.keyArguments(high, middle, low);
        Method otherMethod = ReflectionHelper.findMethod(-6439167819320842294L, sessionId);
        other = invoke(otherMethod, config, otherArguments);
      }
      String otherText = (String) other;
      if (!temp.equals(otherText)) {
        return null;
      }
      Object[] messageArguments = ReflectionHelper.messageArguments(sourceName, messageKey, new Object[0]);
      Method messageMethod = ReflectionHelper.findMethod(-6434732886169604169L, sessionId);
      return (String) invoke(messageMethod, null, messageArguments);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Invokes reflectively and rethrows the exception thrown by the invoked method itself.
  private static Object invoke(Method method, Object target, Object[] arguments) throws Throwable {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
