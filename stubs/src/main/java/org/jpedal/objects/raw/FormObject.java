package org.jpedal.objects.raw;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside PDF engine's form field object.
 */
public class FormObject {

    private String fieldName;
    private final Map<Integer, String> textValues = new HashMap<>();

    public String getFieldName() {
        return fieldName;
    }

    public String getTextValue(int key) {
        return textValues.get(key);
    }
}
