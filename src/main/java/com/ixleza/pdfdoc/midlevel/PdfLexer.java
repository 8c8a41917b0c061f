/*
 * Reads tokens from an image input stream one at a time. Whitespace is skipped, then the first
 * byte decides the kind of token: comments, literal strings, hex strings and double angle brackets
 * are read whole, and other tokens run until whitespace or a delimiter. The lexer also finds the
 * header version in the first kilobyte and the last cross-reference offset in the last kilobyte.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.stream.ImageInputStream;

/** Splits the bytes of a PDF file into tokens, and finds the header version and the last section. */
@AtalaInternal
public class PdfLexer {
  private final ImageInputStream stream;

  public PdfLexer(ImageInputStream stream) {
    this.stream = stream;
  }

  public final ImageInputStream getStream() {
    return stream;
  }

  public void seekTo(long pos) throws IOException {
    stream.seek(pos);
  }

  public void seekRelative(long delta) throws IOException {
    stream.seek(stream.getStreamPosition() + delta);
  }

  /** Reads through the next line end (CR, LF or CR LF) and returns the position after it. */
  public long scanThroughNextNewline() throws IOException {
    int c;
    while ((c = stream.read()) >= 0) {
      if (c == '\n')
        break;
      if (c == '\r') {
        long pos = stream.getStreamPosition();
        // A CR not followed by LF is a line end on its own, so the byte read ahead is given back
        // by seeking to it.
        if (stream.read() != '\n')
          stream.seek(pos);
        break;
      }
    }
    return stream.getStreamPosition();
  }

  public static boolean pdfIsOctalDigit(char c) {
    return c >= '0' && c <= '7';
  }

  public static boolean isWhitespace(int c) {
    return c == 0 || c == 9 || c == 10 || c == 12 || c == 13 || c == 32;
  }

  public static boolean isDelimiter(int c) {
    return c == '(' || c == ')' || c == '<' || c == '>' || c == '[' || c == ']' || c == '{' || c == '}'
        || c == '/' || c == '%';
  }

  /** The next token, or null at the end of the data. */
  public PdfToken getToken() throws IOException {
    int c;
    do {
      c = stream.read();
    } while (c >= 0 && isWhitespace(c));
    if (c < 0)
      return null;
    long offset = stream.getStreamPosition() - 1;
    StringBuilder sb = new StringBuilder();
    sb.append((char) c);
    switch (c) {
      case '%':
        while ((c = stream.read()) >= 0 && c != '\r' && c != '\n')
          sb.append((char) c);
        break;
      case '(':
        LiteralStringParser stringParser = new LiteralStringParser(sb);
        // Bytes go to the string parser one at a time until it reports itself done, so the parser
        // decides where the string ends.
        while (!stringParser.getIsDone())
          stringParser.addChar(stream.read());
        break;
      case '<':
        c = stream.read();
        // "<<" starts a dictionary; any other byte begins a hex string that is read up to and
        // including the closing '>'.
        if (c == '<') {
          sb.append('<');
          break;
        }
        while (c >= 0) {
          sb.append((char) c);
          if (c == '>')
            break;
          c = stream.read();
        }
        break;
      case '>':
        // A second '>' makes ">>" a single token; a lone '>' stays a token of one character.
        if (peek() == '>')
          sb.append((char) stream.read());
        break;
      case '[':
      case ']':
      case '{':
      case '}':
        break;
      default:
        // Peeking leaves the ending whitespace or delimiter unread, so it starts the next token:
        // "12/Name" gives "12" and then "/Name".
        while ((c = peek()) >= 0 && !isWhitespace(c) && !isDelimiter(c))
          sb.append((char) stream.read());
        break;
    }
    return new PdfToken(offset, sb.toString());
  }

  private int peek() throws IOException {
    long pos = stream.getStreamPosition();
    int c = stream.read();
    stream.seek(pos);
    return c;
  }

  /**
   * The version the header comment carries (the number after its '-'), or -1 if the data does not
   * begin with such a comment within its first kilobyte.
   */
  public double approximateVersion() throws IOException {
    stream.seek(0);
    // Only tokens that start within the first 1024 bytes are examined; the first comment with a
    // dash decides the result, and a comment without a dash is skipped.
    while (stream.getStreamPosition() < 1024) {
      PdfToken t = getToken();
      if (t == null)
        return -1;
      if (t.getTokenType() == PdfTokenType.COMMENT) {
        int dash = t.getText().indexOf('-');
        if (dash < 0)
          continue;
        try {
          return Double.parseDouble(t.getText().substring(dash + 1).trim());
        } catch (NumberFormatException e) {
          return -1;
        }
      }
    }
    return -1;
  }

  /** Whether the data begins with a versioned header; the position is kept. */
  public boolean isPdf() throws IOException {
    long pos = stream.getStreamPosition();
    try {
      return approximateVersion() >= 0;
    } finally {
      stream.seek(pos);
    }
  }

  /**
   * Moves to the offset of the last cross-reference section: the number on the last line of the file
   * that is neither blank nor a comment.
   */
  public boolean goToXref() throws IOException {
    long length = stream.length();
    // A negative length means the stream does not know its size, so the data is read to the end to
    // find it.
    if (length < 0) {
      while (stream.read() >= 0)
        ;
      length = stream.getStreamPosition();
    }
    // Only the last 1024 bytes, or all of the data if it is shorter, are searched for the offset.
    int tailSize = (int) Math.min(1024, length);
    byte[] tail = new byte[tailSize];
    stream.seek(length - tailSize);
    stream.readFully(tail);
    String[] lines = new String(tail, StandardCharsets.ISO_8859_1).split("[\\r\\n]+");
    for (int i = lines.length - 1; i >= 0; i--) {
      String line = lines[i].trim();
      if (line.isEmpty() || line.charAt(0) == '%')
        continue;
      // The first line that is neither blank nor a comment must be all digits; for a tail ending
      // "startxref", "1234", "%%EOF", the offset is 1234.
      if (!line.matches("[0-9]+"))
        return false;
      long offset = Long.parseLong(line);
      if (offset >= length)
        return false;
      stream.seek(offset);
      return true;
    }
    return false;
  }
}
