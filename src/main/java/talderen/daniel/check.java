/*
 * Game controls Board exposes: end the game and stop or restart its tick timer.
 */
package talderen.daniel;

public interface check {

    public void setGameEnd();
    public void setTimerStop();
    public void setTimerStart();
}
