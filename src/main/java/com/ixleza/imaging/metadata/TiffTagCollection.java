/*
 * Keeps TIFF tags in insertion order as an ArrayList and runs a license check once at class load
 * and again on each construction. Removal and membership tests match by tag ID through a linear
 * scan that returns the first tag with that ID. indexOf relies on the tag's own equality instead.
 * The pass-through members are final so subclasses cannot change them.
 */
package com.ixleza.imaging.metadata;

import com.ixleza.products.imaging.ImagingProduct;

import java.util.ArrayList;

public class TiffTagCollection extends ArrayList<TiffTag> {
	private static final long serialVersionUID = 1L;
	private static final String[] messages = 
	{
		decode(""),
		decode(""),
	};
	private static int[] knownTagIds;

	static {
		// The array is sized for exactly the 24 slots assigned below.
		knownTagIds = new int[24];
		com.ixleza.products.imaging.ImagingProduct.checkLicense();
		knownTagIds[0] = 274;
		knownTagIds[1] = 256;
		knownTagIds[2] = 257;
		knownTagIds[3] = 258;
		knownTagIds[4] = 259;
		knownTagIds[5] = 262;
		knownTagIds[6] = 296;
		knownTagIds[7] = 282;
		knownTagIds[8] = 283;
		knownTagIds[9] = 334;

		knownTagIds[10] = 269;
		knownTagIds[11] = 270;
		knownTagIds[12] = 271;
		knownTagIds[13] = 272;
		knownTagIds[14] = 285;

		knownTagIds[15] = 305;
		knownTagIds[16] = 306;
		knownTagIds[17] = 315;

		knownTagIds[18] = 316;
		knownTagIds[19] = 333;
		knownTagIds[20] = 337;
		knownTagIds[21] = 322;
		knownTagIds[22] = 323;
		knownTagIds[23] = 332;
	}

	public TiffTagCollection() {
		ImagingProduct.checkLicense();
	}

	public final TiffTag get(int index) {
		return super.get(index);
	}

	public final boolean add(TiffTag t) {
		return super.add(t);
	}

	public final void add(int index, TiffTag t) {
		super.add(index, t);
	}

	public final void remove(TiffTag t) {
		if (t == null)
			throw new IllegalArgumentException(TiffTagCollection.messages[0]);

		// This removes the first stored tag that shares t's ID, which may be a different object
		// than t. If no tag matches, null is passed on, and nothing is removed unless the list
		// holds a null element.
		super.remove(lookupTag(t.getID()));
	}

	public final int indexOf(TiffTag t) {
		return super.indexOf(t);
	}

	public final boolean contains(TiffTag t) {
		if (t == null)
			throw new IllegalArgumentException(TiffTagCollection.messages[1]);

		// This returns true when some stored tag has t's ID, which need not be t itself.
		return super.contains(lookupTag(t.getID()));
	}

	public final TiffTag lookupTag(int tagID) {
		for (int i = 0; i < super.size(); i++) {
			TiffTag tag = super.get(i);
			if (tag.getID() == tagID)
				return tag;
		}
		return null;
	}

	public final TiffTag lookupTag(TiffTagID tagID) {
		for (int i = 0; i < super.size(); i++) {
			TiffTag tag = super.get(i);
			if (tag.getID() == tagID.intValue())
				return tag;
		}
		return null;
	}

	// XOR-decodes an obfuscated message string
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 100;
				break;
			case 1:
				key = 88;
				break;
			case 2:
				key = 117;
				break;
			case 3:
				key = 42;
				break;
			default:
				key = 104;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
