package lotus.domino.setup;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.SystemValueGroup;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.DisplayManagerException;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Frame;
import java.net.InetAddress;
import java.util.Vector;

// ===========================================================================
//
// CLASS: NetworkConfigOS400
//
// PURPOSE: set up port information for OS400 and serverName/address
//
// ===========================================================================
public class NetworkConfigOS400
    extends NetworkConfig
{

    // connection to the OS/400 host, set via setSystem() or by sign-on in getSystem()
    private static AS400 m_system;

  public static String getUserId() {
    return getSystem().getUserId();
  }
  
  public static String getSystemName() {
      return getSystem().getSystemName();
  }

    static void setSystem (AS400 system)
    {
        m_system = system;
    }

    // ---------------------------------------------------------------------------
    // getSystem()
    //
    // Gets the system and starts logon dlg if necessary
    //
    // ---------------------------------------------------------------------------
    public static AS400 getSystem ()
    {
      DataBean [] liveDataBeans = null;
      // Reloads the shared wizard data on every call, before the loop reads its silent-mode flag
      // and sign-on credentials.
      m_databean = DominoConstants.getWizardData();
      java.awt.Frame frame = null;

        // Loops until m_system is set; in interactive mode the connect dialog is shown again on
        // each pass that ends with no connection.
        while (m_system == null) {
            frame = new java.awt.Frame();

            PanelManager pm = null;
            liveDataBeans = new DataBean[] { m_databean };

            if (!m_databean.isSilentMode ()) {
            	
                try {
                    pm = new PanelManager ("lotus.domino.setup.server", "dlgOS400Connect", liveDataBeans, frame);
                } catch (DisplayManagerException e) {
                    System.out.println ("Error - unable to display OS/400 connection dialog " +
                            e.getMessage());
                    WizardManagerDomino.endWizard (-1);
                }


                if (pm != null) {
                    pm.setVisible(true);   // ...triggers dlg
                }

            }
            else {
                // silent mode
                m_system = dlgOS400ConnectOkButtonHandler.signOn (m_databean.getServerName(), 
                                                                  m_databean.getOS400UserName(),
                                                                  m_databean.getOS400Passwd());
                // A failed silent sign-on goes to endWizard(-1), since in silent mode no dialog
                // can supply other credentials.
                if (m_system == null) {
                    WizardManagerDomino.endWizard (-1);
                }
            }
            frame.dispose();
        }

        return m_system;
    }



	private String GROUP_NAME = "NETWORK";
    private String GROUP_DESC = "NETWORK PARAMETERS";
    private SystemValueGroup m_valueGroup;
    private Vector m_systemValues;

    
  // -----------------------------------------------------------------------------------
  public NetworkConfigOS400(WizardData databean) {

     m_databean = databean;
     m_currentConfig = this;
     
     // The port table is built during construction; a false result means only a single default
     // entry was added.
     if (!initPortTableAndDnsName ()) {
         System.out.println("*Warning - unable to get port info using default");
     }

  } // NetworkConfigOS400() ctor.



  // ---------------------------------------------------------------------------
  // initFullyQualifiedServerName()
  //
  // get the fully qualified server name from the target host
  //
  // ---------------------------------------------------------------------------
  public void initFullyQualifiedServerName ()
  {
    String host;

    // In recording mode no host is contacted, and both the address and the server name are fixed
    // to *default.
    if (m_databean.isRecordingMode ()) {
        m_serverAddress = "*default";
        m_fullyQualifiedServerName = "*default";
        return;
    }

    // get host name
    host = m_databean.getServerName();
    // With no configured server name, the signed-on system's name is used, which may first show
    // the sign-on dialog.
    if (host == null)  host = getSystemName();
    
    
    // get IP address & save in field
    try {
        // A resolution failure is only logged, and m_serverAddress keeps whatever value it had.
        InetAddress currentAddress = InetAddress.getByName(host);
        String ip = currentAddress.getHostAddress();
        m_currentConfig.setServerAddress (ip);
      } catch (Exception e) {
          System.out.println("*Error - unable to get server address using default");
      }

    // save host name in ServerName field
    TCPIPAttribute tcp;
    // The qualified name comes from the host's TCP/IP attributes, not from the resolved address;
    // host SYS1 with domain EXAMPLE.COM gives SYS1.EXAMPLE.COM, and an empty domain gives SYS1.
    tcp = TCPIPAttribute.getAttribute(getSystem());
    if (tcp != null) {
        host = tcp.getHostName();
        String domain = tcp.getDomainName();
        if (!"".equals(host)) {
            if (!"".equals(domain)) {
                setFullyQualifiedServerName (host + "." + domain);
            } else {
                setFullyQualifiedServerName (host);
            }
            } else {
                System.out.println("*Error - unable to get host name");
            }
    } else {
        System.out.println("*Error - unable to get TCPIP attributes");
    }
    
 }



  // ---------------------------------------------------------------------------
  // initPortTableAndDnsName()
  //
  // get the list of TCP/IP interfaces from the target host
  // For each interface, get the Internet address
  // Store the interfaces using method addPortEntry()
  //
  // ---------------------------------------------------------------------------
  public boolean initPortTableAndDnsName ()
  {
      TCPIPInterfaceListWrap[] interfaceList = null;
      int iFace;
      int numInterfaces; // # entries in DNS table
      String intAddress;
      String lineDsc;

      // return if the port table has already been built
      if (this.m_portVector != null) {
          return true;

      }

    // The server name and address are set before any return below, so they are filled even on the
    // default path.
    initFullyQualifiedServerName ();

    this.m_portVector = new Vector ();

    // In recording mode interfaceList stays null, which leads to the single *default entry.
    if (!m_databean.isRecordingMode()) {
        interfaceList = TCPIPInterfaceListWrap.getList (getSystem());
      }


    // if nothings set, come up with a default outgoing port
    if (interfaceList == null) {
        // Returning false makes the constructor log its warning.
        this.addPortEntry ("*default", "0", "*default", "*default", "*default", true, false, false);
        return false;
    }

    numInterfaces = interfaceList.length;
    System.out.println ("Before  output loop " + numInterfaces + " is # interfaces");
    
    // add a port entry for every non-loopback interface
    for (iFace = 0; iFace < numInterfaces; iFace++) {
        lineDsc = interfaceList[iFace].getLineDescriptionName();
        intAddress = interfaceList[iFace].getInternetAddress ();
        
        // Loopback interfaces are skipped, and every other interface gets its own TCPIP entry with
        // its address.
        if (!lineDsc.equalsIgnoreCase("*LOOPBACK")) {
               addPortEntry ("TCPIP", "0", "TCPIP", "NETWORK1", intAddress, true, false, false);
        } // if not the loopback address
    } // for each interface
    
    // If every interface was loopback, a *DEFAULT entry on *SYSTEM keeps the table from being
    // empty, and this still counts as success.
    if (this.m_portVector.isEmpty()) {
        addPortEntry ("*DEFAULT", "0", "*DEFAULT", "NETWORK1", "*SYSTEM", true, false, false);
    }
    return true;

  } // initPortTableAndDnsName()

  
  
  // ---------------------------------------------------------------------------
  // getNetworkSystemValues()
  //
  // load the network system values from the host once
  //
  // ---------------------------------------------------------------------------
  public void getNetworkSystemValues() {
      
      // Values are loaded only once; a failed load leaves m_systemValues null, so the next call
      // tries again.
      if (m_systemValues != null) {
          return;
      }
      m_system = getSystem();
      
      m_valueGroup = new SystemValueGroup (m_system, GROUP_NAME, GROUP_DESC, 8);
      try {
          m_systemValues = m_valueGroup.getSystemValues();
      } catch (Exception e) {
          System.out.println("Error - NetorkConfigOS400.getNetworkSystemValues() exception");
          e.printStackTrace();
      }
  int x = 0;
  } // getNetworkSystemValues()

 
  
  
} // class NetworkConfigOS400
