/*
 * Checks that ObjectRegistry returns the very viewer registered under 33, and throws
 * IllegalArgumentException for 7 both on lookup and on registration.
 */
package org.jpedal.examples.viewer.objects;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.jpedal.examples.viewer.gui.ViewerGUI;
import org.junit.jupiter.api.Test;
import org.objenesis.ObjenesisStd;

class ObjectRegistryTest {

    @Test
    void returnsTheRegisteredViewerAndRefusesUnknownTypes() {
        ObjectRegistry registry = new ObjectRegistry();
        // Objenesis creates the ViewerGUI without running any constructor, so its fields keep
        // default values; the registry only stores the reference.
        ViewerGUI viewer = new ObjenesisStd().newInstance(ViewerGUI.class);
        registry.addExternalHandler(viewer, 33);
        assertSame(viewer, registry.getExternalHandler(33));
        assertThrows(IllegalArgumentException.class, () -> registry.getExternalHandler(7));
        assertThrows(IllegalArgumentException.class, () -> registry.addExternalHandler(viewer, 7));
    }
}
