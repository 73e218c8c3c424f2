/*
 * Holds an ID file path, the name parts read from it and, after a successful check, its password
 * in encrypted form. readIDFile and verifyPassword pick a backend: the OS400 JNI calls when the
 * wizard data reports OS400, otherwise the client connection manager if there is one, otherwise
 * the local native calls. The backend is handed this object or the file name. getHierarchy and
 * processedServerName turn the stored names into slash-separated forms.
 */
package lotus.domino.setup;

public class IDFileInfo {

   private String m_fileName;
   private WizardData m_databean;
   private String     m_server       = "";
   private String     m_commonName   = "";
   private String     m_firstName    = "";
   private String     m_middleName   = "";
   private String     m_lastName     = "";
   private String     m_orgName      = "";
   private String     m_orgUnitName  = "";
   private String     m_country      = "";
   private String     m_passwd       = null;
   private boolean    m_os400PasswdError    = false;

   public IDFileInfo(String ID, WizardData data) {
     m_fileName = ID;
     m_databean = data;
   }

   /**
    * Returns true only when the backend returns 0. On OS400 without isRNext no call is made, and
    * the -1 start value gives false.
    */
   public boolean readIDFile() {
     int ret = -1;

     // on OS400 call JNI to read ID file
     if ( m_databean.isOS400() ) {
		 // only NEXT supports getIDFileInfo
		 if ( DominoServerOS400.isRNext() )
        	ret = CallOS400JNI.getIDFileInfo(this);
     }
     else {

	   ClientConnectionManager ccm = m_databean.getClientConnectionManager();

	   if ( ccm != null ) {
		   ret = ccm.getIDFileInfo( this );
	   }
	   else
          ret = dominojni.getIDFileInfo( this );
   	 }

     if ( ret != 0 ) {
       System.out.println("*Error - unable to get ID file info");
       return false;
     }
     return true;
   }

   /**
    * Returns 0 on success, 1 for a missing file, 2 for a wrong password and other values for other
    * errors. Only a 0 result stores the password, encrypted with the wizard key, which makes
    * haveValidPasswd true.
    */
   public int verifyPassword(String passwd)
   {
     int ret = -1;
     if ( m_databean.isOS400() ) {
		 // only NEXT supports verifyIDFilePassword
		 if ( DominoServerOS400.isRNext() )
           ret = CallOS400JNI.verifyIDFilePassword(m_fileName,passwd);

		 // Any negative OS400 result, including the -1 left when isRNext is false, sets the flag
		 // and becomes 0, so the password is still stored. Only OS400PasswdVerifyError tells this
		 // case apart.
		 if (ret < 0 ) {
		   m_os400PasswdError = true;
		   ret = 0;
		 }
		 else
	      m_os400PasswdError = false;
     }
     else
     {
		ClientConnectionManager ccm = m_databean.getClientConnectionManager();

		if ( ccm != null )
			ret = ccm.verifyIDFilePasswd( m_fileName, passwd );
		else
			ret = dominojni.verifyIDFilePasswd(m_fileName,passwd);
     }

     if (ret == 1)
       System.out.println("*Error - ID file doesn't exist");
	 else
	 if (ret == 2)
       System.out.println("*Error - ID file password incorrect");
     else
     if (ret != 0)
       System.out.println("*Error - ID file password verify error "+ret);
     else
		m_passwd=DominoConstants.encryptString(passwd, m_databean.getKey());

     return ret;
   }

   public boolean haveValidPasswd() {
   	if ( m_passwd == null )
		return false;
	return true;
   }

   public boolean OS400PasswdVerifyError(){
     return m_os400PasswdError;
   }

   public String getFileName() {
     return m_fileName;
   }

   public String getPassword() {
   	// Returns "" rather than null until a password has been verified; after that it returns the
   	// encrypted form.
   	if ( m_passwd == null )
		return "";
     return m_passwd;
   }

   public String getServerName() {
     return m_server;
   }

   public void setServerName(String s) {
     m_server = s;
   }

   public String getCommonName()
   {
     return m_commonName;
   }

   public void setCommonName(String s)
   {
     m_commonName = s;
   }

   public String getFirstName()
   {
     return m_firstName;
   }

   public void setFirstName(String s)
   {
     m_firstName = s;
   }

   public String getMiddleName()
   {
     return m_middleName;
   }

   public void setMiddleName(String s)
   {
     m_middleName = s;
   }

   public String getLastName()
   {
     return m_lastName;
   }

   public void setLastName(String s)
   {
     m_lastName = s;
   }

   public String getOrgName() {
     return m_orgName;
   }

   public void setOrgName(String s) {
     m_orgName = s;
   }

   public String getOrgUnitName() {
     return m_orgUnitName;
   }

   public void setOrgUnitName(String s) {
     m_orgUnitName = s;
   }

   public String getCountry() {
     return m_country;
   }

   public void setCountry(String s) {
     m_country = s;
   }

   /**
    * The organization is always added; unit and country are added only when not empty. "Unit",
    * "Org" and "XX" give "/Unit/Org/XX", while an empty unit and country give "/Org".
    */
   public String getHierarchy()
   {
     String nodename = "";

     if (!m_orgUnitName.equals(""))
       nodename += "/"+m_orgUnitName;
     nodename += "/"+m_orgName;
     if (!m_country.equals(""))
       nodename += "/"+m_country;

     return nodename;
   }

   /**
    * Drops the first three characters and then the keys: "CN=Srv/OU=A/OU=B/O=Org/C=XX" becomes
    * "Srv/A/B/Org/XX". Every /OU= is removed, but only the first /O= and /C=. A name shorter than
    * three characters throws StringIndexOutOfBoundsException.
    */
   public String processedServerName()
   {
     String processedName = "";
     if ( m_server == null || m_server.equals("") )
       return processedName;

     // get everything after CN=
     processedName = m_server.substring(3,m_server.length());

     int curIndex = processedName.indexOf("/OU=");
     while (curIndex > -1)
     {
       // Keeps the slash at curIndex and skips the three characters "OU=" after it.
       processedName = processedName.substring(0,curIndex+1) +
                       processedName.substring(curIndex+4,processedName.length());
       curIndex = processedName.indexOf("/OU=");
     }

     curIndex = processedName.indexOf("/O=");
     if (curIndex > -1)
       processedName = processedName.substring(0,curIndex+1) +
                       processedName.substring(curIndex+3,processedName.length());

     curIndex = processedName.indexOf("/C=");
     if (curIndex > -1)
       processedName = processedName.substring(0,curIndex+1) +
                       processedName.substring(curIndex+3,processedName.length());

     return processedName;

   }

}
