/*
 * Exercises the info-list screens: paging, pull to refresh, read marks, search, push messages and
 * offline behaviour. host() puts a fragment alone in a fresh FragmentActivity with its resourceid,
 * title, orderType and issearch arguments. Other screens are reached from HomeSlideActivity, and
 * open() follows the WrapFragmentActivity intent of a given type. data() removes the header
 * wrapper from a list's adapter, and ids() joins the item ids into one string, so the order of
 * pages can be compared in a single assert. Read marks and saved pages outlive a fragment, so
 * several tests host a second fragment to see what the first one stored.
 */
package com.eldero.android;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.platform.util.net.HttpUtils;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.application.control.adapter.InfoListAdapter;
import com.eldero.android.product.application.control.infolist.InfoListFragment;
import com.eldero.android.product.application.control.infolist.InfoListFragment2;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.stream.Stream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class InfoListTest extends PortalTest {
	static final String R1 = "1701", R4 = "1704", T1 = "企业推介", T4 = "投资者关系";

	/**
	 * A ListView with headers or footers wraps its adapter in HeaderViewListAdapter. Unwrapping it
	 * makes counts and items cover the data rows only.
	 */
	static Adapter data(ListView l) {
		Adapter a = l.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/**
	 * Joins the infoIds in adapter order with a space before each and trims the leading one; items
	 * 1018 and 1013 give "1018 1013".
	 */
	static String ids(ListView l) {
		String s = "";
		for (int i = 0; i < data(l).getCount(); i++) s += " " + ((InfoListEntity) data(l).getItem(i)).getInfoId();
		return s.trim();
	}

	/**
	 * Waits for n data items and for more than two child views, so rows are on screen before v()
	 * reads them.
	 */
	static void rows(ListView l, int n) {
		waitFor(() -> data(l).getCount() == n && l.getChildCount() > 2);
	}

	/**
	 * pos is a position of the list itself, the same kind performItemClick takes; subtracting the
	 * first visible position turns it into a child index.
	 */
	static <T extends View> T v(ListView l, int pos, int id) {
		return l.getChildAt(pos - l.getFirstVisiblePosition()).findViewById(id);
	}

	/**
	 * A row counts as read when its title uses the list_title_isread colour.
	 */
	static boolean read(ListView l, int pos) {
		int c = ((TextView) v(l, pos, R.id.infolist_item_title)).getCurrentTextColor();
		return c == l.getResources().getColor(R.color.list_title_isread);
	}

	/**
	 * Each call builds a new FragmentActivity. commitNow adds the fragment synchronously, so its
	 * view and listView exist on return.
	 */
	static <T extends Fragment> T host(T f, String res, String title, int order, int search) {
		Bundle b = new Bundle();
		b.putString("resourceid", res);
		b.putString("title", title);
		b.putInt("orderType", order);
		b.putInt("issearch", search);
		f.setArguments(b);
		Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, f).commitNow();
		return f;
	}

	/**
	 * The one-element array carries the match out of the lambda. A fragment counts only while its
	 * view is shown, so the tab currently visible is picked.
	 */
	static <T> T find(FragmentActivity a, Class<T> c) {
		Object[] f = { null };
		waitFor(() -> (f[0] = all(a.getSupportFragmentManager())
				.filter(x -> c.isInstance(x) && x.getView() != null && x.getView().isShown()).findFirst().orElse(null)) != null);
		return c.cast(f[0]);
	}

	/** Every fragment of the manager, with the children of each. */
	static Stream<Fragment> all(FragmentManager m) {
		// Recurses into each fragment's child manager, so fragments nested in pagers are found
		// too.
		return m.getFragments().stream().flatMap(x -> Stream.concat(Stream.of(x), all(x.getChildFragmentManager())));
	}

	/**
	 * Pops the next started intent, checks that it targets WrapFragmentActivity with the given
	 * type extra, and builds that activity from it.
	 */
	static Activity open(Activity from, int type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(WrapFragmentActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(type, i.getIntExtra("type", 0));
		return Robolectric.buildActivity(WrapFragmentActivity.class, i).setup().get();
	}

	/**
	 * The last adapter position is the footer. Its view is built through the adapter, so it can be
	 * read or clicked whether or not it is on screen.
	 */
	static TextView footer(ListView l) {
		return (TextView) l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l);
	}

	/**
	 * Sends down, move and up (action codes 0, 2 and 1) at x 9: down at y 9, then move and up at y
	 * 300. That is a 291-pixel downward drag, which the list takes as a pull to refresh.
	 */
	static void pull(ListView l) {
		for (int a : new int[] { 0, 2, 1 }) l.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 9, a == 0 ? 9 : 300, 0));
	}

	/**
	 * With n at 0 no rows are awaited; this is used when the keyword should be refused.
	 */
	static Activity search(Activity w, String k, int n) {
		((EditText) w.findViewById(R.id.search_keyword_edit)).setText(k);
		w.findViewById(R.id.search_btn).performClick();
		// The result list must reach n rows.
		if (n > 0) rows(w.findViewById(R.id.search_list), n);
		return w;
	}

	/** Tabs 企业推介 (InfoListFragment2 of 1701) and 投资者关系 (InfoListFragment of 1704) show their rows; the home hands a tab's read mark to it. */
	@Test
	public void homeTabsShowInfoRows() {
		HomeSlideActivity h = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
		// find picks the InfoListFragment2 whose view is shown, which is the 企业推介 tab's list.
		ListView l = find(h, InfoListFragment2.class).listView;
		rows(l, 10);
		assertTrue(ids(l).startsWith("1018 1013"));
		assertNotNull(findText(l, "智能制造示范基地介绍。企业推介部发布的详细内容摘要。"));
		ImageView iv = v(l, 3, R.id.infolist_item_image);
		// Row 3 first shows the nj_default_img placeholder until its image arrives.
		waitFor(() -> shadowOf(iv.getDrawable()).getCreatedFromResId() != R.drawable.nj_default_img);
		findText(h.getWindow().getDecorView(), T1).performClick();
		l.performItemClick(l.getChildAt(3), 3, 3);
		// peek leaves the intent queued, so open() can still pop it. receiveResult then hands the
		// content screen's result intent back to the home with result code 33.
		Intent i = shadowOf(h).peekNextStartedActivityForResult().intent;
		shadowOf(h).receiveResult(i, 33, shadowOf(open(h, 9)).getResultIntent());
		// A newly hosted list of 1701 shows row 3 read, so the mark was stored and not only kept
		// in one adapter.
		rows(l = host(new InfoListFragment2(), R1, T1, 1, 0).listView, 10);
		assertTrue(read(l, 3));
		findText(h.getWindow().getDecorView(), T4).performClick();
		InfoListFragment f = find(h, InfoListFragment.class);
		rows(l = f.listView, 10);
		assertEquals(View.GONE, f.bigImage.getVisibility());
		assertEquals("投资者接待日活动通知", ((TextView) v(l, 2, R.id.infolist_item_title)).getText().toString());
		assertNotNull(findText(l, "投资者接待日活动通知。证券部发布的详细内容摘要。"));
		// Only the date prefix is matched, as a pattern.
		assertTrue(((TextView) v(l, 2, R.id.infolist_item_time)).getText().toString().matches("2024-04-2\\d"));
	}

	/** A recycled row bound to an item without a source shows no source. */
	@Test
	public void recycledRowClearsSource() {
		ArrayList<InfoListEntity> infos = new ArrayList<>();
		for (String source : new String[] { "证券部", "" }) {
			InfoListEntity e = new InfoListEntity();
			e.setInfotitle("T");
			e.setTime("0");
			e.setSource(source);
			infos.add(e);
		}
		// The adapter is given an activity that was built but never set up.
		InfoListAdapter adapter = new InfoListAdapter(infos, Robolectric.buildActivity(Activity.class).get(), "");
		View row = adapter.getView(0, null, null);
		TextView source = row.findViewById(R.id.infolist_item_sources);
		assertEquals("来源：证券部", source.getText().toString());
		// Passing the old row as convertView makes the adapter reuse it, so source is the same
		// TextView and must be cleared when item 1, with an empty source, is bound.
		assertSame(row, adapter.getView(1, row, null));
		assertEquals("", source.getText().toString());
	}

	/** The end loads the next page appended (topid/orderid cursor), a pull reloads page one; save-flow shows no image. */
	@Test
	public void endLoadsNextPagePullRefreshes() {
		// Turns on save-flow in SpUtil before hosting, so rows must keep the default image.
		SpUtil.put(RuntimeEnvironment.getApplication(), "issetting_saveflowopen", true);
		ListView l = host(new InfoListFragment2(), R1, T1, 1, 0).listView;
		rows(l, 10);
		String first = ids(l);
		// Clicking the footer asks for the next page, which is appended after the first ten rows.
		footer(l).performClick();
		rows(l, 13);
		assertEquals(first + " 1023 1024 1025", ids(l));
		// A pull reloads page one and replaces all 13 rows with the first 10, in the same order.
		pull(l);
		rows(l, 10);
		assertEquals(first, ids(l));
		ImageView iv = v(l, 3, R.id.infolist_item_image);
		assertEquals(R.drawable.nj_default_img, shadowOf(iv.getDrawable()).getCreatedFromResId());
	}

	/** A row opens its content (type 9, infocontent.do); result 33 marks it read, also after a restart; headers open nothing. */
	@Test
	public void rowOpensContentAndIsMarkedRead() {
		InfoListFragment2 f = host(new InfoListFragment2(), R1, T1, 1, 0);
		ListView l = f.listView;
		rows(l, 10);
		Activity a = f.getActivity();
		// A click at position 1 starts nothing.
		l.performItemClick(l.getChildAt(1), 1, 1);
		assertNull(shadowOf(a).getNextStartedActivity());
		// The title view is passed instead of the row, and the click still opens the content.
		l.performItemClick(v(l, 3, R.id.infolist_item_title), 3, 3);
		// peek keeps the intent queued so open() can pop it; the intent is reused below for
		// receiveResult.
		Intent i = shadowOf(a).peekNextStartedActivityForResult().intent;
		Activity w = open(a, 9);
		String url = shadowOf((WebView) w.findViewById(R.id.intro_webview)).getLastLoadedUrl();
		assertTrue(url, url.contains("infocontent.do?infoid=1013"));
		// Fetches the same URL directly to check that the page it serves contains the title.
		assertTrue(HttpUtils.get(url).contains("智能制造示范基地介绍"));
		// The content screen has set result 33 by the time it is set up.
		assertEquals(33, shadowOf(w).getResultCode());
		shadowOf(a).receiveResult(i, 33, shadowOf(w).getResultIntent());
		rows(l, 10);
		assertTrue(read(l, 3));
		assertFalse(read(l, 2));
		// A newly hosted list still shows row 3 read.
		rows(l = host(new InfoListFragment2(), R1, T1, 1, 0).listView, 10);
		assertTrue(read(l, 3));
	}

	/** Search from the top bar and from a list's search bar (its resourceid): empty keyword refused, matches listed and opened. */
	@Test
	public void searchListsMatchesAndOpensThem() {
		HomeSlideActivity h = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
		h.findViewById(R.id.top_back_rl).performClick();
		// A keyword of one space is refused like an empty one, with a toast.
		Activity w = search(open(h, 8), " ", 0);
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		ListView l = search(w, "年报", 4).findViewById(R.id.search_list);
		// Top-bar search covers every channel and returns four matches in this order.
		assertEquals("1026 1011 1033 1037", ids(l));
		assertNotNull(findText(l, "来源：证券部"));
		l.performItemClick(l.getChildAt(0), 0, 0);
		// The clicked row's entity travels as the serializable listEntity in the bundle extra
		// named bundle.
		assertEquals(data(l).getItem(0), open(w, 9).getIntent().getBundleExtra("bundle").getSerializable("listEntity"));
		// issearch 1 shows the list's search bar. A search from there is limited to resourceid
		// 1704, so only three of the four matches come back.
		InfoListFragment f = host(new InfoListFragment(), R4, T4, 1, 1);
		f.getView().findViewById(R.id.list_search).performClick();
		l = search(open(f.getActivity(), 8), "年报", 3).findViewById(R.id.search_list);
		assertEquals("1026 1033 1037", ids(l));
	}

	/** The right menu's push messages list pushinfolist.do and open the content. */
	@Test
	public void pushMessagesListAndOpen() {
		HomeSlideActivity h = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
		h.findViewById(R.id.home_right_message).performClick();
		// The messages row starts WrapFragmentActivity type 7, whose push_list shows three
		// messages.
		Activity w = open(h, 7);
		ListView l = w.findViewById(R.id.push_list);
		rows(l, 3);
		assertEquals("1003 1016 1031", ids(l));
		// Opening a message leads to the content screen, type 9.
		l.performItemClick(l.getChildAt(1), 1, 1);
		open(w, 9);
	}

	/** Cursor per orderType: 2 pages by time (InfoListFragment2); InfoListFragment pages by topid/orderid and pulls back to page one. */
	@Test
	public void cursorFollowsOrderType() {
		// orderType 2 makes the pages follow time order, so the ids rise from 1013 to 1025 across
		// both pages.
		ListView l = host(new InfoListFragment2(), R1, T1, 2, 0).listView;
		rows(l, 10);
		footer(l).performClick();
		rows(l, 13);
		assertEquals("1013 1014 1015 1016 1017 1018 1019 1020 1021 1022 1023 1024 1025", ids(l));
		// InfoListFragment with orderType 1 begins at 1030. Its next page adds two rows, 12 in
		// all, and a pull brings back the first ten.
		rows(l = host(new InfoListFragment(), R4, T4, 1, 0).listView, 10);
		footer(l).performClick();
		rows(l, 12);
		assertEquals("1030 1026 1027 1028 1029 1031 1032 1033 1034 1035 1036 1037", ids(l));
		pull(l);
		rows(l, 10);
	}

	/** Failure keeps the rows and marks the footer; a restart offline shows the saved page; an empty list shows list_nodata_layout. */
	@Test
	public void failureKeepsRowsSavedPageShowsNoData() {
		// Resourceid "0" with an empty title yields no rows, so the no-data layout appears.
		InfoListFragment e = host(new InfoListFragment(), "0", "", 1, 0);
		waitFor(() -> e.noDataLayout.getVisibility() == View.VISIBLE);
		ListView l = host(new InfoListFragment2(), R1, T1, 1, 0).listView;
		rows(l, 10);
		// The network is switched off only after the first page has loaded and been saved.
		shadowOf(l.getContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		footer(l).performClick();
		// A failed next page keeps all ten rows and only changes the footer text.
		waitFor(() -> footer(l).getText().toString().equals("加载失败，点击重试"));
		assertEquals(10, data(l).getCount());
		// A new host of 1701 while offline shows the saved page under the 下拉刷新 header, and no
		// no-data layout.
		InfoListFragment2 f = host(new InfoListFragment2(), R1, T1, 1, 0);
		waitFor(() -> ((TextView) f.listView.getAdapter().getView(0, null, f.listView)).getText().toString().equals("下拉刷新"));
		rows(f.listView, 10);
		assertEquals(View.GONE, f.noDataLayout.getVisibility());
		// 1704 was never loaded in this test, so offline there is no saved page and no-data shows.
		InfoListFragment g = host(new InfoListFragment(), R4, T4, 1, 0);
		waitFor(() -> g.noDataLayout.getVisibility() == View.VISIBLE);
	}
}
