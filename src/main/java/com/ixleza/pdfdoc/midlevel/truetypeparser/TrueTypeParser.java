/*
 * Reads a TrueType font's offset table, table directory and naming table from an ImageInputStream,
 * then serves lookups of other tables by four-character tag. parse must run first: it resets all
 * state, fills the directory list and name records, and keeps the first Macintosh or Windows
 * family, subfamily, full and PostScript name records. The lookup methods reuse that directory
 * list, seek the caller's stream to a table's offset and restore the position afterwards. Messages
 * and tags come from a string table built once when the class loads.
 */
package com.ixleza.pdfdoc.midlevel.truetypeparser;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.imageio.stream.ImageInputStream;

@AtalaInternal
public class TrueTypeParser {

	/**
	 * Null until parse reads a header; checkParsed treats null as not yet parsed.
	 */
	private OffsetTable offsetTable;

	/**
	 * The lists are cleared by reset rather than replaced, so a list obtained from a getter also
	 * reflects later parses.
	 */
	private TableDirectoryList tableDirectories = new TableDirectoryList();

	private TableDirectory nameDirectory = null;

	private NameTableHeader nameTableHeader = null;

	private NameRecordList nameRecords = new NameRecordList();

	private NameRecord fontFamily;
	private NameRecord fontSubfamily;
	private NameRecord fontFullName;
	private NameRecord fontPostScriptNameRecord;

	public final OffsetTable getOffsetTable() {
		return offsetTable;
	}

	public final TableDirectoryList getTableDirectories() {
		return tableDirectories;
	}

	public final TableDirectory getNameDirectory() {
		return nameDirectory;
	}

	public final NameTableHeader getNameTableHeader() {
		return nameTableHeader;
	}

	public final NameRecordList getNameRecords() {
		return nameRecords;
	}

	public final NameRecord getFontFamily() {
		return fontFamily;
	}

	public final NameRecord getFontSubfamily() {
		return fontSubfamily;
	}

	public final NameRecord getFontFullName() {
		return fontFullName;
	}

	public final NameRecord getFontPostScriptNameRecord() {
		return fontPostScriptNameRecord;
	}

	/**
	 * Decodes raw name-record bytes with one of two charsets from the string table; a charset the
	 * runtime lacks surfaces as IllegalArgumentException instead of a checked exception.
	 */
	private static String decodeName(byte[] bytes, boolean unicode) {
		try {
			return new String(bytes, unicode
					? $strings[1]
					: $strings[2]);
		} catch (UnsupportedEncodingException ex) {
			throw new IllegalArgumentException($strings[0]);
		}
	}

	/**
	 * Clears every field parse fills, so a failed parse never leaves values from an earlier font.
	 */
	private void reset() {
		offsetTable = null;
		tableDirectories.clear();
		nameRecords.clear();
		nameDirectory = null;
		nameTableHeader = null;
		fontFamily = null;
		fontSubfamily = null;
		fontFullName = null;
		fontPostScriptNameRecord = null;
	}

	public boolean parse(ImageInputStream stream) throws IOException {
		if (stream == null)
			throw new IllegalArgumentException($strings[21]);
		reset();
		// The offset table sits at the start of the font, so reading begins at byte zero whatever
		// the stream's prior position.
		stream.seek(0L);
		offsetTable = OffsetTable.fromStream(stream);
		if (offsetTable == null)
			return false;
		// must be version 1.0 (0x00010000)
		if (!((offsetTable.majorVersion == 1) && (offsetTable.minorVersion == 0)))
			return false;
		// table directories follow the 12-byte offset table
		stream.seek(12L);
		for (int t = 0; t < offsetTable.tableCount; ++t) {
			TableDirectory dir = TableDirectory.fromStream(stream);
			if (dir == null)
				return false;
			// If several entries match, each overwrites the one before, so the last in directory
			// order is used.
			if (dir.isNameEntry())
				nameDirectory = dir;
			tableDirectories.add(dir);
		}
		// Without a name table the font is rejected, though the directory list stays filled.
		if (nameDirectory == null)
			return false;
		stream.seek(nameDirectory.offset & ~0L);
		nameTableHeader = NameTableHeader.fromStream(stream);
		if (nameTableHeader == null)
			return false;
		for (int r = 0; r < nameTableHeader.nrCount; ++r) {
			NameRecord record = NameRecord.fromStream(stream);
			nameRecords.add(record);
			if (record == null)
				return false;
			// Remember where the next record starts, since reading the string moves the stream;
			// the seek at the end of the loop returns here.
			long pos = stream.getStreamPosition();
			// String data lives at the name table offset plus the storage offset plus the record's
			// own offset; for example, a table at 1000 with storage offset 54 and record offset 10
			// gives 1064.
			long stringStart = (nameDirectory.offset & ~0L)
					+ (record.stringOffset & ~0L)
					+ (nameTableHeader.storageOffset & ~0L);
			// ImageInputStream.length returns -1 when the length is unknown; then only the
			// negative checks apply, and a short read is caught below.
			long streamLength = stream.length();
			if (record.stringLength < 0 || stringStart < 0
					|| (streamLength >= 0 && stringStart + record.stringLength > streamLength))
				return false;
			stream.seek(stringStart);
			byte[] bytes = new byte[record.stringLength];
			if (stream.read(bytes, 0, bytes.length) != bytes.length)
				return false;
			// Platform 0, and platform 3 with encoding 1, take the first charset; every other pair
			// takes the second.
			boolean unicode = record.platformID == 0
				|| record.platformID == 3 && record.encodingID == 1;
			record.value = decodeName(bytes, unicode);
			// keep the first Macintosh (1) or Windows (3) record for each name ID
			if (fontFamily == null && (record.platformID == 1 || record.platformID == 3)) {
				if (record.nameID == 1) {
					fontFamily = record;
				}
			}
			if (fontSubfamily == null && (record.platformID == 1 || record.platformID == 3)) {
				if (record.nameID == 2) {
					fontSubfamily = record;
				}
			}
			if (fontFullName == null && ((record.platformID == 1) || (record.platformID == 3))) {
				if (record.nameID == 4) {
					fontFullName = record;
				}
			}
			if (fontPostScriptNameRecord == null && (record.platformID == 1 || record.platformID == 3)) {
				if (record.nameID == 6) {
					fontPostScriptNameRecord = record;
				}
			}
			stream.seek(pos);
		}
		return true;
	}

	public TableDirectory getTableDirectory(String directoryName) {
		if (directoryName == null)
			throw new IllegalArgumentException($strings[19]);
		// The length check comes before checkParsed, so a bad tag fails even on an unparsed
		// instance; the search returns the first matching tag.
		if (directoryName.length() != 4)
			throw new IllegalArgumentException($strings[20]);
		checkParsed();
		for (TableDirectory dir : tableDirectories) {
			if (dir.tagString.equals(directoryName))
				return dir;
		}
		return null;
	}

	/**
	 * Passes as soon as parse has read an offset table, even if parse later returned false.
	 */
	private void checkParsed() {
		if (offsetTable == null)
			throw new IllegalArgumentException($strings[3]);
	}

	public boolean containsTableDirectory(String directoryName) {
		return getTableDirectory(directoryName) != null;
	}

	/**
	 * An empty argument list returns true; checking stops at the first absent tag.
	 */
	public boolean containsAllTableDirectories(String... directoryNames) {
		for (String directoryName: directoryNames) {
			if (!containsTableDirectory(directoryName))
				return false;
		}
		return true;
	}

	public <T> T getTableDirectoryAs(ImageInputStream stream, String directoryName, Class<T> recordClass)
			throws IOException {
		if (stream == null)
			throw new IllegalArgumentException($strings[18]);
		checkParsed();
		TableDirectory dir = getTableDirectory(directoryName);
		if (dir == null)
			throw new IllegalArgumentException($strings[13] + directoryName);
		// The caller's position is saved and restored in the finally block, so it is unchanged on
		// return or on any exception.
		long pos = stream.getStreamPosition();
		try {
			stream.seek(dir.offset & ~0L);
			// Looks up a public method taking one ImageInputStream; it is invoked with a null
			// target, which works only for a static method.
			Method method = recordClass.getMethod($strings[10], ImageInputStream.class);
			if (method == null)
				throw new IllegalArgumentException($strings[15] + recordClass.getName());
			Object obj = method.invoke(null, stream);
			// Requires the exact class, so an instance of a subclass is rejected with an error.
			if (obj.getClass() == recordClass) {
				return recordClass.cast(obj);
			}
			throw new IllegalArgumentException($strings[16] + recordClass.getName()
					+ $strings[8] + obj.getClass().getName());
		} catch (NoSuchMethodException ex) {
			// Each reflection failure is rethrown as IllegalArgumentException carrying the class
			// name and the cause's message.
			throw new IllegalArgumentException($strings[9]
					+ recordClass.getName() + $strings[17] + ex.getMessage());
		} catch (InvocationTargetException ex) {
			throw new IllegalArgumentException($strings[12]
					+ recordClass.getName() + $strings[7] + ex.getMessage());
		} catch (IllegalAccessException ex) {
			throw new IllegalArgumentException($strings[11]
					+ recordClass.getName() + $strings[14] + ex.getMessage());
		} finally {
			stream.seek(pos);
		}
	}

	public HorizontalMetrics getHorizontalMetrics(ImageInputStream stream)
			throws IOException {
		// Needs the metric count from one table and the glyph count from another before the third
		// table's directory is handed, with both counts, to HorizontalMetrics.
		HorizontalHeader horizontalHeader = getTableDirectoryAs(stream, $strings[5], HorizontalHeader.class);
		if (horizontalHeader == null)
			return null;
		MaximumProfile maximumProfile = getTableDirectoryAs(stream, $strings[6], MaximumProfile.class);
		if (maximumProfile == null)
			return null;
		TableDirectory tableDir = getTableDirectory($strings[4]);
		if (tableDir == null)
			return null;
		return new HorizontalMetrics(stream, tableDir,
				horizontalHeader.numberOfHMetrics,
				maximumProfile.numGlyphs);
	}

	public TTGlyphLocations getGlyphLocations(ImageInputStream stream) throws IOException {
		FontHeader fontHeader = getTableDirectoryAs(stream, $strings[24], FontHeader.class);
		if (fontHeader == null)
			return null;
		MaximumProfile maximumProfile = getTableDirectoryAs(stream, $strings[23], MaximumProfile.class);
		if (maximumProfile == null)
			return null;
		TableDirectory tableDir = getTableDirectory($strings[22]);
		if (tableDir == null)
			return null;
		// In the TrueType head table, format 0 means short offsets and 1 means long; these pass
		// true and false respectively, and any other value throws.
		if (fontHeader.indexToLocFormat == 0) {
			return TTGlyphLocations.fromStream(stream,
					tableDir, maximumProfile.numGlyphs, true);
		}
		if (fontHeader.indexToLocFormat == 1) {
			return TTGlyphLocations.fromStream(stream,
					tableDir, maximumProfile.numGlyphs, false);
		}
		throw new IllegalArgumentException(
				$strings[25] + fontHeader.indexToLocFormat);
	}

	/**
	 * Builds a multi-line dump, one labelled field per line, using each object's toString; null
	 * fields print as null.
	 */
	String describe() {
		StringBuilder b = new StringBuilder();
		b.append($strings[26])
				.append($strings[30]).append(fontFamily).append(
						"\n")
				.append($strings[29]).append(fontSubfamily).append("\n")
				.append($strings[34]).append(fontFullName).append("\n")
				.append($strings[31]).append(offsetTable).append("\n")
				.append($strings[28])
				.append(tableDirectories)
				.append("\n").append($strings[27]).append(nameDirectory)
				.append("\n").append($strings[33]).append(nameTableHeader).append("\n")
				.append($strings[32]).append(nameRecords);
		return b.toString();
	}

	// unmasks a string by XOR with a repeating five-value key
	private static String decodeString(String s) {
		// XOR with the same key undoes itself; each char is flipped by the key chosen by its index
		// mod 5, and the result is interned.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; ++i) {
			int key;
			switch (i % 5) {
				case 0:
					key = 103;
					break;
				case 1:
					key = 51;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 56;
					break;
				default:
					key = 12;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	private static final String[] $strings;
	static {
		// Runs at class load, before any method can read $strings; decoded has 35 slots, matching
		// the encoded array and the indices 0 to 34 used above.
		final String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", ""
		};
		final String[] decoded = new String[35];
		for (int i = 0; i < decoded.length; ++i) {
			decoded[i] = decodeString(encoded[i]);
		}
		$strings = decoded;
	}
}
