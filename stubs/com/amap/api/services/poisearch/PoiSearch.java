// Stand-in for the AMap POI search (com.amap.api.services), a server: searches com/amap/api/services/places.json by keyword, paged.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    private static JSONArray places;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public PoiSearch(Context context, Query query) {
        // The context is ignored because no network call is made, unlike AMap's search, which
        // sends the query to its web service.
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches with the query's current keyword, city and page, off the main thread. */
    public void searchPOIAsyn() {
        final Query asked = query.copy();
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int rCode;
                try {
                    result = search(asked);
                    rCode = AMapException.CODE_AMAP_SUCCESS;
                } catch (Exception e) {
                    // Any failure gives this one code, including a missing or malformed places
                    // file or a page size of 0. AMap's search reports a different code for each
                    // cause.
                    rCode = AMapException.CODE_AMAP_SERVICE_UNKNOWN_ERROR;
                }
                final PoiResult answer = result;
                final int code = rCode;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(answer, code);
                        }
                    }
                });
            }
        }).start();
    }

    private static PoiResult search(Query q) throws Exception {
        JSONArray all = loadPlaces();
        String keyword = q.keyword.trim().toLowerCase(Locale.ROOT);
        List<JSONObject> matches = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject place = all.getJSONObject(i);
            // The city is matched only as a prefix of the place's city name, whereas AMap also
            // accepts a city code or an administrative area code here.
            if (q.cityLimit && !q.city.isEmpty() && !place.getString("city").startsWith(q.city)) {
                continue;
            }
            if (place.getString("name").toLowerCase(Locale.ROOT).contains(keyword)
                    || place.getString("address").toLowerCase(Locale.ROOT).contains(keyword)) {
                matches.add(place);
            }
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = q.pageNum * q.pageSize; i >= 0 && i < matches.size() && i < (q.pageNum + 1) * q.pageSize; i++) {
            JSONObject place = matches.get(i);
            page.add(new PoiItem(new LatLonPoint(place.getDouble("lat"), place.getDouble("lng")),
                    place.getString("name"), place.getString("address")));
        }
        int pageCount = (matches.size() + q.pageSize - 1) / q.pageSize;
        return new PoiResult(q, page, pageCount);
    }

    private static synchronized JSONArray loadPlaces() throws Exception {
        if (places == null) {
            InputStream in = PoiSearch.class.getResourceAsStream("/com/amap/api/services/places.json");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                places = new JSONObject(out.toString("UTF-8")).getJSONArray("places");
            } finally {
                in.close();
            }
        }
        return places;
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        /** keyword to look for in names and addresses; type of place (not used by the stand-in); city, "" for any. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** 0 is the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** true keeps the results inside the query's city. */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        Query copy() {
            Query q = new Query(keyword, null, city);
            q.pageSize = pageSize;
            q.pageNum = pageNum;
            q.cityLimit = cityLimit;
            return q;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return keyword.equals(q.keyword) && city.equals(q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum && cityLimit == q.cityLimit;
        }
    }
}
