package com.ixleza.pdfdoc.midlevel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumSet;

import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.apache.pdfbox.pdmodel.encryption.StandardSecurityHandler;
import org.junit.jupiter.api.Test;

class PdfWriterEncryptionTest {
  private static byte[] bytes(String s) {
    return s.getBytes(StandardCharsets.ISO_8859_1);
  }

  @Test
  void passwordsGiveTheStandardHandlerValues() throws Exception {
    PdfWriter writer = new PdfDocumentWriter(new MemoryCacheImageOutputStream(new ByteArrayOutputStream()));
    writer.setPermissions(EnumSet.of(Permission.PRINT, Permission.COPY));
    writer.setPassword("user", "owner");
    assertTrue(writer.isEncrypting());
    writer.suspendEncryption();
    assertFalse(writer.isEncrypting());
    writer.resumeEncryption();

    EncryptionDict dict = (EncryptionDict) writer.getEncryption();
    int p = Permission.toInt(dict.getP());
    assertTrue(p < 0 && (p & 4) != 0 && (p & 8) == 0);
    StandardSecurityHandler pdfbox = new StandardSecurityHandler();
    assertArrayEquals(pdfbox.computeOwnerPassword(bytes("owner"), bytes("user"), 3, 16), dict.getO());

    PdfTrailer trailer = new PdfTrailer();
    trailer.generateAndAssignDocumentID();
    EncryptionUtil.computeEncryptionKeys("owner", "user", dict, trailer);
    byte[] u = pdfbox.computeUserPassword(bytes("user"), dict.getO(), p, trailer.getID()[0], 3, 16, true);
    assertArrayEquals(Arrays.copyOf(u, 16), Arrays.copyOf(dict.getU(), 16));
  }
}
