/*
 * Covers the home page's payment, contacts and picture bridges. Tests register Contacts under the
 * contacts authority, and it always answers with one person. Payments run against TestBackend,
 * whose orders stay unpaid. Picture tests drive the file chooser dialog and complete the picker
 * through the activity's shadow, so the page callback receives the result.
 */
package com.cylevia.aijiati.activity;

import static com.cylevia.aijiati.activity.HomeTestSupport.home;
import static com.cylevia.aijiati.activity.HomeTestSupport.login;
import static com.cylevia.aijiati.activity.HomeTestSupport.page;
import static com.cylevia.aijiati.activity.HomeTestSupport.post;
import static com.cylevia.aijiati.activity.WelcomeAndLoginTest.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.cylevia.aijiati.R;
import com.cylevia.aijiati.TestBackend;
import com.cylevia.aijiati.event.WxPayEvent;
import com.cylevia.aijiati.util.EventUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PayContactsPicturesTest {
    private Application app;

    /** The phone's address book. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // No setup is needed; returning true marks the provider as ready.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Builds the cursor from the caller's projection and adds one row of two values, name
            // then number. The query must therefore ask for exactly two columns, or MatrixCursor
            // rejects the row. Selection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The number keeps its dash and space, so the app's reduction to plain digits is
            // exercised.
            cursor.addRow(new Object[]{"Sun", "138-0000 0009"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations do nothing: no type, no insert, and nothing deleted or
            // updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void payOrdersStayUnpaidAndMissingFieldsAreRefused() throws Exception {
        login("13100000001", "Lift Pay");
        MainActivity activity = home().get();
        // An empty message is refused with the call-failure toast.
        post(activity, "doPay", "");
        assertEquals("调用支付失败，请稍后再试~", ShadowToast.getTextOfLatestToast());
        // A missing outTradeNo is refused with a different toast.
        post(activity, "doPay", "{\"payType\":\"2\",\"totalAmount\":\"1\",\"outTradeNo\":\"\"}");
        assertEquals("支付暂时不可用，请稍后再试~", ShadowToast.getTextOfLatestToast());

        // WeChat: the order is made, and the pay callback's event asks for its state
        post(activity, "doPay", "{\"payType\":\"2\",\"totalAmount\":\"1\",\"outTradeNo\":\"W1\"}");
        // The event is posted on the test thread; awaitMain lets the resulting state query reach
        // the page before the check.
        EventUtils.post(new WxPayEvent());
        awaitMain();
        assertEquals("javascript:WxPayToJs('NOTPAY')", page(activity).getLastEvaluatedJavascript());

        // Alipay: the cashier answers unpaid, and the order's state is unpaid too
        post(activity, "doPay", "{\"payType\":\"1\",\"totalAmount\":\"1\",\"outTradeNo\":\"A1\"}");
        // After an Alipay order (payType 1), the unpaid state reaches the page through AliToJs
        // instead of WxPayToJs.
        EventUtils.post(new WxPayEvent());
        awaitMain();
        assertEquals("javascript:AliToJs('NOTPAY')", page(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void contactsGoToThePageAfterThePermission() throws Exception {
        // Registered before the activity starts, so its GetContacts query finds the provider.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        login("13100000002", "Lift Contacts");
        MainActivity activity = home().get();
        post(activity, "GetContacts", "");
        // The provider's 138-0000 0009 reaches the page as 13800000009.
        assertEquals("javascript:callJs('[{\"name\":\"Sun\",\"phone\":\"13800000009\"}]')", page(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void saveImageDownloadsAndTheFileInputGetsThePickedPicture() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        login("13100000003", "Lift Pictures");
        MainActivity activity = home().get();
        // saveImage takes the bare image URL as its message; an empty one gives the generic error
        // toast.
        post(activity, "saveImage", "");
        assertEquals(activity.getString(R.string.err_msg), ShadowToast.getTextOfLatestToast());
        post(activity, "saveImage", "http://127.0.0.1/invoice.jpg");
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // A valid URL becomes the first DownloadManager request, for exactly that URI.
        assertEquals(Uri.parse("http://127.0.0.1/invoice.jpg"), shadowOf(shadowOf(downloads).getRequest(0)).getUri());

        // A one-slot array lets the lambda record the chooser result; the slot stays null until a
        // result arrives.
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        WebChromeClient chrome = page(activity).getWebChromeClient();
        // The chooser shows a dialog, and cancelling it leaves the recorded result null.
        chrome.onShowFileChooser((android.webkit.WebView) null, callback, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertNull(received[0]);

        // A real 30x20 PNG in the cache directory, so the picked Uri points to an existing file.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chrome.onShowFileChooser((android.webkit.WebView) null, callback, null);
        // Choosing the album starts a picker for result, and receiveResult answers it with the
        // file's Uri.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The page's callback receives one Uri whose path exists.
        assertTrue(new File(received[0][0].getPath()).exists());
    }
}
