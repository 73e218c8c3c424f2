/*
 * Builds the client-side and URL forms of the parameters a page carries over between requests.
 * addPreserveValue and addPreserveValues store name-to-array entries in a Hashtable held as a
 * request-scoped page attribute. writePreserveList later renders those entries as JavaScript
 * assignments, and appendPreserveList renders them as a query string. Both then add any parameters
 * named in Names.c_params that the current request carries, skipping "unid" and any name already
 * stored. addParameter inserts a single encoded name=value pair into a URL ahead of its fragment.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

class DominoCmd
{


 /**
  * Returns whatever ContainerAdapterAccess.createURI builds for this page context when it is given
  * a null first argument.
  */
 public static String getPageName(PageContext _context)
  {
    HttpServletRequest request = (HttpServletRequest)_context.getRequest();
    return (ContainerAdapterAccess.createURI(null,_context));
  }


  /**
   * Prints one JavaScript statement per line, each assigning into DominoArgs under the key
   * escape('name'). The stored entries come first, then request parameters listed in
   * Names.c_params. For example, key "view" with values {"a'b"} prints the prefix, then
   * DominoArgs[escape('view')]=escape('a\'b');.
   */
  public static void writePreserveList(PageContext _context, JspWriter _writer) throws IOException
  {
    // get the base list of parameters to preserve if it exists
    Hashtable args = (Hashtable)_context.getAttribute("lotus.domino.taglib.PreserveArgs",
                                                             PageContext.REQUEST_SCOPE);
    HashSet set = new HashSet();
    StringBuffer sb = new StringBuffer();
    // The string returned by encodeNS is prepended to every statement when it is non-null.
    String document = ContainerAdapterAccess.encodeNS("", _context);
    if (args != null)
    {
      Enumeration en = args.keys();
      while (en.hasMoreElements())
      {
        String key = (String)en.nextElement();
        if (!set.contains(key))   // don't set twice
        {
          set.add(key);
          String[] values = (String[])args.get(key);
          if (values != null && values.length >= 1)
          {
            String name = key;
            // A one-element array is written as a scalar, and nothing is written when that single
            // element is null.
            if (values.length == 1)
            {
              if (values[0] != null)
              {
                if (document != null) sb.append(document);
                sb.append("DominoArgs[escape('");
                sb.append(jsString(name));
                sb.append("')]=escape('");
                sb.append(jsString(values[0]));
                sb.append("');");
                _writer.println(sb.substring(0,sb.length()));
                sb.setLength(0);
              }
            }
            else  // write array
            {
              // Two or more values become a JavaScript Array of only the non-null elements. For
              // example, {"x", null, "y"} gives new Array(escape('x'),escape('y')).
              if (document != null) sb.append(document);
              sb.append("DominoArgs[escape('");
              sb.append(jsString(name));
              sb.append("')]= new Array(");

              // bFirst puts commas between the elements that are written rather than between array
              // slots, so skipped nulls leave no empty slots.
              boolean bFirst = true;
              for (int i = 0; i < values.length; i++)
              {
                if (values[i] != null)
                {
                  if (bFirst)
                  {
                    bFirst = false;
                  }
                  else  
                  {
                    sb.append(',');  // comma separate values
                  }
                  sb.append( "escape('");
                  sb.append(jsString(values[i]));
                  sb.append( "')");
                }
              }
              sb.append(");");
              _writer.println(sb.substring(0,sb.length()));
              sb.setLength(0);
            }
          }
        }
      }
    }
 
    // add to the base list of public params if they exist and they are not
    // already in the base list
    set.add("unid");
    HttpServletRequest request = (HttpServletRequest)_context.getRequest();
    // Request parameters fill in only names that no stored entry covered. "unid" was added to the
    // set just before, so it is never copied from the request here.
    for (int i = 0; i < Names.c_params.length; i++)
    {
      String key = Names.c_params[i];
      if (!set.contains(key))  // don't set twice
      {
        String name = key;
        String val = request.getParameter(key);
        Dbg.println("value of " + key + " = " + val);
        if (val != null)
        {
          if (document != null) sb.append(document);
          sb.append("DominoArgs[escape('");
          sb.append(name);
          sb.append("')]=escape('");
          sb.append(jsString(val));
          sb.append("');");
          _writer.println(sb.substring(0,sb.length()));
          sb.setLength(0);
        }
      }
    }
  }

  // escapes a value for use inside a single-quoted JavaScript string literal
  private static String jsString(String _value)
  {
    // Escapes backslash and both quote marks so the value stays inside a quoted literal, and
    // escapes line breaks so the literal stays on one line. Angle brackets become \x3c and \x3e,
    // so no tag, such as a closing script tag, can form inside an inline script. For example,
    // a<b'c becomes a\x3cb\'c.
    StringBuffer sb = new StringBuffer(_value.length());
    for (int i = 0; i < _value.length(); i++)
    {
      char c = _value.charAt(i);
      switch (c)
      {
        case '\\': sb.append("\\\\"); break;
        case '\'': sb.append("\\'"); break;
        case '"': sb.append("\\\""); break;
        case '<': sb.append("\\x3c"); break;
        case '>': sb.append("\\x3e"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Appends the stored entries and then the listed request parameters to _value as a query string,
   * opening with "?". Every non-null array element becomes its own pair, so an array repeats its
   * key. For example, "page.jsp" with cat={"x y","z"} gives page.jsp?cat=x+y&cat=z. Pair order
   * follows the Hashtable key enumeration.
   */
  public static String appendPreserveList(PageContext _context, String _value)
  {
    StringBuffer gbuf = new StringBuffer(_value);
    // get the base list of parameters to preserve if it exists
    Hashtable args = (Hashtable)_context.getAttribute("lotus.domino.taglib.PreserveArgs",
                                                             PageContext.REQUEST_SCOPE);
    HashSet set = new HashSet();
    // bFirst is shared by both loops, so the first pair written by either loop gets "?" and every
    // later pair gets "&".
    boolean bFirst = true;
    if (args != null)
    {
      Enumeration en = args.keys();
      while (en.hasMoreElements())
      {
        String key = (String)en.nextElement();
        set.add(key);
        String[] values = (String[])args.get(key);
        if (values != null)
        {
          for (int i =0; i < values.length; i++)
          {
            Dbg.println("value of " + key + " = " + values[i]);
            if (values[i] != null)
            {
              if (bFirst)
              {
                bFirst = false;
                gbuf.append("?");
              }
              else
              {
                gbuf.append("&");
              }
              gbuf.append(key);
              gbuf.append("=");
              gbuf.append(java.net.URLEncoder.encode(values[i]));
            }
          }
        }
      }
    }
 
    // add to the base list of public params if they exist and they are not
    // already in the base list
    set.add("unid");
    // As in writePreserveList, a request parameter is added only when no stored entry and no
    // "unid" name already covers it.
    HttpServletRequest request = (HttpServletRequest)_context.getRequest();
    for (int i = 0; i < Names.c_params.length; i++)
    {
      String key = Names.c_params[i];
      if (!set.contains(key))  // don't set twice
      {
        String name = key;
        String val = request.getParameter(key);
        Dbg.println("value of " + key + " = " + val);
        if (val != null)
        {
          if (bFirst)
          {
            bFirst = false;
            gbuf.append("?");
          }
          else
          {
            gbuf.append("&");
          }
          gbuf.append(key);
          gbuf.append("=");
          gbuf.append(java.net.URLEncoder.encode(val));
        }
      }
    }
    return gbuf.toString();
 }


 /**
  * Wraps the value in a one-element array, so writePreserveList later emits it as a scalar rather
  * than an Array.
  */
 public static void addPreserveValue(PageContext _context, String _key, String _value)
 {
   String[] val = {_value};
   addPreserveValues(_context,_key,val);
 }




 /**
  * Creates the request-scoped Hashtable on first use, so later tags in the same request share it.
  * put replaces any earlier array for the same key, and Hashtable rejects a null key or a null
  * array with NullPointerException.
  */
 public static void addPreserveValues(PageContext _context, String _key, String[] _values)
 {
    Hashtable args = (Hashtable)_context.getAttribute("lotus.domino.taglib.PreserveArgs",
                                                             PageContext.REQUEST_SCOPE);
    if (args == null)
    {
      args = new Hashtable();
      _context.setAttribute("lotus.domino.taglib.PreserveArgs", args, PageContext.REQUEST_SCOPE);
    }
    args.put(_key,_values);
 }
 
 /**
  * Returns true once the key has been stored during this request, even when its array holds only
  * nulls. Returns false when nothing has been stored yet.
  */
 public static boolean hasPreserveValue(PageContext _context, String _key)
 {
   boolean bHasValue = false;
   Hashtable args = (Hashtable)_context.getAttribute("lotus.domino.taglib.PreserveArgs",
                                                            PageContext.REQUEST_SCOPE);
   if (args != null)
   {
     bHasValue = (args.containsKey(_key));
   }
   return bHasValue;
 }

  /**
   * Returns _pathURL unchanged when _value is null. Otherwise it inserts name=encoded-value before
   * any "#" fragment. For example, "a.jsp#top" with x=1 gives a.jsp?x=1#top, and "a.jsp?y=2" gives
   * a.jsp?y=2&x=1.
   */
  public static String addParameter(String _pathURL, String _name, String _value)
  {
    Dbg.println("value of " + _name + " = " + _value);
    if (_value != null)
    {
      StringBuffer buf = null;
      // add to path
      int loc = _pathURL.indexOf("#");
      String val = _value.toString();
      if (loc != -1)
      {
        buf = new StringBuffer(_pathURL.substring(0,loc));
      }
      else
      {
        buf = new StringBuffer(_pathURL);
      }
      // "?" starts a new query and "&" extends an existing one. The test looks at the whole
      // original URL, fragment included.
      if (_pathURL.indexOf("?") == -1)
      {
        buf.append("?");
      }
      else
      {
        buf.append("&");
      }
      buf.append(_name);
      buf.append("=");
      buf.append(java.net.URLEncoder.encode(val));
      // Re-attaches the fragment, including its "#", after the new pair.
      if (loc != -1)
      {
        buf.append(_pathURL.substring(loc));
      }
      _pathURL = buf.toString();
    }
    return _pathURL;
  }

}
