package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.Document;

/**
	<domino:docloop> iterates through the documents supplied by the
	enclosing document loop source.

	<br><br>Example:
	<br>
	The following example loops through all the documents and
	prints a small amount of information about them.
	<pre>
		<domino:datasource>
			<domino:view/>
			<table>
				<tr>
					<td><b>Header <i>(Form)</i></b></td>
					<td><b>Document Type <i>(Form)</i></b></td>
				</tr>
				<domino:viewpage>
					<domino:docloop id="doc">
					<tr>
						<td><domino:item name="Header" doc="doc"/></td>
						<td><domino:item name="Form" doc="doc"/></td>
					</tr>
					</domino:docloop>
				</domino:viewpage>
			</table>
		</domino:datasource>
	</pre>
*/
public class DocLoopTag extends DominoBodyTag implements BodyTag, DocumentContextSource
{
	String                 i_id;
	String                 i_name;
	String                 i_dataid;

	DocLoopData				i_data;

	public DocLoopTag()
	{
		super(new DocLoopData());
		i_data = (DocLoopData) getData();
	}

	/**
		<code>'id'</code> attribute.
			Specifies an identifier for this tag.  The document of
			each iteration is stored on the page context under
			this name.
		@tagattribute
		@object lotus.domino.Document
	*/
	public void setId(String value) throws DominoTagException
	{
		i_id = idValue(value, "id");
	}
	protected String getDebugDesc()
	{
		StringBuffer buffer = new StringBuffer();

		buffer.append(getShortName());
		if (i_id != null)
		{
			buffer.append("\n\tid=");
			buffer.append(i_id);
		}
		if (i_dataid != null)
		{
			buffer.append("\n\tdataid=");
			buffer.append(i_dataid);
		}
		buffer.append(i_data.getDebugDesc());
		return buffer.toString();
	}
	protected String getShortName()
	{
		return "<domino:docloop>";
	}

	/**
		 Sets the number of documents to iterate through.
	*/
	public void setCount(String value) throws DominoTagException
	{
		if (value != null)
			setCount(intValue(value, "count"));
	}
	public void setCount(int value) throws DominoTagException
	{
		i_data.setCount(value);
		validateLimit("count", value, 0);
	}

	/**
		 Sets the position of the first document to iterate through.
	*/
	public void setStart(String value) throws DominoTagException
	{
		if (value != null)
			setStart(intValue(value, "start"));
	}
	public void setStart(int value) throws DominoTagException
	{
		i_data.setStart(value);
		validateLimit("start", value, 1);
	}

	/**
		 Sets the direction of the iteration, ascending or descending.
	*/
	public void setDirection(String value) throws DominoTagException
	{
		if (value != null)
			i_data.setAscending(ascendingDirection(value, "direction"));
	}

	public int dominoStartTag()
	throws JspException
	{
		Document document = null;

		i_data.init();

		document = i_data.getNextDocument();
		if (document != null)
		{

			// if the user specified an id, export the current Document
			// object on the pageContext.
			if (i_id != null)
				pageContext.setAttribute(i_id, document);

			// include the body and see if there are more doc
			return EVAL_BODY_TAG;
		}
		return SKIP_BODY;
	}
	public int dominoAfterBody()
	throws JspException
	{
		Document document = null;

		document = i_data.getNextDocument();

		if (document != null)
		{
			// if the user specified an id, export the current Document
			// object on the pageContext.
			if (i_id != null)
				pageContext.setAttribute(i_id, document);

			// include the body again
			return EVAL_BODY_TAG;
		}

		// no more documents, so we're done with the loop
		trace("\tDocLoopTag: No more entries...");
		try
		{
			bodyContent.writeOut(bodyContent.getEnclosingWriter());
		}
		catch (IOException e)
		{
			logException(e);
		}
		return SKIP_BODY;
	}

	////// DocumentContextSource Interface
	public DocumentContext getDocumentContext()
	{
		return (DocumentContext) getData();
	}
}
