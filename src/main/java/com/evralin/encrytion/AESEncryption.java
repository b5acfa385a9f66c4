/*
 * Encrypts or decrypts a byte buffer with AES in CBC mode with PKCS5 padding, using a 128-bit key
 * derived from a password and salt; both directions need the same iv, salt and password to
 * round-trip.
 */
package com.evralin.encrytion;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility class for AES encryption.
 */
public abstract class AESEncryption {
	private static final byte[] crypt(int opMode, byte[] iv, byte[] salt, char[] password, byte[] buffer) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBEWithSHA256And128BITAES-CBC-BC");
            // 256 iterations and a 128-bit key output; the derived bytes are then rewrapped as a
            // plain AES key for the Cipher.
            KeySpec spec = new PBEKeySpec(password, salt, 256, 128);
            SecretKey derivedKey = factory.generateSecret(spec);
            SecretKey secret = new SecretKeySpec(derivedKey.getEncoded(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(opMode, secret, ivspec);
            // Any failure here, for example a padding error when decrypting with the wrong key,
            // becomes the unchecked EncryptionException.
            return cipher.doFinal(buffer);
        } catch (Exception e) {
        	// We cannot handle this, re-throw as unchecked exception!
        	throw new EncryptionException();
        }
	}
	
	public static final byte[] decrypt(byte[] iv, byte[] salt, char[] password, byte[] buffer) {
		return crypt(Cipher.DECRYPT_MODE, iv, salt, password, buffer);		
	}
	
	public static final byte[] encrypt(byte[] iv, byte[] salt, char[] password, byte[] buffer) {
		return crypt(Cipher.ENCRYPT_MODE, iv, salt, password, buffer);		
	}
}
