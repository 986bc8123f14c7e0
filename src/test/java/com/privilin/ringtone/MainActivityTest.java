package com.privilin.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lliveamusic.amusic.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends AppTest {

	@Test
	public void startWithChinaMobileSimBuildsTabsAndListsCharts() throws Exception {
		Activity main = startMain();
		assertEquals("000000000001", Configuration.APPID);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
		ListView charts = main.findViewById(R.id.ranking_list);
		assertEquals(3, charts.getCount());
		assertEquals("热歌榜", ((TextView) charts.getChildAt(1).findViewById(R.id.chart_name)).getText().toString());
	}

	@Test
	public void startWithoutIdentifiedUserOpensSmsLogin() throws Exception {
		setSimOperator("46001");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(PhoneNoLoginAuthActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertNull(((ViewPager) main.findViewById(R.id.viewpager)).getAdapter());
	}

	@Test
	public void tappingATabSwitchesPagerLabelAndUnderline() throws Exception {
		Activity main = startMain();
		main.findViewById(R.id.rl_mine).performClick();
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(Color.RED, ((TextView) main.findViewById(R.id.mine)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) main.findViewById(R.id.ranking)).getCurrentTextColor());
		assertEquals(View.VISIBLE, main.findViewById(R.id.curr_mine).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.curr_ranking).getVisibility());
		main.findViewById(R.id.rl_ranking).performClick();
		assertEquals(Color.RED, ((TextView) main.findViewById(R.id.ranking)).getCurrentTextColor());
		assertEquals(View.VISIBLE, main.findViewById(R.id.curr_ranking).getVisibility());
	}

	@Test
	public void searchWithEmptyKeyOnlyToastsAndAKeyListsMatchesThatANewSearchReplaces() throws Exception {
		Activity main = startMain();
		main.findViewById(R.id.btn_search).performClick();
		assertEquals("请输入搜素内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		((EditText) main.findViewById(R.id.search_text)).setText("林小雨");
		main.findViewById(R.id.btn_search).performClick();
		SearchResultActivity search = next(main, SearchResultActivity.class);
		ListView results = search.findViewById(R.id.search_list);
		waitFor(() -> results.getCount() == 6);
		assertEquals("林小雨", ((TextView) results.getChildAt(0).findViewById(R.id.singer_name)).getText().toString());

		((EditText) search.findViewById(R.id.search_text)).setText("晨光");
		search.findViewById(R.id.btn_search).performClick();
		Thread.sleep(100);
		waitFor(() -> inStep(results) && results.getCount() == 1);
		assertEquals("晨光", ((TextView) results.getChildAt(0).findViewById(R.id.song_name)).getText().toString());
		search.findViewById(R.id.tv_back).performClick();
		assertEquals(true, search.isFinishing());
	}

	@Test
	public void aFailedSearchIsAskedAgainAfterAPauseOnlyWhileItsScreenIsOpen() throws Exception {
		Activity main = startMain();
		((EditText) main.findViewById(R.id.search_text)).setText("林小雨");
		main.findViewById(R.id.btn_search).performClick();
		SearchResultActivity search = startWhileQueriesFail(() -> next(main, SearchResultActivity.class));
		search.findViewById(R.id.tv_back).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ((ListView) search.findViewById(R.id.search_list)).getCount());
	}

	@Test
	public void aFailedChartQueryIsAskedAgainAfterAPauseAndItsChartsFillALaterMainScreen() throws Exception {
		RankingFragment.infos = null;
		setSimOperator("46000");
		Activity main = startWhileQueriesFail(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		waitFor(() -> ((ListView) main.findViewById(R.id.ranking_list)).getChildCount() == 3);

		Activity later = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ((ListView) later.findViewById(R.id.ranking_list)).getChildCount() == 3);
	}
}
