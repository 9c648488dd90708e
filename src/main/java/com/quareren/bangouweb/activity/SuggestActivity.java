/*
 * Collects feedback text, a phone number and an optional picture, and sends them to the server in
 * one GET request. Picking a picture starts an upload on a worker thread at once. That thread
 * posts the server path, or null, to the main-thread handler, which stores it in photo. A commit
 * sends whatever path photo holds at that moment. The static pickPhoto, uploadPicked and
 * uploadImage take the activity, view and handler as parameters and keep no state of their own.
 */
package com.quareren.bangouweb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quareren.bangouweb.R;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.utils.ImageUtils;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;

import info.qualetro.simplehud.SimpleHUD;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈：内容、联系电话和一张可选图片。图片选中后先上传，提交时带上服务器返回的路径。
 */
public class SuggestActivity extends BaseActivity {
    /**
     * Request code that ties the gallery result in onActivityResult back to pickPhoto;
     * uploadPicked ignores every other code.
     */
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    /**
     * Set in initContentView; the handler, the toasts and the request callback all read it.
     */
    protected Context mContext;
    private EditText editContent;
    private EditText editPhone;
    private ImageView image;
    private TextView txtDelete;
    /**
     * 上传后服务器返回的图片路径，空串表示不带图片
     */
    private String photo = "";

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper, and
     * handleMessage can touch fields and views although uploadImage posts from a worker thread. It
     * closes the upload HUD for both outcomes; a null obj means failure and leaves photo as it
     * was.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            SimpleHUD.dismiss();
            if (msg.obj != null) {
                photo = (String) msg.obj;
            } else {
                Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_suggest);
        mContext = this;
    }

    @Override
    public void initView() {
        editContent = (EditText) findViewById(R.id.edit_content);
        editPhone = (EditText) findViewById(R.id.edit_phone);
        image = (ImageView) findViewById(R.id.image);
        txtDelete = (TextView) findViewById(R.id.txt_delete);
        // Prefills the logged-in user's number, which the user may edit before committing.
        editPhone.setText(LoginUtil.getPhoneNum());
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        image.setOnClickListener(this);
        txtDelete.setOnClickListener(this);
        findViewById(R.id.txt_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.image:
                pickPhoto(this);
                break;
            case R.id.txt_delete:
                // Restores the placeholder picture. Clearing photo means the next commit sends no
                // picture.
                image.setImageResource(R.mipmap.jianyi_03);
                txtDelete.setVisibility(View.GONE);
                photo = "";
                break;
            case R.id.txt_commit:
                commit();
                break;
        }
    }

    /**
     * 提交地址；文字已按 UTF-8 编码
     */
    protected String getCommitUrl(String content, String photo, String phone) throws UnsupportedEncodingException {
        return Constant.getUserJianyiSet("user_jianyi_set", LoginUtil.getUserId(), content, photo, phone);
    }

    private void commit() {
        String content = editContent.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and nothing is
        // sent.
        if (content.length() == 0) {
            Toast.makeText(mContext, "请填写内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no network the method returns silently, with no toast and no HUD.
        if (NetWorkUtils.isConnected(mContext)) {
            String url;
            try {
                // photo holds the path the handler last stored, or its empty default if none has
                // arrived yet or the picture was deleted.
                url = getCommitUrl(content, photo, editPhone.getText().toString());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // An encoding failure abandons the commit without telling the user.
                return;
            }
            SimpleHUD.showLoadingMessage(mContext, "提交中...", false);
            x.http().get(new RequestParams(url), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject object = new JSONObject(result);
                        // The server's message is shown for any status. Only status 1 closes the
                        // screen, so on any other status the form stays open for another try.
                        // Unparseable JSON is only logged.
                        Toast.makeText(mContext, object.optString("message"), Toast.LENGTH_SHORT).show();
                        if (object.optInt("status") == 1) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A network error only closes the HUD; the typed text stays in the form.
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
        // The delete button appears as soon as an upload starts, before the server has answered.
        if (uploadPicked(this, requestCode, resultCode, data, image, handler)) {
            txtDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 图库
     */
    static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * 图库选回的图片显示到 image 上并上传；返回是否开始上传
     */
    static boolean uploadPicked(Activity activity, int requestCode, int resultCode, Intent data, ImageView image, Handler handler) {
        // Cancelled picks and results for other request codes return false and do nothing.
        if (requestCode != SELECT_PIC_BY_PICK_PHOTO || resultCode != RESULT_OK) {
            return false;
        }
        // A null intent, or a URI that ImageUtils cannot turn into a file path, leads to the error
        // toast and no upload.
        String picPath = data == null ? null : ImageUtils.getImageAbsolutePath(activity, data.getData());
        if (picPath == null) {
            Toast.makeText(activity, "选择图片文件出错", Toast.LENGTH_LONG).show();
            return false;
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        // The decoder rounds this down to a power of two, 8, so a 4000×3000 photo is decoded as a
        // 500×375 preview. The upload reads the file itself, not this preview.
        option.inSampleSize = 10;
        image.setImageBitmap(BitmapFactory.decodeFile(picPath, option));
        SimpleHUD.showLoadingMessage(activity, "正在上传图片，请稍候...", false);
        // The HUD opens before the thread starts, and the handler closes it when the thread's
        // single message arrives.
        uploadImage(picPath, handler);
        return true;
    }

    /**
     * 子线程上传图片（multipart 字段 image），服务器返回的 src 作为 msg.obj 交给 handler，失败为 null
     */
    static void uploadImage(final String picPath, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null on any failure (a non-200 response, a status other than "1", or any
                // exception), so the handler always receives exactly one message.
                String src = null;
                try {
                    File file;
                    try {
                        // 压缩图片
                        file = ImageUtils.scal(Uri.parse(picPath));
                    } catch (IOException e) {
                        // If compressing throws IOException, the original file is sent unchanged;
                        // any other exception goes to the outer catch and counts as a failed
                        // upload.
                        file = new File(picPath);
                    }
                    Map<String, File> files = new HashMap<>();
                    files.put("image", file);
                    HttpURLConnection conn = (HttpURLConnection) new URL(Constant.IMAGESAVEGET).openConnection();
                    // Only the connect step is limited, to 5 × 1000 ms = 5 s.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setUseCaches(false);
                    // Under the multipart format, the boundary declared here must match the one
                    // written between parts, or the server cannot split the body.
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--my_boundary--");
                    DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
                    // The file goes in the part named "image". paramsEnd ends the multipart body,
                    // and closing the stream completes the request before the response code is
                    // read.
                    NetUtil.writeFileParams(files, ds);
                    NetUtil.paramsEnd(ds);
                    ds.close();
                    if (conn.getResponseCode() == 200) {
                        JSONObject object = new JSONObject(NetUtil.readString(conn.getInputStream()));
                        if (object.optString("status").equals("1")) {
                            src = object.getString("src");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sends what 0 with src as obj; sendToTarget queues it on the handler's thread.
                handler.obtainMessage(0, src).sendToTarget();
            }
        }).start();
    }
}
