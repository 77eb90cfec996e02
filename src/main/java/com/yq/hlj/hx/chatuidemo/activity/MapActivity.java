/*
 * Lets the user type a place name and returns it to the caller as the result extra "address",
 * showing the device's last known coordinates alongside. The position is read once at creation,
 * from GPS first with the network provider as fallback, and kept for the send button.
 */
package com.yq.hlj.hx.chatuidemo.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

/**
 * Picks a place: its name, at the device's last known position (no map library here). With isNeedSendButton
 * the send button returns "address"; for a travel note (isTravel) it carries the position as
 * "[longitude]x[/longitude][latitude]y[/latitude]" after the name.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.map_activity);
        changeStatusBarColor();
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // getLastKnownLocation returns a cached fix without waiting for a new one, and yields
            // null when the provider has none.
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            location = null;
        }
        ((TextView) findViewById(R.id.map_position)).setText(location == null ? getString(R.string.map_no_position)
                : location.getLongitude() + ", " + location.getLatitude());
        View send = findViewById(R.id.map_send);
        // Hidden unless the caller asks for it, and onClick is reached only through this button.
        send.setVisibility(getIntent().getBooleanExtra("isNeedSendButton", false) ? View.VISIBLE : View.GONE);
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String address = ((EditText) findViewById(R.id.map_place)).getText().toString().trim();
        // A name that is empty after trimming gets a toast and no result.
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(this, getString(R.string.map_place_empty));
            return;
        }
        // Tags are appended only when there is a position and isTravel is set. For example, "Park"
        // at longitude 126.5 and latitude 45.7 becomes
        // "Park[longitude]126.5[/longitude][latitude]45.7[/latitude]".
        if (location != null && getIntent().getBooleanExtra("isTravel", false)) {
            address += "[longitude]" + location.getLongitude() + "[/longitude][latitude]" + location.getLatitude() + "[/latitude]";
        }
        setResult(RESULT_OK, new Intent().putExtra("address", address));
        finish();
    }
}
