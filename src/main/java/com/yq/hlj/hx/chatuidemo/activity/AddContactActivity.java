package com.yq.hlj.hx.chatuidemo.activity;

import com.yq.hlj.ui.contact.AddFriendActivity;

/**
 * Adding a contact by hand: finding the user by his phone number.
 */
public class AddContactActivity extends AddFriendActivity {
}
