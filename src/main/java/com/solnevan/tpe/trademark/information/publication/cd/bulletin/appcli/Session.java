/*
 * Holds static bulletin number, date and root directory; the root defaults to the JVM's working
 * directory.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.appcli;

public class Session {
    public static String BULLETINNO = "";
    public static String BULLETINDATE = "";  
    public static String BULLETINROOT = System.getProperty("user.dir");
    
    public Session() {
    }
}
