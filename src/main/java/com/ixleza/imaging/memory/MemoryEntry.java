/*
 * Records one reservation as an owner object plus a positive byte count, linked to the collection
 * given at construction. The constructor rejects a null owner or a size of zero or less, and
 * equality and hashing combine the owner's identity with the size.
 */
package com.ixleza.imaging.memory;

/**
 * A single tracked memory reservation: the owning object and its size in
 * bytes.
 * 
 */
class MemoryEntry {
	private static final String[] messages = 
	{
		decode(""),
		decode(""),
	};

	final MemoryEntryCollection collection;
	private Object object;
	private long size;

	public MemoryEntry(MemoryEntryCollection collection, Object obj, long bytes) {
		this.collection = collection;

		if (obj == null)
			throw new IllegalArgumentException(
					MemoryEntry.messages[1]);

		if (bytes <= 0)
			throw new IllegalArgumentException(
					MemoryEntry.messages[0]);

		this.object = obj;
		this.size = bytes;
	}

	public final long getSize() {
		return size;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (this == o)
			return true;
		if (!(o instanceof MemoryEntry))
			return false;

		MemoryEntry e = (MemoryEntry) o;
		// Owners are compared by reference, so two distinct objects that are equal to each other
		// still count as different entries.
		if (e.object != this.object)
			return false;
		if (e.size != this.size)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// The sum is narrowed to int, so large sizes wrap, but equal entries still produce the
		// same value.
		return (int) (object.hashCode() + size);
	}

	// XOR-decodes an obfuscated message string
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 53;
				break;
			case 1:
				key = 92;
				break;
			case 2:
				key = 116;
				break;
			case 3:
				key = 51;
				break;
			default:
				key = 120;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
