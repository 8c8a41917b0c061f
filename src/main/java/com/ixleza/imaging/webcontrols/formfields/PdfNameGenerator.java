/*
 * Gives unnamed form fields a name made of a fixed prefix and their index, and parses such names
 * back, so a generated name can be mapped back to the field's index.
 */
package com.ixleza.imaging.webcontrols.formfields;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names unnamed form fields for the browser and recovers the field's own name from such a name.
 */
class PdfNameGenerator
{
    private static final String GENERATED_PREFIX = "__unnamed";

    /** The name itself, or for an unnamed field (null) a generated name holding its index in its parent. */
    public static String GenerateName(String name, int index)
    {
        // Example: index 3 with no name gives "__unnamed3"; a real name is returned unchanged.
        return name != null ? name : GENERATED_PREFIX + index;
    }

    /**
     * The field's own name (the last part of a full name); empty when that part was generated, its index
     * then going into index (else -1).
     */
    public static String StripGeneratedName(String fullName, AtomicInteger index)
    {
        // Reset first so every path, including the null one, leaves index defined.
        index.set(-1);
        if (fullName == null)
        {
            return null;
        }
        // Keeps the part after the last dot, or the whole name when there is none:
        // "form.group.__unnamed3" gives "__unnamed3", so index becomes 3 and "" is returned.
        String name = fullName.substring(fullName.lastIndexOf('.') + 1);
        if (name.startsWith(GENERATED_PREFIX))
        {
            String digits = name.substring(GENERATED_PREFIX.length());
            // Only the prefix plus at least one digit counts as generated; "__unnamedX" or a bare
            // "__unnamed" is returned as a name, and a real field named like "__unnamed5" is read
            // as generated.
            if (digits.length() > 0 && digits.chars().allMatch(Character::isDigit))
            {
                index.set(Integer.parseInt(digits));
                return "";
            }
        }
        return name;
    }
}
