/*
 * Saves the Modem Settings dialog when OK is pressed, as long as the chosen port speed passes the
 * data bean's check. A rejected speed shows a warning with the returned text put into the message,
 * and the dialog stays open with nothing stored. Otherwise every control's value is copied into
 * the bean, the bean saves, and the panel is disposed.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.ChoiceDescriptor;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 This class performs the action when the user presses the OK button on the Modem Settings dialog.
 It verifies that the modem speed is valid before calling the dialog data to perform a save.
 */
public class dlgModemSettingsOkButtonHandler extends EventHandler implements ActionListener
{
  private PanelManager m_pm;
  private dlgModemSettingsData m_databean;

  public dlgModemSettingsOkButtonHandler(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    // Expects the panel's first data bean to be the modem settings bean; any other type fails the
    // cast here.
    m_databean = (dlgModemSettingsData)pm.getDataBeans()[0];
  }

  public void actionPerformed(ActionEvent e)
  {
    DominoConstants.getWizardData();
	  String value;
    int selectedIndex;

    JComboBox cb = (JComboBox)m_pm.getComponent("dlgModemSettings.PortSpeedCOMBOBOX");
	  Object selitem = cb.getSelectedItem();
	  // The selected item can be plain text typed into the combo box or a framework choice, so
	  // both forms are turned into a title string.
	  if (selitem instanceof String)
	  	value = (String)selitem;
	  else {
		  ChoiceDescriptor cd = (ChoiceDescriptor)selitem;
	    value = cd.getTitle();
	  }

    // A null or empty result means the speed is accepted; any other string is placed into the
    // error message.
    String val = m_databean.validModemSpeed(value);
		if (val != null && !val.equals("")) {
		    String msg = Messages.getResourceString("ErrorModemSpeed");
			Vector v = new Vector();
			v.addElement(val);
			msg = Messages.insertStringVars(msg, v);
	        Messages.showTextMessage(msg,cb.getParent(),JOptionPane.WARNING_MESSAGE);
			// Returning before any setter runs means a rejected speed leaves the bean completely
			// unchanged.
			return;
		}
    m_databean.setModemSpeed(value);

    cb = (JComboBox)m_pm.getComponent("dlgModemSettings.SpeakerVolumeCOMBOBOX");
    // The selected position is stored, not the text; JComboBox reports -1 when nothing is
    // selected.
    selectedIndex = cb.getSelectedIndex();
    m_databean.setVolume(selectedIndex);

    cb = (JComboBox)m_pm.getComponent("dlgModemSettings.DialModeCOMBOBOX");
    selectedIndex = cb.getSelectedIndex();
    m_databean.setDialMode(selectedIndex);

    JCheckBox cbx = (JCheckBox)m_pm.getComponent("dlgModemSettings.chkLogModemIO");
    m_databean.setchkLogModemIO(cbx.isSelected());

    cbx = (JCheckBox)m_pm.getComponent("dlgModemSettings.chkLogScriptIO");
    m_databean.setchkLogScriptIO(cbx.isSelected());

    cbx = (JCheckBox)m_pm.getComponent("dlgModemSettings.chkHardwareFlowControl");
    m_databean.setchkHardwareFlowControl(cbx.isSelected());

    cbx = (JCheckBox)m_pm.getComponent("dlgModemSettings.chkWaitDialTone");
    m_databean.setchkWaitDialTone(cbx.isSelected());

    // The timeout and hang-up texts are stored exactly as typed, with no check in this handler.
    value = m_pm.getComponentText("dlgModemSettings.txtDialTimeout");
    m_databean.settxtDialTimeout(value);

    value = m_pm.getComponentText("dlgModemSettings.txtHangUp");
    m_databean.settxtHangUp(value);

    m_databean.save();
    m_pm.dispose();
  }
}
