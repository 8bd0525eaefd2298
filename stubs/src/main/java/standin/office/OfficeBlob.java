/*
 * Stand-in for an Oracle BLOB handed out by the office database stand-in: an oracle.sql.BLOB whose
 * binary stream reads the H2 column.
 */
package standin.office;

import java.io.InputStream;
import java.sql.Blob;
import java.sql.SQLException;

import oracle.sql.BLOB;

class OfficeBlob extends BLOB {
    private final Blob column;

    OfficeBlob(Blob column) throws SQLException {
        super();
        this.column = column;
    }

    public InputStream getBinaryStream() throws SQLException {
        return column.getBinaryStream();
    }
}
