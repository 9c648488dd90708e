/*
 * Main screen with three tabs (home, order, mine) sharing one container, plus the glue that keeps
 * the instant-messaging login alive. During setup it reads the saved login state and user id. If
 * the IM kit exists, it attaches unread-count and connection listeners, starts the kit for a
 * stored user or opens LoginActivity, and listens for local auto-login state broadcasts. Tab
 * switches all go through addFragment, which adds each fragment once and afterwards only shows or
 * hides it. A lost IM login is retried with saved credentials, and a forced disconnect sends the
 * user back to login.
 */
package com.quareren.bangouweb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.utility.IMPrefsTools;
import com.quareren.bangouweb.activity.BaseActivity;
import com.quareren.bangouweb.activity.LoginActivity;
import com.quareren.bangouweb.datasave.CartDatabase;
import com.quareren.bangouweb.datasave.ProductBean;
import com.quareren.bangouweb.fragment.HomeFragment;
import com.quareren.bangouweb.fragment.MineFragment;
import com.quareren.bangouweb.fragment.OrderFragment;
import com.quareren.bangouweb.umUtils.LoginSampleHelper;
import com.quareren.bangouweb.umUtils.NotificationInitSampleHelper;
import com.quareren.bangouweb.utils.LoginUtil;
import com.quareren.bangouweb.utils.StringUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    @BindView(R.id.rl_mine)
    RelativeLayout rlMine;
    @BindView(R.id.txt_home)
    TextView txtHome;
    @BindView(R.id.txt_order)
    TextView txtOrder;
    @BindView(R.id.txt_mine)
    TextView txtMine;
    private FragmentManager fragmentManager;

    /**
     * Selected tab: 0 home, 1 order, 2 mine. The same values drive addFragment and
     * changeBtnStatus.
     */
    private int indext = 0;
    private static final String APPKEY = "appkey";
    private static final String USER_ID = "userId";
    private static final String PASSWORD = "password";
    /**
     * Set only in onResume. Once true, every later show of an existing order fragment also calls
     * its refresh().
     */
    private boolean ifRefresh = false;
    /**
     * Starts from LoginUtil's saved state. Only a successful IM login in user_login sets it back
     * to true.
     */
    private Boolean isLogin = false;
    /**
     * Action of the local broadcast that carries an auto-login state as an int extra named
     * "state".
     */
    public static final String AUTO_LOGIN_STATE_ACTION = "com.quareren.bangouweb.autoLoginStateActionn";
    private String userID = "";
    private Context mContext;
    private HomeFragment homeFragment;
    private OrderFragment orderFragment;

    private MineFragment mineFragment;
    private LoginSampleHelper loginHelper;

    /**
     * One-shot static flag set by other code. The next onResume that finds intent extras switches
     * to the tab in the "index" extra, then clears the flag.
     */
    public static boolean isOrderInt = false;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long timeMills;

    private IYWConversationService mConversationService;
    private IYWConnectionListener mConnectionListener;
    private YWIMKit mIMKit;
    private IYWConversationUnreadChangeListener mConversationUnreadChangeListener;
    /**
     * A missing "state" extra reads as -1 and is ignored.
     */
    private BroadcastReceiver mAutoLoginStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                int state = intent.getIntExtra("state", -1);
                if (state != -1){
                    handleAutoLoginState(state);
                }
        }
    };
    /**
     * The callback handles no messages. The handler is used only to post Runnables onto the thread
     * that created the activity.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            return false;
        }
    });

    private void myRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AUTO_LOGIN_STATE_ACTION);
        // The receiver is registered on the LocalBroadcastManager of the IM channel's application.
        // It only hears broadcasts sent through that same manager, and unregistering must use the
        // same instance.
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).registerReceiver(mAutoLoginStateReceiver, filter);
    }

    private void myUnregisterReceiver() {
        LocalBroadcastManager.getInstance(YWChannel.getApplication()).unregisterReceiver(mAutoLoginStateReceiver);
    }

    /**
     * Any state other than logining or success counts as a failed or idle login. A user already
     * marked logged in is logged in again with the id and password stored in IM prefs. Anyone else
     * gets the first-start login screen.
     */
    private void handleAutoLoginState(int loginstate) {
        if ((loginstate != YWLoginState.logining.getValue()) && (loginstate != YWLoginState.success.getValue())) {
            if (isLogin) {
                userID = IMPrefsTools.getStringPrefs(mContext, USER_ID);
                userPsw = IMPrefsTools.getStringPrefs(mContext, PASSWORD);
                user_login(userID, userPsw, mContext.getString(R.string.app_key));
                // 网络变好用后再次登录
            } else {
                //IVYKIT  登录界面
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("isFirstStart", true);
                startActivityForResult(intent, AppConfig.ACTIVITY_REQUESTCODE_LOGIN);
            }
        }

    }

    /**
     * Holds the password last read from IM prefs. user_login's error callback checks it to choose
     * which message to show.
     */
    String userPsw = "";

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        mContext = this;
        // Login state and user id come from LoginUtil. They decide below whether the IM kit is
        // started or the login screen is opened.
        isLogin = LoginUtil.getLoginState();
        userID = LoginUtil.getUserId();
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
        // With no IM kit, no listeners are added, no login is attempted and the broadcast receiver
        // is not registered.
        if (mIMKit != null) {
            mConversationService = mIMKit.getConversationService();
            //  初始化监听器
            initListeners();

            loginHelper = LoginSampleHelper.getInstance();

            // A stored user id (LoginUtil's default "0" is none) starts the IM kit. Otherwise the
            // auto-login state is reset to idle and the login screen opens.
            if (!StringUtils.isEmpty(userID) && !"0".equals(userID)) {
                init(userID, mContext.getString(R.string.app_key));
            } else {
                LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);
                //IVYKIT  登录界面

                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("isFirstStart", true);

                startActivityForResult(intent, AppConfig.ACTIVITY_REQUESTCODE_LOGIN);
            }
            // The receiver is registered only here, after the listeners and the first login
            // decision.
            myRegisterReceiver();

        }

    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        // Shows tab indext, which is 0 (home) on first creation.
        addFragment(indext);
    }

    /**
     * 初始化特性事件监听器
     */
    private void initListeners() {
        initConversationServiceAndListener();
        addConnectionListener();
    }

    @Override
    protected void onResume() {
        // The extras come from the intent stored by onNewIntent. For example, when isOrderInt is
        // true and the extras have index 1, the order tab is shown, refreshed if it already
        // exists, and the flag is cleared.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            if (isOrderInt) {
                ifRefresh = true;
                indext = bun.getInt("index", 0);
                addFragment(indext);
                isOrderInt = false;
            }
        }


        super.onResume();
    }

    @Override
    protected void onDestroy() {
        myUnregisterReceiver();
        // The listeners are removed only when the kit existed, which matches where initListeners
        // attached them.
        if (mIMKit != null) {
            mIMKit.getIMCore().removeConnectionListener(mConnectionListener);
            mConversationService.removeTotalUnreadChangeListener(mConversationUnreadChangeListener);
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Clears every cart ProductBean row when the activity's data is initialised.
        deleteDatabase();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onResume read the extras of the latest launch instead of the
        // original one.
        setIntent(intent);
    }

    @Override
    public void addListener() {
        rlHome.setOnClickListener(this);
        rlOrder.setOnClickListener(this);
        rlMine.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_home:
                indext = 0;
                addFragment(indext);
                break;
            case R.id.rl_order:
                // The order tab needs a login. Without one, LoginActivity opens with type 2 and
                // request code 1007.
                if (LoginUtil.getLoginState()) {
                    indext = 1;
                    addFragment(indext);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 1007);
                }
                break;
            case R.id.rl_mine:
                indext = 2;
                addFragment(indext);
                break;
            default:

                break;
        }
    }

    /**
     * Updates the tab highlight, then runs a single transaction that adds or shows the chosen
     * fragment and hides the other two. Hiding keeps a fragment's state instead of recreating it.
     * An index outside 0–2 only commits an empty transaction.
     */
    private void addFragment(int i) {
        changeBtnStatus(i);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (i) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.fl_container, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);

                }

                if (orderFragment != null) {
                    fragmentTransaction.hide(orderFragment);
                }
                if (mineFragment != null) {
                    fragmentTransaction.hide(mineFragment);
                }
                break;
            case 1:
                if (orderFragment == null) {
                    orderFragment = new OrderFragment();
                    fragmentTransaction.add(R.id.fl_container, orderFragment);
                } else {
                    fragmentTransaction.show(orderFragment);
                    if (ifRefresh) {
                        orderFragment.refresh();
                    }
                }

                if (homeFragment != null) {
                    fragmentTransaction.hide(homeFragment);
                }
                if (mineFragment != null) {
                    fragmentTransaction.hide(mineFragment);
                }
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    fragmentTransaction.add(R.id.fl_container, mineFragment);
                } else {
                    fragmentTransaction.show(mineFragment);
                }
                if (orderFragment != null) {
                    fragmentTransaction.hide(orderFragment);
                }
                if (homeFragment != null) {
                    fragmentTransaction.hide(homeFragment);
                }
                break;
        }
        // The commit is allowed after the state has been saved, because this method is also
        // reached from onResume and onActivityResult.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back must be pressed twice within two seconds to finish. For example, a press at t=10000
        // shows the toast and records 10000. A press at 11500 gives a difference of 1500, which is
        // not more than 2000, so the activity finishes. A press at 12500 instead gives 2500, so
        // the toast shows again.
        boolean ifRet = false;
        // 返回键：两秒内再按一次退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTimeMills = System.currentTimeMillis();
            // 按下的时间和当前时间比较，如果在两秒内
            if (currentTimeMills - timeMills > 2000) {
                Toast.makeText(this, "请再按一次退出", Toast.LENGTH_SHORT).show();
                timeMills = System.currentTimeMillis();
            } else {
                finish();
            }
            ifRet = true;
        } else {
            ifRet = super.onKeyDown(keyCode, event);
        }
        return ifRet;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null data intent with result code 1007 is handled. It refreshes an existing
        // order fragment through its callback and switches to the order tab.
        if (data != null) {
            switch (resultCode) {
                case 1007:
                    if (orderFragment != null) {
                        orderFragment.getCallBack().refresh();
                    }
                    indext = 1;
                    addFragment(indext);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Marks exactly one tab label as selected for indexes 0–2. Any other index leaves the labels
     * unchanged.
     */
    private void changeBtnStatus(int index) {
        switch (index) {
            case 0:
                txtHome.setSelected(true);
                txtOrder.setSelected(false);
                txtMine.setSelected(false);
                break;
            case 1:
                txtHome.setSelected(false);
                txtOrder.setSelected(true);
                txtMine.setSelected(false);
                break;
            case 2:
                txtHome.setSelected(false);
                txtOrder.setSelected(false);
                txtMine.setSelected(true);
                break;
        }
    }
    /**
     * Starts the IM kit for the stored user, then runs the notification setup.
     */
    private void init(String userID, String appKey) {
        LoginSampleHelper.getInstance().initIMKit(userID, appKey);
        NotificationInitSampleHelper.init();
    }

    public void user_login(final String userId, String password, String appKey) {
        // The helper logs out before the kit is reinitialised and the login runs. On success the
        // login state is saved through LoginUtil.
        loginHelper.loginOut_Sample();  // 登录之前退出一遍，以免重复登录
        LoginSampleHelper.getInstance().initIMKit(userId, appKey);
        loginHelper.login_Sample(userId, password, appKey, new IWxCallback() {

            @Override
            public void onSuccess(Object... arg0) {
                isLogin = true;
                LoginUtil.putLoginState(true);
            }

            @Override
            public void onProgress(int arg0) {
            }

            @Override
            public void onError(int errCode, String description) {
                // Error codes 1, 2, 41, 42 and 6, or an empty user id or stored password, show the
                // "account does not exist" toast with the description. Any other error shows the
                // code and the description.
                if (errCode != 1 && errCode != 2 && errCode != 42 && errCode != 41 && errCode != 6
                        && !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(userPsw)) {
                    Toast.makeText(mContext, "登录失败 错误码：" + errCode + "  错误信息：" + description, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "帐号不存在!" + description, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 初始化会话服务，并添加所有会话的未读监听
     */
    private void initConversationServiceAndListener() {
        //创建所有会话的未读消息数监听器
        mConversationUnreadChangeListener = new IYWConversationUnreadChangeListener() {

            @Override
            public void onUnreadChange() {
                // The unread count is read and the badge is set in a Runnable posted to the
                // activity's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        LoginSampleHelper loginHelper = LoginSampleHelper.getInstance();
                        YWIMKit imKit = loginHelper.getIMKit();
                        // The conversation service is fetched again from the helper's current kit
                        // before each count, replacing the field.
                        mConversationService = imKit.getConversationService();

                        int unReadCount = mConversationService.getAllUnreadCount();
                        mIMKit.setShortcutBadger(unReadCount);
                    }
                });

            }
        };
        mConversationService.addTotalUnreadChangeListener(mConversationUnreadChangeListener);
    }


    private void addConnectionListener() {

        mConnectionListener = new IYWConnectionListener() {

            @Override
            public void onReConnecting() {
            }

            @Override
            public void onReConnected() {
            }

            @Override
            public void onDisconnect(int code, String info) {
                //账号被强制踢下线，提示后重新打开登录界面
                if (code == -3) {
                    Toast.makeText(mContext, "被踢下线", Toast.LENGTH_SHORT).show();
                    LoginSampleHelper.getInstance().setAutoLoginState(YWLoginState.idle);

                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("isFirstStart", true);
                    startActivityForResult(intent, AppConfig.ACTIVITY_REQUESTCODE_LOGIN);

                }


            }
        };

        mIMKit.getIMCore().addConnectionListener(mConnectionListener);

    }
    /**
     * 删除数据库数据
     */
    private void deleteDatabase() {
        // Queries all ProductBean rows asynchronously. When the result is non-empty, it deletes
        // each row inside one CartDatabase transaction. An empty or null result does nothing.
        SQLite.select().from(ProductBean.class).where().async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<ProductBean>() {

            @Override
            public void onListQueryResult(QueryTransaction transaction, @Nullable final List<ProductBean> tResult) {
                if (tResult != null && !tResult.isEmpty()) {
                    FlowManager.getDatabase(CartDatabase.class).executeTransaction(new ITransaction() {
                        @Override
                        public void execute(DatabaseWrapper databaseWrapper) {
                            for (int i = 0; i < tResult.size(); i++) {
                                tResult.get(i).delete();
                            }

                        }

                    });

                }

            }
        }).execute();
    }
}
