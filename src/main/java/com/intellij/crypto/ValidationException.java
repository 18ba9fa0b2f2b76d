package com.intellij.crypto;

/**
 * Raised when a licence key does not pass a check.
 */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
