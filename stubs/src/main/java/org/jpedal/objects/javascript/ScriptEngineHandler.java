package org.jpedal.objects.javascript;

import org.jpedal.objects.FormScriptManager;

/**
 * Stand-in for the outside PDF engine's script-engine handler; Java 17 ships no JavaScript engine, so it runs
 * nothing, as {@link DefaultScriptHandler}.
 */
public class ScriptEngineHandler extends DefaultScriptHandler {

    public ScriptEngineHandler(FormScriptManager manager) {
    }
}
