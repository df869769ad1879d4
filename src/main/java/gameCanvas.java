/*
 * Runs a side-scrolling brawler on a full-screen canvas. One instance owns a thread that, each
 * frame, calls update() unless the canvas is hidden or paused, then repaints and waits. Key events
 * set held-direction flags that update() turns into movement, and they start jumps, attacks and
 * the special move directly. update() also walks enemies toward the hero, drains hit points on
 * contact and loads the next map when a stage is cleared. Camera, timer, speeds and score live in
 * GameConfig statics, and MainMenuCanvas statics carry the in-game, game-over and selected-item
 * state between screens.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class gameCanvas extends FullCanvas implements Runnable {

	/**
	 * 最后一关的编号,地图为 /map1.map 到 /map2.map
	 */
	private static final int LAST_STAGE = 2;
	/**
	 * 地图格子、人物与敌人的宽度
	 */
	private static final int SIZE = 16;
	/**
	 * 人物与敌人的高度
	 */
	private static final int HEIGHT = 24;
	/**
	 * 两者的Y轴相差小于此值时处在同一条路线上,会相互阻挡
	 */
	private static final int LANE = 12;
	/**
	 * 攻击可达到的距离(在身体之外)
	 */
	private static final int REACH = 8;
	static final int HERO_HP = 100;
	static final int ENEMY_HP = 3;
	/**
	 * 敌人每帧移动的最大距离
	 */
	private static final int ENEMY_SPEED = 2;
	/**
	 * 敌人接触人物时每隔多少帧扣一点血
	 */
	private static final int HIT_FRAMES = 10;
	/**
	 * 绝招消耗的血量
	 */
	private static final int SPECIAL_COST = 5;

	/**
	 * Kept across menu visits, so getInstance(true) returns the same stage, enemies and hit
	 * points.
	 */
	private static gameCanvas mainGameCanvas;
	private Thread gameThread;
	private Font canvasFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private int canvasWidth = 176;
	private int canvasHeight = 208;

	int stage;
	TileMap map;
	/**
	 * 人物位置: X为地图坐标, Y为屏幕坐标
	 */
	int heroX;
	int heroY;
	int hp;
	/**
	 * 朝向: 1 向右, -1 向左
	 */
	int facing;
	/**
	 * Pixels above the ground; only paint uses it, so collisions, blows and enemy contact ignore
	 * jumps.
	 */
	int jumpHeight;
	private int jumpVelocity;
	/**
	 * While non-zero it replaces the horizontal input, so a sideways jump keeps travelling with no
	 * key held.
	 */
	private int jumpDirection;
	boolean paused;
	private boolean upHeld, downHeld, leftHeld, rightHeld;
	/**
	 * 每个敌人为 int[] {X地图坐标, Y屏幕坐标, 剩余血量}
	 */
	Vector enemies = new Vector();

	/**
	 * 获取实例
	 * 
	 * @param resume
	 *            true 返回原来的游戏, false 开始新游戏
	 */
	public static synchronized gameCanvas getInstance(boolean resume) {
		// The first call builds the canvas and starts its thread; passing false also resets to a
		// fresh game.
		if (mainGameCanvas == null) {
			mainGameCanvas = new gameCanvas();
		}
		if (!resume) {
			mainGameCanvas.newGame();
		}
		return mainGameCanvas;
	}

	private gameCanvas() {
		gameThread = new Thread(this);
		gameThread.start();
	}

	private synchronized void newGame() {
		// 恢复默认设置,再设定游戏需要的分数加值与重力
		new GameConfig();
		GameConfig.scoreStep = 10;
		GameConfig.gravity = 1;
		hp = HERO_HP;
		paused = false;
		upHeld = downHeld = leftHeld = rightHeld = false;
		loadStage(GameConfig.launchStage);
		MainMenuCanvas.inGame = true;
	}

	/**
	 * 加载关卡地图,人物站在最左边,地图中的 1 为敌人的起始位置
	 */
	private void loadStage(int number) {
		stage = number;
		map = new TileMap("/map" + stage + ".map");
		GameConfig.cameraX = 0;
		heroX = 0;
		// Centred in the band from minY to the bottom edge: with this 208 px screen, heroY = (minY
		// + 184) / 2.
		heroY = (GameConfig.minY + canvasHeight - HEIGHT) / 2;
		facing = 1;
		jumpHeight = jumpVelocity = jumpDirection = 0;
		enemies.removeAllElements();
		for (int x = 0; x < map.width; x++) {
			for (int y = 0; y < map.height; y++) {
				if (map.tiles[x][y] == 1) {
					// Enemy tiles become enemies at map X = column × 16 and screen Y = row × 16 −
					// cameraY.
					enemies.addElement(new int[] { x * SIZE, y * SIZE - GameConfig.cameraY, ENEMY_HP });
				}
			}
		}
	}

	public void run() {
		while (true) {
			long oldTime = System.currentTimeMillis();
			// Skipped while another screen is shown, which freezes the game behind the menu.
			if (isShown() && !paused) {
				update();
			}
			this.repaint(); // 提交一个 paint()
			this.serviceRepaints(); // 实施 paint()
			// Sleeps the whole interval rather than the remainder: with a 50 ms interval and a 10
			// ms frame, a frame lasts about 60 ms.
			if (System.currentTimeMillis() - oldTime < GameConfig.actionTimeInterval)
				try {
					Thread.sleep(GameConfig.actionTimeInterval);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
		}
	}

	/**
	 * 每帧更新: 人物移动与跳跃, 敌人走向人物并攻击, 判断过关与游戏结束
	 */
	private synchronized void update() {
		GameConfig.timer++;
		int dx = (rightHeld ? 1 : 0) - (leftHeld ? 1 : 0);
		int dy = (downHeld ? 1 : 0) - (upHeld ? 1 : 0);
		if (jumpDirection != 0) {
			// A sideways jump overrides the keys, so holding left during a right jump still moves
			// right.
			dx = jumpDirection;
		}
		if (dx != 0) {
			facing = dx;
		}
		moveHero(dx * GameConfig.speed, dy * GameConfig.speed);
		// With velocity 6 and gravity 1 the heights go 6, 11, 15, 18, 20, 21, 21, 20, 18, 15, 11,
		// 6, then 0 ends the jump and clears jumpDirection.
		if (jumpHeight > 0 || jumpVelocity > 0) {
			jumpHeight += jumpVelocity;
			jumpVelocity -= GameConfig.gravity;
			if (jumpHeight <= 0) {
				jumpHeight = jumpVelocity = jumpDirection = 0;
			}
		}
		for (int i = 0; i < enemies.size(); i++) {
			int[] enemy = (int[]) enemies.elementAt(i);
			if (enemy[0] >= GameConfig.cameraX + canvasWidth) {
				continue; // 还没进入屏幕
			}
			int distanceX = heroX - enemy[0];
			// Contact uses <= SIZE, so an enemy halted exactly 16 px away still touches and drains
			// a point whenever timer is a multiple of HIT_FRAMES.
			if (Math.abs(distanceX) <= SIZE && Math.abs(heroY - enemy[1]) < LANE) {
				if (GameConfig.timer % HIT_FRAMES == 0) {
					hp--;
				}
			} else {
				if (Math.abs(distanceX) > SIZE) {
					// Stops 16 px from the hero and moves at most ENEMY_SPEED: at a 17 px gap it
					// moves 1 px.
					enemy[0] += sign(distanceX) * Math.min(ENEMY_SPEED, Math.abs(distanceX) - SIZE);
				}
				int y = enemy[1] + sign(heroY - enemy[1]);
				if (!overlaps(enemy[0], y, heroX, heroY)) {
					enemy[1] = y;
				}
			}
		}
		// Running out of hit points takes priority; a clear needs the hero on the map's last
		// column, the farthest moveHero allows, and every enemy gone, even those never scrolled
		// into view.
		if (hp <= 0) {
			gameOver();
		} else if (heroX >= map.width * SIZE - SIZE && enemies.isEmpty()) {
			GameConfig.phase = stage;
			if (stage < LAST_STAGE) {
				loadStage(stage + 1);
			} else {
				gameOver();
			}
		}
	}

	/**
	 * 人物移动: 站着的敌人挡住去路; 超过 maxX 时镜头跟着向右移动, 直到地图尽头
	 */
	private void moveHero(int dx, int dy) {
		// The left bound is cameraX, so the hero cannot walk back off screen; on a 33-tile map the
		// right bound is 512.
		int x = Math.max(GameConfig.cameraX, Math.min(heroX + dx, map.width * SIZE - SIZE));
		int y = Math.max(GameConfig.minY, Math.min(heroY + dy, canvasHeight - HEIGHT));
		// Each axis is tried on its own, so a hero blocked sideways can still slide up or down.
		if (!hitsEnemy(x, heroY)) {
			heroX = x;
		}
		if (!hitsEnemy(heroX, y)) {
			heroY = y;
		}
		if (heroX - GameConfig.cameraX > GameConfig.maxX) {
			// Keeps the hero maxX from the screen's left edge, but stops at map width minus screen
			// width: 528 − 176 = 352 for 33 tiles.
			GameConfig.cameraX = Math.min(heroX - GameConfig.maxX, map.width * SIZE - canvasWidth);
		}
	}

	private boolean hitsEnemy(int x, int y) {
		for (int i = 0; i < enemies.size(); i++) {
			int[] enemy = (int[]) enemies.elementAt(i);
			if (overlaps(x, y, enemy[0], enemy[1])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 两个身体在同一条路线上相互重叠
	 */
	private static boolean overlaps(int x1, int y1, int x2, int y2) {
		// Strict on both axes: bodies exactly SIZE apart in X, or LANE apart in Y, do not overlap.
		return Math.abs(x1 - x2) < SIZE && Math.abs(y1 - y2) < LANE;
	}

	private static int sign(int value) {
		return value > 0 ? 1 : (value < 0 ? -1 : 0);
	}

	/**
	 * 跳跃: 以重力算出起跳速度, 使人物跳起约 jumpSpeed 像素
	 * 
	 * @param direction
	 *            0 原地跳, -1 向左跳, 1 向右跳
	 */
	private void jump(int direction) {
		if (jumpHeight == 0 && jumpVelocity == 0) {
			// Only starts from the ground; the rise v + (v − g) + … peaks near v²/2g + v/2, so
			// gravity 1 and jumpSpeed 20 give v = 6 and a peak of 21.
			jumpVelocity = (int) Math.sqrt(2 * GameConfig.gravity * GameConfig.jumpSpeed);
			jumpDirection = direction;
		}
	}

	/**
	 * 攻击面前的一个敌人
	 */
	private synchronized void attack() {
		for (int i = 0; i < enemies.size(); i++) {
			int[] enemy = (int[]) enemies.elementAt(i);
			// Facing left with an enemy 20 px to the left gives 20, within SIZE + REACH = 24; an
			// enemy at the hero's own X gives 0 and is missed.
			int ahead = (enemy[0] - heroX) * facing;
			if (ahead > 0 && ahead <= SIZE + REACH && Math.abs(enemy[1] - heroY) < LANE) {
				enemy[2]--;
				if (enemy[2] <= 0) {
					knockDown(enemy);
				}
				// Only the first enemy in list order within reach takes the blow.
				return;
			}
		}
	}

	/**
	 * 绝招: 消耗血量, 打倒屏幕上所有的敌人
	 */
	private synchronized void special() {
		// The cost must leave at least one point, so the special never ends the game by itself.
		if (hp <= SPECIAL_COST) {
			return;
		}
		hp -= SPECIAL_COST;
		// Runs backward because knockDown removes elements; going forward would skip the element
		// after each removal.
		for (int i = enemies.size() - 1; i >= 0; i--) {
			int[] enemy = (int[]) enemies.elementAt(i);
			// Any part of the body on screen counts: X from cameraX − 15 to cameraX + 175.
			if (enemy[0] + SIZE > GameConfig.cameraX && enemy[0] < GameConfig.cameraX + canvasWidth) {
				knockDown(enemy);
			}
		}
	}

	private void knockDown(int[] enemy) {
		enemies.removeElement(enemy);
		GameConfig.score += GameConfig.scoreStep;
	}

	/**
	 * 游戏结束,回到菜单并选中 返回游戏
	 */
	private void gameOver() {
		MainMenuCanvas.gameOver = true;
		showMenu();
	}

	private void showMenu() {
		// 4 is the position of 返回游戏, so the menu comes back with this item selected.
		MainMenuCanvas.index = 4;
		KingoffMidlet.display.setCurrent(MainMenuCanvas.getInstance());
	}

	protected void paint(Graphics g) {
		g.setClip(0, 0, canvasWidth, canvasHeight);
		g.setFont(canvasFont);
		// 地面颜色
		g.setColor(0x6b8e23);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		// 地图: 0 为空, 1 为敌人起始位置, 其他值为各自颜色的景物
		for (int x = GameConfig.cameraX / SIZE; x < map.width && x * SIZE < GameConfig.cameraX + canvasWidth; x++) {
			for (int y = 0; y < map.height; y++) {
				int tile = map.tiles[x][y];
				if (tile != 0 && tile != 1) {
					// Each tile value gets a colour from a multiply kept to 24 bits, so equal
					// values share a colour.
					g.setColor((tile * 0x9e3779) & 0xffffff);
					g.fillRect(x * SIZE - GameConfig.cameraX, y * SIZE - GameConfig.cameraY, SIZE, SIZE);
				}
			}
		}
		g.setColor(0xc00000);
		for (int i = 0; i < enemies.size(); i++) {
			int[] enemy = (int[]) enemies.elementAt(i);
			g.fillRect(enemy[0] - GameConfig.cameraX, enemy[1], SIZE, HEIGHT);
		}
		int x = heroX - GameConfig.cameraX;
		int y = heroY - jumpHeight;
		g.setColor(0x0030c0);
		g.fillRect(x, y, SIZE, HEIGHT);
		// 面朝的一侧
		g.setColor(0xffffff);
		g.fillRect(facing > 0 ? x + SIZE - 4 : x, y + 4, 4, 4);
		g.setColor(0);
		g.fillRect(0, 0, canvasWidth, 14);
		g.setColor(0xffffff);
		g.drawString("生命:" + hp + "  分数:" + GameConfig.score, 2, 1, Graphics.LEFT | Graphics.TOP);
		if (paused) {
			g.drawString("暂停", canvasWidth / 2, canvasHeight / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * 手机按键事件: 数字键按键码读取, 方向键与确定键按游戏动作读取
	 */
	public void keyPressed(int keyCode) {
		if (keyCode == KEY_SOFTKEY1) { // 左软键: 显示菜单
			showMenu();
			return;
		}
		if (keyCode == KEY_SOFTKEY2) { // 右软键: 暂停或继续
			paused = !paused;
			return;
		}
		// Soft keys work while paused; every other press, direction holds included, is dropped
		// until play resumes.
		if (paused) {
			return;
		}
		setHeld(keyCode, true);
		switch (keyCode) {
		case KEY_NUM5:
			attack();
			break;
		case KEY_NUM9:
			special();
			break;
		case KEY_NUM0:
			jump(0);
			break;
		case KEY_NUM1:
			jump(-1);
			break;
		case KEY_NUM3:
			jump(1);
			break;
		default:
			// NUM5 is matched first, so where it also maps to FIRE, one press still lands only one
			// blow.
			if (getGameAction(keyCode) == FIRE) {
				attack();
			}
			break;
		}
	}

	public void keyReleased(int keyCode) {
		setHeld(keyCode, false);
	}

	private void setHeld(int keyCode, boolean held) {
		int action = getGameAction(keyCode);
		if (keyCode == KEY_NUM2 || action == UP) {
			upHeld = held;
		} else if (keyCode == KEY_NUM8 || action == DOWN) {
			downHeld = held;
		} else if (keyCode == KEY_NUM4 || action == LEFT) {
			leftHeld = held;
		} else if (keyCode == KEY_NUM6 || action == RIGHT) {
			rightHeld = held;
		}
	}
}
