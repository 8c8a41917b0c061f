/*
 * Models a square or circle annotation, with the subtype picked by the drawAsEllipse flag. The
 * interior colour is held either as a Color or as a raw double array, and useICArray decides which
 * one writeCustomProperty emits. The rd rectangle is written only when it has positive area. On
 * load, initializeProperty stores an array value in icArray, switches to array mode and marks the
 * colour as initialized.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.products.AtalaInternal;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.HashMap;

@AtalaInternal
public class CircleAnnotation extends Annotation {
	/**
	 * Kept in step with the annotation subtype by setDrawAsEllipse.
	 */
	private boolean drawAsEllipse;
	/**
	 * Interior colour used when useICArray is false; starts as transparent black with alpha 0.
	 */
	Color ic;
	/**
	 * Colour components used when useICArray is true; while null, nothing is written for that key.
	 */
	private double[] icArray;
	private BorderStyle be;
	private Rectangle2D.Float rd;
	/**
	 * Set only by initializeProperty when it loads an array; no setter changes it.
	 */
	private boolean initializedIC;
	/**
	 * setIC clears it and setICArray sets it, so whichever setter was called last decides the
	 * written form.
	 */
	private boolean useICArray;
	private static final String[] keys;
	
	/**
	 * drawAsEllipse is cleared before setDrawAsEllipse derives the subtype from the argument.
	 * useICArray ends true while icArray is null, so a new annotation writes no interior colour
	 * until setIC or setICArray is called.
	 */
	protected CircleAnnotation(Rectangle2D.Float rect, boolean drawAsEllipse) {
		this.drawAsEllipse = false;
		this.ic = new Color(0, true);
		this.be = null;
		this.rd = new Rectangle2D.Float(0.0F, 0.0F, 0.0F, 0.0F);
		setRect(rect);
		setDrawAsEllipse(drawAsEllipse);
		this.setUseICArray(true);
	}

	public CircleAnnotation(Rectangle2D.Float rect) {
		this(rect, false);
		this.setUseICArray(true);
	}

	public CircleAnnotation() {
		this(new Rectangle2D.Float(0.0F, 0.0F, 0.0F, 0.0F), false);
	}

	@Override
	protected boolean writeCustomProperty(String propertyName, Object propertyValue, PropertySpec propertySpec, HashMap<String, PdfWritable> extraWritables, XrefEntry xrefEntry, PdfDocumentWriter docWriter)
			throws IOException {
		// Returns true after writing a name and value here, and false when there is nothing to
		// write; every other key goes to the superclass.
		if(propertyName.equals(keys[1])) { 
			if(this.getUseICArray()) { 
				if(this.icArray == null) {
					return false;
				}
				AnnotationIO.writeName(propertyName, xrefEntry, docWriter);
				AnnotationIO.writeArray(this.icArray, xrefEntry, docWriter, propertySpec);
				return true;
			}

			// In colour mode the flag passed is whether ic has nonzero alpha, so the default
			// transparent ic is passed false.
			return AnnotationIO.writeColorOptional(propertyName, this.ic, xrefEntry, docWriter, this.ic.getAlpha() != 0, propertySpec);
		}

		if(propertyName.equals(keys[0])) {
			// Rectangle2D.isEmpty is true when the width or height is not positive, so the default
			// 0 by 0 rd is skipped.
			if(this.rd.isEmpty()) {
				return false;
			} else {
				// The name keys[2] is printed straight to the writer, ahead of the rectangle
				// values.
				docWriter.getWriter().print(keys[2]);
				AnnotationIO.rectangleFloatWriter(this.rd, xrefEntry, docWriter, propertySpec);
				return true;
			}
		} else {
			return super.writeCustomProperty(propertyName, propertyValue, propertySpec, extraWritables, xrefEntry, docWriter);
		}
	}
	
	@Override
	protected void initializeProperty(PdfDocument2 document, String propertyName, PropertyInfo property, PropertySpec spec, PdfObject pdfObject, boolean indirect, PdfDictionary dict, XrefEntry xref) {
		// Only an array value that converts to doubles is taken here; a non-array value, or a
		// conversion that returns null, falls through to the superclass.
		if(propertyName.equals(keys[3])) {
			Object propertyValue = AnnotationIO.fromFilePdfObject(document, pdfObject, indirect, xref);
			if(propertyValue instanceof Object[]) {
				double[] array = AnnotationIO.doubleArrayFromArrayOfPdfNumber(propertyValue);
				if(array != null) {
					this.icArray = array;
					this.setUseICArray(true);
					this.initializedIC = true;
					return;
				}
			}
		}
		super.initializeProperty(document, propertyName, property, spec, pdfObject, indirect, dict, xref);
	}

	public final boolean getDrawAsEllipse() {
		return this.drawAsEllipse;
	}

	public final void setDrawAsEllipse(boolean drawAsEllipse) {
		this.drawAsEllipse = drawAsEllipse;
		// Example: passing true sets subtype CIRCLE, and passing false sets SQUARE.
		this.setAnnotSubType(this.drawAsEllipse ? AnnotationSubType.CIRCLE : AnnotationSubType.SQUARE);
	}

	@PdfProperty(flags=6, version=1.4)
	public final Color getIC() {
		return this.ic;
	}

	public final void setIC(Color value) {
		this.ic = value;
		this.setUseICArray(false);
	}

	public final double[] getICArray() {
		return this.icArray;
	}

	public final void setICArray(double[] value) {
		this.icArray = value;
		this.setUseICArray(true);
	}

	public final boolean getUseICArray() {
		return this.useICArray;
	}

	public final void setUseICArray(boolean value) {
		this.useICArray = value;
	}

	public final boolean getInitializedIC() {
		return this.initializedIC;
	}

	@PdfProperty(flags=4, version=1.5)
	public final BorderStyle getBE() {
		return this.be;
	}

	public final void setBE(BorderStyle value) {
		this.be = value;
	}

	@PdfProperty(flags=6, version=1.5)
	public final Rectangle2D.Float getRD() {
		return this.rd;
	}

	public final void setRD(Rectangle2D.Float value) {
		this.rd = value;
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
				case 0:c^=0x77;
					break;
				case 1:c^=0x6B;
					break;
				case 2:c^=0x63;
					break;
				case 3:c^=0x06;
					break;
				default:c^=0x34;
					break;
				}
				t[n2]=(char)c;
			}
			decoded[index]=new String(t).intern();
		}
		// keys is assigned only after every entry is built; the handlers above index it from 0 to
		// 3.
		keys=decoded;
	}
}
