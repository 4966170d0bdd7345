/*
 * Runs the game loop: a Swing timer calls actionPerformed every 100 ms, which tests collisions in
 * the shared imgs list, moves the images, updates the shot cooldown and repaints, and
 * paintComponent draws the score, any end text and every image. An image's mark sets its role: 0
 * is the ship, expected at index 0 by the key handler and schuss, 1 an enemy, 2 a laser, and above
 * 3 an explosion counting down. Arrow keys move the ship, and space fires while shooty allows it.
 */
package talderen.daniel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.Timer;

public class Board extends JPanel implements ActionListener, check {

    int counter;
    int  width = 640;
    int  height = 480;
    int  highscore = 0;

    /**
     * Main fills the list before the timer runs; then the timer fires actionPerformed on the event
     * thread, so the list is only mutated there and in key handlers on the same thread.
     */
    Timer timer = new Timer(100, this);
    boolean gameEnd = false;
    boolean shooty = true;
    List<MoveableImage> imgs = new ArrayList<MoveableImage>();

    /**
     * Overridden method to draw the list of images after each repaint-call.
     */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintScore(g);
        if (gameEnd) {
            paintGameOver(g);
            timer.stop();

        }
        // The win is reaching 500; two hits in one tick can step past it.
        if (highscore >= 500){
            paintWin(g);
            timer.stop();
        }

        for (MoveableImage img: imgs) {
            img.paintMeTo(g);
        }
    }

    @Override
    public Dimension getPreferredSize(){
        return new Dimension(width, height);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any overlap of a mark-0 image with a mark-1 enemy ends the game; explosions are not
        // tested here.
        for (int i = 0; i < imgs.size(); i++) {
            if(imgs.get(i).mark == 0 ){
                for (int j = 0; j < imgs.size(); j++) {
                    if(imgs.get(j).mark == 1){
                        if(imgs.get(i).touches(imgs.get(j))){
                            setGameEnd();
                        }
                    }
                }
            }
        }

        // A laser hit turns the enemy into an explosion in the same slot, scores 10, appends a new
        // enemy and removes the laser, so one laser destroys at most one enemy.
        for(int i = 0; i < imgs.size(); i++){
            if(imgs.get(i).mark == 2) {
                for (int j = 0; j < imgs.size(); j++) {
                    if (imgs.get(j).mark == 1) {
                        if (imgs.get(i).touches(imgs.get(j))) {
                            // The explosion keeps the enemy's position and speed and gets mark 10;
                            // the countdown below removes it seven ticks after the hit.
                            imgs.set(j, new Enemies("explosion.gif", imgs.get(j).x, imgs.get(j).y, imgs.get(j).dX, imgs.get(j).dY, 10, null));
                            highscore = highscore + 10;


                            spawn();
                            imgs.remove(i);
                            // The laser is gone: stop testing it, and test the next image, which now
                            // holds index i, in the outer loop.
                            i--;
                            break;

                        }
                    }
                }
            }
        }
        // The ship sits at y 440 and lasers rise, so this ends the game when something falling
        // passes the bottom.
        for (int i = 0; i < imgs.size(); i++){
            if(imgs.get(i).y > 440){
                setGameEnd();
            }
        }

        for (int i = 0; i < imgs.size(); i++) {
            imgs.get(i).move();
            // Marks above 3 drop by one per tick; at 3 the image is removed, and i-- keeps the
            // next image from being skipped.
            if(imgs.get(i).mark > 3){
                imgs.get(i).mark--;
            }else if (imgs.get(i).mark== 3){
                imgs.remove(i);
                i--;
            }

        }
        // With the loop above, each image moves twice per tick: an enemy with dY 2 falls 4 pixels,
        // and a laser with dY 15 rises 30.
        for (MoveableImage img: imgs) {
            img.move();
        }
        // Cooldown: counter grows only through shots while shooty holds, so five shots may be
        // spread over any time. After the fifth shot the next tick blocks firing, then counter
        // falls by one per tick, and firing reopens on the sixth tick.
        if(counter == 0){
            shooty = true;
        }
        if(counter > 4){
            shooty = false;
        }
        if(shooty == false){
            counter--;
        }


        repaint();
    }
    Board(){
        timer.start();
        addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                switch (e.getKeyCode()){
                    case KeyEvent.VK_LEFT:
                        // Steps of 10 from the start at x 320 keep the ship between 0 and 590.
                        if(imgs.get(0).x> 0){
                            imgs.get(0).x = imgs.get(0).x-10;

                        }
                        break;

                    case KeyEvent.VK_RIGHT:
                        if(imgs.get(0).x < width -50){
                            imgs.get(0).x = imgs.get(0).x+10;
                        }
                        break;

                    case KeyEvent.VK_SPACE:
                        if (shooty) {
                            schuss();
                        }
                        break;

                }
            }
        });
    }
    public void paintGameOver(Graphics g) {
        g.setColor(Color.white);
        g.setFont(new Font("Arial", Font.BOLD, 20));
        g.drawString("GAME OVER", width/2-50, height/2);
    }
    public void paintScore(Graphics g) {
        g.setColor(Color.white);
        g.setFont(new Font("Arial", Font.BOLD, 10));
        g.drawString("Score " + highscore, 590, 470);
    }
    public void paintWin(Graphics g) {
        g.setColor(Color.white);
        g.setFont(new Font("Arial", Font.BOLD, 20));
        g.drawString("You WIN", width/2-50, height/2);
    }


    public void schuss(){
        imgs.add(new MoveableImage("laser.jpg", imgs.get(0).x + 5, imgs.get(0).y , 0, 15, 2, imgs.get(0).observer ));
        imgs.add(new MoveableImage("laser.jpg", imgs.get(0).x + 35, imgs.get(0).y , 0, 15, 2, imgs.get(0).observer ));
        if(highscore >= 250){
            imgs.add(new MoveableImage("laser.jpg", imgs.get(0).x + 20 , imgs.get(0).y , 0, 15, 2, imgs.get(0).observer ));
        }

        counter++;

    }

    @Override
    public void setGameEnd() {
        gameEnd = true;
    }

    /**
     * Creates a new Enemy at a random place above the top of the screen and adds it to the list of images.
     */
    public void spawn(){
        // After the int casts x lies in 0 to 579 and y in -799 to 0, so the enemy enters from
        // above.
        imgs.add(new Enemies("gegner.gif", (int)(Math.random() * 580), (int)(Math.random() * -800), 0, 2, 1, null));
    }

    @Override
    public void setTimerStart() {
        timer.start();
    }

    @Override
    public void setTimerStop() {
        timer.stop();
    }
}
