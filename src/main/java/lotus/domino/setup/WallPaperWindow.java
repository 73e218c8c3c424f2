/*
 * Shows an image in a window sized to the whole screen, with a hidden frame as its owner. The
 * static methods create an instance, size and show it, and keep it in m_wpw so that the
 * no-argument hideWallPaper can remove it later. removeNotify releases the native window and then
 * the frame.
 */
package lotus.domino.setup;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class WallPaperWindow {
    
    JLabel    m_imageViewer;
    Window    m_window;
    Frame     m_frame;
    /**
     * Holds only the most recent wallpaper; showing another one overwrites it without hiding the
     * earlier one, which can then only be hidden through the instance that was returned for it.
     */
    static WallPaperWindow m_wpw;
    
    public static void displayWallPaper(String wallPaper) {
        WizardManagerDomino wi = new WizardManagerDomino();
        // The image name is resolved as a class resource relative to WizardManagerDomino; the
        // instance is created only to reach its class.
        Image wallpaper = new ImageIcon(wi.getClass().getResource(wallPaper)).getImage();
        showWallPaper(wallpaper);
    }
    
    public static WallPaperWindow showWallPaper(String filename) {
    	m_wpw = new WallPaperWindow( filename );
    	m_wpw.centerAndSetVisible();
    	return m_wpw;
    }

    public static WallPaperWindow showWallPaper(Image image) {
    	m_wpw = new WallPaperWindow(image);
    	m_wpw.centerAndSetVisible();
    	return m_wpw;
    }
    
    public static void hideWallPaper(){
    	if(m_wpw != null)
    		m_wpw.removeNotify();
    }

    public static void hideWallPaper(WallPaperWindow wpw){
    	// wpw must be non-null.
    	wpw.removeNotify();
    }

    public WallPaperWindow( Image image ) {
    	this.initialize(image);
    }

    public WallPaperWindow( Applet applet, String filename ) {
    	Image image = applet.getImage( applet.getCodeBase(), filename );
    	this.initialize(image);
    }

    public WallPaperWindow( String filename ) {
    	Toolkit toolkit = Toolkit.getDefaultToolkit();
    	Image image     = toolkit.getImage( filename );
    	this.initialize( image );
    }

    /**
     * Sizes the window to the full screen size without moving it, then shows it.
     */
    public void centerAndSetVisible() {
    	Toolkit toolkit    = Toolkit.getDefaultToolkit();
    	Dimension screenSize = toolkit.getScreenSize();
        m_window.setSize( screenSize );
    	this.setVisible(true);
    }

    public void setVisible( boolean b ) {
    	m_window.setVisible(b);
    }

    public void toFront() {
        m_window.toFront();
    }
    
    private void initialize( Image image ) {
    	m_frame = new Frame();
    	// addNotify creates the native peers before anything is shown; the Window needs this frame
    	// as its owner.
    	m_frame.addNotify();
    	m_window = new Window( m_frame );
    	m_window.addNotify();
    	m_imageViewer = new JLabel( new ImageIcon(image, " ") );
    	m_imageViewer.setLocation(10,10);
    	m_imageViewer.setVisible(true);
    	m_window.add(m_imageViewer);
    }
    
    public Frame getParent() {
   		return m_frame;
    }
    
    public void removeNotify() {
        // The owned window's peer is released before the peer of its owner frame.
        m_window.removeNotify();
        m_frame.removeNotify();
    }
    
    public void finalize() {
    }
}
