/*
 * Drives the SDK layer of each launcher under Robolectric, against the local servers started once
 * for the class. Each test starts or signs in an AppHost, acts through taps, typing or direct
 * calls on the SDK helper, then checks the helper's state, the game's BaseInfo singleton, toasts,
 * the shown WebView's URL, or pages fetched over HTTP from the sdk.url base. BaseInfo,
 * SdkConfigManager, SdkPluginManager and IabHelper.testPaid are static and shared by every test in
 * the JVM. Tests therefore close their host with quit, and the one test that sets testPaid clears
 * it in a finally block.
 */
package vn.synera.vuabaiviet.android;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;

import com.android.vending.billing.util.IabHelper;
import com.cadang.support.SupportLib;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.lh.sdk.core.SdkConfigManager;
import com.lh.sdk.core.SdkPluginManager;
import com.lh.sdk.core.plugin.impl.SdkSimplePlugin;
import com.lh.sdk.login.dialog.LoginQuickDialog;
import com.lh.sdk.login.dialog.LoginSelectDialog;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.UI;
import com.synera.sdk.SyneRaSdkHelper;
import com.synera.sdk.SyneRaSdkRechargeGoogleActivity;
import com.synera.sdk.SyneRaSdkService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The SDK's jobs through the launcher: sign-in, sign-out, top-up, web pages, floating button, referrer, plugins. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Runs once, before any AppHost starts, so every test finds the game and SDK servers
        // already listening.
        Servers.start();
    }

    private static SyneRaSdkHelper sdk(AppHost host) {
        // Reaches the helper through the controller's current activity, so this only works while
        // that activity is an AndroidLauncher of this package.
        return ((AndroidLauncher) host.controller.get()).sdkHelper;
    }

    private static String string(String name) {
        // Resolves the resource by name at run time, so assertions compare against the app's own
        // message text; an unknown name gives id 0, and getString then throws.
        Context c = RuntimeEnvironment.getApplication();
        return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
    }

    private static boolean onMenu(AppHost host) {
        return host.screen().currenStage == host.screen().menu;
    }

    private static WebView webView(AppHost host) {
        Activity a = host.top();
        // Returns null when the top activity has no webview view; the top-up test relies on that
        // to see that the page has closed.
        return a.findViewById(a.getResources().getIdentifier("webview", "id", a.getPackageName()));
    }

    static String pageUrl(AppHost host) {
        // The WebView gets its URL some time after it opens, so this polls for up to 10 s and
        // fails the test instead of ever returning null.
        assertTrue(host.waitFor(() -> webView(host).getUrl() != null, 10000));
        return webView(host).getUrl();
    }

    /** The stand-in's answer to a GET, or to a form POST: a redirect's Location, else the body. */
    private static String fetch(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Without automatic redirects a 302 reaches the caller, which needs its target rather than
        // the page behind it.
        c.setInstanceFollowRedirects(false);
        if (form != null) {
            // Writing a body turns the request into a POST; a null form keeps it a plain GET.
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(UTF_8));
        }
        // Only a 302 is resolved here; any other status falls through to getInputStream, which
        // throws IOException for error codes.
        if (c.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            return new URL(new URL(url), c.getHeaderField("Location")).toString();
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private static String newName(String prefix) {
        // Keeps up to seven digits of nanoTime, so names registered in earlier runs against the
        // same server are unlikely to clash.
        return prefix + System.nanoTime() % 10000000;
    }

    @Test
    public void aRegisteredAccountSignsInThenTheQuickLoginIsOffered() {
        AppHost host = AppHost.start(AndroidLauncher.class);
        assertTrue(host.waitFor(() -> host.androidDialog() instanceof LoginSelectDialog, 30000));
        String name = newName("user");
        host.focus("acc_name");
        host.type(name);
        host.focus("acc_pwd");
        host.type("secret1");
        host.tap("Đăng ký");
        // Registering from the select dialog signs in and goes straight to the menu, with no
        // second login step.
        assertTrue(host.waitFor(() -> onMenu(host), 20000));
        assertEquals(name, sdk(host).getAccountName());
        assertEquals(name, BaseInfo.gI().mainInfo.nick);
        long id = sdk(host).getAccountId();
        assertTrue(id > 0);

        // Signs out through the menu's back button and its confirm dialog, which returns to the
        // login stage.
        assertTrue(host.tap("Button_Back"));
        assertTrue(host.waitFor(() -> host.screen().dialogConfirm.isShowing, 5000));
        assertTrue(host.tap("ĐỒNG Ý"));
        assertTrue(host.waitFor(() -> host.screen().currenStage == host.screen().login, 5000));
        // Waits until the confirm dialog's button text is gone from the game's text before tapping
        // start.
        assertTrue(host.waitFor(() -> !host.gameText().contains("ĐỒNG Ý"), 5000));
        assertTrue(host.tap("btn_batdau"));
        // With an account remembered from the registration above, the quick dialog is offered
        // instead of the select dialog; the matching account id at 564 shows it is the same
        // account.
        assertTrue(host.waitFor(() -> host.androidDialog() instanceof LoginQuickDialog, 10000));
        assertTrue(host.tap("Đăng nhập"));
        assertTrue(host.waitFor(() -> onMenu(host), 20000));
        assertEquals(id, sdk(host).getAccountId());
        host.quit();
    }

    @Test
    public void theLoginDialogRefusesAnEmptyNameAndAWrongPassword() throws IOException {
        String name = newName("user");
        String base = System.getProperty("sdk.url");
        // Registers over HTTP, bypassing the UI; a successful reply's JSON contains "code":0.
        assertTrue(fetch(base + "/account/register", "username=" + name + "&password=secret1").contains("\"code\":0"));
        AppHost host = AppHost.start(AndroidLauncher.class);
        assertTrue(host.waitFor(() -> host.androidDialog() instanceof LoginSelectDialog, 30000));
        host.focus("acc_pwd");
        host.type("secret2");
        host.tap("Đăng nhập");
        // Asserted right after the tap with no wait, so the empty name is refused by the dialog
        // itself before any request.
        assertEquals(string("account_name_missing"), ShadowToast.getTextOfLatestToast());
        host.focus("acc_name");
        host.type(name);
        // The name is now set, but the password is secret2 against the registered secret1; this
        // refusal comes back from the server, hence the wait.
        host.tap("Đăng nhập");
        String refused = string("account_invalid_username_or_password");
        assertTrue(host.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Extra frames give a late reply the chance to close the dialog or sign in; the checks
        // below show neither happened.
        host.frames(20);
        assertTrue(host.androidDialog() instanceof LoginSelectDialog);
        assertFalse(sdk(host).isLogin());
        assertEquals(host.screen().login, host.screen().currenStage);
        host.tap("Huỷ");
        host.quit();
    }

    @Test
    public void theWebLoginSignsInFromTheStandInsPage() throws IOException {
        AppHost host = AppHost.start(AndroidLauncher.class);
        assertTrue(host.waitFor(() -> host.androidDialog() instanceof LoginSelectDialog, 30000));
        host.tap("Đăng nhập khác");
        String page = pageUrl(host);
        // The page's form must post to /login/web, the path the test then posts to itself.
        assertTrue(fetch(page, null).contains("action=\"/login/web\""));
        String name = newName("web");
        // The page URL's query already carries the login parameters; the register action and
        // credentials are appended to it.
        String form = new URL(page).getQuery() + "&action=register&username=" + name + "&password=secret1";
        String result = fetch(new URL(new URL(page), "/login/web").toString(), form);
        WebView web = webView(host);
        // Reporting the redirect target as a page start plays the WebView navigating there, which
        // the client intercepts to finish the sign-in.
        shadowOf(web).getWebViewClient().onPageStarted(web, result, null);
        assertTrue(host.waitFor(() -> onMenu(host), 20000));
        assertEquals(name, sdk(host).getAccountName());
        assertEquals(name, BaseInfo.gI().mainInfo.nick);
        host.quit();
    }

    @Test
    public void signOutForgetsTheAccountAndClosesTheFloatingButton() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        // The app has asked for the service, but Robolectric does not create it on its own;
        // startedService does so.
        ServiceController<SyneRaSdkService> service = startedService();
        assertTrue(host.waitFor(() -> floatingButton() != null, 5000));
        // logOut takes effect at once: the checks below run without waiting.
        sdk(host).logOut(host.controller.get());
        assertFalse(sdk(host).isLogin());
        assertNull(sdk(host).getAccountName());
        assertNull(floatingButton());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // isStoppedBySelf only records stopSelf, so the test destroys the service itself, as the
        // system would.
        service.destroy();
        ((UI) host.controller.get()).onLoginSDK();
        assertTrue(host.waitFor(() -> host.androidDialog() instanceof LoginSelectDialog, 5000));
        host.tap("Huỷ");
        host.quit();
    }

    @Test
    public void topUpOpensTheStandInsListAndPaymentPages() throws IOException {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        boolean[] reported = {false};
        // The receiver unregisters itself on the first broadcast and sets a one-element array,
        // which the anonymous class can write to.
        LocalBroadcastManager.getInstance(host.top()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                reported[0] = true;
            }
        }, new IntentFilter("com.mobile.sdk.RECHARGE"));
        assertTrue(host.tap("btn-nap"));
        // Retries the tap until the card option is on screen, since the top-up list loads
        // asynchronously.
        assertTrue(host.waitFor(() -> host.tap("Thẻ cào điện thoại"), 15000));
        String url = pageUrl(host);
        // The payment page URL must carry the current access token as its first parameter; more
        // parameters follow the "&".
        assertTrue(url, url.startsWith(System.getProperty("sdk.url") + "/pay/card?access_token="
                + sdk(host).getAccesToken() + "&"));
        String page = fetch(url, null);
        assertTrue(page, page.contains("Tài khoản: " + sdk(host).getAccountName()));
        // The close link is read from the page's HTML, then resolved and reported as a finished
        // page, which makes the client close the web screen.
        Matcher close = Pattern.compile("href=\"([^\"]*closewebview)\"").matcher(page);
        assertTrue(close.find());
        WebView web = webView(host);
        shadowOf(web).getWebViewClient().onPageFinished(web, new URL(new URL(url), close.group(1)).toString());
        assertTrue(host.waitFor(() -> webView(host) == null, 5000));

        long gold = BaseInfo.gI().mainInfo.xuvip;
        // With testPaid false, the purchase ends in the failure toast, shows no alert and credits
        // no gold.
        assertTrue(host.tap("Google Play"));
        assertTrue(host.waitFor(() -> host.top() instanceof SyneRaSdkRechargeGoogleActivity
                && host.tap("10.000 Gold - 22.000 đ"), 15000));
        String unpaid = "Giao dịch không thực hiện được. Huỷ bỏ.";
        assertTrue(host.waitFor(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()), 15000));
        host.frames(50);
        assertFalse(host.androidDialog() instanceof AlertDialog);
        assertEquals(gold, BaseInfo.gI().mainInfo.xuvip);
        assertTrue(host.tap("Đóng"));
        // A second Close, on the screen below, needs a wait because it shows only after the first
        // one closes.
        assertTrue(host.waitFor(() -> host.tap("Đóng"), 5000));
        // The recharge broadcast is expected only after both screens are closed.
        assertTrue(host.waitFor(() -> reported[0], 5000));
        host.quit();
    }

    @Test
    public void aPurchasePlayReportsPaidIsCheckedByTheServiceAndNotCredited() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        long gold = BaseInfo.gI().mainInfo.xuvip;
        assertTrue(host.tap("btn-nap"));
        assertTrue(host.waitFor(() -> host.tap("Google Play"), 15000));
        // testPaid is a static flag seen by every test in the JVM, so it is cleared in finally
        // even when the waits fail.
        IabHelper.testPaid = true;
        try {
            assertTrue(host.waitFor(() -> host.tap("50.000 Gold - 109.000 đ"), 15000));
            assertTrue(host.waitFor(() -> host.androidDialog() instanceof AlertDialog, 15000));
        } finally {
            IabHelper.testPaid = false;
        }
        // The service's check refuses the reported payment: the alert says it was not paid, and
        // gold stays as it was.
        assertTrue(host.screenText(), host.screenText().contains("chưa được thanh toán"));
        assertEquals(gold, BaseInfo.gI().mainInfo.xuvip);
        host.tap("Xác nhận");
        host.quit();
    }

    @Test
    public void profileNewsAndHomeOpenOnTheConfiguredAddresses() throws IOException {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        SyneRaSdkHelper sdk = sdk(host);
        String base = System.getProperty("sdk.url");
        // The client key from the SDK configuration ends every page URL checked here.
        String key = "client_key=" + SdkConfigManager.getInstance().getClientKey();
        ((UI) host.controller.get()).changePass();
        String profile = pageUrl(host);
        // The exact string fixes the order: access token first, then the client key.
        assertEquals(base + "/profile?access_token=" + sdk.getAccesToken() + "&" + key, profile);
        assertTrue(fetch(profile, null).contains("Tài khoản: " + sdk.getAccountName()));
        host.back();
        sdk.news(host.controller.get());
        // The news page carries only the client key, with no access token.
        assertEquals(base + "/news?" + key, pageUrl(host));
        host.back();
        // The home page opens from the game's button rather than a helper call.
        assertTrue(host.waitFor(() -> host.tap("btn-doithuong"), 5000));
        String home = pageUrl(host);
        assertEquals(base + "/home?access_token=" + sdk.getAccesToken() + "&" + key, home);
        assertTrue(fetch(home, null).contains("Xin chào " + sdk.getAccountName()));
        host.back();
        host.quit();
    }

    @Test
    public void theProfilePageOpensAgainWhenTheSystemRecreatesItsScreen() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        ((UI) host.controller.get()).changePass();
        String profile = pageUrl(host);
        Activity shown = host.top();
        // recreate replaces the activity with a new instance; the new one must load the same URL
        // it had before.
        shown.recreate();
        assertTrue(host.waitFor(() -> host.top() != shown, 5000));
        assertEquals(profile, pageUrl(host));
        host.back();
        host.quit();
    }

    /** The host's part: the service the app asked for, created as the system would. */
    private static ServiceController<SyneRaSdkService> startedService() {
        // Consumes the next start request recorded on the application; with none it is null and
        // the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyneRaSdkService.class.getName(), intent.getComponent().getClassName());
        // Creates the service and delivers the start with flags 0 and start id 1, the way the
        // system would after startService.
        return Robolectric.buildService(SyneRaSdkService.class, intent).create().startCommand(0, 1);
    }

    private static View floatingButton() {
        Context app = RuntimeEnvironment.getApplication();
        // The floating button is added to the window manager directly, not to an activity, so it
        // is found by id among all window views.
        int id = app.getResources().getIdentifier("home_image_button", "id", app.getPackageName());
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        for (View v : windows.getViews()) {
            if (v.getId() == id) {
                return v;
            }
        }
        // Null means the button has been removed from the windows.
        return null;
    }

    @Test
    public void theFloatingButtonFollowsLoginPauseResumeAndDestroy() {
        AppHost host = AppHost.signedIn(AndroidLauncher.class);
        ServiceController<SyneRaSdkService> service = startedService();
        assertTrue(host.waitFor(() -> floatingButton().getVisibility() == View.VISIBLE, 5000));
        host.pumped(() -> host.controller.pause());
        // Pause hides the button at once; resume below shows it again only after a wait.
        assertEquals(View.GONE, floatingButton().getVisibility());
        host.pumped(() -> host.controller.resume());
        assertTrue(host.waitFor(() -> floatingButton().getVisibility() == View.VISIBLE, 5000));
        host.quit();
        // Quitting the host removes the button and makes the service stop itself.
        assertNull(floatingButton());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void theInstallReferrerBeforeTheFirstStartSetsTheAgencyTheSdkReports() throws ReflectiveOperationException {
        // A new process: the support library has no context until the application is created.
        Field held = SupportLib.class.getDeclaredField("context");
        held.setAccessible(true);
        held.set(SupportLib.getInstance(), null);
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        String referrer = "utm_source=zalo&utm_medium=chat&utm_term=GA-7731&utm_campaign=dl_4417";
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", referrer));
        // Idling the main looper delivers the broadcast, whose receiver stores the raw referrer in
        // the PreferenceUtils preferences.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(referrer, app.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).getString("referrer", null));
        AppHost host = AppHost.start(AndroidLauncher.class);
        assertTrue(host.waitFor(() -> host.androidDialog() instanceof LoginSelectDialog, 30000));
        // The referrer's utm_campaign value becomes the agency id, which is then appended to the
        // web login URL.
        assertEquals("dl_4417", SdkConfigManager.getInstance().getAgencyId());
        host.tap("Đăng nhập khác");
        String login = pageUrl(host);
        assertTrue(login, login.endsWith("&agency_id=dl_4417"));
        host.back();
        host.quit();
    }

    /** Records the lifecycle calls it gets. */
    private static class Recorder extends SdkSimplePlugin {
        /**
         * Records the calls in the order they arrive, so the lists below check both which calls
         * come and their order.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void onCreate(Activity act) {
            calls.add("create");
        }

        @Override
        public void onStart(Activity act) {
            calls.add("start");
        }

        @Override
        public void onResume(Activity act) {
            calls.add("resume");
        }

        @Override
        public void onPause(Activity act) {
            calls.add("pause");
        }

        @Override
        public void onStop(Activity act) {
            calls.add("stop");
        }

        @Override
        public void onDestroy(Activity act) {
            calls.add("destroy");
        }
    }

    @Test
    public void eachLaunchersLifecycleReachesThePlugins() {
        // Registered before any launcher starts, so it sees each full lifecycle; its list is
        // cleared for each launcher.
        Recorder early = new Recorder();
        SdkPluginManager.getInstance().registerPlugin(early);
        List<Class<? extends AndroidApplication>> launchers = Arrays.asList(AndroidLauncher.class,
                com.calsanix.evvoro.AndroidLauncher.class, com.evvoro.iwindoithuong.AndroidLauncher.class,
                com.taltenor.newvuachoibai.vuachoibai.AndroidLauncher.class);
        for (Class<? extends AndroidApplication> launcher : launchers) {
            early.calls.clear();
            ShadowLog.clear();
            AppHost host = AppHost.start(launcher);
            // Registered after start: as the assertions show, it still receives create, but not
            // start or resume.
            Recorder late = new Recorder();
            SdkPluginManager.getInstance().registerPlugin(late);
            host.quit();
            assertEquals(Arrays.asList("create", "start", "resume", "pause", "stop", "destroy"), early.calls);
            assertEquals(Arrays.asList("create", "pause", "stop", "destroy"), late.calls);
            List<String> flyer = new ArrayList<>();
            // Collects the analytics library's log lines: the first must end with the dev key from
            // resources, and the resume and pause lines name the activity.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyerLib")) {
                flyer.add(item.msg);
            }
            assertTrue(flyer.toString(), flyer.get(0).endsWith(" with key " + string("appsflyer_dev_key")));
            assertTrue(flyer.toString(), flyer.contains("resume AndroidLauncher") && flyer.contains("pause AndroidLauncher"));
        }
    }
}
