/*
 * Checks that AtalaWavReader parses the format chunk and exposes the sample data of a PCM wave,
 * both from a file and from a stream whose length is not known in advance. Both tests feed it the
 * same hand-built header from pcmWave.
 */
package com.ixleza.pdfdoc.generating.multimedia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.MemoryCacheImageInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AtalaWavReaderTest {

	/**
	 * Lays out a canonical 44-byte little-endian WAV: a RIFF header, a 16-byte fmt chunk and a
	 * data chunk holding the samples unchanged.
	 */
	private static byte[] pcmWave(byte[] samples) {
		ByteBuffer b = ByteBuffer.allocate(44 + samples.length).order(ByteOrder.LITTLE_ENDIAN);
		// The RIFF size counts everything after its own field: 4 bytes for WAVE, 24 for the fmt
		// chunk and 8 for the data header, so 36 plus the samples.
		b.put("RIFF".getBytes()).putInt(36 + samples.length).put("WAVE".getBytes());
		// Format tag 1 with one channel at 8000 Hz; the byte rate of 16000 and block alignment of
		// 2 follow from 16-bit mono samples (8000 × 2).
		b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
		b.put("data".getBytes()).putInt(samples.length).put(samples);
		return b.array();
	}

	@Test
	void readsFormatAndSamplesOfAPcmWave(@TempDir Path dir) throws Exception {
		byte[] samples = {1, 2, 3, 4, 5, 6};
		File wav = dir.resolve("tone.wav").toFile();
		Files.write(wav.toPath(), pcmWave(samples));

		AtalaWavReader reader = new AtalaWavReader(new FileImageInputStream(wav));

		assertEquals(WavCompression.PCM, reader.getCompression());
		assertEquals(1, reader.getChannels());
		assertEquals(8000, reader.getSamplingRate());
		assertEquals(16000, reader.getBytesPerSecond());
		assertEquals(2, reader.getBlockAlignment());
		assertEquals(16, reader.getBitsPerSample());
		ImageInputStream data = reader.getDataStream();
		byte[] read = new byte[samples.length];
		data.readFully(read);
		assertArrayEquals(samples, read);
	}

	@Test
	void readsAWaveFromAStreamOfUnknownLength() throws Exception {
		// MemoryCacheImageInputStream reports a length of -1, so the reader has to find its chunks
		// without knowing where the stream ends.
		ImageInputStream in = new MemoryCacheImageInputStream(new ByteArrayInputStream(pcmWave(new byte[] {1, 2})));

		AtalaWavReader reader = new AtalaWavReader(in);

		assertEquals(WavCompression.PCM, reader.getCompression());
		assertEquals(8000, reader.getSamplingRate());
	}
}
