package lotus.domino.taglib;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.DocumentCollection;
import lotus.domino.Item;
import lotus.domino.NotesException;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewColumn;
import lotus.domino.ViewEntry;
import lotus.domino.ViewEntryCollection;
import lotus.domino.ViewNavigator;

/**
 * Builds an HTML select whose options come from a Domino view, which can be narrowed by key,
 * category or full-text query, or from every document in the database. Inside a form, each option
 * is rendered through an OptionTag.
 */
public class DbSelectTag extends SelectTag implements BodyTag {
	
	boolean b_hasFill = false;//does the select tag have fill capability
	Vector i_options = null;//vector of options in the select tag
	
	String i_id;
	DbData i_dbData = null;  //Obtains the Database from Database Tag. 
	Database i_db;  //The Domino Database object name
	boolean i_termDB;
	
	//Domino specific tags
	String i_view;//the name of the view
	String i_name; //Name attribute of Select Tag; the option ids are formed as name + _ + count
	String i_server = null;//the domino server where the view is
	String i_dbname = null;//the domino db where the view is
	String i_user = null;//the username
	String i_password = null;//the username's password
	String i_host = null;//the host string(server,dbpath) for ICORBA only
	/**
	 * maximum number of entries, if this value is greater than zero then a more entries link is displayed
	 */
	int i_maxCount = 0;
	String i_key = null;//the key in the view to look for
	String i_category = null;//finds the view entries under this category
	String i_query = null;//the query for a FT search
	String i_formula = null;//a computed formula to evaluate (in Domino) for each document
	String i_selected = null;//the selected value
	
	String i_displayItem = null;//the item to display
	String i_valueItem = null;//the item for the actual value of that item displayed
	
	boolean b_DominoForm = true;//is this tag in a domino form
	
	static final String JS_FILL_FUNCTION_NAME = "{0}FillOnChange()"; //{0} = name of select field
	static final String JS_FILL_FUNCTION_PREFIX = "\t{";
	static final String JS_FILL_FUNCTION_DEF = "\tfunction {0} "; //{0} = name of JS_FILL_FUNCTION_NAME

	static final String JS_FILL_IF_START_0 = "\t\tif( ";
	static final String JS_FILL_IF_START_1 = "DominoForm.elements[\"{0}\"].options["; //{0} = names of select field
	static final String JS_FILL_IF_START_2 = "DominoForm.elements[\"{0}\"].selectedIndex].value != \"\" )";

	static final String JS_FILL_SUBMIT = "\t\t\tselfNavigate();";

	static final String JS_FILL_IF_END = "\t\t}";
	static final String JS_FILL_FUNCTION_SUFFIX = "\t}\n";
	
	static final String DEFAULT_KEY = "dbselect.default";
	
	/**
	Called by the tag analyzer, initializes common tag attributes
	*/
	public void init() throws javax.servlet.jsp.JspException {
			
		// A DbData from a surrounding DatabaseSource is reused only when no dbname attribute is
		// given. Otherwise this tag opens its own.
		DatabaseSource dbObj = getDatabaseSource();
		if ( (dbObj != null) && (i_dbname==null))
				i_dbData = dbObj.getDbData();
		else {
			//create a new DbData object and process the required info
			i_dbData = new DbData();
			i_dbData.setTag(this);
			i_dbData.setName(i_dbname);
			i_dbData.setServer(i_server);
			i_dbData.setUser(i_user);
			i_dbData.setPassword(i_password);
			i_dbData.setHost(i_host);
			// Set only when this tag built its own DbData, so term() never terminates one borrowed
			// from an enclosing tag.
			i_termDB = true;
			
			i_dbData.init();
		}

		i_db = i_dbData.getDatabase();
		// Without an explicit item name, the name attribute also names the document item that is
		// read and saved.
		if (super.i_itemName == null)
			super.i_itemName = getItemName();
	}
	protected String getShortName(){
		return "<domino:dbselect>";
	}
	/**
	setSelected This is an attribute used for displaying a value from Domino, rather 
	than a value from a Web page.  In this case, setSelected is called before the HTML
	document is viewed, so doPut() is not called. This functions takes the selected 
	attribute and stores it in the property table for later use.
	@param String selected  The selected item
	*/
	public void setSelected(String selected){
		super.i_properties.put("selected", selected);
	}
	
	public void setDisplayfld(String val){
		super.i_properties.put("displayField",val);
	}
	public void setView(String val){
		i_view = val;
	}
	public void setQuery(String val){
		i_query = val;
	}
	public void setKey(String val){
		i_key = val;
	}
	public void setCategory(String val){
		i_category = val;
	}
	
	/**
	 * A null value leaves i_maxCount at 0, which means no option limit and no "More..." entry.
	 */
	public void setMax(String val)
		throws DominoTagException {
		
		if(val != null ){
			i_maxCount = intValue(val,"max");
		}
	}
	public void setDbserver(String val){
		i_server = val;
	}
	public void setDbname(String val){
		i_dbname = val;
	}
	public void setUser(String val){
		i_user = val;
	}
	public void setPassword(String val){
		i_password = val;
	}
	public void setHost(String val){
		i_host = val;
	}
	public void setDisplayitem(String val){
		i_displayItem = val;
	}
	public void setValueitem(String val){
		i_valueItem = val;
	}
	public void setFormula(String val){
		i_formula = val;
	}
	public void setItemname(String val){
		super.i_itemName = val;
	}

	/**
	<i>equivalent to the toString() method, used for debugging</i>
	@return String  the displayable name of the object
	*/
	protected String getDebugDesc(){
		StringBuffer sb = new StringBuffer();
		
		sb.append(getShortName());
		
	
		Enumeration e = super.i_properties.propertyNames();
		String name;
		
		while(e.hasMoreElements()){
			name = (String)e.nextElement();
			sb.append("\n\t");
			sb.append(name);
			sb.append("=");
			sb.append(super.i_properties.getProperty(name,""));
		}
		
		
		if (i_view != null){
			sb.append("\n\tview=");sb.append(i_view);
		}
		if (i_server != null){
			sb.append("\n\tdbserver=");sb.append(i_server);
		}
		if (i_dbname != null){
			sb.append("\n\tdbname=");sb.append(i_dbname);
		}
		if (i_user != null){
			sb.append("\n\tuser=");sb.append(i_user);
		}
		if (i_password != null){
			// never expose the password in debug output
			sb.append("\n\tpassword=");sb.append("****");
		}
		if (i_host != null){
			sb.append("\n\thost=");sb.append(i_host);
		}
		if (i_maxCount !=0){
			sb.append("\n\tmax=");sb.append(i_maxCount);
		}
		if (i_key != null){
			sb.append("\n\tkey=");sb.append(i_key);
		}
		if (i_query != null){
			sb.append("\n\tquery=");sb.append(i_query);
		}
		if (i_formula != null){
			sb.append("\n\tformula=");sb.append(i_formula);
		}
		sb.append("\n");
		return sb.toString();
	}
	
	/**	
	the start tag of this custom tag, checks for the correct information
	@return int return EVAL_BODY_BUFFERED so the body is evaluated
	@exception javax.servlet.jsp.JspException invalid attributes/context will cause a JSP exception to be thrown
	*/
	public int dominoStartTag() throws javax.servlet.jsp.JspException {
		
		FormTag ft = getFormTag();
		
		//make sure the database is valid
		init();
		// Values are written back only inside a form and only when an item name is known.
		if (ft != null && super.i_itemName != null){
			
			try {
				
				javax.servlet.http.HttpServletRequest req = 
					(javax.servlet.http.HttpServletRequest)pageContext.getAttribute(PageContext.REQUEST);
				
				DocumentData dd = ft.getFormData();
								
				// Used when neither the data type attribute nor an existing item gives a type. The
				// attribute wins over the stored item's type.
				int iType = Item.TEXT;
				Item item =  dd.getDocument().getFirstItem(super.i_itemName);
						
				if(super.i_strDataType != null){
					iType = Util.mapToDominoType(super.i_strDataType);
				}
				else if (item != null)
					iType = item.getType();
					
				if (iType == -1){
					logException("err.invaliddatatype",getShortName());
					}

				println(getShortName() + " data type is " + iType);
				// The new values are stored only when the form is both saving and valid. A null
				// conversion result leaves the item unchanged and is only logged.
				if (ft.isSaving() && ft.isValid() ) {
					//retrieve the list of new values
					
					String currentValues = getCurrentValues(req);
					println(getShortName()+ " request to save data " + currentValues);
					Object saveValue = dd.convertToValue(currentValues, iType, super.i_mvEditSeparator, resolveLocale(), resolveTimeZone());
					
					if(saveValue != null){
						Object out = dd.updateItem(super.i_itemName,iType,saveValue);
						if(out == null){
							println(getShortName() + " failed to update " + getName() + " with " + currentValues);
						}
					}else{
						
						println(getShortName() + " failed to update " + getName() + " with " + currentValues);
					}
					
				
				}	
			}catch(NotesException e){
				logException(e);
			
			}
		
		}
			
		// The body is buffered so that dominoAfterBody can write it between the generated options
		// and the closing select.
		return EVAL_BODY_BUFFERED;
	
	}
	
	/**	
	the body of the custom tag.  This function retrieves the entries from the view
	(or all documents of the database) and writes out the select options.
	@return int  return SKIP_BODY
	@exception javax.servlet.jsp.JspException invalid attributes/context will cause a JSP exception to be thrown
	*/
	public int dominoAfterBody() throws javax.servlet.jsp.JspException{
		try{
			// Fix up refs, if we have fills, create the javascript
			FormTag ft = getFormTag();
			// Without a form, fills are turned off and options are written as plain HTML instead
			// of through OptionTag.
			if (ft == null){
				b_DominoForm = false;
				b_hasFill = false;
			}


			JspWriter out = bodyContent.getEnclosingWriter();
			// Clone properties
			Properties props = new Properties(super.i_properties);

			String isMultiple = props.getProperty("multiple", "false");
			// A multiple select never gets fill code.
			if (Util.boolValue(isMultiple))
				b_hasFill = false;

			// ft is non-null here, because b_hasFill was cleared when there is no form.
			if (b_hasFill && ft.isEditMode()) {
				printFillCode(out);
				props.put("onchange", Resource.format(JS_FILL_FUNCTION_NAME, props.getProperty("name")));
			}
			// i_name must be set before any option is created, because option ids and the request
			// parameter lookup both use it.
			i_name = props.getProperty("name");
			//determine the selected item(s)
			i_selected = getSelectedItem();
			
			
			println("selected item is " + i_selected);
		
			// The select element is opened and closed only without a form or in edit mode. In read
			// mode generateFormattedList supplies the output instead.
			if ((ft  == null) || (ft != null && ft.isEditMode())) {
				out.println(HTML.selectOpen(props));
			} 
			// -1 means the column was not requested or not found. processViewEntry then leaves the
			// display empty and uses the document's universal ID as the value.
			int displayColID = -1;
			int valueColID = -1;	
			
			//get a handle to the view object
			View view = i_db.getView(i_view);

			println("got the view");
			if (view == null){
				logException("err.view_not_found",i_view);
			}
						
			//determine the display columns
	
			if (i_displayItem != null) {
					 displayColID = getColumnPosition(view,i_displayItem);
					
					println("Display item col id is : " + displayColID);
					if (displayColID == -1) {
						logException("err.field_not_found",i_displayItem);
					}
			}
	
			if (i_valueItem != null){
					 valueColID = getColumnPosition(view,i_valueItem);
					
					println("value item col id is : " + valueColID);
					if (valueColID == -1) {
						logException("err.field_not_found",i_valueItem);
					}
			}
	
			ViewEntryCollection vec = null;
			DocumentCollection dc = null;
			// The default blank option takes sequence 0, so data rows start at 1.
			createSelectOption();
			if (i_view == null){
				//if no view has been selected, return all the documents in the database
				
				//create the documents collection
				dc = i_db.getAllDocuments();
				processData(dc);
				
					
			}else {
					
								
				//if query has been specified, do the Notes FT search first
				if (i_query != null){
					// The full-text search narrows the view before the entries are read below.
					// i_maxCount is passed as the result cap.
					view.FTSearch(i_query,i_maxCount);
					
				}
				
				
					
				//get all the entries based on the key or ALL
				if (i_key != null){
					
					vec = view.getAllEntriesByKey(i_key);
					processData(vec,displayColID,valueColID);
					
				}else if (i_category != null){
					ViewNavigator nav = view.createViewNavFromCategory(i_category);
					
					
					//process the data based a view entry collection
					processData(nav,displayColID,valueColID);
					// The navigator is released here; vec and dc are released at the end of the
					// method.
					nav.recycle();
				}else {
					
					vec = view.getAllEntries();
					processData(vec,displayColID,valueColID);
				}
			
			}
			/*
				Must handle disabled case, as it
				would strip the name attribute from the tag
			*/
			if (ft != null && ! ft.isEditMode()){
				out.print(generateFormattedList());
			}
			// Pass closing tag nearer to request than all custom tags
			bodyContent.writeOut(out);

			if ((ft  == null) || (ft != null && ft.isEditMode())){
				out.println(HTML.selectClose());
			}
			// Releases the Domino back-end handles held by the collections.
			if (vec!=null)
				vec.recycle();
			if (dc!=null)
				dc.recycle();
		}catch(java.io.IOException e){
			logException(e);
		}catch(NotesException e){
			logException(e);
		}
		return SKIP_BODY;
	}
	/**
	 * Create the first select option. Specially usefully when there is an onchange="form.submit" attribute.
	 * User can select the first option to have no selection choosen.
	 */
	private void createSelectOption() throws JspException {
		int selectedCount = 0;
		boolean makeDisplayDefaultSelect = false;

		String strSize = super.i_properties.getProperty("size");
		if (strSize == null) 
			makeDisplayDefaultSelect = true;// make default selection
		else {
			println(strSize + " is the value of size, and size does matter");
			// Default selection only makes sense if size == 1
			makeDisplayDefaultSelect = strSize.equals("1");
		}
		if (makeDisplayDefaultSelect)
			createOptionTag(Resource.getString(resolveLocale(), DEFAULT_KEY), "", 0);
	}


	/**
	 * Emits one option per entry from the view columns. When a formula is set, the column ids are
	 * ignored and each formula result becomes an option.
	 */
	private void processViewEntry(ViewEntry ve,int displayColID,int valueColID,int rowCount)  
		throws NotesException,JspException {
		
		String displayVal = "";
		String retVal = "";
		

		//retrieve the column value of a non-formula
		if (i_formula == null) {

			Vector vColValues = ve.getColumnValues();
			Object obj;
			String colValue;
			// Counting starts at 1 to match the positions from getColumnPosition; displayColID 2
			// picks the second column value.
			int colCount = 1;
			
			
			Enumeration e = vColValues.elements();
	
	
			while (e.hasMoreElements()){
				obj = e.nextElement();
				
				
				colValue = obj.toString();
				
				if (colCount == displayColID) displayVal = colValue;
				if (colCount == valueColID) retVal = colValue;
				colCount ++;
				
			}
			if (valueColID ==-1 ){
				//if the value is not found then use the document id as the return value
				retVal = (ve.getDocument()).getUniversalID();
			}
			createOptionTag(displayVal,retVal,rowCount);
				
		
		}else { //if this is a formula
			
			Vector vec = i_dbData.getSession().evaluate(i_formula,ve.getDocument());
			
			processData(vec,rowCount);
		}
	
	}
	
	/** 
	process the data in a ViewEntryCollection row by row because of a potential
	 null pointer exception in the VE Collection
	@param  ViewEntryCollection  ve the ViewEntryCollection containing the entries
	@param int displayColID the column position of the display column
	@param int valueColID  the column position of the value column
	@exception javax.servlet.jsp.JspTagException tag exception
	@exception javax.servlet.jsp.JspException tag exception
	*/
	private void processData(ViewEntryCollection vec,int displayColID,int valueColID)
		throws JspTagException,JspException {
		
			try {

				// With max 3, rows 1 to 3 are written, then rowCount 4 exceeds 3 and a "More..."
				// option with value "more" and sequence 4 ends the list.
				int rowCount = 1;
				ViewEntry tempVw = vec.getFirstEntry();
				
				while (tempVw != null) {
					
					processViewEntry(tempVw,displayColID,valueColID,rowCount);
					rowCount++;
					
					if (i_maxCount!=0 && rowCount > i_maxCount) {
						createOptionTag("More...","more",rowCount);
						tempVw.recycle();
						break;
					}
					
					// The next entry is fetched before the current one is recycled, because the
					// collection steps from the current entry.
					ViewEntry oldVE = tempVw;
					tempVw =vec.getNextEntry();
					oldVE.recycle();
					
				}
				
				
			}catch(java.lang.NullPointerException e){
				logException(e);
			}catch(lotus.domino.NotesException e){
				logException(e);
			}
		
	}
	/** 
	process the data in a ViewEntryCollection row by row because of a potential
	 null pointer exception in the VE Collection
	 @param ViewNavigator nav the navigator to look through
	 @param int displayColID the column position of the display column
	 @param int valueColID the column position of the value column
	@exception javax.servlet.jsp.JspTagException tag exception
	@exception javax.servlet.jsp.JspException tag exception
	*/
	private void processData(ViewNavigator nav,int displayColID,int valueColID)
		throws JspTagException,JspException {
		
			try {
				
			int rowCount = 1;
			
			ViewEntry tempEntry = nav.getFirst();
			
			
			while ((tempEntry != null))   {
				
				// Invalid entries are skipped and do not count toward max.
				if (tempEntry.isValid()){
					
					processViewEntry(tempEntry,displayColID,valueColID,rowCount);
					
					rowCount++;
				
					
					if (i_maxCount!=0 && rowCount > i_maxCount) {
						createOptionTag("More...","more",rowCount);
						tempEntry.recycle();
						break;
					}
					
				}
				ViewEntry oldEntry = tempEntry;
				tempEntry =nav.getNext();
				oldEntry.recycle();
			}
				
			}catch(java.lang.NullPointerException e){
				
				println(e.toString());
			}catch(lotus.domino.NotesException e){
				logException(e);
			}
		
	}
	/** 
	process the data in a DocumentCollection document by document because of a potential
	 null pointer exception in the collection
	 @param DocumentCollection dc
	@exception javax.servlet.jsp.JspTagException tag exception
	@exception javax.servlet.jsp.JspException tag exception
	*/
	private void processData(DocumentCollection dc)
		throws JspTagException,JspException {
		
			try {
				
				
			int rowCount = 1;
			
			// Each document's display item is read as text, and the value is always the document's
			// universal ID. With a formula, the formula results are used instead.
			Document doc = dc.getFirstDocument();
			Session session = i_dbData.getSession();
			while (doc != null){
				if(i_formula!=null){
					Vector result = session.evaluate(i_formula,doc);
					this.processData(result, rowCount);

				}else{
					String displayVal = "";
					String retVal = "";
					doc.getItems();
					if (! doc.hasItem(i_displayItem)){
						logException("err.field_not_found",i_displayItem);
					
					}
				
					Item it = doc.getFirstItem(i_displayItem);
					displayVal = it.getText();
					it.recycle();
					
					retVal = doc.getUniversalID();
					
					createOptionTag(displayVal,retVal,rowCount);
				}
				
				rowCount++;
				if (i_maxCount!=0 && rowCount > i_maxCount) {
					createOptionTag("More...","more",rowCount);
					break;
				}
				
				
				doc = dc.getNextDocument();
				
			}
				
				dc.recycle();
			}catch(java.lang.NullPointerException e){
				
				println(e.toString());
			}catch(lotus.domino.NotesException e){
				logException(e);
			}
		
	}
	/** 
	process the data in a vector, each element is used as both display text and value
	@param Vector vec
	@param int startCount the row count to start with
	@exception javax.servlet.jsp.JspTagException tag exception
	@exception javax.servlet.jsp.JspException tag exception
	*/
	private void processData(Vector vec, int startCount)
		throws JspTagException,JspException {
		
			// Each element is cast to String and used as both display text and value, all with the
			// sequence number startCount.
			try {
				
				
				Enumeration en = vec.elements();
				
				String displayVal = "";
				String retVal = "";
				
				String entry;

				while (en.hasMoreElements()) {
					
					Object element = en.nextElement();
					entry = (element == null) ? null : element.toString();
					retVal = entry;
					displayVal = entry;
					println("\n\tdisplay text->" + displayVal + "\n\tvalue->" + retVal);
					
					createOptionTag(displayVal,retVal,startCount);
					
				}
					
				
			}catch(java.lang.NullPointerException e){
				
				println(e.toString());
			}
		
	}
	/** 
	Get the column position based on the column name of a view
	
	@param String columnName - the column whose position is required
	@return int return  number of the column position
	@exception NotesException an error occurred using Domino Objects
	*/
	private int getColumnPosition(View vw,String columnName) throws NotesException{
		
		// The title match ignores case. If several columns match, the last one wins, and -1 is
		// returned when none does.
		int position = -1;
		Enumeration en = vw.getColumns().elements();
		ViewColumn col;

		while(en.hasMoreElements()) {
			col = (ViewColumn)en.nextElement();
			if ((col.getTitle()).compareToIgnoreCase(columnName) == 0) {
				position = col.getPosition();
			}
		}				
				return position;
			
	}
	/**
	* check to determine whether the column is sorted or not
	* @param the column ID number
	* @return boolean is the column sorted
	*/
	private boolean isColumnSorted(View vw,int columnID){
		try {
			ViewColumn col = vw.getColumn(columnID);
			if (col == null) 
				return false;
			else
				return col.isSorted();
		}catch (NotesException e){
	
			println(e.toString());
			return false;
		}
	}
	
	/**
	 * The option id is the name, an underscore and the sequence, e.g. "city_3".
	 */
	private void createOptionTag(String display, String value, int iEntrySeq) 
			throws JspException {
			
		boolean bSelected = false;
		
		OptionTag optionTag =  new OptionTag();
		optionTag.setPageContext(getPageContext());
		optionTag.setParent(this);//set the parent to this SelectTag
		
		optionTag.setValue(value);
		optionTag.setId(i_name + "_" + iEntrySeq);
		
		optionTag.setDisplay(display);
		
		// The selection check only runs inside a Domino form.
		if (b_DominoForm) {
			if (isSelectedItem(value)) {
				optionTag.setSelected("true");
				bSelected= true;
			}
		}
		
		println("-->"+getShortName() +"display=" + display + "\tvalue=" + value);
		
		if (b_DominoForm) {
		
			// Runs the OptionTag life cycle by hand. Its body is pushed so the option's output
			// lands in this tag's buffered body, and popBody restores the writer afterwards.
			optionTag.doStartTag();
			
			//push the current body
			optionTag.setBodyContent(getPageContext().pushBody());
			
			//setup the body
			optionTag.doInitBody();
			
			optionTag.doAfterBody();
			
			//recover the parent.
			getPageContext().popBody();
			optionTag.doEndTag();
		}else {
			//provide functionality for non-domino objects
			try {
					// Outside a form the option HTML goes straight to the enclosing writer, with
					// the display text escaped.
					JspWriter out = bodyContent.getEnclosingWriter();
					String html = HTML.optionOpen(optionTag.i_properties,bSelected );
					html += escapeText(display);					
					out.println(html + HTML.optionClose());
			}catch(java.io.IOException e){
				logException(e);
			}
		
		} //end not Domino Form Object
			
		
		optionTag.release();
		
	}

	/**
	 * Escapes the five HTML-special characters, so "a<b" becomes "a&lt;b". Null gives an empty
	 * string.
	 */
	static String escapeText(String text){
		if (text == null) return "";
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++){
			char c = text.charAt(i);
			switch (c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Marks this select as filling other fields and registers the database, view, key and formula
	 * with the page's FormFill. A DominoTagException is only logged.
	 */
	void addFill(String item,String action){
		println("!!!Entered addFill ");
		Vector vec = (Vector)super.i_fillHash.get(item);
		
		//Does a vector of fills exist?
		if (vec == null){
			vec = new Vector();
			super.i_fillHash.put(item,vec);
		}
		
		b_hasFill = true;	
	
		DbFillItem fillItem = new DbFillItem(item,action);
		
		fillItem.setParent(super.i_properties.getProperty("name"));
		
	
		try{
			FormFill fill = FormFill.get(getPageContext());
			fill.add(fillItem);
			fill.createDbEntry(super.i_properties.getProperty("name"),i_dbData.getServer(),i_dbData.getName(),
			i_view,i_key,i_formula);
		}catch (DominoTagException e){
			println("unable to process FormFill object");
		}
	}	
	
	/**
	isSelectedItem matches the value tag to the currently selected Lotus Domino item.
	If no item name is given, the item name of this tag is used.
	
	@param String selectedItem  The item name
	@param String dispEntry  The html value 
	@return boolean True  This value is selected
	@return boolean False This value is not selected
	*/
	public boolean isSelectedItem(String selectedItem, String dispEntry){

		// Null means the item named by this tag.
		if(selectedItem == null){
			selectedItem = super.i_itemName;
		}
		
		println(getShortName()+ "the item is " + selectedItem);

		
		return super.isSelectedItem(selectedItem,dispEntry);
	
		
	}
	
	/**
	 * The selected attribute wins over the request parameter named by i_name. If neither is
	 * present, the result is null.
	 */
	protected String getSelectedItem(){
		String data = null;
		
		//1. See if the selected property has been set
		data = super.i_properties.getProperty("selected");
		if (data != null) return data;
		
		//2. See if the param is set
		javax.servlet.http.HttpServletRequest req = 
			(javax.servlet.http.HttpServletRequest)getPageContext().getAttribute(PageContext.REQUEST);
		return req.getParameter(i_name);
		
	}
	
	/**
	Prints the javascript code to output Writer
	If a fill exists, emit the filler argument and, when a form exists, an onchange
	function that navigates to the same page when a value is selected.
	If there is no fill then emit the onchange entry if exists.
	@param  Writer 
	@exception java.io.IOException is a problem with the Stream occurs
	@exception DominoTagException if the form does not exist
	*/
	private void printFillCode(JspWriter out)				
	throws java.io.IOException,DominoTagException {
		// For name "city" and no namespace, this emits DominoArgs for the filler and a
		// cityFillOnChange function. That function calls selfNavigate only when the chosen
		// option's value is not empty, so picking the default blank option does not navigate.
		String name = super.i_properties.getProperty("name");
		out.println(HTML.scriptOpen());
		if (b_hasFill) {
			StringBuffer buf = new StringBuffer();
			// A container namespace, when present, prefixes every DominoArgs and DominoForm
			// reference.
			String namespace = ContainerAdapterAccess.encodeNS("", pageContext);
			if( namespace != null ) buf.append(namespace);
			buf.append("DominoArgs['");
			buf.append(FormTag.FILLER);
			buf.append("']=escape('");
			buf.append(name);
			buf.append("');");
			out.println(buf.substring(0,buf.length()));
			buf.setLength(0);

			if ( getFormTag() == null) {
				return;
			}
			out.println( Resource.format(JS_FILL_FUNCTION_DEF, Resource.format(JS_FILL_FUNCTION_NAME,name)) );
			out.println(JS_FILL_FUNCTION_PREFIX);

			buf.append(JS_FILL_IF_START_0);
			if( namespace != null ) buf.append(namespace);
			buf.append(JS_FILL_IF_START_1);
			if( namespace != null ) buf.append(namespace);
			buf.append(JS_FILL_IF_START_2);
			// Both {0} placeholders are replaced by the select name.
			out.println( Resource.format(buf.toString(),name) );

			out.println("\t\t{");
			out.println(JS_FILL_SUBMIT);
			out.println(JS_FILL_IF_END);
			out.println(JS_FILL_FUNCTION_SUFFIX);
		}
		else{
			String onchange = super.i_properties.getProperty("onchange");
			if (onchange != null)
				out.println(onchange);	
		}	
		out.println(HTML.scriptClose());
	}
	
	public Database getDb(){
		return i_db;
	}
	


	 /**
	  * Calls term, which terminates the DbData only if this tag created it.
	  */
	 public void release() {
		println("dbSelectTag:release called"); 
		term();

	}
	/**
	Clear all of the private vars for this instance,
	important since most of the objects here are Domino objects and
	pointers to those objects will live beyond the life of this tag, so they
	must be released.	
	*/
	protected void term(){
		
		if (i_termDB) i_dbData.term();
		i_termDB = false;

	}
	
}
