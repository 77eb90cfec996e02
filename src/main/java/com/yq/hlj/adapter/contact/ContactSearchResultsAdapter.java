/*
 * Shows each PhoneContact returned by a phone-number search in a recycled row_contact_result row.
 * Each row has an avatar, a display name, the number and a status label. The label depends on the
 * contact's server id, its friend flag and the contact map that BaseApplication holds. The map is
 * read each time a row is bound, so a friend added after the search shows as one once the list
 * redraws.
 */
package com.yq.hlj.adapter.contact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yq.hlj.bean.contact.PhoneContact;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.squareup.picasso.Picasso;
import com.yq.yh.R;

import java.util.List;

/**
 * People found by phone number: avatar, name (or the name in the phone book), number, and whether they are
 * already a friend, can be added, or are not using the app.
 */
public class ContactSearchResultsAdapter extends ArrayAdapter<PhoneContact> {

    public ContactSearchResultsAdapter(Context context, List<PhoneContact> contacts) {
        super(context, 0, contacts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_contact_result, parent, false);
        }
        PhoneContact contact = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        // A null or empty picture URL sets the default drawable directly, with no Picasso request;
        // otherwise the same drawable is the placeholder while the picture loads.
        if (TextUtils.isEmpty(contact.getPicUrl())) {
            avatar.setImageResource(R.drawable.people_default);
        } else {
            Picasso.with(getContext()).load(contact.getPicUrl()).placeholder(R.drawable.people_default).into(avatar);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(TextUtils.isEmpty(contact.getName()) ? contact.getLocalName() : contact.getName());
        ((TextView) convertView.findViewById(R.id.mobile)).setText(contact.getMobile());
        // The order of the tests matters: a contact with an empty wkId gets the invite label even
        // when its isFriend is 1. It is only then checked for the friend flag or membership in the
        // contact map. Only a contact with an id that passes neither test gets the add label.
        int status;
        if (TextUtils.isEmpty(contact.getWkId())) {
            status = R.string.contact_status_invite;
        } else if (contact.getIsFriend() == 1 || BaseApplication.getInstance().getContactList().containsKey(contact.getWkId())) {
            status = R.string.contact_status_friend;
        } else {
            status = R.string.contact_status_add;
        }
        ((TextView) convertView.findViewById(R.id.status)).setText(status);
        return convertView;
    }
}
