// Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services; the served SDK calls public hosts):
// searches the local place list (see LocalPoiData). Keywords ("|" = or) match a substring of the name or
// the address, also after the place's district or city name ("朝阳区三里屯"), names first; categories
// ("|"-separated type codes; "xx0000" and "xxxx00" match the whole class) filter by type; the city
// (name, city code or ad code) limits results when cityLimit is on and otherwise puts its places first;
// a bound keeps places within its radius, nearest first, with distance set. searchPOIAsyn answers on the
// main thread with rCode 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * Runs the whole search at once on the calling thread and posts only the callback, whereas the
     * AMap SDK searches on a background thread.
     */
    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    /**
     * Reads only the bundled LocalPoiData list, whereas the AMap SDK sends the query to its web
     * service.
     */
    public PoiResult searchPOI() {
        List<PoiItem> matches = new ArrayList<>();
        for (PoiItem item : LocalPoiData.all()) {
            if (matchesKeyword(item) && matchesCategory(item) && (!query.isCityLimit() || inCity(item))) {
                if (bound != null) {
                    double d = LocalPoiData.distance(bound.getCenter(), item.getLatLonPoint());
                    if (d > bound.getRange()) {
                        continue;
                    }
                    item.setDistance((int) Math.round(d));
                }
                matches.add(item);
            }
        }
        if (bound != null) {
            matches.sort(Comparator.comparingInt(PoiItem::getDistance));
        } else {
            matches.sort(Comparator.comparingInt((PoiItem item) -> inCity(item) ? 0 : 1)
                    .thenComparingInt(item -> nameMatches(item) ? 0 : 1));
        }
        for (PoiItem item : matches) {
            if (!query.isRequireSubPois()) {
                item.setSubPois(new ArrayList<>());
            }
        }
        int pageSize = Math.max(1, query.getPageSize());
        int from = Math.max(0, query.getPageNum() - 1) * pageSize;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < matches.size() && i < from + pageSize; i++) {
            page.add(matches.get(i));
        }
        return new PoiResult(query, bound, page, (matches.size() + pageSize - 1) / pageSize);
    }

    private String[] keywords() {
        String q = query.getQueryString();
        return q == null || q.trim().isEmpty() ? new String[0] : q.trim().split("\\|");
    }

    private boolean nameMatches(PoiItem item) {
        for (String keyword : keywords()) {
            if (!keyword.isEmpty() && item.getTitle().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesKeyword(PoiItem item) {
        String[] keywords = keywords();
        if (keywords.length == 0) {
            return true;
        }
        for (String keyword : keywords) {
            for (String place : new String[]{"", item.getAdName(), item.getCityName()}) {
                if (keyword.isEmpty() || place == null || !keyword.startsWith(place)) {
                    continue;
                }
                String rest = keyword.substring(place.length());
                if (item.getTitle().contains(rest) || item.getSnippet().contains(rest)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean matchesCategory(PoiItem item) {
        String category = query.getCategory();
        if (category == null || category.trim().isEmpty()) {
            return true;
        }
        String type = item.getTypeCode();
        for (String code : category.split("\\|")) {
            code = code.trim();
            if (code.isEmpty()) {
                continue;
            }
            String prefix = code.endsWith("0000") ? code.substring(0, code.length() - 4)
                    : code.endsWith("00") ? code.substring(0, code.length() - 2) : code;
            if (type != null && type.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private boolean inCity(PoiItem item) {
        String city = query.getCity();
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        city = city.trim();
        return city.equals(item.getCityCode()) || city.equals(item.getAdCode())
                || (item.getCityName() != null && item.getCityName().startsWith(city))
                || (item.getAdCode() != null && city.length() == 6 && city.endsWith("00")
                && item.getAdCode().startsWith(city.substring(0, 4)));
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;
        private boolean requireSubPois;
        /**
         * Stored but never read by searchPOI in this stub, whereas in the AMap SDK "all" asks for
         * fuller place details than "base".
         */
        private String extensions = "base";

        public Query(String query, String ctgr) {
            this(query, ctgr, null);
        }

        public Query(String query, String ctgr, String city) {
            this.queryString = query;
            this.category = ctgr;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** Named isCityLimit (not getCityLimit) so Kotlin's `query.isCityLimit = ...` compiles. */
        public boolean isCityLimit() {
            return cityLimit;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void requireSubPois(boolean requireSubPois) {
            this.requireSubPois = requireSubPois;
        }

        public boolean isRequireSubPois() {
            return requireSubPois;
        }

        public String getExtensions() {
            return extensions;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
