package com.jetbrains.codeWithMe.certificates;

import java.io.ByteArrayInputStream;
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
import org.bouncycastle.jce.provider.CertStoreCollectionSpi;
import org.bouncycastle.jce.provider.PKIXCertPathBuilderSpi;
import org.bouncycastle.jce.provider.PKIXCertPathValidatorSpi;
import org.jetbrains.annotations.NotNull;

public class CertificatePathVerifier {

	private static final String label;
	private final byte[] certificateBytes;
	private static final String[] encodedStrings;

	@NotNull
	public ValidationResult validate(byte[] leafBytes, Collection<byte[]> intermediatesBytes, boolean checkCurrentValidity) throws ValidationException {
		// key for the encoded string table
		long key = 68802317498400L;
		try {
			CertificateFactory cf = CertificateFactory.getInstance(decode(1236383310 - 4054, -1236383310 - 6032, (int) key));

			Collection<? extends CRL> crls = cf.generateCRLs(new ByteArrayInputStream(certificateBytes));

			X509Certificate leaf = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(leafBytes));
			Set<X509Certificate> trustedCAs = new HashSet<>();
			for (byte[] CABytes : this.certificateAuthoritiesBytes) {
				trustedCAs.add((X509Certificate) cf.generateCertificate(new ByteArrayInputStream(CABytes)));
			}

			X509CertSelector leafSelector = new X509CertSelector();
			leafSelector.setCertificate(leaf);

			Set<TrustAnchor> trustAnchors = trustedCAs.stream()
					.map(ca -> new TrustAnchor(ca, null))
					.collect(Collectors.toSet());
			PKIXBuilderParameters params = new PKIXBuilderParameters(trustAnchors, leafSelector);
			params.setRevocationEnabled(false);
			if (!checkCurrentValidity) {
				// validate the chain as of the moment the leaf became valid
				params.setDate(leaf.getNotBefore());
			} else {
				Date now = new Date();
				if (leaf.getNotBefore() != null) {
					if (now.before(leaf.getNotBefore())) {
						throw wrapException(new ValidationException(decode(1236383310 - 4053, -1236383310 - 16372, (int) key)));
					}
				}
				if (leaf.getNotAfter() != null) {
					if (!now.before(leaf.getNotAfter())) {
						throw wrapException(new ValidationException(decode(1236383310 - 4056, 1236383310 - 11880, (int) key)));
					}
				}
			}
			Set<Certificate> certificates;
			if (intermediatesBytes.isEmpty()) {
				certificates = Collections.singleton(leaf);
			} else {
				certificates = new HashSet<>();
				certificates.add(leaf);
				for (byte[] certificateBytes : intermediatesBytes) {
					Certificate certificate = cf.generateCertificate(new ByteArrayInputStream(certificateBytes));
					if (!trustedCAs.contains(certificate)) {
						certificates.add(certificate);
					}
				}
			}
			CollectionCertStoreParameters intermediatesStore = new CollectionCertStoreParameters(certificates);
			CertStoreCollectionSpi spi = new CertStoreCollectionSpi(intermediatesStore);
			params.addCertStore(new CertStoreProvider(this, spi, BC_PROVIDER,
					decode(1236383310 - 4055, -1236383310 - -11552, (int) key), intermediatesStore));

			PKIXCertPathBuilderSpi builderSpi = new PKIXCertPathBuilderSpi();
			CertPathBuilderProvider builderProvider = new CertPathBuilderProvider(this, builderSpi, BC_PROVIDER,
					decode(1236383310 - 4058, 1236383310 + 13974, (int) key));

			PKIXCertPathValidatorSpi validatorSpi = new PKIXCertPathValidatorSpi();
			CertPathValidatorProvider validatorProvider = new CertPathValidatorProvider(this, validatorSpi, BC_PROVIDER,
					decode(1236383310 - 4057, 1236383310 - 5876, (int) key));
			CertPathBuilderResult builderResult = builderProvider.build(params);

			CertPath chain = builderResult.getCertPath();
			boolean validated = false;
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
							boolean selsignedCertificateSigningRequired = keyUsage != null && keyUsage[5];
							int pathLength = x509Certificate.getBasicConstraints();
							boolean selfsignedCertificateSigningCheck = selsignedCertificateSigningRequired && pathLength >= 0;
							if (selfsignedCertificateSigningCheck) {
								X500Principal shouldBeCA = x509Certificate.getSubjectX500Principal();
								X500Name shouldBeCAName = X500Name.getInstance(ASN1Primitive.fromByteArray(shouldBeCA.getEncoded()));
								RDN[] cns = shouldBeCAName.getRDNs(BCStyle.CN);
								for (RDN rdn : cns) {
									AttributeTypeAndValue[] typesAndValues = rdn.getTypesAndValues();
									for (AttributeTypeAndValue value : typesAndValues) {
										ASN1Encodable encodable = value.getValue();
										if (encodable instanceof ASN1String) {
											if (decode(1236383310 - 4059, -1236383310 - 3971, (int) key).equals(((ASN1String) encodable).getString())) {
												hasSelfsignedMatchingCertificate = true;
											}
										}
									}
								}
							}
						}
					}
					if (!hasSelfsignedMatchingCertificate) {
						throw wrapException(new ValidationException(decode(1236383310 - 4062, 1236383310 + 10, (int) key)));
					}
				}
				for (CRL crl : crls) {
					for (Certificate certificate : certificates) {
						if (crl.isRevoked(certificate)) {
							throw wrapException(new ValidationException(decode(1236383310 - 4061, 1236383310 + 2379, (int) key)));
						}
					}
				}
				return new ValidationResult(leaf, chain);
			} else {
				throw wrapException(new ValidationException(decode(1236383310 - 4060, -1236383310 - 8009, (int) key)));
			}
		} catch (ValidationException e) {
			throw e;
		} catch (Throwable e) {
			String message = e.getMessage();
			throw new ValidationException(decode(1236383310 - 4064, -1236383310 - -2062, (int) key) + message, e);
		}
	}
}
