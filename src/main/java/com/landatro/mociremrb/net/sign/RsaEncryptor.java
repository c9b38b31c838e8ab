package com.landatro.mociremrb.net.sign;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * RSA encryption with a public key, and the sign of a request: the request's fields (all but
 * "sign" and the empty ones) sorted by name and joined as k=v&amp;k=v, digested with SHA-256 (hex)
 * and encrypted with the business server's public key. The server decrypts the sign with its
 * private key and compares the digest with its own.
 */
public class RsaEncryptor {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** The business server's public key (X.509, Base64). */
    private static final String SERVER_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzb0Xeyl+zctpPdf2kj11FbuQ9PEk56pu2KK+gjPIImhPEeOFhFI9PD6tWt+UJt1DLHbRLwnxMuf3LB8LDAZkE6BqBPXCu+QlWMeflBEOy0w9Bcx2uvnGBO6g5KkwlEDz8jUr8vlxFLxaCeJxKoPmRfuL7km9ZIaLzDcADW5vmwwOUqAbD3YySjW7x6XDcvux3T5kGX3HFNZSKIJ9eBSjXvCmuRnJqhBEbL3tcXPTgNxQx1WGOALOVqJYDi9cCkljW6wYFSsMm5r3e/bOiEWww5IX3R0AOWWoSlXf3ayO8HCq4iLoMtMV2Jkk2YhoP5aMbxxemDTIxVHklGIN2L9NCwIDAQAB";

    public static String sign(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey()) || entry.getValue() == null || entry.getValue().isEmpty()) continue;
            if (content.length() > 0) content.append('&');
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
            return encrypt(hex.toString().getBytes(StandardCharsets.UTF_8), SERVER_KEY);
        } catch (Exception e) {
            throw new IllegalStateException("request signing failed", e);
        }
    }

    /**
     * Encrypts data with a Base64 X.509 public key, block by block, and returns the Base64 of the
     * joined blocks.
     */
    public static String encrypt(byte[] data, String base64PublicKey) throws Exception {
        byte[] keyBytes = Base64.decode(base64PublicKey.replaceAll("\\s", ""), Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int block = ((RSAPublicKey) key).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
