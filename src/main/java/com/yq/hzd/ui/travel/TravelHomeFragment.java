/*
 * Builds the travel tab's screen. Each addPage call puts a tab label in the travel_tabs bar and
 * appends the label and its page fragment to two parallel lists, so a tab's index is also its
 * page's index in the ViewPager. The pager's adapter reads the pages list, a page-change listener
 * marks the matching tab selected, and each tab's click moves the pager to its own index. The
 * unread comment-notice badge is read from the local comments database on every resume and
 * whenever the fragment is shown again. The three header buttons open search, notices and note
 * writing through onClick.
 */
package com.yq.hzd.ui.travel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.hlj.db.travel.CommentsDBHelper;
import com.yq.hzd.ui.drive.DriveFragment;
import com.yq.hzd.ui.travel.travelNotesFragmentPack.NewsFragment;
import com.yq.hzd.ui.travel.travelNotesFragmentPack.ProfessionalFragment;
import com.yq.hzd.ui.travel.travelNotesFragmentPack.RoadBookFragment;
import com.yq.hzd.ui.travel.travelNotesFragmentPack.TravelFragment;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The travel tab: search, comment notices and "write a note" on top, then one page per list (the recommended
 * feed and the note categories), all kept alive so each loads once.
 */
public class TravelHomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Page fragments in tab order; index i here matches index i in tabs, which both the adapter
     * and the selection loop rely on.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private TextView noticeCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.travel_home_fragment, container, false);
        LinearLayout tabBar = (LinearLayout) view.findViewById(R.id.travel_tabs);
        // The order of these calls sets both the tab order and the page order; the page added
        // first is the one shown at start.
        addPage(tabBar, new NewsFragment(), R.string.travel_tab_news);
        addPage(tabBar, new TravelFragment(), R.string.travel_tab_notes);
        addPage(tabBar, new RoadBookFragment(), R.string.travel_tab_road_book);
        addPage(tabBar, new ProfessionalFragment(), R.string.travel_tab_professional);
        addPage(tabBar, new DriveFragment(), R.string.drive_tab);

        final ViewPager pager = (ViewPager) view.findViewById(R.id.travel_pager);
        // An offscreen limit equal to the page count (five here) keeps every created page
        // attached, so moving between tabs does not tear a page down and load it again.
        pager.setOffscreenPageLimit(pages.size());
        // The child fragment manager is used because the pages are nested inside this fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Exactly one tab ends up selected, the one whose index equals the new position;
                // the tab text colour comes from a state list, so the selected state changes how
                // the tab looks.
                for (int i = 0; i < tabs.size(); i++) {
                    tabs.get(i).setSelected(i == position);
                }
            }
        });
        for (int i = 0; i < tabs.size(); i++) {
            // Copied into a final local so each listener keeps its own index rather than the loop
            // variable.
            final int position = i;
            tabs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
        }
        // The pager reports no page selection for its initial page 0, so the first tab is selected
        // by hand here.
        tabs.get(0).setSelected(true);
        noticeCount = (TextView) view.findViewById(R.id.travel_notice_count);
        view.findViewById(R.id.travel_search).setOnClickListener(this);
        view.findViewById(R.id.travel_notice).setOnClickListener(this);
        view.findViewById(R.id.travel_write).setOnClickListener(this);
        return view;
    }

    private void addPage(LinearLayout tabBar, Fragment page, int title) {
        TextView tab = new TextView(getActivity());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
        // Width 0 with weight 1 makes all tabs share the bar's width equally, whatever their text.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
        pages.add(page);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge so notices that arrived while another screen was in front are
        // counted.
        showNoticeCount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onResume does not run when the fragment is only hidden and shown again inside the same
        // activity, so the badge is refreshed here as well.
        if (!hidden) {
            showNoticeCount();
        }
    }

    /** Unread comment notices (stored as they arrive through the chat service). */
    private void showNoticeCount() {
        int count = 0;
        // If the read throws, the count stays 0, which hides the badge instead of ending the
        // screen.
        try {
            count = CommentsDBHelper.getInstance(getActivity()).getAllUnreadCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        noticeCount.setText(String.valueOf(count));
        // A count of 0 removes the badge from the layout; any positive count shows it with its
        // number.
        noticeCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.travel_search:
                startActivity(new Intent(getActivity(), TravelSearchActivity.class));
                break;
            case R.id.travel_notice:
                startActivity(new Intent(getActivity(), CommentsNoticeActivity.class));
                break;
            case R.id.travel_write:
                startActivity(new Intent(getActivity(), CreateTravelActivity.class).putExtra("isMain", true));
                break;
            default:
                break;
        }
    }
}
