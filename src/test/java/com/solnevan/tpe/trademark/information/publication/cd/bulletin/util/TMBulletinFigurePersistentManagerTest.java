/*
 * Checks two figure exporters that write JPEG files into c:/data/images, with each application
 * number's slash replaced by an underscore in the file name. The first manager copies the FIGURE
 * column of TMFIGURE byte for byte and writes nothing for 2004/00103. The second, pointed at a
 * stub image share through a system property, adds 2004/00103 from the share. It skips
 * 2004/00200's neighbour 2004/00100, which has no figure anywhere.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * Both figure managers write c:/data/images/, which here lies under the working folder.
 */
public class TMBulletinFigurePersistentManagerTest {

  /**
   * Reads the stored figure of one application and fails the test if there is no TMFIGURE row for
   * it.
   */
  private static byte[] tmfigure(String applicationNo) throws Exception {
    Connection con = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1526/TMDB", "DB_USER", "DB_PASSWORD");
    PreparedStatement ps = con.prepareStatement("select FIGURE from TMFIGURE where APPLICATIONNO=?");
    ps.setString(1, applicationNo);
    ResultSet rs = ps.executeQuery();
    assertTrue(rs.next());
    return rs.getBytes(1);
  }

  @Test
  public void figuresComeFromTmfigureThenFromTheImageShare() throws Exception {
    File images = new File("c:/data/images");
    // The folder is created if needed so that listFiles does not return null. It is then emptied
    // so that the final file count sees only this run.
    images.mkdirs();
    for (File f : images.listFiles())
      f.delete();

    TMBulletinFigurePersistentManager.main(new String[0]);
    assertArrayEquals(tmfigure("2004/00101"), Files.readAllBytes(new File(images, "2004_00101.jpg").toPath()));
    assertArrayEquals(tmfigure("2004/00102"), Files.readAllBytes(new File(images, "2004_00102.jpg").toPath()));
    assertFalse(new File(images, "2004_00103.jpg").exists());

    // 2004/00100 has neither a TMFIGURE row nor an image on the share: it is skipped, the rest go on
    Connection con = DriverManager.getConnection("jdbc:oracle:thin:@localhost:1526/TMDB", "DB_USER", "DB_PASSWORD");
    con.createStatement().executeUpdate("insert into TEMP values ('2004/00100')");
    File share = new File(System.getProperty("basedir"), "stubs/imageshare");
    // The share path must be set before TMBulletinFigurePersistentManager2.main runs.
    System.setProperty("tmbulletin.imageshare", share.getPath());
    TMBulletinFigurePersistentManager2.main(new String[0]);
    // On the share, 2004/00103 is stored as 2004/103.jpg, but it is written as 2004_00103.jpg.
    assertArrayEquals(Files.readAllBytes(new File(share, "2004/103.jpg").toPath()),
        Files.readAllBytes(new File(images, "2004_00103.jpg").toPath()));
    // Three files means that 2004/00100 left no file behind.
    assertEquals(3, images.list().length);
  }
}
