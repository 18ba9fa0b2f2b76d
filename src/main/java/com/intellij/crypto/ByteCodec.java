package com.intellij.crypto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The steps of a licence-key check. A key's data is a code byte, a version byte and the user name.
 */
final class ByteCodec {

    /**
     * Reads the key as a hexadecimal number and raises it to the exponent modulo the modulus.
     */
    static byte[] decrypt(String key, KeyResult result, BigInteger exponent, BigInteger modulus) throws ValidationException {
        try {
            return new BigInteger(key, 16).modPow(exponent, modulus).toByteArray();
        } catch (NumberFormatException e) {
            throw new ValidationException("Malformed key");
        }
    }

    /**
     * Checks the code byte and stores the version.
     */
    static void parseHeader(byte[] data, KeyResult result, String user, int code) throws ValidationException {
        if (data.length < 2 || data[0] != code) {
            throw new ValidationException("Wrong key type");
        }
        result.version = data[1];
    }

    /**
     * Compares the stored name, of the given length or to the end when -1, with the user.
     */
    static void verifyName(byte[] data, KeyResult result, String user, int length) throws ValidationException {
        int end = length < 0 ? data.length : 2 + length;
        result.name = new String(Arrays.copyOfRange(data, 2, end), StandardCharsets.UTF_8);
        if (!result.name.equals(user)) {
            throw new ValidationException("Key not issued to " + user);
        }
        result.valid = true;
    }
}
