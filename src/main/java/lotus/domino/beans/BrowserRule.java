/*
 * One rule line of a property: a type word, a value and a browser pattern, parsed by setRule and
 * matched as a Jakarta Regexp expression against a user-agent string.
 */
package lotus.domino.beans;

import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;


public class BrowserRule {
	String BrowserName = "";
	String strValue = "False";
	boolean bValue = false;
	String strType = "";
	Property pParent = null;


	/**
	 * Needs at least three whitespace-separated tokens, else StringTokenizer throws
	 * NoSuchElementException. For a boolean parent only "true" in any case sets True; any other
	 * value leaves False. Example: "Rule TRUE Mozilla" gives True with pattern "Mozilla".
	 */
	public void setRule(Property pCurrent, String strRule )
	{
		pParent = pCurrent;
		StringTokenizer st = new StringTokenizer(strRule);
		strType = st.nextToken();
		String strSpecifiedValue = st.nextToken();
		if (pParent.isBoolean())
		{
			if (strSpecifiedValue.toLowerCase().equals("true"))
			{
				bValue = true;
				strValue="True";
			}
		}
		else
			strValue = strSpecifiedValue.trim();
		BrowserName = st.nextToken();
	}


	public String getName()
	{
		return BrowserName ;
	}


	public String getValue()
	{
		return strValue ;
	}

	public void write(FileWriter fw)
	{
		try
		{
			fw.write('\t' + strType + '\t' + getValue() + '\t' + getName() + "\r\n");
		}
		catch(IOException e)
		{
			System.out.println("Could not write rule for browser: "+BrowserName+" ("+e+")");
		}
	}


	public boolean match(String check)
	{
		boolean boolFound = false;
		try
		{
			// An invalid pattern is reported on stdout and counts as no match.
			boolFound = (new RE(BrowserName)).match(check);
		}
		catch(RESyntaxException e)
			{ 
				boolFound=false;
				System.out.println("Browser: "+BrowserName+" and User Agent: "+check); 
			}


		return boolFound;
	}
}
