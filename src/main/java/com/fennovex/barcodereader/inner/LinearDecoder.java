/*
 * Subclasses supply the per-symbology work: candidate tests and matchers for start and end
 * patterns, the search for the next start, and decodeRow, which fills up to two DecodeResult
 * slots. Matches found while a row is decoded build up in the shared matches list through
 * recordMatch. addResult is the last step: it packs the character indices into a String and keeps
 * the text that encode returns.
 */
package com.fennovex.barcodereader.inner;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the decoders of one-dimensional symbologies. A row is given as the
 * widths of its bars and spaces; a subclass decodes it into character indices,
 * which addResult turns into text through encode.
 */
public abstract class LinearDecoder {
    /** Marks a character whose pattern could not be told apart. */
    static final int UNREAD = 65535;

    protected int symbologyId;
    protected int widthRatio;
    protected int patternLength;
    protected float resolution;
    /** Start and end patterns found: industry, orientation, offset, length, width factor, digit, start (1) or end (0), temp. */
    protected final List<int[]> matches = new ArrayList<int[]>();

    public abstract int getCharCount(int digitCount);

    public abstract boolean hasChecksum();

    /**
     * The base returns -1 for any input; a subclass overrides it to give a position in dataStr.
     */
    public int getChecksumIndex(String dataStr) {
        return -1;
    }

    public abstract double getStartFactor();

    public abstract double getEndFactor();

    protected abstract boolean isStartCandidate(int numModules, int[] widthList, int baseIdx, int patternWidth);

    protected abstract int matchStart(int industry, int orientation, int y2, int[] counts, int offset, int widthFactor, int temp, int err, int errInit);

    protected abstract boolean isEndCandidate(int numModules, int[] widthList, int baseIdx, int endFollow);

    protected abstract int matchEnd(int industry, int orientation, int y2, int[] counts, int offset, int widthFactor, int temp, int err, int errInit, int orientationLast);

    protected abstract int[] getNextStart(int[] counts, int offset, int endGuard, int width);

    public abstract void decodeRow(int numModules, int[] counts, DecodeResult first, DecodeResult second);

    /** Turns character indices (one char each) into the barcode's text, or null if they are not valid. */
    public abstract String encode(String sourceStr);

    public void setResolution(float resolution) {
        this.resolution = resolution;
    }

    /**
     * Appends one eight-slot record in the order listed on matches, with start stored as 1 or 0.
     */
    protected void recordMatch(int industry, int orientation, int[] counts, int offset, int length, int widthFactor, int digit, boolean start, int temp) {
        matches.add(new int[] { industry, orientation, offset, length, widthFactor, digit, start ? 1 : 0, temp });
    }

    /** Stores the text of a decoded row in first, or in second when first holds one already. */
    protected void addResult(ArrayList<Integer> digits, DecodeResult first, DecodeResult second) {
        StringBuilder source = new StringBuilder(digits.size());
        for (Integer digit : digits) {
            // One unreadable index rejects the whole row: the method returns before encode, and
            // neither result changes.
            if (digit.intValue() == UNREAD)
                return;
            source.append((char) digit.intValue());
        }
        String text = encode(source.toString());
        // A null from encode drops the row in the same way.
        if (text == null)
            return;
        // The first text goes to first; every later text goes to second, overwriting any text
        // already there.
        if (first.getText() == null)
            first.set(text);
        else
            second.set(text);
    }
}
