/*
 * Encrypts and decrypts short strings, such as stored passwords, with an AES key built into the
 * class. encrypt turns UTF-8 bytes into Base64 ciphertext and decrypt reverses it, and null passes
 * through both unchanged.
 */
package com.melnelor.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p> 描述: 对称加解密（AES/ECB/PKCS5Padding，密文为Base64） </br>
 */
public class CryptUtil {

	private static final String ALGORITHM = "AES/ECB/PKCS5Padding";

	/**
	 * The key's UTF-8 length must be 16, 24 or 32 bytes for AES, or every call fails in init.
	 */
	private static final SecretKeySpec KEY = new SecretKeySpec("MelnelorDataKey!".getBytes(StandardCharsets.UTF_8), "AES");

	public static String encrypt(String text) {
		return text == null ? null : Base64.getEncoder().encodeToString(doFinal(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decrypt(String text) {
		// Input that is not Base64 throws IllegalArgumentException before decryption starts.
		return text == null ? null : new String(doFinal(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	private static byte[] doFinal(int mode, byte[] data) {
		try {
			// Each call gets its own Cipher, so calls share no cipher state; checked failures,
			// such as bad padding from the wrong ciphertext, become RuntimeException.
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(mode, KEY);
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new RuntimeException("密码加解密失败：" + e.getMessage(), e);
		}
	}
}
