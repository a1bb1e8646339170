/*
 * Static helpers for an Android app: downloading an update file with DownloadManager and opening
 * it once a one-shot receiver sees the download finish, tracking whether this app's task is
 * front-most, looking up other packages' activities, and launching the home screen, a previous
 * task or a market page. The class keeps shared static state: appStatus, the last foreground
 * status, which checkAppStatusChanged compares against and the setters reset; appClassName, which
 * initAppInfo must set before isAppRunning can match; and downloadId, which appManualUpdate writes
 * and its receiver reads. initScreenStateReceiver and releaseScreenStateReceiver form a
 * register/unregister pair that the caller must balance.
 */
package com.evsario.corelib.util;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.StringDecryptor;

@SuppressWarnings({"JavaDoc", "WeakerAccess"})
public class AppUtil {

    // Tag passed to every TRACE call in this class except the screen receiver's handlers, which
    // pass their own tag.
    public static final String LOG_TAG = StringDecryptor.decryptBytesVariant11(-1703589558, -881206640, -774595697, new byte[]{}, 152006169);
    // -1 doubles as the "no change" result of checkAppStatusChanged and as the reset value after
    // setAppStatusClosed.
    public static final int APP_STATUS_NONE = -1;
    public static final int APP_STATUS_ACTIVATED = 0;
    public static final int APP_STATUS_INACTIVATED = 1;
    // Starts at NONE, so the first checkAppStatusChanged call only records the current status. For
    // example, NONE then foreground returns NONE and stores ACTIVATED, and a later background
    // check returns INACTIVATED.
    private static int appStatus = APP_STATUS_NONE;
    // Stays null until initAppInfo runs, and while null isAppRunning never matches and returns
    // false.
    private static String appClassName;

    // Holds the id of the latest enqueued download. The receiver compares against this field when
    // the broadcast arrives, so only the most recent request is acted on.
    private static long downloadId;

    /**
     * url 의 파일을 다운로드하고, 완료되면 설치 화면을 띄움
     *
     * @param context  context
     * @param url      다운로드 url
     * @param fileName 저장할 파일 명
     */
    public static void appManualUpdate(final Context context, String url, final String fileName) {
        //이전 다운로드 성공이든 아니든 다 제거함

        BroadcastReceiver onComplete = new BroadcastReceiver() {
            // Handles only broadcasts whose action equals a fixed string and whose id extra
            // matches downloadId. It reads the row's status, installs on success and shows a toast
            // on failure. Once the id matches it unregisters itself, whichever status was found.
            public void onReceive(Context ctxt, Intent intent) {
                String action = intent.getAction();
                if (StringDecryptor.decryptBytesVariant07(-441339998, 2028608620, 378210823, new byte[]{}).equals(action)) {
                    long referenceId = intent.getLongExtra(StringDecryptor.decryptBytesVariant02(236066617, new byte[]{}, -410713562), -1);
                    // A missing extra reads as -1. Broadcasts for other downloads fall through
                    // here and leave the receiver registered.
                    if (downloadId == referenceId) {
                        DownloadManager dm = (DownloadManager) context.getSystemService(StringDecryptor.decryptBytesVariant11(1665494585, 1772298321, -802041393, new byte[]{}, -713604582));
                        DownloadManager.Query dmq = new DownloadManager.Query();
                        dmq.setFilterById(downloadId);
                        Cursor cursor = dm.query(dmq);
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(StringDecryptor.decryptBytesVariant06(1519615955, 700657523, new byte[]{}, 1172357448));
                            int columnReason = cursor.getColumnIndex(StringDecryptor.decryptBytesVariant03(-527038444, 1918037508, new byte[]{}));

                            int status = cursor.getInt(columnIndex);
                            int reason = cursor.getInt(columnReason);
                            // The status and reason are already copied into locals, so closing the
                            // cursor before the switch is safe. Statuses other than success or
                            // failure fall through the switch without action.
                            cursor.close();

                            switch (status) {
                                case DownloadManager.STATUS_SUCCESSFUL:
                                    // Opens the installer from the main activity rather than the
                                    // registering context. fileName is captured from the outer
                                    // call, so installApk rebuilds the same path.
                                    installApk(Util.getMainActivity(), fileName);
                                    break;
                                case DownloadManager.STATUS_FAILED:
                                    Toast.makeText(context, StringDecryptor.decryptBytesVariant06(141214575, -1145557231, new byte[]{}, -1420728), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                        // Must use the same context that registered the receiver at the end of
                        // appManualUpdate. Otherwise unregisterReceiver throws.
                        context.unregisterReceiver(this);
                    }
                }
            }
        };
        // Registered before enqueue so a fast completion broadcast cannot be missed.
        context.registerReceiver(onComplete, new IntentFilter(StringDecryptor.decryptBytesVariant09(-824099078, new byte[]{}, 1986748278, 1828834831, 593882659)));

        // The path is the app-specific external downloads directory plus a fixed separator string
        // plus fileName. installApk builds the identical expression, so the two must stay in sync.
        String destination = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + StringDecryptor.decryptBytesVariant02(-984474943, new byte[]{}, -1099890390) + fileName;
        File file = new File(destination);
        if (file.exists()) file.delete();

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(StringDecryptor.decryptBytesVariant07(-2074897083, -528827560, 1305924037, new byte[]{}));
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(StringDecryptor.decryptBytesVariant10(1343516103, -1017344510, new byte[]{}, -1012494392, 1402863554));
        // Keeps the download notification visible while downloading and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(file));
        // enqueue returns the id that the receiver later filters on. Calling this method again
        // overwrites it.
        downloadId = downloadManager.enqueue(request);
    }

    // Rebuilds the download path and shows a toast if the file is absent. It then exposes the file
    // through a FileProvider content URI on Android N and later, because file URIs given to other
    // apps fail there, or through a plain file URI on older versions, and starts a viewer activity
    // with a fixed MIME type.
    private static void installApk(Context context, String fileName) {

        String destination = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + StringDecryptor.decryptBytesVariant02(-984474943, new byte[]{}, -1099890390) + fileName;
        File file = new File(destination);

        if (!file.exists()) {
            Toast.makeText(context, StringDecryptor.decryptBytesVariant01(new byte[]{}, -444353258, 1819933046), Toast.LENGTH_SHORT).show();
            return;
        }

        Uri uriFile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus a fixed suffix. It must match a FileProvider
            // declared in the app manifest, or getUriForFile throws.
            uriFile = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + StringDecryptor.decryptBytesVariant01(new byte[]{}, -1253675305, -1328125871), new File(destination));
        } else {
            uriFile = Uri.fromFile(file);
        }

        Intent i = new Intent(StringDecryptor.decryptBytesVariant02(1522295011, new byte[]{}, 1731661126));
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Without the read grant the receiving activity cannot open the content URI produced
        // above.
        i.addFlags(1); //Intent.FLAG_GRANT_READ_URI 퍼미션
        i.setDataAndType(uriFile, StringDecryptor.decryptBytesVariant04(new byte[]{}, 837299943, -1759709326, -1823613462));
        context.startActivity(i);
    }

    /**
     * 앱의 status가 변경되었는지 여부와 어떻게 변경되었는지 알아내는 함수
     *
     * @param context context
     * @return 0 = APP_STATUS_ACTIVATED, 1 = APP_STATUS_INACTIVATED, -1 = APP_STATUS_NONE(no change)
     */
    public static int checkAppStatusChanged(Context context) {

        // Defaults to inactive. The status becomes active only when the screen is on and the most
        // recent of up to 10 running tasks has a base activity in this package.
        int currentStatus = APP_STATUS_INACTIVATED;

        PowerManager pm = (PowerManager) context.getSystemService(StringDecryptor.decryptBytesVariant11(1611578388, -494544299, -109147358, new byte[]{}, 346783888));
        boolean isForegroundChecked = false;
        if (pm.isScreenOn()) {

            String packageName = context.getApplicationInfo().packageName;
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decryptBytesVariant11(-1601209789, -1298694660, -324220282, new byte[]{}, -1218279207));
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(10);
            if (taskInfo.size() > 0) {
                ActivityManager.RunningTaskInfo runningTaskInfo = taskInfo.get(0);
                if (runningTaskInfo != null && runningTaskInfo.baseActivity.getPackageName().equals(packageName)) {
                    currentStatus = APP_STATUS_ACTIVATED;
                    isForegroundChecked = true;
                }
            }
        }

        if (!isForegroundChecked) {
            currentStatus = APP_STATUS_INACTIVATED;
        }

        // An unchanged status returns NONE and leaves appStatus as it is.
        if (appStatus == currentStatus) {
            return APP_STATUS_NONE;
        }

        // Only ACTIVATED to INACTIVATED and the reverse are reported. A change from NONE returns
        // NONE but still stores the new status below.
        int resultStatus = APP_STATUS_NONE;
        if (appStatus == APP_STATUS_ACTIVATED && currentStatus == APP_STATUS_INACTIVATED) {
            resultStatus = APP_STATUS_INACTIVATED;
        } else if (appStatus == APP_STATUS_INACTIVATED && currentStatus == APP_STATUS_ACTIVATED) {
            resultStatus = APP_STATUS_ACTIVATED;
        }

        // Stored after every change so the next call compares against the newest state.
        appStatus = currentStatus;
        return resultStatus;
    }

    /**
     * package package 명으로 설치 되어 있는지 알려 줌
     *
     * @param context     context
     * @param packageName package name
     * @return 설치 되어 있으면 true 아니면 false
     */
    public static boolean checkInstalledPackage(Context context, String packageName) {
        // Package matching in findActivityInfo uses contains, so a shorter name such as "com.a"
        // also counts as installed when "com.ab" is present.
        return findComponentName(context, packageName) != null;
    }

    /**
     * 패키지의 ActivityInfo 를 가져 옴
     *
     * @param context     context
     * @param packageName package 명
     * @return ActivityInfo
     */
    public static ActivityInfo findActivityInfo(Context context, String packageName) {
        // A null activity name means the first activity whose package name matches is returned.
        return findActivityInfo(context, packageName, null);
    }

    /**
     * 패키지와 ActivityName 으로 ActivityInfo 를 가져 옴
     *
     * @param context       context
     * @param packageName   package 명
     * @param activityName  activity name
     * @return  발견 되면 ActivityInfo, 아니면 null
     */
    public static ActivityInfo findActivityInfo(Context context, String packageName, String activityName) {

        // Queries the PackageManager with a fixed action and type and flags 0, then scans the
        // results in returned order. packageName must be non-null, since String.contains(null)
        // throws.
        Intent intent = new Intent(StringDecryptor.decryptBytesVariant09(712234144, new byte[]{}, 1819366219, -853517680, 1581444323));
        intent.setType(StringDecryptor.decryptBytesVariant03(1219913647, 479837662, new byte[]{}));

        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> lsResolvInfo = pm.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : lsResolvInfo) {
            if (resolveInfo.activityInfo.packageName.contains(packageName)) {
                if (activityName != null) {
                    // A package match with a non-matching activity name keeps scanning instead of
                    // returning.
                    if (resolveInfo.activityInfo.name.contains(activityName)) {
                        return resolveInfo.activityInfo;
                    }
                } else {
                    return resolveInfo.activityInfo;
                }
            }
        }

        return null;
    }

    /**
     * 패키지명으로 Activity 의 ComponentName 을 가져 옴
     *
     * @param context       context
     * @param packageName   package 명
     * @return  발견 되면 ComponentName, 아니면 null
     */
    public static ComponentName findComponentName(Context context, String packageName) {
        return findComponentName(context, packageName, null);
    }

    /**
     * 패키지명으로 Activity 의 ComponentName 을 가져 옴
     *
     * @param context       context
     * @param packageName   package 명
     * @param activityName  activity 명
     * @return  발견 되면 ComponentName, 아니면 null
     */
    public static ComponentName findComponentName(Context context, String packageName, String activityName) {

        ActivityInfo activityInfo = findActivityInfo(context, packageName, activityName);
        if (activityInfo == null) {
            return null;
        }

        // Builds an explicit component from the application's package and the activity's full
        // class name, ready for an explicit Intent.
        return new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
    }


    /**
     * 액티비티의 status 를 표시하기 위한 함수
     *
     * @param status    status
     * @return  표시할 text
     */
    public static String getAppStatusText(int status) {
        // Any value other than 0 or 1, including NONE, yields the third text.
        if (status == APP_STATUS_ACTIVATED) {
            return StringDecryptor.decryptBytesVariant05(-1400283312, new byte[]{}, 1591566799, 264242699);
        } else if (status == APP_STATUS_INACTIVATED) {
            return StringDecryptor.decryptBytesVariant01(new byte[]{}, 2064272479, 879521078);
        } else {
            return StringDecryptor.decryptBytesVariant10(-860719613, 301488678, new byte[]{}, 23407918, 1860146861);
        }
    }

    /**
     * 파라미터 패키지 명으로 설치된 앱 버전을 불러오는함수
     *
     * @param context   context
     * @param pkgName   package 명
     * @return  설치된 앱의 버전
     */
    public static String getAppVersion(final Context context, final String pkgName) {
        PackageInfo packageInfo;
        try {
            // With flags 0 only basic package info is fetched. An uninstalled package returns
            // null, and an installed one may still report a null versionName.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return packageInfo.versionName;
    }

    // Returns the cached value without re-checking the task list, so it reflects only the last
    // checkAppStatusChanged call or setter.
    public static int getLastAppStatus() {
        return appStatus;
    }

    /**
     * 해당 액티비티의 클래스 명으로 TaskId 를 가져 옴
     *
     * @param context   context
     * @param className 검색할 activity class name
     * @return  TaskId 를 리턴 함. 발견 하지 못했으면 -1
     */
    public static int getTaskId(Context context, String className) {
        // Scans up to 100 running tasks and compares each base activity's full class name exactly,
        // returning the first match's task id.
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecryptor.decryptBytesVariant11(-1601209789, -1298694660, -324220282, new byte[]{}, -1218279207));
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        for(ActivityManager.RunningTaskInfo task: tasks){

            if(task.baseActivity.getClassName().equals(className)){
                return task.id;
            }
        }

        return -1;
    }

    /**
     * 통합설치 페이지로 이동합니다.
     * 현재 app 의 패키지 명을 기준으로 동작함
     *
     * @param context context
     */
    public static void goAppMarketInstallPage(Context context) {
        // Uses this app's own package as the target.
        goAppMarketInstallPage(context, context.getPackageName());
    }

    /**
     * 통합설치 페이지로 이동합니다.
     *
     * @param context       context
     * @param packageName   통합설치 하려고 하는 패키지 명
     */
    public static void goAppMarketInstallPage(Context context, String packageName) {

        // The install-service URL is a fixed prefix followed by packageName.
        final String INSTALL_SERVICE_URL = StringDecryptor.decryptBytesVariant01(new byte[]{}, 1337782590, 1742429486) + packageName;

        // A verified installer opens the install-service URL. Otherwise a different fixed URL
        // prefix is used with FLAG_ACTIVITY_NEW_TASK so it can start from a non-activity context.
        // Any exception, such as no activity handling the URI, is printed and swallowed.
        boolean isInstallerVerified = verifyInstallerId(context);
        try {
            if (isInstallerVerified) {
                context.startActivity(new Intent(StringDecryptor.decryptBytesVariant02(1522295011, new byte[]{}, 1731661126), Uri.parse(INSTALL_SERVICE_URL)));
            } else {
                Intent intent = new Intent(StringDecryptor.decryptBytesVariant02(1522295011, new byte[]{}, 1731661126), Uri.parse(StringDecryptor.decryptBytesVariant08(new byte[]{}, 549291255, -614380157, 1214695361, -882039250) + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 메인 액티비티를 기준으로 홈을 실행해서 보여줌
     */
    public static void goHome() {
        // If Util.getMainActivity() returns null, goHome(Context) returns silently.
        goHome(Util.getMainActivity());
    }

    /**
     * 핸드폰의 홈화면으로 이동한다.
     */
    public static void goHome(Context context) {

        if(context == null){
            return;
        }

        // Uses a fixed action and category. FLAG_ACTIVITY_NEW_TASK lets any context start it, and
        // a log line follows the launch.
        Intent startMain = new Intent();
        startMain.setAction(StringDecryptor.decryptBytesVariant11(-983794050, -911428633, -572175063, new byte[]{}, 1063813485));
        startMain.addCategory(StringDecryptor.decryptBytesVariant09(1502588509, new byte[]{}, -1608642189, -839387093, -1332997310));

        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startMain);

        TRACE.d(AppUtil.LOG_TAG, StringDecryptor.decryptBytesVariant08(new byte[]{}, -2052299374, 981186788, -1152139961, -535829020));
    }

    // Takes the second of up to 10 running tasks, since index 0 is the current one. It loads that
    // task's top activity class through this app's class loader, so only classes that loader can
    // find are relaunched. Each failed guard returns silently.
    public static void goToPreviousApp(Context context) {

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decryptBytesVariant11(-1601209789, -1298694660, -324220282, new byte[]{}, -1218279207));
        final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(10);

        if (recentTasks.size() < 2) {
            return;
        }

        final ActivityManager.RunningTaskInfo recentInfo = recentTasks.get(1);
        if (recentInfo == null) {
            return;
        }


        final ClassLoader cl = context.getClassLoader();
        if (cl == null) {
            return;
        }

        if (recentInfo.topActivity == null) {
            return;
        }

        Class<?> activity = null;
        try {
            final String className = recentInfo.topActivity.getClassName();
            // Logs the class name through a fixed format string before loading it.
            TRACE.d(LOG_TAG, String.format(StringDecryptor.decryptBytesVariant09(938760491, new byte[]{}, 1445226366, -1553981585, 781362081), className));
            activity = cl.loadClass(className);
        } catch (ClassNotFoundException e) {
            // On failure activity stays null and the check below returns.
            e.printStackTrace();
        }

        if (activity == null) {
            return;
        }

        final Intent intent = new Intent(context, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        // Request code 0 with FLAG_ONE_SHOT means the PendingIntent can be sent only once. A
        // cancellation is printed rather than thrown.
        final PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }

    /**
     * 앱 정보를 저장한다.
     * 예를 들어 앱 클래스 명을 이쪽에서 관리
     *
     * @param appClassName 앱 클래스 명
     */
    public static void initAppInfo(String appClassName) {
        // Must run before isAppRunning, which compares task base activities against this name.
        AppUtil.appClassName = appClassName;
    }

    /**
     * 스크린 온오프 감지 필요할때 사용
     *
     * @param context   context
     * @return $ScreenStateReceiver    스크린 온오프 관리
     */
    public static $ScreenStateReceiver initScreenStateReceiver(Context context) {

        // Each call registers a new receiver for two fixed actions. The caller owns the returned
        // instance and must hand it to releaseScreenStateReceiver with the same context.
        $ScreenStateReceiver $ScreenStateReceiver = new $ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decryptBytesVariant03(1551957164, -1430835230, new byte[]{}));
        filter.addAction(StringDecryptor.decryptBytesVariant06(492881140, 1779928892, new byte[]{}, -1256089114));
        context.registerReceiver($ScreenStateReceiver, filter);

        return $ScreenStateReceiver;
    }

    // Same front-task test as checkAppStatusChanged but without the screen-on check or any effect
    // on appStatus. An empty task list returns false.
    public static boolean isAppForeground(Context context) {

        String packageName = context.getApplicationInfo().packageName;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decryptBytesVariant11(-1601209789, -1298694660, -324220282, new byte[]{}, -1218279207));
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(10);
        if (taskInfo.size() < 1) {
            return false;
        }

        if (taskInfo.get(0).baseActivity.getPackageName().equals(packageName)) {
            return true;
        } else {
            return false;
        }
    }

    // Returns true when any of up to 10 running tasks has a base activity whose class name equals
    // appClassName. The local variable's name notwithstanding, it reads baseActivity.
    public static boolean isAppRunning(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decryptBytesVariant11(-1601209789, -1298694660, -324220282, new byte[]{}, -1218279207));
        final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo task : recentTasks) {
            String topActivityClassName = task.baseActivity.getClassName();

            if (topActivityClassName == null || !topActivityClassName.equals(AppUtil.appClassName)) {
                continue;
            }

            return true;
        }

        return false;
    }

    /**
     * AppUtil.initScreenStateReceiver 로 설정한 Receiver 를 삭제
     *
     * @param context               context
     * @param $ScreenStateReceiver  initScreenStateReceiver 가 리턴한 설정한 Receiver
     */
    public static void releaseScreenStateReceiver(Context context, $ScreenStateReceiver $ScreenStateReceiver) {
        // A null receiver is ignored. Releasing the same receiver twice would make
        // unregisterReceiver throw, so call this once per registration.
        if ($ScreenStateReceiver == null) {
            return;
        }

        context.unregisterReceiver($ScreenStateReceiver);
    }

    // Forces ACTIVATED, so the next checkAppStatusChanged reports INACTIVATED if the app is then
    // found in the background.
    public static void setAppStatusActivated() {
        appStatus = APP_STATUS_ACTIVATED;
    }

    // Resets to NONE, so the next checkAppStatusChanged returns NONE and only records the current
    // status.
    public static void setAppStatusClosed() {
        appStatus = APP_STATUS_NONE;
    }

    // Starts the SMS retriever asynchronously. Success and failure are only logged, and this
    // method returns before either listener runs.
    public static void startSmsRetriever(Context context) {
        SmsRetrieverClient client = SmsRetriever.getClient(context);
        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                TRACE.d(LOG_TAG, "startSmsRetriever: started");
            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                TRACE.e(LOG_TAG, "startSmsRetriever: " + e.getMessage());
            }
        });
    }

    /**
     * 앱의 설치 경로가 허용된 installer 인지 검증합니다.
     *
     * @param context   context
     * @return  허용된 installer 에서 내려받았으면 true 아니면 false
     */
    public static boolean verifyInstallerId(Context context) {

        List<String> validInstallers = new ArrayList<>(Arrays.asList());

        // The result is true only when the platform reports an installer and that name is in
        // validInstallers. A null installer gives false.
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // A list with valid installers package name
        return installer != null && validInstallers.contains(installer);
    }

    // Dispatches by action to two private handlers that only log under a fixed tag. The strings
    // compared in onReceive must correspond to the actions added in initScreenStateReceiver for
    // either handler to run.
    public static class $ScreenStateReceiver extends BroadcastReceiver {

        private void onScreenOn(Context context, Intent intent) {
            TRACE.d(StringDecryptor.decryptBytesVariant03(-1181396924, -2077157698, new byte[]{}), StringDecryptor.decryptBytesVariant11(414360514, 690235855, -1257109580, new byte[]{}, -284021773));
        }

        private void onScreenOff(Context context, Intent intent) {
            TRACE.d(StringDecryptor.decryptBytesVariant03(-1181396924, -2077157698, new byte[]{}), StringDecryptor.decryptBytesVariant05(-2039613278, new byte[]{}, -1828677370, 84771645));
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Actions matching neither string are ignored.
            if (action.equals(StringDecryptor.decryptBytesVariant01(new byte[]{}, -942917547, -483979513))) {
                onScreenOn(context, intent);
            } else if (action.equals(StringDecryptor.decryptBytesVariant11(-877476320, 953011883, 425756094, new byte[]{}, 2026531658))) {
                onScreenOff(context, intent);
            }

        }
    }
}
