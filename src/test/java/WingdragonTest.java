/*
 * Drives the Wingdragon MIDlet inside a headless MicroEmulator host, running each canvas call on
 * the emulator's event thread and checking what it paints. Tests run in name order because they
 * share one MIDlet: the paging and pause checks come before the last test destroys it.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WingdragonTest {

    @BeforeClass
    public static void startHost() throws InterruptedException {
        // The host is started only once, since PageTextTest also calls this.
        if (Wingdragon.instance == null) {
            Headless.main(new String[] {"--usesystemclassloader", "Wingdragon"});
        }
        // An empty job waits until the events queued during startup have run.
        serially(() -> {});
    }

    /** Runs the job on MicroEmulator's event thread, after the events already queued there. */
    static void serially(Runnable job) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Wingdragon.display.callSerially(() -> {
            job.run();
            done.countDown();
        });
        // Fails rather than hangs if the event thread does not run the job within ten seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    static String paintCanvas() throws InterruptedException {
        RecordingGraphics g = new RecordingGraphics();
        serially(() -> Wingdragon.canvas.paint(g));
        return g.text();
    }

    static void pressKey() throws InterruptedException {
        serially(() -> Wingdragon.canvas.keyPressed(Canvas.KEY_NUM5));
    }

    @Test
    public void test1StartShowsTheCanvas() {
        assertSame(Wingdragon.canvas, Wingdragon.display.getCurrent());
        assertTrue(Wingdragon.canvas.isShown());
    }

    @Test
    public void test2KeysWalkThroughEveryPageAndBackToTheFirst() throws Exception {
        // The expected text is resource /0 read as one modified-UTF-8 string.
        String text = new DataInputStream(getClass().getResourceAsStream("/0")).readUTF();
        String first = paintCanvas();
        String shown = first;
        String read = "";
        int pages = 0;
        do {
            read += shown;
            // Caps the walk at nine pages so a canvas that never returns to its first page fails
            // instead of looping.
            assertTrue(++pages < 10);
            pressKey();
            shown = paintCanvas();
        } while (!shown.equals(first));
        assertTrue(pages > 1);
        assertEquals(text, read);
    }

    @Test
    public void test3PauseAndResumeShowTheSamePage() throws Exception {
        pressKey();
        String shown = paintCanvas();
        Wingdragon.instance.pauseApp();
        Wingdragon.instance.startApp();
        assertEquals(shown, paintCanvas());
    }

    @Test
    public void test4ExitLeavesTheHost() {
        assertSame(Wingdragon.instance, MIDletBridge.getCurrentMIDlet());
        Wingdragon.instance.destroyApp(true);
        assertNotSame(Wingdragon.instance, MIDletBridge.getCurrentMIDlet());
    }
}
