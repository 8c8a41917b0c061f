/*
 * Checks that PdfLexer splits PDF syntax into tokens and that PdfObject.fromToken turns them into
 * names, strings and numbers with escapes resolved.
 */
package com.ixleza.pdfdoc.midlevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.stream.MemoryCacheImageInputStream;

import org.junit.jupiter.api.Test;

class PdfLexerTest {
  /**
   * The bytes are made with ISO-8859-1, so every character below 256 becomes exactly one byte.
   */
  private static PdfLexer lexer(String text) {
    return new PdfLexer(new MemoryCacheImageInputStream(
        new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1))));
  }

  @Test
  void tokensBecomeObjectsOfTheirKind() throws Exception {
    // One token of each kind, in order: name, literal string, hex string, integer, real,
    // dictionary start and dictionary end.
    PdfLexer lexer = lexer("/A#42 (x\\)y) <48 69> -12 3.5 << >>");
    PdfName name = (PdfName) PdfObject.fromToken(lexer.getToken());
    // The # followed by two hex digits in a name stands for one byte, here giving B.
    assertEquals("AB", name.getValue());
    assertEquals("x)y", ((PdfString) PdfObject.fromToken(lexer.getToken())).getValue());
    // Whitespace between hex digits is ignored.
    assertEquals("Hi", ((PdfString) PdfObject.fromToken(lexer.getToken())).getValue());
    assertEquals(-12, ((PdfNumber) PdfObject.fromToken(lexer.getToken())).getIValue());
    assertEquals(3.5, ((PdfNumber) PdfObject.fromToken(lexer.getToken())).getDValue());
    assertEquals(PdfTokenType.DICT_BEGIN, lexer.getToken().getTokenType());
    assertEquals(PdfTokenType.DICT_END, lexer.getToken().getTokenType());
    // At the end of input getToken returns null rather than throwing.
    assertNull(lexer.getToken());
  }

  @Test
  void escapedParenthesisDoesNotEndTheStringAtALineBreak() throws Exception {
    // The escaped parenthesis must not close the string, and the raw line break stays in the
    // value.
    assertEquals("a)b\nc", ((PdfString) PdfObject.fromToken(lexer("(a\\)b\nc)").getToken())).getValue());
  }

  @Test
  void nameEscapesAboveSeventyFHexGiveThatByte() throws Exception {
    // #E9 is above 0x7F; it must come back as the character with that code, not as a negative or
    // replaced byte.
    assertEquals("A\u00e9", ((PdfName) PdfObject.fromToken(lexer("/A#E9").getToken())).getValue());
  }
}
