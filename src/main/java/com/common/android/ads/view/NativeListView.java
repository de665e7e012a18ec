/*
 * A ListView with only the code constructor, so it can be built in code but not inflated from XML.
 */
package com.common.android.ads.view;

import android.content.Context;
import android.widget.ListView;

/*
    The list that holds the native banner's ad row.
*/
public class NativeListView extends ListView {
	public NativeListView(Context context) {
		super(context);
	}
}
