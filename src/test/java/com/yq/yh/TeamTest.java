/*
 * Drives the Team tab and its related screens under Robolectric with a leader, members and quotes
 * seeded straight into the backend. Each test signs a leader in, builds members with members and
 * member, adds quotes with order, then starts the app through teamTab or opens a screen directly.
 * Rows are read through the adapter wrapped by the pull-to-refresh list, and RecyclerView items
 * through an explicit measure and layout. PolicyTest reuses the static helpers, so their behaviour
 * is shared by both files.
 */
package com.yq.yh;

import static com.yq.yh.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.ui.MainActivity;
import com.yq.hzd.ui.myteam.NewTeamActivity;
import com.yq.hzd.ui.myteam.RankActivity;
import com.yq.hzd.ui.myteam.RankDetailActivity;
import com.yq.hzd.ui.myteam.TeamActivity;
import com.yq.hzd.ui.myteam.bean.MemberListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.backend.HomeRoutes;

/** Team tab: team results, a member's team, the monthly ranking and a ranked member's policies. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    /**
     * Seven members are invited and member 1 invites one more, so the person count 8 includes that
     * second-level member while the team count stays 7. The quote made this month (2150) and the
     * one from the month before (1200) add up to the sale total 3350 and the issue total 2.
     */
    @Test
    public void teamTabShowsTotalsMonthAgainstLastAndMembersPageByPage() {
        JSONObject leader = Flow.signedInUser("13900130001", "队长");
        List<JSONObject> members = members(leader, "139001301", 7);
        member(members.get(0), "13900130199", "组员");
        order(members.get(0), "粤A10001", 0, true, 100000);
        order(members.get(1), "粤A10002", -1, false, 100000);

        MainActivity main = teamTab();
        // The first load is expected to show six of the seven members, and the refresh at the end
        // is expected to add the seventh.
        Flow.waitFor(() -> rows(main) == 6);
        assertEquals("3350.00", text(main, R.id.tv_sale_total));
        assertEquals("2", text(main, R.id.tv_issue_total));
        assertEquals("7", text(main, R.id.tv_team_num));
        assertEquals("8", text(main, R.id.tv_team_person_num));
        assertEquals("2150.00", text(main, R.id.tv_sale_total_now));
        assertEquals("1200.00", text(main, R.id.tv_sale_total_bef));
        // This month's figure, 2150 against 1200 the month before, is expected in the colour
        // #e41911.
        assertEquals(Color.parseColor("#e41911"), ((TextView) main.findViewById(R.id.tv_sale_total_now)).getCurrentTextColor());

        ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).setRefreshing();
        Flow.waitFor(() -> rows(main) == 7);
    }

    /**
     * Member 1 has a member of their own and opens as a team with one row. Member 2 has none and
     * opens on their own results, with the no-team block shown and the sale total of their single
     * quote.
     */
    @Test
    public void drillsIntoAMembersTeamOrOwnResults() {
        JSONObject leader = Flow.signedInUser("13900130002", "队长");
        List<JSONObject> members = members(leader, "139001302", 2);
        member(members.get(0), "13900130299", "组员");
        order(members.get(1), "粤A20001", 0, true, 0);
        MainActivity main = teamTab();
        Flow.waitFor(() -> rows(main) == 2);

        NewTeamActivity withTeam = openMember(main, 0);
        Flow.waitFor(() -> rows(withTeam) == 1);
        assertEquals("成员1的团队", text(withTeam, R.id.tv_title));

        NewTeamActivity alone = openMember(main, 1);
        Flow.waitFor(() -> "成员2的业绩".equals(text(alone, R.id.tv_title)));
        assertEquals(View.VISIBLE, alone.findViewById(R.id.ll_no_team).getVisibility());
        Flow.waitFor(() -> "950.00".equals(text(alone, R.id.tv_no_team_sale_total)));
    }

    /**
     * With twelve members the list holds 13 entries, the extra one being its header. Subtracting 1
     * from the first visible position turns a list position into a member index, and first + 1
     * reads that member back from the list adapter.
     */
    @Test
    public void olderTeamScreenLoadsTheFirstVisibleMemberOnceTheHeaderIsScrolledOff() {
        JSONObject leader = Flow.signedInUser("13900130003", "队长");
        members(leader, "139001303", 12);
        Bundle extras = new Bundle();
        extras.putString("wkid", leader.getString("wkId"));
        extras.putString("name", "队长");
        final TeamActivity team = Flow.open(TeamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class).putExtras(extras));
        final ListView list = (ListView) team.findViewById(R.id.lv_performance);
        Flow.waitFor(() -> list.getAdapter().getCount() == 13);
        list.setSelection(4);
        Flow.idle();
        final int first = list.getFirstVisiblePosition() - 1;
        assertTrue(first > 0);
        ((AbsListView.OnScrollListener) ReflectionHelpers.getField(list, "mOnScrollListener"))
                .onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Flow.waitFor(() -> ((MemberListBean) list.getAdapter().getItem(first + 1)).isLoaded_sale());
        // The members have no quotes, so their loaded month total is zero.
        assertEquals("0.00", ((MemberListBean) list.getAdapter().getItem(first + 1)).getTotalFeeMonthNow());

        // On a screen tall enough for rows below the header, those rows are loaded without a scroll.
        RuntimeEnvironment.setQualifiers("+h1600dp");
        // Reopens the same intent under the taller qualifier, and position 1, the first member,
        // must load without any scroll event.
        final ListView tall = (ListView) Flow.open(TeamActivity.class, team.getIntent()).findViewById(R.id.lv_performance);
        Flow.waitFor(() -> ((MemberListBean) tall.getAdapter().getItem(1)).isLoaded_sale());
    }

    /**
     * The leader's quote is from this month and member 2's from the month before. Picking the
     * second-to-last month entry, which the intent check shows is the month before, changes the
     * leader's rank to second with member 2 on top, and opening member 2 lists that month's single
     * policy.
     */
    @Test
    public void rankingOfAPickedMonthOpensTheTopMembersPoliciesOfThatMonth() {
        JSONObject leader = Flow.signedInUser("13900130004", "队长");
        List<JSONObject> members = members(leader, "139001304", 2);
        order(leader, "粤A40001", 0, true, 0);
        order(members.get(1), "粤A40002", -1, true, 100000);

        MainActivity main = teamTab();
        Flow.click(main, R.id.tv_rank);
        final RankActivity rank = Flow.next(RankActivity.class);
        Flow.waitFor(() -> "第1名".equals(text(rank, R.id.tv_rank)));
        assertEquals("队长", text(rank, R.id.tv_name));

        RecyclerView months = (RecyclerView) rank.findViewById(R.id.rv_date);
        item(months, months.getAdapter().getItemCount() - 2).performClick();
        Flow.waitFor(() -> "第2名".equals(text(rank, R.id.tv_rank)));
        RecyclerView ranks = (RecyclerView) rank.findViewById(R.id.rv_rank);
        assertEquals("成员2", ((TextView) item(ranks, 0).findViewById(R.id.tv_name)).getText().toString());

        item(ranks, 0).performClick();
        final RankDetailActivity detail = Flow.next(RankDetailActivity.class);
        assertEquals(month(-1), detail.getIntent().getStringExtra("yearMonth"));
        Flow.waitFor(() -> rows(detail) == 1);
        assertEquals("粤A40002", ((TextView) row(detail, 0).findViewById(R.id.tv_car_no)).getText().toString());
    }

    // ---- helpers ----

    static List<JSONObject> members(JSONObject leader, String phonePrefix, int count) {
        // Phones are the prefix plus a two-digit index, for example "139001301" and 1 give
        // "13900130101", and names end in that index, starting at 1.
        List<JSONObject> members = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            members.add(member(leader, phonePrefix + String.format("%02d", i), "成员" + i));
        }
        return members;
    }

    /** A user registered with the inviter's invitation code, one millisecond after the one before. */
    static JSONObject member(JSONObject inviter, String phone, String name) {
        // An existing account with this phone is returned unchanged, so a repeated call keeps its
        // first inviter and name.
        JSONObject user = Flow.accounts().byPhone(phone);
        if (user == null) {
            user = Flow.accounts().createUser(phone, inviter.getString("myCode"));
            user.put("name", name);
            // The invitation code is derived from the new wkId, so this user can invite further
            // members through member().
            user.put("myCode", "C" + user.getString("wkId"));
        }
        return user;
    }

    /** A quote of the user's (with the compulsory cover or not, and the car damage amount insured) made this month (0) or the month before (-1). */
    static void order(JSONObject user, String plate, int month, boolean jq, int damage) {
        JSONArray covers = new JSONArray();
        // A damage amount of zero adds no cover, which also leaves the commercial product code
        // empty.
        if (damage > 0) {
            covers.add(new JSONObject().fluentPut("cCvrgNo", "CS").fluentPut("nAmt", String.valueOf(damage)));
        }
        JSONObject quote = new JSONObject()
                .fluentPut("auatxVhl", new JSONObject().fluentPut("cPlateNo", plate).fluentPut("cFrmNo", "F" + plate).fluentPut("cUsageCde", "364111001"))
                .fluentPut("auatxCarOwner", new JSONObject().fluentPut("cOwnerNme", "车主"))
                .fluentPut("cProdNoForJQ", jq ? "JQ" : "").fluentPut("cProdNoForSY", damage > 0 ? "SY" : "").fluentPut("cvrgList", covers);
        Calendar time = Calendar.getInstance();
        // Calendar.add rolls the year, so -1 made in January lands in December of the year before.
        time.add(Calendar.MONTH, month);
        try {
            // createTime is overwritten after the quote is stored, so this month or the month
            // before is set on the stored object, not taken from the clock.
            Flow.backend().area(HomeRoutes.class).addQuote(user.getString("wkId"), quote).put("createTime", time.getTimeInMillis());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Uses the same Calendar shift as order(), so month(-1) names the month of a quote made with
     * -1, written as "yyyy-MM".
     */
    static String month(int offset) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(time.getTime());
    }

    static MainActivity teamTab() {
        // Every caller signs a user in first; the start then reaches the main screen, whose Team
        // tab is opened here.
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_team);
        return main;
    }

    private static NewTeamActivity openMember(MainActivity main, int index) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Builds the member's row through the adapter and taps its top area directly, so no layout
        // or item click is needed, and index counts members without the header.
        adapter(main).getView(index, null, list).findViewById(R.id.rl_item_top).performClick();
        return Flow.next(NewTeamActivity.class);
    }

    static ListAdapter adapter(Activity screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Unwrapping the header adapter keeps header and footer entries out of counts and indexes,
        // so rows() counts data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static int rows(Activity screen) {
        return adapter(screen).getCount();
    }

    static View row(Activity screen, int index) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Passing no recycled view builds a new row from the current data each time, whether or
        // not that row is on screen.
        return adapter(screen).getView(index, null, list);
    }

    private static View item(RecyclerView list, int position) {
        // Scrolling before an explicit 1080 by 1920 measure and layout binds the holder for the
        // position. A position that still has no holder makes itemView throw a
        // NullPointerException.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
