/*
 * Provides the console window: a read-only text area below a row of buttons for about, clear,
 * copy, save, trace options and close. Monitor creates it and appends log lines through write and
 * writeln. The constructor shows the window at once and writes a header with the Java version and
 * the class path split into entries, one per line.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.SystemResourceFinder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class LogWindow extends JFrame
    {
	/**
	 * Shared by every window; the static block runs at class load, so the bundle name is set
	 * before any constructor asks for button labels.
	 */
	static ResourceLoader	m_loader = new ResourceLoader();
	static
	{
		// Point to the resource bundle
		m_loader.setResourceName("com.ibm.as400.opnav.OPMRI");
	}

        JTextArea m_ta;

        LogWindow( String title )
        {
            super( title );
            // Closing from the title bar disposes the frame, as the close button does.
            addWindowListener
		( new WindowAdapter()
		    {
                    public void windowClosing( WindowEvent event )
			{
			    dispose();
			}
		    }
		);

            // The Windows look and feel is attempted before any component is made; if it is
            // missing or unsupported the failure is ignored and the default look stays.
            try
	    {
		UIManager.setLookAndFeel( "com.sun.java.swing.plaf.windows.WindowsLookAndFeel" );
	    }
	    catch( UnsupportedLookAndFeelException | ReflectiveOperationException ex )
	    { }

            m_ta = new JTextArea( 23, 90 );
            m_ta.setEditable(false);
	    m_ta.setBackground( Color.lightGray );
            m_ta.setFont(new Font( "sansserif", Font.PLAIN, 14 ) );
            // Ctrl+C and Ctrl+Insert both copy the current selection; other keys do nothing here.
            m_ta.addKeyListener
		( new KeyAdapter()
		    {
                    public void keyPressed( KeyEvent event )
			{
			    if( ( event.getKeyCode() == KeyEvent.VK_INSERT ||
                          event.getKeyCode() == KeyEvent.VK_C ) &&
                        ( event.getModifiers() & InputEvent.CTRL_MASK ) == InputEvent.CTRL_MASK )
                        m_ta.copy();
			}
		    }
		);

            Container panel = new JPanel();
            panel.setLayout( new BorderLayout() );

            Container topPanel = new JPanel();
            // With a nonzero row count GridLayout derives the columns from the number of
            // components, so the six buttons share one row in equal cells.
            topPanel.setLayout( new GridLayout( 1, 8 ) );

            JButton abt = new JButton( m_loader.getString( "about" ) );
	    abt.setBackground(SystemColor.control);
            topPanel.add( abt );
            abt.addActionListener(
				new ActionListener()
				{
				public void actionPerformed( ActionEvent event )
					{
					// Appends a fresh copy of the header below the existing text; nothing is
					// removed first.
					writeHeader();
					}
				}
				);

            JButton clr = new JButton( m_loader.getString( "clear" ) );
	    clr.setBackground(SystemColor.control);
            topPanel.add( clr );
            clr.addActionListener(
				new ActionListener()
				{
				public void actionPerformed( ActionEvent event )
					{
					// Same removal as clear(): the range is the whole document, from offset 0 over
					// its full length, and a BadLocationException is ignored.
					Document doc = m_ta.getDocument();
					if( doc != null )
					    {
                        try
						{
                        doc.remove( 0, doc.getLength() );
						}
                        catch( javax.swing.text.BadLocationException ex )
						{
						}
					    }
					}
				}
				);

            JButton copy = new JButton( m_loader.getString( "copy" ) );
	    copy.setBackground(SystemColor.control);
            topPanel.add( copy );
            copy.addActionListener(
				new ActionListener()
				{
				public void actionPerformed( ActionEvent event )
					{
                        m_ta.copy();
					}
				}
				);

            JButton save = new JButton( m_loader.getString( "save" ) );
	    save.setBackground(SystemColor.control);
            topPanel.add( save );
            save.addActionListener(
                new ActionListener()
                {
                public void actionPerformed(ActionEvent event)
				    {
					JFrame frame = new JFrame();
					JFileChooser chooser = new JFileChooser();
					chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                    // Only an approved choice of a non-directory file is written; a cancel, a null
                    // selection or a directory all fall through to the cancelled message. The
                    // writer is closed on success and on failure, and each outcome is printed with
                    // System.out.
                    if (chooser.showDialog(frame, null) == chooser.APPROVE_OPTION)
					    {
                        File selectedFile = chooser.getSelectedFile();
                        if ( selectedFile != null && !selectedFile.isDirectory())
					        {
                            try (FileWriter writer = new FileWriter(selectedFile.getAbsolutePath()))
						        {
                                m_ta.write(writer);
						        }
				        	catch (IOException ex)
						        {
                                System.out.println("Save operation failed for " + selectedFile.getAbsolutePath());
                                return;
						        }
                            System.out.println("Save operation successful for " + selectedFile.getAbsolutePath());
                            return;
					        }
					    }
                     System.out.println("Save operation cancelled");
                     return;
				    }
                }
                );

            JButton options = new JButton( m_loader.getString( "options" ) );
	    options.setBackground(SystemColor.control);
            topPanel.add( options );
            options.addActionListener(
				new ActionListener()
				{
				public void actionPerformed( ActionEvent event )
					{
					// A new dialog object is made on every click, so its panel is built afresh
					// each time.
					JavaTraceDialog dlg = new JavaTraceDialog();
					dlg.setVisible(true);
					}
				}
				);

            JButton close = new JButton( m_loader.getString( "close" ) );
	    close.setBackground(SystemColor.control);
            topPanel.add( close );
            close.addActionListener(
				new ActionListener()
				{
				public void actionPerformed( ActionEvent event )
					{
                        dispose();
					}
				}
				);

            panel.add( topPanel, "North" );
            JScrollPane jsp = new JScrollPane(m_ta);
            panel.add( jsp, "Center" );

            getContentPane().add( panel );
	    setIconImage(SystemResourceFinder.getImageResource("com/ibm/as400/opnav/16opnav.gif").getImage());
            pack();
            // The window is shown before the header is written, so the header is the first text in
            // the area.
            setVisible( true ); 
            writeHeader();
        }

        void clear()
        {
            Document doc = m_ta.getDocument();
            if( doc != null )
                {
                try
                    {
                    doc.remove( 0, doc.getLength() );
                    }
                catch( BadLocationException ex )
                    {
                    }
                }
        }

        void writeHeader()
            {
            writeln( "IBM Runtime Environment for Windows(R), Java(TM) Technology Edition, "
		     + "Version " + System.getProperty( "java.version" ) );
            writeln( "(c) Copyright Sun Microsystems Inc, 1992-1999. All rights reserved." );
            writeln( "(c) Copyright Example Corp., 1999. All rights reserved." );
            writeln( "===========================" );
            String cp = System.getProperty( "java.class.path" );
            // Splits the class path at ';', writing one entry per line, with its separator, or a
            // run of consecutive separators, kept at the end of the entry before it. For "a;;b;c"
            // the first search finds offset 1, the inner loop moves it to 2, and the lines written
            // are "a;;", "b;" and "c". The inner loop stops at the string's end, so a trailing ";"
            // leaves an empty remainder that is not written.
            int offset = cp.indexOf( ';' );
            while( offset + 1 != cp.length() &&
                   cp.charAt( offset + 1 ) == ';' )
                {
                offset++;
                }
            while( offset != -1 )
                {
                writeln( cp.substring( 0, offset + 1 ) );
                cp = cp.substring( offset + 1 );
                offset = cp.indexOf( ';' );
                while( offset + 1 != cp.length() &&
                       cp.charAt( offset + 1 ) == ';' )
                    {
                    offset++;
                    }
                }
            if( cp.length() > 0 )
                {
                writeln( cp );
                }
            writeln( "===========================" );
            }

        void write( String s )
        {
            m_ta.append( s );
        }

        void writeln( String s )
        {
	     // A newline is added only when missing, so a message that already ends with one is not
	     // followed by a blank line.
	     if(s.endsWith("\n")){
            m_ta.append( s );
	     }else{
		m_ta.append( s + "\n" );
	     }
            
        }

        void writeln()
            {
            m_ta.append( "\n" );
            }

   private static String getCopyright() {
      return "(C)Copyright Example Corp. 1999";
   }

    }
