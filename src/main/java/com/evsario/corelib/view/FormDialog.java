/*
 * Hosts a form control inside a dialog and ties the dialog's life to the form's manager.
 * initDialog must run before the other calls: it creates the content layout, takes the FormManager
 * from the control and sizes the control to the manager's form rectangle. showDialog shows the
 * window and blocks events on the owner form's layout. Dismissal runs releaseDialog both directly
 * and through the dismiss listener; the null check keeps destroy to one call, while the close
 * message is sent on each call. Touch handling hides the keypad on an up event unless an edit
 * field has flagged that up event as its own.
 */
package com.evsario.corelib.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.evsario.corelib.R;
import com.evsario.corelib.control.CtlForm;
import com.evsario.corelib.form.FormManager;
import com.evsario.corelib.shared.data.OpenScreenInfo;
import com.evsario.corelib.util.CtlCommon;
import com.evsario.corelib.util.ResourceManager;
import com.evsario.corelib.util.MsgUtil;
import com.evsario.corelib.util.Util;

/**
* 폼 다이얼로그 컨테이너
*/
public class FormDialog extends Dialog implements DialogInterface.OnDismissListener {
	private FormManager formManager = null;
	private GradientDrawable frameDrawable = null;
	private LinearLayout contentLayout = null;
	private boolean fullMode = false;

	public FormDialog(Context context){

		super(context, R.style.Animation_FormDialog);

		/* 배경 초기화 */
		frameDrawable = (GradientDrawable)context.getResources().getDrawable(R.drawable.form_dialog_frame).mutate();
		// mutate() gives this dialog its own drawable state, so changing its colour does not alter
		// other users of the same drawable resource.
		frameDrawable.setColor(ResourceManager.getColor(89));
	}

	@Override
	public void dismiss() {
		// Releases the manager before the window closes; super.dismiss then fires onDismiss, which
		// calls releaseDialog again.
		releaseDialog();
		super.dismiss();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean rtn = super.dispatchTouchEvent(ev);

		// Only events the dialog actually handled can trigger hiding the keypad.
		if(rtn){

			switch(ev.getAction()){
			case MotionEvent.ACTION_UP:
			{
				if (!CtlCommon.getEditActionUp()) {
					Context activity = Util.getMainActivity();
					CtlCommon.hideKeypad((android.app.Activity) activity);
				}
				// Clears the edit flag after every handled up event so that the next gesture
				// starts unflagged.
				CtlCommon.setEditActionUp(false);
			}
			break;
			}
		}
		return rtn;
	}

	/**
	* 폼매니저 반환
	* @return	폼매니저객체
	*/
	public FormManager getFormManager(){
		return formManager;
	}

	/**
	* 키패드 감춤
	* @param event	터치이벤트
	* @return 성공여부
	*/
	public boolean keypadHide(MotionEvent event) {
		// On a down event with no edit flag, returns the hide result and leaves the flag alone. A
		// flagged down event or an up event resets the flag and returns false, and any other
		// action returns false with the flag untouched.
		boolean rtn = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!CtlCommon.getEditActionUp()) {
				Context activity = Util.getMainActivity();
				return CtlCommon.hideKeypad((android.app.Activity) activity);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
		}else {
			return rtn;
		}

		CtlCommon.setEditActionUp(false);

		return rtn;
	}

	/**
	* 다이얼로그 감춤
	*/
	public void hideDialog(){
		dismiss();
	}

	/**
	* 다이얼로그 생성 실행
	* @param formInfo		폼정보
	* @param formControl	폼객체
	*/
	public void initDialog(final OpenScreenInfo formInfo, CtlForm formControl){
		contentLayout = new LinearLayout(getContext());
		// fullMode is read only here, so setFullMode must be called before initDialog to take
		// effect.
		if (!fullMode) {
			contentLayout.setGravity(Gravity.CENTER);
		}

		formManager = formControl.getFormManager();

		// Clears the control's own background so the dialog frame drawable shows through.
		formControl.setBackgroundColor(Color.TRANSPARENT);

		RectF rect = formManager.getFormRect();

		// Sizes the control to the form rectangle, truncating fractional widths and heights to
		// whole pixels.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int)rect.width(), (int)rect.height());
		contentLayout.addView(formControl, param);
		setContentView(contentLayout);
		setOnDismissListener(this);

		this.setCanceledOnTouchOutside(false); //모달창외 영역 터치시 창 닫히지 않음
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		releaseDialog();
	}

	/**
	* 폼매니저 해제
	*/
	public void releaseDialog() {
		if (formManager != null) {
			formManager.destroy();
			formManager = null;
		}

		// The notification is sent even when the manager was already released.
		Util.getIMainView().sendMessage(MsgUtil.MESSAGE_NOTI_CLOSED_FORMDIALOG, this);
	}

	/**
	* 레이아웃 재설정
	* @param pos		위치좌표
	* @param size		사이즈
	*/
	public void resetScreenLayout(Point pos, Point size){
		// contentLayout and formManager are both set in initDialog, so the manager check also
		// guards the layout access.
		if(formManager != null){
			formManager.resetScreenLayout(pos, size);

			RectF rect = formManager.getFormRect();

			if(contentLayout.getChildCount() > 0){
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int)rect.width(), (int)rect.height());
				// Replaces the form control's layout params with the new rectangle size after the
				// manager recomputes its layout.
				contentLayout.getChildAt(0).setLayoutParams(param);
			}
		}
	}

	/**
	* 배경색 설정
	* @param backgroundColor	배경색
	*/
	public void setBackgroundColor(int backgroundColor){
		if(frameDrawable == null){
			return;
		}
		frameDrawable.setColor(backgroundColor);

		// contentLayout is created in initDialog, so this must be called after it.
		contentLayout.setBackgroundDrawable(frameDrawable);
	}

	/**
	* 경계선 색 설정
	* @param borderColor	경계선 색
	*/
	public void setBorderColor(int borderColor){
		if(frameDrawable == null){
			return;
		}
		// the frame's stroke is 1dp wide
		frameDrawable.setStroke(Math.round(getContext().getResources().getDisplayMetrics().density), borderColor);
	}

	/**
	* 전체화면 설정
	*/
	public void setFullMode()
	{
		this.fullMode = true;
	}

	/**
	* 다이얼로그 보여줌
	*/
	public void showDialog(){
		show();

		// Blocks input to the owner form's layout while this dialog is shown.
		if ((formManager) != null) {
			if ((formManager.getOwnerFormMngr()) != null) {
				formManager.getOwnerFormMngr().getLayout().setBlockEvent(true);
			}
		}
	}
}
