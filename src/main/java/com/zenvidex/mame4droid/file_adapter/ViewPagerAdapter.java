/*
 * Supplies the three tabs of a ViewPager and sits between their fragments and the host. Each
 * fragment it builds gets this adapter as its click listener, and each fragment callback becomes a
 * call on the host's onClickListener with the same game name and position. Row taps from the
 * downloaded and favourite tabs go to onGameClick_adapter, the same callback the all-games tab
 * uses, so the host handles them alike.
 */
package com.zenvidex.mame4droid.file_adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvidex.mame4droid.MainActivity;
import com.zenvidex.mame4droid.RecyclerViewFragment;
import com.zenvidex.mame4droid.file_fragment.DownloadedFragment;
import com.zenvidex.mame4droid.file_fragment.FavourateFragment;
import com.zenvidex.mame4droid.file_view.ContainerOfGames;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter implements RecyclerViewFragment.onItemClickListener,
        FavourateFragment.onItemClickListener,DownloadedFragment.onClickListener{

    ImageLoader imageLoader;
    DisplayImageOptions scaleImage;
    ArrayList<ContainerOfGames> gameLists;
    ArrayList<ContainerOfGames> favourateGameList;
    ArrayList<ContainerOfGames> downloadedList;
    onClickListener listener;
    public ViewPagerAdapter(FragmentManager fm,ArrayList<ContainerOfGames> gameLists,ArrayList<ContainerOfGames> favourateGameList,
                            ArrayList<ContainerOfGames> downloadedList,
                            ImageLoader imageLoader, DisplayImageOptions scaleImage,onClickListener listener) {
        super(fm);
        this.imageLoader = imageLoader;
        this.scaleImage = scaleImage;
        this.gameLists = gameLists;
        this.favourateGameList = favourateGameList;
        this.downloadedList = downloadedList;
        this.listener = listener;
    }
    // here we will define our onClickListener to recieve clicks from all fragments in here
    public interface onClickListener{
        void onGameClick_adapter(String gameName,int position);
        void onGameFragmentFavourate_adapter(String gameName,int position);
        void onDownloadFavourateBTn(String gameName,int position);
        void onDownloadGameBtn(String gameName,int position);

        // Favourate
        void onFavourateGameClickBtn(String gameName,int position);
        void onUnFavourateBtn(String gameName,int position);

    }
    @Override
    public Fragment getItem(int position) {
        // page 0: all games, page 1: downloaded, page 2: favourites
        switch (position){
            case 0:
                // getItem builds a new fragment on each call. FragmentPagerAdapter calls it only
                // when the FragmentManager does not yet hold a fragment for that page, so each
                // list is handed over once per created fragment.
                return new RecyclerViewFragment(gameLists,imageLoader,scaleImage,this);
            case 1:
                // Pages 1 and 2 read the static lists on MainActivity, not the downloadedList and
                // favourateGameList given to the constructor.
                return new DownloadedFragment(MainActivity.downloadedList,imageLoader,scaleImage,this);
            case 2:
                return new FavourateFragment(MainActivity.favourateList,imageLoader,scaleImage,this);
        }
        // This is reached only for a position outside 0 to 2, and ViewPager does not request such
        // a position while getCount returns 3.
        return null;
    }

    @Override
    public void onGameClick(String gameName,int position) {
        listener.onGameClick_adapter(gameName, position);
    }

    @Override
    public void onGameFragmentFavourate(String gameName,int position) {
        listener.onGameFragmentFavourate_adapter(gameName,position);
    }

    // For Favourate
    @Override
    public void onFavourateGameClickFragment(String gameName,int position) {
        // A tap on a favourite row is reported to the host as an ordinary game click.
        listener.onGameClick_adapter(gameName, position);
    }

    @Override
    public void onUnFavourateFragment(String gameName,int position) {
        // A heart tap in the favourites tab is passed straight to onUnFavourateBtn.
        listener.onUnFavourateBtn(gameName, position);

    }
    // For Downloadable
    @Override
    public void onDownloadFavourate(String gameName,int position) {
        // A heart tap in the downloaded tab goes to onDownloadFavourateBTn.
        listener.onDownloadFavourateBTn(gameName, position);
    }

    @Override
    public void onDownloadGame(String gameName,int position) {
        // A tap on a downloaded row also goes to onGameClick_adapter, so the host treats it the
        // same as the other tabs.
        listener.onGameClick_adapter(gameName, position);
    }

    @Override
    public int getCount() {
        // This must equal the number of cases in getItem, or ViewPager would request a page that
        // has no fragment.
        return 3;
    }
}
