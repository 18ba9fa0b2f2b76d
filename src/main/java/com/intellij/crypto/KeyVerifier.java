package com.intellij.crypto;

import app.table.BitKey;
import app.graph.NotATreeException;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class KeyVerifier {

    private static final BigInteger MODULUS;
    private static final BigInteger EXPONENT;

    private static int state;

    // Decrypts the two hex-encoded key parameters.
    static {
        try {
            BitKey combined = BitKey.combine(-3710100841127831467L, 4481086599896296538L, null);
            long seed = combined.advance(173201340412183L);
            long desKey;
            {
                desKey = seed ^ 0x1374a92f43a2L;
                if (getState() != 0) {
                    setState(82);
                }
            }

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");

            byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) (desKey >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (desKey << i * 8 >>> 56);
            }

            cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));

            String[] fields = new String[2];
            String raw = "";
            int len = raw.length();
            char limit = 136;
            int pos = -1;
            int idx = 0;
            while (true) {
                pos++;
                String chunk = raw.substring(pos, pos + limit);
                byte[] b = cipher.doFinal(chunk.getBytes("ISO-8859-1"));
                String val = decodeModifiedUtf8(b).intern();
                fields[idx++] = val;
                pos += limit;

                if (pos >= len) break;

                limit = raw.charAt(pos);
            }

            MODULUS = new BigInteger(fields[0], 16);
            EXPONENT = new BigInteger(fields[1], 16);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static KeyResult validate(String licenseKey, String username) throws ValidationException {
        KeyResult result = new KeyResult();

        byte[] data = ByteCodec.decrypt(licenseKey, result, EXPONENT, MODULUS);
        ByteCodec.parseHeader(data, result, username, 14);
        ByteCodec.verifyName(data, result, username, -1);

        return result;
    }

    private static String decodeModifiedUtf8(byte[] utfbytes) {
        char[] buffer = new char[utfbytes.length];
        int idx = 0;
        int length = utfbytes.length;
        for (int i = 0; i < length; ) {
            int ch = 0xFF & utfbytes[i];
            if (ch < 0xc0) {
                buffer[idx++] = (char) ch;
                i++;
            } else {
                if (ch < 0xe0) {
                    buffer[idx++] = (char) (((char) (ch & 0x1F) << 6) | (char) (utfbytes[i + 1] & 0x3F));
                    i += 2;
                } else if (i < length - 2) {
                    buffer[idx++] = (char) (
                            ((char) (ch & 0xF) << 12) |
                                    ((char) (utfbytes[i + 1] & 0X3F) << 6) |
                                    (char) (utfbytes[i + 2] & 0X3F));
                    i += 3;
                } else {
                    // Truncated three-byte sequence: skip the lead byte
                    i++;
                }
            }
        }
        return new String(buffer, 0, idx);
    }

    public static int getState() {
        return state;
    }

    public static void setState(int state) {
        KeyVerifier.state = state;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    public static int resolveCode() {
        int state = getState();
        try {
            if (state == 0) {
                return 0x50;
            } else {
                return 0;
            }
        } catch (NotATreeException e) {
            throw unwrap(e);
        }
    }

    private static NotATreeException unwrap(NotATreeException e) {
        return e;
    }
}
