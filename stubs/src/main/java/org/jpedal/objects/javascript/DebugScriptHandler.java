package org.jpedal.objects.javascript;

import org.jpedal.objects.FormScriptManager;

/**
 * Stand-in for the outside PDF engine's debugging script handler; it runs nothing, as {@link DefaultScriptHandler}.
 */
public class DebugScriptHandler extends DefaultScriptHandler {

    public DebugScriptHandler(FormScriptManager manager) {
    }

    public void init(FormScriptManager manager) {
    }
}
