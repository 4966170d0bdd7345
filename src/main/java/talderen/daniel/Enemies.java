/*
 * Sprite for enemies and explosions: it has the same fields and image loading as MoveableImage,
 * but move adds dY, so it falls instead of rising.
 */
package talderen.daniel;

import java.awt.Toolkit;
import java.awt.image.ImageObserver;

public class Enemies extends MoveableImage{

    /**
     * Each Enemies instance builds its own Board, whose timer it stops at once.
     */
    Board board = new Board();

    Enemies(String name, int x, int y, int dX, int dY, int mark, ImageObserver context){
        // super already sets these fields and loads the image; the lines below set them again with
        // the same values.
        super(name, x, y, dX, dY, mark, context);
        board.setTimerStop();
        this.observer = context;
        this.x = x;
        this.y = y;
        this.dX = dX;
        this.dY = dY;
        this.mark = mark;
        img = Toolkit.getDefaultToolkit().createImage(getClass().getClassLoader().getResource(name));

    }

    @Override
    public void move(){
        y = y + dY;
    }
}
