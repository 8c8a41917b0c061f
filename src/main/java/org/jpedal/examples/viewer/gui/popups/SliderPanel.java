/*
 * Paints a horizontal slider by hand: a text readout of value and maximum along the bottom, a grey
 * track near the top, and a round knob whose position is proportional to the value. The value and
 * maximum are the state shared with the drag and click listeners, and each listener is given both
 * this panel and the owning ZoomDialog. setValue repaints the panel, while setMaximum resets the
 * value to 1 and notifies the owner when the maximum actually changes.
 */
package org.jpedal.examples.viewer.gui.popups;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;

import javax.swing.JPanel;

import org.jpedal.utils.Messages;

class SliderPanel extends JPanel {
    
    private int value=1; //default
    
    private int maximum = 100; //default
    
    private static final int margin = 9; //edge to line
    static final int padding = 9; //line to round
    
    private boolean dragging;
    
    final ZoomDialog owner;
    private static final String[] strings=new String[] {decode(""),decode("")};
    
    /**
     * XORs each character with a repeating five value key
     */
    private static String decode(final String encoded) {
        // Same repeating five-value XOR as the other popups, with a different key.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    
    SliderPanel(final ZoomDialog owner) {
        
        super();
        this.owner = owner;
        
        this.addMouseMotionListener( new SliderDragListener(this, owner) );
        
        this.addMouseListener( new SliderClickListener(this, owner) );
        
    }
    
    
    
    @Override
    public void paint(final Graphics g) {
        
        final Graphics2D g2 = (Graphics2D) g;
        
        g2.setRenderingHint
        (RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
        
        final int width = this.getWidth();
        final int height = this.getHeight();
        
        //paint panel background
        g2.setPaint( new Color(240, 240, 240) );
        g2.fillRect(0, 0, width, height);
        
        //paint the value
        g2.setPaint(Color.BLACK);
        // The baseline sits 3 pixels above the bottom edge. Two message-bundle entries looked up
        // by key surround the value in the readout.
        g2.drawString(Messages.getMessage(strings[1])+value+Messages.getMessage(strings[0]) + maximum, 2, height - 3);
        
        //paint a grey background to the slider bar
        g2.setPaint(Color.LIGHT_GRAY);
        // The 3-pixel-high grey strip spans y 11 to 13, so the gridline at y 12 runs through its
        // middle.
        g2.fillRect(10, 11, width - 19, 3);
        
        //paint the slider bar gridline
        g2.setPaint(Color.GRAY);
        g2.drawLine(padding, 12, width - padding, 12);
        
        //calculate the location of the round of the slider
        final float x = padding + (value - 1) /
                            ( (float) (maximum - 1 ) ) * (width - 2 * padding);
        
        final int roundWidth=12;
        
        //set up the rounds around (outer) and centre (inner)
        
        final Ellipse2D
                outer = new Ellipse2D.Float(x - roundWidth/2, 6.5f, roundWidth, roundWidth),
                inner = new Ellipse2D.Float(x - roundWidth/3, 8.5f, roundWidth-4, roundWidth - 4);
        
        g2.setPaint(Color.BLACK);
        g2.fill(outer);
        
        g2.setPaint(Color.WHITE);
        g2.fill(inner);
        
    }
    
    
    
    /**
     * There is no range check, so callers must keep the value between 1 and maximum.
     */
    public void setValue(final int value){
        this.value = value; repaint();
    }
    
    public void setMaximum(final int newMaximum){
        
        // A real change resets the value to 1 and hands control to ZoomDialog.maximumChanged.
        // Setting an equal maximum only repaints.
        if(newMaximum != maximum){
            
            this.value = 1;
            maximum = newMaximum;
            
            ZoomDialog.maximumChanged(owner);
            
        } else {
            maximum = newMaximum;
            repaint();
        }
    }
    
    public int getValue(){ return value; }
}
