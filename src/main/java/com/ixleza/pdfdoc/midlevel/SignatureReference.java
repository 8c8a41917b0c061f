/*
 * Holds a signature reference's transform method and parameters, with a type that always reports
 * SIG_REF. When one property is read from a PDF dictionary, getSuggestedType looks up the
 * transform method name in that dictionary. It then picks DocMdpParams, UrParams or FieldMdpParams
 * as the concrete type, and defers to the superclass when the name is absent or unmatched.
 */
package com.ixleza.pdfdoc.midlevel;

import com.ixleza.internals.reflection.PropertyInfo;
import com.ixleza.products.AtalaInternal;

@AtalaInternal
public class SignatureReference extends FieldParent
{
    private TransformMethod transformMethod;
    private TransformParams transformParams;

    @Override
    protected Class<?> getSuggestedType(PdfDocument2 doc, String propertyName, PropertyInfo propertyInfo, PdfObject newPropertyValue, PdfDictionary pdfDict, XrefEntry entry)
    {
        // Only this property depends on the dictionary; every other property uses the superclass
        // choice.
        if (propertyName.equals(STRINGS[1]))
        {
            // The method name is read from the same dictionary, following an indirect reference if
            // there is one.
            PdfName transformMethod = pdfDict.getAndDereference(PdfName.class, doc, STRINGS[3], entry);
            if (transformMethod == null)
                return super.getSuggestedType(doc, propertyName, propertyInfo, newPropertyValue, pdfDict, entry);
            if (STRINGS[0].equals(transformMethod.getValue()))
                return DocMdpParams.class;
            if (STRINGS[4].equals(transformMethod.getValue()))
                return UrParams.class;
            if (STRINGS[2].equals(transformMethod.getValue()))
                return FieldMdpParams.class;
        }
        return super.getSuggestedType(doc, propertyName, propertyInfo, newPropertyValue, pdfDict, entry);
    }

    @MemberFlags(flags = 8)
    public final ActionType getType()
    {
        return ActionType.SIG_REF;
    }

    @MemberFlags(flags = 8)
    public final TransformMethod getTransformMethod()
    {
        return transformMethod;
    }

    public final void setTransformMethod(TransformMethod transformMethod)
    {
        this.transformMethod = transformMethod;
    }

    @MemberFlags(flags = 4)
    public final TransformParams getTransformParams()
    {
        return transformParams;
    }

    public final void setTransformParams(TransformParams transformParams)
    {
        this.transformParams = transformParams;
    }

    private static final String[] STRINGS = decodeStrings(new String[]{"", "", "", "", ""});

    // each string is masked with a repeating five-value XOR key
    private static String[] decodeStrings(String[] encoded)
    {
        // The key is applied the same way as in the other classes' decodeStrings, with its own
        // five values.
        int[] key = {52, 6, 18, 46, 9};
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int i = 0;
            while (i < chars.length)
            {
                chars[i] = (char) (chars[i] ^ key[i % 5]);
                i++;
            }
            encoded[n] = new String(chars).intern();
        }
        return encoded;
    }
}
