/*
 * Checks that starting the app under Robolectric builds the S3DEngine application, leaves Parse
 * with a current installation that can be read, and resolves the app_id string; Parse's static
 * state is cleared after the test.
 */
package com.weldato.jointhepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.parse.ParseInstallation;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void resetParse() {
        ParseReset.reset();
    }

    @Test
    public void startsParseAndReadsTheFacebookIdFromItsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof S3DEngine);
        // An installation id must already exist right after the application has started.
        assertNotNull(ParseInstallation.getCurrentInstallation().getInstallationId());
        assertEquals("YOUR_FACEBOOK_APPLICATION_ID", app.getString(R.string.app_id));
    }
}
