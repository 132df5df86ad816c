// Stand-in for the AMap search SDK (com.amap.api.services; the served SDK calls public hosts): the place
// list the stand-in searches (pois.json beside this class, read through the class loader), and the
// distance measure it uses (haversine, metres).
package com.amap.api.services.core;

import com.amap.api.services.poisearch.SubPoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalPoiData {
    private static List<JSONObject> places;

    private LocalPoiData() {
    }

    private static synchronized List<JSONObject> places() {
        if (places == null) {
            List<JSONObject> list = new ArrayList<>();
            try (InputStream in = LocalPoiData.class.getClassLoader()
                    .getResourceAsStream("com/amap/api/services/pois.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getJSONObject(i));
                }
            } catch (Exception e) {
                throw new IllegalStateException("pois.json missing or unreadable", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** Fresh PoiItems for every place in the list, in file order. */
    public static List<PoiItem> all() {
        List<PoiItem> items = new ArrayList<>();
        List<JSONObject> list = places();
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.get(i);
            String id = "P" + (i + 1);
            PoiItem item = new PoiItem(id, new LatLonPoint(o.optDouble("lat"), o.optDouble("lng")),
                    o.optString("name"), o.optString("address"));
            item.setProvinceName(o.optString("province"));
            item.setCityName(o.optString("city"));
            item.setAdName(o.optString("district"));
            item.setCityCode(o.optString("cityCode"));
            item.setAdCode(o.optString("adCode"));
            item.setTypeCode(o.optString("typeCode"));
            List<SubPoiItem> subs = new ArrayList<>();
            JSONArray subArray = o.optJSONArray("subPois");
            for (int j = 0; subArray != null && j < subArray.length(); j++) {
                JSONObject s = subArray.optJSONObject(j);
                subs.add(new SubPoiItem(id + "-" + (j + 1), new LatLonPoint(s.optDouble("lat"), s.optDouble("lng")),
                        s.optString("title"), s.optString("name")));
            }
            item.setSubPois(subs);
            items.add(item);
        }
        return items;
    }

    public static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
