/*
 * Checks the two setting flags. Each reads true until 0 is stored, storing another number such as
 * 2 makes it read true again, and the two flags are kept apart.
 */
package com.weldemex.kuozhi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldemex.kuozhi.clean.biz.service.setting.SettingService;
import com.weldemex.kuozhi.clean.biz.service.setting.SettingServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void flagsReadTrueUntilZeroIsStored() {
        SettingService settings = new SettingServiceImpl();
        assertTrue(settings.isShowNewQuestionLabel());
        assertTrue(settings.isFirstLaunchPostThread());
        settings.setShowNewQuestionLabel(0);
        // A new instance sees the stored 0, so the value lives outside the object.
        assertFalse(new SettingServiceImpl().isShowNewQuestionLabel());
        // Clearing one flag leaves the other still true.
        assertTrue(settings.isFirstLaunchPostThread());
        settings.setFirstLaunchPostThread(0);
        assertFalse(settings.isFirstLaunchPostThread());
        settings.setShowNewQuestionLabel(2);
        assertTrue(settings.isShowNewQuestionLabel());
    }
}
