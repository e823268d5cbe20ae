/*
 * MIDlet entry point that publishes itself, its Display and its single GameCanvas in static
 * fields, then shows that canvas whenever started.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Wingdragon extends MIDlet {

    public static Wingdragon instance = null;
    public static Display display;
    public static GameCanvas canvas;
    public static String number;

    public Wingdragon() {
        super();
        instance = this;
        // NUMBER is read from the application properties only when no value is set yet.
        if (number == null)
            number = getAppProperty("NUMBER");
        canvas = new GameCanvas();
        display = Display.getDisplay(this);
    }

    public final void startApp() {
        display = Display.getDisplay(this);
        display.setCurrent(canvas);
    }

    public final void pauseApp() {
        canvas.hideNotify();
    }

    public final void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }
}
