/*
 * Answers questions about pixel formats from a static table. A static initializer maps each
 * supported PixelFormat to its bits per pixel, channel count, bits per channel and a set of trait
 * bits. The predicate and size queries read that table through getFormatInfo, which throws for any
 * format missing from it. Row stride and image size build on paddedRowWidth with 4-byte alignment.
 * Two switch-based helpers map a bit depth to a format and a format to a display name.
 */
package com.ixleza.imaging;

import com.ixleza.products.AtalaInternal;

import java.util.HashMap;

public final class PixelFormatUtilities {

    /**
     * Each trait is a distinct power of two, so the table ORs them together and the predicates
     * test them independently with AND; the static block assigns the same values again.
     */
    private static int colorFlag = 1;
    private static int grayFlag = 2;
    private static int multiByteFlag = 4;
    private static int alphaFlag = 8;
    private static int colorMappedFlag = 16;

    /**
     * Get a basic structure containing information about a pixel format.
     *
     * @param pixelFormat the format to retrieve info for
     * @return the format info
     */
    private static FormatInfo getFormatInfo(PixelFormat pixelFormat) {
        // An unlisted format, or null, gives null from the map and becomes
        // IllegalArgumentException, so every query below throws instead of answering false.
        FormatInfo retval = formatInfoByFormat.get(pixelFormat);

        if (retval == null) {
            throw new IllegalArgumentException();
        }

        return retval;
    }

    public static boolean isColor(PixelFormat pixelFormat) {
        FormatInfo info = getFormatInfo(pixelFormat);
        return ((info.Flags & colorFlag) != 0);
    }

    public static boolean isGray(PixelFormat pixelFormat) {
        FormatInfo info = getFormatInfo(pixelFormat);
        return ((info.Flags & grayFlag) != 0);
    }

    public static boolean isColorMapped(PixelFormat pixelFormat) {
        FormatInfo info = getFormatInfo(pixelFormat);
        return ((info.Flags & colorMappedFlag) != 0);
    }

    public static boolean isMultiByte(PixelFormat pixelFormat) {
        FormatInfo info = getFormatInfo(pixelFormat);
        return ((info.Flags & multiByteFlag) != 0);
    }

    public static boolean hasAlpha(PixelFormat pixelFormat) {
        FormatInfo info = getFormatInfo(pixelFormat);
        return ((info.Flags & alphaFlag) != 0);
    }

    /**
     * Continuous means any format not flagged as color-mapped: PIXEL_8BPP_GRAYSCALE is continuous,
     * PIXEL_8BPP_INDEXED is not.
     */
    public static boolean isContinuous(PixelFormat pixelFormat) {
        return (!isColorMapped(pixelFormat));
    }

    public static boolean isRGBColor(PixelFormat pixelFormat) {
        // CMYK is excluded by name because its table entry carries only the color flag, the same
        // trait the BGR formats have.
        return isColor(pixelFormat) && isContinuous(pixelFormat) && (pixelFormat != PixelFormat.PIXEL_32BPP_CMYK);
    }

    public static int bitsPerPixel(PixelFormat pixelFormat) {
        return getFormatInfo(pixelFormat).BitsPerPixel;
    }

    public static int channelsPerPixel(PixelFormat pixelFormat) {
        return getFormatInfo(pixelFormat).ChannelsPerPixel;
    }

    public static int bitsPerChannel(PixelFormat pixelFormat) {
        return getFormatInfo(pixelFormat).BitsPerChannel;
    }

    @AtalaInternal
    public static int paddedRowWidth(int bitsPerPixel, int widthInPixels, int alignmentInBytes) {
        // A zero alignment would make the rounding division below divide by zero.
        if (alignmentInBytes == 0) {
            throw new IllegalArgumentException(m_errorMessages[13]);
        }

        // Width in bits is the width in pixels times bits per pixel.
        int widthInBits = widthInPixels * bitsPerPixel;
        int alignmentInBits = alignmentInBytes * 8;

        // Round the width value up to the next number evenly divisible
        // by the alignment value by using integer division rounded up.
        // The number 1 (one) is equivalent to 100% rounding up.

        widthInBits = ((widthInBits + (alignmentInBits - 1)) / alignmentInBits);
        // The rounded value counts alignment units rather than bits, so multiplying by the
        // alignment gives bytes. Example: 10 pixels at 24 bpp is 240 bits; with 4-byte alignment,
        // (240 + 31) / 32 = 8 units, and 8 * 4 = 32 bytes instead of 30.
        return widthInBits * alignmentInBytes;
    }

    /**
     * Rows are padded to 4-byte boundaries; for example, 3 pixels of PIXEL_1BPP_INDEXED use 3 bits
     * but still take 4 bytes.
     */
    public static int rowStride(PixelFormat pixelFormat, int widthInPixels) {
        int bitsPerPixel = bitsPerPixel(pixelFormat);

        // Get the row width in bytes when DWORD aligned.
        return paddedRowWidth(bitsPerPixel, widthInPixels, 4);
    }

    public static int rowStride(int bitsPerPixel, int widthInPixels) {
        return paddedRowWidth(bitsPerPixel, widthInPixels, 4);
    }


    /**
     * Every row is counted at the same padded stride: 10 x 5 pixels at PIXEL_24BPP_BGR gives 32 *
     * 5 = 160 bytes.
     */
    public static int imageSize(PixelFormat pixelFormat, int widthInPixels, int heightInPixels) {
        return rowStride(pixelFormat, widthInPixels) * heightInPixels;
    }

    @AtalaInternal
    public static PixelFormat pixelFormatFromBitsPerPixel(int bitsPerPixel) {
        PixelFormat retval = PixelFormat.PIXEL_24BPP_BGR;

        // Only 1, 4, 8, 24 and 32 are accepted, so the initial value is never returned. A depth of
        // 8 maps to indexed rather than grayscale, and 32 maps to BGR without alpha.
        switch (bitsPerPixel) {
            case 1:
                retval = PixelFormat.PIXEL_1BPP_INDEXED;
                break;
            case 4:
                retval = PixelFormat.PIXEL_4BPP_INDEXED;
                break;
            case 8:
                retval = PixelFormat.PIXEL_8BPP_INDEXED;
                break;
            case 24:
                retval = PixelFormat.PIXEL_24BPP_BGR;
                break;
            case 32:
                retval = PixelFormat.PIXEL_32BPP_BGR;
                break;
            default:
                throw new IllegalArgumentException();
        }

        return retval;
    }

    @AtalaInternal
    public static final String getFriendlyName(PixelFormat pixelFormat) {
        String retval;

        // Each case picks its own index into m_errorMessages, so the array order does not follow
        // the case order; any format without a case throws.
        switch (pixelFormat) {
            case PIXEL_16BPP_GRAYSCALE:
                retval = m_errorMessages[1];
                break;
            case PIXEL_16BPP_GRAYSCALE_ALPHA:
                retval = m_errorMessages[2];
                break;
            case PIXEL_1BPP_INDEXED:
                retval = m_errorMessages[3];
                break;
            case PIXEL_24BPP_BGR:
                retval = m_errorMessages[0];
                break;
            case PIXEL_32BPP_BGR:
                retval = m_errorMessages[4];
                break;
            case PIXEL_32BPP_BGRA:
                retval = m_errorMessages[7];
                break;
            case PIXEL_32BPP_CMYK:
                retval = m_errorMessages[8];
                break;
            case PIXEL_48BPP_BGR:
                retval = m_errorMessages[12];
                break;
            case PIXEL_4BPP_INDEXED:
                retval = m_errorMessages[11];
                break;
            case PIXEL_64BPP_BGRA:
                retval = m_errorMessages[5];
                break;
            case PIXEL_8BPP_GRAYSCALE:
                retval = m_errorMessages[9];
                break;
            case PIXEL_8BPP_INDEXED:
                retval = m_errorMessages[10];
                break;
            default:
                throw new IllegalArgumentException(m_errorMessages[6]);
        }

        return retval;
    }

    /**
     * Filled once by the static block below and only read afterward, through getFormatInfo.
     */
    private static HashMap<PixelFormat, FormatInfo> formatInfoByFormat;
    static {
        colorFlag = 1;
        grayFlag = 2;
        multiByteFlag = 4;
        alphaFlag = 8;
        colorMappedFlag = 16;

        formatInfoByFormat = new HashMap<PixelFormat, FormatInfo>();
        formatInfoByFormat.put(PixelFormat.PIXEL_16BPP_GRAYSCALE, new FormatInfo(16, 1, 16, grayFlag | multiByteFlag));
        // Gray with alpha packs two 8-bit channels into 16 bits, so unlike PIXEL_16BPP_GRAYSCALE,
        // which has one 16-bit channel, it is not flagged multi-byte.
        formatInfoByFormat.put(PixelFormat.PIXEL_16BPP_GRAYSCALE_ALPHA, new FormatInfo(16, 2, 8, grayFlag | alphaFlag));
        formatInfoByFormat.put(PixelFormat.PIXEL_1BPP_INDEXED, new FormatInfo(1, 1, 1, colorMappedFlag));
        formatInfoByFormat.put(PixelFormat.PIXEL_24BPP_BGR, new FormatInfo(24, 3, 8, colorFlag));
        // Three channels in 32 bits leaves 8 bits that belong to no channel, and there is no alpha
        // flag.
        formatInfoByFormat.put(PixelFormat.PIXEL_32BPP_BGR, new FormatInfo(32, 3, 8, colorFlag));
        formatInfoByFormat.put(PixelFormat.PIXEL_32BPP_BGRA, new FormatInfo(32, 4, 8, colorFlag | alphaFlag));
        formatInfoByFormat.put(PixelFormat.PIXEL_32BPP_CMYK, new FormatInfo(32, 4, 8, colorFlag));
        formatInfoByFormat.put(PixelFormat.PIXEL_48BPP_BGR, new FormatInfo(48, 3, 16, colorFlag | multiByteFlag));
        formatInfoByFormat.put(PixelFormat.PIXEL_4BPP_INDEXED, new FormatInfo(4, 1, 4, colorMappedFlag));
        formatInfoByFormat.put(PixelFormat.PIXEL_64BPP_BGRA, new FormatInfo(64, 4, 16, colorFlag | alphaFlag | multiByteFlag));
        formatInfoByFormat.put(PixelFormat.PIXEL_8BPP_GRAYSCALE, new FormatInfo(8, 1, 8, grayFlag));
        formatInfoByFormat.put(PixelFormat.PIXEL_8BPP_INDEXED, new FormatInfo(8, 1, 8, colorMappedFlag));
    }

    private static final String[] m_errorMessages = new String[] {
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            ""
    };
}
