package lotus.domino.taglib;

/**
	Tag class for the &lt;domino:deletedoc&gt; tag.
	<p>
	The &lt;domino:deletedoc&gt; provides a specification for document deletion and determines page navigation after the document has been deleted.
	</p>
	<p>
	When the link is clicked, the document is deleted.  The afterdelete 
	attribute decides whether the valid href is kept or cleared afterwards.
	</p>

  */
public class DeleteDocTag extends DocNavTag {


	/**
	Navigation when the delete is done.
	@attribute afterdelete (valid|next) 
	
	*/

	String i_afterdelete = DocNavTag.NEXT;

	// name used to build the default label key
	static String MYNAME = "delete";

	/**
		* Returns the name of the associated element.
		* @return the name of the element
	 */
	protected String getShortName() {
		return "<domino:deletedoc>";
	}
	
	/**
		Set the action after a document is deleted
		@param delete
	*/
	public void setAfterdelete(String delete)
	{
		if ((DocNavTag.VALID).equals(delete) || (DocNavTag.NEXT).equals(delete))
			i_afterdelete = delete;
	}
	
	/**
		 * Returns the name of the label within the properties file.
		 * @return the label name
		*/
	protected String getDefaultLabelKey() {
		return DocNavTag.DOCNAV + MYNAME;
	}

	/**
		 * Returns the associated document navigation operation
		 * @return the operation
		*/
	String getOperation() {
		return DocNavTag.DELE;
	}
	

	/**
		If the operation is this tag's delete, pass the valid href on to the form
		tag, or an empty href unless afterdelete is "valid".
		@param target the operation
		@param href the href to use
		*/
	protected void adjustValidHref(String target, String href)
	{
		println(getShortName() + "-inside adjustvalidhref with afterdelete of " + i_afterdelete);
			
		// if the delete was done to this page
		if (getOperation().equals(target))
		{
			if (i_afterdelete.equals(DocNavTag.VALID))
				super.i_formTag.adjustValidHref(target, href);
			else
				super.i_formTag.adjustValidHref(target, "");			
		}
	}

}
