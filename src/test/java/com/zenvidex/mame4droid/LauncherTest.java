/*
 * Robolectric tests of the launcher covering the three ViewPager pages (all games, downloaded and
 * favourites), the row status text, the favourite stars, favourites that last across a restart or
 * a recreated screen, and tapping a game. Before each test an empty pacman.zip is made in the
 * install folder's roms/, so Pac-Man counts as downloaded and the other games do not. The helpers
 * switch pages, run the main looper, and read or tap the rows that RecyclerView has laid out.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvidex.mame4droid.file_view.ContainerOfGames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LauncherTest {

    /**
     * The array is indexed by page number: 0 is all games, 1 is downloaded and 2 is favourites.
     */
    static final int[] LISTS = {R.id.games_RecyclerView, R.id.downloaded_RecyclerView, R.id.favourate_RecyclerView};

    File pacmanZip;

    @Before
    public void putPacmanZip() throws Exception {
        pacmanZip = new File(Environment.getExternalStorageDirectory(), "kingofArcades/roms/pacman.zip");
        pacmanZip.getParentFile().mkdirs();
        // An empty file is enough: the downloaded page lists Pac-Man only while this file exists.
        pacmanZip.createNewFile();
    }

    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Goes to the page and gives its rows as "name status", or its empty text when that shows. */
    static List<String> page(MainActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<String>();
        ViewGroup list = activity.findViewById(LISTS[page]);
        // A hidden list means the page is empty. The text shown instead is child 1 of the list's
        // parent.
        if (list.getVisibility() != View.VISIBLE)
            rows.add(((TextView) ((ViewGroup) list.getParent()).getChildAt(1)).getText().toString());
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.nameGam)).getText() + " "
                    + ((TextView) row.findViewById(R.id.downPlay)).getText());
        }
        return rows;
    }

    static void tap(MainActivity activity, int page, String game, int viewId) {
        RecyclerView list = activity.findViewById(LISTS[page]);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by game name, and the view with the given id inside each matching
            // row is clicked.
            if (((TextView) row.findViewById(R.id.nameGam)).getText().toString().equals(game))
                row.findViewById(viewId).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allGamesPageShowsTheCatalogueWithStatus() {
        MainActivity activity = start().get();
        List<String> rows = page(activity, 0);
        // The catalogue has six rows. Row 1 is Donkey Kong, which has no zip, and row 4 is
        // Pac-Man, whose zip exists.
        assertEquals(6, rows.size());
        assertEquals("Donkey Kong Download", rows.get(1));
        assertEquals("Pac-Man Play", rows.get(4));
    }

    @Test
    public void downloadedPageListsTheGamesWithTheirZipOrItsEmptyText() {
        assertEquals(List.of("Pac-Man Play"), page(start().get(), 1));
        pacmanZip.delete();
        assertEquals(List.of("No downloaded games yet"), page(start().get(), 1));
    }

    @Test
    public void favouritesPageShowsItsEmptyTextAtFirst() {
        assertEquals(List.of("No favourite games yet"), page(start().get(), 2));
    }

    @Test
    public void starsAddAndRemoveFavouritesOnEveryPage() {
        MainActivity activity = start().get();
        page(activity, 0);
        tap(activity, 0, "Donkey Kong", R.id.btn_Favourate);
        page(activity, 1);
        tap(activity, 1, "Pac-Man", R.id.btn_Favourate);
        // On the favourites page a game without its zip reads "Download" followed by two trailing
        // spaces, as the expected text shows.
        assertEquals(List.of("Donkey Kong Download  ", "Pac-Man Play"), page(activity, 2));
        tap(activity, 2, "Donkey Kong", R.id.btn_Favourate);
        assertEquals(List.of("Pac-Man Play"), page(activity, 2));
        page(activity, 0);
        tap(activity, 0, "Pac-Man", R.id.btn_Favourate);
        assertEquals(List.of("No favourite games yet"), page(activity, 2));
        // mRecyclerViewItems is static and shared by the pages. Index 1 is Donkey Kong, and its
        // flag is false after removal from the favourites page.
        assertEquals(false, MainActivity.mRecyclerViewItems.get(1).getFavourate());
    }

    @Test
    public void favouritesLastAcrossARestart() {
        ActivityController<MainActivity> first = start();
        page(first.get(), 0);
        tap(first.get(), 0, "Metal Slug 4", R.id.btn_Favourate);
        // The first activity is destroyed, so the favourite seen by the next start must have been
        // stored outside it.
        first.pause().stop().destroy();
        assertEquals(List.of("Metal Slug 4 Download  "), page(start().get(), 2));
    }

    @Test
    public void pagesRecreatedWithTheScreenStillShowAndToggleFavourites() {
        ActivityController<MainActivity> controller = start();
        page(controller.get(), 2);
        // recreate builds a new activity with new pages, and taps on them must still update the
        // favourites.
        controller.recreate();
        MainActivity activity = controller.get();
        page(activity, 1);
        tap(activity, 1, "Pac-Man", R.id.btn_Favourate);
        assertEquals(List.of("Pac-Man Play"), page(activity, 2));
        tap(activity, 2, "Pac-Man", R.id.btn_Favourate);
        assertEquals(List.of("No favourite games yet"), page(activity, 2));
    }

    @Test
    public void tappingAGameOpensItInTheEmulatorOrSaysItsZipIsMissing() {
        MainActivity activity = start().get();
        page(activity, 0);
        tap(activity, 0, "Donkey Kong", R.id.gameContainer);
        // A game without its zip starts no activity and only shows a toast naming the zip and the
        // folder.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("dkong.zip is missing from the kingofArcades/roms folder", ShadowToast.getTextOfLatestToast());
        tap(activity, 0, "Pac-Man", R.id.gameContainer);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MAME4droid.class.getName(), intent.getComponent().getClassName());
        // The GAME extra carries a ContainerOfGames, and the ROM extra carries the file name
        // without ".zip".
        assertEquals("Pac-Man", ((ContainerOfGames) intent.getParcelableExtra(MainActivity.GAME)).getGameName());
        assertEquals("pacman", intent.getStringExtra(MainActivity.ROM));
    }
}
