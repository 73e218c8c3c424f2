package com.ibm.as400.ui.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.opnav.ResourceLoader;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.ui.framework.SystemResourceFinder;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.DynamicPanelManager;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.MissingResourceException;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
The MessageViewer class presents a dialog that shows messages.
<p>
An instance of this class contains a MessagesBean instance and
a DynamicPanelManager instance.
</p>
<p>
<b><i>NOTE</i></b>: This class does not derive from the Component class
or manage a specific instance of visual component.
<p>

**/
//
//  Implementation note:
//    This class uses a DynamicPanelManager to manage the display.
//
public class MessageViewer implements ListSelectionListener
{
  // static strings used to identify items on the panel
  public static final int STYLE_OK_SINGLE = 0;
  public static final int STYLE_OKCANCEL_DUAL = 1;

  /**
   * These IDs must match the component names in the MessageViewerPanels panel definition.
   */
  public static final String DETAILS_BUTTON                  = "IDC_CM_MSG_DETAILS";
  public static final String OK_SINGLE_BUTTON                = "IDC_OK_SINGLE";        // OK button in single button mode
  public static final String OK_DUAL_BUTTON                  = "IDC_OK_DUAL";          // OK button in dual button mode
  public static final String CANCEL_BUTTON                   = "IDC_CANCEL";
  public static final String ACTION_BUTTON					 = "IDC_CM_MSG_ACTION";
  public static final String COPY_BUTTON					 = "IDC_CM_MSG_COPY";

  /**
   * This loader serves the panel resources shared by every viewer instance.
   */
  static ResourceLoader resourceLoader;
  static
  {
    resourceLoader = new ResourceLoader();
    resourceLoader.setResourceName("com.ibm.as400.ui.util.MessageViewerPanels");
  }

  // member variables
  MessagesBean          m_msgBean;
  DynamicPanelManager   m_panelManager;
  JList                 m_listMsg;
  int                   m_iStyle;

  /*------------------------------------------------------*\
  |              constructor
  \*------------------------------------------------------*/

  /**
	Construct a message viewer.

	@param szTitle   Title to be set on the message viewer.
  **/
  public MessageViewer(String szTitle)
  {
  	this(szTitle, null, null);
  }

	/**
	 Construct a message viewer.

	 @param szTitle   Title to be set on the message viewer.
	 @param parentFrame   Frame used to center the message dialog relative to.
	 **/
	public MessageViewer(String szTitle, Frame parentFrame)
	{
		this(szTitle, parentFrame, null);
	}

	/**
	 Construct a message viewer as being centered relative to a PanelManager object.

	 @param szTitle   Title to be set on the message viewer.
	 
	 @param modalParentPanel The parent panel.
	 */
	public MessageViewer(String szTitle, PanelManager modalParentPanel)
	{
		this(szTitle, null, modalParentPanel);
	}

	/**
	 * The bean is loaded and wrapped in a one-element array before the panel manager is built
	 * around it. Every later component lookup depends on that panel manager.
	 */
	private MessageViewer(String szTitle, Frame parentFrame, PanelManager modalParentPanel)
  {
    DataBean ardb[];
    // construct the messages bean
    m_msgBean = new MessagesBean();
	m_msgBean.load();

    // construct the array containing the message bean
    ardb = new DataBean[1];
    ardb[0] = m_msgBean;

    // construct the panel manager.
    try
    {
      m_panelManager = new DynamicPanelManager("com.ibm.as400.ui.util.MessageViewerPanels", "IDD_CM_MESSAGE_VIEWER",ardb, parentFrame);
    }
    catch(DisplayManagerException displayManagerException)
    {
      displayManagerException.displayUserMessage(null);
      // If the panel cannot be built, the user message is shown and the whole JVM ends with status
      // -1.
      System.exit(-1);
    }

    if (modalParentPanel != null)
    	m_panelManager.setModalRelativeTo(modalParentPanel);

    m_listMsg = null;
    m_listMsg = (JList)m_panelManager.getComponent("IDC_CM_MESSAGE_DISPLAY");
    // The selection listener is attached only when the list component exists, so valueChanged
    // never runs without one.
    if (m_listMsg != null)
    {
       m_listMsg.addListSelectionListener(this);
    }
    Component buttonDetails = m_panelManager.getComponent(DETAILS_BUTTON);
    // Details stays disabled until valueChanged finds a single selected message that has detail.
    buttonDetails.setEnabled(false);
	Component cmpAction = m_panelManager.getComponent(ACTION_BUTTON);
	// The action button stays hidden until addActionListenerButtonAction is called. Nothing in
	// this class hides it again.
	cmpAction.setVisible(false); // shown once a listener is added

	// set the style
	setStyle(m_iStyle);
	// A null or empty title is ignored, leaving the title from the panel definition.
	setTitle(szTitle);
	// An empty string passes the null check in setInstructionText, so any instruction text from
	// the panel definition is cleared.
	setInstructionText("");

  }

  /**
	Set the visibility.

	@param  visible    Set to true to make the message dialog visible.
	                   Set to false to make the message dialog invisible.
  **/
  public void setVisible(boolean visible)
  {
  	// set the selection to the first message before we display
	  if (m_msgBean.getMessageCount() > 0)
		  m_msgBean.setSelection(0);

	// Zero or one message uses the single text area; two or more use the list. Each component is
	// hidden or shown together with its scroll pane and the container above that, two parents up.
	boolean bMultipleMessages = (m_msgBean.getMessageCount() > 1);

    // show the message list for several messages, the text area for a single one.
    Component cmpMultiMessage = m_panelManager.getComponent("IDC_CM_MESSAGE_DISPLAY");
	cmpMultiMessage.setVisible(bMultipleMessages);
	Component cmpScrollPaneMultiMessages = cmpMultiMessage.getParent();
	cmpScrollPaneMultiMessages.setVisible(bMultipleMessages);
	Component cmpContainerMultiMessages = cmpScrollPaneMultiMessages.getParent();
	cmpContainerMultiMessages.setVisible(bMultipleMessages);

    Component cmpSingleMessage = m_panelManager.getComponent("IDC_CM_SINGLE_MESSAGE_DISPLAY");
	cmpSingleMessage.setVisible(!bMultipleMessages);
	Component cmpScrollPaneSingleMessage = cmpSingleMessage.getParent();
	cmpScrollPaneSingleMessage.setVisible(!bMultipleMessages);
	Component cmpContainerSingleMessage = cmpScrollPaneSingleMessage.getParent();
	cmpContainerSingleMessage.setVisible(!bMultipleMessages);
    ((JTextArea) cmpSingleMessage).setText(m_msgBean.getSelectedMessage());

	// show the details button only if some message has detail.
	Component cmpDetails = m_panelManager.getComponent(DETAILS_BUTTON);
	// Visibility depends on whether any message has detail. Enabling is handled separately in
	// valueChanged and depends on the current selection.
	cmpDetails.setVisible(m_msgBean.hasAnyMessageDetail());

    // now show the dialog!
    m_panelManager.setVisible(visible);
  }
  
  public void setStyle(int i) // use one of these: STYLE_OK_SINGLE constant or STYLE_OKCANCEL_DUAL
  {
	  // Any value other than STYLE_OKCANCEL_DUAL falls through to the single OK button style.
	  if (i == STYLE_OKCANCEL_DUAL)
	  {
		  // switch to dual style
		  m_iStyle = STYLE_OKCANCEL_DUAL;
		  // make the OK button visible; CANCEL also
		  Component cmpOKSingle = m_panelManager.getComponent("IDC_OK_SINGLE");
		  Component cmpOKDual = m_panelManager.getComponent(OK_DUAL_BUTTON);
		  Component cmpCancel = m_panelManager.getComponent(CANCEL_BUTTON);

		  cmpOKSingle.setVisible(false);
		  cmpOKDual.setVisible(true);
		  cmpCancel.setVisible(true);
	  }
	  else
	  {
		  // switch to single style
		  m_iStyle = STYLE_OK_SINGLE;

		  // show only the single OK button
		  Component cmpOKSingle = m_panelManager.getComponent("IDC_OK_SINGLE");
		  Component cmpOKDual = m_panelManager.getComponent(OK_DUAL_BUTTON);
		  Component cmpCancel = m_panelManager.getComponent(CANCEL_BUTTON);

		  cmpOKSingle.setVisible(true);
		  cmpOKDual.setVisible(false);
		  cmpCancel.setVisible(false);
	  }
  }
  
  /**
	Returns the style.
	@return STYLE_OK_SINGLE or STYLE_OKCANCEL_DUAL
    **/
  public int getStyle()
  {
	  return m_iStyle;
  }

  /**
	Set the ExitOnClose property for the message viewer panel.

	@param  exitOnClose    Set Exit OnClose
  **/
  public void setExitOnClose(boolean exitOnClose)
  {
    m_panelManager.setExitOnClose(exitOnClose);
  }

/**
	Get the ExitOnClose property for the message viewer panel.
	@return true if the ExitOnClose property is set for the message viewer
	panel, false otherwise
**/
  public boolean getExitOnClose()
  {
    return m_panelManager.getExitOnClose();
  }

  /**
	Set the title for the message viewer.
	@param value
   **/
  public void setTitle(String value)
  {
  	if (value != null && value.length() > 0)
	    m_panelManager.setTitle(value);
  }

  /**
	Get the title for the message viewer.
	@return The title.
   **/
  public String getTitle()
  {
	return m_panelManager.getTitle();
  }

  /**
	Set the instruction text for the message viewer.
	<p>
	The instruction text is displayed at the top of the dialog window. The text
	should inform the user of what to do with the page
	that is shown in the window.
	@param value
   **/
  public void setInstructionText(String value)
  {
  	// A null value leaves the current instruction text unchanged. A missing instruction component
  	// is ignored.
  	if (value != null)
  	{
		Component textInst = m_panelManager.getComponent("IDC_CM_STATIC_MESSAGE_INSTRUCTIONS");

		if (textInst == null)
		{
			return; // can't do much
		}
		


		// The JLabel class is looked up once and cached in jLabelClass. A component that is not a
		// JLabel is assumed to be a JTextArea, and any other type throws ClassCastException.
		if ((jLabelClass != null ? jLabelClass : (jLabelClass = classForName("javax.swing.JLabel"))).isAssignableFrom(textInst.getClass()))
		{
			((JLabel) textInst).setText(value);
		}
		else
		{
			((JTextArea) textInst).setText(value);
		}
	}
  }

  /**
	Get the instruction text for the message viewer page.
	@return The instruction text.
   **/
  public String getInstructionText()
  {
  	Component textInst = m_panelManager.getComponent("IDC_CM_STATIC_MESSAGE_INSTRUCTIONS");

	if (textInst == null)
	{
		  // Returns an empty string when the panel has no instruction component.
		  return ""; // can't do much
	}
	// The same JLabel-or-JTextArea rule as setInstructionText applies here.
	if ((jLabelClass != null ? jLabelClass : (jLabelClass = classForName("javax.swing.JLabel"))).isAssignableFrom(textInst.getClass()))
	{
		return ((JLabel) textInst).getText();
	}
	else
	{
		return  ((JTextArea) textInst).getText();
	}

  }

  /**
	Add an ActionListener to the OK button on the message viewerer panel in DUAL button mode.
	@param listener The ActionListener interface.
   **/
  public void addActionListenerButtonOKDual(ActionListener listener)
  {
  	JButton buttonOK = (JButton)m_panelManager.getComponent(OK_DUAL_BUTTON);
	buttonOK.addActionListener(listener);
  }

  /**
	Add an ActionListener to the CANCEL button on the message viewerer panel.
	@param listener The ActionListener interface.
   **/
  public void addActionListenerButtonCancel(ActionListener listener)
  {
  	JButton buttonCancel = (JButton)m_panelManager.getComponent(CANCEL_BUTTON);
	buttonCancel.addActionListener(listener);
  }

	/**
	 Add an ActionListener to the OK button on the message viewerer panel in SINGLE button mode.
	 @param listener The ActionListener interface.
	 **/
	public void addActionListenerButtonOKSingle(ActionListener listener)
	{
		JButton buttonOK = (JButton)m_panelManager.getComponent("IDC_OK_SINGLE");
		buttonOK.addActionListener(listener);
	}

  /**
	Returns the text for the dual-mode OK button.
	@return button text as string
   **/
  public String getButtonTextOKDual()
  {
  	AbstractButton button = (JButton)m_panelManager.getComponent(OK_DUAL_BUTTON);
	String sButton = "";
	// Returns an empty string when the button is absent. A component that is not a JButton throws
	// ClassCastException at the cast above.
	if (button != null)
	{
		sButton = button.getText();
	}
	return sButton;
  }

  /**
	Returns the text for the single-mode OK button on the page.
	@return button text as string
   **/
  public String getButtonTextOKSingle()
  {
  	AbstractButton button = (JButton)m_panelManager.getComponent("IDC_OK_SINGLE");
	String sButton = "";
	if (button != null)
	{
		sButton = button.getText();
	}
	return sButton;
  }

  /**
	Returns the text for the CANCEL button on the page.
	@return button text as string
   **/
  public String getButtonTextCancel()
  {
  	AbstractButton button = (JButton)m_panelManager.getComponent(CANCEL_BUTTON);
	String sButton = "";
	if (button != null)
	{
		sButton = button.getText();
	}
	return sButton;
  }

  /**
	 Set the text of the OK button on the message viewer page.
	 @param szLabel The button label.
	 **/
	public void setButtonTextOKDual(String szLabel)
	{
		if (szLabel != null)
		{
			// set the text of the button
			JButton button = (JButton)m_panelManager.getComponent(OK_DUAL_BUTTON);
			button.setText(szLabel);
		}
	}

	/**
	 Set the text of the OK button on the message viewer page.
	 @param szLabel The button label.
	 **/
	public void setButtonTextOKSingle(String szLabel)
	{
		if (szLabel != null)
		{
			// set the text of the button
			JButton button = (JButton)m_panelManager.getComponent("IDC_OK_SINGLE");
			button.setText(szLabel);
		}
	}

  /**
	 Set the text of the CANCEL button on the message viewer page.
	 @param szLabel The button label.
	 **/
	public void setButtonTextCancel(String szLabel)
	{
		if (szLabel != null)
		{
			// set the text of the button
			JButton button = (JButton)m_panelManager.getComponent(CANCEL_BUTTON);
			button.setText(szLabel);
		}
	}

  /**
	Returns the text for a button on the message viewer page.
	@param szID The button ID
	@return button text as string
   **/
  public String getButtonText(String szID)
  {
  	// Any component ID may be passed, but the component must be a JButton or the cast fails. An
  	// unknown ID yields an empty string.
  	AbstractButton button = (JButton)m_panelManager.getComponent(szID);
	String sButton = "";
	if (button != null)
	{
		sButton = button.getText();
	}
	return sButton;
  }

  /**
	 Set the text of the requested button on the message viewer page.
	 @param szID The button ID.
	 @param szLabel The button label.
	 **/
	public void setButtonText(String szID, String szLabel)
	{
		if (szLabel != null)
		{
			// set the text of the button
			JButton button = (JButton)m_panelManager.getComponent(szID);
		    // An unknown ID is ignored without error.
		    if (button != null)
				button.setText(szLabel);
		}
	}

  /**
	 Set the flyover text of the requested button on the message viewer page.
	 @param szID The button ID.
	 @param szFlyover The button flyover text.
	 **/
	public void setButtonFlyoverText(String szID, String szFlyover)
	{
		if (szFlyover != null)
		{
			// set the flyover of the button.
			JButton button = (JButton)m_panelManager.getComponent(szID);
		    if (button != null)
				button.setToolTipText(szFlyover);
		}
	}

	/**
	 * Returns the flyover text for a button on the message viewer page.
	 * @param szID button ID as string
	 * @return button flyover as string
	 */
	public String getButtonFlyoverText(String szID)
	{
		JComponent button = (JButton)m_panelManager.getComponent(szID);
		if (button != null)
		{
			// This may return null when the button has no tooltip. The empty string is returned
			// only when the button is missing.
			return button.getToolTipText();
		}
		else
			return "";
	}


  /**
	Add an ActionListener to the details button on the message viewerer page.
	@param listener The ActionListener interface.
   **/
  public void addActionListenerButtonDetails(ActionListener listener)
  {
  	JButton buttonDetails = (JButton)m_panelManager.getComponent(DETAILS_BUTTON);
	buttonDetails.addActionListener(listener);
  }

  /**
	Adds an ActionListener to the "action" button on the message viewer page.
	<p>(If clients attach one of these, the "action" button appears on the page.)</p>
	@param listener The ActionListener interface.
   **/
  public void addActionListenerButtonAction(ActionListener listener)
  {
  	AbstractButton button = (JButton)m_panelManager.getComponent(ACTION_BUTTON);
	// The listener is added before the button is revealed. Each call adds another listener.
	button.addActionListener(listener);
	Component cmpAction = m_panelManager.getComponent(ACTION_BUTTON);
	cmpAction.setVisible(true);

  }

  //
  // valueChanged()
  //

  //
  // Implementation note:
  //   The value changed notification indicates that the selection
  //   in the message list has changed
  //
  public void valueChanged(ListSelectionEvent event)
  {
    // Only events from the message list are handled. Other list sources are ignored.
    if (event.getSource() == m_listMsg)
    {
      // 1. make sure the details button is enabled if
      //    the selected message has detail.
      AbstractButton buttonDetails = (JButton)m_panelManager.getComponent(DETAILS_BUTTON);
      int[] selected = m_listMsg.getSelectedIndices();
      // Only a single selection becomes the bean's selection. No selection or several selected
      // items set it to -1, and the details button follows the bean's answer for that index.
      if (selected.length == 1)
      {
        m_msgBean.setSelection(selected[0]);
      }
      else m_msgBean.setSelection(-1);
      buttonDetails.setEnabled(m_msgBean.selectedMessageHasDetail());


      // 2. enables the copy button if anything is selected.
      AbstractButton buttonCopy = (JButton)m_panelManager.getComponent(COPY_BUTTON);
      // Copy is enabled for any selection of one or more messages, unlike details, which needs
      // exactly one.
      buttonCopy.setEnabled(selected.length > 0);
    }
  }


  //
  // addMessage()
  //

  /**
	 Adds a message to the set of previously added messages.

	 @param szMessageID      Message ID
	 @param szMessageText    Message Text
	 @param szMessageDetail  Message Detail

	 @see #addMessage(String szMessageID, String szMessageText, String szMessageDetail, String szHelpID)
  **/
  public void addMessage(String szMessageID, String szMessageText, String szMessageDetail)
  {
    m_msgBean.addMessage(szMessageID, szMessageText, szMessageDetail);
  }

  /**
	 Adds a message to the set of previously added messages.

	 @param szMessageID      Message ID
	 @param szMessageText    Message Text
	 @param szMessageDetail  Message Detail
	 @param szHelpID  	   ID used by help system for topic to display; may be empty.

  @see #addMessage(String szMessageID, String szMessageText, String szMessageDetail)
  **/
  public void addMessage(String szMessageID, String szMessageText, String szMessageDetail, String szHelpID)
  {
    m_msgBean.addMessage(szMessageID, szMessageText, szMessageDetail, szHelpID);
  }

	/**
	 Add a message to be shown on the message dialog.
	 @param szMessageID The message ID.
	 @param szMessageText The message text.
	 @param urlLocationDetails The URL of a location which contains the detail information.
	 <p>See the comments to the <code>MessagesBean.addMessage</code>
	 method for a discussion of this behavior.
	 **/
	public void addMessage(String szMessageID, String szMessageText, URL urlLocationDetails)
	{
		m_msgBean.addMessage(szMessageID, szMessageText, urlLocationDetails);
	}


  //
  // addMessage()
  //

  /**
	Adds a message to the set of previously added messages.

	@param szMessageText    Message Text

	@see #addMessages(AS400Message[])
  **/
  public void addMessage(String szMessageText)
  {
    // The text is passed in the message-text position, with empty ID and detail.
    m_msgBean.addMessage("", szMessageText, "");
  }


  //
  // addMessage()
  //
  /**
	Adds a message to the set of previously added messages.

	@param message - A message object included in the set of previously added messages.

	@see #addMessages(AS400Message[])
  **/
  public void addMessage(AS400Message message)
  {
    m_msgBean.addMessage(message);
  }


  //
  // addMessages()
  //
  /**
	Adds messages to the set of previously added messages.

	@param messages - The message objects to add to the set of previously added messages.

	@see #addMessage(AS400Message)
  **/
  public void addMessages(AS400Message[] messages)
  {
	  // A null array throws NullPointerException. Messages are added in array order.
	  for (int i = 0; i < messages.length; i++)
	  {
			m_msgBean.addMessage(messages[i]);
	  }
  }

	/**
	 Adds a set of messages to the ones previously added.
	 @param szMessageIDs an array of strings representing the messages' IDs
	 @param szMessageTexts an array of strings representing the messages' Texts
	 @param szMessageDetails an array of strings representing the messages' Details
	 @precondition szMessageIDs != null
	 @precondition szMessageTexts != null
	 @precondition szMessageDetails != null
	 @precondition szMessageIDs.length == szMessageTexts.length == szMessageDetails.length
	 @see #addMessage(String, String, String)
	 **/
	public void addMessages(String[] szMessageIDs, String[] szMessageTexts, String[] szMessageDetails)
	{
		// The loop length comes from szMessageIDs. Shorter text or detail arrays throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < szMessageIDs.length; i++)
		{
			m_msgBean.addMessage(szMessageIDs[i], szMessageTexts[i], szMessageDetails[i]);
		}
	}

	//
	//  public static showMessage()
	//

  /**
	Shows the messages for a simple exception (non AS/400 exception).

	@param  szTitle				   Message Dialog Title
	@param  szExceptionType        The type of the exception.
	@param  szExceptionText        The text of the exception.
	@param  szExceptionDetail      The detail of the exception.
	@param  szInstructions         Instructions to be show at top of dialog.
	@param  parentFrame	parent frame object used for centering dialog; may be null

 **/
  public static void showMessage(String szTitle,
                                 String szExceptionType,
                                 String szExceptionText,
                                 String szExceptionDetail,
                                 String szInstructions, Frame parentFrame)
  {
  	// Instruction text is set after construction so it replaces the empty text set there. The
  	// style is set explicitly before the dialog is shown.
  	MessageViewer viewer = new MessageViewer(szTitle, parentFrame);
	viewer.addMessage(szExceptionType, szExceptionText, szExceptionDetail);
	viewer.setInstructionText(szInstructions);
    viewer.setStyle(STYLE_OK_SINGLE);
  	viewer.setVisible(true);
  }

  	/**
	Shows the messages for a simple exception (non AS/400 exception).

	@param  szTitle				   Message Dialog Title
	@param  szExceptionType        The type of the exception.
	@param  szExceptionText        The text of the exception.
	@param  szExceptionDetail      The detail of the exception.
	@param  szHelpID  	   ID used by help system for topic to display; may be empty.
	@param  szInstructions         Instructions to be show at top of dialog.
	@param  parentFrame	parent frame object used for centering dialog; may be null

  **/
  public static void showMessage(String szTitle,
								 String szExceptionType,
								 String szExceptionText,
								 String szExceptionDetail,
								 String szHelpID,
								 String szInstructions,
								 Frame parentFrame)
  {
	  MessageViewer viewer = new MessageViewer(szTitle, parentFrame);
	  viewer.addMessage(szExceptionType, szExceptionText, szExceptionDetail, szHelpID);
	  viewer.setInstructionText(szInstructions);
	  viewer.setStyle(STYLE_OK_SINGLE);
	  viewer.setVisible(true);
  }


	//
  //  public static showMessage()
  //

  /**
	Shows AS400Message[] exception information in a UI dialog
	@param  szTitle				   Message Dialog Title
	@param  messages            An array of AS400Message objects each
                              representing a message/exception.
	@param  system             The AS400 system the messages relate to.
	@param  szInstructions         Instructions to be show at top of dialog.
	@param  parentFrame	parent frame object used for centering dialog; may be null

	@see AS400Message
  **/
  public static void showMessage(String szTitle,
                                 AS400Message[] messages,
                                 AS400 system,
                                 String szInstructions, Frame parentFrame)
  {
  	MessageViewer viewer = new MessageViewer(szTitle, parentFrame);

    // The system is handed to the bean before any message is added.
    viewer.setSystem(system);
  	viewer.setInstructionText(szInstructions);
    viewer.addMessages(messages);
	viewer.setStyle(STYLE_OK_SINGLE);
  	viewer.setVisible(true);
  }


  //
  // setSystem()
  //
  /**
	Set the System property.

	@see #getSystem
  **/
  public void setSystem(AS400 system)
  {
    m_msgBean.setSystem(system);
  }

  //
  // getSystem()
  //
 /**
	Get the System property.

	@return The AS400 system the messages relate to.
	@see #setSystem
 **/
  public AS400 getSystem()
  {
    return m_msgBean.getSystem();
  }

  /**
  *
  * <p>The setIconName method specifies an
  * icon to be used in the dialog box.
  *
  * <p>If the dialog window is a frame, the icon is looked up in the
  * system resources and set as the frame's icon image.
  *
  * @param iconName The name of the icon to display for this
  * object, if that object is visually represented.
  */

  public void setIconName(String iconName)
 {
	m_panelManager.setIconName(iconName);
	m_panelManager.getContainer();

	Window w = m_panelManager.getWindow();
    // The icon image is applied only when the dialog window is a Frame. A missing resource is
    // printed and the frame icon is left unchanged.
    if (w instanceof Frame)
    {
  	  ImageIcon ii = null;
  	  try
      {
   	    ii = SystemResourceFinder.getImageResource(iconName);
  	  }
  	  catch (MissingResourceException mre)
  	  {
         System.out.println(mre);
  	  }

  	  // The image is set only when the resource lookup succeeded.
  	  if (ii != null)
       ((Frame)w).setIconImage(ii.getImage());
    }
 }


  public String getIconName()
  {
	 return m_panelManager.getIconName();
  }

  //
  // setHelpSet()
  //
  /**
	 * Sets the HelpSet for this object.
	 *
	 * @param in The name of the help set or help file to find
	 * context help information for this object and its subcomponents.
	 */
	public void setHelpSet(String in)
	{
		m_msgBean.setHelpSet( in );
	}


	//
	// getHelpSet()
	//
	 /**
		Get the helpSet property.

		 @see #setHelpSet
	 **/
	public String getHelpSet()
	{
		return m_msgBean.getHelpSet();
	}


  /*------------------------------------------------------*\
  |              private getCopyright
  \*------------------------------------------------------*/

  private static String getCopyright()
  {
    return "(C)Copyright Example Corp. 1998, 1999";
  }
  /**
   * An alternative to <code>Class.forName()</code> that has the same signature but
   * throws <code>Error</code> rather than the checked <code>ClassNotFoundException</code>.
   **/
  static Class classForName (String className)
  {
    try
    {
      return Class.forName (className);
    }
    catch (ClassNotFoundException e)
    {
      // NoClassDefFoundError is unchecked, so callers such as the instruction text methods need no
      // try block.
      throw new NoClassDefFoundError (e.getMessage ());
    }
  }
  // cached JLabel class used by the instruction text methods
  static Class jLabelClass;

}
