package lotus.domino.taglib;

/**
 * String keys for attributes that tags share through the page, session or application. Changing a
 * value breaks anything that stored or reads an attribute under the old string. Three prefixes
 * keep the groups apart: "lotus.domino.taglib." for tag state, "lotus.domino.default." for
 * defaults and "lotus.domino.preset." for presets. Each DEF_ key has a PRE_ key with the same
 * suffix, so adding a setting means adding both. A preset overrides its default for the next page
 * only. Some values differ from their constant names: TRUTH is stored as "ifCondition", FORMFILLER
 * as "FormFill" and NODOCUMENT as "NoDocument". Search by value, not by name, when tracing an
 * attribute.
 */
public interface Attributes {


    /**
     * special session to set formValidate on
     */
    public static final String FORMVALIDATE = "lotus.domino.taglib.formValidate";

    /**
     * the one global session (application scope)
     */
    public static final String SESSION = "lotus.domino.taglib.session";

    /**
     * counter keeps track of current loop or current item in loop
     */
    public static final String COUNTER = "lotus.domino.taglib.counter";

	/**
	 * this attribute keeps track of the Boolean value of a util:if tag
	 */
	public static final String TRUTH = "lotus.domino.taglib.ifCondition";

	/**
	 * this attribute gives the formfill tags access to the list of forms they
	 * should be filling
	 */
	public static final String FORMFILLER = "lotus.domino.taglib.FormFill";


	/**
	 * presence of this attribute indicates lotus.domino.taglib.HrefTag to
	 * append it's query params to the list stored in this session attribute
	 */
	public static final String PRESERVE = "lotus.domino.taglib.PreserveArgs";


	/**
	 * presence of this attribute indicates that certain Request properties
	 * should be used as default values of HrefTags DBName, ServerName etc.
	 */
	public static final String REQUESTFLAGS = "lotus.domino.taglib.RequestFlags";

	/**
	 * This attribute helps decide if the current page should adopt the lastest
	 * document context set (NoDocument == 0 adopt) ( NoDocument == 1,  don't adopt)
	 */
	public static final String NODOCUMENT = "lotus.domino.taglib.NoDocument";

	/**
	 * shared session manager session attribute
	 */
	public static final String SESSIONMGRKEY = "lotus.domino.taglib.SessionMgrKey";

	//================================================================
	// Low priority Defaults: - Default settings will be used for every
	//						  page and are not reset.
	//================================================================
	/**
	 * default database name
	 */
	public static final String DEF_DBNAME = "lotus.domino.default.dbname";

	/**
	 * default database Server Name
	 */
	public static final String DEF_DBSERVER = "lotus.domino.default.dbserver";

	/**
	 * default Viewname
	 */
	public static final String DEF_VIEWNAME = "lotus.domino.default.viewname";

	/**
	 * default UNID
	 */
	public static final String DEF_UNID = "lotus.domino.default.unid";

	/**
	 * default ResponseTo value
	 */
	public static final String DEF_RESPONSETO = "lotus.domino.default.responseto";

	/**
	 * default server hostname
	 */
	public static final String DEF_HOST = "lotus.domino.default.host";

	/**
	 * default message bundle name
	 */
	public static final String DEF_BUNDLE = "lotus.domino.default.msgbundle";

	/**
	 * default user name
	 */
	public static final String DEF_USER = "lotus.domino.default.user";

	/**
	 * default password
	 */
	public static final String DEF_PASSWORD = "lotus.domino.default.password";

	/**
	 * default locale
	 */
	public static final String DEF_LOCALE = "lotus.domino.default.locale";

	/**
	 * default value of the onfailure flag
	 */
	public static final String DEF_ONFAILURE = "lotus.domino.default.onfailure";

	/**
	 * default value of the timezone flag
	 */
	public static final String DEF_TIMEZONE = "lotus.domino.default.timezone";

	/**
	 * default value of the stserver flag
	 */
	public static final String DEF_STSERVER = "lotus.domino.default.stserver";

	/**
	 * default value of the profile flag
	 */
	public static final String DEF_PROFILE = "lotus.domino.default.profile";

	/**
	 * default value of the sessionduration flag
	 */
	public static final String DEF_SESSIONDURATION = "lotus.domino.default.sessionduration";

	/**
	 * default value of the sessionmgrkey flag
	 */
	public static final String DEF_SESSIONMGRKEY = "lotus.domino.default.sessionmgrkey";

	//================================================================
	// High priority Defaults: - Preset values will be used for the
	//							next page only. They will override all
	//							other default settings.
	//================================================================
	/**
	 * database name preset
	 */
	public static final String PRE_DBNAME = "lotus.domino.preset.dbname";

	/**
	 * database Server Name preset
	 */
	public static final String PRE_DBSERVER = "lotus.domino.preset.dbserver";

	/**
	 * Viewname preset
	 */
	public static final String PRE_VIEWNAME = "lotus.domino.preset.viewname";

	/**
	 * UNID preset
	 */
	public static final String PRE_UNID = "lotus.domino.preset.unid";

	/**
	 * ResponseTo value preset
	 */
	public static final String PRE_RESPONSETO = "lotus.domino.preset.responseto";

	/**
	 * server hostname preset
	 */
	public static final String PRE_HOST = "lotus.domino.preset.host";

	/**
	 * message bundle name preset
	 */
	public static final String PRE_BUNDLE = "lotus.domino.preset.msgbundle";

	/**
	 * user name preset
	 */
	public static final String PRE_USER = "lotus.domino.preset.user";

	/**
	 * password preset
	 */
	public static final String PRE_PASSWORD = "lotus.domino.preset.password";

	/**
	 * locale preset
	 */
	public static final String PRE_LOCALE = "lotus.domino.preset.locale";
	/**
	 * onfailure preset
	 */
	public static final String PRE_ONFAILURE = "lotus.domino.preset.onfailure";
	/**
	 * timezone Preset
	 */
	public static final String PRE_TIMEZONE = "lotus.domino.preset.timezone";

	/**
	 * stserver preset
	 */
	public static final String PRE_STSERVER = "lotus.domino.preset.stserver";

	/**
	 * profile preset
	 */
	public static final String PRE_PROFILE = "lotus.domino.preset.profile";

	/**
	 * sessionduration preset
	 */
	public static final String PRE_SESSIONDURATION = "lotus.domino.preset.sessionduration";

	/**
	 * sessionmgrkey preset
	 */
	public static final String PRE_SESSIONMGRKEY = "lotus.domino.preset.sessionmgrkey";

}
