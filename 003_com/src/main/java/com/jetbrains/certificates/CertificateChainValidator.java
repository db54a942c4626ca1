package com.jetbrains.certificates;

import com.intellij.ide.license.ProjectSession;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.jetbrains.config.Result2;
import com.jetbrains.codeWithMe.certificates.ValidationResult;
import com.jetbrains.license.config.crypto.rsa.key.spec.RsaParameters;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateChainValidator {
  // supplies the encoded root certificate and revocation lists
  private final Result2 context;

  private static String marker;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  /**
   * @param context supplies the encoded root certificate and revocation lists
   */
  public CertificateChainValidator(Result2 context) {
    this.context = context;
  }

  /**
   * Loads the root certificate held by the context.
   * @return the root certificate
   * @throws Exception if the certificate cannot be read
   */
  @NotNull
  protected Object loadCertificate(long token) throws Exception {
    try {
      Object[] factoryArgs = ReflectionHelper.args(decryptString(-352054020 - -(char) -3858, -351922950 + -(char) -16939, (int) token));
      Method getFactory = ReflectionHelper.method(-2354592257654968508L, token);
      Object factory;
      try {
        factory = getFactory.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object source = ReflectionHelper.field(-2354942624897338534L, token).get(this);
      Object[] certArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper.field(-2502913942389246357L, token).get(source)));
      Method generateCertificate = ReflectionHelper.method(-2354458906541855019L, token);
      try {
        return (Certificate) generateCertificate.invoke(factory, certArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Validates an X.509 certificate against the root certificate and the revocation lists.
   * @return result
   * @throws Exception if the chain cannot be validated or a certificate is revoked
   */
  @NotNull
  public final Object validateChain(byte[] certBytes, Collection revocationLists, boolean isDeviceFromStore, long token) throws Exception {
    try {
      long loadKey = token ^ 0x503dd0bee575L;
      long lookupKey = token ^ 0x65d0d0759e7eL;
      long paramsKey = token ^ 0x1bfe27f18d39L;
      long checkKey = token ^ 0x1004a6c368e7L;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMiddle = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long resultKey = token ^ 0x79c0720a4330L;
      String currentMarker = getMarker();
      Object[] factoryArgs = ReflectionHelper.args(decryptString(1002161220 + 7258, -1002161220 - 6931, (int) token));
      Method getFactory = ReflectionHelper.method(4190492718149519921L, token);
      CertificateFactory factory;
      try {
        factory = (CertificateFactory) getFactory.invoke(null, factoryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object source = ReflectionHelper.field(4189684750596675119L, token).get(this);
      Object[] crlArgs = ReflectionHelper.args(new ByteArrayInputStream((byte[]) ReflectionHelper.field(4049915918160302648L, token).get(source)));
      Method generateCrls = ReflectionHelper.method(4190578574423116251L, token);
      Collection crls;
      try {
        crls = (Collection) generateCrls.invoke(factory, crlArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] deviceArgs = ReflectionHelper.args(new ByteArrayInputStream(certBytes));
      Method generateCertificate = ReflectionHelper.method(4190063048459783072L, token);
      Object generated;
      try {
        generated = generateCertificate.invoke(factory, deviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      X509Certificate deviceCert = (X509Certificate) generated;
      Set<Certificate> intermediateCerts = new HashSet<Certificate>();
      intermediateCerts.add(deviceCert);
      boolean signatureVerified = false;
      int failureCode = 0;
      try {
        Object[] anchorArgs = ReflectionHelper.args(loadKey);
        Method loadAnchor = ReflectionHelper.method(4189192522395152426L, token);
        Object anchor;
        try {
          anchor = loadAnchor.invoke(this, anchorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        X509Certificate anchorCert = (X509Certificate) anchor;
        X509CertSelector deviceCertSelector = new X509CertSelector();
        Object[] selectorArgs = ReflectionHelper.args(deviceCert);
        Method selectCertificate = ReflectionHelper.method(4190152317177110366L, token);
        try {
          selectCertificate.invoke(deviceCertSelector, selectorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        PKIXBuilderParameters chainBuildParams = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(anchorCert, null)), deviceCertSelector);

        Object setting = currentMarker;
        boolean applySetting = true;
        if (token >= 0L) {
          if (currentMarker == null) {
            Object[] disableArgs = ReflectionHelper.args(false);
            Method disable = ReflectionHelper.method(4190225228326469987L, token);
            try {
              disable.invoke(chainBuildParams, disableArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // certificates from the store get no further parameter
            applySetting = !isDeviceFromStore;
          }
          if (applySetting) {
            Object[] settingArgs = ReflectionHelper.noArgs();
            Method readSetting = ReflectionHelper.method(4190274092172406680L, token);
            try {
              setting = readSetting.invoke(deviceCert, settingArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        if (applySetting) {
          Object[] applyArgs = ReflectionHelper.args(setting);
          Method apply = ReflectionHelper.method(4189772806668503745L, token);
          try {
            apply.invoke(chainBuildParams, applyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Iterator iterator = revocationLists.iterator();
        while (true) {
          Object builder = currentMarker;
          boolean skipToBuild = false;
          if (iterator.hasNext()) {
            byte[] encoded = (byte[]) iterator.next();
            Object[] extraArgs = ReflectionHelper.args(new ByteArrayInputStream(encoded));
            Method generateExtra = ReflectionHelper.method(4190063048459783072L, token);
            Certificate extraCert;
            try {
              extraCert = (Certificate) generateExtra.invoke(factory, extraArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            intermediateCerts.add(extraCert);
            if (token < 0L) {
              skipToBuild = true;
            } else if (currentMarker == null) {
              continue;
            }
          } else {
            Object[] storeArgs = ReflectionHelper.args(decryptString(1002161220 + 7257, -1002161220 - 11040, (int) token),
                new CollectionCertStoreParameters(intermediateCerts));
            Method getCertStore = ReflectionHelper.method(4189331621611295081L, token);
            Object certStore;
            try {
              certStore = getCertStore.invoke(null, storeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] addStoreArgs = ReflectionHelper.args(certStore);
            Method addCertStore = ReflectionHelper.method(4189874394137182243L, token);
            try {
              addCertStore.invoke(chainBuildParams, addStoreArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (!skipToBuild) {
            Object[] builderArgs = ReflectionHelper.args(decryptString(1002161220 + 7256, 1002161220 - 4126, (int) token));
            Method getBuilder = ReflectionHelper.method(4189393555366904923L, token);
            try {
              builder = getBuilder.invoke(null, builderArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] buildArgs = ReflectionHelper.args(chainBuildParams);
          Method build = ReflectionHelper.method(4189938840872029133L, token);
          Object buildResult;
          try {
            buildResult = build.invoke(builder, buildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] pathArgs = ReflectionHelper.noArgs();
          Method getCertPath = ReflectionHelper.method(4190019764858031335L, token);
          CertPath certPath;
          try {
            certPath = (CertPath) getCertPath.invoke(buildResult, pathArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object validator = certPath;
          if (token > 0L) {
            if (validator == null) {
              break;
            }
            Object[] validatorArgs = ReflectionHelper.args(decryptString(1002161220 + 7255, -1002161220 - 5807, (int) token));
            Method getValidator = ReflectionHelper.method(4189434626699271601L, token);
            try {
              validator = getValidator.invoke(null, validatorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] validateArgs = ReflectionHelper.args(certPath, chainBuildParams);
          Method validate = ReflectionHelper.method(4189483740957336895L, token);
          boolean pathValid;
          try {
            pathValid = (CertPathValidatorResult) validate.invoke(validator, validateArgs) != null;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          signatureVerified = pathValid;
          Object[] certsArgs = ReflectionHelper.noArgs();
          Method getCertificates = ReflectionHelper.method(4189589677689588420L, token);
          List certs;
          try {
            certs = (List) getCertificates.invoke(certPath, certsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (currentMarker == null && certs == null) {
            break;
          }
          if (!certs.isEmpty()) {
            List chain = new ArrayList<>(certs);
            chain.add(anchorCert);
            X509Certificate subjectCert = null;
            Iterator chainIterator = chain.iterator();
            String loopMarker;
            do {
              if (!chainIterator.hasNext()) {
                break;
              }
              Certificate next = (Certificate) chainIterator.next();
              X509Certificate issuerCert = X509Certificate.class.cast(next);
              if (token < 0L || currentMarker != null) {
                break;
              }
              // each certificate is checked with the key of the one that follows it
              if (subjectCert != null) {
                Object[] keyArgs = ReflectionHelper.noArgs();
                Method getPublicKey = ReflectionHelper.method(4205405109152574494L, token);
                Object issuerKeyValue;
                try {
                  issuerKeyValue = getPublicKey.invoke(issuerCert, keyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                PublicKey issuerPubKey = (PublicKey) issuerKeyValue;
                Object[] algorithmArgs = ReflectionHelper.noArgs();
                Method getSigAlgName = ReflectionHelper.method(4188962975846187449L, token);
                String sigAlgName;
                try {
                  sigAlgName = (String) getSigAlgName.invoke(subjectCert, algorithmArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] lookupArgs = ReflectionHelper.args(sigAlgName, lookupKey);
                Method findAlgorithm = ReflectionHelper.method(4184129101487552607L, token);
                Result2 algorithm;
                try {
                  algorithm = (Result2) findAlgorithm.invoke(null, lookupArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (algorithm != null && issuerPubKey instanceof RSAPublicKey) {
                  char checkChar = (char) checkHigh;
                  RSAPublicKey rsaKey = RSAPublicKey.class.cast(issuerPubKey);
                  Object[] modulusArgs = ReflectionHelper.noArgs();
                  Method getModulus = ReflectionHelper.method(4184306227771029328L, token);
                  BigInteger modulus;
                  try {
                    modulus = (BigInteger) getModulus.invoke(rsaKey, modulusArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  RSAPublicKey rsaKeyForExponent = RSAPublicKey.class.cast(issuerPubKey);
                  Object[] exponentArgs = ReflectionHelper.noArgs();
                  Method getExponent = ReflectionHelper.method(4184348549722399698L, token);
                  BigInteger exponent;
                  try {
                    exponent = (BigInteger) getExponent.invoke(rsaKeyForExponent, exponentArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  RsaParameters rsaParameters = new RsaParameters(false, paramsKey, modulus, exponent);
                  Object[] tbsArgs = ReflectionHelper.noArgs();
                  Method getTbs = ReflectionHelper.method(4188990376421513835L, token);
                  byte[] tbs;
                  try {
                    tbs = (byte[]) getTbs.invoke(subjectCert, tbsArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] signatureBytesArgs = ReflectionHelper.noArgs();
                  Method getSignatureBytes = ReflectionHelper.method(4189107608982633476L, token);
                  byte[] signatureBytes;
                  try {
                    signatureBytes = (byte[]) getSignatureBytes.invoke(subjectCert, signatureBytesArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] checkArgs = ReflectionHelper.args(checkChar, algorithm, rsaParameters, tbs, signatureBytes, checkMiddle,
                      (char) checkLow);
                  Method precomputedCheck = ReflectionHelper.method(4183905250222217745L, token);
                  try {
                    signatureVerified = (Boolean) precomputedCheck.invoke(null, checkArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } else {
                  Object[] signatureArgs = ReflectionHelper.args(sigAlgName);
                  Method getSignature = ReflectionHelper.method(4289916686322531188L, token);
                  Object signatureValue;
                  try {
                    signatureValue = getSignature.invoke(null, signatureArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Signature signature = (Signature) signatureValue;
                  Object[] initArgs = ReflectionHelper.args(issuerPubKey);
                  Method initVerify = ReflectionHelper.method(4189188652869673339L, token);
                  try {
                    initVerify.invoke(signature, initArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] tbsArgs = ReflectionHelper.noArgs();
                  Method getTbs = ReflectionHelper.method(4188990376421513835L, token);
                  byte[] tbs;
                  try {
                    tbs = (byte[]) getTbs.invoke(subjectCert, tbsArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] updateArgs = ReflectionHelper.args(tbs);
                  Method update = ReflectionHelper.method(4293749745426747514L, token);
                  try {
                    update.invoke(signature, updateArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] signatureBytesArgs = ReflectionHelper.noArgs();
                  Method getSignatureBytes = ReflectionHelper.method(4189107608982633476L, token);
                  byte[] signatureBytes;
                  try {
                    signatureBytes = (byte[]) getSignatureBytes.invoke(subjectCert, signatureBytesArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] verifyArgs = ReflectionHelper.args(signatureBytes);
                  Method verify = ReflectionHelper.method(4293780503419012044L, token);
                  try {
                    signatureVerified = (Boolean) verify.invoke(signature, verifyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                if (signatureVerified && issuerPubKey instanceof RSAPublicKey) {
                  RSAPublicKey rsaKey = RSAPublicKey.class.cast(issuerPubKey);
                  Object[] exponentArgs = ReflectionHelper.noArgs();
                  Method getExponent = ReflectionHelper.method(4184348549722399698L, token);
                  Object exponent;
                  try {
                    exponent = getExponent.invoke(rsaKey, exponentArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  RSAPublicKey rsaKeyForModulus = RSAPublicKey.class.cast(issuerPubKey);
                  Object[] modulusArgs = ReflectionHelper.noArgs();
                  Method getModulus = ReflectionHelper.method(4184306227771029328L, token);
                  Object modulus;
                  try {
                    modulus = getModulus.invoke(rsaKeyForModulus, modulusArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] supplierArgs = ReflectionHelper.args(exponent, modulus);
                  Method createCheck = ReflectionHelper.method(4188665309791131611L, token);
                  Supplier keyCheck;
                  try {
                    keyCheck = (Supplier) createCheck.invoke(null, supplierArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  if (!(Boolean) keyCheck.get()) {
                    signatureVerified = false;
                    failureCode = 1;
                  }
                }
                if (!signatureVerified) {
                  break;
                }
              }
              subjectCert = issuerCert;
              loopMarker = currentMarker;
            } while (loopMarker == null);
          }
          break;
        }
      } catch (Exception e) {
        // validation fails with failure code 2
        signatureVerified = false;
        failureCode = 2;
      }
      if (token >= 0L && signatureVerified) {
        Iterator crlIterator = crls.iterator();
        nextCrl:
        while (true) {
          boolean hasNext = crlIterator.hasNext();
          takeCrl:
          while (true) {
            Object current = null;
            int finished;
            if (hasNext) {
              current = crlIterator.next();
              finished = 0;
            } else {
              finished = 1;
            }
            checkCrl:
            while (true) {
              if (finished != 0) {
                Object[] resultArgs = ReflectionHelper.args(deviceCert, resultKey);
                Method createResult = ReflectionHelper.method(4270007647259595296L, token);
                try {
                  current = (ValidationResult) createResult.invoke(null, resultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (token > 0L) {
                  if (ProjectSession.getInstance() != null) {
                    setMarker("");
                  }
                  return current;
                }
                finished = 0;
                continue;
              }
              CRL crl = (CRL) current;
              Iterator certIterator = intermediateCerts.iterator();
              nextCert:
              while (true) {
                hasNext = certIterator.hasNext();
                while (true) {
                  Object cert = null;
                  int exhausted;
                  if (hasNext) {
                    cert = certIterator.next();
                    exhausted = 0;
                  } else {
                    exhausted = 1;
                  }
                  while (true) {
                    if (exhausted != 0) {
                      cert = currentMarker;
                      if (cert != null) {
                        finished = 1;
                        continue checkCrl;
                      }
                      continue nextCrl;
                    }
                    Object[] revokedArgs = ReflectionHelper.args((Certificate) cert);
                    Method isRevoked = ReflectionHelper.method(4189632024652242180L, token);
                    try {
                      hasNext = (Boolean) isRevoked.invoke(crl, revokedArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (currentMarker != null) {
                      continue takeCrl;
                    }
                    if (token <= 0L) {
                      break;
                    }
                    if (hasNext) {
                      throw new RevocationException(this, decryptString(1002161220 + 7252, -1002161220 - 1557, (int) token));
                    }
                    if (currentMarker == null) {
                      continue nextCert;
                    }
                    exhausted = 1;
                  }
                }
              }
            }
          }
        }
      }
      String reason = failureCode > 0 ? decryptString(1002161220 + 7254, 1002161220 - 15255, (int) token) + failureCode + "" : "";
      throw new ChainException(this, decryptString(1002161220 + 7253, -1002161220 - 1175, (int) token) + reason);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Supplier<Boolean> getSupplierValidatedByPrecomputed(BigInteger publicExponent, BigInteger modulus) {
    return () -> {
      try {
        long token = 109944619789832L;
        long exponentKey = token ^ 0x415ecc6e88faL;
        String currentMarker = getMarker();
        Object[] lengthArgs = ReflectionHelper.noArgs();
        Method bitLength = ReflectionHelper.method(-1342002489085648754L, token);
        int modulusBits;
        try {
          modulusBits = (Integer) bitLength.invoke(modulus, lengthArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        BigInteger probe = new BigInteger(Math.max(modulusBits >> 1, 128), new Random());
        Object[] firstArgs = ReflectionHelper.args(probe);
        Method firstStep = ReflectionHelper.method(-1341857757913444203L, token);
        Object first;
        try {
          first = firstStep.invoke(modulus, firstArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] secondArgs = ReflectionHelper.args(modulus);
        Method secondStep = ReflectionHelper.method(-1337778477022350824L, token);
        Object second;
        try {
          second = secondStep.invoke(first, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] equalsArgs = ReflectionHelper.args(second);
        Method equalsMethod = ReflectionHelper.method(-1337869037848413685L, token);
        boolean matches;
        try {
          matches = (Boolean) equalsMethod.invoke(probe, equalsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (currentMarker == null && matches) {
          // the reflective power must agree with modularExponent
          Object[] powArgs = ReflectionHelper.args(publicExponent, modulus);
          Method modPow = ReflectionHelper.method(-1341870211492378919L, token);
          Object expected;
          try {
            expected = modPow.invoke(probe, powArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] ownArgs = ReflectionHelper.args(probe, publicExponent, modulus, exponentKey);
          Method ownModPow = ReflectionHelper.method(-1341705255481507813L, token);
          Object actual;
          try {
            actual = ownModPow.invoke(null, ownArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] compareArgs = ReflectionHelper.args(actual);
          Method compareMethod = ReflectionHelper.method(-1337869037848413685L, token);
          try {
            matches = (Boolean) compareMethod.invoke(expected, compareArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return matches;
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };
  }

  /**
   * Square-and-multiply exponentiation of base to exponent modulo modulus.
   */
  private static Object modularExponent(BigInteger base, BigInteger exponent, BigInteger modulus, long token) {
    try {
      String currentMarker = getMarker();
      Object result = (BigInteger) ReflectionHelper.field(7319571529973546748L, token).get(null);
      if (token < 0L || currentMarker == null) {
        if (token >= 0L) {
          Object[] equalsArgs = ReflectionHelper.args(modulus);
          Method equalsMethod = ReflectionHelper.method(7319667073387574001L, token);
          Object compared = result;
          try {
            result = equalsMethod.invoke(compared, equalsArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean trivialModulus = (Boolean) result;
        if (trivialModulus) {
          return (BigInteger) ReflectionHelper.field(7319718925447030897L, token).get(null);
        }
        result = (BigInteger) ReflectionHelper.field(7319571529973546748L, token).get(null);
      }
      Object[] reduceArgs = ReflectionHelper.args(modulus);
      Method reduce = ReflectionHelper.method(7319757658092075746L, token);
      BigInteger power;
      try {
        power = (BigInteger) reduce.invoke(base, reduceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        BigInteger remaining = exponent;
        Object[] compareArgs = ReflectionHelper.args(ReflectionHelper.field(7319718925447030897L, token).get(null));
        Method compareTo = ReflectionHelper.method(7319834439252797056L, token);
        int sign;
        try {
          sign = (Integer) compareTo.invoke(remaining, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (sign <= 0 && token > 0L) {
          return result;
        }
        if (currentMarker != null) {
          return exponent;
        }
        Object[] bitArgs = ReflectionHelper.args(0);
        Method testBit = ReflectionHelper.method(7319955564977160967L, token);
        boolean bitSet;
        try {
          bitSet = (Boolean) testBit.invoke(exponent, bitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (bitSet) {
          Object[] multiplyArgs = ReflectionHelper.args(power);
          Method multiply = ReflectionHelper.method(7319968232378427289L, token);
          Object product;
          try {
            product = multiply.invoke(result, multiplyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] productModArgs = ReflectionHelper.args(modulus);
          Method productMod = ReflectionHelper.method(7319757658092075746L, token);
          try {
            result = (BigInteger) productMod.invoke(product, productModArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] shiftArgs = ReflectionHelper.args(1);
        Method shiftRight = ReflectionHelper.method(7321184786422986271L, token);
        try {
          exponent = (BigInteger) shiftRight.invoke(exponent, shiftArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] squareArgs = ReflectionHelper.args(power);
        Method square = ReflectionHelper.method(7319968232378427289L, token);
        Object squared;
        try {
          squared = square.invoke(power, squareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] squareModArgs = ReflectionHelper.args(modulus);
        Method squareMod = ReflectionHelper.method(7319757658092075746L, token);
        try {
          power = (BigInteger) squareMod.invoke(squared, squareModArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static void setMarker(String marker) {
    CertificateChainValidator.marker = marker;
  }

  public static String getMarker() {
    return CertificateChainValidator.marker;
  }

  private static String decryptString(int str, int key, int mask) {
    int index = (str ^ mask ^ 0xffffd9d8) & 0xFFFF;
    if(CertificateChainValidator.decodedStrings[index]==null) {
      char[] chars = CertificateChainValidator.encodedStrings[index].toCharArray();
      int shift;
      switch(chars[0] & 0xFF) {
        case 0: shift = 47; break;
        case 1: shift = 168; break;
        case 2: shift = 77; break;
        case 3: shift = 113; break;
        case 4: shift = 26; break;
        case 5: shift = 141; break;
        case 6: shift = 48; break;
        case 7: shift = 197; break;
        case 8: shift = 97; break;
        case 9: shift = 232; break;
        case 10: shift = 203; break;
        case 11: shift = 251; break;
        case 12: shift = 18; break;
        case 13: shift = 68; break;
        case 14: shift = 170; break;
        case 15: shift = 0; break;
        case 16: shift = 105; break;
        case 17: shift = 92; break;
        case 18: shift = 162; break;
        case 19: shift = 29; break;
        case 20: shift = 23; break;
        case 21: shift = 9; break;
        case 22: shift = 187; break;
        case 23: shift = 202; break;
        case 24: shift = 245; break;
        case 25: shift = 95; break;
        case 26: shift = 214; break;
        case 27: shift = 22; break;
        case 28: shift = 131; break;
        case 29: shift = 151; break;
        case 30: shift = 224; break;
        case 31: shift = 220; break;
        case 32: shift = 240; break;
        case 33: shift = 82; break;
        case 34: shift = 117; break;
        case 35: shift = 166; break;
        case 36: shift = 74; break;
        case 37: shift = 179; break;
        case 38: shift = 42; break;
        case 39: shift = 190; break;
        case 40: shift = 137; break;
        case 41: shift = 108; break;
        case 42: shift = 56; break;
        case 43: shift = 120; break;
        case 44: shift = 246; break;
        case 45: shift = 63; break;
        case 46: shift = 231; break;
        case 47: shift = 253; break;
        case 48: shift = 51; break;
        case 49: shift = 44; break;
        case 50: shift = 132; break;
        case 51: shift = 6; break;
        case 52: shift = 128; break;
        case 53: shift = 159; break;
        case 54: shift = 8; break;
        case 55: shift = 213; break;
        case 56: shift = 250; break;
        case 57: shift = 174; break;
        case 58: shift = 177; break;
        case 59: shift = 237; break;
        case 60: shift = 12; break;
        case 61: shift = 96; break;
        case 62: shift = 238; break;
        case 63: shift = 126; break;
        case 64: shift = 83; break;
        case 65: shift = 124; break;
        case 66: shift = 60; break;
        case 67: shift = 90; break;
        case 68: shift = 2; break;
        case 69: shift = 217; break;
        case 70: shift = 64; break;
        case 71: shift = 38; break;
        case 72: shift = 215; break;
        case 73: shift = 116; break;
        case 74: shift = 252; break;
        case 75: shift = 112; break;
        case 76: shift = 154; break;
        case 77: shift = 91; break;
        case 78: shift = 55; break;
        case 79: shift = 222; break;
        case 80: shift = 145; break;
        case 81: shift = 34; break;
        case 82: shift = 219; break;
        case 83: shift = 212; break;
        case 84: shift = 184; break;
        case 85: shift = 110; break;
        case 86: shift = 25; break;
        case 87: shift = 119; break;
        case 88: shift = 138; break;
        case 89: shift = 229; break;
        case 90: shift = 140; break;
        case 91: shift = 228; break;
        case 92: shift = 239; break;
        case 93: shift = 135; break;
        case 94: shift = 236; break;
        case 95: shift = 115; break;
        case 96: shift = 41; break;
        case 97: shift = 89; break;
        case 98: shift = 142; break;
        case 99: shift = 143; break;
        case 100: shift = 75; break;
        case 101: shift = 57; break;
        case 102: shift = 62; break;
        case 103: shift = 118; break;
        case 104: shift = 7; break;
        case 105: shift = 189; break;
        case 106: shift = 185; break;
        case 107: shift = 32; break;
        case 108: shift = 102; break;
        case 109: shift = 193; break;
        case 110: shift = 127; break;
        case 111: shift = 175; break;
        case 112: shift = 3; break;
        case 113: shift = 11; break;
        case 114: shift = 111; break;
        case 115: shift = 169; break;
        case 116: shift = 134; break;
        case 117: shift = 227; break;
        case 118: shift = 52; break;
        case 119: shift = 139; break;
        case 120: shift = 129; break;
        case 121: shift = 207; break;
        case 122: shift = 188; break;
        case 123: shift = 230; break;
        case 124: shift = 221; break;
        case 125: shift = 200; break;
        case 126: shift = 186; break;
        case 127: shift = 183; break;
        case 128: shift = 35; break;
        case 129: shift = 242; break;
        case 130: shift = 172; break;
        case 131: shift = 152; break;
        case 132: shift = 121; break;
        case 133: shift = 81; break;
        case 134: shift = 195; break;
        case 135: shift = 45; break;
        case 136: shift = 93; break;
        case 137: shift = 192; break;
        case 138: shift = 14; break;
        case 139: shift = 204; break;
        case 140: shift = 67; break;
        case 141: shift = 148; break;
        case 142: shift = 53; break;
        case 143: shift = 21; break;
        case 144: shift = 79; break;
        case 145: shift = 249; break;
        case 146: shift = 28; break;
        case 147: shift = 13; break;
        case 148: shift = 27; break;
        case 149: shift = 70; break;
        case 150: shift = 173; break;
        case 151: shift = 104; break;
        case 152: shift = 50; break;
        case 153: shift = 40; break;
        case 154: shift = 85; break;
        case 155: shift = 46; break;
        case 156: shift = 72; break;
        case 157: shift = 19; break;
        case 158: shift = 211; break;
        case 159: shift = 58; break;
        case 160: shift = 114; break;
        case 161: shift = 156; break;
        case 162: shift = 216; break;
        case 163: shift = 160; break;
        case 164: shift = 146; break;
        case 165: shift = 66; break;
        case 166: shift = 87; break;
        case 167: shift = 198; break;
        case 168: shift = 37; break;
        case 169: shift = 133; break;
        case 170: shift = 69; break;
        case 171: shift = 49; break;
        case 172: shift = 43; break;
        case 173: shift = 100; break;
        case 174: shift = 73; break;
        case 175: shift = 88; break;
        case 176: shift = 61; break;
        case 177: shift = 76; break;
        case 178: shift = 223; break;
        case 179: shift = 71; break;
        case 180: shift = 101; break;
        case 181: shift = 39; break;
        case 182: shift = 107; break;
        case 183: shift = 99; break;
        case 184: shift = 15; break;
        case 185: shift = 54; break;
        case 186: shift = 225; break;
        case 187: shift = 163; break;
        case 188: shift = 165; break;
        case 189: shift = 24; break;
        case 190: shift = 196; break;
        case 191: shift = 167; break;
        case 192: shift = 255; break;
        case 193: shift = 144; break;
        case 194: shift = 150; break;
        case 195: shift = 161; break;
        case 196: shift = 123; break;
        case 197: shift = 247; break;
        case 198: shift = 149; break;
        case 199: shift = 153; break;
        case 200: shift = 80; break;
        case 201: shift = 199; break;
        case 202: shift = 4; break;
        case 203: shift = 244; break;
        case 204: shift = 182; break;
        case 205: shift = 5; break;
        case 206: shift = 36; break;
        case 207: shift = 94; break;
        case 208: shift = 181; break;
        case 209: shift = 208; break;
        case 210: shift = 241; break;
        case 211: shift = 106; break;
        case 212: shift = 10; break;
        case 213: shift = 171; break;
        case 214: shift = 209; break;
        case 215: shift = 78; break;
        case 216: shift = 235; break;
        case 217: shift = 176; break;
        case 218: shift = 234; break;
        case 219: shift = 122; break;
        case 220: shift = 31; break;
        case 221: shift = 248; break;
        case 222: shift = 98; break;
        case 223: shift = 254; break;
        case 224: shift = 201; break;
        case 225: shift = 158; break;
        case 226: shift = 155; break;
        case 227: shift = 210; break;
        case 228: shift = 218; break;
        case 229: shift = 226; break;
        case 230: shift = 180; break;
        case 231: shift = 147; break;
        case 232: shift = 59; break;
        case 233: shift = 157; break;
        case 234: shift = 206; break;
        case 235: shift = 125; break;
        case 236: shift = 86; break;
        case 237: shift = 109; break;
        case 238: shift = 191; break;
        case 239: shift = 130; break;
        case 240: shift = 205; break;
        case 241: shift = 17; break;
        case 242: shift = 30; break;
        case 243: shift = 16; break;
        case 244: shift = 1; break;
        case 245: shift = 164; break;
        case 246: shift = 136; break;
        case 247: shift = 103; break;
        case 248: shift = 194; break;
        case 249: shift = 33; break;
        case 250: shift = 178; break;
        case 251: shift = 65; break;
        case 252: shift = 84; break;
        case 253: shift = 243; break;
        case 254: shift = 20; break;
        default: shift = 233;
      }
      int l = shift;
      int key1 = (((mask ^ key) & 0xFF) - l)%0x100;
      if(key1<0) key1+=0x100;
      int key2 = ((((mask ^ key) & 0xFFFF) >>> 8) - l)%0x100;
      if(key2<0) key2+=0x100;
      for(int i=0; i<chars.length; ++i) {
        if(i%2==0) {
          chars[i] = (char) (chars[i] ^ key1);
          key1 = (key1 >>> 3 | key1 << 5) & 0xFF;
          key1 = (key1 ^ chars[i]) & 0xFF;
        }
        else {
          chars[i] = (char) (chars[i] ^ key2);
          key2 = (key2 >>> 3 | key2 << 5) & 0xFF;
          key2 = (key2 ^ chars[i]) & 0xFF;
        }
      }
      CertificateChainValidator.decodedStrings[index] = new String(chars).intern();
    }
    return CertificateChainValidator.decodedStrings[index];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    String[] table = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0005';
    setMarker(null);
    int offset = -1;
    unpack:
    while (true) {
      int seed = 39;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int mode = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        int key = seed;
        int ready;
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        while (true) {
          if (ready != 0) {
            if (limit <= index) {
              String value = new String(chars).intern();
              switch (mode) {
                case 0:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  encodedStrings = table;
                  decodedStrings = new String[8];
                  break unpack;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue unpack;
                  }
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = 'P';
                  offset = -1;
                  break;
              }
              seed = 124;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            ready = 0;
            continue;
          }
          int roundKey = key;
          char[] target = chars;
          int position = index;
          while (true) {
            char current = target[position];
            int mix;
            switch (index % 7) {
              case 0:
                mix = 92;
                break;
              case 1:
                mix = 62;
                break;
              case 2:
                mix = 31;
                break;
              case 3:
                mix = 6;
                break;
              case 4:
                mix = 83;
                break;
              case 5:
                mix = 120;
                break;
              default:
                mix = 92;
                break;
            }
            target[position] = (char) (current ^ (roundKey ^ mix));
            index++;
            if (key != 0) {
              ready = 1;
              break;
            }
            roundKey = key;
            target = chars;
            position = key;
          }
        }
      }
    }
  }
}
