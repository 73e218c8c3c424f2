/*
 * Includes its body only when one capability check passes: the named tag is in a fixed set, the
 * requested taglib version is not above 1.0, or the requested Domino version is not above the
 * server's. The attribute setters parse and store the requested values; includeBody then runs just
 * one check, chosen by priority. The server's Domino version comes from evaluating @Version in the
 * current session during setDominoversion, and is cached in a static field shared by every
 * instance.
 */
package lotus.domino.taglib;

import java.util.HashSet;
import java.util.Vector;

import javax.servlet.jsp.JspException;

import lotus.domino.NotesException;
import lotus.domino.Session;

/**
 *  <CODE>&lt;Domino:IfCapability&gt;</CODE> is a container tag
 *  which checks if a particular capability exists.
 *
 *<p>
 *  <h4>Tag syntax</h4>
 *<table border=0 cellspacing=4 cellpadding=4>
 *<tr><td bgcolor="#EEEEFF">
 *    &lt;Domino:IfCapability {<i>attributes</i>}&gt;'...HTML rendering...'
 *    &lt;/Domino:IfCapability&gt;</td></tr>
 *</table>
 *
 * <H4>Attributes</H4>
 *<table border=1 cellspacing=1 cellpadding=4>
 *<tr><th>&nbsp;</th><th>Name</th><th>Type</th><th>Description</th></tr>
 *<tr><td>&nbsp;</td><td>tag</td><td>string</td><td>Checks whether the tag 'tag' is available</td></tr>
 *<tr><td></td><td colspan=3>Available tags:
 *<table border=1 cellspacing=1 cellpadding=4>
 *<tr><td colspan=3><b>View processing tags</b></td></tr>
 *<tr><td>Session</td><td>View</td><td>FTSearch</td></tr>
 *<tr><td>NoValues</td><td colspan=2>Indent</td></tr>
 *<tr><td colspan=2>ViewItem</td>
 *    <td>IfCategoryEntry</td></tr>
 *<tr><td>IfConflictEntry</td>
 *  <td colspan=2>IfDocumentEntry</td></tr>
 *<tr><td>IfTotalEntry</td><td>IfNoaccess</td><td></td>
 *<tr><td colspan=3><b>Document processing tags</b></td></tr>
 *<tr><td colspan=3><b>Controls</b></td></tr>
 *<tr><td>Document</td>
 *  <td colspan=2>Form</td></tr>
 *<tr><td>IfEditMode</td>
 *  <td colspan=2>IfDisplayMode</td></tr>
 *<tr><td>Unid</td>
 *  <td colspan=2>Item</td></tr>
 *<tr><td>SetItem</td>
 *  <td colspan=2>Formula</td></tr>
 *<tr><td>FormLink</td>
 *  <td colspan=2>ViewLoop</td></tr>
 *<tr><td>DocLoop</td>
 *  <td colspan=2>NewDoc</td></tr>
 *<tr><td>NextDoc</td>
 *  <td colspan=2>PrevDoc</td></tr>
 *<tr><td>EditDoc</td>
 *  <td colspan=2>SaveDoc</td></tr>
 *<tr><td>DeleteDoc</td>
 *  <td colspan=2>SaveCloseDoc</td></tr>
 *<tr><td>DocNavImg</td>
 *  <td colspan=2>Form</td></tr>
 *<tr><td colspan=3><b>Security</b></td></tr>
 *<tr><td>IfManager</td>
 *  <td>IfDesigner</td><td>IfEditor</td></tr>
 *<tr><td>IfAuthor</td><td>IfReader</td>
 *  <td>IfDepositor</td></tr>
 *<tr><td>IfDocAuthor</td><td>IfDocReader</td>
 *  <td></td></tr>
 *<tr><td colspan=3><b>Message boxes</b></td></tr>
 *<tr><td>Msg</td><td><td></td></td></tr>
 *</table>
 *</td></tr>
 *<tr><td>&nbsp;</td><td>taglibversion</td><td>string</td><td>Checks whether the current taglib version is at least the one given. Format: majorversion.minorversion.maintainanceversion or majorversion.minorversion.</td></tr>
 *<tr><td>&nbsp;</td><td>dominoversion</td><td>string</td><td>Checks whether the Domino version is at least the given one. Format: an integer.</td></tr>
 *</table>
 *<h4>Conditional Tag Behaviour</h4>
 *      <dl><dd><ul><li>Exhibits conditional `body' processing behaviour</li></ul></dl>
 */
public class IfCapabilityTag extends DominoConditionalTag
{
  /**
   * Three-part version number; the two-argument constructor sets maintenance to 0.
   */
  static class VersionNumber {
  	private static final int UNSPECIFIED = -1;
  	private int i_major=UNSPECIFIED, i_minor=UNSPECIFIED, i_maintainance=UNSPECIFIED;

  	VersionNumber( int major, int minor, int maintainance ) {
  		i_major=major;
  		i_minor=minor;
  		i_maintainance=maintainance;
  	}


  	VersionNumber( int major, int minor ) {
  		this(major,minor,0);
  	}

  	/**
  	 * Compares major, then minor, then maintenance. Example: 1.0.5 against 1.1 is true because
  	 * minor 0 < 1; 1.0.1 against 1.0.0 is false because maintenance 1 > 0.
  	 */
  	boolean lessOrEqualTo( VersionNumber vn) {
  		boolean result = false;

  		if( i_major < vn.i_major ) {
  			result = true;
  		}
  		else {
  				if( i_major == vn.i_major ) {
  					if( i_minor < vn.i_minor ) {
  						result = true;
  					}
  					else {
  							if( i_minor == vn.i_minor
  								&& i_maintainance <= vn.i_maintainance ) {
  								result = true;
  							}
  					}
  			}
  		}
  		return result;
  	}
  }

  /**
   * A taglibversion attribute passes only if it is at most 1.0.0, so "1.0" and "0.9" pass but
   * "1.0.1" and "2.0" fail.
   */
  private static final VersionNumber CURRENT_TAGLIB_VERSION = new VersionNumber(1,0);

  // to facilitate validating all tag strings, we use this set as an easy
  // method to do so.
  private static HashSet s_tagNameSet = new HashSet();
  /**
   * Names are stored in lowercase and checkTagName matches them exactly, so the tag attribute must
   * be given in lowercase to pass.
   */
  static
  {
    s_tagNameSet.add( "session" );

    // view tags
    s_tagNameSet.add( "db" );
    s_tagNameSet.add( "preserve" );
    s_tagNameSet.add( "view" );
    s_tagNameSet.add( "ftsearch" );
    s_tagNameSet.add( "novalues" );
    s_tagNameSet.add( "item" );
    s_tagNameSet.add( "setitem" );
    s_tagNameSet.add( "indent" );
    s_tagNameSet.add( "viewitem" );
    s_tagNameSet.add( "ifcategoryentry" );
    s_tagNameSet.add( "ifconflictentry" );
    s_tagNameSet.add( "ifdocumententry" );
    s_tagNameSet.add( "iftotalentry" );

    s_tagNameSet.add( "ifeditmode" );
    s_tagNameSet.add( "ifdisplaymode" );

    s_tagNameSet.add( "ifcapability" );

    s_tagNameSet.add( "unid" );
    s_tagNameSet.add( "formula" );
    s_tagNameSet.add( "viewloop" );
    s_tagNameSet.add( "docloop" );
    s_tagNameSet.add( "page" );
    s_tagNameSet.add( "pagebar" );
    s_tagNameSet.add( "pagefirst" );
    s_tagNameSet.add( "pagelast" );
    s_tagNameSet.add( "pagenext" );
    s_tagNameSet.add( "pageprev" );
    s_tagNameSet.add( "formlink" );
    s_tagNameSet.add( "document" );
    s_tagNameSet.add( "form" );
    s_tagNameSet.add( "input" );
    s_tagNameSet.add( "checkbox" );
    s_tagNameSet.add( "radio" );
    s_tagNameSet.add( "attachments" );
    s_tagNameSet.add( "attachmentlist" );
    s_tagNameSet.add( "textarea" );
    s_tagNameSet.add( "richtext" );
    s_tagNameSet.add( "select" );
    s_tagNameSet.add( "dbselect" );
    s_tagNameSet.add( "option" );
    s_tagNameSet.add( "fill" );
    s_tagNameSet.add( "dbfill" );
    s_tagNameSet.add( "validaterequired" );
		s_tagNameSet.add( "validatecc" );
    s_tagNameSet.add( "validatepattern" );
		s_tagNameSet.add( "validatedate" );
    s_tagNameSet.add( "validatewith" );
    s_tagNameSet.add( "validaterange" );
		s_tagNameSet.add( "validatelength" );
    s_tagNameSet.add( "validatesummary" );
    s_tagNameSet.add( "action" );
    s_tagNameSet.add( "savedoc" );
    s_tagNameSet.add( "saveclosedoc" );
    s_tagNameSet.add( "prevdoc" );
    s_tagNameSet.add( "nextdoc" );
    s_tagNameSet.add( "newdoc" );
    s_tagNameSet.add( "deletedoc" );
    s_tagNameSet.add( "editdoc" );
    s_tagNameSet.add( "docnavimg" );

    // docs/msg tags
    s_tagNameSet.add("msg");
    s_tagNameSet.add( "ifmanager" );
    s_tagNameSet.add( "ifdesigner" );
    s_tagNameSet.add( "ifeditor" );
    s_tagNameSet.add( "ifauthor" );
    s_tagNameSet.add( "ifreader" );
    s_tagNameSet.add( "ifdepositor" );
    s_tagNameSet.add( "ifnoaccess" );
    s_tagNameSet.add( "ifdbrole" );
    s_tagNameSet.add( "ifdocauthor" );
    s_tagNameSet.add( "ifdocreader" );


    //msg relates
    s_tagNameSet.add( "responses" );
    s_tagNameSet.add( "rthead" );
    s_tagNameSet.add( "created" );
    s_tagNameSet.add( "lastmodified" );
    s_tagNameSet.add( "lastaccessed" );
    s_tagNameSet.add( "authors" );
    s_tagNameSet.add( "parentlink" );

    s_tagNameSet.add( "preset" );
    s_tagNameSet.add( "default" );
    s_tagNameSet.add( "runagent" );
    s_tagNameSet.add( "mailto" );
    s_tagNameSet.add( "ifserverevent" );

    s_tagNameSet.add( "selectentry");
    s_tagNameSet.add( "selectedloop" );

  }
  /**
   * Server version, -1 until the first setDominoversion call that has a session; once set, every
   * later instance reuses it.
   */
  private static int s_currDominoVersion = -1;

  private String i_tagName = null;
  private VersionNumber i_passedTaglibVersion = null;
  /**
   * -1 means no dominoversion attribute was given, which includeBody relies on.
   */
  private int i_passedDominoVersion = -1;


  public IfCapabilityTag()
  {
    super();
  }

  public void setTag( String tag )
  {
    i_tagName = tag;
  }

  public void setTaglibversion( String versStr ) throws JspException
  {
    i_passedTaglibVersion = parseVersionString(versStr, "taglibversion");
  }

  public void setDominoversion( String versStr ) throws JspException
  {
    // Evaluates @Version only while nothing is cached yet.
    if( s_currDominoVersion == -1 )
    {
      Session session = getSession();
      if( session != null )
      {
        try
        {
          // The first element of the result is cast to String and parsed as an int; if evaluation
          // fails the cache stays -1 and the error is logged.
          Vector c = session.evaluate( "@Version" );
          String verStr = (String)c.firstElement();

          s_currDominoVersion = Integer.parseInt( verStr );
        }
        catch( NotesException ne )
        {
          logException( ne );
        }
      }
      else
      {
        // missing session context
        logException( "err.missing_session" );
      }
      }

    try
    {
      // A non-integer attribute is logged and leaves the requested version at -1.
      i_passedDominoVersion = Integer.parseInt( versStr );
    }
    catch( NumberFormatException nfex )
    {
      logException( "err.invalid_attribute_version", "dominoversion", getShortName(), versStr );
    }
  }

  protected String getShortName()
  {
    return "<domino:ifcapability>";
  }
  protected boolean checkTagName()
  {
    // Not reached with a null name, since includeBody tests the name first.
    return s_tagNameSet.contains( i_tagName );
  }

  protected boolean checkTaglibVersion()
  {
    return i_passedTaglibVersion.lessOrEqualTo(CURRENT_TAGLIB_VERSION);
  }

  protected boolean checkDominoVersion()
  {
    // Example: a requested 300 against a cached 400 passes; while the cache is still -1, any
    // non-negative request fails.
    return i_passedDominoVersion <= s_currDominoVersion;
  }

  /**
   * Needs at least one dot: "1.2" gives 1.2.0, "1.2.3" gives 1.2.3; "1" is logged as invalid, and
   * vn stays null whenever parsing fails.
   */
  protected VersionNumber parseVersionString(String versStr, String attributeName) throws JspException{

  VersionNumber vn = null;
    try
    {
      int decPoint = versStr.indexOf( '.' );
      if (decPoint != -1)

      {
        // The second dot is searched only after the first one.
        int nDecPoint = versStr.indexOf( '.', decPoint + 1 );
        int major =Integer.parseInt(versStr.substring(0,decPoint));
        if( nDecPoint != -1 ) {
        	String minorStr=versStr.substring(decPoint+1,nDecPoint);
        	String maintainanceStr=versStr.substring(nDecPoint+1);
        	int minor=Integer.parseInt(minorStr);
        	int maintainance=Integer.parseInt(maintainanceStr);
        	vn=new VersionNumber(major,minor,maintainance);
        }
        else {
        	String minorStr=versStr.substring(decPoint+1);
        	int minor=Integer.parseInt(minorStr);
        	vn=new VersionNumber(major,minor);
        }
      }
      else{
      	logException( "err.invalid_attribute_version", attributeName, getShortName(), versStr );
      }

    }
    catch( NumberFormatException nfex )
    {
      logException( "err.invalid_attribute_version", attributeName, getShortName(), versStr );
    }

    return vn;
  }


  /**
   * Only one check runs, in this priority: tag, then taglibversion, then dominoversion; with none
   * set, the missing attribute is logged and the body is skipped.
   */
  public boolean includeBody()
      throws JspException
  {
    boolean result = false;

    if( i_tagName != null )
    {
      result = checkTagName();
    }
    else if( i_passedTaglibVersion != null )
      {
        result = checkTaglibVersion();
      }
      else if( i_passedDominoVersion != -1 )
        {
          result = checkDominoVersion();
        }
        else
          {
            // The message names only tag and taglibversion, although dominoversion also satisfies
            // this branch.
            logException("err.missing_exclusive_attribute", "domino:ifcapability", "tag", "taglibversion");
          }

    return result;
  }
}
