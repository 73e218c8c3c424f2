/*
 * One named capability with a data type, a default value and an ordered list of browser rules.
 * setData parses the header line, then readRules turns the following lines into BrowserRule
 * objects until the next header. findValue picks the first rule whose pattern matches and keeps it
 * as the current rule; getValue and write use that choice, falling back to the default.
 */
package lotus.domino.beans;

import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;


public class Property
{
	static int STRINGType=0;
	static int NUMBERType=1;
	static int BOOLEANType=2;

	Vector RuleList = new Vector(6);
	String PropertyName;
	String DataType;
	String DefaultValue;

	final String name="Property";
	BrowserRule brCurrent=null;


        private static final String startsWith = "Property";

        private static final char comment = '#';

	/**
	 * Splits on spaces only, so tabs stay inside a token. Example: "Property frames boolean False"
	 * sets name frames, type boolean, default False; fewer than four tokens throws
	 * NoSuchElementException.
	 */
	public void setData(String b)
	{
		StringTokenizer st = new StringTokenizer(b," ");
		st.nextToken();
		PropertyName= st.nextToken();
		DataType = st.nextToken();
		DefaultValue = st.nextToken();
    }



	public String getName()
	{
		return this.PropertyName.trim();
	}


	public String getDataType()
	{
		return this.DataType.trim();
	}


	public boolean isBoolean()
	{
		return this.DataType.toLowerCase().equals("boolean");
	}


	public BrowserRule getRule(String searchStr)
	{
		Enumeration e =RuleList.elements();
		while (e.hasMoreElements() )
		{
			e.nextElement();
		}
		return null;
	}

	public boolean isSupported(String baseName)
	{
		return false;
	}

	public int getPropertyCount()
	{
		return RuleList.size();
	}


	/**
	 * DataType must already be set by setData, since the new rule asks isBoolean while parsing.
	 */
	public void setRule(String rule)
	{

		BrowserRule rNew = null;
		if (rNew==null)
		{
			rNew = new BrowserRule();
			rNew.setRule(this,rule);
			RuleList.addElement(rNew);
		}
	}


	public void write(FileWriter fw)
	{
		try
		{
			fw.write("Property " + PropertyName +' '+ DataType +' '+ DefaultValue + "\r\n");

			BrowserRule br = getCurrent();
			if (br == null)
				fw.write("***********Using default value of " + DefaultValue +
							" ************"+ "\r\n");
			else
				br.write(fw);
		}
		catch(IOException e)
		{
			throw new RuntimeException(e);
		}
	}


  /**
   * mark(128) before each read lets reset put back a header of up to 128 characters; a longer line
   * makes reset fail and the IOException ends reading silently. A blank line makes charAt(0)
   * throw, which also ends this property's rules.
   */
  public void readRules(BufferedReader br)
  {
  	String strInput=null;
  	try {
  		br.mark(128);
  		strInput = br.readLine();
  		while (strInput != null)
  		{
   			strInput = strInput.trim();
   			// the next property starts here, so step back for the caller
   			if (strInput.startsWith(startsWith))
   			{                    
         			br.reset();
  					return;
  			}
  			if (strInput.charAt(0)!= '#')
  			{
   				setRule(strInput);
   			}
  			br.mark(128);
  			strInput = br.readLine();
		}
  	}
  	catch (StringIndexOutOfBoundsException soe)
  	{
  	}
  	catch (IOException io)
  	{
  	}
  }


  /**
   * Returns the next header token for the caller to process, or null when tokens run out or a
   * blank token ends reading.
   */
  public String readRules(StringTokenizer tk)
  {
  	String strInput=null;
  	try {
  		while (tk.hasMoreTokens())
  		{
  			strInput = tk.nextToken();
   			strInput = strInput.trim();
   			if (strInput.startsWith(startsWith))
   			{                    
         			return strInput;
  			}
  			if (strInput.charAt(0)!= '#')
  			{
   				setRule(strInput);
   			}
		}
  	}
  	catch (StringIndexOutOfBoundsException soe)
  	{
  	}
  	strInput=null;
  	return strInput;
  }

	public boolean findValue(String brow)
	{
		boolean boolOK = false;
		// Cleared first, so a search with no match also drops an earlier choice, and write then
		// prints the default marker.
		brCurrent = null;
		int iCount = 0;
		BrowserRule brResult;

		while ((iCount< RuleList.size()) && (boolOK ==false))
		{
			brResult = (BrowserRule)RuleList.elementAt(iCount);
			if (brResult.match(brow))
			{
				this.brCurrent = brResult;
				boolOK = true;
				break;
			}
			else
				iCount++;
		}
		return boolOK;
	}


	public String getValue(String Str)
	{
		String value = null;
		if (!findValue(Str))
			value = this.DefaultValue;
		else
			value = brCurrent.getValue();
		return value;
	}

	public BrowserRule getCurrent()
	{
		return this.brCurrent;
	}

}
