/*
 * Carries one scanline from a codec to its listeners: the row index and the byte buffer, which the
 * event holds by reference, so a listener sees whatever is later written into that array.
 */
package com.ixleza.imaging.codec;

import java.util.EventObject;

/**
 * A scanline handled by a codec: the row index and the buffer holding its bytes.
 */
public class ScanlineEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final int row;
    private final byte[] scanline;

    public ScanlineEvent(Object source, int row, byte[] scanline) {
        super(source);
        this.row = row;
        this.scanline = scanline;
    }

    public int getRow() {
        return row;
    }

    public byte[] getScanline() {
        return scanline;
    }
}
