/*
 * Static helpers that wrap channel values in a ChannelColor of DeviceGray (one channel) or
 * DeviceRGB (three channels), with no range checks.
 */
package com.ixleza.pdfdoc.generating.color;

/** Makes device colours, each channel from 0 to 1. */
public final class PdfColorFactory
{
	private PdfColorFactory()
	{
	}

	public static PdfColor fromGray(double gray)
	{
		return new ChannelColor(ChannelColor.DEVICE_GRAY, gray);
	}

	public static PdfColor fromRgb(double red, double green, double blue)
	{
		return new ChannelColor(ChannelColor.DEVICE_RGB, red, green, blue);
	}
}
