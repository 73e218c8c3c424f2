/*
 * Base behaviour for the validation tags. In dominoStartTag it reads the request parameter named
 * by the name attribute and, when the form is saving or on its second pass, runs the subclass's
 * serverValidate; a failure marks the whole form validator invalid. In dominoEndTag it settles the
 * message from the message attribute, the bundle key or the tag body. On pass 1 it builds a
 * ValidationTagProxy and adds it to the field's InputProxy; on later passes it reuses one. It then
 * prints the message, either as plain text or inside a span whose display follows the validity.
 * Subclasses supply serverValidate and may override validateAttributes and createProxy.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

///////////////////////////////////////////////////////////////
// ValidateBase
//
// Base class for all Validate Tags
///////////////////////////////////////////////////////////////
public abstract class ValidateBase extends DominoBodyTag 
{
    //
    // CONSTANTS
    //
    final static String     CC              = "CC";
    /**
     * Type values for the type attribute; ValidateDate accepts only DATE and DATETIME, compared
     * ignoring case.
     */
    final static String     DATE            = "DATE";
    final static String     DATETIME        = "DATE-TIME";
    final static String     NUMBER          = "NUMBER";
    final static String     TEXT            = "TEXT";

    //
    // DATA ATTRIBUTES
    //
    String      i_name          = null;
    String      i_message       = null;
    String      i_messagekey    = null;
    String      i_messageBundle = null;
    String      i_style         = null;
    String      i_class         = null;
    /**
     * Set by setStyle and setClass. Together with client validation, it switches generateMessage
     * from plain text to span output.
     */
    boolean     b_formatted     = false;
    /**
     * Starts true, so a tag whose serverValidate never runs (form not saving and not on pass 2)
     * counts as valid.
     */
    boolean     i_isValid       = true;
    String      i_formName      = null;
    boolean     i_focus         = true;
    String      i_alertText     = null;
    /**
     * Both setOnalert with non-null text and setAlert write this flag, so whichever setter runs
     * last decides it.
     */
    boolean     i_showAlert     = false;
    // i_firstTagForClass indicates whether the tag was the first lotus:validation* tag
    // for a particular control.
    boolean     i_firstTagForClass
                                = false;
    // local copy of the form object
    FormTag     i_formTag       = null;

    //
    // CONSTRUCTOR
    //
    public ValidateBase()
    {
        super( null );
        // Starts as an empty string, so dominoEndTag passes "" rather than null to defaultMessage
        // and generateMessage when no body text has been stored.
        i_bodyText = "";
    }

    //
    // getDebugDesc()
    //
    public String getDebugDesc()
    {
        StringBuffer        desc = new StringBuffer();

        // The name is always written, even when null ("name=null"); the other attributes appear
        // only when set.
        desc.append( "name=" + i_name );
        if( i_message != null )
            desc.append( "\nmessage=" + i_message );
        if( i_messagekey != null )
            desc.append( "\nmessagekey=" + i_messagekey );
        if( i_style != null )
            desc.append( "\nstyle=" + i_style );
        if( i_class != null )
            desc.append( "\nclass=" + i_class );
        
        desc.append( "\n" );
        
        return desc.toString();
    }

    //
    // setValid()
    //
    protected void setValid( boolean pb_valid )
    {
        i_isValid = pb_valid;
    }
  
    //
    // getIsValid()
    //
    public boolean getIsValid()
    {
        return i_isValid;
    }

    //
    // setName()
    //
    public void setName( String pv_name )
        throws DominoTagException
    {
        i_name = nameValue( pv_name, "name" );
    }

    //
    // setMessage()
    //
    public void setMessage( String pv_message )
    {
        i_message = pv_message;
    }

    //
    // setMsgkey()
    //
    public void setMsgkey( String pv_messagekey )
    {
        i_messagekey = pv_messagekey;
    }

    //
    // setBundle()
    //
    public void setBundle( String pv_bundle )
    {
        i_messageBundle = pv_bundle;
    }

    //
    // setStyle()
    //
    public void setStyle( String pv_style )
    {
        // Any style makes the tag formatted, so generateMessage emits a span even without client
        // validation.
        b_formatted = true;
        i_style = pv_style;
    }
  
    //
    // setClass()
    //
    public void setClass( String pv_class )
    {
        b_formatted = true;
        i_class = pv_class;
    }

    //
    // setFocus()
    //
    public void setFocus( String pv_focus )
        throws DominoTagException
    {
        if( pv_focus != null )
        {
            // A null string leaves focus at its current value, which starts as true.
            i_focus = boolValue( pv_focus, "focus" );
        }
    }
  
    public void setFocus( boolean pb_focus )
    {
        i_focus = pb_focus;
    }

    //
    // setOnalert()
    //
    public void setOnalert( String pv_text )
    {
        i_alertText = pv_text;
        // Null text clears the alert text but leaves i_showAlert as it was.
        if( i_alertText != null )
        {
            i_showAlert = true;
        }
    }

    //
    // setAlert()
    //
    public void setAlert( String pv_show )
        throws DominoTagException
    {
        if( pv_show != null )
        {
            // As with setFocus, a null string leaves the flag unchanged.
            i_showAlert = boolValue( pv_show, "alert" );
        }
    }

    public void setAlert( boolean pb_show )
    {
        i_showAlert = pb_show;
    }
    
    //
    // getName()
    //
    public String getName() 
    {
        return i_name;
    }

    //
    // defaultMessage()
    //
    private void defaultMessage( String pv_message )
    {
        // Precedence: an explicit message attribute wins. Otherwise the msgkey is looked up in the
        // resolved bundle for the resolved locale, also passing the field name. Otherwise the
        // given fallback is used, which dominoEndTag supplies as the tag body.
        if( i_message == null )
        {
            // resolve the message bundle name
            String bundleName = resolve( Names.BUNDLE, i_messageBundle );
            if( i_messagekey != null )
            {
                i_message = Messages.getString(resolveLocale(), bundleName, i_messagekey, i_name );
            }
            else
            {
                i_message = pv_message;
            }
        }
    }
    
    //
    // getMessage()
    //
    public String getMessage()
    {
        return i_message;
    }

    //
    // generateMessage()
    //
    public String generateMessage(String pv_override, boolean pb_clientValidate, String pv_uniqueName )
    {
        // Plain mode (not formatted, no client validation) returns just the override text; for an
        // invalid tag an empty or null override is replaced by i_message. Otherwise the text is
        // wrapped in a span built from an id, class and style.
        String          message = "";
        
        boolean         bValid  = getIsValid();
        
        // output message
        if( !b_formatted && !pb_clientValidate )
        {
            // just output the message
            if( (pv_override == null || pv_override.length() == 0 ) && !bValid )
            {
                pv_override = i_message;
            }
        }
        else
        {
            // ouput the span element
            Properties  style = new Properties();
            if( pb_clientValidate )
            {
                // With client validation the span id is the proxy's unique name plus "_err". For
                // example, uniqueName "f1" gives id "f1_err".
                style.setProperty( "id", pv_uniqueName + "_err" );                
            }
            if( i_class != null )
            {
                style.setProperty( "class", i_class );
            }
            // A valid field's span is hidden and an invalid one is shown inline.
            String  display = "display:" + (bValid? "none" : "inline");
            if( i_style != null )
            {
                // additional style info
                // do not override specific display style
                if( i_style.indexOf( "display:" ) == -1 )
                {
                    i_style += "; " + display;
                }
                style.setProperty( "style", i_style );
            }
            else
            {
                    style.setProperty( "style", display );
            }               
                
            String  html = HTML.spanOpen( style );
                
            // A non-empty override is shown; otherwise the span holds i_message.
            if( pv_override != null && pv_override.length() != 0 )
            {
                message = html + pv_override;
            }
            else
            {
                message = html + i_message;
            }
        }

        // Same test as the first branch, so plain mode appends the override text to the empty
        // message here.
        if( !b_formatted && !pb_clientValidate )
        {
                // capture override message for server side.
                message += pv_override;
        }

        // Closes the span in exactly the cases where one was opened above.
        if( b_formatted || pb_clientValidate )
        {
                // bracket message
                message += HTML.spanClose();

        }

        return( message );
    }

    //
    // generateMessage()
    //
    public String generateMessage()
    {
        // Uses the tag's own message as the override, with no client id, so the output is plain
        // unless a style or class was set.
        return( generateMessage( i_message, false, null ) );
    }

    //
    // validateAttributes()
    //
    protected void validateAttributes() throws JspException
    {
    
    }
    
    //
    // serverValidate()
    //
    abstract boolean serverValidate( String pv_value )
        throws DominoTagException;
    
    //
    // methods - createProxy()
    //
    // Creates a ValidationTagProxy subclass. Subclasses must override this if they create a
    // subclass of ValidationTagProxy.
    protected ValidationTagProxy    createProxy()
    {
        return new ValidationTagProxy();
    }
    
    //
    // dominoStartTag()
    //
    public int dominoStartTag() throws JspException
    {
        // get the form tag
        i_formTag = getFormTag();
    
        // allow subclasses to validate their attributes
        validateAttributes();
    
        // Outside edit mode it returns before reading the request. The field is then not
        // validated, not marked invalid and not registered through firstValidationTagForClass.
        if( !i_formTag.isEditMode() )
        {
            // do nothing, no validation
            return( SKIP_BODY );
        }
    
        HttpServletRequest  request = (HttpServletRequest)pageContext.getRequest();
        // Null when the request has no parameter with the field's name; each subclass's
        // serverValidate decides what null means.
        String              value = request.getParameter( i_name );
        
        // validate it
        if( i_formTag.isSaving() || i_formTag.getPass() == 2 )
        {
            // Validation runs only when saving or on pass 2. Otherwise i_isValid keeps its current
            // value.
            i_isValid = serverValidate( value );
        }
        
        // if not valid, mark the valiator invalid
        if( !i_isValid )
        {
            // One failing tag marks the whole form's validator invalid.
            i_formTag.getFormValidator().markInvalid();
        }
        
        // check to see if this is the first tag for this class
        i_firstTagForClass = i_formTag.firstValidationTagForClass( this );
     
        // The body is skipped only for a valid field without client validation. An invalid field,
        // or any field under client validation, evaluates the body so it can serve as the message
        // text.
        if( i_isValid && !i_formTag.isClientValidate() )
        {
            return( SKIP_BODY );
        }
        
        return( EVAL_BODY_TAG );
    }

    //
    // dominoEndTag()
    //
    public int dominoEndTag() throws JspException
    {
        // generate error message - if EVAL_BODY_TAG was returned
        // by StartTag();
        try
        {
            // defaultMessage must run before the proxy is built, so that the proxy receives the
            // final message.
            JspWriter   out = pageContext.getOut();
            
            // if no message, then use body
            defaultMessage( i_bodyText );
            
            // Add a tag proxy so JS can be written about it;
            // on the first pass make a proxy.
            InputProxy          iproxy = i_formTag.getFormValidator().getInputProxy( i_name );
            
            ValidationTagProxy  proxy = null;
            // Only pass 1 creates a proxy, filled with the name, message, validity, first-tag flag
            // and alert settings. Later passes take the next stored proxy from the field's
            // InputProxy instead of adding another.
            if( i_formTag.getPass() == 1 )
            {
                proxy = createProxy();
                proxy.setName( i_name );
                proxy.setMessage( i_message );
                proxy.setIsValid( i_isValid );
                proxy.setIsFirstTagForClass( i_firstTagForClass );
                proxy.setAlertText( i_alertText );
                proxy.setShowAlert( i_showAlert );

                iproxy.addTag( proxy );
            }
            else
            {
                // already have a proxy, just use that
                proxy = iproxy.getNextTagProxy();
            }
            
            // get the proxy's unique name
            String  uniqueName = proxy.getUniqueName();

            // generate the message
            out.print( generateMessage( i_bodyText, i_formTag.isClientValidate(), uniqueName ) );        
        }
        catch( IOException e )
        {
            // Write failures are logged, not rethrown, so the parent's end-tag handling still
            // runs.
            logException( e );
        }
        return( super.dominoEndTag() );
    }
    
}
