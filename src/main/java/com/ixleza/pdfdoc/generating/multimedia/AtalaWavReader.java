package com.ixleza.pdfdoc.generating.multimedia;

import com.ixleza.pdfdoc.midlevel.ImageInputSubStream;

import java.io.IOException;

import javax.imageio.stream.ImageInputStream;

/**
 A WavReader implementation.
 */

public class AtalaWavReader implements WavReader
{	
	final private int riffMagic = 'R' | 'I' << 8 | 'F' << 16 | 'F' << 24;
	final private int waveMagic = 'W' | 'A' << 8 | 'V' << 16 | 'E' << 24;

	final private int fmtMagic = 'f' | 'm' << 8 | 't' << 16 | ' ' << 24;
	final private int dataMagic = 'd' | 'a' << 8 | 't' << 16 | 'a' << 24;

	private ImageInputStream stream;
	private boolean headerParsed;
	long chunkStart;// File position of the first chunk after the RIFF header

	// Format properties.
	private WavCompression compression = WavCompression.UNKNOWN;
	private int channels;
	private int samplingRate;
	private int bytesPerSecond;
	private int blockAlignment;
	private short bitsPerSample;
	byte[] extraFormatBytes;
	
	/**
	Creates a new instance of AtalaWavReader, that parses the RIFF data from a
	passed ImageInputStream.
	
	@param  stream
	        The ImageInputStream from which the wave data will be parsed.
	 */
	public AtalaWavReader(ImageInputStream stream)
	{
		if (stream == null) throw new IllegalArgumentException();

		this.stream = stream;
		this.readHeader();
	}// AtalaWavReader()

	/**
	Creates a new ImageInputStream that encapsulates the wave data.
	@return  A ImageInputStream containing the wave data
	 */
	@Override
	public ImageInputStream getDataStream()
	{
		try
		{
			this.readHeader();
			this.seekChunk(dataMagic);
			int dataSize = this.readInt();
			return new ImageInputSubStream(this.stream,
				this.stream.getStreamPosition(), dataSize);
		}
		catch (IOException ioe)
		{
			return null;
		}
	}// getDataStream()

	private void readHeader() {
		if (this.headerParsed) {
			return;
		}
		try
		{
			this.headerParsed = true;
			this.stream.seek(0);
			int magic = this.readInt();
			if (magic != riffMagic) throw new IOException(messages[5]);
			
			int riffSize = this.readInt();
			if (stream.length() != -1 && riffSize != (stream.length()-8)) {
				throw new IOException(messages[2] + (stream.length()-8) + messages[7] + riffSize);
			}
			
			magic = this.readInt();
			if (magic != waveMagic) throw new IOException(messages[6]);

			this.chunkStart = stream.getStreamPosition();
			if (!this.seekChunk(fmtMagic)) throw new IOException(messages[4]);
			
			int chunkSize = this.readInt();
			if (chunkSize < 16) throw new IOException(messages[3]);
			
			this.setCompression(this.toCompression(this.readShort()));
			this.setChannels(this.readShort());
			this.setSamplingRate(this.readInt());
			this.setBytesPerSecond(this.readInt());
			this.setBlockAlignment(this.readShort());
			this.setBitsPerSample(this.readShort());
			short extraFormatLength = this.readShort();
			if (extraFormatLength > 0)
			{
				if (extraFormatLength == chunkSize - 16)
				{
					this.setExtraFormatBytes(
						new byte[extraFormatLength]);
					this.stream.read(this.getExtraFormatBytes(),
						0, extraFormatLength);
				}
			}	

		}// try
		catch (IOException ioe)
		{
			this.headerParsed = false;
		}
	}// readHeader()

	private WavCompression toCompression(short ordinal)
	{
		switch (ordinal)
		{
			case 1: return WavCompression.PCM;
			case 2: return WavCompression.ADPCM;
			case 6: return WavCompression.ALAW;
			case 7: return WavCompression.MULAW;
			case 17: return WavCompression.IMAADPCM;
			case 20: return WavCompression.ITUG723;
			case 49: return WavCompression.GSM610;
			case 64: return WavCompression.ITUG721;
			case 80: return WavCompression.MPEG;
			case -1: return WavCompression.EXPERIMENTAL;
			default: return WavCompression.UNKNOWN;
		}
	}// toCompression()

	private boolean seekChunk(int magic)
	{
		try
		{
			this.stream.seek(this.chunkStart);
			for ( ; ; )
			{
				int currentMagic = this.readInt();
				if (currentMagic == magic)
					return true;
				long chunkSize = this.readInt() & 0xFFFFFFFFL;
				this.stream.seek(this.stream.getStreamPosition()
					+ chunkSize);
			}
		}
		catch (IOException ioe)
		{
			return false;
		}
	}// seekChunk()

	private int readInt() throws IOException
	{
		byte[] buffer = new byte[4];
		if (this.stream.read(buffer, 0, buffer.length) !=
			buffer.length) throw new IOException(messages[0]);
		int ret = 0;
		for (int i = buffer.length - 1; i >= 0; i--)
			ret = (ret << 8) | (buffer[i] & 0xFF);
		return ret;
	}// readInt()
	
	private short readShort() throws IOException
	{
		byte[] buffer = new byte[2];
		if (this.stream.read(buffer, 0, buffer.length) !=
			buffer.length) throw new IOException(messages[1]);
		int ret = 0;
		for (int i = buffer.length - 1; i >= 0; i--)
			ret = (ret << 8) | (buffer[i] & 0xFF);
		return (short) ret;
	}// readShort()
	
	/**
	 * Gets the wave data compression algorithm.
	 *
	 */
	@Override
	public WavCompression getCompression() { return this.compression; }

	private void setCompression(WavCompression compression) { this.compression = compression; }

	/**
	 * Gets the number of channels in the wave data.
	 *
	 */
	@Override
	public int getChannels() { return this.channels; }

	private void setChannels(int channels) { this.channels = channels; }

	/**
	 * Gets the sampling rate of the wave data in samples per second.
	 *
	 */
	@Override
	public int getSamplingRate() { return this.samplingRate; }

	private void setSamplingRate(int samplingRate) { this.samplingRate = samplingRate; }

	/**
	 * Gets the average bytes per second of the wave data.
	 *
	 */
	@Override
	public int getBytesPerSecond() { return this.bytesPerSecond; }

	private void setBytesPerSecond(int bytesPerSecond) { this.bytesPerSecond = bytesPerSecond; }

	/**
	 * Gets the block alignement of the wave data in bytes.
	 *
	 */
	@Override
	public int getBlockAlignment() { return this.blockAlignment; }

	private void setBlockAlignment(int blockAlignment) { this.blockAlignment = blockAlignment; }

	/**
	 * Gets the number of bits per sample of the wave data.
	 *
	 */
	@Override
	public short getBitsPerSample() { return this.bitsPerSample; }

	private void setBitsPerSample(short bitsPerSample) { this.bitsPerSample = bitsPerSample; }

	/**
	 * Get any extra format-specific fixed number of bytes.
	 *
	 */
	@Override
	public byte[] getExtraFormatBytes() { return this.extraFormatBytes; }

	private void setExtraFormatBytes(byte[] extraFormatBytes) { this.extraFormatBytes = extraFormatBytes; }

	private static final String[] messages;
	// Decodes the exception messages: each char is XORed with a repeating 5-value key.
	static
	{
		String[] encoded = { "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++)
			{
				int key;
				switch (i % 5)
				{
					case 0: key = 96; break;
					case 1: key = 20; break;
					case 2: key = 67; break;
					case 3: key = 100; break;
					default: key = 5; break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			decoded[n] = new String(chars).intern();
		}
		messages = decoded;
	}
}// class AtalaWavReader
