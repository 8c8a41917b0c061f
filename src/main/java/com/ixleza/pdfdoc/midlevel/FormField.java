package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.internals.reflection.ReflectionUtil;
import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.products.AtalaInternal;

import java.util.EnumSet;
import java.util.concurrent.atomic.AtomicReference;

@AtalaInternal
public class FormField extends FieldParent {
	@PdfProperty(flags = 60)
	public final FieldType getFT() {
		return fieldType;
	}

	public final void setFT(FieldType value) {
		fieldType = value;
	}

	private boolean required = false;
	private FieldType fieldType = FieldType.NONE;

	@Override
	protected void initializeFromFilePdfDict(PdfDocument2 doc,
			PdfDictionary pdfDict, boolean initializeAll, XrefEntry entry) {
		PdfObject requiredObject = ReflectionUtil.as(pdfDict.getValue().get(
				new PdfName(strings[2])), PdfObject.class);
		if (requiredObject != null) {
			PdfName require = ReflectionUtil.as(doc
					.dereferenceFileObjectIfNeeded(requiredObject,
							new AtomicReference<XrefEntry>(entry)),
					PdfName.class);
			if (require != null) { // an entry that is not a name is ignored
				// rather than raising an exception.
				required = require.getValue().equals(strings[3]);
			}
		}
		super.initializeFromFilePdfDict(doc, pdfDict, initializeAll, entry);
	}

	/**
	 * Overridden so that, for the property handled specially here, a missing
	 * value counts as invalid only when the field is not required.
	 * 
	 * @return True if the property is null and invalid, false otherwise.
	 */
	@Override
	protected boolean invalidNullProperty(PdfDocument2 doc,
			PdfDictionary pdfDict, String name, PropertySpec spec,
			XrefEntry entry) {
		// interned strings, so a reference comparison is enough.
		if (name == strings[0]) {
			return !required;
		}
		return super.invalidNullProperty(doc, pdfDict, name, spec, entry);
	}

	@Override
	protected FieldParent loadParent() {
		return getParent();
	}

	@Override
	protected boolean initializePropertyFromRealizedObject(PdfDocument2 doc,
			String fullName, PropertyInfo currentProperty,
			PropertySpec currentSpec, Object value) {
		if (fullName.equals("")) {
			setV(value);
			return true;
		}
		if (fullName.equals(strings[1])) {
			setDV(value);
			return true;
		}
		return super.initializePropertyFromRealizedObject(doc, fullName,
				currentProperty, currentSpec, value);
	}

	private FieldParent parent;

	@PdfProperty(flags = 5)
	public final FieldParent getParent() {
		return parent;
	}

	public final void setParent(FieldParent value) {
		parent = value;
	}

	private PdfList kids;

	/**
	 * The children of this field.
	 */
	@PdfProperty(flags = 256)
	public final PdfList getKids() {
		return kids;
	}

	public final void setKids(PdfList value) {
		kids = value;
	}

	private String name;

	/**
	 * The name of the field.
	 */
	@PdfProperty(flags = 4)
	public final String getT() {
		return name;
	}

	public final void setT(String value) {
		name = value;
	}

	private String alternateName;

	/**
	 * An alternate name for the field.
	 */
	@PdfProperty(flags = 4, version = 1.3)
	public final String getTU() {
		return alternateName;
	}

	public final void setTU(String value) {
		alternateName = value;
	}

	private String mappingName;

	/**
	 * A "mapping" name for the field.
	 */
	@PdfProperty(flags = 4, version = 1.3)
	public final String getTM() {
		return mappingName;
	}

	public final void setTM(String value) {
		mappingName = value;
	}
	
	// flags section
	
	protected EnumSet<FieldFlag> getLegalFlags() {
		return FieldFlag.all();
	}
	
	private EnumSet<FieldFlag> flags = defaultFf();

	/**
	 * The field flags.
	 */
	@PdfProperty(flags = 548, elementClass = FieldFlag.class)
	public final EnumSet<FieldFlag> getFf() {
		return flags;
	}

	public final void setFf(EnumSet<FieldFlag> value) {
		flags = EnumSet.copyOf(value);
	}

	public static EnumSet<FieldFlag> defaultFf() {
		return EnumSet.noneOf(FieldFlag.class);
	}

	private Object value;

	/**
	 * The value. This is a generic object.
	 */
	@PdfProperty(flags = 36)
	public final Object getV() {
		return value;
	}

	public final void setV(Object value) {
		this.value = value;
	}

	private Object defaultValue;

	/**
	 * The default value of the field. This is a generic object.
	 */
	@PdfProperty(flags = 36)
	public final Object getDV() {
		return defaultValue;
	}

	public final void setDV(Object value) {
		defaultValue = value;
	}

	private AdditionalActions additionalActions;

	/**
	 * An optional AdditionalActions object. This is an 1.2 version feature.
	 */
	@PdfProperty(flags = 4, version = 1.2)
	public final AdditionalActions getAA() {
		return additionalActions;
	}

	public final void setAA(AdditionalActions value) {
		additionalActions = value;
	}

	private String defaultAppearance;

	/**
	 * The default appearance string.
	 */
	@PdfProperty(flags = 36)
	public final String getDA() {
		return defaultAppearance;
	}

	public final void setDA(String value) {
		defaultAppearance = value;
	}

	private Justification quadding;

	/**
	 * Justification of the field's text.
	 */
	@PdfProperty(flags = 516)
	public final Justification getQ() {
		return quadding;
	}

	public final void setQ(Justification value) {
		quadding = value;
	}

	public static Justification defaultQ() {
		return Justification.LEFT_JUSTIFIED;
	}
	
	private PdfList options;

	/**
	 * Options for the field. This is a 1.4 version feature.
	 */
	@PdfProperty(flags = 36, version = 1.4)
	public final PdfList getOpt() {
		return options;
	}

	public final void setOpt(PdfList value) {
		options = value;
	}

	private int maxLength;

	/**
	 * The maximum length of the field's text, in characters.
	 */
	@PdfProperty(flags = 36)
	public final int getMaxLen() {
		return maxLength;
	}

	public final void setMaxLen(int value) {
		maxLength = value;
	}

	private static final String[] strings = new String[] { decode(""),
			decode(""), decode(""), decode("") };

	// XOR-decodes a stored string; the first character is always processed.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 37;
				break;
			case 1:
				key = 38;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 115;
				break;
			default:
				key = 59;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
}
