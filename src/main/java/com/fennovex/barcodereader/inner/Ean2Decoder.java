/*
 * Reads a single character from one seven-element group of bars and spaces. decodeChar turns the
 * element widths into a narrow/wide pattern and looks it up in codeIndex, built from codes.
 * Because the group is both the start and the end, matchStart records it as both, and the end-side
 * hooks do nothing. encode builds text from the two outputStrings entries.
 */
package com.fennovex.barcodereader.inner;

import java.util.ArrayList;
import java.util.Hashtable;

public class Ean2Decoder extends LinearDecoder {
    private static final String[] outputStrings;
    private static int[] codes;
    /**
     * Maps each pattern number from codes to its position in that array, which decodeChar returns
     * as the character value.
     */
    private Hashtable<Integer, Integer> codeIndex;

    static {
        outputStrings = new String[]{
                decryptString(""),
                decryptString("")
        };
        codes = new int[]{};
    }

    // Reverses the XOR obfuscation applied to the string constants.
    private static String decryptString(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 21;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public Ean2Decoder(float resolution) {
        buildIndex();
        this.symbologyId = 9;
        this.widthRatio = 2;
        this.patternLength = 7;
        setResolution(resolution);
    }

    private void buildIndex() {
        this.codeIndex = new Hashtable<>();
        for (int i = 0; i < codes.length; i++) {
            this.codeIndex.put(Integer.valueOf(codes[i]), Integer.valueOf(i));
        }
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public int getCharCount(int digitCount) {
        // Only a seven-element row is accepted, and it carries one character.
        return digitCount == 7 ? 1 : -1;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public boolean hasChecksum() {
        return false;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public double getStartFactor() {
        return 1.0d;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public double getEndFactor() {
        return 1.0d;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected boolean isStartCandidate(int numModules, int[] widthList, int baseIdx, int patternWidth) {
        // The group is at the row start or narrower than widthRatio times the previous element. It
        // is also at the last possible position or followed by an element wider than half of it.
        return (baseIdx == 1 || patternWidth < widthList[baseIdx - 1] * this.widthRatio) && (baseIdx == numModules - 8 || widthList[baseIdx + 7] > patternWidth / 2);
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected int matchStart(int industry, int orientation, int y2, int[] counts, int offset, int widthFactor, int temp, int err, int errInit) {
        int digit = decodeChar(counts, offset, 7, 12);
        if (digit != -1) {
            recordMatch(industry, orientation, counts, offset, 7, widthFactor, digit, true, temp);
            if (err < errInit) {
                errInit = err;
            }
            // The same group is recorded a second time as the end, so the scan sees both edges
            // from this one match.
            recordMatch(industry, orientation, counts, offset, 7, widthFactor, digit, false, temp);
            if (err < errInit) {
                return err;
            }
            return errInit;
        }
        return errInit;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected boolean isEndCandidate(int numModules, int[] widthList, int baseIdx, int endFollow) {
        // Never reports an end candidate, since ends come from matchStart.
        return false;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected int matchEnd(int industry, int orientation, int y2, int[] counts, int offset, int widthFactor, int temp, int err, int errInit, int orientationLast) {
        return errInit;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected int[] getNextStart(int[] counts, int offset, int endGuard, int width) {
        // Slides the seven-element window by one bar-space pair, adding the widths at offset+7 and
        // offset+8.
        int end = endGuard - (counts[offset] + counts[offset + 1]);
        int nextOffset = offset + 2;
        return new int[]{nextOffset, end + counts[nextOffset + 5] + counts[nextOffset + 6], width};
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public void decodeRow(int numModules, int[] counts, DecodeResult first, DecodeResult second) {
        int digit = decodeChar(counts, 0, 7, 12);
        if (digit != -1) {
            ArrayList<Integer> digits = new ArrayList<>(1);
            digits.add(Integer.valueOf(digit));
            addResult(digits, first, second);
        }
    }

    private int decodeChar(int[] widthList, int index, int elementCount, int moduleCount) {
        int totalWidth = 0;
        for (int i = 0; i < elementCount; i++) {
            totalWidth += widthList[index + i];
        }
        // Total group widths below 40 are rejected before any element is classified.
        if (totalWidth < 40) {
            return -1;
        }
        // With seven elements spread over twelve modules, total/6 lands between the narrow and
        // wide widths. Widths 10,10,20,10,20,10,20 total 100, giving 16.
        int avgModuleWidth = totalWidth / (elementCount - 1);
        int pattern = 0;
        for (int i = 0; i < elementCount; i++) {
            pattern *= 10;
            int width = widthList[index + i];
            // Elements under a quarter of that average or over four times it reject the group.
            if (width < avgModuleWidth / 4 || widthList[index + i] > avgModuleWidth * 4) {
                return -1;
            }
            // Each element adds a decimal digit, 1 for narrow and 2 for wide, so the example
            // widths give 1121212.
            if (widthList[index + i] <= avgModuleWidth) {
                pattern++;
            } else {
                pattern += 2;
            }
        }
        // A pattern not present in codeIndex yields -1.
        if (!this.codeIndex.containsKey(Integer.valueOf(pattern))) {
            return -1;
        }
        return this.codeIndex.get(Integer.valueOf(pattern)).intValue();
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public String encode(String sourceStr) {
        // The first character's numeric value selects one character of outputStrings[0], which is
        // appended to outputStrings[1].
        String barcode = outputStrings[1];
        int digit = sourceStr.charAt(0);
        return barcode + outputStrings[0].charAt(digit);
    }
}
