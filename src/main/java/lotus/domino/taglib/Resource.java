/*
 * Loads the tag library's message bundle once, in the static initializer, for the JVM's
 * user.language and optional user.region. It returns messages from that bundle with MessageFormat
 * substitution. Two static tables map resource error keys to numeric exception ids and error names
 * to ids; the second is read in reverse to turn an id back into its name. All state is static and
 * filled at class load, so every caller shares the same bundle and tables.
 */
package lotus.domino.taglib;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * <code>Resource</code> is a class that manages the resources for globalization of the Domino JSP
 * custom tag library. Using static methods, it gets strings from the resource file according to
 * the locale set. and it also provides mapping from error constants (strings) to resource keys and
 * to other internal IDs.
 */
class Resource implements DominoTagErrors
{
	/**
	 * Every getString method checks this for null before reading from it.
	 */
	private static PropertyResourceBundle c_resBundle;
	private static final String RESBUNDLE_FILE = "lotus.domino.taglib.TagLibResources";
	private static String DEFAULT_MISSING_BUNDLE_STRING = "";
	private static String DEFAULT_BAD_STRING = "";

	private static IdLookupTable c_errorToIdTable = new IdLookupTable();
	/**
	 * Read only through reverseLookup in mapExceptionIdToName.
	 */
	private static IdLookupTable c_errorStringIdTable = new IdLookupTable(false, true);

	static
	{
		DEFAULT_MISSING_BUNDLE_STRING = "*** MISSING RESOURCE BUNDLE ***";
		// With no user.region the country part of the locale is empty.
		Locale locale=null;
		if(System.getProperty("user.region")==null)
			locale=new Locale(System.getProperty("user.language"),"");
		else
			locale=new Locale(System.getProperty("user.language"),System.getProperty("user.region"));
		// getBundle falls back through parent locales to the base bundle and throws
		// MissingResourceException when none exists; the cast requires the bundle to be backed by
		// a properties file.
		c_resBundle = (PropertyResourceBundle) ResourceBundle.getBundle(RESBUNDLE_FILE, locale);

		/* JSP resource keys mapped to internal exception ids */

		c_errorToIdTable.add("err.unknown_err", UNKNOWN_ERROR);
   		// Several keys share one id, such as the various invalid context keys all mapping to
   		// INVALID_CONTEXT, so this table cannot be inverted.
   		c_errorToIdTable.add("err.invalid_context", INVALID_CONTEXT);
		c_errorToIdTable.add("err.invalid_context_or", INVALID_CONTEXT);
		c_errorToIdTable.add("err.invalid_document_context", INVALID_CONTEXT);
		c_errorToIdTable.add("err.invalid_docloop_context", INVALID_CONTEXT);
		c_errorToIdTable.add("err.view_not_found", VIEW_NOT_FOUND);
		c_errorToIdTable.add("err.schema_not_found", SCHEMA_NOT_FOUND);
		c_errorToIdTable.add("err.domino_error", DOMINO_ERROR);
		c_errorToIdTable.add("err.db_not_found", DB_NOT_FOUND);
		c_errorToIdTable.add("err.db_not_specified", 4);
		c_errorToIdTable.add("err.invalid_format", INVALID_FORMAT);
		c_errorToIdTable.add("err.invalid_length_validation", 4);
		c_errorToIdTable.add("err.missing_validation", 3);
		c_errorToIdTable.add("err.missing_filler", 3);
		c_errorToIdTable.add("err.missing_name", 4);
		c_errorToIdTable.add("err.invalid_redirect", 3);
		c_errorToIdTable.add("err.missing_session", 1);
		c_errorToIdTable.add("err.invalid_elseif_context", INVALID_CONTEXT);
		c_errorToIdTable.add("err.invalid_else_context", INVALID_CONTEXT);
		c_errorToIdTable.add("err.too_many_conditions", 1);
		c_errorToIdTable.add("err.too_many_switch_values", 1);
		c_errorToIdTable.add("err.field_not_found", 12);
		c_errorToIdTable.add("err.missing_config_file", 3);
		c_errorToIdTable.add("err.missing_bean_jar", 3);
	    c_errorToIdTable.add("err.bean_security", 3);
		c_errorToIdTable.add("err.invalid_input_type", 4);
		c_errorToIdTable.add("err.invalid_input_value", 4);
		c_errorToIdTable.add("err.invaliddatatype", 4);
		c_errorToIdTable.add("err.item_not_found", ITEM_NOT_FOUND);
		c_errorToIdTable.add("err.use_docloop_instead", 1);
		c_errorToIdTable.add("err.invalid_attribute_value", INVALID_ATTRIBUTE);
		c_errorToIdTable.add("err.invalid_attribute_name", INVALID_ATTRIBUTE);
		c_errorToIdTable.add("err.invalid_attribute_id", INVALID_ATTRIBUTE);
		c_errorToIdTable.add("err.agent_not_found", AGENT_NOT_FOUND);
		c_errorToIdTable.add("err.invalid_attribute_int", INVALID_ATTRIBUTE);
		c_errorToIdTable.add("err.invalid_attribute_range", INVALID_ATTRIBUTE);
		c_errorToIdTable.add("err.invalid_attribute_number", INVALID_ATTRIBUTE);
		c_errorToIdTable.add("err.invalid_attribute_date", INVALID_ATTRIBUTE);
		c_errorToIdTable.add("err.invalid_attribute_version", INVALID_ATTRIBUTE);
		c_errorToIdTable.add("err.invalid_value_number", 4);
		c_errorToIdTable.add("err.no_document", 3);
		c_errorToIdTable.add("err.missing_exclusive_attribute", 4);
		c_errorToIdTable.add("err.expecting_number", 4);
		c_errorToIdTable.add("err.cant_read_data", 14);
        c_errorToIdTable.add("err.not_available", 15);
	    c_errorToIdTable.add("err.missing_page_name", 4);
		c_errorToIdTable.add("err.missing_page_preserve", 1);
		c_errorToIdTable.add("err.multi_enable_select", 1);
		c_errorToIdTable.add("err.view_key_type_mismatch", 1);

		/* error names mapped to internal exception ids */

		c_errorStringIdTable.add("INVALID_CONTEXT", INVALID_CONTEXT);
		c_errorStringIdTable.add("INVALID_FORMAT", INVALID_FORMAT);
		c_errorStringIdTable.add("INVALID_STATE", INVALID_STATE);
		c_errorStringIdTable.add("INVALID_ATTRIBUTE", INVALID_ATTRIBUTE);
		c_errorStringIdTable.add("DOMINO_ERROR", DOMINO_ERROR);
		c_errorStringIdTable.add("IO_ERROR", IO_ERROR);
		c_errorStringIdTable.add("JAVA_ERROR", JAVA_ERROR);
		c_errorStringIdTable.add("UNKNOWN_ERROR", UNKNOWN_ERROR);
		c_errorStringIdTable.add("VIEW_NOT_FOUND", VIEW_NOT_FOUND);
		c_errorStringIdTable.add("DB_NOT_FOUND", DB_NOT_FOUND);
		c_errorStringIdTable.add("AGENT_NOT_FOUND", AGENT_NOT_FOUND);
		c_errorStringIdTable.add("ITEM_NOT_FOUND", ITEM_NOT_FOUND);
	}

	/*
		Format a string with one substitution item
	*/
	public static String format(String msg, Object item)
	{
		// Wraps the item in a one-element array; format("Item {0} missing", "Color") gives "Item
		// Color missing".
		Object args[] = new Object[1];
		args[0] = item;
		return formatWithArgs(msg, args);
	}

	/*
		Format a string with two substitution items
	*/
	public static String format(String msg, Object item1, Object item2)
	{
		Object args[] = new Object[2];
		args[0] = item1;
		args[1] = item2;
		return formatWithArgs(msg, args);
	}

	/*
		Format a string with substitution items array
	*/
	public static String formatWithArgs(String msg, Object args[])
	{
		// A new MessageFormat per call; single quotes in the pattern escape text, and a
		// placeholder with no matching argument, such as {1} with one argument, stays in the
		// output as "{1}".
		return  (new MessageFormat(msg)).format(args);
	}

	/*
		Get a simple string from the resource file
	  */
	public static String getString(Locale locale, String msgcode)
	{
		// No bundle loaded yields the fixed missing-bundle text.
		if (c_resBundle == null)
			return DEFAULT_MISSING_BUNDLE_STRING;
		else
		{
			try
			{
				return (c_resBundle.getString(msgcode));
			}
			catch (MissingResourceException mre)
			{
				// An unknown key yields text instead of an exception; key "err.x" gives "Resource
				// Not found:err.x".
				return  ("Resource Not found:"+msgcode);
			}
		}
	}

	/*
		Get a single argument string from the resource file
	*/
	public static String getString(Locale locale, String msgcode, Object item)
	{
		if (c_resBundle == null)
			return DEFAULT_MISSING_BUNDLE_STRING;
		else
		{
			try
			{
				// This and the following overloads differ only in how many arguments fill the
				// pattern.
				Object[] args=new Object[1];
				args[0]=item;
				return formatWithArgs(c_resBundle.getString(msgcode),args);
			}
			catch (MissingResourceException mre)
			{
				return  ("Resource Not found:"+msgcode);
			}
		}
	}

	/*
		Get a 2 argument string from the resource file
	*/
	public static String getString(Locale locale, String msgcode, Object item1, Object item2)
	{
		if (c_resBundle == null)
			return DEFAULT_MISSING_BUNDLE_STRING;
		else
		{
			try
			{
				Object[] args=new Object[2];
				args[0]=item1;
				args[1]=item2;
				return formatWithArgs(c_resBundle.getString(msgcode),args);
			}
			catch (MissingResourceException mre)
			{
				return  ("Resource Not found:"+msgcode);
			}
		}
	}

	/*
		Get a 3 argument string from the resource file
	*/
	public static String getString(Locale locale, String msgcode, Object item1, Object item2,  Object item3)
	{
		if (c_resBundle == null)
			return DEFAULT_MISSING_BUNDLE_STRING;
		else
		{
			try
			{
				Object[] args=new Object[3];
				args[0]=item1;
				args[1]=item2;
				args[2]=item3;
				return formatWithArgs(c_resBundle.getString(msgcode),args);
			}
			catch (MissingResourceException mre)
			{
				return  ("Resource Not found:"+msgcode);
			}
		}
	}

	/*
		Get a 4 argument string from the resource file
	*/
	public static String getString(Locale locale, String msgcode, Object item1, Object item2,  Object item3, Object item4)
	{
		if (c_resBundle == null)
			return DEFAULT_MISSING_BUNDLE_STRING;
		else
		{
			try
			{
				Object[] args=new Object[4];
				args[0]=item1;
				args[1]=item2;
				args[2]=item3;
				args[3]=item4;
				return formatWithArgs(c_resBundle.getString(msgcode),args);
			}
			catch (MissingResourceException mre)
			{
				return  ("Resource Not found:"+msgcode);
			}
		}
	}

	/*
		Get a multiple argument string from the resource file using formatted arguments
	*/
	public static String getString(Locale locale, String msgcode, Object args[])
	{
		if (c_resBundle == null)
			return DEFAULT_MISSING_BUNDLE_STRING;
		else
		{
			try
			{
				return formatWithArgs(c_resBundle.getString(msgcode),args);
			}
			catch (MissingResourceException mre)
			{
				return  ("Resource Not found:"+msgcode);
			}
		}
	}


	/*
		Map JSP Error Resource Key to internal Exception Id
	*/
	public static int mapKeyToExceptionId(String key)
	{
		// Reads the key table filled in the static initializer.
		return c_errorToIdTable.lookup(key, UNKNOWN_ERROR);
	}

	/*
		Map internal Exception Id to JSP Error String (must track internal DominoTagErrors)
	*/
	public static String mapExceptionIdToName(int excid)
	{
		// Only ids registered in the name table can be turned back into names.
		return c_errorStringIdTable.reverseLookup(excid);
	}

}
