/*
 * Stores a colour space name, an optional resource name and the channel values, copying the values
 * in at construction. Whether the colour counts as device colour depends only on whether a
 * resource name was given.
 */
package com.ixleza.pdfdoc.generating.color;

/**
 * A colour given by its channel values in a colour space: a device space (DeviceGray, DeviceRGB,
 * DeviceCMYK) or a colour space resource named by colorSpaceResourceName.
 */
public class ChannelColor extends PdfColor
{
	private static final long serialVersionUID = 1L;
	public static final String DEVICE_GRAY = "DeviceGray";
	public static final String DEVICE_RGB = "DeviceRGB";
	public static final String DEVICE_CMYK = "DeviceCMYK";

	private final String colorSpace;
	private final String colorSpaceResourceName;
	private final double[] channels;

	public ChannelColor(String colorSpace, double... channels)
	{
		this(colorSpace, null, channels);
	}

	public ChannelColor(String colorSpace, String colorSpaceResourceName, double... channels)
	{
		this.colorSpace = colorSpace;
		this.colorSpaceResourceName = colorSpaceResourceName;
		// The clone keeps later changes to the caller's array out of this colour; getChannels,
		// though, returns this array itself.
		this.channels = channels.clone();
	}

	public ChannelColor(ChannelColor other)
	{
		this(other.colorSpace, other.colorSpaceResourceName, other.channels);
	}

	public final double[] getChannels()
	{
		return channels;
	}

	/** The device colour space name, or the family of the colour space resource. */
	public final String getColorSpace()
	{
		return colorSpace;
	}

	public final String getColorSpaceResourceName()
	{
		return colorSpaceResourceName;
	}

	public final boolean isDeviceColorSpace()
	{
		// A colour made with the two-argument constructor, as PdfColorFactory does, always counts
		// as device colour.
		return colorSpaceResourceName == null;
	}
}
