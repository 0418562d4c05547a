/*
 * Checks the game's rules directly on its statics while the map screen holds the game loop still:
 * fixed-point trig, box overlap, the score bar cap and life penalty, the top-five table, saved
 * integers, map decoding and text wrapping.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {

    /** The map screen: the game loop then updates no sprite, score or life. */
    @BeforeClass
    public static void quietScreen() {
        Phone.toMenu();
        Phone.choose(0, GameCanvas.mapScreen);
    }

    @Test
    public void trigTablesInAllFourQuadrants() {
        // Results are scaled by 1024, so 512 means one half; each quadrant is probed where sine or
        // cosine is plus or minus a half.
        assertEquals(512, TrigTables.sin(30));
        assertEquals(512, TrigTables.sin(150));
        assertEquals(-512, TrigTables.sin(210));
        assertEquals(-512, TrigTables.sin(330));
        assertEquals(512, TrigTables.cos(60));
        assertEquals(-512, TrigTables.cos(120));
        assertEquals(-512, TrigTables.cos(240));
        assertEquals(512, TrigTables.cos(300));
        // atan2 takes x before y and returns degrees from 0 upward: x -100, y 100 gives 135, and x
        // 0, y -5 gives 270, not -90.
        assertEquals(45, TrigTables.atan2(100, 100));
        assertEquals(135, TrigTables.atan2(-100, 100));
        assertEquals(225, TrigTables.atan2(-100, -100));
        assertEquals(315, TrigTables.atan2(100, -100));
        assertEquals(90, TrigTables.atan2(0, 5));
        assertEquals(270, TrigTables.atan2(0, -5));
    }

    @Test
    public void boxesThatTouchAtAnEdgeOverlap() {
        // True cases share only the edge at 10 and false ones start at 11, so touching counts as
        // overlap.
        assertTrue(GameWorld.overlaps(0, 10, 10, 20, 0, 10, 5, 8));
        assertFalse(GameWorld.overlaps(0, 10, 11, 20, 0, 10, 5, 8));
        assertTrue(GameWorld.overlaps(0, 10, 5, 8, 0, 10, 10, 20));
        assertFalse(GameWorld.overlaps(0, 10, 5, 8, 0, 10, 11, 20));
        assertTrue(GameWorld.overlapsView(0, 10, 0, 10, 10, 20, 10, 20));
        assertFalse(GameWorld.overlapsView(0, 10, 0, 10, 11, 20, 0, 10));
        // Here one range lies wholly below zero, so the boxes miss even though the other ranges
        // coincide.
        assertFalse(GameWorld.overlapsView(0, 10, 0, 10, 0, 10, -9, -1));
    }

    @Test
    public void theScoreBarIsCappedAt90() {
        // 80 plus 30 would be 110, but the bar stops at 90, and further points leave it there.
        GameWorld.targetScore = 80;
        GameWorld.addScore(30);
        assertEquals(90, GameWorld.targetScore);
        GameWorld.addScore(3);
        assertEquals(90, GameWorld.targetScore);
    }

    @Test
    public void aLostLifeDropsTheScoreBarToTheLastStepOf30() {
        // Each pair is the bar before and after a lost life: it drops to the highest multiple of
        // 30 not above it, so 75 gives 60, 45 gives 30 and 29 gives 0.
        int[][] steps = {{75, 60}, {45, 30}, {29, 0}};
        Player2.lives = 4;
        for (int[] step : steps) {
            GameWorld.targetScore = step[0];
            GameWorld.score = step[0];
            GameWorld.player.loseLife();
            assertEquals(step[1], GameWorld.score);
            assertEquals(step[1], GameWorld.targetScore);
        }
        assertEquals(1, Player2.lives);
    }

    @Test
    public void aRecordedScoreReplacesTheLowestAndTheFiveStaySorted() {
        // The unsorted start shows recordScore sorts the table: 35 displaces 10 and lands third,
        // the place saved as player2.
        int[] earlier = {50, 10, 40, 20, 30};
        System.arraycopy(earlier, 0, Player2.topScores, 0, 5);
        Player2.score = 35;
        GameWorld.player.recordScore();
        assertArrayEquals(new int[] {50, 40, 35, 30, 20}, Player2.topScores);
        assertEquals(35, SaveDataAction.loadInt("player2"));
        Player2.score = 5;
        GameWorld.player.recordScore();
        assertArrayEquals("a score below the five changes none", new int[] {50, 40, 35, 30, 20}, Player2.topScores);
    }

    @Test
    public void savedIntsLoadBackAndAMissingRecordReadsAsZero() {
        SaveDataAction.saveInt("rules", 42);
        assertEquals(42, SaveDataAction.loadInt("rules"));
        SaveDataAction.saveInt("rules", -7);
        assertEquals(-7, SaveDataAction.loadInt("rules"));
        assertEquals(0, SaveDataAction.loadInt("never saved"));
    }

    @Test
    public void eachMapCodeMakesItsObject() throws Exception {
        // Each map's raw bytes, one code per tile, are read beside the real load, and every
        // nonzero code must match a sprite it made.
        for (int level = 0; level < 24; level++) {
            String path = "/map/m" + level;
            byte[] codes = new byte[TileMap.mapCols * TileMap.mapRows];
            new DataInputStream(RulesTest.class.getResourceAsStream(path)).readFully(codes);
            TileMap.loadMap(path);
            int objects = 0;
            for (int i = 0; i < codes.length; i++) {
                int code = codes[i];
                // Tiles are 16 pixels; y is one tile lower, at the tile's bottom, so for i =
                // mapCols + 2, x is 32 and y is 32.
                int x = i % TileMap.mapCols * 16;
                int y = i / TileMap.mapCols * 16 + 16;
                if (code == 0) {
                    continue;
                }
                objects++;
                // Codes 2 to 14 give coral of types 0 to 12; 15 to 19, 28 to 34 and 35, 36 give
                // rocks of types 0 to 4, 5 to 11 and 10, 11, with code 31 placed 8 pixels lower.
                if (code >= 2 && code <= 14) {
                    assertMade(path, GameWorld.flyers, ExplosionSprite.class, x, y, code - 2);
                } else if (code >= 15 && code <= 19 || code >= 28 && code <= 34) {
                    assertMade(path, GameWorld.backSprites, NumberEffect.class, x, code == 31 ? y + 8 : y, code <= 19 ? code - 15 : code - 23);
                } else if (code == 35 || code == 36) {
                    assertMade(path, GameWorld.backSprites, NumberEffect.class, x, y, code - 25);
                } else if (code == 20 || code == 21) {
                    // Seaweed sits 8 pixels lower; plants are checked only as the newest pickup.
                    assertMade(path, GameWorld.hazards, DragonSprite.class, x, y + 8, code - 20);
                } else if (code >= 22 && code <= 27) {
                    assertTrue(path + " plant", GameWorld.pickups.lastElement() instanceof Worm);
                } else if (code == 37 || code == 38) {
                    Sprite clam = assertMade(path, GameWorld.clams, Shooter.class, x, y, 0);
                    assertEquals(path + " clam delay", code == 37 ? 100 : 50, clam.timer);
                }
            }
            // One object per nonzero code across all five lists also catches extra objects and
            // codes that make none.
            assertEquals(path, objects, GameWorld.flyers.size() + GameWorld.backSprites.size() + GameWorld.hazards.size()
                    + GameWorld.pickups.size() + GameWorld.clams.size());
        }
    }

    /**
     * Returns the first sprite of that class, position and type, or fails naming the map.
     */
    private static Sprite assertMade(String path, Vector made, Class kind, int x, int y, int type) {
        for (int i = 0; i < made.size(); i++) {
            Sprite sprite = (Sprite) made.elementAt(i);
            if (kind.isInstance(sprite) && sprite.posX == x && sprite.posY == y && sprite.type == type) {
                return sprite;
            }
        }
        throw new AssertionError(path + ": no " + kind.getName() + " of type " + type + " at " + x + "," + y);
    }

    @Test
    public void wrappedLinesFitTheWidthAndKeepEveryWord() {
        String text = "Phím (9) tạo khả năng tàng hình. Hãy sưu tập theo thứ tự chữ: T-e-a-M, bạn sẽ có những phần quà hấp dẫn.";
        // Reading the private font measures lines exactly as wrap does.
        Font font = (Font) Phone.read(TextRenderer.class, TextRenderer.instance, "font");
        String[] lines = TextRenderer.instance.wrap(text, 80);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            // Only a single-word line may be wider than 80 pixels.
            assertTrue(lines[i], lines[i].indexOf(' ') < 0 || font.stringWidth(lines[i]) <= 80);
            joined.append(i == 0 ? "" : " ").append(lines[i]);
        }
        assertTrue(lines.length > 1);
        // Rejoining with single spaces must restore the text, so no word was lost or split.
        assertEquals(text, joined.toString());
    }
}
