/*
 * Sound annotation whose constructor sets its subtype to SOUND; it holds a sound object and a name
 * through plain accessors.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

@AtalaInternal
public class SoundAnnotation extends BaseAnnotation {
	private SoundObject sound;
	/**
	 * Starts null; the constructor does not copy defaultName into it.
	 */
	private String name;
	private static final String defaultName;

	public SoundAnnotation() {
		this.setAnnotSubType(AnnotationSubType.SOUND);
	}

	@PdfProperty(flags=1)
	public final SoundObject getSound() {
		return this.sound;
	}

	public final void setSound(SoundObject value) {
		this.sound = value;
	}

	@PdfProperty(flags=12)
	public final String getName() {
		return this.name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	/**
	 * Returns the value built once in the static initializer, whatever name any instance holds.
	 */
	public static String defaultName() {
		return defaultName;
	}

	static {
		// Decodes the obfuscated default name.
		char[] t="".toCharArray();
		int n2=0;
		for(int n=t.length;n>n2;n2++) {
			int c=t[n2];
			switch(n2%5) {
			case 0:c^=0x54;
				break;
			case 1:c^=0x21;
				break;
			case 2:c^=0x1E;
				break;
			case 3:c^=0x6E;
				break;
			default:c^=0x05;
				break;
			}
			t[n2]=(char)c;
		}
		defaultName=new String(t).intern();
	}
}
