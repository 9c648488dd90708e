/*
 * Edits the user's nickname and head photo. initView shows the locally stored phone and nickname
 * at once; initData then replaces them with the server's values and keeps name, address and photo
 * for save. Tapping the head hands picking to SuggestActivity.pickPhoto, and onActivityResult
 * passes the result to SuggestActivity.uploadPicked along with imgHead and the handler. The
 * handler stores the uploaded path in photo or reports a failure. A successful save stores the new
 * nickname and photo through LoginUtil, tells MineFragment's handler to refresh, and closes the
 * screen.
 */
package com.quareren.bangouweb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.fragment.MineFragment;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;
import com.squareup.picasso.Picasso;

import info.qualetro.simplehud.SimpleHUD;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人资料：显示并修改昵称和头像，保存后刷新“我的”页头部
 */
public class PersonalActivity extends BaseActivity {
    private ImageView imgHead;
    private EditText editName;
    private TextView txtPhone;
    private Context mContext;
    /**
     * 真实姓名、地址和头像路径按 user_info_get 的原值提交，头像换过后为新上传的路径
     */
    private String name = "";
    private String address = "";
    private String photo = "";

    /**
     * Created while the activity is constructed on the main thread, so it is bound to that
     * thread's looper and handleMessage runs there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SimpleHUD.dismiss();
            // A null obj means the upload failed. Otherwise obj is the uploaded path, which
            // replaces photo so the next save sends it; a save made before this message arrives
            // still sends the old path.
            if (msg.obj != null) {
                photo = (String) msg.obj;
            } else {
                Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            }
            // Returning false lets Handler's own handleMessage run too; it is not overridden here,
            // so nothing more happens.
            return false;
        }
    });

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal);
        mContext = this;
    }

    @Override
    public void initView() {
        imgHead = (ImageView) findViewById(R.id.img_head);
        editName = (EditText) findViewById(R.id.edit_name);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        // Filled from local storage before the request returns, so the screen isn't blank offline.
        txtPhone.setText(LoginUtil.getPhoneNum());
        editName.setText(LoginUtil.getSecondName());
    }

    @Override
    public void initData() {
        if (NetWorkUtils.isConnected(mContext)) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            x.http().get(new RequestParams(Constant.getUserMycenter(Constant.USER_INFO_GET, LoginUtil.getUserId())), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optInt("status") == 1) {
                            JSONObject object = jsonObject.optJSONObject("result");
                            name = object.optString("name");
                            address = object.optString("address");
                            photo = object.optString("photo");
                            editName.setText(object.optString("secondname"));
                            txtPhone.setText(object.optString("phone"));
                            // photo is a path relative to ROOTPATH. Placeholder and error use the
                            // same default image, so an empty or broken path shows that image.
                            Picasso.with(mContext).load(AppConfig.ROOTPATH + photo).placeholder(R.mipmap.wd_03).error(R.mipmap.wd_03).into(imgHead);
                        } else {
                            SimpleHUD.showErrorMessage(mContext, jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    SimpleHUD.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    @Override
    public void addListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        imgHead.setOnClickListener(this);
        findViewById(R.id.txt_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_head:
                SuggestActivity.pickPhoto(this);
                break;
            case R.id.txt_commit:
                // Trimmed, so leading and trailing spaces are not saved; an empty nickname is sent
                // as is, with no check.
                save(editName.getText().toString().trim());
                break;
        }
    }

    private void save(final String secondname) {
        if (NetWorkUtils.isConnected(mContext)) {
            SimpleHUD.showLoadingMessage(mContext, "保存中...", false);
            // name and address come from initData. If that request failed or never ran, they are
            // still empty strings and are sent empty.
            String url = Constant.getUserinfoEditSet("userinfo_edit_set", LoginUtil.getUserId(), name, secondname, address, photo);
            x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject object = new JSONObject(result);
                        // The server's message is shown for both success and failure.
                        Toast.makeText(mContext, object.optString("message"), Toast.LENGTH_SHORT).show();
                        if (object.optInt("status") == 1) {
                            // Local storage is updated only on status 1, so a failed save leaves
                            // the stored nickname and photo as they were.
                            LoginUtil.putSecondName(secondname);
                            LoginUtil.putHeadPhoto(photo);
                            // 更新头像
                            MineFragment.mHandler.sendEmptyMessage(AppConfig.HANDLER_HEADPHOTOA_UPDATA_TAG);
                            // Closes only after the local store and the 我的 header have been
                            // updated.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    SimpleHUD.dismiss();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are passed on unchanged. Picking and uploading both live in
        // SuggestActivity, and the uploaded path comes back through handler.
        SuggestActivity.uploadPicked(this, requestCode, resultCode, data, imgHead, handler);
    }
}
