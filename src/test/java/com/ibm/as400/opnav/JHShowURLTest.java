package com.ibm.as400.opnav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.help.HelpSet;
import javax.help.JHelpContentViewer;
import javax.swing.JEditorPane;

import org.junit.Test;

/** The link button of a help page, in a page of a help viewer: keyword font sizes and an icon named by a map id. */
public class JHShowURLTest
{
    @Test
    public void keywordSizeAndAnIdTheMapDoesNotHold()
    {
        JEditorPane page = new JEditorPane("text/html", "<p>help</p>");
        new JHelpContentViewer(new HelpSet()).add(page);
        JHShowURL link = new JHShowURL();
        link.setViewData(page.getUI().getRootView(page));

        link.setTextFontSize("xx-large");
        assertEquals("36", link.getTextFontSize());
        link.setIconByID("no.such.topic");
        assertNull(link.getIcon());
        assertEquals(">", link.getText());
    }
}
