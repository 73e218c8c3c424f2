package lotus.domino.taglib;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.jsp.PageContext;

/**
* This class serves as the name map for inputs to a page 
* and automatically performs the lookup of those inputs.  
* 
* This static class contains a mapping of our application-specifc names 
* to preset values, then to defaults values, and finally to application 
* parameters. Each input is searched for in the order given above.
* 
* This mapping facility allows page designers and developers 
* to change the name of an input to a page without changing the 
* page, and vice versa.  It also allows specification of 
* "default" values supplied to an application as an 
* application parameter(from web.xml).  This can be useful 
* if application specific application parameters such as a 
* database filepath change.  To change the application, just 
* change the web.xml and not the JSP.  Finally it allows 
* "preset" values to a page by page builder scripts.  
*  
*/
public class Names {

    public static final int DBNAME = 0;
    public static final int DBSERVER = 1;
    public static final int VIEWNAME = 2;
    public static final int UNID = 3;
    public static final int RESPONSETO = 4;
    public static final int HOST = 5;
    public static final int BUNDLE = 6;
    public static final int USER = 7;
    public static final int PASSWORD = 8;
    public static final int LOCALE = 9;
    public static final int ONFAILURE = 10;
    public static final int TIMEZONE = 11;
    public static final int STSERVER = 12;
    public static final int PROFILE = 13;
    public static final int SESSIONDURATION = 14;
    public static final int SESSIONMGRKEY = 15;
    private static final int LAST = SESSIONMGRKEY;


    static String[] c_name_map =
        {
            "DBNAME",
            "DBSERVER",
            "VIEWNAME",
            "UNID",
            "RESPONSETO",
            "HOST",
            "BUNDLE",
            "USER",
            "PASSWORD",
            "LOCALE",
            "ONFAILURE",
            "TIMEZONE",
            "STSERVER",
            "PROFILE",
            "SESSIONDURATION",
            "SESSIONMGRKEY"
        };

    static String[] c_defaults =
        {
            "lotus.domino.default.dbname",
            "lotus.domino.default.dbserver",
            "lotus.domino.default.viewname",
            "lotus.domino.default.unid",
            "lotus.domino.default.responseto",
            "lotus.domino.default.host",
            "lotus.domino.default.msgbundle",
            "lotus.domino.default.user",
            "lotus.domino.default.password",
            "lotus.domino.default.locale",
            "lotus.domino.default.onfailure",
            "lotus.domino.default.timezone",
            "lotus.domino.default.stserver",
            "lotus.domino.default.profile",
            "lotus.domino.default.sessionduration",
            "lotus.domino.default.sessionmgrkey"
            
        };

    static String[] c_presets =
        {
            "lotus.domino.preset.dbname",
            "lotus.domino.preset.dbserver",
            "lotus.domino.preset.viewname",
            "lotus.domino.preset.unid",
            "lotus.domino.preset.responseto",
            "lotus.domino.preset.host",
            "lotus.domino.preset.msgbundle",
            "lotus.domino.preset.user",
            "lotus.domino.preset.password",
            "lotus.domino.preset.locale",
            "lotus.domino.preset.onfailure",
            "lotus.domino.preset.timezone",
            "lotus.domino.preset.stserver",
            "lotus.domino.preset.profile",
            "lotus.domino.preset.sessionduration",
            "lotus.domino.preset.sessionmgrkey"
        };

    static String[] c_params;

    static {

        //
        // Build the parameters from the default names.
        // The request parameter is the default name minus leading prefix.
        // Null entries will be treated as no-entry.
        //

        c_params = new String[ c_defaults.length ];

        for ( int i=0; i<c_defaults.length; ++i )
        {
            int dotPos = c_defaults[i].lastIndexOf('.');
            if ( dotPos >= 0 )
            {
                c_params[i] = c_defaults[i].substring(dotPos+1);
            }
            else
            {
                c_params[i] = null;
            }
        }
    }

/**
* Looks up the name by first looking at the to preset values, 
* then request parameters, then defaults values, 
* and finally servlet application pameters. 
*  
* @return String The name of the value for the given identifier.
* @param id An integer value for a name given in the list of constants. 
* @param pageContext The pageContext used for the lookup.  
*/
public static String lookup(int id, PageContext pageContext)
    {
            Dbg.assert_( (id >= 0 && id <= LAST) && (pageContext != null) );
    
    if ( id < 0 || id > LAST || pageContext == null )
    {
        return null;
    }
    
    String value;
    String key;
    ServletContext servletContext;
    ServletRequest request;

    //==========================================================
    // Preset scopes.
    //==========================================================
    // Check the preset name as an application parameter, then
    // in the scopes: application, session, request, and page.
    //==========================================================

    key = c_presets[id];
    request = null;
    servletContext = pageContext.getServletContext();

	if ((value = servletContext.getInitParameter(key)) != null)
		return value;
    if ( (value = (String) pageContext.getAttribute(key, PageContext.APPLICATION_SCOPE) ) != null)
        return value;

    if ( (value = (String) pageContext.getAttribute(key, PageContext.SESSION_SCOPE) ) != null)
        return value;

    if ( (value = (String) pageContext.getAttribute(key, PageContext.REQUEST_SCOPE) ) != null)
        return value;

    if ( (value = (String) pageContext.getAttribute(key, PageContext.PAGE_SCOPE) ) != null)
        return value;


    //==========================================================
    // App/forms-specific request parameters
    //==========================================================
    // If present, externally-fed 
    //==========================================================

    key = c_params[id];
    request = pageContext.getRequest();
    if ( request != null && ( (value = request.getParameter(key) ) != null) )
        return value;


    //==========================================================
    // Default scopes.
    //==========================================================
    // Check the default names in the scopes: application, 
    // session, request, and page.
    //==========================================================

    key = c_defaults[id];

    if ( (value = (String) pageContext.getAttribute(key, PageContext.APPLICATION_SCOPE) ) != null)
        return value;

    if ( (value = (String) pageContext.getAttribute(key, PageContext.SESSION_SCOPE) ) != null)
        return value;

    if ( (value = (String) pageContext.getAttribute(key, PageContext.REQUEST_SCOPE) ) != null)
        return value;

    if ( (value = (String) pageContext.getAttribute(key, PageContext.PAGE_SCOPE) ) != null)
        return value;


    //==========================================================
    // Application parameters
    //==========================================================
    // Check for application parameters (i.e. in web.xml).  
    // Note that this code won't be executed if a preset or 
    // default value is found first.
    //==========================================================

    if ( (value = servletContext.getInitParameter(key) ) != null)
        return value;

    return value;
}

}
