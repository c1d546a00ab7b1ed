/*
 * Launches SplashActivity and checks where it sends the user: login when no user is stored, home
 * when one is, passing the push "type" extra on to home. Each launch asserts that the splash
 * finishes.
 */
package com.teldedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.teldedex.activity.LoginActivity;
import com.teldedex.activity.MainActivity;
import com.teldedex.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the README's launch command runs this class. */
public class StartTest extends AppTestCase {

    private static Intent launch(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent next = nextStarted(splash);
        // Prints the next screen's short name so a run shows where the app went.
        System.out.println("SplashActivity -> " + next.getComponent().getShortClassName());
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void opensLoginWithNoStoredUser() {
        Intent next = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), cls(next));
    }

    @Test
    public void opensHomeForAStoredUserHandingOnThePushType() throws Exception {
        signIn(newMobile());
        Intent next = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("type", "5"));
        assertEquals(MainActivity.class.getName(), cls(next));
        assertEquals("5", next.getStringExtra("type"));
    }
}
