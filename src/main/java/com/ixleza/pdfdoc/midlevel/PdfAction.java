/*
 * Models an action that can be chained to further actions and read from or written to a PDF
 * dictionary through the FieldParent property machinery. performAction runs this action's own
 * step, then walks the next list and performs each action found there, so chains run depth first.
 * One property key is handled specially on both the reading and the writing side: reading turns a
 * single dictionary or an array into a list of parsed actions, and writing emits that list as an
 * array of references.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.internals.PdfList;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

@AtalaInternal
public class PdfAction extends FieldParent {
	/**
	 * A cycle stops at the repeated action. For example, with A.next = [B] and B.next = [A], A
	 * runs, B runs, and B's call to A returns at once because A's flag is still set.
	 */
	public final void performAction(PdfDocument2 doc) {
		if (performing)
			return;
		try {
			performing = true;
			llPerformAction(doc);
			PdfList nextlist = getNext();
			if (nextlist != null) {
				for (Object obj : nextlist) {
					// Elements of the next list that are not actions are skipped.
					if (obj instanceof PdfAction)
						((PdfAction) obj).performAction(doc);
				}
			}
		} finally {
			// This runs in the finally block so that an exception from a step still lets the
			// action be performed again later.
			performing = false;
		}
	}

	/**
	 * Subclasses put their own behavior here; the base action does nothing.
	 */
	protected void llPerformAction(PdfDocument2 doc) {

	}

	private boolean performing = false;

	@PdfProperty(flags = 8)
	public final ActionType getType() {
		// This value is fixed and has no setter.
		return ActionType.ACTION;
	}

	@PdfProperty(flags = 12)
	public final ActionSubtype getS() {
		return actionSubtype;
	}

	public final void setS(ActionSubtype value) {
		actionSubtype = value;
	}

	ActionSubtype actionSubtype;

	private PdfList nextActions;

	@PdfProperty(flags = 6, version = 1.2)
	public final PdfList getNext() {
		return nextActions;
	}

	public final void setNext(PdfList value) {
		nextActions = value;
	}

	// A single dictionary is accepted in place of an array of actions.
	@Override
	protected void initializeProperty(PdfDocument2 doc, String key,
			PropertyInfo currentProp, PropertySpec spec, PdfObject prop,
			boolean initializeAll, PdfDictionary propDict, XrefEntry entry) {
		if (key.equals(strings[3])) {
			AtomicReference<XrefEntry> xRef = new AtomicReference<XrefEntry>(
					entry);
			PdfObject nextObj = doc.dereferenceFileObjectIfNeeded(prop, xRef);
			// Wrapping a lone dictionary lets the loop below treat both allowed forms alike.
			if (nextObj.getType() == PdfObjectType.DICTIONARY) {// convert to
				// singleton
				// list
				PdfObject[] array = new PdfObject[1];
				array[0] = nextObj;
				nextObj = new PdfArray(array); // this doesn't need to be
				// dereffed, we already got it.
			}
			if (!(nextObj instanceof PdfArray)) {
				throw new PdfException(strings[4]
						+ nextObj.getType().toString());
			}
			PdfArray nextArray = (PdfArray) nextObj;

			PdfList list = new PdfList();
			// Any element that fails to parse throws before setNext, so the earlier list stays in
			// place.
			for (int i = 0; i < nextArray.length(); i++) {
				PdfObject actionObj = nextArray.get(i);
				PdfAction action = readNextAction(doc, entry, actionObj);
				list.add(action);
			}
			setNext(list);
			return;
		}
		super.initializeProperty(doc, key, currentProp, spec, prop,
				initializeAll, propDict, entry);
	}

	private PdfAction readNextAction(PdfDocument2 doc, XrefEntry xRef,
			PdfObject actionObj) {
		AtomicReference<XrefEntry> entry = new AtomicReference<XrefEntry>(
				xRef);
		// The entry passed on below is read after dereferencing, so the parse uses the resolved
		// object's entry.
		actionObj = doc.dereferenceFileObjectIfNeeded(actionObj, entry);
		if (actionObj.getType() != PdfObjectType.DICTIONARY) {
			throw new PdfException(strings[1]
					+ actionObj.getType().toString());
		}
		FieldParent parsed = FieldParent.fromFilePdfDict(doc,
				(PdfDictionary) actionObj, PdfAction.class, entry.get());
		// A null result uses strings[0] in the message in place of a class name.
		if (!(parsed instanceof PdfAction))
			throw new PdfException(strings[2]
					+ (parsed == null ? strings[0] : parsed.getClass()
							.getName()));
		return (PdfAction) parsed;
	}

	@Override
	protected boolean writeCustomProperty(String fullName, Object value,
			PropertySpec currentSpec,
			HashMap<String, PdfWritable> exportedObjects, XrefEntry entry,
			PdfDocumentWriter writer) throws IOException {
		if (fullName.equals(strings[5])) {
			// A null list and an empty list both return false, so nothing is written.
			if (getNext() != null && getNext().size() != 0) {
				AnnotationIO.writeName(fullName, entry, writer);
				AnnotationIO.writeArrayOfReferences(getNext(), entry, writer);
				return true;
			}
			return false; // don't write empty lists.
		}
		return super.writeCustomProperty(fullName, value, currentSpec,
				exportedObjects, entry, writer);
	}

	private static final String[] strings = new String[] { decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("") };

	// XOR-decodes a stored string; the first character is always processed.
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			// The key cycles every five characters; for example, index 7 gives 7 % 5 = 2, so that
			// character is XORed with 103.
			switch (index % 5) {
			case 0:
				key = 125;
				break;
			case 1:
				key = 70;
				break;
			case 2:
				key = 103;
				break;
			case 3:
				key = 66;
				break;
			default:
				key = 61;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
}
