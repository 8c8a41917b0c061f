/*
 * Decodes and encodes a numeric interleaved bar code in which each bar-and-space group carries two
 * digits. The bars of a group, at even positions, hold the first digit and the spaces, at odd
 * positions, hold the second. decodeRow walks a row's element widths as one 14-element start
 * block, any number of 10-element middle blocks and one 13-element end block. Each block goes
 * through decodePair, and the digit list goes to addResult. matchStart, matchEnd and the candidate
 * tests let the shared LinearDecoder scan find block edges. decodePair reuses per-instance scratch
 * arrays, so one instance must not decode on two threads at once.
 */
package com.fennovex.barcodereader.inner;

import java.util.ArrayList;
import java.util.Hashtable;

public class Ean13Decoder extends LinearDecoder {
    /**
     * When true, the last character is treated as a check digit: getChecksumIndex points at it and
     * encode rejects input whose check fails.
     */
    private boolean checksum;
    /**
     * Reused for every row; decodeRow clears it only after a start block decodes, then passes this
     * same list to addResult.
     */
    private ArrayList<Integer> digits = new ArrayList<>();
    private static Hashtable<String, Integer> patternIndex;
    private static String[] patternStrings;
    /**
     * Scratch copy of one block's widths; decodePair overwrites picked maxima with -1 so later
     * passes skip them.
     */
    private int[] widths;
    private char[] leftPattern = new char[5];
    private char[] rightPattern = new char[5];
    /**
     * One '0' (narrow) or '1' (wide) flag per element of the current block; after a start block,
     * the four guard flags are shifted out so positions 0–9 hold data.
     */
    private char[] parityBits = new char[14];

    static {
        patternStrings = new String[]{
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString(""),
                decryptString("")
        };
        patternIndex = new Hashtable<>();
        for (int i = 0; i < patternStrings.length; i++) {
            patternIndex.put(patternStrings[i], Integer.valueOf(i));
        }
    }

    // Reverses the XOR obfuscation applied to the string constants.
    private static String decryptString(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 72;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 9;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Fixes the symbology id, a wide-to-narrow ratio of 2 and a 14-element pattern window, the
     * size of the start block.
     */
    public Ean13Decoder(boolean checksum, float resolution) {
        this.widths = new int[14];
        this.checksum = checksum;
        this.symbologyId = 6;
        this.widthRatio = 2;
        this.patternLength = 14;
        setResolution(resolution);
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public int getCharCount(int digitCount) {
        // Element counts must be 14 + 10k + 13: a 27-element row carries 4 digits and a 37-element
        // row carries 6, so anything below 27 or not ending in 7 is rejected.
        if (digitCount < 27 || digitCount % 10 != 7) {
            return -1;
        }
        return (digitCount - 7) / 5;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public boolean hasChecksum() {
        return this.checksum;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public int getChecksumIndex(String dataStr) {
        if (!this.checksum) {
            return -1;
        }
        return dataStr.length() - 1;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public double getStartFactor() {
        return 0.0d;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public double getEndFactor() {
        return 0.0d;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected boolean isStartCandidate(int numModules, int[] widthList, int baseIdx, int patternWidth) {
        // The start block must leave room for the 14 elements that follow it. Either it is at the
        // row's first element or it is narrower than widthRatio times the element before it. The
        // element after it must be under half the block's width.
        return baseIdx < numModules - 14 && (baseIdx == 1 || patternWidth < widthList[baseIdx - 1] * this.widthRatio) && widthList[baseIdx + 14] < patternWidth / 2;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected int matchStart(int industry, int orientation, int y2, int[] counts, int offset, int widthFactor, int temp, int err, int errInit) {
        int digit;
        // err is passed as the block's precomputed width total, so decodePair skips summing; the
        // code range 256–511 admits only a 14-element start block.
        int pairCode = decodePair(counts, offset, 14, 18, err, 256, 511);
        // The first digit of the start pair is recorded and must be a real digit, not the tie
        // value 10.
        if (pairCode != -1 && (digit = (pairCode - 256) / 16) < 10) {
            recordMatch(industry, orientation, counts, offset, 14, widthFactor, digit, true, temp);
            // The caller gets the smaller of err and errInit.
            if (err < errInit) {
                return err;
            }
            return errInit;
        }
        return errInit;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected boolean isEndCandidate(int numModules, int[] widthList, int baseIdx, int endFollow) {
        // endFollow minus the last element's width gives the width of the 13-element end block.
        int patternWidth = endFollow - widthList[baseIdx + 13];
        return widthList[baseIdx - 1] < patternWidth / 2 && (baseIdx == numModules - 14 || patternWidth < widthList[baseIdx + 13] * this.widthRatio);
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected int matchEnd(int industry, int orientation, int y2, int[] counts, int offset, int widthFactor, int temp, int err, int errInit, int orientationLast) {
        int digit;
        // err covers 14 elements, so subtracting element 13 leaves the 13-element end block's
        // total; the second digit of the end pair is what gets recorded.
        int pairCode = decodePair(counts, offset, 13, 18, err - counts[offset + 13], 512, 767);
        if (pairCode != -1 && (digit = (pairCode - 512) % 16) < 10) {
            recordMatch(industry, orientation, counts, offset, 13, widthFactor, digit, false, temp);
            if (err < errInit) {
                return err;
            }
            return errInit;
        }
        return errInit;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected int[] getNextStart(int[] counts, int offset, int endGuard, int width) {
        // Slides the 14-element window forward by one bar-space pair: it drops the first two
        // widths from the running total and adds the two after the old window, at offset+14 and
        // offset+15.
        int end = endGuard - (counts[offset] + counts[offset + 1]);
        int nextOffset = offset + 2;
        return new int[]{nextOffset, end + counts[nextOffset + 12] + counts[nextOffset + 13], width};
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public void decodeRow(int numModules, int[] counts, DecodeResult first, DecodeResult second) {
        // A row that does not open with a valid start block produces nothing.
        int startCode = decodePair(counts, 0, 14, 18, -1, 256, 511);
        if (startCode >= 256 && startCode < 512) {
            this.digits.clear();
            int startPair = startCode - 256;
            int startFirst = startPair / 16;
            int startSecond = startPair % 16;
            // A decodePair value of 10 marks a tied, unreadable digit and is stored as UNREAD.
            if (startFirst == 10) {
                startFirst = UNREAD;
            }
            this.digits.add(Integer.valueOf(startFirst));
            if (startSecond == 10) {
                startSecond = UNREAD;
            }
            this.digits.add(Integer.valueOf(startSecond));
            int pos = 14;
            // Decodes middle blocks while more than 13 elements remain. With 37 elements, pos 14
            // leaves 23 and is decoded; pos 24 leaves 13 and ends the loop.
            while (numModules - pos > 13) {
                int pairCode = decodePair(counts, pos, 10, 14, -1, 0, 255);
                if (pairCode < 0 || pairCode >= 256) {
                    return;
                }
                int pairFirst = pairCode / 16;
                int pairSecond = pairCode % 16;
                if (pairFirst == 10) {
                    pairFirst = UNREAD;
                }
                this.digits.add(Integer.valueOf(pairFirst));
                if (pairSecond == 10) {
                    pairSecond = UNREAD;
                }
                this.digits.add(Integer.valueOf(pairSecond));
                pos += 10;
            }
            // After the middle blocks, exactly the 13 end elements must remain, otherwise the row
            // is dropped.
            if (numModules - pos != 13) {
                return;
            }
            int endCode = decodePair(counts, pos, 13, 18, -1, 512, 767);
            if (endCode >= 512 && endCode < 768) {
                int endPair = endCode - 512;
                int endFirst = endPair / 16;
                int endSecond = endPair % 16;
                if (endFirst == 10) {
                    endFirst = UNREAD;
                }
                this.digits.add(Integer.valueOf(endFirst));
                if (endSecond == 10) {
                    endSecond = UNREAD;
                }
                this.digits.add(Integer.valueOf(endSecond));
                // Results are only added after start, every middle block and end have all decoded.
                addResult(this.digits, first, second);
                return;
            }
            return;
        }
    }

    private boolean checkValid(String itemID) {
        // With the characters holding digit values 0–9, as encode's +'0' conversion treats them,
        // the checksum works like this. Values 1,2,3 followed by check c give sum1 = 3+1 = 4 and
        // sum2 = 2, so 12 + 2 + c must be a multiple of 10, giving c = 6.
        char check = itemID.charAt(itemID.length() - 1);
        int sum1 = 0;
        int sum2 = 0;
        for (int i = itemID.length() - 2; i >= 0; i -= 2) {
            sum1 += itemID.charAt(i);
        }
        for (int i = itemID.length() - 3; i >= 0; i -= 2) {
            sum2 += itemID.charAt(i);
        }
        return (sum1 * 3 + sum2 + check) % 10 == 0;
    }

    // Decodes two interleaved characters as first * 16 + second, offset by 256 for a
    // 14-element start block and 512 for a 13-element end block; -1 if unreadable.
    private int decodePair(int[] widthList, int index, int elementCount, int moduleCount, int widthSum, int minCode, int maxCode) {
        int evenWideCount;
        int leftDigit;
        int rightDigit;
        // A widthSum of -1 asks this method to sum the block itself.
        int totalWidth = widthSum;
        if (totalWidth == -1) {
            totalWidth = 0;
            for (int i = 0; i < elementCount; i++) {
                totalWidth += widthList[index + i];
            }
        }
        // Estimates 1.5 times the mean module width. For a 180-wide block over 18 modules that is
        // 15, so any element under 5 or over 60 rejects the block.
        int estimatedModuleWidth = (totalWidth * 3) / (moduleCount * 2);
        for (int i = 0; i < elementCount; i++) {
            int width = widthList[index + i];
            if (width < estimatedModuleWidth / 3) {
                return -1;
            }
            if (width > estimatedModuleWidth * 4) {
                return -1;
            }
        }
        // Every flag starts narrow before the widest elements are marked.
        for (int i = 0; i < elementCount; i++) {
            this.widths[i] = widthList[index + i];
            this.parityBits[i] = '0';
        }
        // The 13-element end block has one more wide bar, at position 10, than the two in its
        // data, so three even elements are marked.
        if (elementCount != 13) {
            evenWideCount = 2;
        } else {
            evenWideCount = 3;
        }
        int maxWidth = 0;
        // Repeatedly picks the widest unmarked bar, marks it wide and masks it with -1.
        for (int k = 0; k < evenWideCount; k++) {
            int maxLoc = 0;
            maxWidth = 0;
            for (int i = 0; i < elementCount; i += 2) {
                if (this.widths[i] > maxWidth) {
                    maxWidth = this.widths[i];
                    maxLoc = i;
                }
            }
            this.widths[maxLoc] = -1;
            this.parityBits[maxLoc] = '1';
        }
        // If an unmarked bar equals the narrowest bar already marked wide, the split is ambiguous
        // and the first digit becomes 10.
        boolean evenDup = false;
        for (int i = 0; i < elementCount; i += 2) {
            if (this.widths[i] == maxWidth) {
                evenDup = true;
            }
        }
        // Marks the two widest spaces the same way; a tie afterwards makes the second digit 10.
        for (int k = 0; k < 2; k++) {
            int maxLoc = 0;
            maxWidth = 0;
            for (int i = 1; i < elementCount; i += 2) {
                if (this.widths[i] > maxWidth) {
                    maxWidth = this.widths[i];
                    maxLoc = i;
                }
            }
            this.widths[maxLoc] = -1;
            this.parityBits[maxLoc] = '1';
        }
        boolean oddDup = false;
        for (int i = 1; i < elementCount; i += 2) {
            if (this.widths[i] == maxWidth) {
                oddDup = true;
            }
        }
        // A start block needs four narrow guard elements, which are then shifted out. An end block
        // needs its trailing guard read as wide, narrow, narrow at positions 10–12.
        if (elementCount == 14) {
            int i = 0;
            while (true) {
                if (i >= 4) {
                    for (int j = 4; j < 14; j++) {
                        this.parityBits[j - 4] = this.parityBits[j];
                    }
                    break;
                } else if (this.parityBits[i] != '0') {
                    return -1;
                } else {
                    i++;
                }
            }
        } else if (elementCount == 13 && (this.parityBits[10] != '1' || this.parityBits[11] != '0' || this.parityBits[12] != '0')) {
            return -1;
        }
        // Splits the ten data flags into a five-flag bar string and a five-flag space string, each
        // looked up for its digit.
        for (int i = 0; i < 10; i += 2) {
            this.leftPattern[i / 2] = this.parityBits[i];
            this.rightPattern[i / 2] = this.parityBits[i + 1];
        }
        String leftKey = new String(this.leftPattern);
        String rightKey = new String(this.rightPattern);
        if (evenDup) {
            leftDigit = 10;
        } else if (!patternIndex.containsKey(leftKey)) {
            return -1;
        } else {
            leftDigit = patternIndex.get(leftKey).intValue();
        }
        if (oddDup) {
            rightDigit = 10;
        } else if (!patternIndex.containsKey(rightKey)) {
            return -1;
        } else {
            rightDigit = patternIndex.get(rightKey).intValue();
        }
        // Packs the pair as first * 16 + second, so the tie value 10 fits in four bits. Example:
        // digits 3 and 7 give 55, or 311 for a start block.
        int code = (leftDigit * 16) + rightDigit;
        if (elementCount == 14) {
            code += 256;
        } else if (elementCount == 13) {
            code += 512;
        }
        return code;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public String encode(String sourceStr) {
        int i = 0;
        // A failed check yields null instead of text.
        if (this.checksum && !checkValid(sourceStr)) {
            return null;
        }
        String text = "";
        while (true) {
            if (i >= sourceStr.length()) {
                return text;
            }
            char currChar = sourceStr.charAt(i);
            // Each character value is shifted up by '0', so a value of 5 becomes the character
            // '5'.
            text = text + ((char) (currChar + '0'));
            i++;
        }
    }
}
