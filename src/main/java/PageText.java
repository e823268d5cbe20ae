/*
 * Splits a string into lines that fit a pixel width, groups those lines into pages that fit a
 * pixel height, and draws one page or every line. Both setText and loadPage run layout, which
 * fills lineStarts and pageStarts, so layout must run before the page count, height and paint
 * methods read those arrays.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PageText {
    private String text;
    private Font font;
    private byte mode;   // 0 wraps at word boundaries, 1 wraps at any character
    private int width;
    /**
     * Character offset where each wrapped line begins; entry 0 is 0, and a line ends where the
     * next begins, or at the text end for the last line.
     */
    private int[] lineStarts;
    /**
     * Index into lineStarts of each page's first line; entry 0 is 0, so the length is the page
     * count.
     */
    private int[] pageStarts;
    
    public PageText(byte mode, Font font) {
        this.mode = mode;
        this.font = font;
    }

    public final int getPageCount() {
        return pageStarts.length;
    }

    public final int getTextHeight() {
        // Lines sit font height plus 2 pixels apart with no gap after the last: 3 lines of a
        // 10-pixel font give 3*12-2 = 34.
        return lineStarts.length * (font.getHeight() + 2) - 2;
    }

    public final void paint(Graphics g, int x, int y, int pageIndex, byte showAll, byte align) {
        if (pageIndex >= getPageCount()) return;

        // Show every line if there is only one page or showAll is set
        if (getPageCount() == 1 || showAll == 1) {
            for (int i = 0; i < lineStarts.length; i++) {
                int end = (i == lineStarts.length - 1) ? text.length() : lineStarts[i + 1];
                drawLine(g, text.substring(lineStarts[i], end), x, y, align);
                y += font.getHeight() + 2;
            }
        } else if (pageIndex == getPageCount() - 1) {
            // Last page
            for (int i = pageStarts[pageIndex]; i < lineStarts.length; i++) {
                int end = (i == lineStarts.length - 1) ? text.length() : lineStarts[i + 1];
                drawLine(g, text.substring(lineStarts[i], end), x, y, align);
                y += font.getHeight() + 2;
            }
        } else {
            // Middle page
            for (int i = pageStarts[pageIndex]; i < pageStarts[pageIndex + 1]; i++) {
                // A middle page never holds the text's last line, so lineStarts[i + 1] exists.
                drawLine(g, text.substring(lineStarts[i], lineStarts[i + 1]), x, y, align);
                y += font.getHeight() + 2;
            }
        }
    }

    private void drawLine(Graphics g, String line, int x, int y, byte align) {
        // Only alignments 0 (left) and 1 (centered in the layout width) draw anything.
        switch (align) {
            case 0:
                g.drawString(line, x, y, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                // Adds half the spare width to x: width 100 and a 60-pixel line start at x + 20.
                g.drawString(line, x + (width - font.stringWidth(line) >> 1), y, Graphics.TOP | Graphics.LEFT);
                break;
        }
    }

    private void layout(int width, int height) {
        this.width = width;
        Vector breaks = new Vector();
        Vector pages = new Vector();
        int start = 0;
        int wordStart = -1;
        int pageStart = 0;

        // Simple word wrapping
        for (int i = 0; i < text.length(); i++) {
            switch (mode) {
                case 0:
                    // When the text from start through i reaches the width, the break goes at the
                    // current word's start, so that word moves to the next line.
                    if (text.charAt(i) != ' ') {
                        if (wordStart == -1) wordStart = i;
                        if (font.stringWidth(text.substring(start, i + 1)) >= width) {
                            breaks.addElement(new Integer(wordStart));
                            start = wordStart;
                            wordStart = -1;
                        }
                    } else {
                        wordStart = -1; // a space ends the current word
                    }
                    break;
                case 1:
                    if (wordStart == -1) wordStart = i;
                    // Here wordStart is always i, so the break lands before the character that
                    // reaches the width.
                    if (font.stringWidth(text.substring(start, i + 1)) >= width) {
                        breaks.addElement(new Integer(wordStart));
                        start = wordStart;
                        wordStart = -1;
                    } else {
                        wordStart = -1;
                    }
                    break;
            }
        }

        // Pagination
        for (int i = 0; i <= breaks.size(); i++) {
            if ((font.getHeight() + 2) * (i + 1 - pageStart) - 2 >= height) {
                pages.addElement(new Integer(i));
                pageStart = i;
            }
        }

        lineStarts = new int[breaks.size() + 1];
        lineStarts[0] = 0;
        for (int i = 0; i < breaks.size(); i++) {
            lineStarts[i+1] = ((Integer)breaks.elementAt(i)).intValue();
        }

        pageStarts = new int[pages.size() + 1];
        pageStarts[0] = 0;
        for (int i = 0; i < pages.size(); i++) {
            pageStarts[i+1] = ((Integer)pages.elementAt(i)).intValue();
        }
    }

    public final void loadPage(int index, int width, int height) {
        text = readPageText(index);
        layout(width, height);
    }

    public final void setText(String t, int width, int height) {
        text = t;
        layout(width, height);
    }

    public final void clear() {
        lineStarts = null;
        pageStarts = null;
        text = null;
    }

    /**
     * Decodes one length-prefixed modified UTF-8 string from the resource named by a slash and the
     * index, returning null on any exception.
     */
    private static String readPageText(int index) {
        try {
            byte[] data = GameCanvas.dragonData.readResource("/" + Integer.toString(index));
            return new DataInputStream(new ByteArrayInputStream(data)).readUTF();
        } catch (Exception ex) {
            return null;
        }
    }
}
