/*
 * Builds a modal dialog that shows two caller-supplied values beside fixed labels, under a bold
 * heading, followed by three notes that mix plain and bold text, with a row of two buttons at the
 * bottom. The constructor stores both values first and then calls buildLayout, because
 * addInfoPanel reads those fields while it fills the text panes. Every fixed text comes from the
 * strings table, which decode fills once when the class loads. The outer grid has two rows: row 0
 * holds the info panel and takes all spare height, and row 1 holds the buttons at their preferred
 * height.
 */
package org.jpedal.examples.viewer.gui.popups;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class InfoDialog extends JDialog {
    
    private final String secondaryValue;

    private final String primaryValue;
        /**
         * Built once when the class loads, so the constructor and main can index it directly. Each
         * entry is passed through decode.
         */
        private static final String[] strings =new String[] {decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode(""),decode("")};
    
    /**
     * XORs each character with a repeating five value key
     */
    private static String decode(final String encoded) {
        // toCharArray works on a copy, so the argument is left as it was.
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            // The key cycles with the index. For example, index 7 gives 7 % 5 = 2, so that
            // character is XORed with 106.
            switch (i % 5) {
                case 0:
                    key = 41;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 96;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes every call that decodes equal text return the same String instance.
        return new String(chars).intern();
    }
    
    public InfoDialog(Container parent,String primary, String secondary) {
        
        // The owner frame is null and the dialog is modal, so setVisible(true) blocks until the
        // dialog closes. The parent container is used only for positioning.
        super((JFrame) null, strings[0], true);
        
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        
        primaryValue=primary;
        secondaryValue=secondary;
                
        this.setSize(550, 350);
        
        buildLayout();
        
        // This runs after setSize and buildLayout so the centring uses the dialog's final size.
        setLocationRelativeTo(parent);
    }
    
    private void buildLayout() {
        
        getContentPane().setLayout(new GridBagLayout());
        
        // One constraints object is shared by both rows. addInfoPanel sees weighty 1, so its panel
        // takes the spare height.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weighty = 1;
        constraints.weightx = 1;
        constraints.insets = new Insets(10, 10, 10, 10);
        
        addInfoPanel(constraints);
        
        // The button row keeps fill BOTH and the 10-pixel insets, but with weighty 0 it stays at
        // its preferred height.
        constraints.weighty=0;
        constraints.gridy=1;
        
        addButtonPanel(constraints);
    }
    
    private void addInfoPanel(GridBagConstraints constraints) {
        
        
        final JPanel panel = new JPanel(new GridBagLayout() );
        panel.setBorder(BorderFactory.createEtchedBorder());
        this.add(panel,constraints);
        
        // The inner grid has two columns. The heading spans both, the labels sit in column 0, and
        // the values sit in column 1 with weightx 1, so column 1 takes any extra width.
        GridBagConstraints cellConstraints = new GridBagConstraints();
        cellConstraints.gridx = 0;
        cellConstraints.gridy = 0;
        cellConstraints.fill = GridBagConstraints.HORIZONTAL;
        cellConstraints.anchor=GridBagConstraints.PAGE_START;
        cellConstraints.weighty = 0;
        cellConstraints.weightx = 0;
        cellConstraints.insets = new Insets(10, 10, 10, 10);
        cellConstraints.gridwidth=2;
        
        //create text styles to use for display
        SimpleAttributeSet plainAttset=new SimpleAttributeSet();
        StyleConstants.setForeground(plainAttset, Color.black);
        StyleConstants.setBold(plainAttset, false);

        
        SimpleAttributeSet boldAttset=new SimpleAttributeSet();
        StyleConstants.setForeground(boldAttset, Color.black);
        StyleConstants.setBold(boldAttset, true);
        
        //add first line in bold
        JTextPane textPane=new JTextPane();  //easy way of adding bold and styles text
        // A read-only, transparent pane displays like a label but can hold runs with different
        // attributes.
        textPane.setEditable(false);
        textPane.setOpaque(false);
        final Document headingText = textPane.getDocument();
        try {
            // Offset 0 of a fresh document is in range, so the catch only prints a trace.
            headingText.insertString(0, strings[9], boldAttset);
        } catch (final BadLocationException e) {

            e.printStackTrace();
        }

        panel.add(textPane,cellConstraints);
        
        cellConstraints.gridwidth=1;
        cellConstraints.gridy=1;
        cellConstraints.insets = new Insets(10, 10, 0, 10);
        
        
        //add label in non-bold
        textPane=new JTextPane();  //easy way of adding bold and styles text
        textPane.setEditable(false);
        textPane.setOpaque(false);
        final Document primaryLabelText = textPane.getDocument();
        try {
            primaryLabelText.insertString(0, strings[12], plainAttset);
        } catch (final BadLocationException e) {

            e.printStackTrace();
        }
        
        // Pinning the minimum size to the preferred size stops the label column from collapsing
        // below its text when the dialog is narrowed.
        textPane.setMinimumSize(textPane.getPreferredSize());
        panel.add(textPane,cellConstraints);
        
        cellConstraints.weightx = 1;
        cellConstraints.gridx=1;
        
        textPane=new JTextPane();
         textPane.setEditable(false);
        textPane.setOpaque(false);
        final Document primaryText = textPane.getDocument();
        try {
       
            primaryText.insertString(0, primaryValue, plainAttset);
            
        } catch (final BadLocationException e) {

            e.printStackTrace();
        }
        
        panel.add(textPane,cellConstraints);
        
        //////////////////////
                
        
        cellConstraints.insets = new Insets(0, 10, 10, 10);
        // The row-2 insets drop the top margin, so this row sits close to row 1 as a pair.
        cellConstraints.weightx=0;
        
        cellConstraints.gridx=0;
        cellConstraints.gridy=2;
        textPane=new JTextPane();  //easy way of adding bold and styles text
        textPane.setEditable(false);
        textPane.setOpaque(false);

        final Document secondaryLabelText = textPane.getDocument();
        try {
     
            secondaryLabelText.insertString(0, strings[11], plainAttset);

        } catch (final BadLocationException e) {

            e.printStackTrace();
        }
        
        panel.add(textPane,cellConstraints);
        
        // gridwidth 2 is never reset after this, so the three note rows below also span both
        // columns.
        cellConstraints.gridwidth = 2;
        cellConstraints.weightx = 1;
        cellConstraints.gridx=1;
        
        textPane=new JTextPane();
         textPane.setEditable(false);
        textPane.setOpaque(false);
        final Document secondaryText = textPane.getDocument();
        try {
         
            secondaryText.insertString(0, secondaryValue, plainAttset);
            
        } catch (final BadLocationException e) {

            e.printStackTrace();
        }
        
        panel.add(textPane,cellConstraints);
        
        ///////////////////////////////////////
        
        cellConstraints.insets = new Insets(10, 10, 10, 10);
        cellConstraints.weightx=0;
        
        cellConstraints.gridx=0;
        cellConstraints.gridy=3;
        textPane=new JTextPane();  //easy way of adding bold and styles text
        textPane.setEditable(false);
        textPane.setOpaque(false);

        final Document firstNoteText = textPane.getDocument();
        try {
          
            firstNoteText.insertString(0, strings[13], plainAttset);
            // Appending at getLength() keeps the runs in call order, which lets a single pane
            // switch from plain to bold text mid-line.
            firstNoteText.insertString(firstNoteText.getLength(), strings[8], boldAttset);
            firstNoteText.insertString(firstNoteText.getLength(), strings[6], plainAttset);

        } catch (final BadLocationException e) {

            e.printStackTrace();
        }
        
        panel.add(textPane,cellConstraints);
        
        
        cellConstraints.gridy = 4;
        textPane=new JTextPane();  //easy way of adding bold and styles text
        final Document secondNoteText = textPane.getDocument();
        try {
           
            secondNoteText.insertString(0, strings[10], plainAttset);
            secondNoteText.insertString(secondNoteText.getLength(), strings[14], boldAttset);

        } catch (final BadLocationException e) {

            e.printStackTrace();
        }
        // The editable flag only blocks user edits, so setting it after the document inserts makes
        // no difference to the text.
        textPane.setEditable(false);
        textPane.setOpaque(false);
        panel.add(textPane,cellConstraints);
        
        // Only this last row has weighty 1. It takes the spare height of the panel, which keeps
        // the rows above packed at the top.
        cellConstraints.weighty = 1;
        cellConstraints.gridy = 5;
        textPane=new JTextPane();  //easy way of adding bold and styles text
        final Document lastNoteText = textPane.getDocument();
        try {
    
            lastNoteText.insertString(0,strings[5] , plainAttset);
            lastNoteText.insertString(lastNoteText.getLength(), strings[7], boldAttset);

        } catch (final BadLocationException e) {

            e.printStackTrace();
        }
        textPane.setEditable(false);
        textPane.setOpaque(false);
        panel.add(textPane,cellConstraints);
    }
    
    
    private void addButtonPanel(GridBagConstraints constraints) {
        
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout( new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS) );
        // The leading glue pushes both buttons to the right edge.
        buttonPanel.add( Box.createHorizontalGlue() );
        
        final JButton  okButton=new JButton(strings[4]);
        okButton.addActionListener( new OkAction(this) );

        final JButton cancelButton=new JButton(strings[3]);
        cancelButton.addActionListener( new CancelAction(this) );
        
        // The cancel button copies the other button's preferred size so both render at the same
        // width.
        cancelButton.setPreferredSize( okButton.getPreferredSize() );
        buttonPanel.add( cancelButton );
        // The fixed 5-pixel gap separates the two buttons, with okButton added last so it sits
        // rightmost.
        buttonPanel.add( Box.createRigidArea(new Dimension(5,0)) );
        
        // The dialog's current focus policy is wrapped rather than replaced, and okButton is
        // passed to the wrapper.
        this.setFocusTraversalPolicy
        ( new ButtonFocusPolicy( this.getFocusTraversalPolicy(), okButton ) );
        
        okButton.addKeyListener
        (new ButtonKeyListener(this));
        
        buttonPanel.add( okButton );
        
        this.add(buttonPanel,constraints);

    }

    /**
     * method for testing the Dialog
     */
    public static void main(final String[] args) {
        
        // With a null parent, setLocationRelativeTo centres the dialog on the screen.
        new InfoDialog(null, strings[2],strings[1]).setVisible(true);
    }
}
