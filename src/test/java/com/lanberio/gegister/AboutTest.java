/*
 * Runs the settings screen's about, statement and feedback entries against the stub server. Each
 * test opens settings from the launched home screen, taps an entry, then builds the started screen
 * from its intent; the feedback tests wait for the network and then read what the server stored.
 */
package com.lanberio.gegister;

import com.google.gson.JsonObject;
import com.lanberio.gegister.activity.user.AboutUsActivity;
import com.lanberio.gegister.activity.user.FeedBackActivity;
import com.lanberio.gegister.activity.user.ManifestActivity;
import com.lanberio.gegister.activity.user.SetActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AboutTest extends AppTest {

    @Test
    public void aboutUsAndTheStatementShowTheServersTexts() {
        SetActivity set = settings();
        click(set, R.id.set_aboutus);
        AboutUsActivity about = next(AboutUsActivity.class);
        assertTrue(text(about.getWindow().getDecorView(), R.id.content).startsWith("国医馆是面向患者的中医预约挂号与在线咨询平台。"));
        // The same settings screen is tapped again; next takes the started intent off
        // Robolectric's queue, and the about screen's intent was already taken, so this one is the
        // statement screen's.
        click(set, R.id.set_statement);
        ManifestActivity statement = next(ManifestActivity.class);
        assertTrue(text(statement.getWindow().getDecorView(), R.id.manifest).startsWith("本应用提供的健康资讯仅供参考"));
    }

    @Test
    public void feedbackLoggedOutGoesWithoutAPhoneAndAnEmptyOneIsRefused() {
        click(settings(), R.id.set_feedback);
        FeedBackActivity feedback = next(FeedBackActivity.class);
        click(feedback, R.id.feedback_ok);
        waitForNet();
        assertEquals("请输入您的建议", toast());
        // An empty text is refused before any request, so the store holds no feedback.
        assertTrue(server.store().all("feedbacks").isEmpty());

        type(feedback, R.id.feedback, "挂号页面很好用");
        click(feedback, R.id.feedback_ok);
        waitForNet();
        assertEquals("感谢您的反馈", toast());
        assertTrue(feedback.isFinishing());
        JsonObject sent = server.store().all("feedbacks").get(0);
        assertEquals("挂号页面很好用", sent.get("content").getAsString());
        // Passes when phone is absent or JSON null, so either form of no phone is accepted.
        assertFalse(sent.has("phone") && !sent.get("phone").isJsonNull());
    }

    @Test
    public void feedbackLoggedInGoesWithTheMembersPhone() {
        // Logging in first loads the seeded member into the app; its username is the phone the
        // feedback should carry.
        login();
        click(settings(), R.id.set_feedback);
        FeedBackActivity feedback = next(FeedBackActivity.class);
        type(feedback, R.id.feedback, "希望增加夜间门诊");
        click(feedback, R.id.feedback_ok);
        waitForNet();
        assertEquals(USERNAME, server.store().all("feedbacks").get(0).get("phone").getAsString());
    }

    private SetActivity settings() {
        SetActivity.onShow(launch());
        return next(SetActivity.class);
    }
}
