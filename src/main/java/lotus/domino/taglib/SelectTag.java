package lotus.domino.taglib;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;

/**
 * The domino:select tag is an alternative to the standard HTML
 * select tag which provides a binding to a Domino field. The domino:select tag
 * can either be in edit mode which shows a list of possible values in a box,
 * or in read mode, where only the selected item(s) are shown. 
 * 
 * <P><H2>Command Syntax</H2>  
 *   The domino:select tag has the same syntax as the HTML select
 * tag with these exceptions:
 *	<UL><LI>&lt;domino:option&gt; in place of &lt;option&gt;
 *	    <LI>The NAME attribute is <B>required</B> and must be
 *			'domino:field.<item>'  i.e. &lt;select name=domino:field.myfield&gt;
 *  </UL>
 *	The domino:select tag has these additional attributes
 *	<UL><LI>The ITEMNAME attribute which specifies the actual item (field) name<BR>
 *			used to bind to the HTML field.  If ITEMNAME is specified, then 
 *			the NAME attribute does not have to be given the domino:field directive.<BR>
 *    <LI>The MULTIVALUE attribute tells whether to handle this field in a multi-value fashion
 *			(based on MVEDITSEPARATOR and MVDISPLAYSEPARATOR).
 *	  <LI>The MVEDITSEPARATOR and MVDISPLAYSEPARATOR attributes which specify the characters
 *			used for separating multi-values in edit and display mode (respectively).
 *    <LI>The FORMAT attribute which specifies a token to mark each item in the list<BR>
 *			when displayed in read mode.</UL>
 *
 * <P><H2>Attributes</H2>
 * ACCESSKEY<BR>
 *   see HTML specification for full description<BR>
 *	 value: string or JSP expression<BR>
 *       Example: ACCESSKEY="A"<BR>
 * <BR>
 * ALIGN<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *   valid values: "left" | "center" | "right" | "justify" <BR>
 *   example: ALIGN="center" | ALIGN=<%=alignValue%><BR>
 * <BR>
 * DATAFLD<BR>
 *   see HTML specification for full description<BR>
 *	 value: string or JSP expression<BR>
 * <BR>
 * DATASRC<BR>
 *   see HTML specification for full description<BR>
 *	 value: string or JSP expression<BR>
 * <BR>
 * DEFAULTVALUE<BR>
 *   Default value for the list box if no value is available.
 *	 value: string or JSP expression<BR>
 * <BR>
 * DEFAULTFORMULA<BR>
 *   Default value for the list box if no value is available.  Not currently used.
 *	 value: string or JSP expression<BR>
 * <BR>
 * DISABLED<BR>
 *   value: string or JSP expression<BR>
 *	 valid values: "true" | "false"<BR>
 *   example: DISABLED | DISABLED="true" | DISABLED=<%=enableButton%><BR>
 * <BR>
 * DATATYPE<BR>
 * Data type of the underlying field<BR>
 *	 value: one of these strings :
 *      <UL>
 *		  <LI>     'ANYTHING'  
 *        <LI>     'TEXT'    
 *        <LI>     'TEXT_LIST'
 *        <LI>     'NUMBERS' 
 *        <LI>     'NUMBERS_RANGE'
 *        <LI>     'DATETIMES' 
 *        <LI>     'DATETIMES_RANGE'
 *        <LI>     'RICHTEXT'
 *      </UL><BR>
 * <BR>
 * FORMAT<BR>
 * Format of the list when viewed in read mode.  This is a list of separators;
 *	the actual list can be marked around the list.
 *	<BR>
 *	Examples :<UL>
 *		<LI>FORMAT="&lt;LI&gt;" : The list is bulleted<BR>
 *		<LI>FORMAT="&lt;LI&gt;&lt;P&gt;" : The list is bulleted, with a space between each item.<BR>
 *		<LI>FORMAT="&lt;TR&gt;&lt;TD&gt;" : The list is in a table; each item is in its own row.
 *				</UL><P>
 * <BR>
 * ITEMNAME<BR>
 * Name of the item (field) which this object is bound to.  It defaults to the 
 *  value of NAME.<BR>
 *	 value: string or JSP expression<BR>
 *	 example: ITEMNAME="Firstname"<BR>
 * <BR>
 * MULTIPLE<BR>
 *   value: string or JSP expression<BR>
 *	 valid values: "true" | "false"<BR>
 *   example: MULTIPLE | MULTIPLE="true"<BR>
 * <BR>
 * MULTIVALUE<BR>
 * The MULTIVALUE attribute tells whether to handle this field in a multi-value fashion
 *		(based on MVEDITSEPARATOR and MVDISPLAYSEPARATOR).<BR>
 *	 value: string or JSP expression<BR>
 *   valid values: "true" | "false" <BR>
 *	 example: MULTIVALUE="true" <BR>
 * <BR>
 * MVDISPLAYSEPARATOR<BR>
 * The MVDISPLAYSEPARATOR attribute which specifies the character
 *		used for separating multi-value instances when displaying, i.e. switching from edit to read mode..<BR>
 *	 value: string or JSP expression, one of these:<BR>
 *     <UL><LI>blank
 *       <LI>comma
 *       <LI>semicolon
 *		</UL>
 *	 example: MVDISPLAYSEPARATOR="comma" <BR>
 * <BR>
 * MVEDITSEPARATOR<BR>
 * The MVEDITSEPARATOR attribute which specifies the character
 *		used for separating multi-value instances when editting, i.e. switching from read to edit mode.<BR>
 *	 value: string or JSP expression, a comma separated list of<BR>
 *	     one or more of these separators : <BR>
 *     <UL><LI>blank
 *       <LI>comma
 *       <LI>semicolon
 *		</UL>
 *	 example: MVEDITSEPARATOR="comma" | MVEDITSEPARATOR="comma, semicolon" <BR>
 * <BR>
 * NAME<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *   example: NAME="domino:field.Name" | NAME=<%=entNamespace%><BR>
 * <BR>
 * ONAFTERUPDATE<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONBEFOREUPDATE<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONBLUR<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONCHANGE<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONCLICK<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONDBLCLICK<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONDRAGSTART<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONFOCUS<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONHELP<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONKEYPRESS<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONKEYUP<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONROWENTER<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONROWEXIT<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * ONSELECTSTART<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * SIZE<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * TABINDEX<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *    <BR>
 * TITLE<BR>
 *   see HTML specification for full description<BR>
 *   value: string or JSP expression<BR>
 *   example: TITLE="Enter Name." | TITLE=<%=entryInstruction%><BR>
 */
public class SelectTag extends DominoBodyTag implements BodyTag
{
	//////////////////////////////////////////////////////////////////////////
	// Property Variables
	/**
	 * All HTML select fields
	 */
	Properties i_properties = null;
	
	// fill entries keyed by the selected option value
	Hashtable i_fillHash = null;

	/**
	 * itemName: if not set, then name is used
	 */
	String i_itemName = null;
	String i_defaultFormula = null;
	String i_defaultValue = null;
	Vector i_Values = null;
	/**
	 * A DATATYPE name, mapped by Util.mapToDominoType. When null, the bound item's own type is
	 * used.
	 */
	String i_strDataType = null;
	boolean i_multiValue = false; 
	/**
	 * Each character is a separator. By default both comma and semicolon split edited values.
	 */
	String i_mvEditSeparator = ",;"; 
	String i_mvDisplaySeparator = ";";
	String i_format = "<LI>"; // default
	/**
	 * Both stay null until dominoStartTag resolves them.
	 */
	Locale i_resolvedLocale = null;
	TimeZone i_resolvedTimeZone = null;

	//////////////////////////////////////////////////////////////////////////
	// Inner Classes 
	class FillItem
	{
	    String	i_dest;
	    String	i_value;
	    public FillItem(String i_dest, String i_value)
	    {
	        this.i_dest = i_dest;
	        this.i_value = i_value;
	    }
	}
	
	//////////////////////////////////////////////////////////////////////////
	// Constructor

	/**
	 * Creates the tag with empty property and fill tables.
	 */
	public SelectTag()
	{
		super(null);
		// Both tables are created here so setters and addFill never see null.
		i_fillHash = new Hashtable();
		i_properties = new Properties();
	}

	
	//////////////////////////////////////////////////////////////////////////
	// Logging / Debugging Support

	/**
	 * returns a short name for this class.
	 * @returns "<domino:select>"
	 */
	protected String getShortName()
	{
		return "<domino:select>";
	}

	/* (non-Javadoc)
	 * @see lotus.domino.taglib.DominoTag#getDebugDesc()
	 */
	protected String getDebugDesc()
	{
		StringBuffer	sb = new StringBuffer();
		sb.append( getShortName());
		
		Enumeration	propNames = i_properties.propertyNames();
		while ( propNames.hasMoreElements())
		{
			String propName = (String) propNames.nextElement();
			sb.append( "\n\t");
			sb.append( propName);
			sb.append( "=");
			String propVal = i_properties.getProperty( propName, "");
			sb.append( propVal);
		}
		sb.append( "\n");
		return sb.toString();
	}

	//////////////////////////////////////////////////////////////////////////
	// Properties

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setAccesskey( String value)
	{
		i_properties.put( "accesskey", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setAlign( String value)
	{
		i_properties.put( "align", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setDatafld( String value)
	{
		i_properties.put( "datafld", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setDatasrc( String value)
	{
		i_properties.put( "datasrc", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setDisabled( String value)
	{
		i_properties.put( "disabled", value);
	}

	/**
	 * Works like the corresponding HTML attribute; the value is passed
	 * through to the generated select tag.
	 * 
	 * @param multiple
	 * @throws DominoTagException - any exception encountered
	 */
	public void setMultiple( String multiple) throws DominoTagException
	{
		i_properties.put( "multiple", multiple);		
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setName( String value) throws DominoTagException
	{
		// Stored under "name". getName and the getItemName fallback read it from here.
		i_properties.put( "name", nameValue( value, "name"));
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setSize( String value)
	{
		i_properties.put( "size", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setTabindex( String value)
	{
		i_properties.put( "tabindex", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setTitle( String value)
	{
		i_properties.put( "title", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setType( String value)
	{
		i_properties.put( "type", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setUsemap( String value)
	{
		i_properties.put( "usemap", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setValue( String value)
	{
		i_properties.put( "value", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnafterupdate( String value)
	{
		i_properties.put( "onafterupdate", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnbeforeupdate( String value)
	{
		i_properties.put( "onbeforeupdate", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnblur( String value)
	{
		i_properties.put( "onblur", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnchange( String value)
	{
		i_properties.put( "onchange", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnclick( String value)
	{
		i_properties.put( "onclick", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOndblclick( String value)
	{
		i_properties.put( "ondblclick", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOndragstart( String value)
	{
		i_properties.put( "ondragstart", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnfocus( String value)
	{
		i_properties.put( "onfocus", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnhelp( String value)
	{
		i_properties.put( "onhelp", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnkeydown( String value)
	{
		i_properties.put( "onkeydown", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnkeypress( String value)
	{
		i_properties.put( "onkeypress", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnkeyup( String value)
	{
		i_properties.put( "onkeyup", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnmousedown( String value)
	{
		i_properties.put( "onmousedown", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnmousemove( String value)
	{
		i_properties.put( "onmousemove", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnmouseout( String value)
	{
		i_properties.put( "onmouseout", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnmouseover( String value)
	{
		i_properties.put( "onmouseover", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnmouseup( String value)
	{
		i_properties.put( "onmouseup", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnrowenter( String value)
	{
		i_properties.put( "onrowenter", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnrowexit( String value)
	{
		i_properties.put( "onrowexit", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnselectstart( String value)
	{
		i_properties.put( "onselectstart", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   value   corresponding value from the tag
	 * @exception   none
	 */
	public void setOnresize( String value)
	{
		i_properties.put( "onresize", value);
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   itemName   corresponding value from the tag
	 * @exception   none
	 */
	public void setItemname( String itemName)
	{
		i_itemName = itemName;		
	}

	/**
	 * Sets corresponding attribute from tag.
	 * @param   dataType corresponding value from the tag
	 * @exception   none
	 */
	public void setDatatype( String dataType)
	{
		i_strDataType = dataType;		
	}
	
	/**
	 * Returns the item name; defaults to the tag name if not set.
	 */
	public String getItemName()
	{
		// ITEMNAME wins over NAME. If neither was set, this returns null.
		if ( i_itemName != null)
			return i_itemName;
		else
			return (String) i_properties.get( "name"); 
	}
	
	/**
	 * Sets the default value.
	 */
	public void setDefaultvalue( String defaultValue)
	{
		i_defaultValue = defaultValue;	
	}

	/**
	 * Sets the default formula.
	 */
	public void setDefaultformula( String defaultFormula)
	{
		i_defaultFormula = defaultFormula;	
	}

	/**
	 * Returns the HTML name attribute.
	 */
	public String getName() throws DominoTagException
	{
		String ret = i_properties.getProperty( "name");
		// A missing NAME is reported through logException.
		if ( ret == null)
			logException( "err.missing_name");
		return ret;
	}
	
	/**
	 * Returns the default value.
	 */
	public String getDefaultValue() throws DominoTagException
	{
		return i_defaultValue;
	}

	/**
	 * Sets the format used for the list in read mode.
	 * 
	 * @param format - from tag. 
	 *        <B>DEFAULT</B> default value: &lt;li&gt;
	 */
	public void setFormat( String format)
	{
		// A null format keeps the previous format, initially "<LI>".
		if ( format != null)
			i_format = format;
	}

	/**
	 * Allow a field to be multi-valued or not. Default is NOT multivalue.
	 * Set this to "true" if it should be multivalue.
	 * 
	 * @param multivalue - from tag. 
	 */
	public void setMultivalue( String multivalue) throws DominoTagException
	{
		if ( multivalue != null)
		{
			// Turning multivalue on also sets the HTML multiple attribute. Turning it off leaves a
			// MULTIPLE attribute already given untouched.
			i_multiValue = boolValue( multivalue, "multivalue");
			if ( i_multiValue)
				setMultiple( multivalue);
		}
	}

	/**
	 * Allow a field to be multi-valued or not. Default is NOT multivalue.
	 * Set this to "true" if it should be multivalue.
	 * 
	 * @param isMultiValue - from tag. 
	 * @throws DominoTagException - a problem with a tag
	 */
	public void setMultivalue( boolean isMultiValue) throws DominoTagException
	{
		i_multiValue = isMultiValue;
		if ( i_multiValue)
			setMultiple( "true");
	}
	
	/**
	 * Set the separator inside multi-value items
	 * 
	 * @param separators - comma separated list of blank, comma, colon, or semicolon
	 * @throws DominoTagException - a problem with a tag
	 */
	public void setMveditseparator( String separators) throws DominoTagException
	{
		if ( separators != null)
		{
			// Only commas split the list, and each trimmed token names one separator. The mapped
			// characters are joined, so the result replaces the ",;" default entirely.
			StringTokenizer st = new StringTokenizer( separators, ",");

			String newSeparator = "";
			while ( st.hasMoreTokens())
			{
				String separatorTok = st.nextToken().trim();
				String separator = Util.separatorValue( separatorTok);
				// A newline mapping is rejected along with an unknown name.
				if ( separator != null && !separator.equals( "\n"))
				{
					newSeparator += separator;
				}
				else
				{
					// Reporting does not stop the loop, so any valid names that follow are still
					// added.
					logException( "err.invalid_attribute_value", 
								"mveditseparator", 
								getShortName(),
								"blank, comma, semicolon, colon", separatorTok);
				}
			}
			i_mvEditSeparator = newSeparator;
		}
	}
	
	/**
	 * Set the separator inside multi-value items
	 * 
	 * @param separator - blank, comma, colon, or semicolon
	 * @throws DominoTagException - a problem with a tag
	 */
	public void setMvdisplayseparator( String separator) throws DominoTagException
	{
		if ( separator != null)
		{
			// Unlike the edit separator, this takes a single separator name, not a list.
			String separators = Util.separatorValue( separator);
			if ( separators != null && !separators.equals( "\n"))
				i_mvDisplaySeparator = separators; 
			else
				logException( "err.invalid_attribute_value", 
							"mvdisplayseparator", 
							getShortName(),
							"blank, comma, semicolon, colon", separator);
		}
	}
	
	/**
	 * Resolves the data type of the bound item and, when the form is being
	 * saved, stores the submitted values into the item.
	 */
	public int dominoStartTag() 
		throws JspException
	{
		HttpServletRequest request =
			(HttpServletRequest) pageContext.getAttribute( "javax.servlet.jsp.jspRequest");
		FormTag formTag = getFormTag();
		if ( formTag == null)
			logException( "err.invalid_context", "domino:select", "domino:form");
		
		// get the correct locale and time zone settings for the session
		i_resolvedLocale = resolveLocale();
		i_resolvedTimeZone = resolveTimeZone();

		// Retrieve the value being held by the field
		DocumentData dd;
		try
		{
			dd = formTag.getFormData();
			Document	doc = dd.getDocument();
			String itemName = getItemName();
			int 	nType = Item.UNKNOWN;
			Item 	fieldItem = doc.getFirstItem( itemName);
	
			// get the data type either from the
			// DATATYPE attribute or from the item.
			if ( i_strDataType != null)
			{
				nType = Util.mapToDominoType( i_strDataType);
			}
			else if ( fieldItem != null)
			{
				nType = fieldItem.getType();
			}
			else
			{
				nType = Item.TEXT;
			}
			// A result of -1 from mapToDominoType means the DATATYPE name was not recognized.
			if ( nType == -1)
				logException( "err.invaliddatatype", getShortName());
			println( getShortName() + " data type is " + nType);
	
			// store the submitted values when saving a valid form
			if ( formTag.isSaving() && formTag.isValid())
			{
		   	    String currValue = getCurrentValues( request);
		   	    println( getShortName() + " request to save data " + currValue);
				Object itemValue = dd.convertToValue( currValue, nType, 
									i_mvEditSeparator, 
									i_resolvedLocale, i_resolvedTimeZone);
				if ( itemValue != null)
				{
					// set the value
			   		Object newItem = dd.updateItem( itemName, nType, itemValue);
					if ( newItem == null)
						println( getShortName() + " failed to update " + getName() 
								+ " with " + currValue);
				}
				else
				{
					println( getShortName() + " failed to update " + getName() 
							+ " with " + currValue);
				}
			}
		}
		catch (NotesException ex)
		{
			logException( ex);
		}
		// The body (the options) is buffered so dominoAfterBody can place it after the select open
		// tag or the read-mode list.
		return BodyTag.EVAL_BODY_BUFFERED;
	}
	
	/**
	 * <P>Retrieve the selected items (if any) and store them in the output.
	 * <P>Remember, this happens not matter what the current mode is.
	 * <P></P>
	 */
	public int dominoAfterBody()
		throws JspException
	{
		try
		{
			String	tag;

			Object obj = null;

			FormTag formTag = getFormTag();

			//
			// Add code to for each select to handle onchanges
			//
			JspWriter jspWriter = bodyContent.getEnclosingWriter();
			// Copy with the tag's attributes as defaults, so replacing onchange below changes only
			// this output and not the attributes stored on the tag.
			Properties newProperties = new Properties( i_properties);

			if ( !i_fillHash.isEmpty())
			{
				printFillCode( jspWriter);
				String onchangeVal = Resource.format( JS_FILL_FUNCTION_NAME, 
					 		 			newProperties.getProperty( "name"));
				// The select's own change handler becomes the generated fill function. For a
				// select named Color the value is ColorFillOnChange().
				// The page's own ONCHANGE text runs after the fill call, still as the select's handler.
				String onchange = i_properties.getProperty( "onchange");
				newProperties.put( "onchange", onchange == null ? onchangeVal : onchangeVal + "; " + onchange);
			}

			// Output order is fixed: fill script, then select open tag, then the buffered option
			// body, then the close tag. The body is written in both modes; only the wrapping
			// select tag is limited to edit mode.
			if ( formTag.isEditMode())
			{
				tag = HTML.selectOpen( newProperties);
				jspWriter.print( tag);
			}

			if ( !formTag.isEditMode())
			{
				// grab selected items and turn them into text/html for 
				// output later
				String formatted = null;
				formatted = generateFormattedList();
				jspWriter.print( formatted);
			}

			bodyContent.writeOut( jspWriter);

			if ( formTag.isEditMode())
			{
				tag = HTML.selectClose();
				jspWriter.print( tag);
			}
		}
		catch (IOException ex)
		{
			logException( ex);
		}
		return SKIP_BODY;
	}

	/**
	 * returns selected items from a multiselect list
	 * @param request
	 * @return the selected items, each followed by the edit separator
	 * @throws JspException 
	 */
	public String getCurrentValues( HttpServletRequest request) throws JspException
	{
		StringBuffer sb = new StringBuffer();
		// The parameter name is the HTML name, not the item name. A field absent from the request
		// returns null, which convertToValue then receives.
		String paramValues[] = request.getParameterValues( getName());
		if ( paramValues == null) 
			return null;
		for (int i = 0; i < paramValues.length; i++) 
		{
			sb.append( paramValues[i]);
			if ( i < paramValues.length)
				sb.append( i_mvEditSeparator);
		}
		return sb.toString();
	}

	/**
	 * Assuming that the item being used to bind to the field has been initialized,
	 * see if it contains the data value given.
	 * 
	 * @param value to look for 
	 * @return true if the field contains the value.
	 */
	public boolean isSelectedItem( String value)
	{
		return isSelectedItem( getItemName(), value);
	}
	
	/**
	 * See if a given item (non-multiple) contains the value given.
	 * @param itemName
	 * @param value
	 * @return true if the item contains the value; false otherwise
	 */
	public boolean isSelectedItem( String itemName, String value)
	{
		try
		{
			// Any missing form data, a null item name, or a Notes or JSP error yields false, so
			// the option renders unselected instead of failing the page.
			FormData fd = getFormTag().getFormData();
			println( "$$$" + getShortName() + "isSelectedItem" 
					+ "\n\titemName=" + itemName
					+ "\tvalue=" + value);
			if (fd == null)
				return false;
			if ( itemName == null)
				return false; 
			return fd.getItemMatch( itemName, value, i_resolvedLocale, i_resolvedTimeZone);
		}
		catch ( NotesException ex)
		{
			println( ex.toString());
			return false;
		}
		catch ( JspException tie)
		{
			println( tie.toString());
			return false;
		}
	}


	
	//////////////////////////////////////////////////////////////////////////
	// Fill Support


	/**
	 * Registers a field to fill with a value when the option src is selected.
	 */
	void addFill( String src, String dest, String value)
	{
		// One Vector per option value. Repeated registrations for the same option are appended,
		// not replaced.
		Vector vec = (Vector)i_fillHash.get( src);
		if ( vec == null)
		{
			vec = new Vector();
			i_fillHash.put( src, vec);
		}
		vec.addElement( new FillItem( dest, value));
	}
	
	


	//////////////////////////////////////////////////////////////////////////
	// JavaScript;Fill Support
	
	static final String JS_FILL_FUNCTION_NAME = "{0}FillOnChange()";
	/**
	 * In these patterns {0}, and {1} in JS_FILL_SET_VALUE_1, are filled by Resource.format. Lines
	 * ending without a semicolon are completed by the following piece.
	 */
	static final String JS_FILL_FUNCTION_DEF  = "function {0} ";
	static final String JS_FILL_SELECT_VALUE_0 = "\tvar op = ";
		static final String JS_FILL_SELECT_VALUE_1 = "DominoForm.{0}.options[";
		static final String JS_FILL_SELECT_VALUE_2 = "DominoForm.{0}.selectedIndex].value;";
		static final String JS_FILL_IF_OP   = "\tif (op == \"{0}\") ";
		static final String JS_FILL_ELSEIF_OP = "\t} else if (op == \"{0}\") ";
	static final String JS_FILL_SET_VALUE_0 = "\t\t";
		static final String JS_FILL_SET_VALUE_1 = "DominoForm.{0}.value=\"{1}\"";
	static final String JS_FILL_FUNCTION_SUFFIX = "\t}\n}";


	/**
	 * Writes the onchange script that fills other fields from the selected option.
	 */
	private void printFillCode( JspWriter out) throws IOException
	{
		String obj_name = i_properties.getProperty( "name");
		out.println( HTML.scriptOpen());
		String funcName = Resource.format( JS_FILL_FUNCTION_DEF, 
			 		 			Resource.format( JS_FILL_FUNCTION_NAME, obj_name));
		String NS = ContainerAdapterAccess.encodeNS( "", pageContext);
		   
		out.print( funcName);
		out.println( "{");
		StringBuffer sbFormat = new StringBuffer( 100);
		sbFormat.append( JS_FILL_SELECT_VALUE_0);
		if ( NS != null)
		  sbFormat.append( NS);
		sbFormat.append( JS_FILL_SELECT_VALUE_1);
		if ( NS != null)
		  sbFormat.append( NS);
		sbFormat.append( JS_FILL_SELECT_VALUE_2);
		// Gives "var op = " and then the select's options[selectedIndex].value. The NS prefix is
		// placed before both DominoForm references, and {0} is the select name.
		out.println( Resource.format( sbFormat.substring( 0, sbFormat.length()), obj_name));
		sbFormat.setLength( 0);

		int nIfCounter = 0;
		// The order of keys coming from the Hashtable is unspecified, so branch order need not
		// match registration order. Each branch tests a distinct option value.
		Enumeration enumSelectOp = i_fillHash.keys();
		sbFormat.append( JS_FILL_SET_VALUE_0);
		if ( NS != null)
			sbFormat.append( NS);
		sbFormat.append( JS_FILL_SET_VALUE_1);
		// Built once and reused for every fill: {0} is the destination field, {1} the value
		// assigned.
		String setValueFormat = sbFormat.toString();
		while ( enumSelectOp.hasMoreElements())
		{
			String selectOp = (String) enumSelectOp.nextElement();
			// A fill branch is opened with "if" only for the first key; every later key closes the
			// previous block with "} else if", and JS_FILL_FUNCTION_SUFFIX closes the last one.
			// With an empty table the suffix would close a brace never opened, which is why
			// dominoAfterBody calls this only when fills exist.
			if ( nIfCounter == 0)
			{
				out.print( Resource.format( JS_FILL_IF_OP, selectOp));
			}
			else
			{
				out.print( Resource.format( JS_FILL_ELSEIF_OP, selectOp));
			}
			out.println( "{");

			Vector vec = (Vector) i_fillHash.get( selectOp);
			Enumeration fillItems = vec.elements();
			while ( fillItems.hasMoreElements())
			{
				FillItem fillItem = (FillItem) fillItems.nextElement();
				out.println( Resource.format( setValueFormat, fillItem.i_dest, fillItem.i_value));
			}
			nIfCounter++;
		}
		// close function
		out.println( JS_FILL_FUNCTION_SUFFIX);
		out.println( HTML.scriptClose());
	}
	
	////////////////// Used for Managing Value Checking
	
	/**
	 * Used for quickly checking to see if this is the first time through; 
	 * used to prevent multiple radios with the same name from each setting
	 * a key to the page.
	 * @param uniqueItemName
	 * @return true if this is the first time a particular item name 
	 * 			has been queried. False on all subsequent queries.
	 */
	public boolean isInitialEntry( String uniqueItemName)
	{
		// Page scope is shared by every tag on the page, so the name must be unique to the item.
		Object obj = pageContext.getAttribute( uniqueItemName);
		if ( obj == null)
		{
			// initial entry
			// set to dummy value to prevent subsequent key writes
			obj = new Vector();
			pageContext.setAttribute( uniqueItemName, obj);
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Adds a selected value to the page attribute of the given name.
	 * @param uniqueItemName - the page attribute name
	 * @param selectedValue
	 */
	public void addSelectedEntry( String uniqueItemName, String selectedValue)
	{
		// An existing Vector is appended to in place. Storing it again matters only when a new
		// Vector was created.
		Vector vec = getSelectedEntries( uniqueItemName);
		if ( vec == null)
			vec = new Vector();
		vec.add( selectedValue);
		pageContext.setAttribute( uniqueItemName, vec);
	}

	/**
	 * Returns the selected values stored under the given page attribute.
	 * @return the selected values, or null if none were stored
	 */
	public Vector getSelectedEntries( String uniqueItemName)
	{
		return (Vector) pageContext.getAttribute( uniqueItemName);
	}
	
	/**
	 * Generates the formatted list for the selected entries of this field.
	 * @return the formatted list
	 * @throws DominoTagException
	 */
	public String generateFormattedList() throws DominoTagException
	{
        // Entries are looked up under the HTML name, not the item name, so they must have been
        // stored under getName().
        Vector vec = getSelectedEntries( getName());
		String ret = Formatter.getFormatter( i_format).format( vec, i_resolvedLocale, i_resolvedTimeZone);
		return ret;
	}

}
