/*
 * Plays the startup sequence as a singleton full-screen canvas driven by its own thread. The
 * thread raises renderCount about every 50 ms up to 91 and repaints after each step. paint picks a
 * stage from that count: logo, splash image, then a loading image with a growing progress bar.
 * Once the count reaches 91 the images are dropped and the main menu is shown.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends FullCanvas implements Runnable {

	private static SplashCanvas logoCanvas;
	private Thread logoGameThread;
	/**
	 * Ticks counted by run(): 0-29 logo, 30-59 splash, 60-90 loading, and 91 hands over to the
	 * menu.
	 */
	private int renderCount;
	private Image miniGameLogoImage;
	private Image splashImage;
	private Image loadBgImage;
	private Font canvasFont = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_BOLD, Font.SIZE_SMALL);

	/**
	 * 获取本界面实例
	 * 
	 * @return
	 */
	public synchronized static SplashCanvas getInstance() {
		if (logoCanvas == null) {
			logoCanvas = new SplashCanvas();
		}
		return logoCanvas;
	}

	private SplashCanvas() {
		// 启动线程
		logoGameThread = new Thread(this);
		logoGameThread.start();
		try {
			// 获取图片资源
			miniGameLogoImage = Image.createImage("/40logo.png");
			loadBgImage = Image.createImage("/cp.png");
			splashImage = Image.createImage("/sp.png");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public void paint(Graphics g) {
		// 画笔字符
		g.setFont(canvasFont);
		// 画笔闪屏样式
		this.setBgRectangle(g);
		// 开始绘制
		if (renderCount < 30) {
			// Each image is centred on the 176 by 208 screen by halving the spare width and
			// height.
			g.drawImage(miniGameLogoImage, (176 - miniGameLogoImage.getWidth()) / 2,
					   (208 - miniGameLogoImage.getHeight())/2,
					Graphics.LEFT | Graphics.TOP);
		} else if (renderCount < 60) {
			g.drawImage(splashImage, (176 - splashImage.getWidth()) / 2, (208 - splashImage.getHeight()) / 2,
					 Graphics.LEFT|
					Graphics.TOP);
			g.setColor(0, 255, 0);
		} else if (renderCount < 91){
			//游戏加载界面
			g.drawImage(loadBgImage, (176 - loadBgImage.getWidth())/2, (208 - loadBgImage.getHeight())/2,
					 Graphics.LEFT | Graphics.TOP);
			g.setColor(0, 255, 0);
			g.drawRect((176 - loadBgImage.getWidth()) / 2, 
					(208 - loadBgImage.getHeight()) / 2+loadBgImage.getHeight()+10, 
					loadBgImage.getWidth(), 8);
			g.setColor(0xff0000);
			// The fill grows from 0 at count 60 to width - 2 at count 90; with a 100-pixel image
			// at count 75 it is 98 * 15 / 30 = 49 pixels.
			g.fillRect((176 - loadBgImage.getWidth()) / 2 + 1, 
					   (208 - loadBgImage.getHeight()) / 2 + loadBgImage.getHeight() + 10 + 1, 
					   (loadBgImage.getWidth() - 2) * (renderCount - 60) / 30,
					   8 - 2);
			g.setColor(0xff0000);
			g.drawString("读取中...", 88, 158,
					   Graphics.TOP | Graphics.HCENTER);
		} else {
			// 释放资源
			miniGameLogoImage = null;
			splashImage = null;
			loadBgImage = null;
			// 回收垃圾对象
			System.gc();
			KingoffMidlet.display.setCurrent(MainMenuCanvas.getInstance());
		}
	}

	/**
	 * 开机界面的白色背景
	 */
	private void setBgRectangle(Graphics g) {
		// 设置颜色为白色
		g.setColor(0xffffff);
		// 左,上,宽,高
		g.fillRect(0, 0, 176, 208);
	}

	public void run() {
		// 开启绘制循环
		while (renderCount < 91) {
			// 取当前系统时间戳转换为长整型
			long oldTime = System.currentTimeMillis();
			renderCount++;
			/* 如果小于50毫秒,则进行休眠,避免耗电 */
			if (System.currentTimeMillis() - oldTime < 50L)
				try {
					Thread.sleep(50);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			this.repaint(); // 提交一个 paint()
			this.serviceRepaints(); // 实施 paint()
		}
	}
}
