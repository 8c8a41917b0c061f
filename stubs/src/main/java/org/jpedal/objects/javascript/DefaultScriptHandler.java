package org.jpedal.objects.javascript;

import org.jpedal.objects.acroforms.FormRenderer;
import org.jpedal.objects.raw.FormObject;

/**
 * Stand-in for the outside PDF engine's script handler used when no script engine is there: it runs nothing
 * (result 0: nothing ran).
 */
public class DefaultScriptHandler implements ScriptHandler {

    @Override
    public void setRenderer(FormRenderer renderer) {
    }

    @Override
    public void runScript(String script, Object context) {
    }

    @Override
    public int execute(FormObject field, int id, Object key, int eventType, char keyPressed) {
        return 0;
    }

    @Override
    public void addCode(String script) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void release() {
    }
}
