/*
 * Checks that handleEvent returns 0 on a FormScriptManager made by Objenesis, so no constructor
 * has run and no current form is set.
 */
package org.jpedal.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

class FormScriptManagerTest {

    @Test
    void anEventWithNoCurrentFormRunsNothing() {
        FormScriptManager manager = new ObjenesisStd().newInstance(FormScriptManager.class);
        assertEquals(0, manager.handleEvent(null, 1, 6, ' '));
    }
}
