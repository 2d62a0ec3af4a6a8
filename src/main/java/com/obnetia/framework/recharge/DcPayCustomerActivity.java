/*
 * Shows a customer-service web page in a full-screen dialog and closes it when the user or the
 * page asks to. The page URL is built in onCreate from the uid and token held in PrileLorConfig.
 * Only one dialog is meant to exist: getInstance creates it, DismissInstance hides it, and
 * DestoryInstance also drops it. MyWebViewClient keeps http(s) pages inside the WebView and sends
 * .apk links and other schemes to outside apps. It also switches the progress bar and the retry
 * panel on and off. The page calls back through webplugin, and every close path ends in
 * backHigherMenu. mContext must be an Activity because the code casts it to one.
 */
package com.obnetia.framework.recharge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnetia.framework.PrileLorConfig;
import com.obnetia.framework.util.AppInfo;
import com.obnetia.framework.util.DcHttp;
import com.obnetia.framework.util.DcLogUtil;
import com.obnetia.framework.util.ProgressBarUtil;
import com.obnetia.framework.util.ResourcesUtil;
import com.obnetia.framework.util.ToastUtil;

public class DcPayCustomerActivity extends DcBaseDialog {
    /**
     * Built once in onCreate and then loaded into the WebView.
     */
    private String CustomerUrl = "";
    private WebView mWebView;

    public float widthScale = 1.0f;
    public float heightScale = 1.0f;
    /**
     * The single shared dialog. Only DestoryInstance sets it back to null, so after that the next
     * getInstance builds a fresh dialog with a new WebView.
     */
    private static DcPayCustomerActivity sDialog = null;
    private ImageView iv_logo;
    private LinearLayout iv_callback;
    private LinearLayout iv_phone;
    /**
     * Cast to Activity for the progress bar and for runOnUiThread, so passing any other Context
     * throws ClassCastException there.
     */
    public Context mContext;
    private LinearLayout webError = null;
    /**
     * URL of the last load that failed. onReceivedError sets it and onPageStarted clears it to
     * empty. While it is empty, tapping the error panel does nothing.
     */
    private String weberrorurl = "";

    public DcPayCustomerActivity(Context ctx) {
        super(ctx);
        this.mContext = ctx;
    }

    public DcPayCustomerActivity(Context ctx, int style) {
        super(ctx, style);
        this.mContext = ctx;
    }

    /**
     * 横屏窗口设置尺寸(限定 横屏)
     */
    public void setWindowSizeLandscape(float wScale, float hScale) {

        this.widthScale = wScale;
        this.heightScale = hScale;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourcesUtil.getLayoutId(mContext, "prilelor_p_customer_dialog_v2"));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // View IDs are looked up by name at run time, so the layout must declare views with
        // exactly these names.
        mWebView = (WebView) findViewById(ResourcesUtil.getViewID(mContext, "webview"));
        webError = (LinearLayout) this.findViewById(ResourcesUtil.getViewID(this.mContext, "webviewerror"));
        iv_callback = (LinearLayout) findViewById(ResourcesUtil.getViewID(mContext, "iv_callback"));
        iv_phone = (LinearLayout) findViewById(ResourcesUtil.getViewID(mContext, "iv_phone"));

        String uid = "";
        String token = "";
        // Both values are passed only when uid is non-null and token is non-empty. Otherwise both
        // stay empty strings and the page is opened without the user's identity.
        if (!(PrileLorConfig.sUid == null || TextUtils.isEmpty(PrileLorConfig.sToken))) {
            uid = PrileLorConfig.sUid;
            token = PrileLorConfig.sToken;
        }

        CustomerUrl = DcHttp.SdkOpenUrl(uid, token, "kefu");

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAllowFileAccess(true);//设置可以访问文件

        // setMixedContentMode only exists from Lollipop onward. Compatibility mode lets an https
        // page load some http sub-resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 用于设置缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setAllowContentAccess(true);


        //会自动跳转窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 是否自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4及以上的版本
            // Images load automatically only on KitKat and newer. Older versions start with
            // automatic loading turned off.
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // Page scripts reach the @JavascriptInterface methods of webplugin through the global name
        // "webplugin".
        mWebView.addJavascriptInterface(new webplugin(), webplugin.ANDROIDJSPLUG);

        // The progress bar is hidden again by onPageFinished, by the apk and external-app branches
        // of shouldOverrideUrlLoading, or by backHigherMenu.
        showLoadingDialog();
        mWebView.loadUrl(CustomerUrl);

        // The retry panel starts hidden. A click reloads the stored failing URL.
        this.webError.setVisibility(View.GONE);
        this.webError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!weberrorurl.equals("")) {
                       mWebView.loadUrl(weberrorurl);
                }
            }
        });
        setListener();

    }

    /**
     * The back button closes the dialog. The phone button asks for confirmation first and dials
     * only if the user confirms.
     */
    protected void setListener() {
        if (iv_callback != null) {
            iv_callback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backHigherMenu();
                }
            });
        }
        iv_phone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final DcGameAlertDailog dialog = new DcGameAlertDailog(mContext);
                dialog.replaceResource("拨打电话", "呼叫", "取消");
                dialog.setCommitButtonMsgColor("prilelor_orange_FA9601");
                dialog.setOpenAd(false);
                dialog.setMessage("客服电话：020-55501234");
                dialog.setDialogListener(new DcGameAlertDailog.GameDialogListener() {
                    public void onclick() {
                        try {
                            // ACTION_DIAL opens the dialer with the number filled in but places no
                            // call. Any failure to start it shows a toast instead of crashing.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02055501234"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showToast(mContext, "该设备不支持打电话！");
                            e.printStackTrace();
                        }
                    }

                    public void onCancelclick() {
                    }

                    public void onAdclick() {
                    }
                });
                dialog.setCancelButtonShow(true);
                dialog.show();
            }
        });
    }

    /**
     * Double-checked creation locked on DcBaseDialog.class. The first non-null context wins: later
     * calls return that same dialog whatever context they pass. A null context just returns the
     * current instance, which may be null.
     */
    public static DcPayCustomerActivity getInstance(Context mContext) {
        if (sDialog == null && mContext != null) {
            synchronized (DcBaseDialog.class) {
                if (sDialog == null) {
                    sDialog = new DcPayCustomerActivity(mContext);
                }
            }
        }
        return sDialog;
    }

    /**
     * 消弭静态单例弹窗
     */
    public static void DismissInstance() {
        // The reference is kept, so a later getInstance returns this same dialog with its page
        // already loaded.
        if (sDialog != null) {
            sDialog.dismiss();
        }
    }


    /**
     * 消弭静态单例弹窗和清空资源
     */
    public static void DestoryInstance() {
        if (sDialog != null) {
            // Clearing the reference makes the next getInstance build a new dialog, which is
            // needed because backHigherMenu has destroyed this one's WebView.
            sDialog.dismiss();
            sDialog = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void showLoadingDialog() {
        ProgressBarUtil.showProgressBar((Activity) mContext);
    }

    private void closeLoadingDialog() {
        ProgressBarUtil.hideProgressBar((Activity) mContext);
    }

    // 点击物理键返回
    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, and closes the dialog only once no earlier page
        // remains.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            backHigherMenu();
        }
    }

    // 点击物理键返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed and true is returned, so the base dialog does not handle it
            // a second time.
            onBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // 网页经桥接线程调用，WebView 只能在主线程操作
    private void backHigherMenu() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Order: hide the progress bar, detach child views, destroy the WebView, then
                // dismiss and drop the singleton. A destroyed WebView must not be used again, so
                // the instance has to be discarded along with it.
                closeLoadingDialog();
                mWebView.removeAllViews();
                mWebView.destroy();
                DestoryInstance();
            }
        });
    }

    public class webplugin {
        /**
         * Name under which page scripts see this bridge object.
         */
        public static final String ANDROIDJSPLUG = "webplugin";

        /**
         * closeweb, backGame and errorBackGame all close the dialog the same way, through
         * backHigherMenu.
         */
        @JavascriptInterface
        public void closeweb() {
            backHigherMenu();
        }

        @JavascriptInterface
        public void refresh() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reloads whatever page is current, including one that showed the error panel.
                    mWebView.reload();
                }
            });
        }

        @JavascriptInterface
        public void back() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the history check or navigation throws, the code falls back to a plain
                    // dismiss. Unlike backHigherMenu, that path keeps the singleton reference.
                    try {
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            // 返回
                            backHigherMenu();
                        }

                    } catch (Exception e) {
                        DcPayCustomerActivity.this.dismiss();
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * opengift, openkefuonline, paySuccess and payFail are accepted from the page but take no
         * action.
         */
        @JavascriptInterface
        public void opengift(String link) {
        }

        @JavascriptInterface
        public void openkefuonline(String link) {
        }

        @JavascriptInterface
        public void callphone(String phone) {
            // The argument is parsed as a full URI, so the page must pass a value such as
            // "tel:123". A missing dialer is only logged.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DcLogUtil.d("Error opening dialer " + phone + ": " + e.toString());
            }
        }

        @JavascriptInterface
        public void paySuccess() {
        }

        @JavascriptInterface
        public void payFail() {
        }

        @JavascriptInterface
        public void backGame() {
            backHigherMenu();

        }

        @JavascriptInterface
        public void errorBackGame() {
            backHigherMenu();
        }

        @JavascriptInterface
        public void copy(String msg) {
            // Any failure here, such as a missing clipboard service, is swallowed and the page
            // gets no signal of it.
            try {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(msg);
            } catch (Exception e) {

            }


        }
    }

    public class MyWebViewClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            DcLogUtil.d("shouldOverrideUrlLoading : " + url);
            if (url.indexOf("://") == -1) {// 访问链接不带//就加上 http://
                url = "http://" + url;
            }

            boolean returnValue;
            // Shown for every navigation. The apk and external branches hide it here; for pages
            // the WebView loads, onPageFinished hides it.
            showLoadingDialog();
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // An .apk link is handed to the system with ACTION_VIEW, and returning true stops
                // the WebView from loading it itself.
                if (url.endsWith(".apk")) {
                    closeLoadingDialog();
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(intent);
                    returnValue = true;
                } else {
                    // The default returns false, so the WebView loads the http(s) page itself.
                    returnValue = super.shouldOverrideUrlLoading(view, url);
                }

            } else {
                try {
                    // 以下固定写法弹出访问其他应用的对话框
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    closeLoadingDialog();
                    mContext.startActivity(intent);
                    returnValue = true;
                } catch (ActivityNotFoundException ex) {
                    DcLogUtil.d("Error opening external app " + url + ": " + ex.toString());
                    returnValue = true;
                }
            }
            return returnValue;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.getCookie(url);
            // Runs for failed loads too, so the progress bar also goes away when the error panel
            // appears.
            closeLoadingDialog();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new load hides the panel and clears the retry URL. A retry that fails again
            // shows the panel again through onReceivedError.
            DcPayCustomerActivity.this.webError.setVisibility(View.GONE);
            weberrorurl = "";
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the retry panel and keeps the failing URL so a tap on the panel can reload it.
            DcPayCustomerActivity.this.webError.setVisibility(View.VISIBLE);
            weberrorurl = failingUrl;
        }
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
            AlertDialog.Builder builder;
            // From Honeycomb onward the alert uses the styled dialog theme that the resources look
            // up by name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(
                        mContext, ResourcesUtil.getStyleId(mContext, "myCorDialog"));
            } else {
                builder = new AlertDialog.Builder(mContext);
            }
            builder.setTitle(AppInfo.getAppName());
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog,
                                    int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
            // Confirming right after show lets the page script go on at once, without waiting for
            // the user to press OK on the dialog.
            jsResult.confirm();// 必须的
            // Returning true tells the WebView the alert is handled, so it shows no dialog of its
            // own.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Confirm dialogs keep the default WebChromeClient handling.
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // 不处理js prompt
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 加载进度
            super.onProgressChanged(view, newProgress);
        }
    }
}
