import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {

	private MainMenuCanvas menu;

	@Before
	public void showMenu() {
		menu = Phone.menu();
		MainMenuCanvas.index = 0;
		MainMenuCanvas.inGame = false;
	}

	@Test
	public void startShowsSplashThenMenu() {
		assertTrue(Phone.firstScreen instanceof SplashCanvas);
		assertTrue(Phone.current() instanceof MainMenuCanvas);
	}

	@Test
	public void outOfGameTheMenuWrapsOverFourItems() {
		menu.keyPressed(Phone.UP);
		assertEquals(3, MainMenuCanvas.index);
		menu.keyPressed(Phone.RIGHT);
		assertEquals(0, MainMenuCanvas.index);
		for (int i = 0; i < 3; i++) {
			menu.keyPressed(Phone.DOWN);
		}
		assertEquals(3, MainMenuCanvas.index);
		menu.keyPressed(Phone.DOWN);
		assertEquals(0, MainMenuCanvas.index);
	}

	@Test
	public void inGameTheMenuWrapsOverFiveItems() {
		MainMenuCanvas.inGame = true;
		menu.keyPressed(Phone.LEFT);
		assertEquals(4, MainMenuCanvas.index);
		menu.keyPressed(Phone.DOWN);
		assertEquals(0, MainMenuCanvas.index);
	}

	@Test
	public void helpScrollsAndGoesBackWithHelpSelected() {
		menu.keyPressed(Phone.DOWN);
		menu.keyPressed(Phone.FIRE);
		HelpCanvas help = (HelpCanvas) Phone.shown(HelpCanvas.class);
		Image image = Image.createImage(176, 208);
		help.paint(image.getGraphics());
		int[] top = Phone.pixels(image);
		help.keyPressed(Phone.DOWN);
		help.paint(image.getGraphics());
		assertFalse(java.util.Arrays.equals(top, Phone.pixels(image)));
		help.keyPressed(Phone.UP);
		help.keyPressed(Phone.UP);
		help.paint(image.getGraphics());
		assertArrayEquals(top, Phone.pixels(image));

		MainMenuCanvas.index = 0;
		help.keyPressed(Phone.SOFT_RIGHT);
		assertSame(menu, Phone.shown(MainMenuCanvas.class));
		assertEquals(1, MainMenuCanvas.index);
	}

	@Test
	public void aboutGoesBackWithAboutSelected() {
		MainMenuCanvas.index = 2;
		menu.keyPressed(Phone.SOFT_LEFT);
		AboutCanvas about = (AboutCanvas) Phone.shown(AboutCanvas.class);
		MainMenuCanvas.index = 0;
		about.keyPressed(Phone.SOFT_RIGHT);
		assertSame(menu, Phone.shown(MainMenuCanvas.class));
		assertEquals(2, MainMenuCanvas.index);
	}
}
