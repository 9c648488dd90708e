/*
 * Lets the user rate an order's shop on two rating bars, write a message, optionally attach one
 * photo and submit everything as a comment. The Order passed in the intent supplies the order and
 * shop ids and the shop header, and the two ratings decide whether the commit button is enabled. A
 * photo comes from the camera or the gallery through onActivityResult into doPhoto. doPhoto
 * resolves a file path, shows a preview and starts a background multipart upload; the handler
 * turns the reply into imageUrl on the main thread. Commit sends the ids, user id, message, both
 * scores and imageUrl in one GET request and, on status 1, returns OrderFragment.EVALUATE to the
 * caller.
 */
package com.quareren.bangouweb.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quareren.bangouweb.AppConfig;
import com.quareren.bangouweb.R;
import com.quareren.bangouweb.bean.Order;
import com.quareren.bangouweb.constant.Constant;
import com.quareren.bangouweb.fragment.OrderFragment;
import com.quareren.bangouweb.utils.ImageUtils;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.NetUtil;
import com.quareren.bangouweb.utils.NetWorkUtils;

import info.qualetro.simplehud.SimpleHUD;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EvaluationActivity extends BaseActivity {

    @BindView(R.id.image)//图片上传控件
    ImageView image;
    @BindView(R.id.img_delete)
    ImageView imgDelete;//删除控件
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;//返回键
    @BindView(R.id.txt_commit)//提交评论控件
    TextView txtCommit;
    @BindView(R.id.rb_serve)//服务评分
    RatingBar rbServe;
    @BindView(R.id.rb_product)
    RatingBar rbProduct;//商品评分
    @BindView(R.id.edit_msg)
    EditText editMsg;//评论内容
    @BindView(R.id.image_head)
    SimpleDraweeView imageHead;//头像
    @BindView(R.id.txt_name)
    TextView txtName;//店名

    /**
     * Request codes for startActivityForResult; onActivityResult routes both to doPhoto, which
     * uses the code to tell a gallery pick from a camera shot.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;


    private Context mContext;
    /**
     * Camera target URI created in takePhoto and kept here so doPhoto can still find the shot when
     * the camera returns no Intent data; doPhoto overwrites it with any URI the result carries.
     */
    private Uri photoUri;
    /**
     * sendScore holds the rbServe rating and storeScore the rbProduct rating; both start at 0, so
     * commit stays disabled until both bars have a nonzero value.
     */
    private float sendScore = 0, storeScore = 0;
    private String orderheadid = null;//订单id
    private String shopid = null;//商家id
    private String imgUrl = "http://api.example/api/api.mingfa.php?version=v1&vars={\"action\":\"image_save_set\"}";//上传图片路径
    /**
     * Raw upload reply, written by the upload thread and read by the handler after message 0; it
     * is empty after a non-200 response or an exception.
     */
    private String resultStr = "";
    private String picPath = "";
    /**
     * Server path of the uploaded image; it is null when no photo is attached, while an upload
     * runs and after delete, and in those cases init sends an empty string.
     */
    private String imageUrl = null;
    private ProgressDialog pd;


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_evaluation);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initView() {
        // Requires an Order extra under the key "Order"; its photo field is a path appended to
        // AppConfig.ROOTPATH.
        Order order = (Order) getIntent().getSerializableExtra("Order");
        shopid = order.getShopid();//商家id
        orderheadid = order.getOrderheadid();//订单id
        imageHead.setImageURI(Uri.parse(AppConfig.ROOTPATH + order.getPhoto()));
        txtName.setText(order.getShopname());
    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {
        rlBack.setOnClickListener(this);
        image.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        txtCommit.setOnClickListener(this);
        // Both listeners store their own score and then run the same check, so the button follows
        // the pair: serve 3 with product 0 leaves it disabled, and a later product 4 enables it
        // and switches its color.
        rbServe.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                sendScore = rating;
                if (sendScore != 0 && storeScore != 0) {
                    txtCommit.setBackgroundColor(Color.parseColor("#ffae00"));
                    txtCommit.setClickable(true);
                    txtCommit.setEnabled(true);
                } else {
                    txtCommit.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    txtCommit.setClickable(false);
                    txtCommit.setEnabled(false);
                }
            }
        });
        rbProduct.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                storeScore = rating;
                if (sendScore != 0 && storeScore != 0) {
                    txtCommit.setBackgroundColor(Color.parseColor("#ffae00"));
                    txtCommit.setClickable(true);
                    txtCommit.setEnabled(true);
                } else {
                    txtCommit.setBackgroundColor(Color.parseColor("#f0f0f0"));
                    txtCommit.setClickable(false);
                    txtCommit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
                new AlertView("上传图片", null, "取消", null, new String[]{"拍照", "从相册选择"}, mContext,
                        AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 0 starts the camera and position 1 the gallery; any other
                        // position does nothing.
                        if (position == 0) {
                            takePhoto();
                        } else if (position == 1) {
                            pickPhoto();
                        }
                    }
                }).show();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.txt_commit:
                init();
                break;
            case R.id.img_delete:
                // Restores the placeholder and clears imageUrl so the next commit sends no image;
                // an upload still running can set imageUrl again when its reply arrives.
                image.setImageResource(R.mipmap.jianyi_03);
                imgDelete.setVisibility(View.GONE);
                imageUrl = null;
                break;
        }
    }

    private void init() {
        // Without a connection the method returns at once, so no HUD shows and nothing is sent.
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            SimpleHUD.showLoadingMessage(mContext, "加载中...", false);
            // Constant URL-encodes the message because it travels in a GET URL. Scores go as
            // float text, so a rating of 4 is sent as "4.0".
            //设置用户评论
            String url = Constant.getUserCommentSet("user_comment_set", orderheadid, shopid, LoginUtil.getUserId(), editMsg.getText().toString(), sendScore + "", storeScore + "", imageUrl == null ? "" : imageUrl);
            RequestParams params = new RequestParams(url);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    SimpleHUD.dismiss();
                    try {
                        JSONObject object = new JSONObject(result);
                        // The reply is JSON: status 1 means the comment was saved, and the
                        // server's message field is toasted in both cases.
                        if (object.optInt("status") == 1) {
                            Toast.makeText(mContext, object.optString("message"), Toast.LENGTH_SHORT).show();
                            // Returns OrderFragment.EVALUATE with an empty Intent, so the caller
                            // can tell a submitted evaluation from a back press, which leaves the
                            // default RESULT_CANCELED.
                            setResult(OrderFragment.EVALUATE, new Intent());
                            finish();
                        } else {
                            Toast.makeText(mContext, object.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that isn't JSON is only logged; the HUD is already gone, so the
                        // form stays open with no message.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A network error only hides the HUD and leaves the form filled in, so the
                    // user can press commit again.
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

    /**
     * 图库
     */
    private void pickPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * 相机拍照
     */
    private void takePhoto() {
        String SDState = Environment.getExternalStorageState();
        // The camera writes into a new MediaStore row on external storage, so that storage must be
        // mounted before the row is created.
        if (SDState.equals(Environment.MEDIA_MOUNTED)) {
            // 用于保存调用相机拍照后所生成的文件
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            // Inserting empty ContentValues creates the row and returns its URI, which is passed
            // as EXTRA_OUTPUT and remembered in photoUri.
            photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // 指定照片的存储路径
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // 跳转到拍照界面
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled camera or picker returns before doPhoto, so no upload starts and the current
        // preview and imageUrl stay as they were.
        if (resultCode == RESULT_CANCELED) return;

        switch (requestCode) {
            case SELECT_PIC_BY_TACK_PHOTO:
                doPhoto(requestCode, data);
                break;
            case SELECT_PIC_BY_PICK_PHOTO:
                doPhoto(requestCode, data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取图片绝对路径
     *
     * @param requestCode
     * @param data
     */

    private void doPhoto(int requestCode, Intent data) {
        // The camera may return null data; photoUri then keeps the URI inserted by takePhoto.
        if (data != null) {
            // 拍照、小米手机适配
            photoUri = data.getData();
        }
        // Only a gallery pick must return data and a URI; ImageUtils.getXiaoMiUri is tried when
        // the Intent has no getData.
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            if (data == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            if (photoUri == null) {
                // 小米手机适配
                photoUri = ImageUtils.getXiaoMiUri(mContext, data);
            }
            if (photoUri == null) {
                Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // 查询图片路径
        String[] projection = {MediaStore.Images.Media.DATA};
        // Asks the provider for the DATA column, which holds the file path; if no cursor comes
        // back or the path is null, ImageUtils derives the path from the result's URI instead.
        Cursor cursor = mContext.getContentResolver().query(photoUri, projection, null, null, null);
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
            cursor.moveToFirst();

            // 图片路径
            picPath = cursor.getString(columnIndex);

            if (picPath == null) {
                picPath = ImageUtils.getImageAbsolutePath((Activity) mContext, data.getData());
            }

            cursor.close();
        } else {
            picPath = ImageUtils.getImageAbsolutePath((Activity) mContext, data.getData());
        }

        // Only names ending in .png, .PNG, .jpg or .JPG pass, so "photo.jpeg" or "a.Jpg" is
        // rejected before anything is shown or uploaded.
        if (picPath == null || (!picPath.endsWith(".png") && !picPath.endsWith(".PNG")
                && !picPath.endsWith(".jpg") && !picPath.endsWith(".JPG"))) {
            Toast.makeText(this, "选择图片文件不正确", Toast.LENGTH_LONG).show();
            return;
        }

        //将图片显示到界面上
        BitmapFactory.Options option = new BitmapFactory.Options();
        // The decoder rounds this down to a power of two, 8, so a 4000×3000 photo is previewed at
        // 500×375 and the full-size bitmap is never loaded.
        option.inSampleSize = 10;                        //图片大小
        Bitmap bm = BitmapFactory.decodeFile(picPath, option);
        image.setImageBitmap(bm);
        imgDelete.setVisibility(View.VISIBLE);

        // 上传到服务器
        imageUrl = null;
        // imageUrl was cleared just before, so a commit made while this upload runs sends no image
        // rather than the previous one; the handler dismisses this dialog on message 0 or 1.
        pd = ProgressDialog.show(mContext, null, "正在上传图片，请稍候...");
        new Thread(uploadImageRunnable).start();
    }

    /**
     * 使用子线程上传图片，使用Handler来回传信息
     */
    Runnable uploadImageRunnable = new Runnable() {

        @Override
        public void run() {
            // Message 1 marks an unset upload address; the handler then toasts and closes the
            // progress dialog without reading resultStr.
            if (TextUtils.isEmpty(imgUrl)) {
                handler.sendEmptyMessage(1);
            } else {
                Map<String, String> params = new HashMap<String, String>();
                Map<String, File> files = new HashMap<String, File>();
                try {
                    URL url = new URL(imgUrl);
                    File file = null;
                    params = new HashMap<>();
                    files = new HashMap<>();
                    try {
                        // 压缩图片
                        file = ImageUtils.scal(Uri.parse(picPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                        file = new File(picPath);
                    }
                    files.put("image", file);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setUseCaches(false);
                    conn.setRequestProperty("ser-Agent", "Fiddler");
                    // The body NetUtil writes must use this same boundary, or the server cannot
                    // split the parts.
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=--my_boundary--");
                    OutputStream os = conn.getOutputStream();
                    DataOutputStream ds = new DataOutputStream(os);
                    // params is empty, so only the "image" file part carries data; the string
                    // part, the file part and the end marker are written in this order.
                    NetUtil.writeStringParams(params, ds);
                    NetUtil.writeFileParams(files, ds);
                    NetUtil.paramsEnd(ds);
                    os.close();
                    // 对请求的反馈
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        resultStr = NetUtil.readString(is);
                    } else {
                        resultStr = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultStr = "";
                    handler.sendEmptyMessage(0);
                    return;
                }
                handler.sendEmptyMessage(0);
            }
        }
    };

    /**
     * 处理上传结果
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    pd.dismiss();
                    JSONObject jsonObject = null;
                    try {
                        // An empty resultStr makes this constructor throw, so the catch reports
                        // the failure; optString turns a numeric status of 1 into "1", so both
                        // forms pass, and a missing "src" also lands in the catch.
                        jsonObject = new JSONObject(resultStr);
                        LogUtil.e(resultStr + "----");
                        if (jsonObject.optString("status").equals("1")) {
                            imageUrl = jsonObject.getString("src");
                        } else {
                            Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    Toast.makeText(mContext, "还没有设置上传服务器的路径！", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                    break;
                case 2:
                    Toast.makeText(mContext, "请求URL失败！", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run afterwards; this Handler
            // doesn't override it.
            return false;
        }
    });
}
