package org.jpedal.examples.viewer.gui.popups;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Dragging along the slider sets its value and the zoom.
 */
class SliderDragListener extends MouseMotionAdapter {

    private final SliderPanel slider;
    private final ZoomDialog owner;

    SliderDragListener(SliderPanel slider, ZoomDialog owner) {
        this.slider = slider;
        this.owner = owner;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        SliderClickListener.setFromX(slider, owner, e.getX());
    }
}
