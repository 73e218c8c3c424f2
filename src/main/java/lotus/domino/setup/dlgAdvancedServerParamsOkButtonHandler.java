/*
 * Handles OK on the advanced server parameters dialog. It copies each check box state and the
 * copy-admin-file choice from the panel into the shared WizardData, refreshes the table through
 * pnlAdvancedParam.updateParamTable, and then closes the dialog. The component IDs must match the
 * ones dlgAdvancedServerParams uses. Each getComponent result is cast and used without a null
 * check.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.ChoiceDescriptor;
import com.ibm.as400.ui.framework.java.PanelManager;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class dlgAdvancedServerParamsOkButtonHandler extends com.ibm.as400.ui.framework.java.EventHandler implements java.awt.event.ActionListener
{
  private PanelManager m_pm;
  private WizardData m_databean;


  public dlgAdvancedServerParamsOkButtonHandler(com.ibm.as400.ui.framework.java.PanelManager pm)
  {
    super(pm);
    m_pm = pm;
  }
  
  public void actionPerformed(java.awt.event.ActionEvent e)
  {
    m_databean = DominoConstants.getWizardData();
    
    JCheckBox cb;
    
    cb= (JCheckBox) m_pm.getComponent("dlgAdvancedServerParams.chkStartServer");
    boolean chkStartServer = cb.isSelected();
    m_databean.setchkStartServer(chkStartServer);
    
    cb= (JCheckBox) m_pm.getComponent("dlgAdvancedServerParams.chkStartTCP");
    boolean chkStartTCP = cb.isSelected();
    m_databean.setchkStartTCP(chkStartTCP);
    
    cb= (JCheckBox) m_pm.getComponent("dlgAdvancedServerParams.chkBRMS");
    boolean chkBRMS = cb.isSelected();
    m_databean.setchkBRMS(chkBRMS);
    
    cb= (JCheckBox) m_pm.getComponent("dlgAdvancedServerParams.chkPartition");
    boolean chkPartition = cb.isSelected();
    m_databean.setchkPartition(chkPartition);
    
    // RNext; start server software product
    cb= (JCheckBox) m_pm.getComponent("dlgAdvancedServerParams.chkxSP");
    // chkxSP is read even when dlgAdvancedServerParams has disabled it, so its current selected
    // state is always stored.
    boolean chkxSP = cb.isSelected();
    m_databean.setchkxSP(chkxSP);
    
    
    // Get the current selected item of the combo box
    // Index 0 is *ALL, Index 1 is *DOMDIR, Index 2 is *DTADIR
    JComboBox cbox = (JComboBox)m_pm.getComponent("dlgAdvancedServerParams.cmbCopyAdminFile");
    int iCmbCopyAdminFile = cbox.getSelectedIndex();
    
    // Record the selected ChoiceDescriptor
    ChoiceDescriptor cdCmbCopyAdminFile = (ChoiceDescriptor) cbox.getSelectedItem();
    m_databean.setcmbCopyAdminFile(cdCmbCopyAdminFile);

    // Also record the string value
    String strCopyAdminFile = "*ALL";
    // "*ALL" is the default, so no selection (index -1) or any index above 2 also stores "*ALL".
    // For example, index 1 stores "*DOMDIR".
    if (iCmbCopyAdminFile == 0)
      strCopyAdminFile = "*ALL";
    else if (iCmbCopyAdminFile == 1)
      strCopyAdminFile = "*DOMDIR";
    else if (iCmbCopyAdminFile == 2)
      strCopyAdminFile = "*DTADIR";
    m_databean.setCopyAdminFileText(strCopyAdminFile);

    // The table is refreshed only after every setter has run, so it shows the new values. The
    // dispose call comes last because the components are read above it.
    pnlAdvancedParam.updateParamTable();
    
    m_pm.dispose();
  }
}
