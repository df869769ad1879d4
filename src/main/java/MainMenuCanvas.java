/*
 * Runs the main menu as a singleton full-screen canvas whose thread repaints about every 50 ms
 * while isRunning holds, then closes the application once it is cleared. Each paint fills the
 * background, draws the title image, blinks two arrow images and shows the selected item through a
 * narrow clip. Keys move the shared static index around four items outside a game or five inside
 * one. The fire or left soft key opens the screen that index names. Other screens set index before
 * returning here, and gameOver and inGame decide how the return item and right soft key reach the
 * game.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenuCanvas extends FullCanvas implements Runnable {

	private static MainMenuCanvas mainMenuCanvas;
	
	private int canvasWidth;
	private int canvasHeight;
	private Image titlePng;
	private Font canvasFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static Thread menuThread;
	/**
	 * Selected menu position, kept in 0 to 3 by the keys when inGame is false and in 0 to 4 when
	 * it is true.
	 */
	public static int index;
	private int colorBackground;
	private int colorFont;
	private int fontSize;
	private int startY;
	private String[] menuItems;
	public static boolean inGame;
	public static boolean isRunning;
	private boolean showArrows;
	private Image upImage;
	private int startX;
	public static boolean gameOver;

	/**
	 * 获取实例
	 */
	public static synchronized MainMenuCanvas getInstance() {
		if (mainMenuCanvas == null) {
			mainMenuCanvas = new MainMenuCanvas();
		}
		return mainMenuCanvas;
	}

	private MainMenuCanvas() {
		// Must be true before the thread starts, or run() would skip its loop and destroy the
		// application at once.
		isRunning = true;
		menuThread = new Thread(this);
		menuThread.start();
		/**
		 * 初始默认手机坐标
		 */
		canvasWidth = 176;
		canvasHeight = 208;
		inGame = false;
		index = 0;
		colorBackground = 0;
		colorFont = 0xffffff;
		fontSize = 10;
		startY = 165;
		startX = 90;
		menuItems = new String[] { "开始游戏", "游戏帮助", "关于游戏", "退出游戏", "返回游戏" };
		// 初始化初始加载图片资源
		try {
			titlePng = Image.createImage("/title.png");
			upImage = Image.createImage("/up.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void paint(Graphics g) {
		g.setClip(0, 0, canvasWidth, canvasHeight);
		g.setFont(canvasFont);
		// 填充背景色
		setBgRectangle(g);
		// 添加背景图片
		setBgTitle(g);
		// 菜单三角形图标
		setArrowDraw(g);
		// 菜单
		setMenuDraw(g);
	}

	/**
	 * 填充背景色
	 * 
	 * @param g
	 */
	private void setBgRectangle(Graphics g) {
		g.setColor(colorBackground);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
	}

	/**
	 * 添加背景
	 * 
	 * @param g
	 */
	private void setBgTitle(Graphics g) {
		g.drawImage(titlePng, 0,0,
				Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * 游戏新开始菜单的三角标
	 * 
	 * @param g
	 */
	private void setArrowDraw(Graphics g) {
		// Flipped on every paint, so the arrows show on every other frame and appear to blink.
		showArrows = !showArrows;
		if (showArrows) {
			g.setClip(47, 185, 8, 13);
			g.drawImage(upImage, 47, 185, Graphics.LEFT | Graphics.TOP);
			// This box starts 8 pixels right of where the image is drawn, so only the part of the
			// image from that offset on shows.
			g.setClip(125, 185, 8, 13);
			g.drawImage(upImage, 117, 185, Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * 控制菜单的上下移动,及菜单显示
	 * 
	 * @param g
	 */
	private void setMenuDraw(Graphics g) {
		// The 18-pixel band keeps only the middle row (y = startY + 20 = 185) visible, so only
		// the selected item shows.
		g.setClip(0, 183, canvasWidth, 18);
		if (inGame) { // 判断当前是否游戏中,如果是,菜单中包含 返回游戏
			g.setColor(colorFont);
			drawGlowText(g, menuItems[(index - 1 + menuItems.length) % menuItems.length], startX, startY + 0,
					Graphics.TOP | Graphics.HCENTER);
			g.setColor(colorFont);
			drawGlowText(g, menuItems[(index + menuItems.length) % menuItems.length], startX, startY + 20,
					Graphics.TOP | Graphics.HCENTER);
			g.setColor(colorFont);
			drawGlowText(g, menuItems[(index + 1 + menuItems.length) % menuItems.length], startX, startY + 40,
					Graphics.TOP | Graphics.HCENTER);
		} else {
			// 当前位置的index-1+menu的数组长度 再减去menu数组长度的一个值 实现了任意选项都可以向上或者向下移动，并更改选项
			// 实现了选项循环
			g.setColor(colorFont);
			// Outside a game the modulus is 4, so the return item never shows; with index 0 the
			// three rows read items 3, 0 and 1.
			drawGlowText(g,
					menuItems[(index - 1 + menuItems.length - 1) % (menuItems.length - 1)], startX,
					startY + 0, Graphics.TOP | Graphics.HCENTER);
			g.setColor(colorFont);
			drawGlowText(g,
					menuItems[(index + menuItems.length - 1) % (menuItems.length - 1)], startX,
					startY + 20, Graphics.TOP | Graphics.HCENTER);
			g.setColor(colorFont);
			drawGlowText(g,
					menuItems[(index + 1 + menuItems.length - 1) % (menuItems.length - 1)], startX,
					startY + 40, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * 绘制选项
	 * 
	 * @param g
	 *            画笔
	 * @param text
	 *            菜单文字
	 * @param x
	 *            默认在屏幕中间
	 * @param y
	 *            设置y坐标菜单初始不同位置
	 * @param anchor
	 *            显示位置
	 */
	private void drawGlowText(Graphics g, String text, int x, int y, int anchor) {
		// Layers from the outside in: grey copies 2 pixels off, dark blue copies 1 pixel off, then
		// the light text on top, so the draw order makes the glow.
		g.setColor(100, 100, 100);
		g.drawString(text, x - 2, y, anchor);
		g.drawString(text, x + 2, y, anchor);
		g.drawString(text, x, y - 2, anchor);
		g.drawString(text, x, y + 2, anchor);
		g.setColor(0, 0, 129);
		g.drawString(text, x - 1, y, anchor);
		g.drawString(text, x + 1, y, anchor);
		g.drawString(text, x, y - 1, anchor);
		g.drawString(text, x, y + 1, anchor);
		g.setColor(199, 218, 243);
		g.drawString(text, x, y, anchor);
	}

	/**
	 * 手机按键事件
	 */
	public void keyPressed(int keyCode) {
		switch (keyCode) {
		// Key codes 6 and 7 act the same as the left and right soft keys.
		case 6:
		case KEY_SOFTKEY1: // 左软键按下时,调用动作触发方法
			actionPerformed();
			break;
		case 7:
		case KEY_SOFTKEY2:
			resume();
			break;
		default:
			switch (this.getGameAction(keyCode)) {
			// 上
			case UP: // 检测向上移动键
			case LEFT: // 检测向左移动键
				if (inGame) { // 判断当前是否游戏中,如果是,菜单中包含 返回游戏
					index--;
					// Adding the length before the modulus keeps the result non-negative: from 0,
					// -1 becomes 4 in a game, and outside one (-1 + 4) % 4 gives 3.
					index = (index + menuItems.length) % menuItems.length;
				} else {
					index--;
					index = (index + menuItems.length - 1) % (menuItems.length - 1);
				}
				break;
			// 下
			case RIGHT: // 检测向右移动键
			case DOWN: // 检测向下移动键
				if (inGame) { // 判断当前是否游戏中,如果是,菜单中包含 返回游戏
					index++;
					index = (index + menuItems.length) % menuItems.length;
				} else {
					index++;
					index = (index + menuItems.length - 1) % (menuItems.length - 1);
				}
				break;
			case FIRE: // 确定键,调用动作触发方法
				actionPerformed();
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * 动作触发
	 */
	private void actionPerformed() {
		// Cases follow the order of menuItems; case 3 only clears isRunning, so run() ends and
		// calls notifyDestroyed.
		switch (index) {
		case 0:
			gameOver = false;
			KingoffMidlet.display.setCurrent(gameCanvas.getInstance(false));
			break;
		case 1:
			KingoffMidlet.display.setCurrent(HelpCanvas.getInstance());
			break;
		case 2:
			KingoffMidlet.display.setCurrent(AboutCanvas.getInstance());
			break;
		case 3:
			isRunning = false;
			break;
		// Key handling only reaches index 4 while inGame is true; after a game over the game is
		// requested with false, otherwise with true.
		case 4:
			if (gameOver) {
				KingoffMidlet.display.setCurrent(gameCanvas.getInstance(false));
				gameOver = false;
			} else {
				KingoffMidlet.display.setCurrent(gameCanvas.getInstance(true));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 继续游戏
	 */
	private void resume() {
		// Does nothing outside a game, so the right soft key only returns to a game that is
		// running.
		if (inGame) {
			KingoffMidlet.display.setCurrent(gameCanvas.getInstance(true));
		}
	}

	public void run() {
		while (isRunning) {
			long oldTime = System.currentTimeMillis();
			// Sleeps about 50 ms, then paints once per pass.
			if (System.currentTimeMillis() - oldTime < 50L)
				try {
					Thread.sleep(50);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			this.repaint(); // 提交一个 paint()            
			this.serviceRepaints(); // 实施 paint()
		}
		// Reached only after the exit item clears isRunning.
		KingoffMidlet.midlet.notifyDestroyed();
	}

}
