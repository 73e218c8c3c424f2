package lotus.domino.taglib;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

/**
class ValidateSummary extends DominoBodyTag
Description
<br><br>The <b>domino:validatesummary</b> tag creates a summary of all the fields that failed the validation.
Methods
<br>getDebugDesc
setCaption, setCaptionkey, setFormat, setClass, setStyle, setBundle, getCaption, getShortName, dominoStartTag, dominoEndTag

Fields
DEFAULT_FORMAT, i_format, i_caption, i_captionKey, i_style, i_class
*/
public class ValidateSummary extends DominoBodyTag
{
static final String DEFAULT_FORMAT = "<li>" ;

String i_caption = null ;
String i_captionKey = null ;
String i_format = DEFAULT_FORMAT  ;
String i_class = null ;
String i_style = null ;

String i_messageBundle = null ;
FormTag i_formTag = null ;

public ValidateSummary() {
	super( null ) ;
	}
public String getDebugDesc(  )
	{
	StringBuffer s = new StringBuffer() ;
	if( i_caption != null )
		s.append( "\ncaption=" + i_caption ) ;
	if( i_captionKey != null )
		s.append( "\ncaptionkey=" + i_captionKey ) ;
	if( i_style != null )
		s.append( "\nstyle=" + i_style ) ;
	if( i_class != null )
		s.append( "\nclass=" + i_class ) ;
	if( i_format != null )
		s.append( "\nformat=" + i_format ) ;
	if( i_messageBundle != null )
		s.append( "\nbundle=" + i_messageBundle ) ;
	s.append( "\n" ) ;
	return s.toString() ;
	}
public void setCaption( String caption )
	{
	i_caption = caption ;
	}
public void setCaptionkey( String captionKey )
	{
	i_captionKey  = captionKey ;
	}
/**
 * A null format keeps the "<li>" default.
 */
public void setFormat( String format )
    	{
	if( format != null )
		i_format = format ;
	}
public void setBundle( String bundleName)
	{
	i_messageBundle = bundleName ;
	}
public void setClass( String v )
	{
	i_class = v ;
	}
public void setStyle( String v )
	{
	i_style = v ;
	}
/**
 * Caption priority runs as follows. An explicit caption wins. Next comes a non-blank defaultValue,
 * but only when no key was given. Last is a bundle lookup by key, or by "DEFAULT_SUMMARY". The
 * result is worked out on each call and is not kept in i_caption.
 */
public String getCaption( String defaultValue )
	{
	String caption = i_caption ;
	if( caption == null ) {
		if( i_captionKey == null && defaultValue != null && defaultValue.trim().length() > 0 )
			caption = defaultValue ;
		else {
			String key = i_captionKey == null ? "DEFAULT_SUMMARY": i_captionKey ;
			// 6 selects the message bundle attribute
			String bundle = resolve( Names.BUNDLE, i_messageBundle ) ;
			caption = Messages.getString( resolveLocale(), bundle, key ) ;
			}
		}
	return( caption ) ;
	}
protected String getShortName()
    {
    return( "<domino:validatesummary>" ) ;
    }

public int dominoStartTag() throws JspException
	{
	// The form tag is kept because dominoEndTag reads its validator. The body, which is the
	// default caption, is evaluated only in edit mode.
	i_formTag = getFormTag() ;
	return i_formTag.isEditMode() ? EVAL_BODY_TAG : SKIP_BODY ;
	}
public int dominoEndTag() throws JspException
    {
    try 	{
	FormValidate fv = i_formTag.getFormValidator() ;
	fv.markValidationSummaryTag() ; // tell the form validator about me IF I'm being used.
	// With no messages, nothing at all is written, not even the caption.
	Vector messages = fv.getSummaryMessages() ;
	if( messages.size() > 0 ){
		JspWriter out = pageContext.getOut() ;
		/*
		  this writes out the caption, then the formatted messages.
		  the body text is used as the caption when no caption
		  or caption key was given.
		 */
		out.print( getCaption( i_bodyText ) ) ;
		// The check ignores case, so a format such as "<LI>" also wraps the messages in <ul></ul>.
		boolean doList = i_format.toLowerCase().indexOf( "<li>" ) != -1 ;
		if( doList )
			out.print( "<ul>" ) ;
		else {
			// if not a list then break the caption
			// from the errors to be displayed.
			out.print( "<br>" ) ;
			}
		Formatter formatter = Formatter.getFormatter( i_format ) ;
		out.print(
			formatter.format(
				messages, resolveLocale(), null
			    ) ) ;
		if( doList )
			out.print( "</ul>" ) ;
		}
	}
    catch( IOException ex ){
	// Write failures are only logged, so super.dominoEndTag still runs.
	logException( ex ) ;
	}
    return super.dominoEndTag() ;
    }
}
