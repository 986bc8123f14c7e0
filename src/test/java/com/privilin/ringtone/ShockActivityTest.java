package com.privilin.ringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.cmsc.cmmusic.common.CPManagerInterface;
import com.lliveamusic.amusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import recommend.RecommendServer;

public class ShockActivityTest extends AppTest {

	private RecommendServer server;

	@Before
	public void startServer() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
		server = new RecommendServer();
		server.useAsHttpProxy();
	}

	@After
	public void stopServer() {
		CPManagerInterface.setOrderedForTest(null);
		server.stop();
	}

	private static ListView rings(Activity shock) throws InterruptedException {
		waitFor(() -> shock.findViewById(R.id.ranking_list) instanceof ListView
				&& ((ListView) shock.findViewById(R.id.ranking_list)).getChildCount() == 3);
		return shock.findViewById(R.id.ranking_list);
	}

	@Test
	public void mineEntryOpensTheRingListSentWithTheDeviceSn() throws Exception {
		Activity main = startMain();
		main.findViewById(R.id.rl_mine).performClick();
		main.findViewById(R.id.mine_shock).performClick();
		ListView list = rings(next(main, ShockActivity.class));
		assertEquals("心跳节拍", ((TextView) list.getChildAt(1).findViewById(R.id.music_name)).getText().toString());
		assertEquals("周晨风", ((TextView) list.getChildAt(1).findViewById(R.id.singer_name)).getText().toString());
		assertEquals("22c14f311a60486b36f79f3bc962be66", server.lastSn);
	}

	@Test
	public void anUnreachableServerGivesAnEmptyList() throws Exception {
		System.setProperty("http.proxyPort", "1");
		ShockActivity shock = Robolectric.buildActivity(ShockActivity.class).setup().get();
		waitFor(() -> ((ListView) shock.findViewById(R.id.ranking_list)).getAdapter() != null);
		assertEquals(0, ((ListView) shock.findViewById(R.id.ranking_list)).getCount());
	}

	@Test
	public void unpaidDownloadToastsTheMessageAndDownloadsNothing() throws Exception {
		ShockActivity shock = Robolectric.buildActivity(ShockActivity.class).setup().get();
		rings(shock).getChildAt(0).findViewById(R.id.circularButton).performClick();
		waitFor(() -> "未订购振铃包月业务，无法下载".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, shock.getFilesDir().list().length);
	}

	@Test
	public void orderedDownloadSavesTheServedRing() throws Exception {
		CPManagerInterface.setOrderedForTest("http://api.example/ring/");
		ShockActivity shock = Robolectric.buildActivity(ShockActivity.class).setup().get();
		rings(shock).getChildAt(0).findViewById(R.id.circularButton).performClick();
		File ring = new File(shock.getFilesDir(), "清晨脉动");
		waitFor(ring::exists);
		assertArrayEquals(RecommendServer.ring("70010001"), Files.readAllBytes(ring.toPath()));
		assertEquals("已经开始下载请到 “下载” 界面查看", ShadowToast.getTextOfLatestToast());
	}
}
