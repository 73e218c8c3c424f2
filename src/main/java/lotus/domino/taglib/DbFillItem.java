/*
 * Pairs a destination name with a field value and an optional parent id; isChild compares the
 * stored parent with an id, so setParent has to be called first.
 */
package lotus.domino.taglib;

public class DbFillItem {
    String i_dest;
    String i_value;
    String i_parent;

    public DbFillItem(String destination, String value) {
        i_dest = destination;
        i_value = value;
    }

    public String getName() {
        return i_dest;
    }

    public String getField() {
        return i_value;
    }

    public String getParent() {
        return i_parent;
    }

    public void setParent(String id) {
        i_parent = id;
    }

    public boolean isChild(String id) {
        return i_parent.equals(id);
    }
}
