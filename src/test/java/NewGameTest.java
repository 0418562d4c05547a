/*
 * Checks the state a new game starts from: level 0, five lives and five of each skill charge, a
 * first wave of twelve fish, and each kind of map object built into its own list.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest {

    @Test
    public void newGameShowsTheMapThenFiveStartsLevelOne() {
        Phone.newGame();
        assertEquals(0, GameWorld.levelIndex);
        assertEquals(5, Player2.lives);
        assertEquals(5, Player2.paralyzeCharges);
        assertEquals(5, Player2.growthCharges);
        assertEquals(5, Player2.bombCharges);
        assertEquals(5, Player2.invisCharges);
        assertEquals("first wave of fish", 12, GameWorld.enemies.size());
        // Each list's first element shows that level 1's map yields that kind of object.
        assertTrue("coral", GameWorld.flyers.elementAt(0) instanceof ExplosionSprite);
        assertTrue("rock", GameWorld.backSprites.elementAt(0) instanceof NumberEffect);
        assertTrue("seaweed", GameWorld.hazards.elementAt(0) instanceof DragonSprite);
        assertTrue("swaying plant", GameWorld.pickups.elementAt(0) instanceof Worm);
        assertTrue("clam", GameWorld.clams.elementAt(0) instanceof Shooter);
    }
}
