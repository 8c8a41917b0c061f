/*
 * To read, fromFilePdfDict builds the model through its no-argument constructor, then
 * initializeFromFilePdfDict walks the dictionary. An entry whose name matches an @PdfProperty
 * getter gets that property's PropertyInfo and spec; initializeProperty reads it and
 * initializePropertyFromRealizedObject sets it. Values no property takes land in extraEntries. The
 * protected hooks let subclasses steer this and do nothing by default; toStream writes the extra
 * entries in insertion order after markWritten.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Base of the dictionary-backed models. Entries read from a file go through the overridable
 * initialize hooks; entries no property takes are kept as extra entries. Writing goes through
 * AnnotationIO and the writeCustomProperty hook.
 */
@AtalaInternal
public class FieldParent extends AnnotationIO implements Cloneable {
  /**
   * A LinkedHashMap keeps insertion order, which is the order toStream writes; entries read from a
   * file follow the dictionary's iteration order.
   */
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
      // super.clone shares every field, so the map is cloned to let copy and original add or
      // remove entries apart; the values stay shared, and the clone is still a LinkedHashMap.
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
      // Reflective failures become PdfException; a type that is not a FieldParent fails the cast
      // with ClassCastException.
      result = (FieldParent) type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new PdfException(e.getMessage());
    }
    // initializeAll is always true from here and is passed on to every nested read.
    result.initializeFromFilePdfDict(doc, dict, true, entry);
    return result;
  }

  protected void initializeFromFilePdfDict(PdfDocument2 doc, PdfDictionary pdfDict, boolean initializeAll,
      XrefEntry entry) {
    for (java.util.Map.Entry<PdfName, PdfObject> e : pdfDict.getValue().entrySet()) {
      String key = e.getKey().getValue();
      // Matching is by exact name: an entry Title finds getTitle and DA finds getDA; an entry
      // without an annotated public getter gets no PropertyInfo or spec.
      Method getter = propertyGetter(key);
      PdfProperty p = getter == null ? null : getter.getAnnotation(PdfProperty.class);
      initializeProperty(doc, key, p == null ? null : PropertyInfo.fromName(getClass(), key),
          p == null ? null : new PropertySpec(p.flags(), p.version()), e.getValue(), initializeAll, pdfDict, entry);
    }
  }

  /**
   * Reads an entry: a model property (of the suggested type, else the getter's) is read as that model;
   * entries of no property keep their references, so reading stops where the file's objects refer back.
   */
  protected void initializeProperty(PdfDocument2 doc, String key, PropertyInfo currentProp, PropertySpec spec,
      PdfObject prop, boolean initializeAll, PdfDictionary propDict, XrefEntry entry) {
    // The hook's type wins over the declared one, letting a subclass read an entry as a more
    // specific model.
    Class<?> type = getSuggestedType(doc, key, currentProp, prop, propDict, entry);
    if (type == null && currentProp != null)
      type = currentProp.getPropertyType();
    Object value = type != null && FieldParent.class.isAssignableFrom(type)
        ? AnnotationIO.fromFilePdfObject(doc, prop, type, initializeAll, entry)
        : AnnotationIO.fromFilePdfObject(currentProp == null ? null : doc, prop, initializeAll, entry);
    // A value the property rejects, and any value with no property, is kept under its entry name.
    if (!initializePropertyFromRealizedObject(doc, key, currentProp, spec, value))
      extraEntries.put(key, value);
  }

  /**
   * Sets the @PdfProperty property of the name from its read value (dates and enum names converted);
   * false leaves the value to the extra entries.
   */
  protected boolean initializePropertyFromRealizedObject(PdfDocument2 doc, String fullName,
      PropertyInfo currentProperty, PropertySpec currentSpec, Object value) {
    if (currentProperty == null || value == null)
      return false;
    // wrap boxes a primitive property type, so an int property accepts an Integer in the
    // isInstance check.
    Class<?> type = MethodType.methodType(currentProperty.getPropertyType()).wrap().returnType();
    // Text is turned toward the property type: a date string through toDateTime, an enum by exact
    // constant name; text no constant matches stays a String and fails the check below.
    if (type == DateTime.class && value instanceof String)
      value = toDateTime((String) value);
    else if (type.isEnum() && value instanceof String)
      for (Object c : type.getEnumConstants())
        if (((Enum<?>) c).name().equals(value))
          value = c;
    // A value of the wrong type returns false, which sends it to the extra entries.
    if (!type.isInstance(value))
      return false;
    try {
      currentProperty.setValue(this, value);
    } catch (UnsupportedOperationException e) {
      // the model works this property out itself (it has no setter): the read value is not kept
    }
    // True even when the setter is missing, so such a value is dropped rather than kept as an
    // extra entry.
    return true;
  }

  /** The @PdfProperty getter of an entry name (the getter name without "get"), or null. */
  private Method propertyGetter(String key) {
    try {
      Method m = getClass().getMethod("get" + key);
      return m.isAnnotationPresent(PdfProperty.class) ? m : null;
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  /**
   * Groups: 1 year, 2 to 6 month through second, 7 the offset sign, 8 and 9 the offset hours and
   * minutes; the final .* accepts any trailing text, such as Z.
   */
  private static final Pattern PDF_DATE = Pattern.compile(
      "(?:D:)?(\\d{4})(\\d\\d)?(\\d\\d)?(\\d\\d)?(\\d\\d)?(\\d\\d)?(?:([+-])(\\d\\d)'?(\\d\\d)?'?)?.*");

  /** A PDF date (D:YYYYMMDDHHmmSSOHH'mm', the parts after the year optional), or the text if it is none. */
  private static Object toDateTime(String text) {
    Matcher m = PDF_DATE.matcher(text);
    if (!m.matches())
      return text;
    // Defaults by group index: month and day 1, all else 0; index 0 is unused.
    int[] f = {0, 0, 1, 1, 0, 0, 0, 0, 0, 0};
    // Group 7 is the sign, so it is skipped here and not parsed as a number.
    for (int i = 1; i < f.length; i++)
      if (i != 7 && m.group(i) != null)
        f[i] = Integer.parseInt(m.group(i));
    // The offset in milliseconds: +05'30' gives 60000 × 330 = 19800000; with no sign, hours and
    // minutes are 0 and so is the offset.
    int offset = ("-".equals(m.group(7)) ? -60000 : 60000) * (f[8] * 60 + f[9]);
    // Joda throws when a field is out of range, such as month 13.
    return new DateTime(f[1], f[2], f[3], f[4], f[5], f[6], 0, DateTimeZone.forOffsetMillis(offset));
  }

  /** Whether a missing required property makes the dictionary invalid. */
  protected boolean invalidNullProperty(PdfDocument2 doc, PdfDictionary pdfDict, String name, PropertySpec spec,
      XrefEntry entry) {
    // By default no property is required.
    return false;
  }

  /** The class a read value of the property is to be made into, or null for no preference. */
  protected Class<?> getSuggestedType(PdfDocument2 doc, String propertyName, PropertyInfo propertyInfo,
      PdfObject newPropertyValue, PdfDictionary pdfDict, XrefEntry entry) {
    return null;
  }

  /** Writes a property itself; false lets the default writing run. */
  protected boolean writeCustomProperty(String propertyName, Object propertyValue, PropertySpec spec,
      HashMap<String, PdfWritable> writables, XrefEntry entry, PdfDocumentWriter writer) throws IOException {
    return false;
  }

  /** Whether an optional property has a value worth writing. */
  protected boolean hasOptionalValue(String propertyName, Object propValue, PropertySpec propertySpec) {
    // By default any non-null value counts, so 0 and false are still written.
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
      // toStream cannot throw IOException, so write failures surface as the unchecked
      // PdfException.
      throw new PdfException(e.getMessage());
    }
  }

  /** The parent in a tree of these models, if any. */
  protected FieldParent loadParent() {
    // By default there is no parent, so the model is a root.
    return null;
  }
}
