/*
 * Token kinds the lexer tells apart, from comments and strings to brackets, numbers and plain
 * words.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.products.AtalaInternal;

/** The kinds of token PdfToken.classify yields. */
@AtalaInternal
public enum PdfTokenType {
  COMMENT, STRING, HEX_ARRAY, L_ANGLE, R_ANGLE, DICT_BEGIN, DICT_END, NAME, L_BRACKET, R_BRACKET, L_BRACE, R_BRACE,
  NUMBER, WORD
}
