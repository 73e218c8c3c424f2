/*
 * Opens the message viewer as a plug-in would and inspects its window through the shared Gui
 * helpers, which find a window by its title and components by their names. With several host
 * messages, the list is shown and the selected messages are copied to the clipboard. With one
 * message, the text view is shown and Cancel reaches its listener. Each viewer runs on its own
 * thread, because showing it does not return until the window closes.
 */
package com.ibm.as400.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.opnav.Gui;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.Test;

/** The message viewer as a plug-in calls it: several host messages in the list, one in the text view. */
public class MessageViewerTest
{
    /**
     * Component names carry this dialog prefix before their control name.
     */
    private static final String P = "IDD_CM_MESSAGE_VIEWER.";

    @Test
    public void hostMessagesAreListedAndTheSelectedOnesCopied() throws Exception
    {
        final AS400Message[] messages = {
            new AS400Message("CPF9801", "Object not found."),
            new AS400Message("CPF2105", "File not found."),
            new AS400Message("CPC2191", "Program deleted."),
        };
        // showMessage returns only after the window closes, so it runs on a separate thread; the
        // test joins that thread after pressing OK.
        Thread t = new Thread(() -> MessageViewer.showMessage("Host messages", messages, new AS400("SYS"), "Read these.", null));
        t.start();
        Window w = Gui.window("Host messages");
        JList<?> list = Gui.find(w, JList.class, P + "IDC_CM_MESSAGE_DISPLAY");
        // Three messages select the list view. The single-message text area, the details button
        // and cancel stay hidden.
        assertEquals(3, list.getModel().getSize());
        assertTrue(list.isShowing());
        assertFalse(Gui.find(w, JTextArea.class, P + "IDC_CM_SINGLE_MESSAGE_DISPLAY").isShowing());
        assertEquals("Read these.", Gui.find(w, JLabel.class, P + "IDC_CM_STATIC_MESSAGE_INSTRUCTIONS").getText());
        assertFalse(Gui.find(w, JButton.class, P + "IDC_CM_MSG_DETAILS").isShowing());
        assertFalse(Gui.find(w, JButton.class, P + "IDC_CANCEL").isShowing());

        // Gui.onEdt takes a lambda that returns a value, hence the null.
        Gui.onEdt(() -> { list.setSelectedIndices(new int[] { 0, 2 }); return null; });
        JButton copy = Gui.find(w, JButton.class, P + "IDC_CM_MSG_COPY");
        assertTrue(copy.isEnabled());
        Gui.onEdt(() -> { copy.doClick(); return null; });
        // Each selected message, indices 0 and 2 here, is copied as its ID, two spaces, its text
        // and a newline.
        assertEquals("CPF9801  Object not found.\nCPC2191  Program deleted.\n", Gui.clipboard());

        Gui.click(Gui.find(w, JButton.class, P + "IDC_OK_SINGLE"));
        Gui.closed(w);
        t.join(10000);
        assertFalse(t.isAlive());
    }

    @Test
    public void aSingleMessageIsShownAsTextAndCancelReachesTheListener() throws Exception
    {
        // Built on the event thread and only shown later, so listeners and messages can be added
        // before it appears.
        final MessageViewer viewer = Gui.onEdt(() -> new MessageViewer("Confirm"));
        final List<String> answers = new ArrayList<String>();
        viewer.addMessage("EXM0001", "The object will be replaced.", "Another user changed it.");
        // The dual OK/Cancel style hides the single OK button, as checked below.
        viewer.setStyle(MessageViewer.STYLE_OKCANCEL_DUAL);
        viewer.addActionListenerButtonOKDual(e -> answers.add("ok"));
        viewer.addActionListenerButtonCancel(e -> answers.add("cancel"));
        // setVisible runs on its own thread so the test can go on finding and clicking controls
        // while the window shows.
        Thread t = new Thread(() -> viewer.setVisible(true));
        t.start();
        Window w = Gui.window("Confirm");
        JTextArea text = Gui.find(w, JTextArea.class, P + "IDC_CM_SINGLE_MESSAGE_DISPLAY");
        assertTrue(text.isShowing());
        // A single message shows only its ID and first text; the third text is not displayed, and
        // the details button is enabled.
        assertEquals("EXM0001  The object will be replaced.", text.getText());
        assertFalse(Gui.find(w, JList.class, P + "IDC_CM_MESSAGE_DISPLAY").isShowing());
        assertTrue(Gui.find(w, JButton.class, P + "IDC_CM_MSG_DETAILS").isEnabled());
        assertFalse(Gui.find(w, JButton.class, P + "IDC_OK_SINGLE").isShowing());

        Gui.click(Gui.find(w, JButton.class, P + "IDC_CANCEL"));
        Gui.closed(w);
        t.join(10000);
        // Only the cancel listener ran; the OK listener was never called.
        assertEquals("[cancel]", answers.toString());
    }
}
