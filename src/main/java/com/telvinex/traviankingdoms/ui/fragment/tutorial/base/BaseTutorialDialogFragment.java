/*
 * Drives a tutorial speech dialog: it binds the speech layout, shows queued messages one at a time
 * in a bubble with a two-step scale animation, and lets the player step through them by tapping,
 * or type into an input field and confirm. The messages list and messageIterator act as a shared
 * cursor: addMessage puts text at the front and resets the iterator, and each showNextMessage call
 * consumes one entry. Taps travel from the root view's touch listener to the gesture detector and
 * then to TapDetector, which only acts once setHintVisible(true) has set tapEnabled. View fields
 * exist only between onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.base;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.telvinex.traviankingdoms.databinding.FrTutorialSpeechDialogBinding;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseTutorialDialogFragment extends BaseFragment {

	protected Button confirmButton;
	protected EditText inputField;
	protected TextView messageText;
	protected TextView hintText;
	protected TextView titleText;
	protected ImageButton clearButton;
	protected ImageView avatarImage;
	protected View bubbleView;
	protected View arrowView;
	/**
	 * Cursor over messages, rebuilt by addMessage so that it restarts at the newest message.
	 */
	protected Iterator messageIterator;
	protected ArrayList messages = new ArrayList();

	private View rootView;
	private OnConfirmClickedListener confirmListener;
	protected GestureDetectorCompat gestureDetector;
	private boolean touchListenerAttached = false;
	/**
	 * Gate for tap handling; in this class only setHintVisible changes it, so the hint and
	 * tap-to-advance switch on and off together.
	 */
	protected boolean tapEnabled = false;

	protected BaseTutorialDialogFragment() {
		confirmListener = null;
	}

	private final TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void afterTextChanged(Editable s) {
			// Confirm is enabled only while the field holds at least one character, so an empty
			// answer cannot be confirmed.
			confirmButton.setEnabled(!TextUtils.isEmpty(s));
		}
	};

	private void onConfirmButtonClick(View view) {
		confirm();
	}

	private void onClearButtonClick(View view) {
		clearInput();
	}

	/**
	 * Static bridge that lets TapDetector reach the private showNextMessage of the outer instance.
	 */
	static void onTapAdvance(BaseTutorialDialogFragment fragment) {
		fragment.showNextMessage();
	}

	private void showNextMessage() {
		// Consumes one entry; the iterator must have a next element here or Iterator.next throws
		// NoSuchElementException.
		messageText.setText((CharSequence)messageIterator.next());
		// Pop-in effect: the bubble grows from scale 0 to 1.2 over 200 ms, then a second set
		// brings it from 1.2 back to 1 over 200 ms.
		AnimatorSet set = createScaleAnimator(bubbleView, 0.0f, 1.2f, 200);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				AnimatorSet set = createScaleAnimator(bubbleView, 1.2f, 1f, 200);
				set.start();
				set.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// Touch routing is hooked up from inside the listener of the second scale
						// set, not directly in this method.
						attachTouchListener();
					}
				});
			}
		});
		set.start();
	}

	protected AnimatorSet createScaleAnimator(View view, float x1, float x2, long duration) {
		Animator scaleX = ObjectAnimator.ofFloat(view, "scaleX", x1, x2);
		Animator scaleY = ObjectAnimator.ofFloat(view, "scaleY", x1, x2);
		scaleX.setDuration(duration);
		scaleY.setDuration(duration);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(scaleX, scaleY);
		return set;
	}

	public EditText getInputField() { return inputField; }

	public void attachTouchListener() {
		if (touchListenerAttached) return;
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector sees every event, but returning false leaves the touch unconsumed
				// for the view itself.
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
		touchListenerAttached = true;
	}

	public void clearInput() {
		inputField.setText("");
	}

	public void confirm() {
		// An explicitly set listener takes priority over the TutorialManager singleton; setting
		// null restores that default.
		if (confirmListener != null) confirmListener.onConfirm();
		else TutorialManager.getInstance().refreshStep();
	}

	public void setOnConfirmClickedListener(OnConfirmClickedListener listener) {
		confirmListener = listener;
	}

	public void addMessage(String text) {
		if (text != null) {
			// Inserting at index 0 shows the newest text first: with ["A"], addMessage("B") gives
			// ["B","A"], displays "B" at once, and the next tap shows "A". A null text keeps the
			// old iterator, so the call just advances it.
			messages.add(0, text);
			messageIterator = messages.iterator();
		}
		showNextMessage();
	}

	protected void setSpeechVisible(boolean visible) {
		// INVISIBLE keeps the bubble's layout space. Passing true does not change visibility; it
		// only advances to the next message.
		if (!visible) bubbleView.setVisibility(View.INVISIBLE);
		else {
			showNextMessage();
		}
	}

	protected void setBubbleVisible(boolean visible) {
		if (visible) bubbleView.setVisibility(View.VISIBLE);
		else bubbleView.setVisibility(View.INVISIBLE);
	}

	protected void setInputVisible(boolean visible) {
		if (visible) {
			inputField.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
			inputField.addTextChangedListener(textWatcher);
			confirmButton.setVisibility(View.VISIBLE);
			// Confirm starts disabled even when shown; the text watcher enables it once text is
			// typed.
			confirmButton.setEnabled(false);
		} else {
			inputField.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
			confirmButton.setVisibility(View.GONE);
			confirmButton.setEnabled(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrTutorialSpeechDialogBinding binding = FrTutorialSpeechDialogBinding.inflate(inflater, container, false);
		rootView = binding.getRoot();

		bubbleView = binding.speechBubbleContentBox;
		avatarImage = binding.speechBubbleNpcImage;
		confirmButton = binding.speechBubbleConfirmButton;
		inputField = binding.speechBubbleContentEditText;
		clearButton = binding.speechBubbleContentEditTextClear;
		messageText = binding.speechBubbleContentTextView;
		hintText = binding.speechBubbleContinueView;
		titleText = binding.speechBubbleVictoryText;
		arrowView = binding.viewShadow;
		confirmButton.setOnClickListener(v -> onConfirmButtonClick(v));
		clearButton.setOnClickListener(v -> onClearButtonClick(v));

		gestureDetector = new GestureDetectorCompat(getActivity(), new TapDetector(this));

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the view references lets the destroyed hierarchy be collected; view methods
		// called before the next onCreateView would hit null.
		rootView = null;
		bubbleView = null;
		avatarImage = null;
		confirmButton = null;
		inputField = null;
		clearButton = null;
		messageText = null;
		hintText = null;
		titleText = null;
		arrowView = null;
		touchListenerAttached = false;
	}

	class TapDetector extends GestureDetector.SimpleOnGestureListener {
		private BaseFragment fragment;

		public TapDetector(BaseFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return tapEnabled;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (!tapEnabled) return true;
			// While messages remain, a tap advances and re-shows the hint; after the last one, a
			// tap confirms instead.
			if (messageIterator != null && messageIterator.hasNext()) {
				onTapAdvance(BaseTutorialDialogFragment.this);
				setHintVisible(true);
			} else confirm();
			return true;
		}
	}

	protected void setArrowVisible(boolean visible) {
		if (visible) arrowView.setVisibility(View.VISIBLE);
		else arrowView.setVisibility(View.GONE);
	}

	protected void setHintVisible(boolean visible) {
		// Hiding the hint also stops taps from advancing or confirming.
		tapEnabled = visible;
		if (visible) {
			hintText.setAlpha(0);
			hintText.setVisibility(View.VISIBLE);
			// Fades in from transparent to opaque over one second; a ViewPropertyAnimator starts
			// on its own without an explicit start call.
			hintText.animate().alpha(1.0f).setDuration(1000);
		} else hintText.setVisibility(View.GONE);
	}

	public interface OnConfirmClickedListener {
		public void onConfirm();
	}
}
