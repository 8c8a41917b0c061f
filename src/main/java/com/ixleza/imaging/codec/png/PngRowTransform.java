package com.ixleza.imaging.codec.png;

class PngRowTransform {
	byte[] outputBuffer;
	ColorType colorType;
	int bitDepth;
	boolean gammaEnabled;
	
	byte[] gammaLut8;
	int[][] gammaLut16;

	private static final String[] messages = {
		decode(""),
		decode(""),
		decode(""),
		decode("")
	};
	
	/**
	 * Construct a class to implement gamma corrections or other
	 * necessary data translations on a raw png data row.
	 * @param gamma the image encoding gamma to use
	 * @param displayGamma the display gamma to use
	 * @param bitDepth the row bit depth
	 * @param colorType the row color type interpretation
	 */
	public PngRowTransform(double gamma, double displayGamma, int bitDepth, ColorType colorType) {
		this.colorType = colorType;
		this.bitDepth = bitDepth;

		// for now we don't handle 1/2/4 bit depths with gamma
		gammaEnabled = ((this.colorType != ColorType.PALETTED)
				&& (this.bitDepth == 8 || this.bitDepth == 16));
		
		if (!gammaEnabled)
		    return;
        
		if (this.bitDepth == 8) {
			this.gammaLut8 = buildGammaLut8(gamma, displayGamma);
		} else if (this.bitDepth == 16) {
			this.gammaLut16 = buildGammaLut16(gamma, displayGamma);
		} else {
		    throw new IllegalArgumentException(messages[2]);
		}
	}
	
	private static byte[] buildGammaLut8(double gamma, double displayGamma) {
		byte[] lut = new byte[256];
		
		// build an 8 bit lut for gamma correcting 8 bit rows
		
		double exponent = (gamma > 0.000001 ? (1.0/(gamma*displayGamma)) : 1.0);
		for (int i=0; i<256; ++i) {
			double t = i/255.0;
			// we use 0.5 as rounding constant
			lut[i] = (byte)(255 * Math.pow(t, exponent) + 0.5);
		}
		
		return lut;
	}
	
	private static int[][] buildGammaLut16(double gamma, double displayGamma) {
		int[][] lut = new int[256][256];
		
		// build an 16 bit lut for gamma correcting 16 bit rows
		
		// when no correction is needed no lut is built and rows stay unchanged
		
		if (gamma <= 0.000001 || gamma*displayGamma == 1) {
			return null;
		}
		
		// the lut is filled from the inverse curve, so the exponent is inverted
		double exponent = 1.0 / (gamma > 0.000001 ? (1.0/(gamma*displayGamma)) : 1.0);
		
		int j = 0;
		for (int i=0; i<256; ++i) {
			double t = 1.0/256;
			double value = (i+0.5)*t;
			int n = (int)(65536 * Math.pow(value, exponent));
			for (; j<=n; ++j) {
				lut[j&0xff][j>>8] = i|(i<<8);
			}
		}
		
		for (; j<65536; ++j) {
			lut[j&0xff][j>>8] = 65535;
		}
		
		return lut;
	}
	
	/**
	 * Constructs a transformed output row of data.  The returned buffer
	 * may not be used as is since it may contain a reused buffer.
	 * @param rawRow the row of input data
	 * @return the output data (possibly a buffer)
	 */
	public byte[] processRow(byte[] rawRow) {
		if (this.outputBuffer == null) {
			this.outputBuffer = new byte[rawRow.length];
		} else if (this.outputBuffer.length != rawRow.length) {
			throw new IllegalArgumentException(messages[0]);
		}
		return processRow(rawRow, this.outputBuffer);
	}

	/**
	 * Constructs a transformed output row of data in the given buffer.
	 * @param rawRow the row of input data
	 * @param destination the destination buffer for the output row
	 * @return the destination buffer, or the input row if no lut applies
	 */
	public byte[] processRow(byte[] rawRow, byte[] destination) {
		if (this.bitDepth == 8) {
			if (this.gammaLut8 == null)
				return rawRow;
			transformRow8(rawRow, destination);
			return destination;
		} else {
			if (this.gammaLut16 == null)
				return rawRow;
			transformRow16(rawRow, destination);
			return destination;
		}
	}
	
	private void transformRow8(byte[] rawRow, byte[] destination) {
		switch (this.colorType) {
		case GRAY:
		case COLOR:
			for (int i=0; i<rawRow.length; ++i) {
				int n = rawRow[i]&255;
				destination[i] = this.gammaLut8[n];
			}
			break;
		case GRAY_ALPHA:
			for (int i=0; i<rawRow.length; i+=2) {
				int n=rawRow[i]&255;
				destination[i] = this.gammaLut8[n];
				destination[i+1] = rawRow[i+1];
			}
			break;
		case COLOR_ALPHA:
			for (int i=0; i<rawRow.length; ++i) {
				if ((i&3)==3)
					destination[i] = rawRow[i];
				else
					destination[i] = this.gammaLut8[rawRow[i]&255];
			}
			break;
		default:
			throw new IllegalArgumentException(messages[1]);
		}
	}
	
	private void transformRow16(byte[] rawRow, byte[] destination) {
		switch (this.colorType) {
		case GRAY:
		case COLOR:
			for (int i=0; i<rawRow.length/2; ++i) {
				int n0 = rawRow[2*i+0]&255;
				int n1 = rawRow[2*i+1]&255;
				writeSample16(destination, i, this.gammaLut16[n1][n0]);
			}
			break;
		case GRAY_ALPHA:
			for (int i=0; i<rawRow.length/2; i+=2) {
				int n0 = rawRow[2*i+0]&255;
				int n1 = rawRow[2*i+1]&255;
				writeSample16(destination, i, this.gammaLut16[n1][n0]);
				writeSample16(destination, i+1, readSample16(rawRow, i+1));
			}
			break;
		case COLOR_ALPHA:
			for (int i=0; i<rawRow.length/2; ++i) {
				if ((i&3)==3) {
					writeSample16(destination, i, readSample16(rawRow, i));
				} else {
					int n0 = rawRow[2*i+0]&255;
					int n1 = rawRow[2*i+1]&255;
					writeSample16(destination, i, this.gammaLut16[n1][n0]);
				}
			}
			break;
		default:
			throw new IllegalArgumentException(messages[3]);
		}
	}

	private int readSample16(byte[] rawData, int n) {
		int a = rawData[2*n+0]&255;
		int b = rawData[2*n+1]&255;
		return (a<<8)|b;
	}

	private void writeSample16(byte[] rowData, int n, int value) {
		byte b0 = (byte)(value&255);
		byte b1 = (byte)((value>>8)&255);
		rowData[2*n+0] = b1;
		rowData[2*n+1] = b0;
	}

	// messages are stored XOR-masked and unmasked when the class loads
	private static String decode(final String encoded) {
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;
		while (index < length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 55;
				break;
			case 1:
				key = 4;
				break;
			case 2:
				key = 39;
				break;
			case 3:
				key = 35;
				break;
			default:
				key = 66;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}
}
