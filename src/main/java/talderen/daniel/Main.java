/*
 * Starts the game: it builds the window and a Board, then adds menus that quit, pause or resume
 * the board's timer and show a help dialog. It fills the board's image list with the ship and 30
 * enemies, then restarts the timer and shows the frame. The ship must be added first, since Board
 * treats index 0 as the player for keys and shots.
 */
package talderen.daniel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

public class Main{

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        Board board = new Board();
        // The timer waits until this thread has filled board.imgs below.
        board.setTimerStop();
        frame.setTitle("Space GunnOrz");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        board.setBackground(Color.black);

        JMenuBar bar = new JMenuBar();
        JMenu datei = new JMenu("Datei");
        bar.add(datei);
        datei.add(new AbstractAction() {
            {
                putValue(AbstractAction.NAME, "Beenden");
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        JMenu spiel = new JMenu("Spiel");
        spiel.add(new AbstractAction() {
            {
                putValue(AbstractAction.NAME, "Pause");
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                board.setTimerStop();
            }
        });
        spiel.add(new AbstractAction() {
            {
                putValue(AbstractAction.NAME, "Weiter");
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                board.setTimerStart();
            }
        });
        bar.add(spiel);

        JMenu hilfe = new JMenu("Hilfe");
        hilfe.add(new AbstractAction() {
            {
                putValue(AbstractAction.NAME, "About");
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                board.setTimerStop();
                // The dialog is modal, so the timer stays stopped until it is closed.
                JOptionPane.showMessageDialog(board, "by : Max Mustermann\n" + "Schieß soviele Gegner wie möglich ab!\n" + "Nutze die Pfeiltasten um dein Raumschiff zu bewegen\n" + "Drücke Space zum Schießen \n", "Info", JOptionPane.INFORMATION_MESSAGE);
                board.setTimerStart();
            }
        });
        bar.add(hilfe);
        frame.setJMenuBar(bar);
        // Board's key handler is also registered on the frame, so arrow and space keys work while
        // the frame rather than the panel has focus.
        for (KeyListener listener : board.getKeyListeners()) {
            frame.addKeyListener(listener);
        }

        board.imgs.add(new MoveableImage("Raumschiff.jpg", 320 , 440, 0, 0, 0, board));

        for (int i = 0; i < 30; i++) {
            // Enemies start above the window, with x 0 to 579 and y -249 to 0, and get mark 1.
            board.imgs.add(new Enemies("gegner.gif", (int)(Math.random() * 580), (int)(Math.random() * -250), 0, 2, 1, board));
        }
        board.setTimerStart();
        frame.add(board);
        frame.pack();
        frame.setVisible(true);

    }

}
