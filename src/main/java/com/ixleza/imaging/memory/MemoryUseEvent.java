/*
 * Immutable event that carries three memory figures to MemoryUseEventListener instances, with the
 * object that raised it as its source; all values are fixed in the constructor.
 */
package com.ixleza.imaging.memory;

import java.util.EventObject;

/**
 * The state of the pixel memory when a memory event fires.
 */
public class MemoryUseEvent extends EventObject {
	/**
	 * EventObject is serializable, so this subclass pins its serial form version.
	 */
	private static final long serialVersionUID = 1L;

	private final long memoryInUse;
	private final long highWatermark;
	private final long memoryChange;

	public MemoryUseEvent(Object source, long memoryInUse, long highWatermark, long memoryChange) {
		super(source);
		this.memoryInUse = memoryInUse;
		this.highWatermark = highWatermark;
		this.memoryChange = memoryChange;
	}

	public long getMemoryInUse() {
		return memoryInUse;
	}

	public long getHighWatermark() {
		return highWatermark;
	}

	/** the change in memory since the last notification */
	public long getMemoryChange() {
		return memoryChange;
	}
}
