/*
 * Shows a borderless splash window holding an image, with a loading label and a version string
 * painted over it. showGifFile builds a GifWindow and keeps it in a static slot. The constructor
 * creates the popup, which waits for the image and takes its size, then picks the version text and
 * centres and shows the popup. hideGifFile hides and disposes that popup and its owner Frame.
 */
package lotus.domino.setup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JLabel;

public class GifWindow
{
  JLabel                 m_imageViewer;
  xPopup                 m_window;
  Frame                  m_frame;
  Image                  m_gifImage;
  /**
   * Holds only the latest window made by showGifFile; a second call replaces it without closing
   * the first.
   */
  static GifWindow       m_gvw = null;
  JLabel                 m_label = null;

  static class xPopup extends Window
  {
    int width=100;
    int height=100;
	final int SPLASH_LOADING_X          = 293;
	final int SPLASH_LOADING_Y          = 118;
	final int SPLASH_VERSION_X          = 497;
	final int SPLASH_VERSION_Y          = 287;
    Image tile = null;
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    String name="Server Setup is loading...";
    String version=null;
    private GifWindow gifWindow;

    xPopup(GifWindow gifWindow, Image im, int h, int w)
    {
      // Each popup gets its own hidden owner Frame, which hideGifFile disposes through getOwner.
      super(new Frame());
      this.gifWindow = gifWindow;
      setVisible(false);
      width=w;
      height=h;
      loadImage(im);
    }

    public void setStrings(String name,String version)
    {
      this.name=name;
      this.version=version;
    }

    private void loadImage(Image im)
    {
      tile = im;

      MediaTracker tracker = new MediaTracker(this);
      if (tile!= null)
      {
        tracker.addImage(tile, 0);
        // Waits until the image is loaded so getWidth and getHeight give real sizes; the window
        // takes the image size, not h and w. An interrupt just ends the wait.
        try {tracker.waitForID(0);} catch (InterruptedException e) {}
        setSize(tile.getWidth(this),tile.getHeight(this));
      }
    }

    public void run(){
      init();
    }

    public void init()
    {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension d= this.getSize();
      // Clamping changes only the position. A 1024x768 screen and a 600x400 image give (212, 184),
      // and an oversized dimension is placed at 0.
      if( d.width > screenSize.width ) d.width = screenSize.width;
      if( d.height > screenSize.height ) d.height = screenSize.height;
      setLocation((screenSize.width - d.width)/2, (screenSize.height - d.height)/2);
      if (tile != null) {
		setVisible(true);
	  }
    }

    public void hide(int n)
    {
      try
      {
        // n is in seconds, and the sleep blocks the calling thread.
        Thread.sleep(n*1000);
      }
      catch(Exception e)
      {
      }
      setVisible(false);
    }

    public void paint(Graphics g)
    {
      int imageWidth  = this.getSize().width;
      int imageHeight = this.getSize().height;
      int x = 0;
      int y = 0;

      if (tile != null) {
        g.drawImage(this.tile, 0, 0, this.getBackground(), this);
      }

      Font oldfont = getFont();
      if(name != null)
      {
        g.setFont(new Font("Arial",Font.PLAIN,18));
        FontMetrics fm = g.getFontMetrics();
        String s = name.trim();

        // Right-aligns the label with two spaces of padding: if the label plus padding is 150
        // pixels wide, drawing starts at 293 - 150 = 143.
        int offset=fm.stringWidth(s+"  ");
		int loadingY=SPLASH_LOADING_Y;

		// The label is raised 20 pixels, to y = 98, when the OS name contains "window".
		if(DominoConstants.getOperatingSystem().toLowerCase().indexOf("window")>-1)
		 	loadingY=loadingY-20;

		g.drawString(name,SPLASH_LOADING_X-offset,loadingY);
      }
      g.setFont(oldfont);

      if(version != null)
      {
        FontMetrics fm = g.getFontMetrics();
        String s = version.trim();
        String shown = version + "  ";
        // Measures the trimmed version in the window's font, so the text ends at x 497 and the two
        // added spaces fall after it.
        int offset = fm.stringWidth(s);
       	g.drawString(shown,SPLASH_VERSION_X-offset,SPLASH_VERSION_Y);
      }
    }
  }

  public static GifWindow showGifFile(Image image, int h, int w)
  {
    m_gvw = new GifWindow(image, h, w);
    return m_gvw;
  }

  public static void hideGifFile()
  {
    if(m_gvw != null)
    {
      m_gvw.m_window.hide();
      m_gvw.m_window.dispose();
      m_gvw.m_window.getOwner().dispose();
    }
  }

  public GifWindow(Image image, int h, int w)
  {
    m_window = new xPopup(this, image, h, w);
    String label = Messages.getResourceString("Splash.Loading");
    WizardData wizData = DominoConstants.getWizardData();
    String version = null;
    // Recording mode and OS400 use the FinalVersion resource. Otherwise a client pings the server
    // for its version, and a local setup asks its own server.
    if ( ! wizData.isRecordingMode() && ! wizData.isOS400() )
    {
		if ( wizData.isClient() )
		{
			ClientConnectionManager ccm = wizData.getClientConnectionManager();
			//bring back server version
			ccm.pingServer( true );
			version = ccm.getServerVersion();
		}
		else
			version = DominoServer.getDominoVersion();
	}
	else
		version = Messages.getResourceString("Splash.FinalVersion");

    if ( version != null )
    	version = version.replace('|', ' ');
    System.out.println( "Domino version = " + version );

    m_window.setStrings(label, version);
    m_window.run();
    m_window.setVisible(true);
  }

  public void setSize(Dimension d)
  {
    m_window.setSize(d);
    if(m_imageViewer != null)
      m_imageViewer.setSize(d);
  }

  public void setLocation(int x, int y)
  {
    m_window.setLocation(x,y);
  }

  public void setVisible(boolean b)
  {
    m_window.setVisible(b);
  }

  public void toFront()
  {
    m_window.toFront();
  }

  public Frame getParent()
  {
    return m_frame;
  }
}
