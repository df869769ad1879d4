/*
 * Shows a fixed about screen as a singleton full-screen canvas, and its own thread repaints it
 * without end. The right soft key goes back to the main menu with its third item selected. The up
 * and down keys step scrollY within 0 to -35.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class AboutCanvas extends FullCanvas implements Runnable {

	private Font canvasFont;
	private int canvasWidth = 176;
	private int canvasHeight = 208;
	/**
	 * Moved in steps of 5 by keyPressed and kept between -35 and 0; reset to 0 on leaving the
	 * screen.
	 */
	private int scrollY;
	private Thread aboutThread;
	private static AboutCanvas mainAboutCanvas;
	
	public static synchronized AboutCanvas getInstance() {
		if (mainAboutCanvas == null) {
			mainAboutCanvas = new AboutCanvas();
		}
		return mainAboutCanvas;
	}

	public AboutCanvas() {
		canvasFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		aboutThread = new Thread(this);
		aboutThread.start();
	}

	public void paint(Graphics g) {
		g.setFont(canvasFont);
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		g.setColor(255, 255, 255);

		// Lines are centred at half the width and spaced 16 pixels apart, from y = 4 down to y =
		// 100.
		g.drawString("关   于", canvasWidth / 2, 4,
				Graphics.TOP | Graphics.HCENTER);
		g.drawString("示例工作室 掌上娱乐", canvasWidth / 2,
				20,
				Graphics.TOP | Graphics.HCENTER);

		g.drawString("发行: 示例发行商", canvasWidth / 2,
				36,
				Graphics.TOP | Graphics.HCENTER);
		g.drawString("中国地区独家发行", canvasWidth / 2, 52,
				Graphics.TOP | Graphics.HCENTER);
		g.drawString("客服电话及邮箱", canvasWidth / 2, 68,
				Graphics.TOP | Graphics.HCENTER);
		g.drawString("000-00000000", canvasWidth / 2, 84,
				Graphics.TOP | Graphics.HCENTER);
		g.drawString("service@publisher.example", canvasWidth / 2,
				100,
				Graphics.TOP | Graphics.HCENTER);
		g.drawString("", canvasWidth / 2, 4 + 16
				* 8, Graphics.TOP | Graphics.HCENTER);
		g.drawString("", canvasWidth / 2, 148, Graphics.TOP
				| Graphics.HCENTER);
	}

	public void keyPressed(int keyCode) {
		if (keyCode == KEY_SOFTKEY2) {
			// Index 2 is the about item in the menu's list, so the menu comes back with that item
			// selected.
			MainMenuCanvas.index = 2;
			KingoffMidlet.display.setCurrent(MainMenuCanvas.getInstance());
			scrollY = 0;
		}
		if (keyCode == KEY_UP_ARROW) {
			if (scrollY != 0) {
				scrollY += 5;
			}
		}
		if (keyCode == KEY_DOWN_ARROW) {
			if (scrollY != -35) {
				scrollY -= 5;
			}
		}
	}

	public void run() {
		while (true) {
			long oldTime = System.currentTimeMillis();
			this.repaint(); // 提交一个 paint()            
			this.serviceRepaints(); // 实施 paint()

			// Sleeps 25 ms only when the paint took under 25 ms, then paints a second time before
			// the next pass.
			if (System.currentTimeMillis() - oldTime < 25L)
				try {
					Thread.sleep(25);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			this.repaint(); // 提交一个 paint()            
			this.serviceRepaints(); // 实施 paint()

		}
	}

}
