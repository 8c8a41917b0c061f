/*
 * Reads file objects into plain Java values and models, and writes values back as PDF syntax
 * through a PdfWriter. Reading first resolves indirect references through the document, so nested
 * values are read against the entry that owns them. Numbers become integer or floating values,
 * strings and names their text, arrays Object[], and dictionaries FieldParent models. Writing
 * records an unwritten entry's offset before its first bytes, then picks a way to write by the
 * value's type.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.products.AtalaInternal;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An object written as a PDF dictionary; the static members read file objects into model values
 * and write model values through a writer.
 */
@AtalaInternal
public abstract class AnnotationIO {
  /** Writes this object as the object of owner. */
  public abstract void toStream(XrefEntry owner, PdfWriter writer);

  /** The plain value of a file object: numbers, strings, names, booleans, arrays (Object[]) and models. */
  public static Object fromFilePdfObject(PdfDocument2 doc, PdfObject obj, boolean initializeAll, XrefEntry entry) {
    // Held in an AtomicReference so the dereference can report the entry of the object it lands
    // on; later steps use ref.get(), not the original entry.
    AtomicReference<XrefEntry> ref = new AtomicReference<XrefEntry>(entry);
    if (doc != null)
      obj = doc.dereferenceFileObjectIfNeeded(obj, ref);
    if (obj == null)
      return null;
    switch (obj.getType()) {
      case NUMBER:
        PdfNumber n = (PdfNumber) obj;
        // The Object casts box each branch on its own, so an integer is not widened to a floating
        // value to match the other branch.
        return n.isInteger() ? (Object) n.getIValue() : (Object) n.getDValue();
      case STRING:
      case BINARY_DATA:
        return ((PdfString) obj).getValue();
      case NAME:
        return ((PdfName) obj).getValue();
      case BOOLEAN:
        return ((PdfBoolean) obj).getValue();
      case ARRAY:
        PdfArray array = (PdfArray) obj;
        Object[] values = new Object[array.length()];
        for (int i = 0; i < values.length; i++)
          values[i] = fromFilePdfObject(doc, array.get(i), initializeAll, ref.get());
        return values;
      case DICTIONARY:
        return FieldParent.fromFilePdfDict(doc, (PdfDictionary) obj, FieldParent.class, ref.get());
      default:
        return obj;
    }
  }

  /** The file object read as a model of the given type. */
  public static <T> T fromFilePdfObject(PdfDocument2 doc, PdfObject obj, Class<T> type, boolean initializeAll,
      XrefEntry entry) {
    AtomicReference<XrefEntry> ref = new AtomicReference<XrefEntry>(entry);
    if (doc != null)
      obj = doc.dereferenceFileObjectIfNeeded(obj, ref);
    // Dictionaries are built directly as the requested type instead of as FieldParent.
    if (obj instanceof PdfDictionary)
      return type.cast(FieldParent.fromFilePdfDict(doc, (PdfDictionary) obj, type, ref.get()));
    Object value = fromFilePdfObject(doc, obj, initializeAll, ref.get());
    // A value of another type gives null instead of a ClassCastException, for example asking for
    // String when the object is a number.
    return type.isInstance(value) ? type.cast(value) : null;
  }

  public static double[] doubleArrayFromArrayOfPdfNumber(Object value) {
    // Expects the Object[] fromFilePdfObject makes for an array of numbers: [1, 2.5] gives {1.0,
    // 2.5}; any other shape throws ClassCastException.
    Object[] items = (Object[]) value;
    double[] result = new double[items.length];
    for (int i = 0; i < items.length; i++)
      result[i] = ((Number) items[i]).doubleValue();
    return result;
  }

  /** Sets value as the string property when it is a string, else as the stream property. */
  public static boolean setStringOrStreamProperty(PropertyInfo stringProp, PropertyInfo streamProp, Object target,
      Object value) {
    // Null is not a String, so it goes to the stream property; the result is always true.
    if (value instanceof String)
      stringProp.setValue(target, value);
    else
      streamProp.setValue(target, value);
    return true;
  }

  /** Records where the object of an unwritten entry starts. */
  static void markWritten(XrefEntry entry, PdfWriter writer) throws IOException {
    // Only entries reporting isUnwritten get an offset, taken from the base stream's position
    // before any of the object's bytes.
    if (entry != null && entry.isUnwritten())
      entry.setOffset(writer.getWriter().getBaseStream().getStreamPosition());
  }

  public static void writeName(String name, XrefEntry entry, PdfWriter writer) throws IOException {
    PdfObjectWriter.writeName(name, null, writer);
  }

  /** Writes a value: models and streams through their own writing, others as their text. */
  public static void writeObject(Object value, XrefEntry entry, PdfWriter writer, PropertySpec spec)
      throws IOException {
    markWritten(entry, writer);
    // StreamWritable is tested first, so a value that is also a PdfStream or PdfBaseObject writes
    // through its own toStream. A null value writes nothing.
    if (value instanceof StreamWritable)
      ((StreamWritable) value).toStream(entry, writer);
    else if (value instanceof PdfStream)
      ((PdfStream) value).toStream(new PdfDataWriter(writer.getWriter().getBaseStream()), writer);
    else if (value instanceof PdfBaseObject)
      ((PdfBaseObject) value).toStream(new PdfDataWriter(writer.getWriter().getBaseStream()), writer);
    else if (value instanceof double[])
      writeArray((double[]) value, entry, writer, spec);
    else if (value != null)
      writer.getWriter().print(value);
  }

  public static void writeReferencedObject(Object value, XrefEntry entry, PdfWriter writer) throws IOException {
    PdfObjectWriter.writeReferencedObject(value, null, writer);
  }

  public static void writeArray(double[] values, XrefEntry entry, PdfWriter writer, PropertySpec spec)
      throws IOException {
    writer.getWriter().print('[');
    for (double v : values) {
      writer.getWriter().print(v);
      writer.getWriter().print(' ');
    }
    writer.getWriter().print(']');
  }

  public static void writeArrayOfReferences(PdfList<?> values, XrefEntry entry, PdfWriter writer)
      throws IOException {
    writer.getWriter().print('[');
    for (Object v : values)
      writeReferencedObject(v, entry, writer);
    writer.getWriter().print(']');
  }

  /** Writes the colour as an RGB array under name when present is true. */
  public static boolean writeColorOptional(String name, Color color, XrefEntry entry, PdfWriter writer,
      boolean present, PropertySpec spec) throws IOException {
    // Returns false and writes nothing when absent or when the colour is null.
    if (!present || color == null)
      return false;
    writeName(name, entry, writer);
    // Channels 0–255 are scaled to PDF's 0–1 range: Color(255, 128, 0) gives 1.0, about 0.502, and
    // 0.0. Alpha is not written.
    writeArray(new double[]{color.getRed() / 255.0, color.getGreen() / 255.0, color.getBlue() / 255.0}, entry,
        writer, spec);
    return true;
  }

  /** Writes the number under name when present is true. */
  public static boolean writeNumberOptional(String name, int value, XrefEntry entry, PdfWriter writer,
      boolean present) throws IOException {
    if (!present)
      return false;
    writeName(name, entry, writer);
    writer.getWriter().print(value);
    return true;
  }

  /** Writes a rectangle as its four edges. */
  public static void rectangleFloatWriter(Rectangle2D.Float r, XrefEntry entry, PdfWriter writer, PropertySpec spec)
      throws IOException {
    // PDF rectangles list lower-left then upper-right: x 10, y 20, width 100, height 50 gives 10,
    // 20, 110, 70.
    writeArray(new double[]{r.getMinX(), r.getMinY(), r.getMaxX(), r.getMaxY()}, entry, writer, spec);
  }
}
