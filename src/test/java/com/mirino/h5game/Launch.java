package com.mirino.h5game;

import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirino.h5game.bean.HtmlGameItem;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command's host part: with the gamebox stand-in running, Robolectric creates the app
 * and the launcher activity that the manifest names, and this prints what its home screen shows.
 */
public class Launch extends AppTestBase {

    @Test public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(Class.forName(launcher.getComponent()
                .getClassName()).asSubclass(Activity.class), launcher).setup().get();
        waitFor(() -> getField(home, "gameList") != null);
        print("banner", getField(home, "bannerGameList"));
        print("played", ((BaseQuickAdapter<HtmlGameItem, ?>) getField(home, "playedAdapter")).getData());
        print("hot", getField(home, "hotGameList"));
        print("list", getField(home, "gameList"));
    }

    private static void print(String what, List<HtmlGameItem> games) {
        StringBuilder names = new StringBuilder(what).append(':');
        for (HtmlGameItem game : games) {
            names.append(' ').append(game.getName());
        }
        System.out.println(names);
    }
}
