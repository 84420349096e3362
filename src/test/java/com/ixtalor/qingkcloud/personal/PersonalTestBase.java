package com.ixtalor.qingkcloud.personal;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalor.qingkcloud.AppTestBase;
import com.ixtalor.qingkcloud.R;

import stubserver.Store;

/** Shared steps of the personal centre, login and message tests. */
public abstract class PersonalTestBase extends AppTestBase {

    /**
     * Logs in through the real login screen (customer/login), which saves the token and the user
     * as the app does. Any part's test may call it, e.g. logIn("13800000001", "123456").
     */
    public static void logIn(String mobile, String password) {
        // Returns only once the login page finishes, which a refused login never does (see
        // LoginTest).
        Activity login = openRoute("loginPage");
        type(login, R.id.login_nameText, mobile);
        type(login, R.id.login_passText, password);
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * Sets the text directly, with no key events.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The items a list shows, its header and footer rows left out. */
    static int items(ListView list) {
        // Gives -1 while there is no adapter, so waiting for 0 cannot pass before loading. For
        // example, 5 adapter rows with 1 header and 1 footer give 3.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * One field of a stored customer, read as text.
     */
    static String field(String customerId, String key) {
        return Store.text(server.store().find("customers", "customerId", customerId), key);
    }
}
