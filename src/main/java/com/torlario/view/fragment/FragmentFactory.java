/*
 * Maps the four bottom-tab positions 0 to 3 to new fragment instances and to the ids of their
 * container views.
 */
package com.torlario.view.fragment;

import com.torlario.view.R;

public class FragmentFactory {
    /**
     * These are final fields with constant initialisers, so they count as constants and can serve
     * as the case labels below.
     */
    public final byte FRAGMENT_HOME = 0;
    public final byte FRAGMENT_PRODUCTLIST = 1;
    public final byte FRAGMENT_SELF = 2;
    public final byte FRAGMENT_MORE = 3;
    private int[] fragmentContanerLayout;
    public FragmentFactory(){
        fragmentContanerLayout = new int[]{R.id.fragment_home, R.id.fragment_investproduct_list, R.id.fragment_selfaccount,R.id.fragment_more};
    }

    public BaseFragment createFragment(int position){
        BaseFragment fragment = null;
        // Any position outside 0 to 3 returns null.
        switch (position){
            case FRAGMENT_HOME:
                fragment = HomeFragment.newInstance(0);
                break;
            case FRAGMENT_PRODUCTLIST:
                fragment = InvestProductListFragment.newInstance(1);
                break;
            case FRAGMENT_SELF:
                fragment = SelfAccountFragment.newInstance(2);
                break;
            case FRAGMENT_MORE:
                fragment = MoreFragment.newInstance(3);
                break;
        }
        return fragment;
    }

    public int getLayout(int index){
        // An out-of-range index falls back to 2, so getLayout(7) returns the third container id;
        // the array order must match the FRAGMENT_ constants.
        if(index < 0 || index > 3){
            index = 2;
        }
        return fragmentContanerLayout[index];
    }
}
