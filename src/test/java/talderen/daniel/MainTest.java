/*
 * Tests start the game through Main on the Swing event thread, find the showing JFrame and its
 * Board, and assert on Board's fields imgs, highscore, gameEnd and timer. Most tests stop the
 * timer and call actionPerformed themselves, so every tick happens under the test's control. Key
 * presses go straight to the frame's listeners, and menu items are clicked directly. In imgs, mark
 * 0 is the ship, 1 an enemy, 2 a laser, and a hit enemy turns to 9.
 */
package talderen.daniel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class MainTest {

    /**
     * Both fields are set inside start and read by the helpers, and close disposes the frame after
     * each test.
     */
    JFrame frame;
    Board board;

    /** Starts the game through Main on the event thread and runs body there, before any tick. */
    void start(Runnable body) throws Throwable {
        try {
            SwingUtilities.invokeAndWait(() -> {
                Main.main(new String[0]);
                // Frames from earlier tests linger in getFrames after disposal, and the
                // isDisplayable check skips them.
                for (Frame f : Frame.getFrames()) {
                    if (f instanceof JFrame && f.isDisplayable()) {
                        frame = (JFrame) f;
                    }
                }
                // The Board is taken to be the first child of the content pane.
                board = (Board) frame.getContentPane().getComponent(0);
                body.run();
            });
        } catch (InvocationTargetException e) {
            // Unwrapping the cause makes an assertion failure inside body show up as itself, not
            // as an InvocationTargetException.
            throw e.getCause();
        }
    }

    /** Like start, with the timer stopped and the images loaded, so that ticks are the test's. */
    void play(Runnable body) throws Throwable {
        start(() -> {
            board.setTimerStop();
            loaded();
            body.run();
        });
    }

    void loaded() {
        for (MoveableImage img : board.imgs) {
            // An ImageIcon built from an Image blocks until that image has loaded, so painting and
            // size checks see real images.
            new ImageIcon(img.img);
        }
    }

    void press(int key) {
        for (KeyListener l : frame.getKeyListeners()) {
            // Listeners are called directly instead of through the event queue, so each press
            // takes effect before press returns.
            l.keyPressed(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        }
    }

    int count(int mark) {
        return (int) board.imgs.stream().filter(img -> img.mark == mark).count();
    }

    JMenuItem item(int menu, int item) {
        return frame.getJMenuBar().getMenu(menu).getItem(item);
    }

    /** Paints the board and tells whether anything is drawn where the centred message goes. */
    boolean paintsMessage() {
        // A new TYPE_INT_RGB image reads as 0xff000000 at every pixel. Any other colour in the 100
        // by 25 box near the centre (320, 232) means something was drawn there.
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        board.paintComponent(image.getGraphics());
        for (int x = 270; x < 370; x++) {
            for (int y = 220; y < 245; y++) {
                if (image.getRGB(x, y) != 0xff000000) {
                    return true;
                }
            }
        }
        return false;
    }

    @After
    public void close() {
        if (frame != null) {
            frame.dispose();
        }
    }

    @Test
    public void startOpensTheGameWindow() throws Throwable {
        start(() -> {
            assertEquals("Space GunnOrz", frame.getTitle());
            assertTrue(board.timer.isRunning());
            // One ship plus 30 enemies gives 31 images.
            assertEquals(31, board.imgs.size());
            MoveableImage ship = board.imgs.get(0);
            assertEquals(0, ship.mark);
            assertEquals(320, ship.x);
            assertEquals(440, ship.y);
            for (MoveableImage enemy : board.imgs.subList(1, 31)) {
                assertEquals(1, enemy.mark);
                assertTrue(enemy.y <= 0);
            }
            assertEquals("Datei", frame.getJMenuBar().getMenu(0).getText());
            assertEquals("Spiel", frame.getJMenuBar().getMenu(1).getText());
            assertEquals("Hilfe", frame.getJMenuBar().getMenu(2).getText());
        });
    }

    @Test
    public void arrowKeysMoveTheShipWithinTheBoard() throws Throwable {
        play(() -> {
            MoveableImage ship = board.imgs.get(0);
            press(KeyEvent.VK_LEFT);
            // Each press moves the ship 10 px, and it stays between x 0 and 590.
            assertEquals(310, ship.x);
            press(KeyEvent.VK_RIGHT);
            assertEquals(320, ship.x);
            ship.x = 0;
            press(KeyEvent.VK_LEFT);
            assertEquals(0, ship.x);
            ship.x = 590;
            press(KeyEvent.VK_RIGHT);
            assertEquals(590, ship.x);
        });
    }

    @Test
    public void spaceFiresVolleysUntilTheCounterGates() throws Throwable {
        play(() -> {
            press(KeyEvent.VK_SPACE);
            // One press adds two lasers at ship x + 5 and x + 35, which is 325 and 355 with the
            // ship at 320.
            assertEquals(2, count(2));
            assertEquals(325, board.imgs.get(31).x);
            assertEquals(355, board.imgs.get(32).x);
            // At a highscore of 250 a press adds three lasers, the third at 340, so 2 + 3 = 5.
            board.highscore = 250;
            press(KeyEvent.VK_SPACE);
            assertEquals(5, count(2));
            assertEquals(340, board.imgs.get(35).x);
            press(KeyEvent.VK_SPACE);
            press(KeyEvent.VK_SPACE);
            press(KeyEvent.VK_SPACE);
            // After this tick a press adds nothing, four more ticks still refuse it, and a fifth
            // tick lets through another volley of three.
            board.actionPerformed(null);
            int lasers = count(2);
            press(KeyEvent.VK_SPACE);
            assertEquals(lasers, count(2));
            for (int tick = 0; tick < 4; tick++) {
                board.actionPerformed(null);
            }
            press(KeyEvent.VK_SPACE);
            assertEquals(lasers, count(2));
            board.actionPerformed(null);
            press(KeyEvent.VK_SPACE);
            assertEquals(lasers + 3, count(2));
        });
    }

    @Test
    public void laserHitScoresTenOnceAndExplodes() throws Throwable {
        play(() -> {
            board.schuss();
            // The second laser's place goes to an enemy, so that an enemy follows the first.
            board.imgs.set(31, board.imgs.remove(1));
            loaded();
            // After remove(1) the first laser has shifted from 31 to 30.
            MoveableImage laser = board.imgs.get(30);
            MoveableImage enemy = board.imgs.get(1);
            // The laser sits 10 px below the enemy at the same x, so one tick must register the
            // hit.
            enemy.x = laser.x;
            enemy.y = 300;
            laser.y = 310;
            board.actionPerformed(null);
            // The laser is gone, the hit enemy at index 1 has turned to mark 9, and a new enemy
            // keeps the count at 30. That gives 1 + 30 + 1 = 32 images.
            assertEquals(10, board.highscore);
            assertEquals(0, count(2));
            assertEquals(30, count(1));
            assertEquals(9, board.imgs.get(1).mark);
            assertEquals(32, board.imgs.size());
            // Seven ticks remove the explosion, which brings the size back to 31.
            for (int tick = 0; tick < 7; tick++) {
                board.actionPerformed(null);
            }
            assertEquals(31, board.imgs.size());
            assertEquals(30, count(1));
            // Two lasers side by side in imgs, each on its own enemy: both hit in the same tick.
            board.schuss();
            loaded();
            for (int k = 1; k <= 2; k++) {
                MoveableImage shot = board.imgs.get(board.imgs.size() - k);
                board.imgs.get(k).x = shot.x;
                board.imgs.get(k).y = 300;
                shot.y = 310;
            }
            board.actionPerformed(null);
            // Both hits count in one tick, so the score goes from 10 to 30.
            assertEquals(30, board.highscore);
        });
    }

    @Test
    public void enemyOnTheShipOrPastItsRowEndsTheGame() throws Throwable {
        play(() -> {
            // A tick from the start positions does not end the game.
            board.actionPerformed(null);
            assertFalse(board.gameEnd);
            MoveableImage enemy = board.imgs.get(1);
            enemy.x = 300;
            // The enemy at (300, 420) overlaps the ship at (320, 440).
            enemy.y = 420;
            board.actionPerformed(null);
            assertTrue(board.gameEnd);
            board.gameEnd = false;
            enemy.x = 0;
            // An enemy at y 441, just past the ship's row of 440, ends the game even at x 0, far
            // from the ship.
            enemy.y = 441;
            board.actionPerformed(null);
            assertTrue(board.gameEnd);
            // With gameEnd set, the message is painted and the timer is no longer running
            // afterwards.
            board.setTimerStart();
            assertTrue(paintsMessage());
            assertFalse(board.timer.isRunning());
        });
    }

    @Test
    public void reachingFiveHundredWins() throws Throwable {
        play(() -> {
            // With no images left, only highscore decides the outcome: no message at 490, and a
            // message with the timer stopped at 510.
            board.imgs.clear();
            board.setTimerStart();
            board.highscore = 490;
            assertFalse(paintsMessage());
            assertTrue(board.timer.isRunning());
            board.highscore = 510;
            assertTrue(paintsMessage());
            assertFalse(board.timer.isRunning());
        });
    }

    @Test
    public void pauseAndWeiterStopAndRestartTheTimer() throws Throwable {
        start(() -> {
            // In menu 1, item 0 pauses the game and item 1 resumes it.
            item(1, 0).doClick();
            assertFalse(board.timer.isRunning());
            item(1, 1).doClick();
            assertTrue(board.timer.isRunning());
        });
    }

    @Test
    public void aboutPausesWhileItsDialogShows() throws Throwable {
        // invokeLater lets start's invokeAndWait return before the modal dialog opens. Otherwise
        // the test thread would block until the dialog closed.
        start(() -> SwingUtilities.invokeLater(() -> item(2, 0).doClick()));
        JDialog dialog = null;
        // This polls up to 100 times at 50 ms, about 5 s, for a showing dialog.
        for (int wait = 0; dialog == null && wait < 100; wait++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    dialog = (JDialog) w;
                }
            }
        }
        assertFalse(board.timer.isRunning());
        JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
        assertTrue(pane.getMessage().toString().contains("Schieß soviele Gegner wie möglich ab!"));
        // Disposing the dialog ends the modal call, after which the timer restarts. That restart
        // is polled for in the same way.
        SwingUtilities.invokeAndWait(dialog::dispose);
        for (int wait = 0; !board.timer.isRunning() && wait < 100; wait++) {
            Thread.sleep(50);
        }
        assertTrue(board.timer.isRunning());
    }
}
