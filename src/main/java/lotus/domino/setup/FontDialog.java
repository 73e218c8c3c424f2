package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.PanelManager;
import com.ibm.as400.ui.framework.java.WizardManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog that lets the user choose the font used by the wizard panels.
 */


public class FontDialog{

	private JComboBox    fnmCB;
	private JComboBox    fszCB;
	private JComboBox    fstCB;

	private String      dlgHeader;
	private JPanel     fontPanel;
	private static Font   curFont = null;
	private static Font   defFont = null;      //helps to reset font to IBM default
	private JLabel fnmLabel= new JLabel();  //font name text
	private JLabel fszLabel= new JLabel();  //font size text
	private JLabel fstLabel= new JLabel();  //font style text

	/**
	 * These getters need curFont set, by show() or setFont(), before they are called.
	 */
	public static String getFontName() {
		return curFont.getFamily();
	}
	public static String getFontStyle() {
		return getStyle(curFont.getStyle());
	}
	public static String getFontSize() {
		return String.valueOf(curFont.getSize());
	}
	/**
	 *Method Returns font currently being used
	 *return Font
	 */
	public static Font getCurFont() {
		return curFont;
	}
	/**
	 * Method Returns IBM's preferred Font
	 * return Font
	 */
	public static Font getDefFont() {
		return defFont;
	}
	/**
	 * Method that actually set the font to be used
	 *
	 * @param fn the font name
	 * @param fstyle the font style
	 * @param fsize the font size
	 *
	 */
	public static void setFont(String fn, String fstyle, String fsize) {

		//sizes below the minimum are raised to the minimum
		int fnsize = Integer.parseInt(fsize);
		if (fnsize < MIN_FONTSIZE){
			fnsize = MIN_FONTSIZE;
		}
		// A non-numeric fsize has already thrown NumberFormatException in parseInt. An unknown
		// style becomes PLAIN.
		curFont = new Font(fn, getIntStyle(fstyle), fnsize);
	}
	/**
	 * Method to set IBM's proffered font
	 *
	 * @param defFont the default font to be used
	 *
	 */
	public static void setDefFont(Font defFont) {
		FontDialog.defFont = defFont;
	}

	// This method takes a String describing the style and returns its int value
	// Usually a char is expected but for combobox, a String is good.
	//Having a return type integer makes it easy too.
	private static int getIntStyle(String fstyle) {
		// An unknown or differently cased style string falls back to PLAIN.
		int ret = iSTYLE[0];              // set to the first
		for (int i = 0; i < sSTYLE.length; i++) {
			if (sSTYLE[i].equals(fstyle)) {
				ret = iSTYLE[i];
			}
		}
		return ret;
	}

	/**
	 * Font.PLAIN, BOLD, ITALIC and BOLD+ITALIC are 0, 1, 2 and 3, so the style value doubles as
	 * the index. Any other value reads as PLAIN.
	 */
	private static String getStyle(int style) {
		switch (style){
			case 0:
					return sSTYLE[0];
			case 1:
					return sSTYLE[1];
			case 2:
					return sSTYLE[2];
			case 3:
					return sSTYLE[3];
		}
		return sSTYLE[0];
	}

	/**
	 * sSTYLE and iSTYLE are parallel: index i names the style at iSTYLE[i], and getStyle relies on
	 * the values 0 to 3 being those indices. These strings are also what the style combo box shows
	 * and passes back to setFont.
	 */
	private static String[] sSTYLE = {
		"PLAIN", "BOLD", "ITALIC", "BOLDITALIC"};

	private static int[]    iSTYLE = {
		Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD+Font.ITALIC};

	private static int MIN_FONTSIZE = 8; //set the minum font size

	private static ResourceBundle res;
	private static Locale currentLocale;
	private static boolean fontChanged = false;

	/**
	 * Constructor
	 *
	 *
	 */
	public FontDialog()
	{
		// show reads the panel and combo boxes through this static reference, so the most recently
		// constructed instance is the one displayed.
		fdlg=this;
	}

	private static FontDialog fdlg;
	private static boolean fontDialogInitComplete = false;


	/**
	 * Purpose:<br>
	 * -To show a modal dialog<br>
	 * Assumptions:<br>
	 * -none<br>
	 * Inputs:<br>
	 * -Component container<br>
	 * Outputs:<br>
	 * -int (showConfirmDialog)<br>       
	 * Methods invoked:<br>
	 * -showMessageDialog()<br>
	 * Methods overridden:<br>
	 * -none <BR>
	 *
	 */
	public int show( Component container){
            System.out.println( "FontDialog.show()");
			// The font is built only on the first call and the panel once per displayed instance.
			// Later calls reuse the same combo boxes with their last selection.
			if (curFont == null) {
				// default font: Monospaced, PLAIN, 12
				curFont = new Font("Monospaced", Font.PLAIN, 12);
				defFont = curFont;
			}
			if (fdlg.fontPanel == null) {
				setCurrentLocale( Locale.getDefault());
				fdlg.createFontPanel();
			}
			
			// The OK button is index 0, equal to JOptionPane.YES_OPTION, which is what the check
			// below tests.
			int selectedButton = showMessageDialog( container, fdlg.fontPanel, fdlg.dlgHeader, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);
			//added selectedButton so we can tell if it's cancel or Yes/No button.
			if(selectedButton == JOptionPane.YES_OPTION){
			//change the font size
				String fn = (String)fdlg.fnmCB.getSelectedItem();
				String fz = (String)fdlg.fszCB.getSelectedItem();
				String fs = (String)fdlg.fstCB.getSelectedItem();
				// An unchanged selection is reported as CANCEL so callers skip re-applying the
				// font. Name and style compare ignoring case, the size exactly.
				if( fn.equalsIgnoreCase(getFontName())&&
					fs.equalsIgnoreCase(getFontStyle())&&
					fz.equals(getFontSize())){
					//selectedButton will be CANCEL.
					selectedButton = JOptionPane.CANCEL_OPTION;
				}else
					setFont(fn, fs, fz);
			}
			return selectedButton;
	}
	
	/**
	 * A missing resource bundle ends the wizard with -1.
	 */
	static public void setCurrentLocale( Locale lcl){
            System.out.println( "FontDialog.setCurrentLocale()");
            FontDialog.currentLocale = lcl;
            try{
		res = ResourceBundle.getBundle( "lotus.domino.setup.server", FontDialog.currentLocale);
            }catch( MissingResourceException mre){
                System.out.println( "Error - FontDialog.setCurrentLocal() failed");
                mre.printStackTrace();
                WizardManagerDomino.endWizard(-1);
            }
        }
	
	public static boolean hasFontChanged() {
		return fontChanged;
	}

	/**
	 *
	 * Purpose:<br>
	 * -To change the font size of the application<br>
	 * Assumptions:<br>
	 * -none<br>
	 * Inputs:<br>
	 * -none<br>
	 * Outputs:<br>
	 * -void<br>
	 * Methods invoked:<br>
	 * -setWizardFont()
	 * -getCurrentFont
	 * Methods overridden:<br>
	 * -none <BR>
	 *
	 */
	public void changeFont() {
		// Applies the current font to all wizard pages and records the change for hasFontChanged.
		int fontSize = this.getCurFont().getSize() + 4;
		setWizardFont( this.getCurFont());
		fontChanged = true;
	}

	/**
	 *
	 * Purpose:<br>
	 * -To show a modal dialog<br>
	 * Assumptions:<br>
	 * -none<br>
	 * Inputs:<br>
	 * -Component container<br>
	 * Outputs:<br>
	 * -int (showConfirmDialog)<br>
	 * Methods invoked:<br>
	 * -showMessageDialog()<br>
	 * Methods overridden:<br>
	 * -none <BR>
	 *
	 */

	static public int showMessageDialog(Component parentComponent,
                                        Object message,
                                        String title,
                                        int messageType,
                                        int optionType){
	
            System.out.println( "FontDialog.showMessageDialog()");
            Object initialValue = null;

            JOptionPane pane;
            Object[] options = null;

			// Yes/No
            if (optionType == JOptionPane.YES_NO_OPTION){
				options = new String[ 2];
				options[ 0] = Messages.getResourceString("dlgConfirm.btnYes");
				options[ 1] = Messages.getResourceString("dlgConfirm.btnNo");
            } 

			// Yes/No/Cancel
            if (optionType == JOptionPane.YES_NO_CANCEL_OPTION){
				options = new String[ 3];
				options[ 0] = Messages.getResourceString("dlgConfirm.btnYes");
				options[ 1] = Messages.getResourceString("dlgConfirm.btnNo");
				options[ 2] = Messages.getResourceString("CancelButtonText");

            }
			// Ok/Cancel
			else if( optionType == JOptionPane.OK_CANCEL_OPTION){
				options = new String[ 2];
				options[ 0] = Messages.getResourceString("dlgErrorMessage.btnOk");
				options[ 1] = Messages.getResourceString("CancelButtonText");
            }
			// Ok
			else if (optionType == JOptionPane.DEFAULT_OPTION){
				options = new String[ 1];
				options[ 0] = Messages.getResourceString("dlgErrorMessage.btnOk");
            }

            // The first button gets the initial focus.
            initialValue = (options == null)?null:options[0];

            pane = new JOptionPane( message, messageType, optionType,
                    null, options, initialValue);
            pane.setInitialValue(initialValue);

            JDialog dialog = pane.createDialog( parentComponent, title );

            dialog.setModal( true );
            pane.selectInitialValue();
	   	    dialog.setResizable( false);
			// The dialog is modal, so this call returns only after it has been closed.
			dialog.show();

			// end any pending input method composition
			if( dialog.getInputContext() !=null){
				dialog.getInputContext().endComposition();
			}
			dialog.dispose();

            Object newVal = null;

            newVal = pane.getValue();

            // Closing the window without pressing a button leaves the value null, reported as
            // CLOSED_OPTION.
            if (newVal == null){
				return JOptionPane.CLOSED_OPTION;
            }

            if (newVal instanceof Integer){
				return ((Integer)newVal).intValue();
            }

            if (options == null){
				if (newVal instanceof Integer){
					return ((Integer)newVal).intValue();
				}
				else{
					return JOptionPane.CLOSED_OPTION;
				}
            }
            else{
				// The options are Strings, so the pane returns the chosen label and its index
				// becomes the result. For OK/Cancel, index 1 is raised to 2, which is
				// JOptionPane.CANCEL_OPTION.
				for (int counter = 0, maxCounter = options.length;
					counter < maxCounter; counter++){
					if (options[counter].equals(newVal)){
						// the second button of an OK/Cancel dialog maps to the CANCEL value
						if((counter == 1) && (optionType == JOptionPane.OK_CANCEL_OPTION)){
							counter ++;
						}
						return(counter);
					}
				}
				return JOptionPane.CLOSED_OPTION;
            }
        }
	/* ====================================================================
	* Purpose:<br>
	* -This method sets the font of every child component of the parent,
	* recursing into child containers.
	* Assumptions:<br>
	* - None
	* Inputs:<br>
	* -Container<br>
	* -Font<br>
	* Outputs:<br>
	* - none<br>
	* Methods invoked:<br>
	* -Component.setFont() <br>
	* Methods overridden:<br>
	* - None <br>
	* ==================================================================== */
	public static void setComponentsFont(Container parent, Font font) {
	    	int fontSize = FontDialog.getCurFont().getSize() + 4;
	    	int componentCount = parent.getComponentCount();
	    	Component child = null;
    	  	// Recurses depth-first, so every descendant gets the font, not just the direct
    	  	// children.
    	  	for( int i=0; i<componentCount; i++)
    	  	{
    	  	    child = parent.getComponent(i);
    	  	    child.setFont( font);
    	  	    if( child instanceof Container)
    	  	    	setComponentsFont( (Container) child, font);
    	  	}
	}
	
	/**
	 * Does nothing until the wizard manager exists. Otherwise it applies the font to every page
	 * index below TOTAL_NUMBER_OF_PANELS while a wait cursor shows.
	 */
	public static void setWizardFont( Font font){
            System.out.println( "FontDialog.setWizardFont()");
	    WizardManager wzdManager = WizardData.getWizardManager();
	    if( wzdManager == null)
	    {
		      // The wizard has not started yet!!!!!!!!
		      return;
	    }

	    final Window mainWindow = wzdManager.getWindow();
            Cursor prev = mainWindow.getCursor();
            mainWindow.setCursor( new Cursor(Cursor.WAIT_CURSOR));
            int max = WizardStateMachineDomino.TOTAL_NUMBER_OF_PANELS;
            for( int i=0; i<max; i++)
            {
                setFont( wzdManager.getPage( i), font);
            }
            mainWindow.setCursor( prev);
	}
	
	/**
	 * Pages not created yet are null and are skipped.
	 */
	public static void setFont(PanelManager panel, Font font) {
            if( panel == null)
            {
               return;
            }
            Container container = panel.getContainer();
            container.setFont( font);
            // The font goes on the page's container, then on the enclosing dialog and all its
            // descendants.
            Container jdialog = Messages.findDialogObject( container);
            jdialog.setFont( font);
            setComponentsFont( jdialog, font);
	}
	
	public void createFontPanel() {
		System.out.println( "FontDialog.createFontPanel()");
            currentLocale = Locale.getDefault();
            res = ResourceBundle.getBundle( "lotus.domino.setup.server", currentLocale);

            //the dialog header
            dlgHeader = Messages.getResourceString("fontDlgTitle");
			fontPanel = new JPanel( false);
            fontPanel.setLayout( new BoxLayout( fontPanel, BoxLayout.X_AXIS));

            // GridLayout(0, 1) is one column with as many rows as needed. Labels and combo boxes
            // are added in the same order, so each label sits beside its field.
            JPanel labelPanel = new JPanel( new GridLayout( 0, 1), false);
            JPanel fieldPanel = new JPanel( new GridLayout( 0, 1), false);

            //labels are created in the declarations
            fnmLabel.setText(Messages.getResourceString("fontName") +" " );
            fnmLabel.setHorizontalAlignment(SwingConstants.RIGHT);


            fszLabel.setText(Messages.getResourceString("fontSize") + " ");
            fszLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            fstLabel.setText(Messages.getResourceString("fontStyle") + " ");
            fstLabel.setHorizontalAlignment(SwingConstants.RIGHT);


            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            String [] fdata = ge.getAvailableFontFamilyNames();
            int f = 0;
            // The current family is matched ignoring case. If it is not installed, the first
            // available family is preselected.
            for( f=0; f < fdata.length; f++) {
								if( fdata[f].equalsIgnoreCase( FontDialog.getFontName()))
									break;
            }
            if( f == fdata.length){
            	f = 0;
            }

            // The Array of Strings
            fnmCB       = new JComboBox( fdata);
            fnmCB.setEditable( false);
            fnmCB.setMaximumRowCount( 3);
            fnmCB.setSelectedIndex( f);

            //for now a static array for fontSize
            int l = 50; //number of selectable font sizes
            String [] fszData = new String[l];
            int offSet = MIN_FONTSIZE;
            for( int i=0; i < l; i++) {
	    		fszData[i] = String.valueOf(i + offSet);
            }

            fszCB       = new JComboBox( fszData);
            fszCB.setEditable( false);
            fszCB.setMaximumRowCount( 3);
            // A non-editable combo box ignores an item not in its list, so a current size outside
            // 8 to 57 leaves the first entry selected.
            fszCB.setSelectedItem(getFontSize());

            fstCB       = new JComboBox( sSTYLE);
            fstCB.setEditable( false);
            fstCB.setMaximumRowCount( 3);
            fstCB.setSelectedItem(getFontStyle());

            labelPanel.add( fnmLabel);
            labelPanel.add( fszLabel);
            labelPanel.add( fstLabel);
            fieldPanel.add( fnmCB);
            fieldPanel.add( fszCB);
            fieldPanel.add( fstCB);
            fontPanel.add( labelPanel);
            fontPanel.add( fieldPanel);
            System.out.println( "FontDialog.createFontPanel() - exit");
	}

        void initFontDialog() {
            // Once the flag is set, later calls return at once, whether or not the wizard is
            // running.
            if( fontDialogInitComplete){
                // This should only be initialized once
                return;
            }
            fontDialogInitComplete = true;
			if( WizardData.getWizardManager() == null){
				// If the Wizard has stopped. No need for further initializtions
				return;
			}
        }

        public void keyTyped(KeyEvent e)
	{
		// DO NOTHING
	}


	public void keyPressed(KeyEvent e)
	{
		// Ctrl+F opens the chooser. Fonts are re-applied only on YES_OPTION, which show returns
		// only for a changed selection.
		if (e.getKeyCode() == KeyEvent.VK_F && e.isControlDown())
		{
		 	System.out.println( "Displaying the font chooser dialog");
			int status = show( WizardData.getWizardManager().getWindow());
			if( status == JOptionPane.YES_OPTION)
			{
				System.out.println( "User is has changed the font to " + curFont.getFontName());
				setWizardFont( curFont)	;
			}
		}
	}

	public void keyReleased(KeyEvent e)
	{
		// DO NOTHING
	}	
	
	public void createKeyboardEvent( Component comp, int keyCh)
	{
		// Sends a press, then a release, for the same key code with no modifiers. The short sleep
		// keeps the two timestamps apart.
		KeyEvent evt = new KeyEvent( comp, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCh);
		comp.dispatchEvent( evt);
		try
		{
			// An interruption is ignored, and the release is still sent.
			Thread.sleep( 3);
		}
		catch( Exception ex)
		{
		}
		evt = new KeyEvent( comp, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCh);
		comp.dispatchEvent( evt);
	}

}
