/*
 * Builds a composite secure-input field: a masked EditText, a horizontal scroll view holding a
 * keypad row, and a hidden icon button, all handed to a TransKeyCtrl that drives the on-screen
 * keypad. Taps on the edit text, scroll view or keypad row toggle the shared `focused` flag,
 * opening the keypad on the first tap and closing it on the next. The controller reports back
 * through `cancel` and `done`, which store the encrypted, decrypted and extra values and forward
 * them to the registered ISecEditListner. `initViews` must run before the controller is
 * initialised, because `init` receives the views it creates.
 */
package com.evsario.corelib.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.TRACE;
import com.quarira.transkey.ITransKeyActionListener;
import com.quarira.transkey.TransKeyCipher;
import com.quarira.transkey.TransKeyCtrl;

import unnamed.StringDecryptor;

public class CSecEditText extends FrameLayout implements ITransKeyActionListener {
    /**
     * Width and height in pixels of the whole field; `initViews` derives every child's size and
     * margin from them, so they must be assigned before it runs.
     */
    private int width = 0;
    private int height = 0;
    private String hint;
    private int hintColor;
    /**
     * TransKey observer 콜백
     */
    ISecEditListner listener;
    /**
     * TransKey 컨트롤
     */
    TransKeyCtrl transKeyCtrl;
    /**
     * 일반 EditText
     */
    EditText editText;
    /**
     * 포커스 휙득여부 체크
     */
    boolean focused = false;
    /**
     * 레이아웃 관련
     */
    private Drawable background = null;
    private HorizontalScrollView scrollView;
    private FrameLayout frameLayout;
    private LinearLayout keypadLayout;
    private RelativeLayout rootLayout;
    private ImageButton iconButton;
    private int textSize;
    private int mode;
    private int maxLength;

    /**
     * 입력 데이터
     */
    private String decryptedValue;
    /**
     * Filled in `done` from the keypad result and reset in `cancel`, alongside `decryptedValue`.
     */
    private String encryptedValue;
    private String extraData;

    /**
     * @param context        Context
     * @param transkeyType   TransKey Type 지정
     * @param mode           TransKey 모드
     * @param width          * EditText의 넓이값
     * @param height         * EditText의 높이값
     * @param textSize       입력 글자 크기
     * @param maxLength      최대 입력 길이
     * @param background     Background 이미지
     * @param hintColor      Hint 글자 Color
     * @param hint           Hint 글자 설정
     * @param frameLayout    TransKey 하단 레이아웃
     * @param rootLayout     TransKey 상단 레이아웃
     */
    public CSecEditText(Context context, int transkeyType, int mode, int width, int height, int textSize, int maxLength, Drawable background, int hintColor, String hint, FrameLayout frameLayout, RelativeLayout rootLayout) {
        super(context);
        TRACE.d(StringDecryptor.decryptBytesVariant10(-1156156971, 1576465764, new byte[]{}, 859608352, -737763448),
                String.format(StringDecryptor.decryptBytesVariant10(-507603223, -2014864674, new byte[]{}, 460665383, -1340801504),
                        width, height, textSize));
        // All fields are copied before `initViews`, which reads the hint, colour, background, text
        // size and dimensions while building the children.
        this.width = width;
        this.height = height;
        this.background = background;
        this.hintColor = hintColor;
        this.hint = hint;
        this.frameLayout = frameLayout;
        this.rootLayout = rootLayout;
        this.textSize = textSize;
        this.mode = mode;
        this.maxLength = maxLength;
        initViews(context);
        // Any failure while creating or wiring the controller is only printed, so construction
        // still completes; `transKeyCtrl` stays null if its own constructor threw.
        try {
            transKeyCtrl = new TransKeyCtrl(context);
            // Builds the keypad configuration intent from the keypad type, the hint (passed
            // twice), the maximum length and the mode.
            Intent intentParam = KeySecManager.getIntentParam(context, 5, transkeyType, this.hint, this.hint, this.maxLength, StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672), 2, this.mode);
            // Gives the controller the edit text, scroll view, keypad row and icon button built by
            // `initViews`, plus the two outer layouts supplied by the caller.
            transKeyCtrl.init(intentParam, frameLayout, editText, scrollView, keypadLayout, iconButton, rootLayout);
            // Registering this view routes the controller's `cancel` and `done` callbacks here.
            transKeyCtrl.setTransKeyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 레이아웃 설정중간에 다시 하지 않고 초기에 설정함.
     *
     * @param context Context
     */
    private void initViews(Context context) {
        editText = new EditText(context);
        PasswordTransformationMethod passwordMethod = new PasswordTransformationMethod();
        // The password transformation masks each shown character, so whatever the controller
        // writes into the field is never displayed in clear.
        editText.setTransformationMethod(passwordMethod);
        editText.setHint(hint);
        editText.setMaxLines(1);
        editText.setTextSize(textSize);
        editText.setTypeface(ResourceManager.getFont());
        editText.setHintTextColor(hintColor);
        editText.setBackgroundDrawable(background);
        // Input type 0 turns off normal text input, so the system keyboard does not open and only
        // the secure keypad supplies input.
        editText.setInputType(0);
        editText.setFocusable(true);
        editText.setClickable(true);
        editText.setEnabled(true);
        // The cursor is hidden because text arrives from the keypad controller rather than from
        // typing into this field.
        editText.setCursorVisible(false);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap notifies the listener, focuses the field, opens the keypad and
                // sets `focused`; the next tap reverses this and tells the controller to finish.
                if (!CSecEditText.this.focused) {
                    TRACE.d(StringDecryptor.decryptBytesVariant02(-295303166, new byte[]{}, -1641045369), StringDecryptor.decryptBytesVariant07(-1430726336, 780722314, -575611891, new byte[]{}));
                    if (CSecEditText.this.listener != null) {
                        CSecEditText.this.listener.onEvent(StringDecryptor.decryptBytesVariant12(2124652809, 848404803, 1799479776, 1849979393, new byte[]{}), StringDecryptor.decryptBytesVariant05(-1297986483, new byte[0], -172207519, 575808700), StringDecryptor.decryptBytesVariant05(-1297986483, new byte[0], -172207519, 575808700));
                    }
                    // Focus is requested before the keypad is shown so that the field is focused
                    // when the keypad appears.
                    CSecEditText.this.editText.requestFocus();
                    CSecEditText.this.showTransKeyPad();
                    CSecEditText.this.focused = true;
                } else {
                    TRACE.d(StringDecryptor.decryptBytesVariant02(-295303166, new byte[]{}, -1641045369), StringDecryptor.decryptBytesVariant11(-1354328949, 403647968, 1434761858, new byte[]{}, 1499007511));
                    CSecEditText.this.editText.clearFocus();
                    CSecEditText.this.focused = false;
                    CSecEditText.this.transKeyCtrl.finishTransKey(true);
                }
            }
        });

        scrollView = new HorizontalScrollView(context);
        scrollView.setClickable(true);
        // Same toggle as the edit text click, but run from ACTION_DOWN on the scroll view, which
        // sits above the edit text and so receives touches in the text area.
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!CSecEditText.this.focused) {
                        TRACE.d(StringDecryptor.decryptBytesVariant11(180454374, 1571915951, 1579178610, new byte[]{}, 252718897), StringDecryptor.decryptBytesVariant04(new byte[]{}, 1189787195, -1378911986, 755877317));
                        if (CSecEditText.this.listener != null) {
                            CSecEditText.this.listener.onEvent(StringDecryptor.decryptBytesVariant06(1425986808, -684976759, new byte[]{}, -1131821711), StringDecryptor.decryptBytesVariant02(-360559849, new byte[0], -1069496834), StringDecryptor.decryptBytesVariant02(-360559849, new byte[0], -1069496834));
                        }
                        CSecEditText.this.editText.requestFocus();
                        CSecEditText.this.showTransKeyPad();
                        CSecEditText.this.focused = true;
                    } else {
                        TRACE.d(StringDecryptor.decryptBytesVariant11(180454374, 1571915951, 1579178610, new byte[]{}, 252718897), StringDecryptor.decryptBytesVariant07(1982092497, -582528784, 1411525494, new byte[]{}));
                        CSecEditText.this.editText.clearFocus();
                        CSecEditText.this.focused = false;
                        CSecEditText.this.transKeyCtrl.finishTransKey(true);
                    }
                }
                // Returning false leaves the event unconsumed, so the scroll view still handles
                // the gesture for horizontal scrolling.
                return false;
            }
        });

        keypadLayout = new LinearLayout(context);
        keypadLayout.setOrientation(LinearLayout.HORIZONTAL);
        keypadLayout.setClickable(true);
        keypadLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!CSecEditText.this.focused) {
                        TRACE.d(StringDecryptor.decryptBytesVariant12(332699595, 1109268832, -818948469, 1511738151, new byte[]{}), StringDecryptor.decryptBytesVariant05(150063266, new byte[]{}, -539537811, -246784077));
                        if (CSecEditText.this.listener != null) {
                            CSecEditText.this.listener.onEvent(StringDecryptor.decryptBytesVariant11(-649717477, 1913369204, -1896729899, new byte[]{}, -104645624), StringDecryptor.decryptBytesVariant10(1279419084, -1748715193, new byte[0], 1710266834, 837852452), StringDecryptor.decryptBytesVariant10(1279419084, -1748715193, new byte[0], 1710266834, 837852452));
                        }
                        CSecEditText.this.editText.requestFocus();
                        CSecEditText.this.showTransKeyPad();
                        CSecEditText.this.focused = true;
                    } else {
                        // In this branch only `focused` is reset and the keypad finished; the edit
                        // text's focus is not cleared here, unlike the other two handlers.
                        TRACE.d(StringDecryptor.decryptBytesVariant12(332699595, 1109268832, -818948469, 1511738151, new byte[]{}), StringDecryptor.decryptBytesVariant09(-44280713, new byte[]{}, 1491534446, -1507673922, 570065596));
                        CSecEditText.this.focused = false;
                        CSecEditText.this.transKeyCtrl.finishTransKey(true);
                    }
                }
                return false;
            }
        });

        // The keypad row fills the scroll view's width and wraps its content height, and scrolls
        // sideways inside it.
        scrollView.addView(keypadLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        iconButton = new ImageButton(context);
        Drawable drawable = ResourceManager.getSingleImage(StringDecryptor.decryptBytesVariant08(new byte[]{}, -80509685, 752565505, 1572637646, -1618706646));
        iconButton.setBackgroundDrawable(drawable);
        // The icon starts invisible; the controller receives the button and can change it later.
        iconButton.setVisibility(View.INVISIBLE);

        // size and layout setting
        Rect area = new Rect();
        Rect vkeyArea = new Rect();
        Rect textArea = new Rect();
        Rect iconArea = new Rect();

        // 전체 영역: EditText, 텍스트 영역: 스크롤뷰, 오른쪽 끝: 아이콘 버튼
        int rectHeight = 4;

        // Worked example with width 300 and height 60: the edit text gets the full 300x60,
        // `iconAreaLength` is 56, the text area is (8,4)-(250,56) giving 242x52, and the icon area
        // is (236,4)-(292,56) giving 56x52.
        area.set(0, 0, width, height);
        vkeyArea.set(0, 0, area.width(), area.height());
        int iconAreaLength = height - rectHeight;
        textArea.set(8, 4, width - 50, height - rectHeight);
        iconArea.set(width - (iconAreaLength + 8), 4, width - 8, height - rectHeight);

        LayoutParams layoutParams = null;
        LayoutParams textLayoutparam = null;
        LayoutParams iconLayoutparam = null;
        // These are FrameLayout parameters with no gravity, so each child is placed purely by its
        // left and top margins.
        layoutParams = new LayoutParams(vkeyArea.width(), vkeyArea.height(), Gravity.NO_GRAVITY);
        textLayoutparam = new LayoutParams(textArea.width(), textArea.height(), Gravity.NO_GRAVITY);
        iconLayoutparam = new LayoutParams(iconArea.width(), iconArea.height(), Gravity.NO_GRAVITY);

        layoutParams.setMargins(vkeyArea.left, vkeyArea.top, 0, 0);
        textLayoutparam.setMargins(textArea.left, textArea.top, 0, 0);
        iconLayoutparam.setMargins(iconArea.left, iconArea.top, 0, 0);

        // FrameLayout draws and hit-tests children in add order, so the scroll view added last
        // lies over the edit text and the icon within its rectangle.
        addView(this.editText, layoutParams);
        addView(this.iconButton, iconLayoutparam);
        addView(scrollView, textLayoutparam);
    }

    /**
     * Replaces any earlier listener; null is accepted because every notification checks for null
     * first.
     */
    public void SetListner(ISecEditListner listener) {
        this.listener = listener;
    }

    @Override
    public void cancel(Intent intent) {
        TRACE.d(StringDecryptor.decryptBytesVariant10(-1156156971, 1576465764, new byte[]{}, 859608352, -737763448), StringDecryptor.decryptBytesVariant06(1917632716, 2062705317, new byte[]{}, 1906045689));
        focused = false;
        editText.clearFocus();
        transKeyCtrl.ClearAllData();
        decryptedValue = StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672);
        encryptedValue = StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672);
        extraData = StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672);
        if (listener != null) {
            listener.onEvent(StringDecryptor.decryptBytesVariant04(new byte[]{}, 410997278, -950352057, -2014762027), StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672), StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672));
        }
    }

    @Override
    public void done(Intent intent) {
        TRACE.d(StringDecryptor.decryptBytesVariant10(-1156156971, 1576465764, new byte[]{}, 859608352, -737763448), StringDecryptor.decryptBytesVariant11(547289304, -150792667, -623788171, new byte[]{}, -1108630415));
        editText.clearFocus();
        focused = false;
        if (intent == null) {
            if (listener != null) {
                listener.onEvent(StringDecryptor.decryptBytesVariant04(new byte[]{}, 410997278, -950352057, -2014762027), StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672), StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672));
            }
            return;
        }
        String cipherData = intent.getStringExtra(StringDecryptor.decryptBytesVariant03(207950653, -2135532599, new byte[]{}));
        String cipherDataExtra = intent.getStringExtra(StringDecryptor.decryptBytesVariant11(833145233, 930442906, 1407175464, new byte[]{}, -836245005));
        // The result extra defaults to 0 when absent, so a missing result is treated like the
        // null-intent case.
        int result = intent.getIntExtra(StringDecryptor.decryptBytesVariant08(new byte[]{}, 729255201, -793016373, 1348437709, 1433823709), 0);
        if (result == 0) {
            if (listener != null) {
                listener.onEvent(StringDecryptor.decryptBytesVariant04(new byte[]{}, 410997278, -950352057, -2014762027), StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672), StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672));
            }
            return;
        }
        // 암호문을 복호화 한다.
        String plainData = StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672);
        try {
            new TransKeyCipher(StringDecryptor.decryptBytesVariant09(-1769368962, new byte[]{}, -1042569834, -175989041, -1350557269));
            plainData = TransKeyCipher.decryptSecureData(cipherData);
            // A null decryption result is replaced by a different constant, so the listener never
            // receives null as the decrypted value.
            if (plainData == null) plainData = StringDecryptor.decryptBytesVariant10(1623675352, 1631824820, new byte[]{}, 442287099, -1331170022);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three values are stored after the try block, even when decryption failed, replacing
        // whatever an earlier `done` left.
        decryptedValue = plainData;
        encryptedValue = cipherData;
        extraData = cipherDataExtra;

        // enc 로그 출력 (복호화 값은 마스킹)
        TRACE.d(StringDecryptor.decryptBytesVariant10(-1156156971, 1576465764, new byte[]{}, 859608352, -737763448), String.format(StringDecryptor.decryptBytesVariant05(-1489928345, new byte[]{}, 981971286, 1992882512), encryptedValue, "****"));
        if (listener != null) {
            // On success the listener receives the encrypted text first and the decrypted text
            // second.
            listener.onEvent(StringDecryptor.decryptBytesVariant12(1554303653, -1346500867, 1912006740, 1015334106, new byte[]{}), encryptedValue, decryptedValue);
        }
    }

    /**
     * EditText 포커스 여부에 따라 자판을 보여주기 위한 상태값 반환.
     *
     * @return focused Focused
     */
    public boolean getFocus() {
        // True between a tap that opened the keypad and a tap or callback that closed it.
        return focused;
    }

    /**
     * 포커스를 수동으로 없애고 데이터 초기화
     */
    public void setCleanAndFocusOut() {
        // Closes the keypad first and only then clears the controller's buffered data; the stored
        // values in this class are left as they are.
        focused = false;
        editText.clearFocus();
        transKeyCtrl.finishTransKey(true);
        transKeyCtrl.ClearAllData();
    }

    /**
     * EditText 텍스트 설정.
     *
     * @param text Text
     */
    public void setEditText(String text) {
        // `text` must not be null, because `equals` is called on it after it is set; any value
        // other than the shared constant also clears the controller's buffered data.
        editText.setText(text);
        if (!text.equals(StringDecryptor.decryptBytesVariant05(-891113156, new byte[0], -475134180, 1591691672))) {
            transKeyCtrl.ClearAllData();
        }
    }

    /**
     * 포커스를 수동으로 없애고 자판을 닫는다.
     */
    public void setFocusOut() {
        // Unlike `setCleanAndFocusOut`, this closes the keypad but keeps the controller's buffered
        // data.
        focused = false;
        editText.clearFocus();
        transKeyCtrl.finishTransKey(true);
    }

    /**
     * TransKey 자판 표시.
     */
    public void showTransKeyPad() {
        // Shows the keypad without touching `focused` or focus; the tap handlers set those around
        // this call.
        transKeyCtrl.showKeypad(5);
    }

    /**
     * ISecEditListner.
     */
    public interface ISecEditListner {
        /**
         * onEvent.
         *
         * @param eventType eventType
         * @param enc       enc
         * @param dec       dec
         */
        void onEvent(String eventType, String enc, String dec);
    }
}
