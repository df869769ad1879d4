import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TileMapTest {

	/** wide.map: 130 x 2 tiles, tile (x, y) = (x + 7 * y) % 100, each paired with 0x55, then one spare byte. */
	@Test
	public void sizesOver127AndRowByRowDataLandInTilesXY() {
		TileMap map = new TileMap("/wide.map");
		assertEquals(130, map.width);
		assertEquals(2, map.height);
		assertEquals("/wide", map.mapName);
		for (int y = 0; y < 2; y++) {
			for (int x = 0; x < 130; x++) {
				assertEquals((x + 7 * y) % 100, map.tiles[x][y]);
			}
		}
	}
}
