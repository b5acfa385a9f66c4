package com.telvinex.traviankingdoms.ui.custom.hud.queue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.evralin.util.RealDisplayMetrics;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.event.HudEvent;
import com.telvinex.traviankingdoms.model.UserSettings;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.QueueItemActionMenu;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.TRLog;

/**
 * 
 * Base abstract class to manage the state of different queues found on the HUD
 * 
 */
public abstract class AbstractQueue extends Fragment
{

	/**
	 * The field stays null until the first transition runs.
	 */
	public static enum State
	{
		HIDDEN, // When most of the view is out of the screen
		CLOSED, // When the tab is visible and ONLY the tab
		OPEN, // When the content (and tab) is fully visible
	}

	public static enum Orientation
	{
		LEFT, RIGHT
	}

	public static interface QueueStateListener
	{
		/**
		 * Callback for the animation starting.
		 */
		public void onQueueOpening(AbstractQueue queue);

		/**
		 * Callback for the open finished.
		 */
		public void onQueueOpened(AbstractQueue queue);

		/**
		 * Callback for when the queue is closed.
		 */
		public void onQueueClosed(AbstractQueue queue);

		/**
		 * Callback for when the queue is hidden.
		 */
		public void onQueueHidden(AbstractQueue queue);

		/**
		 * Callback for when the queue is dragged.
		 * 
		 * @param delta
		 *            The delta of the drag movement
		 */
		public void onQueueDragged(AbstractQueue queue, float delta);

	}

	/**
	 * Null until the first layout with a non-zero content width runs the initial CLOSED
	 * transition.
	 */
	protected State state = null;
	protected int containerWidth;
	protected boolean initialized = false;
	protected boolean viewCreated;
	protected QueueItemActionMenu actionMenu;
	protected QueueStateListener stateListener;
	protected ObjectAnimator animator;
	protected Runnable frameCallback;
	protected Integer villageId;
	protected UserSettings userSettings;

	boolean dragging = false;

	protected Orientation orientation = Orientation.RIGHT;

	/**
	 * While set, the tab is not dragged and takes taps only where a tutorial step enables it, so the
	 * tutorial decides the queue's state.
	 */
	protected boolean lockedForTutorial = false;

	/**
	 * Abstract Queue default constructor.
	 */
	public AbstractQueue()
	{
		super();
		// Keeps the fragment instance, with its state and listener, across configuration changes.
		this.setRetainInstance(true);
	}

	/**
	 * Get the tab view.
	 */
	protected abstract View getTabView();

	/**
	 * Get the content view.
	 */
	protected abstract View getContentView();

	/**
	 * Get the handle view.
	 */
	protected abstract View getHandleView();

	protected int getViewWidth()
	{
		return ViewCompat.getMeasuredWidthAndState(getView());
	}

	/**
	 * @return the current state of the queue
	 */
	public State getState()
	{
		return state;
	}

	/**
	 * @return whether the queue is anchored to the left edge of the screen
	 */
	public boolean isReversed()
	{
		// Depends on containerWidth, so containerWidth must be refreshed before any position is
		// computed.
		return (orientation == Orientation.RIGHT && containerWidth == 0)
				|| (orientation == Orientation.LEFT && containerWidth == 1);
	}

	/**
	 * Given a {@link State}, get the correct X to animate towards.
	 * 
	 * @param state The state to animate to.
	 */
	protected float computeXForState(State state)
	{
		// When reversed, positions are offsets from x = 0. Otherwise they are measured back from
		// the real display width.
		if (isReversed())
		{
			if (state == State.OPEN)
			{
				return 0f;
			}
			else if (state == State.CLOSED)
			{
				return -getContentView().getMeasuredWidth();
			}
			else if (state == State.HIDDEN)
			{
				return -getHandleView().getMeasuredWidth();
			}
		}
		else
		{
			if (state == State.OPEN)
			{
				return RealDisplayMetrics.get(getActivity()).widthPixels - getView().getMeasuredWidth();
			}
			else if (state == State.CLOSED)
			{
				return RealDisplayMetrics.get(getActivity()).widthPixels - getTabView().getMeasuredWidth()
						- getHandleView().getX();
			}
			else if (state == State.HIDDEN)
			{
				return RealDisplayMetrics.get(getActivity()).widthPixels - getHandleView().getX();
			}
		}
		// Reached only for a null state.
		return 0f;
	}

	protected void notifyStateListener()
	{
		if (stateListener != null)
		{
			if (state == State.OPEN)
			{
				stateListener.onQueueOpened(this);
			}
			else if (state == State.CLOSED)
			{
				stateListener.onQueueClosed(this);
			}
			else if (state == State.HIDDEN)
			{
				stateListener.onQueueHidden(this);
			}
		}
	}

	/**
	 * Sets an action menu given the current tab selected
	 */
	public void setActionMenu(QueueItemActionMenu menu)
	{
		if (actionMenu != null)
		{
			// Detaches the old menu's listener so it no longer calls back once replaced.
			actionMenu.setOnActionListener(null);
		}
		actionMenu = menu;
	}

	/**
	 * Based on the current {@link State}, will begin an animation/transition towards the requested {@param State}.
	 * 
	 * @param state
	 *            The state to animate to
	 * @param duration
	 *            The duration with which to animate
	 * @param instant
	 *            whether to run the transition even when already in the requested state
	 */
	public void startStateTransition(final State state, final int duration, boolean instant)
	{
		// Avoid doing the same state transition
		if (!instant && state == this.state)
		{
			return;
		}
		// Refreshed first because computeXForState depends on isReversed, which reads this value.
		containerWidth = getViewWidth();
		BaseInterpolator interpolator = new DecelerateInterpolator();
		float x = computeXForState(state);
		if (state == State.OPEN)
		{
			if (stateListener != null)
			{
				stateListener.onQueueOpening(this);
			}
		}
		else if (state == State.CLOSED)
		{
			interpolator = new AccelerateInterpolator();
		}
		// The new state is stored before the animation runs, so a repeated non-instant request for
		// the same target is ignored while it animates.
		this.state = state;
		if (animator != null)
		{
			// Cancelling fires onAnimationCancel, which stops the previous frame callback before a
			// new one is posted.
			animator.cancel();
		}
		// With animations disabled, or a duration of 0 or less, the view jumps into place and the
		// listener is notified at once.
		if (userSettings.isAnimationsEnabled() && duration > 0)
		{
			// We must animate the transition...
			animator = ObjectAnimator.ofFloat(getView(), "x", getView().getX(),
					x);
			animator.setDuration(duration);
			animator.setInterpolator(interpolator);
			animator.addListener(new Animator.AnimatorListener()
			{
				private boolean cancelled = false;

				@Override
				public void onAnimationStart(Animator animation)
				{
					if (getView() == null) return;
					// Posts movement progress about every 25 ms for the whole animation. The
					// callback reposts itself until it is removed on end or cancel.
					frameCallback = new Runnable()
					{
						@Override
						public void run()
						{
							if (getView() == null) return;
							float current = getView().getX();
							float lowerBound = computeXForState(State.CLOSED);
							float upperBound = computeXForState(State.OPEN);
							// When not reversed, OPEN has the smaller x, so progress runs from 0
							// at OPEN to 1 at CLOSED. Example: OPEN 600, CLOSED 900 and x 750 give
							// 0.5.
							if (!isReversed())
							{
								upperBound = computeXForState(State.CLOSED);
								lowerBound = computeXForState(State.OPEN);
							}
							if (current < lowerBound)
							{
								current = lowerBound;
							}
							else if (current > upperBound)
							{
								current = upperBound;
							}
							float progress = (current - lowerBound)
									/ (upperBound - lowerBound);
							EventBusManager.eventBus.post(new HudEvent(
									HudEvent.Types.QUEUE_MOVEMENT,
									AbstractQueue.this, new Float(progress)));
							TravianApplication.postDelayed(frameCallback, 25);
						}
					};
					TravianApplication.postDelayed(frameCallback, 25);
				}

				@Override
				public void onAnimationRepeat(Animator animation)
				{
				}

				@Override
				public void onAnimationEnd(Animator animation)
				{
					if (getView() == null) return;
					float current = getView().getX();
					float lowerBound = computeXForState(State.CLOSED);
					float upperBound = computeXForState(State.OPEN);
					if (!isReversed())
					{
						upperBound = computeXForState(State.CLOSED);
						lowerBound = computeXForState(State.OPEN);
					}
					if (current < lowerBound)
					{
						current = lowerBound;
					}
					else if (current > upperBound)
					{
						current = upperBound;
					}
					float progress = (current - lowerBound)
							/ (upperBound - lowerBound);
					EventBusManager.eventBus.post(new HudEvent(
							HudEvent.Types.QUEUE_MOVEMENT, AbstractQueue.this,
							new Float(progress)));
					// The final progress is published before the callback stops. The state
					// listener hears only about a completed animation, never a cancelled one.
					TravianApplication.removeCallbacks(frameCallback);
					frameCallback = null;
					if (!cancelled)
					{
						notifyStateListener();
					}
				}

				@Override
				public void onAnimationCancel(Animator animation)
				{
					cancelled = true;
					TravianApplication.removeCallbacks(frameCallback);
					frameCallback = null;
				}
			});

			animator.start();
		}
		else
		{
			moveToX(x);
			// Notify the listener right away when not animating
			notifyStateListener();
		}
	}

	/**
	 * Instant move toward the specified {@param x}
	 * 
	 * @param x
	 *            The {@link float} X to move to
	 */
	public void moveToX(float x)
	{
		float progress = 0;
		// The clamp and progress apply only while the tab is being dragged. Other moves publish a
		// progress of 0 and are not clamped.
		if (dragging)
		{
			float lowerBound = computeXForState(State.CLOSED);
			float upperBound = computeXForState(State.OPEN);
			if (!isReversed())
			{
				upperBound = computeXForState(State.CLOSED);
				lowerBound = computeXForState(State.OPEN);
			}
			if (x < lowerBound)
			{
				x = lowerBound;
			}
			else if (x > upperBound)
			{
				x = upperBound;
			}
			progress = (x - lowerBound) / (upperBound - lowerBound);
		}
		EventBusManager.eventBus.post(new HudEvent(
				HudEvent.Types.QUEUE_MOVEMENT, this, Float.valueOf(progress)));

		getView().setX(x);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		viewCreated = true;
		initialized = false;
		userSettings = UserSettings.getInstance(getActivity());

		ViewTreeObserver vto = getContentView().getViewTreeObserver();
		if (vto != null)
		{
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					// Detecting potential orientation change and start a state transition to
					// compensate.
					int oldWidth = containerWidth;
					containerWidth = getViewWidth();

					if (getContentView().getWidth() > 0)
					{
						if (!initialized)
						{
							// Instant mode bypasses the same-state check, and duration 0 places
							// the view without animating.
							startStateTransition(State.CLOSED, 0, true);
							initialized = true;
						}
						else
						{
							if (oldWidth != containerWidth)
							{
								// A changed width means positions must be recomputed, so the
								// current state is reapplied in place.
								startStateTransition(state, 0, true);
							}
						}
					}

				}
			});
		}
		setupTabClickListener();

		getTabView().setOnTouchListener(new View.OnTouchListener()
		{
			private float startX;

			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				// Reset on every event. Only ACTION_MOVE sets it, so moveToX clamps only during a
				// move.
				dragging = false;
				if (lockedForTutorial && event.getAction() == MotionEvent.ACTION_MOVE)
				{
					return true;
				}
				TRLog.d(getClass(), "mTabView.onTouch: " + event.getAction());
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					startX = event.getX();
				}
				if (event.getAction() == MotionEvent.ACTION_MOVE)
				{
					dragging = true;
					float prevX = getView().getX();
					// The view moves only while the finger is at or right of where the touch
					// started.
					if (event.getRawX() >= startX)
					{
						float toLeft = 0;
						float toRight = 0;
						if (isReversed())
						{
							toRight = event.getRawX() - startX;
							toRight -= getHandleView().getWidth();
						}
						else
						{
							toLeft = event.getRawX() - startX;
							toLeft -= getHandleView().getX();
						}
						moveToX(toLeft + toRight);
					}
					if (stateListener != null)
					{
						stateListener.onQueueDragged(AbstractQueue.this, (getView().getX() - prevX));
					}
					// Moves are consumed. DOWN and UP fall through to the final return false, so
					// the view's own handling can still deliver the click set in
					// setupTabClickListener.
					return true;
				}
				else if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					// An interrupted drag settles back to the current state. Instant mode is
					// needed because the state has not changed.
					if (state == State.OPEN)
					{
						startStateTransition(
								State.OPEN,
								ViewAnimConfig.collapseDuration, true);
					}
					else if (state == State.CLOSED)
					{
						startStateTransition(
								State.CLOSED,
								ViewAnimConfig.collapseDuration, true);
					}
					return true;
				}

				return false;
			}
		});

		getContentView().setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				TRLog.d(getClass(), "mContentView.onTouch: " + event.getAction());
				// Consumes every touch on the content so it does not reach views underneath.
				return true;
			}
		});
		getContentView().measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
	}

	public void setupTabClickListener()
	{
		// A tab tap toggles between OPEN and CLOSED. A HIDDEN queue ignores taps.
		getTabView().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// touch the tab when OPEN will be CLOSE
				// touch the tab when CLOSED will be OPEN
				if (lockedForTutorial && !v.isEnabled())
				{
					return;
				}
				if (state == State.OPEN)
				{
					animateToState(State.CLOSED);
				}
				else if (state == State.CLOSED)
				{
					animateToState(State.OPEN);
				}
			}
		});
	}

	/**
	 * Animate towards the specified {@param state} with the default animation timings
	 * 
	 * @param state
	 *            The {@link State} to animate to
	 */
	public void animateToState(final State state)
	{
		animateToStateWithDuration(state, ViewAnimConfig.collapseDuration);
	}

	/**
	 * Animate towards the specified {@param state} with the specified duration.
	 *
	 * @param state
	 *            The {@link State} to animate to
	 * @param time
	 *            The duration of the animation
	 */
	public void animateToStateWithDuration(final State state, final int time)
	{
		// Non-instant, so asking for the state the queue is already in does nothing.
		startStateTransition(state, time, false);
	}

	public void lockForTutorial()
	{
		lockedForTutorial = true;
		if (getView() != null) getTabView().setEnabled(false);
	}

	public void unlockAfterTutorial()
	{
		lockedForTutorial = false;
		if (getView() != null) getTabView().setEnabled(true);
	}

	public void setStateListener(QueueStateListener listener)
	{
		this.stateListener = listener;
	}

	public void setVillageId(Integer villageId)
	{
		this.villageId = villageId;
	}

}
