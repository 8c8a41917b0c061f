/*
 * Enumerates the compression schemes a WavReader reports through getCompression.
 */
package com.ixleza.pdfdoc.generating.multimedia;

/** The compression of wave sample data, from the format tag of the fmt chunk. */
public enum WavCompression
{
	UNKNOWN, PCM, ADPCM, ALAW, MULAW, IMAADPCM, ITUG723, GSM610, ITUG721, MPEG, EXPERIMENTAL
}
