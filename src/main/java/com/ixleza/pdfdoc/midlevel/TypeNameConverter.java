/*
 * Converts qualified type names from serialized data into plain Java class names.
 */
package com.ixleza.pdfdoc.midlevel;

/**
 * Turns the type names written in serialized data into Java class names.
 */
public final class TypeNameConverter {

    private TypeNameConverter() {
    }

    /**
     * Drops an assembly qualifier (the text from the first comma) and writes nested types
     * ("Outer+Inner") the Java way ("Outer$Inner").
     */
    public static String toJavaClassName(String typeName) {
        // For example, "A.B+C, Lib" becomes "A.B$C", and a name without a comma is only trimmed
        // and converted.
        int comma = typeName.indexOf(',');
        if (comma >= 0)
            typeName = typeName.substring(0, comma);
        return typeName.trim().replace('+', '$');
    }
}
