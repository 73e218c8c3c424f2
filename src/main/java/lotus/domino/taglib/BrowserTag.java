/*
 * Reports browser capabilities from a BrowserCapBean shared at application scope. The start tag
 * finds or builds that bean and, when no user agent was set, takes the request's User-Agent
 * header; the end tag prints whether the "supports" property holds for that browser and/or the
 * value of the named "value" property. Both the end tag and isSupported set the bean's browser and
 * query it inside one lock on the bean, since every request uses the same instance. A browser
 * string that came from the header is cleared at the end tag, so a reused tag instance reads the
 * next request's header again.
 */
package lotus.domino.taglib;

import java.beans.Beans;
import java.io.IOException;
import java.security.AccessControlException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import lotus.domino.beans.BrowserCapBean;
import lotus.domino.beans.Property;

public class BrowserTag extends DominoTag
{
	private String strSupports = null;
	private String strBrowser = null;
	/**
	 * True only when strBrowser was filled from the User-Agent header rather than by setUseragent,
	 * which tells the end tag to reset it.
	 */
	private boolean bHeaderBrowser = false;
	private String strValue = null;
	private String i_id;
	private BrowserCapBean bBean = null;
	//constant
	final String name = "Browser Information Tag";

	public BrowserTag()
	{
		super(null);
	}

	protected String getDebugDesc()
	{
		StringBuffer sb = new StringBuffer(getShortName());

		if (i_id != null)
		{
			sb.append("\n\tid=");
			sb.append(i_id);
		}

		if (strBrowser != null)
		{
			sb.append("\n\tBrowser=");
			sb.append(strBrowser);
		}

		if (strSupports != null)
		{
			sb.append("\n\tSupports =");
			sb.append(strSupports);
		}


		if (strValue != null)
		{
			sb.append("\n\tValue=");
			sb.append(strValue);
		}

		return sb.toString();
	}


	public String getBrowser ()
	{
		return strBrowser;
	}

	// returns Tag.EVAL_BODY_INCLUDE
	public int dominoStartTag() throws JspException
	{
		// Must run before the properties are read, since getProperty and isSupported return
		// defaults while bBean is null.
		getBean();
		if(strBrowser == null) {
			this.setUseragent(((HttpServletRequest) pageContext.getRequest()).getHeader("User-Agent"));
			bHeaderBrowser = true;
		}
		return Tag.EVAL_BODY_INCLUDE;
	}


	public int dominoEndTag() throws JspException
	{

		JspWriter out = pageContext.getOut();
		String strResult = null;
		try {
			if (bBean != null)
			{
				if (strSupports != null){
					boolean bSupported;
					// setBrowser and findValue must run as one step; without the lock another
					// request could switch the shared bean's browser between the two calls.
					synchronized (bBean) {
						bBean.setBrowser(strBrowser);
						bSupported = bBean.findValue(strSupports);
					}
					out.println(bSupported);
				}
				if (strValue != null){
					out.println(getPropertyValue(strValue));
				}
			}
		}
		catch (IOException e)
		{
			logException(e);
		}

		// A user agent given through the attribute is kept, but a header-derived one is dropped so
		// it cannot leak into the next use of this instance.
		if (bHeaderBrowser) {
			strBrowser = null;
			bHeaderBrowser = false;
		}
		return Tag.EVAL_PAGE;
	}

	/**
	 * identifies the tag - every tag must implement this method, which
	 * is used by common utility methods
	 */
	protected String getShortName()
	{
		return "<util:browsertag>";
	}

	public void setSupports (String supports)
	{
		strSupports = supports;
	}

	public void  setValue (String value)
	{
		strValue = value;
	}

	public void setUseragent (String ua)
	{
		strBrowser = ua;
	}

    /**
     * Set the id (can be scripting variable OR uid) - optional
     */
    public void setId(String i_id) throws DominoTagException
    {
            this.i_id = idValue(i_id, "id");
    }

	public String getName ()
	{
		return getShortName();
	}

	public String getDataType (String propertyName)
	{
		// An unknown property or a missing bean gives the empty string.
		String strType = "";
        Property prop = getProperty(propertyName);
		if (prop != null)
		{
			return prop.getDataType();
		}
		return strType;
	}

	public boolean isBoolean (String propertyName)
	{
		Property prop =	getProperty(propertyName);
		if (prop != null)
		{
			return prop.isBoolean();
		}
		// An unknown property counts as boolean.
		return true;
	}

	public boolean isSupported (String propertyName)
	{
		boolean supported = false;

		if (bBean != null)
		{
			synchronized (bBean) {
				bBean.setBrowser(strBrowser);
				supported = bBean.findValue(propertyName);
			}
		}
		return supported;
	}

	public String getPropertyValue (String propertyName)
	{
		String value = "";
		Property prop =	getProperty(propertyName);
		if (prop != null)
		{
			// The value is looked up for the current strBrowser, which may be null if called
			// before the start tag.
			return prop.getValue(strBrowser);
		}

		return value;
	}

	private Property getProperty (String propertyName)
	{
		Property theProperty = null;
		if (bBean == null)
			return null;
		Enumeration enumer = bBean.getProperties();
		while (enumer.hasMoreElements())
		{
			Property prop =	(Property) enumer.nextElement();
			// Names match ignoring case, and the first match in the bean's enumeration wins.
			if (prop.getName().equalsIgnoreCase(propertyName))
			{
				theProperty = prop;
				break;
			}
		}
		return theProperty;
	}

	private void getBean ()  throws JspException
	{
		try
		{
			// findAttribute searches page, request, session and then application scope, so a bean
			// stored at any of them is reused.
			bBean = (BrowserCapBean) pageContext.findAttribute("dominoBrowserBean");
			if (bBean == null)
			{
				println("no bean found- attempting to create bean");
				bBean = (BrowserCapBean) Beans.instantiate(getClass().getClassLoader(), "lotus.domino.beans.BrowserCapBean");
				// The bean is stored only after initialize succeeds, so other requests never see
				// an uninitialized bean.
				bBean.setDebug(i_debug);
				// If initialize fails the bean is not stored, so the next request tries to build
				// it again.
				if (!bBean.initialize()){
					logException("err.missing_config_file");
				} else{
					println("bean initialization successful!");
					pageContext.setAttribute("dominoBrowserBean", bBean, PageContext.APPLICATION_SCOPE);
				}
			}
			else
			{
				println ("found the bean");
			}

		}
		catch (IOException e)
		{
			logException(e);
		}
		catch (ClassNotFoundException eCla)
		{
			// A missing bean class is reported with a message key rather than the exception
			// itself.
			logException("err.missing_bean_jar");

		}
		catch (AccessControlException eCre)
		{
			logException("err.bean_security");
		}

	}

}
