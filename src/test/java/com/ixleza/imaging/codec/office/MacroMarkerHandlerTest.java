package com.ixleza.imaging.codec.office;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.xml.parsers.SAXParserFactory;
import org.junit.jupiter.api.Test;

class MacroMarkerHandlerTest {

    @Test
    void markerUnderAnotherTargetIsNotFound() throws Exception {
        AtomicBoolean found = new AtomicBoolean();
        byte[] xml = "<?other mark?><a/>".getBytes(StandardCharsets.UTF_8);
        SAXParserFactory.newInstance().newSAXParser()
                .parse(new ByteArrayInputStream(xml), new MacroMarkerHandler("mark", found));
        assertFalse(found.get());
    }
}
