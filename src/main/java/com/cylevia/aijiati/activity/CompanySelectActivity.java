/*
 * Lets a user who belongs to several companies pick one and log into it. The company list and
 * phone number arrive as extras and fill a RecyclerView. Tapping an item opens a confirmation
 * dialog, and confirming sends a login request; its token and company details are saved to SPUtils
 * before MainActivity starts and the other activities are finished. A header button opens company
 * creation instead. The handler and the login subscription are both released in onDestroy.
 */
package com.cylevia.aijiati.activity;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.cylevia.aijiati.App;
import com.cylevia.aijiati.R;
import com.cylevia.aijiati.adapter.CompanyListAdapter;
import com.cylevia.aijiati.base.BaseLoginActivity;
import com.cylevia.aijiati.http.HttpResult;
import com.cylevia.aijiati.http.HttpUtil;
import com.cylevia.aijiati.model.CompanyInfo;
import com.cylevia.aijiati.model.LoginInfo;
import com.cylevia.aijiati.util.DisplayUtil;
import com.cylevia.aijiati.util.SPUtils;
import com.cylevia.aijiati.util.StringUtils;
import com.cylevia.aijiati.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class CompanySelectActivity extends BaseLoginActivity implements View.OnClickListener {
    /**
     * Extra key for a serializable List of ComapnyListBean that fills the list.
     */
    public static final String KEY_COMPANY_NAMES = "key_company_names";
    public static final String KEY_PHONE_NUM = "key_phone_num";
    /**
     * Any non-empty string under this key hides the back button; an absent or empty value shows
     * it.
     */
    public static final String KEY_BACK_GONE = "key_back_gone";

    private CompanyListAdapter mAdapter;
    private String mUserPhoneNum;
    /**
     * Used only to post a delayed runnable, which onDestroy clears.
     */
    private Handler handler;
    /**
     * Holds the most recent login request so onDestroy can dispose it.
     */
    private Disposable mSubscribe;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_select);
        handler = new MyHandler(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no list or phone number, so the screen closes at once and skips
        // the setup below.
        if (bundle == null) {
            finish();
            return;
        }
        List<CompanyInfo.ComapnyListBean> companyNames = (List<CompanyInfo.ComapnyListBean>) bundle.getSerializable(KEY_COMPANY_NAMES);
        mUserPhoneNum = bundle.getString(KEY_PHONE_NUM);
        String backViewGone = bundle.getString(KEY_BACK_GONE);
        backViewGone(backViewGone);

        findViewById(R.id.fl_back).setOnClickListener(this);
        findViewById(R.id.tv_crenter_company).setOnClickListener(this);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds 16 dp of spacing to the right and below each item, and none to the left or
                // above.
                outRect.set(0, 0, DisplayUtil.dip2px(CompanySelectActivity.this, 16.0f), DisplayUtil.dip2px(CompanySelectActivity.this, 16.0f));
            }
        });
        mAdapter = new CompanyListAdapter();
        mAdapter.setData(companyNames);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new CompanyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The company bean is read from the clicked view's tag; a null tag makes
                // createAlertDialog return without showing a dialog.
                CompanyInfo.ComapnyListBean companyInfo = (CompanyInfo.ComapnyListBean) view.getTag();
                createAlertDialog(companyInfo);
            }
        });
    }

    private void backViewGone(String gone) {
        TextView tvBack = findViewById(R.id.fl_back);
        tvBack.setVisibility(StringUtils.isEmpty(gone) ? View.VISIBLE : View.GONE);
    }

    private void createAlertDialog(final CompanyInfo.ComapnyListBean companyInfo) {
        if (companyInfo == null) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_enter_company, null);
        TextView tvTitle = layout.findViewById(R.id.tv_company_name);
        TextView tvDes = layout.findViewById(R.id.tv_des);
        tvTitle.setText(companyInfo.getCompanyName());
        tvDes.setText(getString(R.string.tip_is_enter_company));
        layout.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Clears the adapter's click marks 300 ms after the dialog opens, whatever the user later
        // chooses, so the highlight fades even while the dialog stays open.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.clearClickMarks();
            }
        }, 300);

        layout.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only started here, and its result arrives later on the main
                // thread, after the dialog is already dismissed.
                requestCompanyLogin(companyInfo);

                dialog.dismiss();
                mAdapter.clearClickMarks();
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        dialog.addContentView(layout, lp);
        dialog.show();
    }

    private void requestCompanyLogin(final CompanyInfo.ComapnyListBean companyInfo) {
        // Logs in with the phone, the chosen company id and the platform string "Android";
        // subscribeOn applies to the request wherever it sits in the chain, so the call runs on io
        // and the callbacks run on the main thread.
        mSubscribe = HttpUtil.getInstance()
                .login(mUserPhoneNum, companyInfo.getId(), "Android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<HttpResult<LoginInfo>>() {
                               @Override
                               public void accept(HttpResult<LoginInfo> result) throws Exception {
                                   // Only code 200 counts as success; any other code shows the
                                   // server message as a toast and the user stays on this screen.
                                   if (result.getCode() == 200) {
                                       LoginInfo loginInfo = result.getData();
                                       // Sets the JPush alias to the phone number, using 1 as the
                                       // sequence.
                                       JPushInterface.setAlias(CompanySelectActivity.this, 1, mUserPhoneNum);
                                       String token = loginInfo.token;
                                       String phoneNum = loginInfo.phone;
                                       String companyName = companyInfo.getCompanyName();
                                       String companyId = String.valueOf(companyInfo.getId());
                                       // Token and phone come from the response, while the company
                                       // name and id (stored as a string) come from the chosen
                                       // bean.
                                       SPUtils.get().put("key_token", token);
                                       SPUtils.get().put("key_phonenumber", phoneNum);
                                       SPUtils.get().put("key_company_name", companyName);
                                       SPUtils.get().put("key_company_id", companyId);
                                       // MainActivity is started before the existing activities
                                       // are closed, so a screen is already on its way when this
                                       // flow ends.
                                       MainActivity.start(CompanySelectActivity.this);
                                       App.finishAllActivity();
                                       finish();
                                   } else {
                                       ToastUtil.showShortToast(CompanySelectActivity.this, result.getMsg());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // Network or parsing failures show the throwable's message as a
                                   // toast.
                                   ToastUtil.showShortToast(CompanySelectActivity.this, throwable.getMessage());
                               }
                           }
                );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.tv_crenter_company:
                // The third argument "company_select" differs from the empty one that
                // CompanyLoginAct passes.
                CreateCompanyAct.start(mContext, mUserPhoneNum, "company_select");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps the delayed clearClickMarks from running after destroy,
        // and disposing the subscription drops a login response that arrives late.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (mSubscribe != null) mSubscribe.dispose();
    }

    /**
     * Holds the activity only weakly and overrides no message handling, so it serves only as a
     * queue for posted runnables.
     */
    private static class MyHandler extends Handler {
        WeakReference<CompanySelectActivity> mActivity;

        MyHandler(CompanySelectActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

    }
}
