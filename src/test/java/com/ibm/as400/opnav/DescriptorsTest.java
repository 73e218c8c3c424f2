/*
 * JUnit checks of TBButtonDescriptor validation. The constructor and the setters accept only
 * command ids in inclusive ranges plus the named button constants, and only three states. Anything
 * else is refused with IllegalArgumentException and leaves the previous command in place. The
 * command message is compared with the OPMRI entry commandrangeerror, the state message with a
 * fixed English text.
 */
package com.ibm.as400.opnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ResourceBundle;

import org.junit.Test;

/** Tool bar button descriptors: the command ids and states they accept and the OPMRI messages they refuse others with. */
public class DescriptorsTest
{
    /**
     * Loaded for the default locale, the same bundle name the descriptor's message is expected to
     * come from.
     */
    private static final ResourceBundle OPMRI = ResourceBundle.getBundle("com.ibm.as400.opnav.OPMRI");

    @Test
    public void aDescriptorIsBuiltFromValidValuesAndRefusesAnInvalidCommand()
    {
        TBButtonDescriptor b = new TBButtonDescriptor(3, 7500, TBButtonDescriptor.STATE_HIDDEN, "Verb");
        assertEquals(7500, b.getCommand());
        assertEquals(TBButtonDescriptor.STATE_HIDDEN, b.getState());
        assertEquals("Verb", b.getVerb());
        try
        {
            // The constructor validates like setCommand: 9000 is refused although the other
            // arguments match the valid call above.
            new TBButtonDescriptor(3, 9000, TBButtonDescriptor.STATE_ENABLED, "Verb");
            fail("command 9000 accepted");
        }
        catch (IllegalArgumentException e)
        {
            assertEquals(OPMRI.getString("commandrangeerror"), e.getMessage());
        }
    }

    @Test
    public void commandRangesAreInclusiveAndNothingOutsideThemPasses()
    {
        TBButtonDescriptor b = new TBButtonDescriptor();
        // The valid list ends with -1, so after this loop the command is -1, and each refused
        // value below must leave it there.
        int[] valid = { TBButtonDescriptor.REFRESH_BUTTON, TBButtonDescriptor.CANCEL_BUTTON, TBButtonDescriptor.PRINT_BUTTON,
                        7000, 8000, 301, 318, -1 };
        for (int c : valid)
        {
            b.setCommand(c);
            assertEquals(c, b.getCommand());
        }
        // 6999, 8001, 300 and 319 sit one step outside a range bound. 0 and -2 are near the valid
        // -1, and 4747 and 4755 fall between ranges.
        for (int c : new int[] { 6999, 8001, 300, 319, 0, -2, 4747, 4755 })
            try
            {
                b.setCommand(c);
                fail("command " + c + " accepted");
            }
            catch (IllegalArgumentException e)
            {
                assertEquals(-1, b.getCommand());
            }
    }

    @Test
    public void onlyTheThreeSingleStatesAreAccepted()
    {
        TBButtonDescriptor b = new TBButtonDescriptor();
        for (byte s : new byte[] { TBButtonDescriptor.STATE_ENABLED, TBButtonDescriptor.STATE_HIDDEN, TBButtonDescriptor.STATE_INDETERMINATE })
        {
            b.setState(s);
            assertEquals(s, b.getState());
        }
        // Besides the three constants, these values, 0 included, are all refused with the same
        // message.
        for (byte s : new byte[] { 1, 2, 12, 32, 0 })
            try
            {
                b.setState(s);
                fail("state " + s + " accepted");
            }
            catch (IllegalArgumentException e)
            {
                assertEquals("The state value is not valid: use STATE_ENABLED, STATE_HIDDEN or STATE_INDETERMINATE.", e.getMessage());
            }
    }
}
