/*
 * Orders app entries by their string form using the default locale's Collator, so the sort follows
 * that locale's rules for text.
 */
package com.obvovik.gesturelauncher;

import java.text.Collator;
import java.util.Comparator;

class ItemNameComparator implements Comparator<AppEntry> {
	private final Collator collator = Collator.getInstance();

	public int compareItems(AppEntry object1, AppEntry object2) {

		return collator.compare(object1.toString(), object2.toString());
	}

	@Override
	public int compare(AppEntry object1, AppEntry object2) {
		return compareItems(object1, object2);
	}
}
