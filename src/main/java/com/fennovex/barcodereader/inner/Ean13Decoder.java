package com.fennovex.barcodereader.inner;

import java.util.ArrayList;
import java.util.Hashtable;

public class Ean13Decoder extends LinearDecoder {
    private boolean checksum;
    private ArrayList<Integer> digits = new ArrayList<>();
    private static Hashtable<String, Integer> patternIndex;
    private static String[] patternStrings;
    private int[] widths;
    private char[] leftPattern = new char[5];
    private char[] rightPattern = new char[5];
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
        patternIndex = null;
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
    protected boolean isStartCandidate(int numModules, int[] widthList, int baseIdx, int ignoredWidth) {
        return baseIdx < numModules - 14 && (baseIdx == 1 || ignoredWidth < widthList[baseIdx - 1] * this.widthRatio) && widthList[baseIdx + 14] < ignoredWidth / 2;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected int matchStart(int industry, int orientation, int y2, int[] counts, int offset, int widthFactor, int temp, int err, int errInit) {
        int digit;
        int digit2 = decodePair(counts, offset, 14, 18, err, 256, 511);
        if (digit2 != -1 && (digit = (digit2 - 256) / 16) < 10) {
            recordMatch(industry, orientation, counts, offset, 14, widthFactor, digit, true, temp);
            if (err < errInit) {
                return err;
            }
            return errInit;
        }
        return errInit;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected boolean isEndCandidate(int numModules, int[] widthList, int baseIdx, int endFollow) {
        int endAvg = endFollow - widthList[baseIdx + 13];
        return widthList[baseIdx - 1] < endAvg / 2 && (baseIdx == numModules - 14 || endAvg < widthList[baseIdx + 13] * this.widthRatio);
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    protected int matchEnd(int industry, int orientation, int y2, int[] counts, int offset, int widthFactor, int temp, int err, int errInit, int orientationLast) {
        int digit;
        int digit2 = decodePair(counts, offset, 13, 18, err - counts[offset + 13], 512, 767);
        if (digit2 != -1 && (digit = (digit2 - 512) % 16) < 10) {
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
        int end = endGuard - (counts[offset] + counts[offset + 1]);
        int offset2 = offset + 2;
        return new int[]{offset2, end + counts[offset2 + 12] + counts[offset2 + 13], width};
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public void decodeRow(int numModules, int[] counts, DecodeResult first, DecodeResult second) {
        int startCode = decodePair(counts, 0, 14, 18, -1, 256, 511);
        if (startCode >= 256 && startCode < 512) {
            this.digits.clear();
            int channel1 = startCode - 256;
            int idx1 = channel1 / 16;
            int idx2 = channel1 % 16;
            if (idx1 == 10) {
                idx1 = 65535;
            }
            this.digits.add(Integer.valueOf(idx1));
            if (idx2 == 10) {
                idx2 = 65535;
            }
            this.digits.add(Integer.valueOf(idx2));
            int pos = 14;
            while (numModules - pos > 13) {
                int pairCode = decodePair(counts, pos, 10, 14, -1, 0, 255);
                if (pairCode < 0 || pairCode >= 256) {
                    return;
                }
                int idx3 = pairCode / 16;
                int idx4 = pairCode % 16;
                if (idx3 == 10) {
                    idx3 = 65535;
                }
                this.digits.add(Integer.valueOf(idx3));
                if (idx4 == 10) {
                    idx4 = 65535;
                }
                this.digits.add(Integer.valueOf(idx4));
                pos += 10;
            }
            if (numModules - pos != 13) {
                return;
            }
            int endCode = decodePair(counts, pos, 13, 18, -1, 512, 767);
            if (endCode >= 512 && endCode < 768) {
                int channel2 = endCode - 512;
                int idx5 = channel2 / 16;
                int idx6 = channel2 % 16;
                if (idx5 == 10) {
                    idx5 = 65535;
                }
                this.digits.add(Integer.valueOf(idx5));
                if (idx6 == 10) {
                    idx6 = 65535;
                }
                this.digits.add(Integer.valueOf(idx6));
                addResult(this.digits, first, second);
                return;
            }
            return;
        }
    }

    private boolean checkValid(String itemID) {
        char check = itemID.charAt(itemID.length() - 1);
        int sum1 = 0;
        int sum2 = 0;
        for (int i = itemID.length() - 2; i >= 0; i -= 2) {
            sum1 += itemID.charAt(i);
        }
        for (int i2 = itemID.length() - 3; i2 >= 0; i2 -= 2) {
            sum2 += itemID.charAt(i2);
        }
        return (sum1 * 3 + sum2 + check) % 10 == 0;
    }

    // Decodes two interleaved characters as first * 16 + second, offset by 256 for a
    // 14-element start block and 512 for a 13-element end block; -1 if unreadable.
    private int decodePair(int[] widthList, int index, int elementWidth, int currSum, int widthSum, int totalCount, int evenMin) {
        int modMax;
        int primMax;
        int primMax2;
        int modMax2;
        int currSum2 = widthSum;
        if (currSum2 == -1) {
            currSum2 = 0;
            for (int i = 0; i < elementWidth; i++) {
                currSum2 += widthList[index + i];
            }
        }
        int estimatedModuleWidth = (currSum2 * 3) / (currSum * 2);
        for (int i2 = 0; i2 < elementWidth; i2++) {
            int width = widthList[index + i2];
            if (width < estimatedModuleWidth / 3) {
                return -1;
            }
            if (width > estimatedModuleWidth * 4) {
                return -1;
            }
        }
        for (int i3 = 0; i3 < elementWidth; i3++) {
            this.widths[i3] = widthList[index + i3];
            this.parityBits[i3] = '0';
        }
        if (elementWidth != 13) {
            modMax = 2;
        } else {
            modMax = 3;
        }
        int secMax3 = 0;
        for (int k = 0; k < modMax; k++) {
            int maxLoc = 0;
            secMax3 = 0;
            for (int i4 = 0; i4 < elementWidth; i4 += 2) {
                if (this.widths[i4] > secMax3) {
                    secMax3 = this.widths[i4];
                    maxLoc = i4;
                }
            }
            this.widths[maxLoc] = -1;
            this.parityBits[maxLoc] = '1';
        }
        boolean evenDup = false;
        for (int i5 = 0; i5 < elementWidth; i5 += 2) {
            if (this.widths[i5] == secMax3) {
                evenDup = true;
            }
        }
        for (int k2 = 0; k2 < 2; k2++) {
            int maxLoc2 = 0;
            secMax3 = 0;
            for (int i6 = 1; i6 < elementWidth; i6 += 2) {
                if (this.widths[i6] > secMax3) {
                    secMax3 = this.widths[i6];
                    maxLoc2 = i6;
                }
            }
            this.widths[maxLoc2] = -1;
            this.parityBits[maxLoc2] = '1';
        }
        boolean oddDup = false;
        for (int i7 = 1; i7 < elementWidth; i7 += 2) {
            if (this.widths[i7] == secMax3) {
                oddDup = true;
            }
        }
        if (elementWidth == 14) {
            int i8 = 0;
            while (true) {
                if (i8 >= 4) {
                    for (int i9 = 4; i9 < 14; i9++) {
                        this.parityBits[i9 - 4] = this.parityBits[i9];
                    }
                    break;
                } else if (this.parityBits[i8] != '0') {
                    return -1;
                } else {
                    i8++;
                }
            }
        } else if (elementWidth == 13 && (this.parityBits[10] != '1' || this.parityBits[11] != '0' || this.parityBits[12] != '0')) {
            return -1;
        }
        for (int i10 = 0; i10 < 10; i10 += 2) {
            this.leftPattern[i10 / 2] = this.parityBits[i10];
            this.rightPattern[i10 / 2] = this.parityBits[i10 + 1];
        }
        String pattern = new String(this.leftPattern);
        String pattern2 = new String(this.rightPattern);
        if (evenDup) {
            primMax = 10;
        } else if (!patternIndex.containsKey(pattern)) {
            return -1;
        } else {
            primMax = patternIndex.get(pattern).intValue();
        }
        if (oddDup) {
            modMax2 = 10;
            primMax2 = primMax;
        } else if (!patternIndex.containsKey(pattern2)) {
            return -1;
        } else {
            int secMax4 = patternIndex.get(pattern2).intValue();
            modMax2 = secMax4;
            primMax2 = primMax;
        }
        int iter = (primMax2 * 16) + modMax2;
        if (elementWidth == 14) {
            iter += 256;
        } else if (elementWidth == 13) {
            iter += 512;
        }
        return iter;
    }

    @Override // com.fennovex.barcodereader.inner.LinearDecoder
    public String encode(String sourceStr) {
        int i = 0;
        if (this.checksum && !checkValid(sourceStr)) {
            return null;
        }
        String tmp = "";
        while (true) {
            int i2 = i;
            if (i2 >= sourceStr.length()) {
                return tmp;
            }
            char currChar = sourceStr.charAt(i2);
            tmp = tmp + ((char) (currChar + '0'));
            i = i2 + 1;
        }
    }
}
