/*
 * Hosts a two-tab TabsFragment, income first and expenditure second, and gives each fragment the
 * group id taken from the UGroup in the intent.
 */
package com.yq.hlj.ui.group.accounts;

import android.os.Bundle;
import android.view.Window;

import com.yq.hlj.bean.UGroup;
import com.yq.hlj.hx.chatuidemo.activity.TabsFragment;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.group.accounts.fragment.ExpenditureFragment;
import com.yq.hlj.ui.group.accounts.fragment.IncomeFragment;
import com.yq.yh.R;

/**
 * A group's account book (extra GroupAllMemberActivity.GROUP_INFO): its income and its expenditure.
 */
public class GroupAccountsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_group_accounts);
        changeStatusBarColor();
        // The UGroup extra is required, and only its id is passed on.
        String groupId = ((UGroup) getIntent().getSerializableExtra(GroupAllMemberActivity.GROUP_INFO)).getGroupId();
        // After a recreation the FragmentManager restores the tabs by itself, so adding them only
        // on first creation keeps a second copy from stacking on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, TabsFragment.of(getString(R.string.books_income),
                    new IncomeFragment(groupId), getString(R.string.books_expenditure), new ExpenditureFragment(groupId))).commit();
        }
    }
}
