/*
 * Checks that pressing up then fire on the menu ends the MIDlet: the menu thread finishes within
 * five seconds and MicroEmulator holds no context for it.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitEndsTheMidlet() throws InterruptedException {
		MainMenuCanvas menu = Phone.menu();
		menu.keyPressed(Phone.UP);
		menu.keyPressed(Phone.FIRE);
		MainMenuCanvas.menuThread.join(5000);
		assertFalse(MainMenuCanvas.menuThread.isAlive());
		assertNull(MIDletBridge.getMIDletContext(KingoffMidlet.midlet));
	}
}
