/*
 * Holds the database connection settings in static fields shared by the whole program.
 * initialize() opens a properties resource through ResourceLoader and logs through Logger. It
 * checks six keys in a fixed order and stores each value as it goes. On the first missing key or
 * read error it logs a fatal line and returns false. Fields stored before that point keep their
 * new values, and the rest keep their old ones. Getters return null until initialize() or the
 * matching setter has assigned a value.
 */
package com.solnevan.tpe.trademark.bulletin.admin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Config {
	
	private static boolean initialised = false;
	
	/**
	 * Only takes effect if setTMPropertiesFileName runs before initialize(); a name without a
	 * leading slash is resolved against this class's package.
	 */
	private static String PropertiesFile = "prod.properties";
	
	private static String dbURL = null;
	private static String dbLogin = null;
	private static String dbPass = null;
	/**
	 * Public and assigned together with dbURL from DATABASEURL, so both hold the same text after a
	 * successful read.
	 */
	public  static String controlDbUrl=null;
	private static String dbIP=null;
	private static String dbport=null;
	

	public Config() {
	}
	
	
	public static void setTMPropertiesFileName(String pFileName){
		PropertiesFile = pFileName;
	}

	
	public static boolean initialize(){
	
					ResourceLoader rl = new ResourceLoader();
		
					// try to load the database configuration file which is a resource
					InputStream is = rl.load(PropertiesFile);
					// A resource that cannot be found yields null rather than an exception, so
					// this check is the only signal of a missing file.
					if (is == null){
						Logger.log("", Logger.LOG_LEVEL_FATAL, "(Configuration:initialize)", "Failed to load '"+PropertiesFile+"' file.");
						return false;
					}
					
					Properties props = new Properties();
					try{
						props.load(is);
						is.close();
					}catch(IOException e){
						Logger.log("", Logger.LOG_LEVEL_FATAL, "(Configuration:initialize)", "IOException thrown while reading from proerty file '"+PropertiesFile+"'.");
						return false;
					}
					
					if (!props.containsKey("DATABASEURL"))
					{
						Logger.log("", Logger.LOG_LEVEL_FATAL, "(Configuration:initialize)", "Configuration parameter DATABASEURL not found in "+PropertiesFile+" file.");
						return false;
					}else{
						// dbURL is assigned directly here, bypassing setDbURL's null check, so a
						// value passed earlier to setDbURL is overwritten.
						controlDbUrl = props.getProperty("DATABASEURL");
						dbURL = controlDbUrl;
					}
					if (!props.containsKey("DATABASEUSER"))
					{
						Logger.log("", Logger.LOG_LEVEL_FATAL, "(Configuration:initialize)", "Configuration parameter DATABASEUSER not found in "+PropertiesFile+" file.");
						return false;
					}
					Config.setDbLogin(props.getProperty("DATABASEUSER"));
					
					if (!props.containsKey("DATABASEPASSWORD"))
					{
						Logger.log("", Logger.LOG_LEVEL_FATAL, "(Configuration:initialize)", "Configuration parameter DATABASEPASSWORD not found in "+PropertiesFile+" file.");
						return false;
					}
					Config.setDbPass(props.getProperty("DATABASEPASSWORD"));
					if (!props.containsKey("DATABASEIP"))
					{
						Logger.log("", Logger.LOG_LEVEL_FATAL, "(Configuration:initialize)", "Configuration parameter DATABASEIP not found in "+PropertiesFile+" file.");
						return false;
					}
					Config.setDbIP(props.getProperty("DATABASEIP"));
					if (!props.containsKey("DATABASEPORT"))
					{
						Logger.log("", Logger.LOG_LEVEL_FATAL, "(Configuration:initialize)", "Configuration parameter DATABASEPORT not found in "+PropertiesFile+" file.");
						return false;
					}
					Config.setDbport(props.getProperty("DATABASEPORT"));
					if (!props.containsKey("DATABASESERVICENAME"))
					{
						Logger.log("", Logger.LOG_LEVEL_FATAL, "(Configuration:initialize)", "Configuration parameter DATABASESERVICENAME not found in "+PropertiesFile+" file.");
						return false;
					}
					Config.setDbServiceName(props.getProperty("DATABASESERVICENAME"));
					
				
		// Reached only when all six keys exist; for example, if DATABASEPORT is missing, URL,
		// login, password and IP are already set, but port and service name are not, and this
		// stays false.
		initialised = true;
		return true;
	}
	
	

	public static void setDbURL(String dbUrl)
	{
		// Keeps the first value: once dbURL is non-null, later calls are ignored, and only
		// initialize() can replace it.
		if(dbURL==null)
			dbURL = dbUrl;
	}

	public static String getDbURL()
	{
		return dbURL;
	}

	public static void setDbLogin(String dbUser)
	{
		dbLogin = dbUser;
	}

	public static String getDbLogin()
	{
		return dbLogin;
	}

	public static void setDbPass(String dbPassword) 
	{
		dbPass = dbPassword;
	}

	public static String getDbPass() 
	{
		return dbPass;
	}
	public static void setDbport(String dbPort) 
	{		
		dbport = dbPort;
	}

	public static String getDbport()
	{
		return dbport;
	}
	
	public static void setDbServiceName(String dbServicename) 
	{
		dbServiceName = dbServicename;
	}

	public static String getDbServiceName() 
	{
		return dbServiceName;
	}

	/**
	 * Declared after its accessors, but static initialisers run before any method, so the position
	 * has no effect.
	 */
	private static String dbServiceName =null;
	
	public static void setDbIP(String dbIp) 
	{		
		dbIP = dbIp;
	}

	public static String getDbIP() 
	{
		return dbIP;
	}
	
	
	
	/**
	 * Stays false after a failed initialize(), even though some fields may already be filled.
	 */
	public static boolean isInitialised(){
		return initialised;
	}
}
