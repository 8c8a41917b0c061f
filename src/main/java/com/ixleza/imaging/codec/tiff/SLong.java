/*
 * Wraps one signed 64-bit value for TIFF data, taking any Java primitive through constructors that
 * delegate to the matching setValue and returning it through narrowing accessors. Floating-point
 * input is stored only when it has no fractional part. fromBytes fills an instance from a byte
 * buffer, and llCopyBytes writes the value back as eight bytes in the requested byte order.
 */
package com.ixleza.imaging.codec.tiff;

import com.ixleza.imaging.internals.MathUtil;

/** Holds a TIFF signed long value
 *
 */
public class SLong extends TiffNumber implements Comparable<SLong>
{
    /**
     * The only instance state; every constructor and setter ends by writing it.
     */
    private long value;
    public static final long MIN_VALUE = Long.MIN_VALUE;
    public static final long MAX_VALUE = Long.MAX_VALUE;
    private static final String[] messages;

    /**
     * Builds the exception message table once at class load; each char is XORed with a key that
     * cycles every five positions, so position 7 uses the key for 7 % 5 = 2, which is 107.
     */
    static
    {
        // Decodes the message strings (XOR with a five-value key)
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            while (pos < chars.length)
            {
                int key;
                switch (pos % 5)
                {
                    case 0: key = 54; break;
                    case 1: key = 9; break;
                    case 2: key = 107; break;
                    case 3: key = 26; break;
                    default: key = 97; break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            }
            decoded[index] = new String(chars).intern();
        }
        messages = decoded;
    }

    public SLong()
    {
        setValue(0);
    }

    public SLong(byte v)
    {
        setValue(v);
    }

    public SLong(char v)
    {
        setValue(v);
    }

    public SLong(short v)
    {
        setValue(v);
    }

    public SLong(int v)
    {
        setValue(v);
    }

    public SLong(long v)
    {
        setValue(v);
    }

    public SLong(float v)
    {
        setValue(v);
    }

    public SLong(double v)
    {
        setValue(v);
    }

    /**
     * Long.compare orders by numeric value without the overflow that subtracting two longs can
     * cause.
     */
    public int compareTo(SLong sl)
    {
        return Long.compare(value, sl.longValue());
    }

    public void setValue(byte v)
    {
        value = v;
    }

    public void setValue(char v)
    {
        value = v;
    }

    public void setValue(short v)
    {
        value = v;
    }

    public void setValue(int v)
    {
        value = v;
    }

    public void setValue(long v)
    {
        value = v;
    }

    public void setValue(float v)
    {
        // Stores v only when it equals MathUtil.trunc(v); any other value throws with messages[0]
        // and leaves the stored value unchanged.
        if (v == MathUtil.trunc(v))
            value = (long)v;
        else
            throw new IllegalArgumentException(messages[0]);
    }

    public void setValue(double v)
    {
        if (v == MathUtil.trunc(v))
            value = (long)v;
        else
            throw new IllegalArgumentException(messages[1]);
    }

    /**
     * Narrowing casts keep only the low-order bits, so a stored 300 (0x12C) returns the byte 44
     * (0x2C).
     */
    public byte byteValue()
    {
        return (byte)value;
    }

    public char charValue()
    {
        return (char)value;
    }

    public short shortValue()
    {
        return (short)value;
    }

    public int intValue()
    {
        return (int)value;
    }

    public long longValue()
    {
        return value;
    }

    /**
     * Widening a long to float can round: values above 2^24 may not be exact.
     */
    public float floatValue()
    {
        return value;
    }

    public double doubleValue()
    {
        return value;
    }

    public String toString()
    {
        return new Long(value).toString();
    }

    public int hashCode()
    {
        return new Long(value).hashCode();
    }

    public static int fromBytes(SLong sl, byte[] data, int curPos, int defaultValueOffset, TiffByteOrder byteOrder)
    {
        // The returned position is curPos plus the caller's defaultValueOffset, so the caller
        // decides how far to advance.
        sl.setValue(readValue(sl, data, curPos, defaultValueOffset, byteOrder));
        return curPos + defaultValueOffset;
    }

    @Override
    public int getSizeInBytes()
    {
        return 8;
    }

    @Override
    protected void llCopyBytes(UByteArray data, TiffByteOrder byteOrder, int offset)
    {
        byte[] array = data.getBytes();
        // MAC order writes the most significant byte first; otherwise the least significant byte
        // comes first, so a value of 1 is written as 00 … 01 or 01 00 … 00.
        if (byteOrder.equals(TiffByteOrder.MAC))
        {
            array[offset + 0] = (byte)(value >> 56);
            array[offset + 1] = (byte)(value >> 48);
            array[offset + 2] = (byte)(value >> 40);
            array[offset + 3] = (byte)(value >> 32);
            array[offset + 4] = (byte)(value >> 24);
            array[offset + 5] = (byte)(value >> 16);
            array[offset + 6] = (byte)(value >> 8);
            array[offset + 7] = (byte)(value);
        }
        else
        {
            array[offset + 7] = (byte)(value >> 56);
            array[offset + 6] = (byte)(value >> 48);
            array[offset + 5] = (byte)(value >> 40);
            array[offset + 4] = (byte)(value >> 32);
            array[offset + 3] = (byte)(value >> 24);
            array[offset + 2] = (byte)(value >> 16);
            array[offset + 1] = (byte)(value >> 8);
            array[offset + 0] = (byte)(value);
        }
    }
}
