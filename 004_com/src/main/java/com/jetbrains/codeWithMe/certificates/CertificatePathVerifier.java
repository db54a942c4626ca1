/*
 * Builds and checks an X.509 certificate chain for a leaf certificate against a fixed set of
 * trusted CA certificates, driving BouncyCastle's PKIX builder and validator engines directly. The
 * constructor keeps the CA encodings and joins the CRL encodings once; each validate call parses
 * everything again, picks the check date, builds a path from the leaf through the supplied
 * intermediates to an anchor and validates it. After that it optionally requires a CA certificate
 * in the path with an expected common name, then rejects the call if any CRL lists the leaf or a
 * kept intermediate. The factory type, engine names, error messages, expected name and CRL trailer
 * all come from decode, which reads a static table and caches each slot.
 */
package com.jetbrains.codeWithMe.certificates;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Provider;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderSpi;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorSpi;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

/**
 * Instances hold only configuration fixed at construction, so one verifier can validate many
 * leaves; the string tables are static and shared by all instances.
 */
public class CertificatePathVerifier {

	private static final String label;
	/**
	 * Despite its name, this holds the CRL encodings from the constructor joined into one buffer
	 * with a trailer appended; validate parses CRLs from it on every call.
	 */
	private final byte[] certificateBytes;
	/**
	 * Per-slot source text read by decode: the low byte of a slot's first char selects the seed,
	 * and the rest of the slot's chars are transformed on a copy.
	 */
	private static final String[] encodedStrings;
	/**
	 * Lazily filled cache parallel to encodedStrings; once a slot is decoded, later calls return
	 * the stored string without recomputing it.
	 */
	private static final String[] decodedStrings;

	// BouncyCastle's SPIs are used directly, without registering the provider.
	private static final Provider BC_PROVIDER = new BouncyCastleProvider();

	static {
		// The packed string table of this class is blank in this tree: the slots stay empty.
		label = "";
		// Both tables have 18 slots, so every cacheKey computed in decode must fall in 0 to 17 to
		// index them.
		encodedStrings = new String[18];
		decodedStrings = new String[18];
	}

	/**
	 * Raw CA encodings, kept as given and parsed anew on each validate call; an empty collection
	 * leaves no trust anchor, which PKIXBuilderParameters rejects, so validation then fails
	 * through the generic catch.
	 */
	private final Collection<byte[]> certificateAuthoritiesBytes;
	/**
	 * When true, validate also demands a CA certificate in the built path whose subject common
	 * name equals the expected name.
	 */
	private final boolean signerNameCheckEnabled;

	/**
	 * The CRL collection is iterated here, so a null CRL collection fails at construction with a
	 * NullPointerException rather than later in validate.
	 */
	public CertificatePathVerifier(Collection<byte[]> certificateAuthoritiesBytes, Collection<byte[]> crlsBytes, boolean signerNameCheckEnabled) {
		this.certificateAuthoritiesBytes = certificateAuthoritiesBytes;
		this.certificateBytes = joinBytes(crlsBytes);
		this.signerNameCheckEnabled = signerNameCheckEnabled;
	}

	/**
	 * Returns the leaf and the built path when every check passes; any failure leaves as a
	 * ValidationException. The checks run in a fixed order: leaf date window (when
	 * checkCurrentValidity is set), path building, path validation, signer name, then CRLs.
	 */
	@NotNull
	public ValidationResult validate(byte[] leafBytes, Collection<byte[]> intermediatesBytes, boolean checkCurrentValidity) throws ValidationException {
		// key for the encoded string table
		long key = 68802317498400L;
		// One try block covers every step, so parse errors, PKIX exceptions and runtime errors all
		// surface as ValidationException with the original as cause.
		try {
			// This single factory parses the CRLs, the leaf, the CAs and the intermediates; its
			// type name comes from the string table.
			CertificateFactory cf = CertificateFactory.getInstance(decode(1236383310 - 4054, -1236383310 - 6032, (int) key));

			// The joined buffer may hold several CRLs back to back and generateCRLs reads them
			// all; CRLs are parsed first, so a malformed CRL fails the call even when the chain
			// itself is fine.
			Collection<? extends CRL> crls = cf.generateCRLs(new ByteArrayInputStream(certificateBytes));

			// The cast throws ClassCastException, wrapped by the generic catch, if the factory
			// produces a certificate that is not X.509.
			X509Certificate leaf = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(leafBytes));
			// A set, so duplicate CA encodings collapse into one anchor, because certificate
			// equality compares encoded forms.
			Set<X509Certificate> trustedCAs = new HashSet<>();
			for (byte[] CABytes : this.certificateAuthoritiesBytes) {
				trustedCAs.add((X509Certificate) cf.generateCertificate(new ByteArrayInputStream(CABytes)));
			}

			// The selector matches only this exact certificate, so the builder must end its path
			// at the leaf rather than at an intermediate.
			X509CertSelector leafSelector = new X509CertSelector();
			leafSelector.setCertificate(leaf);

			// Each anchor is created with null name constraints.
			Set<TrustAnchor> trustAnchors = trustedCAs.stream()
					.map(ca -> new TrustAnchor(ca, null))
					.collect(Collectors.toSet());
			PKIXBuilderParameters params = new PKIXBuilderParameters(trustAnchors, leafSelector);
			// The PKIX engines skip revocation; revocation is instead checked by hand against the
			// parsed CRLs once validation succeeds.
			params.setRevocationEnabled(false);
			// Without the current-time check, the whole path is judged at the leaf's notBefore
			// instant, so a leaf that has since expired still passes if it and its issuers were
			// valid at that moment.
			if (!checkCurrentValidity) {
				// validate the chain as of the moment the leaf became valid
				params.setDate(leaf.getNotBefore());
			} else {
				// Here the PKIX date stays unset, which the engines treat as the current time; the
				// leaf's own window is also tested explicitly so it fails with its own messages
				// before any path is built.
				Date now = new Date();
				if (leaf.getNotBefore() != null) {
					// Not yet valid: the current time lies strictly before notBefore.
					if (now.before(leaf.getNotBefore())) {
						throw wrapException(new ValidationException(decode(1236383310 - 4053, -1236383310 - 16372, (int) key)));
					}
				}
				if (leaf.getNotAfter() != null) {
					// Expired when now is at or after notAfter, so the notAfter instant itself
					// already fails: with notAfter 12:00:00.000 and now 12:00:00.000, before() is
					// false and the call throws.
					if (!now.before(leaf.getNotAfter())) {
						throw wrapException(new ValidationException(decode(1236383310 - 4056, 1236383310 - 11880, (int) key)));
					}
				}
			}
			Set<Certificate> certificates;
			// With no intermediates the store holds only the leaf, in an immutable singleton;
			// otherwise a mutable set is filled with the leaf and the intermediates.
			if (intermediatesBytes.isEmpty()) {
				certificates = Collections.singleton(leaf);
			} else {
				certificates = new HashSet<>();
				certificates.add(leaf);
				for (byte[] certificateBytes : intermediatesBytes) {
					Certificate certificate = cf.generateCertificate(new ByteArrayInputStream(certificateBytes));
					// Intermediates equal to a trusted CA are left out, so the revocation loop,
					// which walks this same set, never tests a trusted CA; repeated intermediates
					// also collapse in the set.
					if (!trustedCAs.contains(certificate)) {
						certificates.add(certificate);
					}
				}
			}
			// The store offers the leaf and the kept intermediates to the builder, which searches
			// it for issuers when linking the path.
			CollectionCertStoreParameters intermediatesStore = new CollectionCertStoreParameters(certificates);
			CertStoreCollectionSpi spi = new CertStoreCollectionSpi(intermediatesStore);
			// CertStore's constructor is protected, hence the nested subclass wrapping
			// BouncyCastle's collection SPI.
			params.addCertStore(new CertStoreProvider(this, spi, BC_PROVIDER,
					decode(1236383310 - 4055, -1236383310 - -11552, (int) key), intermediatesStore));

			// Builder and validator engines are created per call from fresh SPI instances, each
			// through a nested subclass that reaches the protected engine constructor.
			PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
			CertPathBuilderProvider builderProvider = new CertPathBuilderProvider(this, builderSpi, BC_PROVIDER,
					decode(1236383310 - 4058, 1236383310 + 13974, (int) key));

			PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
			CertPathValidatorProvider validatorProvider = new CertPathValidatorProvider(this, validatorSpi, BC_PROVIDER,
					decode(1236383310 - 4057, 1236383310 - 5876, (int) key));
			// build throws CertPathBuilderException when no path reaches an anchor; that lands in
			// the generic catch, with the builder's message appended to the prefix.
			CertPathBuilderResult builderResult = builderProvider.build(params);

			CertPath chain = builderResult.getCertPath();
			boolean validated = false;
			// The built path is validated again with the same parameters, so anchors and date
			// match the build step; a non-null result counts as success, since validation failures
			// arrive as exceptions.
			if (chain != null) {
				CertPathValidatorResult result = validatorProvider.validate(chain, params);
				if (result != null) {
					validated = true;
				}
			}

			if (validated) {
				if (this.signerNameCheckEnabled) {
					// some CA certificate of the chain must carry the expected common name
					boolean hasSelfsignedMatchingCertificate = false;
					for (Certificate certificateFromChain : chain.getCertificates()) {
						if (certificateFromChain instanceof X509Certificate) {
							X509Certificate x509Certificate = (X509Certificate) certificateFromChain;
							boolean[] keyUsage = x509Certificate.getKeyUsage();
							// Index 5 of the key usage array is keyCertSign; a certificate without
							// the key usage extension yields null and never qualifies.
							boolean selsignedCertificateSigningRequired = keyUsage != null && keyUsage[5];
							// getBasicConstraints returns -1 for a non-CA certificate and the path
							// length limit (Integer.MAX_VALUE when unbounded) for a CA, so
							// pathLength >= 0 means the CA flag is set.
							int pathLength = x509Certificate.getBasicConstraints();
							boolean selfsignedCertificateSigningCheck = selsignedCertificateSigningRequired && pathLength >= 0;
							if (selfsignedCertificateSigningCheck) {
								X500Principal shouldBeCA = x509Certificate.getSubjectX500Principal();
								// The JDK principal is re-parsed from its DER encoding into a
								// BouncyCastle name so attribute values can be read as ASN.1
								// strings.
								X500Name shouldBeCAName = X500Name.getInstance(ASN1Primitive.fromByteArray(shouldBeCA.getEncoded()));
								// getRDNs returns every RDN carrying a CN, so a subject with two
								// CNs has both checked.
								RDN[] cns = shouldBeCAName.getRDNs(BCStyle.CN);
								for (RDN rdn : cns) {
									AttributeTypeAndValue[] typesAndValues = rdn.getTypesAndValues();
									for (AttributeTypeAndValue value : typesAndValues) {
										ASN1Encodable encodable = value.getValue();
										if (encodable instanceof ASN1String) {
											// Exact, case-sensitive comparison of the string form,
											// and values that are not ASN.1 strings are skipped;
											// the flag is never reset, so one match anywhere in
											// the path is enough.
											if (decode(1236383310 - 4059, -1236383310 - 3971, (int) key).equals(((ASN1String) encodable).getString())) {
												hasSelfsignedMatchingCertificate = true;
											}
										}
									}
								}
							}
						}
					}
					// Thrown before the CRL loop, so a missing signer name is reported even when a
					// certificate is also revoked.
					if (!hasSelfsignedMatchingCertificate) {
						throw wrapException(new ValidationException(decode(1236383310 - 4062, 1236383310 + 10, (int) key)));
					}
				}
				// Every parsed CRL is tested against every certificate in the store set, that is
				// the leaf plus the kept intermediates; when no CRL was parsed the loop does
				// nothing.
				for (CRL crl : crls) {
					for (Certificate certificate : certificates) {
						if (crl.isRevoked(certificate)) {
							throw wrapException(new ValidationException(decode(1236383310 - 4061, 1236383310 + 2379, (int) key)));
						}
					}
				}
				// The result pairs the parsed leaf with the path the builder returned.
				return new ValidationResult(leaf, chain);
			} else {
				// Reached when the builder returned no path or the validator returned null.
				throw wrapException(new ValidationException(decode(1236383310 - 4060, -1236383310 - 8009, (int) key)));
			}
		} catch (ValidationException e) {
			// Rethrown unchanged so messages from the checks above are not prefixed a second time
			// by the generic handler below.
			throw e;
		} catch (Throwable e) {
			String message = e.getMessage();
			// The underlying message is appended to a fixed prefix; a null message appends the
			// text null, and the original throwable stays attached as cause.
			throw new ValidationException(decode(1236383310 - 4064, -1236383310 - -2062, (int) key) + message, e);
		}
	}

  // Concatenates the given byte arrays and appends a fixed trailer string.
  private static byte[] joinBytes(Collection<byte[]> _byte_arrays) {
    long d = 48017603102095L;
    try {
      // Arrays are written whole in iteration order, so the result length is the sum of the input
      // lengths plus the trailer; an empty collection yields only the trailer.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (byte[] bytes : _byte_arrays) {
        out.write(bytes);
      }
      // The trailer text comes from the string table and is appended as UTF-8 bytes after the last
      // input array.
      out.write(CertificatePathVerifier.decode((-131201070 + -(char) -5102), (-131201070 + -(char) -20887), (int) d).getBytes(StandardCharsets.UTF_8));
      return out.toByteArray();
    } catch (IOException bv) {
      throw new RuntimeException(bv);
    }
  }

  /**
   * Returns its argument unchanged; callers throw the result, so type, message and stack trace are
   * those from where the exception was constructed.
   */
  private static <T extends Exception> T wrapException(T e) {
    return e;
  }

  // Decodes an obfuscated string constant and caches the result.
  private static String decode(int token, int key, int rounds) {
    // The slot index XORs token and rounds with a fixed mask and keeps the low 16 bits; all calls
    // in validate pass the same rounds value, so token alone tells their slots apart.
    int cacheKey = (token ^ rounds ^ 0x1e5e) & 0xffff;
    // Each slot is decoded once; later calls skip straight to returning the cached string.
    if (decodedStrings[cacheKey] == null) {
      // toCharArray returns a fresh copy, so the in-place XOR below never alters the stored source
      // text.
      char[] chars = encodedStrings[cacheKey].toCharArray();
      // The low byte of the first char picks the seed in the switch below; its cases cover 0 to
      // 254, so only 255 reaches the default.
      int stage = chars[0] & 0xff;
      int seed;
      switch (stage) {
        case 0:
          seed = 3;
          break;
        case 1:
          seed = 237;
          break;
        case 2:
          seed = 2;
          break;
        case 3:
          seed = 41;
          break;
        case 4:
          seed = 77;
          break;
        case 5:
          seed = 169;
          break;
        case 6:
          seed = 25;
          break;
        case 7:
          seed = 52;
          break;
        case 8:
          seed = 36;
          break;
        case 9:
          seed = 212;
          break;
        case 10:
          seed = 211;
          break;
        case 11:
          seed = 95;
          break;
        case 12:
          seed = 129;
          break;
        case 13:
          seed = 149;
          break;
        case 14:
          seed = 69;
          break;
        case 15:
          seed = 49;
          break;
        case 16:
          seed = 39;
          break;
        case 17:
          seed = 42;
          break;
        case 18:
          seed = 15;
          break;
        case 19:
          seed = 247;
          break;
        case 20:
          seed = 243;
          break;
        case 21:
          seed = 104;
          break;
        case 22:
          seed = 14;
          break;
        case 23:
          seed = 245;
          break;
        case 24:
          seed = 175;
          break;
        case 25:
          seed = 91;
          break;
        case 26:
          seed = 191;
          break;
        case 27:
          seed = 217;
          break;
        case 28:
          seed = 100;
          break;
        case 29:
          seed = 22;
          break;
        case 30:
          seed = 146;
          break;
        case 31:
          seed = 21;
          break;
        case 32:
          seed = 172;
          break;
        case 33:
          seed = 249;
          break;
        case 34:
          seed = 84;
          break;
        case 35:
          seed = 60;
          break;
        case 36:
          seed = 43;
          break;
        case 37:
          seed = 206;
          break;
        case 38:
          seed = 199;
          break;
        case 39:
          seed = 117;
          break;
        case 40:
          seed = 136;
          break;
        case 41:
          seed = 7;
          break;
        case 42:
          seed = 17;
          break;
        case 43:
          seed = 0;
          break;
        case 44:
          seed = 101;
          break;
        case 45:
          seed = 11;
          break;
        case 46:
          seed = 147;
          break;
        case 47:
          seed = 231;
          break;
        case 48:
          seed = 128;
          break;
        case 49:
          seed = 192;
          break;
        case 50:
          seed = 99;
          break;
        case 51:
          seed = 105;
          break;
        case 52:
          seed = 180;
          break;
        case 53:
          seed = 239;
          break;
        case 54:
          seed = 145;
          break;
        case 55:
          seed = 112;
          break;
        case 56:
          seed = 116;
          break;
        case 57:
          seed = 139;
          break;
        case 58:
          seed = 223;
          break;
        case 59:
          seed = 205;
          break;
        case 60:
          seed = 61;
          break;
        case 61:
          seed = 122;
          break;
        case 62:
          seed = 48;
          break;
        case 63:
          seed = 110;
          break;
        case 64:
          seed = 88;
          break;
        case 65:
          seed = 224;
          break;
        case 66:
          seed = 250;
          break;
        case 67:
          seed = 196;
          break;
        case 68:
          seed = 45;
          break;
        case 69:
          seed = 204;
          break;
        case 70:
          seed = 5;
          break;
        case 71:
          seed = 182;
          break;
        case 72:
          seed = 123;
          break;
        case 73:
          seed = 219;
          break;
        case 74:
          seed = 6;
          break;
        case 75:
          seed = 170;
          break;
        case 76:
          seed = 37;
          break;
        case 77:
          seed = 73;
          break;
        case 78:
          seed = 1;
          break;
        case 79:
          seed = 143;
          break;
        case 80:
          seed = 164;
          break;
        case 81:
          seed = 85;
          break;
        case 82:
          seed = 44;
          break;
        case 83:
          seed = 108;
          break;
        case 84:
          seed = 246;
          break;
        case 85:
          seed = 177;
          break;
        case 86:
          seed = 159;
          break;
        case 87:
          seed = 185;
          break;
        case 88:
          seed = 197;
          break;
        case 89:
          seed = 133;
          break;
        case 90:
          seed = 50;
          break;
        case 91:
          seed = 140;
          break;
        case 92:
          seed = 67;
          break;
        case 93:
          seed = 38;
          break;
        case 94:
          seed = 57;
          break;
        case 95:
          seed = 138;
          break;
        case 96:
          seed = 233;
          break;
        case 97:
          seed = 70;
          break;
        case 98:
          seed = 72;
          break;
        case 99:
          seed = 241;
          break;
        case 100:
          seed = 63;
          break;
        case 101:
          seed = 58;
          break;
        case 102:
          seed = 20;
          break;
        case 103:
          seed = 137;
          break;
        case 104:
          seed = 18;
          break;
        case 105:
          seed = 98;
          break;
        case 106:
          seed = 87;
          break;
        case 107:
          seed = 209;
          break;
        case 108:
          seed = 33;
          break;
        case 109:
          seed = 150;
          break;
        case 110:
          seed = 92;
          break;
        case 111:
          seed = 26;
          break;
        case 112:
          seed = 242;
          break;
        case 113:
          seed = 194;
          break;
        case 114:
          seed = 141;
          break;
        case 115:
          seed = 162;
          break;
        case 116:
          seed = 131;
          break;
        case 117:
          seed = 248;
          break;
        case 118:
          seed = 29;
          break;
        case 119:
          seed = 151;
          break;
        case 120:
          seed = 27;
          break;
        case 121:
          seed = 161;
          break;
        case 122:
          seed = 119;
          break;
        case 123:
          seed = 213;
          break;
        case 124:
          seed = 76;
          break;
        case 125:
          seed = 202;
          break;
        case 126:
          seed = 179;
          break;
        case 127:
          seed = 59;
          break;
        case 128:
          seed = 94;
          break;
        case 129:
          seed = 252;
          break;
        case 130:
          seed = 220;
          break;
        case 131:
          seed = 186;
          break;
        case 132:
          seed = 9;
          break;
        case 133:
          seed = 225;
          break;
        case 134:
          seed = 218;
          break;
        case 135:
          seed = 124;
          break;
        case 136:
          seed = 203;
          break;
        case 137:
          seed = 30;
          break;
        case 138:
          seed = 253;
          break;
        case 139:
          seed = 113;
          break;
        case 140:
          seed = 255;
          break;
        case 141:
          seed = 64;
          break;
        case 142:
          seed = 238;
          break;
        case 143:
          seed = 53;
          break;
        case 144:
          seed = 193;
          break;
        case 145:
          seed = 10;
          break;
        case 146:
          seed = 90;
          break;
        case 147:
          seed = 93;
          break;
        case 148:
          seed = 160;
          break;
        case 149:
          seed = 215;
          break;
        case 150:
          seed = 142;
          break;
        case 151:
          seed = 153;
          break;
        case 152:
          seed = 24;
          break;
        case 153:
          seed = 189;
          break;
        case 154:
          seed = 156;
          break;
        case 155:
          seed = 12;
          break;
        case 156:
          seed = 40;
          break;
        case 157:
          seed = 65;
          break;
        case 158:
          seed = 167;
          break;
        case 159:
          seed = 23;
          break;
        case 160:
          seed = 31;
          break;
        case 161:
          seed = 184;
          break;
        case 162:
          seed = 83;
          break;
        case 163:
          seed = 190;
          break;
        case 164:
          seed = 114;
          break;
        case 165:
          seed = 165;
          break;
        case 166:
          seed = 168;
          break;
        case 167:
          seed = 102;
          break;
        case 168:
          seed = 79;
          break;
        case 169:
          seed = 106;
          break;
        case 170:
          seed = 208;
          break;
        case 171:
          seed = 97;
          break;
        case 172:
          seed = 240;
          break;
        case 173:
          seed = 236;
          break;
        case 174:
          seed = 235;
          break;
        case 175:
          seed = 130;
          break;
        case 176:
          seed = 32;
          break;
        case 177:
          seed = 81;
          break;
        case 178:
          seed = 56;
          break;
        case 179:
          seed = 228;
          break;
        case 180:
          seed = 115;
          break;
        case 181:
          seed = 55;
          break;
        case 182:
          seed = 126;
          break;
        case 183:
          seed = 13;
          break;
        case 184:
          seed = 54;
          break;
        case 185:
          seed = 178;
          break;
        case 186:
          seed = 109;
          break;
        case 187:
          seed = 254;
          break;
        case 188:
          seed = 132;
          break;
        case 189:
          seed = 107;
          break;
        case 190:
          seed = 62;
          break;
        case 191:
          seed = 216;
          break;
        case 192:
          seed = 232;
          break;
        case 193:
          seed = 183;
          break;
        case 194:
          seed = 154;
          break;
        case 195:
          seed = 135;
          break;
        case 196:
          seed = 201;
          break;
        case 197:
          seed = 78;
          break;
        case 198:
          seed = 46;
          break;
        case 199:
          seed = 103;
          break;
        case 200:
          seed = 158;
          break;
        case 201:
          seed = 200;
          break;
        case 202:
          seed = 234;
          break;
        case 203:
          seed = 80;
          break;
        case 204:
          seed = 230;
          break;
        case 205:
          seed = 214;
          break;
        case 206:
          seed = 166;
          break;
        case 207:
          seed = 47;
          break;
        case 208:
          seed = 163;
          break;
        case 209:
          seed = 8;
          break;
        case 210:
          seed = 226;
          break;
        case 211:
          seed = 86;
          break;
        case 212:
          seed = 210;
          break;
        case 213:
          seed = 75;
          break;
        case 214:
          seed = 188;
          break;
        case 215:
          seed = 4;
          break;
        case 216:
          seed = 181;
          break;
        case 217:
          seed = 16;
          break;
        case 218:
          seed = 89;
          break;
        case 219:
          seed = 82;
          break;
        case 220:
          seed = 120;
          break;
        case 221:
          seed = 71;
          break;
        case 222:
          seed = 152;
          break;
        case 223:
          seed = 144;
          break;
        case 224:
          seed = 244;
          break;
        case 225:
          seed = 51;
          break;
        case 226:
          seed = 157;
          break;
        case 227:
          seed = 176;
          break;
        case 228:
          seed = 227;
          break;
        case 229:
          seed = 155;
          break;
        case 230:
          seed = 34;
          break;
        case 231:
          seed = 28;
          break;
        case 232:
          seed = 68;
          break;
        case 233:
          seed = 173;
          break;
        case 234:
          seed = 19;
          break;
        case 235:
          seed = 251;
          break;
        case 236:
          seed = 148;
          break;
        case 237:
          seed = 229;
          break;
        case 238:
          seed = 171;
          break;
        case 239:
          seed = 118;
          break;
        case 240:
          seed = 111;
          break;
        case 241:
          seed = 96;
          break;
        case 242:
          seed = 222;
          break;
        case 243:
          seed = 134;
          break;
        case 244:
          seed = 221;
          break;
        case 245:
          seed = 198;
          break;
        case 246:
          seed = 187;
          break;
        case 247:
          seed = 174;
          break;
        case 248:
          seed = 74;
          break;
        case 249:
          seed = 121;
          break;
        case 250:
          seed = 127;
          break;
        case 251:
          seed = 195;
          break;
        case 252:
          seed = 125;
          break;
        case 253:
          seed = 66;
          break;
        case 254:
          seed = 207;
          break;
        default:
          seed = 35;
      }
      int seedCopy = seed;
      // key and rounds are combined once: the low byte of the result starts the even-index stream
      // and the next byte starts the odd-index stream, each reduced by the seed.
      int keyParts = key ^ rounds;
      int firstStream = (keyParts & 0xff) - seedCopy;
      // Wraps the difference back into 0 to 255: for example, a low byte of 16 with seed 35 gives
      // 16 - 35 = -19, plus 256 = 237.
      if (firstStream < 0) {
        firstStream += 256;
      }
      int secondStream = ((keyParts & 0xffff) >>> 8) - seedCopy;
      if (secondStream < 0) {
        secondStream += 256;
      }
      // Even positions use the first stream and odd positions the second, so the two interleaved
      // halves of the text are keyed independently; the first char, which chose the seed, is
      // transformed as well.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ firstStream);
          // The stream byte is rotated right by 3 within 8 bits and mixed with the char just
          // produced: stream 1 becomes 0 | 32 = 32, then XOR with the char, masked to a byte, so
          // each char depends on all earlier chars of the same parity.
          firstStream = ((((firstStream >>> 3) | (firstStream << 5)) ^ chars[i]) & 0xff);
        } else {
          chars[i] = (char) (chars[i] ^ secondStream);
          secondStream = ((((secondStream >>> 3) | (secondStream << 5)) ^ chars[i]) & 0xff);
        }
      }
      // Interned, so equal decoded texts share one instance across slots.
      decodedStrings[cacheKey] = new String(chars).intern();
    }
    return decodedStrings[cacheKey];
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

	// JCA engines over BouncyCastle's SPIs (their constructors are protected).
	private static final class CertStoreProvider extends CertStore {
		/**
		 * Calls CertStore's protected constructor so a BouncyCastle SPI can back a store without
		 * looking up a provider by name.
		 */
		CertStoreProvider(CertificatePathVerifier owner, CertStoreSpi spi, Provider provider, String type, CertStoreParameters params) {
			super(spi, provider, type, params);
		}
	}

	private static final class CertPathBuilderProvider extends CertPathBuilder {
		/**
		 * Calls CertPathBuilder's protected constructor so the PKIX builder SPI can be used with
		 * the unregistered provider instance.
		 */
		CertPathBuilderProvider(CertificatePathVerifier owner, CertPathBuilderSpi spi, Provider provider, String algorithm) {
			super(spi, provider, algorithm);
		}
	}

	private static final class CertPathValidatorProvider extends CertPathValidator {
		/**
		 * Calls CertPathValidator's protected constructor so the PKIX validator SPI can be used
		 * with the unregistered provider instance.
		 */
		CertPathValidatorProvider(CertificatePathVerifier owner, CertPathValidatorSpi spi, Provider provider, String algorithm) {
			super(spi, provider, algorithm);
		}
	}
}
