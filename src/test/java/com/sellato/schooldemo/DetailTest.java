/*
 * Opens notice, news and service detail pages from the main screen and checks that their fields
 * and web content come from the campus stub server. It also checks that each page's WebViewClient
 * hands file links to another app and stays within the app for ordinary pages. Shared helpers read
 * the shadow WebView to see what HTML or URL was loaded.
 */
package com.sellato.schooldemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.sellato.schooldemo.activity.MainActivity;
import com.sellato.schooldemo.activity.NewsDetailActivity;
import com.sellato.schooldemo.activity.NoticeDetailActivity;
import com.sellato.schooldemo.activity.ServiceDetailActivity;
import com.sellato.schooldemo.view.NewsListView;

import java.util.Map;

import campus.CampusServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Tapping a notice, a news row or a service opens its page in a WebView. */
public class DetailTest extends CampusTestBase {

	private static ShadowWebView web(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webview));
	}

	private static String loadedHtml(Activity activity) {
		// Content arrives from a background task, so the test waits for the first
		// loadDataWithBaseURL call before it reads the HTML.
		waitUntil(() -> web(activity).getLastLoadDataWithBaseURL() != null);
		return web(activity).getLastLoadDataWithBaseURL().data;
	}

	private static NoticeDetailActivity openNotice(int position) {
		MainActivity main = MainTabsTest.openMain();
		ListView notices = (ListView) main.findViewById(R.id.list_content);
		notices.performItemClick(null, position, position);
		return startedFrom(main, NoticeDetailActivity.class);
	}

	@Test
	public void noticeDetailShowsItsFieldsAndHtml() {
		storeTeacher();
		NoticeDetailActivity detail = openNotice(1);
		assertEquals("教师年度考核工作通知", text(detail, R.id.pub_notice_title));
		assertEquals("2026-12-08 10:00:00", text(detail, R.id.pub_notice_time));
		assertEquals("人事处", text(detail, R.id.pub_notice_source));
		assertEquals("阅读（87）", text(detail, R.id.pub_notice_viewCount));
		assertTrue(loadedHtml(detail).contains("年度总结"));
	}

	@Test
	public void newsDetailShowsItsFieldsAndHtml() {
		storeStudent();
		MainActivity main = MainTabsTest.openMain();
		main.findViewById(R.id.menu_news_layout).performClick();
		ListView news = (ListView) MainTabsTest.tab(main, NewsListView.class).findViewById(R.id.list_content);
		// The news tab loads its list only after the tab is shown, so the rows are awaited here.
		waitUntil(() -> news.getAdapter().getCount() == 3);
		news.performItemClick(null, 1, 1);
		NewsDetailActivity detail = startedFrom(main, NewsDetailActivity.class);
		assertEquals("图书馆延长开放时间", text(detail, R.id.pub_notice_title));
		assertEquals("来自：图书馆", text(detail, R.id.pub_notice_source));
		assertEquals("2026-12-12", text(detail, R.id.pub_notice_time));
		assertEquals("作者：刘洋", text(detail, R.id.pub_notice_viewCount));
		assertTrue(loadedHtml(detail).contains("晚上十一点"));
	}

	@Test
	public void serviceOpensItsUrlWithTheEncodedLogin() throws Exception {
		storeStudent();
		MainActivity main = MainTabsTest.openMain();
		main.findViewById(R.id.menu_services_layout).performClick();
		GridView grid = (GridView) main.findViewById(R.id.student_gridview);
		waitUntil(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 1, 1);
		ServiceDetailActivity detail = startedFrom(main, ServiceDetailActivity.class);
		assertEquals("图书借阅", text(detail, R.id.pub_notice_title));
		Uri url = Uri.parse(web(detail).getLastLoadedUrl());
		assertEquals("/appgroup/service/library.jspx", url.getPath());
		// The query is split into decoded parameters by the stub server, so the login values are
		// compared as plain text.
		Map<String, String> login = CampusServer.parameters(url.getEncodedQuery());
		assertEquals("xs001", login.get("loginName"));
		assertEquals("abc123", login.get("password"));
	}

	@Test
	public void fileLinksInDetailPagesGoToAnotherApp() {
		storeStudent();
		NoticeDetailActivity notice = openNotice(1);
		assertTrue(loadedHtml(notice).contains("exam.pdf"));
		// Both pages are built directly from intents, without clicking through the main screen.
		Intent news = new Intent().putExtra("newsId", "w1");
		Intent service = new Intent().putExtra("url", "http://campus.example/appgroup/service/score.jspx");
		for (Activity page : new Activity[] { notice,
				Robolectric.buildActivity(NewsDetailActivity.class, news).setup().get(),
				Robolectric.buildActivity(ServiceDetailActivity.class, service).setup().get() }) {
			WebView view = (WebView) page.findViewById(R.id.webview);
			// The upper-case extension checks that file links are matched whatever their case, and
			// that the link goes out as an ACTION_VIEW intent.
			assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "http://campus.example/files/exam.PDF"));
			Intent handed = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, handed.getAction());
			assertEquals("http://campus.example/files/exam.PDF", handed.getDataString());
			// An ordinary page link returns false, so the WebView loads it itself.
			assertFalse(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "http://campus.example/page.jspx"));
			// No installed app opens the file: a toast, not a crash.
			shadowOf(page.getApplication()).checkActivities(true);
			// The zip link is still claimed as a file, but with activity checking on, no app
			// resolves it; the page shows the load-failure toast instead of crashing.
			assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "http://campus.example/files/exam.zip"));
			assertEquals("加载数据失败", ShadowToast.getTextOfLatestToast());
			// Switching the check back off lets the next page's PDF hand-off resolve.
			shadowOf(page.getApplication()).checkActivities(false);
		}
	}
}
