/* Stand-in for the operator's music SDK (com.cmsc.cmmusic), which no registry serves; see stubs/cmmusic in the README. */
package com.cmsc.cmmusic.common;

import android.content.Context;

import com.cmsc.cmmusic.common.data.ChartInfo;
import com.cmsc.cmmusic.common.data.ChartListRsp;
import com.cmsc.cmmusic.common.data.MusicInfo;
import com.cmsc.cmmusic.common.data.MusicListRsp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chart and song queries over a JSON catalog, stubs/cmmusic/catalog.json unless the system property
 * "cmmusic.catalog" names another file. Pages count from 1; a page past the end holds no items.
 */
public class MusicQueryInterface {

	public static final String OK = "000000";

	public static ChartListRsp getChartInfo(Context context, int pageNumber, int numberPerPage) {
		try {
			JSONArray charts = catalog();
			ChartListRsp rsp = new ChartListRsp(OK, "success");
			for (JSONObject chart : page(list(charts), pageNumber, numberPerPage)) {
				rsp.getChartInfos().add(new ChartInfo(chart));
			}
			return rsp;
		} catch (IOException | JSONException e) {
			return new ChartListRsp("999999", e.toString());
		}
	}

	public static MusicListRsp getMusicsByChartId(Context context, String chartCode, int pageNumber, int numberPerPage) {
		try {
			for (JSONObject chart : list(catalog())) {
				if (chart.getString("chartCode").equals(chartCode)) {
					return musics(list(chart.getJSONArray("musics")), pageNumber, numberPerPage);
				}
			}
			return new MusicListRsp("100001", "no chart " + chartCode, 0);
		} catch (IOException | JSONException e) {
			return new MusicListRsp("999999", e.toString(), 0);
		}
	}

	/** Songs whose name or singer contains the URL-encoded key. */
	public static MusicListRsp getMusicsByKey(Context context, String key, String type, int pageNumber, int numberPerPage) {
		try {
			String word = URLDecoder.decode(key, "UTF-8");
			Map<String, JSONObject> found = new LinkedHashMap<String, JSONObject>();
			for (JSONObject chart : list(catalog())) {
				for (JSONObject song : list(chart.getJSONArray("musics"))) {
					if (song.optString("songName").contains(word) || song.optString("singerName").contains(word)) {
						found.put(song.getString("musicId"), song);
					}
				}
			}
			return musics(new ArrayList<JSONObject>(found.values()), pageNumber, numberPerPage);
		} catch (IOException | JSONException e) {
			return new MusicListRsp("999999", e.toString(), 0);
		}
	}

	private static JSONArray catalog() throws IOException, JSONException {
		String path = System.getProperty("cmmusic.catalog", "stubs/cmmusic/catalog.json");
		return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8")).getJSONArray("charts");
	}

	private static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	private static List<JSONObject> page(List<JSONObject> items, int pageNumber, int numberPerPage) {
		int from = Math.min(items.size(), Math.max(0, (pageNumber - 1) * numberPerPage));
		return items.subList(from, Math.min(items.size(), from + numberPerPage));
	}

	private static MusicListRsp musics(List<JSONObject> songs, int pageNumber, int numberPerPage) {
		MusicListRsp rsp = new MusicListRsp(OK, "success", songs.size());
		for (JSONObject song : page(songs, pageNumber, numberPerPage)) {
			rsp.getMusics().add(new MusicInfo(song));
		}
		return rsp;
	}
}
