/*
 * Stands for a numbered indirect object, either a definition or a bare reference; its value is
 * loaded once through a reader and then kept.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/**
 * An indirect object: its id and generation and, once defined or loaded, its value.
 * A bare reference holds no value until a reader resolves it.
 */
@AtalaInternal
public class PdfIndirectObject extends PdfObject {
  private final int id;
  private final int generation;
  private PdfObject object;

  public PdfIndirectObject(int id, int generation, PdfObject object) {
    this.id = id;
    this.generation = generation;
    this.object = object;
  }

  public final int getId() {
    return id;
  }

  public final int getGeneration() {
    return generation;
  }

  /** The value; a reference without one is loaded from the reader when one is given. */
  public PdfObject getObject(PdfReader reader) {
    // The reader is asked again only while the value is still null; with a null reader, an
    // unloaded value stays null.
    if (object == null && reader != null)
      object = reader.getObject(id, generation, PdfObject.class);
    return object;
  }

  public final void setObject(PdfObject value) {
    object = value;
  }

  @Override
  public PdfObjectType getType() {
    return PdfObjectType.OBJECT_DEF;
  }

  @Override
  public String toString() {
    return id + " " + generation;
  }
}
