/*
 * An ArrayAdapter subclass that only passes the context and item layout resource to its parent.
 */
package com.torlario.view.fragment;

import android.content.Context;
import android.widget.ArrayAdapter;

public class BannerAdapter extends ArrayAdapter {

    public BannerAdapter(Context context, int resource) {
        super(context, resource);
    }
}
