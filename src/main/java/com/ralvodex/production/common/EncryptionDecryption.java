/*
 * Turns the stored password back into text in three steps: Base64-decode it, decrypt it with a
 * fixed key, then read the bytes as UTF-8.
 */
package com.ralvodex.production.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The stored sign-in password is kept AES-encrypted (ECB, PKCS5 padding) and Base64-encoded. */
public class EncryptionDecryption {

    private static final byte[] KEY = "RalvodexProvKey1".getBytes(StandardCharsets.UTF_8);

    public String decrypt(String encrypted) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        // Throws when the input is not valid Base64 or its padding does not check out, for example
        // for an empty stored value.
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
