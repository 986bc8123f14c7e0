package com.privilin.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lliveamusic.amusic.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MusicListActivityTest extends AppTest {

	@Test
	public void tappingAChartOpensItsSongsTwentyAPageAndScrollingToTheEndLoadsTheNext() throws Exception {
		Activity main = startMain();
		ListView charts = main.findViewById(R.id.ranking_list);
		charts.performItemClick(charts.getChildAt(0), 0, 0);
		MusicListActivity songs = next(main, MusicListActivity.class);
		assertEquals("新歌榜", ((TextView) songs.findViewById(R.id.tone_title)).getText().toString());
		assertEquals(songs.getString(R.string.chart_desc), ((TextView) songs.findViewById(R.id.tone_desc)).getText().toString());
		assertEquals(R.drawable.chart_img, shadowOf(((ImageView) songs.findViewById(R.id.tone_img)).getDrawable()).getCreatedFromResId());

		ListView list = songs.findViewById(R.id.ranking_list);
		waitFor(() -> list.getCount() == 20);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScroll(list, 15, 5, 20);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("加载下一页", ShadowToast.getTextOfLatestToast());
		Thread.sleep(100);
		waitFor(() -> inStep(list) && list.getCount() == 21);

		scroll.onScroll(list, 16, 5, 21);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals("最后一页", ShadowToast.getTextOfLatestToast());
		songs.findViewById(R.id.ringtone_img_back).performClick();
		assertTrue(songs.isFinishing());
	}

	@Test
	public void aFailedPageIsAskedAgainAfterAPause() throws Exception {
		Activity main = startMain();
		ListView charts = main.findViewById(R.id.ranking_list);
		charts.performItemClick(charts.getChildAt(0), 0, 0);
		ListView list = startWhileQueriesFail(() -> next(main, MusicListActivity.class)).findViewById(R.id.ranking_list);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> list.getCount() == 20);
	}
}
