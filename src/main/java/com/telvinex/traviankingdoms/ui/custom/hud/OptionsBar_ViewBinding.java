/*
 * Connects an OptionsBar to its view: five required fields (a scroll view, its content group and
 * three indicator text views) and eleven optional buttons, each wired to one handler on the
 * target. Required lookups throw when an id is absent, while each button lookup is skipped when
 * its view is missing, so a layout may omit any of the buttons. A button view is kept here only so
 * unbind can detach its listener. unbind clears the target's fields and those listeners, and may
 * run only once.
 */
package com.telvinex.traviankingdoms.ui.custom.hud;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableHorizontalScrollView;

public class OptionsBar_ViewBinding implements Unbinder {
  private OptionsBar target;

  /**
   * Each field holds the button found at bind time, or stays null when the layout lacks it; unbind
   * reads only these.
   */
  private View accountButton;
  private View statsButton;
  private View buyGoldButton;
  private View chatButton;
  private View villageButton;
  private View resButton;
  private View mapButton;
  private View reportsButton;
  private View questsButton;
  private View adventuresButton;
  private View logoutButton;

  public OptionsBar_ViewBinding(final OptionsBar target, View source) {
    this.target = target;

    // Reused for every optional button lookup below.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, unlike
    // the findViewById lookups for the buttons.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", LockableHorizontalScrollView.class);
    target.scrollContent = Utils.findRequiredViewAsType(source, R.id.scrollContent, "field 'scrollContent'", ViewGroup.class);
    target.reportsIndicator = Utils.findRequiredViewAsType(source, R.id.reportsIndicator, "field 'reportsIndicator'", TextView.class);
    target.questsIndicator = Utils.findRequiredViewAsType(source, R.id.questsIndicator, "field 'questsIndicator'", TextView.class);
    target.chatIndicator = Utils.findRequiredViewAsType(source, R.id.chatIndicator, "field 'chatIndicator'", TextView.class);
    view = source.findViewById(R.id.btnAccount);
    // A missing button skips both the listener and the stored reference, so unbind later leaves it
    // alone.
    if (view != null) {
      accountButton = view;
      // The debouncing base class ignores clicks on any debounced view until a re-enable posted to
      // the main thread has run, so a double tap calls onAccountClick once, and taps on two
      // buttons in the same frame run only the first handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onAccountClick();
        }
      });
    }
    view = source.findViewById(R.id.btnStats);
    if (view != null) {
      statsButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onStatisticsClick();
        }
      });
    }
    // Same optional pattern; the handler runs on the target passed to the constructor, which is
    // final so the anonymous listener can capture it.
    view = source.findViewById(R.id.btnBuyGold);
    if (view != null) {
      buyGoldButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBuyGoldClick();
        }
      });
    }
    // The chat button is optional here, while the chatIndicator text view above is required.
    view = source.findViewById(R.id.btnChat);
    if (view != null) {
      chatButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onChatClick();
        }
      });
    }
    view = source.findViewById(R.id.btnVillage);
    if (view != null) {
      villageButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onVillageClick();
        }
      });
    }
    view = source.findViewById(R.id.btnRes);
    if (view != null) {
      resButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onResourcesClick();
        }
      });
    }
    view = source.findViewById(R.id.btnMap);
    if (view != null) {
      mapButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onMapClick();
        }
      });
    }
    // The reports button is optional, but reportsIndicator must always be present.
    view = source.findViewById(R.id.btnReports);
    if (view != null) {
      reportsButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onReportsClick();
        }
      });
    }
    view = source.findViewById(R.id.btnQuests);
    if (view != null) {
      questsButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onQuestsClick();
        }
      });
    }
    view = source.findViewById(R.id.btnAdventures);
    if (view != null) {
      adventuresButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onAdventuresClick();
        }
      });
    }
    // Last optional button; like the others, a layout without btnLogout leaves logoutButton null
    // and logout unwired.
    view = source.findViewById(R.id.btnLogout);
    if (view != null) {
      logoutButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onLogoutClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    OptionsBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field resets makes any later unbind call hit the guard
    // above.
    this.target = null;

    // Drops the target's references to the bound views, including the scroll view and indicators.
    target.scrollView = null;
    target.scrollContent = null;
    target.reportsIndicator = null;
    target.questsIndicator = null;
    target.chatIndicator = null;

    // Removing the listener releases the anonymous object that captured target, so the button no
    // longer keeps the OptionsBar reachable.
    if (accountButton != null) {
      accountButton.setOnClickListener(null);
      accountButton = null;
    }
    if (statsButton != null) {
      statsButton.setOnClickListener(null);
      statsButton = null;
    }
    if (buyGoldButton != null) {
      buyGoldButton.setOnClickListener(null);
      buyGoldButton = null;
    }
    if (chatButton != null) {
      chatButton.setOnClickListener(null);
      chatButton = null;
    }
    if (villageButton != null) {
      villageButton.setOnClickListener(null);
      villageButton = null;
    }
    if (resButton != null) {
      resButton.setOnClickListener(null);
      resButton = null;
    }
    if (mapButton != null) {
      mapButton.setOnClickListener(null);
      mapButton = null;
    }
    if (reportsButton != null) {
      reportsButton.setOnClickListener(null);
      reportsButton = null;
    }
    if (questsButton != null) {
      questsButton.setOnClickListener(null);
      questsButton = null;
    }
    if (adventuresButton != null) {
      adventuresButton.setOnClickListener(null);
      adventuresButton = null;
    }
    // Checked like every button, since any of them may have been absent when bound.
    if (logoutButton != null) {
      logoutButton.setOnClickListener(null);
      logoutButton = null;
    }
  }
}
