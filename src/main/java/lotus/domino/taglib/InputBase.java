/*
 * Provides the shared behaviour of form input tags that bind one HTML input to an item of the
 * enclosing form's document. Attribute setters store most HTML and event attributes in
 * i_properties for the subclass to render, and keep labels, formats, defaults, datatype and
 * separators in their own fields. dominoStartTag finds the enclosing FormTag and its FormData,
 * settles the item name, datatype and client-validation mode, and registers with the form
 * validator's InputProxy. dominoEndTag then saves, fills or defaults the item depending on the
 * form's state, picks the text to show and prints the label or validation message around
 * printInputTag. The end tag relies on the i_formTag and i_formData that the start tag set.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.Item;
import lotus.domino.NotesException;

public abstract class InputBase extends DominoBodyTag {
	
	// i_clientvalidate values for BLUR, SUBMIT, and NONE:
	static String[] clientValidateType = { "onblur", "onsubmit", "none" };
	/**
	 * These indexes select entries of clientValidateType: blur is 0, submit is 1 and none is 2, so
	 * CV_NONE is also the last valid index.
	 */
	static int CV_BLUR = 0;
	static int CV_SUBMIT = CV_BLUR + 1;
	static int CV_NONE = CV_SUBMIT + 1;

	// i_properties contains all the properties which don't have separate fields
	Properties i_properties = new Properties();

	// local field for input tags to read // write from and to
	String i_id = null;
	String i_itemname = null;

	String i_name = null;
	/**
	 * This starting value is replaced in dominoStartTag, either by the mapped datatype attribute
	 * or by Item.TEXT.
	 */
	int i_datatype = 256;
	/**
	 * This holds the raw datatype attribute; while it is null, dominoEndTag takes the datatype
	 * from the existing item.
	 */
	String i_strDataType = null;
	String i_label = null;
	String i_labelkey = null;

	/**
	 * Index into clientValidateType; dominoStartTag forces it to CV_NONE when the form does not
	 * validate on the client.
	 */
	int i_clientvalidate = CV_NONE;
	boolean i_captionbefore = false;
	boolean i_bHasBlur = false; // input type has onblur event
	/**
	 * setClientvalidate sets this for blur or submit, while setOnblur and setOnchange clear it, so
	 * the order of the setter calls decides the final value.
	 */
	boolean i_validateOnClient = false; // generate client side validation js
	boolean i_setFocus = false; // generate focus setting js

	boolean i_default = false; // attribute to use first input as default focus

	// for radio and checkbox
	boolean i_isChecked = false;

	// multivalue
	boolean i_multiValue = false;
	/**
	 * This holds the characters that split multivalue input when parsing; setMveditseparator
	 * replaces the whole set.
	 */
	String i_mvEditSeparator = ",;" ;
	/**
	 * This single separator goes into the "se=" clause that formatItemForOutput builds.
	 */
	String i_mvDisplaySeparator = ";" ;

	// local fields for containers or helper tags to read from
	String i_bundle = null;
	String i_defaultFormula = null;
	String i_defaultValue = null;
	String i_displayFormat = null;
	String i_editFormat = null;

	// Local field for containing tag and its data.
	FormTag i_formTag = null;
	/**
	 * dominoStartTag sets both fields, and dominoEndTag and the item helpers read them.
	 */
	FormData i_formData = null;

	public InputBase() {
		super(null);
	}

	/**
	 * Builds the prefix used in log and error messages, for example "<domino:baseInput->city:" for
	 * name "city", or "...unknown:" before any name is set.
	 */
	protected String getShortName() {
		return new StringBuffer("<domino:baseInput->").append(
				i_properties.getProperty("name", "unknown")).append(":")
				.toString();
	}

	/**
	 * Writes one tab-indented key=value line per property after the short name; the order follows
	 * Properties enumeration, not the order of the setter calls.
	 */
	protected String getDebugDesc() {
		StringBuffer b = new StringBuffer();
		b.append(getShortName());
		String key;
		for (Enumeration e = i_properties.propertyNames(); e.hasMoreElements();) {
			key = (String) e.nextElement();
			b.append("\n\t");
			b.append(key);
			b.append("=");
			b.append(i_properties.getProperty(key, ""));
		}
		b.append("\n");
		return b.toString();
	}

	public void setItemname(String itemname) {
		i_itemname = itemname;
	}

	public void setLabel(String label) {
		i_label = label;
	}

	public void setLabelkey(String labelkey) {
		i_labelkey = labelkey;
	}

	/**
	 * The String overloads change the flag only for a non-null attribute and pass the attribute
	 * name to boolValue for error reporting.
	 */
	public void setLabelbefore(String labelbefore) throws DominoTagException {
		if (labelbefore != null) {
			i_captionbefore = boolValue(labelbefore, "labelbefore");
		}
	}

	public void setLabelbefore(boolean labelbefore) {
		i_captionbefore = labelbefore;
	}

	public void setMultivalue(String multivalue ) throws DominoTagException {
		if( multivalue != null ) {
			i_multiValue = boolValue(multivalue, "multivalue");
		}
	}
	
	public void setMultivalue(boolean value ) {
		i_multiValue = value;
	}

	public void setDefault(String inputdefault) throws DominoTagException {
		if (inputdefault != null) {
			i_default = boolValue(inputdefault, "default");
		}
	}
	public void setDefault(boolean inputdefault) {
		i_default = inputdefault;
	}

	/**
	 * Splits the attribute on commas and trims each token, so "a, b" yields tokens "a" and "b";
	 * because commas split the value, a literal comma can never be a token.
	 */
	public void setMveditseparator(String separator) throws DominoTagException {
		if (separator != null) {
			StringTokenizer tok = new StringTokenizer(separator, ",") ;
			String token = "" ;
			String value = "" ;
			String separators = "" ;
			while( tok.hasMoreTokens() ) {
				token = tok.nextToken().trim() ;
				value = Util.separatorValue( token ) ;
				// A token that maps to null or to a newline is reported and left out, but the
				// tokens that remain still replace the default set.
				if( value == null || value.equals( "\n" ) ) {
					logException("err.invalid_attribute_value",
							"mveditseparator", getShortName(),
							"blank, comma, semicolon, colon", token);
				} else {
					separators += value ;
				}
			}
			// When no token is accepted, the separator set ends up as an empty string.
			i_mvEditSeparator = separators ;
		}
	}

	/**
	 * Unlike the edit separator, this takes a single value, and a rejected value keeps the
	 * previous separator.
	 */
	public void setMvdisplayseparator(String separator) throws DominoTagException {
		if (separator != null) {
			String value = Util.separatorValue( separator ) ;
			if( value == null || value.equals( "\n" ) ) {
				logException("err.invalid_attribute_value",
						"mvdisplayseparator", getShortName(),
						"blank, comma, semicolon, colon", separator);
			} else {
				i_mvDisplaySeparator = value ;
			}
		}
	}


	/**
	 * The id is checked by nameValue and copied into i_properties so that it is rendered.
	 */
	public void setId(String id) throws DominoTagException {
		i_id = nameValue(id, "id");
		i_properties.put("id", i_id);
	}

	// Setters for HTML properties

	public void setAccept(String accept) {
		i_properties.put("accept", accept);
	}

	public void setAccesskey(String accesskey) {
		i_properties.put("accesskey", accesskey);
	}

	public void setAlign(String align) {
		i_properties.put("align", align);
	}

	public void setAlt(String alt) {
		i_properties.put("alt", alt);
	}

	public void setBorder(String border) {
		i_properties.put("border", border);
	}

	public void setClass(String classvalue) {
		i_properties.put("class", classvalue);
	}

	public void setDir(String dir) {
		i_properties.put("dir", dir);
	}

	public void setDisabled(String disabled) {
		i_properties.put("disabled", disabled);
	}

	public void setLang(String lang) {
		i_properties.put("lang", lang);
	}

	public void setLanguage(String language) {
		i_properties.put("language", language);
	}

	public void setMaxlength(String maxlength) {
		i_properties.put("maxlength", maxlength);
	}

	/**
	 * i_name serves as the request parameter name, the validation proxy key and the fallback item
	 * name.
	 */
	public void setName(String name) throws DominoTagException {
		i_name = nameValue(name, "name");
		i_properties.put("name", i_name);
	}

	public void setReadonly(String readonly) {
		i_properties.put("readonly", readonly);
	}

	public void setSize(String size) {
		i_properties.put("size", size);
	}

	public void setSrc(String src) {
		i_properties.put("src", src);
	}

	public void setStyle(String style) {
		i_properties.put("style", style);
	}

	public void setTabindex(String tabindex) {
		i_properties.put("tabindex", tabindex);
	}

	public void setTitle(String title) {
		i_properties.put("title", title);
	}

	public void setType(String type) {
		i_properties.put("type", type);
	}

	public void setUsemap(String usemap) {
		i_properties.put("usemap", usemap);
	}

	public void setValue(String value) {
		i_properties.put("value", value);
	}

	// Setters for event handler properties

	public void setOnafterupdate(String onafterupdate) {
		i_properties.put("onafterupdate", onafterupdate);
	}

	public void setOnbeforeupdate(String onbeforeupdate) {
		i_properties.put("onbeforeupdate", onbeforeupdate);
	}

	public void setOnblur(String onblur) {
		i_properties.put("onblur", onblur);
		// Registering its own blur or change handler turns off the generated client validation; a
		// later setClientvalidate call can turn it back on.
		i_bHasBlur = true;
		i_validateOnClient = false;
	}

	public void setOnchange(String onchange) {
		i_properties.put("onchange", onchange);
		i_bHasBlur = true;
		i_validateOnClient = false;
	}

	public void setOnclick(String onclick) {
		i_properties.put("onclick", onclick);
	}

	public void setOndblclick(String ondblclick) {
		i_properties.put("ondblclick", ondblclick);
	}

	public void setOndragstart(String ondragstart) {
		i_properties.put("ondragstart", ondragstart);
	}

	public void setOnfocus(String onfocus) {
		i_properties.put("onfocus", onfocus);
	}

	public void setOnhelp(String onhelp) {
		i_properties.put("onhelp", onhelp);
	}

	public void setOnkeydown(String onkeydown) {
		i_properties.put("onkeydown", onkeydown);
	}

	public void setOnkeypress(String onkeypress) {
		i_properties.put("onkeypress", onkeypress);
	}

	public void setOnkeyup(String onkeyup) {
		i_properties.put("onkeyup", onkeyup);
	}

	public void setOnmousedown(String onmousedown) {
		i_properties.put("onmousedown", onmousedown);
	}

	public void setOnmousemove(String onmousemove) {
		i_properties.put("onmousemove", onmousemove);
	}

	public void setOnmouseout(String onmouseout) {
		i_properties.put("onmouseout", onmouseout);
	}

	public void setOnmouseover(String onmouseover) {
		i_properties.put("onmouseover", onmouseover);
	}

	public void setOnmouseup(String onmouseup) {
		i_properties.put("onmouseup", onmouseup);
	}

	public void setOnselect(String onselect) {
		i_properties.put("onselect", onselect);
	}

	public void setOnselectstart(String onselectstart) {
		i_properties.put("onselectstart", onselectstart);
	}

	// Setters for validation, bundle and format related attributes

	public void setClientvalidate(String clientvalidate) {

		// Determine value of attribute using array lookup
		for (int i = CV_BLUR; i <= CV_NONE; i++) {
			// The match is case-insensitive, so "OnSubmit" selects index 1; an unmatched value
			// leaves i_clientvalidate as it was.
			if (clientvalidate.compareToIgnoreCase(clientValidateType[i]) == 0) {
				i_clientvalidate = i;
				break;
			}
		}
		
		// Only blur or submit turns generated validation on; choosing none leaves
		// i_validateOnClient unchanged.
		if(i_clientvalidate < CV_NONE) {
			i_validateOnClient = true;
		}

		println(getShortName() + clientValidateType[i_clientvalidate]);
	}

	public void setBundle(String bundle) {
		i_bundle = bundle;
	}

	public void setFormat(String format) {
		i_displayFormat = format;
	}

	public void setEditformat(String editformat) {
		i_editFormat = editformat;
	}

	public void setDefaultvalue(String defaultvalue) {
		i_defaultValue = defaultvalue;
	}

	public void setDefaultformula(String defaultformula) {
		i_defaultFormula = defaultformula;
	}

	public String getName() {
		// Callers expect setName to have run before this is called.
		Dbg.assert_(i_name != null);
		return i_name;
	}
	
	public boolean isClientValidate() {
		// Decides by the mode index alone, not by i_validateOnClient.
		return( i_clientvalidate != CV_NONE ) ;
	}

	protected FormFill getFillInfo() {
		// When FormFill.get throws, the message is traced and null is returned, which fillItem
		// treats as having no fill data.
		try {
			return FormFill.get(getPageContext(), false);
		} catch (DominoTagException e) {
			trace(e.getMessage());
			return null;
		}
	}

	boolean isValid() {
		// The base class treats every input as valid.
		return true;
	}
	
	
	public void setDatatype(String datatype) throws DominoTagException {
		i_strDataType = datatype ; 
	}

	public int dominoStartTag() throws JspException {
		
		String type = i_properties.getProperty("type", "");
		// The base isValidInputType accepts any type, so only subclasses reject one.
		if (!isValidInputType(type)) {
			logException("err.invalid_input_type", type, getShortName());
		} 
		
		// Without an itemname attribute, the input reads and writes the item with the same name as
		// the control.
		if (i_itemname == null) {
			i_itemname = i_name;
		}
		
		i_formTag = getFormTag();
		if( i_formTag == null ) {
			logException("err.invalid_context", getShortName(), "domino:form") ;
		} else {
			i_formData = i_formTag.getFormData();
			// If the form does not validate on the client, that overrides the input's own setting,
			// so no proxy is registered below.
			if( ! i_formTag.isClientValidate() ) {
				// if form is not validating on client, then just switch to server
				// validation from now on.
				i_validateOnClient = false ;
				i_clientvalidate = CV_NONE ;
			} 
		}
		
		if( i_strDataType != null ) {
			// Maps the datatype name to the type constant that conversion and formatting switch
			// on.
			i_datatype = Util.mapToDominoType( i_strDataType ) ;
			// 512 marks a datatype name that could not be mapped
			if( i_datatype == 512 ) {
				logException("err.invalid_attribute_value",
						"datatype", getShortName(),
						Util.getDominoTypeList(), i_strDataType);
			}
			
		} else {
			// This is only provisional, because defaultDatatypeFromItem in the end tag keeps TEXT
			// only when there is no attribute and no item.
			i_datatype = Item.TEXT ;
		}
		
		println(getShortName() + i_clientvalidate) ;
		// The proxy is keyed by i_name and receives this datatype; if the end tag later changes
		// i_datatype, the proxy is not updated.
		if( isClientValidate() ) {
			InputProxy proxy = i_formTag.getFormValidator().getInputProxy(
					i_name ) ;
			proxy.setClientValidate( true) ;
			proxy.setInputType( getProxyInputType() ) ;
			proxy.setDataType( i_datatype ) ;
		}
		// Buffers the tag body so that nothing is written before dominoEndTag prints the control.
		return EVAL_BODY_BUFFERED;
	}
	
	
	public int dominoEndTag() throws JspException {
		
		try {
			HttpServletRequest request = 
				(HttpServletRequest) pageContext.getRequest();

			// Looks up the existing item, which may be null, so that its type can supply the
			// datatype.
			Item item = i_formData.getDocument().getFirstItem( i_itemname ) ;
			
			String data = null ;
			// This must run before any conversion, so that i_datatype matches the item when no
			// datatype attribute was given.
			defaultDatatypeFromItem( item ) ;
			String sepData = i_mvEditSeparator ;
			// The separator is passed only for multivalue inputs, and a null separator makes
			// conversion treat the data as one value.
			if( ! i_multiValue ) sepData = null ;

			data = getInputData( request );
			
			// While saving, item becomes the result of updateItem, which is null when the request
			// had no data; while filling, it comes from FormFill; otherwise a default is applied
			// only for a missing item or a new document.
			if( i_formTag.isSaving() ) {
				item = updateItem( data, sepData );	
			} else if( i_formTag.isFilling() ) {
				item = fillItem( request ) ;
			} else if( item == null || i_formData.isNewDocument() ) {
				Item altItem = defaultItem( sepData ) ;
				// A null default result keeps the item that was looked up.
				if( altItem != null ) {
					item = altItem ;
				}
			}
				
			String output = null ;
			// if there was a saving or filling and input data failed the
			// validation, then we need to print back the user's input.
			if( i_formData.didInputFailValidation( i_name ) ) {
				output = data ;
			} else if( item != null ) {
				output = formatItemForOutput( item ) ;
			}

			// With no item to format, the raw request value, possibly null, is printed instead.
			if( output == null ) {
				output = data ;
			}
			JspWriter re = pageContext.getOut();
			
			String msg = getValidationErrorMessage() ;
			String label = getLabelValue() ;
			// With labelbefore the label comes first and any message after the control; otherwise
			// a message comes first and the label after, or the message alone follows when there
			// is no label.
			if (label != null && i_captionbefore) {
				re.print(label);
			} else if( label != null && msg != null ) {
				re.print( msg ) ;
			}

			printInputTag( re, output );
			if (label != null && !i_captionbefore) {
					re.print(label);
			} else if (msg != null) {
				re.print( msg ) ;
			}
			
		} catch (NotesException e) {
			logException(e);
		} catch (IOException e ) {
			logException(e);
		}
	
		return super.dominoEndTag();
	}
	

	/**
	 * Subclasses write the HTML control here, and value may be null.
	 */
	protected abstract void printInputTag(JspWriter re, String value)
			throws DominoTagException, IOException, JspException ;

	
	/**
	 * Converts the request text with the datatype and separator and writes it to the item; the
	 * result is null when there was no data or when conversion or the update failed.
	 */
	protected Item updateItem( String data, String sepData ) 
			throws NotesException {
				  
		Item item = null ;
		if( data != null ) {
			// number and date/time types
			if(    i_datatype == Item.NUMBERS 
				|| i_datatype == Item.DATETIMES ) {
				// For example, " 12 " becomes "12", while "   " becomes null so the existing item
				// is kept.
				String stmp = data.trim();
				if( stmp.length() > 0 ) {
					data= stmp;
				} else { 
					// textboxes get empty string, don't want to
					// set item to empty string and blow away the item.
					data = null;
				}
			}
		}

		println( getShortName() + " request to save data " + data ) ;
		if ( data != null) {
			Object obj = i_formData.convertToValue(
					data, i_datatype, sepData,
                    resolveLocale(), resolveTimeZone()  );
			if (obj != null) {
				item = i_formData.updateItem(
						i_itemname, i_datatype, obj );
				if( item == null ) {
					println(getShortName() + " failed to update " + i_name + " with " + data);
				}

			} else {
				println(getShortName() + " invalid data " + i_name + " with " + data);
				// A conversion failure marks the input so its raw text is shown again, and stops
				// the form from saving.
				i_formData.setInputFailedDataValidation(i_name);
				i_formTag.stopSave() ;
			}
		}
		return item ;
	}
	
	protected Item fillItem( HttpServletRequest request )
		throws NotesException, DominoTagException, JspException {

		Item item = null ;
		// The FILLER parameter names the control that triggered the fill, and that control's value
		// is looked up next.
		String checkName = request.getParameter( FormTag.FILLER );
		println("Input.printInputTag-Select is " + checkName);
        String formValue = request.getParameter( checkName );
        println("Input.printInputTag:Filling is true");
        FormFill fillInfo = getFillInfo();
        if (fillInfo != null) {
            println("Input.printInputTag:getFillInfo() not null");
			// FormFill resolves the item for this input from the triggering control and its value.
			item = fillInfo.getInputData(checkName, formValue, i_name, this);
            if (item != null) {
                println("Input.printInputTag:found match for " + i_name);
            }
        }
        return item ;
	}
	
	protected Item defaultItem( String sepData ) 
			throws NotesException, DominoTagException {
		
		Item item = null ;
		// A default value takes precedence over a default formula; when both are null, the result
		// is null.
		if ( i_defaultValue != null  ) {
			println(getShortName() + "setting default value '"
				+ i_defaultValue + "' datatype = "
				+ Util.dominoTypeName(i_datatype)
			) ;
	
            Object val = 
            	i_formData.convertToValue(
					i_defaultValue, i_datatype, sepData,
					resolveLocale(), resolveTimeZone() );
			if( val != null ) {
				item = i_formData.updateItem(i_itemname, i_datatype, val);
			} else {
				// The message key depends on the datatype so that the report can describe the
				// expected form of the value.
				if( i_datatype == Item.DATETIMES ) {
					logException( "err.invalid_attribute_date",
							"defaultvalue", getShortName(),
							i_defaultValue ) ;
				} else if( i_datatype == Item.NUMBERS ) {
					logException( "err.invalid_attribute_number",
							"defaultvalue", getShortName(),
							i_defaultValue ) ;
				} else {
					logException( "err.invalid_attribute",
							"defaultvalue", getShortName(),
							i_defaultValue ) ;
				}
			}
			
		} else if (i_defaultFormula != null) {
			println(getShortName() + "setting default formula "
						+ i_defaultFormula);
			item = i_formData.defaultItemFormula(
							i_itemname, i_datatype, i_defaultFormula);
		}
		return item ;
		
	}
	
	protected String formatItemForOutput( Item itm ) 
			throws NotesException, DominoTagException {

		String frmt = null ;
		// precedence of formats is:
		// 1) if Edit Mode, the edit format, else the display format
		// 2) if Edit Mode, the display format, else the edit format
		// 3) otherwise a format built from multivalue and datatype

		if( i_formTag.isEditMode() ) {
			frmt = i_editFormat ;
			if( frmt == null ) {
				frmt = i_displayFormat ;		
			}
		} else {
			frmt = i_displayFormat ;
			if (frmt == null) {
					frmt = i_editFormat ;
			}
		}
		
		// With no format, a single-value number in view mode gives " NUMBER", and a DATETIMES item
		// with datatype "date" gives " DATE".
		if( frmt == null ) {
			if( i_multiValue ) {
				frmt = "se='" + HTML.escapeString( i_mvDisplaySeparator )
						+ "'" ;
			}

			switch( i_datatype ) {
			case Item.NUMBERS:
				if( frmt == null ) frmt = "" ;
				frmt += " NUMBER" ;
				break ;

			case Item.DATETIMES:
				if( frmt == null ) frmt = "" ;
				if( i_strDataType != null && i_strDataType.equalsIgnoreCase("date")) {
					frmt += " DATE" ;
				} else if( i_strDataType != null && i_strDataType.equalsIgnoreCase("time")) {
					frmt += " TIME" ;
				} else {
					frmt += " DATE TIME" ;
				}
				break ;

			default:
				break;
			}
		} 

		if( frmt != null ) {
			// " EDIT" is appended whenever edit mode has no edit format, even when the display
			// format was used; a number shown in edit mode therefore gives " NUMBER EDIT".
			if( i_editFormat == null && i_formTag.isEditMode() ) {
				frmt += " EDIT" ;
			}
            return Formatter.getFormatter( frmt ).format( itm.getValues(), resolveLocale(), resolveTimeZone() );
		} 

		// Only plain text cases reach this, for example a single-value text item with no formats.
		return itm.getText()  ;
		
	}


	/**
	 * Subclasses override this to reject input types they do not render.
	 */
	protected boolean isValidInputType(String type) {
		return true;
	}

	/**
	 * Subclasses report their control kind to the validation proxy here.
	 */
	protected int getProxyInputType() {
		return( InputProxy.INPUT_TEXT ) ;
	}
	
	protected void setChecked(String value) throws DominoTagException,
			JspException {
		try {
			// Once a match has set the flag, later calls skip the lookup, so the input stays
			// checked if any value matched.
			if (!i_isChecked) {
				i_isChecked = i_formData.getItemMatch(i_itemname, value,
											resolveLocale(), resolveTimeZone() );
			}
		} catch (NotesException e) {
			logException(e);
		}
	}

	
	public String getLabelValue() {
		// A labelkey wins over a plain label and is looked up in the bundle returned by resolve
		// for i_bundle, in the resolved locale.
		if (i_labelkey == null) {
			return i_label;
		 } else {
			String bundle = resolve( Names.BUNDLE, i_bundle);
			String label =
				Messages.getString(resolveLocale(), bundle, i_labelkey);
			return label;
		}
	}
	
	protected String getInputData( HttpServletRequest req ) {
		// Reads the parameter named after the control; subclasses can override this.
		String inData = req.getParameter( i_name ) ;
		return( inData ) ;		
	}

	// Set default datatype based on Item type if we found an Item
	// and no datatype attribute was given.
	void defaultDatatypeFromItem( Item item ) 
				throws NotesException, DominoTagException {
		// An explicit datatype attribute wins; otherwise the item's type is used, or TEXT when
		// there is no item.
		if( i_strDataType == null ) {
			if( item != null ) {
				i_datatype = item.getType() ;
			} else {
				i_datatype = Item.TEXT ;
			}
		}
		// A type of -1 is reported as invalid.
		if( i_datatype == -1) {
			logException( "err.invaliddatatype",  getShortName() ) ;
		}
		println( getShortName() + " data type is " + Util.dominoTypeName( i_datatype )) ;
	}
	
	String getValidationErrorMessage() {
		String msg = null ;
		// A message is produced only after the first pass and only while this input's validation
		// failure is pending, and its wording is chosen by datatype.
		if( i_formData.getPass() > 1
			&& i_formData.pendingInputValidationFailure( i_name ) ) {
			switch( i_datatype ) {
			case Item.RICHTEXT:
				Dbg.assert_(false) ;
				break;
				
			case Item.NUMBERS:
				msg = Resource.getString( resolveLocale(), "invalid.number" ) ;
				break;
				
			case Item.DATETIMES:
				msg = Resource.getString( resolveLocale(), "invalid.date" ) ;
				break;

			default:
				msg = Resource.getString( resolveLocale(), "invalid.value" ) ;
				break;
			}
		}
		return( msg ) ;
	}
	
}
