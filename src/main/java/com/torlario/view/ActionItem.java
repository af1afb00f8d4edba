/*
 * Holds one text title for an entry; each constructor only sets mTitle, either from the given text
 * or by looking up a string resource id through the context.
 */
package com.torlario.view;

import android.content.Context;

public class ActionItem {
    public CharSequence mTitle;

    /**
     * Constructor
     *
     * @param title Action item title
     */
    public ActionItem(Context context, CharSequence title) {
        mTitle = title;
    }

    /**
     * Constructor
     */
    public ActionItem(Context context, int title) {
        mTitle = context.getResources().getText(title);
    }

    /**
     * 仅显示文字
     *
     * @param title
     */
    public ActionItem(CharSequence title) {
        mTitle = title;
    }
}
