/*
 * Shows a PageText one page per paint, laying it out lazily on the first paint, advancing a page
 * on any key, and dropping the layout when hidden so the next paint rebuilds it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas {

    public static DragonData dragonData = new DragonData();
    private PageText pageText = new PageText((byte) 0, Font.getDefaultFont());
    private byte loaded;
    private int page;

    protected final void paint(Graphics g) {
        if (loaded == 0) {
            pageText.loadPage(0, getWidth(), getHeight());
            loaded = 1;
        }
        // Wraps past the last page: with three pages, page 3 becomes 0.
        page %= pageText.getPageCount();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
        pageText.paint(g, 0, 0, page, (byte) 0, (byte) 0);
    }

    protected final void keyPressed(int keyCode) {
        page++;
        repaint();
    }

    public final void hideNotify() {
        pageText.clear();
        loaded = 0;
    }
}
