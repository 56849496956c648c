import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * Full-screen canvas whose paint() dispatches on the mode word Code_14, with bit flags 0x100,
 * 0x200 and 0x400 selecting the layers. Shared state is static, so only one canvas instance is
 * meant to be live.
 */
final class a extends GameCanvas implements Runnable
{
    private static String[] StackMap = new String[8];
    private static int charAt;
    /**
     * Volatile because another thread toggles it while paint() reads it to decide whether to draw
     * the busy animation.
     */
    private static volatile boolean read;
    static Display Code;
    static MIDlet Code_2;
    static a Code_5;
    static Image[] Code_6;
    static Image[] StackMap_3;
    static int[] Code_7;
    static int[] StackMap_4;
    /** 屏幕宽度 */
    private static int delete;
    /** 内容区高度（底栏以上） */
    private static int drawImage;
    /** 水平中心 */
    private static int drawLine;
    private static int drawRect;
    private static String[] run_2;
    private static String[] open_2 = new String[512];
    static String[] Code_8 = new String[256];
    private static int equals;
    private static String Code_9 = "";
    static Font Code_10 = Font.getFont(0, 0, 0);
    private static String StackMap_5;
    private static String gc_3;
    private static int getWidth;
    /** 行高 */
    private static int insert;
    private static int lastIndexOf;
    private static int length;
    /** 当前显示模式 */
    static int Code_14;
    /**
     * Values of -1 and below suppress the overlay drawn near the end of paint(). It is only drawn
     * when this is 0 or more and bit 8 of the repaint flags is set.
     */
    static int gc_4 = -1;
    /** 重绘标志，每次绘制后清零 */
    private static int openInputStream;
    static int[] size = new int[8];
    private static int[] paint = new int[16];
    static Graphics Code_18;
    private static int replace;
    private static int setCharAt;
    private static Image[] gc_6 = new Image[2];
    static c[] StackMap_9 = new c[8];
    static int read_4;
    static c[] gc_7 = new c[16];
    static int size_3;
    static int paint_2;
    private static int setLength;
    private static int setRequestMethod;
    private static int setRequestProperty;
    private static int stringWidth;
    private static int a;
    private static int b_2 = 16;
    private static int[] start_2 = new int[256];
    private static c[] read_5 = new c[64];
    private static c gc_8 = new c();
    private static c[] sleep_3 = new c[2];
    private static int c;
    private static String[] paint_6;

    public final void paint(Graphics g) {
    	
    	// Every drawing step is inside one catch-all, so any exception (a null image, an empty
    	// array, division by zero) silently ends the frame. When that happens, openInputStream is
    	// not cleared for that frame.
    	try{
        Code_18 = g;
        g.setFont(Code_10);
        // Clips to the content area so nothing here overwrites the bottom bar. The clip is widened
        // to the full height again only just before the bar is drawn.
        g.setClip(0,0,delete,drawImage);
        int state = Code_14;
        // When a dialog is open (bit 0x200), the screen under it is drawn using the saved mode in
        // paint_2. This keeps the background intact behind the dialog.
        if ((state & 0x200) !=0) state = paint_2;
        // Splash screen modes 256 and 257 only. Modes 258 and above with bit 0x100 are handled by
        // the exact-value checks further down.
        if ((state & 0x100) !=0 && state <= 257) {
            // The logo is placed a quarter of the way into the free space. For example, a height
            // of 300, a logo 100 high and a row height of 20 give (300-100-40-8)>>2 = 38.
            int top = drawImage-StackMap_3[0].getHeight()-(insert<<1)-8 >>2;
            if (top < 0) top = 0;
            g.setColor(0xffffff);
            g.fillRect(0,0,delete,drawImage);
            g.drawImage(StackMap_3[0], drawLine-(StackMap_3[0].getWidth()>>1),top,Graphics.TOP|Graphics.LEFT);
            g.setColor(0);
            if (state == 256) {
                // The "+ getWidth - getWidth" terms cancel out, so the text top sits exactly at
                // twice the top margin below the logo.
                g.drawString(Code_8[9],delete-Code_10.stringWidth(Code_8[9])>>1,(top<<1)+StackMap_3[0].getHeight() + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
                g.drawString(Code_8[10],delete-Code_10.stringWidth(Code_8[10])>>1,(top<<3)/3+StackMap_3[0].getHeight() + insert + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
            } else {
                g.drawString(Code_8[11],delete-Code_10.stringWidth(Code_8[11])>>1,(top<<1)+StackMap_3[0].getHeight() + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
                g.drawString(Code_8[12],delete-Code_10.stringWidth(Code_8[12])>>1,(top<<3)/3+StackMap_3[0].getHeight() + insert + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
            }

        //progress bar
            if (length > 0 && (top<<3)/3+StackMap_3[0].getHeight() + insert + getWidth < drawImage - (top<<1)/3 - 9
                    && (lastIndexOf > 0 || state == 257)) {
                g.setColor(0xd8d8d8);
                g.drawRect(drawLine-63, drawImage - (top<<1)/3 - 9,125,8);
                g.setColor(0x00548c);
                // The fill width is lastIndexOf*124/length, where 124 is the inner width of the
                // 125-wide outline. With a progress of 5 out of 10 the fill is 62 pixels.
                g.fillRect(drawLine-62, drawImage - (top<<1)/3 - 8,lastIndexOf*124/length,7);
            }
        }

        if ((state & 0x400) !=0) {
            Code_2(read_4, 0xffffff);
            if ((openInputStream & 2) != 0) {
                g.setColor(0xffffff);
                // Thin white strips on both edges are drawn only when bit 2 (set by the dialog
                // branch) asks for them. They repaint the scroll-bar edges of the list.
                g.fillRect(delete-2,StackMap_9[read_4].paint,2,StackMap_9[read_4].close);
                g.fillRect(0,StackMap_9[read_4].paint,1,StackMap_9[read_4].close);
            }
        }

        // Mode 1282 is 0x502. With bit 2 of the repaint flags set, it clears only the strip
        // holding the header image, rather than the whole content area.
        if (state == 1282 && (openInputStream & 2) != 0) {
            Code_18.setColor(0xffffff);
            Code_18.fillRect(0, 0, delete, StackMap_4[6]+4);
            Code_18.drawImage(Code_6[6], delete - Code_7[6] >> 1, 2, Graphics.TOP|Graphics.LEFT);
        }
        if (state == 259) {
            Code_18.setColor(0xffffff);
            Code_18.fillRect(0,0,delete,drawImage);
            // This vertical layout leaves 11 pixels for the progress bar and the height of one
            // animation frame.
            int top = drawImage - StackMap_4[6] - 11 - StackMap_4[5] >> 2;
            if (top < 0) top = 0;
            Code_18.drawImage(Code_6[6], delete - Code_7[6] >> 1, top, Graphics.TOP|Graphics.LEFT);
        //progress bar
            Code_18.setColor(0xd8d8d8);
            Code_18.drawRect(drawLine-63, drawImage-top-12, 125, 11);
            Code_18.setColor(0x00548c);
            // lastIndexOf packs the done count in its low byte and the total in the next byte. For
            // example, 0x0A05 draws 5*124/10 = 62 pixels. A total of 0 throws an exception, which
            // the catch-all swallows.
            Code_18.fillRect(drawLine-62, drawImage-top-11, (lastIndexOf&0xff)*124/(lastIndexOf>>8 & 0xff), 10);
            // Code_6[5] is a strip of 7 equal frames. Frame number equals is cut out with width
            // Code_7[5]/7.
            Code_18.drawRegion(Code_6[5], equals * (Code_7[5] / 7), 0, Code_7[5] / 7, StackMap_4[5], 0, delete - Code_7[5] / 7 >> 1, (top<<1)+StackMap_4[6], Graphics.TOP | Graphics.LEFT);
        }

        if (state == 261) {
            // The text lines plus the image are centred a third of the way down. The image is then
            // placed at twice the top margin below the text.
            int top = (drawImage-(StackMap_4[6]+insert*run_2.length))/3;
            if (top < 0) top = 0;
            Code_18.setColor(0xffffff);
            Code_18.fillRect(0,0,delete,drawImage);
            Code_18.setColor(0);
            for (int i=run_2.length;--i >= 0;) Code_18.drawString(run_2[i],drawLine-(Code_10.stringWidth(run_2[i])>>1),top+(i+1)*insert - getWidth,Graphics.TOP|Graphics.LEFT);
            Code_18.drawImage(Code_6[6], drawLine - (Code_7[6]>>1), (top<<1) + run_2.length*insert, Graphics.TOP|Graphics.LEFT);
        }
        if (state == 260) {
            // Keeps the selected tab index inside the tab count after tabs have been removed. An
            // empty tab list leaves the index at -1, and nothing is drawn.
            if (setRequestMethod >= setLength) {
                setRequestMethod = setLength - 1;
            }
            if (setRequestMethod >= 0) {
                if (openInputStream != 0) {
                    // Any pending repaint also asks for the overlay to be redrawn, because the
                    // content drawn below would otherwise cover it.
                    openInputStream |= 8;
                }
                c item = read_5[setRequestMethod];
                // Viewing a tab marks it as read. This marking runs before the tab strip, so the
                // current tab is never shown in red.
                item.StackMap_2 = true;
                // tab bar
                if ((openInputStream & 1) != 0) {
                    Code_18.setColor(0xffffff);
                    Code_18.fillRect(0,StackMap_4[9]>>2,delete,stringWidth-3);
                    Code_18.drawImage(Code_6[9], delete-Code_7[9]>>1,(StackMap_4[9]>>2)-(StackMap_4[9]>>2),Graphics.TOP|Graphics.LEFT);
                    Code_18.setColor(0x5bbdff);
                    Code_18.drawLine(0,(StackMap_4[9]>>2)+stringWidth-4,delete,(StackMap_4[9]>>2)+stringWidth-4);

                    int leftUnread = 0;
                    // Records whether any tab scrolled off to the left is unread. This decides
                    // which arrow frame is used.
                    for (int k = 0; k < setRequestProperty; k++) leftUnread |= !read_5[k].StackMap_2 ? 1 : 0;
                    int index = setRequestProperty;
                    c tab;
                    // Tabs are laid out left to right from x = 9 until the screen is full. Each
                    // tab's stored width, tab.read, moves x along to the next tab.
                    for (int x = 9; index < setLength && x < delete; x += tab.read, index++) {
                        tab = read_5[index];
                        int lift = 0;
                        Code_18.setColor(0xffffff);
                        if (index == setRequestMethod) {
                            lift = 1;
                            Code_18.setColor(0xcfebff);
                        }
                        if (tab.open == 3) Code_18.setColor(0xe6e3ff);
                        // The selected tab is raised by one pixel (lift), so its body is one pixel
                        // taller.
                        Code_18.fillRect(x+1,(StackMap_4[9]>>2)+2-lift,tab.read-1,stringWidth-4-(2-lift));
                        Code_18.setColor(0x5bbdff);
                        Code_18.drawLine(x,(StackMap_4[9]>>2)+stringWidth-5,x,(StackMap_4[9]>>2)+3-lift);
                        Code_18.drawLine(x,(StackMap_4[9]>>2)+3-lift,x+2,(StackMap_4[9]>>2)+1-lift);
                        Code_18.drawLine(x+2,(StackMap_4[9]>>2)+1-lift,x+tab.read-2,(StackMap_4[9]>>2)+1-lift);
                        Code_18.drawLine(x+tab.read-1,(StackMap_4[9]>>2)+2-lift,x+tab.read,(StackMap_4[9]>>2)+3-lift);
                        Code_18.drawLine(x+tab.read,(StackMap_4[9]>>2)+3-lift, x+tab.read, (StackMap_4[9]>>2)+stringWidth-5);
                        if (tab.open == 1) Code_18.drawImage(Code_6[7], x + 3, (StackMap_4[9]>>2) + (stringWidth-16>>1) - lift, Graphics.TOP|Graphics.LEFT);
                        if (tab.close > 1) Code_18.drawImage(Code_6[8], x + 3, (StackMap_4[9]>>2) + (stringWidth-16>>1) - lift, Graphics.TOP|Graphics.LEFT);

                        int color = 0;
                        if (!tab.StackMap_2) color = 0xff0000;
                        Code_18.setColor(color);
                        int textX = x + 3;
                        // Tabs with an icon shift their text 18 pixels right: 16 for the icon and
                        // 2 for the gap.
                        if (tab.open == 1 || tab.open != 3 && tab.close > 1) textX += 18;
                        String name = tab.Code_3;
                        int room = delete - (textX + 11);
                        // A title that would pass the right edge is cut with an ellipsis. If
                        // nothing fits, only the ellipsis is shown.
                        if (Code_9(tab.Code_3) >= room) {
                            int fit = Code(tab.Code_3,0,tab.Code_3.length(),room - Code_10.stringWidth("\u2026"));
                            name = "\u2026";
                            if (fit > 0) name = new StringBuffer().append(tab.Code_3.substring(0, fit)).append('\u2026').toString();
                            // The cut-off tab is counted as not shown, so the right arrow and the
                            // unread check below still include it.
                            index--;  //溢出的一个算作未显示
                        }
                        Code(name, textX, (StackMap_4[9]>>2) + (stringWidth>>1) - lift);
                    }
                    int rightUnread = 0;
                    int more = 0;
                    for (; index < setLength; index++) {
                        more = 1;
                        rightUnread |= !read_5[index].StackMap_2 ? 1 : 0;
                    }

                    int selectedX = 9;
                    int k;
                    // Adds up the tab widths from the first visible tab to find the x position of
                    // the selected tab. This assumes the selected tab is not left of
                    // setRequestProperty.
                    for (k = setRequestProperty; k < setRequestMethod; k++) selectedX += read_5[k].read;
                    item = read_5[k];

                    Code_18.setColor(0xcfebff);
                    if (item.open == 3) Code_18.setColor(0xe6e3ff);
                    // Draws over the strip's bottom line under the selected tab, in the tab's own
                    // colour, so the tab appears joined to the content.
                    Code_18.drawLine(selectedX,(StackMap_4[9]>>2) + stringWidth-4,selectedX+item.read,(StackMap_4[9]>>2) + stringWidth-4);

                    // Left and right scroll arrows come from an 8x11 sprite strip. Frames 2 and 3
                    // are the unread versions, and they blink using bit 8 of the length counter.
                    if (setRequestProperty > 0) Code_18.drawRegion(Code_6[0], 8 * (leftUnread != 0 && (length&8) == 0 ? 2 : 0), 0, 8, 11, 0, 0, (StackMap_4[9]>>2) + 4, Graphics.TOP | Graphics.LEFT);
                    if (more > 0) Code_18.drawRegion(Code_6[0], 8 * (rightUnread != 0 && (length&8) == 0 ? 3 : 1), 0, 8, 11, 0, delete - 8, (StackMap_4[9]>>2) + 4, Graphics.TOP | Graphics.LEFT);
                }
                if (item.open == 2) {
                    StackMap(item);
                }
                if (item.open == 1) Code(item);
                if (item.open == 3 && replace > 0 && sleep_3[1].gc > 0) {
                    Code_18.setColor(0xe6e3ff);
                    Code_18.fillRect(0,(StackMap_4[9]>>2) + stringWidth-3,delete,drawImage-((StackMap_4[9]>>2) + stringWidth-3));
                    // Loads the image lazily on first display. If loading fails, the image area is
                    // skipped for this frame.
                    if (gc_6[1] == null) Code_5(2);

                    if (gc_6[1] != null) {
                        int spare = delete - gc_6[1].getWidth();
                        int imageY = (StackMap_4[9]>>2) + stringWidth + 1 + (drawImage - (StackMap_4[9]>>1) - 7 - gc_6[1].getHeight() >> 1);
                        if (spare > 0) {
                            Code_18.drawImage(gc_6[1], spare >> 1, imageY + 1, Graphics.LEFT | Graphics.TOP);
                            Code((spare >> 1) - 1, imageY, gc_6[1].getWidth() + 2, gc_6[1].getHeight() + 2, 0x5bbdff);
                            if (setCharAt > 0) {
                                // The counter is increased only once per pending request
                                // (setCharAt), which is then cleared. This makes sure repeated
                                // repaints do not count twice.
                                sleep_3[1].read++;
                                size(0);
                            }
                            setCharAt = 0;
                        }
                    }
                }
                // popup notice at the bottom right
                if (gc_8.Code_2) {
                    c found = null;
                    // The popup reuses run_2 for its two lines. This overwrites whatever mode 261
                    // last stored there.
                    run_2 = new String[2];
                    run_2[0] = new StringBuffer().append(gc_8.Code_3).append(open_2[12]).toString();
                    run_2[1] = gc_8.StackMap_3;
                    if (gc_8.gc == 0) {
                        run_2[0] = open_2[40];
                        run_2[1] = paint_6[start_2[b_2]];
                    } else if (gc_8.gc == 3) {
                        found = Code_7(gc_8.Code_3);
                        run_2[0] = Code(found,true);
                        run_2[1] = open_2[42];
                    } else if (gc_8.gc == 1) {
                        run_2[0] = gc_8.Code_3;
                        run_2[1] = open_2[28];
                    }
                    
                    int mw = Code_9(run_2[0]);
                    int w1;
                    if ((w1 = Code_9(run_2[1])) > mw) mw = w1;
                    // A popup without a second line gets an icon, which adds 18 pixels of width.
                    if (gc_8.StackMap_3 == null) mw += 18;
                    if (mw > delete - 12) {
                        if (gc_8.StackMap_3 == null) {
                            // The width budget is the screen less the 14-pixel frame margin, the
                            // 16-pixel icon and the ellipsis.
                            if ((w1 = Code(run_2[0],0,run_2[0].length(),delete - 14 - 16 - Code_10.stringWidth(new StringBuffer().append('\u2026').toString()))) < run_2[0].length())
                                run_2[0] = new StringBuffer().append(run_2[0].substring(0, w1)).append('\u2026').toString();
                            if ((w1 = Code(run_2[1],0,run_2[1].length(),delete - 14 - 16 - Code_10.stringWidth(new StringBuffer().append('\u2026').toString()))) < run_2[1].length())
                                run_2[1] = new StringBuffer().append(run_2[1].substring(0, w1)).append('\u2026').toString();
                        } else {
                            if ((w1 = Code(gc_8.Code_3,0,gc_8.Code_3.length(),delete - 12 - Code_10.stringWidth(new StringBuffer().append(open_2[12]).append('\u2026').toString()))) < run_2[0].length())
                                run_2[0] = new StringBuffer().append(gc_8.Code_3.substring(0, w1)).append(open_2[12]).append('\u2026').toString();
                            if ((w1 = Code(run_2[1],0,run_2[1].length(),delete - 12 - Code_10.stringWidth(new StringBuffer().append('\u2026').toString()))) < run_2[1].length())
                                run_2[1] = new StringBuffer().append(run_2[1].substring(0, w1)).append('\u2026').toString();
                        }
                        mw = delete - 12;
                    }
                    int dx = delete - mw - 12;
                    int h1 = insert;
                    // Rows are at least a sixteenth of the Code_7[11] width high, so the 16-pixel
                    // icons fit.
                    if (h1 < Code_7[11] >> 4) h1 = Code_7[11] >> 4;
                    // gc_8.StackMap shifts the popup down, which is used to slide it in or out
                    // from the bottom edge.
                    int dy = drawImage - ((h1+5)<<1) + gc_8.StackMap;
                        Code_18.setColor(0xe9e9e9);
                        Code_18.fillRect(dx+1,dy+1,delete-dx-2,((h1+5)<<1) - 2);
                        Code(dx,dy,delete-dx,(h1+5)<<1, 0x00548c);
                            Code_18.setColor(0);

                            if (gc_8.StackMap_3 != null) {
                                Code(run_2[0],dx+4,dy+4+(h1>>1));
                                Code(run_2[1],dx + ((delete-dx-Code_9(run_2[1]))>>1),dy+4+h1+2+(h1>>1));
                            } else {
                                Code(run_2[0],dx+8+16,dy+4+(h1>>1));
                                Code(run_2[1],dx+8+16,dy+4+h1+2+(h1>>1));
                                if (found == null) {
                        Code_18.drawRegion(Code_6[4], 16 * (b_2 >> 4), 0, 16, 16, 0, dx + 4, dy + 4 + h1 + 2 + (h1 - 16 >> 1), Graphics.TOP | Graphics.LEFT);
                                } else {
                        Code_18.drawRegion(Code_6[4], 16 * (found.Code >> 4), 0, 16, 16, 0, dx + 4, dy + (h1+5) - 8, Graphics.TOP | Graphics.LEFT);
                                }
                            }
                }
            }
        }
        // dialog on top of the stack
        if ((Code_14 & 0x200) != 0) {
            c last;
            // A top dialog whose Code_2 flag is set is skipped, so nothing is drawn for it.
            if ((last = gc_7[size_3 - 1]) != null && last.Code_2) last = null;
            if (last != null) {
                if (Code_14 == 516) {
                    c tab;
                    int h;
                    // The list dialog height is capped at the midpoint of drawImage and drawRect,
                    // and is at least the list's minimum (tab.sleep). The result is written back,
                    // so the list lays itself out within that height.
                    if ((h = (tab = StackMap_9[last.sleep]).start) > drawImage+drawRect>>1) h = drawImage+drawRect>>1;
                    if (h < tab.sleep) h = tab.sleep;
                    tab.close = h;
                    int dh = h + (6 + insert);
                    int dy = drawImage - dh >> 1;
                    g.setColor(0xe9e9e9);
                    g.fillRect(1, dy+1, delete-2, dh-2);
                    tab.paint = dy + 3 + insert;
                    // A negative colour marks a dialog whose items are left-aligned. The value is
                    // negated to get the real colour.
                    if (last.read < 0) g.setColor(-last.read); else g.setColor(last.read);
                    if (last.Code_4[0] != null) {

                        int dx = drawLine - (Code_10.stringWidth(last.Code_4[0]) >> 1);
                        g.drawString(last.Code_4[0],dx,dy + 3 + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
                    }
                    openInputStream |= 2;
                    Code_2(last.sleep, 0xe9e9e9);
                    Code(0,dy,delete,dh,0x00548c);
                } else {
                    int mh = insert;
                    if (Code_7 != null && mh < Code_7[11] >> 4) mh = Code_7[11] >> 4;
                    // Code_4[0] is the title. The rest are items, so the item count is length - 1.
                    last.gc = last.run = last.Code_4.length - 1;
                    int dh = 22 + insert;
                    int sh = drawImage - dh;
                    if (last.Code_6 != null) {
                        dh += last.Code_6.getHeight() + 3;
                        sh -= dh;
                    }

                    // Shows as many item rows as fit, each mh+1 pixels high. For example, a space
                    // of 200 with rows of 19 gives 10 rows.
                    int shown = sh / (mh + 1);
                    if (shown < last.run) last.run = shown;
                    dh += last.run * (mh + 1);
                    int dy = drawImage - dh >> 1;

                    g.setColor(0xe9e9e9);
                    // The fill is clipped one pixel inside the border, so the frame drawn next is
                    // not overwritten.
                    g.setClip(3,dy+1,delete - 6,dh - 2);
                    g.fillRect(2,dy,delete-4,dh);
                    g.setClip(0,0,delete,drawImage);

                    Code(2,dy,delete-4,dh, 0x00548c);

                        if (last.read < 0) g.setColor(-last.read); else g.setColor(last.read);
                    int dx = drawLine - (Code_10.stringWidth(last.Code_4[0]) >> 1);
                    g.drawString(last.Code_4[0],dx,dy + 3 + getWidth - getWidth,Graphics.TOP|Graphics.LEFT);
                    if (last.Code_6 != null) g.drawImage(last.Code_6,drawLine - (last.Code_6.getWidth()>>1),dy + 3 + getWidth + 3,Graphics.TOP|Graphics.LEFT);
                    int sy = dy + 3 + insert + 3;
                    if (last.Code_6 != null) sy += last.Code_6.getHeight() + 3;
                    dy = sy + (8+(mh>>1));
                    Code(delete-10,dy-(mh>>1),6,(mh+1)*last.run,last,false);
                    g.setColor(0);
                    if (last.read < 0) {
                        // Items are drawn starting from index 1 plus the scroll offset
                        // last.StackMap.
                        for (int i = 0; ++i <= last.run;) {
                            Code(last.Code_4[i + last.StackMap], 6, dy);
                            dy += mh + 1;
                        }
                    } else {
                        for (int i = 0; ++i <= last.run;) {
                            Code(last.Code_4[i + last.StackMap], drawLine - (Code_10.stringWidth(last.Code_4[i + last.StackMap]) >> 1) - 4, dy);
                            dy += mh + 1;
                        }
                    }
                }
            }
        }

        if (gc_4 >= 0 && (openInputStream & 8) != 0) {
                    if (charAt == 1)  StackMap(0, drawImage, 0);
                    else  Code(delete, drawImage, 0);
        }

        // bottom bar
        g.setClip(0, 0, delete, getHeight());
        g.setColor(0xcfebff);
        g.fillRect(0,drawImage, delete, getHeight() - drawImage);
        g.setColor(0);
        if (StackMap_5 != null) {
            Code(StackMap_5, 1, drawImage + (getHeight() - drawImage >> 1));
            g.setColor(0);
        }
        if (gc_3 != null) Code(gc_3, delete - Code_10.stringWidth(gc_3) - 1, drawImage + (getHeight() - drawImage >> 1));
        if (read) {
            // Spinner frames 1 to 4 cycle as length advances, changing every second tick.
            g.drawImage(StackMap_3[1 + (length >> 1 & 3)], drawLine-(StackMap_3[1].getWidth()>>1), drawImage + (getHeight() - drawImage - StackMap_3[1].getHeight()>>1), Graphics.TOP|Graphics.LEFT);
        }
        // Clears the repaint flags only after a full frame has been drawn.
        openInputStream = 0;
    	} catch (Exception e){
    		
    	}

    }

}
