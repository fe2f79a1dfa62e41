/*
 * Builds three game lists from the bundled catalogue and the stored favourites, shows them in a
 * ViewPager, and reacts to the pages' callbacks. The lists are public static, so page fragments
 * add to and remove from them directly. This activity then saves favourateList to preferences and
 * rebuilds the adapter. A row tap checks the ROM zip again before MAME4droid is started with the
 * game and its ROM name.
 */
package com.zenvidex.mame4droid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenvidex.mame4droid.file_adapter.ViewPagerAdapter;
import com.zenvidex.mame4droid.file_view.ContainerOfGames;
import com.zenvidex.mame4droid.file_view.FavourateModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The game list: page 0 all games of the catalogue (assets/games.json), page 1 the games whose ROM
 * zip is in kingofArcades/roms on external storage, page 2 the favourites. The three lists hold
 * the same ContainerOfGames objects.
 */
public class MainActivity extends FragmentActivity implements ViewPagerAdapter.onClickListener {

    public static final String GAME = "game";
    public static final String ROM = "rom";
    public static final String FOLDER = "kingofArcades";

    /**
     * All three lists are recreated empty in every onCreate, so a new activity instance never
     * keeps an earlier instance's entries.
     */
    public static ArrayList<ContainerOfGames> mRecyclerViewItems;
    public static ArrayList<ContainerOfGames> downloadedList;
    public static ArrayList<ContainerOfGames> favourateList;

    ImageLoader imageLoader;
    DisplayImageOptions options;
    ViewPager pager;
    /**
     * Maps a game name to its ROM base name, without ".zip". If two catalogue entries share a
     * name, the later entry's rom is kept.
     */
    HashMap<String, String> roms = new HashMap<String, String>();
    /**
     * Keys are game names and values are Boolean flags. favouritesChanged rewrites the whole store
     * from favourateList.
     */
    SharedPreferences favourites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No page fragment is restored from saved state: only ViewPagerAdapter.getItem gives
        // them their lists, image loader and listener.
        super.onCreate(null);
        mRecyclerViewItems = new ArrayList<ContainerOfGames>();
        downloadedList = new ArrayList<ContainerOfGames>();
        favourateList = new ArrayList<ContainerOfGames>();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
        favourites = getSharedPreferences("favourites", MODE_PRIVATE);

        try {
            // A missing or malformed catalogue stops startup with an unchecked exception, because
            // no list can be built without it.
            readCatalogue();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("assets/games.json can't be read", e);
        }
        // Each stored name is compared with every catalogue game. An entry that is false, or that
        // names no catalogue game, adds nothing. favourateList takes the store's iteration order,
        // not the catalogue order.
        for (Map.Entry<String, ?> entry : favourites.getAll().entrySet()) {
            FavourateModel model = new FavourateModel(entry.getKey(), (Boolean) entry.getValue());
            for (ContainerOfGames game : mRecyclerViewItems) {
                if (game.getGameName().equals(model.getGameName()) && model.getIsFavourate()) {
                    game.setFavourate(true);
                    favourateList.add(game);
                }
            }
        }
        // The layout is set only once the lists are complete, because showPages passes them to the
        // adapter.
        setContentView(R.layout.activity_main);
        pager = findViewById(R.id.pager);
        showPages();
    }

    private void readCatalogue() throws IOException, JSONException {
        InputStream in = getAssets().open("games.json");
        byte[] data = new byte[in.available()];
        in.read(data);
        in.close();
        // Every element needs the string fields name, image, banner, description and rom; a
        // missing one throws JSONException.
        JSONArray items = new JSONArray(new String(data, "UTF-8"));
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            ContainerOfGames game = new ContainerOfGames();
            game.setGameName(item.getString("name"));
            game.setImagePath(item.getString("image"));
            game.setBannerPath(item.getString("banner"));
            game.addDescription(item.getString("description"));
            game.setFavourate(false);
            String rom = item.getString("rom");
            roms.put(game.getGameName(), rom);
            // A result of 1 means the zip is present. The game then goes into downloadedList as
            // well as the full list, and any other value leaves it out.
            if (game.romsChecker(rom + ".zip", FOLDER) == 1) {
                game.setStat("Play");
                downloadedList.add(game);
            } else {
                game.setStat("Download");
            }
            mRecyclerViewItems.add(game);
        }
    }

    /**
     * A new adapter builds each page's view, and its empty text, again from the shared lists.
     */
    private void showPages() {
        // The current page is read before the adapter is replaced and set again afterwards, so the
        // same page stays in front after the rebuild.
        int page = pager.getCurrentItem();
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mRecyclerViewItems,
                favourateList, downloadedList, imageLoader, options, this));
        pager.setCurrentItem(page);
    }

    private void favouritesChanged() {
        // clear() runs first, so games dropped from favourateList also leave the store. Only true
        // values are ever written.
        SharedPreferences.Editor editor = favourites.edit().clear();
        for (ContainerOfGames game : favourateList) {
            FavourateModel model = new FavourateModel(game.getGameName(), true);
            editor.putBoolean(model.getGameName(), model.getIsFavourate());
        }
        editor.apply();
        showPages();
    }

    @Override
    public void onGameClick_adapter(String gameName, int position) {
        // The game is found by name, because position indexes the tapped page's own list and not
        // mRecyclerViewItems.
        for (ContainerOfGames game : mRecyclerViewItems) {
            if (!game.getGameName().equals(gameName))
                continue;
            String rom = roms.get(gameName);
            // The zip is checked again at tap time. A zip deleted after startup shows the toast
            // instead of starting the emulator.
            if (game.romsChecker(rom + ".zip", FOLDER) == 1) {
                startActivity(new Intent(this, MAME4droid.class).putExtra(GAME, game).putExtra(ROM, rom));
            } else {
                Toast.makeText(this, rom + ".zip is missing from the " + FOLDER + "/roms folder",
                        Toast.LENGTH_LONG).show();
            }
            // Stops at the first game with that name. An unknown name does nothing.
            return;
        }
    }

    @Override
    public void onGameFragmentFavourate_adapter(String gameName, int position) {
        // RecyclerViewFragment has already updated the game's flag and favourateList before this
        // call, so only saving and redrawing remain.
        favouritesChanged();
    }

    @Override
    public void onDownloadFavourateBTn(String gameName, int position) {
        favouritesChanged();
    }

    @Override
    public void onUnFavourateBtn(String gameName, int position) {
        favouritesChanged();
    }

    @Override
    public void onDownloadGameBtn(String gameName, int position) {
    }

    @Override
    public void onFavourateGameClickBtn(String gameName, int position) {
    }
}
