package com.fenvovan.hlj.comparator;

import com.fenvovan.hlj.bean.chat.FriendBean;
import com.fenvovan.hlj.util.ToPinYin;

import java.util.Comparator;

/**
 * Orders friends by the pinyin of their names; a name that can't be spelled keeps its own letters.
 */
public class FriendComparator implements Comparator<FriendBean> {

    @Override
    public int compare(FriendBean lhs, FriendBean rhs) {
        return spell(lhs.getName()).compareTo(spell(rhs.getName()));
    }

    private static String spell(String name) {
        try {
            return ToPinYin.getPinYin(name);
        } catch (Exception e) {
            return name == null ? "" : name;
        }
    }
}
