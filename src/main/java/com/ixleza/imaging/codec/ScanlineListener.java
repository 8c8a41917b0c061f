/*
 * Callback a codec invokes with a ScanlineEvent for each row it handles.
 */
package com.ixleza.imaging.codec;

import java.util.EventListener;

/**
 * Receives one scanline event per row handled by a codec.
 */
public interface ScanlineListener extends EventListener {
    void scanlineEventOccurred(ScanlineEvent e);
}
