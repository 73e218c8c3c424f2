/*
 * Holds the attributes of a view tag and turns them into the Domino database, the view and lazily
 * cached loops. init must run first. It checks that only one view per request has selection
 * enabled, and it reuses an enclosing tag's DbData or creates its own. It then opens the view and,
 * when selection is enabled, loads the selected document UNIDs from request parameters into
 * i_selectedSet and a copy, i_cachedSelectedSet. getViewLoop uses a ViewNavigator for categorized
 * views that have no key and no search, and otherwise a ViewEntryCollection filtered by key and/or
 * full-text search. isUnidSelected removes each shown UNID from the copy, so getCacheVarValue
 * emits only selected UNIDs that were not displayed. term releases what init and the loop getters
 * created.
 */
package lotus.domino.taglib;

import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import lotus.domino.Database;
import lotus.domino.DateTime;
import lotus.domino.DocumentCollection;
import lotus.domino.NotesException;
import lotus.domino.Session;
import lotus.domino.View;
import lotus.domino.ViewEntryCollection;
import lotus.domino.ViewNavigator;

public class ViewData extends Data implements ViewLoopSource, DocLoopSource {

    /**
     * Request flag name that init sets with setRequestFlag; a second view tag with enableSelect in
     * the same request finds it already set.
     */
    private static final String VIEW_ENABLE_SELECT_FLAG = "flag.view.EnableSelect";

    ViewData() {
    }

    /**
     * Looks up the view in the DbData's database by the name that resolve returns for
     * Names.VIEWNAME and i_name, falling back to i_defaultName when that yields null.
     */
    private void openView(DbData dbData) throws JspException {
        String viewName = null;

        try {
            // i_db is assigned before the view lookup, so getDatabase returns the database even
            // when no view is found.
            i_db = dbData.getDatabase();

            viewName = resolve(Names.VIEWNAME, i_name);

            if (viewName == null && i_defaultName != null) {
                viewName = i_defaultName;
            }

            // When neither the name attribute nor the default gives a name, getView is skipped and
            // i_view stays null.
            if (viewName != null) {
                i_view = i_db.getView(viewName);
            }
        } catch (NotesException e) {
            logException(e);
        }

        // This covers a view that getView did not find, a NotesException raised above and a name
        // that never resolved; viewName may be null in the logged message.
        if (i_view == null) {
            logException("err.view_not_found", viewName);
        }
    }

    /**
     * Convenience method for adjusting the key type for an individual key element.
     *
     * @param key Key Value
     * @return Object to be used as key entry by the view methods.
     */
    Object getKeyValue(String key) throws DominoTagException {
        // Conversion follows the current i_keyType, which the caller must set beforehand; a type
        // matching no case leaves the result null.
        Object keyValue = null;

        //determine key
        switch (i_keyType) {
            case DominoTag.TYPE_STRING: //string
                keyValue = key;
                break;

            case DominoTag.TYPE_NUMBER: //number
                // Number keys go to the view as a Double produced by the tag's doubleValue
                // parsing.
                keyValue = new Double(i_thisTag.doubleValue(key, "key"));
                break;

            case DominoTag.TYPE_DATE: //date
                keyValue = i_thisTag.dateValue(key, "key");
                break;

            case DominoTag.TYPE_DATERANGE: //date range
                // The range is split at the first hyphen: for a key "A-B" the start text is "A"
                // and the end text is "B". A key without a hyphen is logged as
                // err.invalid_attribute_date and yields null.
                int split = key.indexOf('-');
                if (split == -1) {
                    logException("err.invalid_attribute_date", "key", i_thisTag.getShortName(), key);
                } else {
                    String startKey = key.substring(0, split);
                    String endKey = key.substring(split + 1);

                    DateTime start = i_thisTag.dateValue(startKey, "key");
                    DateTime end = i_thisTag.dateValue(endKey, "key");
                    try {
                        // The range is created through the session of i_dbData, so init must
                        // already have set i_dbData.
                        keyValue = i_dbData.getSession().createDateRange(start, end);
                    } catch (NotesException e) {
                        logException(e);
                    }
                }
                break;
        }

        return keyValue;
    }

    /**
     * Splits the key and i_keyTypeString on the same separator and converts each key with its
     * matching type. For example, key "Smith;42" with separator ";" and types "string;number"
     * gives a Vector of "Smith" and the Double 42.0. A single type applies to every key; otherwise
     * differing token counts are logged as err.view_key_type_mismatch.
     */
    Vector parseMultiValueKey(String key, String keySeparator) throws DominoTagException {
        Vector keyValueList = new Vector();
        StringTokenizer keyTokenizer = new StringTokenizer(key, keySeparator, false);
        // Separators are not returned as tokens, so empty fields between two separators are
        // skipped in both strings alike.
        StringTokenizer keyTypeTokenizer = new StringTokenizer(i_keyTypeString, keySeparator, false);

        //compare size of key to size of keyType
        //if only 1 keyType is defined, use it for all keys
        boolean hasSingleKeyType = (keyTypeTokenizer.countTokens() == 1);

        if (!hasSingleKeyType && keyTokenizer.countTokens() != keyTypeTokenizer.countTokens()) {
            logException("err.view_key_type_mismatch", key, i_keyTypeString);
        }

        // The first type is parsed before the loop so the first key uses it; afterwards i_keyType
        // is left holding the last type applied.
        i_keyType = i_thisTag.typeValue(keyTypeTokenizer.nextToken(), "keytype");
        while (keyTokenizer.hasMoreTokens()) {
            String nextKey = keyTokenizer.nextToken();

            Object keyValue = getKeyValue(nextKey);

            keyValueList.add(keyValue);

            // With several types, the next one is read after each key, so key n is converted with
            // type n; once the types run out, the last one keeps being used.
            if (!hasSingleKeyType && keyTypeTokenizer.hasMoreTokens()) {
                i_keyType = i_thisTag.typeValue(keyTypeTokenizer.nextToken(), "keytype");
            }
        }

        return keyValueList;
    }

    /**
     * Rebuilds selectedSet from two request parameters. The cache parameter, named from the view
     * name, holds a comma-separated UNID list carried over from earlier pages. The selection
     * parameter, the cache name plus "_select", holds the values submitted by the multi-select
     * control. For a view named "By Date" these are "By_Date" and "By_Date_select". Duplicate
     * UNIDs from the two sources collapse in the set.
     */
    static void initializeSelected(PageContext context, String uniqueViewName, HashSet selectedSet) {
        ServletRequest request = context.getRequest();

        //get view name and form the cache name
        String name = getCacheVarName(uniqueViewName);
        // A missing cache parameter adds nothing and leaves the set cleared.
        String cache = request.getParameter(name);

        //clear the view hashset from last time
        selectedSet.clear();

        //add data from cache
        if (cache != null) {
            StringTokenizer tokenizer = new StringTokenizer(cache, ",");
            while (tokenizer.hasMoreTokens()) {
                String nextToken = tokenizer.nextToken();
                selectedSet.add(nextToken);
            }
        }

        //add data from current input of multiselect list box.
        String selectName = getSelectionVarName(name);
        // getParameterValues is used because a multi-select control sends one value per checked
        // entry under the same name.
        String[] select = request.getParameterValues(selectName);

        if (select != null && select.length > 0) {
            for (int i = 0; i < select.length; i++) {
                String unid = select[i];
                selectedSet.add(unid);
            }
        }
    }

    /**
     * Order matters here: the selection flag check, then DbData, then the view, then the selected
     * set, which is keyed by the opened view's name.
     */
    void init() throws JspException {
        trace("ViewData.init");

        //validate use of Enable flag - can't have 2 views with enable on same page
        if (i_enableSelect) {
            // The first view tag with enableSelect in a request sets the flag; any later one finds
            // it set and is logged as err.multi_enable_select.
            if (i_thisTag.checkRequestFlag(VIEW_ENABLE_SELECT_FLAG)) {
                logException("err.multi_enable_select");
            } else {
                i_thisTag.setRequestFlag(VIEW_ENABLE_SELECT_FLAG);
            }
        }

        // The initialized state is set before the database and view are opened; term clears it
        // again.
        setInitialized(true);

        //get DbData and open view
        DatabaseSource source = i_thisTag.getDatabaseSource();
        // An enclosing database source is reused only when this tag names no database; an explicit
        // dbname always gets its own DbData built from this tag's connection attributes.
        if (source != null && i_dbName == null) {
            i_dbData = source.getDbData();
        } else {
            //create new
            i_dbData = new DbData();
            i_dbData.setTag(i_thisTag);
            //set attributes on new DbData
            i_dbData.setName(i_dbName);
            i_dbData.setServer(i_dbServer);
            i_dbData.setUser(i_user);
            i_dbData.setPassword(i_password);
            i_dbData.setHost(i_host);

            //we initialized it, so we should clean up
            i_termDB = true;
            //init new DbData
            i_dbData.init();
        }

        // openView needs the DbData that the branch above has just obtained or initialized.
        openView(i_dbData);

        if (i_enableSelect) {
            try {
                // Request parameter names are derived from the opened view's own name rather than
                // from the name attribute.
                String uniqueViewName = i_view.getName();
                i_selectedSet = new HashSet();
                // initializeSelected fills the new set from the current request before the copy
                // below is taken, so both sets start with the same UNIDs.
                ViewData.initializeSelected(i_thisTag.getPageContext(), uniqueViewName, i_selectedSet);

                //make a copy of current set for removing entries in cache which are no longer in current list.
                i_cachedSelectedSet = new HashSet(i_selectedSet);
            } catch (NotesException e) {
                logException(e);
            }
        }

    }

    /**
     * Recycles the view, terminates the DbData only when init created it (i_termDB), and
     * terminates both cached loops. Afterwards i_view is null, so getViewLoop and getDocLoop
     * return null until init runs again.
     */
    void term() throws NotesException {
        if (i_view != null) {
            i_view.recycle();
            i_view = null;
        }

        if (i_termDB) {
            i_dbData.term();
        }

        if (i_cachedDocLoop != null) {
            i_cachedDocLoop.term();
            i_cachedDocLoop = null;
        }

        if (i_cachedViewLoop != null) {
            i_cachedViewLoop.term();
            i_cachedViewLoop = null;
        }

        setInitialized(false);
    }

    public Session getSession() {
        // The session comes from the DbData's session data, so this needs init to have set
        // i_dbData.
        return i_dbData.getSessionData().getSession();
    }

    public Database getDatabase() {
        return i_db;
    }

    public View getView() {
        return i_view;
    }

    public String getName() {
        return i_name;
    }

    public void setName(String i_name) {
        this.i_name = i_name;
    }

    public void setDefaultName(String i_defaultName) {
        this.i_defaultName = i_defaultName;
    }

    void setDbName(String i_dbName) {
        this.i_dbName = i_dbName;
    }

    void setDbServer(String i_dbServer) {
        this.i_dbServer = i_dbServer;
    }

    void setUser(String i_user) {
        this.i_user = i_user;
    }

    void setPassword(String i_password) {
        this.i_password = i_password;
    }

    void setHost(String i_host) {
        this.i_host = i_host;
    }

    void setKey(String i_key) {
        this.i_key = i_key;
    }

    void setKeySeparator(String i_keySeparator) {
        this.i_keySeparator = i_keySeparator;
    }

    void setKeyType(int i_keyType) {
        this.i_keyType = i_keyType;
    }

    void setKeyTypeString(String i_keyTypeString) {
        this.i_keyTypeString = i_keyTypeString;
    }

    void setKeyExact(boolean i_keyExact) {
        this.i_keyExact = i_keyExact;
    }

    void setFTSearch(String i_search) {
        this.i_search = i_search;
    }

    void setMax(int i_max) {
        this.i_max = i_max;
    }

    int getMax() {
        return i_max;
    }

    void setTopOnly(boolean i_toponly) {
        this.i_toponly = i_toponly;
    }

    void setDepth(int i_depth) {
        this.i_depth = i_depth;
    }

    void setCategory(String i_category) {
        this.i_category = i_category;
    }

    void setEnableSelect(boolean i_enableSelect) {
        this.i_enableSelect = i_enableSelect;
    }

    boolean isSelectEnabled() {
        return i_enableSelect;
    }

    /**
     * Replaces every character that is not valid in a Java identifier with an underscore, so "By
     * Date/All" becomes "By_Date_All"; an empty name gives an empty result.
     */
    static String getCacheVarName(String uniqueViewName) {
        StringBuffer nameBuffer = new StringBuffer(uniqueViewName);
        for (int i = 0; i < nameBuffer.length(); i++) {
            if (!Character.isJavaIdentifierPart(nameBuffer.charAt(i))) {
                nameBuffer.setCharAt(i, '_');
            }
        }

        return nameBuffer.toString();

    }

    /**
     * Computed once from the opened view's name and then memoized. A NotesException is logged and
     * leaves the field null, so a later call tries again.
     */
    String getCacheVarName() throws DominoTagException {
        //form cache var name
        if (i_cachedCacheVarName == null) {
            try {
                i_cachedCacheVarName = getCacheVarName(i_view.getName());
            } catch (NotesException e) {
                logException(e);
            }
        }

        return i_cachedCacheVarName;
    }

    /**
     * Joins, with commas, the UNIDs still in i_cachedSelectedSet, meaning those read at init that
     * isUnidSelected did not see on this page, so they can be carried forward in the cache
     * parameter. An empty set gives "".
     */
    String getCacheVarValue() {
        String cacheVarValue = "";
        if (i_selectedSet != null) {
            //build a comma separated list of the cached unids not seen on this page
            StringBuffer sb = new StringBuffer(i_cachedSelectedSet.size() * 33);

            boolean first = true;
            for (Iterator it = i_cachedSelectedSet.iterator(); it.hasNext();) {
                if (first) {
                    first = false;
                } else {
                    sb.append(',');
                }
                String nextSelectedDoc = (String) it.next();
                sb.append(nextSelectedDoc);

            }
            cacheVarValue = sb.toString();
        }

        return cacheVarValue;
    }

    /**
     * Appends "_select" to the cache name, so "By_Date" gives "By_Date_select", the name
     * initializeSelected reads.
     */
    static String getSelectionVarName(String cacheVarName) {
        return cacheVarName + "_select";
    }

    /**
     * Memoized after the first call and built from getCacheVarName, so it matches the parameter
     * that initializeSelected reads on the next request.
     */
    String getSelectionVarName() throws DominoTagException {
        if (i_cachedSelectionVarName == null) {
            i_cachedSelectionVarName = getSelectionVarName(getCacheVarName());
        }

        return i_cachedSelectionVarName;
    }

    HashSet getSelectedSet() {
        return i_selectedSet;
    }

    /**
     * Besides answering whether the UNID is selected, this removes it from i_cachedSelectedSet.
     * Every displayed row should therefore pass through here before getCacheVarValue is called, or
     * that row's UNID is also carried forward in the cache value. Removing a UNID that is not in
     * the set has no effect.
     */
    boolean isUnidSelected(String docUnid) {
        boolean unidSelected = false;
        if (i_selectedSet != null) {
            unidSelected = i_selectedSet.contains(docUnid);

            //clear from cached set whatever is selected
            i_cachedSelectedSet.remove(docUnid);
        }

        return unidSelected;
    }

    /**
     * Gets ViewLoop for view specified by <i>name</i>.  If <i>name</i> is not
     * specified, gets ViewLoop for default view.
     *
     * @return ViewLoop object for view; returns null if view not found
     */
    public ViewLoop getViewLoop() throws JspException {
        // The loop is built on the first call and cached, so later attribute changes do not affect
        // it until term clears the cache.
        trace("ViewData.getViewLoop");

        if (i_view == null) {
            return null;
        }

        if (i_cachedViewLoop == null) {
            try {
                //Don't use ViewNavigator if a key or FTSearch is specified.
                boolean isCategory = (i_view.isHierarchical() || i_view.isCategorized() || i_view.isConflict());

                // A ViewNavigator is used only for hierarchical, categorized or conflict views
                // with neither a key nor a search; every other case falls through to a
                // ViewEntryCollection.
                if (i_key == null && i_search == null && isCategory) {
                    ViewNavigator viewNavigator;

                    // A category takes precedence over toponly when both are set.
                    if (i_category != null) {
                        viewNavigator = i_view.createViewNavFromCategory(i_category);
                    } else if (i_toponly) {
                        // Maximum level 0 limits navigation to top-level entries.
                        viewNavigator = i_view.createViewNavMaxLevel(0);
                    } else {
                        viewNavigator = i_view.createViewNav();
                    }

                    i_cachedViewLoop = LoopFactory.createViewLoop(viewNavigator, i_max);
                } else {
                    ViewEntryCollection collection = null;
                    Object keyValue = null;
                    Vector keyValueList = null;

                    if (i_key != null) {
                        //there is a key specified...
                        if (i_keySeparator != null) {
                            //this is a multivalue key - parse key
                            keyValueList = parseMultiValueKey(i_key, i_keySeparator);
                        } else {
                            // For a single key the type string is parsed here, because getKeyValue
                            // reads i_keyType rather than i_keyTypeString.
                            i_keyType = i_thisTag.typeValue(i_keyTypeString, "keytype");
                            keyValue = getKeyValue(i_key);
                        }
                    }

                    // A key that converts to null, such as a date range without a hyphen, falls
                    // back to all entries as if no key had been given.
                    if (keyValue == null && keyValueList == null) {
                        if (i_search != null) {
                            //no key and search specified
                            if (i_max != -1) {
                                // The view's FTSearch filters the view itself, so the
                                // getAllEntries call after it returns only matches; an i_max of -1
                                // means the search call is made without a limit.
                                i_view.FTSearch(i_search, i_max);
                            } else {
                                i_view.FTSearch(i_search);
                            }
                            collection = i_view.getAllEntries();
                        } else {
                            //no key and no search specified
                            collection = i_view.getAllEntries();
                        }
                    } else {
                        //key specified
                        if (keyValueList != null) {
                            //there are multi-value keys
                            collection = i_view.getAllEntriesByKey(keyValueList, i_keyExact);
                        } else {
                            // i_keyExact chooses exact or partial key matching for both the
                            // single-key and the multi-value lookups.
                            collection = i_view.getAllEntriesByKey(keyValue, i_keyExact);
                        }
                        //and search
                        if (i_search != null) {
                            if (i_max != -1) {
                                // With a key, the search refines the keyed collection rather than
                                // the whole view.
                                collection.FTSearch(i_search, i_max);
                            } else {
                                collection.FTSearch(i_search);
                            }
                        }
                    }

                    // The same i_max also bounds the loop, so -1 is passed on unchanged.
                    i_cachedViewLoop = LoopFactory.createViewLoop(collection, i_max);
                }
            } catch (NotesException e) {
                logException(e);
            }
        }

        return i_cachedViewLoop;
    }

    /**
     * Gets DocLoop for view specified by <i>name</i>.  If <i>name</i> is not
     * specified, gets DocLoop for default view.
     *
     * @return DocLoop object for view; returns null if view not found
     */
    public DocLoop getDocLoop() throws JspException {
        // The key is passed to getAllDocumentsByKey as raw text, so key type, separator and
        // exactness are ignored here, and a search attribute is ignored whenever a key is set.
        if (i_view == null) {
            return null;
        }

        if (i_cachedDocLoop == null) {
            try {
                if (i_key != null) {
                    DocumentCollection collection = i_view.getAllDocumentsByKey(i_key);
                    i_cachedDocLoop = LoopFactory.createDocLoop(collection, i_max);
                } else {
                    ViewEntryCollection col;
                    if (i_search != null) {
                        //search specified
                        if (i_max != -1) {
                            // As in getViewLoop, the view is searched in place so that
                            // getAllEntries below returns only the matching entries.
                            i_view.FTSearch(i_search, i_max);
                        } else {
                            i_view.FTSearch(i_search);
                        }
                    }

                    //get all entries regardless
                    col = i_view.getAllEntries();
                    i_cachedDocLoop = LoopFactory.createDocLoop(col, i_max);
                }
            } catch (NotesException e) {
                logException(e);
            }
        }

        return i_cachedDocLoop;
    }

    public DbData getDbData() {
        return i_dbData;
    }

    /**
     * Lists only attributes that differ from their defaults. The key type appears only when it is
     * not string and shows its value at the time of the call, which is the last type used after a
     * multi-value key.
     */
    StringBuffer getDebugDesc() {
        StringBuffer sb = new StringBuffer();

        if (i_name != null) {
            sb.append("\n\tname=");
            sb.append(i_name);
        }

        if (i_defaultName != null) {
            sb.append("\n\tdefaultName=");
            sb.append(i_defaultName);
        }

        if (i_dbName != null) {
            sb.append("\n\tdbname=");
            sb.append(i_dbName);
        }

        if (i_dbServer != null) {
            sb.append("\n\tdbserver=");
            sb.append(i_dbServer);
        }

        if (i_user != null) {
            sb.append("\n\tuser=");
            sb.append(i_user);
        }

        if (i_password != null) {
            sb.append("\n\tpassword=");
            //never expose the password in debug output
            sb.append("********");
        }

        if (i_host != null) {
            sb.append("\n\thost=");
            sb.append(i_host);
        }

        if (i_key != null) {
            sb.append("\n\tkey=");
            sb.append(i_key);
        }

        if (i_keySeparator != null) {
            sb.append("\n\tkeyseparator=");
            sb.append(i_keySeparator);
        }

        if (i_keyType != DominoTag.TYPE_STRING) {
            sb.append("\n\tkeytype=");
            switch (i_keyType) {
                case DominoTag.TYPE_NUMBER:
                    sb.append("number");
                    break;
                case DominoTag.TYPE_DATE:
                    sb.append("date");
                    break;
                case DominoTag.TYPE_DATERANGE:
                    sb.append("daterange");
                    break;
            }
        }

        if (i_search != null) {
            sb.append("\n\tsearch=");
            sb.append(i_search);
        }

        if (i_category != null) {
            sb.append("\n\tcategory=");
            sb.append(i_category);
        }

        if (i_max != -1) {
            sb.append("\n\tmax=");
            sb.append(i_max);
        }

        if (i_toponly) {
            sb.append("\n\ttoponly=");
            sb.append(i_toponly);
        }

        return sb;
    }
    /**
     * The fields from here to i_vc are package-visible and set by the setters above; their
     * defaults come from the initializer block below.
     */
    String i_name;
    String i_defaultName;
    String i_dbName;
    String i_dbServer;
    String i_user;
    String i_password;
    String i_host;
    String i_key;
    String i_keySeparator;
    /**
     * Type names in the form typeValue accepts, split on i_keySeparator for multi-value keys;
     * defaults to "string".
     */
    String i_keyTypeString;
    String i_search;
    String i_category;
    /**
     * Type constant for the key currently being converted: getKeyValue reads it, and getViewLoop
     * and parseMultiValueKey rewrite it before each conversion.
     */
    int i_keyType;
    /**
     * -1 means no limit: the search calls then omit the limit argument and getDebugDesc omits max.
     */
    int i_max;
    int i_depth;
    boolean i_keyExact;
    boolean i_toponly;
    boolean i_enableSelect;
    DbData i_dbData;
    /**
     * Null until openView finds the view and again after term; both loop getters return null while
     * it is null.
     */
    View i_view;
    Database i_db;
    ViewEntryCollection i_vc;
    /** Whether this object created the DbData and must terminate it. */
    private boolean i_termDB;
    /**
     * Built lazily by getDocLoop and getViewLoop respectively, and terminated and cleared in term.
     */
    private DocLoop i_cachedDocLoop;
    private ViewLoop i_cachedViewLoop;
    /** Current set of selected doc unids */
    private HashSet i_selectedSet;
    /** Set of doc unids just read from cache - used to remove those that are no longer selected in Current docs. */
    private HashSet i_cachedSelectedSet;
    // cached names of the cache and selection request variables
    private String i_cachedCacheVarName;
    private String i_cachedSelectionVarName;

    { //init
        i_view = null;
        i_db = null;
        i_name = null;
        i_defaultName = null;

        i_dbData = null;
        i_dbName = null;
        i_dbServer = null;
        i_user = null;
        i_password = null;
        i_host = null;

        i_key = null;
        i_keySeparator = null;
        i_keyTypeString = "string"; //default
        i_keyType = DominoTag.TYPE_STRING;
        i_keyExact = false;

        i_search = null;
        i_category = null;
        i_max = -1;
        i_toponly = false;
        i_depth = -1;
        i_enableSelect = false;

        i_vc = null;
        i_termDB = false;
        i_cachedDocLoop = null;
        i_cachedViewLoop = null;

        // Both sets start empty, so isUnidSelected returns false and getCacheVarValue returns ""
        // until init replaces them.
        i_selectedSet = new HashSet();
        i_cachedSelectedSet = new HashSet();

        i_cachedCacheVarName = null;
        i_cachedSelectionVarName = null;
    }
}
