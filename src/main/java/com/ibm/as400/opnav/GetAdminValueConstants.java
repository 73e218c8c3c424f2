package com.ibm.as400.opnav;

/**
 *  Administrative value keys used by OpNav.
 */
public interface GetAdminValueConstants
{
  
  /**
   *  Administrative value for all of Navigator.
   */
  static final String OPNAV = "QIBM_XD1_OPNAV";
  
  /**
   *  Administrative value for basic Navigator operations.
   */
  static final String BASIC_OPERATIONS = "QIBM_XD1_OPNAV_BASICOPS";
  
  /**
   *  Administrative value for Navigator messaging.
   */
  static final String MESSAGES = "QIBM_XD1_OPNAV_MESSAGES";
  
  /**
   *  Administrative value for Navigator printer output.
   */
  static final String PRINTER_OUTPUT = "QIBM_XD1_OPNAV_PRINTOUT";
  
  /**
   *  Administrative value for Navigator printers.
   */
  static final String PRINTERS = "QIBM_XD1_OPNAV_PRINTERS";
  
  /**
   *  Administrative value for Navigator jobs.
   */
  static final String JOBS = "QIBM_XD1_OPNAV_JOBMGMT";
  
  /**
   *  Administrative value for Navigator network.
   */
  static final String NETWORK = "QIBM_XD1_OPNAV_NETWORK";
  
  /**
   *  Administrative value for Navigator IP policy.
   */
  static final String IP_POLICIES = "QIBM_XD1_OPNAV_IPSECURITY";
  
  /**
   *  Administrative value for Navigator network stations.
   */
  static final String NETWORK_STATIONS = "QIBM_XD1_OPNAV_NETSTAT";
  
  /**
   *  Administrative value for Navigator internet configuration.
   */
  static final String INTERNET = "QIBM_XD1_OPNAV_INTERNET";
  
  /**
   *  Administrative value for Navigator TCP configuration.
   */
  static final String TCP_CONFIG = "QIBM_XD1_OPNAV_PROTOCOL";
  
  /**
   *  Administrative value for Navigator point to point.
   */
  static final String POINT_TO_POINT = "QIBM_XD1_OPNAV_PTTOPT";
  
  /**
   *  Administrative value for Navigator servers.
   */
  static final String SERVERS = "QIBM_XD1_OPNAV_SERVERS";
  
  /**
   *  Administrative value for Navigator work management.
   */
  static final String WORK_MANAGEMENT = "QIBM_XE1_OPNAV_JOBSFLR";
  
  /**
   *  Administrative value for Navigator server jobs.
   */
  static final String SERVER_JOBS = "QIBM_XE1_OPNAV_SRVJOB";
  
  /**
   *  Administrative value for Navigator active jobs.
   */
  static final String ACTIVE_JOBS = "QIBM_XE1_OPNAV_ACTJOB";
  
  /**
   *  Administrative value for Navigator job queues.
   */
  static final String JOB_QUEUES = "QIBM_XE1_OPNAV_JOBQUE";
  
  /**
   *  Administrative value for Navigator memory pools.
   */
  static final String MEMORY_POOLS = "QIBM_XE1_OPNAV_MEMPOOL";
  
  /**
   *  Administrative value for Navigator subsystems.
   */
  static final String SUBSYSTEMS = "QIBM_XE1_OPNAV_SUBSYS";
  
  /**
   *  Administrative value for Navigator system configuration.
   */
  static final String SYSTEM_CONFIG = "QIBM_XD1_OPNAV_SYSCONFG";

  /**
   *  Administrative value for Navigator hardware.
   */
  static final String HARDWARE = "QIBM_XD1_OPNAV_HARDINV";

  /**
   *  Administrative value for Navigator software.
   */
  static final String SOFTWARE = "QIBM_XD1_OPNAV_SOFTINV";

  /**
   *  Administrative value for Navigator system values.
   */
  static final String SYSTEM_VALUES = "QIBM_XE1_OPNAV_SYSVAL";
  
  /**
   *  Administrative value for Navigator security.
   */
  static final String SECURITY = "QIBM_XD1_OPNAV_SECURITY";
  
  /**
   *  Administrative value for Navigator authorization lists.
   */
  static final String AUTHORIZATION_LISTS = "QIBM_XD1_OPNAV_AUTHLIST";
  
  /**
   *  Administrative value for Navigator security policies.
   */
  static final String SECURITY_POLICIES = "QIBM_XD1_OPNAV_SECPOLICY";
  
  /**
   *  Administrative value for Navigator users and groups.
   */
  static final String USERS_AND_GROUPS = "QIBM_XD1_OPNAV_USRGRP";

  /**
   *  Administrative value for Navigator database.
   */
  static final String DATABASE = "QIBM_XD1_OPNAV_DATABASE";
  
  /**
   *  Administrative value for Navigator database navigator.
   */
  static final String DB_NAVIGATOR = "QIBM_XE1_OPNAV_DBNAV";

  /**
   *  Administrative value for Navigator database libraries.
   */
  static final String DB_LIBRARIES = "QIBM_XD1_OPNAV_DBLIBS";
  
  /**
   *  Administrative value for Navigator database ODBC.
   */
  static final String DB_ODBC = "QIBM_XD1_OPNAV_DBODBC";
  
  /**
   *  Administrative value for Navigator database SQL performance monitors.
   */
  static final String DB_SQL_PERFORMANCE_MON = "QIBM_XE1_OPNAV_DBSQLPM";

  /**
   *  Administrative value for Navigator file systems.
   */
  static final String FILE_SYSTEMS = "QIBM_XD1_OPNAV_FILESYS";
  
  /**
   *  Administrative value for Navigator IFS file systems.
   */
  static final String FS_IFS = "QIBM_XE1_OPNAV_FSIFS";

  /**
   *  Administrative value for Navigator QDLS file systems.
   */
  static final String FS_QDLS = "QIBM_XD1_OPNAV_FSQDLS";

  /**
   *  Administrative value for Navigator QFS file systems.
   */
  static final String FS_QFS = "QIBM_XD1_OPNAV_FSQFILESVR";

  /**
   *  Administrative value for Navigator QLS file systems.
   */
  static final String FS_QLS = "QIBM_XD1_OPNAV_FSQLANSRV";

  /**
   *  Administrative value for Navigator QOPT file systems.
   */
  static final String FS_QOPT = "QIBM_XD1_OPNAV_FSQOPT";

  /**
   *  Administrative value for Navigator QOPN file systems.
   */
  static final String FS_QOPN = "QIBM_XD1_OPNAV_FSQOPENSYS";

  /**
   *  Administrative value for Navigator QSYS file systems.
   */
  static final String FS_QSYS = "QIBM_XD1_OPNAV_FSQSYSLIB";

  /**
   *  Administrative value for Navigator root file systems.
   */
  static final String FS_ROOT = "QIBM_XD1_OPNAV_FSROOT";
  
  /**
   *  Administrative value for Navigator NetWare file systems.
   */
  static final String FS_NETW = "QIBM_XD1_OPNAV_FSQNETWARE";

  /**
   *  Administrative value for Navigator QNTC file systems.
   */
  static final String FS_QNTC = "QIBM_XD1_OPNAV_FSQNTC";

  /**
   *  Administrative value for Navigator file shares.
   */
  static final String FS_SHARES = "QIBM_XE1_OPNAV_FSNETSRV";

  /**
   *  Administrative value for Navigator multimedia.
   */
  static final String MULTIMEDIA = "QIBM_XD1_OPNAV_MULTIMEDIA";

  /**
   *  Administrative value for Navigator backup.
   */
  static final String BACKUP = "QIBM_XD1_OPNAV_BACKUP";

  /**
   *  Administrative value for Navigator application development.
   */
  static final String APP_DEVELOPMENT = "QIBM_XD1_OPNAV_APPDEV";
  
  /**
   *  Administrative value for Navigator AFP manager.
   */
  static final String AFP_MANAGER = "QIBM_XE1_OPNAV_AFPMGR";

  /**
   *  Administrative value for Navigator application administration.
   */
  static final String APP_ADMIN = "QIBM_XE1_OPNAV_APPADMIN";
  
  /**
   *  Administrative value for Navigator management central.
   */
  static final String MANAGEMENT_CENTRAL = "QIBM_XE1_OPNAV_MC";

  /**
   *  Administrative value for Navigator MC commands.
   */
  static final String MC_COMMANDS = "QIBM_XE1_OPNAV_MCCMD";

  /**
   *  Administrative value for Navigator MC packages.
   */
  static final String MC_PACKAGES = "QIBM_XE1_OPNAV_MCPKG";

  /**
   *  Administrative value for Navigator MC monitors.
   */
  static final String MC_MONITORS = "QIBM_XE1_OPNAV_MCMON";
  
  /**
   *  Administrative value for Navigator MC fixes.
   */
  static final String MC_FIXES = "QIBM_XE1_OPNAV_MCHSFIX";

  /**
   *  Administrative value for Navigator MC fixes management.
   */
  static final String MC_FIXES_MANAGEMENT = "QIBM_XE1_OPNAV_MCHSFIX";

  /**
   *  Administrative value for Navigator MC inventory.
   */
  static final String MC_INVENTORY = "QIBM_XE1_OPNAV_MCINV";

  /**
   *  Administrative value for Navigator MC collection services.
   */
  static final String MC_COLLECTION_SERVICES = "QIBM_XE1_OPNAV_MCCOLL";

  /**
   *  Administrative value for Navigator MC users and groups.
   */
  static final String MC_USERS_AND_GROUPS = "QIBM_XE1_OPNAV_MCUSGRP";

  /**
   *  Administrative value for Navigator MC system values.
   */
  static final String MC_SYSTEM_VALUES = "QIBM_XE1_OPNAV_MCSYSVAL";

  /**
   *  Administrative value for Navigator MC extreme support.
   */
  static final String MC_EXTREME_SUPPORT = "QIBM_XE1_OPNAV_MCESPT";
  
  /**
   *  Administrative value for Navigator express.
   */
  static final String EXPRESS = "QIBM_XE1_CAE";

  /**
   *  Administrative value for Navigator 5250 emulator.
   */
  static final String CAE_5250 = "QIBM_XE1_5250";

  /**
   *  Administrative value for Navigator data transfer.
   */
  static final String CAE_DATA_TRANSFER = "QIBM_XE1_DXFR";

  /**
   *  Administrative value for Navigator download data.
   */
  static final String CAE_DOWNLOAD = "QIBM_XE1_DDWNLD";

  /**
   *  Administrative value for Navigator download data GUI.
   */
  static final String CAE_DOWNLOAD_GUI = "QIBM_XE1_DDWNLD_GUI";

  /**
   *  Administrative value for Navigator download data RTOPCB.
   */
  static final String CAE_DOWNLOAD_RTOPCB = "QIBM_XE1_DDWNLD_RTOPCB";

  /**
   *  Administrative value for Navigator download data auto.
   */
  static final String CAE_DOWNLOAD_AUTO = "QIBM_XE1_DDWNLD_AUTO";

  /**
   *  Administrative value for Navigator download data Excel.
   */
  static final String CAE_DOWNLOAD_EXCEL = "QIBM_XE1_DDWNLD_EXCEL";

  /**
   *  Administrative value for Navigator upload data.
   */
  static final String CAE_UPLOAD = "QIBM_XE1_DUPLD";

  /**
   *  Administrative value for Navigator upload data create file.
   */
  static final String CAE_UPLOAD_CREATE_FILE = "QIBM_XE1_DUPLD_CRTF";

  /**
   *  Administrative value for Navigator upload data create file based.
   */
  static final String CAE_UPLOAD_CREATE_FILE_BASED = "QIBM_XE1_DUPLD_CRTF_BASED";

  /**
   *  Administrative value for Navigator upload data create file wizard.
   */
  static final String CAE_UPLOAD_CREATE_FILE_WIZARD = "QIBM_XE1_DUPLD_WIZ_CRTF";

  /**
   *  Administrative value for Navigator upload data append or replace.
   */
  static final String CAE_UPLOAD_APPEND_OR_REPLACE = "QIBM_XE1_DUPLD_APPREP";

  /**
   *  Administrative value for Navigator upload data GUI.
   */
  static final String CAE_UPLOAD_GUI = "QIBM_XE1_DUPLD_GUI";

  /**
   *  Administrative value for Navigator upload data RFROMPCB.
   */
  static final String CAE_UPLOAD_RFROMPCB = "QIBM_XE1_DUPLD_RFROMPCB";

  /**
   *  Administrative value for Navigator upload data auto.
   */
  static final String CAE_UPLOAD_AUTO = "QIBM_XE1_DUPLD_AUTO";

  /**
   *  Administrative value for Navigator ODBC.
   */
  static final String CAE_ODBC = "QIBM_XE1_ODBC";

  /**
   *  Administrative value for Navigator OLEDB provider.
   */
  static final String CAE_OLE_DB_PROVIDER = "QIBM_XE1_OLEDB";

  /**
   *  Administrative value for Navigator RMTCMD.
   */
  static final String CAE_RMTCMD = "QIBM_XE1_RMTCMD";

  /**
   *  Administrative value for Navigator ActiveX download.
   */
  static final String CAE_ACTIVEX_AUTOMATION_DOWNLOAD = "QIBM_XE1_DDWNLD_AO";

  /**
   *  Administrative value for Navigator ActiveX upload.
   */
  static final String CAE_ACTIVEX_AUTOMATION_UPLOAD = "QIBM_XE1_DUPLD_AO";

  /**
   *  Administrative value for Navigator upload data Excel.
   */
  static final String CAE_UPLOAD_EXCEL = "QIBM_XE1_DUPLD__EXCEL";
}
