/*
 * Shows a grid of text items as a framed, scrollable list on a MIDP Graphics canvas, with an
 * optional wrapped title, a selection cursor and a scroll bar, and moves the selection in response
 * to keys. The constructor computes the row count, wraps the title and calls show, which makes the
 * instance the shared static current list; only the current list draws its cursor. paint draws the
 * frame fill, header, visible rows, frame border, then the scroll bar, and resets the clip to the
 * full screen. handleKey first reports a select key to Controller.instance.onListSelected, then
 * moves selected and scrollTop, wrapping at the ends.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuList
{
    /**
     * Item labels, read as row * columns + column; a null entry or an index past the end leaves
     * its cell blank.
     */
    public String[]items;
    public int x;
    public int y;
    public int visibleRows;
    public int columns;
    public int cellWidth;
    public int cellHeight;
    /**
     * Index of the highlighted item, not a row; the constructor sets it to 0.
     */
    int selected = -1;
    /**
     * First visible row, counted in rows rather than items.
     */
    int scrollTop;
    private int rowCount;
    public boolean enabled = true;
    public boolean drawFrame = true;
    private String[]header = null;
    private int itemCount;
    /**
     * The list that has focus, shared by all instances; show sets it, and paint draws a cursor
     * only for this list.
     */
    private static MenuList current;
    /**
     * A value of 1 centers each label across the whole row width instead of placing it at the
     * cell's left.
     */
    public byte align;
    private boolean shown;
    /**
     * When true, show recenters horizontally; the constructor clears it before calling show, so
     * construction alone never centers.
     */
    boolean centerPending = true;
    boolean hideCursor;
    /**
     * The zero-column left and right branches act only while this is 0, then set it to -3 or 3.
     */
    private int repeatDelay = 0;
    private boolean dirty = false;
    /**
     * Starts at -2 so that no item index matches it; a select key is not reported while selected
     * equals it.
     */
    private byte lastSelected = -2;
    public boolean scrollable;
    /**
     * Items beyond one visible row per item, for example 10 items and 4 visible rows give 6; it
     * sizes the scroll thumb and may be negative.
     */
    private int scrollSpan;
    
    public MenuList(String title, String[]items, int x, int y, int visibleRows, int columns, int cellWidth)
    {
        this.items = items;
        
        int count = items == null?0:items.length;
        this.scrollSpan = count - visibleRows;
        this.centerPending = false;
        this.scrollable = false;
        // Scrolling is on when the visible cells cannot hold every item, for example 3 rows by 2
        // columns is 6 cells for 7 items.
        if(visibleRows * columns < count)
        {
            this.scrollable = true;
        }
        
        this.x = x;
        this.y = y;
        this.visibleRows = visibleRows;
        this.columns = columns;
        // This cellWidth is replaced by the argument below, before getBoxWidth uses it; cellHeight
        // stays 23 whatever the arguments.
        this.cellWidth = 35;
        this.cellHeight = 23;
        this.itemCount = count;
        // rowCount is the number of rows, rounded up: 7 items in 2 columns give 7/2=3, then the
        // check below makes it 4. A columns value of 0 throws ArithmeticException here.
        this.rowCount = count / this.columns;
        if(this.rowCount * this.columns < count)
        {
            ++this.rowCount;
        }
        
        this.cellWidth = cellWidth;
        if(title != null)
        {
            // The title is wrapped 20 pixels narrower than the box, so cellWidth must already hold
            // the argument here.
            this.header = GameState.wrapText(title, this.getBoxWidth() - 20);
        }
        
        this.scrollTop = 0;
        this.selected = 0;
        this.show();
    }
    
    public final void centerX()
    {
        // For example, a 240-pixel screen and a 208-pixel box give x = 16.
        this.x = (GameState.screenWidth - this.getBoxWidth()) / 2;
    }
    
    public final void centerY()
    {
        int headerHeight = 0;
        if(this.header != null)
        {
            headerHeight = 14 * this.header.length;
        }
        
        // Height counts 14 pixels per header line plus 16; with screenHeight 320, 4 rows of 23 and
        // 2 header lines, 92 + 28 + 16 = 136 and y = 92.
        this.y = (GameState.screenHeight - (this.cellHeight * this.visibleRows + headerHeight + 16)) / 2;
    }
    
    public final int getBoxWidth()
    {
        // Eight pixels of padding are added around the cells.
        return this.cellWidth * this.columns + 8;
    }
    
    public final void show()
    {
        current = this;
        if(this.centerPending)
        {
            this.centerX();
        }
        
        this.shown = true;
    }
    
    public final boolean isFocused()
    {
        return current == this;
    }
    
    public final void paint(Graphics graphics)
    {
        try
        {
            // A list that has never been shown draws nothing.
            if(!this.shown)
            {
                return;
            }
            
            int headerHeight;
            if(this.header == null)
            {
                headerHeight = 0;
            }
            else
            {
                // Header lines are 18 pixels apart, plus 2 pixels of gap before the first row.
                headerHeight = this.header.length * 18 + 2;
            }
            
            if(this.drawFrame)
            {
                int padding = 8;
                // An empty list uses 6 pixels of padding instead of 8.
                if(this.visibleRows == 0 || this.columns == 0 || this.items == null)
                {
                    padding = 6;
                }
                
                try
                {
                    // The panel fill is drawn before the contents and its border after them; a
                    // failure here is printed and painting continues.
                    GameState.fillPanel(graphics, null, this.x - 1, this.y - 1, this.cellWidth * this.columns + 10, this.cellHeight * this.visibleRows + padding + headerHeight + 4);
                    GameState.drawPanel(graphics, null, this.x - 2, this.y - 2, this.cellWidth * this.columns + 12, this.cellHeight * this.visibleRows + padding + headerHeight + 6, false);
                }
                catch(Exception e)
                {
                    System.out.println("list" + e);
                }
            }
            
            if(this.header != null)
            {
                for(int line = 0; line < this.header.length; ++line)
                {
                    graphics.setColor(0);
                    graphics.drawString(this.header[line], this.x + 7, this.y + line * 18 + 4, Graphics.TOP | Graphics.LEFT);
                }
            }
            
            // Rows run from scrollTop for visibleRows rows; indexes past the end of items are
            // skipped by the bounds checks below, so a half-filled last row leaves blank cells.
            for(int row = this.scrollTop; row < this.scrollTop + this.visibleRows; ++row)
            {
                for(int column = 0; column < this.columns; ++column)
                {
                    int cellX = this.x + this.cellWidth * column;
                    int cellY = this.y + this.cellHeight * (row - this.scrollTop);
                    int index = row * this.columns + column;
                    if(this.items != null)
                    {
                        int textOffset = 0;
                        graphics.setColor(4995096);
                        // The cursor bar spans the full row width, so in a multi-column grid the
                        // whole row is highlighted.
                        if(!this.hideCursor && this.enabled && this.selected == index && current == this)
                        {
                            GameState.drawPanel(graphics, GameState.cursorImages, this.x + 3, cellY + headerHeight + 3, this.cellWidth * this.columns + 2, 24, false);
                        }
                        
                        if(this.align == 1 && index < this.items.length && this.items[index] != null)
                        {
                            // Centering example: cellWidth 100, 1 column and a 40-pixel label give
                            // (100 - 40) / 2 - 5 = 25.
                            textOffset = (this.cellWidth * this.columns - GameState.textWidth(this.items[index], GameState.font)) / 2 - 5;
                        }
                        
                        if(!this.hideCursor && this.selected == index && this.lastSelected != index)
                        {
                            graphics.setColor(4995096);
                        }
                        else
                        {
                            graphics.setColor(15787160);
                            graphics.setFont(GameState.font);
                        }
                        
                        if(index < this.items.length && this.items[index] != null)
                        {
                            graphics.setColor(0);
                            graphics.drawString(this.items[index], cellX + 10 + textOffset, cellY + headerHeight + 5, Graphics.TOP | Graphics.LEFT);
                            graphics.setFont(GameState.font);
                        }
                    }
                }
            }
            
            if(this.drawFrame)
            {
                int padding = 8;
                if(this.visibleRows == 0 || this.columns == 0 || this.items == null)
                {
                    padding = 6;
                }
                
                // The border is drawn last, with the final flag true, so it sits on top of the
                // cells and cursor.
                GameState.drawPanel(graphics, null, this.x - 2, this.y - 2, this.cellWidth * this.columns + 12, this.cellHeight * this.visibleRows + padding + headerHeight + 6, true);
            }
            
            // scroll bar with arrows at the right edge of the list
            if(this.scrollable)
            {
                graphics.drawImage(GameState.scrollArrows[0], this.x + this.cellWidth * this.columns - 2, this.y + 4, 0);
                graphics.drawImage(GameState.scrollArrows[1], this.x - 2 + this.cellWidth * this.columns, this.y + this.cellHeight * this.visibleRows + headerHeight, 0);
                // The track runs from below the up arrow to the bottom of the rows.
                int trackHeight = this.cellHeight * this.visibleRows - 4 + headerHeight - GameState.scrollArrows[0].getHeight();
                graphics.setColor(6299912);
                graphics.fillRect(this.x + this.cellWidth * this.columns - 2, this.y + 3 + GameState.scrollArrows[0].getHeight(), GameState.scrollArrows[0].getWidth(), trackHeight);
                graphics.setColor(15258744);
                graphics.drawRect(this.x + this.cellWidth * this.columns - 2, this.y + 3 + GameState.scrollArrows[0].getHeight(), GameState.scrollArrows[0].getWidth(), trackHeight);
                graphics.setClip(this.x + this.cellWidth * this.columns - 2, this.y + 5 + GameState.scrollArrows[0].getHeight(), GameState.scrollArrows[0].getWidth(), trackHeight - 3);
                // The thumb's offset and height scale with items.length; with trackHeight 80, 10
                // items, scrollSpan 6 and scrollTop 3, it starts 24 pixels down and is 80 - 48 =
                // 32 tall, clipped to the track.
                graphics.fillRect(this.x + this.cellWidth * this.columns, this.y + 4 + GameState.scrollArrows[0].getHeight() + this.scrollTop * trackHeight / this.items.length, GameState.scrollArrows[0].getWidth() - 3, trackHeight - this.scrollSpan * trackHeight / this.items.length);
                graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
            }
            
            // The clip is reset so later drawing on the same Graphics is not confined to the
            // scroll track.
            graphics.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
        }
        catch(Exception e)
        {
            // Any exception abandons the rest of this frame without a message.
            return;
        }
    }
    
    public final int getSelected()
    {
        // Returns -1 for an empty list or an index past the last item.
        return this.itemCount > 0 && this.selected < this.itemCount?this.selected:-1;
    }
    
    public final void handleKey(int key)
    {
        // A disabled list ignores every key.
        if(this.enabled)
        {
            // A select key reports the current index to the controller when one is selected, unless
            // it equals lastSelected.
            if(GameState.isSelectKey(key) && (this.getSelected() >= 0 && this.getSelected() < this.itemCount) && this.getSelected() != this.lastSelected)
            {
                int index = this.getSelected();
                // The controller is notified before any movement from the same key is applied.
                Controller.instance.onListSelected(this, index);
            }
            
            switch(key)
            {
                case 1:
                case Canvas.KEY_NUM2:
                    if(this.rowCount > 1)
                    {
                        // Scrolls up when the selected row is already the top visible row.
                        if(this.scrollTop > 0 && this.selected / this.columns - this.scrollTop <= 0)
                        {
                            --this.scrollTop;
                        }
                        
                        if(this.selected >= this.columns)
                        {
                            this.selected -= this.columns;
                        }
                        else
                        {
                            // wrap to the same column in the last row
                            int column = this.selected % this.columns;
                            // Wrap example: 8 items in 3 columns give lastColumn 1, so from item 0
                            // (column 0) the selection goes to 7 + 0 - 1 = 6, the last row's first
                            // cell.
                            int lastColumn = (this.itemCount - 1) % this.columns;
                            if(column >= lastColumn)
                            {
                                this.selected = this.itemCount - 1;
                            }
                            else
                            {
                                this.selected = this.itemCount - 1 + column - lastColumn;
                            }
                            
                            // Scrolls so that the last rows are visible, or to the top when every
                            // row fits.
                            if(this.visibleRows > this.rowCount)
                            {
                                this.scrollTop = 0;
                            }
                            else
                            {
                                this.scrollTop = this.rowCount - this.visibleRows;
                            }
                        }
                    }
                    
                    break;
                case 2:
                case Canvas.KEY_NUM8:
                    if(this.rowCount > 1)
                    {
                        // Scrolls down only when rows remain below the view and the selected row
                        // is the bottom visible one.
                        if(this.rowCount - this.scrollTop > this.visibleRows && this.selected / this.columns - this.scrollTop >= this.visibleRows - 1)
                        {
                            ++this.scrollTop;
                        }
                        
                        this.selected += this.columns;
                        // Past the end, the selection wraps to the top row's cell in the same
                        // column, for example 7 items in 2 columns, from 5 to 7 % 2 = 1.
                        if(this.selected > this.itemCount - 1)
                        {
                            this.scrollTop = 0;
                            this.selected %= this.columns;
                        }
                    }
                    
                    break;
                case 3:
                case Canvas.KEY_NUM4:
                    if(this.columns > 0)
                    {
                        if(this.selected >= 1)
                        {
                            --this.selected;
                            // Scrolls up only when stepping back into the previous row's last
                            // column, while that row is in the upper half of the view and the list
                            // is scrolled.
                            if(this.selected % this.columns == this.columns - 1 && this.rowCount > this.visibleRows && this.selected / this.columns - this.scrollTop <= this.visibleRows / 2 && this.scrollTop > 0)
                            {
                                --this.scrollTop;
                            }
                        }
                        else
                        {
                            // Moving left from the first item wraps to the last item and scrolls
                            // to show the final rows.
                            this.selected = this.itemCount - 1;
                            if(this.rowCount > this.visibleRows)
                            {
                                this.scrollTop = this.rowCount - this.visibleRows;
                            }
                            else
                            {
                                this.scrollTop = 0;
                            }
                        }
                    }
                    else if(this.repeatDelay == 0)
                    {
                        // With no columns, left and right cycle the selection through 0 to 4
                        // regardless of itemCount.
                        --this.selected;
                        if(this.selected < 0)
                        {
                            this.selected = 4;
                        }
                        
                        this.repeatDelay = -3;
                    }
                    
                    break;
                case 4:
                case Canvas.KEY_NUM6:
                    if(this.columns > 0)
                    {
                        if(this.selected < this.itemCount - 1)
                        {
                            ++this.selected;
                            // Scrolls down once the selected row reaches the middle of the view,
                            // for example with 4 visible rows and scrollTop 0, at row 2.
                            if(this.rowCount - this.scrollTop > this.visibleRows && this.selected / this.columns - this.scrollTop >= this.visibleRows / 2)
                            {
                                ++this.scrollTop;
                            }
                        }
                        else
                        {
                            // Moving right from the last item wraps to the first item and the top
                            // row.
                            this.selected = 0;
                            this.scrollTop = 0;
                        }
                    }
                    else if(this.repeatDelay == 0)
                    {
                        ++this.selected;
                        if(this.selected > 4)
                        {
                            this.selected = 0;
                        }
                        
                        this.repeatDelay = 3;
                    }
                    
                    break;
            }
        }
    }
}
