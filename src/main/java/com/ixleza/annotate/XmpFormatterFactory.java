/*
 * Picks an annotation deserializer for an XMP document by scanning elements with one tag name and
 * testing the prefix of one attribute value. The first element whose value starts with one prefix
 * selects ReflectionAnnotationDeserializer, and one with the other prefix selects
 * PropertyAnnotationDeserializer. A document with neither also gets
 * PropertyAnnotationDeserializer. Tag, attribute and prefix names come from the strings table
 * filled by the static initializer.
 */
package com.ixleza.annotate;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmpFormatterFactory
{

    public static AnnotationDeserializer getFormatterForDocument(Document xmpDoc)
    {
        NodeList rdfs = xmpDoc.getElementsByTagName(strings[2]);
        
        // Elements are checked in document order, and the first match decides; later elements are
        // never examined.
        for(int i = 0; i < rdfs.getLength(); i++)
        {
            if(isDotImage(rdfs.item(i)))
                return new ReflectionAnnotationDeserializer();
            if(isJoltImage(rdfs.item(i)))
                return new PropertyAnnotationDeserializer();
        }
        return new PropertyAnnotationDeserializer();
    }
    
    /**
     * Returns false for a null node, a missing attribute map or a missing checked attribute.
     * Otherwise it makes a case-sensitive startsWith test on the attribute value.
     */
    private static boolean hasAttributeStartingWith(Node node, String prefix)
    {
        if(node == null || node.getAttributes() == null || node.getAttributes().getNamedItem(strings[1]) == null)
            return false;
        String nodeValue = node.getAttributes().getNamedItem(strings[0]).getNodeValue();
        return nodeValue.startsWith(prefix);        
    }
    
    
    public static boolean isDotImage(Node node)
    {
        return hasAttributeStartingWith(node, strings[4]);        
    }

    public static boolean isJoltImage(Node node)
    {
        return hasAttributeStartingWith(node, strings[3]);        
    }
    
    private static final String[] strings;
    static
    {
        // encoded literals, decoded once when the class is loaded
        String[] encoded = { "", "", "", "", "" };
        String s[] = new String[5];
        // Character k is XORed with the key chosen by k modulo 5; for example index 6 uses the
        // second key.
        for (int j = 0; j < encoded.length; j++)
        {
            char ac[] = encoded[j].toCharArray();
            int k = 0;
            while (k < ac.length)
            {
                char c1;
                switch (k % 5)
                {
                case 0:
                    c1 = '|';
                    break;

                case 1:
                    c1 = '\037';
                    break;

                case 2:
                    c1 = 'v';
                    break;

                case 3:
                    c1 = 'x';
                    break;

                default:
                    c1 = ')';
                    break;
                }
                ac[k] = (char)(ac[k] ^ c1);
                k++;
            }
            s[j] = new String(ac).intern();
        }
        strings = s;
    }
}
