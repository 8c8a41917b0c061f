package com.ixleza.ocr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixleza.ocr.events.OcrPageElementEvent;
import java.util.ArrayList;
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
        words.clear();
        assertEquals(3, events.size());
        assertEquals(OcrPageElementAction.REMOVE, events.get(0).getAction());
        assertEquals(1, events.get(0).getIndex());
        assertEquals(b, events.get(0).getOldValue());
        assertEquals(OcrPageElementAction.INSERT, events.get(1).getAction());
        assertEquals(b, events.get(1).getNewValue());
        assertEquals(OcrPageElementAction.CLEAR, events.get(2).getAction());
    }
}
