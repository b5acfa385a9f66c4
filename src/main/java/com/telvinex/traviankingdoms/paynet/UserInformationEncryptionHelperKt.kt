/*
 * Encrypts and decrypts user-information strings with Blowfish, using the decimal digits of the
 * user's account identifier as the key. Encryption turns UTF-8 text into Base64 ciphertext, and
 * decryption reverses this. Both turn block-size and padding failures into CryptoException.
 */
@file:JvmName("UserInformationEncryptionHelperKt")

package com.telvinex.traviankingdoms.paynet

import android.util.Base64
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.spec.SecretKeySpec

fun decryptUserInfo(stringToDecrypt: String, userId: Int): String = decryptBlowfish(stringToDecrypt, userId)

fun encryptUserInfo(stringToEncrypt: String, userId: Int): String = encryptBlowfish(stringToEncrypt, userId)

private fun decryptBlowfish(stringToDecrypt: String, userId: Int): String {
    // The key is the ASCII digits of the identifier, so userId 12345 gives the 5-byte key "12345",
    // and a negative id keeps its minus sign.
    val userAccountIdentifier = userId.toString(10)
    val key = SecretKeySpec(userAccountIdentifier.toByteArray(charset = Charsets.US_ASCII), "Blowfish")

    // ECB with PKCS5 padding rounds the output up to the next multiple of 8 bytes, so 5 plaintext
    // bytes give 8 ciphertext bytes and 8 give 16.
    val cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding")
    cipher.init(Cipher.DECRYPT_MODE, key)
    try {
        val tct = stringToDecrypt.toByteArray(charset = Charsets.US_ASCII)
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which these catches
        // do not wrap in CryptoException.
        val tctb64decoded = Base64.decode(tct, Base64.DEFAULT)
        val result = cipher.doFinal(tctb64decoded)
        return String(result, charset = Charsets.UTF_8)
    } catch (e: IllegalBlockSizeException) {
        throw CryptoException("decryption failed", e)
    } catch (e: BadPaddingException) {
        // A wrong key or damaged ciphertext usually ends up here through a padding check that
        // fails.
        throw CryptoException("decryption failed", e)
    }
}

private fun encryptBlowfish(stringToEncrypt: String, userId: Int): String {
    val userAccountIdentifier = userId.toString(10)
    val key = SecretKeySpec(userAccountIdentifier.toByteArray(charset = Charsets.US_ASCII), "Blowfish")

    val cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, key)

    try {
        val result = cipher.doFinal(stringToEncrypt.toByteArray(charset = Charsets.UTF_8))
        // Base64.DEFAULT adds line terminators to the output, so the returned string can contain
        // newlines.
        val b64encoded = Base64.encode(result, Base64.DEFAULT)
        return String(b64encoded, charset = Charsets.US_ASCII)
    } catch (e: IllegalBlockSizeException) {
        throw CryptoException("encryption failed", e)
    } catch (e: BadPaddingException) {
        throw CryptoException("encryption failed", e)
    }
}
