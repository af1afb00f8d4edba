/*
 * Starts the new-user bid page from an empty intent, checks its title text and checks that the
 * left title button finishes it.
 */
package com.torlario.view.product;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.torlario.view.R;
import com.torlario.view.TabTestCase;
import org.junit.Test;

/** The new-user bid's page, started by the intent its code reads. */
public class NewUserIntroduceTest extends TabTestCase {

    @Test
    public void showsAndItsBackButtonClosesIt() throws Exception {
        // No extras are given, so the page shows without any data from a caller.
        NewUserIntroduceActivity a = start(NewUserIntroduceActivity.class, new Intent());
        assertTrue(texts(a.findViewById(R.id.title)).contains("新手标详细说明"));
        click(a.findViewById(R.id.title_left));
        assertTrue(a.isFinishing());
    }
}
