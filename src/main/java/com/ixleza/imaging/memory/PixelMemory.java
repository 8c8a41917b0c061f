/*
 * Allocates an image's rows as one byte array per row and reports the byte count to the
 * PixelMemoryTracker under a private token, which dispose later reports as freed; accessors share
 * the row arrays rather than copying them.
 */
package com.ixleza.imaging.memory;

import com.ixleza.imaging.PixelFormat;
import com.ixleza.imaging.PixelFormatUtilities;

/**
 * The pixel rows of an image. Each row is padded to a four-byte boundary.
 * The memory is counted by the {@link PixelMemoryTracker} until it is
 * disposed.
 */
public final class PixelMemory {
	private final int rowStride;
	private byte[][] rows;
	/** the tracker's key for this memory; it does not hold the rows */
	private final Object token = new Object();

	public PixelMemory(PixelFormat pixelFormat, int width, int height) {
		rowStride = PixelFormatUtilities.rowStride(pixelFormat, width);
		rows = new byte[height][rowStride];
		// The size is computed as a long so a large stride times height does not overflow int.
		PixelMemoryTracker.getMemory().memoryAllocated(token, (long) rowStride * height);
	}

	public int getRowStride() {
		return rowStride;
	}

	/**
	 * Get an accessor that reads rows and writes them from the top.
	 */
	public PixelAccessor acquirePixelAccessor() {
		// After dispose there are no rows to share, so asking for an accessor is a state error.
		if (rows == null)
			throw new IllegalStateException();
		return new PixelAccessor(rows, rowStride);
	}

	/**
	 * Release the rows and stop counting them.
	 */
	public void dispose() {
		// The null check makes dispose idempotent: the tracker hears of the release only once.
		if (rows != null) {
			rows = null;
			PixelMemoryTracker.getMemory().memoryFreed(token);
		}
	}
}
