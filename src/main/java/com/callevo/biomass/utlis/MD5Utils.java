package com.callevo.biomass.utlis;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 32 位小写十六进制 MD5（调用方需要大写时自行 toUpperCase）
     */
    public static String md5Decode32(String s) {
        try {
            // Hashes the UTF-8 bytes, so non-ASCII input gives the same hash on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // "%02x" with b & 0xff keeps leading zeros: byte 0x0a gives "0a", so the result is
                // always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this should not happen.
            throw new IllegalStateException(e);
        }
    }
}
