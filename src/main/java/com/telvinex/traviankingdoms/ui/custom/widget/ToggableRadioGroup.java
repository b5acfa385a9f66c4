package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extension of {@link RadioGroup}. Adds ability to toggle off an active item.
 */
public class ToggableRadioGroup extends RadioGroup {

  /**
   * Initialise the object
   */
  public ToggableRadioGroup(final Context pContext, final AttributeSet pAttributeSet) {
    super(pContext, pAttributeSet);
    init();
  }

  /**
   * Initialise the object
   */
  public ToggableRadioGroup(final Context pContext) {
    super(pContext);
    init();
  }

  /**
   * The currently checked view, which un-checks itself on its next click
   */
  private View mSelectedView = null;
  
  /**
   * True, to disable the 1st onClick (if that item gets selected onClick, will not get un-selected itself)
   */
  private boolean bIgnoreFirstViewClick;

  private boolean bIsMultipleSelected;
  private List<Integer> mMultipleSelectionList = new ArrayList<Integer>();
  
  private Map<Integer, Integer> mLookupMap = new HashMap<Integer, Integer>();

  
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Applies a multiple selection that was set before inflation finished. Ids with no matching
    // child are skipped.
    if(bIsMultipleSelected) for(Integer id : mMultipleSelectionList) {
      final View view = findViewById(id);
      if(view == null) continue;
      view.setSelected(true);
      view.setOnClickListener(new OnClickListener() {
        
        @Override
        public void onClick(View eView) {
          if (bIgnoreFirstViewClick) {
            bIgnoreFirstViewClick = false;
            return;
          }
          
          view.setOnClickListener(null);
          clearCheck();
          
          if(getCheckedRadioButtonId() == 0) for(int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
          }
        }
      });
    }
  }
  
  public static interface OnCheckedChangeListener {
    /**
     * <p>Called when the checked radio button has changed. When the
     * selection is cleared, checkedId is {@link View#NO_ID}.</p>
     *
     * @param group the group in which the checked radio button has changed
     * @param checkedId the unique identifier of the newly checked radio button
     * @param view The view which received the onClick -> the RadioButton/-GroupItem
     *
     */
    public void onCheckedChanged(RadioGroup group, int checkedId, View view);
  }
  
  private OnCheckedChangeListener mOnCheckedChangeListener;
  /**
   * Register a callback to be invoked when the checked radio button
   * changes in this group.
   *
   * @param listener the callback to call on checked state change
   */
  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    mOnCheckedChangeListener = listener;
  }
  
  /**
   * Marks views as selected, not checked. The list is kept as passed in and is also read by
   * onFinishInflate.
   */
  public void setMultipleChecked(List<Integer> pViewIds) {
    for(final Integer id : pViewIds) {
      final View view = findViewById(id);
      if(view == null) continue;
      view.setSelected(true);
      view.setOnClickListener(new OnClickListener() {
        
        @Override
        public void onClick(View eView) {
          if (bIgnoreFirstViewClick) {
            bIgnoreFirstViewClick = false;
            return;
          }
          
          view.setOnClickListener(null);
          clearCheck();
          
          if(getCheckedRadioButtonId() == 0) for(int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
          }
        }
      });
    }
    this.mMultipleSelectionList = pViewIds;
    bIsMultipleSelected = true;
  }

  /**
   * A later call for the same view id replaces the earlier code.
   */
  public void setCodeForView(int pViewId, int pCode) {
    mLookupMap.put(pViewId, pCode);
  }
  
  /**
   * Initialise the object
   */
  private void init() {
    // The argument is a RadioGroup.OnCheckedChangeListener, so this resolves to the framework
    // setter and not to the overload below that stores mOnCheckedChangeListener. Both kinds of
    // listener can therefore coexist.
    setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      
      @Override
      public void onCheckedChanged(RadioGroup eRadioGroup, int pCheckId) {
        
        // The first checked change after setMultipleChecked drops the "selected" highlight on
        // every child and leaves multiple mode, only once.
        if(bIsMultipleSelected) {
          for(int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
          }
          bIsMultipleSelected = false;
        }
        // Registered listeners get the raw view id, not the code from setCodeForView, and are
        // called before this group updates its own toggle state.
        for(ToggableRadioGroup.OnCheckedChangeListener l : mOnCheckedChangeListeners) {
          l.onCheckedChanged(eRadioGroup, pCheckId, eRadioGroup.findViewById(pCheckId));
        }
        
        
        
        
        // A negative id means the check was cleared, as reported by clearCheck(). The last checked
        // view loses its click listener and is forgotten.
        if (pCheckId < 0) {
          //check removed
          if (mSelectedView != null) { mSelectedView.setOnClickListener(null); }
          mSelectedView = null;
          
        } else {
          final View currView = findViewById(pCheckId);
          if (currView != mSelectedView) {
            
            if (mSelectedView != null) { mSelectedView.setOnClickListener(null); }
            mSelectedView = currView;
            // Checking a button by touch also delivers that same click to the listener set just
            // below. This flag makes that first click a no-op so the button is not unchecked
            // straight away.
            bIgnoreFirstViewClick = true;
            
            
            currView.setOnClickListener(new OnClickListener() {
              
              @Override
              public void onClick(final View eView) {
                
                if (bIgnoreFirstViewClick) {
                  bIgnoreFirstViewClick = false;
                  return;
                }
                
                // The listener is removed before clearCheck(), so the next click on this view
                // checks it again through normal radio behaviour.
                eView.setOnClickListener(null);
                clearCheck();
              }
            });
          }
        }
        
        if (mOnCheckedChangeListener != null) {
          if (pCheckId < 0) {
            mOnCheckedChangeListener.onCheckedChanged(eRadioGroup, -1, null);
          } else {
            // A code registered through setCodeForView replaces the view id. Otherwise the view id
            // itself is passed on.
            int code = mLookupMap.containsKey(pCheckId) ? mLookupMap.get(pCheckId) : pCheckId;
            mOnCheckedChangeListener.onCheckedChanged(eRadioGroup, code, eRadioGroup.findViewById(pCheckId));
          }
        }
      }
    });
  }




  private ArrayList<ToggableRadioGroup.OnCheckedChangeListener> mOnCheckedChangeListeners = new ArrayList<ToggableRadioGroup.OnCheckedChangeListener>();

  public void registerOnCheckedChangeListener(final ToggableRadioGroup.OnCheckedChangeListener pListener) {
    mOnCheckedChangeListeners.add(pListener);
  }
}
