/*
 * A list of pages. add(collection) appends all its pages, in their order.
 */
package com.ixleza.imaging.codec.tiff;

import java.util.ArrayList;

/**
 * The pages of a tiff document.
 */
public class TiffPageCollection extends ArrayList<TiffPage> {
    private static final long serialVersionUID = 1L;

    public final void add(TiffPageCollection pages) {
        addAll(pages);
    }
}
