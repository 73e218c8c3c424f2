/*
 * Loads a browser-capabilities spec into a list of Property objects and answers whether a named
 * property holds for the current browser string. initialize finds the jar holding this class's
 * browser.cnf, reads that entry through JarResources and tokenizes it; openFile(File) reads a
 * plain file instead and records its path for write. setBrowser must be called before findValue,
 * which looks up a property by name and lets it pick the first rule whose pattern matches. write
 * saves each property with only the rule picked by its last match.
 */
package lotus.domino.beans;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.jsp.JspException;

public class BrowserCapBean implements Serializable
{
	Vector propertyList = new Vector(10);
	String specFile;
	final String name = "Browser Capabilities Bean";
	String browser="";
    private static final String startsWith = "Property";
	final static String fileName = "dombeans.jar";

	final static String browserFile = "lotus/domino/beans/browser.cnf";
    private boolean bDebug=false;
    JarResources jr = null;

	/**
	 * Returns false when the jar path can't be derived (the JspException is swallowed) or the
	 * entry holds no Property line.
	 */
	public boolean initialize()
	{
        boolean bLoaded=false;
        try
        {
            String path = getBeanPath(fileName);
            debug("initialize: " + path);
            bLoaded=openFile(path);
        }
        catch  (JspException e)
        {
            debug(e.toString());
        }
		return bLoaded;
	}


   public void setDebug(boolean boolDebug)
   {
		this.bDebug = boolDebug;
   }
   
 private void debug(String str)
 {
	if (bDebug)
	{
		 System.out.println(str);
	}
 }


	public void setSpecFile(String f)
	{
		specFile = new String(f);
	}

	public void setBrowser(String str)
	{
		browser = str;
	}

	public int getCount()
	{
		return propertyList.size() ;
	}


	public boolean openFile(File file)
	{
		BufferedReader f = null;
		// Cleared first, so a file replaces rather than adds to earlier properties; its absolute
		// path becomes the target for write.
		propertyList.removeAllElements();
		specFile = new String(file.getAbsolutePath());

		boolean boolOK = false;
		try
		{
			f = new BufferedReader(new FileReader(file));
    		// ready() is false for an empty file, so boolOK stays false.
    		if ( f.ready())
			{
	            boolOK = readProperties(f);
			}
			f.close();
		}
		catch(IOException e)
		{
	    	boolOK = false;
		}
		finally
		{
			if (f != null)
			{
				try { f.close(); } catch (IOException e) { }
			}
		}
		
		return boolOK;
	}
	public boolean openFile(String path)
	{
		boolean bLoaded = false;
		// The jar is read once; later calls reuse the contents cached in jr whatever path they
		// pass, and append to propertyList without clearing it.
		if (jr == null)
		{
			debug("jr is null");
			jr = new JarResources(path);
		}
		byte clsData[]=null;
		clsData = jr.getResource(browserFile);
		if (clsData == null)
		{
			return false;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream(clsData.length);
					
		try {
			baos.write(clsData);
		}catch (IOException ioe)
		{
			debug("Unable to read Browser.cnf from Jar file");
			return false;
		}
		
		// Bytes become a string in the platform default charset; splitting on line-break and
		// form-feed characters yields one token per non-blank line, since runs of delimiters give
		// no empty tokens.
		StringTokenizer st = new StringTokenizer(baos.toString(),"\n\r\f");
		try
		{
			bLoaded=readProperties(st);
		}
		catch (NullPointerException pe)
		{
			debug("No file name passed in");
			bLoaded=false;
		}
		
		return bLoaded;
}

  /**
   * A property counts only if its line starts with "Property"; other lines between properties are
   * skipped. readRules consumes the rule lines and leaves the reader at the next Property line.
   * Returns false when no property was read; read errors just end the loop, keeping what was read.
   */
  boolean readProperties(BufferedReader bf)
  	{
  	String strInput =null;
	Property pCurrent =null;
  	boolean boolValid = true ;
  	int iCount = 0;
  	
	try {
  		strInput = bf.readLine();
  		while (strInput != null)
  		{
  			if (strInput.length()>0)
  			{
  			   if (strInput.startsWith("Property"))
  			   {
          		pCurrent = new Property();
          		pCurrent.setData(strInput);
          		pCurrent.readRules(bf);
          		propertyList.addElement(pCurrent);
          		iCount++;
  			   }
  			}
  			strInput = bf.readLine();
  		}
  	}
  	catch (StringIndexOutOfBoundsException soe)
  	{
  	}
  	catch (IOException io)
  	{
  	}
  	if (iCount==0)
  	   boolValid = false;
  	return boolValid;
  }
  
  
  /**
   * Same result as the reader version, but readRules hands back the next Property token (or null),
   * since a tokenizer can't step back. Example: with tokens "Property a boolean False", "Rule True
   * X", "Property b ...", the first pass builds a and gets back b's line, which the loop handles
   * on its next turn without fetching.
   */
  boolean readProperties(StringTokenizer st)
  	{
  	String strInput ="";
	Property pCurrent =null;
  	boolean boolValid = true ;
  	int iCount = 0;
  	
	try {
		if (st.hasMoreTokens())
			strInput = st.nextToken();
  		while (strInput != null)
  		{
  			if (strInput.length()>0)
  			{
  			   if (strInput.startsWith("Property"))
  			   {
          		pCurrent = new Property();
          		pCurrent.setData(strInput);
          		strInput = pCurrent.readRules(st);
          		propertyList.addElement(pCurrent);
          		iCount++;
  			   }
  			}
  			// a comment or any other non-property line is skipped
  			if (strInput != null)
  			   if (strInput.charAt(0) == '#' || !strInput.startsWith("Property"))
  			   	strInput = null;
  			// A new token is fetched only when the current one was consumed or discarded; when
  			// tokens run out strInput stays null and the loop ends.
  			if (strInput == null)
  			{
  				if (st.hasMoreTokens())
  					strInput = st.nextToken();
  			}
  				
  				
  		}
  	}
  	catch (StringIndexOutOfBoundsException soe)
  	{
  	}
  	if (iCount==0)
  	   boolValid = false;
  	return boolValid;
  }

   public void setFile(String spec)
   {
		specFile = spec;
   }
	/**
	 * Needs specFile set by setSpecFile, setFile or openFile(File). Each property writes its
	 * header plus the rule chosen by its last findValue, or a default-value marker line, so
	 * unmatched rules are not written back.
	 */
	public void write()
	{
		FileWriter fw = null;
		try
		{
			fw = new FileWriter(specFile);
			Property p =null;
			for (int iCount=0; iCount<propertyList.size(); iCount++)
			{
				p = (Property)propertyList.elementAt(iCount);
				p.write(fw);
			}
			fw.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (fw != null)
			{
				try { fw.close(); } catch (IOException e) { }
			}
		}
	}


	public Enumeration getProperties()
	{
		return propertyList.elements();
	}

	public void listProperties()
	{
		Property pCurrent = null;
		for (int iCount=0; iCount<propertyList.size(); iCount++)
		{
			pCurrent = (Property)propertyList.elementAt(iCount);
			debug(pCurrent.getName());
		}
	}
        public void listProperties(Writer jspOut) throws IOException
        {
		Property pCurrent = null;
		for (int iCount=0; iCount<propertyList.size(); iCount++)
		{
			pCurrent = (Property)propertyList.elementAt(iCount);
			jspOut.write(pCurrent.getName() + "<BR>");
		}

        }

	/**
	 * Name lookup ignores case; the browser string from setBrowser is matched against the
	 * property's rules in order. Returns false when no property has that name or no rule matches;
	 * a matched rule stays recorded on the property.
	 */
	public boolean findValue(String Str)
	{
		int intCurrent = 1;
		
        boolean boolFound = false;
        Property pProp = getProperty(Str);
        if (pProp != null)
		{
			debug("searching for browser : " + this.browser);
            boolFound=pProp.findValue(this.browser);
            if (boolFound)
				debug("Found match for this property");
		}
		if (intCurrent == 0)
		{
			debug("Found NO match for this property");
		}
		return boolFound;
	}

  public Property getProperty(String currentProp)
  {
		Property testProp = null;
		Property pProp=null;
		debug("Searching for "+currentProp);
		for (Enumeration e =getProperties(); e.hasMoreElements() ; )
		{
			testProp = (Property)e.nextElement();
			if (testProp.getName().equalsIgnoreCase(currentProp))
			{
				pProp = testProp;
				break;
			}
		}
		return pProp;
   }




	/**
	 * Derived from where browser.cnf was loaded; a null path becomes a JspException.
	 */
	private String getBeanPath(String Str) throws JspException
	{
		String path = getPathFromResource();

		if (path == null)
			throw new JspException("unable to find bean file path");
    	return path;
	}
	


   private String getPathFromResource() throws JspException
   {

   	String strFile="";
   			
   	try
	{
	        	// browser.cnf is looked up relative to this class's package; a missing resource
	        	// leaves url null and the resulting exception is rethrown as JspException.
	        	URL url = getClass().getResource("browser.cnf");
	        	strFile = url.getFile();
		debug("the first part of path is " + strFile);
		
		// strip the entry part of a jar URL and the protocol prefix
		int iChar = strFile.indexOf('!');
		
		// Example: for a jar URL the file part reads
		// "file:/opt/app/dombeans.jar!/lotus/domino/beans/browser.cnf"; cutting at '!' leaves
		// "file:/opt/app/dombeans.jar", and cutting after the first ':' leaves
		// "/opt/app/dombeans.jar".
		if (iChar > -1)
			strFile = strFile.substring(0,iChar);
		
		
		iChar = strFile.indexOf(':');
		if (iChar > -1)
			strFile = strFile.substring(iChar+1);
		
		// URI.getPath decodes percent escapes, so "%20" in a directory name becomes a space; text
		// not valid as a URI throws and surfaces as JspException.
		strFile = new URI(strFile).getPath();
		debug("the file name found here is: " + strFile);
		return strFile;
	}
	catch (Exception npe)
	{
		throw new JspException(npe.toString());
	}
   		
   }

}
