package com.ibm.as400.opnav;

import javax.swing.Icon;

/*****
* Class for describing Actions. Contains all necessary information for registering
* actions in the menubar or toolbar.
*/
public class ActionDescriptor
{
	/*****
	* This is the text that will appear next to the menu item.
	*/
	private String 							m_text 						= "UNINITIALIZED";

	/*****
	* Help text for this action.
	*/
	private String 							m_helpText 					= "UNINITIALIZED";        

	/** 
	* This is the verb that will uniquely identify the action 
	*/
	private String							m_verb 						= "UNINITIALIZED";
     
	/*****
	* Indicates whether the action should be enabled by default.
	*/
	private boolean							m_enabled 					= true;    
     
	/*****
	* Indicates whether or not the action is a defaultAction
	*/
	private boolean							m_default 					= false;
     

	/*****
	* ID of the action.
	*/
	private int								m_ID 						= -1;

	/*****
	* ActionDescriptors of all the subactions for this action. 
	*/
	private ActionDescriptor[]				m_subactions;	

	/*****
	* Icon for this action, displayed to the left in the menubar (if the menu item is checked)
	* or displayed in the toolbar (if it has a toolbar decription)
	*/
	private Icon							m_icon						= null;
 

	/*****
	* Position of the action within the menu. Only relevant for actions that have subactions.
	*/
	private int								m_position					= -1;

	/*****
	* Indicates how the action is handled by the menubar manager.
	* @see ADD_MENU_ACTION
	* @see ADD_MENUITEM_ACTION
	* @see DELETE_MENU_ACTION
	* @see DELETE_MENUITEM_ACTION
	* @see CHANGE_MENUITEM_ACTION
	*/
	private int								m_menuBarActionType         = 1;

	/*****
	* Indicates how the action is handled by the toolbar manager.
	* @see ADD_TOOLBARITEM_ACTION
	* @see CHANGE_TOOLBARITEM_ACTION
	* @see DELETE_TOOLBARITEM_ACTION
	*/
	private int								m_toolBarActionType         = 2;                  
	/**
	 * null until setMenuVerb is called.
	 */
	private String 							m_menuVerb 					= null;
	private boolean							m_contextMenuOnly			= false;

	/**
	 * Stays -1 until setSharedActionOrder is called.
	 */
	private int								m_sharedActionOrder			= -1;
	/**
	 * null until set. The setter stores the caller's array and the getter returns that same array,
	 * so changes made through either reference are seen by the descriptor.
	 */
	private String[]						m_insertBefore;

	/*****
	* Construct a separator ActionDescriptor.
	*/
	public ActionDescriptor() 
	{
		// Marks a separator by setting verb, help text and text all to "SEPARATOR". The ID stays
		// -1.
		m_verb = "SEPARATOR";
		m_helpText = "SEPARATOR";
		m_text = "SEPARATOR";
	}

	/*****
	* Construct an ActionDescriptor.
	* @param ID The id of the action.
	*/
 	public ActionDescriptor(int ID)
 	{
 		// Text, help text and verb stay "UNINITIALIZED" until their setters are called.
 		m_ID = ID;
 	}

	/*****
	* Retrieve the Text for this action. This is the text that will appear next to the menu item.
	* @return The menu text. 
	*/
	public String getText()
	{
		return m_text;
	}

	/*****
	* Set the Text for this action. This is the text that will appear next to the menu item.
	* @param text The menu text.
	*/
	public void setText(String text)
	{
		m_text = text;
	}

	/*****
	* Retrieve the Help Text for this action. This is the text that will appear as tooltip for the action.
	* @return The tooltip text. 
	*/
	public String getHelpText()
	{
		return m_helpText;
	}

	/*****
	* Set the Help Text for this action. This is the text that will appear as tooltip for the action.
	* @param helpText The tooltip text. 
	*/
	public void setHelpText(String helpText)
	{
		m_helpText = helpText;
	}

	/*****
	* Get the action verb (identifier) of the action.
	* @return The verb of this action.
	*/
	public String getVerb()
	{
		return m_verb;
	}

	/*****
	* Define the verb for this action.
	* @param verb The verb of this action.
	*/
	public void setVerb(String verb)
	{
		m_verb = verb;
	}


	/*****
	* Returns whether the action shows as enabled or disabled by default.
	* @return whether the item is enabled by default.
	*/
	public boolean isEnabled()
	{
		return m_enabled;
	}

	/*****
	* Sets whether the action shows as enabled or disabled by default.
	* @param enabled whether the item is enabled by default.
	*/
	public void setEnabled(boolean enabled)
	{
		m_enabled = enabled;
	}

	/*****
	* Determins if the action is a default action
	* @return if the item is default
	*/
	public boolean isDefault()
	{
		return m_default;
	}
	
	/*****
	* Set if the action is a default action.  True = yes, false = no
	* @param default_action whether or not the item is a default
	*/
	public void setDefault(boolean default_action)
	{
		m_default = default_action;
	}

	/*****
	* Get the ID of this action.
	* @return The ID of this action.
	*/
	public int getID()
	{
		return m_ID;
	}

	/*****
	* Set the ID of this action.
	* @param ID The ID of this action.
	*/
	public void setID(int ID)
	{
		m_ID = ID;
	}

	/*****
	* returns the list of verbs or preReq for an action.
	* @return the list of verbs or preReq for the action.
	*/
	public String[] getInsertBefore()
	{
		return m_insertBefore;
	}
	
	/*****
	* Set the list of verbs or preReq for an action
	* @param preReqPre the list of verbs or preReq for an action, in order.
	*/
	public void setInsertBefore(String[] preReqPre)
	{
		m_insertBefore = preReqPre;
	}
	
	/*****
	* Set the position in the menu this action should appear. This is only relevant for actions
	* that have subactions.
	* @param pos The position.
	*/
	public void setPosition(int pos)
	{
		m_position = pos;
	}

	/*****
	* Get the position in the menu this action should appear. This is only relevant for actions
	* that have subactions.
	* @return The position.
	*/
	public int getPosition()
	{
	 	return m_position;
	}
	
	/*****
	* Set the icon for this action. The icon will be displayed to the left in the menubar (if the menu item is selected)
	* or displayed in the toolbar (if it has a toolbar decription).
	* @param icon The icon. 
	*/
	public void setIcon(Icon icon)
	{
		m_icon = icon;
	}
	
	/*****
	* Get the icon for this action. The icon will be displayed to the left in the menubar (if the menu item is selected)
	* or displayed in the toolbar (if it has a toolbar decription).
	* @return The icon.
	*/
	public Icon getIcon()
	{
		return m_icon;
	}


	/*****
	* Set how this action should be handled by the menubar manager.
	* @param action One of the menubarActionType static values.
	* @see ADD_MENU_ACTION
	* @see ADD_MENUITEM_ACTION
	* @see DELETE_MENUITEM_ACTION
	* @see DELETE_MENU_ACTION
	* @see CHANGE_MENUITEM_ACTION
	*/
	public void setMenubarAction(int action)
	{
		// Any int is accepted. Only the ADD_/DELETE_/CHANGE_ constants below carry a meaning here.
		m_menuBarActionType = action;
	}

	public int getMenubarAction()
	{
		return m_menuBarActionType;
	}

	/*****
	* Set how this action should be handled by the toolbar manager.
	* @param action One of the toolbarActionType static values.
	* @see ADD_TOOLBARITEM_ACTION
	* @see CHANGE_TOOLBARITEM_ACTION
	* @see DELETE_TOOLBARITEM_ACTION
	*/
	public void setToolbarAction(int action)
	{
		// Any int is accepted, as with setMenubarAction.
		m_toolBarActionType = action;
	}

	public int getToolbarAction()
	{
		return m_toolBarActionType;
	}
    
	/*****
	* Set the verb for the action.  This is a parameter that defines where in the
	* menu this item appears.
	* @param verb to be used
	*/
	public void setMenuVerb(String verb)
	{
		m_menuVerb = verb;
	}
    
	/*****
	* Get the verb for the action.  This is a parameter that defines where in the
	* menu this item appears.
	* @return the verb
	* @see #setMenuVerb
	*/
	public String getMenuVerb()
	{
		return m_menuVerb;
	}

	/*****
	* Retrieve the subactions of this action. This is only applicable for actions that
	* act as submenu or comboboxes in the toolbar...
	* @return The subactions.
	*/
	public ActionDescriptor[] getSubactions()
	{
		return m_subactions;
	}

	/**
	 * Stores the array as given, with no copy.
	 */
	public void setSubactions(ActionDescriptor[] subactions)
	{
		m_subactions = subactions;
	}

   public boolean getContextMenuOnly()
   {
         return m_contextMenuOnly;
   }

   /**
    * Defaults to false.
    */
   public void setContextMenuOnly(boolean contextMenuOnly)
   {
         m_contextMenuOnly = contextMenuOnly;
   }

	/*****
	* Defines the order of the shared action.
	* @param order the order
	*/
	public void setSharedActionOrder(int order)
	{
		m_sharedActionOrder = order;
	}
    
	/*****
	* Gets the order of a shared action
	* @return int order
	*/
	public int getSharedActionOrder()
	{
		return m_sharedActionOrder;
	}


	/*****
	* Returns the object as a string.
   * Important for debugging purposes.
   */	
	public String toString() 
	{
		// Leaves out icon, position, menu verb, action types, shared order and insert-before list.
		StringBuffer buffer = new StringBuffer(getClass().getName());
		buffer.append("[");
		buffer.append("text=").append(m_text).append(",");
		buffer.append("helpText=").append(m_helpText).append(",");
		buffer.append("verb=").append(m_verb).append(",");
		buffer.append("enabled=").append(m_enabled).append(",");
		buffer.append("default=").append(m_default).append(",");
		buffer.append("ID=").append(m_ID).append(",");
		// An array is appended with Object.toString, so this shows the array type and hash, not
		// the subactions.
		buffer.append("subactions=").append(m_subactions).append("]");
		return buffer.toString();
	}

  	/**
  	 * Menubar action codes 1 to 5. The default m_menuBarActionType of 1 is ADD_MENU_ACTION.
  	 */
  	public static final int ADD_MENU_ACTION			= 1;
  	public static final int ADD_MENUITEM_ACTION		= 2;
  	public static final int CHANGE_MENUITEM_ACTION		= 3;
	public static final int DELETE_MENU_ACTION		= 4;
  	public static final int DELETE_MENUITEM_ACTION		= 5;
  
  	/**
  	 * Toolbar codes reuse the menu numbering: add is 2, change is 3, delete is 4. The default
  	 * m_toolBarActionType of 2 is ADD_TOOLBARITEM_ACTION.
  	 */
  	public static final int ADD_TOOLBARITEM_ACTION    = ADD_MENUITEM_ACTION;
  	public static final int CHANGE_TOOLBARITEM_ACTION = CHANGE_MENUITEM_ACTION;
	public static final int DELETE_TOOLBARITEM_ACTION = 4;

	private static String getCopyright() {
		return "(C)Copyright Sample Vendor 1999";
	}

}
