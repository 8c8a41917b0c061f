/*
 * Mutable state of one frame. The current page starts at 1 and the page count at 0 until it is
 * set. The setters check no ranges.
 */
package org.jpedal.examples.viewer;

/**
 * Values of the document shown in one viewer frame: current page and page count.
 */
public class CommonValues {

    private int currentPage = 1;
    private int pageCount;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /** 0: the Swing viewer (1 and 4 are embedded modes) */
    public int getModeOfOperation() {
        return 0;
    }

    /** pages are counted as the document counts them */
    public boolean isAltPageCount() {
        return false;
    }

    /**
     * isAltPageCount is always false, so the alternative count is the ordinary page count.
     */
    public int getAltPageCount() {
        return pageCount;
    }
}
