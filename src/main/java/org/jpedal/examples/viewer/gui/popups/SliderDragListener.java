/*
 * Reuses SliderClickListener's handling unchanged, so a drag maps x to a zoom value the same way.
 */
package org.jpedal.examples.viewer.gui.popups;

/**
 * Dragging along the slider sets its value and the zoom, as a click does.
 */
class SliderDragListener extends SliderClickListener {

    SliderDragListener(SliderPanel slider, ZoomDialog owner) {
        super(slider, owner);
    }
}
