/*
 * Wraps the same row arrays a PixelMemory owns, so bytes written into an acquired row change the
 * image directly, while reads copy out of it. A cursor hands rows out in order for writing; reads
 * take any row by index.
 */
package com.ixleza.imaging.memory;

/**
 * Reads the rows of a {@link PixelMemory} and hands out its rows for writing,
 * top to bottom.
 */
public final class PixelAccessor {
	/**
	 * Shared with the owning PixelMemory; disposing the memory does not clear this reference, so
	 * the accessor keeps the rows reachable until its own dispose.
	 */
	private byte[][] rows;
	private final int rowStride;
	/**
	 * Index of the row the next acquireNextScanline call returns; it only moves forward.
	 */
	private int nextRow;

	PixelAccessor(byte[][] rows, int rowStride) {
		this.rows = rows;
		this.rowStride = rowStride;
	}

	public int getRowStride() {
		return rowStride;
	}

	/**
	 * Get the next row for writing; the first call returns row 0. Bytes put in
	 * the returned array are the image's pixels.
	 */
	public byte[] acquireNextScanline() {
		// No bound check beyond the array's own: the call after the last row throws
		// ArrayIndexOutOfBoundsException.
		return rows[nextRow++];
	}

	/**
	 * Copy a row into a buffer at least one stride long.
	 */
	public void getReadOnlyScanline(int row, byte[] buffer) {
		System.arraycopy(rows[row], 0, buffer, 0, rowStride);
	}

	/**
	 * Copy the same bytes of consecutive rows into a buffer, one row after
	 * another.
	 * 
	 * @param row the first row
	 * @param rowCount the number of rows
	 * @param byteOffset the first byte within each row
	 * @param buffer the destination
	 * @param bufferOffset the first byte written in the destination
	 * @param bytesPerRow the bytes copied from each row
	 */
	public void getReadOnlyColumnSection(int row, int rowCount, int byteOffset, byte[] buffer,
			int bufferOffset, int bytesPerRow) {
		for (int i = 0; i < rowCount; i++) {
			// Example: row 2, rowCount 3, byteOffset 4, bytesPerRow 2 copies bytes 4 and 5 of rows
			// 2, 3 and 4 into six consecutive buffer bytes.
			System.arraycopy(rows[row + i], byteOffset, buffer, bufferOffset + i * bytesPerRow, bytesPerRow);
		}
	}

	public void dispose() {
		// Drops only this accessor's reference; the PixelMemory's rows are unaffected, and any
		// later call here throws NullPointerException.
		rows = null;
	}
}
