/*
 * Opens the privacy policy from the login screen and from the settings screen, without starting a
 * server or signing in. From the login, the policy's title and text are checked against their
 * string resources, and its back button is checked to finish it. From the settings, only the class
 * of the started activity is compared.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;

/** The privacy policy, opened from the login screen (before any login) and from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void theLoginAndTheSettingsOpenThePolicy() throws Exception {
        LoginActivity login = (LoginActivity) ShopTestSupport.launch().get();
        // The login screen opens with a dialog, and tv_agree is clicked to dismiss it before the
        // screen's own links are used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        login.findViewById(R.id.tv_privacy_policy).performClick();
        Intent fromLogin = shadowOf(login).getNextStartedActivity();
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, fromLogin).setup().get();
        assertEquals(policy.getString(R.string.screens_privacy_policy_title), ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(policy.getString(R.string.screens_privacy_policy_text),
                ((TextView) policy.findViewById(R.id.tv_privacy_policy_text)).getText().toString());
        policy.findViewById(R.id.ll_title_back).performClick();
        assertTrue(policy.isFinishing());

        // The settings screen is built separately, since the login is never completed.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_privacy_policy).performClick();
        // The policy is not built a second time; matching the started component's class name is
        // enough here.
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
