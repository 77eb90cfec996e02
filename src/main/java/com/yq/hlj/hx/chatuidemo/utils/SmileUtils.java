/*
 * Maps each emoticon text code to a drawable once, when the class loads, by reflection over the
 * public ee_N constants. It then marks every place a code appears in a text with an ImageSpan of
 * that drawable. getSmiledText keeps the images at their own size; smiled is shared with
 * SmallSmileUtils, which passes a fixed pixel size. After the static block the map is only read,
 * so the methods share it without further setup.
 */
package com.yq.hlj.hx.chatuidemo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.yq.yh.R;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoticons: the text code of each is the public field ee_N, whose image is the drawable of the same name.
 * getSmiledText shows the codes in a text as their images.
 */
public class SmileUtils {
    public static final String ee_1 = "[微笑]";
    public static final String ee_2 = "[大笑]";
    public static final String ee_3 = "[偷笑]";
    public static final String ee_4 = "[害羞]";
    public static final String ee_5 = "[调皮]";
    public static final String ee_6 = "[惊讶]";
    public static final String ee_7 = "[难过]";
    public static final String ee_8 = "[流泪]";
    public static final String ee_9 = "[生气]";
    public static final String ee_10 = "[发怒]";
    public static final String ee_11 = "[得意]";
    public static final String ee_12 = "[疑问]";
    public static final String ee_13 = "[晕]";
    public static final String ee_14 = "[睡觉]";
    public static final String ee_15 = "[酷]";
    public static final String ee_16 = "[可爱]";
    public static final String ee_17 = "[再见]";
    public static final String ee_18 = "[拜托]";
    public static final String ee_19 = "[鼓掌]";
    public static final String ee_20 = "[握手]";
    public static final String ee_21 = "[赞]";
    public static final String ee_22 = "[胜利]";
    public static final String ee_23 = "[爱心]";
    public static final String ee_24 = "[心碎]";
    public static final String ee_25 = "[玫瑰]";
    public static final String ee_26 = "[凋谢]";
    public static final String ee_27 = "[太阳]";
    public static final String ee_28 = "[月亮]";
    public static final String ee_29 = "[礼物]";
    public static final String ee_30 = "[蛋糕]";
    public static final String ee_31 = "[咖啡]";
    public static final String ee_32 = "[啤酒]";
    public static final String ee_33 = "[飞吻]";
    public static final String ee_34 = "[拥抱]";
    public static final String ee_35 = "[OK]";

    private static final Map<String, Integer> EMOTICONS = new LinkedHashMap<>();

    static {
        // getFields lists only public fields, and here those are the ee_N constants; the private
        // map is not among them. The order comes from reflection, so the source does not fix the
        // order of the map.
        for (Field field : SmileUtils.class.getFields()) {
            try {
                // Both arguments are worked out before put runs. A constant with no drawable of
                // the same name therefore throws NoSuchFieldException and adds no entry, and that
                // emoticon is never shown as an image.
                EMOTICONS.put((String) field.get(null), R.drawable.class.getField(field.getName()).getInt(null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean containsKey(String key) {
        return EMOTICONS.containsKey(key);
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return smiled(context, text, 0);
    }

    /** The text with each code shown as its image, sized sizePx (0: the image's own size). */
    static Spannable smiled(Context context, CharSequence text, int sizePx) {
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        for (Map.Entry<String, Integer> entry : EMOTICONS.entrySet()) {
            // Pattern.quote makes the brackets of the code match literally, not as a regex
            // character class.
            Matcher matcher = Pattern.compile(Pattern.quote(entry.getKey())).matcher(spannable);
            while (matcher.find()) {
                // A match already covered by an ImageSpan, such as one copied from a Spanned
                // input, is left alone so it is not spanned twice.
                if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                    continue;
                }
                Drawable drawable = context.getResources().getDrawable(entry.getValue());
                // The image is drawn square. With sizePx 36 (18dp at density 2 from
                // SmallSmileUtils) the bounds are 36 by 36; with 0, the intrinsic width is used
                // for both sides.
                int size = sizePx > 0 ? sizePx : drawable.getIntrinsicWidth();
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
