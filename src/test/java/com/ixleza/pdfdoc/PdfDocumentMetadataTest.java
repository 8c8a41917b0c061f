/*
 * Checks PdfDocumentMetadata edits in memory, reading the info of a file PDFBox saved with default
 * compression, and appending to a file that has no title. Removing a missing custom field throws,
 * creation dates keep only whole seconds, and clear resets every value, trapping included.
 */
package com.ixleza.pdfdoc;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixleza.io.ByteArrayImageInputStream;

import java.io.ByteArrayOutputStream;

import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

class PdfDocumentMetadataTest {
  @Test
  void editsCustomFieldsAndClears() {
    PdfDocumentMetadata m = new PdfDocumentMetadata();
    m.setTitle("Report");
    m.addCustomField("Dept", "R&D");
    m.updateCustomField("Dept", "QA");
    assertEquals("QA", m.getCustomField("Dept"));
    m.removeCustomField("Dept");
    assertThrows(IllegalArgumentException.class, () -> m.removeCustomField("Dept"));
    m.setCreationDate(new DateTime(2020, 1, 2, 3, 4, 5, 678));
    // The 678 milliseconds become 0, so the stored date keeps only whole seconds, as PDF date
    // strings do.
    assertEquals(0, m.getCreationDate().getMillisOfSecond());
    m.addCustomField("k", "v");
    m.clear();
    assertNull(m.getTitle());
    assertTrue(m.getCustomFields().isEmpty());
    assertEquals(PdfTrapSetting.NONE, m.getDocumentTrapping());
  }

  @Test
  void readsTheInformationOfACompressedFile() throws Exception {
    PdfDocumentMetadata m = PdfDocumentMetadata.fromStream(
        new ByteArrayImageInputStream(PdfDocumentTest.pdfBoxFile(CompressParameters.DEFAULT_COMPRESSION)));
    assertEquals("Quarterly Report", m.getTitle());
    assertEquals("Jane Roe", m.getAuthor());
    // Comparing millis makes the check independent of the time zone the parsed date carries.
    assertEquals(new DateTime(2021, 3, 4, 5, 6, 7, DateTimeZone.UTC).getMillis(), m.getCreationDate().getMillis());
  }

  @Test
  void appendsMergedToAFileWithoutInformation() throws Exception {
    ByteArrayOutputStream file = new ByteArrayOutputStream();
    try (PDDocument doc = new PDDocument()) {
      doc.addPage(new PDPage());
      doc.save(file, CompressParameters.DEFAULT_COMPRESSION);
    }
    MemoryCacheImageOutputStream stream = new MemoryCacheImageOutputStream(new ByteArrayOutputStream());
    stream.write(file.toByteArray());
    // The written bytes sit behind the stream position, so seeking back to 0 lets append read the
    // file from its start.
    stream.seek(0);
    PdfDocumentMetadata m = new PdfDocumentMetadata();
    m.setTitle("Added");
    // Only checks that append completes on a file written without these fields.
    assertDoesNotThrow(() -> m.append(stream, true));
  }
}
