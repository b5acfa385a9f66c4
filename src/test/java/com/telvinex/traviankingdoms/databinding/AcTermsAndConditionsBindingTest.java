/*
 * Inflates the terms-and-conditions layout through its generated binding and checks that each
 * bound view is found, that the text sits in its container and that the accept button carries its
 * R id. A second test resolves two string ids written as raw numbers through the same context.
 * Both tests use the Robolectric application as context, so no activity is started.
 */
package com.telvinex.traviankingdoms.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import com.telvinex.traviankingdoms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources APK against the code's own binding classes and the numeric ids the code holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AcTermsAndConditionsBindingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void termsLayoutInflatesWithEveryBoundView() {
        AcTermsAndConditionsBinding binding =
                AcTermsAndConditionsBinding.inflate(LayoutInflater.from(context));

        // assertSame on the parent checks the nesting as well as the presence: the text view must
        // be the container's direct child.
        assertSame(binding.termsTextContainer, binding.termsText.getParent());
        assertNotNull(binding.termsAcceptButton);
        assertNotNull(binding.termsCancelButton);
        assertNotNull(binding.termsAcceptingGroup);
        assertNotNull(binding.termsAcceptingProgressBar);
        assertNotNull(binding.termsAcceptingShade);
        assertNotNull(binding.termsTitle);
        assertEquals(R.id.terms_accept_button, binding.termsAcceptButton.getId());
    }

    @Test
    public void numericStringIdsHeldByTheCodeResolve() {
        // R$string's Tribe_1 (TribePicker), and a 0x7f13 id that AppRatingPopup sets as text
        assertEquals("Tribe_1", context.getString(0x7f1215bb));
        // This id is written in decimal, so the test passes only while the resource table still
        // maps that exact number to this string.
        assertEquals("s_7f1301a9", context.getString(2131952041));
    }
}
