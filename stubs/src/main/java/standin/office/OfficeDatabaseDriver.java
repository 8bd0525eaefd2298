/*
 * Stand-in for the office's Oracle database servers, which can not be had here. A JDBC driver for
 * jdbc:oracle:thin: URLs, registered through META-INF/services; DriverManager hands it the URL when
 * no Oracle server answers. Every URL leads to one embedded H2 database in Oracle mode that holds
 * the office's schemas; the connecting user's schema is the default one, as in Oracle. The tables
 * and rows come from the SQL script standin/office/office.sql, or from the script that the system
 * property standin.office.script names, loaded once a program run.
 */
package standin.office;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

import oracle.jdbc.OracleResultSet;

public class OfficeDatabaseDriver implements Driver {

    private static final String H2_URL = "jdbc:h2:mem:office;MODE=Oracle;DB_CLOSE_DELAY=-1";

    private static boolean loaded = false;

    static {
        try {
            DriverManager.registerDriver(new OfficeDatabaseDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith("jdbc:oracle:thin:");
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        // Host, service name and password are ignored; Oracle's thin driver connects where the URL
        // points and checks the password.
        Connection con = DriverManager.getConnection(H2_URL, "sa", "");
        loadScript(con);
        // an unknown user has no schema, and is refused as Oracle refuses it
        con.setSchema(info.getProperty("user", "").toUpperCase());
        return (Connection) wrap(con, Connection.class, null);
    }

    private static synchronized void loadScript(Connection con) throws SQLException {
        if (loaded)
            return;
        String script = System.getProperty("standin.office.script", "classpath:/standin/office/office.sql");
        try (PreparedStatement ps = con.prepareStatement("RUNSCRIPT FROM ? CHARSET 'UTF-8'")) {
            ps.setString(1, script);
            ps.execute();
        }
        loaded = true;
    }

    /**
     * Wraps a connection, statement or result set so that whatever it hands out is wrapped too;
     * result sets become OracleResultSets. parent is what getConnection or getStatement returns.
     */
    static Object wrap(final Object target, Class<?> type, final Object parent) {
        return Proxy.newProxyInstance(OfficeDatabaseDriver.class.getClassLoader(), new Class<?>[] { type },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        String name = m.getName();
                        if (target instanceof ResultSet) {
                            ResultSet rs = (ResultSet) target;
                            if (name.equals("getCLOB")) {
                                java.sql.Clob c = args[0] instanceof String ? rs.getClob((String) args[0]) : rs.getClob((Integer) args[0]);
                                return c == null ? null : new OfficeClob(c);
                            }
                            if (name.equals("getBLOB")) {
                                java.sql.Blob b = args[0] instanceof String ? rs.getBlob((String) args[0]) : rs.getBlob((Integer) args[0]);
                                return b == null ? null : new OfficeBlob(b);
                            }
                        }
                        if ((name.equals("getConnection") || name.equals("getStatement")) && parent != null)
                            return parent;
                        // Methods only OracleResultSet declares, other than getCLOB and getBLOB,
                        // throw here; Oracle's driver serves them.
                        if (!m.getDeclaringClass().isInstance(target))
                            throw new SQLFeatureNotSupportedException(name + " is not served by the office stand-in");
                        Object result;
                        try {
                            result = m.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        if (result instanceof ResultSet)
                            return wrap(result, OracleResultSet.class, proxy);
                        if (result instanceof CallableStatement)
                            return wrap(result, CallableStatement.class, proxy);
                        if (result instanceof PreparedStatement)
                            return wrap(result, PreparedStatement.class, proxy);
                        if (result instanceof Statement)
                            return wrap(result, Statement.class, proxy);
                        return result;
                    }
                });
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
