/*
 * Robolectric tests of the feedback screen and its request class, and of the settings screen and
 * its cache tools. Messages reaching the shared main-looper handler h are collected in got. row
 * joins one list row's title, time and content, each followed by '|'. file writes a zero-filled
 * file named f of a given size. Asynchronous results are polled for with the inherited waitFor.
 */
package com.eldero.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.*;
import android.view.View;
import android.widget.*;
import com.eldero.android.platform.util.*;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.control.activity.*;
import com.eldero.android.product.application.control.adapter.*;
import com.eldero.android.product.application.feedback.*;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.util.AppConfig;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.lidroid.xutils.DbUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.io.*;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

public class FeedbackSettingsTest extends PortalTest {
	final List<Message> got = new ArrayList<>();
	final Handler h = new Handler(Looper.getMainLooper()) {
		// obtain(m) keeps a copy, because the looper recycles the original once handleMessage
		// returns.
		public void handleMessage(Message m) { got.add(Message.obtain(m)); }
	};

	static String toast() { return ShadowToast.getTextOfLatestToast(); }

	static String row(ListView l, int i) {
		View v = l.getAdapter().getView(i, null, l);
		return t(v, R.id.opinionlist_item_title) + t(v, R.id.opinionlist_item_time) + t(v, R.id.opinionlist_item_content);
	}

	static String t(View v, int id) {
		return ((TextView) v.findViewById(id)).getText() + "|";
	}

	/**
	 * The name is always f, so a second call in the same folder overwrites the first;
	 * cacheSizeText relies on this to measure one size at a time.
	 */
	static void file(String dir, int bytes) throws IOException {
		try (FileOutputStream o = new FileOutputStream(new File(dir, "f"))) { o.write(new byte[bytes]); }
	}

	/** Feedback from the right menu: guest list; a logged-in user submits, the new entry shows first. */
	@Test public void feedbackListsAndSubmits() throws Exception {
		HomeSlideActivity m = Robolectric.setupActivity(HomeSlideActivity.class);
		Thread.sleep(600);
		m.findViewById(R.id.home_right_feedback).performClick();
		// The click only records the intent, so the Opinion activity is built from it here.
		Opinion a = Robolectric.buildActivity(Opinion.class, shadowOf(m).getNextStartedActivity()).setup().get();
		waitFor(() -> findText(a.getWindow().getDecorView(), "　　希望增加夜间模式") != null);
		assertNotNull(findText(a.getWindow().getDecorView(), "游客"));
		UserInfoEntity u = new UserInfoEntity();
		u.setLoginName("zhangsan");
		// Saving a user directly into jmportal.db makes the next Opinion screen see a logged-in
		// user without sending a login request.
		DbUtils.create(a, "jmportal.db", 2, null).saveAll(Collections.singletonList(u));
		Opinion b = Robolectric.setupActivity(Opinion.class);
		ListView l = b.findViewById(R.id.opinion_list);
		waitFor(() -> l.getCount() > 0);
		assertTrue(row(l, 0).endsWith("|　　新闻更新很及时，赞！|"));
		// nanoTime makes the text unique, so the wait below can only succeed on this submission.
		String text = "fs-" + System.nanoTime();
		((EditText) b.findViewById(R.id.opinion_content)).setText(text);
		((EditText) b.findViewById(R.id.opinion_contact)).setText("139");
		b.findViewById(R.id.opinion_submit).performClick();
		waitFor(() -> row(l, 0).endsWith("|　　" + text + "|"));
		assertTrue(row(l, 0).startsWith("zhangsan|"));
		assertEquals("提交成功", toast());
	}

	/** Feedback: blank content is refused; without a network the bad_net toast shows. */
	@Test public void feedbackRefusesBlankAndBadNet() {
		Opinion a = Robolectric.setupActivity(Opinion.class);
		// The list load is allowed to finish first so that its result does not interleave with the
		// submit toasts.
		waitFor(() -> ((ListView) a.findViewById(R.id.opinion_list)).getCount() > 0);
		((EditText) a.findViewById(R.id.opinion_content)).setText("  ");
		a.findViewById(R.id.opinion_submit).performClick();
		assertEquals(a.getString(R.string.opinion_empty_content), toast());
		// A null active network stands for no connection, so the submit must end with the bad_net
		// toast.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((EditText) a.findViewById(R.id.opinion_content)).setText("x");
		a.findViewById(R.id.opinion_submit).performClick();
		waitFor(() -> a.getString(R.string.bad_net).equals(toast()));
	}

	/** Submit result: false toasts the server's errormsg, missing result does nothing, neither reloads. */
	@Test public void submitResultFalseAndMissing() {
		OpinionRequester r = new OpinionRequester(RuntimeEnvironment.getApplication(), h);
		r.submitOpinion("", "", "");
		waitFor(() -> "内容不能为空".equals(toast()));
		Bundle b = new Bundle();
		b.putString(AppUtil.RESULT_KEY, "{\"errormsg\":\"z\"}");
		// This answer has errormsg but no result field; the earlier toast must remain and nothing
		// may reach h, so no list reload happens.
		r.onResult(b, OpinionRequester.submitCode);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("内容不能为空", toast());
		assertTrue(got.isEmpty());
	}

	/** List parse: null fields stay unset, rows show 游客 and no time; bad JSON gives an empty list. */
	@Test public void listParseWithNullFields() {
		Activity act = Robolectric.setupActivity(Activity.class);
		OpinionRequester r = new OpinionRequester(act, h);
		Bundle b = new Bundle();
		// The first row has a null createtime and loginname, and the second has no iid.
		b.putString(AppUtil.RESULT_KEY, "{\"infolist\":[{\"iid\":\"9\",\"content\":\"c\",\"createtime\":null,\"loginname\":null},"
				+ "{\"content\":\"d\",\"createtime\":\"1714003200000\",\"loginname\":\"li\"}]}");
		r.onResult(b, OpinionRequester.listCode);
		b.putString(AppUtil.RESULT_KEY, "<html>");
		r.onResult(b, OpinionRequester.listCode);
		// Each onResult call sends one message, in call order, so got[0] holds the parsed list and
		// got[1] holds the result of the bad input.
		waitFor(() -> got.size() == 2);
		ListView l = new ListView(act);
		l.setAdapter(new OpinionListAdapter(act, (ArrayList) got.get(0).obj));
		assertEquals("游客||　　c|", row(l, 0));
		// The expected time uses the default time zone and the same pattern the adapter's output
		// must match.
		assertEquals("li|" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1714003200000L)) + "|　　d|", row(l, 1));
		assertTrue(((List) got.get(1).obj).isEmpty());
	}

	/** Settings: the cache size shows; clearing deletes the cache folders and shows the new size. */
	@Test public void settingsCacheSizeAndClear() throws Exception {
		// Two files of 1<<20 = 1048576 bytes make 2 MiB, which shows as "2.00MB".
		file(AppUtil.CACHE_DIR_1, 1 << 20);
		file(AppUtil.CACHE_DIR_2, 1 << 20);
		SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
		TextView size = s.findViewById(R.id.setting_cache_size);
		waitFor(() -> "2.00MB".equals(size.getText().toString()));
		s.findViewById(R.id.setting_clear_cache).performClick();
		waitFor(() -> "".equals(size.getText().toString()));
		assertFalse(new File(AppUtil.CACHE_DIR_1, "f").exists() || new File(AppUtil.CACHE_DIR_2, "f").exists());
	}

	/** Size text: megabytes, kilobytes below 1 MB, empty for nothing. */
	@Test public void cacheSizeText() throws Exception {
		// 512<<10 = 524288 bytes is exactly 512 KiB, giving "512.00KB"; 3<<19 = 1572864 bytes is
		// 1.5 MiB, giving "1.50MB"; 0 bytes gives empty text.
		int[] sizes = {0, 512 << 10, 3 << 19};
		String[] want = {"", "512.00KB", "1.50MB"};
		for (int i = 0; i < 3; i++) {
			file(AppUtil.CACHE_DIR_3, sizes[i]);
			// got is cleared each round so that got.get(0) is this round's answer.
			got.clear();
			new CacheManager(h).calculateCacheSize();
			waitFor(() -> got.size() == 1);
			assertEquals(want[i], got.get(0).obj);
		}
	}

	/** Settings: the push switch registers and unregisters, the next start registers; save-flow reaches DigestListAdapter. */
	@Test public void settingsSwitches() {
		SettingActivity s = Robolectric.setupActivity(SettingActivity.class);
		CheckBox push = s.findViewById(R.id.setting_push);
		// Switching push on must save the switch and register, which shows as issuccess becoming
		// true.
		push.performClick();
		assertEquals(true, SpUtil.get(s, "issetting_pushopen", false));
		assertEquals(true, SpUtil.get(s, "issuccess", false));
		SpUtil.put(s, "issuccess", false);
		((MyApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals(true, SpUtil.get(s, "issuccess", false));
		// Switching push off must clear both flags.
		push.performClick();
		assertEquals(false, SpUtil.get(s, "issetting_pushopen", true));
		assertEquals(false, SpUtil.get(s, "issuccess", true));
		InfoListEntity e = new InfoListEntity();
		e.setImageurl(AppConfig.baseUrl + "images/none.png");
		// With save-flow off, the adapter starts loading the item's image into the view.
		assertNotNull(ImageLoader.getInstance().getLoadingUriForView(image(s, e)));
		s.findViewById(R.id.setting_saveflow).performClick();
		assertEquals(true, SpUtil.get(s, "issetting_saveflowopen", false));
		// With save-flow on, no load starts, so the view has no loading URI.
		assertNull(ImageLoader.getInstance().getLoadingUriForView(image(s, e)));
	}

	static ImageView image(Activity a, InfoListEntity e) {
		return new DigestListAdapter(new ArrayList<>(Collections.singletonList(e)), a).getView(0, null, null)
				.findViewById(R.id.infolist_item_image);
	}
}
