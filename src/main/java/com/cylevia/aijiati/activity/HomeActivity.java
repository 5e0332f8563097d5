/*
 * Hosts a four-tab home screen, with one fragment per entry in mTitles inside a non-swipeable
 * ViewPager and bottom TabView buttons that switch pages. mCurrentFragment is the shared routing
 * target: location fixes, activity results, permission results and event-bus messages are
 * forwarded to it when it is a BaseTabFragment. Public methods take JSON strings, parse them with
 * Gson on the UI thread, and toggle tab badges, the loading state or the bottom bar. Event-bus
 * registration happens in onStart and is undone in onDestroy, together with stopping location if
 * it was started.
 */
package com.cylevia.aijiati.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;
import com.cylevia.aijiati.AppConfig;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.adapter.TabPageAdapter;
import com.cylevia.aijiati.base.BaseActivity;
import com.cylevia.aijiati.event.LogCatEvent;
import com.cylevia.aijiati.event.MessageEvent;
import com.cylevia.aijiati.fragment.BaseFragment;
import com.cylevia.aijiati.fragment.BaseTabFragment;
import com.cylevia.aijiati.http.HttpResult;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.http.Url;
import com.cylevia.aijiati.model.LoadingToggle;
import com.cylevia.aijiati.model.LocationModel;
import com.cylevia.aijiati.model.MarkBean;
import com.cylevia.aijiati.model.TabToggleModel;
import com.cylevia.aijiati.ptesenter.HomePresenter;
import com.cylevia.aijiati.update.CustomUpdateParser;
import com.cylevia.aijiati.util.EventUtils;
import com.cylevia.aijiati.util.GpsUtils;
import com.cylevia.aijiati.util.LocationService;
import com.cylevia.aijiati.util.LogUtils;
import com.cylevia.aijiati.util.SPUtils;
import com.cylevia.aijiati.util.ToastUtil;
import com.cylevia.aijiati.util.eventbus.Subscribe;
import com.cylevia.aijiati.util.eventbus.ThreadMode;
import com.cylevia.aijiati.widget.NonSwipeableViewPager;
import com.cylevia.aijiati.widget.TabView;
import com.cylevia.aijiati.widget.ycstatelib.StateLayoutManager;
import com.xuexiang.xupdate.XUpdate;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity<HomePresenter>
        implements View.OnClickListener, HomePresenter.HomeView {

    private Disposable mDisposable;
    /**
     * Array order fixes the page index of each tab: fragment i, ViewPager position i and the
     * indices used in onClick all follow it, and its length sets the offscreen page limit.
     */
    public static String[] mTitles = {"首页", "消息", "工作台", "我的"};
    private TabView mTabHome, mTabMsg, mTabWorkbench, mTabPro;
    /**
     * Filled in initViews in the same order as mTitles, because onPageScrolled and
     * updateCurrentTab index it by page position.
     */
    private List<TabView> mTabViews = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private Handler handler;
    /**
     * Updated only by updateCurrentTab, so it reflects the last tab chosen by tap or
     * junpToWorkTab, not a page reached by scrolling.
     */
    public int currentIndex;
    private NonSwipeableViewPager mViewPager;
    /**
     * Null until the first page scroll or tab tap; every forwarding path checks its type before
     * use.
     */
    private Fragment mCurrentFragment;
    private Gson gson = new Gson();
    private LinearLayout mLlBottomTab;
    private boolean mShowRequestPermission = true;//用户交互时是否需要提示请求权限
    private static final String TAG = "HomeActivity";
    private Context mContext;

    //声明定位回调监听器
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Only fixes that carry an address string are forwarded; longitude and latitude are
            // sent as strings in a LocationModel JSON. If the current page is not a
            // BaseTabFragment, the fix is only logged.
            if (bdLocation != null && bdLocation.getAddrStr() != null) {
                LocationModel locationModel = new LocationModel();
                locationModel.setLongitude(String.valueOf(bdLocation.getLongitude()));
                locationModel.setLatitude(String.valueOf(bdLocation.getLatitude()));
                locationModel.setAddress(bdLocation.getAddrStr());
                if(mCurrentFragment instanceof BaseTabFragment){
                    LogUtils.i("tojsgps");
                    ((BaseTabFragment) mCurrentFragment).getLocationInfo(new Gson().toJson(locationModel));//发送通知给渲染引擎
                }
                LogUtils.d("bdLocation====" + bdLocation.getLongitude() + "||" + bdLocation.getLatitude() + "||" + bdLocation.getAddrStr());
            }
        }
    };

    public LocationService locationService;

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment list is filled before super.onCreate runs, so it is ready before anything
        // in the base class's onCreate can read it.
        initFragments();
        super.onCreate(savedInstanceState);
        handler = new MyHandler(this);
        mPresenter = getPressenter();
        mContext = this;
        // Reports the privacy-policy grant to MobSDK as accepted, with no result callback.
        MobSDK.submitPolicyGrantResult(true, null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 初始化 fragment
     */
    private void initFragments() {
        AppConfig.renderLog("initFragment-start");
        // Clearing first keeps repeated calls from stacking duplicate fragments past the four
        // titles.
        fragments.clear();
        for (String title : mTitles) {
            fragments.add(BaseFragment.createBaseFragment(title));
        }
        AppConfig.renderLog("initFragment-end");
    }

    /**
     * 初始化 TabView
     */
    private void initTabView() {
        AppConfig.renderLog("initTabView-start");
        //加载ViewPager
        mViewPager.setOffscreenPageLimit(mTitles.length - 1);
        // The offscreen limit set just above is mTitles.length - 1, which is 3, so all four pages
        // stay alive while switching. The adapter receives the same list object, so page i is
        // fragments.get(i), which updateCurrentTab relies on.
        TabPageAdapter tabPageAdapter = new TabPageAdapter(getSupportFragmentManager());
        tabPageAdapter.setFragmentData(fragments);
        mViewPager.setAdapter(tabPageAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // During a drag, position is the left-hand page, so the current fragment follows
                // it.
                mCurrentFragment = tabPageAdapter.getItem(position);
                // The two neighbouring tabs cross-fade their highlight. For example, position 1
                // with offset 0.3 gives tab 1 a value of 0.7 and tab 2 a value of 0.3.
                mTabViews.get(position).setXPercentage(1 - positionOffset);
                // At rest the offset is 0, so position + 1 is not read; this keeps the last page,
                // position 3, from indexing past the list.
                if (positionOffset > 0.0F) {
                    mTabViews.get(position + 1).setXPercentage(positionOffset);
                }
            }
        });
        AppConfig.renderLog("initTabView-end");
    }

    @Override
    protected void initStatusLayout() {
        mStateLayoutManager = StateLayoutManager.newBuilder(this)
                .contentView(R.layout.activity_home)
                .build();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void initViews() {
        // All four tabs and the pager must be found before initTabView, which reads mViewPager and
        // mTabViews.
        mViewPager = findViewById(R.id.view_page);

        mTabHome = findViewById(R.id.tab_home);
        mTabMsg = findViewById(R.id.tab_msg);
        mTabWorkbench = findViewById(R.id.tab_workbench);
        mTabPro = findViewById(R.id.tab_pro);

        mTabHome.setOnClickListener(this);
        mTabMsg.setOnClickListener(this);
        mTabWorkbench.setOnClickListener(this);
        mTabPro.setOnClickListener(this);

        mTabViews.add(mTabHome);
        mTabViews.add(mTabMsg);
        mTabViews.add(mTabWorkbench);
        mTabViews.add(mTabPro);

        mLlBottomTab = findViewById(R.id.ll_bottom_tab);
        initTabView();
    }

    @Override
    protected void initData() {
        //自动版本更新
        initUpdate();
    }

    private void initUpdate() {
        // Records that the update check was started from the home screen, before XUpdate fetches
        // and parses the update info.
        SPUtils.get().put("key_app_update_position", "home");
        XUpdate.newBuild(this)
                .updateUrl(Url.BASE_URL_UPDATE)
                .updateParser(new CustomUpdateParser())
                .update();
    }

    /**
     * 隐藏或显示Mark，每个主要菜单下面的红点
     *
     * @param json
     *
     */
    public void hiddenOrShowBadge(String json) {
        // Posts to the UI thread, so callers on any thread can use it. A badge shows only when its
        // field is exactly "1". For example, {"home":"1","message":"0"} shows the home badge and
        // hides the message badge, and the absent dashboard and mine fields also hide theirs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                MarkBean markBean = gson.fromJson(json, new TypeToken<MarkBean>() {
                }.getType());
                mTabHome.setTabMark("1".equals(markBean.home));
                mTabMsg.setTabMark("1".equals(markBean.message));
                mTabWorkbench.setTabMark("1".equals(markBean.dashboard));
                mTabPro.setTabMark("1".equals(markBean.mine));
            }
        });
    }

    /**
     * 显示或者隐藏loading
     *
     * @param json
     */
    public void toggleLoading(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LoadingToggle loadingToggle = gson.fromJson(json, new TypeToken<LoadingToggle>() {
                }.getType());
                // Only the string "1" means show; any other value, or a missing field, hides.
                if ("1".equals(loadingToggle.toggle)) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }
        });

    }

    /**
     * 获取底部菜单栏
     *
     * @return
     */
    public LinearLayout getBottomTab() {
        return mLlBottomTab;
    }

    /**
     * 显示或者隐藏tab按钮
     *
     * @param json
     */
    public void showHideBottomTab(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TabToggleModel tabToggleModel = gson.fromJson(json, new TypeToken<TabToggleModel>() {
                }.getType());
                // The flag is inverted: "1" hides the bar with GONE, which also frees its layout
                // space, and any other value shows it.
                if ("1".equals(tabToggleModel.bnToggle)) {
                    mLlBottomTab.setVisibility(View.GONE);
                } else {
                    mLlBottomTab.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each case switches the page without animation, then calls updateCurrentTab, which sets
        // mCurrentFragment. That order lets the home and message cases reload the JS page of the
        // newly selected fragment. The workbench and profile tabs only switch.
        switch (view.getId()) {
            case R.id.tab_home:
                mViewPager.setCurrentItem(0, false);
                updateCurrentTab(0);
                if (mCurrentFragment instanceof BaseTabFragment) {
                    ((BaseTabFragment) mCurrentFragment).reloadJsPage(HomeActivity.this);
                }
                break;
            case R.id.tab_msg:
                mViewPager.setCurrentItem(1, false);
                updateCurrentTab(1);
                if (mCurrentFragment instanceof BaseTabFragment) {
                    ((BaseTabFragment) mCurrentFragment).reloadJsPage(HomeActivity.this);
                }
                break;
            case R.id.tab_pro:
                mViewPager.setCurrentItem(3, false);
                updateCurrentTab(3);
                break;
            case R.id.tab_workbench:
                mViewPager.setCurrentItem(2, false);
                updateCurrentTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * 点击tab 进行 tabview 切换
     *
     * @param position 点击
     */
    private void updateCurrentTab(int position) {
        // Marks one tab fully highlighted and clears the rest. For example, position 2 sets tab 2
        // to 1 and tabs 0, 1 and 3 to 0.
        mCurrentFragment = fragments.get(position);
        for (int i = 0; i < mTabViews.size(); i++) {
            if (position == i) {
                mTabViews.get(i).setXPercentage(1);
            } else {
                mTabViews.get(i).setXPercentage(0);
            }
        }
        currentIndex = position;
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a current fragment exists, the result goes straight to it instead of through super.
        if (mCurrentFragment != null) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only BaseTabFragment pages receive permission results; otherwise the activity handles
        // them.
        if (mCurrentFragment instanceof BaseTabFragment) {
            mCurrentFragment.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onDestroy.
        EventUtils.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A non-null from takes precedence over back. Events arriving while a non-BaseTabFragment
        // page is current are ignored.
        if (mCurrentFragment instanceof BaseTabFragment) {
            if (event.from != null) {
                ((BaseTabFragment) mCurrentFragment).jumpToCopy(event.from);
            } else if (event.back != null) {
                ((BaseTabFragment) mCurrentFragment).scanBackClick();
            }
        }
    }

    public void startLocation() {
        LogUtils.d("homeActvty:start location");
        // With GPS on, the service is created lazily and left alone if it is already running. The
        // listener is unregistered before registering so it is not added twice. With GPS off, the
        // page receives {"longitude":"","latitude":"","address":""} and a toast asks the user to
        // enable location.
        if (GpsUtils.isOPen(this)) {
            if (locationService == null) {
                locationService = new LocationService(getApplication());
            }
            if (locationService.isStart()) {
                return;
            }
            locationService.unregisterListener(mListener);
            locationService.registerListener(mListener);
            locationService.start();
            LogUtils.d("开始定位");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("longitude", "");
            map.put("latitude", "");
            map.put("address", "");
            if(mCurrentFragment instanceof BaseTabFragment){
                LogUtils.i("tojsgps");
                ((BaseTabFragment) mCurrentFragment).getLocationInfo(new Gson().toJson(map));
            }
            ToastUtil.showLongToast(this, "请打开定位开关哦~");
        }
    }

    public void stopLocation() {
        // Requires locationService to be non-null; onDestroy checks this before calling.
        mListener = null;
        locationService.stop();
        LogUtils.d("停止定位");
    }


    /**
     * Finishes this instance and opens a new one, so fragments and tabs are rebuilt from scratch.
     */
    public void refreshSelf() {
        finish();
        startActivity(new Intent(this, HomeActivity.class));
    }

    /**
     * Same effect as tapping the workbench tab, without the tap handling.
     */
    public void junpToWorkTab() {
        mViewPager.setCurrentItem(2, false);
        updateCurrentTab(2);
    }

    /**
     * Sticky, so an event posted before registration is still delivered when onStart registers. A
     * null payload is sent as an empty string, along with the stored phone number. Results are
     * ignored and failures are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void log(LogCatEvent logCatEvent) {
        String phone = SPUtils.get().getString("key_phonenumber");
        HttpUtil.getInstance().debugLog(phone, logCatEvent.getJsonStr() == null ? "" : logCatEvent.getJsonStr())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpResult>() {
                    @Override
                    public void accept(HttpResult result) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("accept: " + throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy. Location is stopped only if the service was ever
        // created by startLocation.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        EventUtils.unregister(HomeActivity.this);
        if (handler != null) {
            handler.removeCallbacks(null);
        }

        if (locationService != null) {
            stopLocation();
        }
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity
     * reachable. handleMessage adds nothing beyond the default.
     */
    private static class MyHandler extends Handler {

        WeakReference<HomeActivity> mActivity;

        MyHandler(HomeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
