/*
 * Calls a host program on the AS400 system through PCML call documents, either to check an ID
 * file's password or to read server, user and organisation details from an ID file. Each call
 * builds a ProgramCallDocument from a PCML resource on the system returned by
 * NetworkConfigOS400.getSystem(), sets NUL-terminated string inputs, runs the program and then
 * reads its returnCode element. A failure while building the document, calling the program or
 * reading its outputs is printed and returned as -1. getIDFileInfo repeats the call once per
 * function code and copies the returned data fields into the IDFileInfo passed in.
 */
package lotus.domino.setup;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;

class CallOS400JNI {
  /**
   * Every PCML element path is built on this name, e.g. name + ".filePath" for the file path
   * input.
   */
  static final String pgmName = "QJSETDOM";
  static final String passwdFuntionName="verifyIDFilePassword";
  static final String passwdPcmlFileName = "lotus.domino.setup.OS400verifyIDFilePassword";
  static final String getInfoFuntionName="getInfoFromIDFile";
  static final String getInfoPcmlFileName = "lotus.domino.setup.OS400getInfoFromIDFile";

  /**
   * These function codes go into the ".func" input, and getIDFileInfo loops from the first to the
   * last by counting up, so they must stay contiguous.
   */
  public static final int READINFO_SERVER=1;
  public static final int READINFO_USER=2;
  public static final int READINFO_ORG=3;

  public CallOS400JNI() {}

  /**
   * Returns the program's returnCode after a successful call, and -1 on any failure along the way,
   * so a program result of -1 looks the same as a failed call.
   */
  public static int verifyIDFilePassword(String pathName, String passwd) 
  {
    AS400 as400=null;
    int n = -1;
    String name = pgmName;

    as400 = NetworkConfigOS400.getSystem();

    ProgramCallDocument pcml;
	try{
	    pcml = new ProgramCallDocument(as400, passwdPcmlFileName);
		// A NUL is appended so the value passed to the host program is null-terminated.
		pcml.setStringValue(name + ".filePath", pathName + "\0", 0);
		pcml.setStringValue(name + ".pwd", passwd + "\0", 0);
	}
    catch(Exception e){
		System.out.println("verifyIDFilePassword() - ProgramCallDocument constructor error");
		e.printStackTrace();
		return -1;
	}
    
    try {  
		System.out.println("Before callProgram in verifyIDFilePassword() method");
	    // A false result means the call failed: any host messages are printed and -1 is returned
	    // whether messages exist or not.
	    boolean rc = pcml.callProgram(name);
		System.out.println("after callProgram in verifyIDFilePassword() method");
	    if (!rc) {
			AS400Message msgs[] = null;
			try {
				msgs = pcml.getMessageList(name);
			}
			catch (PcmlException pe) {
				System.out.println("verifyIDFilePassword - ProgramCallDocument.getMessageList error");
				if (msgs != null) {
					for (int i=0; i<msgs.length; i++){
						System.out.println( msgs[i].getText() );
					}
				}
				return -1;
			}

		    if (msgs != null && msgs.length > 0) {
				for (int i=0; i<msgs.length; i++){
					System.out.println( msgs[i].getText() );
				}
				return -1;
			}
			else{
					System.out.println("verifyIDFilePassword - ProgramCallDocument.callProgram rc error no messages" );
					return -1;
			}
	    }
    }
    catch (PcmlException pe) {
		System.out.println("verifyIDFilePassword()  - ProgramCallDocument.callProgram error");
		pe.printStackTrace();
		return -1;
    }
    
    try {
		// returnCode is read only after callProgram has succeeded.
		Integer rc = (Integer)pcml.getIntValue(name + ".returnCode");
		System.out.println("return value=" + rc);
		return rc.intValue();

	}
    catch (PcmlException pe) {
		System.out.println("verifyIDFilePassword - ProgramCallDocument.getIntValue error");
		pe.printStackTrace();
		return -1;
	}
  }

  
  /**
   * Fills si from three program calls and returns the returnCode of the last one, the organisation
   * pass, or -1 as soon as any document, call or read step fails.
   */
  public static int getIDFileInfo(IDFileInfo si) 
  {
    AS400 as400=null;
    int n = -1;
    String name = pgmName;
    String fileName;
    
    as400 = NetworkConfigOS400.getSystem();
    fileName = si.getFileName();
    ProgramCallDocument pcml;
    int rc=-1;
    
    // Runs with func 1, 2 and 3 in turn, and builds a new document on each pass. A nonzero
    // returnCode from one pass does not stop the next one.
    for (int func=CallOS400JNI.READINFO_SERVER; func < CallOS400JNI.READINFO_ORG + 1; func++){
		  
		try{
		  pcml = new ProgramCallDocument(as400, getInfoPcmlFileName);
		  pcml.setStringValue(name + ".filePath", fileName + "\0", 0);
		  pcml.setIntValue(name + ".func", func);
		}
		catch(Exception e){
		  System.out.println("getIDFileInfo() - ProgramCallDocument constructor error");
		  e.printStackTrace();
		  return -1;
		}
		
		try {  
		  System.out.println("Before callProgram in getIDFileInfo() method");
		  boolean success = pcml.callProgram(name);
		  System.out.println("after callProgram in getIDFileInfo() method");
		  if (!success) {
			  AS400Message msgs[] = null;
			  try {
				  msgs = pcml.getMessageList(name);
			  }
			  catch (PcmlException pe) {
				  System.out.println("getIDFileInfo - ProgramCallDocument.getMessageList error");
				  if (msgs != null) {
					  for (int i=0; i<msgs.length; i++){
						  System.out.println( msgs[i].getText() );
					  }
				  }
				  return -1;
			  }
			  
			  if (msgs != null && msgs.length > 0) {
				  for (int i=0; i<msgs.length; i++){
					  System.out.println( msgs[i].getText() );
				  }
				  return -1;
			  }
			  else{
					System.out.println("getIDFileInfo - ProgramCallDocument.callProgram rc error no messages" );
					return -1;
			  }
		  }
		}
		catch (PcmlException pe) {
		  System.out.println("getIDFileInfo() - ProgramCallDocument.callProgram error");
		  pe.printStackTrace();
		  return -1;
		}
		
		try {
		  Integer aRc = (Integer)pcml.getIntValue(name + ".returnCode");
		  rc=aRc.intValue();
		  System.out.println("return value=" + rc);
		  String data1 = pcml.getStringValue(name + ".data1",0);
		  System.out.println("data1 returned= " + data1);
		  String data2  =pcml.getStringValue( name  + ".data2", 0);
		  System.out.println("data1 returned= " + data2);
		  String data3  =pcml.getStringValue( name  + ".data3" , 0);
		  System.out.println("data1 returned= " + data3);
		  String data4 =pcml.getStringValue( name  + ".data4",0);
		  System.out.println("data1 returned= " + data4);
		  
		  // The four data outputs mean different things for each function code: for server, data1
		  // and data2; for user, data1 to data3; for organisation, data1 to data3. data4 is read
		  // but not stored. The fields are set whatever returnCode the program gave.
		  switch (func){
		  case CallOS400JNI.READINFO_SERVER:
		    
		    si.setServerName(data1);
		    si.setCommonName(data2);
		    break;
		  case CallOS400JNI.READINFO_USER:
		    si.setFirstName(data1);
		    si.setMiddleName(data2);
		    si.setLastName(data3);
		    break;
		  case CallOS400JNI.READINFO_ORG:
		    si.setOrgName(data1);
		    si.setOrgUnitName(data2);
		    si.setCountry(data3);
		    break;
		    
		  }
		  
		}
		catch (PcmlException pe) {
		  System.out.println("getIDFileInfo - ProgramCallDocument.getIntValue error");
		  pe.printStackTrace();
		  return -1;
		}
    }
    
    // rc holds the returnCode from the organisation pass, because every earlier failure has
    // already returned -1.
    return rc;
  }
}
