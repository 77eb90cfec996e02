/*
 * Drives the app's commission-policy screens under Robolectric as a signed-in company or member:
 * each test seeds users and policies through Flow and TeamTest, starts the app, opens a Me tab row
 * and taps through the list, create, detail, team and earnings screens. Results travel back to the
 * list through Flow.deliver, and checks read either the rendered rows or the policy as the backend
 * returns it from getPolicyList. The helpers build one row view at a time from the wrapped list
 * adapter, so checks need no layout pass. Every test waits with Flow.waitFor before reading,
 * because screens fill their lists asynchronously.
 */
package com.yq.yh;

import static com.yq.yh.Flow.post;
import static com.yq.yh.Flow.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.ui.MainActivity;
import com.yq.hzd.ui.earn.EarnActivity;
import com.yq.hzd.ui.policy.CreatePolicyActivity;
import com.yq.hzd.ui.policy.MyTeamActivity;
import com.yq.hzd.ui.policy.PolicyDetailActivity;
import com.yq.hzd.ui.policy.PolicyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Commission policies and earnings, from the Me tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class PolicyTest {

    /**
     * Starts from an empty company list and checks that committing with no name is refused with a
     * toast. After the name, four picker choices and the two rates are filled in, the commit
     * finishes the form and the list shows exactly one policy with the typed compulsory rate.
     */
    @Test
    public void companyCreatesAPolicyOnceItHasAName() {
        // The company must be signed in before policies() starts the app, because the start opens
        // the main screen for the signed-in user.
        company("13900131001");
        final PolicyListActivity list = policies(0);
        Flow.waitFor(() -> list.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
        Flow.click(list, R.id.bottom_tv);
        final CreatePolicyActivity create = Flow.next(CreatePolicyActivity.class);

        Flow.click(create, R.id.commit_tv);
        assertEquals("政策名字不能为空！", ShadowToast.getTextOfLatestToast());
        Flow.type(create, R.id.name_et, "家庭车政策");
        pick(create, R.id.goods_ll, 0);
        pick(create, R.id.area_ll, 0);
        pick(create, R.id.car_type_ll, 0);
        pick(create, R.id.insure_type_ll, 2);
        Flow.type(create, R.id.jq_et, "4");
        Flow.type(create, R.id.sy_et, "20");
        Flow.click(create, R.id.commit_tv);
        Flow.waitFor(create::isFinishing);

        // The list only refreshes once the created screen's result is handed back to it, so the
        // row count is checked after this call.
        deliver(list, create);
        Flow.waitFor(() -> TeamTest.rows(list) == 1);
        assertEquals("公司政策（1）", Flow.text(list, R.id.titleTv));
        assertEquals("家庭车政策", rowText(list, R.id.name_tv));
        assertEquals("交强险4%", rowText(list, R.id.my_jq_tv));
    }

    /**
     * Clearing the compulsory rate and saving must be refused; saving with 5 must reach the
     * backend. Voiding the policy then leaves the list empty.
     */
    @Test
    public void companyEditsThenVoidsAPolicy() {
        JSONObject company = company("13900131002");
        addPolicy(company);
        final PolicyListActivity list = policies(0);
        PolicyDetailActivity detail = open(list);
        Flow.type(detail, R.id.jq_et, "");
        Flow.click(detail, R.id.edit_tv);
        assertEquals("交强险下放点数不能为空!", ShadowToast.getTextOfLatestToast());
        Flow.type(detail, R.id.jq_et, "5");
        Flow.click(detail, R.id.edit_tv);
        Flow.waitFor(detail::isFinishing);
        assertEquals(5.0, policy(company, 0, "").getDoubleValue("commissionRate4Jq"), 0);

        deliver(list, detail);
        Flow.waitFor(() -> "交强险5%".equals(rowText(list, R.id.my_jq_tv)));
        final PolicyDetailActivity voiding = open(list);
        Flow.click(voiding, R.id.invalid_tv);
        // Voiding asks for confirmation on an AlertDialog activity started for a result, and an OK
        // result is injected here in place of a tap on it.
        shadowOf(voiding).receiveResult(new Intent(voiding, AlertDialog.class), Activity.RESULT_OK, null);
        Flow.waitFor(voiding::isFinishing);
        deliver(list, voiding);
        Flow.waitFor(() -> list.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE);
    }

    /**
     * A company hands its policy to a member and starts it there. A compulsory rate of 5, above
     * the company's own 4, is refused, while 3 and 15 are accepted and stored on the member's list
     * (sign 1).
     */
    @Test
    public void handsRatesDownToAMemberNotAboveItsOwn() {
        JSONObject company = company("13900131003");
        JSONObject member = TeamTest.member(company, "13900131103", "业务员");
        addPolicy(company);
        PolicyListActivity mine = policies(0);
        Flow.waitFor(() -> TeamTest.rows(mine) == 1);
        Flow.click(mine, R.id.team_tv);
        final MyTeamActivity team = Flow.next(MyTeamActivity.class);
        Flow.waitFor(() -> TeamTest.rows(team) == 1);
        // Position 1 is the first member, because position 0 of the inner list is taken by a
        // header.
        list(team).performItemClick(null, 1, 1);
        final PolicyListActivity theirs = Flow.next(PolicyListActivity.class);
        Flow.waitFor(() -> "不执行".equals(rowText(theirs, R.id.status_tv)));

        PolicyDetailActivity start = open(theirs);
        Flow.click(start, R.id.use_tv);
        Flow.waitFor(start::isFinishing);
        deliver(theirs, start);
        Flow.waitFor(() -> "执行中".equals(rowText(theirs, R.id.status_tv)));

        PolicyDetailActivity edit = open(theirs);
        Flow.type(edit, R.id.jq_et, "5");
        Flow.click(edit, R.id.edit_tv);
        assertEquals("交强险分配点数不能大于上级点数", ShadowToast.getTextOfLatestToast());
        Flow.type(edit, R.id.jq_et, "3");
        Flow.type(edit, R.id.sy_et, "15");
        Flow.click(edit, R.id.edit_tv);
        Flow.waitFor(edit::isFinishing);
        assertEquals(15.0, policy(member, 1, "").getDoubleValue("commissionRate4Sy"), 0);
    }

    /**
     * Sets up the member's policy straight through the backend routes rather than the screens. Two
     * policies are added but only the first is started for the member, so the member's own list is
     * expected to hold one row with commercial rate 15.
     */
    @Test
    public void memberSeesTheExecutingPoliciesHandedDownAndEarnsFromThem() {
        JSONObject company = company("13900131004");
        JSONObject member = TeamTest.member(company, "13900131104", "业务员");
        addPolicy(company);
        addPolicy(company);
        // The JSON bodies are built by string concatenation, so the id is inserted unquoted and
        // wkId inside single quotes.
        post("/json/commissionManage/updatePolicyState", "level1", company, "{id:" + firstPolicyId(company) + ",usr:'" + member.getString("wkId") + "',isExecute:1}");
        post("/json/commissionManage/editPolicy", "", company, "{sign:2,id:" + firstPolicyId(company) + ",usr:'" + member.getString("wkId") + "',commissionRate4Jq:3,commissionRate4Sy:15}");
        TeamTest.order(member, "粤A31004", 0, true, 200000);
        // Switching the signed-in user to the member must come before policies(1) starts the app.
        Flow.signedInUser("13900131104", "业务员");

        final PolicyListActivity mine = policies(1);
        Flow.waitFor(() -> TeamTest.rows(mine) == 1);
        assertEquals("我的政策（1）", Flow.text(mine, R.id.titleTv));
        assertEquals("商业险15%", rowText(mine, R.id.my_sy_tv));

        final EarnActivity earn = meRow(R.id.ll_my_earn, EarnActivity.class);
        Flow.waitFor(() -> TeamTest.rows(earn) == 1);
        assertEquals("粤A31004", rowText(earn, R.id.tv_car_code));
        // Only the leading digits are compared, because the text can carry more after the amount.
        assertTrue(rowText(earn, R.id.tv_tuiguang).startsWith("388.50"));
    }

    // ---- helpers ----

    private static JSONObject company(String phone) {
        // Marks the user JSON with permissionSign 1 before the app starts, and returns it so
        // callers can post as the company.
        JSONObject company = Flow.signedInUser(phone, "公司");
        company.put("permissionSign", 1);
        return company;
    }

    /** The policy list a Me tab row opens (company 0 / mine 1) after the app's start. */
    private static PolicyListActivity policies(int sign) {
        // Sign 0 picks the company row and any other value the personal row; the list screen
        // itself is chosen by the row tapped, not by an extra.
        return meRow(sign == 0 ? R.id.company_policy_ll : R.id.person_policy_ll, PolicyListActivity.class);
    }

    /** After the app's start: the Me tab, one of its rows, the screen that row opens. */
    private static <T extends Activity> T meRow(int row, Class<T> screen) {
        // Each call starts the app anew, so one test can open several Me tab rows in turn, as the
        // fourth test does.
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_me);
        // Asserting visibility first makes a hidden row fail here instead of as a silent click on
        // a gone view.
        assertEquals(View.VISIBLE, main.findViewById(row).getVisibility());
        Flow.click(main, row);
        return Flow.next(screen);
    }

    private static ListView list(Activity screen) {
        // Returns the ListView inside the pull-to-refresh wrapper; item clicks and positions apply
        // to it, and its positions include a header.
        return ((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private static String rowText(Activity screen, int id) {
        // Reads a view of the first data row, freshly built by TeamTest.row, so it reflects the
        // adapter's current data even when nothing is laid out.
        return ((TextView) TeamTest.row(screen, 0).findViewById(id)).getText().toString();
    }

    /** Taps the first policy and opens its detail. */
    private static PolicyDetailActivity open(PolicyListActivity list) {
        // Waits for at least one row, so the click at position 1 never lands on the header alone.
        Flow.waitFor(() -> TeamTest.rows(list) > 0);
        list(list).performItemClick(null, 1, 1);
        return Flow.next(PolicyDetailActivity.class);
    }

    /** Taps a form row, chooses an option in the picker it opens and confirms. */
    private static void pick(Activity form, int row, int option) {
        // Remembering the dialog shown before the tap lets the wait tell the newly opened picker
        // apart from one left over from an earlier pick.
        final Dialog before = ShadowDialog.getLatestDialog();
        Flow.click(form, row);
        Flow.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView column = find(root, ListView.class, null);
        // The picker may fill its column after it opens, so waiting for more than option entries
        // keeps the click inside the adapter's range.
        Flow.waitFor(() -> column.getAdapter().getCount() > option);
        column.performItemClick(null, option, option);
        // The confirm button is found by its text, and confirming without a choice is not tried
        // here.
        find(root, TextView.class, "确定").performClick();
        // Lets pending main-thread work run so the form shows the chosen value before the next
        // step.
        Flow.idle();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String text) {
        // A depth-first, pre-order search returning the first match. A non-null text is only valid
        // with a TextView type, since the match is cast to read its text.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Returns null when nothing matches, and callers use the result directly, so a missing
        // view surfaces as a NullPointerException.
        return null;
    }

    /**
     * Adds the same policy each time with compulsory rate 4 and commercial rate 20, the values the
     * other tests compare against.
     */
    private static void addPolicy(JSONObject company) {
        post("/json/commissionManage/addPolicy", "", company,
                "{policyName:'家庭车',goodsId:1,areaId:1000,categoryCode:'364111001',jqOrSy:2,commissionRate4Jq:4,commissionRate4Sy:20}");
    }

    private static int firstPolicyId(JSONObject company) {
        // Takes the id of the first policy in the company's own list (sign 0).
        return policy(company, 0, "").getIntValue("id");
    }

    /** The first policy of the user's list of that sign, from the stand-in. */
    private static JSONObject policy(JSONObject user, int sign, String usr) {
        // An empty usr reads the caller's own list. The first page holds up to ten policies, and
        // reading item 0 of an empty array throws.
        return post("/json/commissionManage/getPolicyList", "", user, "{sign:" + sign + ",usr:'" + usr + "',pageNum:1,pageSize:10}")
                .getJSONObject("response").getJSONArray("item").getJSONObject(0);
    }
}
