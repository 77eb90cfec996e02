/*
 * Connects the activity's annotated fields and click handler to the views of a given layout root.
 * The constructor looks up each required view by id, casts it and assigns it to the target. It
 * gives the back, save and edit views a click listener that forwards to onViewClicked, and keeps
 * those three views so unbind can detach them. unbind clears every field and listener and can run
 * only once.
 */
package com.yq.hlj.ui.me.myclient;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yq.yh.R;

public class NewEditClientActivity_ViewBinding<T extends NewEditClientActivity> implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Held only so unbind can remove the click listeners from these views.
     */
    private View llBackView;
    private View saveView;
    private View flEditView;

    @UiThread
    public NewEditClientActivity_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, with the description
        // naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
        target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        llBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on Save does not
        // send the request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'mSave' and method 'onViewClicked'");
        target.mSave = Utils.castView(view, R.id.save, "field 'mSave'", TextView.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mEtIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'mEtIdcard'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtCarCode = Utils.findRequiredViewAsType(source, R.id.et_car_code, "field 'mEtCarCode'", EditText.class);
        target.mEtClientName = Utils.findRequiredViewAsType(source, R.id.et_client_name, "field 'mEtClientName'", EditText.class);
        target.mEtCarShibie = Utils.findRequiredViewAsType(source, R.id.et_car_shibie, "field 'mEtCarShibie'", EditText.class);
        target.mEtEngineCode = Utils.findRequiredViewAsType(source, R.id.et_engine_code, "field 'mEtEngineCode'", EditText.class);
        target.mCreateCarLl = Utils.findRequiredViewAsType(source, R.id.create_car_ll, "field 'mCreateCarLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_edit, "field 'mFlEdit' and method 'onViewClicked'");
        target.mFlEdit = Utils.castView(view, R.id.fl_edit, "field 'mFlEdit'", FrameLayout.class);
        flEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLlName'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mLlBack = null;
        target.mTitle = null;
        target.mSave = null;
        target.mEtName = null;
        target.mEtIdcard = null;
        target.mEtPhone = null;
        target.mEtCarCode = null;
        target.mEtClientName = null;
        target.mEtCarShibie = null;
        target.mEtEngineCode = null;
        target.mCreateCarLl = null;
        target.mFlEdit = null;
        target.mLlName = null;

        // Removing the listeners drops their references to the target, so the views no longer call
        // into a finished activity.
        llBackView.setOnClickListener(null);
        llBackView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        flEditView.setOnClickListener(null);
        flEditView = null;

        this.target = null;
    }
}
