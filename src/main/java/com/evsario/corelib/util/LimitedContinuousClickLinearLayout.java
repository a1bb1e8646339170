/*
 * Repeats a listener callback while the layout is held down. A press starts a Timer tick after
 * firstDelay ms, and each tick posts the callback to the host Activity's UI thread and schedules
 * the next tick with a shorter delay. Release, cancel, outside and any action other than move stop
 * it, and a release less than firstDelay after the press fires one callback instead. Each timer
 * task checks that it is still the current timerTask, so a task made stale by cancelTimers or a
 * restart does nothing. Without the Activity or a listener, callOnContinuousClick stops the
 * repeat.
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

 public class LimitedContinuousClickLinearLayout extends LinearLayout
 {
 	public interface OnContinuousClickListener
 	{
 		public void onContinuousClick(View view);
 	}
 
 	private Activity activity = null;
 	private LimitedContinuousClickLinearLayout self = null;
 
 	/**
 	 * Both start at construction time, so a press within firstDelay of creating the layout does
 	 * not start repeating.
 	 */
 	private long lastDownTime = System.currentTimeMillis();
 	private long lastUpTime = System.currentTimeMillis();
 
 	private boolean continuous = false;
 
 	private Timer timer = null;
 	private TimerTask timerTask = null;
 
 	// 이 딜레이 후로 onContinuousClick호출
     // 0.5초 후 계속 호출
 	private long firstDelay = 500;
 	private long minDelay = 150;
 	/**
 	 * Reset to firstDelay by startContinuous and shrunk by scheduleNextTick; it is a long, so each
 	 * product is truncated.
 	 */
 	private long currentDelay = firstDelay;
 	// 반복할 때마다 지연시간에 이 비율을 곱함 (최소 minDelay)
 	private double decayRatio = 0.9;
 	
 	public OnContinuousClickListener mOnContinuousClickListener;
 	
 	/*
 	 *  constructor
 	 */
 	public LimitedContinuousClickLinearLayout(Context context, Activity activity)
 	{
 		super(context);
 		
 		this.self = this;
 		this.activity = activity;
 	}
 	
 	public LimitedContinuousClickLinearLayout(Context context, AttributeSet attrs, Activity activity)
 	{
 		super(context, attrs);
 		
 		this.self = this;
 		this.activity = activity;
 	}


 	private void startContinuous()
 	{
 		// cancelTimers clears continuous, so the flag must be set after it, not before.
 		cancelTimers();
 		this.continuous = true;
 		currentDelay = firstDelay;
 		timerTask = new ContinuousClickTimerItemTask();
 		Date date = new Date(System.currentTimeMillis() + currentDelay);
 		timer = new Timer();
 		timer.schedule(timerTask, date);
 	}
 	
 	private void scheduleNextTick()
 	{
 		timerTask = new ContinuousClickTimerItemTask();
 		// The product truncates to long and is floored at minDelay, so ticks come 500, 450, 405,
 		// 364, 327, 294, 264, 237, 213, 191, 171, 153 ms apart, then 137 is raised to 150 and
 		// stays 150.
 		currentDelay *= decayRatio;
 		currentDelay = Math.max(minDelay, currentDelay);
 		Date date = new Date(System.currentTimeMillis() + currentDelay);
 		timer = new Timer();
 		timer.schedule(timerTask, date);
 	}
 
 	private void cancelTimers()
 	{
 		if (timerTask != null)
 		{
 			timerTask.cancel();
 			timerTask = null;
 		}
 		if (timer != null)
 		{
 			timer.cancel();
 			timer.purge();
 			timer = null;
 		}
 		this.continuous = false;
 	}
 
 	public class ContinuousClickTimerItemTask extends TimerTask
 	{
 		@Override
 		public void run()
 		{
 			// A task that is no longer the current timerTask, or whose activity is null or
 			// finishing, only clears continuous and fires nothing.
 			if (this == self.timerTask && !(activity == null || activity.isFinishing()))
 			{
 				activity.runOnUiThread(new Runnable()
 				{
 					@Override
 					public void run()
 					{
 						// callOnContinuousClick may call stopContinuousClick when there is no
 						// listener, which clears continuous, so the check below then cancels
 						// instead of rescheduling.
 						self.callOnContinuousClick();
 						if (self.continuous)
 						{
 							scheduleNextTick();
 						}
 						else
 						{
 							self.cancelTimers();
 						}
 					}
 				});
 			}
 			// activity가 비어있는 상황이면 canceled
             else
 			{
 				self.continuous = false;
 			}
 		}
 	}
 
 	public void callOnContinuousClick()
 	{
 		// Without a listener or activity the repeat is stopped; otherwise the listener receives
 		// this layout on the UI thread, and runOnUiThread runs it at once when already on that
 		// thread.
 		if (this.mOnContinuousClickListener != null && activity != null)
 		{
 			activity.runOnUiThread(new Runnable()
 			{
 				@Override
 				public void run()
 				{
 					mOnContinuousClickListener.onContinuousClick(self);
 				}
 			});
 		}
 		else
 		{
 			this.stopContinuousClick();
 		}
 	}
 	
 	@Override
     public boolean onTouchEvent(MotionEvent event)
     {
 		TRACE.d(                                  StringDecryptor.decryptBytesVariant04(new byte[]{},-923856043,-1287083919,-436441316)             , String.format(                                  StringDecryptor.decryptBytesVariant08(new byte[]{},1578660093,1564309037,-494902553,1437116640)              , event.getAction()));
 
 		// if not enable, return
         if( !this.isEnabled() )
 		{
 			// A disabled layout stops any repeat and leaves the event to the base class.
 			cancelTimers();
 			TRACE.d(                                  StringDecryptor.decryptBytesVariant04(new byte[]{},-923856043,-1287083919,-436441316)             , 
            	                       StringDecryptor.decryptBytesVariant04(new byte[]{},-2031122817,-1060618683,-1706560461)                  );
 			return super.onTouchEvent(event);
 		}
 
 		// 클릭 가능한 경우에만 연속 클릭 처리
         if( this.isLongClickable() || this.isClickable() )
 		{
 			// Only clickable or long-clickable layouts repeat; otherwise every touch just stops
 			// the timers.
 			switch (event.getAction())
 			{
 				// 눌림
                 case MotionEvent.ACTION_DOWN:
                     // Repeating starts only when more than firstDelay has passed since the last
                     // press, so of two presses 300 ms apart the second starts nothing;
                     // lastDownTime is updated either way.
                     if( this.firstDelay < System.currentTimeMillis() - lastDownTime )
 					{
 						startContinuous();
 					}
 					lastDownTime = System.currentTimeMillis();
 					break;
 				// 땜
                 case MotionEvent.ACTION_UP:
 					// 손을 떼면 연속 클릭 중지, 짧게 눌렀으면 한 번 호출
                     cancelTimers();
 					// Timers are already cancelled, so a press released within firstDelay still
 					// gets exactly one callback here.
 					if (this.firstDelay > System.currentTimeMillis() - lastDownTime)
 					{
 						callOnContinuousClick();
 					}
 					lastUpTime = System.currentTimeMillis();
 					break;
 				// 끌어
                 case MotionEvent.ACTION_MOVE:
 					break;
 				// 끌어서 버튼영역을 벗어났을때
                 case MotionEvent.ACTION_OUTSIDE:
 				// 시스템이 관여했을때
                 case MotionEvent.ACTION_CANCEL:
 					// ACTION_OUTSIDE falls through to ACTION_CANCEL; both stop the repeat, while
 					// ACTION_MOVE above leaves it running.
 					cancelTimers();
 					break;
 				default:
 					cancelTimers();
 					TRACE.d(                                  StringDecryptor.decryptBytesVariant04(new byte[]{},-923856043,-1287083919,-436441316)             , 
                                                    StringDecryptor.decryptBytesVariant08(new byte[]{},1477911266,1078983527,573920771,-654204230)                 );
 					break;
 			}
 		}
 		else
 		{
 			cancelTimers();
 			TRACE.d(                                  StringDecryptor.decryptBytesVariant04(new byte[]{},-923856043,-1287083919,-436441316)             , 
                                                StringDecryptor.decryptBytesVariant06(1832857552,1652261646,new byte[]{},1462433257)                  );
 		}
         
 		// The base class result is returned in every branch, so normal click handling still runs
 		// alongside the repeat.
 		return super.onTouchEvent(event);
 	}
 
 	public void setOnContinuousClickListener(OnContinuousClickListener listener)
 	{
 		this.mOnContinuousClickListener = listener;
 	}
 
 	public void stopContinuousClick()
 	{
 		this.continuous = false;
 		cancelTimers();
 	}
 }
