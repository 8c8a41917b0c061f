/*
 * Holds a page's words in a collection made with the page and never replaced, and flattens them
 * into one run of text.
 */
package com.ixleza.ocr;

/**
 * One recognised page: its words in reading order.
 */
public class OcrPage {
    private final OcrWordCollection words = new OcrWordCollection();

    public final OcrWordCollection getWords() {
        return words;
    }

    /** The words separated by spaces, ending with a line break, or with a form feed when page breaks are included. */
    public String getTextString(boolean includePageBreaks) {
        StringBuilder text = new StringBuilder();
        for (OcrWord word : words) {
            // For example, the words "a" and "b" give "a b\n"; a page with no words gives only the
            // terminator.
            if (text.length() > 0)
                text.append(' ');
            text.append(word.getText());
        }
        text.append(includePageBreaks ? '\f' : '\n');
        return text.toString();
    }
}
