package com.jetbrains.codeWithMe.certificates;

/** A certificate chain that did not pass verification. */
public class ValidationException extends Exception {
	public ValidationException(String message) {
		super(message);
	}

	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
