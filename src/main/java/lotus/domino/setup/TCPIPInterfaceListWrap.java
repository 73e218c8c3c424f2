/*
 * Fetches the TCP/IP interface list from an IBM i system through a PCML program call and turns
 * each returned entry into one of these objects, which then serve as value holders with getters
 * and setters. getList loads the PCML document and calls the program, then reads the receiver
 * header. From that header it either copies every output entry field by field, or enlarges the
 * receiver and calls again, or gives up. Every failure path prints a message and returns null,
 * while a successful call with no interfaces returns an empty array. The isVirtualIP,
 * isOpticonnect and isLoopback helpers classify an entry by its line type together with its line
 * description name.
 */
package lotus.domino.setup;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;

public class TCPIPInterfaceListWrap {
	///////////////////////////////////////////////////
	// Constants
	public final int LINETYPE_ETHERNET  = 1;
	/**
	 * Line type codes compared against m_typeOfLine; they are instance fields rather than static
	 * ones, so each object carries its own copy of the same fixed values.
	 */
	public final int LINETYPE_TOKENRING = 2;
	public final int LINETYPE_FR        = 3;
	public final int LINETYPE_WIRELESS  = 6;
	public final int LINETYPE_DDI       = 8;
	public final int LINETYPE_TWINAX    = 9;
	/**
	 * The line type that isVirtualIP, isOpticonnect and isLoopback all require; each of those
	 * checks also needs an exact line description name.
	 */
	public final int LINETYPE_NONE      = 15;
	
	// Members for AS/400 values
	static String  pgmName                                 = "TCPIPNetstatListWrapper";
	/**
	 * The fields below each hold one value of a receiver output entry; getList fills all of them
	 * for fetched entries except m_autoStart.
	 */
	private boolean m_newInterface                          = false;
	private String  m_internetAddress                       = null;
	private int     m_binaryInternetAddress                 = 0;
	private String  m_networkAddress                        = null; 
	private int     m_binaryNetworkAddress                  = 0;
	private String  m_networkName                           = null;
	private String  m_lineDescriptionName                   = null;
	private String  m_interfaceName                         = null;
	private int     m_status                                = 0;
	private int     m_typeOfService                         = 0;
	private int     m_maximumTransmissionUnit               = 0;
	private int     m_maximumTransmissionUnitConfigured     = 0; 
	private int     m_typeOfLine                            = 0;
	private String  m_hostAddress                           = null;
	private int     m_binaryHostAddress                     = 0;
	private String  m_subnetMask                            = null;
	private int     m_binarySubnetMask                      = 0;
	private String  m_directedBroadcastAddress              = null;
	private int     m_binaryDirectedBroadcastAddress        = 0;
	private String  m_changeDate                            = null;
	private String  m_changeTime                            = null;
	private String  m_associatedLocalInterface              = null;
	private int     m_binaryLocalIP                         = 0;
	private int     m_changeStatus                          = 0;
	private int     m_packetrules                           = 0;
	/**
	 * Integer form of the automatic start setting; only setAutomaticStart(int) writes it, getList
	 * never does, so fetched entries keep 0 here.
	 */
	private int     m_autoStart                             = 0;
	/**
	 * Boolean form of the automatic start setting, set by getList only when the program returns
	 * exactly 1 for AutomaticStart; any other value leaves it false.
	 */
	private boolean m_automaticStart                        = false;
	private int     m_tokenRingBitSequence                  = 0;
	private int     m_interfaceType                         = 0;
	private int     m_proxyARP                              = 0;
	private int     m_proxyARPAllowed                       = 0;
	
public String getInternetAddress () {return m_internetAddress;}
public int getBinaryInternetAddress () {return m_binaryInternetAddress;}
public String getNetworkAddress () {return m_networkAddress;}
public int getBinaryNetworkAddress () {return m_binaryNetworkAddress;}
public String getNetworkName () {return m_networkName;}
public String getLineDescriptionName () {return m_lineDescriptionName;}
public String getInterfaceName () {return m_interfaceName;}
public int getStatus () {return m_status;}
public int getTypeOfService () {return m_typeOfService;}
public int getMaximumTransmissionUnit () {return m_maximumTransmissionUnit;}
public int getMaximumTransmissionUnitConfigured () {return m_maximumTransmissionUnitConfigured;}
public int getTypeOfLine () {return m_typeOfLine;}
public String getHostAddress () {return m_hostAddress;}
public int getBinaryHostAddress () {return m_binaryHostAddress;}
public String getSubnetMask () {return m_subnetMask;}
public int getBinarySubnetMask () {return m_binarySubnetMask;}
public String getDirectedBroadcastAddress () {return m_directedBroadcastAddress;}
public int getBinaryDirectedBroadcastAddress () {return m_binaryDirectedBroadcastAddress;}
public String getChangeDate () {return m_changeDate;}
public String getChangeTime () {return m_changeTime;}
public String getAssociatedLocalInterface () {return m_associatedLocalInterface;}
public int getBinaryLocalIP () {return m_binaryLocalIP;}
public int getChangeStatus () {return m_changeStatus;}
public int getPacketRules () {return m_packetrules;}
/**
 * Returns the integer field, not the boolean that getList fills, so for a fetched entry it stays 0
 * whatever the host reported.
 */
public int getAutomaticStart () {return m_autoStart;}
public boolean isAutomaticStart () {return m_automaticStart;}
public int getTokenRingBitSequence () {return m_tokenRingBitSequence;}
public int getInterfaceType () {return m_interfaceType;}
public int getProxyARP () {return m_proxyARP;}
public int getProxyARPAllowed () {return m_proxyARPAllowed;}

/**
 * The line type test runs first, so any type other than 15 returns false without touching the
 * name; with type 15 a null line description name throws NullPointerException. The name match is
 * exact and case-sensitive.
 */
public boolean isVirtualIP () {return (m_typeOfLine == LINETYPE_NONE && m_lineDescriptionName.equals ("*VIRTUALIP"));}
public boolean isOpticonnect () {return (m_typeOfLine == LINETYPE_NONE && m_lineDescriptionName.equals ("*OPT"));}
public boolean isLoopback () {return (m_typeOfLine == LINETYPE_NONE && m_lineDescriptionName.equals ("*LOOPBACK"));}

public  void setInternetAddress (String newInternetAddress) {m_internetAddress = newInternetAddress;}

public  void setBinaryInternetAddress (int newBinaryInternetAddress) {m_binaryInternetAddress = newBinaryInternetAddress;}

public  void setNetworkAddress (String newNetworkAddress) {m_networkAddress = newNetworkAddress;}

public  void setBinaryNetworkAddress (int newBinaryNetworkAddress) {m_binaryNetworkAddress= newBinaryNetworkAddress;}

public  void setNetworkName (String newNetworkName) {m_networkName = newNetworkName;}

public  void setLineDescriptionName (String newLineDescriptionName) {m_lineDescriptionName = newLineDescriptionName;}

public  void setInterfaceName (String newInterfaceName) {m_interfaceName = newInterfaceName;}

public  void setStatus (int newStatus) {m_status = newStatus;}

public  void setTypeOfService (int newTypeOfService) {m_typeOfService = newTypeOfService;}

public  void setMaximumTransmissionUnit (int newMaximumTransmissionUnit) {m_maximumTransmissionUnit = newMaximumTransmissionUnit;}

public  void setMaximumTransmissionUnitConfigured (int newMaximumTransmissionUnitConfigured) {m_maximumTransmissionUnitConfigured = newMaximumTransmissionUnitConfigured;}

public  void setTypeOfLine (int newTypeOfLine) {m_typeOfLine = newTypeOfLine;}

public  void setHostAddress (String newHostAddress) {m_hostAddress = newHostAddress;}

public  void setBinaryHostAddress (int newBinaryHostAddress) {m_binaryHostAddress = newBinaryHostAddress;}

public  void setSubnetMask (String newSubnetMask) {m_subnetMask = newSubnetMask;}

public  void setBinarySubnetMask (int newBinarySubnetMask) {m_binarySubnetMask = newBinarySubnetMask;}

public  void setDirectedBroadcastAddress (String newDirectedBroadcastAddress) {m_directedBroadcastAddress = newDirectedBroadcastAddress;}

public  void setBinaryDirectedBroadcastAddress (int newBinaryDirectedBroadcastAddress) {m_binaryDirectedBroadcastAddress = newBinaryDirectedBroadcastAddress;}

public  void setChangeDate (String newChangeDate) {m_changeDate = newChangeDate;}

public  void setChangeTime (String newChangeTime) {m_changeTime = newChangeTime;}

public  void setAssociatedLocalInterface (String newAssociatedLocalInterface) {m_associatedLocalInterface = newAssociatedLocalInterface;}

public  void setBinaryLocalIP (int newBinaryLocalIP) {m_binaryLocalIP = newBinaryLocalIP;}

public  void setChangeStatus (int newChangeStatus) {m_changeStatus = newChangeStatus;}

public  void setPacketRules (int nPacketRules) {m_packetrules = nPacketRules;}

/**
 * This overload and the boolean one below write two different fields, so setting one leaves the
 * other getter's result unchanged.
 */
public  void setAutomaticStart (int newAutoStart){m_autoStart = newAutoStart;}

public  void setAutomaticStart(boolean newAutoStart){m_automaticStart = newAutoStart;}

public  void setTokenRingBitSequence(int newTokenRingBitSequence) {m_tokenRingBitSequence = newTokenRingBitSequence;}

public  void setInterfaceType (int newInterfaceType){m_interfaceType = newInterfaceType;}

public  void setProxyARP (int newProxyARP){m_proxyARP = newProxyARP;}

public  void setProxyARPAllowed (int newProxyARPAllowed){m_proxyARPAllowed = newProxyARPAllowed;}

/**
 * Calls the TCP/IP interface list program and builds one entry per returned interface,
 * retrying with a larger receiver when the program reports the buffer was too small.
 */
public static TCPIPInterfaceListWrap[] getList(AS400 as400) {
	int[]                       index;
	boolean                     ran;
	ProgramCallDocument         pcdoc              = null;
	TCPIPInterfaceListWrap[] listofitems        = null;
	String                      str;
	int                         rtnstat;
	int                         rtncnt;
	int                         availcnt;
	int                         totalbfr;
	boolean                     done;

  	try {
	    // The constructor loads the PCML definition by this full resource name, while the calls
	    // and field paths below use pgmName as the program element inside it; both names must
	    // match the PCML definition.
	    pcdoc = new ProgramCallDocument(as400, "lotus.domino.setup.TCPIPNetstatListWrapper");
	} catch(Exception e) {
		System.out.println("TCPIPInterfaceListWrap.getList - ProgramCallDocument constructor error");
		e.printStackTrace();
		return null;
	}
	done       = false;
	ran        = false;
	rtnstat    = 0;
	rtncnt     = 0;
	availcnt   = 0;
	// A one-element index passed to getValue and getIntValue selects which repeated output entry
	// is read; only index[0] ever changes.
	index      = new int[1];
	index[0]   = 0;
	totalbfr   = 0;

	// Each pass makes one program call; the loop ends only through done after a complete list or
	// through a return, so as long as the program keeps reporting status 1 it keeps being called.
	while (!done) {
		try {
			System.out.println ("Before callProgram in getList method");
			// callProgram returns false when the host program did not complete normally, which is
			// handled below; an exception means the call itself could not be made.
			ran = pcdoc.callProgram(pgmName);
			System.out.println ("after callProgram in getList method");
		} catch(PcmlException e) {
			System.out.println("TCPIPInterfaceListWrap.getList - ProgramCallDocument.callProgram error");
			e.printStackTrace();
			return null;
		}
		
		if (!ran) {
			AS400Message[] msgs = null;

			ran = true;

			try {
				msgs = pcdoc.getMessageList(pgmName);
			} catch(PcmlException e) {
				System.out.println("TCPIPInterfaceListWrap.getList - ProgramCallDocument.getMessageList error");

				if (msgs != null) {
					for (int loop = 0; loop < msgs.length; loop++) {
						System.out.println(msgs[loop].getText());
					}
				}

				return null;
			}

			// Any host messages are printed; with or without messages this branch returns null.
			if ((msgs != null) && (msgs.length > 0)) {
				for (int loop = 0; loop < msgs.length; loop++) {
					System.out.println(msgs[loop].getText());
				}

				return null;
			} else {
				System.out.println("TCPIPInterfaceListWrap.getList - ProgramCallDocument.callProgram rc error no messages");
				return null;
			}
		}
		// Header values: entries returned and entries available, the receiver size the program
		// reports, and the status code that picks the branch below.
		try {
			str = pgmName + ".receiver.hdr.NumberReturned";
			rtncnt = pcdoc.getIntValue(str);
			str = pgmName + ".receiver.hdr.NumberAvailable";
			availcnt = pcdoc.getIntValue(str);
			str = pgmName + ".receiver.hdr.TotalBfrSize";
			totalbfr = pcdoc.getIntValue(str);
			System.out.println ("Number bytes rtnd " + rtncnt);
			System.out.println ("Number bytes available " + availcnt);
			
			str = pgmName + ".receiver.hdr.ReturnStatus";
			rtnstat = pcdoc.getIntValue(str);
			System.out.println ("returnstat " + rtnstat);
		} catch(PcmlException e) {
			System.out.println("TCPIPInterfaceListWrap.getList - ProgramCallDocument.getIntValue error");
			e.printStackTrace();
			return null;
		}
		// A complete list needs status 0 and every available entry returned. Example: 3 returned
		// of 3 available builds a 3-element array, and 0 of 0 builds an empty array that is
		// returned instead of null. Status 0 with 2 of 3 returned matches neither this branch nor
		// the status-1 branch, so it reaches the final branch and yields null.
		if ((rtnstat == 0) && (rtncnt >= availcnt)) {
			System.out.println ("got in rtnstat=0 and rtncount >= availcount");
			done = true;
			listofitems = new TCPIPInterfaceListWrap[rtncnt];
			// Counts the fields read so far for the current entry so the error message shows where
			// reading stopped; location 5 means the sixth read, LineDescriptionName, failed.
			int location = 0;
			if (rtncnt > 0) {
				for (int loop = 0; loop < rtncnt; loop ++) {
					try {
						index[0] = loop;
						// The object is stored before its fields are read. If a read fails,
						// getList returns null rather than a partly filled entry.
						listofitems[loop] = new  TCPIPInterfaceListWrap();
						listofitems[loop].m_newInterface = false;
						location        = 0;
						str = pgmName + ".receiver.output.InternetAddress";
						listofitems[loop].m_internetAddress  = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.BinaryInternetAddress";
						listofitems[loop].m_binaryInternetAddress  = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.NetworkAddress";
						listofitems[loop].m_networkAddress  = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.BinaryNetworkAddress";
						listofitems[loop].m_binaryNetworkAddress  = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.NetworkName";
						listofitems[loop].m_networkName  = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.LineDescriptionName";
						listofitems[loop].m_lineDescriptionName  = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.InterfaceName";
						listofitems[loop].m_interfaceName = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.Status";
						listofitems[loop].m_status = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.TypeOfService";
						listofitems[loop].m_typeOfService  = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.MaximumTransmissionUnit";
						listofitems[loop].m_maximumTransmissionUnit  = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.MaximumTransmissionUnitCfg";
						listofitems[loop].m_maximumTransmissionUnitConfigured  = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.TypeOfLine";
						listofitems[loop].m_typeOfLine = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.HostAddress";
						listofitems[loop].m_hostAddress = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.BinaryHostAddress";
						listofitems[loop].m_binaryHostAddress = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.SubnetMask";
						listofitems[loop].m_subnetMask = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.BinarySubnetMask";
						listofitems[loop].m_binarySubnetMask = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.DirectedBroadcastAddress";
						listofitems[loop].m_directedBroadcastAddress = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.BinaryDirectedBroadcast";
						listofitems[loop].m_binaryDirectedBroadcastAddress = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.ChangeDate";
						listofitems[loop].m_changeDate = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.ChangeTime";
						listofitems[loop].m_changeTime = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.AssociatedLocalInterface";
						listofitems[loop].m_associatedLocalInterface = (String)pcdoc.getValue(str, index);
						location++;
						str = pgmName + ".receiver.output.BinaryLocalIP";
						listofitems[loop].m_binaryLocalIP = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.ChangeStatus";
						listofitems[loop].m_changeStatus = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.PacketRules";
						listofitems[loop].m_packetrules = pcdoc.getIntValue(str, index);
						location++;
						System.out.println ("after packetrules = " + listofitems[loop].m_packetrules
									        + "for linename=" + listofitems[loop].m_lineDescriptionName);
						str = pgmName + ".receiver.output.AutomaticStart";
						// Only the value 1 sets the boolean; location is still bumped after this
						// read, so the numbering in the error message stays contiguous.
						int temp = pcdoc.getIntValue(str, index);
					    if(temp == 1)
					    {
					        listofitems[loop].m_automaticStart = true;
					        System.out.println ("autostart = true");
					    }
						
						location++;
						str = pgmName + ".receiver.output.TokenRingBitSequence";
						listofitems[loop].m_tokenRingBitSequence = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.InterfaceType";
						listofitems[loop].m_interfaceType = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.ProxyARP";
						listofitems[loop].m_proxyARP = pcdoc.getIntValue(str, index);
						location++;
						str = pgmName + ".receiver.output.ProxyARPAllowed";
						listofitems[loop].m_proxyARPAllowed = pcdoc.getIntValue(str, index);
					} catch(PcmlException e) {
						System.out.println("got a pcml exception 88 =" + e);
						System.out.println("TCPIPInterfaceListWrap.getList - ProgramCallDocument.getValue error" + " index = " + loop + ", location = " + location);
						System.out.println ("e.getLocalizedMessage() =" + e.getLocalizedMessage());
						System.out.println ("e.getMessage() =" + e.getMessage());
						e.printStackTrace();
						return null;
					}
				}
			}
		} else if (rtnstat == 1) {
			// receiver too small: resize it to the reported total and call again
			try {
				// The next pass of the loop calls the program again with receiverLength set to the
				// size the header reported; a header giving 4096, for example, is written as the
				// string "4096".
				str = pgmName + ".receiver.hdr.TotalBfrSize";
				totalbfr = pcdoc.getIntValue(str);

				str = pgmName + ".receiverLength";
				pcdoc.setValue(str, Integer.toString(totalbfr));
			} catch(PcmlException e) {
				System.out.println("TCPIPInterfaceListWrap.getList - ProgramCallDocument.setValue error");
				e.printStackTrace();
				return null;
			}
		} else {
			System.out.println ("rtnstat not a 1 or 0");
			int testing = 0;
			
			System.out.println("TCPIPInterfaceListWrap.getList - ProgramCallDocument.callProgram returnStatus error" + " returnStatus = " + rtnstat);
			return null;
		}
	}
	// Reached only after the status-0 branch has set done, so listofitems is non-null here.
	return listofitems;
}
}
