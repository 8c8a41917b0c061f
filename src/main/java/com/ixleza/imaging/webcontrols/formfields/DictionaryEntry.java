/*
 * Mutable key and value pair held in public fields, with no checks on either.
 */
package com.ixleza.imaging.webcontrols.formfields;

/** One key and value of a table read from the browser. */
class DictionaryEntry
{
    public String Key;
    public Object Value;

    public DictionaryEntry(String key, Object value)
    {
        Key = key;
        Value = value;
    }
}
