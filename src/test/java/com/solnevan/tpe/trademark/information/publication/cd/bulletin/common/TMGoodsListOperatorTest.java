/*
 * Checks the static TMGoodsListOperator helpers on one ten-item goods list. The list mixes null
 * class ids, null subclasses, empty goods text and null goods text. Each test builds a new list
 * with goods(), so a helper that changed the list could not affect another test.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.common;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class TMGoodsListOperatorTest {

  private static TMGoodsListItem item(String classId, String subclass, String goods) {
    // The class and goods go to the constructor, and the subclass is set afterwards.
    TMGoodsListItem gli = new TMGoodsListItem(classId, goods);
    gli.setSubClass(subclass);
    return gli;
  }

  private static Vector goods() {
    return new Vector(Arrays.asList(
        item("25", null, "Giysiler. "),
        item("9", "01", "Bilgisayarlar."),
        item(null, null, "Genel "),
        item("10", null, "Tıbbi cihazlar."),
        item("9", "02", "Yazılımlar."),
        item("9", "01", "Tabletler."),
        item(null, "05", "terimler."),
        item("25", null, ""),
        item("25", "03", "Ayakkabılar."),
        item("9", null, null)));
  }

  @Test
  public void classesAreDistinctWithNullFirstThenNumbersAscending() {
    // "9" comes before "10", so classes are ordered as numbers, not as strings (as strings, "10"
    // would come first). The null class comes before all of them.
    assertEquals(Arrays.asList(null, "9", "10", "25"), TMGoodsListOperator.getClasses(goods()));
  }

  @Test
  public void subclassesAreDistinctInFirstSeenOrder() {
    // The subclasses of class 9 come in order of first appearance: "01" (second item), "02" (fifth
    // item), then null (last item).
    assertEquals(Arrays.asList("01", "02", null), TMGoodsListOperator.getSubclasses("9", goods()));
    assertEquals(Arrays.asList(null, "03"), TMGoodsListOperator.getSubclasses("25", goods()));
    assertEquals(Arrays.asList(null, "05"), TMGoodsListOperator.getSubclasses(null, goods()));
  }

  @Test
  public void goodsOfAClassWithoutSubclassAreJoinedWithoutSeparator() {
    // "Genel " and "terimler." are joined with nothing added, which keeps the trailing space of
    // the first.
    assertEquals("Genel terimler.", TMGoodsListOperator.getGoods(null, null, goods()));
    assertEquals("Giysiler. ", TMGoodsListOperator.getGoods("25", null, goods()));
    // The only class 9 item with no subclass has null goods, which gives "".
    assertEquals("", TMGoodsListOperator.getGoods("9", null, goods()));
  }

  @Test
  public void goodsOfASubclassEndEachWithANewLine() {
    assertEquals("Bilgisayarlar.\nTabletler.\n", TMGoodsListOperator.getGoods("9", "01", goods()));
    // Class 10 has no "01" subclass, which also gives "".
    assertEquals("", TMGoodsListOperator.getGoods("10", "01", goods()));
  }

  @Test
  public void groupingTakesTheUnclassifiedGoodsOnce() {
    Vector grouped = TMGoodsListOperator.groupByClass(goods());
    assertNull(((TMGoodsListItem) grouped.get(0)).getClassID());
    // In the grouped list, the unclassified goods come first, joined and ended with one newline.
    assertEquals("Genel terimler.\n", ((TMGoodsListItem) grouped.get(0)).getGoods());
  }

  @Test
  public void sizeCountsTheCharactersOfTheGoodsThereAre() {
    // The lengths 10+14+6+15+11+10+9+0+12 add up to 87. The last item's null goods add nothing.
    assertEquals(87, TMGoodsListOperator.getSize(goods()));
  }
}
