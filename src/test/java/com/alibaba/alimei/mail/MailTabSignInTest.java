package com.alibaba.alimei.mail;

import android.view.View;
import android.widget.TextView;

import com.alibaba.alimei.mail.fragment.CMailMainLoginV7Fragment;
import com.alibaba.alimei.mail.fragment.maillist.CMailMainV7Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MailTabSignInTest {
    private MailTabFixture fixture;

    @Before
    public void setUp() throws Exception {
        fixture = new MailTabFixture("{\"from\": \"Carol <carol@example.com>\", \"to\": [\"" + MailTabFixture.ANN
                + "\"], \"subject\": \"Welcome aboard\", \"body\": \"Glad you joined\", \"time\": 1700000000000}");
    }

    @After
    public void tearDown() {
        fixture.close();
    }

    @Test
    public void signingInFromTheMailTabShowsTheInboxAfterAWrongPasswordIsRefused() throws Exception {
        assertTrue(fixture.openMailTab() instanceof CMailMainLoginV7Fragment);

        fixture.logIn(MailTabFixture.ANN, "bob-pw");
        TextView error = fixture.page().getView().findViewById(R.id.cmail_login_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(error.getText().toString().contains("Wrong password"));
        assertTrue(fixture.page() instanceof CMailMainLoginV7Fragment);

        fixture.logIn(MailTabFixture.ANN, "ann-pw");
        assertTrue(fixture.page() instanceof CMailMainV7Fragment);
        assertTrue(fixture.shows("Welcome aboard"));
    }
}
