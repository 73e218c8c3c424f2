/*
 * Reads a server's TCP/IP attributes by calling the qtocattu program through a PCML
 * ProgramCallDocument and holds them in fields that simple getters expose. The static getAttribute
 * method first checks the server's version and release to decide which later attributes to read.
 * It then sets the request format, calls the program, and returns null if the call fails. On
 * success it builds an instance and copies each output value into it, one at a time. Any attribute
 * it does not read keeps the default written in its field declaration.
 */
package lotus.domino.setup;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;

public class TCPIPAttribute
  {
    /**
     * Connection given to the constructor; getAttribute hands in the same system it used for the
     * program call.
     */
    private AS400    m_as400;
    /**
     * Used as the program to call and as the first element of every PCML path, as in
     * qtocattu.receiver.output.HostName, so it must match the program name inside the PCML
     * document.
     */
    static String    pgmName = "qtocattu";
    /**
     * Written into the document's format element before the call; the receiver paths read later
     * assume the layout this value requests.
     */
    static String    m_sFormat = "ATTU0200";

    // TCP/IP attributes
    private String   m_IPDatagramForwarding = "N";        //       1
    /**
     * Each initializer here is the value an attribute keeps when getAttribute does not read it;
     * for example, on a server below version 5 the dead-gateway, time-wait and R1/R2 fields keep
     * these values.
     */
    private String   m_UDPChecks            = "Y";        //       2
    private String   m_logProtocolErrors    = "N";        //       3
    private String   m_IPSourceRouting      = "Y";        //       4
    private String   m_TCPUrgentPointer     = "B";        //       5
    private int      m_IPReassemblyTimeout  = 10;         //       6
    private int      m_IPTimeToLive         = 64;         //       7
    private int      m_TCPKeepAlive         = 120;        //       8
    private int      m_TCPReceiveBuffer     = 8192;       //       9
    private int      m_TCPSendBuffer        = 8192;       //      10
    private int      m_ARPCacheTimeout      = 15;         //      11
    private String   m_pathMTUEnabled       = "Y";        //      12
    private int      m_pathMTUDiscoveryInterval = 10;     //      13
    /**
     * The reserved fields have no getter and are never assigned by getAttribute.
     */
    private String   m_reserved             = "";         //      14
    private String   m_hostName             = "";         //      15
    private String   m_domainName           = "";         //      16
    private String   m_internetAddress1     = "";         //      17
    private String   m_internetAddress2     = "";         //      18
    private String   m_internetAddress3     = "";         //      19
    private String   m_DNSProtocol          = "U";        //      20
    private int      m_retries              = 6;          //      21
    private int      m_timeInterval         = 7;          //      22
    private String   m_searchOrder          = "R";        //      23
    private String   m_reserved1            = "";         //      24
    private int      m_DNSListeningPort     = 53;         //      25
    private String   m_reserved2            = "";         //      26
    private String   m_QoSEnablement        = "N";        //      27
    private int      m_QoSTimerResolution   = 100;        //      28
    private String   m_QoSDataPathOptimization = "";      //      29
    /**
     * Read only when the server reports version 5 or later; otherwise Y stays.
     */
    private String   m_DeadGatewayDetectionEnablement = "Y";  //      30
    private int      m_DeadGatewayDetectionInterval = 2;     //      31
    private int      m_TCPTimeoutWait       = 120;        //      32
    /**
     * Read only at version 5 release 2 or later, a stricter test than the neighbouring
     * dead-gateway and R1/R2 fields.
     */
    private int      m_TCPMinRetransmissionTimeout = 150;  //     33
    private int      m_TCPR1Retransmission  = 3;          //      34
    private int      m_TCPR2Retransmission  = 16;         //      35
    private String   m_InitialDomainNameServer = "";      //      36
    private String   m_DomainSearchList    = "";         //      37 Sequence of domains
    private String   m_reserved3            = "";         //      38
    /**
     * The network file cache fields, like the close-connection message, are read only at version 5
     * release 2 or later.
     */
    private String   m_NetworkFileCacheEnable = "Y";      //      39
    private int      m_NetworkFileCacheSize = 10;         //      40
    private String   m_NetworkFileCacheTimeoutEnable = "Y";//     41
    private int      m_NetworkFileCacheTimeout = 300;     //      42
    private String   m_TCPCloseConnectionMessage = "T";   //      43
    private String   m_LimitMessages        = "Y";        //      44
    private String   m_reserved4            = "";         //      45

    /**
     * Getters return the stored values unchanged, whether they were read from the server or are
     * still defaults.
     */
    public String getIPDatagramForwarding()   {    return m_IPDatagramForwarding;  }
    public String getUDPChecks()              {    return m_UDPChecks;  }
    public String getLogProtocolErrors()      {    return m_logProtocolErrors;  }
    public String getIPSourceRouting()        {    return m_IPSourceRouting;  }
    public String getTCPUrgentPointer()       {    return m_TCPUrgentPointer;  }
    public int    getIPReassemblyTimeout()    {    return m_IPReassemblyTimeout;  }
    public int    getIPTimeToLive()           {    return m_IPTimeToLive;  }
    public int    getTCPKeepAlive()           {    return m_TCPKeepAlive;  }
    public int    getTCPReceiveBuffer()       {    return m_TCPReceiveBuffer;  }
    public int    getTCPSendBuffer()          {    return m_TCPSendBuffer;  }
    public int    getARPCacheTimeout()        {    return m_ARPCacheTimeout;  }
    public String getPathMTUEnabled()         {    return m_pathMTUEnabled;  }
    public int    getPathMTUDiscoveryInterval() {  return m_pathMTUDiscoveryInterval;  }
    public String getHostName()               {    return m_hostName;  }
    public String getDomainName()             {    return m_domainName;  }
    public String getInternetAddress1()       {    return m_internetAddress1;  }
    public String getInternetAddress2()       {    return m_internetAddress2;  }
    public String getInternetAddress3()       {    return m_internetAddress3;  }
    public String getDNSProtocol()            {    return m_DNSProtocol;  }
    public int    getRetries()                {    return m_retries;  }
    public int    getTimeInterval()           {    return m_timeInterval;  }
    public String getSearchOrder()            {    return m_searchOrder;  }
    public int    getDNSListeningPort()       {    return m_DNSListeningPort;  }
    public String getQoSEnablement()                   {  return m_QoSEnablement;  }
    public int    getQoSTimerResolution()              {  return m_QoSTimerResolution;  }
    public String getQoSDataPathOptimization()         {  return m_QoSDataPathOptimization;  }
    public String getDeadGatewayDetectionEnablement()  {  return m_DeadGatewayDetectionEnablement;  }
    public int    getDeadGatewayDetectionInterval()    {  return m_DeadGatewayDetectionInterval;  }
    public int    getTCPTimeoutWait()                  {  return m_TCPTimeoutWait;  }
    public int    getTCPMinRetransmissionTimeout()     {  return m_TCPMinRetransmissionTimeout;  }
    public int    getTCPR1Retransmission()             {  return m_TCPR1Retransmission;  }
    public int    getTCPR2Retransmission()             {  return m_TCPR2Retransmission;  }
    public String getInitialDomainNameServer()         {  return m_InitialDomainNameServer;  }
    public String getDomainSearchList()                {  return m_DomainSearchList;  }
    public String getNetworkFileCacheEnable()          {  return m_NetworkFileCacheEnable;  }
    public int    getNetworkFileCacheSize()            {  return m_NetworkFileCacheSize;  }
    /**
     * Derived from the timeout value rather than from a stored enable flag: a timeout of 0 gives
     * N, and any other value, including the default 300, gives Y.
     */
    public String getNetworkFileCacheTimeoutEnable()   {  if(m_NetworkFileCacheTimeout==0)
                                                             return "N";
                                                          else
                                                             return "Y";
                                                       }
    public int    getNetworkFileCacheTimeout()         {  return m_NetworkFileCacheTimeout;  }
    public String getTCPCloseConnectionMessage()       {  return m_TCPCloseConnectionMessage;  }
    public String getLimitMessages()                   {  return m_LimitMessages;  }

    /**
     * Only records the connection; every attribute keeps its default until getAttribute fills a
     * new instance.
     */
    public TCPIPAttribute(AS400 in_as400)
      {
        m_as400 = in_as400;
      }
    // Call API to get the TCP/IP attributes
    public static TCPIPAttribute getAttribute(AS400 in_as400)
      {
        // va: server is V5 or later, vr: server is V5R2 or later
        int va = 0;
        // Both flags stay 0 if the version lookup throws, so in that case only the attributes read
        // without a version test are fetched.
        int vr = 0;
        try
          {
            // Examples: version 4 gives va=0 and vr=0; version 5 release 1 gives va=1 and vr=0;
            // version 5 release 2 or version 6 release 0 gives both 1.
            final int version = in_as400.getVersion();
            if(version >= 5)
              {
                va = 1;
                // The version > 5 test is needed because release numbers start again under each
                // version, so 6.0 must still count as newer than 5.2.
                if(version > 5 || in_as400.getRelease() >= 2)
                   vr = 1;
            }
          }
        catch (Exception vre)
          {    System.out.println("TCPIPAttribute.getAttribute - get VRM error");  }

        ProgramCallDocument pcml = null;
        TCPIPAttribute    tcpattr = null;
        boolean                 success = false;
        try
         {
           // The PCML source is loaded by the resource name lotus.domino.setup.qtocattu, and its
           // program element is addressed below through pgmName.
           pcml = new ProgramCallDocument(in_as400, "lotus.domino.setup.qtocattu");
         }
        catch(Exception e)
         {       System.out.println("TCPIPAttribute.getAttribute - ProgramCallDocument constructor error");    }
        try
         {
           // The format must be set before callProgram so the request asks for the layout whose
           // output paths are read afterwards.
           pcml.setValue (pgmName + ".format", m_sFormat);
         }
        catch (PcmlException e)
         {       System.out.println("TCPIPAttribute.getAttribute - ProgramCallDocument.callProgram setValue error");    }
        int inputcount  = 0;
        int outputcount = 0;
        try
         {
           System.out.println("Before callProgram in getAttribute method");
           // success stays false if callProgram throws, so both an exception and a false return
           // lead to the failure branch below.
           success = pcml.callProgram(pgmName);
           System.out.println("After callProgram in getAttribute method");
         }
        catch (PcmlException e)
         {      System.out.println("TCPIPAttribute.getAttribute - ProgramCallDocument.callProgram error");    }
        // Both outcomes of this branch return null: the program's messages are printed when any
        // exist, and a single line is printed when there are none.
        if (false == success)
         {
          AS400Message[]   msgList = null;
           try
            { msgList = pcml.getMessageList(pgmName);
            }
           catch (PcmlException e)
            {  System.out.println("TCPIPAttribute.getAttribute - ProgramCallDocument.getMessageList error");  }
           if (msgList != null && msgList.length > 0)
            {          System.out.println("TCPIPAttribute.getAttribute - ProgramCallDocument.callProgram rc error");
                for (int i = 0; i < msgList.length; i++)
                {
                  System.out.println(msgList[i].getText());
                }
                return null;
            }
           else
            {        System.out.println("TCPIPAttribute.getAttribute - ProgramCallDocument.callProgram rc error no messages");
                return null;
            }
        }
       // Incremented just before each read, so the value printed on error is the position of the
       // failing read in the sequence actually performed; for example, 3 means LogProtocolErrors
       // failed. Skipped version-dependent reads do not count, so positions after
       // QoSDataPathOptimization shift on older servers.
       int loc = 0;
       try
        {
           // The value is discarded, but a PcmlException here jumps to the catch while tcpattr is
           // still null, so the method returns null.
           pcml.getIntValue(pgmName + ".bytesAvailable");
           // The instance is created only after a successful call, and its fields are overwritten
           // in the order the reads appear below.
           tcpattr = new TCPIPAttribute(in_as400);
           // String attributes are cast from getValue and numeric ones come from getIntValue,
           // matching the field types declared above.
           loc++;tcpattr.m_IPDatagramForwarding     = (String)pcml.getValue(pgmName + ".receiver.output.IPDatagramForwarding");
           loc++;tcpattr.m_UDPChecks                = (String)pcml.getValue(pgmName + ".receiver.output.UDPChecks");
           loc++;tcpattr.m_logProtocolErrors        = (String)pcml.getValue(pgmName + ".receiver.output.LogProtocolErrors");
           loc++;tcpattr.m_IPSourceRouting          = (String)pcml.getValue(pgmName + ".receiver.output.IPSourceRouting");
           loc++;tcpattr.m_TCPUrgentPointer         = (String)pcml.getValue(pgmName + ".receiver.output.TCPUrgentPointer");
           loc++;tcpattr.m_IPReassemblyTimeout      = pcml.getIntValue(pgmName + ".receiver.output.IPReassemblyTimeout");
           loc++;tcpattr.m_IPTimeToLive             = pcml.getIntValue(pgmName + ".receiver.output.IPTimeToLive");
           loc++;tcpattr.m_TCPKeepAlive             = pcml.getIntValue(pgmName + ".receiver.output.TCPKeepAlive");
           loc++;tcpattr.m_TCPReceiveBuffer         = pcml.getIntValue(pgmName + ".receiver.output.TCPReceiveBuffer");
           loc++;tcpattr.m_TCPSendBuffer            = pcml.getIntValue(pgmName + ".receiver.output.TCPSendBuffer");
           loc++;tcpattr.m_ARPCacheTimeout          = pcml.getIntValue(pgmName + ".receiver.output.ARPCacheTimeout");
           loc++;tcpattr.m_pathMTUEnabled           = (String)pcml.getValue(pgmName + ".receiver.output.PathMTUEnabled");
           loc++;tcpattr.m_pathMTUDiscoveryInterval = pcml.getIntValue(pgmName + ".receiver.output.PathMTUDiscoveryInterval");
           loc++;tcpattr.m_hostName                 = (String)pcml.getValue(pgmName + ".receiver.output.HostName");
           loc++;tcpattr.m_domainName               = (String)pcml.getValue(pgmName + ".receiver.output.DomainName");
           loc++;tcpattr.m_internetAddress1         = (String)pcml.getValue(pgmName + ".receiver.output.InternetAddress1");
           loc++;tcpattr.m_internetAddress2         = (String)pcml.getValue(pgmName + ".receiver.output.InternetAddress2");
           loc++;tcpattr.m_internetAddress3         = (String)pcml.getValue(pgmName + ".receiver.output.InternetAddress3");
           loc++;tcpattr.m_DNSProtocol              = (String)pcml.getValue(pgmName + ".receiver.output.DNSProtocol");
           loc++;tcpattr.m_retries                  = pcml.getIntValue(pgmName + ".receiver.output.Retries");
           loc++;tcpattr.m_timeInterval             = pcml.getIntValue(pgmName + ".receiver.output.TimeInterval");
           loc++;tcpattr.m_searchOrder              = (String)pcml.getValue(pgmName + ".receiver.output.SearchOrder");
           loc++;tcpattr.m_DNSListeningPort         = pcml.getIntValue(pgmName + ".receiver.output.DNSListeningPort");
           loc++;tcpattr.m_QoSEnablement            = (String)pcml.getValue(pgmName + ".receiver.output.QoSEnablement");
           loc++;tcpattr.m_QoSTimerResolution       = pcml.getIntValue(pgmName + ".receiver.output.QoSTimerResolution");
           loc++;tcpattr.m_QoSDataPathOptimization  = (String)pcml.getValue(pgmName + ".receiver.output.QoSDataPathOptimization");
           // Attributes guarded by va are read only for version 5 and later; on older servers they
           // keep their defaults.
           if(va != 0) {loc++;tcpattr.m_DeadGatewayDetectionEnablement = (String)pcml.getValue(pgmName + ".receiver.output.DeadGatewayDetectionEnablement");  }
           if(va != 0) {loc++;tcpattr.m_DeadGatewayDetectionInterval   = pcml.getIntValue(pgmName +   ".receiver.output.DeadGatewayDetectionInterval");  }
           if(va != 0) {loc++;tcpattr.m_TCPTimeoutWait                 = pcml.getIntValue(pgmName +   ".receiver.output.TCPTimeoutWait");  }
           // This attribute needs vr, that is version 5 release 2 or later, although the reads
           // around it need only va.
           if(vr != 0) {loc++;tcpattr.m_TCPMinRetransmissionTimeout    = pcml.getIntValue(pgmName + ".receiver.output.TCPMinRetransmissionTimeout");  }
           if(va != 0) {loc++;tcpattr.m_TCPR1Retransmission = pcml.getIntValue(pgmName + ".receiver.output.TCPR1Retransmission");  }
           if(va != 0) {loc++;tcpattr.m_TCPR2Retransmission = pcml.getIntValue(pgmName + ".receiver.output.TCPR2Retransmission");  }
           // The name server and domain search list are read without a version test on every
           // server.
           loc++;tcpattr.m_InitialDomainNameServer  = (String)pcml.getValue(pgmName + ".receiver.output.InitialDomainNameServer");
           loc++;tcpattr.m_DomainSearchList         = (String)pcml.getValue(pgmName + ".receiver.output.DomainSearchList");
           // The close-connection message is read before the cache attributes, an order that
           // differs from the field declarations; this changes which loc value each read reports.
           if(vr != 0) {loc++;tcpattr.m_TCPCloseConnectionMessage = (String)pcml.getValue(pgmName + ".receiver.output.TCPCloseConnectionMessage");   }
           if(vr != 0) {loc++;tcpattr.m_NetworkFileCacheEnable     = (String)pcml.getValue(pgmName + ".receiver.output.NetworkFileCacheEnable");            }
           if(vr != 0) {loc++;tcpattr.m_NetworkFileCacheSize       = pcml.getIntValue(pgmName + ".receiver.output.NetworkFileCacheSize");                   }
           if(vr != 0) {loc++;tcpattr.m_NetworkFileCacheTimeout    = pcml.getIntValue(pgmName + ".receiver.output.NetworkFileCacheTimeout");                }
       }
      catch (PcmlException e)
      {    System.out.println("TCPIPAttribute.getAttribute - ProgramCallDocument.getValue error, location = "+loc);    }
      // If a read fails after the instance is built, the returned object holds the values read up
      // to that point and defaults for everything after it.
      return tcpattr;
   }
}
