package com.ixleza.pdfdoc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixleza.pdfdoc.midlevel.DocumentInformation;

import org.joda.time.DateTime;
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
    assertEquals(0, m.getCreationDate().getMillisOfSecond());
    m.addCustomField("k", "v");
    m.clear();
    assertNull(m.getTitle());
    assertTrue(m.getCustomFields().isEmpty());
    assertEquals(PdfTrapSetting.NONE, m.getDocumentTrapping());
  }

  @Test
  void documentInformationRoundTripKeepsFieldsTrappingAndCustomFields() {
    PdfDocumentMetadata m = new PdfDocumentMetadata("T", "A", "S", "K", "C", "P", new DateTime(2021, 5, 6, 7, 8, 9),
        null);
    m.setDocumentTrapping(PdfTrapSetting.TRUE);
    m.addCustomField("Case", "42");
    DocumentInformation info = DocumentInformation.fromPdfDocumentMetadata(m);
    PdfDocumentMetadata back = PdfDocumentMetadata.fromPdfDocumentInformation(info);
    assertEquals("A", back.getAuthor());
    assertEquals(m.getCreationDate(), back.getCreationDate());
    assertEquals(PdfTrapSetting.TRUE, back.getDocumentTrapping());
    assertEquals("42", back.getCustomField("Case"));

    DocumentInformation update = new DocumentInformation();
    update.setTitle("New");
    info.merge(update);
    assertEquals("New", info.getTitle());
    assertEquals("A", info.getAuthor());
  }
}
