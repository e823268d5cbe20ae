import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

/** Records the lines drawn on it and where; colours and fills are dropped. */
final class RecordingGraphics extends Graphics {
    final List<String> lines = new ArrayList<String>();
    final List<int[]> places = new ArrayList<int[]>();

    public void drawString(String line, int x, int y, int anchor) {
        lines.add(line);
        // Places stay in step with lines, so index i gives where line i was drawn.
        places.add(new int[] {x, y});
    }

    public void setColor(int rgb) {
    }

    public void fillRect(int x, int y, int width, int height) {
    }

    String text() {
        return String.join("", lines);
    }
}
