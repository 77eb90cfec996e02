/*
 * Shows one account-book entry taken from the intent: its title, signed amount, name, creation
 * time and memo.
 */
package com.yq.hlj.ui.group.accounts;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Window;
import android.widget.TextView;

import com.yq.hlj.bean.committee.BooksBean;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

/**
 * One entry of a group's account book (extra "bean").
 */
public class AccountsDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_accounts_details);
        changeStatusBarColor();
        // The "bean" extra is required. Type 1 is shown with a plus and every other type with a
        // minus, so type 1 with money 50 reads "+50", and the time is formatted as year-month-day
        // hour:minute.
        BooksBean bean = (BooksBean) getIntent().getSerializableExtra("bean");
        ((TextView) findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_money)).setText((bean.getType() == 1 ? "+" : "-") + bean.getMoney());
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) findViewById(R.id.tv_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", bean.getCreateTime()));
        ((TextView) findViewById(R.id.tv_memo)).setText(bean.getMemo());
    }
}
