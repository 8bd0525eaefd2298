/*
 * Runs TMBulletinCDManager.search on the burned fixture bulletin. Criteria are written as flat
 * key, operator, value triples, and the test compares the sorted application numbers that come
 * back. The fixture holds the three numbers A, B and C. The tests cover each operator on the
 * application number, text keys that ignore case, several criteria that must all hold, a value
 * that contains a quote, and how Nice classes are matched.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.common;

import static org.junit.Assert.*;

import com.solnevan.tpe.trademark.BulletinFixture;
import com.solnevan.tpe.trademark.information.publication.cd.common.TMBulletinTrademarkObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SQL that search builds, run on a bulletin that the administration tool made.
 */
public class TMBulletinCDManagerTest {

  @BeforeClass
  public static void burnBulletin() throws Exception {
    BulletinFixture.burn();
  }

  /** Criteria as key, operator, value triples. */
  private static List<String> search(Object... criteria) {
    // A raw Vector is used because the manager's search takes a Vector of criteria.
    Vector v = new Vector();
    // The loop steps by three. If the number of arguments is not a multiple of three, the casts
    // read past the end and an ArrayIndexOutOfBoundsException is thrown.
    for (int i = 0; i < criteria.length; i += 3) {
      TMBulletinSearchCriteria sc = new TMBulletinSearchCriteria();
      sc.setSearchKey((Integer) criteria[i]);
      sc.setOperator((String) criteria[i + 1]);
      sc.setSearchValue((String) criteria[i + 2]);
      v.add(sc);
    }
    Vector results = new TMBulletinCDManager().search(v);
    // A null from the manager is handed back as null. It would not equal List.of(), so the tests
    // tell "no result" apart from "no hits".
    if (results == null)
      return null;
    List<String> numbers = new ArrayList<String>();
    for (Object o : results)
      numbers.add(((TMBulletinTrademarkObject) o).getApplicationNo());
    // Results are sorted because their order is not part of what is checked. Only the set of
    // numbers is compared.
    java.util.Collections.sort(numbers);
    return numbers;
  }

  private static final int NO = TMBulletinSearchCriteria.SEARCH_KEY_APPLICATIONNO;
  /**
   * A < B < C as strings, which the range operator tests depend on.
   */
  private static final String A = "2004/00101", B = "2004/00102", C = "2004/00103";

  @Test
  public void eachOperatorComparesTheApplicationNumber() {
    assertEquals(List.of(A, B, C), search(NO, "starts with", "2004/001"));
    assertEquals(List.of(B), search(NO, "contains", "0102"));
    assertEquals(List.of(C), search(NO, "ends with", "03"));
    assertEquals(List.of(B), search(NO, "=", B));
    assertEquals(List.of(A, C), search(NO, "<>", B));
    assertEquals(List.of(C), search(NO, ">", B));
    assertEquals(List.of(B, C), search(NO, ">=", B));
    assertEquals(List.of(A), search(NO, "<", B));
    assertEquals(List.of(A, B), search(NO, "<=", B));
    // An operator the manager does not know gives the same result as "=" here: only B.
    assertEquals(List.of(B), search(NO, "no such operator", B));
  }

  @Test
  public void textKeysIgnoreCaseAndCombineWithAnd() {
    assertEquals(List.of(B), search(TMBulletinSearchCriteria.SEARCH_KEY_MARK, "starts with", "kar"));
    assertEquals(List.of(A), search(TMBulletinSearchCriteria.SEARCH_KEY_MARK, "ends with", "mar"));
    assertEquals(List.of(B), search(TMBulletinSearchCriteria.SEARCH_KEY_HOLDER, "contains", "tekst"));
    assertEquals(List.of(C), search(TMBulletinSearchCriteria.SEARCH_KEY_ATTORNEY, "starts with", "zeynep"));
    // An AGENCY criterion with an empty value and "=" does not remove C from the attorney match.
    assertEquals(List.of(C), search(TMBulletinSearchCriteria.SEARCH_KEY_ATTORNEY, "contains", "kaya",
        TMBulletinSearchCriteria.SEARCH_KEY_AGENCY, "=", ""));
    // All three criteria must hold, including two criteria on the same HOLDER key.
    assertEquals(List.of(B), search(TMBulletinSearchCriteria.SEARCH_KEY_HOLDER, "contains", "ltd",
        TMBulletinSearchCriteria.SEARCH_KEY_GOODS, "starts with", "giysi",
        TMBulletinSearchCriteria.SEARCH_KEY_HOLDER, "contains", "kartal"));
    // No trademark has both a holder containing "kartal" and an attorney containing "demir", so
    // the combined search is empty, not the union of the two.
    assertEquals(List.of(), search(TMBulletinSearchCriteria.SEARCH_KEY_HOLDER, "contains", "kartal",
        TMBulletinSearchCriteria.SEARCH_KEY_ATTORNEY, "contains", "demir"));
    // a quote is searched for, not read as SQL
    assertEquals(List.of(), search(TMBulletinSearchCriteria.SEARCH_KEY_MARK, "contains", "o'neil"));
  }

  @Test
  public void singleDigitNiceClassIsPadded() {
    assertEquals(List.of(C), search(TMBulletinSearchCriteria.SEARCH_KEY_NICECLASSES, "contains", "3"));
    assertEquals(List.of(A), search(TMBulletinSearchCriteria.SEARCH_KEY_NICECLASSES, "contains", "29"));
    // "3" finds C and "29" finds A, but "2" finds nothing. A one-digit class is therefore not
    // matched inside the two-digit class 29.
    assertEquals(List.of(), search(TMBulletinSearchCriteria.SEARCH_KEY_NICECLASSES, "contains", "2"));
  }
}
