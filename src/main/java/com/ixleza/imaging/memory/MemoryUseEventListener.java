/*
 * Callback that receives each MemoryUseEvent with the current memory figures.
 */
package com.ixleza.imaging.memory;

import java.util.EventListener;

public interface MemoryUseEventListener extends EventListener {
	void memoryUseEventOccurred(MemoryUseEvent e);
}
