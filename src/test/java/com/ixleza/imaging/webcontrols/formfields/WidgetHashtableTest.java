/*
 * Checks how WidgetHashtable exports a widget's value-changing actions as a list of JavaScript
 * code under the value-change key of its events entry. Other action kinds are dropped, and
 * whitespace is squeezed out except where the tests show it matters. The helper builds a
 * one-action widget and returns that list, so each test only compares the code going in with the
 * code coming out.
 */
package com.ixleza.imaging.webcontrols.formfields;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.ixleza.pdfdoc.actions.PdfGoToViewAction;
import com.ixleza.pdfdoc.actions.PdfJavaScriptAction;
import com.ixleza.pdfdoc.generating.PdfGeneratedPage;
import com.ixleza.pdfdoc.generating.annotations.BaseWidgetAnnotation;
import com.ixleza.pdfdoc.generating.forms.PdfForm;
import com.ixleza.pdfdoc.generating.resourcehandling.GlobalResources;

class WidgetHashtableTest {

    @Test
    void exportListsOnlyJavaScriptActionsWithUnquotedWhitespaceRemoved() throws Exception {
        BaseWidgetAnnotation widget = new BaseWidgetAnnotation(new PdfGeneratedPage());
        widget.setFieldName("amount");
        // A go-to-view action is not JavaScript, and the single-element list expected below shows
        // it is left out.
        widget.getAdditionalActions().getOnFieldValueChanging().add(new PdfGoToViewAction());
        widget.getAdditionalActions().getOnFieldValueChanging().add(new PdfJavaScriptAction("f( 1, \"a b\" );"));

        WidgetHashtable table = new WidgetHashtable(new PdfForm(), new GlobalResources(), widget);

        Map<?, ?> events = (Map<?, ?>) table.get(BaseWidgetHashtable.EventsField);
        assertEquals(Collections.singletonList("f(1,\"a b\");"), events.get(BaseWidgetHashtable.OnValueChangeField));
    }

    @Test
    void exportKeepsSpacesThatSeparateTokens() throws Exception {
        // The spaces after var and after typeof stay because the words would otherwise merge, and
        // one space stays in "+ +c" so it does not become "++c"; the spaces around = are removed.
        assertEquals(Collections.singletonList("var a=typeof b+ +c;"), exportedScripts("var a = typeof b + +c;"));
    }

    @Test
    void exportKeepsLineBreakThatEndsAComment() throws Exception {
        // The newline after the line comment must stay, or the closing brace would become comment
        // text; the indentation and the space after // are still removed.
        assertEquals(Collections.singletonList("if(x){\ny();//done.\n}"), exportedScripts("if (x) {\n  y(); // done.\n}"));
    }

    private static Object exportedScripts(String code) throws Exception {
        BaseWidgetAnnotation widget = new BaseWidgetAnnotation(new PdfGeneratedPage());
        widget.getAdditionalActions().getOnFieldValueChanging().add(new PdfJavaScriptAction(code));
        WidgetHashtable table = new WidgetHashtable(new PdfForm(), new GlobalResources(), widget);
        return ((Map<?, ?>) table.get(BaseWidgetHashtable.EventsField)).get(BaseWidgetHashtable.OnValueChangeField);
    }
}
