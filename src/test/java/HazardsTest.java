/*
 * Takes the player through each hazard in turn: a bigger fish, a mine added to the projectiles, a
 * clam placed on the grown player, then a jellyfish that stuns without costing a life.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class HazardsTest {

    @Test
    public void aBiggerFishAMineAndAFiringClamCostALifeAndAJellyfishStuns() {
        Phone.newGame();
        Phone.biggerFishBites();
        assertEquals(4, Player2.lives);

        Vector mines = (Vector) Phone.read(GameWorld.class, null, "projectiles");
        // An Enemy put at the player's spot in the projectile list acts as the mine; it is removed
        // after the hit so it cannot strike the player again on return.
        Enemy mine = new Enemy(GameWorld.player.posX, GameWorld.player.posY, 0, 7);
        mines.addElement(mine);
        Phone.waitFor("the mine to cost a life", () -> Player2.lives == 3);
        mines.removeElement(mine);
        Phone.waitFor("the player to come back", () -> GameWorld.player.state != 6);

        Phone.pressUntil('3', "growth", () -> Player2.growthCharges == 4);
        Phone.waitFor("the player to grow", () -> GameWorld.player.level == 3);
        Shooter clam = (Shooter) GameWorld.clams.elementAt(0);
        Phone.atPlayer(clam);
        Phone.waitFor("the clam to fire", () -> Player2.lives == 2);
        // Moving the clam 100 pixels aside keeps it from firing again at the returning player.
        clam.posX = GameWorld.player.posX + 100;
        Phone.waitFor("the player to come back", () -> GameWorld.player.state != 6);
        assertEquals("back at the size it had", 3, GameWorld.player.level);

        Vector jellyfish = (Vector) Phone.read(GameWorld.class, null, "jellyfish");
        jellyfish.addElement(new DropSprite(GameWorld.player.posX, GameWorld.player.posY, 0));
        Phone.waitFor("the jellyfish to stun", () -> GameWorld.player.state == 17);
        assertTrue(GameWorld.player.timer > 0);
        assertEquals(2, Player2.lives);
    }
}
