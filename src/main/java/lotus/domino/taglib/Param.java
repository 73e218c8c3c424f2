package lotus.domino.taglib;

/**
 * One name/value pair of a chain of URL parameters handed to ContainerAdapter.createURI.
 */
public class Param
{
    private String i_name;
    private String i_value;
    private Param i_next;

    public Param(String name, String value, Param next)
    {
        i_name = name;
        i_value = value;
        i_next = next;
    }

    public String getName()
    {
        return i_name;
    }

    public String getValue()
    {
        return i_value;
    }

    public Param getNext()
    {
        return i_next;
    }
}
