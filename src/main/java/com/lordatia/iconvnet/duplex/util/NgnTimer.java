/*
 * Subclasses java.util.Timer so that cancel and the four one-shot and fixed-delay schedule
 * overloads catch IllegalStateException and log it as a warning rather than throwing it to the
 * caller.
 */
package com.lordatia.iconvnet.duplex.util;

import android.util.Log;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class NgnTimer extends Timer {

	private static final String TAG = NgnTimer.class.getSimpleName();
	
	public NgnTimer() {
		super();
	}
	
	public NgnTimer(String name){
		super(name);
	}
	
	@Override
	public void cancel() {
		try{
			super.cancel();
		}catch(IllegalStateException e){
			Log.w(TAG, e.toString());
		}
	}
	
	@Override
	public void schedule(final TimerTask task, final Date time, final long period) {
		try{
			// Timer throws IllegalStateException when the timer is already cancelled or the task
			// was already scheduled or cancelled. Here it is only logged, so the task never runs
			// and the caller gets no error.
			super.schedule(task, time, period);
		}catch(IllegalStateException e){
			Log.w(TAG, e.toString());
		}
	}
	
	@Override
	public void schedule(final TimerTask task, final Date time) {
		try{
			super.schedule(task, time);
		}catch(IllegalStateException e){
			Log.w(TAG, e.toString());
		}
	}
	
	@Override
	public void schedule(final TimerTask task, final long delay, final long period) {
		try{
			super.schedule(task, delay, period);
		}catch(IllegalStateException e){
			Log.w(TAG, e.toString());
		}
	}
	
	@Override
	public void schedule(final TimerTask task, final long delay) {
		try{
			super.schedule(task, delay);
		}catch(IllegalStateException e){
			Log.w(TAG, e.toString());
		}
	}
}
