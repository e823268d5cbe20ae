/*
 * Checks PageText layout by painting into RecordingGraphics and comparing the drawn lines and
 * positions with the font's metrics. The shared fixture sets the width to that of "one two three"
 * and the height to two lines with 2-pixel gaps, so the sample text needs several lines and pages.
 */
import static org.junit.Assert.*;

import java.util.List;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class PageTextTest {

    static final String TEXT = "one two three four five six seven eight nine ten eleven twelve thirteen";
    static Font font;
    static int width;
    static int height;

    @BeforeClass
    public static void startHost() throws InterruptedException {
        WingdragonTest.startHost();
        font = Font.getDefaultFont();
        width = font.stringWidth("one two three");
        height = 2 * (font.getHeight() + 2);
    }

    static PageText layout(byte mode) {
        PageText pageText = new PageText(mode, font);
        pageText.setText(TEXT, width, height);
        return pageText;
    }

    static RecordingGraphics paint(PageText pageText, int pageIndex, byte showAll, byte align) {
        RecordingGraphics g = new RecordingGraphics();
        pageText.paint(g, 0, 0, pageIndex, showAll, align);
        return g;
    }

    @Test
    public void wordWrapBreaksOnlyWhereAWordStartsAndCharacterWrapAnywhere() {
        for (byte mode = 0; mode <= 1; mode++) {
            List<String> lines = paint(layout(mode), 0, (byte) 1, (byte) 0).lines;
            boolean midWord = false;
            for (int i = 0; i < lines.size(); i++) {
                assertTrue(font.stringWidth(lines.get(i).trim()) < width);
                // A line other than the last that does not end in a space was broken inside a
                // word.
                midWord |= i < lines.size() - 1 && !lines.get(i).endsWith(" ");
            }
            // Mode 1 must split some word; mode 0 must never do so.
            assertEquals(mode == 1, midWord);
            // Joining the lines gives back the text, so wrapping neither drops nor adds
            // characters.
            assertEquals(TEXT, String.join("", lines));
        }
    }

    @Test
    public void pagesHoldWhatFitsTheirHeightAndShowAllDrawsEveryLine() {
        PageText pageText = layout((byte) 0);
        String painted = "";
        int lines = 0;
        for (int page = 0; page < pageText.getPageCount(); page++) {
            RecordingGraphics g = paint(pageText, page, (byte) 0, (byte) 0);
            assertTrue(g.places.get(g.places.size() - 1)[1] + font.getHeight() < height);
            painted += g.text();
            lines += g.lines.size();
        }
        assertTrue(pageText.getPageCount() > 2);
        assertEquals(TEXT, painted);
        assertEquals(lines, paint(pageText, 0, (byte) 1, (byte) 0).lines.size());
        // Lines are spaced font height plus 2 with no gap after the last: five lines of height 10
        // give 58.
        assertEquals(lines * (font.getHeight() + 2) - 2, pageText.getTextHeight());
    }

    @Test
    public void alignmentOneCentresEachLine() {
        RecordingGraphics g = paint(layout((byte) 0), 0, (byte) 0, (byte) 1);
        for (int i = 0; i < g.lines.size(); i++) {
            // Centred x is half the spare width: a 40-pixel line in 60 pixels starts at 10.
            assertEquals(width - font.stringWidth(g.lines.get(i)) >> 1, g.places.get(i)[0]);
        }
    }
}
