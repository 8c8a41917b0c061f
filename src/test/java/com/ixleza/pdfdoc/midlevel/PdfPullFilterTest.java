/*
 * Exercises the byte pipeline: ImageInputSource copying into a push filter, resetting a source,
 * turning sources into either stream type, and PdfBufferedOutput splitting writes into fixed
 * chunks for the next filter in a chain. The Collector filter records what reaches it, so the
 * tests can check both the bytes and how they were split.
 */
package com.ixleza.pdfdoc.midlevel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixleza.pdfdoc.PdfException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.stream.MemoryCacheImageInputStream;

import org.junit.jupiter.api.Test;

class PdfPullFilterTest {
  /** Collects what is pushed into it, one chunk per push. */
  static class Collector extends PdfPushFilter {
    /**
     * Every pushed byte, in arrival order.
     */
    final ByteArrayOutputStream data = new ByteArrayOutputStream();
    /**
     * The length of each push, so that chunking can be checked.
     */
    final List<Integer> chunks = new ArrayList<Integer>();

    @Override
    protected int onPush(byte[] ba, int offset, int len) {
      data.write(ba, offset, len);
      chunks.add(len);
      // Returning len reports the whole chunk as taken.
      return len;
    }

    @Override
    protected void onBegin() {
    }

    @Override
    protected long onEnd() {
      return 0;
    }

    @Override
    protected boolean onReset() {
      return true;
    }
  }

  @Test
  void imageSourceCopiesIntoPushFilterAndResets() throws Exception {
    byte[] data = "0123456789".getBytes("US-ASCII");
    MemoryCacheImageInputStream in = new MemoryCacheImageInputStream(new ByteArrayInputStream(data));
    // The source begins where the stream stands, two bytes in.
    in.skipBytes(2);
    ImageInputSource source = new ImageInputSource(in);
    Collector sink = new Collector();
    // Copies to the end of input in chunks of at most 3 bytes; the sink is finished afterwards, so
    // a further push throws.
    source.copyTo(sink, 3);
    assertArrayEquals("23456789".getBytes("US-ASCII"), sink.data.toByteArray());
    assertThrows(PdfException.class, () -> sink.push(new byte[1]));
    // Reset returns to the position the source started at, not to the stream's start.
    source.reset();
    assertEquals('2', source.toInputStream().read());
    // An InputStreamSource starts at the first byte of its stream.
    assertEquals('0', new InputStreamSource(new ByteArrayInputStream(data)).toImageInputStream().read());
  }

  @Test
  void bufferedOutputPushesChunksToTheNextStage() throws Exception {
    Collector first = new Collector();
    Collector next = new Collector();
    // first forwards what it receives to next.
    first.wrap(next);
    PdfBufferedOutput out = new PdfBufferedOutput(first, 4);
    out.write("abcdefghij".getBytes("US-ASCII"), 0, 10);
    // flush pushes the last partial chunk and returns the total of 10 bytes.
    assertEquals(10, out.flush());
    assertEquals("abcdefghij", next.data.toString("US-ASCII"));
    // Ten bytes through a 4-byte buffer arrive as 4, 4 and 2.
    assertEquals(List.of(4, 4, 2), next.chunks);
    // A zero-byte buffer is refused.
    assertThrows(IllegalArgumentException.class, () -> new PdfBufferedOutput(first, 0));
  }
}
