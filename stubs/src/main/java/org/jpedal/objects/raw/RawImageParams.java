package org.jpedal.objects.raw;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside PDF engine's raw object: values stored under numeric keys.
 */
public class RawImageParams {

    private final Map<Integer, Object> values = new HashMap<>();
    private byte[] rawData;

    public Object getObject(int key) {
        return values.get(key);
    }

    public int getInt(int key) {
        Object value = values.get(key);
        return value == null ? -1 : (Integer) value;
    }

    public String getStringValue(int key) {
        return (String) values.get(key);
    }

    public byte[] getBytesValue(int key) {
        return (byte[]) values.get(key);
    }

    public byte[] getRawData() {
        return rawData;
    }
}
