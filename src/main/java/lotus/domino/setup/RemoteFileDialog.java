package lotus.domino.setup;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.Serializable;
import java.util.Hashtable;

/**
 * Dialog to choose a file on the remote Setup server.
 */

public class RemoteFileDialog extends Dialog {
  private java.awt.Label label1;
  RemoteList directoryList;
  private java.awt.Label label2;
  RemoteList fileList;
  private java.awt.Label label3;
  TextField fileName;
  private java.awt.Label label4;
  java.awt.Choice fileType;
  Button open;
  Button cancel;
  private java.awt.Label currentDirectory;

  TextField status;
  int state_;
  java.util.Hashtable filters_;
  private WizardData m_databean;
  private String m_sep = "/";
  private String m_windowsRoot = " ";
  private int m_mode = 0;
  private Listeners listener_;
  private static String READY_TEXT =
      Messages.getResourceString("RemoteFileChooserReady");
  private static String WORKING_TEXT =
      Messages.getResourceString("RemoteFileChooserWait");
  private static String ERROR_TEXT =
      Messages.getResourceString("RemoteFileChooserError");

  public final static int ACTIVE = 0;

  /**
   *  User pressed OK.
   */
  public final static int OK = 1;

  /**
   *  User pressed CANCEL.
   */
  public final static int CANCEL = 2;

  private int m_fileSelectionMode = 2;

  /**
   * Show the hourglass cursor, or return cursor to normal
   *
   * @param on a <code>boolean</code> TRUE means
   * show hourglass, FALSE means return cursor to normal
   */
  public void showWaitCursor(boolean on) {
    if (on == false)
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    else
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
    invalidate();
  }

  /**
   * Create a RemoteFileDialog.
   *
   * @param f  a <code>Frame</code> object,
   *           that is the Frame container of this dialog.
   * @param title a <code>String </code> object,
   *          that is the title of this dialog.
   */

  public RemoteFileDialog(Frame f, String title) {
    // The third argument makes the dialog modal, so showing it blocks the caller until dispose()
    // is called.
    super(f, title, true);
    listener_ = new Listeners();
    m_databean = DominoConstants.getWizardData();
    // The separator comes from the server's platform, not the local JVM. All path building below
    // uses it.
    m_sep = m_databean.getFileSeparator(true);
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.BOTH;
    c.insets = new Insets(8, 8, 0, 8);

    setLayout(gridbag);
    setBackground(Color.lightGray);
    String str = Messages.getResourceString("RemoteFileChooserDirectories");
    label1 = new Label(str, Label.LEFT);

    // Row 0 - row labels
    add(label1, gridbag, c, 0, 0, 3, 1);

    // Row 1 - single rows of list space
    directoryList = new RemoteList();
    // The same constraints object is reused for every component. Padding set here stays in effect
    // until it is reset to zero.
    c.ipadx = 40; //make this component wide 
    c.ipady = 90;

    // The directory list fills columns 0-2 and rows 1-5. The file list beside it takes columns
    // 3-5, leaving row 6 for the current-directory label.
    add(directoryList, gridbag, c, 0, 1, 3, 5);

    // Row 0 - row labels
    str = Messages.getResourceString("RemoteFileChooserFiles");
    label2 = new Label(str, Label.LEFT);
    // Reset padding so the label does not inherit the list's 40x90 internal padding.
    c.ipadx = 0;
    c.ipady = 0;
    add(label2, gridbag, c, 3, 0, 3, 1);
    fileList = new RemoteList();
    // Row 1 - single rows of list space
    c.ipadx = 40; //make this component wide 
    c.ipady = 90;
    add(fileList, gridbag, c, 3, 1, 3, 5);

    str = Messages.getResourceString("RemoteFileChooserFileName");
    label3 = new Label(str);

    // Row 7 - single rows of text

    c.ipadx = 0;
    c.ipady = 0;
    add(label3, gridbag, c, 0, 7, 1, 1);
    fileName = new TextField(21);
    add(fileName, gridbag, c, 1, 7, 5, 1);

    str = Messages.getResourceString("RemoteFileChooserType");
    label4 = new Label(str);
    add(label4, gridbag, c, 0, 8, 1, 1);
    fileType = new Choice();
    add(fileType, gridbag, c, 1, 8, 5, 1);

    str = Messages.getResourceString("SelectButtonText");
    open = new Button(str);
    c.ipadx = 20;
    // Buttons sit in column 6, to the right of both lists.
    add(open, gridbag, c, 6, 0, 3, 1);
    str = Messages.getResourceString("CancelButtonText");
    cancel = new Button(str);
    add(cancel, gridbag, c, 6, 1, 3, 1);
    currentDirectory = new Label(m_sep);
    c.ipadx = 0;
    c.ipady = 0;
    add(currentDirectory, gridbag, c, 0, 6, 6, 1);

    status = new TextField(44);
    // The status line spans all nine columns under everything else.
    add(status, gridbag, c, 0, 9, 9, 1);

    // Packing here sizes the dialog before filters and listeners are attached.
    pack();
    status.setEditable(false);
    directoryList.setSort(true);
    fileList.setSort(true);
    directoryList.setListType(1);
    fileList.setListType(2);

    filters_ = new java.util.Hashtable();
    // Starts with a single catch-all entry. setFileFilter replaces it with the caller's filters.
    String filteralias = "**ALL_FILES_FILTER";
    String filtertext = "*.*";
    filters_.put(filteralias, filtertext);
    fileType.addItem(filteralias);

    open.addActionListener(listener_);
    cancel.addActionListener(listener_);
    directoryList.addActionListener(listener_);
    fileList.addActionListener(listener_);
    fileList.addItemListener(listener_);
    addWindowListener(listener_);
    fileType.addItemListener(listener_);
    // Every component gets the key listener so Enter reaches keyReleased no matter which control
    // has focus.
    label1.addKeyListener(listener_);
    directoryList.addKeyListener(listener_);
    label2.addKeyListener(listener_);
    fileList.addKeyListener(listener_);
    label3.addKeyListener(listener_);
    fileName.addKeyListener(listener_);
    label4.addKeyListener(listener_);
    fileType.addKeyListener(listener_);
    open.addKeyListener(listener_);
    cancel.addKeyListener(listener_);
    currentDirectory.addKeyListener(listener_);
    status.addKeyListener(listener_);
    addKeyListener(listener_);
    status.setText(READY_TEXT);
    setResizable(false);
    state_ = ACTIVE;
  }

  /**
   *  Adds a component to this dialog using the given constraints.
   *  @param c a <code>Component</code> object,
   *           that is the component to be added.
   *  @param gridbag a <code>GridBagLayout</code> object,
   *                 that is the layout manager of this dialog
   *  @param gbc a <code>GridBagConstraints</code> object,
   *  @param x an <code>int</code> object,
   *           that is the grid column of the component
   *  @param y an <code>int</code> object,
   *           that is the grid row of the component
   *  @param w an <code>int</code> object,
   *           that is the width of the component in cells
   *  @param h an <code>int</code> object,
   *           that is the height of the component in cells
   */
  protected void add(Component c, GridBagLayout gridbag, GridBagConstraints gbc,
                     int x, int y, int w, int h) {
    gbc.gridx = x;
    gbc.gridy = y;
    gbc.gridwidth = w;
    gbc.gridheight = h;
    gridbag.setConstraints(c, gbc);
    add(c);
  }

  /**
   * Get the full path and name of the currently selected file
   */
  public String getAbsolutePath() {
    // Returns an empty string after cancel. At the drive-list root (a single space), the file name
    // is returned alone with no directory prefix.
    String absPath = new String("");
    if (state_ != CANCEL) {
      String dir = getDirectory();
      String fn = getFileName();
      if (dir.equals(m_windowsRoot)) {
        absPath = fn;
      } else {
        String s = dir;
        // Add a separator only when the directory lacks one, so "/" plus "a.txt" gives "/a.txt",
        // not "//a.txt".
        if (!s.endsWith(m_sep)) {
          s = s + m_sep;
        }
        absPath = s + fn;
      }
    }
    return absPath;
  }

  /**
   * Get the text for the cancel button
   */
  public String getCancelButtonText() {
    return cancel.getLabel();
  }

  /**
   * Get the name of the currently selected file
   */
  public String getFileName() {
    String fn = new String("");
    if (state_ != CANCEL) {
      fn = fileName.getText();
    }
    return fn;
  }

  /**
   * Get the extension of the current filter
   */
  public ExtensionFilter getFileFilter() {
    String selectedFilter = fileType.getSelectedItem();
    String e = (String) filters_.get(selectedFilter);
    ExtensionFilter filter = new ExtensionFilter(selectedFilter, e);
    return filter;
  }

  /**
   * Get the text of the current file selection (Open) button
   */
  public String getOkButtonText() {
    return open.getLabel();
  }

  /**
   * Get the current directory
   */
  public String getDirectory() {
    String path = new String("");
    if (state_ != CANCEL) {
      path = directoryList.getPath();
    }
    return path;
  }

  /**
   * Set the cancel button text
   *
   * @param str a <code>String</code> object,
   *            that is cancel button text to be displayed (Cancel)
   */
  public void setCancelButtonText(String str) {
    cancel.setLabel(str);
  }

  /**
   * Set the name of the currently selected file
   *
   * @param str a <code>String</code> object,
   *            that is file name of currently selected file
   */
  public void setFileName(String str) {
    fileName.setText(str);
  }

  /**
   * Set the the current file type (extension filter)
   */
  public void setFileFilter(ExtensionFilter[] extensionFilterArray,
                            int filterIndex) {
    // Replaces all filters. The array must hold at least one entry and filterIndex must fall
    // within it.
    fileType.removeAll();
    filters_ = new java.util.Hashtable();
    for (int i = 0; i < extensionFilterArray.length; i++) {
      fileType.addItem(extensionFilterArray[i].getDescription());
      filters_.put(extensionFilterArray[i].getDescription(),
                   extensionFilterArray[i].getExtension());
    }
    fileType.select(filterIndex);
    // The file list is filtered by the extension of the entry selected above.
    String extension = extensionFilterArray[filterIndex].getExtension();
    fileList.setFilter(extension);
  }

  /**
   * Set the text of the current file selection (Open) button,
   *
   * @param str a <code>String</code> object,
   *            that is string of specified button.
   */
  public void setOkButtonText(String str) {
    open.setLabel(str);
  }

  /**
   * Set the current directory
   *
   * @param str a <code>String</code> object,
   *            that is new current directory to be set.
   */
  public void setDirectory(String str) {
    // Both lists must share one path. Every navigation step below updates them together.
    directoryList.setPath(str);
    fileList.setPath(str);
  }
  /**
   * Process a user double-click in directoryList
   *
   */
  void selectDirList() {
    showWaitCursor(true);
    String p = directoryList.getPath();
    String path = p;
    String name = directoryList.getSelectedItem();
    // At the drive-list root each entry is a drive. Appending "tmp" and treating it as ".." makes
    // the up-branch land on that drive. With a backslash separator, "C:\" becomes "C:\tmp", which
    // is then cut back to "C:\".
    if (p.equals(m_windowsRoot) && name != null) {
      path = name + "tmp";
      name = "..";
    }
    // Return before the lists are disabled, so nothing has to be re-enabled.
    if (name == null) {
      showWaitCursor(false);
      return;
    }
    // Disabled while the server is queried so no further clicks arrive mid-refresh. Every branch
    // below swallows its exception, so the re-enable at the end always runs.
    directoryList.setEnabled(false);
    fileList.setEnabled(false);
    // "." refreshes only the file list; the directory does not change.
    if (name.compareTo(".") == 0) {
      status.setText(WORKING_TEXT);
      try {
        fileList.populateList();
        status.setText(READY_TEXT);
      } catch (Exception e) {
        status.setText(ERROR_TEXT);
        System.out.println("*Error refreshing . from server");
        e.printStackTrace();
      }
      showCurrentDir(fileList.getPath());
    } else if (name.compareTo("..") == 0) {
      String newpath = path;
      // Going up from a drive root ("C:\") leads to the drive-list root.
      if (m_databean.isWindows(true) && newpath.endsWith(":\\")) {
        newpath = m_windowsRoot;
      } else {
        // Strip the last segment. With a backslash, "C:\a" gives "C:", which is restored to "C:\"
        // below. With a slash, "/a/b" gives "/a", and "/a" gives "" and then "/".
        int index = path.lastIndexOf(m_sep);
        if (index > -1) {
          newpath = path.substring(0, index);
        }
        if (m_databean.isWindows(true) && (newpath.indexOf(":\\") == -1)) {
          newpath += "\\";
        } else {
          if (path.lastIndexOf(m_sep) <= 0) {
            newpath = m_sep;
          }
        }
      }
      try {
        directoryList.setPath(newpath);
        fileList.setPath(newpath);
        status.setText(WORKING_TEXT);
        directoryList.populateList();
        fileList.populateList();
        status.setText(READY_TEXT);
        showCurrentDir(newpath);
      } catch (Exception e) {
        status.setText(ERROR_TEXT);
        System.out.println("*Error refreshing .. from server");
        e.printStackTrace();
        status.setText(e.toString());
      }
    } else {
      // new path is path + name, but if the path already ends with the
      // separator, then suppress the extra one
      String newpath = path;
      // A path already ending in the separator, such as "/", gives "/name" rather than "//name".
      if (!path.endsWith(m_sep)) {
        newpath += m_sep + name;
      } else {
        newpath += name;
      }
      try {
        directoryList.setPath(newpath);
        fileList.setPath(newpath);
        status.setText(WORKING_TEXT);
        directoryList.populateList();
        fileList.populateList();
        status.setText(READY_TEXT);
        showCurrentDir(newpath);
      } catch (Exception e) {
        status.setText(ERROR_TEXT);
        System.out.println("*Error refreshing " + newpath + " from server");
        e.printStackTrace();
      }
    }
    directoryList.setEnabled(true);
    fileList.setEnabled(true);
    showWaitCursor(false);
  }

  /**
   * Set the dialog as visible
   */
  public void setVisible() {
    // Tracks which list was loading when a failure occurs.
    RemoteList list = null;
    try {
      // populate directoryList and fileList with remote files and set current dir
      list = directoryList;
      // Lists are filled before the modal show because super.setVisible(true) blocks until the
      // dialog closes. On failure the dialog still opens, with the error status.
      list.populateList();
      list = fileList;
      list.populateList();
      list = directoryList;
      showCurrentDir(list.getPath());
    } catch (Exception e) {
      String err = "";
      if (list != null) {
        err = "(" + "**PROP_NAME_PATH" + "=" + list.getPath();
        err += ", " + "**PROP_NAME_FILTER" + "=" + list.getFilter();
        err += ") ";
      }
      status.setText(ERROR_TEXT);
      System.out.println("*Error setting dialog visible");
      e.printStackTrace();
    }
    super.setVisible(true);
  }

  /**
   * Show the RemoteFileDialog.
   *
   * @return an <code>int</code>,
   *         0 when the user approved the selection, 1 otherwise
   */
  public int showDialog() {
    // Blocks until a listener disposes the dialog. state_ is final by then: 0 for OK, 1 for cancel
    // or window close.
    setVisible();
    int r = 1;
    if (state_ == OK)
      r = 0;
    return r;
  }

  /**
   * revise the string value of current directory
   *
   * @param str a <code>String</code> object,
   *            that is original value of current directory.
   */
  private void showCurrentDir(String str) {
    currentDirectory.setText(str);
  }
  /**
   * A dialog type of 1 labels the selection button for saving.
   */
  public void setDialogType(int dialogType) {
    if (dialogType == 1) {
      String str = Messages.getResourceString("SaveButtonText");
      open.setLabel(str);
    }
  }
  /**
   * Set the type of objects this dialog displays;
   * a value of 1 selects directories only
   *
   * @param select an <code>int</code> object,
   *         that gives whether the dialog is for directories only
   */
  public void setFileSelectionMode(int select) {
    // Only mode 1 changes anything. The name field then holds a directory and the type chooser is
    // hidden. Single clicks in the directory list copy the clicked name into that field.
    if (select == 1) {
      fileList.setFilter("!!");

      String str = Messages.getResourceString("RemoteFileChooserDirectory");
      label3.setText(str);
      m_mode = select;

      directoryList.addItemListener(listener_);
      label4.setVisible(false);
      fileType.setVisible(false);

    }
  }
  /**
   * Set the current Directory
   *
   * @param file a <code>File</code> object,
   *         that is current directory to be set
   */
  public void setCurrentDirectory(File file) {

    String currentDir = file.getAbsolutePath();
    // A missing directory falls back to the root: "/" style, or the drive-list root on Windows
    // servers.
    if (!file.exists()) {
      String newcurrentDir = m_sep;
      if (m_databean.isWindows(true)) {
        newcurrentDir = m_windowsRoot;
      }
      currentDir = (new RemoteFile(newcurrentDir)).getAbsolutePath();
    }
    setDirectory(currentDir);
  }

  /**
   * Return the current selected dir or file
   */
  public File getSelectedFile() {
    RemoteFile file = null;
    String absPath = getAbsolutePath();
    String filestr = getFileName();
    // A typed name not shown in the file list is taken as a full path if it contains "/". On
    // Windows servers a ":" or "\" also counts. Otherwise it is joined to the current directory.
    if (!fileList.contains(filestr)) {
      if (m_databean.isWindows(true)) {
        if (filestr.indexOf(":") > -1) {
          absPath = filestr;
        } else if (filestr.indexOf("\\") > -1) {
          absPath = filestr;
        }
      }
      if (filestr.indexOf("/") > -1)
        absPath = filestr;

    }
    if (absPath != null) {
      file = new RemoteFile(absPath);
    }
    return file;

  }
  /**
   *
   *  Listeners to respond to user interaction with the dialog
   */
  class Listeners implements WindowListener, ActionListener, ItemListener,
                             KeyListener, java.io.Serializable {
    public void actionPerformed(ActionEvent event) {
      // this method takes care of mouse clicks and keyboard typing in the
      // dialog's controls
      Object obj = event.getSource();
      // Clearing the name and setting CANCEL makes every getter return an empty string.
      if (obj == cancel) {
        fileName.setText("");
        state_ = CANCEL;
        dispose();
      } else if (obj == open) {
        state_ = OK;
        dispose();
      } else if (obj == directoryList) {
        if (m_mode == 1) {
          String dirname = directoryList.getSelectedItem();
          if (dirname == null || dirname.equals(".") || dirname.equals("..")) {
            dirname = "";
          }
          fileName.setText(dirname);
        }
        selectDirList();
      } else if (obj == fileList) {
        // A double-click on a file accepts it at once.
        String selectedFile = fileList.getSelectedItem();
        fileName.setText(selectedFile);
        state_ = OK;
        dispose();
      } else
        System.out.println("Unknown source" + obj);
    }
    public void itemStateChanged(ItemEvent event) {
      // this method takes care of 1 single mouseclick navigation in
      // the dialog's controls
      if (event.getSource() == fileList) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
          String selectedFile = fileList.getSelectedItem();
          fileName.setText(selectedFile);
        }
      } else if (event.getSource() == directoryList) {
        if (m_mode == 1) {
          if (event.getStateChange() == ItemEvent.SELECTED) {
            String dirname = directoryList.getSelectedItem();
            if (dirname == null || dirname.equals(".") || dirname.equals("..")) {
              dirname = "";
            }
            fileName.setText(dirname);
          }
        }
      } else if (event.getSource() == fileType) {
        String selectedFilter = fileType.getSelectedItem();
        fileList.setFilter( (String) filters_.get(selectedFilter));
        status.setText(WORKING_TEXT);
        try {
          fileList.populateList();
          status.setText(READY_TEXT);
        } catch (Exception e) {
          status.setText(ERROR_TEXT);
          System.out.println("*Error switching file types");
          e.printStackTrace();
        }
      }

    }
    public void keyPressed(KeyEvent event) {

    }
    public void keyReleased(KeyEvent event) {
      //this method takes care of the keyboard typing in the dialog's controls
      if (event.getKeyCode() == KeyEvent.VK_ENTER) {
        if (event.getSource() == fileName) // this handles either a file or a path
        {
          String str = fileName.getText();
          int index = str.lastIndexOf(m_sep);
          // Text without a separator is used as a file filter on the current directory, e.g.
          // "*.txt".
          if ( (index == -1)) {
            // no path, file name only
            fileList.setFilter(fileName.getText());
            status.setText(WORKING_TEXT);
            try {
              fileList.populateList();
              status.setText(READY_TEXT);
            } catch (Exception e) {
              status.setText(ERROR_TEXT);
              System.out.println(
                  "*Error processing enter key for filename");
              e.printStackTrace();
            }
          } else {
            // path and file name
            // parse it to see if it is a path or file name
            RemoteFile rfile = new RemoteFile(str);
            try {
              if (rfile.isDirectory()) {
                fileList.setPath(str);
                directoryList.setPath(str);
                status.setText(WORKING_TEXT);
                directoryList.populateList();
                fileList.populateList();
                status.setText(READY_TEXT);
                showCurrentDir(str);
              } else {
                // filename could match remote file
                String newpath = str.substring(0, index);
                directoryList.setPath(newpath);
                fileList.setPath(newpath);
                String newFilter = str.substring(index + 1);
                fileList.setFilter(newFilter);
                status.setText(WORKING_TEXT);
                directoryList.populateList();
                fileList.populateList();
                status.setText(READY_TEXT);
                showCurrentDir(newpath);
              }
            } catch (Exception excep) {
              status.setText(ERROR_TEXT);
              System.out.println(
                  "*Error processing enter key for path");
              excep.printStackTrace();
            }
          }
        } else if (event.getSource() == directoryList) {
          if (m_mode == 1) {
            String dirname = directoryList.getSelectedItem();
            if (dirname == null || dirname.equals(".") || dirname.equals("..")) {
              dirname = "";
            }
            fileName.setText(dirname);
          }
          selectDirList();
        } else if (event.getSource() == cancel) {
          fileName.setText("");
          state_ = CANCEL;
          dispose();
        } else {
          // Enter anywhere else accepts, but only when a name has been entered.
          String f = fileName.getText();
          if ( (f != null) && (f.length() > 0)) {
            state_ = OK;
            dispose();
          }
        }
      }
    }
    public void keyTyped(KeyEvent event) {

    }
    public void windowActivated(WindowEvent event) {
    }
    public void windowClosed(WindowEvent event) {
    }
    public void windowClosing(WindowEvent event) {
      // this method receives the event when the user clicks on the "X" (to force
      // the dialog closed).  It simulates user's clicking on the cancel button
      fileName.setText("");
      state_ = CANCEL;
      dispose();
    }
    public void windowDeactivated(WindowEvent event) {
    }
    public void windowDeiconified(WindowEvent event) {
    }
    public void windowIconified(WindowEvent event) {
    }
    public void windowOpened(WindowEvent event) {
    }
  }
}
