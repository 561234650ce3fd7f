/*
 * Decrypts a fixed table of DES-encrypted strings on demand and caches the plain text. The static
 * initializer uses a key derived from seed to decrypt packed chunks into encryptedStrings.
 * errorMessage maps a selector and a caller value to a 64-bit value for decryptString, which
 * splits it into a table slot and a DES key, decrypts that slot once and caches it in
 * decryptedStrings.
 */
package com.intellij.cipher.strings;

import com.intellij.ide.hashing.ScrambledKey;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class StringDecryptor {
    /**
     * Every key here is XORed with this value, and it is declared before the static block, so it
     * is set before that block runs.
     */
    private static final long seed = ScrambledKey.attach(1207611912734949514L, -6628512326529025690L, null).advance(263292249418546L);

    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings = new String[9];
    private static final Map threadCiphers = new HashMap(13);

    /**
     * Selectors 0 to 7 each XOR a fixed constant with m ^ seed. Any other selector throws
     * IllegalArgumentException, whose message is one more decrypted entry followed by i.
     */
    public static String errorMessage(int i, long m) {
        long key = m ^ seed;
        try {
            switch (i) {
                case 0:
                    return decryptString(1324, 0xCDDA449694141A9L ^ key);
                case 1:
                    return decryptString(18812, 0x3DCAE1B5447C0DFAL ^ key);
                case 2:
                    return decryptString(27881, 0x7D60A459A15FA868L ^ key);
                case 3:
                    return decryptString(20869, 0x6BBDB71623F11501L ^ key);
                case 4:
                    return decryptString(24585, 0x26ED97F42F85A489L ^ key);
                case 5:
                    return decryptString(15950, 0x68823D9C41B0FAC9L ^ key);
                case 6:
                    return decryptString(13380, 0x66EAC1515D0270C7L ^ key);
                case 7:
                    return decryptString(13990, 0x788F30C654BBF224L ^ key);
            }
            throw new IllegalArgumentException(decryptString(32442, 0x3C249B1C06073A37L ^ key) + i);
        } catch (IllegalArgumentException e) {throw e;}
    }

    /**
     * Decodes one-, two- and three-byte UTF-8 forms. Bytes below 192, including continuation bytes
     * 128 to 191, pass through as single chars. For example, C3 A9 gives (0x03 << 6) | 0x29 =
     * 0xE9.
     */
    private static String decodeUtf8(byte[] data) {
        int i = 0;
        char[] out = new char[data.length];
        int length = data.length;
        int j = 0;

        for (int b; j < length; ++j) {
            b = 255 & data[j];
            char ch;
            if (b < 192) {
                out[i++] = (char)b;
            } else if (b < 224) {
                ch = (char)(((char)(b & 31)) << 6);
                ++j;
                ch = (char)(ch | ((char)(data[j] & 63)));
                out[i++] = ch;
            } else if (j < data.length - 2) {
                ch = (char)(((char)(b & 15)) << 12);
                ++j;
                ch = (char)(ch | ((char)(data[j] & 63)) << 6);
                ++j;
                ch = (char)(ch | ((char)(data[j] & 63)));
                out[i++] = ch;
            }
        }
        // Only the i chars produced are kept, since multi-byte forms leave out longer than needed.
        return new String(out, 0, i);
    }

    private static String decryptString(int index, long m) {
        try {
            // The low 15 bits of m pick the slot. For example, index 1324 gives slot 0 when those
            // bits equal 1324 ^ 0x7d32.
            int decryptionIndex = index ^ (int)(m & 32767L) ^ 0x7d32;
            // A filled slot is returned without decrypting again.
            if (decryptedStrings[decryptionIndex] == null) {
                Object[] cipherSettings;

                    long threadId;
                    try {
                        threadId = Thread.currentThread().getId();
                        // Keyed by thread ID, so each thread reuses its own Cipher, key factory
                        // and IV spec instead of creating them per call.
                        cipherSettings = (Object[])threadCiphers.get(threadId);

                        if (cipherSettings == null) {
                            cipherSettings = new Object[3];
                            cipherSettings[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                            cipherSettings[1] = SecretKeyFactory.getInstance("DES");
                            cipherSettings[2] = new IvParameterSpec(new byte[8]);
                            threadCiphers.put(threadId, cipherSettings);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException("com/intellij/y/y/X", e);
                    }

                byte[] keyData = new byte[8];

                for (int i = 0; i < 8; ++i) {
                    // Byte i takes bits 63-8i down to 56-8i, so m = 0x0102030405060708 gives key
                    // bytes 01 through 08 in order.
                    keyData[i] = (byte)((int)(m << i * 8 >>> 56));
                }

                DESKeySpec keySpec = new DESKeySpec(keyData);
                SecretKey key = ((SecretKeyFactory) cipherSettings[1]).generateSecret(keySpec);
                ((Cipher) cipherSettings[0]).init(2, key, (IvParameterSpec) cipherSettings[2]);
                // ISO-8859-1 maps each char from 0 to 255 to one byte, turning the stored string
                // back into raw cipher text.
                byte[] encryptedData = encryptedStrings[decryptionIndex].getBytes("ISO-8859-1");
                decryptedStrings[decryptionIndex] = decodeUtf8(((Cipher) cipherSettings[0]).doFinal(encryptedData));
            }

            return decryptedStrings[decryptionIndex];
        } catch (Throwable thrown) {
            // Failures, checked or not, propagate unchanged; the throw keyword only satisfies the
            // compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Unpacks the length-prefixed chunks of the packed tables and decrypts each into the encrypted string table.
    static {
        try {
            long keyId = 0x184880452416L;
            long key = seed ^ keyId;
            Cipher keyCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyData = new byte[8];

            int i;
            for (i = 0; i < 8; ++i) {
                keyData[i] = (byte)((int)(key << i * 8 >>> 56));
            }

            DESKeySpec keySpec = new DESKeySpec(keyData);
            SecretKey keyInstance = keyFactory.generateSecret(keySpec);
            keyCipher.init(2, keyInstance, new IvParameterSpec(new byte[8]));
            String[] strings = new String[9];
            i = 0;

            String bytePart = "";
            int partLength = "".length();
            char c = ' ';
            int offset = -1;

            // Each chunk is preceded by one char giving its length. The offset steps past that
            // char, the next c chars are decrypted, and then the offset moves to the following
            // length char until it reaches the end.
            while (true) {
                ++offset;
                String byteChars = decodeUtf8(keyCipher.doFinal(bytePart.substring(offset, offset + c).getBytes("ISO-8859-1"))).intern();
                strings[i++] = byteChars;

                if ((offset += c) >= partLength) {
                    break;
                }

                c = bytePart.charAt(offset);
            }

            String secondPart = "";
            int secondLength = "".length();
            char secondChar = ' ';
            int secondOffset = -1;

            // Uses the same layout, and the shared counter i appends these entries after those
            // from the first part.
            while (true) {
                ++secondOffset;
                String byteChars = decodeUtf8(keyCipher.doFinal(secondPart.substring(secondOffset, secondOffset + secondChar).getBytes("ISO-8859-1"))).intern();
                strings[i++] = byteChars;

                if ((secondOffset += secondChar) >= secondLength) {
                    break;
                }

                secondChar = secondPart.charAt(secondOffset);
            }

            // Assigned only after both parts decode; any failure becomes
            // ExceptionInInitializerError, which leaves the class unusable.
            encryptedStrings = strings;
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
