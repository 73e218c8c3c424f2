// Part of the panel framework stand-in: reads the stand-in's own plain panel-definition format.
//
// A resource name such as "lotus.domino.setup.server" names the file
// lotus/domino/setup/server.panels on the class path. Its lines:
//   package <java package>          package of the handler classes (unqualified names)
//   panel <name> [width=<pixels>]   starts a panel or dialog
//   wizard <name>                   starts a wizard; its lines are "page <panel name>"
//   <type> <name> [key=value ...]   a component; a "+" before the type puts it on the previous row
//   end                             ends the panel
// Types: label, image, text, password, textarea, check, radio, combo, list, table, progress,
// button (in the panel), ok, cancel (dialog button bar), help (button bar, with a spare button
// beside it).
// Keys: bind=<bean attribute>, group=<bean attribute of a radio group>, handler=<class>,
// items=<a|b|c> (combo and list entries when the bean has none; a table's rows), rows=<n>,
// cols=<n>, width=<pixels> (of the panel's text).
// Texts come from the resource bundle of the same base name: "<panel>" is the title,
// "<panel>.<component>" the caption, a table's caption holds its column names split by "|",
// "<panel>.<component>.<item>" the title of an item.
package com.ibm.as400.ui.framework.java;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PanelDefinitions
{
    static class Comp
    {
        String type;
        String name;
        boolean sameRow;
        Map<String, String> attrs = new HashMap<String, String>();

        String get(String key) { return attrs.get(key); }
    }

    static class Panel
    {
        String name;
        int width;
        List<Comp> comps = new ArrayList<Comp>();
        List<String> pages = new ArrayList<String>();
    }

    private static final Map<String, PanelDefinitions> s_cache = new HashMap<String, PanelDefinitions>();

    final String packageName;
    final Map<String, Panel> panels;

    private PanelDefinitions(String packageName, Map<String, Panel> panels)
    {
        this.packageName = packageName;
        this.panels = panels;
    }

    static synchronized PanelDefinitions get(String resource) throws DisplayManagerException
    {
        PanelDefinitions defs = s_cache.get(resource);
        if (defs == null)
        {
            String path = resource.replace('.', '/') + ".panels";
            InputStream in = PanelDefinitions.class.getClassLoader().getResourceAsStream(path);
            if (in == null)
                throw new DisplayManagerException("panel definitions not found: " + path);
            try
            {
                defs = parse(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)), path);
            }
            catch (IOException e)
            {
                throw new DisplayManagerException("can't read " + path + ": " + e.getMessage());
            }
            s_cache.put(resource, defs);
        }
        return defs;
    }

    Panel panel(String name) throws DisplayManagerException
    {
        Panel p = panels.get(name);
        if (p == null)
            throw new DisplayManagerException("no panel definition named " + name);
        return p;
    }

    private static PanelDefinitions parse(BufferedReader r, String path) throws IOException, DisplayManagerException
    {
        String pkg = "";
        Map<String, Panel> panels = new LinkedHashMap<String, Panel>();
        Panel cur = null;
        String line;
        int no = 0;
        while ((line = r.readLine()) != null)
        {
            no++;
            line = line.trim();
            if (line.length() == 0 || line.startsWith("#"))
                continue;
            String[] words = line.split("\\s+");
            String first = words[0];
            if (first.equals("package"))
                pkg = words[1];
            else if (first.equals("panel") || first.equals("wizard"))
            {
                cur = new Panel();
                cur.name = words[1];
                for (int i = 2; i < words.length; i++)
                    if (words[i].startsWith("width="))
                        cur.width = Integer.parseInt(words[i].substring(6));
                panels.put(cur.name, cur);
            }
            else if (first.equals("end"))
                cur = null;
            else if (cur == null || words.length < 2)
                throw new DisplayManagerException(path + " line " + no + ": unexpected " + line);
            else if (first.equals("page"))
                cur.pages.add(words[1]);
            else
            {
                Comp c = new Comp();
                c.sameRow = first.startsWith("+");
                c.type = c.sameRow ? first.substring(1) : first;
                c.name = words[1];
                for (int i = 2; i < words.length; i++)
                {
                    int eq = words[i].indexOf('=');
                    if (eq < 0)
                        throw new DisplayManagerException(path + " line " + no + ": bad option " + words[i]);
                    c.attrs.put(words[i].substring(0, eq), words[i].substring(eq + 1));
                }
                cur.comps.add(c);
            }
        }
        return new PanelDefinitions(pkg, panels);
    }
}
