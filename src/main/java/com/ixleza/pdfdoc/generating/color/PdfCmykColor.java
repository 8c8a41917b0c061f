/*
 * A four-channel DeviceCMYK colour whose getters read channel slots 0 to 3 in the order c, m, y, k
 * passed to the constructor; the values are not range-checked.
 */
package com.ixleza.pdfdoc.generating.color;

/** A DeviceCMYK colour, each channel from 0 to 1. */
public class PdfCmykColor extends ChannelColor
{
	private static final long serialVersionUID = 1L;

	public PdfCmykColor(double c, double m, double y, double k)
	{
		super(DEVICE_CMYK, c, m, y, k);
	}

	public final double getC()
	{
		return getChannels()[0];
	}

	public final double getM()
	{
		return getChannels()[1];
	}

	public final double getY()
	{
		return getChannels()[2];
	}

	public final double getK()
	{
		return getChannels()[3];
	}
}
