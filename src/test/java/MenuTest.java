/*
 * Drives the main menu through the Phone helper. It checks selection wrapping over four items
 * outside a game and five inside one. It also checks that the help and about screens each return
 * to the menu with their own item selected. Each test starts from item 0 with no game running.
 */
import static org.junit.Assert.assertEquals;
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
		// Up from item 0 wraps to the last item, 3; right then moves forward like down.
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
		// In a game, left from item 0 wraps to item 4.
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
		int top = topOfText(help);
		help.keyPressed(Phone.DOWN);
		// Each down scrolls the text up 4 px; the second up checks that scrolling cannot pass the
		// start.
		assertEquals(top - 4, topOfText(help));
		help.keyPressed(Phone.UP);
		help.keyPressed(Phone.UP);
		assertEquals(top, topOfText(help));

		// Item 0 is set so the return proves that the help screen selects item 1 itself.
		MainMenuCanvas.index = 0;
		help.keyPressed(Phone.SOFT_RIGHT);
		assertSame(menu, Phone.shown(MainMenuCanvas.class));
		assertEquals(1, MainMenuCanvas.index);
	}

	/** The first row of the help screen with a bright pixel: the top of its title. */
	private static int topOfText(HelpCanvas help) {
		Image image = Image.createImage(176, 208);
		help.paint(image.getGraphics());
		int[] rgb = Phone.pixels(image);
		// Scans row by row for a blue channel above 128; index / 176 gives the row, and −1 means
		// none was found.
		for (int i = 0; i < rgb.length; i++) {
			if ((rgb[i] & 0xff) > 128) {
				return i / 176;
			}
		}
		return -1;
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
