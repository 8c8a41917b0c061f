/*
 * Records the assembly, type and element name of an XMP DOM node and maps them to the Java Class
 * that annotation values of that node should take. The DOM constructor keeps the node name and
 * copies two named attributes when they are present. getClassForNode first tests the node name
 * against fixed names. Failing that, it falls back to the type name, or to assembly plus node
 * name, rewrites it with two substring replacements, and checks it for String and primitive names.
 * Anything else is resolved through TypeNameConverter and Class.forName. Every name comes from the
 * strings table, which the static initializer fills when the class loads.
 */
package com.ixleza.annotate;

import com.ixleza.pdfdoc.midlevel.TypeNameConverter;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Date;

import org.w3c.dom.Node;

public class DotImageXmpNodeData
{
    /**
     * The fields start empty rather than null, so the getters and the type-name fallback in
     * getClassForNode get a string even when the DOM node lacks the attributes.
     */
    private String assembly = "";
    private String nodeType = "";
    private String nodeName = "";

    private static final String[] strings;

    /**
     * nodeName stays empty here, so type resolution depends on nodeType or, when that is empty, on
     * assembly alone.
     */
    public DotImageXmpNodeData(String assembly, String nodeType)
    {
        this.assembly = assembly;
        this.nodeType = nodeType;
    }

    public String getAssembly()
    {
        return assembly;
    }

    public String getNodeType()
    {
        return nodeType;
    }

    public String getNodeName()
    {
        return nodeName;
    }

    /**
     * A null node throws. A node without an attribute map keeps only its name, and assembly and
     * nodeType stay empty.
     */
    public DotImageXmpNodeData(Node xmpNode) throws Exception
    {
        if (xmpNode == null)
            throw new Exception(strings[23]);
        try
        {
            nodeName = xmpNode.getNodeName();
            if (xmpNode.getAttributes() == null)
                return;
            Node assemblyNode = xmpNode.getAttributes().getNamedItem(strings[22]);
            if (assemblyNode != null)
                assembly = assemblyNode.getNodeValue();
            Node typeNode = xmpNode.getAttributes().getNamedItem(strings[21]);
            if (typeNode != null)
                nodeType = typeNode.getNodeValue();
        }
        catch(Exception e)
        {
           throw e;
        }
    }


    /**
     * Only the presence of either attribute counts, not its value. A null node or a missing
     * attribute map gives false.
     */
    public static boolean hasXmpNodeData(Node xmpNode)
    {
        boolean rc = false;
        if (xmpNode != null && xmpNode.getAttributes() != null)
        {
            if (xmpNode.getAttributes().getNamedItem(strings[19]) != null)
                rc = true;
            else
                if (xmpNode.getAttributes().getNamedItem(strings[20]) != null)
                    rc = true;
        }
        return rc;
    }

    public Class<?> getClassForNode() throws ClassNotFoundException
    {
        if(nodeName != null)
        {
            // The Date test matches any name containing either string, while the later tests
            // compare the whole name ignoring case.
            if (nodeName.contains(strings[10]) || nodeName.contains(strings[12]))
                return Date.class;
            if (nodeName.equalsIgnoreCase(strings[2]))
                return Point2D.Double.class;
            if(nodeName.equalsIgnoreCase(strings[14]) || nodeName.equalsIgnoreCase(strings[5]) ||
                nodeName.equalsIgnoreCase(strings[0]))
                return Point2D.Double.class;
            if(nodeName.equalsIgnoreCase(strings[4]))
                return Double.TYPE;
            if(nodeName.equalsIgnoreCase(strings[9]))
            {
                // A point list is returned only when both node name and node type match; otherwise
                // control falls through to the type-name checks below.
                if (nodeType.equalsIgnoreCase(strings[3]))
                {
                    return new ArrayList<Point2D>().getClass();
                }
            }
        }
        
        String typeName = nodeType;
        // For example, an empty nodeType with assembly "A" and nodeName "B" gives the type name
        // "AB".
        if(typeName == null || typeName.length() == 0)
            typeName = assembly + "" + nodeName; 

        if (typeName.equals(strings[17]) || typeName.equals(strings[11]))
        {
            return new ArrayList<Point2D>().getClass();
        }
        // The replacements run in sequence, so the second one also acts on text the first one
        // produced.
        typeName = typeName.replace(strings[6], strings[18]).replace(strings[15], strings[13]);
        if (typeName.equals(strings[7]))
            return String.class;
        if (typeName.equalsIgnoreCase(strings[1]))
            return Float.TYPE;
        if (typeName.equalsIgnoreCase(strings[16]))
            return Integer.TYPE;
        if (typeName.equalsIgnoreCase(strings[8]))
            return Boolean.TYPE;
                    
        // Any name not matched above must load through the class loader, or ClassNotFoundException
        // reaches the caller.
        return Class.forName(TypeNameConverter.toJavaClassName(typeName));
    }

    static
    {
        // encoded literals, decoded once when the class is loaded
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String[] types = new String[24];
        // Each character is XORed with a key picked by its index modulo 5, so indexes 0 and 5
        // share the first key and index 7 uses the third. Interning gives equal results one shared
        // instance.
        for (int current_index = 0; current_index < encoded.length; current_index++)
        {
            char[] chars = encoded[current_index].toCharArray();
            int i = 0;
            while (i < chars.length)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 80;
                        break;
                    case 1:
                        key = 76;
                        break;
                    case 2:
                        key = 91;
                        break;
                    case 3:
                        key = 24;
                        break;
                    default:
                        key = 8;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            types[current_index] = new String(chars).intern();
        }
        strings = types;
    }
}
