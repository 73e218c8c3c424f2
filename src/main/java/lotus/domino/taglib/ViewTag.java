package lotus.domino.taglib;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.NotesException;
import lotus.domino.View;

/**
 * Implementation of the domino:view tag.
 */
public class ViewTag extends DominoTag
    implements ViewLoopSource, DocLoopSource
{
    static final String SELECTED_POSTFIX = "_selected";

    String          i_id = null;
    ViewData        i_data = null;

    public ViewTag()
    {
        super(new ViewData());

        i_id = null;

        i_data = (ViewData)getData();
    }

    protected String getShortName()
    {
        return "<domino:view>";
    }

    protected String getDebugDesc()
    {
        StringBuffer s = new StringBuffer();

        s.append(getShortName());

        if (i_id != null)
        {
            s.append("\n\tid=");
            s.append(i_id);
        }

        s.append(i_data.getDebugDesc().toString());

        return s.toString();
    }

    /**
     * This is how you get back a java variable containing an instance
     * of the selected view.
     *
     * @jsp. attribute         required = "false"
     */
    public void setId(String id) throws DominoTagException
    {
        i_id = idValue(id, "id");
    }

    /**
     * Name of database to open.
     *
     * @jsp. attribute    required = "false"
     *                    rtexprvalue = "true"
     */
    public void setDbname(String db)
    {
        i_data.setDbName(db);
    }

    /**
     * Name of Domino server on which to open the database.
     * @jsp. attribute    required = "false"
     *                    rtexprvalue = "true"
     */
    public void setDbserver(String server)
    {
        i_data.setDbServer(server);
    }

    /**
     * Name of user for accessing the database.
     * @jsp. attribute    required = "false"
     *                    rtexprvalue = "true"
     */
    public void setUser(String user)
    {
        i_data.setUser(user);
    }

    /**
     * Password of user for accessing the database.
     * @jsp. attribute    required = "false"
     *                    rtexprvalue = "true"
     */
    public void setPassword(String password)
    {
        i_data.setPassword(password);
    }

    /**
     * Name of Domino server on which to create the session.
     * @jsp. attribute    required = "false"
     *                    rtexprvalue = "true"
     */
    public void setHost(String host)
    {
        i_data.setHost(host);
    }

    /**
     * Name of a View, Folder, or Navigator to be opened.
     * @jsp. attribute    required = "false"
     *                    rtexprvalue = "true"
     */
    public void setViewname(String viewname)
    {
        i_data.setName(viewname);
    }

    /**
     * Name of a default View, Folder, or Navigator to be opened.
     * @jsp. attribute    required = "false"
     *                    rtexprvalue = "true"
     */
    public void setDefaultname(String disabledviewname)
    {
        i_data.setDefaultName(disabledviewname);
    }

    public void setKey(String key)
    {
        i_data.setKey(key);
    }

    /**
     * Separator in key string that indicates multiple values in key.
     *
     * @jsp. attribute      required = "false"
     */
    public void setKeyseparator(String keyseparator)
            throws DominoTagException
    {
        // A null separator leaves the current one unchanged. Any value not accepted by
        // Util.separatorValue is logged with the allowed choices.
        if (keyseparator != null)
        {
            String k = Util.separatorValue(keyseparator);

            if (k != null)
                i_data.setKeySeparator(k);
            else
                logException("err.invalid_attribute_value",
                             "keyseparator", getShortName(),
                             "blank, comma, semicolon, colon",
                             keyseparator);
        }
    }

    /**
     * Set the type for a key.
     *
     * @jsp. attribute      required = "false"
     */
    public void setKeytype(String keytype)
            throws DominoTagException
    {
        if (keytype != null)
            i_data.setKeyTypeString(keytype);
    }

    /**
     * Whether or not to select documents whose primary sort column
     * value is an exact match for the key.
     *
     * @jsp. attribute      required = "false"
     */
    public void setKeyexact(String keyexact)
            throws DominoTagException
    {
        if (keyexact != null)
            i_data.setKeyExact(boolValue(keyexact, "keyexact"));
    }

    public void setKeyexact(boolean keyexact)
    {
        i_data.setKeyExact(keyexact);
    }

    /**
     * Full-text search string for refining the selection.
     *
     * @jsp. attribute      required = "false"
     *                      rtexprvalue = "true"
     */
    public void setFtsearch(String ftsearch)
    {
        i_data.setFTSearch(ftsearch);
    }

    /**
     * Set the maximum number of documents retrieved by the search.
     *
     * @jsp. attribute      required = "false"
     */
    public void setMax(String max)
            throws DominoTagException
    {
        if (max != null)
            setMax(intValue(max, "max"));
    }

    /**
     * Set the maximum number of documents retrieved by the search.
     *
     * @jsp. attribute      required = "false"
     */
    public void setMax(int max)
            throws DominoTagException
    {
        // Max and depth are each checked with 0 as the bound after being stored.
        i_data.setMax(max);
        validateLimit("max", max, 0);
    }

    /**
     * Flag indicating whether or not to restrict returned documents to
     * top level (i.e. response documents are not returned).
     *
     * @jsp. attribute      required = "false"
     */
    public void setToponly(String toponly)
            throws DominoTagException
    {
        if (toponly != null)
            i_data.setTopOnly(boolValue(toponly, "toponly"));
    }

    /**
     * Flag indicating whether or not to restrict returned documents to
     * top level (i.e. response documents are not returned).
     *
     * @jsp. attribute      required = "false"
     */
    public void setToponly(boolean toponly)
    {
        i_data.setTopOnly(toponly);
    }

    /**
     * How many response levels to loop through.
     *
     * @jsp. attribute      required = "false"
     */
    public void setDepth(String depth)
            throws DominoTagException
    {
        if (depth != null)
            setDepth(intValue(depth, "depth"));
    }

    /**
     * How many response levels to loop through.
     *
     * @jsp. attribute      required = "false"
     */
    public void setDepth(int depth)
            throws DominoTagException
    {
        i_data.setDepth(depth);
        validateLimit("depth", depth, 0);
    }

    /**
     * Category within the view to select.
     *
     * @jsp. attribute      required = "false"
     *                      rtexprvalue = "true"
     */
    public void setCategory(String category)
    {
        i_data.setCategory(category);
    }

    /**
     * Allow user to select a row.
     *
     * @jsp. attribute      required = "false"
     *                      rtexprvalue = "true"
     */
    public void setEnableselect(String enableselect)
            throws DominoTagException
    {
        if (enableselect != null)
            i_data.setEnableSelect(boolValue(enableselect, "enableselect"));
    }

    /**
     * Allow user to select a row.
     *
     * @jsp. attribute      required = "false"
     *                      rtexprvalue = "true"
     */
    public void setEnableselect(boolean enableselect)
    {
        i_data.setEnableSelect(enableselect);
    }

    public DbData getDbData()
    {
        return i_data.getDbData();
    }

    public ViewLoop getViewLoop() throws JspException
    {
        return i_data.getViewLoop();
    }

    public View getView()
    {
        return i_data.getView();
    }

    public DocLoop getDocLoop() throws JspException
    {
        return i_data.getDocLoop();
    }

    public int dominoStartTag() throws JspException
    {
        // init runs before the view is exposed, so the id variable gets the opened view.
        i_data.init();

        if (i_id != null) pageContext.setAttribute(i_id, i_data.getView());

        // The select form is opened here and closed in dominoEndTag, so everything in the tag body
        // ends up inside this form.
        if (i_data.isSelectEnabled())
        {
            try
            {
                JspWriter out = pageContext.getOut();
                generateSelfSubmitCode(pageContext, out);

                Properties p = new Properties();
                String name = DominoCmd.getPageName(pageContext);

                StringBuffer formName = new StringBuffer();
                // The namespace prefix from encodeNS, when not null, goes in front of the form
                // name. dominoEndTag must build the same name for its script to find the form.
                String ns = ContainerAdapterAccess.encodeNS("", pageContext);

                if (ns != null) formName.append(ns);
                formName.append("viewSelectForm");

                p.setProperty("name", formName.toString());
                p.setProperty("method", "POST");
                p.setProperty("action", name);

                out.println(HTML.formOpen(p));
            }
            catch (IOException e)
            {
                logException(e);
            }
        }

        return EVAL_BODY_INCLUDE;
    }

    public int dominoEndTag() throws JspException
    {
        // Closes the form opened in dominoStartTag; both tags test the same flag, so open and
        // close stay paired.
        if (i_data.isSelectEnabled())
        {
            try
            {
                JspWriter out = pageContext.getOut();

                // The cache variable travels with the posted form as a hidden field.
                Properties p = new Properties();
                p.setProperty("name", i_data.getCacheVarName());
                p.setProperty("type", "hidden");
                p.setProperty("value", i_data.getCacheVarValue());

                out.println(HTML.inputOpen(p, false));

                // The Properties object is reused, so this second input keeps type "hidden" and
                // only its name and value are replaced.
                p.setProperty("name", FormTag.DASOP);
                p.setProperty("value", "");
                out.println(HTML.inputOpen(p, false));

                out.println(HTML.formClose());

                out.println(HTML.scriptOpen());

                // With a prefix such as "ns1_", this writes "ns1_DominoForm =
                // document.ns1_viewSelectForm;" and, below, "ns1_DominoForm.performSubmit =
                // ns1_DominoForm.submit;".
                StringBuffer formVar = new StringBuffer();
                String ns = ContainerAdapterAccess.encodeNS("", pageContext);

                if (ns != null) formVar.append(ns);

                formVar.append("DominoForm = document.");

                if (ns != null) formVar.append(ns);

                formVar.append("viewSelectForm;");

                out.println(formVar.substring(0, formVar.length()));
                // The buffer is cleared so the second statement does not repeat the first.
                formVar.setLength(0);

                if (ns != null) formVar.append(ns);

                formVar.append("DominoForm.performSubmit = ");

                if (ns != null) formVar.append(ns);

                formVar.append("DominoForm.submit;");

                out.println(formVar.substring(0, formVar.length()));
                out.println(HTML.scriptClose());
            }
            catch (IOException e)
            {
                logException(e);
            }
        }

        // The data is released at the end tag whether or not select was enabled.
        try
        {
            i_data.term();
        }
        catch (NotesException e)
        {
            logException(e);
        }

        return EVAL_PAGE;
    }

    public void release()
    {
        trace("ViewTag.release");

        // Only data still marked initialized is released. Failures are dumped because release
        // cannot throw a checked exception.
        if (i_data.isInitialized())
        {
            try
            {
                i_data.term();
            }
            catch (NotesException e)
            {
                Dbg.dump(e);
            }
        }
    }
}
