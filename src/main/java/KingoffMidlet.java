/*
 * Creates the application and keeps itself and its Display in static fields, which the canvases
 * use to switch screens. It then opens the splash screen; the lifecycle methods do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class KingoffMidlet extends MIDlet
{
	 public KingoffMidlet()
	    {
	        midlet = this;
	        display = Display.getDisplay(this);
	      //给变量display赋值
	        display.setCurrent(SplashCanvas.getInstance());
	        //显示欢迎画面
	    }

	    protected void startApp()
	        throws MIDletStateChangeException
	    {
	    }

	    protected void pauseApp()
	    {
	    }

	    protected void destroyApp(boolean flag)
	        throws MIDletStateChangeException
	    {
	    }

	    public static Display display;
	    public static MIDlet midlet;
}
