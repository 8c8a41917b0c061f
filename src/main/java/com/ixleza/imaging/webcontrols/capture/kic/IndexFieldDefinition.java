package com.ixleza.imaging.webcontrols.capture.kic;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * IndexFieldDefinition is a structure to hold the necessary attributes
 * for an index field.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class IndexFieldDefinition {
 
    /** The Name of the Index Field */
    @XmlAttribute(name="Name")
    public String name;
 
    @XmlAttribute(name="FieldTypeName")
    public String fieldTypeName;
 
    /** Does this index field require a value */
    @XmlAttribute(name="Required")
    public String required;
 
    @XmlAttribute(name="_2XReleaseID")
    public String _2XReleaseID;
 
    @XmlAttribute(name="DefaultValue")
    public String defaultValue;
 
    @XmlAttribute(name="Hidden")
    public String hidden;
 
	@XmlAttribute(name="FieldValue")
    public String fieldValue;
 
    /**
     * Validate
     *
     * @throws IllegalArgumentException
     */
    public void Validate() throws IllegalArgumentException
    {
        // required
        if (required != null)
        {
            if (required.toLowerCase().equals(strings[5]))
		    {
                if (fieldValue == null || fieldValue.length() == 0)
                {
                    throw new IllegalArgumentException(strings[0] + name + strings[2]);
                }
		    }
        }
 
        try
        {
            if (fieldTypeName.equals(strings[4]))
                validateDate(fieldValue,null);
        }
        catch(Exception ex)
        {
            throw new IllegalArgumentException(strings[3] + name + strings[1] + fieldValue);
        }
    }
 
    /**
     * validateDate
     *
     * @param dateString The date string to validate
     * @param cultureInfo the thread's culture info
     * @throws ParseException if parsing of the date string fails
     */
    private void validateDate(String dateString, Locale cultureInfo) throws ParseException
    {
        if (dateString == null || dateString.length() == 0)
            return;
 
        DateFormat f = null;
        if (cultureInfo != null)
            f = DateFormat.getDateInstance(DateFormat.SHORT, cultureInfo);
        else
            f = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
 
        f.setLenient(false);
 
        /* the result is unused; parsing only checks the format */
        ParsePosition position = new ParsePosition(0);
        f.parse(dateString, position);
        if (position.getIndex() != dateString.length())
            throw new ParseException(dateString, position.getIndex());
    }

    private static final String[] strings = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // strings are stored XOR-masked with a five-value repeating key
    private static String decode(String s) {
		char[] a = s.toCharArray();
		for (int i = 0; i < a.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 48;
					break;
				case 1:
					key = 113;
					break;
				case 2:
					key = 78;
					break;
				case 3:
					key = 34;
					break;
				default:
					key = 96;
					break;
			}
			a[i] = (char) (a[i] ^ key);
		}
		return new String(a).intern();
	}
}
