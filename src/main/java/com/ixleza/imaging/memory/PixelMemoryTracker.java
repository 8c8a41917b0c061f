package com.ixleza.imaging.memory;

import javax.swing.event.EventListenerList;

/**
 * Singleton class that tracks the amount of active memory used by the imaging
 * library.
 * 
 */
public final class PixelMemoryTracker {
	private static final String[] messages = 
	{
		decode(""),
		decode(""),
		decode(""),
		decode(""),
	};

	// guards the entries and the memory counters
	private Object lock = new Object();

	private MemoryEntryCollection entries = new MemoryEntryCollection();

	private long memoryInUse;
	private long highWatermark = 1000000000;
	private long pendingMemoryChange;

	private boolean highWatermarkExceeded = false;
	private boolean droppedBelowWatermark = false;

	private static PixelMemoryTracker instance = new PixelMemoryTracker();

	// listener lists for the fired events
	private EventListenerList exceededListeners = new EventListenerList();
	private EventListenerList droppedBelowListeners = new EventListenerList();
	private EventListenerList memoryInUseListeners = new EventListenerList();

	private PixelMemoryTracker() {
		// empty
	}

	/**
	 * Get a static instance (singleton) of the global pixel memory tracker
	 * 
	 * @return Memory tracker object
	 */
	public static PixelMemoryTracker getMemory() {
		return instance;
	}

	/**
	 * Gets the amount of memory currently allocated by the system.
	 */
	public final long getMemoryInUse() {
		return memoryInUse;
	}

	/**
	 * Gets/sets the limit at which the memory tracker will trigger events. This
	 * does not prevent memory allocation.
	 */
	public final long getHighWatermark() {
		return highWatermark;
	}

	public final void setHighWatermark(long highWatermark) {
		if (highWatermark <= 0)
			throw new IllegalArgumentException(
					PixelMemoryTracker.messages[1]);
		this.highWatermark = highWatermark;
	}

	private void addEntry(Object obj, long size) {
		if (entries.hasEntry(obj))
			throw new IllegalArgumentException(PixelMemoryTracker.messages[0]);

		entries.add(obj, size);
		addMemoryInUse(size);
	}

	public final void memoryAllocated(Object obj, long size) {
		synchronized (lock) {
			addEntry(obj, size);

			// do this after the memory has been added
			fireWatermarkEvents();
		}
	}

	public final void memoryFreed(Object obj) {
		if (obj == null)
			throw new IllegalArgumentException(PixelMemoryTracker.messages[3]);

		synchronized (lock) {
			if (!entries.hasEntry(obj))
				throw new IllegalArgumentException(
						PixelMemoryTracker.messages[2]);

			long size = entries.removeEntry(obj);
			removeMemoryInUse(size);
		}
	}

	private void addMemoryInUse(long size) {
		memoryInUse += size;

		if (memoryInUse >= highWatermark) {
			droppedBelowWatermark = false;
			highWatermarkExceeded = true;
		}

		pendingMemoryChange += size;
	}

	private void removeMemoryInUse(long size) {
		memoryInUse -= size;

		if (memoryInUse < highWatermark) {
			highWatermarkExceeded = false;
			droppedBelowWatermark = true;
		}

		pendingMemoryChange -= size;
	}

	private void fireWatermarkEvents() {
		if (highWatermarkExceeded)
			fireExceededHighWatermark(new MemoryUseEvent(this, memoryInUse,
					highWatermark, pendingMemoryChange));

		if (droppedBelowWatermark)
			fireDroppedBelowHighWatermark(new MemoryUseEvent(this, memoryInUse,
					highWatermark, pendingMemoryChange));

		if (pendingMemoryChange != 0) {
			fireMemoryInUseChanged(new MemoryUseEvent(this, memoryInUse,
					highWatermark, pendingMemoryChange));
			pendingMemoryChange = 0;
		}
	}

	protected void fireExceededHighWatermark(MemoryUseEvent e) {
		this.notifyListeners(exceededListeners, e);
	}

	/**
	 * Listeners are notified after an allocation while the total memory in use
	 * is at or above the high watermark threshold.
	 * 
	 * @param l
	 *            The listener that will be notified.
	 */
	public final void addFireExceededHighWatermarkListener(
			MemoryUseEventListener l) {
		exceededListeners.add(MemoryUseEventListener.class, l);
	}

	public final void removeFireExceededHighWatermarkListener(
			MemoryUseEventListener l) {
		exceededListeners.remove(MemoryUseEventListener.class, l);
	}

	protected void fireDroppedBelowHighWatermark(MemoryUseEvent e) {
		this.notifyListeners(droppedBelowListeners, e);
	}

	/**
	 * Listeners are notified on allocations after the total memory in use has
	 * been freed to below the high watermark threshold.
	 */
	public final void addDroppedBelowHighWatermarkListener(
			MemoryUseEventListener l) {
		droppedBelowListeners.add(MemoryUseEventListener.class, l);
	}

	public final void removeDroppedBelowHighWatermarkListener(
			MemoryUseEventListener l) {
		droppedBelowListeners.remove(MemoryUseEventListener.class, l);
	}

	protected void fireMemoryInUseChanged(MemoryUseEvent e) {
		this.notifyListeners(memoryInUseListeners, e);
	}

	/**
	 * Listeners are notified on allocation when the total memory has changed
	 * since the last notification.
	 */
	public final void addMemoryInUseChanged(MemoryUseEventListener l) {
		memoryInUseListeners.add(MemoryUseEventListener.class, l);
	}

	public final void removeMemoryInUseChanged(MemoryUseEventListener l) {
		memoryInUseListeners.remove(MemoryUseEventListener.class, l);
	}

	private void notifyListeners(EventListenerList listeners,
			MemoryUseEvent e) {
		Object[] list = listeners.getListenerList();
		// The listener list holds pairs:
		// list[i] has the class, list[i+1] has the instance
		for (int i = list.length - 2; i >= 0; i -= 2) {
			if (list[i] == MemoryUseEventListener.class) {
				((MemoryUseEventListener) list[i + 1])
						.memoryUseEventOccurred(e);
			}
		}
	}

	// XOR-decodes an obfuscated message string
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 5;
				break;
			case 1:
				key = 47;
				break;
			case 2:
				key = 55;
				break;
			case 3:
				key = 79;
				break;
			default:
				key = 108;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
