/*
 * Shares a message with an attached screenshot from the game activity, using the `screenshot.png`
 * in the app's files directory. Each share method builds a send intent and asks the package
 * manager which activities accept it. If the service's app is among them, the intent is pinned to
 * that app. Otherwise the service's web share page opens in a browser.
 */
package com.soltavan.winddodge;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.List;

public class MainActivity2 extends UnityPlayerActivity
{
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    public void shareToTwitter(String msg)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        File file = new File(this.getFilesDir(), "screenshot.png");
        // Makes the screenshot readable by all apps so the receiving app can open it through the
        // file URI.
        file.setReadable(true, false);
        Uri uri = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        // Twitter があるか確認
        PackageManager packageManager = getPackageManager();
        // Lists activities accepting this send intent; the MIME type set above narrows the
        // matches.
        List<ResolveInfo> activityList = packageManager.queryIntentActivities(intent, 0);
        boolean twitterFlag = false;
        for(ResolveInfo app : activityList)
        {
            // Compares a lowercased package-name prefix; the first matching activity is chosen and
            // the loop stops.
            if (app.activityInfo.packageName.toLowerCase().startsWith("com.twitter.android"))
            {
                twitterFlag = true;
                intent.setPackage(app.activityInfo.packageName);
                break;
            }
        }

        // Twitterが入っていなかったら WebClient で おねがいします
        if (!twitterFlag)
        {
            // The web fallback carries only the URL-encoded text, not the screenshot: "hi there"
            // becomes `text=hi%20there`.
            String url = "https://twitter.com/intent/tweet?source=webclient&text=" + Uri.encode(msg);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }
        startActivity(intent);
    }
    /**
     * Same flow as the Twitter share, but it declares a text/plain type while still attaching the
     * image stream.
     */
    public void shareToFacebook(String msg)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        File file = new File(this.getFilesDir(), "screenshot.png");
        file.setReadable(true, false);
        Uri uri = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Facebook アプリがあるか確認
        PackageManager packageManager = this.getPackageManager();
        List<ResolveInfo> activityList = packageManager.queryIntentActivities(intent, 0);
        boolean fbFlag = false;
        for(ResolveInfo app : activityList) {
            if (app.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                fbFlag = true;
                intent.setPackage(app.activityInfo.packageName);
                break;
            }
        }
        // なかったらブラウザで
        if(!fbFlag)
        {
            // The message is passed as the shared `u` parameter, so the web fallback expects it to
            // be a link.
            String url = "https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(msg);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        this.startActivity(intent);
    }

}
