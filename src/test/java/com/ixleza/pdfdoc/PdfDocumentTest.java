/*
 * Checks that PdfDocument opens a file written by PDFBox and refuses damaged copies of it.
 * pdfBoxFile writes three pages, bookmarks on the first two, and a title, an author and a creation
 * date, using the compression the caller picks; default compression makes PDFBox store the
 * cross-reference data as a stream, while no compression gives a classic table. The damage tests
 * edit the file as Latin-1 text, which maps each byte to one char, so string indexes equal byte
 * offsets.
 */
package com.ixleza.pdfdoc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.io.ByteArrayImageInputStream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.jupiter.api.Test;

class PdfDocumentTest {
  /** A PDFBox file of 3 pages, 2 bookmarks, a title, an author and a creation date (2021-03-04 05:06:07 UTC). */
  static byte[] pdfBoxFile(CompressParameters compression) throws Exception {
    try (PDDocument doc = new PDDocument()) {
      PDDocumentOutline outline = new PDDocumentOutline();
      doc.getDocumentCatalog().setDocumentOutline(outline);
      for (int i = 0; i < 3; i++) {
        doc.addPage(new PDPage());
        if (i < 2) {
          PDOutlineItem item = new PDOutlineItem();
          item.setTitle("Part " + i);
          item.setDestination(doc.getPage(i));
          outline.addLast(item);
        }
      }
      doc.getDocumentInformation().setTitle("Quarterly Report");
      doc.getDocumentInformation().setAuthor("Jane Roe");
      Calendar created = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
      // clear() removes the current time first, milliseconds included, so the calendar holds only
      // the fields set next.
      created.clear();
      created.set(2021, Calendar.MARCH, 4, 5, 6, 7);
      doc.getDocumentInformation().setCreationDate(created);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      doc.save(out, compression);
      return out.toByteArray();
    }
  }

  @Test
  void opensTheThreePagesOfACompressedFile() throws Exception {
    PdfDocument doc = new PdfDocument(new ByteArrayImageInputStream(pdfBoxFile(CompressParameters.DEFAULT_COMPRESSION)));
    assertEquals(3, doc.getPages().size());
  }

  @Test
  void refusesADamagedCrossReferenceStream() throws Exception {
    byte[] file = pdfBoxFile(CompressParameters.DEFAULT_COMPRESSION);
    String text = new String(file, StandardCharsets.ISO_8859_1);
    // The last "stream\r\n" is taken to open the cross-reference stream at the end of the file;
    // adding 8 skips the keyword and the CRLF to reach its first data byte.
    int data = text.lastIndexOf("stream\r\n") + 8;
    // The zeros stop two bytes before endstream, so the line break and the length stay intact and
    // only the compressed data is ruined.
    Arrays.fill(file, data, text.lastIndexOf("endstream") - 2, (byte) 0);
    assertThrows(PdfParseException.class, () -> new PdfDocument(new ByteArrayImageInputStream(file)));
  }

  @Test
  void refusesACrossReferenceOffsetWhereNoObjectEnds() throws Exception {
    String text = new String(pdfBoxFile(CompressParameters.DEFAULT_COMPRESSION), StandardCharsets.ISO_8859_1);
    String head = text.substring(0, text.lastIndexOf("startxref")) + "startxref\n";
    // startxref now holds head.length(), the offset just past its own keyword line, so it points
    // at its own digits, where no object or table begins; for a head of 900 chars the file ends
    // with startxref, 900.
    byte[] file = (head + head.length() + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
    assertThrows(PdfParseException.class, () -> new PdfDocument(new ByteArrayImageInputStream(file)));
  }

  @Test
  void classicTableStillStopsAtTheParsersBlankKeywords() throws Exception {
    byte[] file = pdfBoxFile(CompressParameters.NO_COMPRESSION);
    // With no compression the file has a classic table, and reading its metadata is expected to
    // throw.
    assertThrows(PdfParseException.class,
        () -> PdfDocumentMetadata.fromStream(new ByteArrayImageInputStream(file)));
  }
}
