/*
 * Carries one search condition: a key, an operator and a value that TMBulletinCDManager.search
 * turns into one SQL condition. search reads the key to pick the column and the joins, and it
 * overwrites the value with its uppercased form. The key constants are plain static ints, and
 * search compares them with ==.
 */
package com.solnevan.tpe.trademark.information.publication.cd.bulletin.common;

import java.util.Vector;

public class TMBulletinSearchCriteria {
	private Vector trademarkTypes;
	private Vector requestTypes;
	/**
	 * One of the SEARCH_KEY_* values; a key that matches no branch in search adds an empty
	 * condition.
	 */
	private int searchKey;
	/**
	 * Replaced by its uppercased form when search runs.
	 */
	private String searchValue;
	public static int SEARCH_KEY_APPLICATIONNO = 1;
	public static int SEARCH_KEY_MARK = 2;
	public static int SEARCH_KEY_HOLDER = 3;
	public static int SEARCH_KEY_ATTORNEY = 4;
	public static int SEARCH_KEY_AGENCY = 5;
	public static int SEARCH_KEY_NICECLASSES = 6;
	public static int SEARCH_KEY_GOODS = 7;
	public static int TRADEMARK_TYPE_DOMESTIC = 1;
	public static int TRADEMARK_TYPE_INTERNATIONAL = 2;
	public static int REQUEST_TYPE_CHANGE_IN_HOLDER_INFO = 1;
	public static int REQUEST_TYPE_TRANSFER = 2;
	public static int REQUEST_TYPE_PARTIAL_TRANSFER = 3;
	public static int REQUEST_TYPE_CANCELLATION = 4;
	public static int REQUEST_TYPE_PARTIAL_CANCELLATION = 5;
	/**
	 * starts with, contains and ends with become LIKE patterns; any other text goes through
	 * comparisonOperator, where unknown operators become "=".
	 */
	private String operator;
	
	public Vector getTrademarkTypes() {
		return trademarkTypes;
	}	

	public void setTrademarkTypes(Vector newTrademarkTypes) {
		trademarkTypes = newTrademarkTypes;
	}

	public Vector getRequestTypes() {
		return requestTypes;
	}

	public void setRequestTypes(Vector newRequestTypes) {
		requestTypes = newRequestTypes;
	}

	public int getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(int newSearchKey) {
		searchKey = newSearchKey;
	}

	public String getSearchValue() {
		return searchValue;
	}

	public void setSearchValue(String newSearchValue) {
		searchValue = newSearchValue;
	}
	
	public String getOperator() {
		return operator;
	}
	
	public void setOperator(String newOperator) {
		operator = newOperator;
	}
}
