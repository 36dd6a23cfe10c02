/*
 * Runs HomeSlideActivity in the left-menu layout chosen by the static AppConfig.listMode: mode 1
 * uses the list view, and any other mode uses the grid view. start() builds the activity and waits
 * for the 7 menu channels. idle() lets drawer slides finish, and tap() opens the left menu and
 * clicks a channel. listMode and the three fragments' static selectedIndex fields are shared by
 * every test in the JVM, so reset() restores them after each test. The last two tests call
 * ComponentDataModel.createFragment and IndexFrameModel directly, without an activity.
 */
package com.eldero.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.*;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.application.control.infolist.*;
import com.eldero.android.product.components.*;
import com.eldero.android.product.components.base.indexFrame.model.*;
import com.eldero.android.product.util.AppConfig;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends PortalTest {
	HomeSlideActivity a;
	AbsListView menu;

	/**
	 * Runs after every test, so a test that changes the static mode or selections does not leak
	 * them into the next one.
	 */
	@After
	public void reset() {
		AppConfig.listMode = 2;
		LeftListOneFragment.selectedIndex = LeftGridTwoFragment.selectedIndex = LeftGridThreeFragment.selectedIndex = 0;
	}

	/**
	 * Advances the main looper's clock 20 times by 50 ms, one second in all. After each step it
	 * calls computeScroll on the drawer layout, which carries the drawer's slide forward; without
	 * this an open or close may not finish and isDrawerOpen would report the old state.
	 */
	void idle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			a.findViewById(R.id.slide_drawer_layout).computeScroll();
		}
	}

	/**
	 * Returns the fragment currently placed in the content frame; callers check its type or
	 * identity after a channel switch.
	 */
	Fragment content() {
		return a.getSupportFragmentManager().findFragmentById(R.id.slide_content_frame);
	}

	/**
	 * True when the drawer whose view has the given id is open inside the slide drawer layout.
	 */
	boolean open(int frame) {
		return ((DrawerLayout) a.findViewById(R.id.slide_drawer_layout)).isDrawerOpen(a.findViewById(frame));
	}

	/**
	 * Sets the mode before building, because the activity reads it while it is created. setup()
	 * runs create through resume. The menu is then polled until the channel list has filled it.
	 */
	View start(int mode) {
		AppConfig.listMode = mode;
		a = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
		menu = a.findViewById(mode == 1 ? R.id.listview : R.id.gridview);
		waitFor(() -> menu.getCount() == 7);
		// Lets the first content fragment attach before its view is returned.
		idle();
		return content().getView();
	}

	/**
	 * getChildAt counts visible children only, so pos matches the adapter position only while the
	 * menu shows its first row at the top. pos is passed as both the position and the row id.
	 */
	View tap(int pos) {
		a.showLeftMenu();
		idle();
		View item = menu.getChildAt(pos);
		menu.performItemClick(item, pos, pos);
		idle();
		return item;
	}

	/**
	 * The indicator's first child holds one view per tab, in tab order.
	 */
	ViewGroup tabs(View home) {
		return (ViewGroup) ((ViewGroup) home.findViewById(R.id.indicator)).getChildAt(0);
	}

	/**
	 * Reads the last URL loaded into the intro WebView from its shadow; no page is actually
	 * fetched.
	 */
	String web(View home) {
		return shadowOf((WebView) home.findViewById(R.id.intro_webview)).getLastLoadedUrl();
	}

	/** Home: four tabs with icons over the pager, each tab showing its page; the pages are the home's own children. */
	@Test
	public void homeTabs() {
		View home = start(2);
		ViewGroup tabs = tabs(home);
		String[] titles = { "新闻资讯", "企业推介", "投资者关系", "官方微信" };
		int[] icons = { R.drawable.nj_bottom_one_selector, R.drawable.nj_bottom_two_selector, R.drawable.nj_bottom_three_selector, R.drawable.nj_bottom_four_selector };
		assertEquals(4, tabs.getChildCount());
		for (int i = 0; i < 4; i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			assertEquals(titles[i], tab.getText().toString());
			// Index 1 of getCompoundDrawables is the top drawable, so each icon must sit above its
			// text. The shadow reports the resource the drawable was created from.
			assertEquals(icons[i], shadowOf(tab.getCompoundDrawables()[1]).getCreatedFromResId());
			assertEquals(i == 0, tab.isSelected());
		}
		// The first tab's headings and a headline come from the network, so they are awaited
		// rather than asserted at once.
		waitFor(() -> findText(home, "要闻") != null && findText(home, "公告") != null && findText(home, "新建产业园正式开工") != null);
		assertEquals(3, a.getSupportFragmentManager().getFragments().size());
		tabs.getChildAt(1).performClick();
		waitFor(() -> findText(home, "智能制造示范基地介绍") != null);
		assertTrue(tabs.getChildAt(1).isSelected() && !tabs.getChildAt(0).isSelected());
		tabs.getChildAt(2).performClick();
		waitFor(() -> findText(home, "投资者接待日活动通知") != null);
		tabs.getChildAt(3).performClick();
		idle();
		// The fourth tab is a web page, not a list, so it is checked through the pager's
		// zero-based current item (3) and the URL its WebView loaded.
		assertEquals(3, ((ViewPager) home.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(AppConfig.baseUrl + "hudong.html", web(home));
	}

	/** Top bar: search opens WrapFragmentActivity type 8, menu opens the left menu; RightMenuFragment is the right menu. */
	@Test
	public void topBarAndRightMenu() {
		View home = start(2);
		// Clicking top_back_rl starts the search screen.
		home.findViewById(R.id.top_back_rl).performClick();
		Intent search = shadowOf(a).getNextStartedActivity();
		assertEquals(WrapFragmentActivity.class.getName(), search.getComponent().getClassName());
		// The default of 0 makes an intent without a type extra fail this check.
		assertEquals(8, search.getIntExtra("type", 0));
		home.findViewById(R.id.top_btn_rl).performClick();
		idle();
		assertTrue(open(R.id.slide_left_menu_frame));
		a.showRightMenu();
		idle();
		// Opening the right menu also closes the left one.
		assertTrue(open(R.id.slide_right_menu_frame) && !open(R.id.slide_left_menu_frame));
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.slide_right_menu_frame) instanceof RightMenuFragment);
	}

	/**
	 * Shared body of the three left-menu tests. selected is the colour resource of a highlighted
	 * row, or 0 to skip the highlight check, as mode 3 does.
	 */
	void menu(int mode, int selected) {
		// All three static selections are set to 1 before start, so whichever fragment the mode
		// uses begins on channel 1.
		LeftListOneFragment.selectedIndex = LeftGridTwoFragment.selectedIndex = LeftGridThreeFragment.selectedIndex = 1;
		start(mode);
		// In mode 2 the content stays IndexTabFragment despite the stored selection, and the
		// progress dialog it showed has been dismissed. In the other modes the content is channel
		// 1's list.
		if (mode == 2) {
			assertTrue(content() instanceof IndexTabFragment);
			assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
		} else {
			waitFor(() -> findText(content().getView(), "新闻资讯频道上线") != null);
		}
		// Position 5 is the 公司动态 channel. The tap must switch the content, close the drawer and
		// show the channel's title and image in the tapped row.
		View item = tap(5);
		waitFor(() -> findText(content().getView(), "公司召开年度工作会议") != null);
		assertNotNull(findText(content().getView(), "公司动态"));
		assertFalse(open(R.id.slide_left_menu_frame));
		assertEquals("公司动态", ((TextView) item.findViewById(R.id.channel_title)).getText().toString());
		waitFor(() -> ((ImageView) item.findViewById(R.id.channel_img)).getDrawable() != null);
		// The tapped row's background is a ColorDrawable of the selected colour and row 1, the old
		// selection, loses it. A background that is not a ColorDrawable counts as 0, so the cast
		// cannot throw.
		if (selected != 0) {
			int color = a.getResources().getColor(selected);
			assertEquals(color, ((ColorDrawable) menu.getChildAt(5).getBackground()).getColor());
			assertNotEquals(color, menu.getChildAt(1).getBackground() instanceof ColorDrawable ? ((ColorDrawable) menu.getChildAt(1).getBackground()).getColor() : 0);
		}
		// Tapping the current channel again only closes the menu. assertSame fails if the fragment
		// is rebuilt.
		Fragment shown = content();
		tap(5);
		assertFalse(open(R.id.slide_left_menu_frame));
		assertSame(shown, content());
		// Position 4 is the channel with an interaction URL, shown as a web page.
		tap(4);
		assertTrue(content() instanceof WebIntroFragment);
	}

	/** Left menus: a selection past the channel list opens the first channel. */
	@Test
	public void staleSelection() {
		// Only modes 1 and 3 are run. Index 9 lies past the 7 channels, so the fragment must show
		// IndexTabFragment and write 0 back into its static field.
		for (int mode : new int[] { 1, 3 }) {
			LeftListOneFragment.selectedIndex = LeftGridThreeFragment.selectedIndex = 9;
			start(mode);
			assertTrue(content() instanceof IndexTabFragment);
			assertEquals(0, mode == 1 ? LeftListOneFragment.selectedIndex : LeftGridThreeFragment.selectedIndex);
		}
	}

	/** Left menu, one-column list: opens the selected channel with its top bar, a tap switches the content and is highlighted. */
	@Test
	public void leftListOne() {
		menu(1, R.color.one_coloum_item_selected);
	}

	/** Left menu, two-column grid: progress dialog, every list reopens channel 0, a tap switches and is highlighted. */
	@Test
	public void leftGridTwo() {
		menu(2, R.color.two_coloum_item_selected);
	}

	/** Left menu, three-column grid: opens the selected channel, a tap switches the content. */
	@Test
	public void leftGridThree() {
		menu(3, 0);
	}

	/** createFragment: index type first, then an interaction URL, else an info list; null gives null. */
	@Test
	public void createFragment() {
		// The model is used alone, so the fragment choice can be checked without an activity.
		ComponentDataModel model = new ComponentDataModel(RuntimeEnvironment.getApplication(), null);
		IndexFrameEntity e = new IndexFrameEntity();
		e.setId("9");
		e.setName("N");
		// Setting both type "index" and an interaction URL shows that type is checked first.
		e.setHudongUrl("http://h/");
		e.setType("index");
		Fragment f = model.createFragment(e);
		assertTrue(f instanceof IndexTabFragment && ((List<?>) f.getArguments().getSerializable("list")).isEmpty());
		e.setType("");
		f = model.createFragment(e);
		// With the type empty, the URL alone selects WebIntroFragment and is passed as its url
		// argument.
		assertTrue(f instanceof WebIntroFragment && "http://h/".equals(f.getArguments().getString("url")));
		e.setHudongUrl("");
		f = model.createFragment(e);
		// getClass() == rules out subclasses, so only a plain InfoListFragment passes. It receives
		// the entity's id as resourceid and its name as title.
		assertTrue(f.getClass() == InfoListFragment.class && "9".equals(f.getArguments().getString("resourceid")) && "N".equals(f.getArguments().getString("title")));
		assertNull(model.createFragment(null));
	}

	/** Frames: a request replaces the saved list; with no network the saved list stays and home shows it. */
	@Test
	public void framesWhenDown() {
		// got records the what of every message in arrival order. frames is filled only from
		// message 123, whose obj is the frame list.
		List<Integer> got = new ArrayList<>();
		List<IndexFrameEntity> frames = new ArrayList<>();
		IndexFrameModel model = new IndexFrameModel(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				got.add(m.what);
				if (m.what == 123) frames.addAll((List<IndexFrameEntity>) m.obj);
			}
		});
		// Two requests while the network is up, both answered with 456, as the subList check below
		// shows.
		model.requestFrames();
		model.requestFrames();
		waitFor(() -> got.size() == 2);
		// Clearing the active network makes the app's connectivity check see no network.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// The offline request plus the local load must bring two more messages, neither of them
		// 456, and the saved list comes back through message 123.
		model.requestFrames();
		model.loadLocalFrames();
		waitFor(() -> got.size() == 4);
		assertEquals(Arrays.asList(456, 456), got.subList(0, 2));
		assertFalse(got.subList(2, 4).contains(456));
		assertEquals(7, frames.size());
		// Index 4 is the frame carrying the interaction URL, the same channel that tap(4) opens as
		// a web page in menu().
		assertEquals(AppConfig.baseUrl + "hudong.html", frames.get(4).getHudongUrl());
		// The home built offline shows the saved channels and the saved interaction URL.
		View home = start(2);
		assertEquals("公司动态", ((TextView) menu.getChildAt(5).findViewById(R.id.channel_title)).getText().toString());
		tabs(home).getChildAt(3).performClick();
		idle();
		assertEquals(AppConfig.baseUrl + "hudong.html", web(home));
	}
}
