package com.yq.hzd.ui.myteam.bean.rank;

public class RankDetailItemBean {
}
