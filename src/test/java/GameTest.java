/*
 * Plays the game through the Phone helper. Tests send key codes to the canvas, sleep so its thread
 * runs frames, then read gameCanvas fields. Each test starts a new game from the menu's first
 * entry and sets up scenes by editing enemies, heroX or hp directly, so results follow real frame
 * timing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class GameTest {

	private gameCanvas game;

	/** Starts a new game from 开始游戏 in the menu, as a player would. */
	@Before
	public void startGame() {
		// If an earlier test left the game showing, the left soft key returns to the menu first.
		if (KingoffMidlet.display != null && Phone.current() instanceof gameCanvas) {
			((gameCanvas) Phone.current()).keyPressed(Phone.SOFT_LEFT);
		}
		MainMenuCanvas menu = Phone.menu();
		MainMenuCanvas.index = 0;
		menu.keyPressed(Phone.FIRE);
		game = (gameCanvas) Phone.shown(gameCanvas.class);
	}

	/** Leaves one enemy, standing dx pixels from the hero in its lane. */
	private int[] oneEnemyAt(int dx) {
		// Replaces every enemy; at dx = 16 the enemy touches the hero without overlapping, so it
		// both blocks and hurts.
		game.enemies.removeAllElements();
		int[] enemy = new int[] { game.heroX + dx, game.heroY, gameCanvas.ENEMY_HP };
		game.enemies.addElement(enemy);
		return enemy;
	}

	private void hold(int keyCode, long ms) {
		game.keyPressed(keyCode);
		Phone.sleep(ms);
		game.keyReleased(keyCode);
	}

	@Test
	public void newGameStartsTheFirstStageAndResumesAsLeft() {
		assertTrue(MainMenuCanvas.inGame);
		assertEquals(1, game.stage);
		assertEquals(33, game.map.width);
		assertEquals(4, game.enemies.size());
		assertEquals(gameCanvas.HERO_HP, game.hp);
		assertEquals(0, game.heroX);
		assertEquals(0, GameConfig.score);
		assertTrue(GameConfig.scoreStep > 0 && GameConfig.gravity > 0);

		game.keyPressed(Phone.SOFT_LEFT);
		MainMenuCanvas menu = (MainMenuCanvas) Phone.shown(MainMenuCanvas.class);
		assertEquals(4, MainMenuCanvas.index);
		int[] enemy = (int[]) game.enemies.elementAt(0);
		int x = enemy[0];
		// The game thread skips update() while the menu is shown, so the enemy stays put.
		Phone.sleep(300);
		assertEquals("the game waits while the menu shows", x, enemy[0]);
		menu.keyPressed(Phone.SOFT_RIGHT);
		assertSame(game, Phone.shown(gameCanvas.class));
		// Fire on item 4 resumes the same game: the same stage and the same enemy array.
		menu.keyPressed(Phone.FIRE);
		assertSame(game, Phone.shown(gameCanvas.class));
		assertEquals(1, game.stage);
		assertSame(enemy, game.enemies.elementAt(0));
	}

	@Test
	public void screenDrawsTilesInTheirOwnColoursUnderTheHero() {
		// Paused, so nothing moves between the two paints.
		game.keyPressed(Phone.SOFT_RIGHT);
		Image image = Image.createImage(176, 208);
		game.paint(image.getGraphics());
		int[] rgb = Phone.pixels(image);
		// map1: sky (2) in rows 0-5, a hill (3) at column 3 rows 6-8, a tree (4) at (5, 8), ground (0)
		// from row 9; rows are drawn at y * 16 - cameraY.
		int sky = rgb[50 + 20 * 176], hill = rgb[3 * 16 + 8 + 60 * 176], tree = rgb[5 * 16 + 8 + 92 * 176];
		int ground = rgb[100 + 190 * 176];
		// cameraX is still 0, so heroX is also the screen X; the +8 and +20 offsets sample inside
		// the body.
		int hero = rgb[game.heroX + 8 + (game.heroY + 20) * 176];
		oneEnemyAt(100);
		game.paint(image.getGraphics());
		int enemy = Phone.pixels(image)[game.heroX + 108 + (game.heroY + 20) * 176];
		Integer[] colours = new Integer[] { sky, hill, tree, ground, hero, enemy };
		assertEquals(6, new java.util.HashSet(java.util.Arrays.asList(colours)).size());
	}

	@Test
	public void heroMovesInItsAreaAndPushesTheCamera() {
		game.enemies.removeAllElements();
		hold(Canvas.KEY_NUM2, 700);
		assertEquals(GameConfig.minY, game.heroY);
		hold(Phone.DOWN, 1200);
		assertEquals(208 - 24, game.heroY);
		// Left at X 0 goes nowhere, since cameraX bounds the hero.
		hold(Canvas.KEY_NUM4, 200);
		assertEquals(0, game.heroX);
		game.keyPressed(Phone.RIGHT);
		for (int waited = 0; GameConfig.cameraX == 0 && waited < 5000; waited += 20) {
			Phone.sleep(20);
		}
		game.keyReleased(Phone.RIGHT);
		assertTrue(GameConfig.cameraX > 0);
		// Once the camera moves, the hero holds maxX from the screen's left edge.
		assertEquals(GameConfig.maxX, game.heroX - GameConfig.cameraX);
		int x = game.heroX;
		hold(Canvas.KEY_NUM6, 200);
		assertTrue(game.heroX > x);
		game.heroX = game.map.width * 16 - 40;
		// A remaining enemy keeps the stage from clearing when the hero reaches the end.
		oneEnemyAt(-300);
		hold(Phone.RIGHT, 500);
		assertEquals("the camera stops at the map's end", game.map.width * 16 - 176, GameConfig.cameraX);
	}

	@Test
	public void jumpsRiseAboutJumpSpeedAndComeBack() {
		game.enemies.removeAllElements();
		game.keyPressed(Canvas.KEY_NUM0);
		int highest = 0;
		// Waits at least 100 ms for the jump to start, then until it lands, keeping the highest
		// value seen.
		for (int waited = 0; (game.jumpHeight > 0 || waited < 100) && waited < 3000; waited += 5) {
			highest = Math.max(highest, game.jumpHeight);
			Phone.sleep(5);
		}
		assertEquals(0, game.jumpHeight);
		// The 4 px slack covers the peak differing from jumpSpeed and frames missed between 5 ms
		// samples.
		assertTrue("peak " + highest, Math.abs(highest - GameConfig.jumpSpeed) <= 4);
		assertEquals(0, game.heroX);

		game.keyPressed(Canvas.KEY_NUM3);
		Phone.sleep(1000);
		assertTrue(game.heroX > 0);
		int x = game.heroX;
		game.keyPressed(Canvas.KEY_NUM1);
		Phone.sleep(1000);
		assertTrue(game.heroX < x);
		// A left jump also turns the hero to face left.
		assertEquals(-1, game.facing);
	}

	@Test
	public void enemiesBlockAndHurtAndFallToThreeBlows() {
		int[] enemy = oneEnemyAt(16);
		int x = game.heroX;
		hold(Phone.RIGHT, 700);
		// Moving right from a 16 px gap would overlap the enemy, so heroX stays.
		assertEquals("a standing enemy blocks the way", x, game.heroX);
		assertTrue(game.hp < gameCanvas.HERO_HP);

		game.facing = -1;
		game.keyPressed(Canvas.KEY_NUM5);
		assertEquals("no blow behind the hero", gameCanvas.ENEMY_HP, enemy[2]);
		game.facing = 1;
		game.keyPressed(Canvas.KEY_NUM5);
		game.keyPressed(Phone.FIRE);
		// NUM5 and fire each land one blow: 3 − 2 = 1.
		assertEquals(1, enemy[2]);
		game.keyPressed(Canvas.KEY_NUM5);
		assertTrue(game.enemies.isEmpty());
		assertEquals(GameConfig.scoreStep, GameConfig.score);
	}

	@Test
	public void enemiesWalkToTheHero() {
		int[] enemy = oneEnemyAt(100);
		enemy[1] = game.heroY - 8;
		Phone.sleep(2500);
		// The enemy stops 16 px away and drifts 8 px down into the hero's lane, one pixel a frame.
		assertEquals(game.heroX + 16, enemy[0]);
		assertEquals(game.heroY, enemy[1]);
	}

	@Test
	public void specialMoveCostsFiveHpAndClearsTheScreen() {
		game.hp = 5;
		game.keyPressed(Canvas.KEY_NUM9);
		// With hp 5 the special is refused, because paying the cost would leave nothing.
		assertEquals(5, game.hp);
		assertEquals(4, game.enemies.size());
		int[] far = (int[]) game.enemies.elementAt(3);
		assertTrue(far[0] >= 176);
		game.enemies.addElement(new int[] { 60, 110, gameCanvas.ENEMY_HP });
		game.hp = 50;
		game.keyPressed(Canvas.KEY_NUM9);
		assertEquals(45, game.hp);
		// Two enemies fall, the added one and one on-screen map enemy, while the off-screen fourth
		// survives.
		assertEquals(3, game.enemies.size());
		assertTrue(game.enemies.contains(far));
		assertEquals(2 * GameConfig.scoreStep, GameConfig.score);
	}

	@Test
	public void clearedStagesLeadToTheNextMapAndThenGameOver() {
		// An enemy left behind keeps the stage from clearing.
		oneEnemyAt(-100);
		game.heroX = game.map.width * 16 - 24;
		hold(Phone.RIGHT, 300);
		assertEquals("an enemy is left", 1, game.stage);
		game.enemies.removeAllElements();
		Phone.sleep(300);
		assertEquals(2, game.stage);
		// phase records the stage just cleared.
		assertEquals(1, GameConfig.phase);
		assertEquals(44, game.map.width);
		assertEquals(0, game.heroX);

		game.enemies.removeAllElements();
		// Reaching the end of the last map with no enemies ends the game.
		game.heroX = game.map.width * 16 - 16;
		Phone.shown(MainMenuCanvas.class);
		assertTrue(MainMenuCanvas.gameOver);
		assertEquals(2, GameConfig.phase);
	}

	@Test
	public void gameOverAtNoHpAndReturnStartsANewGame() {
		oneEnemyAt(16);
		// The next contact hit at a multiple of HIT_FRAMES brings hp to 0.
		game.hp = 1;
		MainMenuCanvas menu = (MainMenuCanvas) Phone.shown(MainMenuCanvas.class);
		assertTrue(MainMenuCanvas.gameOver);
		assertEquals(4, MainMenuCanvas.index);
		// Fire on item 4 after a game over starts a fresh game on the same canvas.
		menu.keyPressed(Phone.FIRE);
		Phone.shown(gameCanvas.class);
		assertFalse(MainMenuCanvas.gameOver);
		assertEquals(gameCanvas.HERO_HP, game.hp);
		assertEquals(4, game.enemies.size());
	}

	@Test
	public void pauseStopsEverything() {
		game.keyPressed(Phone.SOFT_RIGHT);
		assertTrue(game.paused);
		hold(Phone.RIGHT, 300);
		// While paused, both the hold and the jump press are ignored.
		game.keyPressed(Canvas.KEY_NUM0);
		Phone.sleep(100);
		assertEquals(0, game.heroX);
		assertEquals(0, game.jumpHeight);
		game.keyPressed(Phone.SOFT_RIGHT);
		hold(Phone.RIGHT, 300);
		assertTrue(game.heroX > 0);
	}
}
