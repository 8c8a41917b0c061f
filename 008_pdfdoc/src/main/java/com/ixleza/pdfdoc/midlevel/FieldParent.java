package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Base of the dictionary-backed models. Entries read from a file go through the overridable
 * initialize hooks; entries no property takes are kept as extra entries. Writing goes through
 * AnnotationIO and the writeCustomProperty hook.
 */
@AtalaInternal
public class FieldParent extends AnnotationIO implements Cloneable {
  private HashMap<String, Object> extraEntries = new LinkedHashMap<String, Object>();
  private boolean delayWriting;

  /** Entries with no property of their own, by name. */
  public HashMap<String, Object> getExtraEntries() {
    return extraEntries;
  }

  public boolean getDelayWriting() {
    return delayWriting;
  }

  public void setDelayWriting(boolean value) {
    delayWriting = value;
  }

  /** A shallow copy with its own extra-entry map. */
  @Override
  @SuppressWarnings("unchecked")
  public Object clone() {
    try {
      FieldParent copy = (FieldParent) super.clone();
      copy.extraEntries = (HashMap<String, Object>) extraEntries.clone();
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new PdfException(e.getMessage());
    }
  }

  /** Creates an instance of type and fills it from the dictionary. */
  public static FieldParent fromFilePdfDict(PdfDocument2 doc, PdfDictionary dict, Class<?> type, XrefEntry entry) {
    FieldParent result;
    try {
      result = (FieldParent) type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new PdfException(e.getMessage());
    }
    result.initializeFromFilePdfDict(doc, dict, true, entry);
    return result;
  }

  protected void initializeFromFilePdfDict(PdfDocument2 doc, PdfDictionary pdfDict, boolean initializeAll,
      XrefEntry entry) {
    for (java.util.Map.Entry<PdfName, PdfObject> e : pdfDict.getValue().entrySet())
      initializeProperty(doc, e.getKey().getValue(), null, null, e.getValue(), initializeAll, pdfDict, entry);
  }

  protected void initializeProperty(PdfDocument2 doc, String key, PropertyInfo currentProp, PropertySpec spec,
      PdfObject prop, boolean initializeAll, PdfDictionary propDict, XrefEntry entry) {
    Object value = AnnotationIO.fromFilePdfObject(doc, prop, initializeAll, entry);
    if (!initializePropertyFromRealizedObject(doc, key, currentProp, spec, value))
      extraEntries.put(key, value);
  }

  /** Sets a property from its read value; false leaves the value to the extra entries. */
  protected boolean initializePropertyFromRealizedObject(PdfDocument2 doc, String fullName,
      PropertyInfo currentProperty, PropertySpec currentSpec, Object value) {
    return false;
  }

  /** Whether a missing required property makes the dictionary invalid. */
  protected boolean invalidNullProperty(PdfDocument2 doc, PdfDictionary pdfDict, String name, PropertySpec spec,
      XrefEntry entry) {
    return false;
  }

  /** The class a read value of the property is to be made into, or null for no preference. */
  protected Class<?> getSuggestedType(PdfDocument2 doc, String propertyName, PropertyInfo propertyInfo,
      PdfObject newPropertyValue, PdfDictionary pd, XrefEntry pr) {
    return null;
  }

  /** Writes a property itself; false lets the default writing run. */
  protected boolean writeCustomProperty(String propertyName, Object propertyValue, PropertySpec spec,
      HashMap<String, PdfWritable> writables, XrefEntry entry, PdfDocumentWriter writer) throws IOException {
    return false;
  }

  /** Whether an optional property has a value worth writing. */
  protected boolean hasOptionalValue(String propertyName, Object propValue, PropertySpec propertySpec) {
    return propValue != null;
  }

  /** Writes the extra entries by name, each followed by its value. */
  @Override
  public void toStream(XrefEntry owner, PdfWriter writer) {
    try {
      markWritten(owner, writer);
      for (java.util.Map.Entry<String, Object> e : extraEntries.entrySet()) {
        writeName(e.getKey(), owner, writer);
        writeObject(e.getValue(), owner, writer, null);
      }
    } catch (IOException e) {
      throw new PdfException(e.getMessage());
    }
  }

  /** The parent in a tree of these models, if any. */
  protected FieldParent loadParent() {
    return null;
  }
}
