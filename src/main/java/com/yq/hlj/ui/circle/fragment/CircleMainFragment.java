/*
 * Shows a feed of circle posts in a pull-to-refresh list backed by a local database cache, with an
 * inline input bar for comments and replies and an emoji picker. Network fetches through CircleApi
 * are written into CircleDBHelper, and the shared list `objects` is then rebuilt from the database
 * and redrawn by the adapter, so the list shows what the database holds rather than the raw
 * response. While the fragment lives, broadcasts patch `objects` in place for new posts, comments,
 * praises, deletions and send-status changes, and a second receiver refreshes the unread-message
 * banner. onCreateView must run its setup in order: views first, then emoji pages and listeners,
 * then the adapter, then the first data load, because each later step reads fields the earlier
 * ones set.
 */
package com.yq.hlj.ui.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.KeyboardUtility;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.StringUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.circle.TestCircleDymaincAdapter;
import com.yq.hlj.bean.circle.NeighborCircleBean;
import com.yq.hlj.bean.circle.NeighborCircleMsgBean;
import com.yq.hlj.bean.circle.NeighborCircleResponseBean;
import com.yq.hlj.bean.circle.bean.NeighborCircleCom;
import com.yq.hlj.bean.circle.bean.NeighborCircleContent;
import com.yq.hlj.bean.circle.bean.NeighborCirclePraise;
import com.yq.hlj.db.circle.CircleDBHelper;
import com.yq.hlj.db.circle.CircleMsgDBHelper;
import com.yq.hlj.http.circle.CircleApi;
import com.yq.hlj.hx.chatuidemo.adapter.ExpressionAdapter;
import com.yq.hlj.hx.chatuidemo.adapter.ExpressionPagerAdapter;
import com.yq.hlj.hx.chatuidemo.utils.SmileUtils;
import com.yq.hlj.hx.chatuidemo.widget.ExpandGridView;
import com.yq.hlj.ui.AndroidBug5497Workaround;
import com.yq.hlj.ui.circle.CircleMsgActivity;
import com.yq.hlj.ui.circle.CreateDynamicActivity;
import com.yq.hlj.util.DisplayUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.CirclePageIndicator;
import com.yq.hlj.view.MessagePicturesLayout;
import com.yq.yh.R;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to layout changes of the root view so the emoji panel can be collapsed when the soft
 * keyboard opens.
 */
public class CircleMainFragment extends Fragment implements View.OnLayoutChangeListener, MessagePicturesLayout.Callback,
		ImageWatcher.OnPictureLongPressListener {
	/**
	 * Request code for CreateDynamicActivity; onActivityResult acts only on results carrying this
	 * code.
	 */
	private final int CREATE_SUCCESS_CODE = 1000;
	public static int test = 0;
	private Context context;
	private View view;
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private TestCircleDymaincAdapter circleDymanicAdapter;
	/**
	 * Drop in the root view's bottom edge that counts as the keyboard opening; initView sets it to
	 * a third of the screen height.
	 */
	private int keyHeight = 0;
	private TextView sendTv, msgCount;
	private EditText mEditTextContent;
	private LinearLayout bottomLl;
	private CheckBox emotionCb;
	private List<String> reslist;
	private LinearLayout createLl, msgLl, msgTLl, ll_face_container;
	private int unreadCount;
	private ImageView faceIv;
	/**
	 * Rows shown by the adapter, which receives this list in init; code here mutates it in place
	 * and then calls notifyDataSetChanged instead of giving the adapter a new list.
	 */
	List<NeighborCircleBean> objects = new ArrayList<>();
	private SwipeRefreshLayout swipeRefreshLayout;
	private Toolbar mTitleBar;
	private int mTitleBarheight, mCommentTvY;
	private ImageLoader imageLoader;
	/**
	 * Stays false until the first onResume, so the database reload in onResume is skipped on the
	 * first showing, right after initData has loaded the list.
	 */
	private boolean viewFlag = false;
	/**
	 * Both are registered in getBroacast and unregistered in onDestroy; a non-null receiver stops
	 * a second registration when the view is created again.
	 */
	private BroadcastReceiver receiver = null, receiver_msg = null;
	
	/**
	 * The image loader is used only to show the avatar in the unread-message banner.
	 */
	public CircleMainFragment() {
		imageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in a field, so a later onCreateView on the same instance
		// reuses it instead of inflating again.
		if (view == null) {
			view = inflater.inflate(R.layout.circle_main_fragment, container, false);
		}
		// A reused view can still be attached to its old container; it is detached here because a
		// view that already has a parent cannot be added to another.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// These steps run on every onCreateView, even when the view is reused, so listeners and
		// the adapter are set again each time.
		initView(view);
		initEmotion(view);
		initOnClickListener();
		init();
		initOnTouchEvent();
		AndroidBug5497Workaround.assistActivity(getActivity());
		if (receiver == null) {
			getBroacast();
		}
		// Fills the list from the cache and only goes to the network when the cache is empty.
		initData();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Skipped on the first resume; on later ones the list is rebuilt from the database up to
		// the createTime of its current last row.
		if (viewFlag) {
			long time = 0;
			try {
				// Example: with 25 rows shown, time becomes row 24's createTime and the list is
				// emptied; with no rows, time stays 0.
				if (objects != null && objects.size() > 0) {
					time = objects.get(objects.size() - 1).getCreateTime();
					objects.clear();
				}
				
				// The list is empty at this point, so inserting at index 0 is the same as
				// appending.
				objects.addAll(0, CircleDBHelper.getInstance(context).getCirlceListByTime(0, time));
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			circleDymanicAdapter.notifyDataSetChanged();
		}
		viewFlag = true;
		// msgCount is found in initView, so this keeps the banner update from running before the
		// views exist.
		if (msgCount != null) {
			initUnreadCount();
		}
	}
	
	private void initView(View rootView) {
		context = getActivity();
		// Example: on a screen 1920 pixels high, keyHeight is 640.
		keyHeight = DisplayUtil.getScreenHeight(context) / 3;
		rootView.findViewById(R.id.rl_total_view).addOnLayoutChangeListener(this);
		pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// The pull-to-refresh list reacts only to pulling up at the bottom, which loads older
		// posts; pulling down at the top is handled by the SwipeRefreshLayout.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		ll_face_container = (LinearLayout) rootView.findViewById(R.id.ll_face_container);
		listView = pullToRefreshListView.getRefreshableView();
		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		mEditTextContent = (EditText) rootView.findViewById(R.id.et_sendmessage);
		bottomLl = (LinearLayout) rootView.findViewById(R.id.bar_bottom);
		sendTv = (TextView) rootView.findViewById(R.id.btn_send);
		emotionCb = (CheckBox) rootView.findViewById(R.id.iv_emoticons_checked);
		createLl = (LinearLayout) rootView.findViewById(R.id.ll_items_add);
		msgLl = (LinearLayout) rootView.findViewById(R.id.ll_msg_list);
		msgTLl = (LinearLayout) rootView.findViewById(R.id.ll_msg);
		msgCount = (TextView) rootView.findViewById(R.id.tv_msg_count);
		faceIv = (ImageView) rootView.findViewById(R.id.iv_face);
		mTitleBar = (Toolbar) rootView.findViewById(R.id.open_business_input_name_top_layout);
		
	}
	
	private void initData() {
		// getRefreshItem loads the cache into the list and returns how many rows it got; zero rows
		// starts a network fetch with the spinner showing.
		int count = getRefreshItem();
		if (count < 1) {
			// Posting runs the spinner and fetch after the layout is attached instead of during
			// onCreateView.
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
					getFreshItem();
				}
			});
		}
	}
	
	// 点击按钮事件集合
	private void initOnClickListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// No visible items means the list is not laid out yet, so the swipe state is left
				// as it was.
				if (visibleItemCount != 0) {
					// Swipe refresh is allowed only while the first row is at the top, so
					// scrolling back up inside the list is not taken for a refresh gesture.
					if (firstVisibleItem == 0) {
						swipeRefreshLayout.setEnabled(true);
					} else {
						swipeRefreshLayout.setEnabled(false);
					}
				}
			}
		});
		// Checking the box shows the emoji grid and closes the keyboard; unchecking hides the
		// grid. onLayoutChange unchecks it when the keyboard opens, so grid and keyboard do not
		// stay up together.
		emotionCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					ll_face_container.setVisibility(View.VISIBLE);
					KeyboardUtility.closeKeyboard(getActivity());
				} else {
					ll_face_container.setVisibility(View.GONE);
				}
			}
		});
		// Default send action only closes the input bar and brings back the main bottom bar;
		// commentAction and replayCommentAction replace this listener with one that posts the
		// text, and that replacement stays after it is used.
		sendTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBottomBar();
				KeyboardUtility.closeKeyboard(getActivity());
				bottomLl.setVisibility(View.GONE);
			}
		});
		createLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The created post comes back through onActivityResult under CREATE_SUCCESS_CODE.
				startActivityForResult(new Intent(context, CreateDynamicActivity.class), CREATE_SUCCESS_CODE);
			}
		});
		msgLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.startActivity(context, CircleMsgActivity.class);
			}
		});
	}
	
	private void initEmotion(View view) {
		// 表情initEmotion
		reslist = getExpressionRes(35);
		List<View> views = new ArrayList<>();
		// Page 1 takes names 0 to 19 and page 2 takes 20 to 34, so the two pages hold 20 and 15
		// emojis.
		View gv1 = getGridChildView(1);
		View gv2 = getGridChildView(2);
		views.add(gv1);
		views.add(gv2);
		ViewPager expressionViewpager = (ViewPager) view.findViewById(R.id.vPager);
		expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));
		CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.pageindicator);
		indicator.setViewPager(expressionViewpager);
	}
	
	/**
	 * Builds one emoji grid page whose last cell is always the delete key, so page 1 has 21 cells
	 * and page 2 has 16; any other page number gets only the delete cell.
	 */
	private View getGridChildView(int page) {
		View view = View.inflate(context, R.layout.expression_gridview, null);
		ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> list = new ArrayList<>();
		if (page == 1) {
			list.addAll(reslist.subList(0, 20));
		} else if (page == 2) {
			list.addAll(reslist.subList(20, reslist.size()));
		}
		list.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(context, 1, list);
		gv.setAdapter(expressionAdapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					// Taps do nothing unless the emoji box is checked.
					if (emotionCb.isChecked()) {
						if (!("delete_expression").equals(filename)) { // 不是删除键，显示表情
							// 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
							Class<?> clz = Class.forName("com.yq.hlj.hx.chatuidemo.utils.SmileUtils");
							Field field = clz.getField(filename);
							mEditTextContent.append(SmileUtils.getSmiledText(context,
									(String) field.get(null)));
						} else { // 删除文字或者表情
							if (!TextUtils.isEmpty(mEditTextContent.getText())) {
								
								// Deletion works backward from the cursor; a cursor at position 0
								// deletes nothing.
								int selectionStart = mEditTextContent.getSelectionStart();// 获取光标的位置
								if (selectionStart > 0) {
									String tempStr = mEditTextContent.getText().toString().substring(
											0,
											selectionStart);
									// If the text from the last '[' before the cursor up to the
									// cursor is a SmileUtils key, the whole token is deleted;
									// otherwise only the single character before the cursor goes.
									int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
									if (i != -1) {
										CharSequence cs = tempStr.substring(i, selectionStart);
										if (SmileUtils.containsKey(cs.toString())) {
											mEditTextContent.getEditableText().delete(i,
													selectionStart);
										} else {
											mEditTextContent.getEditableText().delete(
													selectionStart - 1, selectionStart);
										}
									} else {
										mEditTextContent.getEditableText().delete(
												selectionStart - 1,
												selectionStart);
									}
								}
							}
						}
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});
		return view;
	}
	
	/**
	 * 获取表情
	 * 
	 * @return
	 */
	public List<String> getExpressionRes(int getSum) {
		// Returns ee_1 through ee_getSum in order; zero or less gives an empty list.
		// getGridChildView slices at index 20, so fewer than 20 names would make subList throw.
		List<String> reslist = new ArrayList<String>();
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;
			reslist.add(filename);
		}
		return reslist;
		
	}
	
	/**
	 * 隐藏底部总菜单
	 */
	private void hideBottomBar() {
		try {
			// Hides MainActivity's bottom bar 450 ms later on the main thread; the inner catch
			// also covers a host that is not MainActivity or a fragment that has already detached.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						((com.yq.hlj.ui.MainActivity) getActivity()).mBottomBar.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 450);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void itemScroll(final int y) {
		try {
			// Schedules a single scroll of the list by y pixels 500 ms later, running on the
			// Timer's own thread.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						listView.scrollBy(0, y);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 500);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示底部总菜单
	 */
	private void showBottomBar() {
		((com.yq.hlj.ui.MainActivity) getActivity()).mBottomBar.setVisibility(View.VISIBLE);
	}
	
	private void init() {
		
		// An anonymous subclass routes the adapter's row actions into this fragment's input bar
		// and network calls; each override first calls the adapter's own version.
		circleDymanicAdapter = new TestCircleDymaincAdapter(context, R.layout.test_circle_dymainc_item_layout,
				objects) {
			
			@Override
			public void commentAction(final String dynamicId, int y) {
				// The adapter's version receives R.id.commentTv as its y argument, not the y
				// passed in.
				super.commentAction(dynamicId, R.id.commentTv);
				hideBottomBar();
				// Opens the input bar: the main bottom bar hides after its delay, the keyboard
				// opens, the hint is cleared and the bar is shown.
				KeyboardUtility.showkeyboard(mEditTextContent, getActivity());
				mEditTextContent.setHint("");
				mEditTextContent.requestFocus();
				bottomLl.setVisibility(View.VISIBLE);
				// The new send listener captures this post's dynamicId, so the post whose comment
				// action ran last is the one that gets the comment.
				sendTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Blank or whitespace-only text is ignored and the bar stays open;
						// non-blank text is sent untrimmed.
						if (!StringUtil.isEmpty(mEditTextContent.getText().toString().trim())) {
							DialogUtil.showProgressDialog(context, "评论中...");
							showBottomBar();
							KeyboardUtility.closeKeyboard(getActivity());
							bottomLl.setVisibility(View.GONE);
							CircleApi.CircleComments(context,
									dynamicId, mEditTextContent.getText().toString(), new IApiCallBack() {
										@Override
										public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
											// An errorCode of -1 is treated as a failed request.
											// Only an errorcode of "00" in the body counts as
											// success and clears the input; any other code shows
											// nothing here.
											if (errorCode != -1) {
												try {
													String errorcode = response.getString("errorcode");
													if ("00".equals(errorcode)) {
														ToastUtil.showToast(context, "评论成功！");
														mEditTextContent.setText(null);
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												ToastUtil.showToast(context, getString(R.string.fail_access));
											}
											// The progress dialog closes on every path, including
											// a parse failure caught above.
											DialogUtil.closeProgressDialog();
										}
									});
						}
					}
				});
			}
			
			@Override
			public void praiseAction(String dynamicId, int type) {
				super.praiseAction(dynamicId, type);
				// Type 0 sends a praise; any other value cancels one through CircleDel with 2 and
				// an empty string as its extra arguments.
				if (0 == type) {
					DialogUtil.showProgressDialog(context, "点赞中...");
					CircleApi.CirclePraise(context, dynamicId, new IApiCallBack() {
						@Override
						public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
							if (errorCode != -1) {
								try {
									String errorcode = response.getString("errorcode");
									if ("00".equals(errorcode)) {
										ToastUtil.showToast(context, "点赞成功！");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								ToastUtil.showToast(context, getString(R.string.fail_access));
							}
							
							DialogUtil.closeProgressDialog();
						}
					});
				} else {
					DialogUtil.showProgressDialog(context, "取消点赞中...");
					CircleApi.CircleDel(context, dynamicId, 2, "", new IApiCallBack() {
						@Override
						public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
							if (errorCode != -1) {
								try {
									String errorcode = response.getString("errorcode");
									if ("00".equals(errorcode)) {
										ToastUtil.showToast(context, "取消点赞成功！");
									} else {
										// Unlike a failed praise, a failed cancel shows the
										// server's own msg text.
										ToastUtil.showToast(context, response.getString("msg"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} else {
								ToastUtil.showToast(context, getString(R.string.fail_access));
							}
							DialogUtil.closeProgressDialog();
						}
					});
				}
			}
			
			@Override
			public void replayCommentAction(final String dynamicId, final String replayId, String replayName) {
				super.replayCommentAction(dynamicId, replayId, replayName);
				hideBottomBar();
				KeyboardUtility.showkeyboard(mEditTextContent, getActivity());
				mEditTextContent.setHint("回复 " + replayName + ":");
				mEditTextContent.requestFocus();
				bottomLl.setVisibility(View.VISIBLE);
				sendTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!StringUtil.isEmpty(mEditTextContent.getText().toString().trim())) {
							DialogUtil.showProgressDialog(context, "回复评论中...");
							showBottomBar();
							KeyboardUtility.closeKeyboard(getActivity());
							bottomLl.setVisibility(View.GONE);
							CircleApi.CircleReplyComment(context,
									replayId, dynamicId, mEditTextContent.getText().toString(), new IApiCallBack() {
										@Override
										public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
											if (errorCode != -1) {
												try {
													String errorcode = response.getString("errorcode");
													if ("00".equals(errorcode)) {
														ToastUtil.showToast(context, "回复评论成功！");
														mEditTextContent.setText(null);
													} else {
														// A reply that the server rejects shows a fixed
														// failure toast.
														ToastUtil.showToast(context, "回复评论失败，请稍后重试！");
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												ToastUtil.showToast(context, getString(R.string.fail_access));
											}
											DialogUtil.closeProgressDialog();
										}
									});
						}
					}
				});
			}
		};
		listView.setAdapter(circleDymanicAdapter);
		// 刷新
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getFreshItem();
				
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stops the swipe spinner so only the bottom indicator runs during a load-more.
				swipeRefreshLayout.setRefreshing(false);
				if (objects.size() > 0) {
					getMoreItem(objects.get(objects.size() - 1).getCreateTime());
				}
			}
			
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getFreshItem();
			}
		});
		
	}
	
	/**
	 * 处理下拉刷新请求
	 */
	
	private void getFreshItem() {
		// First-page request with time 0 and "0" as the last argument; getMoreItem passes a time
		// and "1" instead.
		CircleApi.getAllCircleList(context,
				"0", "", 0, "0", new IApiCallBack() {
					@Override
					public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
						if (errorCode != -1) {
							if (response != null) {
								NeighborCircleResponseBean circleResponseBean = FastJsonUtil.parseObject(
										response.toString(), NeighborCircleResponseBean.class);
								if (circleResponseBean != null && "00".equals(circleResponseBean.getErrorcode())) {
									List<NeighborCircleBean> beans = circleResponseBean
											.getResponse().getItem();
									// Every fetched post is marked with type 0 and unreadCircle 1
									// before being saved.
									for (int i = 0; i < beans.size(); i++) {
										beans.get(i).setType(0);
										beans.get(i).setUnreadCircle(1);
									}
									try {
										// Server results go only into the database; the list is
										// rebuilt from the database below.
										CircleDBHelper.getInstance(context).inserList(beans);
									} catch (SQLException e) {
										e.printStackTrace();
									}
								} else {
									ToastUtil
											.showToast(
													context,
													circleResponseBean != null ? circleResponseBean.getMsg() : getString(R.string.fail_access));
								}
							} else {
								ToastUtil.showToast(context, getString(R.string.fail_access));
							}
						} else {
							ToastUtil.showToast(context, getString(R.string.fail_access));
						}
						// Runs after success and failure alike, so a failed fetch still leaves the
						// list showing whatever the cache holds.
						objects.clear();
						getRefreshItem();
						// Both refresh indicators are stopped whatever the outcome.
						swipeRefreshLayout.setRefreshing(false);
						pullToRefreshListView.onRefreshComplete();
					}
				});
	}

	/**
	 * time is the createTime of the last row shown when the pull-up started.
	 */
	private void getMoreItem(final long time) {
		CircleApi.getAllCircleList(context,
				"0", "", time, "1", new IApiCallBack() {
					@Override
					public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
						if (errorCode != -1) {
							if (response != null) {
								NeighborCircleResponseBean circleResponseBean = FastJsonUtil.parseObject(
										response.toString(), NeighborCircleResponseBean.class);
								if (circleResponseBean != null && "00".equals(circleResponseBean.getErrorcode())) {
									List<NeighborCircleBean> beans = circleResponseBean
											.getResponse().getItem();
									for (int i = 0; i < beans.size(); i++) {
										beans.get(i).setType(0);
										beans.get(i).setUnreadCircle(1);
									}
									try {
										CircleDBHelper.getInstance(context).inserList(beans);
										// Reads from the database with the current row count as
										// the second argument and appends the result; with 20 rows
										// shown the call is getCirlceListFrom(0, 20).
										List<NeighborCircleBean> lsit = CircleDBHelper.getInstance(context).getCirlceListFrom(0,objects.size());
										objects.addAll(lsit);
										circleDymanicAdapter.notifyDataSetChanged();
									} catch (SQLException e) {
										e.printStackTrace();
									}
								} else {
									ToastUtil
											.showToast(
													context,
													circleResponseBean != null ? circleResponseBean
															.getMsg() : getString(R.string.fail_access));
								}
							}
						} else {
							// On a failed request, rows are still appended from the cache when the
							// list is not empty.
							try {
								if(objects.size() >0){
									objects.addAll(CircleDBHelper.getInstance(context).getCirlceListFrom(0,objects.size()));
									circleDymanicAdapter.notifyDataSetChanged();
								}
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
						// Ends the pull-up indicator on every path.
						pullToRefreshListView.onRefreshComplete();
					}
				});
	}
	
	/**
	 * Replaces the list with the cache contents from getCirlceListFrom(0, 0) and returns the row
	 * count; a SQLException leaves the list empty and returns 0.
	 */
	private int getRefreshItem() {
		List<NeighborCircleBean> circleList = new ArrayList<>();
		try {
			circleList = CircleDBHelper.getInstance(context).getCirlceListFrom(0,0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		objects.clear();
		objects.addAll(circleList);
		circleDymanicAdapter.notifyDataSetChanged();
		int count = 0;
		if (circleList.size() > 0) {
			count = circleList.size();
		}
		return count;
	}
	
	private void initOnTouchEvent() {
		// A touch on the list while the input bar is open closes the bar, brings back the main bar
		// and hides the keyboard; returning true consumes that touch so it neither scrolls nor
		// hits a row.
		listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean z = false;
				if (bottomLl.getVisibility() == View.VISIBLE) {
					showBottomBar();
					KeyboardUtility.closeKeyboard(getActivity());
					bottomLl.setVisibility(View.GONE);
					z = true;
				}
				return z;
			}
		});
	}
	
	private void initUnreadCount() {
		try {
			// On a SQLException unreadCount keeps its previous value, so the banner shows the last
			// known count.
			unreadCount = CircleMsgDBHelper.getInstance(context).getUnreadCount();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// A positive count shows the banner with the count and the newest message's avatar; zero
		// hides the banner.
		if (unreadCount > 0) {
			msgTLl.setVisibility(View.VISIBLE);
			msgCount.setText(String.format(getString(R.string.new_msg_count), unreadCount));
			NeighborCircleMsgBean bean = null;
			try {
				bean = CircleMsgDBHelper.getInstance(context).getCircleNew();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			if (bean != null) {
				imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context,
								bean.getFaceUrl()), faceIv,
						RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, faceIv));
			}
		} else {
			msgTLl.setVisibility(View.GONE);
		}
	}
	
	private void getBroacast() {
		IntentFilter cmdFilter = new IntentFilter("com.yq.yh.cmd.toast.broadcast");
		// 接收到广播后的处理
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context contetxt, Intent intent) {
				try {
					String action = intent.getStringExtra("action");

                    /*  0为微邻圈内容
                        1 评论
                        2 回复评论
                        3 点赞
                        4 删除微邻圈
                        5 删除评论
                        6 删除赞
					 */
					if ("0".equals(action)) {
						// A post with a non-empty sign replaces any rows with the same sign,
						// taking over their content list first; the post is then put at the top,
						// so a post with an empty sign is only added.
						NeighborCircleBean neighborCircleBean = (NeighborCircleBean) intent.getSerializableExtra
								("neighborCircleBean");
						for (int i = 0; i < objects.size(); i++) {
							if (!StringUtil.isEmpty(neighborCircleBean.getSign())) {
								if (neighborCircleBean.getSign().equals(objects.get(i).getSign())) {
									//防止缩略图消失
									List<NeighborCircleContent> objPicList = objects.get(i).getNeighborCircleContents();
									neighborCircleBean.setNeighborCircleContents(objPicList);
									objects.remove(i);
								}
							}
						}
						objects.add(0, neighborCircleBean);
					} else if ("1".equals(action) || "2".equals(action)) {
						// A comment or reply is appended to each post whose id equals the
						// comment's WId, creating the comment list when it is null.
						NeighborCircleCom com = (NeighborCircleCom) intent.getSerializableExtra("com");
						for (int i = 0; i < objects.size(); i++) {
							if (objects.get(i).getId().equals(com.getWId())) {
								List<NeighborCircleCom> coms = objects.get(i).getNeighborCircleComs();
								if (coms == null) {
									List<NeighborCircleCom> c = new ArrayList<>();
									c.add(com);
									objects.get(i).setNeighborCircleComs(c);
								} else {
									coms.add(com);
									objects.get(i).setNeighborCircleComs(coms);
								}
							}
						}
					} else if ("3".equals(action)) {
						NeighborCirclePraise circlePraise = (NeighborCirclePraise) intent.getSerializableExtra
								("circlePraise");
						// A praise is added only when the post has no praise with the same ZId;
						// the loop stops at the first matching post.
						for (int i = 0; i < objects.size(); i++) {
							if (objects.get(i).getId().equals(circlePraise.getWId())) {
								List<NeighborCirclePraise> praises = objects.get(i)
										.getNeighborCirclePraises();
								if (praises == null) {
									List<NeighborCirclePraise> p = new ArrayList<>();
									p.add(circlePraise);
									objects.get(i).setNeighborCirclePraises(p);
								} else {
									Boolean isExist = false;
									for (int j = 0; j < praises.size(); j++) {
										if (praises.get(j).getZId().equals(circlePraise.getZId())) {
											isExist = true;
											break;
										}
									}
									if (!isExist) {
										praises.add(circlePraise);
										objects.get(i).setNeighborCirclePraises(praises);
									}
								}
								break;
							}
						}
					} else if ("4".equals(action)) {
						NeighborCircleBean neighborCircleBean = (NeighborCircleBean) intent.getSerializableExtra
								("neighborCircleBean");
						// Only one row is removed, the last one whose id matches; with no match
						// the list is unchanged.
						int postionIndex = -1;
						for (int i = 0; i < objects.size(); i++) {
							if (objects.get(i).getId().equals(neighborCircleBean.getId())) {
								postionIndex = i;
							}
						}
						if (postionIndex != -1) {
							objects.remove(postionIndex);
						}
					} else if ("5".equals(action)) {
						// For each matching post, the last comment with the same id is removed.
						NeighborCircleCom com = (NeighborCircleCom) intent.getSerializableExtra("com");
						for (int i = 0; i < objects.size(); i++) {
							if (objects.get(i).getId().equals(com.getWId())) {
								List<NeighborCircleCom> coms = objects.get(i).getNeighborCircleComs();
								int postionIndex = -1;
								if (coms != null) {
									for (int j = 0; j < coms.size(); j++) {
										if (coms.get(j).getId().equals(com.getId())) {
											postionIndex = j;
										}
									}
									if (postionIndex != -1) {
										coms.remove(postionIndex);
										objects.get(i).setNeighborCircleComs(coms);
									}
								}
							}
						}
					} else if ("6".equals(action)) {
						NeighborCirclePraise circlePraise = (NeighborCirclePraise) intent.getSerializableExtra
								("circlePraise");
						for (int i = 0; i < objects.size(); i++) {
							if (objects.get(i).getId().equals(circlePraise.getWId())) {
								List<NeighborCirclePraise> praises = objects.get(i)
										.getNeighborCirclePraises();
								int postionIndex = -1;
								if (praises != null) {
									for (int j = 0; j < praises.size(); j++) {
										// A praise matches on either its id or its ZId, and the
										// last match is removed.
										if (praises.get(j).getId().equals(circlePraise.getId()) || praises.get(j).getZId().equals(circlePraise.getZId())) {
											postionIndex = j;
										}
									}
									if (postionIndex >= 0 && postionIndex < praises.size()) {
										praises.remove(postionIndex);
									}
									objects.get(i).setNeighborCirclePraises(praises);
								}
							}
						}
					} else if ("updateCirlceSend".equals(action)) {
						// Updates the send value of the first row whose power and sign both match;
						// a missing sign or send extra skips the update, and a missing power
						// defaults to -1.
						String sign = intent.getStringExtra("sign");
						int send = intent.getIntExtra("send", -1);
						int power = intent.getIntExtra("power", -1);
						if (send != -1 && sign != null) {
							for (int i = 0; i < objects.size(); i++) {
								if (objects.get(i).getPower() == power) {
									if (objects.get(i).getSign().equals(sign)) {
										objects.get(i).setSend(send);
										break;
									}
								} else {
									continue;
								}
							}
						}
					}
					// Runs for every action, including ones no branch handles. Exceptions from
					// missing extras or null ids are printed, and the list may stay partly
					// updated.
					circleDymanicAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Registered on the activity, so it stays active until onDestroy, even while the
		// fragment's view is gone.
		getActivity().registerReceiver(receiver, cmdFilter);
		
		// A second receiver on the same action; every action except "0" refreshes the unread
		// banner, so both receivers get each broadcast.
		IntentFilter cmdMsgFilter = new IntentFilter("com.yq.yh.cmd.toast.broadcast");
		receiver_msg = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getStringExtra("action");
				if (!"0".equals(action)) {
					initUnreadCount();
				}
			}
		};
		getActivity().registerReceiver(receiver_msg, cmdMsgFilter);
	}
	
	@Override
	public void onDestroy() {
		// Unregisters both receivers; because getBroacast runs only while receiver is null, each
		// fragment instance registers them just once.
		super.onDestroy();
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
		if (receiver_msg != null) {
			getActivity().unregisterReceiver(receiver_msg);
		}
	}
	
	/**
	 * 监听输入框状态变化
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
							   int oldBottom) {
		// Both bottoms must be non-zero, and the bottom must shrink by more than keyHeight (more
		// than 640 pixels on a 1920-pixel screen) to count as the keyboard opening.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			if (ll_face_container.getVisibility() == View.VISIBLE) {
				// Unchecking the box hides the emoji panel through its checked-change listener.
				emotionCb.setChecked(false);
			}
		}
	}
	
	@Override
	public void onThumbPictureClick(ImageView imageView, List<ImageView> imageGroupList, List<String> urlList) {
		
	}
	
	@Override
	public void onPictureLongPress(ImageView pictureView, String pictureUrl, int pictureIndex) {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// getActivity().RESULT_OK reads the static Activity.RESULT_OK through an instance.
		if (requestCode == CREATE_SUCCESS_CODE && getActivity().RESULT_OK == resultCode) {
			Bundle bundle = data.getExtras();
			if (bundle != null && bundle.containsKey("bean")) {
				NeighborCircleBean bean = (NeighborCircleBean) bundle.getSerializable("bean");
				if (bean != null) {
					try {
						// Updates the database row found by sign with send 0 and the server id;
						// notifyDataSetChanged only redraws the current list, and the database
						// change shows up when the list is next rebuilt from the cache, such as in
						// onResume.
						CircleDBHelper.getInstance(getActivity()).updateSendAndIDBySign(bean,
								bean.getSign(),0, bean.getId());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				circleDymanicAdapter.notifyDataSetChanged();
			}
		}
	}
}
