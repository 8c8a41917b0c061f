/*
 * Models a form field stored as a widget annotation, holding its names, flags, appearance strings,
 * justification and rich value. The rich value is kept either as a string or as a stream, never
 * both once a setter stores a non-null value: each setter clears the other form, and
 * writeCustomProperty prefers the string. setFf filters flags through getLegalFlags, which
 * subclasses can narrow. getFieldFullName walks the parent chain through FormField parents and
 * joins the non-empty names with dots, outermost first.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.EnumSet;
import java.util.HashMap;

@AtalaInternal
public class FormField2 extends BaseAnnotation {
	private AppearanceCharacteristics mk;
	private FieldType fieldType;
	private HighlightMode highlightMode;
	private FieldParent parent;
	private String fieldName;
	private String alternateName;
	private String alternateMappingName;
	/**
	 * Never null: the constructor starts it empty and setFf maps null to an empty set.
	 */
	private EnumSet<FieldFlag> flags;
	private String defaultAppearance;
	private String defaultStyle;
	private Justification justification;
	private String richValue;
	private RichValueStream richValueStream;
	private static final String[] keys;
	
	public FormField2() {
		// Starts in highlight mode I, the same value defaultH returns; the setH call stores it
		// again.
		this.highlightMode = HighlightMode.I;
		this.flags = EnumSet.noneOf(FieldFlag.class);
		this.setAnnotSubType(AnnotationSubType.WIDGET);
		this.setH(HighlightMode.I);
	}

	@Override
	protected boolean initializePropertyFromRealizedObject(PdfDocument2 document, String propertyName, PropertyInfo property, PropertySpec spec, Object propertyValue) {
		Class clazz=this.getClass();
		// For the key at index 2, the property infos named keys[3] and keys[1] are looked up on
		// the runtime class. AnnotationIO.setStringOrStreamProperty then picks which of them to
		// set from the value.
		if(propertyName.equals(keys[2])) {
			PropertyInfo rvProp=PropertyInfo.fromName(clazz, keys[3]);
			PropertyInfo streamProp=PropertyInfo.fromName(clazz, keys[1]);
			return AnnotationIO.setStringOrStreamProperty(rvProp, streamProp, this, propertyValue); 
		} else {
			return super.initializePropertyFromRealizedObject(document, propertyName, property, spec, propertyValue);
		}
	}

	@Override
	protected boolean writeCustomProperty(String propertyName, Object propertyValue, PropertySpec spec, HashMap<String, PdfWritable> writables, XrefEntry parentEntry, PdfDocumentWriter writer)
			throws IOException {
		if(propertyName.equals(keys[0])) {
			// Writes nothing and returns false when neither rich value form is set.
			if(this.getRV() == null && this.getRVStream() == null) {
				return false;
			} else {
				AnnotationIO.writeName(propertyName, parentEntry, writer);
				if(this.getRVStream() != null) {
					// The stream gets a reference from the writer before writeObject is called on
					// it.
					writer.getReference(this.getRVStream());
				}

				// The string takes precedence; the stream is written only when the string is null.
				Object obj=this.getRV();
				if(obj == null) {
					obj = this.getRVStream();
				}

				AnnotationIO.writeObject(obj, parentEntry, writer, spec);
				return true;
			}
		} else {
			return super.writeCustomProperty(propertyName, propertyValue, spec, writables, parentEntry, writer);
		}
	}

	@PdfProperty(flags=4)
	public final AppearanceCharacteristics getMK() {
		return this.mk;
	}

	public final void setMK(AppearanceCharacteristics value) {
		this.mk = value;
	}

	@PdfProperty(flags=40)
	public final FieldType getFT() {
		return this.fieldType;
	}

	public final void setFT(FieldType value) {
		this.fieldType = value;
	}

	@PdfProperty(flags=12)
	public final HighlightMode getH() {
		return this.highlightMode;
	}

	public final void setH(HighlightMode value) {
		this.highlightMode = value;
	}

	public static HighlightMode defaultH() {
		return HighlightMode.I;
	}

	@Override
	public FieldParent loadParent() {
		return this.getParent();
	}

	@PdfProperty(flags=5)
	public final FieldParent getParent() {
		return this.parent;
	}

	public final void setParent(FieldParent value) {
		this.parent = value;
	}

	@PdfProperty(flags=4)
	public final String getT() {
		return this.fieldName;
	}

	public final void setT(String value) {
		this.fieldName = value;
	}

	@PdfProperty(flags=4, version=1.3)
	public final String getTU() {
		return this.alternateName;
	}

	public final void setTU(String value) {
		this.alternateName = value;
	}

	@PdfProperty(flags=4, version=1.3)
	public final String getTM() {
		return this.alternateMappingName;
	}

	public final void setTM(String value) {
		this.alternateMappingName = value;
	}

	@PdfProperty(flags=548, elementClass=FieldFlag.class)
	public final EnumSet<FieldFlag> getFf() {
		return this.flags;
	}

	public final void setFf(EnumSet<FieldFlag> value) {
		// A null value resets the flags to an empty set. Otherwise the set is copied, so later
		// changes to the caller's set do not reach this field, and every flag outside
		// getLegalFlags is removed. For example, a subclass whose legal set lacks a flag drops
		// that flag without error.
		if(value == null) {
			this.flags = EnumSet.noneOf(FieldFlag.class);
		} else {
			EnumSet newFlags=EnumSet.copyOf(value);
			newFlags.removeAll(EnumSet.complementOf(this.getLegalFlags()));
			this.flags = newFlags;
		}

	}

	public static EnumSet<FieldFlag> defaultFf() {
		return EnumSet.noneOf(FieldFlag.class);
	}

	/**
	 * Subclasses can narrow this set to limit what setFf keeps; here every flag is allowed.
	 */
	protected EnumSet<FieldFlag> getLegalFlags() {
		return FieldFlag.all();
	}

	@PdfProperty(flags=36)
	public final String getDA() {
		return this.defaultAppearance;
	}

	public final void setDA(String value) {
		this.defaultAppearance = value;
	}

	@PdfProperty(flags=4, version=1.5)
	public final String getDS() {
		return this.defaultStyle;
	}

	public final void setDS(String value) {
		this.defaultStyle = value;
	}

	@PdfProperty(flags=516)
	public final Justification getQ() {
		return this.justification;
	}

	public final void setQ(Justification value) {
		this.justification = value;
	}

	public static Justification defaultQ() {
		return Justification.LEFT_JUSTIFIED;
	}

	@PdfProperty(flags=6, version=1.5)
	public final String getRV() {
		return this.richValue;
	}

	public final void setRV(String value) {
		this.richValue = value;
		// A non-null string discards any stream; storing null leaves the stream as it is.
		if(value != null && this.richValueStream != null) {
			this.richValueStream = null;
		}

	}

	public final RichValueStream getRVStream() {
		return this.richValueStream;
	}

	public final void setRVStream(RichValueStream value) {
		this.richValueStream = value;
		if(value != null && this.richValue != null) {
			this.richValue = null;
		}

	}

	public String getFieldFullName() {
		return buildFieldName(this);
	}

	private static String buildFieldName(FormField2 field) {
		StringBuilder name=new StringBuilder();
		appendFieldName(field, name);
		return name.toString();
	}

	private static void appendFieldName(FormField2 field, StringBuilder name) {
		// A null or empty name is skipped for the field itself, so a nameless field with parent
		// addr gives just addr.
		if(field.getT() != null && field.getT().length() > 0) {
			name.append(field.getT());
		}

		// The walk goes on only while the parent converts to a FormField through
		// ReflectionUtil.as.
		FormField parentField=ReflectionUtil.as(field.getParent(), FormField.class);
		if(parentField != null) {
			appendParentName(parentField, name);
		}

	}

	private static void appendParentName(FormField parentField, StringBuilder name) {
		// A dot is added whenever text already exists, even when this parent has no name. For
		// example, field city under an unnamed parent under form gives form..city.
		if(name.length() > 0) {
			name.insert(0, '.');
		}

		if(parentField.getT() != null && parentField.getT().length() > 0) {
			// Example: field city, parent addr and grandparent form build .city, then addr.city,
			// then .addr.city, then form.addr.city.
			name.insert(0, parentField.getT());
		}

		FormField nextParent=ReflectionUtil.as(parentField.getParent(), FormField.class);
		if(nextParent != null) {
			appendParentName(nextParent, name);
		}

	}

	static {
		// Decodes the obfuscated key strings.
		String[] encoded={"", "", "", ""};
		String[] decoded=new String[encoded.length];
		for(int index=0;index<encoded.length;index++) {
			char[] t=encoded[index].toCharArray();
			int n2=0;
			for(int n=t.length;n>n2;n2++) {
				int c=t[n2];
				switch(n2%5) {
				case 0:c^=0x5B;
					break;
				case 1:c^=0x5E;
					break;
				case 2:c^=0x5B;
					break;
				case 3:c^=0x34;
					break;
				default:c^=0x1D;
					break;
				}
				t[n2]=(char)c;
			}
			decoded[index]=new String(t).intern();
		}
		// keys holds the names compared or looked up in the handlers above, indexed 0 to 3.
		keys=decoded;
	}
}
