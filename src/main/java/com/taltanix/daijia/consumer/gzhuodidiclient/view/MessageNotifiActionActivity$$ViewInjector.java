/*
 * Binds the single list view of MessageNotifiActionActivity's layout to its xListView field, and
 * nulls that field on reset.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.view.View;

import butterknife.ButterKnife;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;

public class MessageNotifiActionActivity$$ViewInjector<T extends MessageNotifiActionActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws if the layout has no message_xlist view, or if that view cannot be cast to the
        // field's type.
        view = finder.findRequiredView(source, R.id.message_xlist, "field 'xListView'");
        target.xListView = finder.castView(view, R.id.message_xlist, "field 'xListView'");
    }

    @Override public void reset(T target) {
        target.xListView = null;
    }
}
