/*
 * Holds the display properties of one object on a system and turns raw type codes and device
 * status numbers into localized text for a browse panel. The constructor takes the system
 * connection and records its name. It then converts the object and library names to mixed case, so
 * a bad name fails during construction. setType maps a fixed set of type codes to messages that
 * are loaded once into static fields. setExtendedAttribute reads the stored type, so it must be
 * called after setType, and the remaining setters store description, count and device status for
 * the getters to return.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.QSYSObjectTypeTable;
import com.ibm.as400.ui.framework.java.IllegalUserDataException;

import java.text.MessageFormat;

public class AS400Object
{
	/**
	 * Connection used for this object; setSystemObject replaces it together with m_systemName, so
	 * the two stay matched.
	 */
	private AS400 				m_as400_            = null;
	private String				m_systemName   		= "";
	/**
	 * Raw type code as passed to setType, such as "*PGM"; it is also the key used when the
	 * extended type text is resolved.
	 */
	private String				m_objectType        = "";        
	private String				m_objectExtAttr   	= "";
	/**
	 * Localized text for m_objectType, or the raw code itself when setTypeText has no message for
	 * it.
	 */
	private String				m_objectTypeText    = "";       
	private String				m_objectExtTypeText = "";
	/**
	 * Name after mixed-case conversion by setName; it starts empty, but the constructor either
	 * sets it or throws.
	 */
	private String				m_objectName        = "";           
	private String				m_libraryName       = "";          
	private String				m_description       = "";      
	private String				m_deviceStatus      = "";

	/**
	 * Count stored by setObjectCount and returned unchanged; nothing in this class derives it.
	 */
	private int					m_objectCount       = 0;
	private String				m_informationStatus = "0";
	private AS400Message[]     	m_messageList;
	private boolean				m_remoteCommandError = false;     

	/**
	 * Localized type labels, each read from the message loader once when the class is first
	 * initialized and shared by every instance; setTypeText picks among them.
	 */
	public static String m_search_type_all_message = BrowsePanelMessageLoader.getString("search_all_message");
	public static String m_search_type_cmd_message = BrowsePanelMessageLoader.getString("search_cmd_message");
	public static String m_search_type_ctld_message = BrowsePanelMessageLoader.getString("search_ctld_message");
	public static String m_search_type_devd_message = BrowsePanelMessageLoader.getString("search_devd_message");
	public static String m_search_type_dtaq_message = BrowsePanelMessageLoader.getString("search_dtaq_message");
	public static String m_search_type_file_message = BrowsePanelMessageLoader.getString("search_file_message");
	public static String m_search_type_jobd_message = BrowsePanelMessageLoader.getString("search_jobd_message");
	public static String m_search_type_jobq_message = BrowsePanelMessageLoader.getString("search_jobq_message");
	public static String m_search_type_lib_message = BrowsePanelMessageLoader.getString("search_lib_message");
	public static String m_search_type_lind_message = BrowsePanelMessageLoader.getString("search_lind_message");
	public static String m_search_type_menu_message = BrowsePanelMessageLoader.getString("search_menu_message");
	public static String m_search_type_msgf_message = BrowsePanelMessageLoader.getString("search_msgf_message");
	public static String m_search_type_msgq_message = BrowsePanelMessageLoader.getString("search_msgq_message");
	public static String m_search_type_outq_message = BrowsePanelMessageLoader.getString("search_outq_message");
	public static String m_search_type_pgm_message = BrowsePanelMessageLoader.getString("search_pgm_message");
	public static String m_search_type_sbsd_message = BrowsePanelMessageLoader.getString("search_sbsd_message");
	public static String m_search_type_usrprf_message = BrowsePanelMessageLoader.getString("search_usrprf_message");
	public static String m_search_type_usrspc_message = BrowsePanelMessageLoader.getString("search_usrspc_message");
	public static String m_search_type_srvpgm_message = BrowsePanelMessageLoader.getString("search_srvpgm_message");
	public static String m_search_type_locale_message = BrowsePanelMessageLoader.getString("search_locale_message");
	public static String m_search_type_pagdfn_message = BrowsePanelMessageLoader.getString("search_pagdfn_message");
	public static String m_search_type_pnlgrp_message = BrowsePanelMessageLoader.getString("search_pnlgrp_message");
                                                            
	/**
	 * Reads the system name from the connection at once, so a null connection fails here with
	 * NullPointerException. Name and library go through the same conversion as their setters, so a
	 * value that cannot be converted raises IllegalUserDataException and no object is returned.
	 */
	public AS400Object(AS400 as400, String name, String lib) 
	{
		m_as400_ = as400;
		m_systemName = as400.getSystemName();

		setName(name);
		setLibrary(lib);
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	public String toString()
	{
		// For debugging purposes
		String outputBuffer = "---------------------------------------------------\n" +
								"  System                      : " + m_systemName +"\n";

		// The description is read through its getter and the other fields directly; the result is
		// a multi-line block framed by dashed rules.
		outputBuffer = outputBuffer + "  Name                        : " + m_objectName   + "\n";				
		outputBuffer = outputBuffer + "  Description                 : " + getDescription()  + "\n";
		outputBuffer = outputBuffer + "  Library                     : " + m_libraryName  + "\n";					
		outputBuffer = outputBuffer + "---------------------------------------------------\n";
		
		return outputBuffer;								

	}

	/////////////////////////////////////////////////////////////////////////////////
	public AS400 getSystemObject()
	{
		return(m_as400_);
	
	}
	/////////////////////////////////////////////////////////////////////////////////
	public String getSystemName()
	{
		return(this.m_systemName);
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	public String getName() {
		return(this.m_objectName);
	}

	/////////////////////////////////////////////////////////////////////////////////
	public String getLibrary() {
		return(this.m_libraryName);
	}

	/////////////////////////////////////////////////////////////////////////////////
	public String getType() {
		return(this.m_objectType);
	}


	/////////////////////////////////////////////////////////////////////////////////
	public String getTypeText() {
		return(this.m_objectTypeText);
	}


	public String getExtendedTypeText() {
		return(this.m_objectExtTypeText);
	}

	public String getExtendedAttribute() {
		return(this.m_objectExtAttr);
	}


	/////////////////////////////////////////////////////////////////////////////////
	public String getDescription() {
		return(this.m_description);
	}


	/**
	 * Wraps the description unchanged in single quotes, so Payroll data becomes 'Payroll data' and
	 * an empty description yields ''.
	 */
	public String getDescriptionAddQuotes() {
		return(new StringBuffer().append("'").append(this.m_description).append("'").toString());
	}
	/////////////////////////////////////////////////////////////////////////////////
	public int getObjectCount() {
		return(this.m_objectCount);
	}

	/**
	 * Empty until setDeviceStatus runs; after that it holds localized text, not the numeric code.
	 */
	public String getDeviceStatus() {
	    return (this.m_deviceStatus);
	}
	/////////////////////////////////////////////////////////////////////////////////
	public void setSystemObject( AS400 as400 ) 
	{
		// Refreshes the cached name from the new connection so that getSystemName matches
		// getSystemObject.
		m_as400_ = as400;
		m_systemName = as400.getSystemName();
	}
	public void setName(String name) {

		// The converted value replaces the stored name only when conversion succeeds. On
		// UIServicesException the old name stays, and the failure is rethrown as
		// IllegalUserDataException whose text embeds the rejected name through MessageFormat.
		try{
			this.m_objectName = new UIServices().stringToMixedCase(name);
		}
		catch(UIServicesException e){
			String msgtxt = MessageFormat.format(BrowsePanelMessageLoader.getString("error.text.invalidname"), new Object[] { name });
			throw new IllegalUserDataException(msgtxt);
		}
	}

	/////////////////////////////////////////////////////////////////////////////////
	public void setLibrary(String library) {
		
		try{
			// Same rule as setName: the library is stored only after a successful mixed-case
			// conversion; otherwise the rejected value is reported in an IllegalUserDataException.
			this.m_libraryName = new UIServices().stringToMixedCase(library);
		}
		catch(UIServicesException e){
			String msgtxt = MessageFormat.format(BrowsePanelMessageLoader.getString("error.text.invalidname"), new Object[] { library });
			throw new IllegalUserDataException(msgtxt);
		}
	}


	/////////////////////////////////////////////////////////////////////////////////
	public void setType(String type) {
		this.m_objectType = type;
		// Type text is derived immediately, so getTypeText is current after every setType.
		setTypeText(this.m_objectType);
	}
	

	public void setExtendedAttribute(String extattr) {
		
		this.m_objectExtAttr = extattr;
		// Looks up the localized extended type from the stored type and this attribute, which is
		// why setType has to be called first; if it was not, the lookup receives the initial empty
		// type instead.
		setExtendedTypeText(QSYSObjectTypeTable.getLocalizedObjectType(m_objectType, m_objectExtAttr));
	}

	public void setExtendedTypeText(String type) {
		this.m_objectExtTypeText = type;
	}

	/**
	 * Starts with the raw code as the text and overwrites it when the code exactly matches one of
	 * the listed values. Matching is case-sensitive, so "*pgm" is kept as is while "*PGM" becomes
	 * the program label. The checks are independent ifs, but at most one can match because the
	 * codes differ. A null type throws NullPointerException at the first comparison. The stored
	 * text is returned, so callers can use the result directly.
	 */
	public String setTypeText(String type) {
		this.m_objectTypeText = type;  
        
        if (type.equals("*ALL"))
        {
            this.m_objectTypeText = this.m_search_type_all_message;
        } 
        
        if (type.equals("*CMD"))
        {
            this.m_objectTypeText = this.m_search_type_cmd_message;
        } 
 
        if (type.equals("*CTLD"))
        {
            this.m_objectTypeText = this.m_search_type_ctld_message;
        } 
 
        if (type.equals("*DEVD"))
        {
            this.m_objectTypeText = this.m_search_type_devd_message;
        }  
        
        if (type.equals("*DTAQ"))
        {
            this.m_objectTypeText = this.m_search_type_dtaq_message;
        } 
        
        if (type.equals("*FILE"))
        {
            this.m_objectTypeText = this.m_search_type_file_message;
        }
        
        if (type.equals("*JOBD"))
        {
            this.m_objectTypeText = this.m_search_type_jobd_message;
        }     
       
        if (type.equals("*JOBQ"))
        {
            this.m_objectTypeText = this.m_search_type_jobq_message;
        } 
               
        if (type.equals("*LIB"))
        {
            this.m_objectTypeText = this.m_search_type_lib_message;
        }        
        
        if (type.equals("*LIND"))
        {
            this.m_objectTypeText = this.m_search_type_lind_message;
        }   
        
        if (type.equals("*LOCALE"))
        {
            this.m_objectTypeText = this.m_search_type_locale_message;
        }   

        if (type.equals("*MENU"))
        {
            this.m_objectTypeText = this.m_search_type_menu_message;
        } 
                
        if (type.equals("*MSGF"))
        {
            this.m_objectTypeText = this.m_search_type_msgf_message;
        } 
        
        
        if (type.equals("*MSGQ"))
        {
            this.m_objectTypeText = this.m_search_type_msgq_message;
        } 
        
        if (type.equals("*OUTQ"))
        {
            this.m_objectTypeText = this.m_search_type_outq_message;
        } 
        
        if (type.equals("*PAGDFN"))
        {
            this.m_objectTypeText = this.m_search_type_pagdfn_message;
        }
        
        if (type.equals("*PNLGRP"))
        {
            this.m_objectTypeText = this.m_search_type_pnlgrp_message;
        } 
                   
        if (type.equals("*PGM"))
        {
            this.m_objectTypeText = this.m_search_type_pgm_message;
        } 
        
        if (type.equals("*SRVPGM"))
        {
            this.m_objectTypeText = this.m_search_type_srvpgm_message;
        }              
        
        if (type.equals("*SBSD"))
        {
            this.m_objectTypeText = this.m_search_type_sbsd_message;
        } 
       
        if (type.equals("*USRPRF"))
        {
            this.m_objectTypeText = this.m_search_type_usrprf_message;
        } 
        
        if (type.equals("*USRSPC"))
        {
            this.m_objectTypeText = this.m_search_type_usrspc_message;
        } 
		return this.m_objectTypeText;
	}

	/////////////////////////////////////////////////////////////////////////////////
	public void setDescription(String description) {
		// Surrounding whitespace is dropped before storing, so "  Payroll  " becomes "Payroll"; a
		// null description throws NullPointerException here.
		description = description.trim();
		this.m_description = description;
	}

	public void setObjectCount(int iObjectCount) {
		this.m_objectCount = iObjectCount;
	}
	
	public void setDeviceStatus(int iDeviceStatus) {
		// Translates a numeric status into localized text. Only the listed codes have their own
		// message; any other value, negative or unlisted, gets the same unknown text as 113.
		switch (iDeviceStatus)
		{
			case 0: 
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_unavailable_message");
				break;
			case 10:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_unavailablepending_message");
				break;
			case 20:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_availablepending_message");
				break;
			case 30:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_available_message");
				break;
			case 40:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_connectpending_message");
				break;
			case 60:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_active_message");
				break;
			case 66:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_activewriter_message");
				break;
			case 70:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_held_message");
				break;
			case 75:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_poweredoff_message");
				break;
			case 80:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_recpending_message");
				break;
			case 90:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_reccancelled_message");
				break;
			case 100:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_unusable_message");
				break; 
			case 106:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_failed_message");
				break; 
			case 110:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_serviced_message");
				break; 
			case 111:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_damaged_message");
				break; 
			case 112:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_locked_message");
				break; 
			case 113:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_unknown_message");
				break; 
			default:
				this.m_deviceStatus = BrowsePanelMessageLoader.getString("jobprop_po_unknown_message");
				break;
		}
		
				
//			0: Unavailable
//			10: Unavailable pending
//			20: Available pending
//		    30: Available
//			40: Connect pending
//			60: Active
//			66: Active writer
//			70: Held
//			75: Powered off
//			80: Receive pending
//			90: Receive canceled
//			100: Unusable
//			106: Failed
//			110: Serviced
//			111: "Damaged"
//	    	112: Locked
//	    	113: Unknown
	}
   
	private static boolean debugFlag = true;
	/**
	 * Console tracing that prints only while debugFlag is set, with each message prefixed by the
	 * class name.
	 */
	private static void debug(String msg){
		if(debugFlag)
			System.out.println("AS400Object : " + msg);
	}
}
