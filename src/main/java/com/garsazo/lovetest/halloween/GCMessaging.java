/*
 * Wraps GCM push registration for the app: it keeps a few settings in a SharedPreferences file
 * named after the package, registers the device with GCM, reports device and app details to a
 * registration server, and turns received push intents into a status-bar notification. init (or at
 * least initPREF) must run first, because every preference accessor reads the static PREFERENCE
 * name; the server and notification methods call initPREF themselves. registerGCM asks
 * GCMRegistrar for an id and calls serverRegister once one is held. serverRegister and
 * serverUnregister record the server outcome through GCMRegistrar.setRegisteredOnServer.
 * createNotification relies on the main activity and package that init stored to pick the icon and
 * the tap target.
 */
package com.garsazo.lovetest.halloween;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class GCMessaging
{
    /**
     * Values sent in the form's test field by serverRegister and serverUnregister.
     */
    static final String P_REGISTER_TEST = "1";
    static final String P_REGISTER_ENABLED = "2";
    static final String P_REGISTER_DISABLED = "3";

    /**
     * Form field names posted to the server, plus the extra keys read from incoming push intents
     * (message, link, title, scroll).
     */
    static final String P_REGISTRATION_ID = "register_id";
    static final String P_PACKAGE_NAME = "package";
    static final String P_VERS_CODE = "version_code";
    static final String P_VERS_NAME = "version_name";
    static final String P_DEVICE = "device";
    static final String P_DEVICE_ID = "deviceid";
    static final String P_OS_VERS = "os_ver";
    static final String P_COUNTRY = "country";
    static final String P_LANG = "language";
    static final String P_ANDROID_ID = "android_id";
    static final String P_TM_ID = "tm_id";
    static final String P_SERIAL_NB = "serial_nb";
    static final String P_ACCOUNT = "account";
    static final String P_MESSAGE = "message";
    static final String P_LINK = "link";
    static final String P_TITLE = "title";
    static final String P_SCROLL = "scroll";
    static final String P_TEST = "test";

    /**
     * Endpoints that the registration and unregistration forms are posted to.
     */
    static final String REGISTER_URL = "http://notif.example/register-act.php";
    static final String UNREGISTER_URL = "http://notif.example/unregister-act.php";

    public static final String REQUEST_REGISTRATION_INTENT ="com.google.android.c2dm.intent.REGISTER";
    public static final String REQUEST_UNREGISTRATION_INTENT = "com.google.android.c2dm.intent.UNREGISTER";

    // extras for the registration Intent
    public static final String EXTRA_SENDER = "sender";
    public static final String EXTRA_APPLICATION_PENDING_INTENT = "app";

    /**
     * Keys inside the PREFERENCE file; each getter and setter below reads or writes one of them.
     */
    public static final String LAST_REGISTRATION_CHANGE = "last_registration_change";
    public static final String BACKOFF = "backoff";
    public static final String MAIN_ACTIVITY = "main_activity";
    public static final String PACKAGE_NAME = "package_name";
    public static final String TEST_ENABLED = "test_enabled";

    // Default backoff in milliseconds
    private static final long DEFAULT_BACKOFF = 30 * 1000;
    private static final boolean DEFAULT_TESTENABLED = false;

    /**
     * HTTP timeouts in milliseconds; serverRegister applies each only when it is positive, while
     * serverUnregister applies both unconditionally.
     */
    public static final int HTTP_CONNECTION_TIMEOUT = 3000;
    public static final int HTTP_SOCKET_TIMEOUT = 5000;
    public static final boolean HTTP_TCP_NO_DELAY = true;

    /**
     * Name of the SharedPreferences file, null until initPREF sets it to the package name; every
     * accessor depends on initPREF having run first.
     */
    static String PREFERENCE = null;

    public static void init(Context context)
    {
        // Uses the default test flag, false.
        init(context, DEFAULT_TESTENABLED);
    }

    public static void init(Context context, boolean testEnabled)
    {
        // initPREF must run before the setters below, which all write into the PREFERENCE file.
        initPREF(context);
        setTestEnabled(context, testEnabled);
        // Stores the calling context's class name as the activity a notification tap opens, so
        // init should be called from the activity the user should return to.
        setMainActivity(context, context.getClass().getName());
        setPackageName(context, context.getPackageName());
    }

    public static void initPREF(Context context)
    {
        // Only the first call sets the name; later calls with other contexts cannot change it.
        if ( PREFERENCE == null )
        {
            PREFERENCE = context.getPackageName();
        }
    }

    public static void release()
    {

    }

    public static long getLastRegistrationChange(Context context)
    {
        // Returns 0 when the key is absent.
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
                .getLong(LAST_REGISTRATION_CHANGE, 0);
    }

    static long getBackoff(Context context)
    {
        // Returns 30000 ms when no backoff has been stored.
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
                .getLong(BACKOFF, DEFAULT_BACKOFF);
    }

    static void setBackoff(Context context, long backoff)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(BACKOFF, backoff);
        // commit writes synchronously, so the value is persisted before the method returns.
        editor.commit();
    }

    static boolean getTestEnabled(Context context)
    {
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean(TEST_ENABLED, DEFAULT_TESTENABLED);
    }

    static void setTestEnabled(Context context, boolean testEnabled)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(TEST_ENABLED, testEnabled);
        editor.commit();
    }

    static String getMainActivity(Context context)
    {
        // Returns empty when init has not stored a name; createNotification then fails in
        // Class.forName and posts nothing.
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
                .getString(MAIN_ACTIVITY, "");
    }

    static void setMainActivity(Context context, String activityName)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MAIN_ACTIVITY, activityName);
        editor.commit();
    }

    static String getPackageName(Context context)
    {
        // Returns empty by default; serverRegister and createNotification look this package up, so
        // an empty value ends in NameNotFoundException.
        return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE)
                .getString(PACKAGE_NAME, "");
    }

    static void setPackageName(Context context, String packageName)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PACKAGE_NAME, packageName);
        editor.commit();
    }

    /**
     * Register this account/device pair within the server.
     *
     */
    static void serverRegister(Context context)
    {
        initPREF(context);

        // Supplies the network country and device id fields.
        final TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try
        {

            // These placeholders are overwritten at once; if the lookup throws, the catch ends the
            // method before they are used.
            int versionCode = -1;
            String versionName = "unknown";
            final String packageName = getPackageName(context);
            // Looks up the stored package rather than the context's own; a missing package jumps
            // to the NameNotFoundException handler, which marks the server registration false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            // This is the id GCMRegistrar holds from an earlier register call; registerGCM reaches
            // here only when isRegistered is true.
            final String register_id = GCMRegistrar.getRegistrationId(context);
            nameValuePairs.add(new BasicNameValuePair(P_REGISTRATION_ID, register_id));
            nameValuePairs.add(new BasicNameValuePair(P_PACKAGE_NAME, packageName));
            nameValuePairs.add(new BasicNameValuePair(P_VERS_CODE, "" + versionCode));
            nameValuePairs.add(new BasicNameValuePair(P_VERS_NAME, versionName));
            nameValuePairs.add(new BasicNameValuePair(P_DEVICE, android.os.Build.MODEL));
            // The same ANDROID_ID value is sent under both the deviceid and android_id fields.
            final String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            nameValuePairs.add(new BasicNameValuePair(P_DEVICE_ID, deviceId));
            // The SDK level is sent as decimal text, for example 10 becomes "10".
            nameValuePairs.add(new BasicNameValuePair(P_OS_VERS, "" + android.os.Build.VERSION.SDK_INT));
            nameValuePairs.add(new BasicNameValuePair(P_COUNTRY, tManager.getNetworkCountryIso())); // Network Country Code
            final Locale locale = context.getResources().getConfiguration().locale;
            nameValuePairs.add(new BasicNameValuePair(P_LANG, locale.getLanguage())); // Locale language code
            final String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            nameValuePairs.add(new BasicNameValuePair(P_ANDROID_ID, androidID));
            nameValuePairs.add(new BasicNameValuePair(P_TM_ID, tManager.getDeviceId()));
            // Build.SERIAL exists from Gingerbread on; older devices send an empty serial so the
            // field is always present.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
            {
                nameValuePairs.add(new BasicNameValuePair(P_SERIAL_NB, android.os.Build.SERIAL));
            }
            else
            {
                nameValuePairs.add(new BasicNameValuePair(P_SERIAL_NB, ""));
            }

            // Test mode posts "1", otherwise "2".
            if (getTestEnabled(context))
                nameValuePairs.add(new BasicNameValuePair(P_TEST, P_REGISTER_TEST));
            else
                nameValuePairs.add(new BasicNameValuePair(P_TEST, P_REGISTER_ENABLED));

            HttpParams httpParameters = new BasicHttpParams();
            // A zero or negative value would skip the setting; with 3000 and 5000 both are
            // applied.
            if (HTTP_CONNECTION_TIMEOUT > 0) HttpConnectionParams.setConnectionTimeout(httpParameters, HTTP_CONNECTION_TIMEOUT);
            if (HTTP_SOCKET_TIMEOUT > 0) HttpConnectionParams.setSoTimeout(httpParameters, HTTP_SOCKET_TIMEOUT);

            HttpClient httpclient = new DefaultHttpClient(httpParameters);
            HttpPost httppost = new HttpPost(REGISTER_URL);
            // Encodes the pairs as an application/x-www-form-urlencoded body; the
            // UnsupportedEncodingException it can throw is an IOException and is handled below.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);
            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            response.getHeaders("Register-Status");
            // Response body lines are only logged; the outcome is taken from the status code.
            for (String line = rd.readLine(); line != null; line = rd.readLine())
                Log.i("HttpResponse", line);
            rd.close();
            httpclient.getConnectionManager().shutdown();

            // Integer division by 100 keeps the status class, so any 2xx counts as registered (201
            // / 100 = 2) and 404 / 100 = 4 does not.
            GCMRegistrar.setRegisteredOnServer(context, response.getStatusLine().getStatusCode() / 100 == 2);

        }
        catch (IOException e)
        {
            e.printStackTrace();
            // A network or encoding failure leaves the device marked as not registered on the
            // server.
            GCMRegistrar.setRegisteredOnServer(context, false);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            GCMRegistrar.setRegisteredOnServer(context, false);
        }
    }

    /**
     * Unregister this account/device pair within the server.
     *
     */
    static void serverUnregister(Context context, String registration_id)
    {
        initPREF(context);

        HttpParams httpParameters = new BasicHttpParams();
        // Unlike serverRegister, the timeouts are set without a positivity check.
        HttpConnectionParams.setConnectionTimeout(httpParameters, HTTP_CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParameters, HTTP_SOCKET_TIMEOUT);

        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        HttpPost httppost = new HttpPost(UNREGISTER_URL);
        try
        {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair(P_REGISTRATION_ID, registration_id));
            // Only test mode adds the test field; a normal unregistration posts the id alone.
            if (getTestEnabled(context))
                nameValuePairs.add(new BasicNameValuePair(P_TEST, P_REGISTER_TEST));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            response.getHeaders("Unregister-Status");
            for (String line = rd.readLine(); line != null; line = rd.readLine())
                Log.i("HttpResponse", line);
            rd.close();

            // A 2xx reply clears the registered-on-server flag; any other status leaves it as it
            // was.
            if (response.getStatusLine().getStatusCode() / 100 == 2)
                GCMRegistrar.setRegisteredOnServer(context, false);

        }
        catch (IOException e)
        {
            // On failure the flag is unchanged, so the device still counts as registered on the
            // server.
            e.printStackTrace();
        }
        finally
        {
            // finally shuts the connection manager down whether the request succeeded or threw.
            httpclient.getConnectionManager().shutdown();
        }
    }

    static void createNotification(Context context, Intent intent)
    {
        initPREF(context);

        final String MY_ACTION = "com.google.android.c2dm.intent.RECEIVE";
        String action = intent.getAction();

        // Only GCM receive intents produce a notification; any other action returns with no
        // effect.
        if(MY_ACTION.equals(action))
        {
            // Each extra is null when the push omits it.
            String notificationMessage = intent.getStringExtra(P_MESSAGE);
            String notificationLink = intent.getStringExtra(P_LINK);
            String notificationTitle = intent.getStringExtra(P_TITLE);
            String notificationScroll = intent.getStringExtra(P_SCROLL);

            //send a notification to the user
            int icon;
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = null;
            try
            {
                // The icon comes from the stored package's application info.
                ai = pm.getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }
            icon = ai.icon;
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The scroll text is the ticker shown when the notification arrives, stamped with the
            // current time.
            Notification notification = new Notification(icon, notificationScroll, System.currentTimeMillis());
            // Auto-cancel removes the notification once the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            try
            {
                Intent notificationIntent;
                // A non-empty link opens as a VIEW intent, for example a web URL in a browser; a
                // null or empty link falls back to the main activity stored by init.
                if (notificationLink != null && notificationLink.length() != 0)
                {
                    notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(notificationLink));
                }
                else
                {
                    notificationIntent = new Intent(context, Class.forName(getMainActivity(context)));
                    // NEW_TASK allows starting an activity from a non-activity context, and
                    // CLEAR_TOP finishes any activities above an existing instance of the target
                    // instead of stacking a new one.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

                notification.setLatestEventInfo(context, notificationTitle, notificationMessage, contentIntent);
                // The fixed id 777777 makes each new push replace the previous notification rather
                // than add another.
                mNotificationManager.notify(777777, notification);
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
        }
    }


    public static boolean registerGCM(Context context)
    {

        boolean res = false;

        try
        {
            // checkDevice throws when the device cannot use GCM, and the catch turns that into a
            // false result.
            GCMRegistrar.checkDevice(context);
            final String regId = GCMRegistrar.getRegistrationId(context);
            // An empty id means the device is not yet registered, so a request is sent; the id
            // arrives asynchronously, so isRegistered can still be false right after.
            if (regId.equals(""))
            {
                GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID"); // GCM sender ID
            }
            else
            {
                Log.v("notif", "Already registered");
            }
            // Reports to the server only when an id is already held, typically on calls made after
            // an earlier registration completed.
            if (GCMRegistrar.isRegistered(context))
            {
                serverRegister(context);
            }
            // true means no exception escaped, not that registration or the server report
            // succeeded; serverRegister handles its own failures.
            res = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return res;
    }

    public static boolean unregisterGCM(Context context)
    {

        boolean res = false;
        try
        {
            GCMRegistrar.checkDevice(context);
            // Unregisters from GCM only when an id is held; the server-side removal is done by
            // serverUnregister, which this method does not call.
            if (GCMRegistrar.isRegistered(context))
                GCMRegistrar.unregister(context);
            res = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return res;
    }

    public static boolean stopGCM(Context context)
    {

        boolean res = false;
        try
        {
            GCMRegistrar.checkDevice(context);
            // Because checkDevice runs first, an unsupported device returns false before
            // GCMRegistrar is asked to release what it holds for this context.
            GCMRegistrar.onDestroy(context);
            res = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return res;
    }

}
