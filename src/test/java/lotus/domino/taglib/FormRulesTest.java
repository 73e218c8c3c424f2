/*
 * Calls the form tags' rule classes directly, without a server. It covers FormValidate's validity
 * and summary state and the client script it writes, CCValidation's card checks, Util's
 * locale-aware number and date parsing, and DocNavTag's operation predicates. Only the date test
 * opens a Session through NotesFactory.
 */
package lotus.domino.taglib;

import static lotus.domino.taglib.DocumentTagsTest.assertHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.OffsetDateTime;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.jasper.runtime.BodyContentImpl;
import org.junit.Test;

import lotus.domino.NotesFactory;
import lotus.domino.Session;

/**
 * The rules the form jobs rest on: the form validator's summary and client script, card number checks,
 * the parsing of number and date input, and the document navigation operation codes.
 */
public class FormRulesTest
{
    /**
     * The summary counts as incomplete only when an input fails after the summary tag has been
     * marked. Reset restores validity and drops the cached input proxies.
     */
    @Test
    public void summaryIsIncompleteOnlyWhenAFailureComesAfterIt()
    {
        FormValidate fv = new FormValidate();
        fv.markInvalid();
        fv.markValidationSummaryTag();
        assertFalse(fv.isValid());
        assertFalse(fv.incompleteValidationSummary());
        fv.markInvalid();
        assertTrue(fv.incompleteValidationSummary());
        InputProxy proxy = fv.getInputProxy("Zip");
        // Asking for the same name returns the same proxy until reset.
        assertTrue(proxy == fv.getInputProxy("Zip"));
        fv.reset();
        assertTrue(fv.isValid());
        assertFalse(proxy == fv.getInputProxy("Zip"));
    }

    /**
     * Builds a tag proxy with a fixed outcome, as a validation tag leaves it after running.
     */
    static ValidationTagProxy tag(String name, String message, boolean valid)
    {
        ValidationTagProxy t = new ValidationTagProxy();
        t.setName(name);
        t.setMessage(message);
        t.setIsValid(valid);
        return t;
    }

    @Test
    public void clientScriptCoversOnlyClientValidatedInputs() throws Exception
    {
        FormValidate fv = new FormValidate();
        BodyContentImpl out = new BodyContentImpl(null);
        // With no inputs the script still declares the message array and a submit function that
        // returns at once for any operation other than S and SC.
        fv.writeClientValidationFunctions(out, null);
        assertHas(out.getString(), "var domino_validMsg = new Array(3) ;", "function domino_validateOnSubmit( theOp ) {\n"
            + "\tif( theOp != 'S' && theOp != 'SC' ) \n\t\treturn ; \n}");

        InputProxy zip = fv.getInputProxy("Zip");
        zip.setClientValidate(true);
        zip.addTag(tag("Zip", "Zip is required.", false));
        zip.addTag(tag("Zip", "Zip is too long.", true));
        fv.getInputProxy("City").addTag(tag("City", "City is required.", false));
        // Only Zip is client validated, and both of its tags are counted; City's tag is not.
        assertEquals(2, fv.countValidations());
        out = new BodyContentImpl(null);
        // The prefix "ns" goes before DominoForm, so controls are reached as nsDominoForm.Zip.
        fv.writeClientValidationFunctions(out, "ns");
        String script = out.getString();
        assertHas(script, "new Array(6) ;", "function Zip_validate( control ) {", "function Zip_1_validate( control ){",
            "function Zip_2_validate( control ){", "domino_addMessage(\"Zip_1\", \"Zip is required.\", bValid);",
            "\tZip_validate( nsDominoForm.Zip ) ;");
        assertFalse(script, script.contains("City_"));
        // The summary takes the failed messages of every input, client validated or not.
        assertEquals(2, fv.getSummaryMessages().size());
        assertTrue(fv.getSummaryMessages().contains("City is required."));

        out = new BodyContentImpl(null);
        fv.writeClientValidateOnSubmit(out, null);
        assertHas(out.getString(), "\tdomino_validateOnSubmit( DominoForm.das_op.value ) ; ", "\t\treturn false ;");
    }

    /**
     * Checks that success and a null failure code agree. It returns name:code so that each case
     * compares in one line.
     */
    static String check(CCValidation cc, String number)
    {
        boolean ok = cc.validate(number);
        assertEquals(number, ok, cc.getFailureCode() == null);
        return cc.getCardName() + ":" + cc.getFailureCode();
    }

    @Test
    public void cardTypeFollowsPrefixAndLength()
    {
        CCValidation cc = new CCValidation();
        // Spaces and dashes are ignored, as the spaced Visa number and the dashed JCB number show.
        assertEquals("Visa:null", check(cc, "4111 1111 1111 1111"));
        assertEquals("Visa:null", check(cc, "4222222222222"));
        assertEquals("American Express:null", check(cc, "378282246310005"));
        assertEquals("Diners Club:null", check(cc, "30569309025904"));
        assertEquals("JCB:null", check(cc, "3530-1113-3330-0000"));
        assertEquals("MasterCard:null", check(cc, "5555555555554444"));
        assertEquals("Discover/Novus:null", check(cc, "6011111111111117"));
        // A prefix that matches no card type fails even at a usual length.
        assertEquals("Unknown:unkown type", check(cc, "9111111111111111"));
    }

    @Test
    public void cardLengthAndChecksumFailures()
    {
        CCValidation cc = new CCValidation();
        // Twelve digits fail as too short before any type is named.
        assertEquals("Unknown:too short", check(cc, "4111 1111 1111"));
        // A fourteen-digit Visa number fails with "invalid length", while MasterCard reports "too
        // short" at 15 digits and "too long" at 17.
        assertEquals("Visa:invalid length", check(cc, "41111111111111"));
        assertEquals("MasterCard:too short", check(cc, "555555555555444"));
        assertEquals("MasterCard:too long", check(cc, "55555555555544441"));
        // A correct length with a wrong last digit fails the checksum.
        assertEquals("Visa:invalid", check(cc, "4111111111111112"));
    }

    @Test
    public void aMessageWithAClassIsWrittenOnce() throws Exception
    {
        ValidateRequired v = new ValidateRequired();
        v.setClass("err");
        v.setValid(false);
        // With a class set, the message ends its span exactly once.
        assertTrue(v.generateMessage("Name is required.", false, null).endsWith(">Name is required.</span>"));
    }

    @Test
    public void numberInputFollowsTheLocale()
    {
        // Grouping and decimal marks follow the locale, so 1,234.5 under US and 1.234,5 under
        // Germany give the same value; unparsable text gives null.
        assertEquals(1234.5, Util.numberValue("1,234.5", Locale.US).doubleValue(), 0);
        assertEquals(1234.5, Util.numberValue("1.234,5", Locale.GERMANY).doubleValue(), 0);
        assertNull(Util.numberValue("many", Locale.US));
    }

    @Test
    public void dateInputKeepsItsClockTimeInTheGivenZone() throws Exception
    {
        Session s = NotesFactory.createSession();
        TimeZone zone = TimeZone.getTimeZone("GMT+02:00");
        // 10:30 is read as clock time in GMT+02:00, so the instant is 08:30 UTC whatever the JVM
        // default zone is.
        assertEquals(OffsetDateTime.parse("2024-03-15T10:30:00+02:00").toInstant(),
            Util.datetimeValue(s, "3/15/24 10:30", Locale.US, zone).toJavaDate().toInstant());
        assertNull(Util.datetimeValue(s, "notadate", Locale.US, zone));
    }

    @Test
    public void operationPredicatesTakeOnlyTheirCodesAndNotNull()
    {
        // A null operation must answer false for every predicate rather than throw.
        assertFalse(DocNavTag.isSaving(null) || DocNavTag.isClosing(null) || DocNavTag.isEdit(null)
            || DocNavTag.isDelete(null) || DocNavTag.wantsNew(null) || DocNavTag.wantsRespond(null));
        assertTrue(DocNavTag.isSaving("S") && DocNavTag.isSaving("SC") && DocNavTag.isClosing("SC"));
        // Codes are compared whole, so DA is not a delete and S does not close.
        assertFalse(DocNavTag.isClosing("S") || DocNavTag.isSaving("E") || DocNavTag.isDelete("DA"));
        assertTrue(DocNavTag.isEdit("E") && DocNavTag.isDelete("D") && DocNavTag.wantsNew("N") && DocNavTag.wantsRespond("R"));
    }
}
