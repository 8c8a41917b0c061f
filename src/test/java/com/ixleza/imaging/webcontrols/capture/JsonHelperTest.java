package com.ixleza.imaging.webcontrols.capture;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;

import org.junit.jupiter.api.Test;

class JsonHelperTest {

    @Test
    void mapsKeepTheirOrderAndControlCharactersDoNotPassThrough() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("zeta", "line1\nline2");
        map.put("alpha", "bell\u0007");
        String json = JsonHelper.linkedHashMapToJson(map);
        assertTrue(json.startsWith("{") && json.endsWith("}"), json);
        assertTrue(json.indexOf("zeta") < json.indexOf("line1") && json.indexOf("line2") < json.indexOf("alpha"), json);
        assertFalse(json.contains("\n") || json.contains("\u0007"), json);
    }
}
