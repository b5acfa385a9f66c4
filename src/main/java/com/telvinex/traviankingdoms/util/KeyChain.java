/*
 * Keeps a string-to-string map in one process-wide instance, loaded from an encrypted file in
 * app-private storage when that instance is built and saved by writeValues. initInstance must run
 * once with a Context before getInstance or getEditor, which throw otherwise. The file holds a
 * 16-byte salt followed by the AES output for the Java-serialized HashMap. AESEncryption gets a
 * fixed IV, that salt and a pass phrase built from the device's Android ID. readValues and
 * writeValues lock on the instance, but get does not.
 */
package com.telvinex.traviankingdoms.util;

import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.evralin.encrytion.AESEncryption;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Random;

public class KeyChain {
    private static KeyChain instance;
    /**
     * File name used by both readValues and writeValues, so the two always touch the same file.
     */
    private final static String keyChainFile = "data.cache";
    private final Context mContext;
    /**
     * Added to the seed in getPassPhrase, so a given ID always produces the same pass phrase.
     */
    private static final Long randomMod = 64982561L;
    /**
     * Stays empty when the file is absent or cannot be decoded, and is replaced as a whole when
     * decoding succeeds.
     */
    HashMap<String, String> mValues = new HashMap<>();

    private KeyChain(Context c) {
        mContext = c;
        // Loads the file during construction, so stored entries are in the map before the first
        // get.
        readValues();
    }

    @NonNull
    public static KeyChainEditor getEditor() {
        // Builds a new editor around the singleton on each call and throws the same exception as
        // getInstance if initInstance has not run.
        return new KeyChainEditor(getInstance());
    }

    public static KeyChain getInstance() {
        if (instance == null) {
            throw new RuntimeException("You have to initialize the KeyChain with Keychain.initInstance() before calling KeyChain.getInstance()!!");
        }
        return instance;
    }

    public static KeyChain initInstance(Context c) {
        // Only the first call uses its Context; later calls return the existing instance
        // unchanged.
        if (instance == null) {
            instance = new KeyChain(c);
        }
        return instance;
    }

    public String get(String key) {
        // Returns null both for an absent key and for a key stored with a null value.
        if (mValues.containsKey(key)) {
            return mValues.get(key);
        }
        return null;
    }

    protected byte[] getIV() {
        // Returns the same bytes on every call, so encryption and decryption use a matching IV.
        return new byte[]{0x16, (byte) 0xFC, 0x3A, 0x0C, (byte) 0x8A, 0x59, (byte) 0xB8, (byte) 0xC3, (byte) 0x8B, 0x05, (byte) 0xC1, 0x43, 0x62, (byte) 0xF8, (byte) 0xF5, (byte) 0x87};
    }


    @SuppressWarnings("ConstantConditions")
    protected char[] getPassPhrase() {
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The "0x" prefix makes Long.decode read the ID as hexadecimal; the fallback text is used
        // when the ID is null or empty.
        String idString = "0x" + (androidId == null || androidId.length() == 0 ? "ac99a3c29954389" : androidId);
        long seed = 0;
        try {
            // If the text is not valid hex or overflows a long, the exception is swallowed and the
            // seed stays 0.
            seed = Long.decode(idString);
        } catch (NumberFormatException ignored) {
        }
        // A fixed seed gives the same random sequence on every call, so the pass phrase is the
        // same each time.
        Random r = new Random(seed + randomMod);
        StringBuilder keyStringBuilder = new StringBuilder();
        // Each source character is followed by one random character, so "0x1f" (4 chars) becomes
        // an 8-char pass phrase.
        for(int i = 0; i < idString.length(); i++) {
            keyStringBuilder.append(idString.charAt(i));
            // nextInt(122) yields 0 to 121, so the characters have codes 97 to 218, which goes
            // past 'z'.
            char c = (char)(r.nextInt(122) + 'a');
            keyStringBuilder.append(c);
        }
        return keyStringBuilder.toString().toCharArray();
    }

    protected byte[] getSalt() {
        // A new salt is made for each write and stored at the head of the file so readValues can
        // recover it.
        byte[] salt = new byte[16];
        new Random(System.currentTimeMillis()).nextBytes(salt);
        return salt;
    }

    @SuppressWarnings("unchecked")
    void readValues() {
        //decrypt data and read values
        synchronized (this) {
            byte[] decryptedValues = null;
            FileInputStream fis = null;

            try {
                // A missing file throws here; the catch below leaves the map as it was.
                fis = mContext.openFileInput(keyChainFile);
                if (fis != null) {
                    byte[] saltBuffer = new byte[16];
                    // Reads the 16-byte salt first, in the order writeValues writes it.
                    fis.read(saltBuffer);
                    // The buffer is sized from available(), which is taken as the length of the
                    // rest of the file.
                    byte[] encValues = new byte[fis.available()];
                    fis.read(encValues);
                    // Any failure in these steps leaves decryptedValues null, so the map is not
                    // replaced.
                    decryptedValues = AESEncryption.decrypt(getIV(), saltBuffer, getPassPhrase(), encValues);
                }
            } catch (Exception ignored) {
            }
            // Runs outside the try, so the stream is closed even after a failed read.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
            if (decryptedValues != null) {
                ObjectInputStream ois = null;
                try {
                    ois = new ObjectInputStream(new ByteArrayInputStream(decryptedValues));
                    // Swaps in the stored map as a whole; if deserialization throws, the previous
                    // map is kept.
                    mValues = (HashMap) ois.readObject();
                } catch (Exception ignored) {
                }
                if (ois != null) {
                    try {
                        ois.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    /**
     * Returns true only after the file is written and synced, and false if encryption returns
     * null, the file cannot be opened, or anything throws.
     */
    boolean writeValues() {
        //encrypt values and write
        synchronized (this) {
            try {
                //create data
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                // The entire map is serialized, so each call rewrites the whole file.
                oos.writeObject(mValues);
                byte[] data = baos.toByteArray();
                byte[] iv = getIV();
                byte[] salt = getSalt();
                byte[] encryptedValues = AESEncryption.encrypt(iv, salt, getPassPhrase(), data);
                //write data to file
                if (encryptedValues != null) {
                    // MODE_PRIVATE replaces any existing file contents.
                    FileOutputStream fos = mContext.openFileOutput(keyChainFile, Context.MODE_PRIVATE);
                    if (fos == null) {
                        return false;
                    }
                    try {
                        // Salt first, then ciphertext, which is the layout readValues expects.
                        fos.write(salt);
                        fos.write(encryptedValues);
                        fos.flush();
                        // Forces the bytes to storage before true is returned.
                        fos.getFD().sync();
                    } finally {
                        // Closes the stream even if writing fails; that exception then reaches the
                        // outer catch, which returns false.
                        fos.close();
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return false;
        }
    }
}
