package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.SystemResourceFinder;
import com.ibm.as400.ui.framework.java.MessageBoxDialog;

import java.awt.Frame;

import javax.swing.ImageIcon;

/**
 * Provides the OpNav-specific interface to the MessageBoxDialog.  Clients can
 * use single-shot, stateless methods to show a JOptionPane-style MessageBoxDialog
 * that carries the default OpNav title and icon.
 * <br><b>Note: </b>The dialog shown depends upon the value of
 * <code>messageType</code>.
 */
public class OpNavMessageBoxDialog 
{
  private static ImageIcon m_defaultIcon = null;
  private static String m_defaultTitle = "";
  static 
  {
    ResourceLoader loader = new ResourceLoader();
    loader.setResourceName("");
    m_defaultTitle = loader.getString("FrameTitle");
    System.out.println("DEFAULT TITLE is "+ m_defaultTitle );
    
    ResourceLoader iconLoader = new ResourceLoader();
    iconLoader.setResourceName("com.ibm.as400.ui.util.MessageViewerPanels");
    String iconName = iconLoader.getString("IDD_CM_MESSAGE_VIEWER.Icon");
    System.out.println("DEFAULT ICON is "+ iconName );
    m_defaultIcon = SystemResourceFinder.getImageResource(iconName);
  }
  /**
   * Not instantiable; use the static methods.
   */
  private OpNavMessageBoxDialog() 
  {
  }

  /**
   * Shows a default message box dialog with message type 2.
   * @param message The message to be displayed.
   * @return Object The Integer value of the option that was selected,
   * or the String value if a custom button text was supplied.
   * @see #showMessageDialog(String, int, Object[], Object)
   */
  public static Object showMessageDialog( String message ) 
  {
    return OpNavMessageBoxDialog.showMessageDialog( message, 2 );
  }

  /**
   * Displays a message box dialog.
   * @param message The message to be displayed.
   * @param messageType The message type should dictate which icon is to be
   * displayed.  The <code>MessageBoxDialog</code>
   * class has constants that can be used for message type.
   * @return Object The Integer value of the option that was selected,
   * or the String value if a custom button text was supplied.
   * @see #showMessageDialog(String, int, Object[], Object)
   */
  public static Object showMessageDialog( String message, int messageType ) 
  {
	Frame frame = new Frame();
	frame.setIconImage( m_defaultIcon.getImage() );
    try {
    return MessageBoxDialog.showMessageDialog( frame,
                                               new Object[] {message},
                                               OpNavMessageBoxDialog.m_defaultTitle,
                                               messageType,
                                               true,
                                               null,
                                               null );
    } finally {
      frame.dispose();
    }
  }

  /**
   * Shows a message box dialog based upon given options.
   * @param message The message to be displayed.
   * @param messageType The message type should dictate which icon is to be
   * displayed.  The <code>MessageBoxDialog</code>
   * class has constants that can be used for message type.
   * @param options The option array represents custom button options. If this
   * is <code>null</code>, then the built-in options are used.
   * @param defaultOption The option to be initially selected, or
   * <code>null</code> for the default.
   * @return Object The Integer value of the option that was selected,
   * or the String value if a custom button text was supplied.
   */
  public static Object showMessageDialog( String message,
                                   int messageType,
                                   Object[] options,
                                   Object defaultOption ) 
  {
 	Frame frame = new Frame();
	frame.setIconImage( m_defaultIcon.getImage() );
    try {
    return MessageBoxDialog.showMessageDialog( frame,
                                               new Object[] {message},
                                               OpNavMessageBoxDialog.m_defaultTitle,
                                               messageType,
                                               true,
                                               options,
                                               defaultOption );
    } finally {
      frame.dispose();
    }
  }

}
