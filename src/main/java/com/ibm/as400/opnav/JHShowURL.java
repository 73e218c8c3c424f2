/*
 * A JavaHelp lightweight component, shaped as a push button, that shows a link inside an HTML help
 * page and, when clicked, hands its URL to UIServices to open in the default browser. The help
 * viewer calls setViewData with the component's View. That step captures the HTML document, its
 * base URL, a text attribute set seeded from the current font, and the help set of the enclosing
 * JHelpContentViewer. The icon and font setters read that saved state, so they must run after
 * setViewData. The activator setting switches the look between a bordered button and a flat,
 * label-like link.
 */
package com.ibm.as400.opnav;

import com.sun.java.help.impl.ViewAwareComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.help.Map;
import javax.swing.Icon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.html.StyleSheet;

public class JHShowURL extends javax.swing.JButton implements ActionListener, ViewAwareComponent {
    private View myView;
    private javax.help.HelpSet hs;
    /**
     * Holds the family, size, bold, italic and, once setTextColor runs, the foreground. Each font
     * setter edits this set and then rebuilds the font through getAttributeSetFont. It is null
     * until setViewData runs.
     */
    private SimpleAttributeSet textAttribs;
    /**
     * Base URL of the enclosing HTML document, which setIconByName uses to resolve relative image
     * names.
     */
    private URL base;
    private javax.swing.text.html.HTMLDocument doc;
    private String curDir = System.getProperty("user.dir");
    public static String LINK_BUTTON = "javax.help.LinkButton";
    public static String LINK_LABEL = "javax.help.LinkLabel";

    private static final String buttonPropertyPrefix = "Button.";
    private static final String editorPropertyPrefix = "EditorPane.";

    /**
     * createLinkButton runs here while textAttribs is still null, so the foreground comes from the
     * Button.foreground UI default.
     */
    public JHShowURL() {
        this.setText(">");
        this.setMargin(new Insets(0,0,0,0));
        createLinkButton();
        this.addActionListener(this);
    }
    public void setViewData(View view) {
        this.myView = view;

        // Assumes the view belongs to an HTMLDocument, whose style sheet is later used to map size
        // keywords and to build fonts.
        doc = (javax.swing.text.html.HTMLDocument) myView.getDocument();
        base = doc.getBase();

        Font font = getFont();
        textAttribs = new SimpleAttributeSet();
        textAttribs.removeAttribute(StyleConstants.FontSize);
        textAttribs.removeAttribute(StyleConstants.Bold);
        textAttribs.removeAttribute(StyleConstants.Italic);
        // Seeds the attributes from the button's current font, so a later setter that changes one
        // property keeps the other three.
        textAttribs.addAttribute(StyleConstants.FontFamily, font.getName());
        textAttribs.addAttribute(StyleConstants.FontSize, new Integer(font.getSize()));
        textAttribs.addAttribute(StyleConstants.Bold, new Boolean( font.isBold() ));
        textAttribs.addAttribute(StyleConstants.Italic, new Boolean( font.isItalic() ));

        // Walk up to the enclosing help viewer to find the help set
        Component cont = container = this.myView.getContainer();
        // Climbs the parent containers until a JHelpContentViewer is found; if none is found, hs
        // stays null and setIconByID has no help set to resolve IDs against.
        while (cont != null && !(cont instanceof javax.help.JHelpContentViewer))
          cont = cont.getParent();
        if (cont != null) {
          javax.help.HelpModel model = ((javax.help.JHelpContentViewer) cont).getModel();
          if (model != null)
            hs = model.getHelpSet();
        }
    }

    /**
     * 0 means button style and 1 means label style; getViewerActivator maps any other value to
     * "unknownStyle".
     */
    private int viewerActivator = 0;
    private static final boolean debug = false;
    private String m_url;
    private static Component container;

    public void setURL(String url) {
        m_url = url;
    }
    public String getURL() {
        return m_url;
    }


    /**
     * Only the two known names take effect, and only when they differ from the current style, so
     * repeating the current value does not restyle the component.
     */
    public void setViewerActivator(String value) {
        if (value.compareTo(LINK_BUTTON)==0 && viewerActivator!=0) {
            viewerActivator = 0;
            createLinkButton();
        } else if (value.compareTo(LINK_LABEL)==0 && viewerActivator!=1) {
            viewerActivator = 1;
            createLinkLabel();
        }

    }

    public String getViewerActivator() {
        String ret;
        switch (viewerActivator) {
            case 0:
                ret = LINK_BUTTON;
                break;
            case 1:
                ret = LINK_LABEL;
                break;
            default:
                ret = "unknownStyle";
        }
        return ret;
    }

  /**
   * Restores the look-and-feel button border, focus painting, centered vertical alignment and
   * filled background. A foreground chosen through setTextColor wins over the UI default.
   */
  private void createLinkButton() {
      String key = buttonPropertyPrefix + "border";
      javax.swing.LookAndFeel.installBorder(this, key);
      this.setBorderPainted(true);
      this.setFocusPainted(true);
      this.setAlignmentY(0.5f);
      setContentAreaFilled(true);

      // color
      setBackground(UIManager.getColor( buttonPropertyPrefix + "background"));
      if ( textAttribs != null &&
           textAttribs.isDefined(StyleConstants.Foreground) ) {
        setForeground((Color) textAttribs.getAttribute(StyleConstants.Foreground));
      } else {
        setForeground(UIManager.getColor(buttonPropertyPrefix + "foreground"));
      }
      invalidate();
  }

  /**
   * Gives a flat link look: a one-pixel empty border, no focus or content painting, the editor
   * pane background, and blue text unless setTextColor chose a color. The vertical alignment is
   * set so the label's baseline lines up with the surrounding text.
   */
  private void createLinkLabel() {
      javax.swing.border.Border b = new javax.swing.border.EmptyBorder(1, 1, 1, 1);
      setBorder(b);
      this.setBorderPainted(false);
      this.setFocusPainted(false);
      this.setAlignmentY(getPreferredLabelAlignment());
      setContentAreaFilled(false);

      // color
      setBackground(UIManager.getColor(editorPropertyPrefix+"background"));
      if ( textAttribs != null &&
           textAttribs.isDefined(StyleConstants.Foreground) ) {
        setForeground((Color) textAttribs.getAttribute(StyleConstants.Foreground));
      } else {
        setForeground(Color.blue);
      }
      invalidate();
  }
  //Determines the preferred text alignment of the label
  private float getPreferredLabelAlignment() {
      // Computes where the baseline sits as a fraction of the label's total height, using the
      // current icon, text and font.
      Icon altIcon = this.getIcon();
      String text = this.getText();
      Font f = this.getFont();
      FontMetrics fm = this.getToolkit().getFontMetrics(f);
      Rectangle iconR = new Rectangle();
      Rectangle textR = new Rectangle();
      // A very large view rectangle lets layoutCompoundLabel place the icon and text without
      // clipping them.
      Rectangle viewR = new Rectangle( Short.MAX_VALUE,
                                       Short.MAX_VALUE );
      // The gap argument needs the installed UI to be a BasicButtonUI; when there is no text, no
      // gap is used.
      SwingUtilities.layoutCompoundLabel(
                           this,
                           fm,
                           text,
                           altIcon,
                           this.getVerticalAlignment(),
                           this.getHorizontalAlignment(),
                           this.getVerticalTextPosition(),
                           this.getHorizontalTextPosition(),
                           viewR,
                           iconR,
                           textR,
                           text == null ? 0 : ((javax.swing.plaf.basic.BasicButtonUI) this.ui).getDefaultTextIconGap(this));
      Rectangle r = iconR.union(textR);
      Insets i = this.getInsets();
      r.height += i.top + i.bottom;
      // Even heights are raised to odd ones. Example: an icon and text union 16 pixels high, plus
      // insets of 1 and 1, gives 18, which becomes 19; with a max ascent of 12 the result is (12 +
      // 1) / 19, about 0.68.
      if ( r.height % 2 == 0 )
        r.height += 1;
      int baseline = fm.getMaxAscent();
      //We now have the height and the baseline of the total label draw so we figure
      //out how far down from the top (in %) the baseline is
      return (baseline+i.top)/(float)r.height;
  }

  /**
   * Resolves name against the document base, so setViewData must run first. A malformed URL leaves
   * the button unchanged.
   */
  public void setIconByName(String name) {
    javax.swing.ImageIcon icon = null;
    URL url = null;
    try {
      url = new URL(base, name);
    } catch (MalformedURLException e) {
      return;
    }
    // We have a valid URL so we can create the icon
    icon = new javax.swing.ImageIcon(url);
    if (icon != null) {
      this.setIcon(icon);
      // The placeholder ">" is dropped once an icon is present, while any text that was set
      // explicitly is kept.
      if (this.getText().compareTo(">")==0) {
        this.setText("");
      }
    }
  }

  /**
   * id is looked up in the combined map of the help set found by setViewData. A
   * MalformedURLException, or an id the map does not hold, leaves the button unchanged.
   */
  public void setIconByID(String id) {
    javax.swing.ImageIcon icon = null;
    URL url = null;
    // Requires the help set that setViewData found.
    javax.help.Map map = hs.getCombinedMap();
    try {
      Map.ID realID = javax.help.Map.ID.create(id, hs);
      url = map.getURLFromID(realID);
    } catch (java.net.MalformedURLException exc) {
      return;
    } catch (javax.help.BadIDException exc) {
      return;
    }
    icon = new javax.swing.ImageIcon(url);
    if (icon != null) {
      this.setIcon(icon);
      if (this.getText().compareTo(">")==0) {
        this.setText("");
      }
    }
  }

  /**
   * Each font setter follows the same pattern: replace one attribute, then rebuild the font from
   * the whole set so the other properties carry over.
   */
  public void setTextFontFamily(String fam) {
      textAttribs.removeAttribute(StyleConstants.FontFamily);
      textAttribs.addAttribute(StyleConstants.FontFamily, fam);
      setFont(getAttributeSetFont(textAttribs));
      getFont();
  }
  public String getTextFontFamily() {
      return javax.swing.text.StyleConstants.getFontFamily(textAttribs);
  }

  public void setTextFontSize(String sz) {
    int fSize=0;
    StyleSheet ss = doc.getStyleSheet();
    try {
        // The keywords map to the style sheet's seven size steps 1-7. "bigger" and "smaller" are
        // relative steps +1 and -1. A value ending in "pt" is parsed as points, e.g. "14pt" gives
        // 14. Anything else goes to the style sheet as is, and unparsable numbers return without
        // change.
        if (sz.equals("xx-small"))
            fSize = (int)ss.getPointSize(1);
        else if (sz.equals("x-small"))
            fSize = (int)ss.getPointSize(2);
        else if (sz.equals("small"))
            fSize = (int)ss.getPointSize(3);
        else if (sz.equals("medium"))
            fSize = (int)ss.getPointSize(4);
        else if (sz.equals("large"))
            fSize = (int)ss.getPointSize(5);
        else if (sz.equals("x-large"))
            fSize = (int)ss.getPointSize(6);
        else if (sz.equals("xx-large"))
            fSize = (int)ss.getPointSize(7);
        else if (sz.equals("bigger"))
            fSize = (int)ss.getPointSize("+1");
        else if (sz.equals("smaller"))
            fSize = (int)ss.getPointSize("-1");
        else if (sz.endsWith("pt"))
            fSize = Integer.parseInt(sz.substring(0,sz.length()-2));
        else
            fSize = (int)ss.getPointSize(sz);
    } catch (NumberFormatException nfe) {
        return;
    }
    // A result of zero points counts as no usable size and leaves both textAttribs and the font as
    // they were.
    if (fSize == 0) return;

    textAttribs.removeAttribute(StyleConstants.FontSize);
    textAttribs.addAttribute(StyleConstants.FontSize, new Integer(fSize));
    setFont(getAttributeSetFont(textAttribs));
    getFont();
  }

  public String getTextFontSize() {
      return Integer.toString(StyleConstants.getFontSize(textAttribs));
  }

  /**
   * Any value other than exactly "bold" clears bold, because the comparison is case sensitive.
   */
  public void setTextFontWeight( String pb ) {
      boolean isBold = false;
      if (pb.compareTo("bold")==0)
        isBold = true;
      textAttribs.removeAttribute(StyleConstants.Bold);
      textAttribs.addAttribute(StyleConstants.Bold, new Boolean(isBold));
      setFont(getAttributeSetFont(textAttribs));
      getFont();
  }

  public String getTextFontWeight() {
      String res;
      if ( javax.swing.text.StyleConstants.isBold(textAttribs) )
          res = "bold";
      else
          res = "plain";
      return res;
  }

  /**
   * Any value other than exactly "italic" turns italic off.
   */
  public void setTextFontStyle( String is ) {
      boolean isItalic = false;
      if (is.compareTo("italic")==0)
        isItalic = true;
      textAttribs.removeAttribute(StyleConstants.Italic);
      textAttribs.addAttribute(StyleConstants.Italic, new Boolean(isItalic));
      setFont(getAttributeSetFont(textAttribs));
      getFont();
  }

  public String getTextFontStyle() {
      String res;
      if ( javax.swing.text.StyleConstants.isItalic(textAttribs) )
          res = "italic";
      else
          res = "plain";
      return res;
  }
//Only the predefined AWT color names are accepted; anything else is ignored
  public void setTextColor( String c ) {
    Color color = null;
    if (c.compareTo("black") == 0) {
        color = Color.black;
    } else if (c.compareTo("blue") == 0) {
        color = Color.blue;
    } else if (c.compareTo("cyan") == 0) {
        color = Color.cyan;
    } else if (c.compareTo("darkGray") == 0) {
        color = Color.darkGray;
    } else if (c.compareTo("gray") == 0) {
        color = Color.gray;
    } else if (c.compareTo("green") == 0) {
        color = Color.green;
    } else if (c.compareTo("lightGray") == 0) {
        color = Color.lightGray;
    } else if (c.compareTo("magenta") == 0) {
        color = Color.magenta;
    } else if (c.compareTo("orange") == 0) {
        color = Color.orange;
    } else if (c.compareTo("pink") == 0) {
        color = Color.pink;
    } else if (c.compareTo("red") == 0) {
        color = Color.red;
    } else if (c.compareTo("white") == 0) {
        color = Color.white;
    } else if (c.compareTo("yellow") == 0) {
        color = Color.yellow;
    }

    if (color == null)
        return;

    textAttribs.removeAttribute(StyleConstants.Foreground);
    textAttribs.addAttribute(StyleConstants.Foreground, color);
    setForeground(color);
  }
  /**
   * Returns Color.toString of the current foreground, such as java.awt.Color[r=0,g=0,b=255] for
   * blue, not one of the names that setTextColor accepts.
   */
  public String getTextColor() {
      Color c = getForeground();
      return c.toString();
  }

  /**
   * Builds a font through the document's style sheet from the set's family, size, bold and italic
   * values. Superscript or subscript text is two points smaller, so 12 becomes 10.
   */
  private Font getAttributeSetFont( AttributeSet set ) {
    int attr = Font.PLAIN;
    StringBuffer family;
    int size;

    if ( StyleConstants.isBold(set) )
        attr |= Font.BOLD;
    if ( StyleConstants.isItalic(set) )
        attr |= Font.ITALIC;
    family = new StringBuffer(StyleConstants.getFontFamily(set));
    size = StyleConstants.getFontSize(set);
    if ( (StyleConstants.isSuperscript(set)) ||
              (StyleConstants.isSubscript(set)) )
        size -= 2;

    return doc.getStyleSheet().getFont(family.toString(), attr, size);
  }

  private static void debug(String msg) {
        // Prints only when the debug flag is true, and the flag is declared false.
        if (debug) {
            System.out.println("JHShowURL: " + msg);
        }
  }

  /**
  * The actionPerformed method, implemented as part of the ActionListener
  * interface is invoked when the user clicks on the link that is
  * displayed.  It asks the default browser to load the URL of this link.
  */
  public void actionPerformed(ActionEvent ae) {
    debug( "actionPerformed: button/link clicked on" );

    //button has been pushed
    UIServices w = new UIServices();
    // A failure to launch the browser is printed to standard output and not passed on, so the
    // click has no other visible effect.
    try {
      w.launchDefaultBrowser(getURL());
    } catch (UIServicesException exc) {
      System.out.println(exc.toString());
    }
  }
}
