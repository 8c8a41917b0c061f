/*
 * Copies the common form-field properties (full name, required flag and read-only flag) between a
 * FormElement and this key-value table, in both directions. The PdfForm/GlobalResources
 * constructor reads them from a live form element. ImportInto writes them back onto an element and
 * then walks the element's child fields, handing each one to the matching stored child table. The
 * static block fills the shared key constants through decodeFieldName when the class loads, so
 * every constructor and ImportInto call uses the finished keys.
 */
package com.ixleza.imaging.webcontrols.formfields;

import com.ixleza.pdfdoc.generating.forms.FormElement;
import com.ixleza.pdfdoc.generating.forms.PdfForm;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

abstract class BaseFormFieldHashtable extends BasePdfHashtable
{
    private static final long serialVersionUID = 1L;
    /**
     * Keys under which each property is stored; each starts as an empty string and the static
     * block below replaces it with the output of decodeFieldName before any instance can use it.
     */
    public static String TypeField = "";
    public static String FieldFullNameField = "";
    public static String RequiredField = "";
    public static String ReadonlyField = "";
    public static String ChildrenField = "";
    public static String ChildIndexField = "";
    public static String GroupField = "";

    static
    {
        TypeField = decodeFieldName("");
        FieldFullNameField = decodeFieldName("");
        RequiredField = decodeFieldName("");
        ReadonlyField = decodeFieldName("");
        ChildrenField = decodeFieldName("");
        ChildIndexField = decodeFieldName("");
        GroupField = decodeFieldName("");
    }

    // reverses the position based XOR encoding of the field name constants
    private static String decodeFieldName(String encoded)
    {
        // Each character is XORed with a mask picked by its position modulo 5, so the five masks
        // repeat every five characters; because XOR undoes itself, running the routine twice on a
        // string returns the input.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 65;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 91;
                    break;
                case 3:
                    mask = 105;
                    break;
                default:
                    mask = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        // Interning makes every decoded key the same String instance as any equal literal or key
        // elsewhere.
        return new String(chars).intern();
    }

    protected BaseFormFieldHashtable(PdfForm parentForm, GlobalResources resources, FormElement form)
    {
        // A field without its own name gets a generated one: its index in the parent's child list
        // is passed to PdfNameGenerator.GenerateName. That index is 0 with no parent, or -1 if
        // indexOf does not find it. The result is appended to the parent's full name, or to an
        // empty prefix when there is no parent.
        if (form.getFieldName() == null)
        {
            int idx = 0;
            FormElement parentField = form.getParentField();
            if (parentField != null)
            {
                idx = parentField.getChildFields().indexOf(form);
            }
            String tempName = (parentField != null ? parentField.getFieldFullName() : "") + "";
            tempName += PdfNameGenerator.GenerateName(form.getFieldName(), idx);
            this.put(FieldFullNameField, tempName);
        }
        else
        {
            this.put(FieldFullNameField, form.getFieldFullName());
        }
        // The required and read-only flags are stored exactly as the element reports them;
        // ImportInto reads them back with getBoolean.
        this.put(RequiredField, form.getIsFieldRequired());
        this.put(ReadonlyField, form.getIsFieldReadOnly());
    }

    /**
     * Leaves the table empty; the widget subclass fills it from the map after this constructor
     * returns.
     */
    protected BaseFormFieldHashtable(HashMap ht)
    {
    }

    public void ImportInto(PdfForm parentForm, FormElement form, GlobalResources resources) throws IOException
    {
        // A null form is ignored and nothing is written.
        if (form != null)
        {
            AtomicInteger generatedIndex = new AtomicInteger();
            // StripGeneratedName removes the generated part from the stored full name and reports
            // an index through the AtomicInteger; only the stripped name is used here.
            String localName = this.getString(FieldFullNameField);
            localName = PdfNameGenerator.StripGeneratedName(localName, generatedIndex);
            form.setFieldName(localName);

            // if our full name matches the parent form name,
            // set this field's name to null
            String parentFormName = "";
            if (form.getParentField() != null)
            {
                parentFormName = form.getParentField().getFieldFullName() + "";
            }

            try
            {
                // If the name just set makes the field's full name equal to its parent's full
                // name, the field's own name is cleared to null.
                if (parentFormName.equals(form.getFieldFullName()))
                {
                    form.setFieldName(null);
                }
            }
            catch (IOException e)
            {
                throw e;
            }

            form.setIsFieldRequired(this.getBoolean(RequiredField));
            form.setIsFieldReadOnly(this.getBoolean(ReadonlyField));

            // see if we need to do children
            Object obj = this.get(ChildrenField);
            // Stored children are paired with the form's child fields by position, so the i-th
            // child field takes the i-th list entry. The list therefore needs at least as many
            // entries as the form has children, or get throws IndexOutOfBoundsException. Entries
            // that are not BaseFormFieldHashtable are skipped, and each match recurses, so whole
            // subtrees are imported.
            if (obj != null)
            {
                ArrayList children = (ArrayList) obj;
                int i = 0;
                for (FormElement child : form.getChildFields())
                {
                    Object childObj = children.get(i++);
                    BaseFormFieldHashtable childData = childObj instanceof BaseFormFieldHashtable
                            ? (BaseFormFieldHashtable) childObj : null;
                    try
                    {
                        if (childData != null)
                        {
                            childData.ImportInto(parentForm, child, resources);
                        }
                    }
                    catch (IOException e)
                    {
                        throw e;
                    }
                }
            }
        }
    }
}
