/*
 * An activity shown as a single-choice list: the caller starts it for a result with a String array
 * and the index to check, and gets the tapped position back. Leaving without a tap finishes with
 * no result set here.
 */
package com.yq.hlj.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

/**
 * Single-choice dialog screen: shows the extra "ListStr" with "which" checked and returns the tapped index as
 * "which" (RESULT_OK).
 */
public class DXDialogUtil extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dx_dialog_layout);
        String[] items = getIntent().getStringArrayExtra("ListStr");
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                items == null ? new String[0] : items));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Row 0 is checked when the caller passes no "which".
        listView.setItemChecked(getIntent().getIntExtra("which", 0), true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap returns at once, even one on the row that was already checked.
                setResult(RESULT_OK, new Intent().putExtra("which", position));
                finish();
            }
        });
    }
}
