/*
 * Computes the standard security handler values with MD5 and RC4. pad brings each password to 32
 * bytes, and computeO encrypts the padded user password under a key from the owner password.
 * computeKey hashes the user password, O, permissions and first file ID into the file key, and
 * computeU encrypts a hash of the padding and that ID under the key. O must exist before the key
 * and the key before U, since each feeds the next.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/** The standard security handler, revision 3: the O and U values and the file key (RC4). */
@AtalaInternal
public final class EncryptionUtil {
  /** The 32 padding bytes of the standard security handler. */
  private static final byte[] PAD = {
      (byte) 0x28, (byte) 0xBF, (byte) 0x4E, (byte) 0x5E, (byte) 0x4E, (byte) 0x75, (byte) 0x8A, (byte) 0x41,
      (byte) 0x64, (byte) 0x00, (byte) 0x4E, (byte) 0x56, (byte) 0xFF, (byte) 0xFA, (byte) 0x01, (byte) 0x08,
      (byte) 0x2E, (byte) 0x2E, (byte) 0x00, (byte) 0xB6, (byte) 0xD0, (byte) 0x68, (byte) 0x3E, (byte) 0x80,
      (byte) 0x2F, (byte) 0x0C, (byte) 0xA9, (byte) 0xFE, (byte) 0x64, (byte) 0x53, (byte) 0x69, (byte) 0x7A};

  private EncryptionUtil() {
  }

  /** Sets O, U and the file key of the dictionary from the passwords and the trailer's first ID. */
  public static void computeEncryptionKeys(String ownerPassword, String userPassword, EncryptionDict dict,
      PdfTrailer trailer) {
    // Length is in bits and n is the key size in bytes; the trailer's ID must already be set, as
    // its first element enters both the key and U.
    int n = dict.getLength() / 8;
    byte[] user = pad(userPassword);
    byte[] o = computeO(pad(ownerPassword), user, n);
    dict.setO(o);
    byte[] key = computeKey(user, o, Permission.toInt(dict.getP()), trailer.getID()[0], n);
    dict.setKey(key);
    dict.setU(computeU(key, trailer.getID()[0]));
  }

  static byte[] pad(String password) {
    // ISO-8859-1 gives one byte per char; a longer password is cut to 32 bytes, and a shorter one
    // is filled from the start of PAD, so a 5-byte password takes PAD's first 27 bytes.
    byte[] pw = password.getBytes(StandardCharsets.ISO_8859_1);
    byte[] result = new byte[32];
    int len = Math.min(pw.length, 32);
    System.arraycopy(pw, 0, result, 0, len);
    System.arraycopy(PAD, 0, result, len, 32 - len);
    return result;
  }

  static byte[] computeO(byte[] owner, byte[] user, int n) {
    MessageDigest md5 = md5();
    // The owner hash is rehashed 50 times over its first n bytes; the user password is then
    // RC4-encrypted 20 times, first under that key, then under the key XOR 1 through 19.
    byte[] hash = md5.digest(owner);
    for (int i = 0; i < 50; i++)
      hash = md5.digest(Arrays.copyOf(hash, n));
    byte[] rc4Key = Arrays.copyOf(hash, n);
    byte[] result = rc4(rc4Key, user);
    for (int i = 1; i <= 19; i++)
      result = rc4(xor(rc4Key, i), result);
    return result;
  }

  static byte[] computeKey(byte[] user, byte[] o, int p, byte[] id, int n) {
    MessageDigest md5 = md5();
    md5.update(user);
    md5.update(o);
    // The permission int enters low byte first, so -4 adds the bytes FC FF FF FF.
    md5.update(new byte[]{(byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24)});
    md5.update(id);
    byte[] hash = md5.digest();
    // The same 50 rehashes as computeO; the key is the first n bytes of the last digest.
    for (int i = 0; i < 50; i++)
      hash = md5.digest(Arrays.copyOf(hash, n));
    return Arrays.copyOf(hash, n);
  }

  static byte[] computeU(byte[] key, byte[] id) {
    MessageDigest md5 = md5();
    // RC4 keeps the length, so the result is 16 bytes, as long as the MD5 digest; copyOf pads it
    // with 16 zero bytes to the 32 bytes of U.
    md5.update(PAD);
    md5.update(id);
    byte[] result = rc4(key, md5.digest());
    for (int i = 1; i <= 19; i++)
      result = rc4(xor(key, i), result);
    return Arrays.copyOf(result, 32);
  }

  private static byte[] xor(byte[] key, int value) {
    // XORs every key byte with the round number; 0x41 in round 3 gives 0x42.
    byte[] result = new byte[key.length];
    for (int i = 0; i < key.length; i++)
      result[i] = (byte) (key[i] ^ value);
    return result;
  }

  /** RC4 of data under key. */
  static byte[] rc4(byte[] key, byte[] data) {
    // Key scheduling mixes the 256-entry state with the key repeated; the key must not be empty,
    // as i % key.length would then divide by zero.
    int[] s = new int[256];
    for (int i = 0; i < 256; i++)
      s[i] = i;
    for (int i = 0, j = 0; i < 256; i++) {
      j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
      int t = s[i];
      s[i] = s[j];
      s[j] = t;
    }
    byte[] out = new byte[data.length];
    // Each output byte is the data byte XOR the next keystream byte; RC4 is symmetric, so the same
    // call decrypts.
    for (int k = 0, i = 0, j = 0; k < data.length; k++) {
      i = (i + 1) & 0xff;
      j = (j + s[i]) & 0xff;
      int t = s[i];
      s[i] = s[j];
      s[j] = t;
      out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
    }
    return out;
  }

  private static MessageDigest md5() {
    try {
      return MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      // A missing MD5 becomes the unchecked PdfException, so callers need not handle a checked
      // exception.
      throw new PdfException(e.getMessage());
    }
  }
}
