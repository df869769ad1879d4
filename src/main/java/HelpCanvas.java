/*
 * Shows the help text as a singleton full-screen canvas that scrolls vertically by moving textY. A
 * thread started in the private constructor repaints it in an endless loop, sleeping 25 ms when a
 * paint is quick. The up and down keys shift textY by 4 between 20 and -92. The right soft key
 * returns to the main menu with its help item selected.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class HelpCanvas extends FullCanvas implements Runnable{

	private Font canvasFont;
	private int canvasWidth=176;
	private int canvasHeight=208;
	private static HelpCanvas mainHelpCanvas;
	private int marginLeft=4;
	/**
	 * Top of the first text line; every other line sits at a fixed multiple of 16 below it, so
	 * changing this value scrolls the whole page.
	 */
	private int textY=20;
	
	public static synchronized HelpCanvas getInstance() {        
		if (mainHelpCanvas == null) {
				mainHelpCanvas = new HelpCanvas();
		}        
		return mainHelpCanvas;        
	}
	
	private HelpCanvas() {
		
		helpThread=new Thread(this);
		helpThread.start();
		canvasFont=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
	public void run() {
		while(true){
		long oldTime=System.currentTimeMillis();
		this.repaint();
		this.serviceRepaints();
		if(System.currentTimeMillis()-oldTime<25L)
			try {
				Thread.sleep(25L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		this.repaint();
		this.serviceRepaints();
		}
	}
	protected void paint(Graphics g) {
		g.setFont(canvasFont);
		g.setColor(0,0,0);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		g.setColor(255,255,255);
		// The title is placed relative to textY, so it scrolls with the text; at the start
		// position of 20 it sits at y = 4.
		g.drawString("游戏帮助", canvasWidth / 2, textY-16,
				Graphics.TOP | Graphics.HCENTER);
		// The clip is set after the title is drawn, so it covers only the fourteen text lines
		// below it.
		g.setClip(0,0,canvasWidth, 220);
		g.drawString("本游戏是一款动作游戏", marginLeft, textY, Graphics.LEFT | Graphics.TOP);
		g.drawString("，作为远古勇者的你击", marginLeft, textY+16, Graphics.LEFT | Graphics.TOP);
		g.drawString("倒阻挡你前进的敌人", marginLeft, textY+32, Graphics.LEFT | Graphics.TOP);
		g.drawString("上键或数字2向上移动", marginLeft, textY+48, Graphics.LEFT | Graphics.TOP);
		g.drawString("左键或数字4向左移动", marginLeft, textY+64, Graphics.LEFT | Graphics.TOP);
		g.drawString("右键或数字6向右移动", marginLeft, textY+80, Graphics.LEFT | Graphics.TOP);
		g.drawString("下键或数字8向下移动", marginLeft, textY+96, Graphics.LEFT | Graphics.TOP);
		g.drawString("数字5：攻击", marginLeft, textY+112, Graphics.LEFT | Graphics.TOP);
		g.drawString("数字0键:跳起", marginLeft, textY+128, Graphics.LEFT | Graphics.TOP);
		g.drawString("数字9键:绝招(血减5)", marginLeft, textY+128+16, Graphics.LEFT | Graphics.TOP);
		g.drawString("数字1键：左跳跃", marginLeft, textY+128+32, Graphics.LEFT | Graphics.TOP);
		g.drawString("数字3键：右跳跃", marginLeft, textY+128+48, Graphics.LEFT | Graphics.TOP);
		g.drawString("左软键：显示菜单", marginLeft, textY+128+64, Graphics.LEFT | Graphics.TOP);
		g.drawString("右软键：暂停", marginLeft, textY+128+80, Graphics.LEFT | Graphics.TOP);
	}
	public void keyPressed(int keyCode) {
		if(keyCode==KEY_SOFTKEY2){
			// Index 1 is the help entry in the menu's list, so the menu shows it selected on
			// return.
			MainMenuCanvas.index=1;
			KingoffMidlet.display.setCurrent(MainMenuCanvas.getInstance());
		}else{
			if(this.getGameAction(keyCode)==Canvas.DOWN){
				// Scrolls in 4-pixel steps; the check still allows one step from -88, so
				// textY bottoms out at -92 and the last line lands at y = 116.
				if(textY>=-88){
				textY-=4;
				}
			}else if(this.getGameAction(keyCode)==Canvas.UP){
				// From the lowest value of -92, 28 steps of 4 bring textY back to exactly 20,
				// where scrolling up stops.
				if(textY<20){
			textY+=4;
				}
			}
		}
	}
	private Thread helpThread;

}
