/*
 * URL-encodes and decodes strings through URIEncoder, with or without a named character encoding.
 * The decode methods first treat the argument as a parameter name in the query string given to
 * setQueryString, decoding that parameter's value when found and the argument itself otherwise.
 * Failures are printed and yield null.
 */
package lotus.domino.beans;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

import lotus.domino.taglib.URIEncoder;

public class EncoderBean implements Serializable
{
    final String name = "URL Encoder Bean";
	private boolean bDebug=false;
    private String queryString = null;


	public boolean initialize()
	{
		return true;
	}


   public void setQueryString(String qs)
   {
		queryString = qs;
   }


   public void setDebug(boolean debug)
   {
		this.bDebug = debug;
   }
   
 private void debug(String str)
 {
	if (bDebug)
	{
		 System.out.println(str);
	}
 }

 public String encode(String str)
 {
 	String strEncoded = null;
 
 	try {
 		strEncoded  = URIEncoder.encode(str);
 	}
 	catch(Exception e)
 	{
 		e.printStackTrace();
 	}
 	
 	return strEncoded;
 }

 public String encode(String str, String encoding)
 {
 	String strEncoded = null;
 	
 	try
 	{
 		strEncoded  = URIEncoder.encode(str,encoding);
 	}
 	catch(UnsupportedEncodingException e)
 	{
 		e.printStackTrace();
 	}
 	
 	return strEncoded;
 }
 public String decode(String str)
 {
 	String strEncoded = null;
 	// Example: with query string "a=1&user=J%20D", decode("user") decodes "J%20D"; decode("x%41")
 	// finds no pair and decodes "x%41" itself.
 	String strParsed = parseString(str);
 	if (strParsed == null)
 	{
 		strParsed = str;
 	}
 	
 	try
 	{
 		strEncoded  = URIEncoder.decode(strParsed);
 	}
 	catch(Exception e)
 	{
 		e.printStackTrace();
 	}
 	
 	return strEncoded;
 }

 public String decode(String str, String encoding)
 {
 	String strEncoded = null;

 	String strParsed = parseString(str);
 	if (strParsed == null)
 	{
 		strParsed = str;
 	}
 	
 	try
 	{
 		strEncoded  = URIEncoder.decode(strParsed, encoding);
 	}
 	catch(UnsupportedEncodingException e)
 	{
 		e.printStackTrace();
 	}
 	
 	return strEncoded;
 }
 
 public String getMyName()
 {
 	return name;
 }

	 /**
	  * Returns the text after the first '=' of the first '&'-separated pair that begins with the
	  * name; this is a prefix match, so "id" also hits "idx=5". Null when there is no query
	  * string, no such pair, or that pair has no '='.
	  */
	 private String parseString(String qsToParse)
	 {
         if (queryString==null)
         {
         	return null;
         }
	
         String strValue = null;
         StringTokenizer st = new StringTokenizer(queryString,"&");
         
         String nameValueOne = "";
         while(st.hasMoreElements())
         {
         	nameValueOne = st.nextToken();
             if (nameValueOne.startsWith(qsToParse))
             {
                 int pos = nameValueOne.indexOf('=');
                 if (pos>-1)
                 {
                     strValue = nameValueOne.substring(pos+1);
                 }
                 break;
             }
         }               	
		return strValue;
	 }
	 
 
}
