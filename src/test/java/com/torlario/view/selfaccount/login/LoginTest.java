package com.torlario.view.selfaccount.login;

import static org.junit.Assert.assertEquals;

import com.torlario.view.MainActivity;
import com.torlario.view.R;
import com.torlario.view.TabTestCase;
import com.torlario.view.TorlaRioApplication;
import org.junit.Test;

/** LoginActivity, reached from the account tab's prompt. */
public class LoginTest extends TabTestCase {

    @Test
    public void loginLandsOnAccountTabWithTheUsersFigures() throws Exception {
        MainActivity main = logIn("zhangsan", "abc12345");
        assertShown(main, 2);
        assertEquals("23022.50", text(main, R.id.total_money));   // balance, bids frozen, to collect
        assertEquals("1", TorlaRioApplication.wzdApp.getSessionVal("isLogin"));
    }
}
