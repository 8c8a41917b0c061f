/*
 * Builds and manages the viewer's Swing toolbar and a fixed set of buttons keyed by integer codes.
 * init creates every button and styles the toolbar, so it must run before getButton, addButton or
 * the enable methods. addButton fetches the button for a code, gives it a name and listeners, and
 * places it on the main, side or bottom toolbar depending on the type and screen mode.
 * updateButtons and updateSeparators then adjust enabled and visible states from the controller's
 * page state and the toolbar's components. dispose clears references at the end.
 */
package org.jpedal.examples.viewer.gui;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import org.jpedal.display.DisplayOption;
import org.jpedal.examples.viewer.gui.generic.ToolBarButton;
import org.jpedal.examples.viewer.gui.generic.ToolBarContract;
import org.jpedal.examples.viewer.gui.generic.ToolBarLayout;
import org.jpedal.examples.viewer.gui.swing.SwingToolBarButton;
import org.jpedal.gui.ViewerController;

public class ViewerToolBar implements ToolBarContract {
   
	/**
	 * Main toolbar, created with the object; configureToolBar styles it and addButton adds to it.
	 */
	private JToolBar toolBar = new JToolBar() ;
		
	/**
	 * Group whose items are read as JMenuItems by setMenuItemsEnabled and selectItem; nothing in
	 * this class adds to it, so callers fill it through getButtonGroup.
	 */
	ButtonGroup buttonGroup = new ButtonGroup();

	
	private ToolBarButton helpButton,openButton,saveButton,printButton, rotateButton,
    searchButton,zoomButton,nextButton,bookmarkButton,
    fitButton,firstPageButton,previousPageButton,lastPageButton, pageNumberButton,
    backButton, forwardButton, navBackButton, navForwardButton,
    viewModeButton, layoutButton;
	
	/**
	 * Set by init. When false, setMenuItemsEnabled does nothing.
	 */
	private boolean allIncluded;
	
	public void init(final boolean allIncluded) {
		
		this.allIncluded = allIncluded;
		
		// Every button exists only after init, so the enable methods throw on null if called
		// earlier.
		openButton=new SwingToolBarButton();
		saveButton=new SwingToolBarButton();
		printButton=new SwingToolBarButton();
		
		backButton=new SwingToolBarButton();
		forwardButton=new SwingToolBarButton();
		
		navBackButton=new SwingToolBarButton();
		navForwardButton=new SwingToolBarButton();
		
		viewModeButton = new SwingToolBarButton();
		layoutButton = new SwingToolBarButton();
		
		zoomButton=new SwingToolBarButton();
		fitButton=new SwingToolBarButton();
		
		firstPageButton=new SwingToolBarButton();
		previousPageButton=new SwingToolBarButton();
		lastPageButton=new SwingToolBarButton();
		pageNumberButton=new SwingToolBarButton();
		
		rotateButton=new SwingToolBarButton();
		searchButton=new SwingToolBarButton();
		
		nextButton=new SwingToolBarButton();
		bookmarkButton=new SwingToolBarButton();
		helpButton=new SwingToolBarButton();
		
		configureToolBar();
		
	}
	
	
	/**
	 * used internally to return Button that relates to value
	 */
	@Override
	public ToolBarButton getButton(int value) {
		
		// Each supported code maps to one field, so repeated calls for a code return the same
		// button. A code outside this list returns null.
		switch(value){
		
		case 50:
		
		return backButton;
		
		case 51:
		return forwardButton;
		
		case 52:
		return navBackButton;
		
		case 53:
		return navForwardButton;
		
		case 54:
		return viewModeButton;
		
		case 55:
		return layoutButton;
		
		case 9:
		return nextButton;
		
		case 18:
		return openButton;
		
		case 19:
		return saveButton;
		
		case 13:
		return zoomButton;
		
		case 57:
		return fitButton;
		
		case 61:
		return pageNumberButton;
		
		case 58:
		return firstPageButton;
		
		case 59:
		return previousPageButton;
		
		case 60:
		return lastPageButton;
		
		case 12:
		return printButton;
		
		case 10:
		return rotateButton;
		
		case 1:
		return bookmarkButton;
		
		case 6:
		return searchButton;
		
		case 29:
		return helpButton;
		}
		
		return null;
		
	}

	
	public void dispose() {
		
		// Only some button fields are cleared. After this, toolBar and buttonGroup are null, and
		// any method that uses them would throw.
		fitButton = null;
		openButton = null;
		saveButton = null;
		backButton = null;
		forwardButton = null;
		navBackButton = null;
		navForwardButton = null;
		viewModeButton = null;
		layoutButton = null;
		pageNumberButton = null;
		firstPageButton = null;
		previousPageButton = null;
		lastPageButton = null;
		printButton = null;
		zoomButton = null;
		buttonGroup = null;
		if(toolBar!=null)
			toolBar.removeAll();
		toolBar = null;
		
	}
	
	@Override
	public void setBackNavigationEnabled(final boolean enabled){
		
		// Changes navBackButton, backButton and forwardButton together, all to the same state.
		navBackButton.setEnabled(enabled);
		backButton.setEnabled(enabled);
		forwardButton.setEnabled(enabled);
		
	}
	
	@Override
	public void setForwardNavigationEnabled(final boolean enabled){
		
		// Changes navForwardButton, layoutButton and viewModeButton together.
		navForwardButton.setEnabled(enabled);
		layoutButton.setEnabled(enabled);
		viewModeButton.setEnabled(enabled);
		
	}
	
	/**
	 * enable or disable page buttons and button group items depending on
	 * current display status
	 */
	@Override
	public void setMenuItemsEnabled(boolean status) {

		//abort on stripped down so we do not get null pointers
		if(!allIncluded)
			return;

		// The four page-related buttons follow status directly.
		firstPageButton.setEnabled(status);
		previousPageButton.setEnabled(status);
		lastPageButton.setEnabled(status);
		pageNumberButton.setEnabled(status);
		
		//first item always enabled, rest follow status
		Enumeration entries = buttonGroup.getElements();
		// An empty group is skipped. Otherwise the first item is enabled whatever status is, and
		// every later item takes status.
		if (entries.hasMoreElements()) {
			((JMenuItem) entries.nextElement()).setEnabled(true);
			while (entries.hasMoreElements()) {
				((JMenuItem) entries.nextElement()).setEnabled(status);
			}
		}
	}

	//select the specified item of the button group
	@Override
	public void selectItem(int ptr) {

		Enumeration entries = buttonGroup.getElements();

		// ptr counts from 1, so ptr 3 skips two items and selects the third. For example, ptr 1
		// skips none and takes the first.
		int i = 1;
		// The loop also stops when the group runs out, leaving nextElement to fetch the item after
		// the skipped ones.
		while (entries.hasMoreElements() && i != ptr) {
			entries.nextElement();
			i++;
		}

		JMenuItem selectedItem = (JMenuItem) entries.nextElement();
		selectedItem.setSelected(true);

	}
	
	public ButtonGroup getButtonGroup() {
		return buttonGroup;
	}	
	
	@Override
	public void updateSeparators(){
		
		//change visibility based on rest of components
		boolean isComponentAtTop = false, 
		isComponentAtLower = false;
	
		// Walks the components in order. A separator stays visible only if a visible component
		// appears somewhere before it and another appears between it and the next separator. For
		// components A visible, S1, B hidden, S2, C visible, S1 is hidden because nothing visible
		// follows it before S2, and S2 is shown.
		JSeparator topLastSeparator = null;
		for ( int i =0 ;i!=toolBar.getComponentCount(); i++) {
			if( toolBar.getComponent(i) instanceof JSeparator){
				if( topLastSeparator == null ){
					topLastSeparator = (JSeparator) toolBar.getComponent(i);
				} else {
					if( isComponentAtTop && isComponentAtLower){
						topLastSeparator.setVisible(true);
					} else {
						topLastSeparator.setVisible(false);
					}
					// Once any visible component has been seen before a separator, later
					// separators count it as content above them.
					isComponentAtTop = (isComponentAtTop || isComponentAtLower);
					isComponentAtLower = false;
					topLastSeparator = (JSeparator) toolBar.getComponent(i);
				}
			} else {
				if( toolBar.getComponent(i).isVisible()){ 
					if( topLastSeparator == null ) {
						isComponentAtTop = true;              
					} else {
						isComponentAtLower = true;
					}
				}
			}
		}
		// The last separator has no following separator to trigger it, so it is decided after the
		// loop using the components seen since it.
		if( topLastSeparator != null ){
			if( isComponentAtTop && isComponentAtLower ){
				topLastSeparator.setVisible(true);
			} else {
				topLastSeparator.setVisible(false);
			}
		}
		
	}
	
	public JToolBar getToolBar() {
		
		return toolBar;
		
	}

	public void addButton(final int type,final String buttonLocation,final String text,final int value,
			final ToolBarLayout viewLayout,final ViewerController controller,final ButtonActionSource source,
			final JToolBar bottomToolBar,final JToolBar sideToolBar) {
		
		// If value matches no case below, this fresh button is kept and it is configured and
		// placed like the others.
		ToolBarButton button = new SwingToolBarButton();
		
		//get relevant button from toolbar
		switch(value){
			case 1:
				// Most codes take the shared button from getButton so the enable methods act on
				// the same instance. Some codes also get a name from the string table and a
				// code-specific action listener.
				button = getButton(value);
				((SwingToolBarButton) button).addActionListener(new BookmarkActionListener(this,viewLayout));
			break;

			case 6:
				button = getButton(value);
				button.setName(strings[9]);
				((SwingToolBarButton) button).addActionListener(new SearchActionListener(this, viewLayout));
			break;

			case 9:
				button = getButton(value);
			break;
			
			case 10:
				button = getButton(value);
				button.setName(strings[11]);
				((SwingToolBarButton) button).addActionListener(new RotateActionListener(this,viewLayout));
			break;
			
			case 12:
				button = getButton(value);
				button.setName(strings[8]);
				((SwingToolBarButton) button).addActionListener(new PrintActionListener(this,viewLayout));
			break;
			
			case 13:
				button = getButton(value);
				((SwingToolBarButton) button).addActionListener(new ZoomActionListener(this,controller,viewLayout));
			break;
			
			case 18:
				button = getButton(value);
				// The buttons for codes 18 and 19 start disabled; other code must enable them
				// later.
				button.setEnabled(false);
				button.setName(strings[10]);
			break;
			
			case 19:
				button = getButton(value);
				button.setEnabled(false);
				button.setName(strings[0]);
			break;
			
			case 29:
				button = getButton(value);
				button.setName(strings[4]);
			break;
			
			case 50:
				button = getButton(value);
			break;
			
			case 51:
				button = getButton(value);
			break;
			
			case 52:
				button = getButton(value);
			break;
			
			case 53:
				button = getButton(value);
			break;
			
			case 54:
				button = getButton(value);
			break;
			
			case 55:
				button = getButton(value);
			break;
			
			case 57:
				button = getButton(value);
				button.setName(strings[2]);
				((SwingToolBarButton) button).addActionListener(new PageActionListener(this,viewLayout));
			break;
			
			case 58:
				button =getButton(value);
				button.setName(strings[7]);
			break;
			
			case 59:
				button =getButton(value);
				button.setName(strings[6]);
			break;
			
			case 60:
				button =getButton(value);
				button.setName(strings[1]);
			break;
			
			case 61:
				button =getButton(value);
				button.setName(strings[5]);
			break;
		
		}
		
		((SwingToolBarButton) button).addMouseListener(new ToolBarMouseListener(this));
		
		//get tipText from user, otherwise use default
		String tipText = controller.getProperties().getValue(text);
		button.configure(tipText, value, buttonLocation);
		((AbstractButton)button).addActionListener((ActionListener) source.getListener());
		
		//no filled content area in mode 1
		int screenMode=controller.getViewerValues().getModeOfOperation();
		if (screenMode == 1){
			((AbstractButton) button).setContentAreaFilled(false);
		}
		
		// Type 1 goes to the side toolbar and type 2 to the bottom toolbar, with a layout
		// constraint from the string table. Type 0, or screen mode 4 whatever the type, goes to
		// the main toolbar. Other type values in any mode but 4 are not added anywhere.
		if(type!=0 && screenMode!=4){
			if(type==1)
				sideToolBar.add((AbstractButton)button);
			else if(type==2)
				bottomToolBar.add((AbstractButton)button,strings[3]);
		}else{
			toolBar.add((AbstractButton)button);
			
			// In mode 4, codes 55 and 61 are followed by horizontal glue, which pushes the buttons
			// added after them toward the far end.
			if(screenMode==4 && (value==55 || value==61)){
				toolBar.add(Box.createHorizontalGlue());
			}
		}
		
	}

	@Override
	public void updateButtons(final ViewerController controller) {
		
		//decide if facing page to be used
		int pageCount=controller.getDecoder().getPageCount();

		if(controller.getViewerValues().isAltPageCount())
			pageCount=controller.getViewerValues().getAltPageCount();

		// In display view 3, or view 4 with SEPARATE_COVER set, an odd page count is lowered by
		// one. For example, 7 becomes 6, so the forward controls turn off when the current page is
		// 6.
		if (((controller.getDecoder().getDisplayView() == 4) && (controller.getDecoder().getDisplayOptions().isSet(DisplayOption.SEPARATE_COVER))) ||
        (controller.getDecoder().getDisplayView() == 3))
			if ((pageCount & 1) == 1)
				pageCount--;
		
		//set buttons enabled if pages available
		if(controller.getViewerValues().getCurrentPage() == 1){
			setBackNavigationEnabled(false);
			controller.getMenuItems().enableBackItems(false);
		}else{
			setBackNavigationEnabled(true);
			controller.getMenuItems().enableBackItems(true);
		}
	
		// Forward controls are off only when the current page equals the adjusted count. A current
		// page of 7 with an adjusted count of 6 keeps them on.
		if(controller.getViewerValues().getCurrentPage() == pageCount){
			setForwardNavigationEnabled(false);
			controller.getMenuItems().enableForwardItems(false);
		}else{
			setForwardNavigationEnabled(true);
			controller.getMenuItems().enableForwardItems(true);
		}
		
		//switch next/back off if single page
		controller.getMenuItems().enablePageItems(pageCount != 1);
		
		//set scroll bar policy for view mode
		if(controller.getScrollPane()!=null){
			// Scroll policy is set only when a scroll pane exists. View 1 hides both bars and
			// turns single page mode on, view 5 hides both bars with single page mode off, and
			// every other view shows bars as needed.
			if(controller.getDecoder().getDisplayView() == 1){
	            controller.setScrollBarPolicy(ScrollPolicy.VERTICAL_NEVER);
	            controller.setScrollBarPolicy(ScrollPolicy.HORIZONTAL_NEVER);
	            controller.setSinglePageMode(true);
	        }else if(controller.getDecoder().getDisplayView() == 5){
	            controller.setScrollBarPolicy(ScrollPolicy.VERTICAL_NEVER);
	            controller.setScrollBarPolicy(ScrollPolicy.HORIZONTAL_NEVER);
	            controller.setSinglePageMode(false);
	        }else{
	            controller.setScrollBarPolicy(ScrollPolicy.VERTICAL_AS_NEEDED);
	            controller.setScrollBarPolicy(ScrollPolicy.HORIZONTAL_AS_NEEDED);
	            controller.setSinglePageMode(false);
	        }
		}
	}

	public void configureToolBar() {
		
		//configure toolbar
		toolBar.setBorder(BorderFactory.createEmptyBorder());
		// Leading flow layout and a non-floatable bar, with a small plain font whose name comes
		// from the string table.
		toolBar.setLayout(new FlowLayout(FlowLayout.LEADING));
		toolBar.setFloatable(false);
		toolBar.setFont(new Font(strings[12], Font.PLAIN, 8));
				
	}

	@Override
	public void setToolBarVisible(boolean visible) {
		toolBar.setVisible(visible);
	}

	@Override
	public void setToolBarEnabled(boolean enabled) {
		toolBar.setEnabled(enabled);
	}

    private static final String[] strings;

    // decodes the string table
    static {
        // Thirteen slots are filled in order. next starts at -1, so the default branch stores slot
        // 0, and each case n stores slot n+1. Case 11 stores slot 12 and publishes the array to
        // strings.
        String[] decoded = new String[13];
        String[] target = decoded;
        int slot = 0;
        String encoded = "";
        int next = -1;
        outer: while (true) {
            int index = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int done;
            // A string of length 0 or 1 starts with done cleared. A longer one starts with it set
            // and clears it after one pass, so each character is transformed exactly once either
            // way.
            if (length <= 1) {
                done = 0;
            } else {
                done = 1;
            }
            while (true) {
                if (done == 0 && pos < limit) {
                    char[] work = buffer;
                    int cursor = pos;
                    while (true) {
                        char ch = work[cursor];
                        int key;
                        // The key is picked by the position modulo five, so the keys repeat every
                        // five characters.
                        switch (pos % 5) {
                            case 0:
                                key = 39;
                                break;
                            case 1:
                                key = 121;
                                break;
                            case 2:
                                key = 72;
                                break;
                            case 3:
                                key = 6;
                                break;
                            default:
                                key = 112;
                                break;
                        }
                        work[cursor] = (char) (ch ^ key);
                        pos++;
                        // This branch is entered only with pos < limit, so limit is positive and
                        // one character is done per pass.
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        cursor = limit;
                    }
                    done = 1;
                    continue;
                }
                if (limit <= pos) {
                    // Interned, so equal entries share a single String instance.
                    String value = new String(buffer).intern();
                    switch (index) {
                        case 0:
                            target[slot] = value;
                            target = decoded;
                            slot = 2;
                            encoded = "";
                            next = 1;
                            continue outer;
                        case 1:
                            target[slot] = value;
                            target = decoded;
                            slot = 3;
                            encoded = "";
                            next = 2;
                            continue outer;
                        case 2:
                            target[slot] = value;
                            target = decoded;
                            slot = 4;
                            encoded = "";
                            next = 3;
                            continue outer;
                        case 3:
                            target[slot] = value;
                            target = decoded;
                            slot = 5;
                            encoded = "";
                            next = 4;
                            continue outer;
                        case 4:
                            target[slot] = value;
                            target = decoded;
                            slot = 6;
                            encoded = "";
                            next = 5;
                            continue outer;
                        case 5:
                            target[slot] = value;
                            target = decoded;
                            slot = 7;
                            encoded = "";
                            next = 6;
                            continue outer;
                        case 6:
                            target[slot] = value;
                            target = decoded;
                            slot = 8;
                            encoded = "";
                            next = 7;
                            continue outer;
                        case 7:
                            target[slot] = value;
                            target = decoded;
                            slot = 9;
                            encoded = "";
                            next = 8;
                            continue outer;
                        case 8:
                            target[slot] = value;
                            target = decoded;
                            slot = 10;
                            encoded = "";
                            next = 9;
                            continue outer;
                        case 9:
                            target[slot] = value;
                            target = decoded;
                            slot = 11;
                            encoded = "";
                            next = 10;
                            continue outer;
                        case 10:
                            target[slot] = value;
                            target = decoded;
                            slot = 12;
                            encoded = "";
                            next = 11;
                            continue outer;
                        case 11:
                            target[slot] = value;
                            strings = decoded;
                            break outer;
                        default:
                            target[slot] = value;
                            target = decoded;
                            slot = 1;
                            encoded = "";
                            next = 0;
                            continue outer;
                    }
                }
                done = 0;
            }
        }
    }

	
}
