/*
 * Repeats a click callback for as long as the layout is held down. ACTION_DOWN starts a one-shot
 * Timer whose task fires after 500 ms; each tick calls the listener on the UI thread and schedules
 * the next tick with the interval multiplied by 0.9, never below 150 ms. Every tick gets a fresh
 * Timer and TimerTask, and a task that is no longer the current timerTask, or that fires while the
 * activity is finishing, ends the repetition. ACTION_UP cancels the timer and fires one final
 * call. The Activity passed in is needed for runOnUiThread, and without it or a listener
 * callOnContinuousClick stops the repetition.
 */
package com.evsario.corelib.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.StringDecryptor;

public class ContinuousClickLinearLayout extends LinearLayout
{
    private Activity activity = null;
    /**
     * Points to this same object so the inner task and its Runnable can reach the timer fields.
     */
    private ContinuousClickLinearLayout layout = null;

    /**
     * Set by startTimer and cleared by cancelTimer or by the guard in a stale tick; a tick
     * reschedules only while it is true.
     */
    private	boolean continuousClickActive = false;

    private Timer		timer = null;
    private TimerTask	timerTask = null;
    /**
     * Delays in milliseconds: the first tick comes at 500, then 450, 405, 364, 327 and so on until
     * 153 shrinks to 137 and is raised to the 150 floor.
     */
    private long 		initialInterval=500L, minInterval=150L, currentInterval=initialInterval;
    private double 		intervalFactor=0.9;

    public $OnContinuousClickListener mOnContinuousClickListener;


    public class $ContinuousClickTimerItemTask extends TimerTask
    {
        @Override
        public void run()
        {
            /*
             *  TimerTask가 없는 상태에서 timer tick이 발생됨을 막는다 (교차실행으로 추정됨)
             */
            if((this != layout.timerTask) || (activity == null) || activity.isFinishing() == true) {
                // A task that was cancelled or replaced no longer equals layout.timerTask, so it
                // ends the repetition instead of firing.
                layout.continuousClickActive = false;
                return;
            }

            // Listener call and rescheduling run on the UI thread, the same thread as
            // onTouchEvent, so timer fields are changed from one thread here.
            activity.runOnUiThread(new Runnable() {
                public void run()
                {
                    layout.callOnContinuousClick();


                    // callOnContinuousClick may have stopped the repetition itself when no
                    // listener or activity is set, in which case the timer is torn down.
                    if (layout.continuousClickActive)
                    {
                        scheduleNextTick();
                    }
                    else
                    {
                        layout.cancelTimer();
                    }
                }
            });
        }
    }


    public ContinuousClickLinearLayout(Context context, Activity activity)
    {
        super(context);
        this.layout = this;
        this.activity = activity;
    }


    public ContinuousClickLinearLayout(Context context, AttributeSet attrs, Activity activity)
    {
        super(context, attrs);
        this.layout = this;
        this.activity = activity;
    }


    private void startTimer()
    {
        // Cancelling first keeps at most one pending task when a new press begins.
        cancelTimer();

        continuousClickActive = true;

        // Wait initialInterval before performing our first action
        currentInterval = initialInterval;
        timerTask = new $ContinuousClickTimerItemTask();
        Date fireDate = new Date(System.currentTimeMillis() + currentInterval);

        // Start the timer
        timer = new Timer();
        timer.schedule(timerTask, fireDate);
    }


    private void scheduleNextTick()
    {
        // Replacing timerTask with a new task makes any earlier task fail the guard in run.
        timerTask = new $ContinuousClickTimerItemTask();
        currentInterval = (long)(currentInterval * intervalFactor);
        // Multiplies first, then clamps, so the interval never drops below minInterval.
        currentInterval = Math.max(minInterval, currentInterval);
        Date fireDate = new Date(System.currentTimeMillis() + currentInterval);

        timer = new Timer();
        timer.schedule(timerTask, fireDate);
    }


    private void cancelTimer()
    {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            // purge removes cancelled tasks from the timer's queue after cancel.
            timer.purge();
            timer = null;
        }
        continuousClickActive = false;
    }


    public void callOnContinuousClick()
    {
        // runOnUiThread runs the Runnable at once when already on the UI thread, as it is during a
        // tick.
        if((mOnContinuousClickListener != null) && (activity != null))
        {
            activity.runOnUiThread(new Runnable() {

                public void run()
                {
                    mOnContinuousClickListener.onContinuousClick(layout);
                }
            });
        }
        else
        {
            stopContinuousClick();
        }
    }


    /* (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        TRACE.d(StringDecryptor.decodeBytesWithThreeKeys(new byte[] {}, 1371869800, -906062724, -1615866586), String.format(StringDecryptor.decodeBytesWithTwoKeys(new byte[] {}, 1198293598, -1050467005), event.getAction()));

        // A disabled layout stops any repetition and falls back to default touch handling.
        if (isEnabled() == false)
        {
            cancelTimer();
            TRACE.d(StringDecryptor.decodeBytesWithThreeKeys(new byte[] {}, 1371869800, -906062724, -1615866586), StringDecryptor.decodeKeyBytesThreeKeys(1078588335, new byte[] {}, -1433646956, 363260568, -1727572519));
            return super.onTouchEvent(event);
        }

        // Without click or long-click enabled the repetition is stopped and the event passed on
        // unchanged.
        if(isLongClickable() == false && isClickable() == false)
        {
            cancelTimer();
            TRACE.d(StringDecryptor.decodeBytesWithThreeKeys(new byte[] {}, 1371869800, -906062724, -1615866586), StringDecryptor.decodeBytesWithTwoKeys(new byte[] {}, -565987778, 112029701));
            return super.onTouchEvent(event);
        }

        int iAction = event.getAction();

        switch ( iAction ) {
            case MotionEvent.ACTION_MOVE :
                break;


            case MotionEvent.ACTION_UP :
                // Release stops the timer and then fires one last call, so a tap shorter than 500
                // ms yields exactly one callback.
                cancelTimer();
                callOnContinuousClick();
                break;

            case MotionEvent.ACTION_DOWN	:
                startTimer();
                break;

            case MotionEvent.ACTION_CANCEL :
            case MotionEvent.ACTION_OUTSIDE :
                cancelTimer();
                break;

            default:
                cancelTimer();
                TRACE.d(StringDecryptor.decodeBytesWithThreeKeys(new byte[] {}, 1371869800, -906062724, -1615866586), StringDecryptor.decodeThreeKeysBytesKey(-1700841165, 1745364271, -176537399, new byte[] {}, -422697249));
                break;
        }

        // At this point the view is clickable, so the base handler returns true and later events
        // of the gesture keep arriving here.
        return super.onTouchEvent(event);
    }


    public void setOnContinuousClickListener(final $OnContinuousClickListener listener)
    {
        mOnContinuousClickListener = listener ;
    }


    public interface $OnContinuousClickListener
    {
        public void onContinuousClick(View v);
    }


    /**
     * Clearing the flag before cancelTimer makes a tick already queued on the UI thread tear down
     * rather than reschedule.
     */
    public void stopContinuousClick() {
        continuousClickActive = false;
        cancelTimer();
    }
}
