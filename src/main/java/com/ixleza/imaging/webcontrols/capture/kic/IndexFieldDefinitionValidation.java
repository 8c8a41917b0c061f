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
 * IndexFieldDefinitionValidation checks the values of index fields
 * against their field types.
 *
 */
public class IndexFieldDefinitionValidation {
 
    /**
     * validateIndexFields - validates every field in the map and reports
     * the names of the fields that failed.
     */
    public static void validateIndexFields(LinkedHashMap<String, IndexFieldDefinition> fields, Locale cultureInfo)
    {
        List<String> keyNames = new ArrayList<String>(fields.keySet());
 
        String errorString="";
        for(int i=0;i<keyNames.size();i++)
        {
            IndexFieldDefinition ifd = fields.get(keyNames.get(i));
            try
            {
                validateField(ifd, cultureInfo);
            }
            catch(Exception ex)
            {
                errorString+=ifd.name+"";
            }
        }
 
        if (errorString.length() > 0)
        {
            errorString=errorString.substring(0, errorString.length()-1);
 
            throw new IllegalArgumentException(strings[11] + errorString);
        }
    }
 
    /**
     * validateField
     * @param ifd - IndexFieldDefinition to validate
     */
    private static void validateField(IndexFieldDefinition ifd, Locale cultureInfo) throws IllegalArgumentException
    {
        // required
        if (ifd.required != null)
        {
            if (ifd.required.toLowerCase().equals(strings[1]))
		    {
                if (ifd.fieldValue == null || ifd.fieldValue.length() == 0)
                {
                    throw new IllegalArgumentException(strings[8] + ifd.name + strings[7]);
                }
		    }
        }
 
        // don't validate empty fields
        if (ifd.fieldValue == null || ifd.fieldValue.length() == 0)
            return;
 
        try
        {
            if (ifd.fieldTypeName.equals(strings[5]) ||
                ifd.fieldTypeName.equals(strings[9]))
                validateDate(ifd.fieldValue, cultureInfo);
            else if (ifd.fieldTypeName.equals(strings[3]) ||
                ifd.fieldTypeName.equals(strings[0]))
                Double.parseDouble(ifd.fieldValue);
            else if (ifd.fieldTypeName.equals(strings[6]))
                Float.parseFloat(ifd.fieldValue);
            else if (ifd.fieldTypeName.equals(strings[2]))
            {
                NumberFormat nf = NumberFormat.getCurrencyInstance(cultureInfo != null ? cultureInfo : Locale.getDefault());
                nf.parse(ifd.fieldValue);
            }
        }
        catch(Exception ex)
        {
            throw new IllegalArgumentException(strings[4] + ifd.name + strings[10] +
                ifd.fieldValue);
        }
    }
 
    /**
     * validate a date string
     *
     * @param dateString The date string to validate
     * @param cultureInfo The thread's current culture info. used by DateFormat
     * @throws ParseException when the date string is not parseable
     */
    private static void validateDate(String dateString, Locale cultureInfo) throws ParseException
    {
        if (dateString == null)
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
        decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
        decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    // strings are stored XOR-masked with a five-value repeating key
    private static String decode(String s) {
		char[] a = s.toCharArray();
		for (int i = 0; i < a.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 39;
					break;
				case 1:
					key = 107;
					break;
				case 2:
					key = 90;
					break;
				case 3:
					key = 91;
					break;
				default:
					key = 1;
					break;
			}
			a[i] = (char) (a[i] ^ key);
		}
		return new String(a).intern();
	}
}
