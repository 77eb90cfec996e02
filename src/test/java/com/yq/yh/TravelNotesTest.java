/*
 * Runs the travel-notes screens end to end under Robolectric. Each test seeds users, notes and
 * comments through the backend's travel routes with act or publish, then starts the app and drives
 * it with clicks, typing and delivered activity results. It checks both the widgets and the
 * records the backend stored. The helpers at the end form one path: openTravelTab finds the
 * TravelHomeFragment, page picks a child page by class, list and adapter unwrap its
 * pull-to-refresh ListView, and titles and rowTexts render rows to read their text. Screens load
 * asynchronously, so any check on loaded data waits behind Flow.waitFor, and seeding happens
 * before the tab is opened.
 */
package com.yq.yh;

import static com.yq.yh.Flow.text;
import static com.yq.yh.Flow.png;
import static com.yq.yh.Flow.started;
import static com.yq.yh.Flow.deliver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.db.travel.NewsDatasDBHelper;
import com.yq.hlj.hx.chatuidemo.activity.MapActivity;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.me.myinfo.HZDEditActivity;
import com.yq.hlj.view.SecondShareBoard;
import com.yq.hzd.ui.drive.DriveDetailActivity;
import com.yq.hzd.ui.travel.ActivitesDetailActivity;
import com.yq.hzd.ui.travel.ChooseSearchCategaryActivity;
import com.yq.hzd.ui.travel.CommentsDetailActivity;
import com.yq.hzd.ui.travel.CommentsNoticeActivity;
import com.yq.hzd.ui.travel.CreateTravelActivity;
import com.yq.hzd.ui.travel.CreateTravelDetailActivity;
import com.yq.hzd.ui.travel.CreateTravelPreviewActivity;
import com.yq.hzd.ui.travel.MyTravelNotesActivity;
import com.yq.hzd.ui.travel.NewYearActionActivity;
import com.yq.hzd.ui.travel.TravelHomeFragment;
import com.yq.hzd.ui.travel.TravelNotesDetailActivity;
import com.yq.hzd.ui.travel.TravelSearchActivity;
import com.yq.hzd.ui.travel.travelNotesFragmentPack.NewsFragment;
import com.yq.hzd.ui.travel.travelNotesFragmentPack.RoadBookFragment;
import com.yq.hzd.ui.travel.travelNotesFragmentPack.TravelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import standin.backend.Backend;
import standin.backend.TravelRoutes;

/** Travel notes, each job from the app's start on the travel tab (or the Me tab's row). */
@RunWith(RobolectricTestRunner.class)
public class TravelNotesTest {

    @Test
    public void browsesTheRecommendedFeedAndTheCategoryLists() throws Exception {
        // The reader's wkId is kept to compare against the owner stored with the cached feed rows.
        String me = Flow.signedInUser("13900110001", "读者").getString("wkId");
        String author = Flow.user("13900110101", "作者甲").getString("wkId");
        // The last three arguments are categary, is_draft and the body texts. The is_draft 0 note
        // is asserted absent from the feed while the is_draft 1 notes show, so 1 marks a published
        // note here.
        publish(author, "浏览-海边游记", 0, 1, "第一天");
        publish(author, "浏览-川藏路书", 1, 1, "出发");
        publish(author, "浏览-草稿", 0, 0, "未完");
        String trip = publish(author, "浏览-自驾行程", 0, 1, "出发");
        // categary is rewritten directly on the stored record after publishing, so the note lists
        // as a trip and its row opens DriveDetailActivity.
        travel().note(trip).put("categary", 11);
        TravelHomeFragment tab = openTravelTab();

        Activity main = tab.getActivity();
        ListView feed = list(page(tab, NewsFragment.class));
        // Waiting on one title is enough to know the first load finished before the order checks
        // run.
        Flow.waitFor(() -> titles(feed).contains("浏览-川藏路书"));
        // Row 0 of the feed is the campaign entry, which claimsTheSpringFestivalGiftOnce opens.
        // For this reason a new note lands at index 1 after a refresh.
        assertEquals("春运市场活动", titles(feed).get(0));
        assertTrue(titles(feed).indexOf("浏览-川藏路书") < titles(feed).indexOf("浏览-海边游记"));
        assertFalse(titles(feed).contains("浏览-草稿"));
        // The feed is also cached through NewsDatasDBHelper, and its second cached row is tagged
        // with the signed-in reader's wkId, not the author's.
        assertEquals(me, NewsDatasDBHelper.getInstance(main).getAllData(true).get(1).getOwner_wkid());
        // A refresh puts what is new above the notes kept, each once.
        publish(author, "浏览-新游记", 0, 1, "又一天");
        ((PullToRefreshListView) page(tab, NewsFragment.class).getView().findViewById(R.id.lv_opinion)).setRefreshing();
        Flow.waitFor(() -> titles(feed).contains("浏览-新游记"));
        // Comparing the set size with the list size shows that no title appears twice after the
        // refresh merged new rows into the kept ones.
        assertEquals(new HashSet<>(titles(feed)).size(), titles(feed).size());
        assertEquals(1, titles(feed).indexOf("浏览-新游记"));
        assertTrue(titles(feed).indexOf("浏览-川藏路书") < titles(feed).indexOf("浏览-海边游记"));
        // Each page loads its own list.
        Flow.waitFor(() -> titles(list(page(tab, TravelFragment.class))).contains("浏览-海边游记"));
        assertFalse(titles(list(page(tab, TravelFragment.class))).contains("浏览-川藏路书"));
        Flow.waitFor(() -> !titles(list(page(tab, RoadBookFragment.class))).isEmpty());
        assertEquals("浏览-川藏路书", titles(list(page(tab, RoadBookFragment.class))).get(0));
        // A trip (categary 11) in the feed opens the trip's page.
        feed.performItemClick(null, titles(feed).indexOf("浏览-自驾行程") + 1, 0);
        // The id extra of the started trip screen is the note id returned by publish.
        assertEquals(trip, Flow.started(DriveDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void readsANoteWithItsComments() throws Exception {
        Flow.signedInUser("13900110002", "读者");
        String author = Flow.user("13900110102", "作者乙").getString("wkId");
        String id = publish(author, "阅读-古镇游记", 0, 1, "古镇的清晨");
        // A third user comments through the backend before the app opens, so the note already has
        // a comment when first shown.
        act(Flow.user("13900110202", "评论人").getString("wkId"), "add_comment", "key_id", id, "comment", "写得真好");

        TravelNotesDetailActivity detail = openNote(openTravelTab(), TravelFragment.class, "阅读-古镇游记", "写得真好");
        assertEquals("阅读-古镇游记", ((TextView) detail.findViewById(R.id.textViewTitle)).getText().toString());
        assertEquals("作者乙", ((TextView) detail.findViewById(R.id.textViewName)).getText().toString());
        assertTrue(rowTexts(detail).contains("古镇的清晨"));
        // Opening the note once raises the stored browse_count from 0 to 1.
        assertEquals(1, travel().note(id).getIntValue("browse_count"));
        // The edit bar stays hidden for a reader who did not write the note;
        // editsAndDeletesMyOwnNote shows it VISIBLE for the author.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_edit).getVisibility());
    }

    @Test
    public void likesAndUnlikesANoteFromTheFeed() throws Exception {
        Flow.signedInUser("13900110003", "读者");
        String id = publish(Flow.user("13900110103", "作者丙").getString("wkId"), "点赞-山间小路", 0, 1, "雨后");
        TravelHomeFragment tab = openTravelTab();

        TravelNotesDetailActivity detail = openNote(tab, NewsFragment.class, "点赞-山间小路");
        // drawable compares resource ids recorded by Robolectric's drawable shadow, not bitmaps.
        assertEquals(R.drawable.like_off_img, drawable(detail, R.id.like_btn));
        Flow.click(detail, R.id.like_btn);
        // In this test each like moves the stored review_count: 0 to 1 here, and back to 0 on the
        // second tap.
        Flow.waitFor(() -> travel().note(id).getIntValue("review_count") == 1);
        Flow.waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.like_count)).getText().toString()));
        assertEquals(R.drawable.like_on_img, drawable(detail, R.id.like_btn));

        // Opened again from the feed, which passes no like state, the server's state shows.
        TravelNotesDetailActivity again = openNote(tab, NewsFragment.class, "点赞-山间小路");
        assertEquals(R.drawable.like_on_img, drawable(again, R.id.like_btn));
        Flow.click(again, R.id.like_btn);
        // With zero likes the count view is hidden rather than showing "0".
        Flow.waitFor(() -> again.findViewById(R.id.like_count).getVisibility() == View.GONE);
        assertEquals(R.drawable.like_off_img, drawable(again, R.id.like_btn));
        assertEquals(0, travel().note(id).getIntValue("review_count"));
    }

    @Test
    public void commentsRepliesCopiesAReplyAndDeletesAComment() throws Exception {
        String me = Flow.signedInUser("13900110004", "读者丁").getString("wkId");
        String author = Flow.user("13900110104", "作者丁").getString("wkId");
        String id = publish(author, "评论-湖边露营", 0, 1, "星空");
        act(author, "add_comment", "key_id", id, "comment", "欢迎留言");
        TravelNotesDetailActivity detail = openNote(openTravelTab(), TravelFragment.class, "评论-湖边露营", "欢迎留言");

        Flow.click(detail, R.id.comments_ll);
        PopupWindow edit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Sending an empty comment only raises a toast; nothing reaches the backend.
        edit.getContentView().findViewById(R.id.comment_send).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.getContentView().findViewById(R.id.comment_et)).setText("好地方");
        edit.getContentView().findViewById(R.id.comment_send).performClick();
        Flow.waitFor(() -> rowTexts(detail).contains("好地方"));
        // comment looks the text up among the note's stored comments, and from_wkid shows the
        // sender was the signed-in reader.
        JSONObject mine = comment(id, "好地方");
        assertEquals(me, mine.getString("from_wkid"));

        // Reply to the author's comment, then copy the reply from its menu.
        View authorRow = commentRow(detail, "欢迎留言");
        // reply_top on the author's top-level row opens a second popup that targets that comment.
        authorRow.findViewById(R.id.reply_top).performClick();
        PopupWindow reply = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) reply.getContentView().findViewById(R.id.comment_et)).setText("谢谢分享");
        reply.getContentView().findViewById(R.id.comment_send).performClick();
        // Both conditions are needed: the popup closes on send, and the reply appears as the first
        // nested row only after the reload.
        Flow.waitFor(() -> !reply.isShowing() && nested(commentRow(detail, "欢迎留言"), 0) != null);
        // to_wkid of the reply is the writer of the comment it answers.
        assertEquals(author, comment(id, "谢谢分享").getString("to_wkid"));
        View replyRow = nested(commentRow(detail, "欢迎留言"), 0);
        // Tapping a reply's text opens a menu dialog whose item 0 copies that text to the system
        // clipboard.
        replyRow.findViewById(R.id.tv_content).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("谢谢分享", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        commentRow(detail, "好地方").findViewById(R.id.tv_delete).performClick();
        // Deleting sets isDeleted to 1 on the stored comment instead of removing it, which is why
        // comment still finds it.
        Flow.waitFor(() -> comment(id, "好地方").getIntValue("isDeleted") == 1);
        // Three comments were added (the author's, the reader's and the reply) and one was
        // deleted, so the note's comment_count is 3 - 1 = 2.
        assertEquals(2, travel().note(id).getIntValue("comment_count"));
        // The author, signing in here, finds the comment and the reply in his notices.
        Flow.signedInUser("13900110104", "作者丁");
        assertEquals("2", text(openTravelTab().getView(), R.id.travel_notice_count));
    }

    @Test
    public void sharesANoteAndSavesItsCover() throws Exception {
        Flow.signedInUser("13900110005", "读者");
        String id = publish(Flow.user("13900110105", "作者戊").getString("wkId"), "分享-雪山", 0, 1, "雪");
        // An update sent as the note's creater replaces the cover with a local PNG file URL. The
        // other fields are sent again, with is_draft 1 so the note stays listed.
        act(travel().note(id).getString("creater"), "update", "id", id, "title", "分享-雪山", "categary", 0, "is_draft", 1,
                "thumbnail", "file://" + png("snow.png"), "tourStrategyInfo", info("雪"));
        TravelNotesDetailActivity detail = openNote(openTravelTab(), TravelFragment.class, "分享-雪山");

        Flow.click(detail, R.id.ll_share);
        // The share board appears only after a wait, so the test polls until the latest popup is a
        // SecondShareBoard.
        Flow.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SecondShareBoard);
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Picking a share target dismisses the board.
        board.getContentView().findViewById(R.id.wechat_circle).performClick();
        assertFalse(board.isShowing());

        ImageView cover = (ImageView) detail.findViewById(R.id.imageView);
        // The cover starts as the empty_photo_for_circle placeholder; the long press is only
        // meaningful once the real image replaced it.
        Flow.waitFor(() -> cover.getDrawable() != null && shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.empty_photo_for_circle);
        cover.performLongClick();
        // Item 1 of the long-press menu saves the image. Exactly one file then exists in the app's
        // save folder on external storage.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "acmesoft/hlj/file").list().length);
    }

    @Test
    public void editsAndDeletesMyOwnNote() throws Exception {
        String me = Flow.signedInUser("13900110006", "作者己").getString("wkId");
        String id = publish(me, "编辑-旧标题", 0, 1, "正文");
        // An existing cover URL is set so the edit form has a cover.
        // writesANoteWithAPhotoThatShowsInItsList shows that saving without one stops at a toast.
        travel().note(id).put("thumbnail", Flow.backend().baseUrl() + "/files/old.png");
        TravelHomeFragment tab = openTravelTab();
        TravelNotesDetailActivity detail = openNote(tab, TravelFragment.class, "编辑-旧标题");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_edit).getVisibility());

        Flow.click(detail, R.id.ll_edit);
        CreateTravelActivity edit = Flow.next(CreateTravelActivity.class);
        // The edit form fills its fields asynchronously, so clearing the title before this wait
        // could be overwritten.
        Flow.waitFor(() -> "编辑-旧标题".equals(text(edit, R.id.et_item_name)));
        Flow.type(edit, R.id.et_item_name, "");
        Flow.click(edit, R.id.tv_save);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        Flow.type(edit, R.id.et_item_name, "编辑-新标题");
        Flow.click(edit, R.id.tv_save);
        CreateTravelPreviewActivity preview = Flow.next(CreateTravelPreviewActivity.class);
        Flow.click(preview, R.id.preview_publish);
        Flow.waitFor(preview::isFinishing);
        assertEquals("编辑-新标题", travel().note(id).getString("title"));
        // deliver passes each finished screen's result to the one that started it, innermost
        // first: preview to edit, edit to detail, then detail to the main activity.
        deliver(edit, preview);
        deliver(detail, edit);
        // The detail screen finishes with result code 1002 after an edit. Delivering that to the
        // main activity makes the list reload with the new title.
        assertEquals(1002, shadowOf(detail).getResultCode());
        deliver(tab.getActivity(), detail);
        ListView notes = list(page(tab, TravelFragment.class));
        Flow.waitFor(() -> titles(notes).contains("编辑-新标题"));

        TravelNotesDetailActivity again = openNote(tab, TravelFragment.class, "编辑-新标题");
        Flow.click(again, R.id.ll_del);
        // Delete first starts a confirmation activity. Returning RESULT_OK to the detail screen
        // stands for the user confirming.
        Intent confirm = started(com.yq.hlj.hx.chatuidemo.activity.AlertDialog.class);
        shadowOf(again).receiveResult(confirm, Activity.RESULT_OK, null);
        Flow.waitFor(again::isFinishing);
        assertNull(travel().note(id));
        deliver(tab.getActivity(), again);
        // Delivering the finished detail screen's result refreshes the same ListView that was
        // captured before, and the deleted title is gone from it.
        assertFalse(titles(notes).contains("编辑-新标题"));
    }

    @Test
    public void writesANoteWithAPhotoThatShowsInItsList() throws Exception {
        String me = Flow.signedInUser("13900110007", "作者庚").getString("wkId");
        TravelHomeFragment tab = openTravelTab();
        tab.getView().findViewById(R.id.travel_write).performClick();
        CreateTravelActivity create = Flow.next(CreateTravelActivity.class);
        Flow.click(create, R.id.tv_save);
        // Saving a new note with no cover is refused with a toast before any other check.
        assertEquals("请上传封面图片！", ShadowToast.getTextOfLatestToast());

        Flow.click(create, R.id.create_drive_top);
        // The picker's result carries local file paths under "data"; one path becomes the cover.
        shadowOf(create).receiveResult(started(SelectPicMainActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(png("cover.png")))));
        Flow.type(create, R.id.et_item_name, "新作-西湖一日");
        Flow.click(create, R.id.drive_detail);
        CreateTravelDetailActivity detail = Flow.next(CreateTravelDetailActivity.class);
        detail.findViewById(R.id.add_text).performClick();
        // A text block comes back from HZDEditActivity under "value", and a picture block from the
        // picker. The wait below confirms both blocks are listed.
        shadowOf(detail).receiveResult(started(HZDEditActivity.class), Activity.RESULT_OK, new Intent().putExtra("value", "断桥残雪"));
        detail.findViewById(R.id.add_pic).performClick();
        shadowOf(detail).receiveResult(started(SelectPicMainActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(png("lake.png")))));
        Flow.waitFor(() -> ((ListView) detail.findViewById(R.id.other_drag_list)).getAdapter().getCount() == 2);
        // Location permission is granted before add_place, so the map screen opens instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        detail.findViewById(R.id.add_place).performClick();
        MapActivity map = Flow.next(MapActivity.class);
        Flow.type(map, R.id.map_place, "西湖断桥");
        Flow.click(map, R.id.map_send);
        // The map's result is delivered before saving, so the place becomes the third block.
        deliver(detail, map);
        Flow.click(detail, R.id.save);
        deliver(create, detail);
        Flow.click(create, R.id.tv_save);
        CreateTravelPreviewActivity preview = Flow.next(CreateTravelPreviewActivity.class);
        Flow.click(preview, R.id.preview_publish);
        Flow.waitFor(preview::isFinishing);

        // notesOf returns this user's stored notes; the new note is the only one, at index 0.
        JSONObject note = travel().notesOf(me).get(0);
        assertEquals("新作-西湖一日", note.getString("title"));
        // The local cover and picture paths were uploaded on publish, so the stored URLs point at
        // the backend's /files/ path.
        assertTrue(note.getString("thumbnail").startsWith(Flow.backend().baseUrl() + "/files/"));
        JSONArray blocks = note.getJSONArray("tourStrategyInfo");
        assertEquals("断桥残雪", blocks.getJSONObject(0).getString("content"));
        assertTrue(blocks.getJSONObject(1).getString("content").startsWith(Flow.backend().baseUrl() + "/files/"));
        // The place block is stored with type_sig "2", while info gives text blocks type_sig "0".
        assertEquals("2", blocks.getJSONObject(2).getString("type_sig"));
        ListView notes = list(page(tab, TravelFragment.class));
        Flow.waitFor(() -> titles(notes).contains("新作-西湖一日"));
        ListView feed = list(page(tab, NewsFragment.class));
        // A freshly published note shows both in the travel-notes page and in the recommended
        // feed.
        Flow.waitFor(() -> titles(feed).contains("新作-西湖一日"));
    }

    @Test
    public void searchesByKeywordAndCategoryAndClearsTheHistory() throws Exception {
        String me = Flow.signedInUser("13900110008", "读者").getString("wkId");
        String author = Flow.user("13900110108", "作者辛").getString("wkId");
        publish(author, "搜索-敦煌游记", 0, 1, "沙漠");
        publish(author, "搜索-敦煌路书", 1, 1, "路线");
        openTravelTab().getView().findViewById(R.id.travel_search).performClick();
        TravelSearchActivity search = Flow.next(TravelSearchActivity.class);
        // Clearing history with none recorded only raises a toast.
        Flow.click(search, R.id.deleteImg);
        assertEquals("您暂无搜索记录", ShadowToast.getTextOfLatestToast());

        Flow.type(search, R.id.query, "搜索-敦煌");
        Flow.click(search, R.id.searchTv);
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.pullListView)).getRefreshableView();
        // Both seeded titles contain the keyword, so the unfiltered search returns exactly 2.
        Flow.waitFor(() -> titles(results).size() == 2);

        Flow.click(search, R.id.choose_tv);
        ChooseSearchCategaryActivity choose = Flow.next(ChooseSearchCategaryActivity.class);
        ListAdapter categories = ((GridView) choose.findViewById(R.id.choose_gv)).getAdapter();
        Flow.waitFor(() -> categories.getCount() > 1);
        // Grid position 2 holds the road-book category, which the text check confirms before it is
        // ticked.
        CheckBox roadBook = (CheckBox) categories.getView(2, null, null).findViewById(R.id.checkbox);
        assertEquals("路书", roadBook.getText().toString());
        roadBook.setChecked(true);
        Flow.click(choose, R.id.confirm_tv);
        // The chosen category reaches the search screen only through the delivered result. The
        // next search then keeps just the categary 1 note.
        deliver(search, choose);
        Flow.click(search, R.id.searchTv);
        Flow.waitFor(() -> titles(results).size() == 1);
        assertEquals("搜索-敦煌路书", titles(results).get(0));

        Flow.type(search, R.id.query, "");
        // Emptying the query switches the screen back to the history panel, which holds the
        // keyword searched above.
        Flow.waitFor(() -> search.findViewById(R.id.history_ll).getVisibility() == View.VISIBLE);
        Flow.click(search, R.id.deleteImg);
        // Confirming through the AlertDialog activity's RESULT_OK clears the history. The
        // backend's "get" action for this user then returns no items.
        shadowOf(search).receiveResult(started(com.yq.hlj.hx.chatuidemo.activity.AlertDialog.class), Activity.RESULT_OK, null);
        Flow.waitFor(() -> search.findViewById(R.id.history_ll).getVisibility() == View.GONE);
        assertTrue(act(me, "get").getJSONObject("response").getJSONArray("item").isEmpty());
    }

    @Test
    public void listsCommentNoticesAndOpensOneThread() throws Exception {
        String me = Flow.signedInUser("13900110009", "作者壬").getString("wkId");
        String id = publish(me, "通知-江南水乡", 0, 1, "乌篷船");
        act(Flow.user("13900110109", "来访者").getString("wkId"), "add_comment", "key_id", id, "comment", "想去");
        TravelHomeFragment tab = openTravelTab();
        // The notice badge counts the one comment left by the visitor.
        assertEquals("1", text(tab.getView(), R.id.travel_notice_count));

        tab.getView().findViewById(R.id.travel_notice).performClick();
        CommentsNoticeActivity notices = Flow.next(CommentsNoticeActivity.class);
        ListView rows = (ListView) notices.findViewById(R.id.listView);
        assertEquals("想去", text(rows.getAdapter().getView(0, null, rows), R.id.comments_tv));
        // This notice list has no header row, so position 0 is the first notice, unlike the feeds.
        rows.performItemClick(null, 0, 0);
        CommentsDetailActivity thread = Flow.next(CommentsDetailActivity.class);
        Flow.waitFor(() -> "通知-江南水乡".equals(text(thread, R.id.travel_title)));
        assertEquals("1评论", text(thread, R.id.comment_count));
        Flow.click(thread, R.id.look_original);
        assertEquals(id, Flow.next(TravelNotesDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void claimsTheSpringFestivalGiftOnce() throws Exception {
        Flow.signedInUser("13900110010", "读者");
        TravelHomeFragment tab = openTravelTab();
        ListView feed = list(page(tab, NewsFragment.class));
        Flow.waitFor(() -> titles(feed).contains("春运市场活动"));
        // Position 1 is the campaign row: adapter index 0 plus the feed's header row.
        feed.performItemClick(null, 1, 0);
        ActivitesDetailActivity campaign = Flow.next(ActivitesDetailActivity.class);

        Flow.click(campaign, R.id.freeGet);
        NewYearActionActivity claimed = Flow.next(NewYearActionActivity.class);
        assertEquals("领取成功", text(claimed, R.id.new_year_tip));
        assertTrue(text(claimed, R.id.new_year_time).startsWith("活动时间："));
        // A second claim opens the result screen again with a different tip instead of granting
        // the gift twice.
        Flow.click(campaign, R.id.freeGet);
        assertEquals("您已领取过了", text(Flow.next(NewYearActionActivity.class), R.id.new_year_tip));
    }

    @Test
    public void listsMyArticlesWithMyDraft() throws Exception {
        String me = Flow.signedInUser("13900110011", "作者癸").getString("wkId");
        publish(me, "文章-已发布", 0, 1, "一");
        publish(me, "文章-草稿", 1, 0, "二");
        // This test enters through the Me tab, so it starts the app itself instead of using
        // openTravelTab.
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_me);
        Flow.click(main, R.id.ll_my_article);
        MyTravelNotesActivity mine = Flow.next(MyTravelNotesActivity.class);
        ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.my_travel_list)).getRefreshableView();
        Flow.waitFor(() -> adapter(rows).getCount() == 2);
        // The draft is listed first, and only its row shows the color_draft marker.
        View draft = adapter(rows).getView(0, null, rows);
        assertEquals("文章-草稿", text(draft, R.id.textViewName));
        assertEquals(View.VISIBLE, draft.findViewById(R.id.color_draft).getVisibility());
        assertEquals(View.GONE, adapter(rows).getView(1, null, rows).findViewById(R.id.color_draft).getVisibility());
    }

    @Test
    public void aDeletedCommentKeepsItsRepliesButTakesNoNewOnes() throws Exception {
        String me = Flow.signedInUser("13900110012", "读者").getString("wkId");
        String author = Flow.user("13900110112", "作者子").getString("wkId");
        String id = publish(author, "规则-老街", 0, 1, "青石板");
        // The new comment's id comes back in the add_comment response and is used to reply to it
        // and delete it.
        String top = act(me, "add_comment", "key_id", id, "comment", "先到").getJSONObject("response").getString("id");
        // Passing comment_id makes this a reply nested under the top comment rather than a new
        // top-level one.
        act(author, "add_comment", "key_id", id, "comment_id", top, "comment", "欢迎");
        act(me, "del_comment", "key_id", id, "comment_id", top);
        TravelNotesDetailActivity detail = openNote(openTravelTab(), TravelFragment.class, "规则-老街", "先到");

        View row = commentRow(detail, "先到");
        assertEquals(View.VISIBLE, row.findViewById(R.id.comments_del_tv).getVisibility());
        // A deleted top comment shows its deleted label and loses the reply button, while its
        // earlier reply stays nested below it.
        assertEquals(View.GONE, row.findViewById(R.id.reply_top).getVisibility());
        nested(row, 0).findViewById(R.id.tv_content).performClick();
        assertEquals("主评论已被删除，无法进行此操作！", ShadowToast.getTextOfLatestToast());
    }

    // --- the way there ---

    private static TravelRoutes travel() {
        // Backend area holding the travel routes. Tests use it both to serve requests and to read
        // or alter stored notes and comments directly.
        return Flow.backend().area(TravelRoutes.class);
    }

    /** What wkId's app sends with head "TourStrategy". */
    static JSONObject act(String wkId, String action, Object... keysAndValues) throws Exception {
        Backend.Request request = new Backend.Request();
        request.head.put("wkId", wkId);
        request.content.put("action", action);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.content.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return travel().serve(request);
    }

    /**
     * Turns each text into one text block, with type_sig "0" and a 1-based order_id; info("a",
     * "b") gives order_ids "1" and "2".
     */
    private static JSONArray info(String... texts) {
        JSONArray info = new JSONArray();
        for (int i = 0; i < texts.length; i++) {
            JSONObject block = new JSONObject();
            block.put("content", texts[i]);
            block.put("type_sig", "0");
            block.put("order_id", String.valueOf(i + 1));
            info.add(block);
        }
        return info;
    }

    /**
     * Publishes through the "add" action with no cover and returns the new note's id from the
     * response.
     */
    private static String publish(String wkId, String title, int categary, int isDraft, String... texts) throws Exception {
        return act(wkId, "add", "title", title, "categary", categary, "is_draft", isDraft, "thumbnail", "",
                "tourStrategyInfo", info(texts)).getJSONObject("response").getString("id");
    }

    /**
     * Searches only page 1 of the note's comments, fetched with an empty wkId. A top-level match
     * is re-read from the backend store by id, so fields such as isDeleted come from the stored
     * record. A reply match is returned as listed in sub_comments. Returns null when nothing
     * matches. Checked exceptions are rethrown unchecked so the method can run inside waitFor
     * lambdas.
     */
    private static JSONObject comment(String noteId, String text) {
        try {
            for (Object one : act("", "get_comments", "key_id", noteId, "page", 1).getJSONObject("response").getJSONArray("item")) {
                JSONObject top = (JSONObject) one;
                if (text.equals(top.getString("comment"))) {
                    return travel().comment(top.getString("id"));
                }
                for (Object reply : top.getJSONArray("sub_comments")) {
                    if (text.equals(((JSONObject) reply).getString("comment"))) {
                        return (JSONObject) reply;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /**
     * Each call starts the app again and takes the newest MainActivity, then taps the travel tab
     * and finds the tab's fragment among the support fragments. It fails the test if the fragment
     * is absent.
     */
    private static TravelHomeFragment openTravelTab() {
        Flow.start();
        MainActivity main = Flow.next(MainActivity.class);
        Flow.click(main, R.id.tab_travel);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TravelHomeFragment) {
                return (TravelHomeFragment) fragment;
            }
        }
        throw new AssertionError("no travel tab");
    }

    /**
     * Pages are child fragments of the travel tab; the first instance of the requested class is
     * returned.
     */
    private static Fragment page(TravelHomeFragment tab, Class<? extends Fragment> type) {
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Every travel page keeps its rows in a pull-to-refresh list with the same lv_opinion id.
     */
    private static ListView list(Fragment page) {
        return ((PullToRefreshListView) page.getView().findViewById(R.id.lv_opinion)).getRefreshableView();
    }

    /**
     * Unwraps the header adapter so indexes count data rows only. Clicks on lists with a header
     * must then add 1 to these indexes.
     */
    private static ListAdapter adapter(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    /**
     * Renders every row anew with a null convertView and reads titleTv, so the result reflects the
     * adapter's data at call time.
     */
    private static ArrayList<String> titles(ListView list) {
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter(list).getCount(); i++) {
            titles.add(text(adapter(list).getView(i, null, list), R.id.titleTv));
        }
        return titles;
    }

    /** Taps the list's row of that title and opens the note it starts, once it lists those rows. */
    private static TravelNotesDetailActivity openNote(TravelHomeFragment tab, Class<? extends Fragment> page, String title,
            String... rows) {
        ListView list = list(page(tab, page));
        Flow.waitFor(() -> titles(list).contains(title));
        list.performItemClick(null, titles(list).indexOf(title) + 1, 0);
        TravelNotesDetailActivity detail = Flow.next(TravelNotesDetailActivity.class);
        Flow.waitFor(() -> title.equals(text(detail, R.id.textViewTitle)) && rowTexts(detail).containsAll(Arrays.asList(rows))
                && rowTexts(detail).size() > rows.length);
        return detail;
    }

    /** The texts of the note's blocks and comments, as listed. */
    private static ArrayList<String> rowTexts(TravelNotesDetailActivity detail) {
        ListView list = (ListView) detail.findViewById(R.id.listView);
        ArrayList<String> texts = new ArrayList<>();
        ListAdapter rows = list.getAdapter() == null ? null : adapter(list);
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            View content = row.findViewById(R.id.tv_content);
            texts.add(content != null ? ((TextView) ((android.view.ViewGroup) content).getChildAt(0)).getText().toString()
                    : text(row, R.id.textView));
        }
        return texts;
    }

    /**
     * Finds the row by its text's position in rowTexts and renders it fresh, so the returned view
     * is a new copy of that row.
     */
    private static View commentRow(TravelNotesDetailActivity detail, String text) {
        ListView list = (ListView) detail.findViewById(R.id.listView);
        return adapter(list).getView(rowTexts(detail).indexOf(text), null, list);
    }

    /**
     * Renders the reply at index in the ListView nested inside a comment row.
     */
    private static View nested(View commentRow, int index) {
        ListView replies = (ListView) commentRow.findViewById(R.id.nlv_comment_list);
        return replies.getAdapter().getView(index, null, replies);
    }

    /**
     * Gives the resource id the view's current drawable was created from, for comparing like
     * states.
     */
    private static int drawable(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
