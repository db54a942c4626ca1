package com.jetbrains.codeWithMe.certificates;

import java.security.cert.CertPath;
import java.security.cert.X509Certificate;

/** A verified leaf certificate and the path that chains it to a trusted CA. */
public record ValidationResult(X509Certificate leaf, CertPath chain) {
}
