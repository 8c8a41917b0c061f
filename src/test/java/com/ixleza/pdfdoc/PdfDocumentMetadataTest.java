package com.ixleza.pdfdoc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
}
