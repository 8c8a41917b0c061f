/*
 * Checks that OcrWordCollection reports each change to registered listeners as an event carrying
 * its action, its index and the old or new word. The listeners here only record events, so their
 * number, order and contents can be checked afterwards. Remove, insert and clear give one event
 * each, addAll gives one insert per word, and retainAll reports what it drops; copyTo is checked
 * for its target offset.
 */
package com.ixleza.ocr;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixleza.ocr.events.OcrPageElementEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class OcrWordCollectionTest {

    @Test
    void changesAreReportedToListeners() {
        OcrWordCollection words = OcrDocumentTest.page("a", "b").getWords();
        OcrWord b = words.get(1);
        List<OcrPageElementEvent> events = new ArrayList<OcrPageElementEvent>();
        words.addOcrPageElementEventListener(events::add);
        words.remove(b);
        words.add(b);
        // Three calls give three events: clear is reported once for the whole list, not once per
        // word.
        words.clear();
        assertEquals(3, events.size());
        assertEquals(OcrPageElementAction.REMOVE, events.get(0).getAction());
        // b sat at index 1 of [a, b] when it was removed.
        assertEquals(1, events.get(0).getIndex());
        assertEquals(b, events.get(0).getOldValue());
        assertEquals(OcrPageElementAction.INSERT, events.get(1).getAction());
        assertEquals(b, events.get(1).getNewValue());
        assertEquals(OcrPageElementAction.CLEAR, events.get(2).getAction());
    }

    @Test
    void addAllReportsEachInsertedWord() {
        OcrWordCollection words = OcrDocumentTest.page("a").getWords();
        OcrWordCollection more = OcrDocumentTest.page("b", "c").getWords();
        List<OcrPageElementEvent> events = new ArrayList<OcrPageElementEvent>();
        words.addOcrPageElementEventListener(events::add);
        words.addAll(more);
        assertEquals(2, events.size());
        assertEquals(OcrPageElementAction.INSERT, events.get(1).getAction());
        // The list already holds a, so b goes to index 1 and c, the second event, goes to index 2.
        assertEquals(2, events.get(1).getIndex());
        assertEquals(more.get(1), events.get(1).getNewValue());
    }

    @Test
    void retainAllIsReportedToListeners() {
        OcrWordCollection words = OcrDocumentTest.page("a", "b").getWords();
        List<OcrPageElementEvent> events = new ArrayList<OcrPageElementEvent>();
        words.addOcrPageElementEventListener(events::add);
        words.retainAll(Collections.singleton(words.get(0)));
        assertEquals(1, events.size());
        assertEquals(OcrPageElementAction.REMOVE, events.get(0).getAction());
    }

    @Test
    void copyToStartsAtTheArrayIndex() {
        OcrWordCollection words = OcrDocumentTest.page("a", "b").getWords();
        OcrWord[] array = new OcrWord[3];
        words.copyTo(array, 1);
        // Slot 0 stays null because copying starts at index 1 and follows list order.
        assertArrayEquals(new OcrWord[] { null, words.get(0), words.get(1) }, array);
    }
}
