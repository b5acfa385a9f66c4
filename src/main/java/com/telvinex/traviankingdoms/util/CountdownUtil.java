/*
 * Counts down to an absolute wall-clock deadline: it registers with a GlobalTick, and on each tick
 * reports the milliseconds left through onTick. At zero it cancels itself, then calls
 * onCountdownFinished and the optional listener.
 */
package com.telvinex.traviankingdoms.util;

import java.util.Date;

public abstract class CountdownUtil implements GlobalTick.OnTickListener
{
	GlobalTick mGlobalTick = null;

	boolean mIsRunning = false;
	long mCountdownTimeFinished;
	OnCountdownUtilListener mCountdownListener;

	public interface OnCountdownUtilListener
	{
		void onCountdownFinished();
	}


	public abstract void onTick(long millisLeft);
	public abstract void onCountdownFinished();



	public void setOnCountdownUtilListener(OnCountdownUtilListener listener)
	{
		mCountdownListener = listener;
	}



	public void setCountdownDuration(long millis, GlobalTick globalTick)
	{
		Date date = new Date();
		long dateInMillis = date.getTime();
		// Turns a duration into a deadline: 5000 ms requested at time 1000 finishes at 6000.
		setCountdownFinishTime(dateInMillis + millis, globalTick);
	}

	public void setCountdownFinishTime(long millis, GlobalTick globalTick)
	{
		mCountdownTimeFinished = millis;

		mIsRunning = true;

		if (globalTick == null)
		{
			throw new RuntimeException("You need to pass a GlobalTick object in setCountdownFinishTime!");
		}
		else
		{
			mGlobalTick = globalTick;
		}

		mGlobalTick.addWeakRefOnTickListener(this);

		// Ticks once immediately, so onTick reports the starting value without waiting for the
		// next global tick.
		onGlobalTick(globalTick);
	}

	public boolean isRunning()
	{
		return mIsRunning;
	}

	public void update()
	{
		if (isRunning())
		{
			onGlobalTick(mGlobalTick);
		}
	}

	public void cancel()
	{
		mIsRunning = false;
		mCountdownTimeFinished = 0;
		if (mGlobalTick != null)
		{
			mGlobalTick.removeWeakRefOnTickListener(this);
		}
	}

	@Override
	public void onGlobalTick(GlobalTick globalTick)
	{
		Date date = new Date();
		long dateInMillis = date.getTime();

		long millisLeft = (mCountdownTimeFinished - dateInMillis);

		if (millisLeft < 0)
			millisLeft = 0;

		onTick(millisLeft);

		if (millisLeft == 0)
		{
			// Unregistering and clearing the running flag happen before the finish callbacks run.
			cancel();
			onCountdownFinished();

			if (mCountdownListener != null)
			{
				mCountdownListener.onCountdownFinished();
			}
		}
	}
}
