/*
 * Turns raw image bytes into a BufferedImage through a PDF colour space, reporting through the
 * error tracker and returning null when conversion fails. When the supplied colour space has one
 * particular ID, an alternate space chosen by its alternate ID is tried first, and the supplied
 * space is used only if that attempt yields no image. Whichever space produces the image also sets
 * the shared colorSpaceMarked flag in the parser options if it reports itself marked. A static
 * table of message fragments, built once when the class loads, supplies the text for log and error
 * messages.
 */
package org.jpedal.parser.image.utils;

import java.awt.image.BufferedImage;

import org.jpedal.color.DeviceColorSpace;
import org.jpedal.color.IccColorSpace;
import org.jpedal.color.PdfColorSpace;
import org.jpedal.external.ErrorTracker;
import org.jpedal.objects.raw.RawImageParams;
import org.jpedal.parser.ParserOptions;
import org.jpedal.parser.image.data.ImageData;
import org.jpedal.utils.LogUtils;

public class ImageDecoder {

    public static BufferedImage decodeImage(final String imageLabel, final int width, final int height,
            final boolean imageIsMask, final PdfColorSpace colorSpace, final byte[] data, final float[] decode_array,
            final ImageData imageData, final RawImageParams params, final ErrorTracker errorTracker, final ParserOptions parserOptions) {

        BufferedImage image = null;

        // An exception thrown while writing this log line propagates to the caller unchanged,
        // before any conversion is attempted.
        try {
            if (LogUtils.isLogging()) {
                LogUtils.writeLog(strings[8] + imageLabel + ' ' + width + strings[2] + height + 'H' + strings[7] + imageIsMask);
            }
        } catch (Exception ex) {
            throw ex;
        }

        boolean isProcessed = false;

        PdfColorSpace cs = colorSpace;

        // The alternate path is taken only for this exact colour space ID; every other space goes
        // straight to the conversion below.
        if (colorSpace.getID() == 1247168582) {

            final int alternateID = colorSpace.getAlternateID();

            PdfColorSpace alternateSpace = null;

            // Only these two alternate IDs produce a space; any other value leaves alternateSpace
            // null and the supplied colour space is used.
            if (alternateID == 1785221209) {
                alternateSpace = new DeviceColorSpace();
            } else if (alternateID == 1498837125) {
                alternateSpace = new IccColorSpace();
            }

            if (alternateSpace != null) {

                try {
                    image = alternateSpace.convertToImage(data, width, height, decode_array, imageData.getDepth(), imageData.getCompCount(), imageIsMask, params);
                    // A null result leaves isProcessed false, so the supplied colour space gets
                    // its own attempt below.
                    if (image != null) {
                        isProcessed = true;
                        // cs is replaced so the marked check reads the alternate space that
                        // actually made the image.
                        cs = alternateSpace;
                        if (cs.isMarked()) {
                            parserOptions.colorSpaceMarked = true;
                        }
                    }
                } catch (Exception ex) {
                    // An exception from the alternate conversion leaves isProcessed false, so the
                    // fallback below still runs with the original colour space.
                    errorTracker.reportError(strings[1] + imageLabel + strings[0]);
                    if (LogUtils.isLogging()) {
                        LogUtils.writeLog(strings[6] + ex.getMessage());
                    }
                    if (image != null) {
                        image.flush();
                    }
                    image = null;
                }
            }
        }

        // Reached when no alternate applied, the alternate returned null, or the alternate threw.
        if (!isProcessed) {
            try {
                image = cs.convertToImage(data, width, height, decode_array, imageData.getDepth(), imageData.getCompCount(), imageIsMask, params);
                if (cs.isMarked()) {
                    parserOptions.colorSpaceMarked = true;
                }
            } catch (Exception ex) {
                // A failure here is reported and logged but not rethrown, so the caller receives
                // null.
                errorTracker.reportError(strings[4] + imageLabel + strings[3]);
                if (LogUtils.isLogging()) {
                    LogUtils.writeLog(strings[5] + ex.getMessage());
                }
                if (image != null) {
                    image.flush();
                }
                image = null;
            }
        }

        return image;
    }

    /**
     * Nine message fragments filled by the static block; indices 0 to 8 are each read by the log
     * and error calls above.
     */
    private static final String[] strings;

    static {
        // Fills the table one slot per pass of the outer loop: dumnum starts at -1, so the default
        // branch writes slot 0, cases 0 to 6 write slots 1 to 7, and case 7 writes slot 8 and then
        // assigns the final field exactly once.
        final String[] strings1 = new String[9];
        String[] tempStringArray1 = strings1;
        int itemNum = 0;
        String str = "";
        int dumnum = -1;
        decoding:
        while (true) {
            final char[] chars = str.toCharArray();
            final int len = chars.length;
            int ii = 0;
            // each character is xored with a key that repeats every five characters
            while (ii < len) {
                final char dummyChar = chars[ii];
                final int chr;
                // The key is picked by position modulo five; for example, the character at
                // position 7 uses case 2, so it is xored with 108.
                switch (ii % 5) {
                    case 0:
                        chr = 56;
                        break;
                    case 1:
                        chr = 53;
                        break;
                    case 2:
                        chr = 108;
                        break;
                    case 3:
                        chr = 16;
                        break;
                    default:
                        chr = 70;
                        break;
                }
                chars[ii] = (char) (dummyChar ^ chr);
                ii++;
            }

            str = new String(chars).intern();
            // dumnum records which slot the string just transformed belongs to; each branch stores
            // it, resets str and moves both counters on by one.
            switch (dumnum) {
                case 0:
                    tempStringArray1[itemNum] = str;
                    str = "";
                    tempStringArray1 = strings1;
                    dumnum = 1;
                    itemNum = 2;
                    continue decoding;
                case 1:
                    tempStringArray1[itemNum] = str;
                    str = "";
                    tempStringArray1 = strings1;
                    dumnum = 2;
                    itemNum = 3;
                    continue decoding;
                case 2:
                    tempStringArray1[itemNum] = str;
                    str = "";
                    tempStringArray1 = strings1;
                    dumnum = 3;
                    itemNum = 4;
                    continue decoding;
                case 3:
                    tempStringArray1[itemNum] = str;
                    str = "";
                    tempStringArray1 = strings1;
                    dumnum = 4;
                    itemNum = 5;
                    continue decoding;
                case 4:
                    tempStringArray1[itemNum] = str;
                    str = "";
                    tempStringArray1 = strings1;
                    dumnum = 5;
                    itemNum = 6;
                    continue decoding;
                case 5:
                    tempStringArray1[itemNum] = str;
                    str = "";
                    tempStringArray1 = strings1;
                    dumnum = 6;
                    itemNum = 7;
                    continue decoding;
                case 6:
                    tempStringArray1[itemNum] = str;
                    str = "";
                    tempStringArray1 = strings1;
                    dumnum = 7;
                    itemNum = 8;
                    continue decoding;
                case 7:
                    tempStringArray1[itemNum] = str;
                    strings = strings1;
                    break decoding;
                default:
                    tempStringArray1[itemNum] = str;
                    str = "";
                    tempStringArray1 = strings1;
                    dumnum = 0;
                    itemNum = 1;
                    continue decoding;
            }
        }
    }
}
