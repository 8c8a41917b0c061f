/*
 * Checks that printNewlineIfNotPrevious writes a line break when the last output was text, even
 * after an earlier println on an indented writer.
 */
package com.ixleza.pdfdoc.midlevel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.junit.jupiter.api.Test;

class IndentedStreamWriterTest {
  @Test
  void newlineIfNotPreviousWritesOneAfterPrintedText() throws Exception {
    MemoryCacheImageOutputStream out = new MemoryCacheImageOutputStream(new ByteArrayOutputStream());
    IndentedStreamWriter writer = new IndentedStreamWriter(out);
    writer.indent();
    writer.println();
    writer.print("x");
    // Comparing stream positions shows whether anything was written without decoding the bytes.
    long before = out.getStreamPosition();
    writer.printNewlineIfNotPrevious();
    assertTrue(out.getStreamPosition() > before);
  }
}
