/*
 * A plain ListView subclass with only the code and XML-inflation constructors; it adds no behavior
 * of its own.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 描述： 途经点列表
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
