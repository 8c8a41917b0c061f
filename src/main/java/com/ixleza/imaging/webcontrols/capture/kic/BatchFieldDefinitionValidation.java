package com.ixleza.imaging.webcontrols.capture.kic;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * This class validates a map of batch fields.
 */
public class BatchFieldDefinitionValidation {

    /**
     * Validate all of the fields in the map against the appropriate culture data
     *
     * @param fields The fields that you wish to validate.
     * @param culture The culture that determines the format for calendar date or currency.
     */
    public static void validateBatchFields(LinkedHashMap<String, BatchTypeBatchField> fields, Locale culture) {
        List<String> keys =  new ArrayList<String>(fields.keySet());
        String invalidFields = "";
        for (int i =0; i < keys.size(); i++) {
            BatchTypeBatchField field = fields.get(keys.get(i));
            try {
                validateField(field, culture);
            } catch (Exception e) {
                invalidFields += field.name + "";
            }
        }
        if (invalidFields.length() > 0) {
            // remove the trailing separator character
            invalidFields = invalidFields.substring(0, invalidFields.length() - 1);
            throw new IllegalArgumentException(STRINGS[0] + invalidFields);
        }
    }

    private static void validateField(BatchTypeBatchField field, Locale culture) throws IllegalArgumentException {
        if (field.required != null && field.required.toLowerCase().equals(STRINGS[3])) {
            if (field.value == null || field.value.length() == 0) {
                throw new IllegalArgumentException(STRINGS[1] + field.name + STRINGS[11]);
            }

        }
        if (field.value == null || field.value.length() == 0) {
            return;
        }
        try {
            if (field.fieldTypeName.equals(STRINGS[10]) || field.fieldTypeName.equals(STRINGS[4])) {
                checkDate(field.value, culture);
            } else if (field.fieldTypeName.equals(STRINGS[9]) || field.fieldTypeName.equals(STRINGS[8])
                    || field.fieldTypeName.equals(STRINGS[7])) {
                Double.parseDouble(field.value);
            } else if (field.fieldTypeName.equals(STRINGS[12])) {
                // Must parse as a floating point number.

                Float.parseFloat(field.value);
            }
            else if (field.fieldTypeName.equals(STRINGS[2])) {
                NumberFormat numberFormat = NumberFormat.getCurrencyInstance(culture != null ? culture : Locale.getDefault());
                numberFormat.parse(field.value);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(STRINGS[6] + field.name + STRINGS[5] + field.value);
        }
    }

    /**
     * Verifies that a date string such as "2/17/2018" can be parsed as a valid date.
     *
     * @param text The date string
     * @param culture The culture to use.
     * @throws ParseException if the date is invalid.
     */
    private static void checkDate(String text, Locale culture) throws ParseException {
        if (text == null)
            return;
        DateFormat dateFormat = null;
        // specify SHORT to indicate that the date should be in the short format:
        // i.e. '2/9/2018' instead of a long format such as 'Wednesday, February 9, 2018'
        if (culture != null)
            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, culture);
        else { // default
            dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        }
        dateFormat.setLenient(false); // deny '2/38/2018'
        ParsePosition position = new ParsePosition(0);
        dateFormat.parse(text, position);
        if (position.getIndex() != text.length()) // throws ParseException if date is invalid or followed by more text.
            throw new ParseException(text, position.getIndex());
    }
    private static final String[] STRINGS;
    static {
        String[] __strings = new String[13];
        String __part1 = "";
        __strings[0] = __part1;
        __part1 = "";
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
                __part1 = "";
            case 10:
                __strings[11] = __part1;
                __part1 = "";
            case 11:
                __strings[12] = __part1;
                break;
        }
        STRINGS = __strings;
    }
}
