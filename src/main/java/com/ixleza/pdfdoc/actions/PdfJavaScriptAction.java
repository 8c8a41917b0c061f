/*
 * Represents a JavaScript action whose script text is held in code, and converts it to and from
 * the mid-level PdfMLJavaScriptAction. Reading a mid-level action appends this action to a
 * PdfActionList, then follows its next entries through PdfAction.fromMLPdfAction into the same
 * list. The script is taken from an inline string first and otherwise from a stream, and the error
 * texts come from the strings table filled by the static initializer.
 */
package com.ixleza.pdfdoc.actions;

import com.ixleza.pdfdoc.PdfException;
import com.ixleza.pdfdoc.midlevel.MLPdfAction;
import com.ixleza.pdfdoc.midlevel.PdfDocumentSource;
import com.ixleza.pdfdoc.midlevel.PdfDocumentWriter;
import com.ixleza.pdfdoc.midlevel.PdfMLJavaScriptAction;

import java.io.IOException;

public class PdfJavaScriptAction extends PdfAction {
	/**
	 * Starts empty, and setCode rejects null, so getCode never returns null.
	 */
	private String code = "";
	
	public PdfJavaScriptAction() {}
	/**
	 * Goes through setCode, so a null script throws IllegalArgumentException here too.
	 */
	public PdfJavaScriptAction(String code) {
		this.setCode(code);
	}

	@Override
	public PdfActionType getActionType() { return PdfActionType.JAVA_SCRIPT; }
	
	public final String getCode() { return code; }
	public final void setCode(String value) {
		if (value == null)
		{
			throw new IllegalArgumentException(strings[1]);
		}
		
		code = value;
	}

	@Override
	@com.ixleza.products.AtalaInternal
	public MLPdfAction toMLPdfAction(PdfDocumentSource source, PdfDocumentWriter writer) {
		return new PdfMLJavaScriptAction(this.getCode());
	}
	
    @com.ixleza.products.AtalaInternal
    public static void fromMLPdfJavaScriptAction(com.ixleza.pdfdoc.midlevel.PdfDocument2 document, PdfMLJavaScriptAction mlJsAction, PdfActionList actions) {
    	// A null action adds nothing to actions.
    	if (mlJsAction == null)
    	{
    		return;
    	}
    	String code = readScript(mlJsAction);
    	// An action with neither an inline script nor a stream becomes an action with an empty
    	// script.
    	code = code == null ? "" : code;
    	PdfAction action = new PdfJavaScriptAction(code);
    	// This action is added before any of its next actions are converted, so it comes before
    	// whatever those conversions append.
    	actions.add(action);
    	if (mlJsAction.getNext() != null) {
    		// Entries of next that are not MLPdfAction are skipped.
    		for (Object next : mlJsAction.getNext()) {
    			if (next instanceof MLPdfAction)
    			{
    			    PdfAction.fromMLPdfAction(document, (MLPdfAction)next, actions);
    			}
    		}
    	}
	}
    
    /**
     * Returns the inline script when present, otherwise the stream's whole text, otherwise null;
     * an IOException while reading becomes a PdfException whose message is strings[0] followed by
     * the cause's message.
     */
    private static String readScript(PdfMLJavaScriptAction jsAction) {
        if (jsAction.getJS() != null)
        {
            return jsAction.getJS();
        }
        else if(jsAction.getJSStream() != null) {
        	try {
				return jsAction.getJSStream().readToEnd();
			} catch (IOException e) {
				throw new PdfException(strings[0] + e.getMessage());
			}
        }
        return null;
    }


    /**
     * Two fragments: slot 1 is the null-script message used by setCode, and slot 0 prefixes stream
     * read errors.
     */
    private static final String[] strings;

    // Decodes the message fragments used by the error messages.
    static {
        // The first pass (stage -1) fills slot 0, then stage 0 fills slot 1 and publishes the
        // table to strings.
        String[] table = new String[2];
        String[] target = table;
        int index = 0;
        String encoded = "";
        int nextStage = -1;
        stages: while (true) {
            int stage = nextStage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0 && pos < limit) {
                    char[] work = buffer;
                    int slot = pos;
                    while (true) {
                        char ch = work[slot];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 17;
                                break;
                            case 1:
                                key = 4;
                                break;
                            case 2:
                                key = 50;
                                break;
                            case 3:
                                key = 89;
                                break;
                            default:
                                key = 11;
                                break;
                        }
                        work[slot] = (char) (ch ^ key);
                        pos++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        work = buffer;
                        slot = limit;
                    }
                    state = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int slot = limit;
                    switch (stage) {
                        case 0:
                            target[index] = value;
                            strings = table;
                            break stages;
                        default:
                            target[index] = value;
                            target = table;
                            index = 1;
                            encoded = "";
                            nextStage = 0;
                            continue stages;
                    }
                }
                state = 0;
            }
        }
    }
	
}
