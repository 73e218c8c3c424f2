// Stand-in for the panel framework's resource finder: loads an image from the class path (a
// missing image gives an empty icon).
package com.ibm.as400.ui.framework;

import java.net.URL;

import javax.swing.ImageIcon;

public class SystemResourceFinder
{
    public static ImageIcon getImageResource(String name)
    {
        URL url = SystemResourceFinder.class.getClassLoader().getResource(name);
        return url == null ? new ImageIcon() : new ImageIcon(url);
    }
}
