/*
 * Models the information dictionary as nine fields plus FieldParent's extra entries; the
 * @PdfProperty getters name the entries FieldParent sets when reading a file.
 * fromPdfDocumentMetadata copies a PdfDocumentMetadata into a new instance. merge lays one
 * instance over another, treating null fields and a trapped of None as unset. trapped starts at
 * None.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfDocumentMetadata;
import com.ixleza.products.AtalaInternal;

import java.util.Map;

import org.joda.time.DateTime;

/** The document information dictionary; custom fields are its extra entries. */
@AtalaInternal
public class DocumentInformation extends FieldParent {
  private String title;
  private String subject;
  private String author;
  private String keywords;
  private String creator;
  private String producer;
  private DateTime creationDate;
  private DateTime modDate;
  /**
   * None stands for no Trapped value, which merge treats as nothing to copy.
   */
  private PdfTrapValue trapped = PdfTrapValue.None;

  public static DocumentInformation fromPdfDocumentMetadata(PdfDocumentMetadata metadata) {
    DocumentInformation info = new DocumentInformation();
    info.setTitle(metadata.getTitle());
    info.setSubject(metadata.getSubject());
    info.setAuthor(metadata.getAuthor());
    info.setKeywords(metadata.getKeywords());
    info.setCreator(metadata.getCreator());
    info.setProducer(metadata.getProducer());
    info.setCreationDate(metadata.getCreationDate());
    info.setModDate(metadata.getModificationDate());
    // A null trapping leaves trapped at None; TRUE, FALSE and UNKNOWN map to True, False and
    // Unknown, and any other constant falls to None.
    if (metadata.getDocumentTrapping() != null)
      switch (metadata.getDocumentTrapping()) {
        case TRUE:
          info.setTrapped(PdfTrapValue.True);
          break;
        case FALSE:
          info.setTrapped(PdfTrapValue.False);
          break;
        case UNKNOWN:
          info.setTrapped(PdfTrapValue.Unknown);
          break;
        default:
          info.setTrapped(PdfTrapValue.None);
          break;
      }
    // Custom fields become extra entries under their own names, so toStream writes them beside the
    // standard ones.
    info.getExtraEntries().putAll(metadata.getCustomFields());
    return info;
  }

  /** Takes every value the other information sets. */
  public void merge(DocumentInformation other) {
    // Only set values win: if this title is "A" and other's is null, it stays "A"; if other's is
    // "B", it becomes "B". Merging can never clear a value.
    if (other.title != null)
      title = other.title;
    if (other.subject != null)
      subject = other.subject;
    if (other.author != null)
      author = other.author;
    if (other.keywords != null)
      keywords = other.keywords;
    if (other.creator != null)
      creator = other.creator;
    if (other.producer != null)
      producer = other.producer;
    if (other.creationDate != null)
      creationDate = other.creationDate;
    if (other.modDate != null)
      modDate = other.modDate;
    if (other.trapped != PdfTrapValue.None)
      trapped = other.trapped;
    // Same-named extra entries take other's value; entries only this object has are kept.
    for (Map.Entry<String, Object> e : other.getExtraEntries().entrySet())
      getExtraEntries().put(e.getKey(), e.getValue());
  }

  /**
   * The getter name after get is the entry name, so a Title entry read from a file sets this field
   * through FieldParent.
   */
  @PdfProperty(flags = 4)
  public final String getTitle() {
    return title;
  }

  public final void setTitle(String value) {
    title = value;
  }

  @PdfProperty(flags = 4)
  public final String getSubject() {
    return subject;
  }

  public final void setSubject(String value) {
    subject = value;
  }

  @PdfProperty(flags = 4)
  public final String getAuthor() {
    return author;
  }

  public final void setAuthor(String value) {
    author = value;
  }

  @PdfProperty(flags = 4)
  public final String getKeywords() {
    return keywords;
  }

  public final void setKeywords(String value) {
    keywords = value;
  }

  @PdfProperty(flags = 4)
  public final String getCreator() {
    return creator;
  }

  public final void setCreator(String value) {
    creator = value;
  }

  @PdfProperty(flags = 4)
  public final String getProducer() {
    return producer;
  }

  public final void setProducer(String value) {
    producer = value;
  }

  /**
   * A PDF date string read from a file is turned into this DateTime by FieldParent; text that does
   * not parse stays among the extra entries.
   */
  @PdfProperty(flags = 4)
  public final DateTime getCreationDate() {
    return creationDate;
  }

  public final void setCreationDate(DateTime value) {
    creationDate = value;
  }

  @PdfProperty(flags = 4)
  public final DateTime getModDate() {
    return modDate;
  }

  public final void setModDate(DateTime value) {
    modDate = value;
  }

  /**
   * Read text equal to a constant name, such as True, sets this; anything else goes to the extra
   * entries.
   */
  @PdfProperty(flags = 4)
  public final PdfTrapValue getTrapped() {
    return trapped;
  }

  public final void setTrapped(PdfTrapValue value) {
    trapped = value;
  }
}
