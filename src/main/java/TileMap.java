/*
 * Loads a level layout. loadTiles fixes a 25 by 24 grid and slices a tile sheet into 16-pixel
 * tiles. loadMap then clears the previous level's object lists in GameWorld, reads one byte per
 * grid cell from a resource, and turns recognised byte codes into effects, overlays, clams,
 * hazards and pickups placed at that cell. loadTiles must run first, because loadMap sizes its
 * arrays from mapCols and mapRows. Failures in either method are caught and printed, so a bad file
 * leaves partly filled state instead of throwing.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class TileMap {
	/**
	 * Serves both as the slice size on the sheet and as the pixel pitch of the grid.
	 */
	public static int tileSize = 16;
	public static int mapCols;
	public static int mapRows;
	private static Image[] tileImages;
	private static byte[] tileData;
	private static int[] tileFlags;

	public TileMap() {
	}

	public static final void loadTiles(String sheetPath) {
		// The grid size is fixed here, not read from the map file; with these values loadMap reads
		// 600 bytes.
		mapCols = 25;
		mapRows = 24;

		try {
			Image sheet = Image.createImage(sheetPath);
			// The sheet is one column of tiles: a 64-pixel-tall sheet yields 4 tiles, and any
			// leftover rows short of 16 pixels are dropped.
			int numTiles = sheet.getHeight() / tileSize;
			tileImages = new Image[numTiles];

			for (int i = 0; i < numTiles; ++i)
				tileImages[i] = Image.createImage(sheet, 0, i * tileSize,
						tileSize, tileSize, 0);
		} catch (Exception ex) {
			System.out.println("Error load tile");
			ex.printStackTrace();
		}
	}

	public static void loadMap(String mapPath) {
		try {
			// getResourceAsStream returns null for a missing resource, so the first read then
			// throws; by that point the lists below are already cleared, and the exception is
			// caught at the end.
			InputStream in = "".getClass().getResourceAsStream(mapPath);
			GameWorld.flyers.removeAllElements();
			GameWorld.hazards.removeAllElements();
			GameWorld.backSprites.removeAllElements();
			GameWorld.pickups.removeAllElements();
			GameWorld.clams.removeAllElements();
			// Fresh arrays on every load, indexed row * mapCols + column; values with no spawn
			// branch, such as 0 and 1, are kept only in tileData.
			tileData = new byte[mapCols * mapRows];
			tileFlags = new int[mapCols * mapRows];

			// Mỗi byte của map quyết định đối tượng được tạo tại ô đó
			for (int i = 0; i < mapCols * mapRows; ++i) {
				// At end of stream read returns -1, stored as byte -1, which matches no code, so a
				// short file fills the remaining cells without error.
				tileData[i] = (byte) in.read();
				// The arrays are new, so every flag ends as exactly 4.
				tileFlags[i] = tileFlags[i] | 4;

				// Every spawn uses x = column * 16 and y = (row + 1) * 16, the cell's bottom edge:
				// cell 27 is column 2, row 1, giving (32, 32). Codes 2 through 14 become addFx
				// kinds 0 through 12.
				if (tileData[i] == 2) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 0);
				}

				if (tileData[i] == 3) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 1);
				}

				if (tileData[i] == 4) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 2);
				}

				if (tileData[i] == 5) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 3);
				}

				if (tileData[i] == 6) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 4);
				}

				if (tileData[i] == 7) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 5);
				}

				if (tileData[i] == 8) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 6);
				}

				if (tileData[i] == 9) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 7);
				}

				if (tileData[i] == 10) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 8);
				}

				if (tileData[i] == 11) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 9);
				}

				if (tileData[i] == 12) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 10);
				}

				if (tileData[i] == 13) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 11);
				}

				if (tileData[i] == 14) {
					GameWorld.addFx(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 12);
				}

				// Codes 15 through 19 become addOverlay kinds 0 through 4 with last argument 0;
				// the overlay run resumes at code 28.
				if (tileData[i] == 15) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 0, 0);
				}

				if (tileData[i] == 16) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 1, 0);
				}

				if (tileData[i] == 17) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 2, 0);
				}

				if (tileData[i] == 18) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 3, 0);
				}

				if (tileData[i] == 19) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 4, 0);
				}

				// Codes 28 through 34 continue with kinds 5 through 11.
				if (tileData[i] == 28) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 5, 0);
				}

				if (tileData[i] == 29) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 6, 0);
				}

				if (tileData[i] == 30) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 7, 0);
				}

				// Only code 31 places its overlay 8 pixels below the cell bottom.
				if (tileData[i] == 31) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize + 8, 8, 0);
				}

				if (tileData[i] == 32) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 9, 0);
				}

				if (tileData[i] == 33) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 10, 0);
				}

				if (tileData[i] == 34) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 11, 0);
				}

				// Codes 35 and 36 reuse kinds 10 and 11 but pass 1 as the last argument.
				if (tileData[i] == 35) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 10, 1);
				}

				if (tileData[i] == 36) {
					GameWorld.addOverlay(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize, 11, 1);
				}

				// Codes 37 and 38 share the argument 19 and differ only in the next two values:
				// 100 and 5 against 50 and 6.
				if (tileData[i] == 37) {
					GameWorld.addClam(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize,
							19, 100, 5);
				}

				if (tileData[i] == 38) {
					GameWorld.addClam(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize,
							19, 50, 6);
				}

				// Hazards sit 8 pixels below the cell bottom; code 21 gives kind 1 and code 20
				// gives kind 0.
				if (tileData[i] == 21) {
					GameWorld.addHazard(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize + 8, 1);
				}

				if (tileData[i] == 20) {
					GameWorld.addHazard(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize + 8, 0);
				}

				// Codes 22 to 24 give pickup kinds 2 to 4 with last argument 1, placed 37 pixels
				// below the cell bottom.
				if (tileData[i] == 22) {
					GameWorld.addPickup(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize + 37, 2,
							1);
				}

				if (tileData[i] == 23) {
					GameWorld.addPickup(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize + 37, 3,
							1);
				}

				if (tileData[i] == 24) {
					GameWorld.addPickup(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize + 37, 4,
							1);
				}

				// Codes 25 to 27 repeat kinds 2 to 4 with last argument 2 and a 48-pixel offset.
				if (tileData[i] == 25) {
					GameWorld.addPickup(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize + 48, 2,
							2);
				}

				if (tileData[i] == 26) {
					GameWorld.addPickup(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize + 48, 3,
							2);
				}

				if (tileData[i] == 27) {
					GameWorld.addPickup(i % mapCols * tileSize, i / mapCols
							* tileSize + 1 * tileSize + 48, 4,
							2);
				}
			}
			in.close();
		} catch (Exception e) {
			System.out.println("Error Load Map " + e.toString());
			// The current GameWorld.levelIndex is printed with the error to show which level
			// failed.
			System.out.println("loi day ne: " + GameWorld.levelIndex);
			e.printStackTrace();
		}
	}
}
