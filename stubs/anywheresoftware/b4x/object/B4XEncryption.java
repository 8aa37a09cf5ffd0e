// Stand-in for the B4X encryption library: AES-GCM with a key derived from the password by
// PBKDF2, so that a wrong password fails instead of giving back the data.
package anywheresoftware.b4x.object;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class B4XEncryption {
    private static final int SALT = 16, IV = 12;

    /** Returns salt, iv and ciphertext, in that order. */
    public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
        byte[] salt = new byte[SALT], iv = new byte[IV];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] body = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(data);
        return ByteBuffer.allocate(SALT + IV + body.length).put(salt).put(iv).put(body).array();
    }

    public byte[] Decrypt(byte[] data, String password) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOf(data, SALT), Arrays.copyOfRange(data, SALT, SALT + IV));
        return cipher.doFinal(data, SALT + IV, data.length - SALT - IV);
    }

    private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 128);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
