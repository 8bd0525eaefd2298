/*
 * Stand-in for an Oracle CLOB handed out by the office database stand-in: an oracle.sql.CLOB whose
 * character stream reads the H2 column.
 */
package standin.office;

import java.io.Reader;
import java.sql.Clob;
import java.sql.SQLException;

import oracle.sql.CLOB;

class OfficeClob extends CLOB {
    private final Clob column;

    OfficeClob(Clob column) throws SQLException {
        super();
        this.column = column;
    }

    public Reader getCharacterStream() throws SQLException {
        return column.getCharacterStream();
    }
}
