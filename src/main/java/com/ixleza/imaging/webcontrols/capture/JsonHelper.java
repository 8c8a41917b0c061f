/*
 * Turns strings, string lists and lists of string maps or dictionaries into JSON-style text. The
 * list methods hand each element to dictToJson or linkedHashMapToJson, and those pass every key
 * and value through stringToJson for escaping. The delimiter and escape text comes from the
 * STRINGS table, which the static initializer fills once when the class loads. No other state is
 * shared, so the methods can be called in any order.
 */
package com.ixleza.imaging.webcontrols.capture;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A simple object for serializing values to json.
 */
class JsonHelper {

    /**
     * Each element is escaped by stringToJson in list order, and an empty list yields only the
     * opening and closing text.
     */
    public static String listToJson(List<String> values) {
        StringBuilder json = new StringBuilder();
        json.append("");
        for (String value : values) {
            if (json.length() > 1) {
                json.append("");
            }
            json.append(stringToJson(value));
        }
        json.append("");
        return json.toString();
    }

    /**
     * Each dictionary is rendered by dictToJson and appended in list order.
     */
    public static String dictListToJson(List<Dictionary<String, String>> values) {
        StringBuilder json = new StringBuilder();
        json.append("");
        for (Dictionary<String, String> dict : values) {
            if (json.length() > 1) {
                json.append("");
            }
            json.append(dictToJson(dict));
        }
        json.append("");
        return json.toString();
    }

    /**
     * Each map is rendered by linkedHashMapToJson and appended in list order.
     */
    public static String linkedMapListToJson(List<LinkedHashMap<String, String>> values) {
        StringBuilder json = new StringBuilder();
        json.append("");
        for (LinkedHashMap<String, String> map : values) {
            if (json.length() > 1) {
                json.append("");
            }
            json.append(linkedHashMapToJson(map));
        }
        json.append("");
        return json.toString();
    }

    /**
     * Entries come out in insertion order because a LinkedHashMap key set iterates that way. A
     * null key or value reaches stringToJson and throws NullPointerException on value.length().
     */
    public static String linkedHashMapToJson(LinkedHashMap<String, String> dict) {
        StringBuilder json = new StringBuilder();
        json.append('{');
        for (String key : dict.keySet()) {
            // Once anything follows the one-character opening brace the length exceeds 1, so the
            // separator goes before every entry except the first.
            if (json.length() > 1) {
                json.append("");
            }
            json.append(stringToJson(key));
            json.append(STRINGS[1]);
            json.append(stringToJson(dict.get(key)));
        }
        json.append('}');
        return json.toString();
    }

    /**
     * Keys are taken from the dictionary's Enumeration, so the output order is whatever that
     * enumeration yields, and each value is looked up again with get.
     */
    public static String dictToJson(Dictionary<String, String> dict) {
        StringBuilder json = new StringBuilder();
        json.append('{');
        Enumeration<String> keys = dict.keys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            if (json.length() > 1) {
                json.append("");
            }
            json.append(stringToJson(key));
            json.append(STRINGS[0]);
            json.append(stringToJson(dict.get(key)));
        }
        json.append('}');
        return json.toString();
    }

    /**
     * The capacity is only a starting hint of the input length plus two, and the builder grows
     * when escapes lengthen the output.
     */
    public static String stringToJson(String value) {
        StringBuilder json = new StringBuilder(value.length() + 2);
        json.append("");
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '"':
                    json.append(STRINGS[10]);
                    break;
                case '\\':
                    json.append(STRINGS[7]);
                    break;
                case '/':
                    json.append(STRINGS[9]);
                    break;
                case '\b':
                    json.append(STRINGS[3]);
                    break;
                case '\f':
                    json.append(STRINGS[8]);
                    break;
                case '\n':
                    json.append(STRINGS[5]);
                    break;
                case '\r':
                    json.append(STRINGS[2]);
                    break;
                case '\t':
                    json.append(STRINGS[4]);
                    break;
                default:
                    // Control characters not matched above, and any character above 0x7F, are
                    // written through the format string in STRINGS[6] with the char as its
                    // argument. For example, 'é' (0xE9) goes through the format string, while 'A'
                    // is appended unchanged.
                    if (ch < ' ' || ch > '\u007f') {
                        json.append(String.format(STRINGS[6], ch));
                    }
                    else {
                        json.append(ch);
                    }
                    break;
            }
        }
        json.append("");
        return json.toString();
    }

    /**
     * Filled once at class load and only read afterward, by fixed index.
     */
    private final static String[] STRINGS;
    static {
        String[] __strings = new String[11];
        String __part1 = "";
        __strings[0] = __part1;
        __part1 = "";
        // The switch on 0 enters at case 0 and falls through every case until the break, so slots
        // 1 to 10 are assigned in order. Each slot takes the value __part1 held just before it is
        // reassigned.
        switch (0) {
            case 0:
                __strings[1] = __part1;
                __part1 = "";
            case 1:
                __strings[2] = __part1;
                __part1 = "";
            case 2:
                __strings[3] = __part1;
                __part1 = "";
            case 3:
                __strings[4] = __part1;
                __part1 = "";
            case 4:
                __strings[5] = __part1;
                __part1 = "";
            case 5:
                __strings[6] = __part1;
                __part1 = "";
            case 6:
                __strings[7] = __part1;
                __part1 = "";
            case 7:
                __strings[8] = __part1;
                __part1 = "";
            case 8:
                __strings[9] = __part1;
                __part1 = "";
            case 9:
                __strings[10] = __part1;
                break;
        }
        STRINGS = __strings;
    }
}
