/*
 * Walks level 1 through eating a small fish, a fish of type 10 that mirrors the direction keys,
 * the four team letters and a full score bar, ending with level index 1 in play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayTest {

    @Test
    public void eatingTheTeamLettersAndAFullScoreBarLeadToTheNextLevel() {
        Phone.newGame();

        // Each fish is the only one in the list and sits on the player, so exactly that one is
        // eaten.
        Sprite small = new Enemy2(0, 0, 2, 1, 0, 7, 8, 50, 0);
        Phone.onlyFish(small);
        int points = Player2.score;
        Phone.atPlayer(small);
        Phone.waitFor("the score bar to rise by 3", () -> GameWorld.score == 3);
        Phone.waitFor("10 points for a small fish", () -> Player2.score == points + 10);
        GameWorld.enemies.removeAllElements();

        Sprite mirroring = new Enemy2(0, 0, 2, 1, 10, 7, 8, 50, 0);
        Phone.onlyFish(mirroring);
        Phone.atPlayer(mirroring);
        Phone.waitFor("the fish of type 10 to mirror the keys", () -> Player2.skillActive);
        GameWorld.enemies.removeAllElements();
        // 4 and 8 are held rather than pressed so the mirrored steering lasts while state 14 and
        // the dash are checked.
        GameCanvas.instance.keyPressed('4');
        GameCanvas.instance.keyPressed('8');
        Phone.waitFor("4 and 8, mirrored, to swim up and right", () -> GameWorld.player.state == 14);
        Phone.press('5');
        Phone.waitFor("5 to dash", () -> GameWorld.player.velX > 6);
        assertTrue("the dash keeps on up", GameWorld.player.velY < 0);
        GameCanvas.instance.keyReleased('4');
        GameCanvas.instance.keyReleased('8');

        int lives = Player2.lives;
        for (int letter = 0; letter < 4; letter++) {
            // Each letter is an Item of type 0 to 3 at the player's spot; taking all four in order
            // adds two lives.
            Item item = new Item(GameWorld.player.posX, GameWorld.player.posY, 0, letter, 0);
            GameWorld.coins.addElement(item);
            Phone.waitFor("letter " + letter + " to be taken", () -> item.dead);
        }
        Phone.waitFor("T-e-a-M to give two lives", () -> Player2.lives == lives + 2);

        Phone.fillScoreBar();
        assertEquals(90, GameWorld.targetScore);
        Phone.waitFor("the map screen after the full score bar", () -> Phone.showing(GameCanvas.mapScreen));
        assertEquals(2, MapScreen.ballCount);
        Phone.playLevel();
        assertEquals(1, GameWorld.levelIndex);
    }
}
