/*
 * Checks that with enforced colour profile settings the writer commits to the first device colour
 * space it accepts and refuses a different one afterwards.
 */
package com.ixleza.pdfdoc.midlevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.junit.jupiter.api.Test;

class PdfWriterTest {
  @Test
  void enforcedColorSettingsRefuseCmykAfterRgb() {
    PdfWriter writer = new PdfDocumentWriter(new MemoryCacheImageOutputStream(new ByteArrayOutputStream()),
        new DefaultDocumentDescriptor() {
          @Override
          public boolean getEnforceColorProfileSettings() {
            return true;
          }
        });
    // Asking about RGB first makes RGB the document-wide space, so CMYK is refused next.
    assertTrue(writer.areColorSettingsAcceptable(PdfColorSpace.DEVICE_RGB));
    assertFalse(writer.areColorSettingsAcceptable(PdfColorSpace.DEVICE_CMYK));
    assertEquals(PdfColorSpace.DEVICE_RGB, writer.getGlobalColorspace());
  }
}
