/*
 * Writes a dictionary by reflection: every public getter with no parameters whose name starts with
 * get and that carries PdfProperty becomes an entry, so getM gives the key M. Subclasses add
 * entries by adding annotated getters and take over an entry by overriding writeCustomProperty or
 * isPropertyCustomStreamed.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.joda.time.DateTime;

/**
 * A dictionary written from its @PdfProperty getters (the key is the getter name without "get"),
 * with hooks for properties it writes itself; M is its modification time.
 */
@AtalaInternal
public class PdfPropertyWriter extends FieldParent {
  private DateTime m;

  @PdfProperty(flags = 4)
  public final DateTime getM() {
    return m;
  }

  public final void setM(DateTime value) {
    m = value;
  }

  @Override
  public void toStream(XrefEntry owner, PdfWriter writer) {
    try {
      // The writer must be a PdfDocumentWriter, or the cast throws.
      writeProperties(owner, (PdfDocumentWriter) writer);
    } catch (IOException e) {
      // Only the message is carried into the PdfException.
      throw new PdfException(e.getMessage());
    }
  }

  /** Writes each property; custom-streamed ones only through writeCustomProperty. */
  protected void writeProperties(XrefEntry reference, PdfDocumentWriter writer) throws IOException {
    HashMap<String, PdfWritable> refs = new HashMap<String, PdfWritable>();
    // getMethods includes inherited public getters and gives them in no fixed order, so entries
    // may come out in any order.
    for (Method getter : getClass().getMethods()) {
      PdfProperty p = getter.getAnnotation(PdfProperty.class);
      if (p == null || getter.getParameterCount() != 0 || !getter.getName().startsWith("get"))
        continue;
      String name = getter.getName().substring(3);
      PropertySpec spec = new PropertySpec(p.flags(), p.version());
      Object value;
      try {
        value = getter.invoke(this);
      } catch (ReflectiveOperationException e) {
        throw new PdfException(e.getMessage());
      }
      // The custom hook runs first; when it returns false and the property is marked
      // custom-streamed, nothing is written for it.
      if (writeCustomProperty(name, value, spec, refs, reference, writer) || isPropertyCustomStreamed(name, spec))
        continue;
      // Null values are left out entirely.
      if (value != null) {
        writeName(name, reference, writer);
        writeObject(value, reference, writer, spec);
      }
    }
  }

  /** Whether the property is written only by writeCustomProperty. */
  protected boolean isPropertyCustomStreamed(String propertyName, PropertySpec spec) {
    return false;
  }
}
