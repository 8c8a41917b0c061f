package com.ixleza.imaging.webcontrols.capture.kic;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.namespace.QName;

/**
 * This class represents a batch field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BatchTypeBatchField {
    /**
     * The name of the batch field.
     */
    @XmlAttribute(name="Name")
    public String name;
    /**
     * The value of the batch field
     */
    @XmlAttribute(name="Value")
    public String value;

    /**
     * Whether or not this field is required to have a value.
     */
    @XmlAttribute(name="Required")
    public String required;

    @XmlAttribute(name="Hidden")
    public String hidden;

    @XmlAttribute(name="FieldTypeName")
    public String fieldTypeName;
    @XmlAnyAttribute()
    public Map<QName, String> xmlAnyAttribute;

    /**
     * Ensure that a required field has a value and that the value is valid for its field type.
     * @throws IllegalArgumentException if the field is invalid.
     */
    public void Validate() throws IllegalArgumentException {
        if (required != null && required.toLowerCase().equals(STRINGS[3])) {
            if (value == null || value.length() == 0)
                throw new IllegalArgumentException(STRINGS[2] + name + STRINGS[1]);

        }
        // if field isn't required but has a value, validate that given the field type.

        try {
            // specific field type validation:

            if (fieldTypeName.equals(STRINGS[5])) {
                checkDate(value, null);
            }
        } catch (Exception e) {
           throw new IllegalArgumentException(STRINGS[4] + name + STRINGS[0] + value);
        }

    }

    private void checkDate(String text, Locale culture) throws ParseException {
        if (text == null || text.length() == 0)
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
        String[] __strings = new String[6];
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
                break;
        }
        STRINGS = __strings;
    }
}
