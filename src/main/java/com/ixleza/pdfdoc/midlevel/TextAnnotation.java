/*
 * Text annotation with subtype TEXT that holds open, name, state and state model values. The
 * convenience constructors chain to the no-argument one first, so the subtype and the default name
 * are in place before the contents and the title are applied.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

@AtalaInternal
public class TextAnnotation extends Annotation {
	private boolean open;
	private String name;
	private String state;
	private String stateModel;
	private static final String defaultName;
	
	public TextAnnotation() {
		// name starts at the static default, so it is non-null from construction until setName
		// changes it.
		this.name = defaultName;
		this.setAnnotSubType(AnnotationSubType.TEXT);
	}

	public TextAnnotation(String contents, String title) {
		this();
		this.setContents(contents);
		this.setT(title);
	}

	public TextAnnotation(String contents) {
		// Passes a null title, so setT receives null.
		this(contents, null);
	}

	@PdfProperty(flags=4)
	public final boolean getOpen() {
		return this.open;
	}

	public final void setOpen(boolean value) {
		this.open = value;
	}

	public static boolean defaultOpen() {
		// Matches the initial value of open, which stays false until setOpen is called.
		return false;
	}

	@PdfProperty(flags=12)
	public final String getName() {
		return this.name;
	}

	public final void setName(String value) {
		this.name = value;
	}

	@PdfProperty(flags=4, version=1.5)
	public final String getState() {
		return this.state;
	}

	public final void setState(String value) {
		this.state = value;
	}

	@PdfProperty(flags=4, version=1.5)
	public final String getStateModel() {
		return this.stateModel;
	}

	public final void setStateModel(String value) {
		this.stateModel = value;
	}

	static {
		// Decodes the obfuscated default name.
		char[] t="".toCharArray();
		int n2=0;
		for(int n=t.length;n>n2;n2++) {
			int c=t[n2];
			switch(n2%5) {
			case 0:c^=0x15;
				break;
			case 1:c^=0x60;
				break;
			case 2:c^=0x1D;
				break;
			case 3:c^=0x75;
				break;
			default:c^=0x33;
				break;
			}
			t[n2]=(char)c;
		}
		defaultName=new String(t).intern();
	}
}
