package com.ixleza.pdfdoc.midlevel.iccparser;

import com.ixleza.pdfdoc.midlevel.truetypeparser.TrueTypeStreamReader;
import com.ixleza.products.AtalaInternal;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

import org.joda.time.DateTime;

/**
 * Parse an ICC profile
 */
@AtalaInternal
public class IccProfileParser {
    private IccHeader header;
    private String lastError;

    private void reset() {
        lastError = "";
        header = null;
    }

    private static final String[] knownDeviceClasses = {
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
    };

    private static final String[] messages = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
    };

    // Strings are stored masked; each character is XOR-ed with a five-step cycle.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 89;
                    break;
                case 2:
                    mask = 60;
                    break;
                case 3:
                    mask = 112;
                    break;
                default:
                    mask = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private static boolean isKnownDeviceClass(String value) {
        for (String s : knownDeviceClasses) {
            if (value.equals(s)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Parse a stream to validate the profile header
     * @param in the stream to parse
     * @return true if the profile header was successfully parsed and is valid, false otherwise
     * @throws IOException if reading the stream fails
     */
    public boolean parse(ImageInputStream in) throws IOException
    {
        reset();
        header = IccHeader.fromStream(in);
        if (header == null) {
            lastError = messages[0];
            return false;
        }

        String[] error = new String[1];
        error[0] = "";
        if (!validateHeader(error)) {
            lastError = error[0];
            return false;
        }
        return true;
    }

    /**
     * Test a header to see if it has valid information
     * @param error holder that receives the error message, if any
     * @return true if valid, false if not valid
     */
    private boolean validateHeader(String[] error)
    {
        if (header == null) {
            error[0] = messages[3];
            return false;
        }
        if (!isKnownDeviceClass(header.deviceClass)) {
            return false;
        }
        if (!header.magic.equals(messages[4])) {
            error[0] = messages[2] + header.magic;
            return false;
        }
        int intent = header.renderingIntent & 0xffff;
        if (intent > 3) {
            error[0] = messages[1] + header.renderingIntent;
            return false;
        }
        return true;
    }    /**
     * Get the header
     */
    public final IccHeader getHeader() {
        return header;
    }



    /**
     * Get the last error that occured
     */
    public final String getLastError() {
        return lastError;
    }

    public static String stringFromTag(int tag)
    {
        char[] chars = new char[4];
        chars[3] = (char)(tag & 0xff);
        chars[2] = (char)((tag >> 8) & 0xff);
        chars[1] = (char)((tag >> 16) & 0xff);
        chars[0] = (char)((tag >> 24) & 0xff);
        return new String(chars, 0, chars.length);
    }

    public static boolean readDate(ImageInputStream stream, DateTime[] result) throws IOException
    {
        result[0] = new DateTime(0L);
        short[] parts = new short[1];
        if (!TrueTypeStreamReader.read(stream, parts))
            return false;
        short year = parts[0];
        if (!TrueTypeStreamReader.read(stream, parts))
            return false;
        short month = parts[0];
        if (!TrueTypeStreamReader.read(stream, parts))
            return false;
        short day = parts[0];
        if (!TrueTypeStreamReader.read(stream, parts))
            return false;
        short hour = parts[0];
        if (!TrueTypeStreamReader.read(stream, parts))
            return false;
        short minute = parts[0];
        if (!TrueTypeStreamReader.read(stream, parts))
            return false;
        short second = parts[0];
        result[0] = new DateTime(year, month, day, hour, minute, second);
        return true;
    }


}
