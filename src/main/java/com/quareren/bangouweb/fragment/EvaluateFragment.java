/*
 * Shows a shop's rating summary and a paged list of comments fetched from a JSON HTTP API. The
 * view is inflated and bound, and then onViewCreated builds the list and adapter and wires up the
 * listeners. lazyLoad fires the first request once, using the shop id from the arguments. Every
 * request goes through initData, which fills the score widgets and appends comments to the shared
 * list. Changing the good/bad radio filter, toggling txtLimit or pulling down resets page to 1 and
 * clears the list first. Pulling up requests the next page with the current filters.
 */
package com.quareren.bangouweb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.adapter.EvaluateAdapter;
import com.quareren.bangouweb.bean.StoreEvaluate;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.quareren.bangouweb.utils.StringUtils;
import com.quareren.bangouweb.view.LazyFragment;
import com.quareren.bangouweb.view.MyListView;

import info.qualetro.simplehud.SimpleHUD;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EvaluateFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Fragment arguments, read in lazyLoad. Every later request reads the shop id from the "id"
     * key, so lazyLoad must run before any listener fires.
     */
    private Bundle bundle;
    /**
     * Next page to request. It starts at 1, is reset to 1 when filters change or on pull-down, and
     * is advanced only after a response carries at least one comment.
     */
    private int page = 1;
    /**
     * Guards lazyLoad so that the first fetch happens only once per fragment instance.
     */
    private boolean isFirst = true;
    private EvaluateAdapter adapter;
    /**
     * Backing list shared with the adapter. initData appends to it and the listeners clear it, so
     * it must stay the same instance the adapter holds.
     */
    private List<StoreEvaluate> list;

    @BindView(R.id.list_view)
    MyListView listView;
    @BindView(R.id.txt_limit)
    TextView txtLimit;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.rb_food_score)
    RatingBar rbFoodScore;
    @BindView(R.id.rb_send_score)
    RatingBar rbSendScore;
    @BindView(R.id.txt_food_score)
    TextView txtFoodScore;
    @BindView(R.id.txt_send_score)
    TextView txtSendScore;
    @BindView(R.id.rg_limit)
    RadioGroup rgLimit;
    @BindView(R.id.refresh_layout)
    PullToRefreshScrollView refreshScrollView;

    /**
     * Inflates without attaching to the container, then binds the annotated fields. The unbinder
     * returned by bind is discarded.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_evaluate, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Only the first call fetches. page is 1 and both filters are null, so the request carries no
     * ifmanyi or ifhavecontent key.
     */
    @Override
    protected void lazyLoad() {
        if (isFirst) {
            bundle = getArguments();
            isFirst = false;
            initData(page, bundle.getString("id"), null, null);
        }
    }

    /**
     * Builds the request as a JSON object serialized into the vars query parameter and fires an
     * asynchronous GET. The result arrives on the callback, which writes the header scores and
     * appends comments. ifmanyi and ifhavecontent are sent only when non-null, so null means no
     * filter.
     */
    private void initData(int pagenum, String shopid, String ifmanyi, String ifhavecontent) {
        final JSONObject object = new JSONObject();
        try {
            object.put("action", "user_shopcommentlist_get");
            // The page number is sent as a string; for example, 2 becomes "2".
            object.put("pagenum", pagenum + "");
            object.put("shopid", shopid);
            if (ifmanyi != null) object.put("ifmanyi", ifmanyi);
            if (ifhavecontent != null) object.put("ifhavecontent", ifhavecontent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Without a connection no request is made, so the else branch closes the refresh indicator
        // directly.
        boolean isConnected = NetWorkUtils.isConnected(getActivity());
        if (isConnected) {
            SimpleHUD.showLoadingMessage(getActivity(), "加载中...", false);
            String url = "http://shop.example/api/api.php?version=v1&vars=" + object.toString();
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only status 1 counts as success. Any other status shows the server's
                        // message instead.
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject score = jsonObject.optJSONObject("result");
                            // The header scores are rewritten on every page response, not only the
                            // first.
                            txtTotal.setText(score.optString("avgscore"));
                            rbSendScore.setRating(StringUtils.toFloat(score.optString("sendscore"), 0));
                            rbFoodScore.setRating(StringUtils.toFloat(score.optString("productscore"), 0));
                            // Formats to one decimal place; for example, a send score of 4 shows
                            // as 4.0 followed by the unit suffix. The rating bars get the same
                            // parsed values, with 0 passed to toFloat as the fallback.
                            DecimalFormat df = new DecimalFormat("0.0");
                            txtSendScore.setText(df.format(StringUtils.toFloat(score.optString("sendscore"), 0)) + "分");
                            txtFoodScore.setText(df.format(StringUtils.toFloat(score.optString("productscore"), 0)) + "分");
                            JSONArray jsonArray = jsonObject.optJSONArray("commentlist");
                            // A missing or empty commentlist leaves page unchanged, so the next
                            // pull-up asks for the same page again.
                            if (jsonArray != null && jsonArray.length() > 0){
                                // Advanced once per non-empty page. For example, after page 1
                                // returns comments, a pull-up requests page 2.
                                page++;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject evaluate = jsonArray.optJSONObject(i);
                                    StoreEvaluate bean = new StoreEvaluate();
                                    bean.setCreatedate(evaluate.optString("createdate"));
                                    bean.setName(evaluate.optString("name"));
                                    bean.setUserphoto(evaluate.optString("userphoto"));
                                    bean.setPhoto(evaluate.optString("photo"));
                                    bean.setRemark(evaluate.optString("remark"));
                                    bean.setProductscore(evaluate.optString("productscore"));
                                    bean.setReply(evaluate.optString("reply"));
                                    // Each comment is copied field by field with optString, so
                                    // absent keys become empty strings rather than errors.
                                    list.add(bean);
                                }
                            }
                            // Notified even when no comments arrived, so a list cleared by a
                            // filter change redraws empty.
                            adapter.notifyDataSetChanged();
                        } else {
                            SimpleHUD.showErrorMessage(getActivity(), jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Only hides the loading HUD. No message is shown, and onFinished still closes the
                // refresh indicator.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    SimpleHUD.dismiss();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                }

                // Runs after success, error or cancel, so the pull-to-refresh indicator is closed
                // in every case.
                @Override
                public void onFinished() {
                    refreshScrollView.onRefreshComplete();
                }
            });
        } else {
            refreshScrollView.onRefreshComplete();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        addListener();
    }

    /**
     * All request paths here use the same ifhavecontent rule: "1" while txtLimit is selected,
     * otherwise null.
     */
    private void addListener() {
        txtLimit.setOnClickListener(this);
        rgLimit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_all sends no ifmanyi, rb_good sends "1" and rb_bad sends "0". Each resets
                // paging and clears the list before fetching page 1.
                switch (checkedId) {
                    case R.id.rb_all:
                        page = 1;
                        list.clear();
                        initData(page, bundle.getString("id"), null, txtLimit.isSelected() ? "1" : null);
                        break;
                    case R.id.rb_good:
                        page = 1;
                        list.clear();
                        initData(page, bundle.getString("id"), "1", txtLimit.isSelected() ? "1" : null);
                        break;
                    case R.id.rb_bad:
                        page = 1;
                        list.clear();
                        initData(page, bundle.getString("id"), "0", txtLimit.isSelected() ? "1" : null);
                        break;
                }
            }
        });
        // 上下拉刷新
        refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down reloads from page 1, reading the filters back from the current radio
                // and txtLimit state.
                page = 1;
                list.clear();
                initData(page, bundle.getString("id"), getIfManYi(), txtLimit.isSelected() ? "1" : null);
            }

            // Pull-up keeps the list and requests page, which already points past the last page
            // that returned comments.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                initData(page, bundle.getString("id"), getIfManYi(), txtLimit.isSelected() ? "1" : null);
            }
        });
    }

    /**
     * Must run before any request callback, since initData's success path appends to list and
     * notifies adapter.
     */
    private void initView() {
        list = new ArrayList<>();
        adapter = new EvaluateAdapter(getActivity(), list);
        listView.setAdapter(adapter);

        // BOTH enables pull-down and pull-up, matching the two callbacks registered in
        // addListener.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_limit:
                // txtLimit stores the content filter in its selected state. The new state is read
                // immediately to build ifhavecontent.
                txtLimit.setSelected(!txtLimit.isSelected());
                page = 1;
                list.clear();
                initData(page, bundle.getString("id"), getIfManYi(), txtLimit.isSelected() ? "1" : null);
                break;
        }
    }
    /**
     * Maps the checked radio button to the ifmanyi value; for example, rb_bad gives "0". rb_all or
     * no selection gives null, meaning no filter.
     */
    private String getIfManYi() {
        int checkId = rgLimit.getCheckedRadioButtonId();
        return checkId == R.id.rb_good ? "1" : (checkId == R.id.rb_bad ? "0" : null);
    }
}
