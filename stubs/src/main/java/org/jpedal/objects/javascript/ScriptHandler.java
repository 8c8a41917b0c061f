package org.jpedal.objects.javascript;

import org.jpedal.objects.acroforms.FormRenderer;
import org.jpedal.objects.raw.FormObject;

/**
 * Stand-in for the outside PDF engine's contract of a form JavaScript handler.
 */
public interface ScriptHandler {

    void setRenderer(FormRenderer renderer);

    void runScript(String script, Object context);

    int execute(FormObject field, int id, Object key, int eventType, char keyPressed);

    void addCode(String script);

    void reset();

    void release();
}
