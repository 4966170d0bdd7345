package talderen.daniel;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class MoveableImage {

    Image img;
    ImageObserver  observer;
    int x;
    int y;
    int dX;
    int dY;
    /**
     * Role tag read by Board: 0 ship, 1 enemy, 2 laser, above 3 explosion countdown, 3 removed.
     */
    int mark = 0;
    public check Check;
    MoveableImage(String name, int x, int y, int dX, int dY, int mark, ImageObserver context){
        this.observer = context;
        this.x = x;
        this.y = y;
        this.dX = dX;
        this.dY = dY;
        this.mark = mark;
        img = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource(name));
    }

    /**
     * Generic method for moving an image based on the member dY.
     * This method is overridden by the subclass Enemies
     */
    void move(){
        y = y - dY;
    }

    /**
     * Paint this image to given Graphics.
     * Passes the stored observer as the img Observer.
     * @param g the graphics to draw to
     */
    void paintMeTo(Graphics g){
        g.drawImage(img, x, y, observer);
    }

    /**
     * Checks for overlap between this image and the given image.
     * @param other the image to compare with
     * @return true if there is an overlap.
     */
    boolean touches(MoveableImage other){
        if(other.x > x + img.getWidth(observer)) {
            return false;
        }
        if(other.x + other.img.getWidth(observer) < x) {
            return false;
        }
        if(other.y + other.img.getHeight(observer) < y) {
            return false;
        }
        if(other.y > y + img.getHeight(observer)) {
            return false;
        }
        else{
            return true;
        }
    }
}
