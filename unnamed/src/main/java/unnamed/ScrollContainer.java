/*
 * Lays out a vertical list of Widget items inside padded bounds, then paints an optional
 * background, a header band, a frame, the items clipped to the space left, and a scroll bar.
 * Scrolling works in two ways. Key navigation moves firstVisible and focusIndex one item or one
 * focus unit at a time and resets the pixel offset. Pointer drags change scrollOffset and
 * recompute the visible range from it. Key and pointer events are offered to the selected item
 * around this focus handling, and the handlers use the bounds, scrollability and visible range
 * recorded by the last draw. A Runnable loop requests host repaints until stopped, and the
 * painting flag keeps it quiet while a draw runs.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollContainer extends Widget implements Runnable{
	
	/**
	 * Child widgets in display order; firstVisible, lastVisible and the indexes returned by
	 * addItem all count positions in this Vector.
	 */
	private Vector items = new Vector(); 
	/**
	 * Item that receives forwarded keys and pointer releases; set by addItem, by pointer presses
	 * and by focus movement.
	 */
	private Widget selected;
	private GameScreen host;
	private boolean scrollable;
	private ItemStyle style;
	/**
	 * Pixel offset from dragging, zero or below: dragging up makes it more negative, dragging down
	 * is clamped at 0, and key navigation resets it to 0.
	 */
	private int scrollOffset;
	private int lastVisible;
	private int firstVisible;
	/**
	 * Counted in focus units: each visible item adds getFocusPolicy() units, so an item with
	 * policy 3 covers three consecutive focusIndex values.
	 */
	private int focusIndex;
	private int headerColor;
	private int gradientColor;
	private int borderColor;
	private ImageFrame scrollBar;
	private Widget overlay;
	private Sprite[] sprites;
	private int slideOffset;
	/**
	 * Height of the leading items up to and including the first one with any height, used for the
	 * header band.
	 */
	private int headerHeight;
	/**
	 * Set once a drag passes the threshold and cleared on the next press or release; a release
	 * that ends a drag is not passed to items.
	 */
	private boolean dragging;
	private boolean dragUp;
	private int dragPos;
	private boolean wrapAround;
	private int dragStart;
	private boolean stopped;
	/**
	 * True while draw runs; run() makes no repaint request during that time.
	 */
	private boolean painting;
	private Thread thread;

	
	/**
	 * Fields set to -1 (backgroundColor and the colours) mean "not set", and the draw code skips those
	 * layers.
	 */
	public ScrollContainer(LayoutParams lp) {
		
		layout = lp;
		backgroundColor = -1;
		headerColor = -1;
		gradientColor = -1;
		borderColor = -1;
		wrapAround = true;
		scrollOffset = 0;
		style = new ItemStyle(5, 0, 0xABABAB, -1, 0xDEDEDE);
		
	}

	/**
	 * Stores the host screen and hands it to every item already added; addItem hands it to items
	 * added later.
	 */
	public final void setParent(GameScreen gs){
		
		host = gs;
		
		Enumeration e = items.elements();
		while(e.hasMoreElements()){
			Widget w = (Widget)e.nextElement();
			if(host != null)
				w.setParent(host);
		}
		
	}
	
	/**
	 * The argument is not read; any call turns off wrap-around for up and down navigation.
	 */
	public final void disableWrap(boolean ignored){
		
		wrapAround = false;
		
	}
	
	public final void setScrollBar(ImageFrame f){
		
		scrollBar = f;
		
	}
	
	public final void setStyle(ItemStyle s){
		
		style = s;
		
	}
	
	/**
	 * Returns the new item's index in items, or -1 for null without adding anything.
	 */
	public final int addItem(Widget item){
		
		if(item == null)
			return -1;
		
		// pre-select the first visible focusable item
		if(selected == null && item.getFocusPolicy() > 0 && item.isVisible())
			selected = item;
		
		int index = items.size();
		items.addElement(item);
		
		if(host != null)
			item.setParent(host);
		
		return index;
		
	}
	
	/**
	 * Horizontal space taken by the scroll bar, its width plus gap, counted only when the
	 * container scrolls, flag 0x200 is clear and a style exists; a style with width 5 and gap 2
	 * gives 7.
	 */
	private int getScrollInset(){
	
		if(scrollable && (layout.flags & 0x200) == 0 && style != null)
			return style.width + style.gap;
		else
			return 0;
		
	}

	/**
	 * Paints background, header, frame, visible items and then the scroll bar, and at the end sets
	 * the clip to the origin with the clip width and height it had on entry.
	 */
	public final void draw(Graphics g, int ox, int oy, int width, int height, boolean e){
	
		// record the bounds that key scrolling and pointer hits measure against
		this.x = ox;
		this.y = oy;
		this.width = width;
		this.height = height;
		
		Enumeration e1 = items.elements();
		int yOff;
		int x = 0;
		int fullHeight;
		int actualHeight = 0;
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		
		// A clip starting at y 0 is narrowed to this container's bounds; any other clip is kept as
		// it is.
		if(g.getClipY() == 0)
			g.setClip(ox, oy, width, height);
		
		painting = true;
		
		// flag 0x1: centre the content vertically
		if((layout.flags & 0x1) > 0){
			
			while(e1.hasMoreElements()){
				
				Widget w = (Widget)e1.nextElement();
				actualHeight += w.centringHeight(width);
				
			}
			
			// fullHeight is the height budget the item loop spends item by item; subtracting a
			// negative drag offset enlarges it, so items scrolled above the top still count as
			// fitting.
			fullHeight = actualHeight - scrollOffset;
			// Example: height 200 and content 120 give yOff = oy + 40, which centres the block.
			yOff = oy + (height - actualHeight)/2;
			
			e1 = items.elements();
			
		}
		else{
			
			yOff = oy + layout.paddingY;
			// Without centring, the budget is the height minus the layout's extra height, again
			// grown by any drag offset.
			fullHeight = height - layout.getExtraHeight() - scrollOffset;
			
		}
		
		e1 = items.elements();
		int adjustedWidth = width - (layout.paddingX << 1);
		int xOff = ox + layout.paddingX;
		
		// Scrollability is found once, on the first draw that overflows, and is never reset here.
		// Items with flag 0x100 count toward the header height but not toward the overflow test.
		// The header height found then is kept for the later draws.
		if(!scrollable){
			
			headerHeight = 0;
			int heightSum = 0;
			int actualSum = 0;
			
			while(e1.hasMoreElements()){
				
				Widget w = (Widget)e1.nextElement();
				int itemHeight = w.measureHeight(adjustedWidth);
				
				if(w.getLayout() == null || (w.getLayout().flags & 0x100) == 0)
					actualSum += itemHeight;
				
				heightSum += itemHeight;
				
				
				// headerHeight takes the running sum the first time it is positive.
				if(headerHeight == 0 && heightSum > 0)
					headerHeight = heightSum;
				
				// Example: budget 100 and items of 40, 40 and 30 give sums of 40, 80 and 110; the
				// third item passes 100, so the container becomes scrollable and the loop stops.
				if(actualSum > fullHeight){
					scrollable = true;
					break;
				}
				
			}
			
			e1 = items.elements();
			
		}
		
		// draw gradient or solid background
		int xOffset = ox + layout.paddingX;
		int yOffset = oy + layout.paddingY;
		int adjWidth = width - (layout.paddingX << 1);
		int adjHeight = height - layout.getExtraHeight();
		
		// backgroundColor is the background fill colour here. Unless flag 0x100 is set, the fill
		// is no taller than the content.
		if(backgroundColor != -1){
			
			// measureHeight includes the layout's extra height, so that is subtracted to compare
			// content with the inner height.
			if((layout.flags & 0x100) == 0)
				adjHeight = Math.min(adjHeight, measureHeight(adjWidth) - layout.getExtraHeight());
				
			if(gradientColor == -1){
				
				g.setColor(backgroundColor);
				
				// use a rounded rectangle
				if((layout.flags & 0x1000) > 0){
					
					g.fillRoundRect(xOffset, yOffset, adjWidth, adjHeight, 10, 10);
					
					if(borderColor != -1){
						
						g.setColor(borderColor);
						g.drawRoundRect(xOffset, yOffset, adjWidth, adjHeight, 10, 10);
						
					}
					
				}
				else{
				
					g.fillRect(xOffset, yOffset, adjWidth, adjHeight);
					
					if(borderColor != -1){
						
						g.setColor(borderColor);
						g.drawRect(xOffset, yOffset, adjWidth, adjHeight);
						
					}
					
				}
				
			}
			else{
				
				GradientUtil.fillGradient(g, xOffset, yOffset, adjWidth, adjHeight, 
						backgroundColor, gradientColor);
				
				if(borderColor != -1){
					
					g.setColor(borderColor);
					g.drawRect(xOffset, yOffset, adjWidth, adjHeight);
					
				}
				
			}
			
		}
		
		// draw header if one exists
		if(headerColor != -1 && headerHeight > 0){
			
			g.setColor(headerColor);
			g.fillRect(xOffset, yOffset, adjWidth, headerHeight);
			
		}
		
		// draw the frame, if any
		if(scrollBar != null)
			scrollBar.draw(g, ox, oy, width, height, false);
		
		// draw items
		int ya = yOff + scrollOffset;
		
		// Each drawn item sits at ya, which moves down by its height while fullHeight shrinks by
		// the same amount; x counts both the skipped and the drawn items.
		while(e1.hasMoreElements()){
			
			Widget w = (Widget)e1.nextElement();
			
			// Items scrolled past by key navigation are skipped without being measured. A drag
			// offset already moves every item, so nothing is skipped while it is set.
			if(x < firstVisible && scrollOffset == 0){
				
				x++;
				continue;
				
			}
			
			if(w != null){
				
				int itemHeight = w.measureHeight(adjustedWidth);
				boolean focused = selected == w;
				
				// A lone item takes this branch even when it is taller than the budget.
				if(fullHeight >= itemHeight || items.size() <= 1){
					
					if(w == overlay){
						
						// slide the overlay in while the thread keeps repainting
						int yPos = ya;
						int xPos = 0;
						
						g.setClip(xPos, yPos, ((Layer)(Object)overlay).getWidth(), ((Layer)(Object)overlay).getHeight());
						
						// The repaint thread is created on the first draw of the overlay with
						// slideOffset at the overlay width, and it is cleared when the slide ends
						// or onExit runs.
						if(thread == null){
							
							stopped = false;
							thread = new Thread(this);
							slideOffset = ((Layer)(Object)overlay).getWidth();
							thread.start();
							
						}
						
						if(slideOffset < ((Layer)(Object)overlay).getWidth()){
							((Layer)(Object)overlay).setPosition(xPos - slideOffset, yPos);
							((Sprite)(Object)overlay).paint(g); 
						}
						
						if(slideOffset > ((Layer)(Object)overlay).getWidth()){
							
							((Layer)(Object)overlay).setPosition(xPos, yPos);
							((Sprite)(Object)overlay).paint(g); 
							// Ending the slide stops the run() loop and clears overlay, so later
							// draws treat every item as an ordinary one.
							stopped = true;
							g.setClip(0, 0, host.getWidth(), host.getHeight());
							sprites = null;
							thread = null;
							overlay = null;
							
						}
						else if(slideOffset > 0){
							
							((Layer)(Object)overlay).setPosition(xPos + ((Layer)(Object)overlay).getWidth() - slideOffset, yPos);
							((Sprite)(Object)overlay).paint(g);
							slideOffset--;
							host.requestRepaint();
							
							g.setClip(0, 0, host.getWidth(), host.getHeight());
							
						}
						else if(slideOffset < 0){
							
							((Layer)(Object)overlay).setPosition(xPos, yPos);
							((Sprite)(Object)overlay).paint(g); 
							stopped = true;
							g.setClip(0, 0, host.getWidth(), host.getHeight());
							sprites = null;
							thread = null;
							overlay = null;
							
						}
						else{
							
							slideOffset--;
							host.requestRepaint();
							g.setClip(0, 0, host.getWidth(), host.getHeight());
							
						}
						
					}
					else{
						
						int cy = g.getClipY();
						int ch = g.getClipHeight();
						int cw = g.getClipWidth();
						
						int fov = 0;
						
						// When the item starts above the current clip, fov is the hidden part plus
						// one: ya 10 with a clip top of 30 gives fov 21 and a clip starting at 31.
						if(ya < cy){
							
							fov = (cy - ya) + 1;
							
						}
						
						g.setClip(xOff, ya + fov, adjustedWidth, fullHeight - fov);
						w.render(g, xOff, ya, adjustedWidth, fullHeight, focused);
						// The clip goes back to x 0 with the saved top, width and height.
						g.setClip(0, cy, cw, ch);
						
					}
					
					ya += itemHeight;
					fullHeight -= itemHeight;
					x++;
					
				}
				else{
					
					int cy = g.getClipY();
					int ch = g.getClipHeight();
					int cw = g.getClipWidth();
					
					int fov = 0;
					
					if(ya < cy){
						
						fov = (cy - ya) + 1;
						
					}
					
					// The first item that does not fit gets the remaining budget minus one pixel,
					// and drawing stops after it.
					g.setClip(xOff, ya + fov, adjustedWidth, fullHeight - 1 - fov);
					w.render(g, xOff, ya, adjustedWidth, fullHeight - 1, focused);
					g.setClip(0, cy, cw, ch);
					
					break;
					
				}
				
			}
			
		}
		
		// lastVisible is filled here only while it is 0, and becomes the index of the last item
		// drawn in full.
		if(lastVisible == 0)
			lastVisible = x - 1;
		
		// draw scroll bar
		if(scrollable && (layout.flags & 0x200) == 0 && style != null){
			
			yOff = oy;
			yOff += layout.paddingY;
			fullHeight = height - layout.getExtraHeight();
			int unitHeight = 0;
			int thumbY = yOff;
			
			// With a single item, the thumb follows that item: by its focus rows when it has more
			// than one, otherwise by its own scroll position within its content.
			if(items.size() == 1){
				
				Widget w = (Widget)items.firstElement();
				
				if(w.getFocusPolicy() > 1 && w.isVisible()){
					
					// Example: inner height 120 and a policy of 4 give a 30-pixel thumb, placed 60
					// below the top when focusIndex is 2.
					unitHeight = fullHeight/w.getFocusPolicy();
					thumbY += unitHeight * focusIndex;
					
				}
				else{
					
					int contentHeight = w.measureHeight(this.width);
					// The thumb is the visible share of the content: inner height 100 over content
					// 400 gives 100*100/400 = 25 pixels.
					unitHeight = (fullHeight * fullHeight)/contentHeight;
					int item = (scrollOffset != 0) ? -scrollOffset - w.getScrollPosition() : w.getScrollPosition();
					thumbY += (item * fullHeight)/contentHeight;
					
				}
				
			}
			else{
				
				int contentHeight = measureHeight(this.width);
				unitHeight = (fullHeight * fullHeight)/contentHeight;
				// While a drag has passed the items before firstVisible, the distance is the drag
				// beyond them, so the thumb ends up at -scrollOffset scaled by inner height over
				// content height; otherwise the first visible item's own scroll position is used.
				int item = (scrollOffset != 0 && heightBefore(firstVisible) < -scrollOffset) 
							? -scrollOffset - heightBefore(firstVisible) 
									: ((Widget)items.elementAt(firstVisible)).getScrollPosition();
				thumbY += (item + heightBefore(firstVisible)) * fullHeight/contentHeight;
				
			}
			
			
			// x is reused as the bar's left edge, set in from the right by the bar width and gap.
			x = width - style.width - style.gap;
			
			if(style.trackColor != -1){
				
				g.setColor(style.trackColor);
				g.fillRect(x, yOff, style.width, fullHeight);
				
			}
			
			if(style.endColor == -1){
				
				g.setColor(style.color);
				g.fillRect(x, thumbY, style.width, unitHeight);
				
			}
			else{
				
				GradientUtil.fillGradient(g, x, thumbY, style.width, unitHeight, 
						style.color, style.endColor);
				
			}
			
		}
		
		painting = false;
		g.setClip(0, 0, clipWidth, clipHeight);
		
	}
	
	/**
	 * Sums the measured heights of the items before index at the container width; an index past
	 * the end sums all items.
	 */
	private int heightBefore(int index){
		
		int height = 0;
		
		Enumeration e = items.elements();
		
		int x = 0;
		
		while(e.hasMoreElements() && x < index){
			
			height += ((Widget)e.nextElement()).measureHeight(width);
			x++;
			
		}
		
		return height;
		
	}
	
	// recompute the first and last visible items from the scroll offset
	private void updateVisibleRange(){
		
		// firstVisible becomes the first item whose bottom passes -scrollOffset, and the walk
		// stops at the first item whose bottom passes the height minus scrollOffset.
		Enumeration e = items.elements();
		int index = 0;

		int fullHeight = height;
		
		int yOff = y + layout.paddingY;
		
		int width = this.width - getScrollInset();
		
		firstVisible = -1;
		lastVisible = -1;
		
		while(e.hasMoreElements()){
			
			Widget item = (Widget)e.nextElement();
			int itemHeight = item.measureHeight(width);
			
			int yLim = yOff + itemHeight;
			
			if(yLim > -scrollOffset && firstVisible == -1){
				
				firstVisible = index;
				
			}
			
			if(yLim > fullHeight - scrollOffset){
				
				lastVisible = index;
				break;
				
			}
			
			yOff += itemHeight + layout.spacing;
			index++;
			
		}
		
		// When no item reaches past the top, the range starts at item 0.
		if(firstVisible == -1){
			
			firstVisible = 0;
			
		}
		
		if(lastVisible == -1){
			
			lastVisible = index;
			
		}
		
		// lastVisible always ends as index - 1: either the item before the one that crossed the
		// lower limit, or the last item when none crossed it.
		lastVisible = index - 1;
		
		if(lastVisible < firstVisible)
			lastVisible = firstVisible;
		
	}
	
	// determine the last visible item from the current first one
	private void updateLastVisible(){
		
		// Starting at firstVisible, subtracts each item's height from the container height until
		// one no longer fits. Example: height 100 and items of 40 from firstVisible 2 leave 60,
		// then 20, so the walk stops at item 4 and lastVisible is 3.
		Enumeration e = items.elements();
		int index = 0;

		int fullHeight = this.height;
		
		int width = this.width - getScrollInset();
		
		while(e.hasMoreElements()){
			
			Widget item = (Widget)e.nextElement();
			
			if(index < firstVisible){
				
				index++;
				continue;
				
			}
			
			int height = item.measureHeight(width);
			
			if(fullHeight < height)
				break;
			else{
			
				fullHeight -= height;
				width = this.width - getScrollInset();
				index++;
				
			}
			
		}
		
		// When even the first item is too tall, lastVisible falls back to firstVisible.
		lastVisible = index - 1;
		
		if(lastVisible < firstVisible)
			lastVisible = firstVisible;
		
	}
	
	/**
	 * Total focus units of the visible items; focusIndex is kept below this.
	 */
	private int countFocusable(){
		
		Enumeration e = items.elements();
		int x = 0;
		
		while(e.hasMoreElements()){
			
			Widget item = (Widget)e.nextElement();
			
			if(item.isVisible())
				x += item.getFocusPolicy();
			
		}
		
		return x;
		
	}
	
	/**
	 * Finds the visible item that owns focus unit index and tests that item's position among
	 * visible items against firstVisible and lastVisible; an index beyond all units gives false.
	 */
	private boolean isIndexVisible(int index){
		
		Enumeration e = items.elements();
		int x = 0;
		int y = 0;
		
		while(e.hasMoreElements()){
			
			Widget item = (Widget)e.nextElement();
			
			if(item.isVisible()){
				
				if(index < x + item.getFocusPolicy()){
					
					if(y >= firstVisible && y <= lastVisible)
						return true;
					else
						return false;
					
				}
				
				x += item.getFocusPolicy();
				y++;
				
			}
			
			
		}
		
		return false;
		
	}
	
	/**
	 * Selects the visible item that owns focusIndex and returns true only when the selection
	 * changed; the key argument is not read.
	 */
	private boolean selectFocusedItem(int key){
		
		Enumeration e = items.elements();
		int x = 0;
		
		while(e.hasMoreElements()){
			
			Widget w = (Widget)e.nextElement();
			
			if(w.isVisible()){
				
				if(focusIndex < x + w.getFocusPolicy()){
					
					if(selected != w){
						
						selected = w;
						return true;
						
					}
					else
						return false;
					
				}
				
				x += w.getFocusPolicy();
				
			}
			
		}
		
		// nothing has been selected; select the first item (regardless
		// of the row index)
		if(selected == null){
			
			// With no owner found and nothing selected, the first item is selected but false is
			// still returned.
			if(items.size() > 0)
				selected = (Widget)items.firstElement();
			return false;
			
		}
		else
			return false;
		
	}

	/**
	 * Presses go to the first item that accepts them, and that item becomes selected; a scrollable
	 * container also returns true for presses inside its own bounds. A release activates the
	 * selected item only when that item accepts the release too.
	 */
	public final boolean handlePointer(int type, int ex, int ey) {

		Enumeration e = items.elements();
		
		switch (type) {
		case SoftKeyBar.POINTER_PRESSED:
			
			dragging = false;
			// Later drag events measure their movement from dragStart.
			dragStart = ey;
			
			if(scrollable){
				
				while(e.hasMoreElements()){
					
					Widget w = (Widget)e.nextElement();
					
					if(w.handlePointer(type, ex, ey)){
						
						selected = w;
						
						return true;
						
					}
					
				}
				
				// accept touches inside the container's bounds
				if(ex > x && ex < x + width &&
						ey > y && ey < y + height)
					return true;
				
			}
			else{
				
				while(e.hasMoreElements()){
					
					Widget w = (Widget)e.nextElement();
					
					if(w.handlePointer(type, ex, ey)){
						
						selected = w;
						
						return true;
						
					}
					
				}
				
			}
			
			break;
			
		case SoftKeyBar.POINTER_RELEASED:
			
			// The drag flag is read and cleared first, so every gesture starts without it.
			boolean dragged = dragging;
			dragging = false;
			
			if(scrollable){
				
				// The release goes only to the item that is already selected and is also under the
				// pointer, and not at the end of a drag.
				if(!dragged){
					
					while(e.hasMoreElements()){
						
						Widget item = (Widget)e.nextElement();
						
						if(selected == item && item.handlePointer(type, ex, ey)){
							
							item.activate();
							
							return true;
							
						}
						
					}
					
				}
				
			}
			else{
				
				while(e.hasMoreElements()){
					
					Widget item = (Widget)e.nextElement();
					
					if(selected == item && item.handlePointer(type, ex, ey)){
						
						item.activate();
						
						return true;
						
					}
					
				}
				
			}
		 
			break;
			
		case SoftKeyBar.POINTER_DRAGGED:
			
			// handle a drag event
			if(scrollable){
				
				// scroll once the pointer moved more than 2% of the height
				if(ey < dragStart){
					
					// Threshold example: height 300 gives (300 << 1)/100 = 6 pixels.
					if(dragStart - ey > (height << 1)/100){
						
						dragUp = true;
						dragging = true;
						
					}
					
				}
				else{
					
					if(ey - dragStart > (height << 1)/100){
						
						dragUp = false;
						dragging = true;
						
					}
					
				}
				
				if(dragging){
					
					// Once dragging, each further move scrolls, because the flag stays set until
					// the next press or release.
					dragPos = ey;
					
					if(dragUp)
						handleKey(0);
					else
						handleKey(1);
					
					return true;
					
				}
				
			}
			else{
				
				while(e.hasMoreElements()){
					
					Widget item = (Widget)e.nextElement();
					
					// Without scrolling, drags go to the items; a drag taken by an item other than
					// the selected one clears the selection.
					if(item.handlePointer(type, ex, ey)){
						
						if(selected != item)
							selected = null;
						
						return true;
						
					}
					
				}
				
			}
			
			break;
			
		default:
			
			break;
		
		}
		
		return false;

	}

	public final boolean activate(){
		
		return false;
		
	}
	
	/**
	 * Codes 0 and 1 apply a pending drag, up and down move the focus or scroll by one item, and
	 * other keys go to the selected item. Returns true when the view changed or an item used the
	 * key.
	 */
	public final boolean handleKey(int type){
		
		switch(type){
		
		// drag scrolling, limited to the end of the content
		case 0:
			
			// dragPos - dragStart is negative when dragging up; moving dragStart to dragPos
			// applies each move only once. The offset stops at minus the overflow, so content of
			// 500 in a height of 300 stops at -200.
			scrollOffset += dragPos - dragStart;
			dragStart = dragPos;
			
			if(scrollOffset < -(measureHeight(width) - height))
				scrollOffset = -(measureHeight(width) - height);
			
			updateVisibleRange();
			
			break;
			
		// drag scrolling, limited to the start of the content
		case 1:
			
			scrollOffset -= dragStart - dragPos;
			dragStart = dragPos;
			
			if(scrollOffset > 0)
				scrollOffset = 0;
			
			updateVisibleRange();
			
			break;
		
		// move to the previous item
		case SoftKeyBar.KEY_UP:
		{
			// Key navigation drops any drag offset and returns to item-based scrolling.
			scrollOffset = 0;
			
			int ffoc = focusIndex;
			int fsel = firstVisible;
			
			// The focus moves up inside the visible range first; otherwise the view scrolls up one
			// item, or wraps to the last focus unit.
			if(focusIndex > 0 && isIndexVisible(focusIndex - 1))
				focusIndex--;
			else{
				
				if(scrollable && items.size() > 1 && firstVisible > 0)
				{
					firstVisible--;
					updateLastVisible();
					
					if(focusIndex > 0 && isIndexVisible(focusIndex - 1)){
						
						focusIndex--;
						
						selectFocusedItem(SoftKeyBar.KEY_UP);
						
					}
					
					return true;
					
				}
				else{
					
					if(wrapAround){
					
						focusIndex = countFocusable() - 1;
					
						if(scrollable){
							
							firstVisible = 0;
							updateLastVisible();
							
							// Advances firstVisible until the last item fits in view.
							while(lastVisible < items.size() - 1){
								
								firstVisible++;
								updateLastVisible();
								
							}
							
						}
						
					}
					
				}
				
			}
			
			if(selectFocusedItem(SoftKeyBar.KEY_UP))
				return true;
			
			// otherwise let the selected item consume the event;
			// if it doesn't, restore the focus index
			if(selected != null && selected.handleKey(SoftKeyBar.KEY_UP)){
				
				return true;
				
			}
			
			// When neither a new selection nor the selected item took the key, focusIndex goes
			// back to its value before the key.
			focusIndex = ffoc;
			
			// a changed firstVisible means the container
			// itself must be redrawn
			if(firstVisible != fsel)
				return true;
			
			break;
		}
		// move to the next item
		case SoftKeyBar.KEY_DOWN:
		{
			scrollOffset = 0;
			
			int ffoc = focusIndex;
			int fsel = firstVisible;
			
			if(focusIndex < countFocusable() - 1 && isIndexVisible(focusIndex + 1))
				focusIndex++;
			else{
				
				// scroll down by one item
				if(scrollable && items.size() > 1 && lastVisible < items.size() - 1){
					
					firstVisible++;
					
					// wasVisible is read after firstVisible moves but before lastVisible is
					// updated; with the later tests it decides whether focus follows the scroll.
					boolean wasVisible = isIndexVisible(focusIndex);
					
					updateLastVisible();
					
					if(focusIndex < countFocusable() - 1 
							&& isIndexVisible(focusIndex + 1)
							&& (wasVisible || !isIndexVisible(focusIndex))){
						
						focusIndex++;
						
						selectFocusedItem(SoftKeyBar.KEY_DOWN);
						
					}
					
					return true;
					
				}
				else{
					
					if(wrapAround){
				
						// Wrapping down sends focus to the first unit and the view back to the
						// top.
						focusIndex = 0;
					
						if(scrollable){
							
							firstVisible = 0;
							updateLastVisible();
						
						}
						
					}
					
				}
				
			}
			
			if(selectFocusedItem(SoftKeyBar.KEY_DOWN))
				return true;
			
			// otherwise let the selected item consume the event;
			// if it doesn't, restore the focus index
			if(selected != null && selected.handleKey(SoftKeyBar.KEY_DOWN)){
				
				return true;
				
			}
			
			focusIndex = ffoc;
			
			// a changed firstVisible means the container
			// itself must be redrawn
			if(firstVisible != fsel)
				return true;
			
			break;
		}
		case SoftKeyBar.KEY_FIRE:
		case SoftKeyBar.KEY_LEFT:
		case SoftKeyBar.KEY_RIGHT:
			
			// allow the selected item to consume the event
			if(selected != null && selected.isVisible()){
				
				if(selected.handleKey(type)){
					
					return true;
					
				}
				
			}
			
			break;
			
		default:
			
			if(selected != null && selected.isVisible()){
				
				// allow the selected item to consume the event
				if(selected != null && selected.handleKey(type)){
					
					return true;
					
				}
				
			}
			
			break;
		
		}
		
		return false;
		
	}
	
	/**
	 * Sums the item heights at the width less the horizontal padding, then adds the layout's extra
	 * height; draw and handleKey use the result as the content height.
	 */
	public final int measureHeight(int width) {

		int y = 0;
		
		width -= (layout.paddingX << 1);
		
		Enumeration e = items.elements();
		
		while(e.hasMoreElements()){
			
			y += ((Widget)e.nextElement()).measureHeight(width);
			
		}

		return y + layout.getExtraHeight();
		
	}
	
	public final int getFocusPolicy(){
		
		// flag 0x20 makes the container unfocusable
		return ((layout.flags & 0x20) > 0)
			? 0 : 1;
		
	}
	
	public final void onEnter(){
		
		super.onEnter();
		
		Enumeration e = items.elements();
		
		while(e.hasMoreElements()){
			
			Widget item = (Widget)e.nextElement();
			
			// Each item is told of the enter after the base class.
			item.onEnter();
			
		}
		
	}
	
	public final void onExit(){
		
		super.onExit();
		
		// the overlay's repaint thread ends with the screen; the next draw of the overlay starts it
		// again
		stopped = true;
		thread = null;
		
		Enumeration e = items.elements();
		
		while(e.hasMoreElements()){
			
			Widget item = (Widget)e.nextElement();
			
			item.onExit();
			
		}
		
	}

	/**
	 * Sleeps for zero milliseconds, then, unless stopped or a draw is running, calls
	 * requestRepaint and serviceRepaints on the host; this repeats until stopped is true. Any
	 * exception ends the loop with no further action.
	 */
	public final void run() {
		
		try{
		
			do{
				
				Thread.sleep(0);
				
				if(!stopped && !painting){
					
					host.requestRepaint();
					host.serviceRepaints();
					
				}
				
			}while(!stopped);
			
		}
		catch(Exception e){
			
			
			
		}
		
	}
	
}
