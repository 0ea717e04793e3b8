/*
 * Robolectric tests that start MainActivity2 through the package's launch intent and check the
 * intent it fires when sharing. Each test calls start first, which registers fake ACTION_SEND
 * handlers and then builds the activity. Then assertSent or assertOpened reads the next started
 * activity: an installed target gets an ACTION_SEND, otherwise a web share page is viewed.
 */
package com.soltavan.winddodge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test
{
    /**
     * The spaces and '&' test URL encoding: assertOpened expects "Score%2010%20%26%20more", so
     * spaces must become %20 rather than '+'.
     */
    private static final String TEXT = "Score 10 & more";
    private MainActivity2 activity;

    // Installs apps that take a share of this type, then starts the activity as the launcher does.
    private void start(String type, String... packages)
    {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String pkg : packages)
        {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            // Each package becomes a resolver for ACTION_SEND of this MIME type; com.example.mail
            // checks that only the named social app is picked.
            shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
        }
        Intent launch = pm.getLaunchIntentForPackage("com.soltavan.winddodge");
        // Fails unless the manifest makes MainActivity2 the launcher entry.
        assertEquals(MainActivity2.class.getName(), launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(MainActivity2.class, launch).setup().get();
    }

    private void assertSent(String pkg, String type)
    {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // Joining action, package and type into one string compares all three in one assertion.
        assertEquals(Intent.ACTION_SEND + pkg + type, sent.getAction() + sent.getPackage() + sent.getType());
        assertEquals(TEXT, sent.getStringExtra(Intent.EXTRA_TEXT));
        // The stream must point at screenshot.png in the app's files directory.
        assertEquals(Uri.fromFile(new File(activity.getFilesDir(), "screenshot.png")),
                sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private void assertOpened(String url)
    {
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + url + "Score%2010%20%26%20more", sent.getAction() + sent.getDataString());
    }

    @Test public void startsFromLauncher()
    {
        start("text/plain");
        assertFalse(activity.isFinishing());
    }

    @Test public void shareToTwitterApp()
    {
        start("image/png", "com.example.mail", "com.twitter.android");
        activity.shareToTwitter(TEXT);
        assertSent("com.twitter.android", "image/png");
    }

    @Test public void shareToTwitterWeb()
    {
        // No handler is registered, so sharing must fall back to the web page.
        start("image/png");
        activity.shareToTwitter(TEXT);
        assertOpened("https://twitter.com/intent/tweet?source=webclient&text=");
    }

    @Test public void shareToFacebookApp()
    {
        start("text/plain", "com.example.mail", "com.facebook.katana");
        activity.shareToFacebook(TEXT);
        assertSent("com.facebook.katana", "text/plain");
    }

    @Test public void shareToFacebookWeb()
    {
        start("text/plain");
        activity.shareToFacebook(TEXT);
        assertOpened("https://www.facebook.com/sharer/sharer.php?u=");
    }
}
