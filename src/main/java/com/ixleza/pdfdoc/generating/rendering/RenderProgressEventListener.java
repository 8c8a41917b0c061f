/*
 * Callback interface that receives each RenderProgressEvent as rendering proceeds.
 */
package com.ixleza.pdfdoc.generating.rendering;

import java.util.EventListener;

/** Receives the progress of a document rendering. */
public interface RenderProgressEventListener extends EventListener {
	void renderProgressOccurred(RenderProgressEvent e);
}
