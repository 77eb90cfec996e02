/*
 * Hosts two child fragments in one container and switches between them with two tab buttons. of
 * stores the titles and fragments before any view exists. onCreateView adds both children once,
 * tagged "tab0" and "tab1", or looks them up by tag when the child manager already holds them,
 * then selects the left tab. select marks the chosen button, shows its fragment, hides the other,
 * and sets each child's user-visible hint.
 */
package com.yq.hlj.hx.chatuidemo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yq.yh.R;

/**
 * Two fragments under two tabs (ids tab_left, tab_right); the chosen one is shown, the other hidden.
 */
public class TabsFragment extends Fragment implements View.OnClickListener {
    private final String[] titles = new String[2];
    private final Fragment[] tabs = new Fragment[2];
    private View[] buttons;

    /**
     * Index 0 is the left tab and 1 the right one, in both titles and tabs.
     */
    public static TabsFragment of(String leftTitle, Fragment left, String rightTitle, Fragment right) {
        TabsFragment fragment = new TabsFragment();
        fragment.titles[0] = leftTitle;
        fragment.titles[1] = rightTitle;
        fragment.tabs[0] = left;
        fragment.tabs[1] = right;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        buttons = new View[]{view.findViewById(R.id.tab_left), view.findViewById(R.id.tab_right)};
        for (int i = 0; i < 2; i++) {
            ((TextView) buttons[i]).setText(titles[i]);
            buttons[i].setOnClickListener(this);
        }
        // When the child manager already holds fragments, the ones stored under the tags replace
        // those passed to of, so the tabs refer to the children actually attached and none are
        // added twice.
        if (getChildFragmentManager().getFragments().isEmpty()) {
            getChildFragmentManager().beginTransaction().add(R.id.tabs_content, tabs[0], "tab0")
                    .add(R.id.tabs_content, tabs[1], "tab1").hide(tabs[1]).commit();
        } else {
            tabs[0] = getChildFragmentManager().findFragmentByTag("tab0");
            tabs[1] = getChildFragmentManager().findFragmentByTag("tab1");
        }
        select(0);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the left button selects the right tab.
        select(v == buttons[0] ? 0 : 1);
    }

    private void select(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < 2; i++) {
            buttons[i].setSelected(i == index);
            // The hint is set true only on the chosen child, so each fragment is told whether it
            // is the visible one.
            tabs[i].setUserVisibleHint(i == index);
            if (i == index) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
        }
        // Allowing state loss keeps a tab click that arrives after the state is saved from
        // throwing.
        transaction.commitAllowingStateLoss();
    }
}
