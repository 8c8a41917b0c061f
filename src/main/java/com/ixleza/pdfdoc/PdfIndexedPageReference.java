package com.ixleza.pdfdoc;

/**
 * Represents indexed reference to a bookmark destination.
 * 
 * 
 */
public class PdfIndexedPageReference extends PdfPageReference {
    private int pageIndex;

    /**
     * Gets the value indicating type of this PdfPageReference.
     * 
     * @return the value indicating type of this PdfPageReference.
     */
    @Override
    public PdfPageReferenceType getReferenceType() {
        return PdfPageReferenceType.INDEXED;
    }

    /**
     * Initializes a new instance of the PdfIndexedPageReference class.
     * 
     * @param index
     */
    public PdfIndexedPageReference(int index) {
        setPageIndex(index);
    }

    /**
     * Gets the zero-based page index of the destination page.
     * 
     * @return the zero-based page index of the destination page.
     */
    public final int getPageIndex() {
        return pageIndex;
    }

    /**
     * Sets a zero-based page index of the destination page.
     */
    public final void setPageIndex(int value) {
        if (value < 0)
            throw new IllegalArgumentException(strings);
        else
            pageIndex = value;
    }

    private static final String strings;

    static {
        // decodes the XOR-encoded message string
        String string = "";
        for (int i = 0; i < string.length(); i++) {
            char[] x = string.toCharArray();
            x[i] = (char) (x[i] ^ (i % 5 == 1 ? 0x3f
                    : (i % 5 == 2 ? 0x7 : (i % 5 == 3 ? 0x16
                            : (i % 5 == 4 ? 0x5e : 0x11)))));
            string = new String(x).intern();
        }
        strings = string;
    }
}
