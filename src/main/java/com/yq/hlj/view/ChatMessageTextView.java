/*
 * Shows chat text with web addresses, phone numbers and email addresses turned into tappable spans
 * instead of the platform's auto-link. Every setText call passes through filter, which scans the
 * text with three platform Patterns expressions and attaches a TextClickableSpan holding the
 * matched text and a link-type code. Tapping a span opens an in-app web page, a mail app or a
 * dialer, depending on that code. Links are drawn in the app theme color with no underline.
 */
package com.yq.hlj.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.PhoneUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.yh.R;

import java.util.regex.Matcher;

/**
 * 解决自动识别相关字眼并作出点击事件
 */
public class ChatMessageTextView extends TextView {

    /**
     * Link-type codes stored in each span and switched on in TextClickableSpan.onClick.
     */
    private static final int WEB_URLS = 1;
    private static final int EMAIL_ADDRESSES = 2;
    private static final int PHONE_NUMBERS = 3;

    public ChatMessageTextView(Context context) {
        super(context);
        // An auto-link mask of 0 turns off built-in linkifying, so only the spans added by filter
        // act as links.
        super.setAutoLinkMask(0);
    }

    public ChatMessageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setAutoLinkMask(0);
    }

    public ChatMessageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setAutoLinkMask(0);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Wrapping in a SpannableString lets spans be added; null becomes empty text.
        SpannableString txt = new SpannableString(text == null ? "" : text);
        filter(txt);
        super.setText(txt, type);
    }

    private void filter(Spannable s) {

        // Each scan matches a string copy of the text; adding spans leaves the characters
        // unchanged, so offsets from every scan line up with s.
        Matcher webMatcher = Patterns.WEB_URL.matcher(s.toString());
        while (webMatcher.find()) {
            String text = webMatcher.group();
            TextClickableSpan clickableSpan = new TextClickableSpan(text, WEB_URLS);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
            // edge.
            s.setSpan(clickableSpan, webMatcher.start(), webMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Matcher phoneMatcher = Patterns.PHONE.matcher(s.toString());
        while (phoneMatcher.find()) {
            String text = phoneMatcher.group();
            TextClickableSpan clickableSpan = new TextClickableSpan(text, PHONE_NUMBERS);
            s.setSpan(clickableSpan, phoneMatcher.start(), phoneMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        Matcher emailMatcher = Patterns.EMAIL_ADDRESS.matcher(s.toString());
        while (emailMatcher.find()) {
            String text = emailMatcher.group();
            TextClickableSpan clickableSpan = new TextClickableSpan(text, EMAIL_ADDRESSES);
            s.setSpan(clickableSpan, emailMatcher.start(), emailMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // ClickableSpan only receives taps while LinkMovementMethod is set. Set once: setting it calls
        // setText again, and getInstance() gives a new instance on newer Android.
        if (!(getMovementMethod() instanceof LinkMovementMethod)) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Created once per match by filter and bound to that match's text and link type.
     */
    public class TextClickableSpan extends ClickableSpan {

        private String text;
        private int linkType;

        public TextClickableSpan(String text, int linkType) {
            this.text = text;
            this.linkType = linkType;
        }

        @Override
        public void onClick(View view) {
            switch (linkType) {
                case WEB_URLS:
                    // URLs open in the app's PublicWebViewActivity, with the text under the "url"
                    // key, rather than in an external browser.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", text);
                    IntentUtil.startActivity(getContext(), PublicWebViewActivity.class, bundle);
                    break;
                case EMAIL_ADDRESSES:
                    Uri emailUri = Uri.parse("mailto:" + text);
                    Intent emailIntent = new Intent(Intent.ACTION_VIEW, emailUri);
                    // ACTION_VIEW with a mailto: URI throws ActivityNotFoundException when no app
                    // handles it; the error is logged and shown as a toast instead of crashing.
                    try {
                        getContext().startActivity(emailIntent);
                    } catch (ActivityNotFoundException e) {
                        // 没有可处理电子邮件的应用程序
                        Log.w("ChatMessageTextView", "Actvity was not found for intent, " + emailIntent.toString());
                        ToastUtil.showToast(getContext(), "未找到对应的应用程序！");
                    }
                    break;
                case PHONE_NUMBERS:
                    // Only text PhoneUtil accepts as a mobile or fixed-line number opens the
                    // dialer; other Patterns.PHONE matches do nothing when tapped.
                    if (PhoneUtil.isMobileNumber(text) || PhoneUtil.isFixedPhone(text)) {
                        Uri uri = Uri.parse("tel:" + text);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Log.w("ChatMessageTextView", "Actvity was not found for intent, " + intent.toString());
                            ToastUtil.showToast(getContext(), "未找到对应的应用程序！");
                        }
                    }
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Runs after the base styling, so the color and underline set here override the
            // defaults.
            super.updateDrawState(ds);
            ds.setColor(getContext().getResources().getColor(R.color.app_theme_color));
            // 设置是否加下划线
            ds.setUnderlineText(false);

        }
    }
}
