/*
 * Hashes a string with MD5 and returns the digest as a lowercase hex string, padded to 32
 * characters.
 */
package com.galnerix.cushycash.api;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    public static String getMd5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Encodes the input with the platform default charset, so the same text can hash
            // differently where that charset differs; a null input throws NullPointerException
            // here.
            byte[] messageDigest = md.digest(input.getBytes());
            // Signum 1 makes the number non-negative, so toString(16) gives no minus sign, but it
            // drops leading zero digits; a digest starting with byte 0x0a yields only 31
            // characters.
            BigInteger number = new BigInteger(1, messageDigest);
            StringBuilder hexstring = new StringBuilder(number.toString(16));
            // left-pad to the full 32 hex digits
            while (hexstring.length() < 32) {
                hexstring.insert(0, "0");
            }
            return hexstring.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
