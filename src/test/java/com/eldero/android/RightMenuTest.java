/*
 * Covers the right menu of HomeSlideActivity: login and logout, the login screen chosen by
 * login_type, subscriptions, favourites, offline files and the remaining rows. hc keeps the home's
 * controller, so a test can pause and resume the home after a login. tap() sets ClickUtil's static
 * lastClickTime to 0 by reflection before each click, so taps in quick succession still start
 * activities. ctl() builds whichever activity an intent names. Login state comes either from the
 * login screens or from UserInfoModel.login, and DbUtils fills subscribe.db and favorite.db before
 * the screens that read them are opened.
 */
package com.eldero.android;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;
import com.eldero.android.platform.util.SpUtil;
import com.eldero.android.platform.utils.ClickUtil;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.control.activity.HomeSlideActivity;
import com.eldero.android.product.application.control.infolist.RightMenuFragment;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.user.model.UserInfoModel;
import com.lidroid.xutils.DbUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

public class RightMenuTest extends PortalTest {
	/**
	 * Class-name prefixes; target screens are compared as strings against these.
	 */
	static final String P = "com.eldero.android.product.", U = P + "components.base.user.activity.User",
			A = P + "application.control.activity.";
	/**
	 * AV is the avatar resource a logged-out user is shown.
	 */
	static final int AV = R.drawable.product_right_user_avatar;
	ActivityController<HomeSlideActivity> hc;
	HomeSlideActivity home;

	void home() {
		home = (hc = Robolectric.buildActivity(HomeSlideActivity.class).setup()).get();
	}

	String name() {
		return ((TextView) home.findViewById(R.id.home_right_user_name)).getText().toString();
	}

	String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	/**
	 * Setting lastClickTime to 0 disables ClickUtil's short-interval check for this one click.
	 * Returns the popped intent, or null when the click started nothing.
	 */
	Intent tap(int id) throws Exception {
		Field f = ClickUtil.class.getDeclaredField("lastClickTime");
		f.setAccessible(true);
		f.setLong(null, 0);
		home.findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Loads the class named by the intent's component and builds a controller for it; asSubclass
	 * makes a name that is not an Activity fail here.
	 */
	ActivityController<? extends Activity> ctl(Intent i) throws Exception {
		return Robolectric.buildActivity(Class.forName(cls(i)).asSubclass(Activity.class), i);
	}

	Activity open(Intent i) throws Exception {
		return ctl(i).setup().get();
	}

	/**
	 * Opens the login screen from the intent, fills both fields and presses login. The screen is
	 * returned so the caller can wait for it to finish or stay.
	 */
	Activity login(Intent i, String n, String p) throws Exception {
		var a = open(i);
		((EditText) a.findViewById(R.id.user_login_name)).setText(n);
		((EditText) a.findViewById(R.id.user_login_password)).setText(p);
		a.findViewById(R.id.user_login_button).performClick();
		return a;
	}

	/**
	 * Logs in through the model alone, with no screen, and waits until the model holds a user.
	 */
	void login(String n, String p) {
		var m = new UserInfoModel(getApplication(), null);
		m.login(n, p, "2");
		waitFor(() -> m.getUserInfo() != null);
	}

	/**
	 * Opens the named database through DbUtils with version 1, so the test can write or read the
	 * tables the app's screens use.
	 */
	DbUtils db(String name) {
		return DbUtils.create(getApplication(), name, 1, null);
	}

	/**
	 * Stores one channel with only a name, so screens that read subscribe.db have a local entry.
	 */
	void saveChannel() throws Exception {
		var c = new IndexFrameEntity();
		c.setName("旧频道");
		db("subscribe.db").saveAll(Arrays.asList(c));
	}

	/**
	 * Checks that the latest dialog is the logout prompt, presses the button with the given text
	 * and expects the dialog dismissed.
	 */
	void dialog(String button) {
		var d = ShadowDialog.getLatestDialog();
		assertNotNull(findText(d.getWindow().getDecorView(), "退出登录"));
		findText(d.getWindow().getDecorView(), button).performClick();
		assertFalse(d.isShowing());
	}

	/** Logged out: login-now, default avatar; avatar opens group login; success shows name and avatar on return. */
	@Test
	public void avatarLogin() throws Exception {
		home();
		assertEquals("立即登录", name());
		ImageView av = home.findViewById(R.id.home_right_user_avatar);
		assertEquals(AV, shadowOf(av.getDrawable()).getCreatedFromResId());
		var i = tap(R.id.user_avatar_linear);
		assertEquals(U + "GroupLogin", cls(i));
		var l = login(i, "zhangsan", "123456");
		waitFor(l::isFinishing);
		// Pausing and resuming the home makes the right menu show the logged-in user.
		hc.pause().resume();
		assertEquals("张三", name());
		// The user's avatar loads later, so the default resource is awaited to go.
		waitFor(() -> shadowOf(av.getDrawable()).getCreatedFromResId() != AV);
	}

	/** login_type picks the login screen, from avatar and subscriptions: 1 phone, 2 common, 3 social, "" group. */
	@Test
	public void loginTypeChoice() throws Exception {
		home();
		String[] t = { "1", "2", "3", "" }, s = { "Phone", "Common", "Social", "Group" };
		for (int k = 0; k < 4; k++) {
			// refreshUserInfo is called directly, so the new login_type takes effect without
			// rebuilding the home. The avatar and the subscribe row must open the same login
			// screen.
			SpUtil.put(home, "login_type", t[k]);
			((RightMenuFragment) home.getSupportFragmentManager().findFragmentById(R.id.slide_right_menu_frame))
					.refreshUserInfo();
			assertEquals(U + s[k] + "Login", cls(tap(R.id.user_avatar_linear)));
			assertEquals(U + s[k] + "Login", cls(tap(R.id.home_right_subscribe)));
		}
	}

	/** A wrong password shows the server's errormsg, saves no user; an empty field is refused with a toast. */
	@Test
	public void failedLogin() throws Exception {
		// CommonLogin is opened directly from an intent, without the home.
		var i = new Intent().setClassName(getApplication(), U + "CommonLogin");
		var l = login(i, "zhangsan", "12345");
		waitFor(() -> "用户名或密码错误".equals(getTextOfLatestToast()));
		assertFalse(l.isFinishing());
		// A fresh model finds no stored user.
		assertNull(new UserInfoModel(l, null).getUserInfo());
		// The toast is checked at once, with no wait, so the empty-field check runs before any
		// request. A name of one space counts as empty.
		login(i, " ", "123456");
		assertEquals("用户名和密码不能为空", getTextOfLatestToast());
		login(i, "zhangsan", "");
		assertEquals("用户名和密码不能为空", getTextOfLatestToast());
	}

	/** Logged in, the avatar asks to log out: cancel only closes; OK clears subscriptions, logs out. */
	@Test
	public void logout() throws Exception {
		login("lisi", "654321");
		saveChannel();
		home();
		assertEquals("李四", name());
		// Logged in, the avatar starts no activity and shows the logout prompt instead.
		assertNull(tap(R.id.user_avatar_linear));
		dialog("取消");
		assertEquals("李四", name());
		tap(R.id.user_avatar_linear);
		dialog("确定");
		assertEquals("立即登录", name());
		assertNull(new UserInfoModel(home, null).getUserInfo());
		// Logging out empties subscribe.db, including the channel saved above.
		assertEquals(0, db("subscribe.db").findAll(IndexFrameEntity.class).size());
		// After logout the avatar opens CommonLogin.
		assertEquals(U + "CommonLogin", cls(tap(R.id.user_avatar_linear)));
	}

	/** Subscriptions logged out: login with tragetName, which opens SubscribeMyListActivity after success. */
	@Test
	public void subscribeLoggedOut() throws Exception {
		home();
		var i = tap(R.id.home_right_subscribe);
		assertEquals(U + "GroupLogin", cls(i));
		var l = login(i, "zhangsan", "123456");
		// The login screen finishes and itself starts SubscribeMyListActivity.
		waitFor(l::isFinishing);
		assertEquals(P + "components.base.subscribe.activity.SubscribeMyListActivity",
				cls(shadowOf(l).getNextStartedActivity()));
	}

	/** Subscriptions logged in: the saved channels, then the user's channels from mybookcateslist.do. */
	@Test
	public void subscribeLoggedIn() throws Exception {
		login("zhangsan", "123456");
		saveChannel();
		home();
		var i = tap(R.id.home_right_subscribe);
		// The activity is only created, not resumed, so its first list content can be seen before
		// the request replaces it.
		ListView lv = ctl(i).create().get().findViewById(R.id.subscribe_list);
		// runOneTask steps the looper one task at a time, stopping as soon as the saved channel
		// shows, before the server list arrives.
		while (lv.getAdapter().getCount() == 0) {
			shadowOf(getMainLooper()).runOneTask();
		}
		assertEquals("旧频道", lv.getAdapter().getItem(0));
		waitFor(() -> lv.getAdapter().getCount() == 3);
		// Taking 4 characters at 4*k gives the three expected names in order: 新闻资讯, 企业推介, 公司动态.
		for (int k = 0; k < 3; k++)
			assertEquals("新闻资讯企业推介公司动态".substring(4 * k, 4 * k + 4), lv.getAdapter().getItem(k));
	}

	/** Messages (7), search (8) in WrapFragmentActivity, feedback, settings; a tap within 500 ms is ignored. */
	@Test
	public void otherRows() throws Exception {
		home();
		var i = tap(R.id.home_right_message);
		assertEquals(7, i.getIntExtra("type", 0));
		open(i);
		i = tap(R.id.home_right_search);
		assertEquals(8, i.getIntExtra("type", 0));
		assertEquals(P + "components.WrapFragmentActivity", cls(i));
		open(i);
		i = tap(R.id.home_right_feedback);
		// This second click comes straight after tap(), within ClickUtil's interval, and
		// lastClickTime is not cleared, so nothing starts.
		home.findViewById(R.id.home_right_feedback).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(A + "Opinion", cls(i));
		open(i);
		// Waits 600 ms, past the 500 ms interval, because this direct click does not clear
		// lastClickTime.
		Thread.sleep(600);
		home.findViewById(R.id.home_right_settings).performClick();
		assertEquals(A + "SettingActivity", cls(i = shadowOf(home).getNextStartedActivity()));
		open(i);
	}

	/** Favourites list favorite.db's infos, opening one through InfoRouter; empty shows the no-data view. */
	@Test
	public void favorites() throws Exception {
		home();
		// With favorite.db empty, the favourites screen shows its no-data view.
		assertTrue(open(tap(R.id.home_right_myfavor)).findViewById(R.id.favorite_no_data).isShown());
		var e = new InfoListEntity();
		e.setInfoId("9001");
		e.setInfotitle("收藏一");
		e.setTime("1500000000000");
		// One favourite is saved before the screen is opened again, so the list reads it on setup.
		db("favorite.db").saveAll(Arrays.asList(e));
		Activity f = open(tap(R.id.home_right_myfavor));
		ListView lv = f.findViewById(R.id.favorite_list);
		assertNotNull(findText(lv, "收藏一"));
		// Clicking the favourite must start the content screen, type 9, carrying the stored
		// entity.
		lv.performItemClick(null, 0, 0);
		var i = shadowOf(f).getNextStartedActivity();
		assertEquals(9, i.getIntExtra("type", 0));
		assertEquals("9001", ((InfoListEntity) i.getBundleExtra("bundle").getSerializable("listEntity")).getInfoId());
	}

	/** Offline lists the files in downloadDir; empty shows the no-data view. */
	@Test
	public void offline() throws Exception {
		home();
		assertTrue(open(tap(R.id.home_right_offlinedown)).findViewById(R.id.offline_no_data).isShown());
		// An empty file created in downloadDir is listed by its file name when the screen is
		// opened again.
		new File(MyApplication.downloadDir, "book.zip").createNewFile();
		assertNotNull(findText(open(tap(R.id.home_right_offlinedown)).getWindow().getDecorView(), "book.zip"));
	}
}
