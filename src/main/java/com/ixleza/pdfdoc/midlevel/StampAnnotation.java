/*
 * Stamp annotation with subtype STAMP that takes its name from a FilterItem. It answers whether
 * one property holds an optional value by comparing that name with a fixed key.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

@AtalaInternal
public class StampAnnotation extends Annotation {
	private static final String typeKey;
	/**
	 * Both constructors end in the FilterItem constructor, which overwrites this initial value
	 * with item.getName().
	 */
	String name=keys[1];
	private static final String[] keys;
	
	public StampAnnotation() {
		// keys is ready here because static initialization runs before any constructor.
		this(FilterItem.fromString(keys[0]));
	}

	public StampAnnotation(FilterItem item) {
		// A null item throws NullPointerException at this call.
		this.name = item.getName();
		this.setAnnotSubType(AnnotationSubType.STAMP);
	}

	@Override
	protected boolean hasOptionalValue(String propertyName, Object propValue, PropertySpec propertySpec) {
		// Only the property named keys[3] is decided here: true exactly when name equals keys[2].
		// A null name makes equals throw.
		if(propertyName.equals(keys[3])) {
			return this.name.equals(keys[2]);
		} else {
			return super.hasOptionalValue(propertyName, propValue, propertySpec);
		}
	}

	@PdfProperty(flags=12)
	public final String getName() {
		return this.name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	static {
		// Decodes the obfuscated key strings.
		String[] encoded={"", "", "", "", ""};
		String[] decoded=new String[encoded.length];
		for(int index=0;index<encoded.length;index++) {
			char[] t=encoded[index].toCharArray();
			int n2=0;
			for(int n=t.length;n>n2;n2++) {
				int c=t[n2];
				switch(n2%5) {
				case 0:c^=0x0F;
					break;
				case 1:c^=0x54;
					break;
				case 2:c^=0x39;
					break;
				case 3:c^=0x0A;
					break;
				default:c^=0x2B;
					break;
				}
				t[n2]=(char)c;
			}
			decoded[index]=new String(t).intern();
		}
		typeKey=decoded[0];
		// typeKey takes the first decoded string, so keys[i] holds decoded[i + 1].
		keys=new String[] {decoded[1], decoded[2], decoded[3], decoded[4]};
	}
}
