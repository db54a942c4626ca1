package com.jetbrains.certificates;

/** A certificate chain that does not lead to the trusted root or whose signatures do not verify. */
public class ChainException extends Exception {
  private final CertificateChainValidator validator;

  public ChainException(CertificateChainValidator validator, String message) {
    super(message);
    this.validator = validator;
  }

  public CertificateChainValidator getValidator() {
    return validator;
  }
}
