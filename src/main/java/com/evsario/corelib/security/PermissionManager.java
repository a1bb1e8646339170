/*
 * Tracks Android runtime permissions for the main activity through a lazily created singleton. The
 * check methods compare permissions against checkSelfPermission and collect the ungranted ones in
 * pendingPermissions. requestPermissions then sends that list under the MULTIPLE code, and
 * requestPermission sends a single name under the SINGLE code. The activity forwards its callbacks
 * to onRequestPermissionsResult and onActivityResult, which report to the registered
 * OnPermissionListener. When the denied permissions include ones from the YUANTA_PERMISSION or
 * LOCATION groups, a MessageDialog is shown instead, and it either launches another activity or
 * finishes the main one. Because pendingPermissions is shared between the check and request calls
 * and the result handlers, a check or request must come before its matching callback.
 */
package com.evsario.corelib.security;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;

import com.evsario.corelib.util.StringUtil;
import com.evsario.corelib.util.Util;
import com.evsario.corelib.view.dialog.MessageDialog;

import java.util.ArrayList;

import unnamed.StringDecryptor;

/**
 * 運行時權限管理類
 */
@SuppressLint({ "InlinedApi", "NewApi" })
public class PermissionManager {

    /**
     * 設定權限檢查接口有不同需求的時點
     */
    private interface RequestCodes {

        /**
         * 單一請求
         */
        final int SINGLE = 1011;

        /**
         * 多重請求
         */
        final int MULTIPLE = 1012;

    }

    // The interface for requested permission
    public interface OnPermissionListener {
        /**
         * data holds the permission String after a single request, the whole String[] after a
         * multiple request, and null when a check method reports.
         */
        void onPermissionResult(boolean isSuccess, Object data);
    }

    // Each String here is computed by a StringDecryptor call when the interface is first
    // initialized. CL_HINT_T is an opaque grey from Color.rgb. showRationaleDialog passes PAD_M_W
    // as the left and right message padding and PAD_M_H as the top and bottom padding.
    private interface Defines {
        
        String URI_S = StringDecryptor.decryptBytesVariant10(-1674685184, -2082992625,
                                                         	new byte[]{}, 1710507975,
                                                         	-1264677211);

        String CLOSE = StringDecryptor.decryptBytesVariant07(-929230225, -1942237370, -203743605,
                                                         	new byte[]{});

        String SETTING = StringDecryptor.decryptBytesVariant10(759793435, -457334617,
                                                          	new byte[]{}, 1892969544,
                                                          	1158624418);

        String LF = StringDecryptor.decryptBytesVariant06(-718454579, 25484213,
                                                         	new byte[]{}, -1243871896);

        String APP_NAME = StringDecryptor.decryptBytesVariant09(2046217631,new byte[]{}, -549546543,
                                                            -1621687284, 2122599954);

        String STORAGE = StringDecryptor.decryptBytesVariant01(new byte[]{}, 1042885148,
                                                            982595789);

        String PHONE = StringDecryptor.decryptBytesVariant07(-432018138, -1041796828,
                                                          	-1926871097, new byte[]{});

        String LOCATION = StringDecryptor.decryptBytesVariant12(1280886607, -1994357665, -1331270096,
                                                           	204770255, new byte[]{});

        String HINT_NEED = StringDecryptor.decryptBytesVariant05(-369107141,new byte[]{}, 156012510,
                                                             1055235928);

        String HINT_AND = StringDecryptor.decryptBytesVariant02(2121137523,
                                                          	new byte[]{}, 633936140);

        String LAST_HINT = StringDecryptor.decryptBytesVariant11(1740418229, 956566180, -818759588,
                                                            new byte[]{}, -1938203344);
        int CL_HINT_T = Color.rgb(50, 50, 50);
        int PAD_M_W = Util.calcResize(20, 1);
        int PAD_M_H = Util.calcResize(20, 0);
    }

    // Groups of permission names, always matched with String.equals. checkPermission() checks
    // YUANTA_PERMISSION, and a denial of any of its entries finishes the activity.
    // checkPermissionGoogleMap checks LOCATION. STORAGE, PHONE and LOCATION decide which parts
    // buildRationaleMessage adds.
    private interface PermissionGroups {
        // Group : CALENDAR
        String[] CALENDAR = {};
        // Group : CAMERA
        String[] CAMERA = {};
        // Group : CONTACTS
        String[] CONTACTS = {};
        // Group : LOCATION
        String[] LOCATION = {};
        // Group : MICROPHONE
        String[] MICROPHONE = {};

        // Group : PHONE
        String[] PHONE = {};
        // Group : SENSORS
        String[] SENSORS = {};
        // Group : STORAGE
        String[] STORAGE = {};

        // Group : NETWORK
        String[] NETWORK = {};

        // Permissions required by the app
        String[] YUANTA_PERMISSION = {};
    }

    // Can be null, in which case notifyListener reports nothing. It is replaced by
    // setOnPermissionListener and cleared by release.
    private OnPermissionListener listener;

    // Holds the permissions awaiting a request or a result. The check methods and
    // requestPermission fill it, requestPermissions and handleSingleRequestResult read it, and the
    // result handlers clear it. release sets it to null.
    private ArrayList<String> pendingPermissions;

    // Built on the first getInstance call. release resets it to null, so the next getInstance
    // returns a fresh instance with an empty pending list.
    private static PermissionManager instance;

    private final String hiddenLabel = 	StringDecryptor.decryptBytesVariant09(-1544808278,
                                                        	new byte[]{}, -1018674124,
                                                        	-950368435, 980031247);

    // onActivityResult matches this request code and then rechecks every required permission.
    public final int APPLICATION_DETAILS_SETTINGS = 4444;

    /**
     * 權限檢查類別建構子
     */
    private PermissionManager() {
        // The constructor is private, so getInstance is the only way to get an instance, and this
        // list exists from the start.
        this.pendingPermissions = new ArrayList<String>();
    }

    // Reports only when the first returned permission equals the first pending one. For example,
    // with pending ["X"], a result of ["X"] with PERMISSION_GRANTED (0) notifies true with "X". A
    // denial of a non-special permission notifies false. Empty arrays, which mean a cancelled
    // request, return at once and leave the pending list untouched.
    private void handleSingleRequestResult(String[] permissions, int[] grantResults) {

        if (permissions == null || permissions.length <= 0) {
            return;
        }

        // If request is cancelled, the result arrays are empty.
        boolean isSuccess = false;
        // Only index 0 is read, because a SINGLE request always carries exactly one permission.
        final String permission = permissions[0];

        if (permission.equals(pendingPermissions.get(0))) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isSuccess = true;
            } else {
                // A denied special permission returns before the clear and without notifying, so
                // the dialog takes over and pendingPermissions keeps its entry.
                if (isSpecialPermission(permissions[0])) {
                    showRationaleDialog(permissions, grantResults);
                    return;
                }
            }
            notifyListener(isSuccess, permission);
        }
        // The list is cleared even when the names did not match, so a stale entry cannot match a
        // later result.
        pendingPermissions.clear();
    }

    // isSuccess starts true only if there is at least one result, so a cancelled request with
    // empty arrays reports false. The loop stops at the first denial. For example, grants [0, -1]
    // set isSuccess to false at i=1 and then break.
    private void handleMultipleRequestResult(String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        boolean isSuccess = grantResults.length > 0;

        for (int i = 0; i < permissions.length; i++) {
            final String permission = permissions[i];
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isSuccess = false;
                if (isSpecialPermission(permission)) {
                    // The dialog receives every returned permission, not just the denied one. The
                    // listener is still notified afterwards, unlike in the single-request path.
                    showRationaleDialog(permissions, grantResults);
                }
                break;
            }
        }
        notifyListener(isSuccess, permissions);
        pendingPermissions.clear();
    }

    // Returns true for any permission listed in YUANTA_PERMISSION or LOCATION. Only these trigger
    // the rationale dialog after a denial.
    private boolean isSpecialPermission(String permission) {
        // 是否為特殊權限,查詢失敗會顯示提示對話框
        for (String p : PermissionGroups.YUANTA_PERMISSION) {
            if (p.equals(permission)) {
                return true;
            }
        }
        for (String p : PermissionGroups.LOCATION) {
            if (p.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    // The dialog is built on Util.getMainActivity(), and its title and button labels come from
    // StringDecryptor calls. The negative button and cancelling both finish the activity when any
    // required permission is among those passed in, and otherwise only dismiss the dialog.
    private void showRationaleDialog(final String[] permissions, int[] grantResults) {
        MessageDialog dlg = new MessageDialog(Util.getMainActivity());
        dlg.setTitle(StringDecryptor.decryptBytesVariant07(-1436151573, 855558287, -1285183153, new byte[]{}));
        dlg.setMessageGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        dlg.setMessgaePadding(Defines.PAD_M_W, Defines.PAD_M_H, Defines.PAD_M_W, Defines.PAD_M_H);
        dlg.setMessage(buildRationaleMessage(permissions, grantResults));
        dlg.setNegativeButton(StringDecryptor.decryptBytesVariant05(-619856786, new byte[]{}, -786705481, 796095444),
                              new DialogInterface.OnClickListener()
                              {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      if (containsRequiredPermission(permissions)) {
                                          // Close the app
                                          Util.getMainActivity().finish();
                                      } else {
                                          dialog.dismiss();
                                      }
                                  }
                              });
        dlg.setPositiveButton(StringDecryptor.decryptBytesVariant05(-220019010, new byte[]{}, 15548306,
                                                                  635991418),
                              new DialogInterface.OnClickListener()
                              {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      // The Intent action comes from StringDecryptor. The Uri is a
                                      // StringDecryptor prefix followed by this app's package
                                      // name.
                                      Intent intent = new Intent(StringDecryptor.decryptBytesVariant04(new byte[]{}, 1128607968, 1124987430, 792691889),
                                                                 									Uri.parse(StringDecryptor.decryptBytesVariant08(new byte[]{},98953787, -943158168,
                                                                                                                         -181489323, 854801220)
                                                                                                         + Util.getMainActivity().getPackageName()));
                                      Util.getMainActivity().startActivity(intent);
                                      // The main activity is finished right after the new activity
                                      // starts, so on return onActivityResult is not reached
                                      // through this path.
                                      Util.getMainActivity().finish();
                                      dialog.dismiss();
                                  }
                              });
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (containsRequiredPermission(permissions)) {
                    // Close the app
                    Util.getMainActivity().finish();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dlg.show();
    }

    // Every result passes through this single null check, so callers may leave the listener unset.
    private void notifyListener(boolean isSuccess, Object data) {
        if (listener != null)
            listener.onPermissionResult(isSuccess, data);
    }

    // Starts from a base string and sets one flag per group, but only when a returned permission
    // is in that group and was denied. The break stops scanning a group after its first match.
    // Each group's text is followed by the first of two shared suffixes when the next group is
    // also denied, and by the second otherwise. For example, if storage and location are denied
    // but phone is granted, the message is base + storage text + second suffix + location text +
    // closing text.
    private String buildRationaleMessage(String[] permissions, int[] grantResults) {
        String msg = StringDecryptor.decryptBytesVariant08(new byte[]{}, 1429722485, 1455242008,
                                                    -1992286237, 775394252);

        // isTrue is the storage flag. It alone decides whether the storage part is added.
        boolean isTrue = false;
        boolean isSPhone = false;
        boolean isSLocation = false;

        // Find which permission groups were denied
        for (int i = 0; i < permissions.length; i++) {
            for (int j = 0; j < PermissionGroups.STORAGE.length; j++) {
                if (PermissionGroups.STORAGE[j].equals(permissions[i])) {
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        isTrue = true;
                    break;
                }
            }
            for (int j = 0; j < PermissionGroups.PHONE.length; j++) {
                if (PermissionGroups.PHONE[j].equals(permissions[i])) {
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        isSPhone = true;
                    break;
                }
            }
            for (int j = 0; j < PermissionGroups.LOCATION.length; j++) {
                if (PermissionGroups.LOCATION[j].equals(permissions[i])) {
                    if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
                        isSLocation = true;
                    break;
                }
            }
        }

        if (isTrue) {
            msg += StringDecryptor.decryptBytesVariant02(1204673286, new byte[]{}, 1905612663)
                   + (isSPhone ? StringDecryptor.decryptBytesVariant09(789147931, new byte[]{},
                                                                     1242639530, 844951468, 2002918247)
                               : StringDecryptor.decryptBytesVariant07(114237949, -141219961, 937513676,
                                                                  	new byte[]{}));
        }

        // The phone part's suffix depends on isSLocation, which links it to the location part that
        // follows.
        if (isSPhone) {
            msg += StringDecryptor.decryptBytesVariant07(699771638, -1747850655, -817394890,
                                                    	new byte[]{})
                   + (isSLocation ? StringDecryptor.decryptBytesVariant09(789147931, new byte[]{}, 1242639530,
                                                                       844951468, 2002918247)
                                 : StringDecryptor.decryptBytesVariant07(114237949, -141219961, 937513676,
                                                                    	new byte[]{}));
        }

        if (isSLocation) {
            msg += StringDecryptor.decryptBytesVariant06(-2134863844, 1355143406, new byte[]{},
                                                    -1768501239);
        }

        msg += StringDecryptor.decryptBytesVariant07(-2111053219, -1889247621, -1023749455,
                                                	new byte[]{});

        return msg;
    }

    // Returns true as soon as any entry of permissions equals a YUANTA_PERMISSION entry. An empty
    // array returns false.
    final boolean containsRequiredPermission(String[] permissions) {
        for (String q : PermissionGroups.YUANTA_PERMISSION) {
            for (String p : permissions) {
                if (q.equals(p)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 請求權限類別實例
     * @return 權限類別實例
     */
    public static PermissionManager getInstance()
    {
        // The instance is created lazily on the first call and reused until release.
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * 檢查所有需要權限
     */
    public boolean checkPermission() {
        // For Android v6+
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // 0: PERMISSION_GRANTED
            for (int i = 0; i < PermissionGroups.YUANTA_PERMISSION.length; i++) {
                // On API 23 and above, each required permission that checkSelfPermission reports
                // as not granted is appended to pendingPermissions. The list is not cleared first.
                final String permission = PermissionGroups.YUANTA_PERMISSION[i];
                if (Util.getMainActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(permission);
                }
            }
            // A false return means pendingPermissions now lists what requestPermissions should ask
            // for, and the listener is not called.
            if (pendingPermissions.size() > 0) {
                return false;
            }
        }

        // This is reached when nothing is pending or below API 23, where runtime grants do not
        // apply. It reports success with null data.
        notifyListener(true, null);
        return true;

    }

    /**
     * 檢查特定權限
     *
     * @param permission 權限名稱
     * @return 是否已授權
     */
    public boolean checkPermission(String permission){
        boolean isSuccess = false;

        // Below API 23 the result is always true. The listener is notified either way, and
        // pendingPermissions is not touched.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            isSuccess = Util.getMainActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            isSuccess = true;
        }

        notifyListener(isSuccess, null);
        return isSuccess;
    }

    /**
     * google地圖定位權限
     * @return 是否已取得定位權限
     */
    public boolean checkPermissionGoogleMap() {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            // The list is cleared first, so only the ungranted LOCATION permissions end up pending
            // for a following requestPermissions call.
            pendingPermissions.clear();
            for (int i = 0; i < PermissionGroups.LOCATION.length; i++) {
                final String permission = PermissionGroups.LOCATION[i];
                if (Util.getMainActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(permission);
                }
            }
            if (pendingPermissions.size() > 0) {
                return false;
            }
        }

        notifyListener(true, null);
        return true;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        // Returns true when it finished the activity because a required permission is still
        // missing. It returns false for other request codes, and also when everything is granted,
        // in which case checkPermission has already notified the listener.
        if (requestCode == APPLICATION_DETAILS_SETTINGS) {
            // check All Permission
            if (!checkPermission()) {
                // Close the application.
                pendingPermissions.clear();
                Util.getMainActivity().finish();
                return true;
            }
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Unknown request codes are ignored, so results from other requesters fall through
        // harmlessly.
        switch (requestCode) {
            case RequestCodes.SINGLE:
                handleSingleRequestResult(permissions, grantResults);
                break;
            case RequestCodes.MULTIPLE:
                handleMultipleRequestResult(permissions, grantResults);
                break;
            default:
                break;
        }
    }
    
    // After this call the old instance has a null list and no listener. Callers must call
    // getInstance again before making further calls.
    public void release() {
    	if( pendingPermissions != null )
    		pendingPermissions.clear();
        this.pendingPermissions = null;
        this.listener = null;
        instance = null;
    }

    /**
     * 請求單一權限
     *
     * @param permission 權限名稱
     */
    public void requestPermission(String permission) {
        // Clearing first ensures handleSingleRequestResult compares against this permission alone.
        // A missing activity or an empty name returns without a request, which leaves the list
        // empty.
        pendingPermissions.clear();

        if( Util.getMainActivity() == null || StringUtil.isEmpty(permission) )
            return;

        pendingPermissions.add(permission);
        // The answer arrives through onRequestPermissionsResult with the SINGLE code.
        Util.getMainActivity().requestPermissions(new String[]{permission}, RequestCodes.SINGLE);
    }

    /**
     * 請求多重權限
     */
    public void requestPermissions(){
        // Copies the pending list into an array in its original order. The list is cleared only
        // later, by handleMultipleRequestResult, so this call should follow a check method that
        // returned false.
        String permissions[] = new String[pendingPermissions.size()];
        for (int i = 0; i < pendingPermissions.size(); i++) {
            permissions[i] = pendingPermissions.get(i);
        }
        Util.getMainActivity().requestPermissions(permissions, RequestCodes.MULTIPLE);
    }

    /**
     * 設置OnPermissionListener實例
     * @param listener 權限結果監聽器
     */
    public void setOnPermissionListener(OnPermissionListener listener) {
        // Only one listener is held at a time, and a new one replaces the previous one.
        this.listener = listener;
    }
}
