package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An action of subtype THREAD.
 */
@AtalaInternal
public class ThreadAction extends DestinationState {

	public ThreadAction() {
		setS(ActionSubtype.THREAD);
	}

	/**
	 * The file containing the thread, if present.
	 */
	@PdfProperty(flags = 4)
	public final String getF() {
		return fileSpec;
	}

	public final void setF(String value) {
		fileSpec = value;
	}

	private String fileSpec;

	/**
	 * The first bead, when given as an object. A numeric bead index is kept
	 * separately, see getBIndex.
	 */
	@PdfProperty(flags = 6)
	public final FieldParent getB() {
		return bead;
	}

	public final void setB(FieldParent value) {
		bead = value;
	}

	private FieldParent bead;

	/**
	 * Returns the bead index, or -1 if it is not set.
	 */
	public final int getBIndex() {
		return beadIndex;
	}

	/**
	 * Sets the bead index.
	 */
	public final void setBIndex(int index) {
		beadIndex = index;
	}

	/*
	 * Either -1 (array index is not set) or the index of the bead.
	 */
	private int beadIndex = -1;

	@Override
	protected void initializeProperty(PdfDocument2 doc, String key,
			PropertyInfo currentProp, PropertySpec spec, PdfObject prop,
			boolean initializeAll, PdfDictionary propDict, XrefEntry xRef) {
		if (key.equals("")) {
			AtomicReference<XrefEntry> entry = new AtomicReference<XrefEntry>(
					xRef);
			PdfObject pdfBead = doc.dereferenceFileObjectIfNeeded(prop, entry);
			xRef = entry.get();
			if (pdfBead.getType() == PdfObjectType.DICTIONARY) {
				FieldParent bead = AnnotationIO.fromFilePdfObject(doc, pdfBead,
						FieldParent.class, initializeAll, xRef);
				setB(bead);
				return;
			}
			if (pdfBead.getType() == PdfObjectType.NUMBER) {
				int index = ((PdfNumber) pdfBead).getIValue();
				setBIndex(index);
				return;
			}
			throw new PdfException(strings
					+ pdfBead.getType().toString());
		}
		super.initializeProperty(doc, key, currentProp, spec, prop,
				initializeAll, propDict, xRef);
	}

	@Override
	protected boolean writeCustomProperty(String fullName, Object value,
			PropertySpec spec, HashMap<String, PdfWritable> writtenObjects,
			XrefEntry entry, PdfDocumentWriter writer) throws IOException {
		if (fullName.equals("")) {
			if (getB() == null && getBIndex() < 0) {
				return false;
			}
			if (getB() != null) {
				AnnotationIO.writeName(fullName, entry, writer);
				AnnotationIO.writeReferencedObject(getB(), entry, writer);
				return true;
			}
			return AnnotationIO.writeNumberOptional(fullName, getBIndex(),
					entry, writer, true);
		}
		return super.writeCustomProperty(fullName, value, spec, writtenObjects,
				entry, writer);
	}

	private static final String strings = decode("");

	// XOR-decodes a stored string; the first character is always processed.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 35;
				break;
			case 1:
				key = 62;
				break;
			case 2:
				key = 82;
				break;
			case 3:
				key = 29;
				break;
			default:
				key = 94;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
}
