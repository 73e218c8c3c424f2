// Stand-in for the document-server API: a hierarchical user name ("CN=Jane Doe/OU=Sales/O=Acme" or "Jane Doe/Sales/Acme").
package lotus.domino;

import java.util.*;

public class Name implements Base {
    private final String given;
    private final List<String[]> parts = new ArrayList<>();   // {label, value}

    Name(String name) {
        given = name == null ? "" : name.trim();
        String[] comps = given.split("/");
        boolean labelled = given.contains("=");
        for (int i = 0; i < comps.length; i++) {
            String c = comps[i].trim();
            int eq = c.indexOf('=');
            if (labelled && eq > 0) parts.add(new String[] {c.substring(0, eq).trim().toUpperCase(), c.substring(eq + 1).trim()});
            else parts.add(new String[] {i == 0 ? "CN" : i == comps.length - 1 ? "O" : "OU", c});
        }
    }

    private String part(String label) {
        for (String[] p : parts) if (p[0].equals(label)) return p[1];
        return "";
    }

    public String getCommon() throws NotesException { return part("CN"); }

    String cn() { return part("CN"); }
    public String getOrganization() throws NotesException { return part("O"); }
    public String getCountry() throws NotesException { return part("C"); }
    public boolean isHierarchical() throws NotesException { return parts.size() > 1; }

    public String getAbbreviated() throws NotesException { return abbr(); }

    String abbr() {
        if (parts.size() <= 1) return parts.get(0)[1];
        StringJoiner j = new StringJoiner("/");
        for (String[] p : parts) j.add(p[1]);
        return j.toString();
    }

    public String getCanonical() throws NotesException {
        if (parts.size() <= 1) return parts.get(0)[1];
        StringJoiner j = new StringJoiner("/");
        for (String[] p : parts) j.add(p[0] + "=" + p[1]);
        return j.toString();
    }

    public String toString() { return given; }

    public void recycle() throws NotesException { }
}
