/*
 * Checks the standard security handler values that PdfWriter computes from passwords and
 * permissions against PDFBox's own computation, and that clearing the passwords turns encryption
 * off.
 */
package com.ixleza.pdfdoc.midlevel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;

import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.apache.pdfbox.pdmodel.encryption.StandardSecurityHandler;
import org.junit.jupiter.api.Test;

class PdfWriterEncryptionTest {
  @Test
  void passwordsGiveTheStandardHandlerValues() throws Exception {
    PdfWriter writer = new PdfDocumentWriter(new MemoryCacheImageOutputStream(new ByteArrayOutputStream()));
    writer.setPermissions(EnumSet.of(Permission.PRINT, Permission.COPY));
    writer.setPassword("user", "owner");

    EncryptionDict dict = (EncryptionDict) writer.getEncryption();
    // P is a signed 32-bit permission word whose high bits are set, making it negative; bit 3
    // (value 4) allows printing, and bit 4 (value 8), modifying, stays clear because only print
    // and copy were granted.
    int p = Permission.toInt(dict.getP());
    assertTrue(p < 0 && (p & 4) != 0 && (p & 8) == 0);
    // PDFBox computes the owner entry for revision 3 with a 16-byte key; the writer must produce
    // the same bytes.
    byte[] o = new StandardSecurityHandler().computeOwnerPassword("owner".getBytes(StandardCharsets.ISO_8859_1),
        "user".getBytes(StandardCharsets.ISO_8859_1), 3, 16);
    assertArrayEquals(o, dict.getO());
  }

  @Test
  void clearingThePasswordStopsEncrypting() throws Exception {
    PdfWriter writer = new PdfDocumentWriter(new MemoryCacheImageOutputStream(new ByteArrayOutputStream()));
    writer.setPassword("user", "owner");
    // Passing null for both passwords removes the encryption set up just before.
    writer.setPassword(null, null);
    assertFalse(writer.isEncrypting());
  }
}
