import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts KingoffMidlet once in this JVM through MicroEmulator's Headless host, and reads what it
 * shows. Key codes are those of MicroEmulator's default device.
 */
class Phone {
	static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
	static Displayable firstScreen;

	static synchronized MainMenuCanvas menu() {
		if (KingoffMidlet.display == null) {
			Headless.main(new String[] { "--appclassloader", "system", "KingoffMidlet" });
			firstScreen = shown(Displayable.class);
		}
		return (MainMenuCanvas) shown(MainMenuCanvas.class);
	}

	/** Waits up to 15 s for the display to show a screen of this type (setCurrent takes effect later). */
	static Displayable shown(Class type) {
		for (int waited = 0; !type.isInstance(current()) && waited < 15000; waited += 20) {
			sleep(20);
		}
		return current();
	}

	static Displayable current() {
		return KingoffMidlet.display.getCurrent();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** What the canvas painted on image, the size of the game's 176x208 screen. */
	static int[] pixels(Image image) {
		int[] rgb = new int[176 * 208];
		image.getRGB(rgb, 0, 176, 0, 0, 176, 208);
		return rgb;
	}
}
