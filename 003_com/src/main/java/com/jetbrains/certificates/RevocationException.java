package com.jetbrains.certificates;

/** A certificate of the chain is on a revocation list. */
public class RevocationException extends ChainException {
  public RevocationException(CertificateChainValidator validator, String message) {
    super(validator, message);
  }
}
