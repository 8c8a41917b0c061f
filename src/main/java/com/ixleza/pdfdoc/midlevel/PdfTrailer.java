/*
 * Reads a trailer in two steps: createFrom fills it from the file dictionary without a document
 * and keeps that dictionary, so resolve can read it again once a document can resolve references.
 * Each annotated getter is a trailer entry, and Root is read as the document catalog type.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.products.AtalaInternal;

import java.security.SecureRandom;

/** A file trailer: the previous section, size, root, information, ID and encryption. */
@AtalaInternal
public class PdfTrailer extends FieldParent {
  private int prev;
  private int size;
  private Object root;
  private DocumentInformation info;
  private byte[][] id;
  private EncryptionDict encrypt;
  private PdfDictionary fileDict;

  /** The trailer a file dictionary describes; its references are read once the document is there (resolve). */
  public static PdfTrailer createFrom(PdfDictionary dict, boolean isFirstRevision) {
    // Passes null for the document; resolve does the document-aware read later.
    PdfTrailer trailer = (PdfTrailer) FieldParent.fromFilePdfDict(null, dict, PdfTrailer.class, null);
    trailer.fileDict = dict;
    return trailer;
  }

  /** Reads the file dictionary again through the document, which now resolves Root and Info. */
  void resolve(PdfDocument2 doc) {
    // Clearing first means the second read does not find the first read's extra entries still
    // present.
    getExtraEntries().clear();
    initializeFromFilePdfDict(doc, fileDict, true, null);
  }

  /** Root is the document catalog. */
  @Override
  protected Class<?> getSuggestedType(PdfDocument2 doc, String propertyName, PropertyInfo propertyInfo,
      PdfObject newPropertyValue, PdfDictionary pdfDict, XrefEntry entry) {
    return propertyName.equals("Root") ? PdfDocumentSource.class
        : super.getSuggestedType(doc, propertyName, propertyInfo, newPropertyValue, pdfDict, entry);
  }

  /** Gives the document a new pair of random IDs. */
  public void generateAndAssignDocumentID() {
    SecureRandom random = new SecureRandom();
    byte[] first = new byte[16];
    random.nextBytes(first);
    // Both halves start as the same 16 random bytes; clone makes them separate arrays, so a later
    // change to one leaves the other as it was.
    id = new byte[][]{first, first.clone()};
  }


  @PdfProperty(flags = 4)
  public final int getPrev() {
    return prev;
  }

  public final void setPrev(int value) {
    prev = value;
  }

  @PdfProperty(flags = 4)
  public final int getSize() {
    return size;
  }

  public final void setSize(int value) {
    size = value;
  }

  @PdfProperty(flags = 5)
  public final Object getRoot() {
    return root;
  }

  public final void setRoot(Object value) {
    root = value;
  }

  @PdfProperty(flags = 5)
  public final DocumentInformation getInfo() {
    return info;
  }

  public final void setInfo(DocumentInformation value) {
    info = value;
  }

  @PdfProperty(flags = 4)
  public final byte[][] getID() {
    return id;
  }

  public final void setID(byte[][] value) {
    id = value;
  }

  @PdfProperty(flags = 5)
  public final EncryptionDict getEncrypt() {
    return encrypt;
  }

  public final void setEncrypt(EncryptionDict value) {
    encrypt = value;
  }
}
