import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PlayTest {

    @Test
    public void eatingTheTeamLettersAndAFullScoreBarLeadToTheNextLevel() {
        Phone.newGame();

        Sprite small = new Enemy2(0, 0, 2, 1, 0, 7, 8, 50, 0);
        Phone.onlyFish(small);
        int points = Player2.score;
        Phone.atPlayer(small);
        Phone.waitFor("the score bar to rise by 3", () -> GameWorld.score == 3);
        Phone.waitFor("10 points for a small fish", () -> Player2.score == points + 10);
        GameWorld.enemies.removeAllElements();

        int lives = Player2.lives;
        for (int letter = 0; letter < 4; letter++) {
            Item item = new Item(GameWorld.player.posX, GameWorld.player.posY, 0, letter, 0);
            GameWorld.coins.addElement(item);
            Phone.waitFor("letter " + letter + " to be taken", () -> item.dead);
        }
        Phone.waitFor("T-e-a-M to give two lives", () -> Player2.lives == lives + 2);

        Phone.fillScoreBar();
        assertEquals(90, GameWorld.targetScore);
        Phone.waitFor("the map screen after the full score bar", () -> Phone.showing(GameCanvas.introScreen));
        assertEquals(2, MapScreen.ballCount);
        Phone.playLevel();
        assertEquals(1, GameWorld.levelIndex);
    }
}
